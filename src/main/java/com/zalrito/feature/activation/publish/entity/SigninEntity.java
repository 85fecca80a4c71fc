/*
 * Extends the device-id record with a country string and a reinstall int, serialized under the
 * keys country and reinstall.
 */
package com.zalrito.feature.activation.publish.entity;

import com.google.gson.annotations.SerializedName;

public class SigninEntity extends DidEntity {

    @SerializedName("country")
    public String ipcountry;

    @SerializedName("reinstall")
    public int reinstall;

    public SigninEntity(String did, long genTime, String abslot, long installTime) {
        super(did,genTime,abslot,installTime);
    }


    public String getIpcountry() {
        return ipcountry;
    }

    public void setIpcountry(String ipcountry) {
        this.ipcountry = ipcountry;
    }

    public int getReinstall() {
        return reinstall;
    }

    public void setReinstall(int reinstall) {
        this.reinstall = reinstall;
    }

    /**
     * Copies the four inherited fields through DidEntity.copy, then the two own fields. This
     * overloads the parent copy rather than overriding it, so an argument typed as DidEntity
     * selects the parent version.
     */
    public void copy(SigninEntity entity){
        super.copy(entity);
        this.ipcountry = entity.ipcountry;
        this.reinstall = entity.reinstall;
    }

}
