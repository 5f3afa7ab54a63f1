/*
 * Describes one network, seen either in a scan or as the current connection, and turns it into the
 * detail page's rows. Security and the 2.4 or 5 GHz band are derived from the raw capability
 * string and the frequency. Address and link speed are filled in only through setConnection, which
 * MyWifiManager calls for the connected network.
 */
package com.jalrevan.superclean.model.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.jalrevan.superclean.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A scanned or connected network.
 */
public class Wifi implements IWifi, Serializable {
    private final String name;
    private final int level;
    private final String capabilities;
    private final int frequency;
    private final boolean connected;
    private int ipAddress;
    private int linkSpeed;

    public Wifi(String name, int level, String capabilities, int frequency, boolean connected) {
        this.name = name;
        this.level = level;
        // Null becomes empty, so the contains checks below never see null.
        this.capabilities = capabilities == null ? "" : capabilities;
        this.frequency = frequency;
        this.connected = connected;
    }

    public static Wifi from(ScanResult result, boolean connected) {
        return new Wifi(result.SSID, result.level, result.capabilities, result.frequency, connected);
    }

    /**
     * Package-private, so only code in this package sets the connection details.
     */
    void setConnection(int ipAddress, int linkSpeed) {
        this.ipAddress = ipAddress;
        this.linkSpeed = linkSpeed;
    }

    public String getCapabilities() {
        return capabilities;
    }

    @Override
    public String SSID() {
        // Wraps the name in double quotes, the form WifiConfiguration.SSID uses, so the result can
        // be compared with saved configurations.
        return "\"" + name + "\"";
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public int level() {
        return level;
    }

    @Override
    public boolean isEncrypt() {
        return capabilities.contains("WEP") || capabilities.contains("PSK") || capabilities.contains("EAP")
                || capabilities.contains("SAE");
    }

    public boolean isWep() {
        return capabilities.contains("WEP");
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * Linear scale: -100 dBm or less is 0 %, -55 dBm or more is 100 %.
     */
    public static int strengthPercent(int rssi) {
        // Example: -70 dBm gives 30 * 100 / 45 = 66 %, while -40 dBm computes to 133 and is capped
        // at 100.
        return Math.max(0, Math.min(100, (rssi + 100) * 100 / 45));
    }

    private String security(Context context) {
        if (!isEncrypt()) return context.getString(R.string.wifi_args_security_open);
        if (isWep()) return "WEP";
        // The checks run in order, so capabilities that list both SAE and PSK show as WPA3. PSK
        // without WPA2 or RSN falls through to WPA PSK.
        if (capabilities.contains("SAE")) return "WPA3";
        if (capabilities.contains("EAP")) return "802.1x EAP";
        return capabilities.contains("WPA2") || capabilities.contains("RSN") ? "WPA2 PSK" : "WPA PSK";
    }

    @Override
    public List<WifiArgs> createArgsList(Context context) {
        List<WifiArgs> args = new ArrayList<>();
        args.add(new WifiArgs(context.getString(R.string.wifi_args_strength), strengthPercent(level) + "%"));
        args.add(new WifiArgs(context.getString(R.string.wifi_args_security), security(context)));
        if (frequency > 0) {
            args.add(new WifiArgs(context.getString(R.string.wifi_args_frequency),
                    frequency > 4900 ? "5 GHz" : "2.4 GHz"));
        }
        if (connected) {
            args.add(new WifiArgs(context.getString(R.string.wifi_args_speed), linkSpeed + " Mbps"));
            // The address int holds its lowest byte first, so 0x0101A8C0 prints as 192.168.1.1.
            // Locale.US keeps the digits ASCII.
            args.add(new WifiArgs(context.getString(R.string.wifi_args_ip), String.format(Locale.US, "%d.%d.%d.%d",
                    ipAddress & 0xff, ipAddress >> 8 & 0xff, ipAddress >> 16 & 0xff, ipAddress >> 24 & 0xff)));
        }
        return args;
    }
}
