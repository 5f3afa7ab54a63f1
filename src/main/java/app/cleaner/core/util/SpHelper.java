/*
 * Caches one SpHelper per preferences file name in a static map. Each helper wraps the
 * SharedPreferences opened from the application context that init stores. getInstance is
 * synchronized, so concurrent first calls for one name create only one helper. init clears the
 * cache, so later lookups reopen files from the new context. Getters take a default or fall back
 * to an empty string or 0; putters write with apply.
 */
package app.cleaner.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * One SharedPreferences file per name, with typed getters and putters.
 */
public class SpHelper {
    private static final String DEFAULT_NAME = "sp_default";
    private static final Map<String, SpHelper> INSTANCES = new HashMap<>();
    private static Context appContext;

    private final SharedPreferences sp;

    private SpHelper(String name) {
        // appContext stays null until init runs, so creating a helper before then throws
        // NullPointerException.
        sp = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Must run once, from the Application, before any other call.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        INSTANCES.clear();
    }

    public static synchronized SpHelper getInstance(String name) {
        SpHelper helper = INSTANCES.get(name);
        if (helper == null) {
            helper = new SpHelper(name);
            INSTANCES.put(name, helper);
        }
        return helper;
    }

    public static SpHelper getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public String getString(String key) {
        // A missing key gives an empty string, not null.
        return sp.getString(key, "");
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
