/*
 * Robolectric tests for app-wide helpers: package checks and the uninstall offer in AppUtils,
 * proxy and VPN detection in ProxyUtils, the first-start flag and background-thread crash handling
 * in AppContext, and night-mode colours and HTML. Each test begins with Portal.start(), after
 * which proxyAndVpn expects http.proxyHost and http.proxyPort to be set. Several steps post work
 * to the main looper, so the tests drain it with idle before checking what that work did.
 */
package net.quamebex.fjsl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import net.quamebex.fjsl.app.AppContext;
import net.quamebex.fjsl.ui.MainActivity;
import net.quamebex.fjsl.ui.SimpleBackActivity;
import net.quamebex.fjsl.util.AppUtils;
import net.quamebex.fjsl.util.ProxyUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.NetworkInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void setUp() throws Exception {
        Portal.start();
    }

    /**
     * Runs every task queued on the main looper, such as an activity start posted by a dialog
     * button.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AppUtils: version code, installed check, and the offer to uninstall an old package only if present. */
    @Test
    public void appUtils() {
        // A second, older package is installed in the shadow package manager so that deleteApp has
        // something to offer.
        PackageInfo old = new PackageInfo();
        old.packageName = "net.quamebex.fjsl.old";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(32, AppUtils.getVersionCode(main));
        assertTrue(AppUtils.checkPackInfo(main, "net.quamebex.fjsl"));
        assertFalse(AppUtils.checkPackInfo(main, "net.quamebex.absent"));

        // The latest dialog is saved so the call for an absent package can be shown to open none.
        Dialog before = ShadowDialog.getLatestDialog();
        AppUtils.deleteApp(main, "net.quamebex.absent");
        assertSame(before, ShadowDialog.getLatestDialog());
        AppUtils.deleteApp(main, "net.quamebex.fjsl.old");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("系统检测您有旧版“福建水利”暂未卸载，是否继续卸载？",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming must start an uninstall intent whose data is the package: URI of the old
        // package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent delete = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:net.quamebex.fjsl.old", delete.getDataString());
    }

    /** ProxyUtils: a proxy while http.proxyHost/Port are set, none when cleared; a VPN when tun0 or ppp0 is up. */
    @Test
    public void proxyAndVpn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // True because setUp leaves the proxy properties set.
        assertTrue(ProxyUtils.isWifiProxy(app));
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        try {
            assertFalse(ProxyUtils.isWifiProxy(app));
        } finally {
            // Calling Portal.start again in finally restores the properties for later tests even
            // when the assertion fails.
            Portal.start();
        }
        // The expected value comes from the host's own interfaces: a VPN counts when tun0 or ppp0
        // exists, is up and has an address, so the check holds on hosts with or without one.
        boolean vpn = false;
        for (String name : new String[] {"tun0", "ppp0"}) {
            NetworkInterface i = NetworkInterface.getByName(name);
            vpn |= i != null && i.isUp() && !i.getInterfaceAddresses().isEmpty();
        }
        assertEquals(vpn, ProxyUtils.isVpnUsed());
    }

    /** AppContext: first-start flag, and a crash on a background thread is logged while the app runs on. */
    @Test
    public void firstStartAndCrashGuard() throws Exception {
        // Expects the flag to be fresh at the start of the test, then writes false and reads it
        // back.
        assertTrue(AppContext.isFristStart());
        AppContext.setFristStart(false);
        assertFalse(AppContext.isFristStart());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // An exception thrown on a plain thread must reach the app's handler, which logs it under
        // the tag AppContext as the exception's toString text.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("后台出错");
        });
        worker.start();
        worker.join();
        idle();
        assertTrue(ShadowLog.getLogsForTag("AppContext").stream()
                .anyMatch(log -> log.msg.equals("java.lang.IllegalStateException: 后台出错")));
        // Switching tabs afterwards shows that the main thread still handles work and that the
        // activity was not finished.
        AppContext.tabHost.setCurrentTab(3);
        idle();
        assertFalse(main.isFinishing());
        assertEquals(3, AppContext.tabHost.getCurrentTab());
    }

    /** Night mode: list titles take the night colours and an article page opens with the night body. */
    @Test
    public void nightMode() throws Exception {
        // commit writes synchronously, so night mode is on before the activity is built.
        AppContext.getPreferences().edit().putBoolean("night_mode_switch", true).commit();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AppContext.tabHost.setCurrentTab(1);
        idle();
        // The news tab fragment is found by its title tag, and its list sits in its first child
        // fragment.
        Fragment news = main.getSupportFragmentManager().findFragmentByTag("水利资讯");
        ListView list = news.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.listview);
        Portal.waitFor(() -> list.getChildCount() > 1);
        TextView title = list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("全省水利工作会议在福州召开", title.getText().toString());
        assertEquals(main.getResources().getColor(R.color.night_title_unreaded), title.getCurrentTextColor());
        // The click marks the item as read, which must switch the same title to the night read
        // colour.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(main.getResources().getColor(R.color.night_title_readed), title.getCurrentTextColor());

        // The click also starts SimpleBackActivity, whose WebView must get HTML that begins with
        // the night body from ThemeSwitchUtils.
        WebView web = Portal.next(main, SimpleBackActivity.class).findViewById(R.id.webview);
        Portal.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data
                .startsWith("<body class='night' style='background-color:#1E2226;color:#C5CACF'>"));
    }
}
