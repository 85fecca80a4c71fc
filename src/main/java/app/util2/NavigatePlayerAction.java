/*
 * Opens the player screen as a no-argument Kotlin function. navigate stores player params with
 * auto-next enabled on the helper, then takes the helper's NavController and follows
 * action_player. invoke runs this and returns Unit.
 */
package app.util2;

import androidx.navigation.NavController;

import app.player.ui.params.PlayerParams;

import com.galrifen.videoplayer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NavigatePlayerAction extends Lambda implements Function0 {

    public final NavControllerHelper helper;

    @Override
    public Object invoke() {
        this.navigate();
        return Unit.INSTANCE;
    }

    public final void navigate() {
        NavControllerHelper helper = this.helper;
        PlayerParams.PlayerParamsBuilder builder = new PlayerParams.PlayerParamsBuilder();
        builder.setAutoNext(true);
        helper.setPlayerUiParams(builder.build());
        NavController navController = NavControllerHelper.navControllerOf(this.helper);
        // A missing NavController throws a NullPointerException after the params have already been
        // stored on the helper.
        if (navController == null) {
            Intrinsics.throwNpe();
        }

        navController.navigate(R.id.action_player);
    }

    public NavigatePlayerAction(NavControllerHelper helper) {
        super(0);
        this.helper = helper;
    }
}
