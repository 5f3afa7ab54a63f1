/*
 * Connects FunctionFragment's six view fields to the inflated layout and later clears them. The
 * constructor looks each view up by id in source, and a required lookup throws if that view is
 * absent. unbind sets the same fields back to null and works only once; a second call throws
 * IllegalStateException.
 */
package com.jalrevan.superclean.view.fragment.func;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalrevan.superclean.R;

import butterknife.internal.Utils;

public class FunctionFragment_ViewBinding implements Unbinder {
  private FunctionFragment target;

  @UiThread
  public FunctionFragment_ViewBinding(FunctionFragment target, View source) {
    this.target = target;

    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.shadow = Utils.findRequiredView(source, R.id.shadow, "field 'shadow'");
    target.rvFunc = Utils.findRequiredViewAsType(source, R.id.rv_func, "field 'rvFunc'", RecyclerView.class);
    target.viewSlipDown = Utils.findRequiredView(source, R.id.view_slip_down, "field 'viewSlipDown'");
    target.viewSlipUp = Utils.findRequiredView(source, R.id.view_slip_up, "field 'viewSlipUp'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before the fields are cleared marks the binding as used, so a
    // repeated unbind reaches the throw above.
    this.target = null;

    target.ivRight = null;
    target.tvTitle = null;
    target.shadow = null;
    target.rvFunc = null;
    target.viewSlipDown = null;
    target.viewSlipUp = null;
  }
}
