/*
 * Shows the outcome of removing audio entries from the device on the presenter's view, posts an
 * app-wide event on the default EventBus, then calls showRecent and showEmpty on that view. The
 * presenter's view is read again before each call, so a view that is null at that moment only
 * skips that one call. A null context in either success branch throws before the event is posted.
 */
package app.music.presenter.callback;

import android.content.Context;

import app.ui.event.Event;
import app.contract.MessageView;
import app.music.audio.check.AudioListView;
import com.galrifen.player.music.mvp.presenter.AudioListEditPresenter;
import com.galrifen.player.mvp.BasePresenter;
import com.galrifen.videoplayer.R;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * Result callback after audioList is deleted from the device. It shows a message that depends on
 * the result and the count, posts delete_file_success, then refreshes the view.
 */
public final class AudioDeleteResultConsumer<T> implements Consumer<Boolean> {
    /**
     * Owning presenter; its view field and getContext() are read on every use rather than cached
     * here.
     */
    public final AudioListEditPresenter this$0;
    /**
     * The entries that were removed; its size picks and fills the message, and the same list goes
     * to showRecent.
     */
    public final List audioList;

    public AudioDeleteResultConsumer(AudioListEditPresenter audioListEditPresenter, List list) {
        this.this$0 = audioListEditPresenter;
        this.audioList = list;
    }

    /**
     * Expects a non-null Boolean, since the unboxing in the first test throws on null.
     */
    @Override
    public final void accept(Boolean bool) {
        MessageView playlistAudioView;
        // A failed delete gets the failure message. Otherwise exactly one entry gets the singular
        // message, and any other size, including zero, goes to the formatted plural one.
        if (!bool) {
            playlistAudioView = this.this$0.view;
            Context context = this.this$0.getContext();
            // On failure, a null view or null context only skips the message; the event and the
            // view refresh below still run.
            if (playlistAudioView != null && context != null) {
                playlistAudioView.showMessage(context.getString(R.string.delete_fail));
            }
        } else if (this.audioList.size() == 1) {
            playlistAudioView = this.this$0.view;
            if (playlistAudioView !=null) {
                BasePresenter audioListEditPresenter = this.this$0;
                Context context = audioListEditPresenter.getContext();
                if (context != null) {
                    String string = context.getString(R.string.delete_song_from_device_success);
                    Intrinsics.checkExpressionValueIsNotNull(string, "context!!.getString(R.st…song_from_device_success)");
                    playlistAudioView.showMessage(string);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else {
            playlistAudioView = this.this$0.view;
            if (playlistAudioView !=null) {
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                BasePresenter audioListEditPresenter2 = this.this$0;
                Context context2 = audioListEditPresenter2.getContext();
                if (context2 != null) {
                    String string2 = context2.getString(R.string.delete_songs_from_device_success);
                    Intrinsics.checkExpressionValueIsNotNull(string2, "context!!.getString(R.st…ongs_from_device_success)");
                    // Worked example: three removed entries pass Integer 3 as the only format
                    // argument, which fills the plural string's placeholder.
                    Object[] objArr = new Object[]{Integer.valueOf(this.audioList.size())};
                    String message = String.format(string2, Arrays.copyOf(objArr, objArr.length));
                    Intrinsics.checkExpressionValueIsNotNull(message, "java.lang.String.format(format, *args)");
                    playlistAudioView.showMessage(message);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
        // Posted for both results, before the view is refreshed.
        EventBus.getDefault().post(new Event("delete_file_success"));
        AudioListView audioListView = this.this$0.view;
        if (audioListView !=null) {
            audioListView.showRecent(this.audioList);
        }
        // Read again after showRecent instead of reusing the local, so showEmpty is skipped only
        // if view is null at this point.
        audioListView = this.this$0.view;
        if (audioListView !=null) {
            audioListView.showEmpty();
        }
    }
}
