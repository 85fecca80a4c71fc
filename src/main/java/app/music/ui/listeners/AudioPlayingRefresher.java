/*
 * Updates a song list when the playing song changes, and is invoked with the new song's id as a
 * Kotlin one-argument function. It redraws the row that was marked current and the row holding the
 * new id. It then stores the new row as the fragment's current position.
 */
package app.music.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.player.music.ui.fragment.AudioListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AudioPlayingRefresher extends Lambda implements Function1 {
    public final AudioListFragment fragment;

    public AudioPlayingRefresher(AudioListFragment audioListFragment) {
        super(1);
        this.fragment = audioListFragment;
    }

    public final void refreshAudioItem(long id) {
        int size = this.fragment.getList().size();
        RecyclerView.Adapter adapterOf = AudioListFragment.getAdapterOf(this.fragment);
        if (adapterOf != null) {
            // Adapter positions include header views, so the header count is added to the list
            // index: with one header, list index 3 is adapter row 4.
            adapterOf.notifyItemChanged(AudioListFragment.getCurrentPosition(this.fragment) + AudioListFragment.getAdapterOf(this.fragment).getHeaderLayoutCount());
        }
        int i = 0;
        int i2 = 0;
        while (true) {
            // A linear search over the list, where the first row whose id matches wins.
            if (i2 >= size) {
                break;
            } else if (id != ((AudioInfo) this.fragment.getList().get(i2)).getId()) {
                i2++;
            } else {
                RecyclerView.Adapter adapterOf2 = AudioListFragment.getAdapterOf(this.fragment);
                if (adapterOf2 != null) {
                    adapterOf2.notifyItemChanged(AudioListFragment.getAdapterOf(this.fragment).getHeaderLayoutCount() + i2);
                }
                i = i2;
                break;
            }
        }
        // If no row matches, the current position falls back to 0, so the next refresh redraws the
        // first row as the old one.
        AudioListFragment.setCurrentPosition(this.fragment, i);
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a Number holding the song id, or the cast fails.
        refreshAudioItem(((Number) o).longValue());
        return Unit.INSTANCE;
    }
}
