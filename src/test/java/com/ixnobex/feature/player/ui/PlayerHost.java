package com.ixnobex.feature.player.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.galrifen.player.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.player.model.VideoInfo2;
import app.player.ui.params.PlayerLauncher;
import app.player.ui.params.PlayerParams;

/**
 * The host's part for the player jobs: video files on the device, what the device's decoders
 * report about them (ShadowMediaPlayer media info, ShadowMediaMetadataRetriever), and a list page
 * that opens the player the way the video lists do.
 */
final class PlayerHost {
    final AppHost app = new AppHost().grantPermissions();

    PlayerHost() {
        // Frames come with the clock, as a display's vsync does: the player's looping hint
        // animations then run only while time passes.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // A device's settings hold the auto-rotate switch.
        android.provider.Settings.System.putInt(app.app.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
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
        videos.add(video);
        return file;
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

    /** The screen settles; video views shown meanwhile get their surfaces. */
    void settle() {
        app.settle();
        while (app.top() != null && showSurfaces(app.top().getWindow().getDecorView()) > 0) {
            app.settle();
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
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(1), 1280, 720);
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
