/*
 * Tests ConfigHelper's choice among online, cached and bundled config, its per-position ad
 * intervals, and the popup strategy rules for daily cap, interval, delay, low battery and type
 * order. fresh() resets the ConfigHelper singleton, initialises it with an optional online JSON
 * and installs a listener that reports the test's elapsed field as the tick delay and records
 * every popup type shown. strategy() builds a one-strategy config for SCREEN_ON with id 9, ORDER
 * sorting and low power allowed, and each test splices in its own fields.
 */
package com.jalrevan.superclean.model.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.jalrevan.superclean.TestApp;
import com.jalrevan.superclean.model.popup.PopupEvent;
import com.jalrevan.superclean.model.popup.PopupManager;
import com.jalrevan.superclean.model.popup.PopupType;
import com.jalrevan.superclean.model.power.ZBatteryManager;
import com.jalrevan.superclean.wifi.WifiHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.cleaner.core.util.SpHelper;

/**
 * J24: ConfigHelper's rules for config sources, ad intervals and popup strategies.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigRulesTest {
    /**
     * Popup types in the order the listener received them.
     */
    private final List<PopupType> shown = new ArrayList<>();
    /**
     * Returned from onTimeTickDelay, so a test sets it to move the delay rule from blocked to
     * passing.
     */
    private long elapsed;

    private ConfigHelper fresh(String online) {
        // Clears the singleton field so that getInstance builds a new helper and no counters from
        // an earlier fresh call carry over.
        TestApp.reset(ConfigHelper.class, "instance");
        ConfigHelper helper = ConfigHelper.getInstance();
        helper.init(WifiHost.app(), online);
        helper.setOnPopupListener(new PopupManager.OnPopupListener() {
            @Override
            public long onTimeTickDelay(PopupEvent popupEvent) {
                return elapsed;
            }

            @Override
            public void onPopup(Context context, PopupEvent popupEvent, PopupType popupType, CloudConfig.AdCfg adCfg) {
                shown.add(popupType);
            }
        });
        return helper;
    }

    private static String strategy(String fields) {
        // The spliced fields come after the fixed ones, so an id passed in them leaves the
        // strategy object with two id entries.
        return "{\"popup_cfg\":{\"popup_enable\":true,\"strategies\":[{\"id\":9,\"popup_event\":\"SCREEN_ON\",\"sortord\":\"ORDER\","
                + "\"low_power_enable\":true," + fields + "}]}}";
    }

    @Test
    public void onlineBeatsCachedBeatsBundled() {
        // With no online and no cached config, the bundled value is returned; a config cached
        // under key_config then wins over the bundled one, and online JSON wins over both.
        assertEquals("800012345", fresh(null).getFeedbackQQ());
        SpHelper.getInstance("app_cofig_cache").putString("key_config", "{\"feedback_qq\":\"cached\"}");
        assertEquals("cached", fresh(null).getFeedbackQQ());
        assertEquals("online", fresh("{\"feedback_qq\":\"online\"}").getFeedbackQQ());
    }

    @Test
    public void adIntervalSkipsThenShows() {
        // Position 7 has interval 2, so two calls are refused and the third shows: false, false,
        // true, false, then requestAdShow continues the same count with false and true. Position 8
        // is disabled and 99 is unknown, so both are refused.
        ConfigHelper helper = fresh("{\"ad_cfgs\":[{\"ad_position_id\":7,\"ad_enable\":true,\"interval\":2,\"ad_type\":\"NATIVE\"},"
                + "{\"ad_position_id\":8,\"ad_enable\":false,\"interval\":0,\"ad_type\":\"NATIVE\"}]}");
        assertFalse(helper.isAdShow(7));
        assertFalse(helper.isAdShow(7));
        assertTrue(helper.isAdShow(7));
        assertFalse(helper.isAdShow(7));
        assertFalse(helper.isAdShow(8));
        assertFalse(helper.isAdShow(99));
        assertFalse(helper.requestAdShow(null, 7, null, false, null));
        assertTrue(helper.requestAdShow(null, 7, null, false, null));
    }

    @Test
    public void dailyCapAndIntervalLimitPopups() {
        // With max_in_day 2, four requests on the same day yield only two popups.
        ConfigHelper capped = fresh(strategy("\"popup_types\":[\"SCREEN_SAVER\"],\"max_in_day\":2"));
        for (int i = 0; i < 4; i++) capped.requestPopup(WifiHost.app(), PopupEvent.SCREEN_ON);
        assertEquals(2, shown.size());

        shown.clear();
        // With interval 1, four requests again yield two popups.
        ConfigHelper spaced = fresh(strategy("\"id\":10,\"popup_types\":[\"SCREEN_SAVER\"],\"interval\":1"));
        for (int i = 0; i < 4; i++) spaced.requestPopup(WifiHost.app(), PopupEvent.SCREEN_ON);
        assertEquals(2, shown.size());
    }

    @Test
    public void delayAndLowBatteryHoldPopupsBack() {
        // A reported delay of 1,000 ms is below the configured 60,000 and holds the popup back;
        // 61,000 passes it.
        ConfigHelper delayed = fresh(strategy("\"popup_types\":[\"SCREEN_SAVER\"],\"delay\":60000"));
        elapsed = 1000;
        delayed.requestPopup(WifiHost.app(), PopupEvent.SCREEN_ON);
        assertTrue(shown.isEmpty());
        elapsed = 61000;
        delayed.requestPopup(WifiHost.app(), PopupEvent.SCREEN_ON);
        assertEquals(1, shown.size());

        // A sticky battery broadcast at 10 of 100 is idled through so ZBatteryManager reports
        // level 10 before the next strategy is tried.
        WifiHost.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(10, ZBatteryManager.getInstance().getBatteryLevel());
        // With low_power_enable false at that level, requestPopup returns false and shown keeps
        // only the single popup from the delay case.
        ConfigHelper lowRefused = fresh(strategy("\"popup_types\":[\"SCREEN_SAVER\"]").replace("\"low_power_enable\":true", "\"low_power_enable\":false"));
        assertFalse(lowRefused.requestPopup(WifiHost.app(), PopupEvent.SCREEN_ON));
        assertEquals(1, shown.size());
    }

    @Test
    public void orderRotatesAndRandomStaysInRange() {
        // ORDER starts at the second listed type and wraps around: POWER_PROTECT, END_CALL,
        // WIFI_CONNECT, then POWER_PROTECT again.
        ConfigHelper ordered = fresh(strategy("\"popup_types\":[\"WIFI_CONNECT\",\"POWER_PROTECT\",\"END_CALL\"]"));
        for (int i = 0; i < 4; i++) ordered.requestPopup(WifiHost.app(), PopupEvent.SCREEN_ON);
        assertEquals(List.of(PopupType.POWER_PROTECT, PopupType.END_CALL, PopupType.WIFI_CONNECT, PopupType.POWER_PROTECT), shown);

        shown.clear();
        ConfigHelper random = fresh(strategy("\"id\":11,\"popup_types\":[\"WIFI_CONNECT\",\"END_CALL\"]").replace("ORDER", "RANDOM"));
        // RANDOM shows a popup on every one of the 20 requests, and the picks include both listed
        // types.
        for (int i = 0; i < 20; i++) random.requestPopup(WifiHost.app(), PopupEvent.SCREEN_ON);
        assertEquals(20, shown.size());
        assertTrue(shown.contains(PopupType.WIFI_CONNECT) && shown.contains(PopupType.END_CALL));
    }
}
