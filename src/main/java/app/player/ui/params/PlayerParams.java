/*
 * Serializable bag of player launch options, built through PlayerParamsBuilder. Callers set values
 * on the builder with chained setters or, for options without a setter, by assigning the public
 * field. build() then hands the builder to the PlayerParamsImpl constructor, which copies every
 * value into the matching field. The base class declares no fields of its own, so code that reads
 * options casts to PlayerParamsImpl.
 */
package app.player.ui.params;

import android.view.ViewGroup;

import app.player.model.VideoInfo2;

import java.io.Serializable;
import java.util.List;

public class PlayerParams implements Serializable {

    /**
     * Concrete option set; each field mirrors the builder field of the same name and is public, so
     * it can still be changed after build, as saveVideoList does when it clears videoList.
     */
    public static class PlayerParamsImpl extends PlayerParams{
        public String from;

        /**
         * Integer codes passed through unchanged; no values are defined or checked in these types.
         */
        public int playerType;
        public int playScene;

        public boolean isOrientationOpen;
        public boolean isOrientationChange;
        public boolean isPlayerContainerChange;
        public boolean isOrientationAuto;

        /**
         * Copied from the builder by reference.
         */
        public ViewGroup fullContainer;

        public boolean isShowDownload;
        public boolean isShowMusic;
        public boolean isShowShare;
        public boolean isShowDamaku;
        public boolean isHideFullScreen;

        public boolean isShowTitle;
        public boolean isShowQuality;
        public boolean isShowVideoList;

        /**
         * The false initializer runs before the constructor body, which then overwrites it with
         * the builder's isAutoStart.
         */
        public boolean isAutoStart = false;

        /**
         * Shares the builder's list object, not a copy, so edits made to that list after build
         * show up here; saveVideoList moves it into VideoListHolder and sets this field to null.
         */
        public List<VideoInfo2> videoList;
        /**
         * Position in videoList of the entry to play; nothing here checks it against the list
         * size, and it keeps its value after videoList is cleared.
         */
        public int videoListIndex;

        public boolean isGestureSupport;
        public boolean isImmersiveSupport;

        public int defaultHeight;

        public boolean isContinuousPlay;
        public boolean isShowFloatDialog;

        public boolean isPhoneStateChangedHandle;

        /**
         * Free-form strings copied through unchanged; nothing in these types reads or checks them.
         */
        public String pageTag;

        public String extraParam;

        public String sceneTag;

        public String mediaSource;

        /**
         * 是否显示收藏模块
         */
        public boolean isShowCollection;

        /**
         * 是否已经添加过收藏
         */
        public boolean isCollection;

        public boolean isShowCollectionEntry;

        /**
         * 是否自动播放下一集
         */
        public boolean isAutoNext;

        /**
         * Copies values field by field; isAutoNext, isAutoStart and sceneTag are read through
         * static accessors, the only getters the builder has for them.
         */
        public PlayerParamsImpl(PlayerParamsBuilder params){
            this.videoListIndex = params.getVideoListIndex();
            this.playScene = params.getPlayScene();
            this.playerType = params.getPlayerType();
            this.isOrientationOpen = params.isOrientationOpen();
            this.isOrientationChange = params.isOrientationChange();
            this.isPlayerContainerChange = params.isPlayerContainerChange();
            this.isOrientationAuto = params.isOrientationAuto();
            this.from = params.getFrom();
            this.fullContainer = params.getFullContainer();
            this.isShowDownload = params.isShowDownload();
            this.isShowMusic = params.isShowMusic();
            this.isShowShare = params.isShowShare();
            this.isShowDamaku = params.isShowDamaku();
            this.isHideFullScreen = params.isHideFullScreen();
            this.isShowTitle = params.isShowTitle();
            this.isShowQuality = params.isShowQuality();
            this.isShowVideoList = params.isShowVideoList();
            this.defaultHeight = params.getDefaultHeight();
            this.isGestureSupport = params.isGestureSupport();
            this.isImmersiveSupport = params.isImmersiveSupport();
            this.isPhoneStateChangedHandle = params.isPhoneStateChangedHandle();
            this.isContinuousPlay = params.isContinuousPlay();
            this.isShowFloatDialog = params.isShowFloatDialog();
            this.mediaSource = params.getMediaSource();

            this.isShowCollection = params.isShowCollection();
            this.isCollection = params.isCollection();
            this.isShowCollectionEntry = params.isShowCollectionEntry();
            this.isAutoNext = PlayerParamsBuilder.getAutoNext(params);

            this.extraParam = params.getExtraParam();
            this.pageTag = params.getPageTag();

            this.videoList = params.getVideoList();
            this.isAutoStart = PlayerParamsBuilder.getAutoStart(params);

            this.sceneTag = PlayerParamsBuilder.getSceneTag(params);
        }

