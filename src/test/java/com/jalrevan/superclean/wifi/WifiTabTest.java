/*
 * Exercises the Wi-Fi tab of the main screen on Robolectric's shadow WifiManager. It covers the
 * status card, the network list, the detail page for connecting, entering a password or forgetting
 * a network, automatic optimisation and the list's signal icons. Each test stages networks and a
 * connection through WifiHost before launch(), then finds fragments with child(). Connection
 * progress is replayed with sendState broadcasts, and timeouts run by advancing the main looper.
 */
package com.jalrevan.superclean.wifi;

import static com.jalrevan.superclean.wifi.WifiHost.connect;
import static com.jalrevan.superclean.wifi.WifiHost.network;
import static com.jalrevan.superclean.wifi.WifiHost.scan;
import static com.jalrevan.superclean.wifi.WifiHost.sendState;
import static com.jalrevan.superclean.wifi.WifiHost.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.base.ui.list.BaseListHolder;
import com.jalrevan.superclean.model.wifi.Wifi;
import com.jalrevan.superclean.view.activity.MainActivity;
import com.jalrevan.superclean.view.activity.wifi.WifiOptimizeActivity;
import com.jalrevan.superclean.view.adapter.WifiListAdapter;
import com.jalrevan.superclean.view.dialog.WifiConnectDialog;
import com.jalrevan.superclean.view.fragment.MainFragment;
import com.jalrevan.superclean.view.fragment.wifi.AlertDialogFragment;
import com.jalrevan.superclean.view.fragment.wifi.WifiDetailFragment;
import com.jalrevan.superclean.view.fragment.wifi.WifiListFragment;
import com.jalrevan.superclean.view.fragment.wifi.WifiMainFragment;
import com.jalrevan.superclean.view.fragment.wifi.WifiStatusFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.cleaner.core.optimize.OptimizeManager;

