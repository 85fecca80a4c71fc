/*
 * Hosts navigation on a fragment navigator that adds destination fragments on top of one another
 * rather than replacing them. createFragmentNavigator installs HidingFragmentNavigator. That
 * navigator commits hide-and-add transactions to the child fragment manager and keeps a deque of
 * destination ids alongside the manager's back stack. Each pushed entry is named by its depth and
 * destination id, and popBackStack rebuilds that name from the deque to pop it. The deque and the
 * manager must therefore change together. The deque is saved and restored with the navigator's
 * state so the names still line up after recreation.
 */
package com.galrifen.player.ui.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayDeque;

/**
 * MainActivity's nav host. A new screen is added over the current one, which is hidden, and on back
 * the screen below is shown again as it was (its onHiddenChanged(false) runs), instead of being
 * replaced and rebuilt.
 */
public class MainNavHostFragment extends NavHostFragment {

    @Override
    protected Navigator<? extends FragmentNavigator.Destination> createFragmentNavigator() {
        // Destination fragments live in the child fragment manager and go into the view carrying
        // the host's own id.
        return new HidingFragmentNavigator(requireContext(), getChildFragmentManager(), getId());
    }

    /**
     * Registering under the name "fragment" routes the graph's fragment destinations to this
     * navigator.
     */
    @Navigator.Name("fragment")
    public static class HidingFragmentNavigator extends FragmentNavigator {
        /**
         * Bundle key under which onSaveState stores the id deque as an int array.
         */
        private static final String KEY_BACK_STACK_IDS = "hidingFragmentNavigator:backStackIds";

        /**
         * Kept so navigate can build fragments and commit transactions itself.
         */
        private final Context context;
        private final FragmentManager manager;
        private final int containerId;
        // The destination ids in the fragment manager's back stack, the start destination first.
        private final ArrayDeque<Integer> backStack = new ArrayDeque<>();

        public HidingFragmentNavigator(Context context, FragmentManager manager, int containerId) {
            super(context, manager, containerId);
            this.context = context;
            this.manager = manager;
            this.containerId = containerId;
        }

        @Override
        public NavDestination navigate(Destination destination, Bundle args, NavOptions navOptions, Navigator.Extras navigatorExtras) {
            // Committing after the manager has saved its state would throw, so nothing happens and
            // null reports that no navigation took place.
            if (manager.isStateSaved()) {
                return null;
            }
            String className = destination.getClassName();
            // A leading dot means a name relative to the app package, so ".Foo" becomes the
            // package name followed by ".Foo".
            if (className.charAt(0) == '.') {
                className = context.getPackageName() + className;
            }
            Fragment fragment = instantiateFragment(context, manager, className, args);
            fragment.setArguments(args);
            FragmentTransaction transaction = manager.beginTransaction();
            if (navOptions != null) {
                // NavOptions reports -1 for an unset animation, and Math.max turns that into 0,
                // which setCustomAnimations reads as no animation.
                transaction.setCustomAnimations(Math.max(navOptions.getEnterAnim(), 0), Math.max(navOptions.getExitAnim(), 0),
                        Math.max(navOptions.getPopEnterAnim(), 0), Math.max(navOptions.getPopExitAnim(), 0));
            }
            // The primary fragment is the one last added here, the screen now shown. Hiding it
            // inside the same transaction lets a pop reverse both the hide and the add.
            Fragment current = manager.getPrimaryNavigationFragment();
            if (current != null) {
                transaction.hide(current);
            }
            transaction.add(containerId, fragment);
            transaction.setPrimaryNavigationFragment(fragment);
            // The start destination is the bottom of the stack and is never popped by the manager.
            if (!backStack.isEmpty()) {
                // The name is the depth after this push plus the id. For example, with two ids
                // already in the deque, destination 7 is named "3-7". The first navigation gets no
                // entry.
                transaction.addToBackStack(backStackName(backStack.size() + 1, destination.getId()));
            }
            transaction.setReorderingAllowed(true);
            transaction.commit();
            // Pushed after the commit, so the deque holds one more id than the manager has
            // back-stack entries.
            backStack.add(destination.getId());
            return destination;
        }

        @Override
        public boolean popBackStack() {
            if (backStack.isEmpty() || manager.isStateSaved()) {
                return false;
            }
            // The current size and last id rebuild the name given at push time. With a deque of
            // three ids ending in 7, that name is "3-7". Inclusive pops that entry itself.
            manager.popBackStack(backStackName(backStack.size(), backStack.peekLast()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Must follow the pop, because the name above is built from the deque before removal.
            backStack.removeLast();
            return true;
        }

        @Override
        public Bundle onSaveState() {
            Bundle state = new Bundle();
            int[] ids = new int[backStack.size()];
            int index = 0;
            // Copied from bottom to top so the restore rebuilds the same order.
            for (Integer id : backStack) {
                ids[index++] = id;
            }
            state.putIntArray(KEY_BACK_STACK_IDS, ids);
            return state;
        }

        @Override
        public void onRestoreState(Bundle savedState) {
            // A missing bundle or key keeps the current deque. Otherwise the deque is replaced in
            // the saved order so depth-based names match the entries the manager restored.
            int[] ids = savedState == null ? null : savedState.getIntArray(KEY_BACK_STACK_IDS);
            if (ids != null) {
                backStack.clear();
                for (int id : ids) {
                    backStack.add(id);
                }
            }
        }

        private static String backStackName(int index, int destinationId) {
            return index + "-" + destinationId;
        }
    }
}
