package app.contract.impl;

import app.billing.VideoListManager;
import app.contract.api.DataSourceMarker;
import app.model.VideoEntry;

import java.util.List;

import e.c.c_2;

public class VideoListSource implements DataSourceMarker {

    /**
     * Returns raw VideoEntry items from a scan, with no UI conversion.
     */
    public c_2<List<VideoEntry>> loadVideoList() {
        return VideoListManager.getInstance().scanVideos();
    }

}
