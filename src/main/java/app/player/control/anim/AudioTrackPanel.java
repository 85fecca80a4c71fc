/*
 * Backs the player's audio track list and its settings dialog, both hung off one anchor view. The
 * track list sits in a ViewStub that ensureTrackView inflates once and then reuses. The dialog is
 * rebuilt from the muted, landscape and controlsLocked flags on every showDialog, so flags set
 * before showing take effect there. setLandscape, setMute and setTracks also push changes into a
 * dialog that is already showing. Clicks from the dialog and the track list reach one ViewCallback
 * listener as the clicked View.
 */
package app.player.control.anim;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import app.player.control.model.TrackInfo;
import app.player.setting.dialog.SettingsDialog;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.ui.ToastUtils;

import com.galrifen.player.utils.crash.CatchLinearLayoutManager;
import com.ixnobex.feature.player.ui.controller.views.VideoTrackAdapter;
import com.player.ui.R;

import java.util.List;

/**
 * Manages the audio track list and the video setting dialog.
 */
public class AudioTrackPanel implements View.OnClickListener, SettingsDialog.ItemClickCallback {
    public SettingsDialog dialog;
    public ViewCallback listener;
    public List<TrackInfo> tracks;
    public VideoTrackAdapter trackAdapter;
    public RecyclerView mRecyclerView;
    public View trackView;
    public View anchorView;

    /**
     * Starts true, so a dialog created before setTracks has its subtitle option off, because
     * createDialog passes !muted.
     */
    public boolean muted = true;
    public boolean landscape = false;
    public boolean controlsLocked = false;

    public AudioTrackPanel(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * These static accessors are how TrackItemListener reads and writes the panel's state.
     */
    public static RecyclerView getRecyclerView(AudioTrackPanel panel) {
        return panel.mRecyclerView;
    }

    public static View getTrackView(AudioTrackPanel panel) {
        return panel.trackView;
    }

    public static ViewCallback getListener(AudioTrackPanel panel) {
        return panel.listener;
    }

    /**
     * Stores the flag and returns it unchanged; unlike setMute, it does not touch the dialog.
     */
    public static boolean setMuted(AudioTrackPanel panel, boolean muted) {
        panel.muted = muted;
        return muted;
    }

    /**
     * Ensures the track view is inflated and initialized.
     */
    public final View ensureTrackView() {
        // A ViewStub can be inflated only once, so the result is kept in trackView and every later
        // call returns that same view.
        if (trackView == null) {
            trackView = ((ViewStub) anchorView.findViewById(R.id.view_stub_video_track)).inflate();
            trackView.setOnClickListener(this);
            mRecyclerView = anchorView.findViewById(R.id.video_track_list);
            // The adapter gets whatever tracks holds now, which is null if setTracks has not run
            // yet; setTracks updates it only once it exists.
            trackAdapter = new VideoTrackAdapter(tracks);
            mRecyclerView.setLayoutManager(new CatchLinearLayoutManager(anchorView.getContext()));
            mRecyclerView.setAdapter(trackAdapter);
            trackAdapter.setListener(new TrackItemListener(this));
        }
        return trackView;
    }

    @Override
    public void onClick(View view) {
        // Tapping the track layout hides the list; every click, that one included, is then passed
        // to the listener when one is set.
        if (view.getId() == R.id.video_track_layout) {
            ensureTrackView().setVisibility(View.GONE);
        }
        if (listener != null) listener.onViewChanged(view);
    }

    public void setListener(ViewCallback cb) {
        this.listener = cb;
    }

    public void showDialog() {
        // Any open dialog is closed and a new one is built, so it reflects the current flags; the
        // track list is hidden so the two do not overlap.
        dismissDialog();
        createDialog();
        dialog.show();
        ensureTrackView().setVisibility(View.GONE);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        // The flag is kept for later dialogs and applied straight away, as the loop option, to a
        // dialog that is showing.
        if (dialog != null && dialog.isShowing()) dialog.setLoopEnabled(landscape);
    }

    public void setMute(boolean muted) {
        if (dialog != null && dialog.isShowing()) dialog.setMute(muted);
    }

    public void setControlsLocked(boolean locked) {
        this.controlsLocked = locked;
    }

    public final void createDialog() {
        dialog = new SettingsDialog(anchorView.getContext());
        dialog.setItemClickCallback(this);
        // Subtitles are enabled only when not muted; for example, after setTracks(items, false)
        // the option is on.
        dialog.setSubtitleEnabled(!muted);
        dialog.setFavoriteEnabled(controlsLocked);
        dialog.setLoopEnabled(landscape);
    }

    @Override
    public void onItemClick(View view) {
        // A normal click closes the dialog before forwarding, while a long click forwards and
        // leaves the dialog open.
        dismissDialog();
        listener.onViewChanged(view);
    }

    @Override
    public void onItemLongClick(View view) {
        listener.onViewChanged(view);
    }

    @Override
    public void onItemDoubleClick(View view) {
        // Switching needs at least two tracks. With a null list, or with 0 or 1 tracks, only a
        // toast appears. Otherwise the dialog closes, the list opens and a play_action event is
        // sent.
        if (tracks != null && tracks.size() >= 2) {
            dismissDialog();
            ensureTrackView().setVisibility(View.VISIBLE);
            EventBuilder ev = EventTracker.create("play_action");
            ev.put("type", "video");
            ev.put("from", "video_play");
            ev.put("act", "audio_track");
            ev.send();
        } else {
            ToastUtils.showShortToast(anchorView.getContext().getString(R.string.no_audio_track));
        }
    }

    /**
     * Stores the list and the muted flag and updates a showing dialog's subtitle option. A null or
     * empty list leaves the adapter's items as they were, and before ensureTrackView runs there is
     * no adapter to update.
     */
    public void setTracks(List<TrackInfo> items, boolean muted) {
        this.tracks = items;
        this.muted = muted;
        if (dialog != null && dialog.isShowing()) dialog.setSubtitleEnabled(!muted);
        if (items != null && items.size() > 0 && trackAdapter != null) {
            trackAdapter.setItems(items);
        }
    }

    /**
     * Hides the dialog rather than dismissing it, then calls hideDialogs; the dialog reference is
     * kept for later use.
     */
    public void releaseDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.hide();
            dialog.hideDialogs();
        }
    }
}
