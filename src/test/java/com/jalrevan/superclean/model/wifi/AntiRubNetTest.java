/*
 * Tests the freeloader device scan of WifiAntiRubNetActivity and the subnetAddresses helper of its
 * view model, with the connection placed in the 127.0.0.x loopback range so every probed address
 * is local. The scan test connects through WifiHost and sets DHCP info, then polls the view model
 * until the finish LiveData holds a value. Only then does it read the host list and follow the
 * result link to the device list fragment.
 */
package com.jalrevan.superclean.model.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.DhcpInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import androidx.lifecycle.ViewModelProvider;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.view.activity.wifi.WifiAntiRubNetActivity;
import com.jalrevan.superclean.view.fragment.wifi.CommonCleanResultFragment;
import com.jalrevan.superclean.view.fragment.wifi.WifiAntiRubDeviceListFragment;
import com.jalrevan.superclean.wifi.WifiHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.List;

/**
 * J8: the anti-freeloader scan, on the loopback range only.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiRubNetTest {
    /** 127.0.0.9 and 255.255.255.0, lowest byte first as DhcpInfo holds them. */
    private static final int LOOPBACK_IP = 0x0900007f;
    private static final int MASK_24 = 0x00ffffff;

    @Test
    public void scanListsLoopbackHostsAndOpensDeviceList() throws Exception {
        WifiHost.connect("HomeNet", -60, LOOPBACK_IP);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = LOOPBACK_IP;
        dhcp.netmask = MASK_24;
        WifiHost.wifi().setDhcpInfo(dhcp);
        WifiAntiRubNetActivity activity = Robolectric.buildActivity(WifiAntiRubNetActivity.class).setup().get();
        WifiAntiRubNetViewModel model = new ViewModelProvider(activity).get(WifiAntiRubNetViewModel.class);
        // The scan runs off the main thread, so the loop sleeps 100 ms and drains the main looper
        // to deliver posted LiveData values, giving up after 300 rounds, about 30 seconds.
        for (int i = 0; i < 300 && model.isFinishDiscoverLive.getValue() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<HostBean> hosts = model.hostBeanListLive.getValue();
        assertNotNull(hosts);
        // A /24 range holds 256 addresses; leaving out network .0 and broadcast .255 gives the 254
        // hosts expected here.
        assertEquals(254, hosts.size());
        for (HostBean host : hosts) {
            assertTrue(host.ipAddress, host.ipAddress.startsWith("127.0.0."));
        }
        CommonCleanResultFragment result = (CommonCleanResultFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_result);
        assertEquals("共发现 " + hosts.size() + " 台设备", result.mTvTitle.getText().toString());

        Spanned subtitle = (Spanned) result.mTvSubtitle.getText();
        // The link sits in the last six characters of the subtitle, and clicking it shows the
        // device list fragment, whose adapter holds the same number of hosts.
        ClickableSpan[] links = subtitle.getSpans(subtitle.length() - 6, subtitle.length(), ClickableSpan.class);
        links[0].onClick(result.mTvSubtitle);
        shadowOf(Looper.getMainLooper()).idle();
        WifiAntiRubDeviceListFragment list = (WifiAntiRubDeviceListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_device_list);
        assertEquals(hosts.size(), list.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void noNetworkToastsAndCloses() {
        // With no SSID and a zero address, the activity finishes during setup and shows the scan
        // error toast.
        WifiHost.connect(null, 0, 0);
        WifiAntiRubNetActivity activity = Robolectric.buildActivity(WifiAntiRubNetActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.wifi_scan_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subnetCoversTheHostsBetweenNetworkAndBroadcast() throws Exception {
        List<InetAddress> slash24 = WifiAntiRubNetViewModel.subnetAddresses(LOOPBACK_IP, MASK_24);
        assertEquals(254, slash24.size());
        assertEquals("127.0.0.1", slash24.get(0).getHostAddress());
        assertEquals("127.0.0.254", slash24.get(253).getHostAddress());
        List<InetAddress> slash30 = WifiAntiRubNetViewModel.subnetAddresses(LOOPBACK_IP, 0xfcffffff);
        assertEquals(2, slash30.size());
        assertEquals("127.0.0.9", slash30.get(0).getHostAddress());
        // A /16 mask and a zero mask both still give 254 addresses, while a zero IP gives an empty
        // list.
        assertEquals(254, WifiAntiRubNetViewModel.subnetAddresses(LOOPBACK_IP, 0x0000ffff).size());
        assertEquals(254, WifiAntiRubNetViewModel.subnetAddresses(LOOPBACK_IP, 0).size());
        assertEquals(0, WifiAntiRubNetViewModel.subnetAddresses(0, MASK_24).size());
    }
}
