/*
 * Presents pages in mirrored order when the layout direction is right-to-left, so callers always
 * work with logical indices while the underlying ViewPager works with physical ones. setAdapter
 * wraps each adapter in RtlPagerAdapter, which flips every position the pager passes in.
 * getCurrentItem and setCurrentItem flip positions going the other way. RtlPageChangeListener
 * flips positions and scroll offsets before they reach caller listeners. The layoutDirection field
 * is shared by all of these, so changing it without re-notifying the adapter would leave pages and
 * indices out of step; onRtlPropertiesChanged and SavedState keep it current.
 */
package com.galrifen.player.ui.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.placeholder.SavedStateCreator;

import java.util.HashMap;

/**
 * ViewPager supporting RTL layout.
 */
public class RtlViewPager extends ViewPager {

    /**
     * Starts as LTR and changes only in onRtlPropertiesChanged or onRestoreInstanceState; every
     * position mapping in this class reads it through isRightToLeft().
     */
    public int layoutDirection = View.LAYOUT_DIRECTION_LTR;
    /**
     * Keyed by the caller's listener so removeOnPageChangeListener can find the wrapper that was
     * actually registered with the superclass.
     */
    public final HashMap<OnPageChangeListener, RtlPageChangeListener> pageListenerMap = new HashMap<>();

    public RtlViewPager( Context context ) {
        super( context );
    }

