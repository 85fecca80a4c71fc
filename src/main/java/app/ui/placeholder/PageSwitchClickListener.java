/*
 * Switches the pager to a fixed page index when the clicked view is tapped. Both the pager and the
 * page are set at construction and never change.
 */
package app.ui.placeholder;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PageSwitchClickListener implements View.OnClickListener {
    public final int $page;
    public final ViewPager $pager;

    public PageSwitchClickListener(ViewPager viewPager, int i) {
        this.$pager = viewPager;
        this.$page = i;
    }

    @Override
    public final void onClick(View view) {
        this.$pager.setCurrentItem(this.$page);
    }
}
