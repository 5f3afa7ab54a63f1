/*
 * Single shared PopupManager. init stores the application context, resets the edge-tracking state,
 * gives ConfigHelper a listener whose two methods forward to onTimeTickDelay and onPopup, and
 * registers a receiver for Wi-Fi, power, battery, phone and screen broadcasts. Each broadcast
 * passes through toEvent, which turns state changes into PopupEvents, and each non-null event goes
 * to ConfigHelper.requestPopup. onPopup checks the ASDKConfig switches, builds the screen's
 * intent, records the time and starts the screen. init has to run before any broadcast or popup,
 * because context and startTime come from it.
 */
package com.jalrevan.superclean.model.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.jalrevan.superclean.model.config.CloudConfig;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.model.wifi.MyWifiManager;
import com.jalrevan.superclean.view.activity.popup.EndCallOpenActivity;
import com.jalrevan.superclean.view.activity.popup.OutterPowerSavingActivity;
import com.jalrevan.superclean.view.activity.popup.OutterWifiConnectOpenActivity;
import com.jalrevan.superclean.view.activity.popup.ScreenSaverActivity;
import com.jalrevan.superclean.view.activity.popup.ScreenSaverSettingActivity;
import com.pksmo.ASDKConfig;

import java.util.EnumMap;
import java.util.Map;

/**
 * Turns system broadcasts into PopupEvents, asks ConfigHelper whether to pop up, and opens the
 * chosen PopupType's screen, keeping its intent as latestIntent.
 */
public class PopupManager {
    private static final PopupManager INSTANCE = new PopupManager();

    /**
     * Intent of the last popup that was actually started; null until one starts.
     */
    public Intent latestIntent;
    private Context context;
    /**
     * Keyed by event, not by popup type, in elapsedRealtime milliseconds; an event with no entry
     * has not popped up since init.
     */
    private final Map<PopupEvent, Long> lastPopupTime = new EnumMap<>(PopupEvent.class);
    private long startTime;
    /**
     * These three remember the last state seen, so toEvent reports only the change into connected,
     * full or call-idle.
     */
    private boolean wifiConnected;
    private boolean batteryFull;
    private String lastCallState = TelephonyManager.EXTRA_STATE_IDLE;

    public static PopupManager getInstance() {
        return INSTANCE;
    }

    public interface OnPopupListener {
        /**
         * Milliseconds since the last popup for the event (or since start when none came yet).
         */
        long onTimeTickDelay(PopupEvent popupEvent);

        void onPopup(Context context, PopupEvent popupEvent, PopupType popupType, CloudConfig.AdCfg adCfg);
    }

    public void init(Context context) {
        // The application context, so the long-lived singleton does not keep an activity alive.
        this.context = context.getApplicationContext();
        // elapsedRealtime counts from boot, including sleep, and ignores wall-clock changes, so
        // delays stay right if the user sets the clock.
        startTime = SystemClock.elapsedRealtime();
        lastPopupTime.clear();
        wifiConnected = false;
        batteryFull = false;
        lastCallState = TelephonyManager.EXTRA_STATE_IDLE;
        ConfigHelper.getInstance().setOnPopupListener(new PopupListener());
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // The receiver is not kept in a field, so it stays registered for the life of the process.
        this.context.registerReceiver(new EventReceiver(), filter);
    }

    /**
     * The event a broadcast stands for, or null when it stands for none.
     */
    PopupEvent toEvent(Intent intent) {
        String action = intent.getAction();
        if (action == null) return null;
        switch (action) {
            case WifiManager.NETWORK_STATE_CHANGED_ACTION: {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Edge-triggered: two connected broadcasts in a row give WIFI_CONNECTED once and
                // then null, and a disconnect resets the flag so the next connect counts again.
                boolean connected = info != null && info.isConnected();
                boolean changed = connected && !wifiConnected;
                wifiConnected = connected;
                return changed ? PopupEvent.WIFI_CONNECTED : null;
            }
            case Intent.ACTION_POWER_CONNECTED:
                return PopupEvent.POWER_CONNECTED;
            case Intent.ACTION_BATTERY_CHANGED: {
                // A missing status reads as -1, which never equals FULL; as with Wi-Fi, repeated
                // full readings report only once.
                boolean full = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_FULL;
                boolean changed = full && !batteryFull;
                batteryFull = full;
                return changed ? PopupEvent.POWER_FULL : null;
            }
            case Intent.ACTION_BATTERY_LOW:
                return PopupEvent.POWER_LOW;
            case TelephonyManager.ACTION_PHONE_STATE_CHANGED: {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // A call ends when the state turns IDLE after RINGING or OFFHOOK, and IDLE after
                // IDLE gives nothing; lastCallState starts as IDLE, so the first IDLE broadcast is
                // not an end.
                boolean ended = TelephonyManager.EXTRA_STATE_IDLE.equals(state)
                        && !TelephonyManager.EXTRA_STATE_IDLE.equals(lastCallState);
                lastCallState = state;
                return ended ? PopupEvent.CALL_END : null;
            }
            case Intent.ACTION_SCREEN_ON:
                return PopupEvent.SCREEN_ON;
            default:
                return null;
        }
    }

