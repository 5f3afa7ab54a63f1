/*
 * Shows a full-screen page that can display over the lock screen. It has a clock, a date, a CPU
 * temperature figure, memory and storage percentages, a native ad and a slide-to-unlock control.
 * onCreate sets up the window and views through initViews. onResume starts a self-reposting
 * runnable that refreshes the clock each second, and onPause stops it through the paused flag.
 * Sliding moves the content and the ad sideways; a full slide closes the ad and finishes the page.
 * The page also finishes itself if it resumes more than 5 s after it last paused.
 */
package com.jalrevan.superclean.view.activity.popup;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pksmo.lib_ads.AdsManager;
import com.pksmo.lib_ads.enums.SizeType;
import com.pksmo.locker.TouchToUnLockView;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.model.config.CloudConfig;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.popup.PopupEvent;
import com.jalrevan.superclean.model.popup.PopupManager;

import app.cleaner.core.device.info.system.DeviceInfoUtils;
import app.cleaner.core.util.StatusBarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ScreenSaverActivity extends AppCompatActivity {
    public TouchToUnLockView unlockView;
    /**
     * Moved along with contentView while sliding, and reset on abort; may be null if no ad view
     * was returned.
     */
    public View adView;
    private View contentView;
    private TextView timeText;
    private TextView dateText;
    private ImageView settingsButton;
    private TextView cpuTempText;
    private TextView cpuTempLabel;
    private TextView memoryText;
    private TextView storageText;
    private View placeholderView;
    private boolean initialized;
    /**
     * Checked by tickRunnable; while it is true the runnable still updates once but does not post
     * itself again.
     */
    private boolean paused;
    private Handler handler = new Handler();
    private int counter = 0;
    private CloudConfig.AdCfg adCfg;
    /**
     * Reposts itself every 1000 ms until a pause; onResume restarts the chain.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                handler.postDelayed(tickRunnable, 1000);
            }
            updateTime();
        }
    };
    /**
     * Set in onCreate and onPause, so onResume always measures the gap since the last of those.
     */
    private long pauseTime = 0;


    private void initViews() {
        Window window = getWindow();
        Intent intent = getIntent();
        if (intent != null) {
            // Uses the getIntent override, so adCfg may come from PopupManager's stored intent.
            adCfg = intent.getParcelableExtra("adCfg");
        }
        if (window != null) {
            // A null background together with the TRANSLUCENT format below lets whatever is behind
            // the window show through.
            window.setBackgroundDrawable(null);
            window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            // API 27 and above use setShowWhenLocked; older releases need the window flag instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.format = PixelFormat.TRANSLUCENT;
            wl.type = WindowManager.LayoutParams.TYPE_PHONE;
            window.setAttributes(wl);
        }
        // The content is set only after the window is configured, and every findViewById below
        // depends on it.
        setContentView(R.layout.activity_screen_saver_new);
        timeText = findViewById(R.id.tv_system_time);
        dateText = findViewById(R.id.tv_date);
        cpuTempLabel = findViewById(R.id.cpu_temperature);
        memoryText = findViewById(R.id.memory);
        storageText = findViewById(R.id.storage);
        settingsButton = findViewById(R.id.lock_settings);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigHelper.getInstance().requestPopup(ScreenSaverActivity.this, PopupEvent.CLICK_SCREEN_SAVER_SETUP);
            }
        });
        // The temperature shown is a random value from DeviceInfoUtils.randomInt(30, 50), not a
        // sensor reading.
        int temperature = DeviceInfoUtils.randomInt(30, 50);
        cpuTempLabel.setText(temperature + "℃");
        long usedMemory = DeviceInfoUtils.getUsedMemory(this);
        long totalMemory = DeviceInfoUtils.getTotalMemory(this);
        // For example, 3 GB used of 4 GB gives 0.75 × 100 = 75%. A zero total shows 0 instead of
        // dividing by zero.
        int memoryPercentage = totalMemory > 0 ? (int) ((double) usedMemory / totalMemory * 100) : 0;
        memoryText.setText(memoryPercentage + "%");
        long internalUsed = DeviceInfoUtils.getInternalUsedStorage();
        long externalUsed = DeviceInfoUtils.getExternalUsedStorage();
        // Internal and external storage are summed. For example, 20 + 10 used of 64 + 64 total
        // gives 30 / 128 × 100 = 23.4, truncated to 23%.
        long totalStorage = DeviceInfoUtils.getInternalTotalStorage() + DeviceInfoUtils.getExternalTotalStorage();
        int storagePercentage = totalStorage > 0 ? (int) ((double) (internalUsed + externalUsed) / totalStorage * 100) : 0;
        storageText.setText("" + storagePercentage + "%");
        initialized = true;
        // showNativeAd also writes the field itself, so this assignment stores the same value.
        adView = showNativeAd();
        // Fills the clock at once; the per-second refresh only starts in onResume.
        updateTime();
        contentView = findViewById(R.id.contentView);
        unlockView = findViewById(R.id.SCAUnlockView);
        unlockView.setOnTouchToUnlockListener(new TouchToUnLockView.OnTouchToUnlockListener() {
            @Override
            public void onTouchLockArea() {
            }

            @Override
            public void onSlidePercent(float x) {
                // 按滑动比例（取整百分比）平移内容
                int offset = (int) (x * 100) * getResources().getDisplayMetrics().widthPixels / 100;
                // The offset uses a whole percent of the screen width. For example, with x = 0.257
                // on a 1080 px screen, (int) 25.7 = 25, and 25 × 1080 / 100 = 270 px.
                contentView.setX(offset);
                if (adView != null) {
                    adView.setX(offset);
                }
            }

            @Override
            public void onSlideToUnlock() {
                // A completed slide goes through onUnlocked, which closes the ad before finishing.
                onUnlocked();
            }

            @Override
            public void onSlideAbort() {
                // An abandoned slide puts both the content and the ad back at x = 0.
                contentView.setX(0);
                if (adView != null) {
                    adView.setX(0);
                }
            }
        });
        // Keeps the unlock view above the content and the ad in z-order, so it receives the slide
        // touches.
        unlockView.bringToFront();
    }

    private void updateTime() {
        Calendar calendar = Calendar.getInstance();
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        // Minutes below 10 get a leading zero and hours do not; for example, 9:05 shows as "9:05"
        // and 14:30 as "14:30".
        hh = (hh >= 24) ? hh - 24 : hh;
        int mm = calendar.get(Calendar.MINUTE);
        String timeStr = hh + "";
        timeStr = (mm >= 10) ? (timeStr + ":" + mm) : (timeStr + ":" + 0 + mm);
        timeText.setText(timeStr);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        SimpleDateFormat format_mmdd = new SimpleDateFormat("MM月dd日");
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index 0 is never used.
        String[] dayString = {"Error", "日", "一", "二", "三", "四", "五", "六"};
        dateText.setText("星期" + dayString[week] + " " + format_mmdd.format(new Date()));
    }

    public void onUnlocked() {
        // Closes the ad under the same "native_sdk" key that showNativeAd used, then leaves the
        // page.
        AdsManager.GetInstance().closeNativedAd("native_sdk");
        finish();
    }

    @Override
    public Intent getIntent() {
        // Uses the launch intent only when it carries adCfg; otherwise it returns PopupManager's
        // latest intent.
        Intent intent = super.getIntent();
        if (intent != null && intent.hasExtra("adCfg")) {
            return intent;
        }
        return PopupManager.getInstance().latestIntent;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Recorded before anything else, so the first onResume compares against creation time and
        // does not finish at once.
        pauseTime = new Date().getTime();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.topicon);
            // Sets a recents entry with an empty label, the topicon bitmap and color 0.
            this.setTaskDescription(new ActivityManager.TaskDescription("", bm, 0));
        }
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtils.setTranslucentStatus(this);
        initViews();

        // Preloads the "interaction_sdk" ad only when AdsManager reports that it is not already
        // cached.
        if (!AdsManager.GetInstance().InteractionCached("interaction_sdk")) {
            AdsManager.GetInstance().preLoadInteraction("interaction_sdk", this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    public void onPause() {
        pauseTime = new Date().getTime();
        // Stops tickRunnable from reposting, so the clock stops refreshing while the page is
        // hidden.
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // Restarts the clock refresh. It is posted before the timeout check, so a finishing page
        // may still have one tick pending.
        handler.postDelayed(tickRunnable, 1000);
        // More than 5000 ms between pause and resume finishes the page.
        long sleepMillis = new Date().getTime() - pauseTime;
        // For example, with the screen off at pause and back on 6000 ms later, 6000 > 5000, so the
        // page finishes.
        if (sleepMillis > 5000) {
            finish();
        }
    }

    public View showNativeAd() {
        FrameLayout adContainer = findViewById(R.id.adContainer);
        // Puts the "native_sdk" native ad into R.id.adContainer, then both stores the returned
        // view and returns it.
        adView = AdsManager.GetInstance().showNativeAd("native_sdk", this, SizeType.Percent, adContainer, 100, 50, false, null);
        return adView;
    }

}
