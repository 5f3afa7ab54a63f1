/*
 * Shows a popup, which can appear over the lock screen, after a Wi-Fi connection, and after five
 * seconds it moves the user on to WifiOptimizeActivity by itself. initData reads the Wi-Fi name
 * and ad config from the intent, then initView starts two CountDownTimers and a delayed handler
 * post. readyTimer sets canExit after 3 s, which is what lets the back key work. speedUpTimer
 * updates a countdown label each second and, when it ends, does the same thing as tapping the open
 * button. onDestroy cancels both timers so neither callback fires after the page is gone.
 */
package com.jalrevan.superclean.view.activity.popup;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseActivity;
import com.jalrevan.superclean.model.config.CloudConfig;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.popup.PopupManager;
import com.jalrevan.superclean.view.activity.wifi.WifiOptimizeActivity;
import com.jalrevan.superclean.view.widget.NativeAdContainer;

import app.cleaner.core.common.handler.MessageHandler;
import app.cleaner.core.util.SpHelper;

import java.util.Random;

public class OutterWifiConnectOpenActivity extends BaseActivity {
    public final String tag = OutterWifiConnectOpenActivity.class.getSimpleName();
    @BindView(R.id.iv_outter_wifi_close)
    public ImageView iv_outter_wifi_close;
    @BindView(R.id.tv_outter_wifi_name)
    public TextView tv_outter_wifi_name;
    @BindView(R.id.tv_outter_wifi_content1)
    public TextView tv_outter_wifi_content1;
    @BindView(R.id.tv_outter_wifi_open)
    public TextView tv_outter_wifi_open;
    @BindView(R.id.tv_outter_wifi_text)
    public TextView tv_outter_wifi_text;
    @BindView(R.id.fl_outter_wifi_ad_container)
    public NativeAdContainer fl_outter_wifi_ad_container;
    /**
     * Read in onDestroy; when it is false there, onSkipped runs.
     */
    public boolean adShown;
    /**
     * 5000 ms total with 1000 ms ticks; when it finishes it launches the optimize screen without
     * any tap.
     */
    public CountDownTimer speedUpTimer = new SpeedUpCountdownTimer(5000, 1000);
    public boolean canExit = false;
    /**
     * 3000 ms; only its onFinish flips canExit, so back presses are ignored until then.
     */
    public CountDownTimer readyTimer = new DelayTimer(3000, 1000);
    private String wifiName;
    private CloudConfig.AdCfg adConfig;
    /**
     * Used only for the delayed reveal of the close button in initView.
     */
    private final MessageHandler handler = new MessageHandler();


    /**
     * The extra keys here must match those read in initData and checked in getIntent. If
     * extraWifiName is null, the getIntent override ignores this intent and falls back to
     * PopupManager's latest intent, so the ad config passed here is also lost.
     */
    public static Intent createIntent(Context context, @Nullable String extraWifiName, CloudConfig.AdCfg adCfg) {
        Intent intent = new Intent(context, OutterWifiConnectOpenActivity.class);
        intent.putExtra("extra_wifi_name", extraWifiName);
        intent.putExtra("adCfg", adCfg);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_outter_wifi_connect;
    }

    @Override
    public void initData() {
        // Lets the popup window show on top of the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        Intent intent = getIntent();
        if (intent != null) {
            // getIntent is the override below, so these extras may come from PopupManager's stored
            // intent rather than the launch intent.
            adConfig = intent.getParcelableExtra("adCfg");
            wifiName = intent.getStringExtra("extra_wifi_name");
        }
        // Runs after the extras are read, because initView uses wifiName and loadAd uses adConfig.
        initView();
    }

    public final boolean isValidSsid(String ssid) {
        // Returns false for null, empty, or the platform's unknown-SSID marker; the marker is
        // compared case-insensitively.
        return !(TextUtils.isEmpty(ssid) || ssid.equalsIgnoreCase(WifiManager.UNKNOWN_SSID));
    }