        /**
         * Lists most options for logging; videoList, pageTag, sceneTag, extraParam, isAutoStart,
         * isAutoNext and isShowCollectionEntry are not included, and fullContainer prints through
         * its own toString.
         */
        @Override
        public String toString() {
            return "playerType=" + playerType + ", playScene="+ playScene
                    + ", isOrientationOpen=" + isOrientationOpen + ", isOrientationChange=" + isOrientationChange
                    + ", isPlayerContainerChange=" + isPlayerContainerChange + ", isOrientationAuto=" + isOrientationAuto
                    + ", fullContainer=" + fullContainer + ", from=" + from
                    + ", isShowDownload=" + isShowDownload + ", isShowMusic=" + isShowMusic
                    + ", isShowShare=" + isShowShare + ", isShowDamaku=" + isShowDamaku
                    + ", isHideFullScreen=" + isHideFullScreen + ", isShowTitle=" + isShowTitle
                    + ", isShowQuality=" + isShowQuality + ", isShowVideoList=" + isShowVideoList
                    + ", defaultHeight=" + defaultHeight + ", isGestureSupport=" + isGestureSupport
                    + ", isImmersiveSupport=" + isImmersiveSupport
                    + ", videoListIndex=" + videoListIndex + ", isContinuousPlay=" + isContinuousPlay + ", isShowFloatDialog=" + isShowFloatDialog
                    + ", mediaSource=" + mediaSource
                    + ", isCollection=" + isCollection + ", isShowCollection=" + isShowCollection
                    + ", isPhoneStateChangedHandle=" + isPhoneStateChangedHandle;
        }
    }

    /**
     * Mutable collector of options with defaults: isShowTitle and isGestureSupport start true, the
     * other booleans false, ints 0 and references null. Setters return this for chaining, e.g. new
     * PlayerParamsBuilder().setFrom(tag).setVideoList(list).setVideoListIndex(2).build() gives a
     * PlayerParamsImpl with those three values and every other option at its default.
     */
    public final static class PlayerParamsBuilder{
        public int playerType;
        /**
         * Has no setter and can only be set by assigning the field, as with isOrientationChange,
         * isPlayerContainerChange, isOrientationAuto, fullContainer, isShowDownload, isShowShare,
         * isShowDamaku, isHideFullScreen, isShowTitle, isShowQuality, defaultHeight and
         * isPhoneStateChangedHandle.
         */
        public int playScene;

        public boolean isOrientationOpen = false;
        public boolean isOrientationChange = false;
        public boolean isPlayerContainerChange = false;
        public boolean isOrientationAuto = false;

        public ViewGroup fullContainer;

        public String from;

        public boolean isShowDownload = false;
        public boolean isShowMusic = false;
        public boolean isShowShare = false;
        public boolean isShowDamaku = false;
        public boolean isHideFullScreen = false;

        /**
         * One of only two options that default to true; turning the title off needs a direct field
         * assignment.
         */
        public boolean isShowTitle = true;
        public boolean isShowQuality = false;
        public boolean isShowVideoList = false;
        public boolean isAutoStart = false;

        /**
         * Defaults to true and, unlike the title flag, can be switched through setGestureSupport.
         */
        public boolean isGestureSupport = true;
        public boolean isImmersiveSupport = false;

        /**
         * Stored by reference in both setVideoList and build, so the builder and the built params
         * point at the same list until saveVideoList clears the params field.
         */
        public List<VideoInfo2> videoList;
        public int videoListIndex;

        public int defaultHeight;

        public boolean isContinuousPlay = false;
        public boolean isShowFloatDialog = false;

        public boolean isPhoneStateChangedHandle = false;

        public String pageTag;

        public String sceneTag;

        public String mediaSource;

        public boolean isShowCollection;
        public boolean isCollection;
        public boolean isShowCollectionEntry;
        public boolean isAutoNext;

        public String extraParam;

        /**
         * Getters return the stored field; the PlayerParamsImpl constructor reads the builder only
         * through them and the three static accessors.
         */
        public int getPlayerType() {
            return playerType;
        }

        public PlayerParamsBuilder setPlayerType(int playerType){
            this.playerType = playerType;
            return this;
        }

        public PlayerParamsBuilder setShowMusic(boolean showMusic) {
            this.isShowMusic = showMusic;
            return this;
        }

        public PlayerParamsBuilder setShowVideoList(boolean showVideoList) {
            this.isShowVideoList = showVideoList;
            return this;
        }

        public PlayerParamsBuilder setShowCollection(boolean isSupported){
            this.isShowCollection = isSupported;
            return this;
        }

        public PlayerParamsBuilder setCollection(boolean isCollection) {
            this.isCollection = isCollection;
            return this;
        }

        public PlayerParamsBuilder setShowCollectionEntry(boolean isShowCollectionEntry){
            this.isShowCollectionEntry = isShowCollectionEntry;
            return this;
        }

        public PlayerParamsBuilder setExtraParam(String extraParam){
            this.extraParam = extraParam;
            return this;
        }

        public String getExtraParam() {
            return extraParam;
        }

