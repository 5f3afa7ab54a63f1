/*
 * Displays the configured feedback contact and lets the user copy it to the clipboard with one
 * tap, confirming with a toast.
 */
package com.jalrevan.superclean.view.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseActivity;
import com.jalrevan.superclean.model.config.ConfigHelper;

import app.cleaner.core.util.ToastUtils;

/**
 * Shows the config's feedback QQ and copies it to the clipboard.
 */
public class CustomerServiceActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    public void initViews() {
        // Read once and captured by the click handler, so the copied text is the text on screen
        // even if the config changes later.
        String qq = ConfigHelper.getInstance().getFeedbackQQ();
        ((TextView) findViewById(R.id.tv_feedback_qq)).setText(qq);
        findViewById(R.id.btn_copy_qq).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("QQ", qq));
            ToastUtils.show(getString(R.string.customer_service_copied));
        });
    }
}
