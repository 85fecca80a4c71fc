/*
 * Reports whether the list shown in the home screen's selected tab can still scroll vertically in
 * a given direction. The fragment's pager adapter supplies the page for selectedTab; only a
 * BaseMulListMvpFragment page with a non-null recycler view is asked. Every other case answers
 * false.
 */
package app.home.video;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galrifen.player.ui.adapter.ViewPagerFragmentAdapter;
import com.galrifen.player.ui.fragment.BaseMulListMvpFragment;
import com.galrifen.player.ui.fragment.HomeVideoFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HomeCanScrollVerticallyFunction extends Lambda implements Function1 {
    public final HomeVideoFragment fragment;

    @Override
    public Object invoke(Object value) {
        // The boxed argument is unboxed through Number, so any numeric type is accepted and passed
        // on as an int direction.
        return invoke(((Number)value).intValue());
    }

    /**
     * The direction follows ViewGroup.canScrollVertically: a negative value checks upward
     * scrolling and a positive value checks downward scrolling.
     */
    public final boolean invoke(int it) {
        boolean canScroll;
        BaseMulListMvpFragment currentFragment;
        BaseMulListMvpFragment listFragment;
        ViewPagerFragmentAdapter adapter = fragment.pagerAdapter;
        Fragment item;
        if (adapter != null) {
            // With no adapter yet the page is null, which the next check turns into false.
            item = adapter.getItem(fragment.selectedTab);
        } else {
            item = null;
        }

        // A page of any other fragment type has no recycler view to ask, so it falls through to
        // false.
        listFragment = (BaseMulListMvpFragment) (item instanceof BaseMulListMvpFragment ? item : null);
        if (listFragment != null) {
            currentFragment = listFragment;
        } else {
            return false;
        }

        ViewGroup recyclerView = currentFragment.getRecyclerView();
        if (recyclerView != null) {
            canScroll = recyclerView.canScrollVertically(it);
        } else {
            canScroll = false;
        }

        return canScroll;
    }

    public HomeCanScrollVerticallyFunction(HomeVideoFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
