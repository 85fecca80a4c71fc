/*
 * Wraps the VideoListManager singleton to expose history, collection and full video lists as
 * Observables of UIVideoInfo, each converted through MediaUiUtils, plus a folder lookup by name.
 */
package app.contract.impl;

import app.billing.VideoListManager;
import app.contract.api.FolderDataMarker;
import app.util2.MediaUiUtils;

import com.galrifen.player.bean.ui.UIFolder;
import com.galrifen.player.bean.ui.UIVideoInfo;

import java.util.List;

import io.reactivex.Observable;

public class HistoryDataSource implements FolderDataMarker {

    /**
     * Reads getCollectionVideos, the same manager call that VideoDataSource.loadHistory makes.
     */
    public Observable<List<UIVideoInfo>> loadHistory() {
        return MediaUiUtils.convertToUIVideoInfos(VideoListManager.getInstance().getCollectionVideos());
    }


    public Observable<List<UIVideoInfo>> loadCollection() {
        return   MediaUiUtils.convertToUIVideoInfos(VideoListManager.getInstance().getCollectionItems());
    }


    public Observable<List<UIVideoInfo>> loadAllVideos() {
        return MediaUiUtils.convertToUIVideoInfos(VideoListManager.getInstance().getVideoList());
    }
    /**
     * Finds a folder by name.
     */
    public Observable<UIFolder> getFolder(String name, boolean preferFirst) {
        // preferFirst is passed both to findFolder and to FolderMapper, which uses it only when
        // the group converts to exactly two folders.
        Observable folder = VideoListManager.getInstance().findFolder(name, preferFirst).flatMap(new FolderMapper(preferFirst));
        return folder;
    }
}
