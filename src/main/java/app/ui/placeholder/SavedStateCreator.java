/*
 * Rebuilds the pager's saved state from a Parcel and makes typed arrays of it, as Parcelable
 * requires.
 */
package app.ui.placeholder;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrifen.player.ui.widget.RtlViewPager;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<RtlViewPager.SavedState> {
    @Override // android.os.Parcelable.Creator
    public RtlViewPager.SavedState[] newArray(int i) {
        return new RtlViewPager.SavedState[i];
    }

    @Override // android.os.Parcelable.Creator
    public RtlViewPager.SavedState createFromParcel(Parcel parcel) {
        // The one-argument form passes a null class loader, leaving the loader choice to
        // SavedState's constructor.
        return createFromParcel(parcel, null);
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public RtlViewPager.SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return new RtlViewPager.SavedState(parcel, classLoader);
    }
}
