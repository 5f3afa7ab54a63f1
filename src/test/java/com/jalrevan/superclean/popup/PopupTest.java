/*
 * Tests that system broadcasts open popup screens through the bundled config, that each popup
 * screen's button starts its target screen, and that screen-saver settings hold back later popups.
 * popupFor sends a broadcast, idles the main looper so the receivers and PopupManager act, and
 * returns the next activity started on the application, or null when none was started. assertOpens
 * checks that intent's target class and its adCfg extra, and checks that PopupManager kept the
 * same object as latestIntent.
 */
package com.jalrevan.superclean.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.model.config.CloudConfig;
import com.jalrevan.superclean.model.popup.PopupManager;
import com.jalrevan.superclean.view.activity.optimization.NotificationBoostActivity;
import com.jalrevan.superclean.view.activity.optimization.SavePowerActivity;
import com.jalrevan.superclean.view.activity.popup.EndCallOpenActivity;
import com.jalrevan.superclean.view.activity.popup.OutterPowerSavingActivity;
import com.jalrevan.superclean.view.activity.popup.OutterWifiConnectOpenActivity;
import com.jalrevan.superclean.view.activity.popup.ScreenSaverActivity;
import com.jalrevan.superclean.view.activity.popup.ScreenSaverSettingActivity;
import com.jalrevan.superclean.view.activity.wifi.WifiOptimizeActivity;
import com.jalrevan.superclean.wifi.WifiHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * J19-J23: system events open the popup screens through the bundled config, and each popup's
 * button reaches its target.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    private static Application app() {
        return (Application) WifiHost.app();
    }

    private static Intent popupFor(Intent broadcast) {
        app().sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only what its
        // own broadcast started.
        return shadowOf(app()).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent popup) {
        assertNotNull(popup);
        assertEquals(screen.getName(), popup.getComponent().getClassName());
        assertNotNull(popup.getParcelableExtra("adCfg"));
        assertEquals(popup, PopupManager.getInstance().latestIntent);
    }

    @Test
    public void eachSystemEventOpensItsPopup() {
        // A connected NetworkInfo of type 1, the wifi type, as the network-state extra.
        NetworkInfo connected = org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED);
        assertOpens(OutterWifiConnectOpenActivity.class, popupFor(new Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO, connected)));
        Intent charging = popupFor(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertOpens(OutterPowerSavingActivity.class, charging);
        // powerState codes seen here: 1 when power is connected, 2 for a full battery at 100 of
        // 100, and 3 for low battery.
        assertEquals(1, charging.getIntExtra("powerState", 0));
        Intent full = popupFor(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 100)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        assertEquals(2, full.getIntExtra("powerState", 0));
        Intent low = popupFor(new Intent(Intent.ACTION_BATTERY_LOW));
        assertEquals(3, low.getIntExtra("powerState", 0));
        // The phone first goes off-hook, and the following IDLE state opens the end-call popup;
        // the intent from the first broadcast is discarded.
        popupFor(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        assertOpens(EndCallOpenActivity.class, popupFor(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE)));
        assertOpens(ScreenSaverActivity.class, popupFor(new Intent(Intent.ACTION_SCREEN_ON)));
    }

    @Test
    public void popupButtonsReachTheirScreens() {
        Intent wifiPopup = OutterWifiConnectOpenActivity.createIntent(app(), "HomeNet", new CloudConfig.AdCfg());
        OutterWifiConnectOpenActivity wifi = Robolectric.buildActivity(OutterWifiConnectOpenActivity.class, wifiPopup).setup().get();
        assertEquals("HomeNet", wifi.tv_outter_wifi_name.getText().toString());
        // No click is made: within six seconds the popup starts WifiOptimizeActivity by itself,
        // marked with isFromPopup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent optimise = shadowOf(wifi).getNextStartedActivity();
        assertEquals(WifiOptimizeActivity.class.getName(), optimise.getComponent().getClassName());
        assertTrue(optimise.getBooleanExtra("isFromPopup", false));

        OutterPowerSavingActivity power = Robolectric.buildActivity(OutterPowerSavingActivity.class,
                OutterPowerSavingActivity.createIntent(app(), 3, null)).setup().get();
        assertEquals(power.getString(R.string.battery_charge_low_tips), power.tv_outter_charge_type.getText().toString());
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 310));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(power.getString(R.string.battery_charge_protect), power.tv_outter_charge_type.getText().toString());
        // EXTRA_TEMPERATURE is in tenths of a degree, so 310 is shown as "31℃".
        assertEquals("31℃", power.tv_outter_charge_content3.getText().toString());
        power.tv_outter_charge_open.performClick();
        assertEquals(SavePowerActivity.class.getName(), shadowOf(power).getNextStartedActivity().getComponent().getClassName());

        EndCallOpenActivity call = Robolectric.buildActivity(EndCallOpenActivity.class, EndCallOpenActivity.createIntent(app(), null)).setup().get();
        // The cache size must be a number followed directly by one of the four units.
        assertTrue(call.tv_outter_cache_size.getText().toString().matches("[0-9.]+(B|KB|MB|GB)"));
        call.tv_outter_call_open.performClick();
        assertEquals(NotificationBoostActivity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void popupsLeftAtOnceRunNothingOnTheirDestroyedViews() {
        NetworkInfo connected = org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED);
        // No assertions: each popup's open button is clicked and its activity destroyed at once,
        // then six seconds of looper time run any delayed work, and the test fails only if that
        // work throws.
        ActivityController<OutterWifiConnectOpenActivity> wifi = Robolectric.buildActivity(OutterWifiConnectOpenActivity.class,
                popupFor(new Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO, connected))).setup();
        wifi.get().tv_outter_wifi_open.performClick();
        wifi.pause().stop().destroy();
        ActivityController<OutterPowerSavingActivity> power = Robolectric.buildActivity(OutterPowerSavingActivity.class,
                popupFor(new Intent(Intent.ACTION_POWER_CONNECTED))).setup();
        power.get().tv_outter_charge_open.performClick();
        power.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void screenSaverSettingsStopTheNextPopup() {
        ScreenSaverActivity saver = Robolectric.buildActivity(ScreenSaverActivity.class,
                new Intent(app(), ScreenSaverActivity.class).putExtra("adCfg", new CloudConfig.AdCfg())).setup().get();
        assertTrue(((TextView) saver.findViewById(R.id.memory)).getText().toString().endsWith("%"));
        assertTrue(((TextView) saver.findViewById(R.id.tv_system_time)).getText().toString().matches("\\d{1,2}:\\d{2}"));
        saver.findViewById(R.id.lock_settings).performClick();
        Intent settingsIntent = shadowOf(saver).getNextStartedActivity();
        assertEquals(ScreenSaverSettingActivity.class.getName(), settingsIntent.getComponent().getClassName());

        ScreenSaverSettingActivity settings = Robolectric.buildActivity(ScreenSaverSettingActivity.class, settingsIntent).setup().get();
        // With both popups and the saver switched off, neither power-connected nor screen-on
        // starts anything; switching popups back on restores the power-connected popup.
        settings.switchNoPopup.performClick();
        settings.switchNoSaver.performClick();
        assertNull(popupFor(new Intent(Intent.ACTION_POWER_CONNECTED)));
        assertNull(popupFor(new Intent(Intent.ACTION_SCREEN_ON)));
        settings.switchNoPopup.performClick();
        assertNotNull(popupFor(new Intent(Intent.ACTION_POWER_CONNECTED)));
    }
}
