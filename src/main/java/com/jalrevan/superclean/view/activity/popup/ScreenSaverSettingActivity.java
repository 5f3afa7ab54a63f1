/*
 * Lets the user turn off the lock-screen page and the popups, and shows an optional native ad.
 * Each switch starts as the inverse of the matching ASDKConfig enable flag, so "opened" means the
 * feature is off. A click passes the switch's state at that moment to the matching Disable call.
 * The ad is requested only when the launch intent carries an ad config.
 */
package com.jalrevan.superclean.view.activity.popup;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.iielse.switchbutton.SwitchView;
import com.pksmo.ASDKConfig;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseActivity;
import com.jalrevan.superclean.model.config.CloudConfig;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.view.widget.NativeAdContainer;

public class ScreenSaverSettingActivity extends BaseActivity {
    @BindView(R.id.switch_no_saver)
    public SwitchView switchNoSaver;
    @BindView(R.id.switch_no_popup)
    public SwitchView switchNoPopup;
    @BindView(R.id.fl_ad_container)
    public NativeAdContainer flAdContainer;
    @BindView(R.id.cl_container)
    public ConstraintLayout clContainer;
    @BindView(R.id.tv_setting_title)
    public TextView tvSettingTitle;
    @BindView(R.id.iv_screen_saver_setting_close)
    public ImageView ivScreenSaverSettingClose;
    private CloudConfig.AdCfg adCfg;

    @Override
    public int getLayoutId() {
        return R.layout.activity_screen_saver_setting;
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        ivScreenSaverSettingClose.setVisibility(View.INVISIBLE);
        // When the lock screen is enabled, the switch starts closed, and when it is disabled, the
        // switch starts opened.
        switchNoSaver.setOpened(!ASDKConfig.IsEnableLockScreen());
        switchNoPopup.setOpened(!ASDKConfig.IsEnablePopup());
        ivScreenSaverSettingClose.setVisibility(View.VISIBLE);
        switchNoSaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened passes true, which disables the lock screen; closed passes false, which
                // enables it again.
                ASDKConfig.DisableLockScreen(switchNoSaver.isOpened());
            }
        });
        switchNoPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same mapping as the lock-screen switch: opened disables popups.
                ASDKConfig.DisablePopup(switchNoPopup.isOpened());
            }
        });
        // The slot stays hidden unless the ad request below shows it.
        flAdContainer.setVisibility(View.GONE);
        // This activity reads the plain launch intent, without the PopupManager fallback that the
        // other popups use.
        adCfg = getIntent().getParcelableExtra("adCfg");
        if (adCfg != null) {
            ConfigHelper.getInstance().requestAdShow(this, adCfg.getAd_position_id(), adCfg, flAdContainer, true, null);
        }
    }


    @OnClick(R.id.iv_screen_saver_setting_close)
    public void onClick() {
        finish();
    }
}
