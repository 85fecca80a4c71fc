/*
 * Checks two crash-reporting behaviours under Robolectric. After startup, the "Crashlytics" log
 * tag carries a key line holding the device's Android id. An OkHttp call whose inner interceptor
 * throws a runtime exception comes out as an IOException, and that exception's message also
 * reaches the same log. Both checks read the captured log through logged.
 */
package app.crash;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.base.util.VersionInfo;
import app.net.interceptor.ErrorWrapInterceptor;
import app.startup.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * N6: crash reporting starts with the app, tagged with the app id, and the network layer reports
 * unexpected errors to it.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashJobTest {

    @Test
    public void crashReportsAreTaggedAndNetworkErrorsReported() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // Startup work is still running when the test begins, so the key line is polled for until
        // it appears instead of being read once.
        AppBoot.waitFor("crash reporting", () -> logged("key k_aid = " + VersionInfo.getAndroidId(app)));

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ErrorWrapInterceptor())
                .addInterceptor(chain -> {
                    // This interceptor is added after ErrorWrapInterceptor, so with OkHttp's
                    // ordering its exception comes back through ErrorWrapInterceptor's call to
                    // proceed.
                    throw new IllegalStateException("interceptor bug");
                })
                .build();
        try {
            client.newCall(new Request.Builder().url(AppBoot.baseUrl() + "/x").build()).execute();
            fail("the error must come out as an IOException");
        } catch (IOException expected) {
            // The log check sits inside the catch, so it runs only after the runtime error has
            // come out wrapped as an IOException.
            assertTrue(logged("interceptor bug"));
        }
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
            // A log item counts if its message contains the text anywhere, so a longer message
            // that includes the text still matches.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
