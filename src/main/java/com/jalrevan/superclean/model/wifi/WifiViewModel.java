/*
 * Keeps four LiveData values in step with the Wi-Fi system service. One receiver, registered in
 * the constructor and removed in onCleared, calls refresh on every radio, scan or connection
 * broadcast and also forwards the detailed connection state. refresh re-reads the radio state, the
 * connected network and the scan list. The commands that enable Wi-Fi, scan, join and forget act
 * on WifiManager, and their later effects arrive through those broadcasts.
 */
package com.jalrevan.superclean.model.wifi;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity-scoped state of the phone's Wi-Fi: radio state, current network, scan list and the
 * detailed connection state, kept current from the system Wi-Fi broadcasts.
 */
public class WifiViewModel extends AndroidViewModel {
    public final MutableLiveData<State> state = new MutableLiveData<>();
    public final MutableLiveData<IWifi> wifi = new MutableLiveData<>();
    public final MutableLiveData<List<IWifi>> wifiList = new MutableLiveData<>();
    public final MutableLiveData<NetworkInfo.DetailedState> wifiDetailedState = new MutableLiveData<>();

    private final WifiManager wifiManager;
    /**
     * Registered without a handler, so onReceive runs on the main thread, which lets it call
     * setValue directly.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the network-state broadcast carries the detailed state. Every action, this one
            // included, then leads to a full refresh.
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    wifiDetailedState.setValue(info.getDetailedState());
                }
            }
            refresh();
        }
    };

    public WifiViewModel(@NonNull Application application) {
        super(application);
        // Assigned before the receiver is registered, because any broadcast calls refresh, which
        // needs the manager.
        wifiManager = MyWifiManager.wifiManager(application);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        application.registerReceiver(receiver, filter);
        // Gives the LiveData values before any broadcast arrives.
        refresh();
    }

    @Override
    protected void onCleared() {
        // Must balance the registration in the constructor, because the application context
        // outlives this view model and would otherwise keep delivering to it.
        getApplication().unregisterReceiver(receiver);
    }

    /**
     * Any value outside the four named states maps to UNKNOWN, including WifiManager's own unknown
     * state.
     */
    static State toState(int wifiState) {
        switch (wifiState) {
            case WifiManager.WIFI_STATE_ENABLED:
                return State.ENABLED;
            case WifiManager.WIFI_STATE_ENABLING:
                return State.ENABLING;
            case WifiManager.WIFI_STATE_DISABLED:
                return State.DISABLED;
            case WifiManager.WIFI_STATE_DISABLING:
                return State.DISABLING;
            default:
                return State.UNKNOWN;
        }
    }

    /**
     * Reads the state, the current network and the scan list again.
     */
    public void refresh() {
        State current = toState(wifiManager.getWifiState());
        // The radio state is set only when it changes, so its observers are not re-run by every
        // scan broadcast. The network and the list below are set every time.
        if (current != state.getValue()) {
            state.setValue(current);
        }
        List<ScanResult> results = wifiManager.getScanResults();
        Wifi connected = MyWifiManager.getConnectedWifi(getApplication(), results);
        wifi.setValue(connected);
        // While the radio is anything but enabled, the list is emptied, even if the system still
        // holds scan results.
        wifiList.setValue(current == State.ENABLED ? buildList(results, connected) : Collections.emptyList());
    }

    /**
     * The scan results, one per name (the strongest), strongest first, the connected one carrying
     * its connection details.
     */
    private List<IWifi> buildList(List<ScanResult> results, Wifi connected) {
        // Keyed by name in first-seen order. For example, two access points named Cafe at -70 and
        // -50 dBm leave only the -50 entry.
        Map<String, ScanResult> strongest = new LinkedHashMap<>();
        if (results != null) {
            for (ScanResult result : results) {
                // Results with a null or empty name are skipped.
                if (result.SSID == null || result.SSID.isEmpty()) continue;
                ScanResult known = strongest.get(result.SSID);
                if (known == null || known.level < result.level) {
                    strongest.put(result.SSID, result);
                }
            }
        }
        List<IWifi> list = new ArrayList<>();
        for (ScanResult result : strongest.values()) {
            boolean isConnected = connected != null && connected.name().equals(result.SSID);
            // The connected network reuses the Wifi from MyWifiManager, so it keeps its IP and
            // link speed and is ranked by its connection RSSI instead of the scan level.
            list.add(isConnected ? connected : Wifi.from(result, false));
        }
        // Sorted by level, highest first: -50 comes before -70.
        Collections.sort(list, (a, b) -> Integer.compare(b.level(), a.level()));
        return list;
    }

    /**
     * The connected network, or null.
     */
    public IWifi createWifi() {
        // Reads the connection again instead of returning the wifi LiveData's value.
        return MyWifiManager.getConnectedWifi(getApplication(), wifiManager.getScanResults());
    }

    public void setWifiEnabled() {
        wifiManager.setWifiEnabled(true);
        // This refresh runs at once and sees the state at that moment; the finished change comes
        // later through the broadcasts.
        refresh();
    }

    public void startScan() {
        wifiManager.startScan();
        refresh();
    }

    public boolean connectWifi(IWifi wifi) {
        return connectWifi(wifi, null);
    }

    /**
     * Adds the network (open when password is null) and asks the system to join it; the outcome
     * comes through wifiDetailedState.
     */
    public boolean connectWifi(IWifi wifi, String password) {
        WifiConfiguration config = new WifiConfiguration();
        // Uses the quoted form that the configuration expects.
        config.SSID = wifi.SSID();
        if (password == null) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (wifi instanceof Wifi && ((Wifi) wifi).isWep()) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            // The surrounding quotes mark the key and the passphrase as text.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = "\"" + password + "\"";
        }
        int networkId = wifiManager.addNetwork(config);
        // Short-circuits on -1, the failure value of addNetwork. Passing true asks the system to
        // connect to this network and turn away from the others.
        return networkId != -1 && wifiManager.enableNetwork(networkId, true);
    }

    /**
     * Forgets every saved configuration of the network; false when none could be removed.
     */
    public boolean removeWifi(IWifi wifi) {
        boolean removed = false;
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Compared in quoted form. Every saved entry with this name is removed, not just
                // the first.
                if (wifi.SSID().equals(config.SSID) && wifiManager.removeNetwork(config.networkId)) {
                    removed = true;
                }
            }
        }
        // Saving and refreshing happen only when something was removed.
        if (removed) {
            wifiManager.saveConfiguration();
            refresh();
        }
        return removed;
    }
}
