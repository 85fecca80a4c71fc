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

    /**
     * Runs the main looper until the condition holds (about 10 s at most). The rounds are counted:
     * where this class is instrumented (StartupTest's sandbox) the clock is Robolectric's, which
     * stands still while waiting.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        int rounds = 0;
        while (!condition.getAsBoolean()) {
            if (++rounds > 1_000) {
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
