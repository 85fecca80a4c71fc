/*
 * Shows a PlayerView in a Navigation screen and forwards each fragment lifecycle callback to it.
 * The player's params come from saved state under ui_params after recreation, or otherwise from
 * NavControllerHelper's shared instance, and are written back in onSaveInstanceState. Back presses
 * and playback completion both go through onBackPressed. It gives the player the first chance to
 * handle back and navigates up only when the player declines.
 */
package com.galrifen.player.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.player.ui.params.PlayerParams;
import app.util.Logger;
import app.util2.NavControllerHelper;
import control.PlaybackCallback;

import com.ixnobex.feature.player.ui.publish.PlayerView;
import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.HashMap;

public final class PlayerFragment extends Fragment implements PlaybackCallback {
    public static final Companion Companion = new Companion();

    /**
     * Makes the first onResume skip onRestart; every later resume calls onRestart before onResume.
     */
    public boolean firstResume = true;

    /**
     * The root inflated in onCreateView.
     */
    public View contentView;

    /**
     * Maps a view id to the View found under the root view; filled by findViewCached and emptied
     * in onDestroyView.
     */
    public HashMap viewCache;

    /**
     * When playback finishes, the screen is left the same way as on a back press.
     */
    @Override
    public void onCompleted() {
        onBackPressed();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created enabled and registered with this fragment as lifecycle owner, so the dispatcher
        // uses it only while the fragment's lifecycle allows.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                PlayerFragment.this.onBackPressed();
            }
        };

        ComponentActivity activity = requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        activity.getOnBackPressedDispatcher().addCallback(this, callback);

        // After recreation, the params saved under ui_params are restored instead of the shared
        // instance's, which may no longer hold them.
        if (savedInstanceState != null) {
            Serializable uisavedplayer = savedInstanceState.getSerializable("ui_params");
            ((PlayerView) findViewCached(com.galrifen.player.R.id.playerView)).setData((PlayerParams) uisavedplayer);
            Logger.error("PlayerFragment", "savedInstanceState:" + savedInstanceState);
        } else {
            ((PlayerView) findViewCached(com.galrifen.player.R.id.playerView)).setData(
                    NavControllerHelper.Companion.getInstance().getPlayerUiParams()
            );
            Logger.error("PlayerFragment",
                    "NavControllerHelper.instance.playerUiParamsBundle:" + ((PlayerView) findViewCached(com.galrifen.player.R.id.playerView)).getData());
        }

        ((PlayerView) findViewCached(com.galrifen.player.R.id.playerView)).onCreate();
        ((PlayerView) findViewCached(com.galrifen.player.R.id.playerView)).setCallback(this);
    }

    @Override
    public void onPrepared() {
    }

    /**
     * When handleBackPress returns false, the Navigation back stack pops this screen.
     */
    public final void onBackPressed() {
        if (!((PlayerView) findViewCached(com.galrifen.player.R.id.playerView)).handleBackPress()) {
            NavHostFragment.findNavController(this).navigateUp();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment system adds the view to the container itself.
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        this.contentView = view;
        return view;
    }

    /**
     * The callback is cleared and the player destroyed before the cache is emptied, while the
     * cached view is still reachable.
     */
    @Override
    public void onDestroyView() {
        ((PlayerView) findViewCached(com.galrifen.player.R.id.playerView)).setCallback(null);
        ((PlayerView) findViewCached(com.galrifen.player.R.id.playerView)).onDestroy();
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((PlayerView) findViewCached(com.galrifen.player.R.id.playerView)).onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume, only onResume is called; each later resume calls onRestart, then
        // onResume.
        if (firstResume) {
            firstResume = false;
        } else {
            ((PlayerView) findViewCached(com.galrifen.player.R.id.playerView)).onRestart();
        }

        ((PlayerView) findViewCached(com.galrifen.player.R.id.playerView)).onResume();
    }

    /**
     * The null check covers state saved while there is no view, since findViewCached then returns
     * null. The key written here is read back in onActivityCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        PlayerView playerView = (PlayerView) findViewCached(com.galrifen.player.R.id.playerView);
        if (playerView != null) {
            outState.putSerializable("ui_params", playerView.getData());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((PlayerView) findViewCached(com.galrifen.player.R.id.playerView)).onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((PlayerView) findViewCached(com.galrifen.player.R.id.playerView)).onStop();
    }

    public void clearViewCache() {
        HashMap map = this.viewCache;
        if (map != null) {
            map.clear();
        }
    }

    /**
     * Same lazy lookup as in HomeVideoFragment: a miss queries the root view and caches the
     * result, and with no root view it returns null.
     */
    public View findViewCached(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(i);
            viewCache.put(i, view);
        }

        return view;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
