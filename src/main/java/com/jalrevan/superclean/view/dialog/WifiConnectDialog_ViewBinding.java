/*
 * Butter Knife binding for WifiConnectDialog. The constructor looks up the three fields and
 * attaches click listeners to the eye icon and both buttons, each forwarding to the dialog's
 * onClick. unbind reverses all of it and may run only once.
 */
package com.jalrevan.superclean.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalrevan.superclean.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WifiConnectDialog_ViewBinding implements Unbinder {
  private WifiConnectDialog target;

  /**
   * The clicked views are kept here only so unbind can remove their listeners.
   */
  private View viewIvWifiPwOpen;

  private View viewBtnWifiYes;

  private View viewBtnWifiNo;

  @UiThread
  public WifiConnectDialog_ViewBinding(WifiConnectDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, and the quoted
    // text names the field or method in that error.
    target.mEtWifiPw = Utils.findRequiredViewAsType(source, R.id.et_wifi_pw, "field 'mEtWifiPw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_wifi_pw_open, "field 'mIvWifiPwOpen' and method 'onClick'");
    target.mIvWifiPwOpen = Utils.castView(view, R.id.iv_wifi_pw_open, "field 'mIvWifiPwOpen'", ImageView.class);
    viewIvWifiPwOpen = view;
    // The debouncing listener ignores further clicks until the current one has been handled,
    // guarding against rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_wifi_yes, "method 'onClick'");
    viewBtnWifiYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wifi_no, "method 'onClick'");
    viewBtnWifiNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiConnectDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners means the dialog and the views no longer hold references
    // to each other.
    target.mEtWifiPw = null;
    target.mIvWifiPwOpen = null;
    target.mTvWifiName = null;

    viewIvWifiPwOpen.setOnClickListener(null);
    viewIvWifiPwOpen = null;
    viewBtnWifiYes.setOnClickListener(null);
    viewBtnWifiYes = null;
    viewBtnWifiNo.setOnClickListener(null);
    viewBtnWifiNo = null;
  }
}
