/*
 * Connects AlertDialogFragment's four text views to the dialog layout and routes taps on the "no"
 * and "yes" views to onNegativeClick and onPositiveClick. The two clickable views are kept in
 * fields so unbind can detach their listeners. Unbind clears every bound field and can run only
 * once.
 */
package com.jalrevan.superclean.view.fragment.wifi;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jalrevan.superclean.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Class for Alert fragment View.
 *
 */


public class AlertDialogFragment_ViewBinding implements Unbinder {

    private AlertDialogFragment target;

    /**
     * Kept only so unbind can remove the click listeners it set here.
     */
    private View negativeView;
    private View positiveView;

    @UiThread
    public AlertDialogFragment_ViewBinding(AlertDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the view is missing, and the message names both the field and
        // the click method bound to it.
        view = Utils.findRequiredView(source, R.id.tv_no, "field 'mNegativeTv' and method 'onNegativeClick'");
        target.mNegativeTv = Utils.castView(view, R.id.tv_no, "field 'mNegativeTv'", TextView.class);
        negativeView = view;
        // The debouncing listener drops a rapid second tap, so one press reaches onNegativeClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNegativeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yes, "field 'mPositiveTv' and method 'onPositiveClick'");
        target.mPositiveTv = Utils.castView(view, R.id.tv_yes, "field 'mPositiveTv'", TextView.class);
        positiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPositiveClick();
            }
        });
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTipsTv'", TextView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlertDialogFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNegativeTv = null;
        target.mPositiveTv = null;
        target.mTipsTv = null;
        target.mTitleTv = null;
        // Removing the listener releases the anonymous class that still holds the fragment.
        negativeView.setOnClickListener(null);
        negativeView = null;
        positiveView.setOnClickListener(null);
        positiveView = null;
    }
}
