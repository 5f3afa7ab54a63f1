/*
 * Finds the five views CommonCleanResultFragment needs (ad slot, feeds block, subtitle, title and
 * web view) and assigns them to its fields. unbind clears them all and drops the fragment
 * reference. After that, the fragment's null checks on mClFeeds and mWebView see null, and a
 * repeated unbind throws.
 */
package com.jalrevan.superclean.view.fragment.wifi;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.jalrevan.superclean.R;

import butterknife.internal.Utils;

/**
 * Class for Common clean result fragment View.
 */
public class CommonCleanResultFragment_ViewBinding implements Unbinder {

    private CommonCleanResultFragment target;

    @UiThread
    public CommonCleanResultFragment_ViewBinding(CommonCleanResultFragment target, View source) {
        this.target = target;
        // Each lookup throws if the ID is missing or the view has another type, so the layout must
        // contain all five views.
        target.mAdLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'mAdLayout'", ViewGroup.class);
        target.mClFeeds = Utils.findRequiredViewAsType(source, R.id.cl_feeds, "field 'mClFeeds'", ConstraintLayout.class);
        target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonCleanResultFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind fails at the null check.
        this.target = null;

        target.mAdLayout = null;
        target.mClFeeds = null;
        target.mTvSubtitle = null;
        target.mTvTitle = null;
        target.mWebView = null;
    }
}
