/*
 * Starts playback of one item from a list of UIVideoInfo. playVideo is the entry point: it copies
 * the list and checks that the item still exists, meaning a present file or, for video-type items,
 * a non-empty video id. It then either plays at once or defers to MainActivity's thumbnail
 * animation through VideoPlayAction. playVideoAt routes by item type to playLocalVideo or
 * playFloatingVideo, and both fill a PlayerParams builder from preferences and item fields and
 * pass it to NavControllerHelper.updatePlayerUiParams. A missing item instead gets a toast plus
 * the delete and history events from VideoDeleteConsumer.
 */
package app.convert;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.main.ShareLinks;
import app.ads2.AdPlacements;
import app.billing.FileClassifier;
import app.config3.DevSettings;
import app.startup.YoutubeThumbnails;
import app.contract.impl.VideoRepository;
import app.util2.DownloadTaskManager;
import app.util2.MediaUiUtils;
import app.util2.NavControllerHelper;
import app.util2.PreferenceUtils;
import app.util2.StatisticsTracker;
import app.util2.StorageUtils;
import app.toast.ToastUtil;

import app.ui.event.Event;
import app.player.ui.params.PlayerParams;

import com.ixnobex.feature.player.ui.FloatPlayer;
import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.common.QuantumApplication;
import com.galrifen.player.ui.activities.MainActivity;
import com.galrifen.videoplayer.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.encrypt.EncryptVideoUri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class VideoPlayHelper {
    public static final VideoPlayHelper INSTANCE = new VideoPlayHelper();

    /**
     * Static bridge used by VideoPlayAction; it only calls playVideoAt on the given instance.
     */
    public static final void playFromList(VideoPlayHelper videoPlayHelper, int i, Context context, List list, String str) {
        videoPlayHelper.playVideoAt(i, context, list, str);
    }

    public final void playVideoAt(int i, Context context, List<UIVideoInfo> list, String str) {
        // The index is not checked here; playVideo only calls this with an index below the list
        // size, and any caller must pass a valid index or get IndexOutOfBoundsException.
        UIVideoInfo uIVideoInfo = list.get(i);
        Integer type = uIVideoInfo.getType();
        // Only type 1 goes to playLocalVideo; a null type or any other value, for example 2,
        // queues the exit interstitial placement with DownloadTaskManager and then opens
        // playFloatingVideo.
        if (type == null || type.intValue() != 1) {
            DownloadTaskManager.addTask(AdPlacements.inVideoExitInterstitial);
            playFloatingVideo(i, context, list, str);
            return;
        }
        playLocalVideo(i, uIVideoInfo, context, list, str);
    }

    public final void playVideo(Context context, List<UIVideoInfo> list, int i, ImageView imageView, String str) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "datas");
        // Working on a copy keeps the list given to the player and to the deferred action fixed
        // even if the caller later changes its own list.
        ArrayList<UIVideoInfo> arrayList = new ArrayList<>(list);
        // An index at or past the end makes the whole call a no-op, with no toast or event.
        if (i < arrayList.size()) {
            // While the floating player is showing, the existence checks and the thumbnail
            // animation are skipped and the item is played directly.
            if (FloatPlayer.Companion.isShowing()) {
                playVideoAt(i, context, arrayList, str);
                return;
            }
            UIVideoInfo uIVideoInfo = arrayList.get(i);
            // Items that are not video type are treated as files; a missing file shows the
            // not-exists toast, runs the repository call on the schedulers from applySchedulers,
            // and on its emission VideoDeleteConsumer posts the delete and history events.
            if (!uIVideoInfo.isVideoType()) {
                if (!StorageUtils.fileExists(uIVideoInfo.getPath())) {
                    ToastUtil.showShortToast(QuantumApplication.getApplication(), QuantumApplication.getApplication().getString(R.string.video_not_exists));
                    MediaUiUtils.applySchedulers(new VideoRepository().countVideos(CollectionsKt.arrayListOf(new UIVideoInfo[]{uIVideoInfo}))).subscribe(new VideoDeleteConsumer(uIVideoInfo));
                    return;
                }
            }
            if (uIVideoInfo.isVideoType()) {
                String videoId = uIVideoInfo.getVideoId();
                // Video-type items need a video id; null and the empty string take the same
                // not-exists path as a missing file.
                if (videoId == null || videoId.length() == 0) {
                    ToastUtil.showShortToast(QuantumApplication.getApplication(), QuantumApplication.getApplication().getString(R.string.video_not_exists));
                    MediaUiUtils.applySchedulers(new VideoRepository().countVideos(CollectionsKt.arrayListOf(new UIVideoInfo[]{uIVideoInfo}))).subscribe(new VideoDeleteConsumer(uIVideoInfo));
                    return;
                }
            }
            // With no ImageView, playback starts without the thumbnail animation.
            if (imageView != null) {
                Object obj;
                // The thumbnail source depends on the item: a thumbnail URL built from the video
                // id, an EncryptVideoUri over the path when isEncrypted is true, or a file Uri
                // otherwise. A null isEncrypted counts as false.
                if (uIVideoInfo.isVideoType()) {
                    obj = YoutubeThumbnails.buildThumbnailUrl(uIVideoInfo.getVideoId());
                } else if (Intrinsics.areEqual(uIVideoInfo.isEncrypted(), true)) {
                    String path = uIVideoInfo.getPath();
                    // An encrypted item without a path throws NullPointerException here instead of
                    // reaching EncryptVideoUri.
                    if (path == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    obj = new EncryptVideoUri(path);
                } else {
                    obj = Uri.fromFile(new File(uIVideoInfo.getPath()));
                }
                Intrinsics.checkExpressionValueIsNotNull(obj, "if (info.isYouTube()) {\n\u2026          }\n            }");
                MainActivity mainActivity = (MainActivity) MediaUiUtils.getActivity(context);
                // If no MainActivity is found for the context, nothing plays and no message is
                // shown.
                if (mainActivity != null) {
                    // Playback is handed to the activity as a VideoPlayAction over the copied
                    // list, so it starts only when the activity invokes that action.
                    VideoPlayAction videoPlayAction = new VideoPlayAction(uIVideoInfo, context, i, arrayList, str);
                    mainActivity.showVideoThumbnailAnim(imageView, obj, videoPlayAction);
                }
            } else {
                playVideoAt(i, context, arrayList, str);
            }
        }
    }

    public final void playLocalVideo(int i, UIVideoInfo uIVideoInfo, Context context, List<UIVideoInfo> list, String str) {
        boolean z;
        // A history update is posted first, on every call.
        org.greenrobot.eventbus.EventBus.getDefault().post(new Event("video_history_update"));
        // A null item or path becomes an empty path, so FileClassifier still gets a non-null
        // string for the from tag, which is "1_" followed by the category name.
        String path = uIVideoInfo != null ? uIVideoInfo.getPath() : null;
        if (path == null) {
            path = "";
        }
        String categoryName = FileClassifier.getCategoryName(path);
        PlayerParams.PlayerParamsBuilder builder = new PlayerParams.PlayerParamsBuilder();
        builder.setVideoListIndex(i);
        // Gesture support comes from the sw_gesture_operation preference, read with true as the
        // default argument; a null return throws NullPointerException.
        Boolean bool = PreferenceUtils.getBoolean("sw_gesture_operation", true);
        if (bool == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        builder.setGestureSupport(bool.booleanValue());
        builder.setImmersiveSupport(true);
        // Unlike playFloatingVideo, this path sets a media source, hides music, and reads
        // continuous play with false as the default argument instead of true.
        builder.setMediaSource("youtube");
        builder.setOrientationOpen(DevSettings.isAutoSwitchScreen());
        builder.setAutoStart(true);
        builder.setShowMusic(false);
        builder.setShowFloatDialog(true);
        builder.setShowCollection(true);
        builder.setShowVideoList(true);
        Boolean isCollection;
        // A null item or a null isCollection both mean not a collection.
        if (uIVideoInfo != null && (isCollection = uIVideoInfo.isCollection()) != null) {
            z = isCollection.booleanValue();
        } else {
            z = false;
        }
        builder.setCollection(z);
        builder.setFrom("1_" + categoryName);
        builder.setPlayerType(2000);
        builder.setShowCollectionEntry(true);
        builder.setExtraParam(ShareLinks.Companion.getAppDirectory());
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
        builder.setPageTag(applicationContext.getPackageName() + ".swof_provider");
        Boolean bool2 = PreferenceUtils.getBoolean("sw_continues", false);
        if (bool2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        builder.setContinuousPlay(bool2.booleanValue());
        builder.setVideoList(VideoInfoMapper.toPlayVideoBeans(list));
        builder.setSceneTag(str);
        PlayerParams build = builder.build();
        NavControllerHelper instance = NavControllerHelper.Companion.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(build, "playerUiParams");
        // The built parameters leave this class only through updatePlayerUiParams; nothing here
        // opens a player directly.
        instance.updatePlayerUiParams(build);
    }

    public final void playFloatingVideo(int i, Context context, List<UIVideoInfo> list, String str) {
        boolean isShowing = FloatPlayer.Companion.isShowing();
        boolean z = false;
        // Here the history update is posted only when the floating player is already showing.
        if (isShowing) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new Event("video_history_update"));
        }
        // Every call records a play statistic before the parameters are built.
        StatisticsTracker.getInstance().trackEvent("video_newfile", "type", "video", "result", "play");
        UIVideoInfo uIVideoInfo = list.get(i);
        String path = uIVideoInfo != null ? uIVideoInfo.getPath() : null;
        if (path == null) {
            path = "";
        }
        String from = "1_" + FileClassifier.getCategoryName(path);
        PlayerParams.PlayerParamsBuilder builder = new PlayerParams.PlayerParamsBuilder();
        builder.setVideoListIndex(i);
        Boolean bool = PreferenceUtils.getBoolean("sw_gesture_operation", true);
        if (bool == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        builder.setGestureSupport(bool.booleanValue());
        builder.setImmersiveSupport(true);
        builder.setOrientationOpen(DevSettings.isAutoSwitchScreen());
        builder.setAutoStart(true);
        builder.setShowCollection(true);
        // The item is read from the list a second time for the collection flag; a null item or a
        // null flag gives false.
        UIVideoInfo uIVideoInfo2 = list.get(i);
        if (uIVideoInfo2 != null) {
            Boolean isCollection = uIVideoInfo2.isCollection();
            if (isCollection != null) {
                z = isCollection.booleanValue();
            }
        }
        builder.setCollection(z);
        builder.setShowMusic(true);
        builder.setShowFloatDialog(true);
        builder.setShowVideoList(true);
        builder.setShowCollectionEntry(true);
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
        builder.setPageTag(applicationContext.getPackageName() + ".swof_provider");
        builder.setExtraParam(ShareLinks.Companion.getAppDirectory());
        builder.setFrom(from);
        // Continuous play is read with true as the default argument here, against false in
        // playLocalVideo.
        Boolean bool2 = PreferenceUtils.getBoolean("sw_continues", true);
        if (bool2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        builder.setContinuousPlay(bool2.booleanValue());
        builder.setVideoList(VideoInfoMapper.toPlayVideoBeans(list));
        builder.setSceneTag(str);
        PlayerParams build = builder.build();
        NavControllerHelper instance = NavControllerHelper.Companion.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(build, "playerUiParams");
        instance.updatePlayerUiParams(build);
    }
}
