/*
 * Dialog fragment that inflates a shared edit layout and hands input changes, key presses, OK and
 * Cancel to separate listener classes, each holding this dialog. createPlaylist runs the store
 * step and its follow-up as an RxJava chain split between the io and main threads.
 */
package com.galrifen.player.music.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.database.LocalDatabaseManager;
import app.music.playlist.dialog.CreatePlaylistCancelListener;
import app.music.playlist.dialog.CreatePlaylistConfirmListener;
import app.music.playlist.dialog.CreatePlaylistConsumer;
import app.music.playlist.dialog.CreatePlaylistKeyListener;
import app.music.playlist.dialog.PlaylistCreator;
import app.music.playlist.dialog.PlaylistNameWatcher;
import app.playlist.dao.PlaylistAudioJoinDao;
import app.playlist.dao.PlaylistDao;

import com.galrifen.player.music.data.entity.AudioInfo;
import com.galrifen.videoplayer.R;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks for a playlist name and creates the playlist (with the given songs, if any). from and
 * analyticsFrom tell the statistics where the dialog was opened.
 */
public class CreatePlaylistDialog extends DialogFragment {

    public Activity activity;
    public String from;
    public List<AudioInfo> audioList;
    public String analyticsFrom;

    /**
     * The system recreates fragments through this constructor, so after it activity, from,
     * audioList and analyticsFrom are all null.
     */
    public CreatePlaylistDialog() {
    }

    /**
     * The shorter forms pass null for the song list and the analytics source.
     */
    public CreatePlaylistDialog(Activity activity, String from) {
        this(activity, from, null, null);
    }

    public CreatePlaylistDialog(Activity activity, String from, List<AudioInfo> audioList) {
        this(activity, from, audioList, null);
    }

    public CreatePlaylistDialog(Activity activity, String from, List<AudioInfo> audioList, String analyticsFrom) {
        this.activity = activity;
        this.from = from;
        this.audioList = audioList;
        this.analyticsFrom = analyticsFrom;
    }

    public String getFrom() {
        return from;
    }

    public List<AudioInfo> getAudioList() {
        return audioList;
    }

    public String getAnalyticsFrom() {
        return analyticsFrom;
    }

    /**
     * Static lookups on LocalDatabaseManager's shared instance; each call asks the manager again.
     */
    public static PlaylistDao getPlaylistDao(CreatePlaylistDialog dialog) {
        return LocalDatabaseManager.getInstance().getHistoryDao();
    }

    public static PlaylistAudioJoinDao getAudioDao(CreatePlaylistDialog dialog) {
        return LocalDatabaseManager.getInstance().getFolderDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the view a fragment returns.
        View view = inflater.inflate(R.layout.dialog_edit, container, false);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.new_playlist);
        EditText edt = view.findViewById(R.id.edt);
        edt.setHint(R.string.playlist_name_hint);
        // Each listener receives this dialog, and all but Cancel also get the EditText that holds
        // the name.
        edt.addTextChangedListener(new PlaylistNameWatcher(this, edt));
        edt.setOnKeyListener(new CreatePlaylistKeyListener(this, edt));
        view.findViewById(R.id.tvOK).setOnClickListener(new CreatePlaylistConfirmListener(this, edt));
        view.findViewById(R.id.tvCancel).setOnClickListener(new CreatePlaylistCancelListener(this));
        return view;
    }

    /**
     * Stores the playlist on an io thread; the consumer then tells the user, and opens the new
     * playlist or closes the dialog.
     */
    public void createPlaylist(String name) {
        // subscribeOn puts PlaylistCreator's work on the io scheduler, and observeOn delivers its
        // Long result to CreatePlaylistConsumer on the main thread, where touching views is
        // allowed; without observeOn the consumer would run on the io thread.
        Observable.create(new PlaylistCreator<Long>(this, name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CreatePlaylistConsumer<Long>(this, name));
    }
}
