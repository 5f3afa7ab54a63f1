/*
 * Fills the six view fields of OutterWifiConnectOpenActivity from a view tree and nulls them on
 * unbind(), for the ButterKnife binder. The constructor assigns the views straight into the
 * activity's public fields. The stored target doubles as a guard, so unbind() can succeed only
 * once.
 */
package com.jalrevan.superclean.view.activity.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.view.widget.NativeAdContainer;

public class OutterWifiConnectOpenActivity_ViewBinding implements Unbinder {
    private OutterWifiConnectOpenActivity target;

    @UiThread
    public OutterWifiConnectOpenActivity_ViewBinding(OutterWifiConnectOpenActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OutterWifiConnectOpenActivity_ViewBinding(OutterWifiConnectOpenActivity target, View source) {
        this.target = target;

        // Throws at bind time if the id is missing or has the wrong class; the quoted text names
        // the field in that message.
        target.iv_outter_wifi_close = Utils.findRequiredViewAsType(source, R.id.iv_outter_wifi_close, "field 'iv_outter_wifi_close'", ImageView.class);
        target.tv_outter_wifi_name = Utils.findRequiredViewAsType(source, R.id.tv_outter_wifi_name, "field 'tv_outter_wifi_name'", TextView.class);
        target.tv_outter_wifi_content1 = Utils.findRequiredViewAsType(source, R.id.tv_outter_wifi_content1, "field 'tv_outter_wifi_content1'", TextView.class);
        target.tv_outter_wifi_open = Utils.findRequiredViewAsType(source, R.id.tv_outter_wifi_open, "field 'tv_outter_wifi_open'", TextView.class);
        target.tv_outter_wifi_text = Utils.findRequiredViewAsType(source, R.id.tv_outter_wifi_text, "field 'tv_outter_wifi_text'", TextView.class);
        target.fl_outter_wifi_ad_container = Utils.findRequiredViewAsType(source, R.id.fl_outter_wifi_ad_container, "field 'fl_outter_wifi_ad_container'", NativeAdContainer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OutterWifiConnectOpenActivity target = this.target;
        // The target was set to null by the first unbind(), so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these releases the views held by the activity; the list must mirror the
        // constructor's assignments.
        target.iv_outter_wifi_close = null;
        target.tv_outter_wifi_name = null;
        target.tv_outter_wifi_content1 = null;
        target.tv_outter_wifi_open = null;
        target.tv_outter_wifi_text = null;
        target.fl_outter_wifi_ad_container = null;
    }
}
