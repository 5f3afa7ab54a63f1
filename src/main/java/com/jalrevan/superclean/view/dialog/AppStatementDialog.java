/*
 * Shows the app statement dialog, centred at three-quarters of the screen width with a 0.7 dim;
 * back closes it but an outside tap does not. A host activity implementing AppStatementListener is
 * told when the view is created and on every dismissal. Agree records acceptance through AppUtils,
 * disagree just closes, and the two links open in the in-app web page.
 */
package com.jalrevan.superclean.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseDialogFragment;
import com.jalrevan.superclean.view.activity.ToWebViewActivity;

import app.cleaner.core.util.AppUtils;
import app.cleaner.core.util.ScreenUtils;

/**
 * App 声明弹窗
 */
public class AppStatementDialog extends BaseDialogFragment
        implements View.OnClickListener {

    /**
     * Opens the page through ToWebViewActivity with the fragment's current context, passing true
     * as the last argument.
     */
    private void openUrl(String url, String title) {
        ToWebViewActivity.startWithZoom(getContext(), url, title, true);
    }

    /**
     * Creates a fresh instance and hands it to the base class's showDialog.
     */
    public static void show(FragmentManager manager) {
        new AppStatementDialog().showDialog(manager);
    }


    @Override
    public int getLayoutId() {
        return R.layout.to_dialog_app_statement;
    }

    @Override
    public int getAnimStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    public float getDimAmount() {
        return 0.7f;
    }

    @Override
    public int getDialogWidth() {
        // E.g. a screen 1080 pixels wide gives 810; the cast drops any fraction.
        return (int) (ScreenUtils.getScreenWidth(getContext()) * 0.75f);
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isCancelableByBack() {
        return true;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Callbacks go through the host activity, so an activity that doesn't implement the
        // interface gets no notice; this runs each time the view is created.
        if (getActivity() instanceof AppStatementListener) {
            ((AppStatementListener) getActivity()).onStatementShown();
        }
        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_disagree).setOnClickListener(this);
        view.findViewById(R.id.tv_user_agreement).setOnClickListener(this);
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(this);

        TextView tvDetail = view.findViewById(R.id.tv_detail);
        tvDetail.setText(getString(R.string.to_app_statement_content));


    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_agree) {
            // 同意，关闭弹窗
            dismiss();
            // Acceptance is stored only on agree; disagree leaves the stored flag as it was.
            AppUtils.setStatementAgreed(getContext(), true);
        } else if (view.getId() == R.id.btn_disagree) {
            // 不同意，关闭弹窗
            dismiss();
        } else if (view.getId() == R.id.tv_user_agreement) {
            // 用户协议
            openUrl("https://static.example/permission/wifi_user.html",
                    getString(R.string.to_wd_user_agreement));
        } else if (view.getId() == R.id.tv_privacy_policy) {
            // 隐私政策
            openUrl("https://static.example/permission/wifi_privacy.html",
                    getString(R.string.to_wd_privacy_policy));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for agree, disagree and back alike, so the listener can't tell from this call which
        // one closed the dialog.
        if (getActivity() instanceof AppStatementListener) {
            ((AppStatementListener) getActivity()).onDismiss();
        }
    }

    /**
     * Host-activity callbacks: onStatementShown when the dialog's view is created, onDismiss
     * whenever it closes.
     */
    public interface AppStatementListener {
        void onStatementShown();
        void onDismiss();
    }
}
