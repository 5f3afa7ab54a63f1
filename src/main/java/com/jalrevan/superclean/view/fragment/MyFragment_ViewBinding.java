/*
 * Binds MyFragment's view fields and its click handling from the root view. Each required lookup
 * fails at bind time if the view is missing or has the wrong type. The three clickable rows get
 * debouncing listeners that call target.onClick. Their views are kept in fields so unbind can
 * detach those listeners after nulling the fragment's fields.
 */
package com.jalrevan.superclean.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalrevan.superclean.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * These view fields are held only so unbind can remove the click listeners. The rl_set view
   * (view2397) has no field on the fragment, only the click handler.
   */
  private View view239c;

  private View view2399;

  private View view2397;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rl_share' and method 'onClick'");
    target.rl_share = Utils.castView(view, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    view239c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_customer_service, "field 'feedbackLayout' and method 'onClick'");
    target.feedbackLayout = Utils.castView(view, R.id.rl_customer_service, "field 'feedbackLayout'", RelativeLayout.class);
    view2399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set, "method 'onClick'");
    view2397 = view;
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
    MyFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.rl_share = null;
    target.tvSize = null;
    target.tvDay = null;
    target.feedbackLayout = null;

    // Detaching the listeners drops each listener's reference to the fragment along with the view.
    view239c.setOnClickListener(null);
    view239c = null;
    view2399.setOnClickListener(null);
    view2399 = null;
    view2397.setOnClickListener(null);
    view2397 = null;
  }
}
