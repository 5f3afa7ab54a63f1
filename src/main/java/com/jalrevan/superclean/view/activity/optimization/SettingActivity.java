package com.jalrevan.superclean.view.activity.optimization;


import com.github.iielse.switchbutton.SwitchView;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseActivity;
import com.jalrevan.superclean.view.activity.ToWebViewActivity;
import com.pksmo.ASDKConfig;

/**
 * What the app can set: the lock-screen and popup switches, and the user agreement and privacy
 * policy pages.
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        SwitchView switchNoSaver = findViewById(R.id.switch_no_saver);
        SwitchView switchNoPopup = findViewById(R.id.switch_no_popup);
        // As on the screen saver's settings page: opened means the lock screen or popups are off.
        switchNoSaver.setOpened(!ASDKConfig.IsEnableLockScreen());
        switchNoPopup.setOpened(!ASDKConfig.IsEnablePopup());
        switchNoSaver.setOnClickListener(v -> ASDKConfig.DisableLockScreen(switchNoSaver.isOpened()));
        switchNoPopup.setOnClickListener(v -> ASDKConfig.DisablePopup(switchNoPopup.isOpened()));
        findViewById(R.id.rl_user_agreement).setOnClickListener(v -> ToWebViewActivity.start(this,
                "https://static.example/permission/wifi_user.html", getString(R.string.to_wd_user_agreement)));
        findViewById(R.id.rl_privacy_policy).setOnClickListener(v -> ToWebViewActivity.start(this,
                "https://static.example/permission/wifi_privacy.html", getString(R.string.to_wd_privacy_policy)));
    }
}
