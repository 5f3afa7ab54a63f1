package com.jalrevan.superclean.model.wifi;

import android.app.Application;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Finds the devices that answer on the current Wi-Fi network's subnet. Probes run off the main
 * thread, a bounded number at once, each with a timeout; an answering host is listed at once, and
 * its name is looked up apart, so a slow lookup never holds up a probe.
 */
public class WifiAntiRubNetViewModel extends AndroidViewModel {
    private static final int PROBE_TIMEOUT_MS = 500;
    private static final int PROBE_THREADS = 32;
    /**
     * Larger subnets are narrowed to the /24 around the phone's own address.
     */
    private static final int MIN_PREFIX = 24;

    public final MutableLiveData<IWifi> wifiLive = new MutableLiveData<>();
    public final MutableLiveData<List<HostBean>> hostBeanListLive = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isFinishDiscoverLive = new MutableLiveData<>();
    private ExecutorService executor;
    private ExecutorService namer;

    public WifiAntiRubNetViewModel(@NonNull Application application) {
        super(application);
        wifiLive.setValue(MyWifiManager.getConnectedWifi(application,
                MyWifiManager.wifiManager(application).getScanResults()));
    }

    /**
     * Every host address of the subnet, from the address and mask as DhcpInfo gives them (lowest
     * byte first); the network and broadcast addresses are left out. No address gives none.
     */
    static List<InetAddress> subnetAddresses(int ipAddress, int netmask) throws UnknownHostException {
        List<InetAddress> addresses = new ArrayList<>();
        if (ipAddress == 0) return addresses;
        int ip = Integer.reverseBytes(ipAddress);
        int mask = Integer.reverseBytes(netmask);
        if (mask == 0 || Integer.bitCount(mask) < MIN_PREFIX) {
            mask = -1 << (32 - MIN_PREFIX);
        }
        int network = ip & mask;
        int broadcast = network | ~mask;
        for (int host = network + 1; host < broadcast; host++) {
            addresses.add(InetAddress.getByAddress(new byte[]{
                    (byte) (host >> 24), (byte) (host >> 16), (byte) (host >> 8), (byte) host}));
        }
        return addresses;
    }

    public void startDiscover() {
        if (executor != null) return;
        WifiManager manager = MyWifiManager.wifiManager(getApplication());
        DhcpInfo dhcp = manager.getDhcpInfo();
        int ip = dhcp != null && dhcp.ipAddress != 0 ? dhcp.ipAddress : manager.getConnectionInfo().getIpAddress();
        int mask = dhcp != null ? dhcp.netmask : 0;
        List<InetAddress> addresses = new ArrayList<>();
        try {
            addresses.addAll(subnetAddresses(ip, mask));
        } catch (UnknownHostException e) {
            // No usable address: nothing is probed.
        }
        List<HostBean> found = new ArrayList<>();
        executor = Executors.newFixedThreadPool(PROBE_THREADS);
        namer = Executors.newFixedThreadPool(PROBE_THREADS);
        for (InetAddress address : addresses) {
            executor.execute(() -> probe(address, found));
        }
        executor.shutdown();
        long deadline = System.currentTimeMillis() + addresses.size() * PROBE_TIMEOUT_MS / PROBE_THREADS + 5000L;
        new Thread(() -> {
            try {
                executor.awaitTermination(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
                namer.shutdown();
                namer.awaitTermination(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            executor.shutdownNow();
            namer.shutdownNow();
            synchronized (found) {
                hostBeanListLive.postValue(new ArrayList<>(found));
            }
            isFinishDiscoverLive.postValue(true);
        }).start();
    }

    private void probe(InetAddress address, List<HostBean> found) {
        try {
            long start = System.nanoTime();
            if (!address.isReachable(PROBE_TIMEOUT_MS)) return;
            HostBean host = new HostBean();
            host.ipAddress = address.getHostAddress();
            host.rate = (int) ((System.nanoTime() - start) / 1_000_000);
            // The address stands in for the name until the lookup gives it, or when it cannot
            // be had in time.
            host.canonicalHostName = host.ipAddress;
            synchronized (found) {
                found.add(host);
                hostBeanListLive.postValue(new ArrayList<>(found));
            }
            namer.execute(() -> host.canonicalHostName = address.getCanonicalHostName());
        } catch (Exception ignored) {
            // A host that cannot be probed counts as absent.
        }
    }

    @Override
    protected void onCleared() {
        if (executor != null) {
            executor.shutdownNow();
            namer.shutdownNow();
        }
    }
}