        public PlayerParamsBuilder setAutoStart(boolean isAutoStart) {
            this.isAutoStart = isAutoStart;
            return this;
        }

        /**
         * The list is kept as given, not copied; null leaves the built params without a list,
         * which saveVideoList then ignores.
         */
        public PlayerParamsBuilder setVideoList(List<VideoInfo2> videoList){
            this.videoList = videoList;
            return this;
        }

        /**
         * No range check; an index past the list end is carried through to the params unchanged.
         */
        public PlayerParamsBuilder setVideoListIndex(int index){
            this.videoListIndex = index;
            return this;
        }

        public PlayerParamsBuilder setGestureSupport(boolean isGestureSupport){
            this.isGestureSupport = isGestureSupport;
            return this;
        }

        public PlayerParamsBuilder setImmersiveSupport(boolean isImmersiveSupport){
            this.isImmersiveSupport = isImmersiveSupport;
            return this;
        }

        public PlayerParamsBuilder setContinuousPlay(boolean isContinuousPlay){
            this.isContinuousPlay = isContinuousPlay;
            return this;
        }

        /**
         * 设置是否自动播放下一集
         * @param isAutoNext 是否自动播放下一集
         * @return this
         */
        public PlayerParamsBuilder setAutoNext(boolean isAutoNext) {
            this.isAutoNext = isAutoNext;
            return this;
        }

        public static boolean getAutoStart(PlayerParamsBuilder builder) {
            return builder.isAutoStart;
        }

        public PlayerParamsBuilder setShowFloatDialog(boolean isShowDialog){
            this.isShowFloatDialog = isShowDialog;
            return this;
        }

        public PlayerParamsBuilder setMediaSource(String mediaSource) {
            this.mediaSource = mediaSource;
            return this;
        }

        /**
         * from is also handed to FloatPlayer.showFromIntent when PlayerLauncher opens the float
         * player.
         */
        public PlayerParamsBuilder setFrom(String from) {
            this.from = from;
            return  this;
        }

        public PlayerParamsBuilder setPageTag(String pageTag){
            this.pageTag = pageTag;
            return this;
        }

        public PlayerParamsBuilder setSceneTag(String sceneTag){
            this.sceneTag = sceneTag;
            return this;
        }

        /**
         * Each call builds a new PlayerParamsImpl from the current field values, so one builder
         * can be reused, though all results share the same videoList object.
         */
        public PlayerParams build(){
            return new PlayerParamsImpl(this);
        }

        public boolean isOrientationOpen() {
            return isOrientationOpen;
        }

        public PlayerParamsBuilder setOrientationOpen(boolean supportLandscape) {
            this.isOrientationOpen = supportLandscape;
            return this;
        }

        public boolean isOrientationChange() {
            return isOrientationChange;
        }

        public boolean isPlayerContainerChange() {
            return isPlayerContainerChange;
        }

        public boolean isOrientationAuto() {
            return isOrientationAuto;
        }

        public ViewGroup getFullContainer() {
            return fullContainer;
        }

        public String getFrom() {
            return from;
        }

        public int getPlayScene() {
            return playScene;
        }

        public boolean isShowDownload() {
            return isShowDownload;
        }

        public boolean isShowMusic() {
            return isShowMusic;
        }

        public boolean isShowShare() {
            return isShowShare;
        }

        public boolean isShowDamaku() {
            return isShowDamaku;
        }

        public boolean isHideFullScreen() {
            return isHideFullScreen;
        }

        public boolean isShowTitle() {
            return isShowTitle;
        }

        public boolean isShowQuality() {
            return isShowQuality;
        }

        public boolean isShowVideoList() {
            return isShowVideoList;
        }

        public boolean isGestureSupport() {
            return isGestureSupport;
        }

        public boolean isImmersiveSupport() {
            return isImmersiveSupport;
        }

        public List<VideoInfo2> getVideoList() {
            return videoList;
        }

        public int getVideoListIndex() {
            return videoListIndex;
        }

        public int getDefaultHeight() {
            return defaultHeight;
        }

        public boolean isContinuousPlay() {
            return isContinuousPlay;
        }

        /**
         * Static like getAutoStart and getSceneTag; these three are the only getters that take the
         * builder as an argument, and a null argument throws NullPointerException.
         */
        public static boolean getAutoNext(PlayerParamsBuilder builder) {
            return builder.isAutoNext;
        }

        public boolean isShowFloatDialog() {
            return isShowFloatDialog;
        }

        public boolean isPhoneStateChangedHandle() {
            return isPhoneStateChangedHandle;
        }

        public String getPageTag() {
            return pageTag;
        }

        public static String getSceneTag(PlayerParamsBuilder builder) {
            return builder.sceneTag;
        }

        public String getMediaSource() {
            return mediaSource;
        }

        public boolean isShowCollection() {
            return isShowCollection;
        }

        public boolean isCollection() {
            return isCollection;
        }

        public boolean isShowCollectionEntry() {
            return isShowCollectionEntry;
        }
    }

}
