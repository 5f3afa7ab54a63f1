/*
 * A single shared instance reads every ACTION_BATTERY_CHANGED broadcast through onBatteryChanged.
 * That method updates the stored level and temperature and tracks the level at plug-in. It posts
 * the sticky level event and, while plugged, the time-left and charged-share events, then derives
 * the power state. init has to run before the getters return real readings.
 */
package com.jalrevan.superclean.model.power;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.jalrevan.superclean.model.events.power.OnBatteryPowerChangedEvent;
import com.jalrevan.superclean.model.events.power.OnBatteryPowerFilled;
import com.jalrevan.superclean.model.events.power.OnBatteryTimeChanged;

import org.greenrobot.eventbus.EventBus;

/**
 * Follows the battery broadcast: level, temperature and whether a reading came. Posts the sticky
 * power events, and the power state (1 charging, 2 full, 3 low) as an Integer when it changes.
 */
public class ZBatteryManager {
    public static final int STATE_CHARGING = 1;
    public static final int STATE_FULL = 2;
    public static final int STATE_LOW = 3;
    private static final int LOW_LEVEL = 20;
    private static final ZBatteryManager INSTANCE = new ZBatteryManager();

    /**
     * False until a broadcast with a valid level and scale arrives; level and temperature read 0
     * until then.
     */
    private boolean hasPower;
    private int batteryLevel;
    private int temperature;
    /**
     * -1 while unplugged or when the plug-in was not seen.
     */
    private int levelAtPlug = -1;
    private int powerState;
    private boolean lastPlugged;

    public static ZBatteryManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Intent sticky = context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBatteryChanged(context, intent);
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // registerReceiver returns the current sticky battery intent, so a reading is taken at
        // once instead of at the next broadcast.
        if (sticky != null) {
            onBatteryChanged(context, sticky);
        }
    }

    void onBatteryChanged(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level < 0 || scale <= 0) return;
        boolean hadReading = hasPower;
        hasPower = true;
        // Example: level 45 of scale 50 gives 90; the division truncates.
        batteryLevel = level * 100 / scale;
        // The broadcast gives tenths of a degree.
        temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        boolean plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        // The charged share is known only when the plug-in itself was seen.
        if (!plugged) {
            levelAtPlug = -1;
        } else if (levelAtPlug < 0 && hadReading && !lastPlugged) {
            levelAtPlug = batteryLevel;
        }
        lastPlugged = plugged;

        EventBus bus = EventBus.getDefault();
        bus.postSticky(new OnBatteryPowerChangedEvent(batteryLevel));
        // While unplugged, neither event is posted, so the bus keeps their last sticky values.
        if (plugged) {
            BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            long remaining = manager != null ? manager.computeChargeTimeRemaining() : -1;
            // computeChargeTimeRemaining gives milliseconds, or -1 when unknown; 5,400,000 becomes
            // "90" minutes.
            bus.postSticky(new OnBatteryTimeChanged(remaining >= 0 ? String.valueOf(remaining / 60000) : ""));
            bus.postSticky(new OnBatteryPowerFilled(levelAtPlug >= 0 ? (batteryLevel - levelAtPlug) + "%" : "no data"));
        }

        // FULL status wins over plugged, and plugged wins over low: 20% unplugged gives STATE_LOW,
        // while 21% gives 0.
        int state = status == BatteryManager.BATTERY_STATUS_FULL ? STATE_FULL
                : plugged ? STATE_CHARGING
                : batteryLevel <= LOW_LEVEL ? STATE_LOW : 0;
        if (state != powerState) {
            powerState = state;
            // A plain, non-sticky post, made only on change; powerState starts at 0, so a first
            // reading in state 0 posts nothing.
            bus.post(Integer.valueOf(state));
        }
    }

    public boolean hasPower() {
        return hasPower;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getTemperature() {
        return temperature;
    }
}
