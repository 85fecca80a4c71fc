/*
 * Returns the manager's scanVideos Observable of VideoEntry as is, without converting to UI
 * models.
 */
package app.contract.impl;

import app.billing.VideoListManager;
import app.contract.api.DataSourceMarker;
import app.model.VideoEntry;

import java.util.List;

import io.reactivex.Observable;

public class VideoListSource implements DataSourceMarker {

    public Observable<List<VideoEntry>> loadVideoList() {
        return VideoListManager.getInstance().scanVideos();
    }

}
