/*
 * Handles taps in the subtitle selection list. Each tap flips the tapped track's default flag and
 * copies the new value into the dialog's shared language-to-checked map. It then redraws the list
 * and reports the new state to the dialog's listener, which in SubtitleManager starts or stops
 * that language's track.
 */
package player.subtitle.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.subtitle.parse.SubtitleTrack;

public class SubtitleItemClickListener implements AdapterView.OnItemClickListener {
    public final SubtitleSelectDialog dialog;
    public final SubtitleListAdapter adapter;

    public SubtitleItemClickListener(SubtitleSelectDialog dialog, SubtitleListAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the adapter shows, because the dialog builds the adapter
        // from its own tracks list.
        SubtitleTrack track = (SubtitleTrack) SubtitleSelectDialog.getTracks(dialog).get(position);
        if (track == null) {
            return;
        }

        // just toggle the default status
        track.setDefaultTrack(!track.isDefaultTrack());

        // update checked state
        if (SubtitleSelectDialog.getCheckedStates(dialog) != null) {
            // The map is keyed by language, so two tracks with the same language share one entry
            // and the last toggle wins.
            SubtitleSelectDialog.getCheckedStates(dialog).put(track.getLang(), track.isDefaultTrack());
        }

        // refresh the list
        BaseAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // notify event listener
        if (SubtitleSelectDialog.getListener(dialog) != null) {
            // The listener is called after the map update, so a worker started for this language
            // already sees it as checked.
            SubtitleSelectDialog.getListener(dialog).onSubtitleSelected(position,
                    track.getLang(), track.isDefaultTrack());
        }

    }
}
