/*
 * Supports video list screens. checkVideoLoaded reports whether a video's details are loaded and,
 * if not, starts an asynchronous load, tagging the view so that only a view still showing that
 * request gets the result. removeDuplicateDates keeps a flat list of UIDateVideo entries free of
 * type 0 entries left without videos. indexOfVideo finds a video by id, and resolutionLabel sorts
 * a size into three labels.
 */
package app.convert;

import android.view.View;

import app.billing.VideoListManager;
import app.model.VideoEntry;
import app.util2.MediaUiUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.player.bean.ui.UIVideoInfo;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.List;
import java.util.UUID;

public final class VideoListHelper {
    public static final VideoListHelper INSTANCE = new VideoListHelper();

    /**
     * Delegates to checkVideoLoaded with the holder's view for the given id; a null holder does
     * nothing and never calls back.
     */
    public final void checkVideoLoadedInHolder(UIVideoInfo uIVideoInfo, BaseViewHolder baseViewHolder, int idTag, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(uIVideoInfo, "videoInfo");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        if (baseViewHolder != null) {
            View view = baseViewHolder.getView(idTag);
            Intrinsics.checkExpressionValueIsNotNull(view, "helper.getView(idTag)");
            checkVideoLoaded(uIVideoInfo, view, callback);
        }
    }

    // Removes the deleted videos and any type-0 entry left with no videos after it.
    public final void removeDuplicateDates(List<UIVideoInfo> deleteList, List<UIDateVideo> uiDateVideo) {
        Intrinsics.checkParameterIsNotNull(deleteList, "deleteList");
        Intrinsics.checkParameterIsNotNull(uiDateVideo, "uiDateVideo");
        // The index only advances when nothing is removed, because removal shifts the next entry
        // into the current slot. Example: in [D1, A, D2, C] with D1 and D2 of type 0, deleting C
        // at 3 finds D2 before it and nothing after it, so C and D2 are removed, leaving [D1, A].
        int index = 0;
        while (index < uiDateVideo.size()) {
            UIDateVideo uIDateVideo = uiDateVideo.get(index);
            UIVideoInfo deleted;
            int deleteIndex = 0;
            while (true) {
                if (deleteIndex >= deleteList.size()) {
                    deleted = null;
                    break;
                }
                UIVideoInfo videoInfo;
                String videoId = (uIDateVideo == null || (videoInfo = uIDateVideo.getVideoInfo()) == null) ? null : videoInfo.getVideoId();
                if (Intrinsics.areEqual(videoId, deleteList.get(deleteIndex).getVideoId())) {
                    deleted = deleteList.get(deleteIndex);
                    break;
                }
                deleteIndex++;
            }
            if (deleted != null) {
                // Missing neighbours count differently: no previous entry counts as not type 0,
                // but no next entry counts as type 0.
                int previousIndex = index - 1;
                boolean previousIsHeader = false;
                if (previousIndex >= 0) {
                    UIDateVideo previous = uiDateVideo.get(previousIndex);
                    previousIsHeader = (previous != null ? Integer.valueOf(previous.getType()) : null).intValue() == 0;
                }
                int nextIndex = index + 1;
                boolean nextIsHeader = true;
                if (nextIndex < uiDateVideo.size()) {
                    UIDateVideo next = uiDateVideo.get(nextIndex);
                    nextIsHeader = (next != null ? Integer.valueOf(next.getType()) : null).intValue() == 0;
                }
                if (!previousIsHeader || !nextIsHeader) {
                    uiDateVideo.remove(index);
                } else {
                    // The later index is removed first so previousIndex still points at the type 0
                    // entry.
                    uiDateVideo.remove(index);
                    uiDateVideo.remove(previousIndex);
                }
            } else {
                index++;
            }
        }
    }

    /**
     * Tags the view with a fresh random id before anything else, so any older load for this view
     * fails the tag check in VideoInfoConsumer. A video already loaded reports true at once.
     * Otherwise the callback gets false first, then true only after a successful load while the
     * tag still matches. Errors are ignored, so the callback may stay at false.
     */
    public static final void checkVideoLoaded(UIVideoInfo uIVideoInfo, View view, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(uIVideoInfo, "videoInfo");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Ref.ObjectRef objectRef = new Ref.ObjectRef();
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkExpressionValueIsNotNull(uuid, "UUID.randomUUID().toString()");
        objectRef.element = uuid;
        // The tag lets a late result be ignored once the view shows another item.
        view.setTag((String) objectRef.element);
        if (Intrinsics.areEqual(uIVideoInfo.getHasLoad(), true)) {
            callback.invoke(true);
            return;
        }
        callback.invoke(false);
        // Loads through a fresh entry built from the UI video; VideoInfoConsumer copies the result
        // back into the same UI object.
        Observable<VideoEntry> loadVideoInfo = VideoListManager.getInstance().loadVideoInfo(VideoInfoMapper.toVideoInfoBean(uIVideoInfo));
        Intrinsics.checkExpressionValueIsNotNull(loadVideoInfo, "VideoDataControllerManag\u2026VideoInfoBean(videoInfo))");
        MediaUiUtils.applySchedulers(loadVideoInfo).subscribe(new VideoInfoConsumer(uIVideoInfo, objectRef, view, callback), EmptyErrorConsumer.INSTANCE);
    }

    /**
     * Returns the first index whose video id equals the given one, or -1; entries without video
     * info never match.
     */
    public final int indexOfVideo(String videoId, List<UIDateVideo> dateVideoList) {
        Intrinsics.checkParameterIsNotNull(videoId, "videoId");
        Intrinsics.checkParameterIsNotNull(dateVideoList, "videList");
        int size = dateVideoList.size();
        for (int index = 0; index < size; index++) {
            UIVideoInfo videoInfo = dateVideoList.get(index).getVideoInfo();
            if (Intrinsics.areEqual(videoId, videoInfo != null ? videoInfo.getVideoId() : null)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Missing sizes count as 0, and the smaller side decides. Example: 1280x720 and 720x1280 both
     * give 720p, 1920x1080 gives 1080p, and a missing width gives 360p.
     */
    public final String resolutionLabel(UIVideoInfo uIVideoInfo) {
        Intrinsics.checkParameterIsNotNull(uIVideoInfo, "uiVideoInfo");
        Integer width = uIVideoInfo.getWidth();
        int heightValue = 0;
        int intValue = width != null ? width.intValue() : 0;
        Integer height = uIVideoInfo.getHeight();
        if (height != null) {
            heightValue = height.intValue();
        }
        return (intValue <= 360 || heightValue <= 360) ? "360p" : (intValue <= 720 || heightValue <= 720) ? "720p" : "1080p";
    }
}
