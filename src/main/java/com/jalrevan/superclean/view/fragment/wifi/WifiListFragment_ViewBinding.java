/*
 * Binds WifiListFragment's disconnected panel and network list to its fields, and routes the
 * enable button's clicks to onClick. Each required lookup fails if the layout lacks that view.
 * unbind clears both fields and the button listener, and throws if it is called twice.
 */
package com.jalrevan.superclean.view.fragment.wifi;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevan.superclean.R;

public class WifiListFragment_ViewBinding implements Unbinder {
  private WifiListFragment target;

  private View view2131230952;

  @UiThread
  public WifiListFragment_ViewBinding(final WifiListFragment target, View source) {
    this.target = target;

    View view;
    target.mDisconnectLay = Utils.findRequiredViewAsType(source, R.id.ll_disconnect, "field 'mDisconnectLay'", ViewGroup.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The button is not stored in the fragment; only its listener is bound, and this class keeps
    // the view so it can detach that listener later.
    view = Utils.findRequiredView(source, R.id.btn_enable, "method 'onClick'");
    view2131230952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiListFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisconnectLay = null;
    target.mRecyclerView = null;

    view2131230952.setOnClickListener(null);
    view2131230952 = null;
  }
}
