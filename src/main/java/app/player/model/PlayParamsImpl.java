/*
 * Stores the playback options as a flat set of public fields, filled once in the constructor from
 * a PlayParams.Builder, and prints most of them as one comma-separated line in toString.
 * ScreenCaptureHelper.toPlayerConfig reads these fields directly to build a PlayerConfig.
 */
package app.player.model;

import android.view.View;
import android.view.ViewGroup;

import app.util.EncryptInfo;

import java.util.Arrays;
import java.util.Map;

/**
 * Fields are public and non-final, so holders can change a value after construction; once copied,
 * nothing ties a field back to the Builder except shared object references.
 */
public class PlayParamsImpl extends PlayParams {
    public int playerType;
    public String[] urls;
    public String videoId;

    /**
     * In ScreenCaptureHelper.toPlayerConfig these four flags go to PlayerConfig as fullscreen,
     * allow-seek, keep-alive and muted, in that order.
     */
    public boolean orientationOpen;
    public boolean orientationChange;
    public boolean playerContainerChange;
    public boolean orientationAuto;

    public int position;
    public String ccUrl;
    public String movieId;
    public String title;
    public String from;
    public EncryptInfo shareInfo;
    public ViewGroup fullContainer;
    public boolean isShowMusic;
    public boolean isShowShare;
    public boolean isHideFullScreen;

    public PlayerListener wrapperCallback;
    public View.OnClickListener onClickListener;

    /**
     * Both carry the Builder's -1 default unless its public fields were assigned before build().
     */
    public int taskId;
    public int videoType;
    public boolean isShowTitle;
    public boolean isShowVideoList;
    public boolean isShowCollection;
    public boolean isCollection;
    public boolean isAutoPlay;


    public boolean isGestureSupport;
    public boolean isImmersiveSupport;
    public boolean isDownloadable;
    public boolean isPhoneStateChangedHandle;

    public int playScene;
    public String coverUrl;
    public String mediaSource;
    public int loopMode;

    public int defaultHeight;
    public boolean isPortrait;


    public long startTime;


    public Map<String, String> httpHeaders;
    public boolean isMute;
    public float speedRate;

    public int surfaceType;


    public boolean isPersistent;

    public VideoInfo2 eventListener;

    /**
     * Reads each value through the Builder's getters in a single pass; a null builder throws
     * NullPointerException on the first call. Primitives are copied, while urls, httpHeaders,
     * fullContainer, listeners and shareInfo point at the same objects the Builder holds.
     */
    public PlayParamsImpl(Builder builder) {
        this.eventListener = builder.getEventListener();
        this.playScene = builder.getPlayScene();
        this.playerType = builder.getPlayerType();
        this.urls = builder.getUrls();
        this.movieId = builder.getMovieId();
        this.videoId = builder.getVideoId();
        this.wrapperCallback = builder.getWrapperCallback();
        this.onClickListener = builder.getOnClickListener();

        this.orientationOpen = builder.isOrientationOpen();
        this.orientationChange = builder.isOrientationChange();
        this.playerContainerChange = builder.isPlayerContainerChange();
        this.orientationAuto = builder.isOrientationAuto();

        this.httpHeaders = builder.getHttpHeaders();
        this.title = builder.getTitle();

        this.position = builder.getPosition();
        this.from = builder.getFrom();
        this.fullContainer = builder.getFullContainer();
        this.isShowMusic = builder.isShowMusic();
        this.isShowShare = builder.isShowShare();
        this.isHideFullScreen = builder.isHideFullScreen();
        this.taskId = builder.getTaskId();
        this.videoType = builder.getVideoType();
        this.isShowTitle = builder.isShowTitle();
        this.ccUrl = builder.getCcUrl();
        this.isShowVideoList = builder.isShowVideoList();

        this.defaultHeight = builder.getDefaultHeight();


        this.isGestureSupport = builder.isGestureSupport();
        this.isImmersiveSupport = builder.isImmersiveSupport();
        this.isPhoneStateChangedHandle = builder.isPhoneStateChangedHandle();
        this.surfaceType = builder.getSurfaceType();
        this.startTime = builder.getStartTime();
        this.isDownloadable = builder.isDownloadable();
        this.isPersistent = builder.isPersistent();
        this.mediaSource = builder.getMediaSource();
        this.loopMode = builder.getLoopMode();
        this.isMute = builder.isMute();
        this.speedRate = builder.getSpeedRate();
        this.isCollection = builder.isCollection();
        this.isShowCollection = builder.isShowCollection();
        this.isPortrait = builder.isPortrait();
        this.isAutoPlay = builder.isAutoPlay();
        this.coverUrl = builder.getCoverUrl();
        this.shareInfo = builder.getShareInfo();
    }


    @Override
    public String toString() {
        // urls goes through Arrays.toString so its elements are printed, and a null array prints
        // as null; map, view and listener fields use their own toString or print null. shareInfo,
        // eventListener, coverUrl, isAutoPlay, isPortrait, isDownloadable and isPersistent do not
        // appear in the output.
        return "playerType=" + playerType +
                ", playScene=" + playScene +
                ", urls=" + Arrays.toString(urls) +
                ", orientationOpen=" + orientationOpen +
                ", orientationChange=" + orientationChange +
                ", playerContainerChange=" + playerContainerChange +
                ", orientationAuto=" + orientationAuto +
                ", position=" + position +
                ", ccUrl=" + ccUrl +
                ", movieId=" + movieId +
                ", fullContainer=" + fullContainer +
                ", wrapperCallback=" + wrapperCallback +
                ", onClickListener=" + onClickListener +
                ", httpHeaders=" + httpHeaders +
                ", title=" + title +
                ", from=" + from +
                ", isShowMusic=" + isShowMusic +
                ", isShowShare=" + isShowShare +
                ", isHideFullScreen=" + isHideFullScreen +
                ", taskId=" + taskId +
                ", videoType=" + videoType +
                ", isShowTitle=" + isShowTitle +
                ", isShowVideoList=" + isShowVideoList +
                ", defaultHeight=" + defaultHeight +
                ", isGestureSupport=" + isGestureSupport +
                ", isImmersiveSupport=" + isImmersiveSupport +
                ", isPhoneStateChangedHandle=" + isPhoneStateChangedHandle +
                ", videoId=" + videoId +
                ", startTime=" + startTime +
                ", mediaSource=" + mediaSource +
                ", isMute=" + isMute +
                ", loopMode=" + loopMode +
                ", speedRate=" + speedRate +
                ", isCollection=" + isCollection +
                ", isShowCollection=" + isShowCollection +
                ", surfaceType=" + surfaceType;
    }
}
