/*
 * Holds the app's NavController and the latest player parameters, and decides how the player
 * screen opens. The single instance comes from a synchronized lazy holder whose initializer is
 * NavControllerFactory, so it is created on the first getInstance call. setNavController must be
 * given a controller before updatePlayerUiParams can navigate, and it also registers or clears the
 * PlayerLauncher callback. updatePlayerUiParams either hands the parameters to the floating
 * player's fragment or navigates to the player destination.
 */
package app.util2;

import androidx.navigation.NavController;

import com.ixnobex.feature.player.ui.FloatPlayer;
import com.galrifen.videoplayer.R;

import app.player.ui.params.PlayerLauncher;
import app.player.ui.params.PlayerParams;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class NavControllerHelper {
    public static final Companion Companion = new Companion(null);
    /**
     * SYNCHRONIZED mode means concurrent first calls still create only one helper.
     */
    public static final Lazy instanceHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, NavControllerFactory.INSTANCE);
    public NavController navController;
    public PlayerParams playerUiParams;

    public static NavControllerHelper getInstance() {
        return Companion.getInstance();
    }

    public static final Lazy getInstanceHolder() {
        return instanceHolder;
    }

    public static final NavController navControllerOf(NavControllerHelper helper) {
        return helper.navController;
    }

    public final PlayerParams getPlayerUiParams() {
        return this.playerUiParams;
    }

    /**
     * A non-null controller registers with PlayerLauncher a NavigatePlayerAction bound to this
     * helper. A null controller passes null instead, so the launcher callback follows the current
     * controller.
     */
    public final void setNavController(NavController nav) {
        this.navController = nav;
        if (this.navController != null) {
            PlayerLauncher.registerCallback(new NavigatePlayerAction(this));
        } else {
            PlayerLauncher.registerCallback(null);
        }

    }

    public final void setPlayerUiParams(PlayerParams params) {
        this.playerUiParams = params;
    }

    public final void updatePlayerUiParams(PlayerParams playerUiParams) {
        // Throws if playerUiParams is null, before any state changes.
        Intrinsics.checkParameterIsNotNull(playerUiParams, "playerUiParams");
        this.playerUiParams = playerUiParams;
        // The params are stored in both branches. When the floating player is visible they go to
        // PlayerLauncher.showPlayerFragment; otherwise action_player is followed, and nothing
        // happens if no controller is set.
        if (FloatPlayer.Companion.isShowing()) {
            PlayerLauncher.showPlayerFragment(playerUiParams);
        } else {
            NavController controller = this.navController;
            if (controller != null) {
                controller.navigate(R.id.action_player);
            }

        }
    }

    public static final class Companion {

        /**
         * Holds one property reference describing the lazily delegated "instance" property.
         * getInstance reads it, but the value comes only from the lazy holder.
         */
        public static final KProperty[] $$delegatedProperties;

        static {
            KProperty[] properties = new KProperty[1];
            PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance",
                    "getInstance()Lcom/galrifen/player/utils/NavControllerHelper;");
            Reflection.property1(reference);
            properties[0] = reference;
            $$delegatedProperties = properties;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the lazy holder's value, creating the helper on first use.
         */
        public final NavControllerHelper getInstance() {
            Lazy lazy = NavControllerHelper.getInstanceHolder();
            Companion companion = NavControllerHelper.Companion;
            KProperty property = $$delegatedProperties[0];
            return (NavControllerHelper) lazy.getValue();
        }
    }
}
