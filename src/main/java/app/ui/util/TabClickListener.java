/*
 * Switches the tab layout's ViewPager to the clicked tab's page. The pager is looked up on each
 * click, and nothing happens while none is attached.
 */
package app.ui.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galrifen.player.ui.widget.toolbar.SimpleTabLayout;

public final class TabClickListener implements View.OnClickListener {
    public final SimpleTabLayout.Tab tab;

    @Override
    public final void onClick(View view) {
        ViewPager viewPager = this.tab.tabLayout.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(this.tab.getPosition());
        }
    }

    public TabClickListener(SimpleTabLayout.Tab tab) {
        this.tab = tab;
    }
}
