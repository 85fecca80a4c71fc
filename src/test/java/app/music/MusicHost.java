package app.music;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.audio.database.manager.AudioDatabaseMessenger;
import app.audio.database.manager.AudioDatabaseThread;
import app.audio.manager.AudioPlayerManager;
import app.audio.manager.PlayHistoryManager;
import app.audio.manager.PlayerServiceManager;
import app.audio.manager.PlaylistManager;
import app.player.client.AudioPlayerClient;

import com.ixnobex.feature.audio.player.AudioPlayerApplication;
import com.ixnobex.feature.audio.player.service.AudioPlayerService;

import host.media.MediaStoreHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The device's part for the music jobs: song files in the emulated storage (the media store
 * stand-in lists them; the decoders' shadows know their length), the record-audio permission, and
 * the player service, which Android creates when the app binds it.
 */
public final class MusicHost {
    public final Application app = ApplicationProvider.getApplicationContext();
    public ServiceController<AudioPlayerService> service;

    public MusicHost() {
        freshProcess();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        MediaStoreHost.register();
    }

    /**
     * The music singletons as a new app process has them: tests share one class loader, so what an
     * earlier test left in them is cleared, and the music part of the app's start (the queue
     * database thread) runs again on the cleared ones.
     */
    private void freshProcess() {
        AudioPlayerManager.instance = null;
        AudioPlayerManager.currentAudio = null;
        AudioPlayerManager.currentPosition = 0;
        PlaylistManager.instance = null;
        PlayerServiceManager.instance = null;
        AudioDatabaseMessenger.instance = null;
        AudioPlayerApplication.application = null;
        try {
            Field client = Class.forName("app.player.client.AudioPlayerClient$InstanceHolder").getField("sInstance");
            client.setAccessible(true);
            client.set(null, new AudioPlayerClient());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AudioDatabaseThread.getInstance().init(app);
        PlayHistoryManager.getInstance().historyDao = AudioDatabaseThread.getInstance().getAudioHistoryDao();
    }

    /** A song file of the given length copied to the Music folder. */
    public File addSong(String name, long durationMs) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16 * 1024]);
        }
        DataSource source = DataSource.toDataSource(file.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, name);
        // the player opens it by path or by uri
        for (DataSource played : new DataSource[]{source, DataSource.toDataSource(app, Uri.parse(file.getPath()), null),
                DataSource.toDataSource(app, Uri.fromFile(file), null)}) {
            ShadowMediaPlayer.addMediaInfo(played, new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
        }
        return file;
    }

    /** The service the app binds, created as Android creates it for the first bind. */
    public AudioPlayerService bindableService() {
        if (service == null) {
            service = Robolectric.buildService(AudioPlayerService.class).create();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayerService.class),
                    service.get().onBind(new Intent(app, AudioPlayerService.class)));
        }
        return service.get();
    }

    /** Lets the main thread and the audio database thread work for the given time. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Reads the app's databases as the app does, off the main thread. */
    public static <T> T onIo(Callable<T> read) {
        return Observable.fromCallable(read).subscribeOn(Schedulers.io()).blockingFirst();
    }
}
