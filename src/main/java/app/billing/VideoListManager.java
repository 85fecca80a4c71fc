/*
 * Keeps the in-memory video library: the visible videos, the favourites, the collection entries
 * and the folder groups derived from them. These are rebuilt from the scanner, the video table,
 * VideoRepository and the collection table. Most public calls wrap their work in an RxJava
 * Observable that runs on the io scheduler and emits one value. deleteVideos and
 * refreshCollections use VideoRepository's scheduler instead, and only findFolder and renameVideo
 * signal completion. Refreshes must run in this order: videos, then favourites, then collection
 * items, then folders, because each merge reads the lists built before it. The list fields are
 * swapped under one lock that VideoStore also takes while merging a scan into the table.
 */
package app.billing;

import android.text.TextUtils;

import app.base.file.FileCheckUtils;
import app.config3.StatsReporter;
import app.config3.check.VideoListChecker;
import app.convert.VideoConverter;
import app.database.LocalDatabaseManager;
import app.model.FolderGroup;
import app.model.MediaItem;
import app.model.VideoEntry;
import app.player.history.VideoRepository;
import app.player.model.VideoInfo2;
import app.util.xor.CryptoFacade;
import app.util2.Logger;
import app.util2.MediaUtils;
import app.video.util.PlayerPrefs;

