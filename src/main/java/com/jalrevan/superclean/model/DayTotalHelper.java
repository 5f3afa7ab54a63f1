package com.jalrevan.superclean.model;

import android.content.Context;
import android.content.pm.PackageManager;

import app.cleaner.core.util.SpHelper;

/**
 * Optimisation count and the days since the app was installed.
 */
public class DayTotalHelper {
    private static final String SP_NAME = "cleaner_cache";
    private static final String KEY_CLEAN_TOTAL = "key_clean_total";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static long firstInstallTime;

    private static final String KEY_FIRST_RUN = "key_first_run_time";

    /**
     * Reads the first install time, or the first run's time where the system gives none; runs
     * once from the Application.
     */
    public static void init(Context context) {
        try {
            firstInstallTime = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            firstInstallTime = 0;
        }
        if (firstInstallTime <= 0) {
            SpHelper sp = SpHelper.getInstance(SP_NAME);
            firstInstallTime = sp.getLong(KEY_FIRST_RUN, 0L);
            if (firstInstallTime <= 0) {
                firstInstallTime = System.currentTimeMillis();
                sp.putLong(KEY_FIRST_RUN, firstInstallTime);
            }
        }
    }

    public static void saveCleanTotal() {
        SpHelper sp = SpHelper.getInstance(SP_NAME);
        sp.putInt(KEY_CLEAN_TOTAL, sp.getInt(KEY_CLEAN_TOTAL) + 1);
    }

    public static String getCleanTotalStr() {
        return String.valueOf(SpHelper.getInstance(SP_NAME).getInt(KEY_CLEAN_TOTAL));
    }

    /**
     * The install day counts as day 1.
     */
    public static long getInstalledDay() {
        long elapsed = Math.max(0, System.currentTimeMillis() - firstInstallTime);
        return elapsed / DAY_MILLIS + 1;
    }
}
