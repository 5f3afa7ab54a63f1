/*
 * Binds the screen-saver settings activity's view fields to views found by id and routes the close
 * icon's click to the activity's onClick, then undoes all of it in unbind. The one-argument
 * constructor searches the activity window's decor view, and the two-argument one takes any root
 * view. unbind may run once, because a second call finds target cleared and throws.
 */
package com.jalrevan.superclean.view.activity.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.github.iielse.switchbutton.SwitchView;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.view.widget.NativeAdContainer;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScreenSaverSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a null value also marks bindings as already released.
   */
  private ScreenSaverSettingActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's own field has been nulled.
   */
  private View closeView;

  @UiThread
  public ScreenSaverSettingActivity_ViewBinding(ScreenSaverSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScreenSaverSettingActivity_ViewBinding(final ScreenSaverSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvSettingTitle = Utils.findRequiredViewAsType(source, R.id.tv_setting_title, "field 'tvSettingTitle'", TextView.class);
    // One lookup serves both the field cast and the listener. A missing id or a view of the wrong
    // type throws IllegalStateException whose message names the field.
    view = Utils.findRequiredView(source, R.id.iv_screen_saver_setting_close, "field 'ivScreenSaverSettingClose' and method 'onClick'");
    target.ivScreenSaverSettingClose = Utils.castView(view, R.id.iv_screen_saver_setting_close, "field 'ivScreenSaverSettingClose'", ImageView.class);
    closeView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap on the close icon calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", NativeAdContainer.class);
    target.switchNoSaver = Utils.findRequiredViewAsType(source, R.id.switch_no_saver, "field 'switchNoSaver'", SwitchView.class);
    target.switchNoPopup = Utils.findRequiredViewAsType(source, R.id.switch_no_popup, "field 'switchNoPopup'", SwitchView.class);
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreenSaverSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingTitle = null;
    target.ivScreenSaverSettingClose = null;
    target.flAdContainer = null;
    target.switchNoSaver = null;
    target.switchNoPopup = null;
    target.clContainer = null;

    // Removing the listener drops the anonymous class's reference to the activity, which the close
    // view would otherwise keep holding.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
