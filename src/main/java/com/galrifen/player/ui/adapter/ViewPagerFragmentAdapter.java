/*
 * Feeds a fragment pager from two parallel lists, fragments and their tab titles. addFragment
 * appends to both together, so index i of titles names index i of fragments; getCount reads only
 * the fragments list.
 */
package com.galrifen.player.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<String> titles = new ArrayList<>();

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    /**
     * Call before the pager first asks for its count; adding later needs a notifyDataSetChanged
     * call, which this method does not make.
     */
    public final void addFragment(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = this.fragments.get(position);
        return fragment;
    }

    public ViewPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }
}
