/*
 * Converts between four video shapes: the play entry, the stored video entity it wraps, the saved
 * collection row and the player's collection item. A type field splits entries: type 0 is a local
 * video keyed by a numeric id and a file path, and type 1 is keyed by a string kept as the entry
 * title and copied into both path and id. The entry's size field carries play time or collection
 * time, depending on which shape it came from. List converters map one element per input in order
 * and return an empty list for null input.
 */
package app.convert;

import app.player.model.VideoInfo2;
import app.model.VideoEntry;
import app.util2.StorageUtils;

import com.galrifen.player.room.entity.VideoCollectionInfo;
import com.galrifen.player.room.entity.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoConverter {

    /**
     * Unwraps each entry's video entity, in order.
     */
    public static List<com.galrifen.player.room.entity.VideoInfo> toVideoInfoList(List<VideoEntry> playItems) {
        List<com.galrifen.player.room.entity.VideoInfo> videoInfos = new ArrayList<>();
        if (playItems != null) {
            int of = playItems.size();
            for (int i = 0; i < of; i++) {
                VideoEntry playItem = playItems.get(i);
                videoInfos.add(getVideoInfo(playItem));
            }
        }
        return videoInfos;
    }

    /**
     * Builds a new entry and entity from a saved row; its type and id rules mirror
     * toCollectionInfo, so a row can be saved and rebuilt.
     */
    public static VideoEntry toPlayItemFromCollection(VideoCollectionInfo collection) {
        VideoEntry playItem = new VideoEntry();
        com.galrifen.player.room.entity.VideoInfo videoInfo = new com.galrifen.player.room.entity.VideoInfo();
        videoInfo.setDurationTime(collection.getDurationTime());
        videoInfo.setPath(collection.getPath());
        videoInfo.setTitle(collection.getTitle());
        playItem.setType(collection.getType());
        // Here the entry's size field holds the collection time.
        playItem.setSize(collection.getCollectionTime());
        if (collection.getType() == 0) {
            videoInfo.setPath(collection.getPath());
            String videoId = collection.getVideoId();
            try{
                // An id such as "42" sets the video id; "0" or "-1" also marks the video as not
                // from the media store; a non-numeric id throws, is ignored and leaves the id
                // unset.
                long id = Long.parseLong(videoId);
                videoInfo.setVideoId(id);
                if(id<=0){
                    videoInfo.setMediaVideo(false);
                }
            }catch (NumberFormatException e){

            }
        } else if (collection.getType() == 1) {
            // The row's path holds the key and becomes the entry title, while the row's id becomes
            // the entity path; collection time is copied only for this type.
            playItem.setTitle(collection.getPath());
            videoInfo.setPath(collection.getVideoId());
            playItem.setCollectionTime(collection.getCollectionTime());
        }
        playItem.setVideoInfo(videoInfo);
        return playItem;
    }

    /**
     * Requires an entry with a video entity, which is read without a null check.
     */
    public static VideoInfo2 toCollectionItem(VideoEntry playItem) {
        VideoInfo2 collectionItem = new VideoInfo2();
        com.galrifen.player.room.entity.VideoInfo videoInfo = playItem.getVideoInfo();
        // Mirrors toPlayItemFromCollectionItem, which puts the play time back into the size field.
        collectionItem.setPlayTime(playItem.getSize());
        collectionItem.setCurrentPosition(playItem.getCurrentPosition());
        collectionItem.setDurationTime(videoInfo.getDurationTime());
        // The entry's selected flag becomes the item's playing flag.
        collectionItem.setPlaying(playItem.isSelected());
        collectionItem.setType(playItem.getType());
        if (playItem.getType() == 1) {
            // Type 1 uses the title as both path and id and tags a fixed media source; types other
            // than 0 and 1 get neither path nor id.
            collectionItem.setPath(playItem.getTitle());
            collectionItem.setVideoId(playItem.getTitle());
            collectionItem.setMediaSource("youtube");
        } else if (playItem.getType() == 0) {
            collectionItem.setVideoId("" + playItem.getVideoInfo().getVideoId());
            collectionItem.setPath(videoInfo.getPath());
        }
        collectionItem.setHeight(videoInfo.getHeight());
        collectionItem.setWidth(videoInfo.getWidth());
        collectionItem.setTitle(playItem.getVideoInfo().getTitle());
        collectionItem.setThumbnailPath(videoInfo.getThumbnailPath());
        collectionItem.setSize(videoInfo.getSize());
        return collectionItem;
    }

    /**
     * Builds a row for saving; collection time comes from the entry unless toCollectionInfos
     * overrides it with the current time.
     */
    public static VideoCollectionInfo toCollectionInfo(VideoEntry playItem) {
        VideoCollectionInfo collectionInfo = new VideoCollectionInfo();
        com.galrifen.player.room.entity.VideoInfo videoInfo = playItem.getVideoInfo();
        collectionInfo.setDurationTime(videoInfo.getDurationTime());
        if (playItem.getType() == 1) {
            collectionInfo.setPath(playItem.getTitle());
            collectionInfo.setVideoId("" + playItem.getTitle());
        } else if (playItem.getType() == 0) {
            collectionInfo.setPath(videoInfo.getPath());
            // The numeric id is stored as decimal text, which toPlayItemFromCollection parses
            // back.
            collectionInfo.setVideoId(""+videoInfo.getVideoId());
        }
        collectionInfo.setTitle(playItem.getVideoInfo().getTitle());
        collectionInfo.setType(playItem.getType());
        collectionInfo.setCollectionTime(playItem.getCollectionTime());
        return collectionInfo;
    }

    public static VideoInfo getVideoInfo(VideoEntry playItem) {
        return playItem.getVideoInfo();
    }

    /**
     * Builds a new entry and entity from a player item; the type-specific fields follow the same
     * rules as toPlayItemFromCollection, and the shared fields below are copied for every type.
     */
    public static VideoEntry toPlayItemFromCollectionItem(VideoInfo2 video) {
        VideoEntry playItem = new VideoEntry();
        com.galrifen.player.room.entity.VideoInfo videoInfo = new com.galrifen.player.room.entity.VideoInfo();
        playItem.setType(video.getType());
        playItem.setSize(video.getPlayTime());
        if (video.getType() == 0) {
            videoInfo.setPath(video.getPath());
            String videoId = video.getVideoId();
            try{
                long id = Long.parseLong(videoId);
                videoInfo.setVideoId(id);
                if(id<=0){
                    videoInfo.setMediaVideo(false);
                }
            }catch (NumberFormatException e){

            }
        } else if (video.getType() == 1) {
            // The item's id string serves as both the entry title and the entity path.
            playItem.setTitle(video.getVideoId());
            videoInfo.setPath(video.getVideoId());
        }
        playItem.setCurrentPosition(video.getCurrentPosition());
        videoInfo.setSize(video.getSize());
        videoInfo.setTitle(video.getTitle());
        videoInfo.setDurationTime(video.getDurationTime());
        videoInfo.setRotationDegrees(video.getRotationDegrees());
        videoInfo.setWidth(video.getWidth());
        videoInfo.setHeight(video.getHeight());
        // The external storage flag is derived from the item's path for every type.
        videoInfo.setExternalSD(StorageUtils.isOnExternalStorage(video.getPath()));
        playItem.setVideoInfo(videoInfo);
        return playItem;
    }

    /**
     * Each rebuilt entry is marked selected and given the row's collection time, which
     * toPlayItemFromCollection sets only for type 1.
     */
    public static List<VideoEntry> toPlayItemsFromCollections(List<VideoCollectionInfo> videos) {
        List<VideoEntry> playItems = new ArrayList<>();
        if (videos != null) {
            int of = videos.size();
            for (int i = 0; i < of; i++) {
                VideoCollectionInfo video = videos.get(i);
                VideoEntry playItem = toPlayItemFromCollection(video);
                playItem.setCollectionTime(video.getCollectionTime());
                playItem.setSelected(true);
                playItems.add(playItem);
            }
        }
        return playItems;
    }

    public static List<VideoEntry> toPlayItemsFromCollectionItems(List<VideoInfo2> videos) {
        List<VideoEntry> playItems = new ArrayList<>();
        if (videos != null) {
            int of = videos.size();
            for (int i = 0; i < of; i++) {
                playItems.add(toPlayItemFromCollectionItem(videos.get(i)));
            }
        }
        return playItems;
    }

    /**
     * Builds player items straight from entities; type, play time and position are not set.
     */
    public static List<VideoInfo2> toCollectionItemsFromInfos(List<com.galrifen.player.room.entity.VideoInfo> videos) {
        List<VideoInfo2> collectionItems = new ArrayList<>();
        if (videos != null) {
            int of = videos.size();
            for (int i = 0; i < of; i++) {
                collectionItems.add(toCollectionItemFromInfo(videos.get(i)));
            }
        }
        return collectionItems;
    }

    public static List<VideoInfo2> toCollectionItemsFromPlayItems(List<VideoEntry> playItems) {
        List<VideoInfo2> collectionItems = new ArrayList<>();
        if (playItems != null) {
            int of = playItems.size();
            for (int i = 0; i < of; i++) {
                VideoEntry video = playItems.get(i);
                collectionItems.add(toCollectionItem(video));
            }
        }
        return collectionItems;
    }

    public static List<VideoEntry> toPlayItemsFromInfos(List<com.galrifen.player.room.entity.VideoInfo> videos) {
        List<VideoEntry> playItems = new ArrayList<>();
        if (videos != null) {
            int of = videos.size();
            for (int i = 0; i < of; i++) {
                playItems.add(toPlayItem(videos.get(i)));
            }
        }
        return playItems;
    }

    /**
     * Wraps the given entity in a new entry without changing it.
     */
    public static VideoEntry toPlayItem(com.galrifen.player.room.entity.VideoInfo videoInfo) {
        VideoEntry playItem = new VideoEntry();
        playItem.setVideoInfo(videoInfo);
        return playItem;
    }

    /**
     * Unlike toCollectionItem, sets no type, fills path and id for every entity and copies the
     * encrypted flag.
     */
    public static VideoInfo2 toCollectionItemFromInfo(com.galrifen.player.room.entity.VideoInfo videoInfo) {
        VideoInfo2 collectionItem = new VideoInfo2();
        collectionItem.setDurationTime(videoInfo.getDurationTime());
        collectionItem.setHeight(videoInfo.getHeight());
        collectionItem.setWidth(videoInfo.getWidth());
        collectionItem.setTitle(videoInfo.getTitle());
        collectionItem.setThumbnailPath(videoInfo.getThumbnailPath());
        collectionItem.setSize(videoInfo.getSize());
        collectionItem.setPath(videoInfo.getPath());
        collectionItem.setVideoId("" + videoInfo.getVideoId());
        collectionItem.setEncrypted(videoInfo.isEncrypted());
        return collectionItem;
    }

    /**
     * With hasCollectionTime true, each row gets the current time read separately per element, so
     * rows from one call may differ by a few milliseconds.
     */
    public static List<VideoCollectionInfo> toCollectionInfos(List<VideoEntry> playItems, boolean hasCollectionTime) {
        List<VideoCollectionInfo> collections = new ArrayList<>();
        if (playItems != null) {
            int of = playItems.size();
            for (int i = 0; i < of; i++) {
                VideoCollectionInfo collectionInfo = toCollectionInfo(playItems.get(i));
                if (hasCollectionTime) {
                    collectionInfo.setCollectionTime(System.currentTimeMillis());
                }
                collections.add(collectionInfo);
            }
        }
        return collections;
    }

}
