/*
 * Does the file and database work behind the video library: it deletes and renames files and
 * merges a scan result into the video table. It also groups entries into sorted folders, reads
 * details of encrypted videos and merges entry lists by video id. VideoListManager calls it on
 * each refresh. loadVideos and loadVideosFaster scan outside VideoListManager's lock and merge
 * inside it, and buildFolders is synchronized on this instance, so rebuilds of the shared folders
 * field run one at a time.
 */
package app.billing;

import android.text.TextUtils;

import app.base.file.FileCheckUtils;
import app.database.LocalDatabaseManager;
import app.model.FolderGroup;
import app.model.VideoEntry;
import app.util.EncryptInfo;
import app.util.xor.CryptoFacade;
import app.util2.StorageAccess;

import com.galrifen.player.common.QuantumApplication;
import com.galrifen.player.room.entity.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class VideoStore {

    public static final VideoStore instance = new VideoStore();
    public List<FolderGroup> folders = new ArrayList<>();

    public static VideoStore getInstance() {
        return instance;
    }

    /**
     * Returns -1 for a null list, otherwise the number of files actually removed. Missing files
     * and failed deletes are skipped, and only removed paths go to VideoScanner.deleteVideo.
     */
    public int deleteVideoFiles(List<VideoInfo> videos) {
        if (videos == null) {
            return -1;
        }

        int size = videos.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            VideoInfo video = videos.get(i);
            String path = video.getPath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (FileCheckUtils.fileExists(file)) {
                    boolean success = file.delete();
                    if (success) {
                        count++;
                        VideoScanner.getInstance().deleteVideo(path);
                    }
                }
            }
        }
        return count;
    }

    public List<Long> addVideos(List<VideoInfo> videos) {
        return LocalDatabaseManager.getInstance().getVideoDao().insertAll(videos);
    }

    /**
     * Reconciles a scan with the video table, with the scan's data taking priority for the paths
     * it contains, and returns the table's contents. With an empty table, the scan is inserted as
     * it is. With a null or empty scan, the table is returned unchanged.
     */
    public final List<VideoInfo> mergeWithDatabase(List<VideoInfo> videos) {
        List<VideoInfo> dbVideos = LocalDatabaseManager.getInstance().getVideoDao().getAll();
        if (dbVideos == null || dbVideos.size() == 0) {
            if (videos != null) {
                LocalDatabaseManager.getInstance().getVideoDao().insertAll(videos);
            }
        } else if (videos == null || videos.size() == 0) {
            return dbVideos;
        } else {//以最新扫描到的视频为准

            int dbSize = dbVideos.size();
            int size = videos.size();
            List<VideoInfo> updateVideos = new ArrayList<>();

            // Scan entries are keyed by path, and a later duplicate path replaces an earlier one.
            HashMap<String, VideoInfo> videoMap = new HashMap<>(size);
            for (int i = 0; i < size; i++) {
                VideoInfo videoInfo = videos.get(i);
                if (videoInfo == null) {
                    continue;
                }
                videoMap.put(videoInfo.getPath(), videoInfo);
            }

            //遍历数据库更新
            for (int i = 0; i < dbSize; i++) {
                VideoInfo dbVideo = dbVideos.get(i);
                if (dbVideo == null) {
                    continue;
                }
                String path = dbVideo.getPath();

                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                VideoInfo videoInfo = videoMap.get(path);
                // Removing each matched path leaves only the scan entries that have no table row,
                // and those are appended below.
                videoMap.remove(path);

                if (videoInfo == null) {
                    //delete the invalid item
                    if (dbVideo != null && !FileCheckUtils.pathExists(dbVideo.getPath())) {
                        LocalDatabaseManager.getInstance().getVideoDao().delete(dbVideo);
                    }
                    continue;
                }

                videoInfo.setVideoId(dbVideo.getVideoId());

                // A row without a positive lastTime takes the scan's value; a positive one is left
                // as it is.
                if (dbVideo.getLastTime() <= 0) {
                    dbVideo.setLastTime(videoInfo.getLastTime());
                }
                //更新其它信息

                if (dbVideo.isMediaVideo()) {
                    dbVideo.setNew(false);
                    dbVideo.setMediaVideo(true);
                    dbVideo.setTitle(videoInfo.getTitle());
                    dbVideo.setPath(videoInfo.getPath());
                    updateVideos.add(dbVideo);
                } else {
                    dbVideo.setNew(true);
                    dbVideo.setMediaId(videoInfo.getMediaId());
                    dbVideo.setMediaVideo(true);
                    updateVideos.add(dbVideo);
                }
            }

            Set<String> pathSet = videoMap.keySet();
            for (String key : pathSet) {
                VideoInfo videoInfo = videoMap.get(key);
                if (videoInfo != null) {
                    updateVideos.add(videoInfo);
                }
            }
            // Updated rows and new scan entries are written with a single insertAll call.
            LocalDatabaseManager.getInstance().getVideoDao().insertAll(updateVideos);
        }

        List<VideoInfo> newDbVideos = LocalDatabaseManager.getInstance().getVideoDao().getAll();
        return newDbVideos;
    }

    /**
     * Sorts in place by FolderGroup's natural order and returns the same list; null passes
     * through.
     */
    public final List<FolderGroup> sortFolders(List<FolderGroup> groups) {
        if (groups == null) {
            return null;
        }
        Collections.sort(groups);
        return groups;
    }

    /**
     * A null input returns null and leaves folders as they were. A null grouping resets folders to
     * empty and returns null. Otherwise groups are collected in map order, then sorted.
     */
    public synchronized List<FolderGroup> buildFolders(List<VideoEntry> videos) {
        if (videos == null) {
            return null;
        }
        HashMap<String, FolderGroup> groups = FileClassifier.categorizeFiles(videos);
        folders = new ArrayList<>();
        if (groups == null) {
            return null;
        }
        Set<String> keys = groups.keySet();
        for (String key : keys) {
            FolderGroup group = groups.get(key);
            folders.add(group);
        }
        return sortFolders(folders);
    }

    public VideoInfo findVideoByPath(String data) {
        return LocalDatabaseManager.getInstance().getVideoDao().getByPath(data);
    }

    /**
     * title is the new name without an extension, and the old extension is kept. Example:
     * /sdcard/Movies/a.mp4 with title b becomes /sdcard/Movies/b.mp4 with stored title b.mp4. It
     * returns false for null info, an empty path or title, a missing source, a path lacking a
     * slash or dot, or an existing target.
     */
    public boolean renameVideo(VideoInfo videoInfo, String title) {
        if (videoInfo == null) {
            return false;
        }
        String path = videoInfo.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if (TextUtils.isEmpty(title)) {
            return false;
        }

        File oldFile = new File(path);
        if (!FileCheckUtils.fileExists(oldFile)) {
            return false;
        }

        String newPath = null;
        String newTitle = null;
        if (path.contains("/")) {
            String dir = path.substring(0, path.lastIndexOf("/") + 1);
            if (path.contains(".")) {
                String suffix = path.substring(path.lastIndexOf("."));
                newPath = dir + title + suffix;
                newTitle = title + suffix;
            }
        }

        if (TextUtils.isEmpty(newPath)) {
            return false;
        }

        File newFile = new File(newPath);
        //check file path isn't exist in sdcard
        if (FileCheckUtils.fileExists(newFile)) {
            return false;
        }

        boolean success = oldFile.renameTo(newFile);
        if (!success) {
            // When the plain File rename fails, StorageAccess.renameInPlace is tried with the
            // application context.
            success = StorageAccess.INSTANCE.renameInPlace(QuantumApplication.getApplication(), oldFile, newFile);
        }

        if (success) {

            // The media path is updated before the info and its row, so all three carry the new
            // path after success.
            VideoScanner.getInstance().updateMediaPath(newPath, videoInfo.getMediaId());
            videoInfo.setPath(newPath);
            videoInfo.setTitle(newTitle);
            LocalDatabaseManager.getInstance().getVideoDao().update(videoInfo);
        }

        return success;
    }


    /**
     * Runs the full scanner pass, loadVideos(false), outside the lock and merges inside it.
     * loadVideosFaster differs only by passing true.
     */
    public List<VideoInfo> loadVideos() {

        List<VideoInfo> videos = VideoScanner.getInstance().loadVideos(false);

        synchronized (VideoListManager.getInstance().getLock()) {
            //merge video list with video table in db
            List<VideoInfo> videoInfos = mergeWithDatabase(videos);

            return videoInfos;
        }
    }

    public List<VideoInfo> loadVideosFaster() {

        List<VideoInfo> videos = VideoScanner.getInstance().loadVideos(true);

        synchronized (VideoListManager.getInstance().getLock()) {
            //merge video list with video table in db
            List<VideoInfo> videoInfos = mergeWithDatabase(videos);

            return videoInfos;
        }
    }

    /**
     * Does nothing when CryptoFacade cannot open the file. Otherwise the video's own path serves
     * as its thumbnail path, time and size come from disk, and dimensions, mime type, rotation and
     * duration come from the opened info. Example: width 1920 and height 1080 give resolution
     * "1920x1080".
     */
    public void fillMediaInfo(VideoInfo video) {
        EncryptInfo encryptInfo = CryptoFacade.openVideo(video.getPath());
        if (encryptInfo == null) {
            return;
        }
        video.setThumbnailPath(video.getPath());

        File pathFile = new File(video.getPath());
        if (FileCheckUtils.fileExists(pathFile)) {
            video.setLastTime(pathFile.lastModified());
            video.setSize((int) pathFile.length());
        }

        int width = encryptInfo.getVideoWidth();
        int height = encryptInfo.getVideoHeight();

        video.setWidth(width);
        video.setHeight(height);
        video.setMimeType(encryptInfo.getMimeType());
        video.setRotationDegrees(encryptInfo.getRotationDegrees());
        video.setResolution(width + "x" + height);
        video.setDurationTime(encryptInfo.getVideoDuration());

    }

    /**
     * 存储到数据库中
     */
    public long saveVideo(VideoInfo videoInfo) {
        // getVideoByPath uses the returned value as the new row's video id.
        return LocalDatabaseManager.getInstance().getVideoDao().insert(videoInfo);
    }


    /**
     * Returns, in tData order, the library entries from videos that match each tData entry by id.
     * Each gets tData's type, plus selection and collection time for state 2, or play position and
     * size for state 1. Type 1 entries in tData are kept as they are. Example: videos with ids 1
     * and 2 and tData with ids 2 and 5 give only library entry 2.
     */
    public List<VideoEntry> mergeVideoLists(List<VideoEntry> videos, List<VideoEntry> tData, int state) {
        int vSize = videos.size();

        int size = tData.size();
        List<VideoEntry> listData = new ArrayList<>();

        HashMap<String, VideoEntry> videoMap = new HashMap<>(vSize);
        for (int i = 0; i < vSize; i++) {
            VideoEntry videoItem = videos.get(i);
            if (videoItem == null) {
                continue;
            }

            VideoInfo videoInfo = videoItem.getVideoInfo();
            if (videoInfo == null) {
                continue;
            }

            String key = "" + videoInfo.getVideoId();
            videoMap.put(key, videoItem);
        }

        for (int i = 0; i < size; i++) {
            VideoEntry tVideoItem = tData.get(i);

            if (tVideoItem == null) {
                continue;
            }
            VideoInfo videoInfo = tVideoItem.getVideoInfo();
            if (videoInfo == null) {
                continue;
            }
            String key = "" + videoInfo.getVideoId();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (tVideoItem.getType() == 1) {
                listData.add(tVideoItem);
                continue;
            }
            VideoEntry videoItem = videoMap.get(key);
            if (videoItem == null) {
                continue;
            } else if (videoItem.getVideoInfo() == null) {
                continue;
            }
            videoItem.setType(tVideoItem.getType());
            if (state == 2) {//更新选中和收藏时间状态
                videoItem.setSelected(tVideoItem.isSelected());
                videoItem.setCollectionTime(tVideoItem.getCollectionTime());
            } else if (state == 1) {//更新播放时间
                videoItem.setCurrentPosition(tVideoItem.getCurrentPosition());
                videoItem.setSize(tVideoItem.getSize());
            }

            listData.add(videoItem);
        }
        return listData;
    }
}
