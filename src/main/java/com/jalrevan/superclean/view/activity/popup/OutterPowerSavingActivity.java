/*
 * Shows a lock-screen popup about the battery, drawing one of three layouts from powerState, with
 * an ad container above it. loadIntentData reads the state and ad settings, falling back to
 * PopupManager's saved intent, and then setupViews loads the ad, starts the close delay and draws
 * the chosen state. Sticky EventBus events for charge time, battery level and amount filled
 * rewrite the three content cells. They also update remainingMinutes, estimatedMinutesSaved,
 * chargedPercent and showDashes, which the charge-finished layout reads back when drawn. Back is
 * locked for 3 s. In the protect state a 5 s countdown, or a tap on the open text in any state,
 * launches SavePowerActivity and finishes the popup.
 */
package com.jalrevan.superclean.view.activity.popup;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.BaseActivity;
import com.jalrevan.superclean.model.config.CloudConfig;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.events.power.OnBatteryPowerChangedEvent;
import com.jalrevan.superclean.model.events.power.OnBatteryPowerFilled;
import com.jalrevan.superclean.model.events.power.OnBatteryTimeChanged;
import com.jalrevan.superclean.model.popup.PopupManager;
import com.jalrevan.superclean.model.power.ZBatteryManager;
import com.jalrevan.superclean.view.activity.optimization.SavePowerActivity;
import com.jalrevan.superclean.view.widget.NativeAdContainer;

