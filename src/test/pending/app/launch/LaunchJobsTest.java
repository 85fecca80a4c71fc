package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import app.audio.manager.PlayerServiceManager;
import app.database.LocalDatabaseManager;
import app.network.dialog.NetworkStreamDialog;
import app.player.model.VideoInfo2;
import app.player.ui.params.VideoListHolder;
import app.music.MusicHost;

import com.galrifen.player.AppHost;
import com.galrifen.player.R;
import com.ixnobex.feature.player.ui.FloatPlayer;
import com.ixnobex.feature.player.ui.PlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/**
 * L1–L4: content opened from outside the app, each started as another app (or the user's copy)
 * starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {
    private AppHost host;

    @Before
    public void device() {
        host = new AppHost().registerDevices().grantPermissions();
    }

    /** A media file of 16 KiB in a public folder, with the length its decoder reports. */
    private static File mediaFile(String folder, String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16 * 1024]);
        }
        DataSource source = DataSource.toDataSource(file.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(60000, 0));
        return file;
    }

    @Test
    public void videoFileFromAnotherAppIsAddedAndPlayed() throws Exception {
        File video = mediaFile(Environment.DIRECTORY_MOVIES, "holiday.mp4");
        host.start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(video), "video/mp4"));
        host.settle();

        assertTrue(host.top() instanceof PlayerActivity);
        VideoInfo2 playing = VideoListHolder.getInstance().getVideoList().get(0);
        assertEquals(video.getPath(), playing.path);
        assertNotNull(LocalDatabaseManager.getInstance().getVideoDao().getByPath(video.getPath()));
    }

    @Test
    public void audioFileFromAnotherAppPlaysInTheMusicService() throws Exception {
        MusicHost music = new MusicHost();
        File song = music.addSong("song.mp3", 180_000);
        music.bindableService();
        host.start(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(song), "audio/mpeg"));
        host.settle();

        assertEquals(song.getPath(), PlayerServiceManager.getInstance().getCurrentAudio().getPath());
        // 1: playing
        assertEquals(1, PlayerServiceManager.getInstance().getDuration());
    }

    @Test
    public void sharedYoutubeLinkOpensTheYoutubePlayer() {
        ShadowSettings.setCanDrawOverlays(true);
        host.start(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://youtu.be/abcDEF12345")
                .putExtra(Intent.EXTRA_SUBJECT, "A shared video"));
        host.settle();

        assertTrue(FloatPlayer.isShowing());
        VideoInfo2 playing = VideoListHolder.getInstance().getVideoList().get(0);
        assertEquals("abcDEF12345", playing.videoId);
        assertEquals("youtube", playing.mediaSource);
    }

    @Test
    public void copiedStreamUrlIsOfferedAndPlayed() {
        String url = "http://127.0.0.1:8080/live/stream.m3u8";
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
        host.launch();

        NetworkStreamDialog offer = (NetworkStreamDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.radioFullScreen).performClick();
        offer.findViewById(R.id.tvOK).performClick();
        host.settle();

        assertTrue(host.top() instanceof PlayerActivity);
        assertEquals(url, VideoListHolder.getInstance().getVideoList().get(0).path);
    }
}
