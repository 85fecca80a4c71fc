package app.contract.impl;

import app.billing.VideoListManager;
import app.contract.api.FolderDataMarker;
import app.util2.MediaUiUtils;

import com.galrifen.player.bean.ui.UIFolder;
import com.galrifen.player.bean.ui.UIVideoInfo;

import java.util.List;

import e.c.c_2;

public class HistoryDataSource implements FolderDataMarker {

    public c_2<List<UIVideoInfo>> loadHistory() {
        return MediaUiUtils.convertToUIVideoInfos(VideoListManager.getInstance().getCollectionVideos());
    }


    /**
     * Reads getCollectionItems, whereas loadHistory reads getCollectionVideos.
     */
    public c_2<List<UIVideoInfo>> loadCollection() {
        return   MediaUiUtils.convertToUIVideoInfos(VideoListManager.getInstance().getCollectionItems());
    }


    public c_2<List<UIVideoInfo>> loadAllVideos() {
        return MediaUiUtils.convertToUIVideoInfos(VideoListManager.getInstance().getVideoList());
    }
    /**
     * Finds a folder by name.
     */
    public c_2<UIFolder> getFolder(String name, boolean preferFirst) {
        // preferFirst goes both to findFolder and to the mapper that picks between two matches.
        c_2 folder = VideoListManager.getInstance().findFolder(name, preferFirst).a(new FolderMapper(preferFirst));
        return folder;
    }
}
