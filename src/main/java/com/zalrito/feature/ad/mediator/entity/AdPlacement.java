/*
 * Gson-mapped ad placement: an id, a format, a sync flag and the list of ad requests that may fill
 * it. clone gives each copy its own list object.
 */
package com.zalrito.feature.ad.mediator.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdPlacement {

    @SerializedName("id")
    public String id;
    @SerializedName("format")
    public String format;

    @SerializedName("sync")
    public boolean sync;

    @SerializedName("ad_requests")
    public List<AdRequest> adRequests;

    public List<AdRequest> getAdRequests() {
        return adRequests;
    }

    public String getFormat() {
        return format;
    }

    public String getId() {
        return id;
    }

    public boolean isSync() {
        return sync;
    }

    public void setAdRequests(List<AdRequest> adRequests) {
        this.adRequests = adRequests;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    /**
     * Copies the scalar fields and builds a new ArrayList holding the same AdRequest objects.
     * Adding to or removing from the clone's list leaves the source list alone, but edits to a
     * shared request show in both. A null or empty source list yields an empty list, so a clone's
     * adRequests is never null.
     */
    @Override
    public AdPlacement clone() {
        AdPlacement placement = new AdPlacement();
        placement.id = id;
        placement.format = format;
        placement.sync = sync;
        if (adRequests != null && !adRequests.isEmpty()){
            placement.adRequests = new ArrayList<>(adRequests);
        } else{
            placement.adRequests = new ArrayList<>();
        }
        return placement;
    }
}