/**
 * J4-J6 and J10: the Wi-Fi tab on Robolectric's WifiManager.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiTabTest {
    /**
     * Both are set by launch(); the controller is kept so a test can pause and resume the screen.
     */
    private MainActivity activity;
    private ActivityController<MainActivity> controller;

    @Before
    public void grantLocation() {
        // Location is granted by default and the static optimised flag is cleared so that
        // auto-optimisation can run.
        Application app = (Application) WifiHost.app();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiOptimizeActivity.isOptimized = false;
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first match among MainFragment's pages, then among the children of a
     * WifiMainFragment page; it returns null when neither level holds one.
     */
    private <T extends Fragment> T child(Class<T> cls) {
        FragmentManager fm = activity.findFragment(MainFragment.class).getChildFragmentManager();
        for (Fragment page : fm.getFragments()) {
            if (cls.isInstance(page)) return cls.cast(page);
            if (page instanceof WifiMainFragment) {
                for (Fragment f : page.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(f)) return cls.cast(f);
                }
            }
        }
        return null;
    }

    private RecyclerView list() {
        RecyclerView rv = child(WifiListFragment.class).mRecyclerView;
        // Measure and lay out so the RecyclerView binds its rows; without this
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /**
     * Clicks the row at the given position and asserts that a WifiDetailFragment opened.
     */
    private WifiDetailFragment openRow(int position) {
        list().findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        WifiDetailFragment detail = activity.findFragment(WifiDetailFragment.class);
        assertNotNull(detail);
        return detail;
    }

    @Test
    public void statusCardFollowsWifiStateAndOpenNowEnablesWifi() {
        // Wi-Fi is off at launch, so the card shows the second status title.
        WifiHost.manager().setWifiEnabled(false);
        launch();
        WifiStatusFragment status = child(WifiStatusFragment.class);
        assertEquals(activity.getString(R.string.wifi_status_title_2), status.mTvStatusTitle.getText().toString());

        // The scan and the connection are staged before the click, so once Wi-Fi is on the card
        // shows HomeNet and its strength. An RSSI of -70 is expected to read as 66%.
        scan(network("HomeNet", "[WPA2-PSK-CCMP][ESS]", -70));
        connect("HomeNet", -70, 0x0100007f);
        status.mBtnSpeedupOrOpen.performClick();
        idle();
        assertTrue(WifiHost.manager().isWifiEnabled());
        assertEquals(activity.getString(R.string.wifi_status_title_1), status.mTvStatusTitle.getText().toString());
        assertEquals("HomeNet", status.mTvStatusSubtitle.getText().toString());
        assertEquals("66%", status.mTvStrengthTitle.getText().toString());
    }

    @Test
    public void openNowWithoutLocationPermissionOnlyToasts() {
        // Overrides the grant from setup for this test only.
        shadowOf((Application) WifiHost.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiHost.manager().setWifiEnabled(false);
        launch();
        child(WifiStatusFragment.class).mBtnSpeedupOrOpen.performClick();
        idle();
        // Answers the permission request made by the click, with -1 (PERMISSION_DENIED) for the
        // location permission.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});
        idle();
        assertEquals("App需要授予定位权限扫描附近WiFi!", ShadowToast.getTextOfLatestToast());
        // A denial only shows the toast, and Wi-Fi stays off.
        assertFalse(WifiHost.manager().isWifiEnabled());
    }

    @Test
    public void listShowsNetworksMarksConnectedAndRefreshRescans() {
        scan(network("HomeNet", "[WPA2-PSK-CCMP][ESS]", -60), network("CafeOpen", "[ESS]", -80));
        connect("HomeNet", -60, 0x0100007f);
        // With Wi-Fi disabled the disconnect layout shows; its enable button hides the layout and
        // brings up the list.
        WifiHost.manager().setWifiEnabled(false);
        launch();
        WifiListFragment listPage = child(WifiListFragment.class);
        assertEquals(View.VISIBLE, listPage.mDisconnectLay.getVisibility());
        listPage.mDisconnectLay.findViewById(R.id.btn_enable).performClick();
        idle();
        assertEquals(View.GONE, listPage.mDisconnectLay.getVisibility());
        RecyclerView rv = list();
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("HomeNet", ((TextView) first.findViewById(R.id.tv_wifi_name)).getText().toString());
        // Only the row of the connected network shows the connected marker.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_wifi_connected).getVisibility());
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_wifi_connected).getVisibility());

        scan(network("HomeNet", "[WPA2-PSK-CCMP][ESS]", -60), network("CafeOpen", "[ESS]", -80), network("Office", "[WPA2-PSK-CCMP][ESS]", -70));
        // Pull-to-refresh rescans, and two seconds of looper time let the new three-network result
        // reach the adapter.
        child(WifiMainFragment.class).smartRefreshLayout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, list().getAdapter().getItemCount());
    }

    @Test
    public void openNetworkConnectsAndClosesOnSuccess() {
        scan(network("HomeNet", "[WPA2-PSK-CCMP][ESS]", -60), network("CafeOpen", "[ESS]", -80));
        // There is no connection, so the detail page offers to connect.
        connect(null, 0, 0);
        launch();
        // Row 1 is the open network, the weaker of the two scan results.
        WifiDetailFragment detail = openRow(1);
        assertEquals(activity.getString(R.string.wifi_connect_now), detail.mBtnOperate.getText().toString());
        assertTrue(detail.mRecyclerView.getAdapter().getItemCount() >= 3);
        detail.mBtnOperate.performClick();
        // The button is disabled while the connection is in progress.
        assertFalse(detail.mBtnOperate.isEnabled());
        // The configuration of the last enabled network carries the SSID in quotes.
        assertEquals("\"CafeOpen\"", wifi().getWifiConfiguration(wifi().getLastEnabledNetwork().first).SSID);

        sendState(NetworkInfo.DetailedState.CONNECTING);
        // Connection info is updated before the CONNECTED broadcast, so the receiver sees the
        // network it asked for.
        connect("CafeOpen", -80, 0x0100007f);
        sendState(NetworkInfo.DetailedState.CONNECTED);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findFragment(WifiDetailFragment.class));
    }

    @Test
    public void connectFailureRestoresButtonAndTimeoutCloses() {
        scan(network("CafeOpen", "[ESS]", -80));
        connect(null, 0, 0);
        launch();
        WifiDetailFragment detail = openRow(0);
        detail.mBtnOperate.performClick();
        sendState(NetworkInfo.DetailedState.AUTHENTICATING);
        sendState(NetworkInfo.DetailedState.DISCONNECTED);
        // A DISCONNECTED broadcast after progress counts as a failure and restores the button.
        assertTrue(detail.mBtnOperate.isEnabled());
        assertEquals(activity.getString(R.string.wifi_connect_now), detail.mBtnOperate.getText().toString());

        detail.mBtnOperate.performClick();
        // With no broadcasts, 16 s of looper time let the connect timeout run, which shows the
        // failure toast and closes the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("连接失败，请检查密码后重试", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findFragment(WifiDetailFragment.class));
    }

    @Test
    public void encryptedNetworkAsksPassword() {
        scan(network("HomeNet", "[WPA2-PSK-CCMP][ESS]", -60));
        connect(null, 0, 0);
        launch();
        WifiDetailFragment detail = openRow(0);
        detail.mBtnOperate.performClick();
        idle();
        WifiConnectDialog dialog = (WifiConnectDialog) detail.getParentFragmentManager().findFragmentByTag("WifiConnectDialog");
        View yes = dialog.getView().findViewById(R.id.btn_wifi_yes);
        // Confirming with an empty password shows a toast and keeps the dialog open.
        yes.performClick();
        idle();
        assertEquals("请输入WiFi密码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());

        ((EditText) dialog.getView().findViewById(R.id.et_wifi_pw)).setText("secret88");
        yes.performClick();
        idle();
        assertFalse(dialog.isAdded());
        WifiConfiguration config = wifi().getWifiConfiguration(wifi().getLastEnabledNetwork().first);
        // The password is stored in quotes, the dialog has closed and the connect has started.
        assertEquals("\"secret88\"", config.preSharedKey);
        assertFalse(detail.mBtnOperate.isEnabled());
    }

    @Test
    public void connectedNetworkIsForgottenOrOffersSystemPicker() {
        scan(network("HomeNet", "[WPA2-PSK-CCMP][ESS]", -60));
        connect("HomeNet", -60, 0x0100007f);
        launch();
        WifiDetailFragment detail = openRow(0);
        // A connected network offers the cancel-save action.
        assertEquals(activity.getString(R.string.wifi_cancel_save_now), detail.mBtnOperate.getText().toString());
        detail.mBtnOperate.performClick();
        idle();
        AlertDialogFragment alert = (AlertDialogFragment) detail.getParentFragmentManager().findFragmentByTag("AlertDialogFragment");
        assertNotNull(alert);
        // With no saved configuration for HomeNet yet, confirming opens the system Wi-Fi picker.
        alert.mPositiveTv.performClick();
        idle();
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(activity).getNextStartedActivity().getAction());

        // A saved configuration with the quoted SSID; the same action now removes it and closes
        // the page without showing the alert.
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"HomeNet\"";
        WifiHost.manager().addNetwork(saved);
        detail = openRow(0);
        detail.mBtnOperate.performClick();
        idle();
        assertNull(activity.findFragment(WifiDetailFragment.class));
        assertTrue(WifiHost.manager().getConfiguredNetworks().isEmpty());
    }

    @Test
    public void autoOptimiseRunsOncePerDay() {
        scan(network("HomeNet", "[WPA2-PSK-CCMP][ESS]", -60));
        connect("HomeNet", -60, 0x0100007f);
        launch();
        child(WifiStatusFragment.class).mBtnSpeedupOrOpen.performClick();
        // A manual click starts the optimiser with the network name and is_auto false. The default
        // of true makes a missing extra fail.
        Intent manual = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiOptimizeActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals("HomeNet", manual.getStringExtra("WIFI"));
        assertFalse(manual.getBooleanExtra("is_auto", true));

        // Pause and resume trigger the automatic check, which starts the optimiser with is_auto
        // true and stores the run time.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent auto = shadowOf(activity).getNextStartedActivity();
        assertTrue(auto.getBooleanExtra("is_auto", false));
        assertTrue(app.cleaner.core.util.SpHelper.getInstance(OptimizeManager.SP_NAME).getLong(OptimizeManager.KEY_AUTO_TIME, 0) > 0);
        // A second automatic start on the same day is refused.
        assertFalse(OptimizeManager.getInstance().startOptimize(activity, true));
    }

    @Test
    public void signalLevelPicksLockOrOpenIcon() {
        launch();
        // The data list is null because holders are created and bound by hand below.
        WifiListAdapter adapter = new WifiListAdapter(activity, null);
        android.widget.FrameLayout parent = new android.widget.FrameLayout(activity);
        // RSSI to icon level: -50 gives 4, -60 gives 3, -70 gives 2 and -95 gives 1.
        int[][] cases = {{-50, R.drawable.ic_home_wifi_lock_4}, {-60, R.drawable.ic_home_wifi_lock_3},
                {-70, R.drawable.ic_home_wifi_lock_2}, {-95, R.drawable.ic_home_wifi_lock_1}};
        for (int[] c : cases) {
            for (boolean locked : new boolean[]{true, false}) {
                BaseListHolder holder = adapter.onCreateViewHolder(parent, 0);
                adapter.bindData(holder, new Wifi("N", c[0], locked ? "[WPA2-PSK-CCMP]" : "[ESS]", 2437, false), 0, 0);
                int icon = shadowOf(((ImageView) holder.getView(R.id.iv_wifi_strength)).getDrawable()).getCreatedFromResId();
                // The unlocked icon takes the same offset from unlock_1 as the locked icon takes
                // from lock_1. For example, -60 gives lock_3, and lock_3 - lock_1 + unlock_1 names
                // unlock_3. This assumes each icon set's ids are consecutive and in the same
                // order.
                int expected = locked ? c[1] : c[1] - R.drawable.ic_home_wifi_lock_1 + R.drawable.ic_home_wifi_unlock_1;
                // Entry names are compared so that a failure shows icon names rather than ids.
                assertEquals(activity.getResources().getResourceEntryName(expected), activity.getResources().getResourceEntryName(icon));
            }
        }
    }
}