    public RtlViewPager( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    public final boolean isRightToLeft() {
        return layoutDirection == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public PagerAdapter getAdapter() {
        // The cast holds because setAdapter wraps every non-null adapter, and callers get back the
        // adapter they passed in rather than the wrapper.
        RtlPagerAdapter rtlAdapter = (RtlPagerAdapter) super.getAdapter();
        return rtlAdapter == null ? null : rtlAdapter.getDelegate();
    }

    @Override
    public int getCurrentItem() {
        int currentItem = super.getCurrentItem();
        PagerAdapter adapter = super.getAdapter();
        // Converts the physical index to a logical one; with 5 pages in RTL, physical 4 becomes 5
        // - 4 - 1 = 0.
        return adapter != null && isRightToLeft() ? adapter.getCount() - currentItem - 1 : currentItem;
    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        // Without a height limit, wrap the height to the tallest child
        if ( MeasureSpec.getMode( heightMeasureSpec ) == MeasureSpec.UNSPECIFIED ) {
            int height = 0;
            // Finding highest element
            int count = getChildCount();
            for ( int i = 0; i < count; i++ ) {
                View child = getChildAt( i );
                // Each child is measured with the pager's width spec but no height bound, so
                // getMeasuredHeight reports its natural height; with no children the pager gets
                // height 0.
                int childSpec = MeasureSpec.makeMeasureSpec( 0, MeasureSpec.UNSPECIFIED );
                child.measure( widthMeasureSpec, childSpec );
                int h = child.getMeasuredHeight();
                if ( h > height ) {
                    height = h;
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec( height, MeasureSpec.EXACTLY );
        }
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
    }

    @Override
    public void onRestoreInstanceState( Parcelable state ) {
        // States not produced by onSaveInstanceState here are passed to the superclass unchanged.
        if ( !( state instanceof SavedState ) ) {
            super.onRestoreInstanceState( state );
            return;
        }
        SavedState savedState = (SavedState) state;
        // The direction is restored before the superclass restores its position, so later index
        // mapping uses the saved direction.
        layoutDirection = savedState.layoutDirection;
        super.onRestoreInstanceState( savedState.superState );
    }

    @Override
    public void onRtlPropertiesChanged( int layoutDirection ) {
        super.onRtlPropertiesChanged( layoutDirection );
        // This is callback for layout direction change
        final boolean isLayoutRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        // Acts only when the direction really flips, because re-mapping for the same direction
        // would move the pager.
        if ( isLayoutRtl != isRightToLeft() ) {
            PagerAdapter adapter = super.getAdapter();
            int currentItem = 0;
            if ( adapter != null ) {
                // Read before the flip, so this is the logical index under the old direction.
                currentItem = getCurrentItem();
            }
            // RTL shifts pager position to match adapter order
            this.layoutDirection = isLayoutRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
            if ( adapter != null ) {
                // notifyDataSetChanged makes the pager re-query item positions through the
                // wrapper; setCurrentItem then maps the same logical page under the new order,
                // e.g. with 5 pages logical 1 moves from physical 1 to physical 3.
                adapter.notifyDataSetChanged();
                setCurrentItem( currentItem );
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The write order of SavedState must match its Parcel constructor: superState first, then
        // the direction.
        return new SavedState( super.onSaveInstanceState(), layoutDirection );
    }

    @Override
    public void setAdapter( PagerAdapter adapter ) {
        if ( adapter != null ) {
            // A null adapter is passed through without wrapping, so getAdapter still returns null.
            adapter = new RtlPagerAdapter( adapter );
        }
        super.setAdapter( adapter );
        // Goes through the overridden setCurrentItem, so in RTL the pager lands on physical count
        // - 1, which is logical page 0.
        setCurrentItem( 0 );
    }

    @Override
    public void setCurrentItem( int position, boolean smoothScroll ) {
        PagerAdapter adapter = super.getAdapter();
        // With no adapter the position passes through unmapped, because there is no count to
        // mirror against.
        super.setCurrentItem(
                adapter != null && isRightToLeft() ? adapter.getCount() - position - 1 : position,
                smoothScroll
        );
    }

    @Override
    public void setCurrentItem( int position ) {
        PagerAdapter adapter = super.getAdapter();
        super.setCurrentItem( adapter != null && isRightToLeft() ? adapter.getCount() - position - 1 : position );
    }

    @Override
    @Deprecated
    public void setOnPageChangeListener( OnPageChangeListener listener ) {
        // A non-null deprecated single listener is wrapped but not recorded in pageListenerMap.
        super.setOnPageChangeListener( listener == null ? null : new RtlPageChangeListener( listener ) );
    }

    @Override
    public void addOnPageChangeListener( OnPageChangeListener onPageChangeListener) {
        // A new wrapper is made on every call; the map keeps only the latest wrapper for a given
        // listener.
        RtlPageChangeListener listener = new RtlPageChangeListener( onPageChangeListener );
        pageListenerMap.put( onPageChangeListener, listener );
        super.addOnPageChangeListener( listener );
    }

    @Override
    public void removeOnPageChangeListener( OnPageChangeListener onPageChangeListener ) {
        // Listeners that were never added, or that were set through setOnPageChangeListener, have
        // no entry and are ignored.
        RtlPageChangeListener listener = pageListenerMap.remove( onPageChangeListener );
        if ( listener == null ) {
            return;
        }
        super.removeOnPageChangeListener( listener );
    }


    // ----------------
    // -- Inner Classes
    // ----------------

    /**
     * Adapter wrapper, which returns position as rtl position.
     */
    private class RtlPagerAdapter extends DelegatingPagerAdapter {

        public RtlPagerAdapter( PagerAdapter adapter ) {
            super( adapter );
        }

        @Override
        public void destroyItem( ViewGroup container, int position, Object object ) {
            // Each override in this adapter mirrors the physical index from the pager into the
            // delegate's logical index, using this wrapper's getCount().
            position = isRightToLeft() ? getCount() - position - 1 : position;
            super.destroyItem( container, position, object );
        }

        @Override
        @Deprecated
        public void destroyItem( View container, int position, Object object ) {
            position = isRightToLeft() ? getCount() - position - 1 : position;
            super.destroyItem( container, position, object );
        }

        @Override
        public Object instantiateItem( ViewGroup container, int position ) {
            position = isRightToLeft() ? getCount() - position - 1 : position;
            return super.instantiateItem( container, position );
        }

        @Override
        @Deprecated
        public Object instantiateItem( View container, int position ) {
            position = isRightToLeft() ? getCount() - position - 1 : position;
            return super.instantiateItem( container, position );
        }

        @Override
        public void setPrimaryItem( ViewGroup container, int position, Object object ) {
            position = isRightToLeft() ? getCount() - position - 1 : position;
            super.setPrimaryItem( container, position, object );
        }

        @Override
        @Deprecated
        public void setPrimaryItem( View container, int position, Object object ) {
            position = isRightToLeft() ? getCount() - position - 1 : position;
            super.setPrimaryItem( container, position, object );
        }

        @Override
        public CharSequence getPageTitle( int position ) {
            position = isRightToLeft() ? getCount() - position - 1 : position;
            return super.getPageTitle( position );
        }

        @Override
        public float getPageWidth( int position ) {
            position = isRightToLeft() ? getCount() - position - 1 : position;
            return super.getPageWidth( position );
        }

        @Override
        public int getItemPosition( Object object ) {
            // In RTL, POSITION_NONE and POSITION_UNCHANGED both become POSITION_NONE, so the pager
            // re-creates those pages after a direction flip; any other logical index is mirrored
            // back to a physical one.
            int position = super.getItemPosition( object );
            if ( isRightToLeft() ) {
                position = ( position == POSITION_NONE || position == POSITION_UNCHANGED ) ?
                    POSITION_NONE : getCount() - position - 1;
            }
            return position;
        }

    }

    /**
     * Listener delegate, which returns position as rtl position for RtlViewPager.
     */
    private class RtlPageChangeListener implements OnPageChangeListener {

        public final OnPageChangeListener delegate;

        public RtlPageChangeListener( OnPageChangeListener delegate ) {
            this.delegate = delegate;
        }

        @Override
        public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
            // calculate rtl offset
            int width = getWidth();
            // Reads the wrapper, not the caller's adapter, so getPageWidth below receives physical
            // positions.
            PagerAdapter adapter = RtlViewPager.super.getAdapter();
            if ( isRightToLeft() && adapter != null ) {
                int itemsCount = adapter.getCount();
                int offsetOfWidth = (int) ( width * ( 1 - adapter.getPageWidth( position ) ) );
                positionOffsetPixels = offsetOfWidth + positionOffsetPixels;
                // Walks forward over physical pages until the accumulated pixels go negative; e.g.
                // with 3 pages of width 1.0 and width 1000, physical 1 at 300px becomes position 2
                // and -700px.
                while ( position < itemsCount && positionOffsetPixels > 0 ) {
                    positionOffsetPixels -= (int) ( width * adapter.getPageWidth( ++position ) );
                }
                // Continuing the example: position becomes logical 0, the pixels become 700, and
                // the offset is 700 / 1000 = 0.7.
                position = itemsCount - position - 1;
                positionOffsetPixels = -positionOffsetPixels;
                positionOffset = (float) positionOffsetPixels
                    / ( width * adapter.getPageWidth( position ) );
            }
            delegate.onPageScrolled(
                position,
                positionOffset,
                positionOffsetPixels
            );
        }

        @Override
        public void onPageSelected( int position ) {
            PagerAdapter adapter = RtlViewPager.super.getAdapter();
            if ( isRightToLeft() && adapter != null ) {
                // Same mirroring as getCurrentItem, so listeners receive logical indices.
                position = adapter.getCount() - position - 1;
            }
            delegate.onPageSelected( position );
        }

        @Override
        public void onPageScrollStateChanged( int state ) {
            delegate.onPageScrollStateChanged( state );
        }
    }

    /**
     * Parcelable state holding the superclass state plus the direction, so a restore can rebuild
     * the mapping before the position is restored.
     */
    public static class SavedState implements Parcelable {

        public final Parcelable superState;
        public final int layoutDirection;

        public SavedState( Parcelable state, int layoutDirection ) {
            this.superState = state;
            this.layoutDirection = layoutDirection;
        }

        public SavedState( Parcel in, ClassLoader loader ) {
            // A null loader falls back to this class's loader when the nested superState is read.
            ClassLoader myLoader = loader == null ? SavedState.class.getClassLoader() : loader;
            this.superState = in.readParcelable( myLoader );
            this.layoutDirection = in.readInt();
        }

        public final static Parcelable.ClassLoaderCreator<SavedState> CREATOR = new SavedStateCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel( Parcel dest, int flags ) {
            // Must stay in the same order as the reads in the Parcel constructor.
            dest.writeParcelable( this.superState, flags );
            dest.writeInt( layoutDirection );
        }

    }

}
