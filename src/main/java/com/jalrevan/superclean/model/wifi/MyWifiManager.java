/*
 * Turns WifiManager's view of the current connection into the app's Wifi model. getConnectedWifi
 * relies on getConnectdWifiSsid for the unquoted name, and it takes the security flags from a scan
 * list the caller passes in, because that list is where they are read.
 */
package com.jalrevan.superclean.model.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Reads the current connection from WifiManager.
 */
public class MyWifiManager {

    public static WifiManager wifiManager(Context context) {
        // Goes through the application context, so the service lookup does not hold on to an
        // activity passed in.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The connected network's name without quotes, or the system's unknown-SSID text.
     */
    public static String getConnectdWifiSsid(Context context) {
        WifiInfo info = wifiManager(context).getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return WifiManager.UNKNOWN_SSID;
        }
        String ssid = info.getSSID();
        // The length check stops a lone quote from being cut to an inverted range. A name in
        // quotes such as "Home" becomes Home, and an unquoted name is returned as it is.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The connected network, or null when Wi-Fi is off or not connected. The scan results give
     * its security.
     */
    public static Wifi getConnectedWifi(Context context, List<ScanResult> scanResults) {
        WifiManager manager = wifiManager(context);
        WifiInfo info = manager.getConnectionInfo();
        String ssid = getConnectdWifiSsid(context);
        // Any one of these means there is no usable connection: the radio is off, there is no
        // info, the network id is -1, or the name is empty or the system's unknown text.
        if (!manager.isWifiEnabled() || info == null || info.getNetworkId() == -1
                || ssid.isEmpty() || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return null;
        }
        // Stays empty when no scan result has the same name, and the Wifi built below then reports
        // itself as unencrypted.
        String capabilities = "";
        if (scanResults != null) {
            for (ScanResult result : scanResults) {
                // The first result with a matching name wins, even when several access points
                // share it.
                if (ssid.equals(result.SSID)) {
                    capabilities = result.capabilities;
                    break;
                }
            }
        }
        Wifi wifi = new Wifi(ssid, info.getRssi(), capabilities, info.getFrequency(), true);
        // IP and link speed are set only here, so only a Wifi built by this method shows them on
        // its detail page.
        wifi.setConnection(info.getIpAddress(), info.getLinkSpeed());
        return wifi;
    }
}