import com.orhanobut.logger.Logger;
import app.cleaner.core.common.handler.MessageHandler;
import app.cleaner.core.util.SpHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class OutterPowerSavingActivity extends BaseActivity {
    /**
     * 1 is protect, 2 is charge finished and 3 is low battery. It is set from the intent (default
     * 1) or from an Integer event, and read by showStateForType.
     */
    public int powerState;
    public boolean adLoaded;
    @BindView(R.id.fl_outter_charge_ad_container)
    public NativeAdContainer fl_outter_charge_ad_container;
    @BindView(R.id.iv_outter_charge_close)
    public ImageView iv_outter_charge_close;
    @BindView(R.id.tv_outter_charge_type)
    public TextView tv_outter_charge_type;
    @BindView(R.id.tv_outter_charge_battery)
    public TextView tv_outter_charge_battery;
    @BindView(R.id.fl_layout)
    public FrameLayout fl_layout;
    @BindView(R.id.iv_outter_charge_lighting)
    public ImageView iv_outter_charge_lighting;
    @BindView(R.id.iv_outter_charge_battery_bg)
    public ImageView iv_outter_charge_battery_bg;
    @BindView(R.id.tv_outter_charge_tab1)
    public TextView tv_outter_charge_tab1;
    @BindView(R.id.tv_outter_charge_content1)
    public TextView tv_outter_charge_content1;
    @BindView(R.id.tv_outter_charge_tab2)
    public TextView tv_outter_charge_tab2;
    @BindView(R.id.tv_outter_charge_content2)
    public TextView tv_outter_charge_content2;
    @BindView(R.id.tv_outter_charge_tab3)
    public TextView tv_outter_charge_tab3;
    @BindView(R.id.tv_outter_charge_content3)
    public TextView tv_outter_charge_content3;
    @BindView(R.id.tv_outter_charge_time_tips)
    public TextView tv_outter_charge_time_tips;
    @BindView(R.id.lottie_outter_charge_btn)
    public LottieAnimationView lottie_outter_charge_btn;
    @BindView(R.id.tv_outter_charge_open)
    public TextView tv_outter_charge_open;
    @BindView(R.id.tv_outter_charge_text)
    public TextView tv_outter_charge_text;
    /**
     * Set by a "no data" filled event, so that the next charge-finished draw shows dashes; that
     * draw clears it again.
     */
    public boolean showDashes = false;
    /**
     * Five-second countdown ticking once a second and started only by showProtectState. When it
     * finishes it opens the power saving page and closes this popup.
     */
    public CountDownTimer lightspeedTimer = new LightspeedCountdown(5000, 1000);
    public boolean canExit = false;
    /**
     * After 3 s it sets canExit, which unlocks the back handler.
     */
    public CountDownTimer closeButtonTimer = new CloseButtonTimer(3 * 1000, 1000);
    /**
     * Latest minutes text from a charge time event, shown with the 分 suffix in the first cell of
     * the charge-finished layout.
     */
    public String remainingMinutes = "0";
    /**
     * Between 20% and 30% of remainingMinutes, rounded, as computed in the time event handler.
     */
    public int estimatedMinutesSaved = 0;
    /**
     * Last percentage text from a filled event, or "no data". It is shown in the second cell of
     * the charge-finished layout.
     */
    public String chargedPercent = "0%";
    /**
     * Read from the "adCfg" extra; when it is null, loadAd leaves the ad container hidden.
     */
    private CloudConfig.AdCfg adConfig;
    /**
     * Posts the delayed task that reveals the close icon.
     */
    private final MessageHandler handler = new MessageHandler();

    /**
     * These key names must match the ones read in loadIntentData and checked in getIntent, or the
     * popup falls back to PopupManager's intent.
     */
    public static Intent createIntent(Context context, int powerState, CloudConfig.AdCfg adCfg) {
        Intent intent = new Intent(context, OutterPowerSavingActivity.class);
        intent.putExtra("powerState", powerState);
        intent.putExtra("adCfg", adCfg);
        return intent;
    }

    @Override
    public void loadIntentData() {
        // FLAG_SHOW_WHEN_LOCKED lets the popup appear above the lock screen.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, state 1 (protect) is used.
            powerState = intent.getIntExtra("powerState", 1);
            adConfig = intent.getParcelableExtra("adCfg");
        }
        // setupViews reads adConfig and powerState, so it must run after the extras are read.
        setupViews();
    }

    public void updateBatteryText(ValueAnimator valueAnimator) {
        // The animated value is an Integer from ofInt and is printed with a percent sign, so 57
        // becomes "57%".
        tv_outter_charge_battery.setText(valueAnimator.getAnimatedValue().toString() + "%");
    }

    /**
     * Adds the given views to the ad container in list order.
     */
    public final void addViewsToAdContainer(List<View> children) {
        for (int i = 0; i < children.size(); i++) {
            fl_outter_charge_ad_container.addView(children.get(i));
        }
    }

    /**
     * Copies the children into a new list in index order, so the caller can change the container
     * while walking the result.
     */
    public final List<View> getAdContainerChildren() {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < fl_outter_charge_ad_container.getChildCount(); i++) {
            children.add(fl_outter_charge_ad_container.getChildAt(i));
        }
        return children;
    }

    public final void updateBatteryImage() {
        // When the view is not bound, both the picture and the count-up animation are skipped.
        if (iv_outter_charge_battery_bg != null) {
            int batteryLevel = ZBatteryManager.getInstance().getBatteryLevel();
            Logger.t("ZBatteryManager").d("获取电量数值:" + batteryLevel);
            // The level falls into buckets of 20 with the upper bound inclusive: 45 gets the 60
            // picture and 80 gets the 80 picture. Zero, negatives and values above 100 fall
            // through to the 20 picture.
            if (batteryLevel > 0 && batteryLevel <= 20) {
                iv_outter_charge_battery_bg.setImageResource(R.drawable.pic_battery_20);
            } else if (20 < batteryLevel && batteryLevel <= 40) {
                iv_outter_charge_battery_bg.setImageResource(R.drawable.pic_battery_40);
            } else if (40 < batteryLevel && batteryLevel <= 60) {
                iv_outter_charge_battery_bg.setImageResource(R.drawable.pic_battery_60);
            } else if (60 < batteryLevel && batteryLevel <= 80) {
                iv_outter_charge_battery_bg.setImageResource(R.drawable.pic_battery_80);
            } else if (80 < batteryLevel && batteryLevel <= 100) {
                iv_outter_charge_battery_bg.setImageResource(R.drawable.pic_battery_100);
            } else {
                iv_outter_charge_battery_bg.setImageResource(R.drawable.pic_battery_20);
            }
            // Restarts the 0-to-level count in the battery text each time the picture is
            // refreshed, including on every power change event.
            animateBatteryLevel();
        }
    }

    /**
     * Layout for state 2. It hides the lightning icon, the time tip and fl_layout, and relabels
     * the three tabs as consumed time, amount filled and time saved.
     */
    public final void showChargeFinishedState() {
        // This state uses 20, against 16 in the other two states, where this cell holds a mode
        // label instead of a percentage.
        tv_outter_charge_content2.setTextSize(20);
        tv_outter_charge_type.setText(getString(R.string.battery_charge_finish));
        fl_layout.setVisibility(View.GONE);
        iv_outter_charge_lighting.setVisibility(View.INVISIBLE);
        tv_outter_charge_time_tips.setVisibility(View.GONE);
        tv_outter_charge_tab1.setText(getString(R.string.battery_charge_time_comsumed));
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets
        // bounds at its minimum size first.
        Drawable drawable1 = getResources().getDrawable(R.drawable.icon_charging_power_consumption);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tv_outter_charge_tab1.setCompoundDrawables(drawable1, null, null, null);
        tv_outter_charge_tab2.setText(getString(R.string.battery_charge_numbers_filled));
        Drawable drawable2 = getResources().getDrawable(R.drawable.icon_charged);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        tv_outter_charge_tab2.setCompoundDrawables(drawable2, null, null, null);
        tv_outter_charge_tab3.setText(getString(R.string.battery_charge_time_saved));
        Drawable drawable3 = getResources().getDrawable(R.drawable.icon_save_time);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        tv_outter_charge_tab3.setCompoundDrawables(drawable3, null, null, null);
        // After a "no data" event, all three cells show a dash once. The flag is then cleared, so
        // the next draw shows the stored values.
        if (showDashes) {
            tv_outter_charge_content1.setText("—");
            tv_outter_charge_content2.setText("—");
            tv_outter_charge_content3.setText("—");
            showDashes = false;
            updateBatteryImage();
        } else {
            updateBatteryImage();
            // These values come from the latest time and filled events, or from the defaults "0",
            // 0 and "0%" if none has arrived.
            tv_outter_charge_content1.setText(remainingMinutes + "分");
            tv_outter_charge_content3.setText(estimatedMinutesSaved + "分");
            tv_outter_charge_content2.setText(chargedPercent);
        }
    }

    public void onCloseClicked(View view) {
        finish();
    }

    /**
     * Layout for state 1. It shows the lightning icon and the time tip, and fills the cells with a
     * random app count, the low mode label and the battery temperature. It then starts the 5 s
     * countdown.
     */
    public final void showProtectState() {
        tv_outter_charge_content2.setTextSize(16);
        tv_outter_charge_type.setText(getString(R.string.battery_charge_protect));
        fl_layout.setVisibility(View.VISIBLE);
        iv_outter_charge_lighting.setVisibility(View.VISIBLE);
        tv_outter_charge_time_tips.setVisibility(View.VISIBLE);
        tv_outter_charge_tab1.setText(getString(R.string.battery_charge_consume_apps));
        Drawable drawable1 = getResources().getDrawable(R.drawable.icon_power_consumption);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tv_outter_charge_tab1.setCompoundDrawables(drawable1, null, null, null);
        tv_outter_charge_tab2.setText(getString(R.string.battery_charge_mode));
        Drawable drawable2 = getResources().getDrawable(R.drawable.icon_recharge);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        tv_outter_charge_tab2.setCompoundDrawables(drawable2, null, null, null);
        tv_outter_charge_tab3.setText(getString(R.string.battery_charge_wendu));
        Drawable drawable3 = getResources().getDrawable(R.drawable.icon_battery_temperature);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        tv_outter_charge_tab3.setCompoundDrawables(drawable3, null, null, null);
        // nextInt(8) gives 0 to 7, so the app count is 3 to 10.
        int randomApps = new Random().nextInt(8) + 3;
        tv_outter_charge_content1.setText(String.valueOf(randomApps));
        // Saved under this key in the "cleaner_cache" store.
        SpHelper.getInstance("cleaner_cache").putInt("KEY_OUTTER_POWER_SAVING_RANDOM_APPS", randomApps);
        tv_outter_charge_content2.setText(getString(R.string.battery_charge_low_mode));
        int temperature = ZBatteryManager.getInstance().getTemperature();
        // Show 34 when no positive temperature is reported
        if (temperature <= 0) {
            temperature = 34;
        }
        tv_outter_charge_content3.setText(temperature + "℃");
        updateBatteryImage();
        // Only this state starts the countdown, so only protect mode opens the power saving page
        // and closes the popup by itself.
        lightspeedTimer.start();
    }

    /**
     * Records key_into_external before launching. NEW_TASK starts the page in its own task, and
     * isFromPopup is passed as an extra.
     */
    public final void openPowerSavingPage() {
        SpHelper.getInstance().putBoolean("key_into_external", true);
        Intent intent = new Intent(context, SavePowerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isFromPopup", true);
        startActivity(intent);
    }

    /**
     * Values other than 1, 2 or 3 leave the layout as inflated.
     */
    public final void showStateForType() {
        if (powerState == 1) {
            showProtectState();
        } else if (powerState == 2) {
            showChargeFinishedState();
        } else if (powerState == 3) {
            showLowBatteryState();
        }
    }

    public final void setupViews() {
        // Runs first, so the ad container is hidden before anything else is set up.
        loadAd();
        closeButtonTimer.start();
        // Reveals the close icon after 3000 ms, the same delay after which closeButtonTimer
        // unlocks back.
        handler.postDelayed(new ShowCloseButtonTask(), 3000);
        iv_outter_charge_close.setOnClickListener(view -> onCloseClicked(view));
        tv_outter_charge_open.setOnClickListener(new OpenClickListener());
        showStateForType();
    }

    public final void loadAd() {
        // The container starts hidden and adLoaded is reset on every call, even when there is no
        // ad config.
        fl_outter_charge_ad_container.setVisibility(View.GONE);
        adLoaded = false;
        if (adConfig == null) {
            return;
        }
        ConfigHelper.getInstance().requestAdShow(this, adConfig.getAd_position_id(), adConfig, fl_outter_charge_ad_container, true, null);
    }

    /**
     * Layout for state 3. It is like state 1 without the lightning icon, with a connect-power
     * label in the middle cell and a clean-apps prompt in the bottom text. No countdown starts
     * here.
     */
    public final void showLowBatteryState() {
        tv_outter_charge_content2.setTextSize(16);
        tv_outter_charge_type.setText(getString(R.string.battery_charge_low_tips));
        fl_layout.setVisibility(View.VISIBLE);
        iv_outter_charge_lighting.setVisibility(View.INVISIBLE);
        tv_outter_charge_time_tips.setVisibility(View.VISIBLE);
        tv_outter_charge_tab1.setText(getString(R.string.battery_charge_consume_apps));
        Drawable drawable1 = getResources().getDrawable(R.drawable.icon_power_consumption);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tv_outter_charge_tab1.setCompoundDrawables(drawable1, null, null, null);
        tv_outter_charge_tab2.setText(getString(R.string.battery_charge_mode));
        Drawable drawable2 = getResources().getDrawable(R.drawable.icon_recharge);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        tv_outter_charge_tab2.setCompoundDrawables(drawable2, null, null, null);
        tv_outter_charge_tab3.setText(getString(R.string.battery_charge_wendu));
        Drawable drawable3 = getResources().getDrawable(R.drawable.icon_battery_temperature);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        tv_outter_charge_tab3.setCompoundDrawables(drawable3, null, null, null);
        int randomApps = new Random().nextInt(8) + 3;
        tv_outter_charge_content1.setText(String.valueOf(randomApps));
        SpHelper.getInstance().putInt("KEY_OUTTER_POWER_SAVING_RANDOM_APPS", randomApps);
        tv_outter_charge_content2.setText(getString(R.string.battery_charge_connect_power));
        int temperature = ZBatteryManager.getInstance().getTemperature();
        // Show 34 when no positive temperature is reported
        if (temperature <= 0) {
            temperature = 34;
        }
        tv_outter_charge_content3.setText(temperature + "℃");
        updateBatteryImage();
        tv_outter_charge_text.setText(getString(R.string.battery_charge_clean_apps));
    }

    @Override
    public void onBack() {
        // Back presses are ignored until closeButtonTimer finishes. The flag is cleared before
        // super runs.
        if (canExit) {
            canExit = false;
            super.onBack();
        }
    }

    public final void animateBatteryLevel() {
        // Counts from 0 up to the current level in 1000 ms, and each frame rewrites the percent
        // text.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, ZBatteryManager.getInstance().getBatteryLevel());
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(animation -> updateBatteryText(animation));
        valueAnimator.addListener(new BatteryAnimatorListener());
        valueAnimator.start();
    }

    @Override
    public Intent getIntent() {
        // When the extra "powerState" is missing, the intent last stored in PopupManager is used
        // instead. loadIntentData reads its extras through this method.
        Intent intent = super.getIntent();
        if (intent == null
                || !intent.hasExtra("powerState")) {
            return PopupManager.getInstance().latestIntent;
        }
        return intent;
    }

    @Override
    public void onDestroy() {
        // Cancelling both timers keeps a late onFinish from setting canExit or opening the power
        // saving page after the popup is destroyed.
        super.onDestroy();
        closeButtonTimer.cancel();
        lightspeedTimer.cancel();
    }

    /**
     * Marked sticky, so the last posted event of this type is delivered as soon as the activity
     * registers, not only newer ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOutterPowerSavingChargingDurationEvent(OnBatteryTimeChanged event) {
        // Empty text and text holding "%" are skipped. Any other text must parse as an int, or
        // parseInt throws.
        if (event.getTime().length() > 0 && !event.getTime().contains("%")) {
            remainingMinutes = event.getTime();
            tv_outter_charge_content1.setText(remainingMinutes + "分");
            // The factor is 0.2 to 0.3: "10" with a factor of 0.25 gives 2.5, which Math.round
            // turns into 3.
            float estimatedSaved = (new Random().nextFloat() * 0.1f + 0.2f) * Integer.parseInt(remainingMinutes);
            // Results under 1 are raised to 1 unless the minutes are 1 or fewer. "3" at 0.2 gives
            // 0.6 and is shown as 1, while "1" gives 0.2 to 0.3, which rounds to 0.
            if (estimatedSaved >= 1.0f || Integer.parseInt(remainingMinutes) <= 1) {
                estimatedMinutesSaved = Math.round(estimatedSaved);
            } else {
                estimatedMinutesSaved = 1;
            }
            tv_outter_charge_content3.setText(estimatedMinutesSaved + "分");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOutterPowerSavingPowerChangedEvent(OnBatteryPowerChangedEvent event) {
        // Any non-null event refreshes the picture and the count-up; the event's contents are not
        // read.
        if (event != null) {
            updateBatteryImage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOutterPowerSavingPowerFilledEvent(OnBatteryPowerFilled event) {
        // Empty text is ignored. A value containing "%" becomes the charged amount. Exactly "no
        // data" puts dashes in all three cells and sets showDashes for the next charge-finished
        // draw.
        if (event.getPowerFilled().length() > 0) {
            Logger.t("ZBatteryManager").d("___已充电量是：" + event.getPowerFilled());
            if (event.getPowerFilled().contains("%") && !event.equals("no data")) {
                chargedPercent = event.getPowerFilled();
                tv_outter_charge_content2.setText(event.getPowerFilled());
            } else if (event.getPowerFilled().equals("no data")) {
                showDashes = true;
                chargedPercent = event.getPowerFilled();
                tv_outter_charge_content1.setText("—");
                tv_outter_charge_content2.setText("—");
                tv_outter_charge_content3.setText("—");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOutterPowerSavingTypeEvent(Integer powerState) {
        if (powerState != 0) {
            this.powerState = powerState;
            showStateForType();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_outter_power_saving;
    }

    /**
     * Sets canExit when it finishes; onTick does nothing.
     */
    public class CloseButtonTimer extends CountDownTimer {

        public CloseButtonTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            canExit = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    public class BatteryAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }
    }

    /**
     * onTick shows the seconds left: 4999 ms gives 4 + 1 = "5s", so the display reads 5 down to 1.
     */
    public class LightspeedCountdown extends CountDownTimer {

        public LightspeedCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Sets the outside flag, opens the power saving page and finishes, the same path as
            // tapping the open text.
            tv_outter_charge_text.setText(getString(R.string.battery_charge_open_lightspeed_2));
            SpHelper.getInstance("cleaner_cache").putBoolean("KEY_IS_OUTTER_POWER_SAVING_OUTSIDE", true);
            openPowerSavingPage();
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_outter_charge_text.setText(getString(R.string.battery_charge_open_lightspeed, (int) (millisUntilFinished / 1000) + 1 + "s"));
        }
    }

    /**
     * Takes the same exit path as LightspeedCountdown's finish, but early and on a tap.
     */
    public class OpenClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            SpHelper.getInstance("cleaner_cache").putBoolean("KEY_IS_OUTTER_POWER_SAVING_OUTSIDE", true);
            openPowerSavingPage();
            finish();
        }
    }

    public class ShowCloseButtonTask implements Runnable {

        @Override
        public void run() {
            // Only makes the icon visible; the click handler set in setupViews finishes the
            // activity.
            iv_outter_charge_close.setVisibility(View.VISIBLE);
        }
    }
}
