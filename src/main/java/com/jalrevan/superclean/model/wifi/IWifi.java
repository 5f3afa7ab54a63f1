package com.jalrevan.superclean.model.wifi;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

/**
 * A Wi-Fi network: SSID() is the quoted form the system uses, name() the plain name.
 */
public interface IWifi {
    String SSID();

    String name();

    /**
     * Signal strength in dBm.
     */
    int level();

    boolean isEncrypt();

    boolean isConnected();

    /**
     * Name/value rows for the detail page.
     */
    List<WifiArgs> createArgsList(Context context);

    class WifiArgs implements Serializable {
        public final String name;
        public final String value;

        public WifiArgs(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
