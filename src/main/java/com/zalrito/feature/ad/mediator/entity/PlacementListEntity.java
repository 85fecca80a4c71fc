/*
 * Gson-mapped root of an ad placement config: a versioncode string and the placements list, read
 * under the JSON keys versioncode and placements. Either field stays null when its key is absent.
 */
package com.zalrito.feature.ad.mediator.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlacementListEntity {

    @SerializedName("versioncode")
    public String versioncode;
    @SerializedName("placements")
    public List<AdPlacement> adPlacements;

    public List<AdPlacement> getAdPlacements() {
        return adPlacements;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public void setAdPlacements(List<AdPlacement> adPlacements) {
        this.adPlacements = adPlacements;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }
}
