/*
 * Gson-mapped record of a device id with its generation time, install time and an abslot string.
 * The JSON keys are did, gen_time, install_time and abslot. SigninEntity extends this record.
 */
package com.zalrito.feature.activation.publish.entity;

import com.google.gson.annotations.SerializedName;

public class DidEntity {

    /**
     * Starts as an empty string, so an instance built with the no-arg constructor keeps that value
     * when the JSON has no abslot key; the four-argument constructor can still set it to null.
     */
    @SerializedName("abslot")
    public String abslot = "";

    @SerializedName("did")
    public String did;

    @SerializedName("gen_time")
    public long genTime;

    @SerializedName("install_time")
    public long installTime;

    public String getAbslot() {
        return abslot;
    }

    public void setAbslot(String abslot) {
        this.abslot = abslot;
    }

    public DidEntity() {
    }

    public DidEntity(String did, long genTime, String abslot, long installTime) {
        this.did = did;
        this.genTime = genTime;
        this.abslot = abslot;
        this.installTime = installTime;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public long getGenTime() {
        return genTime;
    }

    public void setGenTime(long genTime) {
        this.genTime = genTime;
    }


    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    /**
     * Overwrites all four fields from entity by plain assignment, so the strings are shared with
     * the source; a null entity throws NullPointerException.
     */
    public void copy(DidEntity entity) {
        this.did = entity.did;
        this.genTime = entity.genTime;
        this.abslot = entity.abslot;
        this.installTime = entity.installTime;
    }

}
