/*
 * Binds WifiStatusFragment's views. The constructor looks up each required view in source, casts
 * it and stores it in the fragment's fields. It then gives seven views a debounced click listener
 * that forwards to the fragment's onClick. Four of those seven are both fields and click targets,
 * and the last three are click targets only. unbind is meant to be called once: it nulls the
 * fields and removes the listeners, and a second call throws IllegalStateException.
 */
package com.jalrevan.superclean.view.fragment.wifi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrevan.superclean.R;

/**
 * Binds the status card's views and routes its clicks to onClick.
 */
public class WifiStatusFragment_ViewBinding implements Unbinder {
  private WifiStatusFragment target;

  /**
   * Sized for exactly the seven click targets. The constructor fills every slot, which both loops
   * rely on, since a null slot would throw there.
   */
  private final View[] clickViews = new View[7];

  @UiThread
  public WifiStatusFragment_ViewBinding(final WifiStatusFragment target, View source) {
    this.target = target;

    View view;
    // Next free slot in clickViews; it reaches 7 after the last click target.
    int click = 0;
    // findRequiredView throws when the id is missing from source, and the description text names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_status_title, "field 'mTvStatusTitle' and method 'onClick'");
    target.mTvStatusTitle = Utils.castView(view, R.id.tv_status_title, "field 'mTvStatusTitle'", TextView.class);
    clickViews[click++] = view;
    view = Utils.findRequiredView(source, R.id.tv_status_subtitle, "field 'mTvStatusSubtitle' and method 'onClick'");
    target.mTvStatusSubtitle = Utils.castView(view, R.id.tv_status_subtitle, "field 'mTvStatusSubtitle'", TextView.class);
    clickViews[click++] = view;
    view = Utils.findRequiredView(source, R.id.iv_status, "field 'mIvStatus' and method 'onClick'");
    target.mIvStatus = Utils.castView(view, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    clickViews[click++] = view;
    target.mStrengthStatusLay = Utils.findRequiredViewAsType(source, R.id.lay_strength_status, "field 'mStrengthStatusLay'", ViewGroup.class);
    target.mTvStrengthTitle = Utils.findRequiredViewAsType(source, R.id.tv_strength_title, "field 'mTvStrengthTitle'", TextView.class);
    target.mSpeedupLay = Utils.findRequiredViewAsType(source, R.id.lay_speedup, "field 'mSpeedupLay'", ViewGroup.class);
    target.mLottieSpeedup = Utils.findRequiredViewAsType(source, R.id.lottie_speedup, "field 'mLottieSpeedup'", LottieAnimationView.class);
    target.mTvSpeedup = Utils.findRequiredViewAsType(source, R.id.tv_speed_up, "field 'mTvSpeedup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_speedup_or_open, "field 'mBtnSpeedupOrOpen' and method 'onClick'");
    target.mBtnSpeedupOrOpen = Utils.castView(view, R.id.btn_speedup_or_open, "field 'mBtnSpeedupOrOpen'", TextView.class);
    clickViews[click++] = view;
    clickViews[click++] = Utils.findRequiredView(source, R.id.v_anti_rub_net, "method 'onClick'");
    clickViews[click++] = Utils.findRequiredView(source, R.id.v_speed_test, "method 'onClick'");
    clickViews[click++] = Utils.findRequiredView(source, R.id.v_strength, "method 'onClick'");
    for (View clickView : clickViews) {
      // DebouncingOnClickListener drops a click that comes before the previous click's posted
      // reset, so a rapid double tap reaches onClick once.
      clickView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiStatusFragment target = this.target;
    // Because target is nulled first, a repeated unbind fails fast here instead of clearing an
    // already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatusTitle = null;
    target.mTvStatusSubtitle = null;
    target.mIvStatus = null;
    target.mStrengthStatusLay = null;
    target.mTvStrengthTitle = null;
    target.mSpeedupLay = null;
    target.mLottieSpeedup = null;
    target.mTvSpeedup = null;
    target.mBtnSpeedupOrOpen = null;

    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
