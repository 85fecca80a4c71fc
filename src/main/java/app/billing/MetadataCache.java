/*
 * Holds one lazily created shared instance whose folder-group list is static, so every caller sees
 * the same list; the first getInstance call also creates the shared static media metadata
 * retriever.
 */
package app.billing;

import android.media.MediaMetadataRetriever;

import app.model.FolderGroup;

import java.util.ArrayList;
import java.util.List;

public class MetadataCache {

    public static MetadataCache instance;
    public static MediaMetadataRetriever retriever;
    public static List<FolderGroup> videoList = new ArrayList<>();


    public static synchronized MetadataCache getInstance() {
        if (instance == null) {
            instance = new MetadataCache();
            retriever = new MediaMetadataRetriever();
        }
        return instance;
    }

    public List<FolderGroup> getVideoList(){
        return videoList;
    }


}
