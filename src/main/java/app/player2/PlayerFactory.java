/*
 * Chooses and builds the VideoPlayer implementation for a numeric core type. assignPlayerType
 * resolves a requested type into playerType, consulting the SDK level and the CoreChecker, and
 * createMediaPlayer later builds from that stored value. assignPlayerType should therefore run
 * first; otherwise the initial 1000 leads to the AndroidMediaPlayer path. When the reflective
 * build used for type 1003 fails, the factory falls back to AndroidMediaPlayer.
 */
package app.player2;

import android.content.Context;
import android.os.Build;

import app.player.android.AndroidMediaPlayer;
import app.player.datasource.ExoVideoPlayer;
import app.util.Logger;

/**
 * 视频播放工厂
 */
public class PlayerFactory {
    public static final String TAG = "QT_" + PlayerFactory.class.getSimpleName();

    public Context mContext;
    public CoreChecker coreChecker;
    /**
     * Starts at 1000, which createMediaPlayer handles like any unrecognized type, with
     * createSoftPlayer.
     */
    public int playerType = 1000;

    public PlayerFactory(Context context, CoreChecker coreChecker) {
        // Only the application Context is kept, and every player built here receives it.
        mContext = context.getApplicationContext();
        this.coreChecker = coreChecker;
    }

    /**
     * 声明播放器类型：1001 软件播放器，1003 Apollo 播放器，1004 Android 播放器
     *
     * @param coreType player type
     * @return int player type
     */
    public int assignPlayerType(int coreType) {
        // Traced cases: 1004 on API 16 or above stays 1004. 1004 below API 16, 1003 or 1000 give
        // 1003 when the core is available and 1001 when it is not. Any other value, such as 1001
        // or 1002, gives 1001.
        if (coreType == 1004) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                if (coreChecker.isCoreAvailable()) {
                    playerType = 1003;
                } else {
                    playerType = 1001;
                }
            } else {
                playerType = 1004;
            }
        } else {
            if (coreType == 1003 || coreType == 1000) {
                if (coreChecker.isCoreAvailable()) {
                    playerType = 1003;
                } else {
                    playerType = 1001;
                }
            } else {
                playerType = 1001;
            }
        }
        Logger.d(TAG, "assignPlayerType coreType=" + coreType + ", mPlayerType=" + playerType);
        return playerType;
    }

    public int getPlayerType() {
        return playerType;
    }


    /**
     * Builds, by reflection, a class looked up by name, using a (Context, boolean) constructor.
     * Any Throwable, including a missing class, is printed and yields null. playerType is set to
     * 1003 before the attempt and stays 1003 on failure.
     */
    public final VideoPlayer createApolloPlayer(boolean isTrailer) {
        playerType = 1003;
        try {
            return (VideoPlayer) Class.forName("com.google.android.exoplayer.ext.apollo.ApolloMediaPlayer")
                    .getConstructor(Context.class, boolean.class)
                    .newInstance(mContext, isTrailer);

        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public final VideoPlayer createSoftPlayer() {
        playerType = 1001;
        return new AndroidMediaPlayer(mContext);
    }

    public final VideoPlayer createAndroidPlayer() {
        playerType = 1004;
        return new ExoVideoPlayer(mContext);
    }

    /**
     * 根据声明的播放器类型创建播放器
     */
    public VideoPlayer createMediaPlayer(boolean isTrailer) {
        Logger.d(TAG, "getMediaPlayer mPlayerType=" + playerType);
        // For 1003, a null from the reflective build drops to createSoftPlayer, which resets
        // playerType to 1001.
        if (playerType == 1003) {
            VideoPlayer player = createApolloPlayer(isTrailer);
            if (player == null) {
                player = createSoftPlayer();
            }
            return player;

        } else if (playerType == 1004) {
            return createAndroidPlayer();

        } else {
            return createSoftPlayer();
        }
    }

    interface CoreChecker {
        boolean isCoreAvailable();
    }
}
