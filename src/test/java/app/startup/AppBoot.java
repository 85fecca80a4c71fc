package app.startup;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.LocalServer;

/**
 * Test support: the server replacement the app is pointed at (started once per test run, before
 * the first Application is created; test classes in other sandboxes share it), what it stored, and
 * waiting for the app's background work while the main looper runs.
 */
public final class AppBoot {

    private AppBoot() {
    }

    public static LocalServer.Store server() {
        synchronized (System.class) {
            if (System.getProperty(LocalServer.SERVER_PROPERTY) == null) {
                try {
                    LocalServer.startForApp();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return LocalServer.Store.ofApp();
    }

    public static String baseUrl() {
        return System.getProperty(LocalServer.SERVER_PROPERTY);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Moves the clock on, running what falls due on the main looper. */
    public static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
