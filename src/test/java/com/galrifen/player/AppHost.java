package com.galrifen.player;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.ui.AppManager;
import app.util2.NavControllerHelper;

import host.media.MediaStoreHost;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app under Robolectric, as a device would do it: registers the
 * device stand-ins, grants the permissions a user grants, taps the launcher icon, starts the activities the app starts (within
 * this app; other apps' intents stay recorded), finishes the ones it finishes, and lets the main
 * thread and the startup threads run until the screen settles.
 */
public final class AppHost {
    public final Application app = ApplicationProvider.getApplicationContext();
    public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    // intents addressed to other apps (store, browser, share sheet, settings)
    public final List<Intent> outside = new ArrayList<>();

    public AppHost() {
        dropEarlierSubscribers();
        AppManager.getInstance().getActivityList().clear();
        // nor the main screen's navigation, which the player's way back from the float window uses
        NavControllerHelper.getInstance().setNavController(null);
    }

    /**
     * A device runs one process per start; the tests' sandbox keeps EventBus's default instance
     * and the app's activity list between tests, so what the earlier tests' apps left there is
     * taken off.
     */
    @SuppressWarnings("unchecked")
    private void dropEarlierSubscribers() {
        try {
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            Map<Object, ?> subscribers = (Map<Object, ?>) field.get(EventBus.getDefault());
            for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
                if (subscriber != app) {
                    EventBus.getDefault().unregister(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The runtime permissions a user grants on the first start. */
    public AppHost grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        return this;
    }

    /** The device parts Robolectric lacks: the media store. */
    public AppHost registerDevices() {
        MediaStoreHost.register();
        return this;
    }

    /**
     * Videos already on the device, as a camera and a download put them there: two folders, two
     * days; the device's decoders report their length and picture size.
     */
    public AppHost placeSampleVideos() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        long now = System.currentTimeMillis();
        sampleVideo(new File(root, "DCIM/Camera/VID_birthday.mp4"), now, 95_000, 1280, 720);
        sampleVideo(new File(root, "Download/concert.mp4"), now - 40L * 24 * 3600 * 1000, 185_000, 640, 360);
        return this;
    }

    public static File sampleVideo(File file, long modified, int durationMs, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64 * 1024]);
        }
        file.setLastModified(modified);
        DataSource source = DataSource.toDataSource(file.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file;
    }

    /** A tap on the launcher icon, then the screen settles. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(intent);
        // the splash stays until startup has finished its tasks (at most about 30 s)
        Activity launcher = top();
        long end = System.currentTimeMillis() + 30_000;
        do {
            settle();
        } while (top() == launcher && launcher != null && System.currentTimeMillis() < end);
        return top();
    }

    /** Starts an activity of this app as the system would for the intent. */
    public void start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                outside.add(intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        } else if (!app.getPackageName().equals(component.getPackageName())) {
            outside.add(intent);
            return;
        }
        try {
            ActivityInfo info = app.getPackageManager().getActivityInfo(component, 0);
            // singleTask: an open instance gets the intent instead of a new one
            if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (ActivityController<? extends Activity> controller : controllers) {
                    Activity open = controller.get();
                    if (open.getClass().getName().equals(component.getClassName()) && !open.isFinishing()) {
                        controller.newIntent(intent);
                        return;
                    }
                }
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            Intent explicit = new Intent(intent).setComponent(component);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, explicit);
            // the activity below goes to the background as the new one comes up
            Activity below = top();
            controller.create().start().postCreate(null).resume().visible();
            controllers.add(controller);
            if (below != null) {
                controllerOf(below).pause().stop();
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot start " + component, e);
        }
    }

    /**
     * Runs the main looper and waits for the startup threads until nothing new happens for a
     * second of real time (at most about 30 s), starting and finishing activities on the way.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 30_000;
        while (System.currentTimeMillis() < end) {
            boolean busy = step();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1000) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One round: due main-thread work, 100 ms of clock, started and finished activities. */
    public boolean step() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        boolean busy = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            start(next);
            busy = true;
        }
        for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
            if (controller.get().isFinishing()) {
                Activity finishing = controller.get();
                boolean wasTop = finishing == topIncludingFinishing();
                controller.pause().stop().destroy();
                controllers.remove(controller);
                Activity below = top();
                if (wasTop && below != null) {
                    controllerOf(below).start().resume();
                }
                busy = true;
            }
        }
        return busy;
    }

    public ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    private Activity topIncludingFinishing() {
        return controllers.isEmpty() ? null : controllers.get(controllers.size() - 1).get();
    }

    /** The activity on top (the last started that is still open). */
    public Activity top() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** A back press on the top activity, then the screen settles. */
    public void back() {
        top().onBackPressed();
        settle();
    }

    /** The texts shown on the top activity and in the dialogs over it. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        Activity top = top();
        if (top != null) {
            collect(top.getWindow().getDecorView(), texts);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the top activity's window into a PNG. */
    public File saveScreen(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
