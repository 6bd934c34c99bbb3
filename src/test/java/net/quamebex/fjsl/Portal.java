package net.quamebex.fjsl;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import stubportal.StubPortal;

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
}
