/*
 * Adjusts MainActivity's shared UI on every navigation change. Only fragment destinations are
 * handled; any other destination type changes nothing. For a fragment destination it decides
 * controller visibility from the class-name list given to the constructor, allows the side drawer
 * only on MainFragment, and tells the StarView whether the player screen is now showing. A null
 * controller or destination fails the parameter checks with an exception.
 */
package app.ui.animation;

import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.fragment.FragmentNavigator;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.ixnobex.feature.audio.player.views.StarView;
import com.galrifen.player.R;
import com.galrifen.player.ui.activities.MainActivity;
import com.galrifen.player.ui.fragment.MainFragment;
import com.galrifen.player.ui.fragment.PlayerFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NavigationDestinationListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;
    public final List unlockedClassNames;

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(controller, "controller");
        Intrinsics.checkParameterIsNotNull(destination, "destination");
        if (destination instanceof FragmentNavigator.Destination) {
            // Class names in unlockedClassNames keep the controller as it is (their fragments hide
            // it once created). Every other fragment destination shows it again.
            if (!this.unlockedClassNames.contains(((FragmentNavigator.Destination) destination).getClassName())) {
                this.activity.setControllerVisibility(true, true);
            }
            // Mode 3 is DrawerLayout.LOCK_MODE_UNDEFINED, which falls back to the drawer's default
            // lock mode. Mode 1 is LOCK_MODE_LOCKED_CLOSED, so the drawer cannot be swiped open
            // away from MainFragment.
            if (Intrinsics.areEqual(((FragmentNavigator.Destination) destination).getClassName(), MainFragment.class.getName())) {
                ((DrawerLayout) this.activity.findViewById(R.id.drawer)).setDrawerLockMode(3);
            } else {
                ((DrawerLayout) this.activity.findViewById(R.id.drawer)).setDrawerLockMode(1);
            }
            // onLeavePlayer is called on each non-player fragment destination, not only when
            // leaving the player screen.
            if (Intrinsics.areEqual(((FragmentNavigator.Destination) destination).getClassName(), PlayerFragment.class.getName())) {
                ((StarView) this.activity.findViewById(R.id.starView)).onEnterPlayer();
            } else {
                ((StarView) this.activity.findViewById(R.id.starView)).onLeavePlayer();
            }
        }
    }

    public NavigationDestinationListener(MainActivity mainActivity, List list) {
        this.activity = mainActivity;
        this.unlockedClassNames = list;
    }
}
