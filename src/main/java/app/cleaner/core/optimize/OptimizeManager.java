/*
 * Allows the Wi-Fi optimise screen at most once per calendar day. startOptimize reads the last run
 * time from the cleaner_cache preferences and returns early when that time falls on today.
 * Otherwise it stores the current time and launches the screen with the connected SSID and the
 * auto flag. The singleton holds no fields; the day is kept only in preferences, so SpHelper.init
 * must have run.
 */
package app.cleaner.core.optimize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalrevan.superclean.model.wifi.MyWifiManager;
import com.jalrevan.superclean.view.activity.wifi.WifiOptimizeActivity;

import app.cleaner.core.util.SpHelper;
import app.cleaner.core.util.TimeUtils;

/**
 * Runs the automatic Wi-Fi optimisation at most once a day, recording the day where
 * WifiStatusFragment reads it.
 */
public class OptimizeManager {
    public static final String SP_NAME = "cleaner_cache";
    public static final String KEY_AUTO_TIME = "sp_key_auto_widget_time";
    private static final OptimizeManager INSTANCE = new OptimizeManager();

    public static OptimizeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false, doing nothing, when today's run has already happened.
     */
    public boolean startOptimize(Context context, boolean auto) {
        long last = SpHelper.getInstance(SP_NAME).getLong(KEY_AUTO_TIME, 0L);
        if (TimeUtils.isToday(last)) {
            return false;
        }
        // The time is written before launching, so a second call on the same day returns false
        // even if the activity never shows.
        SpHelper.getInstance(SP_NAME).putLong(KEY_AUTO_TIME, System.currentTimeMillis());
        Intent intent = new Intent(context, WifiOptimizeActivity.class);
        intent.putExtra("WIFI", MyWifiManager.getConnectdWifiSsid(context));
        intent.putExtra("is_auto", auto);
        // Starting an activity from a non-Activity context, such as the application or a service,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
