/*
 * Parcelable creator that rebuilds PlayerView.SavedState from a Parcel, passing the framework's
 * class loader through when one is given and building typed arrays on request.
 */
package app.player.ui.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnobex.feature.player.ui.publish.PlayerView;

/**
 * Creates {@link PlayerView.SavedState} instances from a {@link Parcel}.
 */
public final class PlaybackSession implements Parcelable.ClassLoaderCreator<PlayerView.SavedState> {


    @Override
    public PlayerView.SavedState[] newArray(int size) {
        return new PlayerView.SavedState[size];
    }

    @Override
    public PlayerView.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new PlayerView.SavedState(in, loader);
    }

    @Override
    public PlayerView.SavedState createFromParcel(Parcel in) {
        // Without a supplied loader the state is built with a null class loader.
        return new PlayerView.SavedState(in, null);
    }
}
