/*
 * Shared base for the launch sources that turn an incoming intent into playback. It resolves the
 * intent's URI to a path, then takes one of two routes. For audio it builds an AudioInfo and hands
 * it to the audio player through PlayAudioTask. For video it looks up a video entry and starts the
 * video player with a one-item playlist. Subclasses call openFromIntent for audio, or
 * queryPathInfo followed by openPathInfo for video, and DurationListener and PlayAudioTask write
 * results back into the shared fields through the static update helpers.
 */
package app.launch.source;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.ads2.AdPlacements;
import app.billing.AudioRepository;
import app.billing.FileClassifier;
import app.billing.PlaylistManager;
import app.billing.VideoListManager;
import app.billing.VideoScanner;
import app.base.file.FileCheckUtils;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.config3.DevSettings;
import app.convert.VideoConverter;
import app.media.player.util.MetadataRetriever;
import app.model.MediaItem;
import app.model.VideoEntry;
import app.music.audio.sort.AudioMediaHelper;
import app.player.stats.StatsTracker;
import app.player.ui.params.PlayerLauncher;
import app.player.ui.params.PlayerParams;
import app.ui.AppManager;
import app.ui.ToastUtils;
import app.util2.AudioInfoMapper;
import app.util2.DownloadTaskManager;
import app.util2.Logger;
import app.util2.PreferenceUtils;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;
import com.ixnobex.feature.player.ui.FloatPlayer;
import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.room.entity.VideoInfo;
import com.galrifen.player.ui.activities.PermissionsActivity;
import com.galrifen.videoplayer.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractOpenSource implements OpenSource {
    /**
     * Set to true by PlayAudioTask once the audio player has been bound to the activity.
     */
    public boolean finished = false;
    /**
     * Set to true only by shareVideoInfo, after the video player has been started.
     */
    public boolean opened = false;
    /**
     * Filled by DurationListener when metadata arrives; openAudio asks for metadata only while
     * this is zero or negative.
     */
    public long mDuration;
    /**
     * Type code chosen by OpenSourceFactory.classify, in the range 0 to 7.
     */
    public int type;

    public AbstractOpenSource(int type) {
        this.type = type;
    }

    // Falls back to the first clip item when the intent carries no data URI.
    public static Uri getDataUri(Intent intent) {
        Uri result = intent.getData();
        if (result == null) {
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null) {
                    Uri uri = item.getUri();
                    if (uri != null)
                        result = uri;
                }
            }
        }
        // Returns null when the intent has neither a data URI nor a first clip item with a URI.
        return result;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public boolean isFinished() {
        return this.finished;
    }

    @Override
    public boolean isOpened() {
        return this.opened;
    }

    public void openAudio(AudioInfo info, Activity activity) {
        if (info != null) {
            // Looks the path up in the repository; a match lends its id to info, so the same file
            // keeps one record.
            AudioInfo audioInfo = AudioRepository.getInstance().findAudio(info.getPath());
            if (audioInfo != null)
                info.setId(audioInfo.getId());
            if (this.mDuration <= 0L) {
                // DurationListener writes the reported duration into mDuration, and the next line
                // copies whatever mDuration holds once loadMetadata returns.
                MetadataRetriever.loadMetadata(info.getPath(), new DurationListener(this));
                info.setDuration(this.mDuration);
            }
            // A file is added to the repository only when it is not already there and carries a
            // nonzero media id.
            if (audioInfo == null && info.getMediaId() != 0L)
                AudioRepository.getInstance().addAudio(info);
            AudioInfoBean bean = AudioInfoMapper.toAudioInfoBean(info);
            // Playback is handed to PlayAudioTask, which binds the player and then marks this
            // source finished.
            DelayedTaskHelper.post(2, new PlayAudioTask(this, bean, activity));
        }
    }

    /**
     * Builds the AudioInfo at once, then fills in its metadata and checks the file inside a posted
     * task. A null intent or an empty path finishes the activity. A missing or undersized file
     * shows an error toast and then finishes. When activity is null, nothing is opened or
     * finished.
     */
    public void openFromIntent(final Activity activity, final Intent intent) {
        final AudioInfo info = createAudioInfo(intent);
        DelayedTaskHelper.post(0, new Runnable() {

            @Override
            public void run() {
                if (info != null)
                    AudioMediaHelper.fillAudioInfo(info);
                String path = info != null ? info.getPath() : null;
                if (activity != null) {
                    if (TextUtils.isEmpty(path)) {
                        activity.finish();
                    } else {
                        // The size check below is inclusive: a file of 10240 bytes plays, while
                        // one of 10239 bytes gets the error toast.
                        File file = new File(path);
                        // files under 10 KB are treated as unplayable
                        if (FileCheckUtils.exists(file) && file.length() >= 10240L) {
                            openAudio(info, activity);
                        } else {
                            ToastUtils.showShortToast(activity.getString(R.string.play_error));
                            activity.finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns an AudioInfo only when the resolved path contains a slash, otherwise null. The path
     * is URL-decoded first, so "/sdcard/Music/a%20b.mp3" becomes "/sdcard/Music/a b.mp3", and the
     * title is the text after the last slash, "a b.mp3". If decoding throws
     * UnsupportedEncodingException, the undecoded path is kept.
     */
    public AudioInfo createAudioInfo(Intent intent) {
        if (intent == null)
            return null;
        AudioInfo audioInfo = null;
        Uri uri = getDataUri(intent);
        String realPath = VideoScanner.getInstance().getRealPath(uri).path;
        if (realPath.contains("/")) {
            try {
                realPath = URLDecoder.decode(realPath, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            audioInfo = new AudioInfo();
            audioInfo.setPath(realPath);
            audioInfo.setTitle(realPath.substring(realPath.lastIndexOf("/") + 1));
            // Tags the stats source as "2_", the same prefix that shareVideoInfo uses for video
            // launches.
            StatsTracker.getInstance().setFrom("2_");
        }
        return audioInfo;
    }

    /**
     * Returns null for a null intent; otherwise it returns whatever VideoScanner resolves for the
     * intent's URI and logs how many milliseconds that took.
     */
    public MediaItem queryPathInfo(Intent intent) {
        if (intent == null) {
            return null;
        }

        long startTime = System.currentTimeMillis();
        Uri uri = getDataUri(intent);
        MediaItem mediaItem = VideoScanner.getInstance().getRealPath(uri);

        Logger.warn("dbg=====queryPathInfo=====" + (System.currentTimeMillis() - startTime));
        return mediaItem;
    }

    @Override
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    /**
     * These static setters give DurationListener and PlayAudioTask one place to write this
     * source's state; each returns the value it stored.
     */
    public static long updateDuration(AbstractOpenSource source, long duration) {
        source.mDuration = duration;
        return duration;
    }

    public static boolean updateFinished(AbstractOpenSource source, boolean finished) {
        source.finished = finished;
        return finished;
    }

    /**
     * Replaces the playlist with a single-item list holding this video, so the index below is
     * looked up in that one-item playlist. Does nothing when the entry, the activity or the
     * entry's VideoInfo is null.
     */
    public void shareVideoInfo(VideoEntry entry, Activity activity) {
        if (entry != null) {
            if (activity != null) {
                if (entry.getVideoInfo() != null) {
                    VideoInfo videoInfo = entry.getVideoInfo();
                    PlaylistManager.getInstance().setCurrentVideo(videoInfo);
                    List videoInfoList = new ArrayList<VideoInfo>();
                    videoInfoList.add(videoInfo);
                    PlaylistManager.getInstance().setVideos(videoInfoList);

                    // The from tag is "2_" followed by the category name that FileClassifier gives
                    // for the file's path.
                    String from = "2_" + FileClassifier.getCategoryName(videoInfo.getPath());

                    DownloadTaskManager.addTask(AdPlacements.outVideoExitInterstitial);

                    int index = PlaylistManager.getInstance().indexOf(videoInfo);
                    PlayerParams.PlayerParamsBuilder builder = new PlayerParams.PlayerParamsBuilder();
                    builder.setVideoListIndex(index);
                    // The gesture and continuous-play switches are read from preferences, with
                    // true passed as the fallback value.
                    builder.setGestureSupport(PreferenceUtils.getBoolean("sw_gesture_operation", true));
                    builder.setImmersiveSupport(true);
                    builder.setOrientationOpen(DevSettings.isAutoSwitchScreen());
                    builder.setAutoStart(true);
                    builder.setShowCollection(true);
                    builder.setShowMusic(true);
                    builder.setCollection(entry.isSelected());
                    builder.setShowFloatDialog(true);
                    builder.setFrom(from);
                    builder.setPageTag(activity.getApplication().getPackageName() + ".swof_provider");
                    builder.setContinuousPlay(PreferenceUtils.getBoolean("sw_continues", true));
                    List collectionItems = VideoConverter.toCollectionItemsFromInfos(videoInfoList);
                    builder.setVideoList(collectionItems);
                    PlayerLauncher.startPlayer(activity, builder.build(), false, true);
                    // opened is set only after startPlayer has been called.
                    this.opened = true;

                    // When the floating player is showing, any PermissionsActivity instances are
                    // finished as well.
                    if (FloatPlayer.isShowing()) {
                        AppManager.getInstance().finishActivities(PermissionsActivity.class);
                    }
                }
            }
        }
    }

    /**
     * Looks the media item up as a video entry and handles the result on the main thread. An entry
     * without VideoInfo finishes the activity; otherwise shareVideoInfo starts playback. The time
     * elapsed since the call is then logged in milliseconds.
     */
    public void openPathInfo(final MediaItem mediaItem, final Activity activity) {
        long startTime = System.currentTimeMillis();

        VideoListManager.getInstance().getVideoByPath(mediaItem).observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoEntry -> {
                    if (videoEntry.getVideoInfo() == null) {
                        if (activity != null) {
                            activity.finish();
                        }
                    } else {
                        shareVideoInfo(videoEntry, activity);
                    }

                    Logger.warn("dbg===openVideo===" + (System.currentTimeMillis() - startTime));
                });
    }
}
