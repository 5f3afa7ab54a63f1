/*
 * Binds WifiAntiRubNetActivity's five view fields to views found by id under a root view and
 * clears them again in unbind. The root defaults to the activity window's decor view. Each lookup
 * throws IllegalStateException naming the field if the id is missing or the view has the wrong
 * type, so the layout must contain every id.
 */
package com.jalrevan.superclean.view.activity.wifi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.view.widget.CommonHeaderView;

import butterknife.internal.Utils;

public class WifiAntiRubNetActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind call finds it null and throws.
   */
  private WifiAntiRubNetActivity target;

  @UiThread
  public WifiAntiRubNetActivity_ViewBinding(WifiAntiRubNetActivity target) {
    // The decor view root covers the whole window, so the ids may sit anywhere in the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiAntiRubNetActivity_ViewBinding(WifiAntiRubNetActivity target, View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mHeaderView'", CommonHeaderView.class);
    target.mLottieAntiRub = Utils.findRequiredViewAsType(source, R.id.lottie_anti_rub_net, "field 'mLottieAntiRub'", LottieAnimationView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mScanningLay = Utils.findRequiredViewAsType(source, R.id.lay_scanning, "field 'mScanningLay'", ViewGroup.class);
    target.mTvScannedDevices = Utils.findRequiredViewAsType(source, R.id.tv_scanned_devices, "field 'mTvScannedDevices'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiAntiRubNetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its references to the old view tree once bindings
    // are released.
    target.mHeaderView = null;
    target.mLottieAntiRub = null;
    target.mRecyclerView = null;
    target.mScanningLay = null;
    target.mTvScannedDevices = null;
  }
}