    public long onTimeTickDelay(PopupEvent popupEvent) {
        Long last = lastPopupTime.get(popupEvent);
        // Example: started at 10,000 ms with no popup yet, now 70,000 gives 60,000; after a popup
        // at 70,000, now 100,000 gives 30,000.
        return SystemClock.elapsedRealtime() - (last != null ? last : startTime);
    }

    public void onPopup(Context context, PopupEvent popupEvent, PopupType popupType, CloudConfig.AdCfg adCfg) {
        if (!isAllowed(popupType)) return;
        Intent intent = createIntent(context, popupType, adCfg);
        // UNKNOWN has no screen; returning here also leaves the event's last popup time and
        // latestIntent unchanged.
        if (intent == null) return;
        // Needed because the context may be the application context, which can start an activity
        // only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Recorded before the start and only for popups that pass both checks, so blocked popups
        // do not restart the delay.
        lastPopupTime.put(popupEvent, SystemClock.elapsedRealtime());
        latestIntent = intent;
        context.startActivity(intent);
    }

    /**
     * The lock screen follows its own switch, its settings page always opens, and every other
     * popup follows the popup switch.
     */
    private boolean isAllowed(PopupType popupType) {
        switch (popupType) {
            case SCREEN_SAVER:
                return ASDKConfig.IsEnableLockScreen();
            case SCREEN_SAVER_SETTING:
                return true;
            default:
                return ASDKConfig.IsEnablePopup();
        }
    }

    private Intent createIntent(Context context, PopupType popupType, CloudConfig.AdCfg adCfg) {
        switch (popupType) {
            case WIFI_CONNECT:
                return OutterWifiConnectOpenActivity.createIntent(context, MyWifiManager.getConnectdWifiSsid(context), adCfg);
            case POWER_PROTECT:
                // The three power types share one screen and differ only in the int passed.
                return OutterPowerSavingActivity.createIntent(context, 1, adCfg);
            case POWER_FINISH:
                return OutterPowerSavingActivity.createIntent(context, 2, adCfg);
            case POWER_LOW:
                return OutterPowerSavingActivity.createIntent(context, 3, adCfg);
            case END_CALL:
                return EndCallOpenActivity.createIntent(context, adCfg);
            case SCREEN_SAVER:
                // These two screens get the AdCfg as a Parcelable extra under "adCfg".
                return new Intent(context, ScreenSaverActivity.class).putExtra("adCfg", adCfg);
            case SCREEN_SAVER_SETTING:
                return new Intent(context, ScreenSaverSettingActivity.class).putExtra("adCfg", adCfg);
            default:
                return null;
        }
    }

    private class PopupListener implements OnPopupListener {
        @Override
        public long onTimeTickDelay(PopupEvent popupEvent) {
            // Forwards to the outer singleton, so ConfigHelper's calls use its clock and state.
            return PopupManager.this.onTimeTickDelay(popupEvent);
        }

        @Override
        public void onPopup(Context context, PopupEvent popupEvent, PopupType popupType, CloudConfig.AdCfg adCfg) {
            PopupManager.this.onPopup(context, popupEvent, popupType, adCfg);
        }
    }

    private class EventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread, as a receiver registered without a handler does, so
            // toEvent's state updates happen there.
            PopupEvent event = toEvent(intent);
            if (event != null) {
                ConfigHelper.getInstance().requestPopup(context, event);
            }
        }
    }
}