import com.galrifen.player.room.entity.VideoCollectionInfo;
import com.galrifen.player.room.entity.VideoInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Scheduler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoListManager {

    public static VideoListManager instance;
    /**
     * The visible videos. They are replaced as a whole list under the lock rather than edited, and
     * getVideos hands out this same object.
     */
    public List<VideoEntry> allVideos = new ArrayList<>();
    /**
     * Favourites from VideoRepository, merged against allVideos with state 1, so they hold library
     * entries that carry play position and size.
     */
    public List<VideoEntry> favoriteVideos = new ArrayList<>();
    /**
     * Collection entries merged against allVideos with state 2. They are then used to mark
     * favourites and library videos as selected.
     */
    public List<VideoEntry> collectionItems = new ArrayList<>();
    /**
     * Folder groups rebuilt from allVideos after each change; getFolders builds them on demand
     * when the list is empty.
     */
    public List<FolderGroup> videoFolders = new ArrayList<>();

    /**
     * VideoStore.loadVideos and loadVideosFaster synchronize on this same object through getLock,
     * so a database merge and a list swap never interleave.
     */
    public Object lock = new Object();
    public Scheduler scheduler = Schedulers.io();
    /**
     * Reentry guards: a getAllVideos, scanVideos or addToCollections call made while the same work
     * is running returns without emitting anything.
     */
    public AtomicBoolean loadingAll = new AtomicBoolean(false);
    public AtomicBoolean scanning = new AtomicBoolean(false);
    public AtomicBoolean updatingCount = new AtomicBoolean(false);
    public boolean hasScanned = false;

    /**
     * Sets up FileClassifier's categories when the singleton is built, so they exist when this
     * class later groups videos into folders.
     */
    public VideoListManager() {
        FileClassifier.initCategories();
    }

    public static synchronized VideoListManager getInstance() {
        if (instance == null) {
            instance = new VideoListManager();
        }
        return instance;
    }

    /**
     * Emits the number of ids returned by the collection insert: -1 for a null list and 0 for an
     * empty one. It then rebuilds collectionItems and the folders so memory matches the table.
     */
    public Observable<Long> addToCollections(final List<VideoEntry> videos) {
        Observable<Long> observable = Observable.create((ObservableOnSubscribe<Long>) emitter -> {
            if (updatingCount.get()) {
                return;
            }
            updatingCount.set(true);
            if (videos == null) {
                emitter.onNext(-1l);
                updatingCount.set(false);
                return;
            }
            List<Long> ids = null;
            if (videos != null && videos.size() > 0) {
                List<VideoCollectionInfo> playLists = VideoConverter.toCollectionInfos(videos, true);
                ids = CollectionRepository.getInstance().addCollections(playLists);
            }
            long count = ids == null ? 0 : ids.size();
            updateCollectionItems();//更新内存中的收藏

            videoFolders = VideoStore.getInstance().buildFolders(allVideos);
            emitter.onNext(Long.valueOf(count));
            updatingCount.set(false);
        });
        observable = observable.subscribeOn(scheduler);
        return observable;
    }

    /**
     * Looks up each path in the video table and inserts only unseen ones in one batch, emitting
     * how many were new. Example: three entries with one path already stored emit 2. A path
     * repeated inside the input is counted each time, because every lookup happens before the
     * batch insert.
     */
    public Observable<Long> insertNewVideos(final List<VideoEntry> videos) {
        Observable<Long> observable = Observable.create((ObservableOnSubscribe<Long>) emitter -> {
            synchronized (lock) {
                int size = videos.size();
                List<VideoInfo> addVideos = new ArrayList<>();
                long count = 0;
                for (int i = 0; i < size; i++) {
                    VideoEntry videoEntry = videos.get(i);
                    VideoInfo video = videoEntry.getVideoInfo();

                    String path = video.getPath();
                    //check database
                    VideoInfo exist = VideoStore.getInstance().findVideoByPath(path);

                    if (exist == null) {
                        count++;
                        addVideos.add(video);
                    }
                }

                VideoStore.getInstance().addVideos(addVideos);
                emitter.onNext(count);
            }
        });
        observable = observable.subscribeOn(scheduler);
        return observable;
    }

    /**
     * Entries with a positive lastTime are kept as they are. Any other entry is kept only if its
     * file exists, and it then gets lastTime and size from the file, written into the shared
     * VideoInfo. Null entries, null info, empty paths and missing files are dropped.
     */
    public final List<VideoEntry> filterPlayable(List<VideoEntry> items) {
        List<VideoEntry> playable = new ArrayList<>();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            VideoEntry item = items.get(i);
            if (item == null) {
                continue;
            }
            VideoInfo videoInfo = item.getVideoInfo();
            if (videoInfo == null) {
                continue;
            }
            //playable videos are those that have an update time > 0
            if (videoInfo.getLastTime() > 0) {
                playable.add(item);
                continue;
            }
            String path = videoInfo.getPath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (FileCheckUtils.fileExists(file)) {
                    videoInfo.setLastTime(file.lastModified());
                    videoInfo.setSize(file.length());
                    playable.add(item);
                }
            }
        }
        return playable;
    }

    /**
     * Emits the count from CollectionRepository.removeCollections, then rebuilds collectionItems
     * and the folders from the reduced table.
     */
    public Observable<Long> removeFromCollections(final List<VideoEntry> videos) {
        Observable<Long> observable = Observable.create((ObservableOnSubscribe<Long>) emitter -> {
            long count = CollectionRepository.getInstance().removeCollections(videos);
            updateCollectionItems();//更新内存中的收藏

            videoFolders = VideoStore.getInstance().buildFolders(allVideos);
            emitter.onNext(Long.valueOf(count));
        });
        observable = observable.subscribeOn(scheduler);
        return observable;
    }

    /**
     * Removes the entries from VideoRepository, rebuilds favoriteVideos and re-applies collection
     * marks to them, emitting the repository's delete count.
     */
    public Observable<Integer> deleteVideos(final List<VideoEntry> videos) {
        Observable<Integer> observable = Observable.create((ObservableOnSubscribe<Integer>) emitter -> {

            List<VideoInfo2> favoriteVideos = VideoConverter.toCollectionItemsFromPlayItems(videos);
            int count = VideoRepository.getInstance().deleteVideos(favoriteVideos);
            //update favorite videos
            updateCollectionInfos();//更新内存中的收藏夹

            List<VideoEntry> collections = CollectionRepository.getInstance().getAllCollections();
            // this. is required here: the local favoriteVideos holds the converted records, while
            // the marks must go on the field that was just rebuilt.
            CollectionRepository.getInstance().mergeCollectionTimes(collections, this.favoriteVideos);

            emitter.onNext(count);
        });
        observable = observable.subscribeOn(VideoRepository.getInstance().getScheduler());
        return observable;
    }

    /**
     * delete video files from storage
     */
    public Observable<Integer> deleteVideoFiles(final List<VideoEntry> videos) {
        Observable<Integer> observable = Observable.create((ObservableOnSubscribe<Integer>) emitter -> {

            List<VideoInfo> files = VideoConverter.toVideoInfoList(videos);
            int count = VideoStore.getInstance().deleteVideoFiles(files);

            // Table rows, collection rows and favourites are cleared for all given entries,
            // including ones whose file delete failed. allVideos is then reloaded from the video
            // table instead of by a rescan. The favourites removal is subscribed on
            // VideoRepository's scheduler, so it need not finish before this block moves on.
            synchronized (lock) {

                //删除数据库缓存
                LocalDatabaseManager.getInstance().getVideoDao().deleteList(files);
                //remove from collections
                CollectionRepository.getInstance().removeCollections(videos);
                //remove from FavoriteVideos
                deleteVideos(videos).subscribe();

                //update all videos
                allVideos = VideoConverter.toPlayItemsFromInfos(LocalDatabaseManager.getInstance().getVideoDao().getAll());
                allVideos = filterVisibleVideos(allVideos);//过滤属性为隐藏的视频
                updateCollectionItems();//更新内存中的收藏

                //update categories
                videoFolders = VideoStore.getInstance().buildFolders(allVideos);
            }

            // Rebuilds favourites against the reloaded list. Collection items must follow, because
            // updateCollectionItems writes selection marks into the current favoriteVideos.
            updateCollectionInfos();//更新内存中的收藏夹
            updateCollectionItems();//更新内存中的收藏

            emitter.onNext(count);
        });
        observable = observable.subscribeOn(scheduler);
        return observable;
    }

    /**
     * 过滤属性为隐藏的视频
     */
    public final List<VideoEntry> filterVisibleVideos(List<VideoEntry> entries) {
        //开关未开启时，只保留 isMediaVideo 的视频
        if (!PlayerPrefs.getSetting("sw_show_hide_videos", false)) {
            List<VideoEntry> list = new ArrayList<>();
            int size = entries.size();
            for (int i = 0; i < size; i++) {
                VideoEntry entry = entries.get(i);
                if (entry == null || entry.getVideoInfo() == null) {
                    continue;
                }
                if (!entry.getVideoInfo().isMediaVideo()) {
                    continue;
                }
                list.add(entry);
            }
            return list;
        } else {
            // With the sw_show_hide_videos setting on, the caller's list comes back as the same
            // object, null entries included. Otherwise a new list holds only entries whose info is
            // a media video.
            return entries;
        }
    }

    /**
     * Calls VideoRepository.clearAll, starts favourites from an empty list, rebuilds them and
     * re-applies collection marks. It always emits 0.
     */
    public Observable<Integer> refreshCollections() {
        Observable<Integer> observable = Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            VideoRepository.getInstance().clearAll();
            favoriteVideos = new ArrayList<>();
            updateCollectionInfos();
            List<VideoEntry> collections = CollectionRepository.getInstance().getAllCollections();
            CollectionRepository.getInstance().mergeCollectionTimes(collections, favoriteVideos);
            emitter.onNext(0);
        });

        observable = observable.subscribeOn(VideoRepository.getInstance().getScheduler());
        return observable;
    }

    /**
     * Same order as reloadVideos, but it takes videos from the faster scanner pass; scanVideos
     * runs it.
     */
    public final void refreshAll() {
        updateVideoInfoListFaster();
        updateCollectionInfos();
        updateCollectionItems();

        videoFolders = VideoStore.getInstance().buildFolders(allVideos);
    }

    public Observable<List<VideoEntry>> getVideoList() {
        Observable<List<VideoEntry>> observable = Observable.create((ObservableOnSubscribe<List<VideoEntry>>) emitter -> {
            // Filtering under the lock stops allVideos from being swapped mid-loop while
            // filterPlayable writes file times into its entries.
            synchronized (lock) {
                List<VideoEntry> result = new ArrayList<>();
                if (allVideos != null) {
                    result = filterPlayable(allVideos);
                }
                emitter.onNext(result);
            }
        });
        return observable.subscribeOn(scheduler);
    }

    /**
     * Does a full reload with the slow scanner pass and emits a copy. StatsReporter records the
     * load time only once: a first load of 1200 ms stores 1200, and later loads leave it alone. A
     * non-empty result goes to VideoListChecker after the flag is cleared.
     */
    public Observable<List<VideoEntry>> getAllVideos() {
        Observable<List<VideoEntry>> observable = Observable.create((ObservableOnSubscribe<List<VideoEntry>>) emitter -> {
            if (loadingAll.get()) {
                return;
            }
            loadingAll.set(true);

            long startTime = System.currentTimeMillis();
            reloadVideos();
            List<VideoEntry> result = allVideos == null ? new ArrayList<>() : new ArrayList<>(allVideos);
            emitter.onNext(result);
            if (!StatsReporter.isVideoLoaded) {
                StatsReporter.videoLoadTime = System.currentTimeMillis() - startTime;
                StatsReporter.isVideoLoaded = true;
                StatsReporter.reportFileStats();
            }

            loadingAll.set(false);
            if (result.size() > 0) {
                VideoListChecker.getInstance().check(result);
            }
        });
        return observable.subscribeOn(scheduler);
    }

    /**
     * Emits a copy of the current collection entries without reloading the table or taking the
     * lock.
     */
    public Observable<List<VideoEntry>> getCollectionItems() {
        Observable<List<VideoEntry>> observable = Observable.create((ObservableOnSubscribe<List<VideoEntry>>) emitter -> {
            if (collectionItems == null) {
                collectionItems = new ArrayList<>();
            }
            emitter.onNext(new ArrayList<>(collectionItems));
        });
        return observable.subscribeOn(scheduler);
    }

    /**
     * Builds the folders lazily when there are none. If allVideos is null, buildFolders returns
     * null and nothing is emitted.
     */
    public Observable<List<FolderGroup>> getFolders() {

        Observable<List<FolderGroup>> observable = Observable.create((ObservableOnSubscribe<List<FolderGroup>>) emitter -> {
            if (videoFolders == null || videoFolders.size() == 0) {
                videoFolders = VideoStore.getInstance().buildFolders(allVideos);
            }
            if (videoFolders != null) {
                emitter.onNext(new ArrayList<>(videoFolders));
            }
        });
        return observable.subscribeOn(scheduler);
    }

    /**
     * @return internal lock
     */
    public Object getLock() {
        return lock;
    }

    public boolean hasScannedVideos() {
        return hasScanned;
    }

    public List<VideoEntry> getVideos() {
        // Returns the live list, not a copy; a later reload replaces the field without changing
        // this object.
        return allVideos;
    }

    /**
     * Full-scan refresh in the required order; getAllVideos uses it.
     */
    public final void reloadVideos() {
        updateAllVideoInfo();
        updateCollectionInfos();//更新内存中的收藏夹
        updateCollectionItems();//更新内存中的收藏

        videoFolders = VideoStore.getInstance().buildFolders(allVideos);
    }

    public final void updateAllVideoInfo() {
        long start = System.currentTimeMillis();

        List<VideoInfo> videoInfoList = VideoStore.getInstance().loadVideos();
        List<VideoEntry> playItems = VideoConverter.toPlayItemsFromInfos(videoInfoList);

        playItems = filterVisibleVideos(playItems);//过滤属性为隐藏的视频

        // The scan and the table merge run before this point (VideoStore takes the lock itself for
        // the merge). Only the swap is guarded, so a reader sees either the old list or the new
        // one.
        synchronized (lock) {
            allVideos = playItems;
        }
        long cost = System.currentTimeMillis() - start;
        Logger.warn("tmp===updateAllVideoInfo==" + cost);
    }

    //放在updateAllVideoInfo之后
    public final void updateCollectionInfos() {
        // Converts VideoRepository's records into entries, then keeps those that match allVideos
        // by id, using the library entry. Type 1 records are kept even without a match. It must
        // run after the video list is rebuilt.
        synchronized (lock) {
            List<VideoInfo2> encrypetedVideos = VideoRepository.getInstance().getAllVideos();
            favoriteVideos = VideoConverter.toPlayItemsFromCollectionItems(encrypetedVideos);
            favoriteVideos = VideoStore.getInstance().mergeVideoLists(allVideos, favoriteVideos, 1);
        }
    }

    public Observable<List<VideoEntry>> getCollectionVideos() {
        Observable<List<VideoEntry>> observable = Observable.create((ObservableOnSubscribe<List<VideoEntry>>) emitter -> {
            // updateCollectionInfos locks the same object again inside this block, which Java's
            // reentrant monitors allow. The emitted list is a copy.
            synchronized (lock) {
                updateCollectionInfos();
                List<VideoEntry> collections = CollectionRepository.getInstance().getAllCollections();
                CollectionRepository.getInstance().mergeCollectionTimes(collections, favoriteVideos);
                if (favoriteVideos == null) {
                    favoriteVideos = new ArrayList<>();
                }
                emitter.onNext(new ArrayList<>(favoriteVideos));
            }
        });
        return observable.subscribeOn(scheduler);
    }


    public final void updateVideoInfoListFaster() {
        long start = System.currentTimeMillis();
        List<VideoInfo> videoInfoList = VideoStore.getInstance().loadVideosFaster();
        List<VideoEntry> playItems = VideoConverter.toPlayItemsFromInfos(videoInfoList);

        playItems = filterVisibleVideos(playItems);//过滤属性为隐藏的视频

        // Same swap as updateAllVideoInfo, but the list comes from loadVideosFaster.
        synchronized (lock) {
            allVideos = playItems;
        }
        long cost = System.currentTimeMillis() - start;
        Logger.warn("tmp===updateVideoInfoListFaster==" + cost);
    }

    public Observable<FolderGroup> findFolder(String data, boolean equals) {
        Observable<FolderGroup> observable = Observable.create((ObservableOnSubscribe<FolderGroup>) emitter -> {
            // The loop uses a local reference, so a concurrent rebuild of videoFolders cannot swap
            // the list mid-loop; no lock is taken.
            List<FolderGroup> folders = videoFolders;
            if (folders != null) {
                for (FolderGroup group : folders) {
                    if (group.hasItems(data, equals)) {
                        emitter.onNext(group);
                        emitter.onComplete();
                        return;
                    }
                }
            }
            // When no group matches, or folders are unset, an empty FolderGroup is emitted in
            // place of null.
            emitter.onNext(new FolderGroup());
            emitter.onComplete();
        });
        return observable.subscribeOn(scheduler);
    }

    //放在updateCollectionInfos之后
    public final void updateCollectionItems() {
        // Rebuilds collection entries from the table and keeps the matching library entries, with
        // selection and collection time copied on (state 2). It then marks favourites and all
        // videos that match a collection. The collection list holds the same objects as allVideos,
        // so the second mark also reaches them. It must run after updateCollectionInfos.
        synchronized (lock) {
            collectionItems = CollectionRepository.getInstance().getAllCollections();
            collectionItems = VideoStore.getInstance().mergeVideoLists(allVideos, collectionItems, 2);
            CollectionRepository.getInstance().mergeCollectionTimes(collectionItems, favoriteVideos);
            CollectionRepository.getInstance().mergeCollectionTimes(collectionItems, allVideos);
        }
    }

    public Observable<List<VideoEntry>> scanVideos() {

        Observable<List<VideoEntry>> observable = Observable.create((ObservableOnSubscribe<List<VideoEntry>>) emitter -> {
            if (scanning.get()) {
                return;
            }
            scanning.set(true);

            refreshAll();
            // Set only after the refresh finishes, so hasScannedVideos reports true from the first
            // completed scan onward.
            hasScanned = true;
            List<VideoEntry> result = allVideos == null ? new ArrayList<>() : new ArrayList<VideoEntry>(allVideos);
            emitter.onNext(result);
            scanning.set(false);
        });
        return observable.subscribeOn(scheduler);
    }

    public final VideoInfo findVideo(String data) {
        VideoInfo info = VideoStore.getInstance().findVideoByPath(data);
        return info;
    }

    /**
     * Loads metadata once per entry; a null entry, null info or info already flagged as loaded
     * emits nothing. Encrypted files are filled through fillMediaInfo and others by VideoScanner.
     * The result replaces the entry with the same id in allVideos and is saved to the table.
     */
    public Observable<VideoEntry> loadVideoInfo(final VideoEntry videoEntry) {
        Observable<VideoEntry> observable = Observable.create((ObservableOnSubscribe<VideoEntry>) emitter -> {
            if (videoEntry == null) {
                return;
            }
            VideoInfo videoInfo = videoEntry.getVideoInfo();
            if (videoInfo == null) {
                return;
            } else if (videoInfo.isHasLoad()) {
                return;
            }
            boolean isEncrypted = CryptoFacade.isEncrypted(videoInfo.getPath());
            if (isEncrypted) {
                //video is encrypted
                VideoStore.getInstance().fillMediaInfo(videoInfo);
            } else {
                VideoScanner.getInstance().retrieveMetadata(videoInfo);
            }
            videoInfo.setEncrypted(isEncrypted);
            videoInfo.setHasLoad(true);
            synchronized (lock) {
                //save info to memory list
                replaceVideoInList(videoEntry, allVideos);
                //save info to database
                VideoStore.getInstance().saveVideo(videoInfo);
                emitter.onNext(videoEntry);
            }
        });
        return observable.subscribeOn(scheduler);
    }

    /**
     * Emits an empty VideoEntry for a null item or empty path. An unknown path is built from the
     * item and saved as a new row. A stored path is emitted with its selection and collection time
     * taken from the collection table.
     */
    public Observable<VideoEntry> getVideoByPath(final MediaItem item) {
        Observable<VideoEntry> observable = Observable.create((ObservableOnSubscribe<VideoEntry>) emitter -> {

            VideoEntry entry = new VideoEntry();
            if (item == null || TextUtils.isEmpty(item.path)) {
                emitter.onNext(entry);
                return;
            }
            // The collection lookup runs outside the lock and is used only when the video already
            // exists in the table.
            VideoCollectionInfo playList = CollectionRepository.getInstance().findCollection(item.path);
            long id = 0;
            VideoInfo videoInfo = null;
            VideoEntry videoEntry = null;
            synchronized (lock) {
                videoInfo = findVideo(item.path);
                if (videoInfo == null) {
                    //save info to database
                    videoEntry = VideoConverter.toPlayItem(MediaUtils.buildVideoInfo(item));
                    id = VideoStore.getInstance().saveVideo(videoEntry.getVideoInfo());
                }
            }

            if (videoInfo == null) {
                // A negative id from saveVideo leaves the new entry's id unset, but the entry is
                // still emitted.
                if (id >= 0) {
                    if (videoEntry == null) {
                        emitter.onNext(entry);
                        return;
                    }
                    VideoInfo info = videoEntry.getVideoInfo();
                    info.setVideoId(id);
                    videoEntry.setVideoInfo(info);
                }
                if (videoEntry == null) {
                    emitter.onNext(entry);
                    return;
                }
                entry = videoEntry;
            } else {
                entry = VideoConverter.toPlayItem(videoInfo);
                if (playList != null) {
                    entry.setSelected(true);   //一定要判断
                    entry.setCollectionTime(playList.getCollectionTime());
                } else {
                    entry.setSelected(false);
                }
            }

            emitter.onNext(entry);
        });
        return observable.subscribeOn(scheduler);
    }

    /**
     * On a successful rename, the updated info replaces the entry with the same id in all three
     * lists, and the folders are rebuilt. The entry is emitted either way; only on success have
     * its path and title changed.
     */
    public Observable<VideoEntry> renameVideo(final VideoEntry videoEntry, final String title) {
        Observable<VideoEntry> observable = Observable.create((ObservableOnSubscribe<VideoEntry>) emitter -> {
            synchronized (lock) {
                if (VideoStore.getInstance().renameVideo(videoEntry.getVideoInfo(), title)) {
                    //update video info
                    replaceVideoInList(videoEntry, allVideos);
                    replaceVideoInList(videoEntry, favoriteVideos);
                    replaceVideoInList(videoEntry, collectionItems);
                    //update video categories
                    List<VideoEntry> newVideos = new ArrayList<>();
                    newVideos.add(videoEntry);

                    videoFolders = VideoStore.getInstance().buildFolders(allVideos);

                }
            }

            if (videoEntry == null) {
                emitter.onNext(new VideoEntry());
            } else {
                emitter.onNext(videoEntry);
            }
            emitter.onComplete();
        });
        return observable.subscribeOn(scheduler);
    }

    /**
     * Puts the given entry's info into the first list entry with the same video id, keeping that
     * entry object in place. With no match, the list is unchanged.
     */
    public final void replaceVideoInList(VideoEntry videoEntry, List<VideoEntry> list) {
        //replace video item in video list
        int size = list.size();
        for (int i = 0; i < size; i++) {
            VideoEntry item = list.get(i);
            VideoInfo videoInfo1 = item.getVideoInfo();
            VideoInfo videoInfo2 = videoEntry.getVideoInfo();
            if (videoInfo1 == null || videoInfo2 == null) {
                continue;
            }
            if (videoInfo1.getVideoId() == videoInfo2.getVideoId()) {
                item.setVideoInfo(videoInfo2);
                break;
            }

        }
    }


}
