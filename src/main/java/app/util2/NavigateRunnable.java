/*
 * Navigates along an action only when doing so changes the screen. run looks the action up on the
 * current destination and falls back to the whole graph. It calls navigate with the stored
 * arguments, options and extras unless the current destination already has the action's target id.
 */
package app.util2;

import android.os.Bundle;

import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;

public final class NavigateRunnable implements Runnable {
    public final NavController navController;
    public final int actionId;
    public final Bundle arguments;
    public final NavOptions navOptions;
    public final Navigator.Extras navigatorExtras;

    @Override
    public final void run() {
        NavDestination currentDestination = this.navController.getCurrentDestination();
        NavAction action;
        // A destination-level action wins over a graph-level one with the same id.
        if (currentDestination == null || (action = currentDestination.getAction(this.actionId)) == null) {
            action = this.navController.getGraph().getAction(this.actionId);
        }
        if (action != null) {
            NavDestination destination = this.navController.getCurrentDestination();
            // A second run after a successful navigation finds the target already current and does
            // nothing.
            if (destination == null || destination.getId() != action.getDestinationId()) {
                this.navController.navigate(this.actionId, this.arguments, this.navOptions, this.navigatorExtras);
            }
        }
    }

    public NavigateRunnable(NavController navController, int actionId, Bundle arguments, NavOptions navOptions, Navigator.Extras navigatorExtras) {
        this.navController = navController;
        this.actionId = actionId;
        this.arguments = arguments;
        this.navOptions = navOptions;
        this.navigatorExtras = navigatorExtras;
    }
}
