/*
 * Gson-mapped ad request with a count, an ext string, a platform, a unit id and a priority;
 * instances order themselves by priority when sorted.
 */
package com.zalrito.feature.ad.mediator.entity;

import com.google.gson.annotations.SerializedName;

public class AdRequest implements Comparable<AdRequest> {

    @SerializedName("count")
    public int count;
    @SerializedName("ext")
    public String ext;
    @SerializedName("platform")
    public String platform;
    @SerializedName("priority")
    public int priority;
    @SerializedName("unitid")
    public String unitid;

    public int getCount() {
        return count;
    }

    public String getExt() {
        return ext;
    }

    public String getPlatform() {
        return platform;
    }

    public int getPriority() {
        return priority;
    }

    public String getUnitid() {
        return unitid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    /** Higher priority sorts first. */
    @Override
    public int compareTo(AdRequest o) {
        // Subtracts this priority from the other's. With this at 5 and o at 2 it returns 2 - 5 =
        // -3, so the 5 sorts ahead of the 2; equal priorities compare as 0.
        return o.priority - this.priority;
    }
}
