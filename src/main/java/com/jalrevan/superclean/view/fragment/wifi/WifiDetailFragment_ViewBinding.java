/*
 * Binds WifiDetailFragment's header, list and operate button to its fields by view id, and routes
 * button clicks to onClick. The constructor must run on the UI thread; each required lookup fails
 * if the layout lacks that view. unbind clears the fields and the listener, and may be called only
 * once.
 */
package com.jalrevan.superclean.view.fragment.wifi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.view.widget.CommonHeaderView;

public class WifiDetailFragment_ViewBinding implements Unbinder {
  private WifiDetailFragment target;

  private View view2131230955;

  @UiThread
  public WifiDetailFragment_ViewBinding(final WifiDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_operate, "field 'mBtnOperate' and method 'onClick'");
    target.mBtnOperate = Utils.castView(view, R.id.btn_operate, "field 'mBtnOperate'", TextView.class);
    view2131230955 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot start two
    // connect or forget actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiDetailFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnOperate = null;
    target.mHeaderView = null;
    target.mRecyclerView = null;

    // The button reference is kept only so that its listener can be detached here.
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
  }
}
