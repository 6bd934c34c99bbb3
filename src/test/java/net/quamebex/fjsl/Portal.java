package net.quamebex.fjsl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import net.quamebex.fjsl.okhttp.OkHttpClientManager;

import org.robolectric.Robolectric;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import stubportal.StubPortal;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stub portal once in this JVM and points the app at it through the proxy setting. */
public final class Portal {
    private static StubPortal portal;

    private Portal() {
    }

    public static synchronized StubPortal start() throws IOException {
        if (portal == null) {
            portal = StubPortal.start(new File("stubs/portal/data"), 0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(portal.port()));
        return portal;
    }

    /**
     * Points the app at a port where nothing listens, as if the portal were down, and drops the app's pooled
     * connections to the portal once no call is running; start() points it back. A connection still allocated
     * to an unread body is never handed to a new call, so it may stay.
     */
    public static void down() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        Field client = OkHttpClientManager.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        final OkHttpClient okHttpClient = (OkHttpClient) client.get(OkHttpClientManager.getInstance());
        final ConnectionPool pool = okHttpClient.connectionPool();
        waitFor(() -> {
            pool.evictAll();
            return okHttpClient.dispatcher().runningCallsCount() == 0 && pool.idleConnectionCount() == 0;
        });
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(10);
        }
    }

    /** Opens the activity that the given one started last, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
