/*
 * Static helpers that stage Wi-Fi state in Robolectric's shadow WifiManager: scan results, the
 * current connection and network-state broadcasts. Tests call scan and connect before launching
 * screens, then sendState to replay connection progress. sendState idles the main looper, so
 * receivers have run by the time it returns.
 */
package com.jalrevan.superclean.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test helper: gives Robolectric's WifiManager networks, a connection and system broadcasts.
 */
public final class WifiHost {
    private WifiHost() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static WifiManager manager() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    public static ShadowWifiManager wifi() {
        return shadowOf(manager());
    }

    public static ScanResult network(String ssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        // The last BSSID digit is the absolute value of the SSID hash mod 10, one of 0 to 9, so
        // two different SSIDs can share a BSSID.
        result.BSSID = "02:00:00:00:00:0" + Math.abs(ssid.hashCode() % 10);
        result.capabilities = capabilities;
        result.level = level;
        result.frequency = 2437;
        return result;
    }

    public static void scan(ScanResult... results) {
        // The results are copied into a mutable list because Arrays.asList is fixed-size.
        wifi().setScanResults(new ArrayList<>(Arrays.asList(results)));
    }

    /**
     * Connects to the named network (null disconnects), with the given address in DhcpInfo order.
     */
    public static void connect(String ssid, int rssi, int ipAddress) {
        // Each call builds a fresh WifiInfo, so nothing from an earlier connection carries over.
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setNetworkId(1);
            shadowOf(info).setRssi(rssi);
            shadowOf(info).setFrequency(2437);
            try {
                // Low byte first: 0x0100007f gives the bytes 127, 0, 0, 1, that is 127.0.0.1.
                shadowOf(info).setInetAddress(java.net.InetAddress.getByAddress(new byte[]{
                        (byte) ipAddress, (byte) (ipAddress >> 8), (byte) (ipAddress >> 16), (byte) (ipAddress >> 24)}));
            } catch (java.net.UnknownHostException e) {
                throw new IllegalStateException(e);
            }
        } else {
            // Network id -1 marks no connection; SSID, RSSI and address keep the shadow defaults.
            shadowOf(info).setNetworkId(-1);
        }
        wifi().setConnectionInfo(info);
    }

    public static void sendState(NetworkInfo.DetailedState state) {
        // Type 1 is ConnectivityManager.TYPE_WIFI. CONNECTED and DISCONNECTED map to the matching
        // coarse state, and every other detailed state maps to CONNECTING.
        NetworkInfo info = ShadowNetworkInfo.newInstance(state, 1, 0, true,
                state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED
                        : state == NetworkInfo.DetailedState.DISCONNECTED ? NetworkInfo.State.DISCONNECTED
                        : NetworkInfo.State.CONNECTING);
        app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<ScanResult> none() {
        return new ArrayList<>();
    }
}
