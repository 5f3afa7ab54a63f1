/*
 * Binds HomeFragment's twenty-four view fields to the inflated layout and releases them again. The
 * constructor resolves each field by id from source and writes it into the fragment's public
 * fields. unbind writes null into the same fields, and the fragment's null checks in
 * playFinishAnimation and its animator callbacks rely on that. A binding can be cleared once; a
 * second unbind throws IllegalStateException.
 */
package com.jalrevan.superclean.view.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.jalrevan.superclean.R;

import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind. A null value marks the binding as cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Typed lookups also check the found view against the given class, so an id that points to a
    // different widget type fails here as well.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", LottieAnimationView.class);
    target.loadingTv = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'loadingTv'", TextView.class);
    target.usedUnit = Utils.findRequiredViewAsType(source, R.id.uses_unit, "field 'usedUnit'", TextView.class);
    target.headerProgress = Utils.findRequiredViewAsType(source, R.id.header_progress, "field 'headerProgress'", ProgressBar.class);
    target.iconSdCard = Utils.findRequiredViewAsType(source, R.id.icon_sd_card, "field 'iconSdCard'", ImageView.class);
    target.usedSize = Utils.findRequiredViewAsType(source, R.id.used_size, "field 'usedSize'", TextView.class);
    target.storageSize = Utils.findRequiredViewAsType(source, R.id.storage_size, "field 'storageSize'", TextView.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", FrameLayout.class);
    target.scanning = Utils.findRequiredViewAsType(source, R.id.scanning, "field 'scanning'", TextView.class);
    target.allLoading = Utils.findRequiredViewAsType(source, R.id.all_loading, "field 'allLoading'", LinearLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.topFreeTitle = Utils.findRequiredViewAsType(source, R.id.top_free_title, "field 'topFreeTitle'", TextView.class);
    target.topFreeDot = Utils.findRequiredViewAsType(source, R.id.top_free_dot, "field 'topFreeDot'", ImageView.class);
    target.ivVipAnim = Utils.findRequiredViewAsType(source, R.id.iv_vip_anim, "field 'ivVipAnim'", RelativeLayout.class);
    target.topPay = Utils.findRequiredViewAsType(source, R.id.top_pay, "field 'topPay'", FrameLayout.class);
    // viewAppLockTips is declared as a plain View, so the untyped lookup needs no class.
    target.viewAppLockTips = Utils.findRequiredView(source, R.id.view_app_lock_tips, "field 'viewAppLockTips'");
    target.rlAppLock = Utils.findRequiredViewAsType(source, R.id.rl_app_lock, "field 'rlAppLock'", RelativeLayout.class);
    target.flAppLock = Utils.findRequiredViewAsType(source, R.id.fl_app_lock, "field 'flAppLock'", FrameLayout.class);
    // rlv must be a RecyclerView because initView sets its layout manager, cache size and adapter.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.tuiABigClose = Utils.findRequiredViewAsType(source, R.id.tui_a_big_close, "field 'tuiABigClose'", ImageView.class);
    target.tuiABig = Utils.findRequiredViewAsType(source, R.id.tui_a_big, "field 'tuiABig'", ImageView.class);
    target.tuiABigRoot = Utils.findRequiredViewAsType(source, R.id.tui_a_big_root, "field 'tuiABigRoot'", LinearLayout.class);
    // rootLayout is the last field bound; the order of these lookups does not matter, since each
    // is independent.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because the field itself is set to null on the next lines before the
    // views are cleared.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first means a repeated unbind reaches the throw above instead of
    // clearing the fields twice.
    this.target = null;

    // After these assignments the fragment no longer holds its views. A callback still running,
    // such as the header collapse animator, sees null and returns.
    target.loadingView = null;
    target.loadingTv = null;
    target.usedUnit = null;
    target.headerProgress = null;
    target.iconSdCard = null;
    target.usedSize = null;
    target.storageSize = null;
    target.flProgress = null;
    target.scanning = null;
    target.allLoading = null;
    target.appbarLayout = null;
    target.ivVip = null;
    target.topFreeTitle = null;
    target.topFreeDot = null;
    target.ivVipAnim = null;
    target.topPay = null;
    target.viewAppLockTips = null;
    target.rlAppLock = null;
    target.flAppLock = null;
    target.rlv = null;
    target.tuiABigClose = null;
    target.tuiABig = null;
    target.tuiABigRoot = null;
    target.rootLayout = null;
  }
}
