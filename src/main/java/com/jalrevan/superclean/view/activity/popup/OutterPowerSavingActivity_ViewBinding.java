/*
 * Fills the view fields of OutterPowerSavingActivity from a view tree and clears them again, for
 * the ButterKnife binder. Constructing a binding looks up each of the seventeen views in one pass
 * and assigns it straight into the activity's public fields. unbind() nulls those same fields and
 * can only run once per binding, because the stored target is cleared first and used as the
 * already-unbound marker.
 */
package com.jalrevan.superclean.view.activity.popup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.view.widget.NativeAdContainer;

public class OutterPowerSavingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it stays non-null until unbind(), which sets it to null so a
     * second unbind() call is rejected.
     */
    private OutterPowerSavingActivity target;

    @UiThread
    public OutterPowerSavingActivity_ViewBinding(OutterPowerSavingActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set, or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OutterPowerSavingActivity_ViewBinding(OutterPowerSavingActivity target, View source) {
        // Stores the target first, because unbind() needs it later to reach the fields it clears.
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the tree or the view is not of
        // the given class; the quoted text names the field in that error, so a missing view fails
        // at binding time rather than at first use.
        target.tv_outter_charge_type = Utils.findRequiredViewAsType(source, R.id.tv_outter_charge_type, "field 'tv_outter_charge_type'", TextView.class);
        target.iv_outter_charge_close = Utils.findRequiredViewAsType(source, R.id.iv_outter_charge_close, "field 'iv_outter_charge_close'", ImageView.class);
        target.iv_outter_charge_battery_bg = Utils.findRequiredViewAsType(source, R.id.iv_outter_charge_battery_bg, "field 'iv_outter_charge_battery_bg'", ImageView.class);
        target.tv_outter_charge_battery = Utils.findRequiredViewAsType(source, R.id.tv_outter_charge_battery, "field 'tv_outter_charge_battery'", TextView.class);
        target.iv_outter_charge_lighting = Utils.findRequiredViewAsType(source, R.id.iv_outter_charge_lighting, "field 'iv_outter_charge_lighting'", ImageView.class);
        target.tv_outter_charge_tab1 = Utils.findRequiredViewAsType(source, R.id.tv_outter_charge_tab1, "field 'tv_outter_charge_tab1'", TextView.class);
        target.tv_outter_charge_tab2 = Utils.findRequiredViewAsType(source, R.id.tv_outter_charge_tab2, "field 'tv_outter_charge_tab2'", TextView.class);
        target.tv_outter_charge_tab3 = Utils.findRequiredViewAsType(source, R.id.tv_outter_charge_tab3, "field 'tv_outter_charge_tab3'", TextView.class);
        target.tv_outter_charge_content1 = Utils.findRequiredViewAsType(source, R.id.tv_outter_charge_content1, "field 'tv_outter_charge_content1'", TextView.class);
        target.tv_outter_charge_content2 = Utils.findRequiredViewAsType(source, R.id.tv_outter_charge_content2, "field 'tv_outter_charge_content2'", TextView.class);
        target.tv_outter_charge_content3 = Utils.findRequiredViewAsType(source, R.id.tv_outter_charge_content3, "field 'tv_outter_charge_content3'", TextView.class);
        target.tv_outter_charge_open = Utils.findRequiredViewAsType(source, R.id.tv_outter_charge_open, "field 'tv_outter_charge_open'", TextView.class);
        target.tv_outter_charge_time_tips = Utils.findRequiredViewAsType(source, R.id.tv_outter_charge_time_tips, "field 'tv_outter_charge_time_tips'", TextView.class);
        // The ad slot is bound as the app's NativeAdContainer type, so the layout must declare
        // that widget class under this id.
        target.fl_outter_charge_ad_container = Utils.findRequiredViewAsType(source, R.id.fl_outter_charge_ad_container, "field 'fl_outter_charge_ad_container'", NativeAdContainer.class);
        target.tv_outter_charge_text = Utils.findRequiredViewAsType(source, R.id.tv_outter_charge_text, "field 'tv_outter_charge_text'", TextView.class);
        target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", FrameLayout.class);
        target.lottie_outter_charge_btn = Utils.findRequiredViewAsType(source, R.id.lottie_outter_charge_btn, "field 'lottie_outter_charge_btn'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so the fields can still be
        // nulled after the guard has marked this binding as used.
        OutterPowerSavingActivity target = this.target;
        // A second unbind() lands here because the field was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the views, so they are not
        // held past this call; the list must match the assignments in the constructor.
        target.tv_outter_charge_type = null;
        target.iv_outter_charge_close = null;
        target.iv_outter_charge_battery_bg = null;
        target.tv_outter_charge_battery = null;
        target.iv_outter_charge_lighting = null;
        target.tv_outter_charge_tab1 = null;
        target.tv_outter_charge_tab2 = null;
        target.tv_outter_charge_tab3 = null;
        target.tv_outter_charge_content1 = null;
        target.tv_outter_charge_content2 = null;
        target.tv_outter_charge_content3 = null;
        target.tv_outter_charge_open = null;
        target.tv_outter_charge_time_tips = null;
        target.fl_outter_charge_ad_container = null;
        target.tv_outter_charge_text = null;
        target.fl_layout = null;
        target.lottie_outter_charge_btn = null;
    }
}
