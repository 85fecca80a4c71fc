/*
 * Holds the playlist state for a player host: the video list, the current index, the UI params,
 * the play URL and the decoder type. The navigation methods move the index only within bounds,
 * show a toast at either end, and call presenter.reset so the host reloads the chosen item.
 * restoreState and restoreUiState rebuild this state from a saved Bundle: the index and URL come
 * from the serialized params, and the list comes from the VideoListHolder singleton. fillMetadata
 * reads rotation and size from a media file into a VideoInfo2 using a MediaMetadataRetriever that
 * is created on first use.
 */
package app.player.ui2;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.ui.ToastUtils;
import app.player.model.PlayerHost;
import app.player.model.VideoInfo2;
import app.player.ui.params.PlayerParams;
import app.player.ui.params.VideoListHolder;
import app.video.util.PlayerPrefs;

import com.player.ui.R;

import java.io.File;
import java.util.List;

public class PlaylistController {


    public PlayerHost presenter;
    /**
     * Created on the first fillMetadata call and reused by every later call.
     */
    public MediaMetadataRetriever metadataRetriever;

    /**
     * setCurrentIndex does not check bounds, so getCurrentVideo and isYoutubeSource return their
     * empty results when the index is at or past the list size.
     */
    public int currentIndex;

    public List<VideoInfo2> videoList;
    public PlayerParams.PlayerParamsImpl uiParams;
    public String playUrl;

    // Set to 0 or 1 from the enter flag when the state is restored
    public int enterMode = 0;

    public int playEnterFlag = 0;
    public boolean restoring = false;

    /**
     * Read from preferences when the controller is built; setDecoderType also writes each new
     * value back to preferences through setLoopMode.
     */
    public int decoderType = PlayerPrefs.getPlayBackgroundState();

    public PlaylistController(final PlayerHost presenter) {
        this.presenter = presenter;
    }

    public boolean hasNext() {
        if (videoList == null || videoList.isEmpty()) {
            return false;
        }
        // Example: with 3 videos at index 2, 3 < 3 is false, so there is no next video.
        return (currentIndex + 1) < videoList.size();
    }

    /**
     * Moves by an offset, such as +1 or -1. Example: with 3 videos at index 0 and delta -1,
     * newIndex is -1, so the "no previous video" toast shows and the index stays at 0.
     */
    public void skipRelative(final int delta) {
        if (videoList == null || videoList.isEmpty()) {
            return;
        }
        int size = videoList.size();
        int newIndex = currentIndex + delta;
        // The context check comes before the bounds checks, so with no context nothing happens and
        // no toast appears.
        if (presenter.getContext() == null) return;
        if (newIndex >= size) {
            ToastUtils.show(presenter.getContext(), presenter.getContext().getString(R.string.no_next_video));
            return;
        }
        if (newIndex < 0) {
            ToastUtils.show(presenter.getContext(), presenter.getContext().getString(R.string.no_previous_video));
            return;
        }

        // The index changes before reset so that the host reloads the newly chosen item.
        currentIndex = newIndex;
        presenter.reset();
    }

