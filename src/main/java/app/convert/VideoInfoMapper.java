/*
 * Converts video data between the storage-side VideoEntry and VideoInfo pair, the UI-side
 * UIVideoInfo and UIFolder, and the player-side VideoInfo2. List methods convert element by
 * element through the single-item methods and drop items that convert to null instead of keeping
 * gaps. Writing into VideoEntry, VideoInfo or VideoInfo2 turns missing boxed values into 0, false
 * or an empty string, while reading from VideoEntry boxes each primitive. Type 1 entries are
 * handled specially in both directions: on the UI side the entry's title stands in for both path
 * and video id, and on the way back the video id is written into the title.
 */
package app.convert;

import app.model.FolderGroup;
import app.model.FolderInfo;
import app.model.VideoEntry;
import app.player.model.VideoInfo2;
import com.galrifen.player.bean.ui.UIFolder;
import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.room.entity.VideoInfo;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; every method is static, and toUIFolderList reaches toUIVideoInfos through
 * INSTANCE.
 */
public final class VideoInfoMapper {
    public static final VideoInfoMapper INSTANCE = new VideoInfoMapper();

    /**
     * Flattens the groups into one list, each group adding zero, one or two folders in the order
     * toUIFolderList returns them. A null list gives an empty list.
     */
    public static final List<UIFolder> toUIFolders(List<? extends FolderGroup> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (FolderGroup folderGroup : list) {
                List<UIFolder> folders = toUIFolderList(folderGroup);
                // A non-null group always yields a list, so this check only skips null groups.
                if (folders != null) {
                    arrayList.addAll(folders);
                }
            }
        }
        return arrayList;
    }

    /**
     * Builds up to two folders from one group: the selected items first with flag true, then the
     * regular items with flag false. Both folders repeat the same name, folder lists, priority,
     * icon and root path from the group's folder info, each null when that info is missing. A null
     * group returns null, and a group with both lists null or empty returns an empty list.
     * Example: 3 selected and 5 regular items give two folders with counts 3 and 5.
     */
    public static final List<UIFolder> toUIFolderList(FolderGroup folderGroup) {
        if (folderGroup == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        // Null and empty lists both skip this folder, so a folder here always has a count of at
        // least 1.
        if (folderGroup.getSelectedItems() != null && folderGroup.getSelectedItems().size() > 0) {
            List<UIVideoInfo> uIVideoInfos = toUIVideoInfos(folderGroup.getSelectedItems());
            List<VideoEntry> selectedItems = folderGroup.getSelectedItems();
            String rootPath = null;
            Integer count = selectedItems != null ? Integer.valueOf(selectedItems.size()) : 0;
            FolderInfo folderInfo = folderGroup.getFolderInfo();
            String name = folderInfo != null ? folderInfo.name : null;
            FolderInfo folderInfo2 = folderGroup.getFolderInfo();
            String[] includedFolders;
            // The folder arrays become lists, and a null array stays null instead of becoming an
            // empty list.
            List includedList = (folderInfo2 == null || (includedFolders = folderInfo2.includedFolders) == null) ? null : ArraysKt.toList(includedFolders);
            FolderInfo folderInfo3 = folderGroup.getFolderInfo();
            String[] excludedFolders;
            List excludedList = (folderInfo3 == null || (excludedFolders = folderInfo3.excludedFolders) == null) ? null : ArraysKt.toList(excludedFolders);
            FolderInfo folderInfo4 = folderGroup.getFolderInfo();
            Integer priority = folderInfo4 != null ? Integer.valueOf(folderInfo4.priority) : null;
            FolderInfo folderInfo5 = folderGroup.getFolderInfo();
            String icon = folderInfo5 != null ? folderInfo5.icon : null;
            FolderInfo folderInfo6 = folderGroup.getFolderInfo();
            if (folderInfo6 != null) {
                rootPath = folderInfo6.rootPath;
            }
            // The trailing mask and marker make the constructor use its default arguments.
            arrayList.add(new UIFolder(uIVideoInfos, count, name, includedList, excludedList, priority, icon, rootPath, true, false, 512, null));
        }
        // Built after the selected folder, so callers see selected items before the rest.
        if (folderGroup.getItems() != null && folderGroup.getItems().size() > 0) {
            List<UIVideoInfo> uIVideoInfos2 = INSTANCE.toUIVideoInfos(folderGroup.getItems());
            List<VideoEntry> items = folderGroup.getItems();
            String rootPath2 = null;
            Integer count2 = items != null ? items.size() : 0;
            FolderInfo folderInfo7 = folderGroup.getFolderInfo();
            String name2 = folderInfo7 != null ? folderInfo7.name : null;
            FolderInfo folderInfo8 = folderGroup.getFolderInfo();
            String[] includedFolders2;
            List includedList2 = (folderInfo8 == null || (includedFolders2 = folderInfo8.includedFolders) == null) ? null : ArraysKt.toList(includedFolders2);
            FolderInfo folderInfo9 = folderGroup.getFolderInfo();
            String[] excludedFolders2;
            List excludedList2 = (folderInfo9 == null || (excludedFolders2 = folderInfo9.excludedFolders) == null) ? null : ArraysKt.toList(excludedFolders2);
            FolderInfo folderInfo10 = folderGroup.getFolderInfo();
            Integer priority2 = folderInfo10 != null ? Integer.valueOf(folderInfo10.priority) : null;
            FolderInfo folderInfo11 = folderGroup.getFolderInfo();
            String icon2 = folderInfo11 != null ? folderInfo11.icon : null;
            FolderInfo folderInfo12 = folderGroup.getFolderInfo();
            if (folderInfo12 != null) {
                rootPath2 = folderInfo12.rootPath;
            }
            arrayList.add(new UIFolder(uIVideoInfos2, count2, name2, includedList2, excludedList2, priority2, icon2, rootPath2, false, false, 512, null));
        }
        return arrayList;
    }

    /**
     * Builds a fresh player bean from a UI video and throws on a null argument. Null boxed numbers
     * and flags become 0 or false and null strings become empty strings, so among the fields set
     * here only the media source can be null.
     */
    public static final VideoInfo2 toPlayVideoBean(UIVideoInfo uIVideoInfo) {
        Intrinsics.checkParameterIsNotNull(uIVideoInfo, "videoInfo");
        VideoInfo2 videoInfo2 = new VideoInfo2();
        Long duration = uIVideoInfo.getDuration();
        videoInfo2.setDurationTime(duration != null ? duration.longValue() : 0);
        Long currentPosition = uIVideoInfo.getCurrentPosition();
        videoInfo2.setCurrentPosition(currentPosition != null ? currentPosition.longValue() : 0);
        Integer height = uIVideoInfo.getHeight();
        videoInfo2.setHeight(height != null ? height.intValue() : 0);
        Integer width = uIVideoInfo.getWidth();
        videoInfo2.setWidth(width != null ? width.intValue() : 0);
        String title = uIVideoInfo.getTitle();
        if (title == null) {
            title = "";
        }
        videoInfo2.setTitle(title);
        String thumbnailPath = uIVideoInfo.getThumbnailPath();
        if (thumbnailPath == null) {
            thumbnailPath = "";
        }
        videoInfo2.setThumbnailPath(thumbnailPath);
        Long size = uIVideoInfo.getSize();
        videoInfo2.setSize(size != null ? size.longValue() : 0);
        String path = uIVideoInfo.getPath();
        if (path == null) {
            path = "";
        }
        videoInfo2.setPath(path);
        // String.valueOf turns a null id into the text "null", not an empty string.
        videoInfo2.setVideoId(String.valueOf(uIVideoInfo.getVideoId()));
        Integer type = uIVideoInfo.getType();
        videoInfo2.setType(type != null ? type.intValue() : 0);
        Integer type2 = uIVideoInfo.getType();
        // Only type 1 gets a media source; every other type, including a null type, leaves it
        // null.
        videoInfo2.setMediaSource((type2 != null && type2.intValue() == 1) ? "youtube" : null);
        // Every bean starts paused, whatever state the UI video is in.
        videoInfo2.setPaused(true);
        Integer rotationDegrees = uIVideoInfo.getRotationDegrees();
        videoInfo2.setRotationDegrees(rotationDegrees != null ? rotationDegrees.intValue() : 0);
        Boolean isEncrypted = uIVideoInfo.isEncrypted();
        videoInfo2.setEncrypted(isEncrypted != null ? isEncrypted.booleanValue() : false);
        Boolean isCollection = uIVideoInfo.isCollection();
        videoInfo2.setPlaying(isCollection != null ? isCollection.booleanValue() : false);
        return videoInfo2;
    }

    /**
     * Throws on a null list; a null element also throws, because toPlayVideoBean checks its
     * argument.
     */
    public static final List<VideoInfo2> toPlayVideoBeans(List<UIVideoInfo> list) {
        Intrinsics.checkParameterIsNotNull(list, "videoInfoList");
        ArrayList arrayList = new ArrayList();
        for (UIVideoInfo uiVideoInfo : list) {
            VideoInfo2 playVideoBean = toPlayVideoBean(uiVideoInfo);
            if (playVideoBean != null) {
                arrayList.add(playVideoBean);
            }
        }
        return arrayList;
    }

    /**
     * A null list gives an empty list; entries that are null or lack video info are skipped, so
     * the result can be shorter than the input.
     */
    public static final List<UIVideoInfo> toUIVideoInfos(List<? extends VideoEntry> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            for (VideoEntry videoEntry : list) {
                UIVideoInfo uiVideoInfo = toUIVideoInfo(videoEntry);
                if (uiVideoInfo != null) {
                    arrayList.add(uiVideoInfo);
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns null for a null entry or one without video info. The values are passed positionally,
     * so their order has to match UIVideoInfo's constructor exactly.
     */
    public static final UIVideoInfo toUIVideoInfo(VideoEntry videoEntry) {
        VideoInfo videoInfo;
        if (videoEntry == null || (videoInfo = videoEntry.getVideoInfo()) == null) {
            return null;
        }
        // The numeric video id becomes a string here; toVideoInfoBean parses it back.
        UIVideoInfo uIVideoInfo = new UIVideoInfo(Long.valueOf(videoInfo.getSize()), Long.valueOf(videoInfo.getDurationTime()), videoInfo.getResolution(), videoInfo.getThumbnailPath(), videoInfo.getVideoType(), Long.valueOf(videoInfo.getCreatFileTime()), Long.valueOf(videoInfo.getLastTime()), Integer.valueOf(videoInfo.getWidth()), Integer.valueOf(videoInfo.getHeight()), Long.valueOf(videoInfo.getMediaId()), Boolean.valueOf(videoInfo.isMediaVideo()), Boolean.valueOf(videoInfo.isExternalSD()), videoInfo.getMimeType(), Long.valueOf(videoEntry.getCurrentPosition()), videoEntry.getFolder(), Integer.valueOf(videoEntry.getType()), Boolean.valueOf(videoEntry.isSelected()), videoInfo.getPath(), videoInfo.getTitle(), String.valueOf(videoInfo.getVideoId()), Integer.valueOf(videoInfo.getRotationDegrees()), videoEntry.getIcon(), Long.valueOf(videoEntry.getSize()), Long.valueOf(videoEntry.getCollectionTime()), Boolean.valueOf(videoInfo.isEncrypted()), Boolean.valueOf(videoInfo.isHasLoad()));
        // For type 1 the entry's title replaces both path and video id, and the folder icon is set
        // to a fixed name. Example: a type 1 entry titled x9 yields path x9 and id x9;
        // toVideoInfoBean later writes x9 back into the entry's title.
        if (videoEntry.getType() == 1) {
            uIVideoInfo.setPath(videoEntry.getTitle());
            uIVideoInfo.setVideoId(videoEntry.getTitle());
            uIVideoInfo.setFolderIcon("youtube_icon");
        }
        return uIVideoInfo;
    }

    /**
     * Builds a new entry holding a new video info from a UI video, or returns null for null input.
     * Null UI values become 0, false or an empty string. Rotation, play time and collection time
     * are not written back.
     */
    public static final VideoEntry toVideoInfoBean(UIVideoInfo uIVideoInfo) {
        VideoEntry videoInfoBean = null;
        if (uIVideoInfo != null) {
            VideoEntry videoEntry = new VideoEntry();
            // Created first because every following step writes into it through getVideoInfo.
            videoEntry.setVideoInfo(new VideoInfo());
            VideoInfo videoInfo = videoEntry.getVideoInfo();
            // Each of these checks throws if getVideoInfo returns null.
            Intrinsics.checkExpressionValueIsNotNull(videoInfo, "videoInfoBean.videoInfo");
            Long size = uIVideoInfo.getSize();
            videoInfo.setSize(size != null ? size.longValue() : 0);
            VideoInfo videoInfo2 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo2, "videoInfoBean.videoInfo");
            Long duration = uIVideoInfo.getDuration();
            videoInfo2.setDurationTime(duration != null ? duration.longValue() : 0);
            VideoInfo videoInfo3 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo3, "videoInfoBean.videoInfo");
            String resolution = uIVideoInfo.getResolution();
            if (resolution == null) {
                resolution = "";
            }
            videoInfo3.setResolution(resolution);
            VideoInfo videoInfo4 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo4, "videoInfoBean.videoInfo");
            String thumbnailPath = uIVideoInfo.getThumbnailPath();
            if (thumbnailPath == null) {
                thumbnailPath = "";
            }
            videoInfo4.setThumbnailPath(thumbnailPath);
            VideoInfo videoInfo5 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo5, "videoInfoBean.videoInfo");
            String format = uIVideoInfo.getFormat();
            if (format == null) {
                format = "";
            }
            // The UI format maps to the video type, mirroring setFormat(getVideoType()) in
            // copyFromBean.
            videoInfo5.setVideoType(format);
            VideoInfo videoInfo6 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo6, "videoInfoBean.videoInfo");
            Long dateAdd = uIVideoInfo.getDateAdd();
            // The UI add and modify dates map to the file creation time and last time.
            videoInfo6.setCreatFileTime(dateAdd != null ? dateAdd.longValue() : 0);
            VideoInfo videoInfo7 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo7, "videoInfoBean.videoInfo");
            Long dateModify = uIVideoInfo.getDateModify();
            videoInfo7.setLastTime(dateModify != null ? dateModify.longValue() : 0);
            VideoInfo videoInfo8 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo8, "videoInfoBean.videoInfo");
            Integer width = uIVideoInfo.getWidth();
            videoInfo8.setWidth(width != null ? width.intValue() : 0);
            VideoInfo videoInfo9 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo9, "videoInfoBean.videoInfo");
            Integer height = uIVideoInfo.getHeight();
            videoInfo9.setHeight(height != null ? height.intValue() : 0);
            VideoInfo videoInfo10 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo10, "videoInfoBean.videoInfo");
            Long mediaId = uIVideoInfo.getMediaId();
            videoInfo10.setMediaId(mediaId != null ? mediaId.longValue() : 0);
            VideoInfo videoInfo11 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo11, "videoInfoBean.videoInfo");
            Boolean isMediaVideo = uIVideoInfo.isMediaVideo();
            videoInfo11.setMediaVideo(isMediaVideo != null ? isMediaVideo.booleanValue() : false);
            VideoInfo videoInfo12 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo12, "videoInfoBean.videoInfo");
            Boolean isExternalSD = uIVideoInfo.isExternalSD();
            videoInfo12.setExternalSD(isExternalSD != null ? isExternalSD.booleanValue() : false);
            VideoInfo videoInfo13 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo13, "videoInfoBean.videoInfo");
            String mimeType = uIVideoInfo.getMimeType();
            if (mimeType == null) {
                mimeType = "";
            }
            videoInfo13.setMimeType(mimeType);
            Long currentPosition = uIVideoInfo.getCurrentPosition();
            videoEntry.setCurrentPosition(currentPosition != null ? currentPosition.longValue() : 0);
            String folder = uIVideoInfo.getFolder();
            if (folder == null) {
                folder = "";
            }
            videoEntry.setFolder(folder);
            Integer type = uIVideoInfo.getType();
            videoEntry.setType(type != null ? type.intValue() : 0);
            Boolean isCollection = uIVideoInfo.isCollection();
            // The UI collection flag is stored as the entry's selected flag, the reverse of the
            // mapping used by toUIVideoInfo and copyFromBean.
            videoEntry.setSelected(isCollection != null ? isCollection.booleanValue() : false);
            VideoInfo videoInfo14 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo14, "videoInfoBean.videoInfo");
            String path = uIVideoInfo.getPath();
            if (path == null) {
                path = "";
            }
            videoInfo14.setPath(path);
            VideoInfo videoInfo15 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo15, "videoInfoBean.videoInfo");
            String title = uIVideoInfo.getTitle();
            if (title == null) {
                title = "";
            }
            videoInfo15.setTitle(title);
            // Copied as is, so a null folder icon stays null.
            videoEntry.setIcon(uIVideoInfo.getFolderIcon());
            VideoInfo videoInfo16 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo16, "videoInfoBean.videoInfo");
            String videoId = uIVideoInfo.getVideoId();
            // Only numeric ids survive: "42" becomes 42, while null or "x9" becomes 0.
            Long parsedId = videoId != null ? StringsKt.toLongOrNull(videoId) : null;
            videoInfo16.setVideoId(parsedId != null ? parsedId.longValue() : 0);
            VideoInfo videoInfo17 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo17, "videoInfoBean.videoInfo");
            Boolean isEncrypted = uIVideoInfo.isEncrypted();
            videoInfo17.setEncrypted(isEncrypted != null ? isEncrypted.booleanValue() : false);
            VideoInfo videoInfo18 = videoEntry.getVideoInfo();
            Intrinsics.checkExpressionValueIsNotNull(videoInfo18, "videoInfoBean.videoInfo");
            Boolean isHasLoad = uIVideoInfo.getHasLoad();
            videoInfo18.setHasLoad(isHasLoad != null ? isHasLoad.booleanValue() : false);
            Integer type2 = uIVideoInfo.getType();
            // For type 1 the id moves into the entry's title, reversing toUIVideoInfo; otherwise a
            // non-numeric type 1 id would survive only as 0.
            if (type2 != null && type2.intValue() == 1) {
                String videoId2 = uIVideoInfo.getVideoId();
                if (videoId2 == null) {
                    videoId2 = "";
                }
                videoEntry.setTitle(videoId2);
            }
            videoInfoBean = videoEntry;
        }
        return videoInfoBean;
    }

    /**
     * Throws on a null list; null elements convert to null and are dropped.
     */
    public static final List<VideoEntry> toVideoInfoBeans(List<UIVideoInfo> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        ArrayList arrayList = new ArrayList();
        for (UIVideoInfo uiVideoInfo : list) {
            VideoEntry videoInfoBean = toVideoInfoBean(uiVideoInfo);
            if (videoInfoBean != null) {
                arrayList.add(videoInfoBean);
            }
        }
        return arrayList;
    }

    /**
     * Updates an existing UI video in place and does nothing if either argument or the entry's
     * video info is null. It reads from the same sources toUIVideoInfo passes to the constructor,
     * so anyone holding this UI object, such as VideoInfoConsumer, sees the new data without
     * getting a new instance.
     */
    public static final void copyFromBean(UIVideoInfo uIVideoInfo, VideoEntry videoEntry) {
        VideoInfo videoInfo;
        if (uIVideoInfo != null && videoEntry != null && (videoInfo = videoEntry.getVideoInfo()) != null) {
            uIVideoInfo.setSize(Long.valueOf(videoInfo.getSize()));
            uIVideoInfo.setDuration(Long.valueOf(videoInfo.getDurationTime()));
            uIVideoInfo.setResolution(videoInfo.getResolution());
            uIVideoInfo.setThumbnailPath(videoInfo.getThumbnailPath());
            uIVideoInfo.setFormat(videoInfo.getVideoType());
            uIVideoInfo.setDateAdd(Long.valueOf(videoInfo.getCreatFileTime()));
            uIVideoInfo.setDateModify(Long.valueOf(videoInfo.getLastTime()));
            uIVideoInfo.setWidth(Integer.valueOf(videoInfo.getWidth()));
            uIVideoInfo.setHeight(Integer.valueOf(videoInfo.getHeight()));
            uIVideoInfo.setMediaId(Long.valueOf(videoInfo.getMediaId()));
            uIVideoInfo.setMediaVideo(Boolean.valueOf(videoInfo.isMediaVideo()));
            uIVideoInfo.setExternalSD(Boolean.valueOf(videoInfo.isExternalSD()));
            uIVideoInfo.setMimeType(videoInfo.getMimeType());
            uIVideoInfo.setCurrentPosition(Long.valueOf(videoEntry.getCurrentPosition()));
            uIVideoInfo.setFolder(videoEntry.getFolder());
            uIVideoInfo.setType(Integer.valueOf(videoEntry.getType()));
            uIVideoInfo.setIsCollection(Boolean.valueOf(videoEntry.isSelected()));
            uIVideoInfo.setPath(videoInfo.getPath());
            uIVideoInfo.setTitle(videoInfo.getTitle());
            uIVideoInfo.setVideoId(String.valueOf(videoInfo.getVideoId()));
            uIVideoInfo.setRotationDegrees(Integer.valueOf(videoInfo.getRotationDegrees()));
            // Unlike toUIVideoInfo, the folder icon always comes from the entry, even for type 1.
            uIVideoInfo.setFolderIcon(videoEntry.getIcon());
            uIVideoInfo.setPlayTime(Long.valueOf(videoEntry.getSize()));
            uIVideoInfo.setCollectionTime(Long.valueOf(videoEntry.getCollectionTime()));
            uIVideoInfo.setEncrypted(Boolean.valueOf(videoInfo.isEncrypted()));
            uIVideoInfo.setHasLoad(Boolean.valueOf(videoInfo.isHasLoad()));
            // Runs after the general copy so the type 1 path and id override the values set above.
            if (videoEntry.getType() == 1) {
                uIVideoInfo.setPath(videoEntry.getTitle());
                uIVideoInfo.setVideoId(videoEntry.getTitle());
            }
        }
    }
}
