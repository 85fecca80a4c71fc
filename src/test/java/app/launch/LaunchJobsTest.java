/*
 * Starts the app from another app's intent and checks where it lands. A video file URI or a media
 * store content URI opens PlayerActivity with that video first in VideoListHolder, and the file
 * case also gets a library row. An audio file plays in the music service. A stream URL on the
 * clipboard is offered in NetworkStreamDialog at launch and then opens the player. open waits out
 * the splash, and mediaFile makes a file whose length the Robolectric media shadows report.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.audio.manager.PlayerServiceManager;
import app.database.LocalDatabaseManager;
import app.network.dialog.NetworkStreamDialog;
import app.player.model.VideoInfo2;
import app.player.ui.params.VideoListHolder;
import app.music.MusicHost;

import com.galrifen.player.AppHost;
import com.galrifen.player.R;
import com.ixnobex.feature.player.ui.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/**
 * L1 (by file and by media store URI), L2, L4: content opened from outside the app, each started as another app (or the user's copy)
 * starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {
    private AppHost host;

    @Before
    public void device() {
        host = new AppHost().registerDevices().grantPermissions();
        // frames come with the clock, as a display's vsync does, so looping animations run only
        // while time passes
        ShadowChoreographer.setPaused(true);
    }

    /** Another app's intent: the splash shows until startup has finished, then the source opens. */
    private void open(Intent intent) {
        host.start(intent);
        Activity splash = host.top();
        // The loop settles at least once. It stops when the top activity is no longer the splash,
        // when there was no splash, or after 60 seconds of wall-clock time; the callers'
        // assertions then check where it landed.
        long end = System.currentTimeMillis() + 60_000;
        do {
            host.settle();
        } while (host.top() == splash && splash != null && System.currentTimeMillis() < end);
    }

    /** A media file of 16 KiB in a public folder, with the length its decoder reports. */
    private static File mediaFile(String folder, String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are all zeros; the file's length of 60000 ms comes only from the shadows
            // registered below.
            out.write(new byte[16 * 1024]);
        }
        DataSource source = DataSource.toDataSource(file.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
        ShadowMediaPlayer.addMediaInfo(source, info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(file).toString()), info);
        return file;
    }

    @Test
    public void videoFileFromAnotherAppIsAddedAndPlayed() throws Exception {
        File video = mediaFile(Environment.DIRECTORY_MOVIES, "holiday.mp4");
        open(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(video), "video/mp4"));

        assertTrue(host.top() instanceof PlayerActivity);
        VideoInfo2 playing = VideoListHolder.getInstance().getVideoList().get(0);
        assertEquals(video.getPath(), playing.path);
        // the library row, read off the main thread as the app reads it
        Object[] row = new Object[1];
        // The DAO is read on a new thread to keep it off the main thread. join makes the thread's
        // write to row[0] visible here before the assertion.
        Thread read = new Thread(() -> row[0] = LocalDatabaseManager.getInstance().getVideoDao().getByPath(video.getPath()));
        read.start();
        read.join();
        assertNotNull(row[0]);
    }

    /** A gallery app hands over the media store's content URI of the video: its path is looked up there. */
    @Test
    public void videoContentUriFromAnotherAppIsPlayed() throws Exception {
        File video = mediaFile(Environment.DIRECTORY_DCIM, "party.mp4");
        Cursor cursor = host.app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{video.getPath()}, null);
        // The test fails here if the media store has no row for the file's path; that row's id
        // forms the content URI.
        assertTrue(cursor.moveToFirst());
        Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
        cursor.close();
        open(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4"));

        assertTrue(host.top() instanceof PlayerActivity);
        assertEquals(video.getPath(), VideoListHolder.getInstance().getVideoList().get(0).path);
    }

    @Test
    public void audioFileFromAnotherAppPlaysInTheMusicService() throws Exception {
        // MusicHost is made before the app opens, so the music singletons are reset and the song
        // and service are ready for the app's first bind.
        MusicHost music = new MusicHost();
        File song = music.addSong("song.mp3", 180_000);
        music.bindableService();
        open(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(song), "audio/mpeg"));

        assertEquals(song.getPath(), PlayerServiceManager.getInstance().getCurrentAudio().getPath());
        // 1: playing
        assertEquals(1, PlayerServiceManager.getInstance().getDuration());
    }

    @Test
    public void copiedStreamUrlIsOfferedAndPlayed() {
        String url = "http://127.0.0.1:8080/live/stream.m3u8";
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
        // launch is a plain start with no intent data; the dialog checked below comes from the URL
        // on the clipboard.
        host.launch();

        NetworkStreamDialog offer = (NetworkStreamDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The full-screen choice is picked before OK; that path leads to the PlayerActivity
        // asserted below.
        offer.findViewById(R.id.radioFullScreen).performClick();
        offer.findViewById(R.id.tvOK).performClick();
        host.settle();

        assertTrue(host.top() instanceof PlayerActivity);
        assertEquals(url, VideoListHolder.getInstance().getVideoList().get(0).path);
    }
}
