/*
 * Binds WifiOptimizeActivity's nine view fields to views looked up by id and nulls them again in
 * unbind. The lookup starts from the activity window's decor view by default, or from a given
 * root. No listeners are attached, so unbind only clears fields. Every lookup is required: a
 * missing id or a view of another type throws IllegalStateException whose message names the field.
 * The layout must therefore hold all nine ids with matching types.
 */
package com.jalrevan.superclean.view.activity.wifi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.view.widget.CommonHeaderView;

import butterknife.internal.Utils;

public class WifiOptimizeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null here means bindings were already cleared, and
   * unbind then throws.
   */
  private WifiOptimizeActivity target;

  @UiThread
  public WifiOptimizeActivity_ViewBinding(WifiOptimizeActivity target) {
    // The decor view root covers the whole window, so the ids may sit anywhere in the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiOptimizeActivity_ViewBinding(WifiOptimizeActivity target, View source) {
    this.target = target;

    target.mFinishLay = Utils.findRequiredViewAsType(source, R.id.lay_finish, "field 'mFinishLay'", ViewGroup.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
    target.mIvStatus1 = Utils.findRequiredViewAsType(source, R.id.iv_status_1, "field 'mIvStatus1'", ImageView.class);
    target.mIvStatus2 = Utils.findRequiredViewAsType(source, R.id.iv_status_2, "field 'mIvStatus2'", ImageView.class);
    target.mLottieFinish = Utils.findRequiredViewAsType(source, R.id.lottie_finish, "field 'mLottieFinish'", LottieAnimationView.class);
    target.mLottieWifiOpt = Utils.findRequiredViewAsType(source, R.id.lottie_wifi_opt, "field 'mLottieWifiOpt'", LottieAnimationView.class);
    target.mTipsLay = Utils.findRequiredViewAsType(source, R.id.lay_tips, "field 'mTipsLay'", ViewGroup.class);
    target.mTvBestStatus = Utils.findRequiredViewAsType(source, R.id.tv_best_status, "field 'mTvBestStatus'", TextView.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiOptimizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled after target is cleared, so the activity no longer refers to its old
    // views.
    target.mFinishLay = null;
    target.mHeaderView = null;
    target.mIvStatus1 = null;
    target.mIvStatus2 = null;
    target.mLottieFinish = null;
    target.mLottieWifiOpt = null;
    target.mTipsLay = null;
    target.mTvBestStatus = null;
    target.mTvWifiName = null;
  }
}
