/*
 * Wraps another PagerAdapter and forwards every call to it, including the deprecated View-based
 * overloads. Change notices travel both ways. notifyDataSetChanged on the wrapper goes to the
 * delegate. An observer registered on the delegate in the constructor then notifies the wrapper's
 * own observers, such as the ViewPager holding it. Subclasses override single methods and keep the
 * rest forwarded.
 */
package com.galrifen.player.ui.widget;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * PagerAdapter that hands every call on to the adapter it wraps; subclasses change what they need.
 */
public class DelegatingPagerAdapter extends PagerAdapter {

    /**
     * Set once in the constructor, and every forwarded call goes to this adapter.
     */
    public final PagerAdapter delegate;

    public DelegatingPagerAdapter(PagerAdapter delegate) {
        this.delegate = delegate;
        // The wrapper's observers hear the delegate's notifyDataSetChanged.
        delegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Calls the superclass directly, because this class's override forwards to the
                // delegate, which would notify this observer again and loop.
                DelegatingPagerAdapter.super.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                // Invalidation reaches the wrapper's observers as a plain change.
                DelegatingPagerAdapter.super.notifyDataSetChanged();
            }
        });
    }

    public PagerAdapter getDelegate() {
        return delegate;
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned key belongs to the delegate. The pager hands it back through destroyItem,
        // setPrimaryItem, isViewFromObject and getItemPosition, which pass it on unchanged.
        return delegate.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        delegate.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        delegate.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    @Deprecated
    public void startUpdate(View container) {
        // The View overloads are forwarded as well, so a delegate that only implements them keeps
        // working.
        delegate.startUpdate(container);
    }

    @Override
    @Deprecated
    public Object instantiateItem(View container, int position) {
        return delegate.instantiateItem(container, position);
    }

    @Override
    @Deprecated
    public void destroyItem(View container, int position, Object object) {
        delegate.destroyItem(container, position, object);
    }

    @Override
    @Deprecated
    public void setPrimaryItem(View container, int position, Object object) {
        delegate.setPrimaryItem(container, position, object);
    }

    @Override
    @Deprecated
    public void finishUpdate(View container) {
        delegate.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public Parcelable saveState() {
        // Saved state is the delegate's own, and restoreState hands it back to the same delegate.
        return delegate.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        delegate.restoreState(state, loader);
    }

    @Override
    public int getItemPosition(Object object) {
        // The delegate's answer decides whether the pager keeps, moves or drops the page after a
        // change.
        return delegate.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // The delegate's notice comes back through the observer, so the pager sees a single
        // change.
        delegate.notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return delegate.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        // The page width is a fraction of the pager width, taken from the delegate.
        return delegate.getPageWidth(position);
    }
}
