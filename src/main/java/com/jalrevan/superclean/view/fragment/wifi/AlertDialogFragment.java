/*
 * Shows a bottom-anchored confirm dialog whose texts come from a Builder and whose two buttons
 * report to an optional listener. show stores the Builder as JSON in the arguments, attaches the
 * listener and displays the dialog. initView reads the JSON back, fills in any non-empty texts and
 * sets cancelability. Either button calls the listener first and then dismisses the dialog.
 * Dismissal drops the listener reference.
 */
package com.jalrevan.superclean.view.fragment.wifi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseDialogFragment;

/**
 * 对话框
 */

public class AlertDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_no)
    public TextView mNegativeTv;
    @BindView(R.id.tv_yes)
    public TextView mPositiveTv;
    @BindView(R.id.tv_tips)
    public TextView mTipsTv;
    @BindView(R.id.tv_title)
    public TextView mTitleTv;

    /**
     * Set only in initView, from the JSON in the arguments; setBuilder does not assign it.
     */
    private Builder builder;
    /**
     * Held only in this field, not in the arguments, so a button calls back only while a listener
     * is set.
     */
    private OnDialogBtnClickListener listener;

    public static void show(FragmentManager manager, Builder builder, OnDialogBtnClickListener listener) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setBuilder(builder);
        fragment.setOnDialogBtnClickListener(listener);
        fragment.showDialog(manager);
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        Gson gson = new Gson();
        // Requires setBuilder to have run, since it is what creates the arguments holding
        // "key_builder".
        builder = gson.fromJson(getArguments().getString("key_builder"), Builder.class);
        if (builder != null) {
            // Empty or null texts leave the layout's own default text in place.
            if (!TextUtils.isEmpty(builder.title)) {
                mTitleTv.setText(builder.title);
            }
            if (!TextUtils.isEmpty(builder.tips)) {
                mTipsTv.setText(builder.tips);
            }
            if (!TextUtils.isEmpty(builder.negativeText)) {
                mNegativeTv.setText(builder.negativeText);
            }
            if (!TextUtils.isEmpty(builder.positiveText)) {
                mPositiveTv.setText(builder.positiveText);
            }
            // cancelable defaults to true and the Builder has no setter for it, so dialogs built
            // here stay cancelable.
            setCancelable(builder.cancelable);
        }
    }

    @Override
    public boolean isCancelableByBack() {
        // Before initView runs, builder is still null, so back cannot cancel the dialog until
        // then.
        return builder != null && builder.cancelable;
    }

    /**
     * Serializes the Builder with Gson and replaces any earlier arguments, so call it before the
     * dialog is shown.
     */
    public void setBuilder(Builder builder) {
        Bundle arguments = new Bundle();
        Gson gson = new Gson();
        arguments.putString("key_builder", gson.toJson(builder));
        setArguments(arguments);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener = null;
        }
    }

    @OnClick(R.id.tv_no)
    public void onNegativeClick() {
        if (listener != null) {
            listener.onNegative();
        }
        // Dismisses even after state is saved; with no listener, the tap only closes the dialog.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.tv_yes)
    public void onPositiveClick() {
        if (listener != null) {
            listener.onPositive();
        }
        dismissAllowingStateLoss();
    }

    public void setOnDialogBtnClickListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getAnimStyle() {
        return R.style.CustomBottomDialogAnim;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Both methods do nothing, so callers override only the button they care about.
     */
    public static class OnDialogBtnClickListener {
        public void onNegative() {
        }

        public void onPositive() {

        }
    }

    /**
     * Plain fields so Gson can write and read them. Every setter returns this for chaining.
     */
    public static class Builder {
        private String title;
        private String tips;
        private String negativeText;
        private String positiveText;
        private boolean cancelable = true;

        public Builder() {

        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }
    }
}
