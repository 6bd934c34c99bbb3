/*
 * Checks the update flow that starts when MainActivity launches: a dialog shows the update log,
 * confirming downloads fjsl_33.apk into the app's own external files folder with a progress
 * notification, and an install prompt then starts a package view intent. Dialogs are found by
 * waiting for the latest showing dialog to carry an expected message. Notifications are recorded
 * by a shadow into a static list that setUp clears. A failed download offers a retry, an APK
 * already saved skips the download, and an installed version of 33 gets no dialog.
 */
package net.quamebex.fjsl;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import net.quamebex.fjsl.okhttp.OkHttpClientManager;
import net.quamebex.fjsl.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateTest.Notifications.class)
public class UpdateTest {

    /** Keeps every posted notification, as the download cancels its own when done. */
    @Implements(NotificationManager.class)
    public static class Notifications extends ShadowNotificationManager {
        /**
         * Static, so tests read it without holding the shadow instance; setUp clears it so counts
         * start at zero in each test.
         */
        static final List<Notification> posted = new ArrayList<>();

        @Implementation
        @Override
        protected void notify(int id, Notification notification) {
            posted.add(notification);
            // Calling super keeps the base shadow's record of active notifications, which the
            // size() check in the first test reads.
            super.notify(id, notification);
        }
    }

    private File apk;

    @Before
    public void setUp() throws Exception {
        Portal.start();
        Notifications.posted.clear();
        // The expected download target; the first test plants a file with the same name in shared
        // storage to show that one is ignored.
        apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "fjsl_33.apk");
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static OkHttpClient client() throws Exception {
        // The client is private in OkHttpClientManager, so reflection reads it; renaming that
        // field breaks sameVersionShowsNoDialog.
        Field field = OkHttpClientManager.class.getDeclaredField("okHttpClient");
        field.setAccessible(true);
        return (OkHttpClient) field.get(OkHttpClientManager.getInstance());
    }

    private static void confirm(Dialog d) {
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that work posted by the click, such as starting the download or opening the
        // next dialog, runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog waitForDialog(String message) throws Exception {
        // Matching the message skips an older dialog that is still the latest, or a different
        // dialog shown first.
        Portal.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(text(ShadowDialog.getLatestDialog(), android.R.id.message)));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Version 33 on the portal: update log, download with progress notification, install intent. A partial
     * fjsl_33.apk left in shared storage is not offered: the update goes to the app's own folder.
     */
    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // A 10-byte file stands in for a partial download; the length check below shows the full
        // file was fetched instead.
        Files.write(new File(Environment.getExternalStorageDirectory(), "fjsl_33.apk").toPath(), new byte[10]);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Dialog update = waitForDialog("1. 新增全民治水随手拍栏目\n2. 优化信息公开栏目浏览体验\n3. 修复若干已知问题");
        assertEquals("版本更新：", text(update, R.id.alertTitle));
        confirm(update);
        assertEquals("正在下载新版本...", ShadowToast.getTextOfLatestToast());
        confirm(waitForDialog("您确定要安装新版福建水利?"));
        // The same length as the portal's data file shows the whole APK was saved.
        assertEquals(new File("stubs/portal/data/files/fjsl_33.apk").length(), apk.length());
        Notification first = Notifications.posted.get(0);
        assertEquals("正在下载", first.extras.getString(Notification.EXTRA_TITLE));
        // Read from the first notification recorded, which the manager alone no longer holds.
        assertEquals(1, first.extras.getInt(Notification.EXTRA_PROGRESS));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification is left active, because the download cancels its own when done.
        assertEquals(0, shadowOf(nm).size());
        // The install intent points at a content URI from the app's file provider with the APK
        // MIME type.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("net.quamebex.fjsl.fileprovider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    /** A failed download offers a retry, which downloads; an APK already saved is offered at once. */
    @Test
    public void failedDownloadRetriesAndSavedApkIsReused() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        Dialog update = waitForDialog("1. 新增全民治水随手拍栏目\n2. 优化信息公开栏目浏览体验\n3. 修复若干已知问题");
        Portal.down();
        confirm(update);
        Dialog failed = waitForDialog("下载失败,是否重新下载?");
        // A failed download leaves no file behind in the app folder.
        assertFalse(apk.exists());
        // The portal is brought back before the retry is confirmed.
        Portal.start();
        confirm(failed);
        waitForDialog("您确定要安装新版福建水利?");
        assertEquals(new File("stubs/portal/data/files/fjsl_33.apk").length(), apk.length());

        // Notifications posted so far; an unchanged count after the second launch means nothing
        // was downloaded again.
        int notified = Notifications.posted.size();
        Robolectric.setupActivity(MainActivity.class);
        confirm(waitForDialog("1. 新增全民治水随手拍栏目\n2. 优化信息公开栏目浏览体验\n3. 修复若干已知问题"));
        // No wait is needed here: the install prompt must already be showing once confirm has
        // idled the looper.
        assertEquals("您确定要安装新版福建水利?", text(ShadowDialog.getLatestDialog(), android.R.id.message));
        assertEquals(notified, Notifications.posted.size());
    }

    /** The installed version equals the portal's: no dialog once the check has been answered. */
    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Makes the installed version code equal the portal's version 33.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 33;
        Robolectric.setupActivity(MainActivity.class);
        Dispatcher calls = client().dispatcher();
        // No running or queued calls means the version check has been answered.
        Portal.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        // Runs any dialog the response posted before asserting that none was shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
