/*
 * Wraps the video collection DAO in a singleton that stores, lists, finds and removes collected
 * videos, converting between table rows and VideoEntry items through VideoConverter.
 * mergeCollectionTimes is the part the rest of the library relies on. It marks each entry of a
 * video list as selected and copies the collection time from the matching collection entry. Type 1
 * entries are matched by title and all others by video id.
 */
package app.billing;

import app.convert.VideoConverter;
import app.database.LocalDatabaseManager;
import app.model.VideoEntry;
import com.galrifen.player.room.entity.VideoCollectionInfo;
import com.galrifen.player.room.entity.VideoInfo;
import room.videoinfo.dao.VideoCollectionDao;

import java.util.HashMap;
import java.util.List;

public class CollectionRepository {

    public static final CollectionRepository instance = new CollectionRepository();
    public VideoCollectionDao collectionStore = LocalDatabaseManager.getInstance().getPlaylistDao();

    public static CollectionRepository getInstance() {
        return instance;
    }

    public List<Long> addCollections(List<VideoCollectionInfo> playLists) {
        return collectionStore.insertAll(playLists);
    }

    /**
     * Entries are converted with the flag false, and rows are then deleted by video id one at a
     * time. The returned count is the number of non-null converted records, not the number of rows
     * the DAO reports as deleted.
     */
    public int removeCollections(List<VideoEntry> videos) {
        List<VideoCollectionInfo> playLists = VideoConverter.toCollectionInfos(videos, false);
        int size = playLists.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            VideoCollectionInfo playList = playLists.get(i);
            if (playList == null) {
                continue;
            }
            collectionStore.deleteByVideoId(playList.getVideoId());
            count++;
        }
        return count;
    }

    public List<VideoEntry> getAllCollections() {
        List<VideoCollectionInfo> playLists = collectionStore.getAll();
        List<VideoEntry> videos = VideoConverter.toPlayItemsFromCollections(playLists);
        return videos;
    }

    public VideoCollectionInfo findCollection(String path) {
        VideoCollectionInfo playList = collectionStore.getByPath(path);
        return playList;
    }

    /**
     * A key-to-entry map is built from the collections first, so each video is matched with one
     * lookup. If two collection entries share a key, the later one wins.
     */
    public void mergeCollectionTimes(List<VideoEntry> collectionItems, List<VideoEntry> videoItems) {
        int size = videoItems.size();

        int collSize = collectionItems.size();
        HashMap<String, VideoEntry> collectionMap = new HashMap<>(collSize);
        for (int i = 0; i < collSize; i++) {
            VideoEntry collectionItem = collectionItems.get(i);
            if (collectionItem == null) {
                continue;
            }

            VideoInfo collectionInfo = collectionItem.getVideoInfo();
            if (collectionInfo == null) {
                continue;
            }
            String key = null;
            if (collectionItem.getType() == 1) {
                key = collectionItem.getTitle();
            } else {
                key = "" + collectionInfo.getVideoId();
            }
            collectionMap.put(key, collectionItem);
        }

        for (int i = 0; i < size; i++) {
            VideoEntry videoItem = videoItems.get(i);
            // Every video is reset to unselected before matching, so a video whose collection row
            // is gone loses its mark. Example: the collections hold id 7 and the list holds ids 7
            // and 9. Afterwards 7 is selected and carries the collection time, and 9 is
            // unselected.
            videoItem.setSelected(false);//init state
            if (videoItem == null) {
                continue;
            }
            VideoInfo videoInfo = videoItem.getVideoInfo();
            if (videoInfo == null) {
                continue;
            }

            String key = null;
            if (videoItem.getType() == 1) {
                key = videoItem.getTitle();
            } else {
                key = "" + videoInfo.getVideoId();
            }
            VideoEntry collectionItem = collectionMap.get(key);
            if (collectionItem == null) {
                continue;
            }
            videoItem.setSelected(true);
            videoItem.setCollectionTime(collectionItem.getCollectionTime());

        }
    }
}
