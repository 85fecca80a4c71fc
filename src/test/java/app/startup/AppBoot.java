package app.startup;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.LocalServer;

/**
 * Test support: what the server replacement the app is pointed at has stored (one server for the
 * run, shared by all sandboxes), and waiting for the app's background work while the main looper
 * runs.
 */
public final class AppBoot {

    private AppBoot() {
    }

    /** What the server (started by server.ServerPlugin before the Application) has stored. */
    public static LocalServer.Store server() {
        return LocalServer.Store.ofApp();
    }

    public static String baseUrl() {
        return System.getProperty(LocalServer.SERVER_PROPERTY);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The sandbox's clocks stand still while the looper is paused: count the rounds instead.
        for (int round = 0; !condition.getAsBoolean(); round++) {
            if (round > 1000) {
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