    public final void openWifiOptimize() {
        // Sets this preference flag before the launch, so it is already stored when
        // WifiOptimizeActivity starts.
        SpHelper.getInstance().putBoolean("key_into_external", true);
        Intent intent = new Intent(context, WifiOptimizeActivity.class);
        // NEW_TASK is set on the intent that launches the optimize screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tells WifiOptimizeActivity that it was opened from this popup.
        intent.putExtra("isFromPopup", true);
        startActivity(intent);
    }

    public final void initView() {
        // loadAd hides the ad slot first, so it stays hidden unless the ad request shows it.
        loadAd();
        readyTimer.start();
        // The 3000 ms delay matches readyTimer, so the close button appears at about the same time
        // the back key starts working.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_outter_wifi_close.setVisibility(View.VISIBLE);
            }
        }, 3000);
        iv_outter_wifi_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutterWifiConnectOpenActivity.this.finish();
            }
        });

        tv_outter_wifi_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap path stores the same flag as the timer path in
                // SpeedUpCountdownTimer.onFinish before it leaves the page.
                SpHelper.getInstance().putBoolean("KEY_IS_OUTTER_WIFI_SPEED_UP", true);
                openWifiOptimize();
                finish();
            }
        });

        // If the user does nothing, this timer ends the popup after 5 s and opens the optimize
        // screen.
        speedUpTimer.start();
        // wifiName can be null if neither intent carried it; TextView then shows empty text.
        tv_outter_wifi_name.setText(wifiName);
        // nextInt(8) gives 0 to 7, and adding 3 gives 3 to 10. For example, 4 shows "7". The
        // number is random and not taken from the network.
        int risks = new Random().nextInt(8);
        risks += 3;
        tv_outter_wifi_content1.setText(String.valueOf(risks));
    }

    public final void loadAd() {
        adShown = false;
        fl_outter_wifi_ad_container.setVisibility(View.GONE);
        // With no ad config, no request is made and the slot stays GONE.
        if (adConfig != null) {
            ConfigHelper.getInstance().requestAdShow(this, adConfig.getAd_position_id(), adConfig, fl_outter_wifi_ad_container, true, null);
        }
    }

    @Override
    public void handleBackPressed() {
        // Before readyTimer finishes, back presses are swallowed. After that, one press clears the
        // flag and is passed to the base handling.
        if (canExit) {
            canExit = false;
            super.handleBackPressed();
        }
    }

    @Override
    public Intent getIntent() {
        // Uses the launch intent only when it carries a Wi-Fi name. Otherwise it returns whatever
        // PopupManager last stored, which lets the popup be fed through the manager.
        Intent intent = super.getIntent();
        if (intent != null && intent.getStringExtra("extra_wifi_name") != null) {
            return intent;
        }
        return PopupManager.getInstance().latestIntent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops speedUpTimer.onFinish from starting WifiOptimizeActivity after the
        // user has already closed the popup.
        readyTimer.cancel();
        speedUpTimer.cancel();
        if (!adShown) {
            onSkipped();
        }
    }

    public final void onSkipped() {

    }

    public class SpeedUpCountdownTimer extends CountDownTimer {
        public SpeedUpCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds rounded up. For example, 4999 ms gives 4 + 1 = "5s" and 999 ms
            // gives 0 + 1 = "1s", so the label never reads "0s".
            tv_outter_wifi_text.setText(getString(R.string.wifi_speedup_open, String.valueOf((int) (millisUntilFinished / 1000) + 1) + "s"));
        }

        @Override
        public void onFinish() {
            // Sets the final label, then takes the same path as the open button: it stores the
            // flag, launches the optimize screen and finishes.
            tv_outter_wifi_text.setText(getString(R.string.wifi_speedup_open_2));
            SpHelper.getInstance().putBoolean("KEY_IS_OUTTER_WIFI_SPEED_UP", true);
            openWifiOptimize();
            finish();
        }
    }

    /**
     * 3秒后才允许返回键退出
     */
    public class DelayTimer extends CountDownTimer {
        public DelayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Read by handleBackPressed; this is the only place that sets it to true.
            canExit = true;
        }

    }

}
