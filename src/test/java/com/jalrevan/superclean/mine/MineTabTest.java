/*
 * Robolectric tests cover the mine tab fragment, the share dialog it opens, the settings switches
 * and the customer service screen. The show helper hosts a new MyFragment in a plain
 * FragmentActivity and idles the looper, so each call reads the config current at that moment.
 * Sharing is tried twice in one test: once with no target package installed, and once after
 * installing a package whose signature comes from weChatSignature.
 */
package com.jalrevan.superclean.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jalrevan.superclean.R;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.view.activity.ToWebViewActivity;
import com.jalrevan.superclean.view.activity.mine.CustomerServiceActivity;
import com.jalrevan.superclean.view.activity.optimization.SettingActivity;
import com.jalrevan.superclean.view.fragment.MyFragment;
import com.jalrevan.superclean.wifi.WifiHost;
import com.pksmo.ASDKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J16-J18: the mine tab, share, settings and customer service.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    /**
     * commitNow followed by idle lets view setup and any posted work finish before the caller
     * reads the fragment's fields.
     */
    private MyFragment show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragment fragment = MyFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void pageShowsTotalsAndConfiguredRows() {
        MyFragment page = show();
        assertEquals(page.getString(R.string.app_name), page.tv_name.getText().toString());
        // With nothing recorded yet the optimisation count reads "0" and the install day reads
        // "1".
        assertEquals(page.getString(R.string.net_opt_times, "0"), page.tvSize.getText().toString());
        assertEquals(page.getString(R.string.app_install_date_1, "1"), page.tvDay.getText().toString());
        assertEquals(View.VISIBLE, page.rl_share.getVisibility());
        assertEquals(View.VISIBLE, page.feedbackLayout.getVisibility());

        // The inline config turns sharing off and empties the feedback number, and a page built by
        // a fresh show() call then hides both rows.
        ConfigHelper.getInstance().init(WifiHost.app(), "{\"share_enable\":false,\"feedback_qq\":\"\"}");
        page = show();
        assertEquals(View.GONE, page.rl_share.getVisibility());
        assertEquals(View.GONE, page.feedbackLayout.getVisibility());
    }

    @Test
    public void shareWithoutWeChatToastsAndWithItSends() throws Exception {
        MyFragment page = show();
        page.rl_share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The "no" choice in the latest dialog is taken while no target package is installed,
        // which is expected to end in the toast asserted below.
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        // Registers com.tencent.mm with the signature read from the SDK class, so the share path
        // finds the package installed with the certificate the SDK compares against.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{weChatSignature()};
        shadowOf(WifiHost.app().getPackageManager()).installPackage(weChat);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        page.rl_share.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The "yes" choice sends an intent addressed to that package and closes the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent sent = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The certificate the WeChat SDK checks an installed WeChat against, as the SDK holds it.
     */
    private static Signature weChatSignature() throws java.io.IOException {
        // The compiled SDK class is read from the test classpath as ISO-8859-1, which maps each
        // byte to one char, so the hex text embedded in it can be searched with a regex.
        try (java.io.InputStream in = MineTabTest.class.getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            String text = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("308202[0-9a-f]{200,}").matcher(text);
            // Fails the test when the class has no such run; otherwise the first match becomes the
            // signature.
            assertTrue(m.find());
            return new Signature(m.group());
        }
    }

    @Test
    public void settingsSwitchesTurnLockScreenAndPopupsOff() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each switch flips only its own flag: the popup switch turns popups off and leaves the
        // lock screen on, and a second click on it turns popups back on.
        settings.findViewById(R.id.switch_no_popup).performClick();
        assertFalse(ASDKConfig.IsEnablePopup());
        assertTrue(ASDKConfig.IsEnableLockScreen());
        settings.findViewById(R.id.switch_no_saver).performClick();
        assertFalse(ASDKConfig.IsEnableLockScreen());
        settings.findViewById(R.id.switch_no_popup).performClick();
        assertTrue(ASDKConfig.IsEnablePopup());
        // The agreement row starts ToWebViewActivity with the page address in key_url.
        settings.findViewById(R.id.rl_user_agreement).performClick();
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(ToWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://static.example/permission/wifi_user.html", web.getStringExtra("key_url"));
    }

    @Test
    public void customerServiceCopiesConfiguredQq() {
        MyFragment page = show();
        page.feedbackLayout.performClick();
        assertEquals(CustomerServiceActivity.class.getName(), shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());
        // Robolectric only records the started intent, so the service screen is built separately;
        // its copy button puts the bundled feedback number on the clipboard and shows the copied
        // toast.
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        service.findViewById(R.id.btn_copy_qq).performClick();
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(service.getString(R.string.customer_service_copied), ShadowToast.getTextOfLatestToast());
    }
}