    /**
     * Absolute version of skipRelative. A null or empty list does nothing and shows no toast.
     */
    public void selectIndex(int position) {
        if (videoList != null && !videoList.isEmpty()) {
            if (presenter.getContext() == null) return;
            if (position >= videoList.size()) {
                ToastUtils.show(presenter.getContext(), presenter.getContext().getString(R.string.no_next_video));
                return;
            } else if (position < 0) {
                ToastUtils.show(presenter.getContext(), presenter.getContext().getString(R.string.no_previous_video));
                return;
            }

            currentIndex = position;
            presenter.reset();
        }

    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public VideoInfo2 getCurrentVideo() {
        if (videoList == null || videoList.isEmpty() || currentIndex >= videoList.size()) {
            return null;
        }
        return videoList.get(currentIndex);
    }

    public PlayerParams.PlayerParamsImpl getUiParams() {
        return uiParams;
    }

    public List<VideoInfo2> getVideoList() {
        return videoList;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void fillMetadata(VideoInfo2 localVideo) {
        // A missing context or video leaves the video unchanged.
        if (presenter.getContext() == null || localVideo == null) {
            return;
        }

        try {
            if (metadataRetriever == null) {
                metadataRetriever = new MediaMetadataRetriever();
            }

            // A path with a scheme other than file keeps its URI, unless the URI has no path part;
            // in that case the raw string is tried as a file path. A path with no scheme or with
            // the file scheme must exist as a file, or the method returns without reading
            // anything; for example "/sdcard/a.mp4" takes the file branch.
            Uri tempUri = Uri.parse(localVideo.getPath());
            String scheme = tempUri.getScheme();
            if (scheme != null && !scheme.equals(ContentResolver.SCHEME_FILE)) {
                if (TextUtils.isEmpty(tempUri.getPath())) {
                    File file = new File(localVideo.getPath());
                    if (file.exists()) {
                        tempUri = Uri.fromFile(file);
                    }
                }
            } else {
                File file = new File(localVideo.getPath());
                if (file.exists()) {
                    tempUri = Uri.fromFile(file);
                } else {
                    return;
                }
            }
            metadataRetriever.setDataSource(presenter.getContext(), tempUri);
            String rotation = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (!TextUtils.isEmpty(rotation)) {
                // Integer.valueOf throws NumberFormatException on a non-numeric value; the catch
                // below handles it.
                localVideo.setRotationDegrees(Integer.valueOf(rotation));
            }

            // The size is read from the file only when width or height is 0, so a size already
            // stored is kept.
            if (localVideo.getWidth() == 0 || localVideo.getHeight() == 0) {
                String width = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                if (!TextUtils.isEmpty(width)) {
                    localVideo.setWidth(Integer.valueOf(width));
                }

                String height = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (!TextUtils.isEmpty(height)) {
                    localVideo.setHeight(Integer.valueOf(height));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getPlayUrl() {
        // An unset URL gives an empty string, never null.
        return playUrl != null ? playUrl : "";
    }

    public boolean isYoutubeSource() {
        if (videoList == null || videoList.isEmpty() || currentIndex >= videoList.size()) {
            return false;
        }
        // True only when the current item's media source is exactly "youtube"; an out-of-range
        // index gives false.
        return "youtube".equals(videoList.get(currentIndex).getMediaSource());
    }

    public int getDecoderType() {
        return decoderType;
    }

    public void setVideoList(List<VideoInfo2> videoList) {
        this.videoList = videoList;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setDecoderType(int decoderType) {
        this.decoderType = decoderType;
        PlayerPrefs.setLoopMode(decoderType);
    }

    public void setEnterMode(int enterMode) {
        this.enterMode = enterMode;
    }

    public int getEnterMode() {
        return enterMode;
    }

    public int getPlayEnterFlag() {
        return playEnterFlag;
    }


    public boolean isPlayable() {
        if (uiParams == null) {
            return false;
        }
        // Returns false until the UI params have been restored.
        return uiParams.isAutoStart;
    }

    public void setAutoPlay(boolean isAutoStart) {
        if (uiParams != null) {
            // Writes isContinuousPlay; before the params are restored, this call does nothing.
            uiParams.isContinuousPlay = isAutoStart;
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        if (savedInstanceState != null) {
            // The flag is stored before the early returns, so flags 2 and 3 are recorded but leave
            // restoring, enterMode and the params unchanged.
            playEnterFlag = savedInstanceState.getInt("play_enter_flag", 0);
            if (playEnterFlag == 2) {
                return;
            } else if (playEnterFlag == 3) {
                return;
            }
            setRestoring(false);

            // Flag 0 sets enterMode to 0 and flag 1 sets it to 1; any other flag leaves enterMode
            // as it was.
            if (playEnterFlag == 0) {
                enterMode = 0;
            }

            if (playEnterFlag == 1) {
                enterMode = 1;
            }
            uiParams = (PlayerParams.PlayerParamsImpl) savedInstanceState.getSerializable("ui_params");

            if (uiParams != null) {
                // A negative saved index is clamped to 0, so -1 becomes 0; an index that is too
                // large is not clamped.
                currentIndex = uiParams.videoListIndex < 0 ? 0 : uiParams.videoListIndex;
                playUrl = uiParams.sceneTag;
                // The list is not in the Bundle; it is whatever the process-wide holder holds at
                // this moment.
                videoList = VideoListHolder.getInstance().getVideoList();
            }
        }
    }

    public void setRestoring(boolean restoring) {
        this.restoring = restoring;
    }

    public boolean isRestoring() {
        return restoring;
    }

    /**
     * Same restore as restoreState, but without the enter flag, the enter mode or the play URL.
     */
    public void restoreUiState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        if (savedInstanceState != null) {
            setRestoring(false);
            uiParams = (PlayerParams.PlayerParamsImpl) savedInstanceState.getSerializable("ui_params");

            if (uiParams != null) {
                currentIndex = uiParams.videoListIndex < 0 ? 0 : uiParams.videoListIndex;
                videoList = VideoListHolder.getInstance().getVideoList();
            }
        }
    }
}
