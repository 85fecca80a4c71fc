/*
 * Builds and shows a list dialog of subtitle tracks whose rows toggle tracks on and off. It holds
 * the caller's track list, shared language-to-checked map and listener. The click listener reads
 * these through static accessors, edits the tracks and map in place, and reports each toggle to
 * the listener. Nothing is returned; results flow only through those shared objects and the
 * callback.
 */
package player.subtitle.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import app.player.control2.PlayerControlCallback;
import app.subtitle.parse.SubtitleTrack;

import com.google.android.exoplayer.ext.feature.R;

import java.util.HashMap;
import java.util.List;

/**
 * show a select dialog for all cc items
 */
public class SubtitleSelectDialog {

    public Context mContext;
    public OnSubtitleSelectedListener listener;
    // original tracks
    public List<SubtitleTrack> tracks;
    // current toggle states
    public HashMap<String, Boolean> checkedStates;

    /**
     * Stores references rather than copies, so edits made through the dialog are seen by the
     * caller.
     */
    public SubtitleSelectDialog(Context context, List<SubtitleTrack> tracks,
                                HashMap<String, Boolean> checkedStates,
                                final OnSubtitleSelectedListener listener, PlayerControlCallback callback) {
        mContext = context;
        this.tracks = tracks;
        this.listener = listener;
        this.checkedStates = checkedStates;
    }

    public interface OnSubtitleSelectedListener {
        void onSubtitleSelected(int which, String lang, boolean state);
    }

    /**
     * These accessors return raw types, so callers cast elements themselves, as the click listener
     * does with SubtitleTrack.
     */
    public static List getTracks(SubtitleSelectDialog dialog) {
        return dialog.tracks;
    }

    public static OnSubtitleSelectedListener getListener(SubtitleSelectDialog dialog) {
        return dialog.listener;
    }

    public static HashMap getCheckedStates(SubtitleSelectDialog dialog) {
        return dialog.checkedStates;
    }
    /**
     * show dialog
     */
    public void show() {

        // load layout
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.player_subtitle_select_dialog, null);

        // initiate dialog
        final Dialog dialog = new Dialog(mContext, R.style.CCDialogStyle);
        // requestWindowFeature must be called before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);

        // The Context must be an Activity; any other Context throws ClassCastException here.
        Activity activity = (Activity) mContext;

        // calculate view size
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Dialog width is 80 percent of the screen width. For example, a display 1080 pixels wide
        // gives 864 pixels.
        params.width = (int) (dm.widthPixels * 0.8);

        // title
        TextView title = dialog.findViewById(R.id.title);
        title.setText(R.string.player_dlg_subtitle);

        // list
        ListView lv = dialog.findViewById(R.id.subtitle_list);
        SubtitleListAdapter adapter = new SubtitleListAdapter(mContext, tracks);
        lv.setAdapter(adapter);
        // The listener gets this dialog and the adapter, so a tap can update shared state and
        // redraw the rows.
        lv.setOnItemClickListener(new SubtitleItemClickListener(this, adapter));

        //show dialog
        dialog.show();
    }
}
