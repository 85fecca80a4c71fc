/*
 * Static entry points that set up the player modules once and then open playback either as
 * PlayerActivity or inside the float player that is already showing. Every launch path puts the
 * params into a Bundle under the key "ui_params" after saveVideoList has moved any video list into
 * VideoListHolder, so the list travels through the shared holder rather than through the bundle.
 * BasePlayerView.getInstance() is the shared view that receives the release, lock, callback and
 * media-switch calls.
 */
package app.player.ui.params;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import player.history.db.PlayerDatabaseHolder;
import app.video.util.FloatWindowPermission;
import app.player.ui2.BasePlayerView;
import app.media.player.util.MediaUrlUtils;

import com.ixnobex.feature.player.ui.FloatPlayer;
import com.ixnobex.feature.player.ui.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class PlayerLauncher {
    public static boolean initialized = false;

    /**
     * Reports whether the Apollo player class can be loaded by name; if it is absent, the stack
     * trace is printed and the result is false.
     */
    public static boolean isApolloAvailable() {
        try {
            Class.forName("com.google.android.exoplayer.ext.apollo.ApolloMediaPlayer");
            return true;
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }
        return false;
    }

    /**
     * With doFloat set, the shared view leaves full screen before the launch; force is passed on
     * as isOuter.
     */
    public static void startPlayer(Context context, PlayerParams params, boolean force, boolean doFloat) {
        if (doFloat) {
            BasePlayerView.getInstance().onFullScreenRelease();
        }

        startPlayerActivity(context, params, force);
    }

    public static void startPlayerDefault(Context context, PlayerParams params) {
        startPlayer(context, params, false, false);
    }

    public static void registerCallback(Function0<Unit> exitCallback) {
        BasePlayerView.getInstance().setExitFloatCallback(exitCallback);
    }

    /**
     * init modules {@link PlayerDatabaseHolder}, {@link MediaUrlUtils}.
     */
    public static void initAll(Context context) {
        initCache(context);
        initCore(context);
        initApollo(context);
    }

    /**
     * MediaUrlUtils.initCompat runs only when isApolloAvailable finds the class.
     */
    public static void initApollo(Context context) {
        boolean apolloAvailable = isApolloAvailable();
        if (apolloAvailable)
            MediaUrlUtils.initCompat(context.getApplicationContext());
    }

    /**
     * Later calls return at once while initialized is true, so initAll runs only on the first
     * call.
     */
    public static void init(Context context) {
        if (initialized)
            return;
        initialized = true;
        initAll(context);
    }

    public static void initCore(Context context) {
        MediaUrlUtils.init(context.getApplicationContext());
    }

    /**
     * init database utils
     */
    public static void initCache(Context context) {
        PlayerDatabaseHolder.getInstance().init(context.getApplicationContext());
    }

    public static void setPlayerEnabled(boolean enabled) {
        BasePlayerView.getInstance().setLocked(enabled);
    }

    public static void showPlayerFragment(PlayerParams params) {
        saveVideoList(params);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ui_params", params);
        BasePlayerView.getInstance().onSwitchMedia(bundle);
    }

    public static void startPlayerActivity(Context context, PlayerParams params, boolean isOuter) {
        saveVideoList(params);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ui_params", params);
        Intent intent = new Intent();
        intent.setClass(context, PlayerActivity.class);
        intent.putExtras(bundle);
        // When the float player is showing and the launch is not outer, the intent goes to the
        // existing view through onNewIntent and no activity is started.
        if (FloatPlayer.isShowing() && !isOuter) {
            BasePlayerView.getInstance().onNewIntent(intent);
        } else {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    // moves the video list to the shared holder so it is not serialized with the params
    public static void saveVideoList(PlayerParams params) {
        // Other PlayerParams types are left as they are, and so are params whose list was already
        // moved (startFloatOrActivity moves it before falling back to the activity launch).
        if (params instanceof PlayerParams.PlayerParamsImpl && ((PlayerParams.PlayerParamsImpl) params).videoList != null) {
            VideoListHolder.getInstance().setVideoList(((PlayerParams.PlayerParamsImpl) params).videoList);
            ((PlayerParams.PlayerParamsImpl) params).videoList = null;
        }
    }

    public static void startFloatOrActivity(Context context, PlayerParams params) {
        if (FloatWindowPermission.hasOverlayPermission(context)) {
            // the activity launch below moves the list itself; moving it twice would empty it
            saveVideoList(params);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ui_params", params);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // The cast requires params to be a PlayerParamsImpl; its from value is passed to the
            // float player.
            FloatPlayer.showFromIntent(intent, ((PlayerParams.PlayerParamsImpl) params).from);
        } else {
            // Without overlay permission, playback falls back to a non-forced, non-float activity
            // launch.
            startPlayerDefault(context, params);
        }
    }
}
