/*
 * Holds the placement identifier strings that interstitial ad requests are keyed by, grouped by
 * the playback or navigation action that triggers each one.
 */
package app.ads2;

/**
 * Ad placement identifiers for interstitial ads.
 */
public final class AdPlacements {

    /**
     * The instance carries no state; every identifier is a static field reached through the class.
     */
    public static final AdPlacements INSTANCE = new AdPlacements();

    // Video playback interstitials
    public static String outVideoExitInterstitial = "outvideo_exit_interstitial";
    /**
     * These fields are mutable statics, so code that reassigns one changes the identifier every
     * later reader sees.
     */
    public static String inVideoExitInterstitial = "invideo_exit_interstitial";
    public static String youtubePlayInterstitial = "youtube_play_interstitial";

    // Video folder navigation
    public static String videoFolderBackInterstitial = "video_folder_back_interstitial";

    // Music playback
    public static String musicPlaylistBackInterstitial = "music_playlist_back_interstitial";
    public static String musicPlayBackInterstitial = "music_play_back_interstitial";
    public static String outMusicPlayBackInterstitial = "outmusic_play_back_interstitial";

    // App entry and other back navigation
    public static String appEnterInterstitial = "app_enter_interstitial";
    public static String settingBackInterstitial = "setting_back_interstitial";
    public static String youtubeBackInterstitial = "youtube_back_interstitial";

}
