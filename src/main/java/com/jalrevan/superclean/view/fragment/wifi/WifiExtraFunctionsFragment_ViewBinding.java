/*
 * Looks up the three function tiles in WifiExtraFunctionsFragment's layout and gives each one a
 * click listener. Every listener passes the clicked view to the single onClick method, which tells
 * the tiles apart by id. The fragment has no bound fields, so unbind only detaches the listeners
 * and drops the view references. It throws if it is called a second time.
 */
package com.jalrevan.superclean.view.fragment.wifi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrevan.superclean.R;

public class WifiExtraFunctionsFragment_ViewBinding implements Unbinder {
  private WifiExtraFunctionsFragment target;

  private View view2131232709;

  private View view2131232710;

  private View view2131232711;

  @UiThread
  public WifiExtraFunctionsFragment_ViewBinding(final WifiExtraFunctionsFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the layout has no view with that id.
    view = Utils.findRequiredView(source, R.id.v_function_1, "method 'onClick'");
    view2131232709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the shared onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_function_2, "method 'onClick'");
    view2131232710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_function_3, "method 'onClick'");
    view2131232711 = view;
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
    // A second unbind throws instead of detaching the listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener releases the anonymous class that refers to the fragment.
    view2131232709.setOnClickListener(null);
    view2131232709 = null;
    view2131232710.setOnClickListener(null);
    view2131232710 = null;
    view2131232711.setOnClickListener(null);
    view2131232711 = null;
  }
}
