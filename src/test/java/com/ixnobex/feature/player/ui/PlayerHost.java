package com.ixnobex.feature.player.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.galrifen.player.AppHost;
import com.galrifen.player.DeviceMediaPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.player.android.AndroidMediaPlayer;
import app.player.model.VideoInfo2;
import app.player.ui2.BasePlayerView;
import app.player2.VideoPlayerView;
import app.player.ui.params.PlayerLauncher;
import app.player.ui.params.PlayerParams;

/**
 * The host's part for the player jobs: video files on the device, what the device's decoders
 * report about them (ShadowMediaPlayer media info, ShadowMediaMetadataRetriever), and a list page
 * that opens the player the way the video lists do.
 */
final class PlayerHost {
    final AppHost app = new AppHost().grantPermissions().registerDevices();

    PlayerHost() {
        freshProcess();
        DeviceMediaPlayer.AUDIO_LANGUAGES.clear();
        // Another app on the device takes shared videos.
        android.content.ComponentName messages = new android.content.ComponentName("org.example.messages", "org.example.messages.ShareActivity");
        org.robolectric.shadows.ShadowPackageManager packages = org.robolectric.Shadows.shadowOf(app.app.getPackageManager());
        packages.addActivityIfNotPresent(messages);
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_SEND);
        try {
            filter.addDataType("video/*");
        } catch (android.content.IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        filter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(messages, filter);
        // Frames come with the clock, as a display's vsync does: the player's looping hint
        // animations then run only while time passes.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // A device's settings hold the auto-rotate switch.
        android.provider.Settings.System.putInt(app.app.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
    }
    /**
     * The player's presenter as a new app process has it: tests share one class loader, so a
     * player screen an earlier test left open is not carried into this one.
     */
    private static void freshProcess() {
        try {
            java.lang.reflect.Field presenter = Class.forName("app.player.ui2.BasePlayerView$SingletonHolder").getField("sInstance");
            presenter.setAccessible(true);
            presenter.set(null, new BasePlayerView());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    final List<VideoInfo2> videos = new ArrayList<>();

    /** A video file of the given size that the device decodes as durationMs long. */
    File addVideo(String name, int bytes, int durationMs) throws IOException {
        Context context = app.app;
        File dir = new File(context.getExternalFilesDir(null), "Movies");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(durationMs, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(file), null), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(file).toString()), info);
        DataSource retrieverSource = DataSource.toDataSource(file.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(retrieverSource, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(retrieverSource, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(retrieverSource, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        VideoInfo2 video = new VideoInfo2();
        video.id = videos.size() + 1;
        video.videoId = String.valueOf(video.id);
        video.path = file.getAbsolutePath();
        video.title = name;
        video.type = 0;
        video.paused = true;
        video.size = bytes;
        video.durationTime = durationMs;
        video.width = 640;
        video.height = 360;
        video.rotationDegrees = 0;
        videos.add(video);
        return file;
    }

    /** The file holds one audio track per language, as the device's decoder finds them. */
    void audioTracks(File file, String... languages) {
        DeviceMediaPlayer.AUDIO_LANGUAGES.put(DataSource.toDataSource(app.app, Uri.fromFile(file), null), languages);
        DeviceMediaPlayer.AUDIO_LANGUAGES.put(DataSource.toDataSource(file.getAbsolutePath()), languages);
        DeviceMediaPlayer.AUDIO_LANGUAGES.put(DataSource.toDataSource(Uri.fromFile(file).toString()), languages);
    }

    /** The view of this type on the player screen. */
    <T extends android.view.View> T find(Class<T> type) {
        T found = find(app.top().getWindow().getDecorView(), type);
        if (found == null) {
            dump(app.top().getWindow().getDecorView(), "");
            throw new AssertionError("not on screen: " + type.getSimpleName());
        }
        return found;
    }

    private static <T extends android.view.View> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on the text shown on the player screen, then the screen settles. */
    void tapOnScreen(String text) {
        android.view.View view = findText(app.top().getWindow().getDecorView(), text);
        if (view == null || !view.isShown()) {
            dump(app.top().getWindow().getDecorView(), "");
            throw new AssertionError("not shown: " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The frame the device's decoder gives for this file at this position (ms). */
    void frameAt(String path, int positionMs) {
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(64, 36, android.graphics.Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff3366cc);
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(path), positionMs * 1000L, frame);
    }

    /**
     * A tap on row index of a local video list: the params a list builds for local files
     * (VideoPlayHelper), handed to the player page.
     */
    PlayerActivity tapVideo(int index) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PlayerParams.PlayerParamsBuilder builder = new PlayerParams.PlayerParamsBuilder();
        builder.setVideoListIndex(index);
        builder.setGestureSupport(true);
        builder.setImmersiveSupport(true);
        builder.setAutoStart(true);
        builder.setShowCollection(true);
        builder.setShowMusic(true);
        builder.setShowFloatDialog(true);
        builder.setShowVideoList(true);
        builder.setShowCollectionEntry(true);
        builder.setFrom("1_video");
        builder.setPageTag(app.app.getPackageName() + ".swof_provider");
        builder.setContinuousPlay(true);
        builder.setVideoList(new ArrayList<>(videos));
        PlayerLauncher.startPlayerActivity(list, builder.build(), false);
        settle();
        return (PlayerActivity) app.top();
    }

    /** A tap on the view with this id on the player screen, if it is shown; then the screen settles. */
    boolean tap(int id) {
        android.view.View view = app.top().findViewById(id);
        if (view == null || !view.isShown()) {
            return false;
        }
        view.performClick();
        settle();
        return true;
    }

    /** Taps (1) or double taps (2) on the video at this fraction of its width, then the screen settles. */
    void tapScreen(float xFraction, int taps) {
        android.view.View touch = app.top().findViewById(com.galrifen.videoplayer.R.id.bottom_view);
        // the controller joins the video once the engine (on its own thread) has answered
        for (int round = 0; touch == null && round < 50; round++) {
            settle();
            touch = app.top().findViewById(com.galrifen.videoplayer.R.id.bottom_view);
        }
        if (touch == null) dump(app.top().getWindow().getDecorView(), "");
        float x = touch.getWidth() * xFraction;
        float y = touch.getHeight() / 2f;
        for (int i = 0; i < taps; i++) {
            long now = android.os.SystemClock.uptimeMillis();
            android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
            android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
            touch.dispatchTouchEvent(down);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            touch.dispatchTouchEvent(up);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        settle();
    }

    /** A tap on a player control; a tap on the video first brings the controls up when they are hidden. */
    void control(int id) {
        // a first-time guide over the controls: the user goes through it
        if (tap(com.galrifen.videoplayer.R.id.btnNext)) {
            tap(com.galrifen.videoplayer.R.id.btnGotIt);
        }
        if (!tap(id)) {
            tapScreen(0.5f, 1);
            if (!tap(id)) {
                dump(app.top().getWindow().getDecorView(), "");
                throw new AssertionError("control not shown: " + app.app.getResources().getResourceEntryName(id));
            }
        }
    }

    /** The first-time guide pauses the video until the user is through it and taps play. */
    void playing() {
        // the engine (on its own threads) answers with the video's length once it has opened it
        for (int round = 0; round < 50 && opened() <= 0; round++) {
            settle();
        }
        if (tap(com.galrifen.videoplayer.R.id.btnNext)) {
            tap(com.galrifen.videoplayer.R.id.btnGotIt);
        }
        if (!BasePlayerView.getInstance().isPlaying()) {
            control(com.galrifen.videoplayer.R.id.play_btn);
        }
        if (!BasePlayerView.getInstance().isPlaying()) {
            throw new AssertionError("not playing");
        }
    }

    private static long opened() {
        app.player.model.VideoPlayerController wrapper = BasePlayerView.getPlayerWrapper(BasePlayerView.getInstance());
        return wrapper == null ? 0 : wrapper.getDuration();
    }

    /** The user pauses with the play button (the first-time guide may have paused already). */
    void pausePlayback() {
        control(com.galrifen.videoplayer.R.id.play_btn);
        if (BasePlayerView.getInstance().isPlaying()) {
            control(com.galrifen.videoplayer.R.id.play_btn);
        }
        if (BasePlayerView.getInstance().isPlaying()) {
            throw new AssertionError("still playing");
        }
    }

    /** The settings sheet's item with this label: the sheet opens from the controls' more button. */
    void setting(int labelRes) {
        control(com.galrifen.videoplayer.R.id.video_More);
        tapText(app.app.getString(labelRes));
    }

    /** A tap on the item showing this text in the dialog on top, then the screen settles. */
    void tapText(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View view = findText(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            dump(dialog.getWindow().getDecorView(), "");
            throw new AssertionError("not shown: " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
        settle();
    }

    static void dump(android.view.View v, String indent) {
        String id = v.getId() > 0 ? safeName(v) : "";
        System.out.println("TREE " + indent + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    static String safeName(android.view.View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return String.valueOf(v.getId()); }
    }

    private static android.view.View findText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The device turns to the orientation the player screen asked for. */
    void rotateAsRequested() {
        android.app.Activity activity = app.top();
        int requested = activity.getRequestedOrientation();
        boolean land = requested == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || requested == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        org.robolectric.RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        android.content.res.Configuration config = new android.content.res.Configuration(app.app.getResources().getConfiguration());
        app.controllerOf(activity).configurationChange(config);
        settle();
    }

    /** The device's media player that plays the current video (the 1001 backend). */
    android.media.MediaPlayer device() {
        BasePlayerView presenter = BasePlayerView.getInstance();
        VideoPlayerView view = (VideoPlayerView) BasePlayerView.getPlayerWrapper(presenter).player.player.player;
        return ((AndroidMediaPlayer) view.player).mPlayer;
    }

    /** The user leaves: every open screen closes, as at the end of a session. */
    void closeAll() {
        for (int i = app.controllers.size() - 1; i >= 0; i--) {
            app.controllers.get(i).get().finish();
        }
        settle();
    }

    /** The screen settles; video views shown meanwhile get their surfaces. */
    void settle() {
        // A second and a half of the clock in 100 ms rounds, with a little real time for the
        // app's background threads each round: playback time stays predictable.
        for (int round = 0; round < 15; round++) {
            app.step();
            if (app.top() != null && showSurfaces(app.top().getWindow().getDecorView()) > 0) {
                round = 0;
            }
            // and the overlay windows over it (the float player)
            android.view.WindowManager windows = (android.view.WindowManager) app.app.getSystemService(android.content.Context.WINDOW_SERVICE);
            for (android.view.View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews()) {
                if (window.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                        && ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).type == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        && showSurfaces(window) > 0) {
                    round = 0;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The display's compositor: hands each new video texture view its surface. */
    private final List<android.view.TextureView> shown = new ArrayList<>();

    private int showSurfaces(android.view.View view) {
        int count = 0;
        if (view instanceof android.view.TextureView && view.isAttachedToWindow() && !shown.contains(view)) {
            android.view.TextureView texture = (android.view.TextureView) view;
            if (texture.getSurfaceTextureListener() != null) {
                shown.add(texture);
                android.graphics.SurfaceTexture surface = new android.graphics.SurfaceTexture(1);
                texture.setSurfaceTexture(surface);
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 1280, 720);
                count++;
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += showSurfaces(group.getChildAt(i));
            }
        }
        return count;
    }
}
