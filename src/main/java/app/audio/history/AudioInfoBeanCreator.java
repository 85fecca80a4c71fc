/*
 * Parcelable creator that rebuilds an AudioInfoBean through its Parcel constructor and allocates
 * typed arrays of the requested size, with null elements.
 */
package app.audio.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnobex.feature.audio.player.model.AudioInfoBean;

public final class AudioInfoBeanCreator implements Parcelable.Creator<AudioInfoBean> {

    @Override
    public AudioInfoBean createFromParcel(Parcel source) {
        return new AudioInfoBean(source);
    }

    @Override
    public AudioInfoBean[] newArray(int size) {
        return new AudioInfoBean[size];
    }
}
