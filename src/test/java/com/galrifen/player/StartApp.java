package com.galrifen.player;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README "Start"), not a test: Robolectric, the app's host, creates
 * QuantumApplication; the host registers the device stand-ins (the media store), grants the
 * permissions a user grants, puts two videos on the device's storage and taps the launcher icon;
 * once startup has settled it prints the screen reached with its visible texts and saves a PNG of
 * it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // the native graphics runtime looks up its buffer classes here, before the app draws: left
        // to the first frames, the lookup at times failed and aborted the start
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        AppHost host = new AppHost().registerDevices().grantPermissions().placeSampleVideos();
        Activity screen = host.launch();
        System.out.println("Screen: " + (screen == null ? "none" : screen.getClass().getName()));
        for (String text : host.visibleTexts()) {
            System.out.println("  " + text);
        }
        if (screen != null) {
            System.out.println("Picture: " + host.saveScreen(new File("target/start-screen.png")).getAbsolutePath());
        }
    }
}
