/*
 * Holds one ad: ids for the request, response, impression, placement and unit, creative text and
 * media, tracker lists, a cache time and two tracked flags. Fields are public, and the getters and
 * setters read and write them directly with no logic, so both paths share the same state. The
 * is...Action helpers derive how a click should be handled from action and deep_link, and
 * getFirstImage picks the leading image. Serializing an instance succeeds only if the AdImage and
 * AdVideo values it holds are serializable too.
 */
package com.zalrito.feature.ad.plugin;

import android.text.TextUtils;

import com.zalrito.feature.ad.plugin.model.AdImage;
import com.zalrito.feature.ad.plugin.model.AdVideo;

import java.io.Serializable;
import java.util.List;

/**
 * Ad Data Model
 */

public class AdPluginObject implements Serializable {
    public String req_id;
    public String response_id;
    public String imp_id;
    public String placement_id;
    public String unitid;
    // The ad platform this ad comes from
    public String platform;
    // The campaign id of delivery at ad platform
    public String campaign_id;
    // The creative id of delivery at ad platform
    public String creative_id;
    // ad type
    public String ad_type;
    // The action, one of the ACTION_ values defined below
    public String action;
    public String title;
    public String desc;
    /**
     * Stored as given; no range is enforced here.
     */
    public double rating;
    public String app_bundle;
    public String deep_link;
    public String app_ver;
    public String link;
    public String ad_btn;
    public String detail_btn;
    public String app_icon;
    public String app_name;
    public int is_close;
    public AdImage icon;
    public List<AdImage> image;
    public AdVideo video;
    /**
     * Counts are kept as strings, not numbers, so they are shown as received.
     */
    public String download_num;
    public String comment_num;
    /**
     * Either list may be null, and the getters return these same list objects, so changing a
     * returned list changes this ad.
     */
    public List<String> imp_trackers;
    public List<String> click_trackers;
    public String html;

    // ad local cache time
    public long cacheTime;

    /**
     * Both start false and change only through their setters or direct field writes; they are
     * serialized with the rest of the ad.
     */
    public boolean impressionTracked;
    public boolean clickTracked;

    /**
     * These are instance fields, not static, so they can only be reached through an object; the
     * three is...Action checks compare action to them ignoring case.
     */
    public final String ACTION_MARKET = "market";
    public final String ACTION_BROWSER = "browser";
    public final String ACTION_DOWNLOAD_APK = "apk";

    public String getAction() {
        return action;
    }

    public String getAd_btn() {
        return ad_btn;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getApp_bundle() {
        return app_bundle;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getCampaign_id() {
        return campaign_id;
    }

    public List<String> getClick_trackers() {
        return click_trackers;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getCreative_id() {
        return creative_id;
    }

    public String getDeep_link() {
        return deep_link;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail_btn() {
        return detail_btn;
    }

    public String getDownload_num() {
        return download_num;
    }

    /**
     * Returns null both when the list is null and when it is empty; for a list of three images it
     * returns the one at index 0.
     */
    public AdImage getFirstImage() {
        if (image != null && !image.isEmpty()) {
            return image.get(0);
        }

        return null;
    }

    public String getHtml() {
        return html;
    }

    public AdImage getIcon() {
        return icon;
    }

    public List<AdImage> getImage() {
        return image;
    }

    public String getImp_id() {
        return imp_id;
    }

    public List<String> getImp_trackers() {
        return imp_trackers;
    }

    public int getIs_close() {
        return is_close;
    }

    public String getLink() {
        return link;
    }

    public String getPlacement_id() {
        return placement_id;
    }

    public String getPlatform() {
        return platform;
    }

    public double getRating() {
        return rating;
    }

    public String getReq_id() {
        return req_id;
    }

    public String getResponse_id() {
        return response_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUnitid() {
        return unitid;
    }

    public AdVideo getVideo() {
        return video;
    }

    public boolean isApkAction() {
        // The emptiness test runs first, so a null action yields false instead of throwing, and
        // "APK" matches as well as "apk".
        return !TextUtils.isEmpty(action) && action.equalsIgnoreCase(ACTION_DOWNLOAD_APK);
    }

    public boolean isBrowserAction() {
        return !TextUtils.isEmpty(action) && action.equalsIgnoreCase(ACTION_BROWSER);
    }

    public boolean isClickTracked() {
        return clickTracked;
    }

    public boolean isDeepLinkAction() {
        // Looks only at deep_link, not at action, so it can be true together with one of the other
        // three action checks.
        return !TextUtils.isEmpty(deep_link);
    }

    public boolean isGpMarketAction() {
        return !TextUtils.isEmpty(action) && action.equalsIgnoreCase(ACTION_MARKET);
    }

    public boolean isImpressionTracked() {
        return impressionTracked;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAd_btn(String ad_btn) {
        this.ad_btn = ad_btn;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setApp_bundle(String app_bundle) {
        this.app_bundle = app_bundle;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setCampaign_id(String campaign_id) {
        this.campaign_id = campaign_id;
    }

    public void setClickTracked(boolean clickTracked) {
        this.clickTracked = clickTracked;
    }

    public void setClick_trackers(List<String> click_trackers) {
        this.click_trackers = click_trackers;
    }

    public void setCreative_id(String creative_id) {
        this.creative_id = creative_id;
    }

    public void setDeep_link(String deep_link) {
        this.deep_link = deep_link;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetail_btn(String detail_btn) {
        this.detail_btn = detail_btn;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setIcon(AdImage icon) {
        this.icon = icon;
    }

    public void setImage(List<AdImage> image) {
        this.image = image;
    }

    public void setImp_id(String imp_id) {
        this.imp_id = imp_id;
    }

    public void setImp_trackers(List<String> imp_trackers) {
        this.imp_trackers = imp_trackers;
    }

    public void setImpressionTracked(boolean impressionTracked) {
        this.impressionTracked = impressionTracked;
    }

    public void setIs_close(int is_close) {
        this.is_close = is_close;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPlacement_id(String placement_id) {
        this.placement_id = placement_id;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }

    public void setResponse_id(String response_id) {
        this.response_id = response_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public void setVideo(AdVideo video) {
        this.video = video;
    }

    @Override
    public String toString() {
        // Writes only part of the fields as name:value pairs; response_id, app_icon, app_name,
        // detail_btn, html, cacheTime and both tracked flags are left out.
        return "req_id:" + req_id + "imp_id:" + imp_id + 
                ";placement_id:" + placement_id + ";unitid:" + unitid +
                ";platform:" + platform + ";campaign_id:" + campaign_id +
                ";creative_id:" + creative_id + ";ad_type:" + ad_type + ";action:" + action +
                ";title:" + title + ";desc:" + desc + ";rating:" + rating + ";app_bundle:" + app_bundle +
                ";deep_link:" + deep_link + ";app_ver:" + app_ver + ";link:" + link + ";ad_btn:" + ad_btn
                + ";is_close:" + is_close +
                ";icon:" + icon + ";image:" + image + ";video:" + video + ";download_num:" + download_num
                + ";comment_num:" + comment_num +
                ";imp_trackers:" + imp_trackers + ";click_trackers:" + click_trackers;
    }
}
