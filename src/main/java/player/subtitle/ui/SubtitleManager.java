/*
 * Drives on-screen subtitles for several languages at once. For each checked language it adds a
 * TextView tagged with the language to the container, a CueHandler bound to the creating thread's
 * looper, and a SubtitleWorker thread, all keyed by language. A worker finds the cue for the
 * current position and calls showCue, which posts MSG_SHOW_CUE. The handler then sets the text and
 * posts MSG_REMOVE_CUE after the cue's duration, which wakes the waiting worker so it moves to the
 * next cue. checkedLanguages is shared with every worker and with the select dialog, and clearAll
 * tears down workers, handlers and views together.
 */
package player.subtitle.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.player.control2.PlayerControlCallback;
import app.subtitle.parse.CaptionData;
import app.subtitle.parse.Cue;
import app.subtitle.parse.SubtitleDocument;
import app.subtitle.parse.SubtitleTrack;

import com.google.android.exoplayer.ext.feature.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * manage all the subtitle items
 */
public class SubtitleManager implements PlaybackHost, SubtitleSelectDialog.OnSubtitleSelectedListener {

    // handler message: show the text of a cue
    private static final int MSG_SHOW_CUE = 16;
    // handler message: the cue's time is over, wake the worker
    private static final int MSG_REMOVE_CUE = 17;

    /**
     * This is the real player. The PlaybackHost methods of this class pass through to it, so
     * workers can use this manager as their host.
     */
    public PlaybackHost playbackHost;
    public Context mContext;
    public LinearLayout subtitleContainer;
    public SubtitleDocument subtitleSource;
    public LayoutInflater inflater;
    public PlayerControlCallback settings;

    /**
     * Maps each language to its checked flag. It survives clearAll, so the user's choices last
     * through new sources and seeks, and only onDestroy empties it.
     */
    public HashMap<String, Boolean> checkedLanguages = new HashMap<>();
    /**
     * Workers are added in rebuildTracks and startTrack, and removed in stopTrack and clearAll.
     */
    public LinkedHashMap<String, SubtitleWorker> workers = new LinkedHashMap<>();
    /**
     * Handlers stay in step with workers, one per started language.
     */
    public LinkedHashMap<String, CueHandler> handlers = new LinkedHashMap<>();

    private static class CueHandler extends Handler {

        /**
         * Held weakly so a queued delayed message does not keep a dropped manager alive. Messages
         * that arrive after it is collected are ignored.
         */
        public WeakReference<SubtitleManager> owner;

        public CueHandler(SubtitleManager um) {
            owner = new WeakReference<>(um);
        }

        @Override
        public void handleMessage(Message msg) {

            SubtitleManager um = owner.get();
            if (um == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SHOW_CUE:
                    if (getSubtitleContainer(um) != null) {
                        um.updateCueView(msg, getSubtitleContainer(um));
                    }
                    break;

                case MSG_REMOVE_CUE: {
                    // The cue's time is over, so this lets that language's worker go on to its
                    // next cue.
                    um.wakeWorker(msg);
                    break;
                }

                default:
                    break;
            }

        }
    }

    public SubtitleManager(Context context, PlaybackHost host,
                           LinearLayout container, PlayerControlCallback ss) {
        mContext = context;
        playbackHost = host;
        subtitleContainer = container;
        inflater = LayoutInflater.from(mContext);
        settings = ss;
    }

    public static LinearLayout getSubtitleContainer(SubtitleManager manager) {
        return manager.subtitleContainer;
    }

    /**
     * set new source
     */
    public void setSource(CaptionData data) {

        // reset first
        clearAll();

        // pick data
        if (data != null) {
            // The cast needs the CaptionData to be a SubtitleDocument; any other implementation
            // throws ClassCastException.
            subtitleSource = (SubtitleDocument) data;
        }

        // clearAll has just set subtitleSource to null, so passing null here only clears
        // everything.
        if (subtitleSource == null) {
            return;
        }

        List<SubtitleTrack> tracks = subtitleSource.getTracks();
        if (tracks == null) {
            // no subtitle
            return;
        }

        // remember the default state of each track
        for (int i = 0; i < tracks.size(); i++) {
            SubtitleTrack track = tracks.get(i);
            // Seeds the shared map from each track's own default flag, overwriting earlier
            // choices. If a language appears twice, the later track's flag is kept.
            checkedLanguages.put(track.getLang(), track.isDefaultTrack());
        }

        if (isInPlaybackState()) {
            // rebuildTracks only creates views, workers and handlers, and resumeAll then starts
            // the threads, so this order is needed.
            rebuildTracks();
            resumeAll();
        }
    }

    /**
     * called when a worker thread want to remove a cue from ui
     */
    public void wakeWorker(Message msg) {

        Bundle data = msg.getData();
        String lang = data.getString("lang");
        if (TextUtils.isEmpty(lang)) {
            return;
        }

        // Only a checked language is woken. An unchecked language's worker is left waiting until
        // stopTrack or clearAll destroys it, and that interrupt ends the wait.
        if (!checkedLanguages.containsKey(lang) || !checkedLanguages.get(lang)
                || TextUtils.isEmpty(lang)) {
            // lang is not checked, return directly
            return;
        }

        // wake the worker of the same lang
        if (workers != null) {
            SubtitleWorker w = workers.get(lang);
            if (w != null) {
                // Frees the worker from the wait it entered after calling showCue.
                w.notifyWaiters();
            }
        }
    }

    /**
     * handle (SHOW_CUE) message
     */
    public void updateCueView(Message msg, LinearLayout parent) {

        Bundle data = msg.getData();
        String lang = data.getString("lang");
        String text = data.getString("text");
        long dur = data.getLong("dur");

        if (TextUtils.isEmpty(lang)) {
            // lang not available, we can not process follow up
            return;
        }

        if (!checkedLanguages.containsKey(lang) || !checkedLanguages.get(lang)) {
            // lang is not checked, return directly
            return;
        }

        // update UI with text of the cue
        if (parent != null) {
            // The TextView for a language is found by its tag, which rebuildTracks and startTrack
            // set to the language string.
            View v = parent.findViewWithTag(lang);
            if (v != null && v instanceof TextView) {
                TextView textView = (TextView) v;
                textView.setText(text);
            }
        }

        if (handlers == null || handlers.isEmpty()) {
            return;
        }

        CueHandler handler = handlers.get(lang);
        if (handler == null) {
            return;
        }

        // wake the worker after the cue's duration
        Message mm = handler.obtainMessage(MSG_REMOVE_CUE);
        Bundle d = new Bundle();
        d.putString("lang", lang);
        mm.setData(d);
        // Example: a cue sent with dur 2500 posts MSG_REMOVE_CUE 2.5 seconds later, and wakeWorker
        // then releases the worker to look at the next cue.
        handler.sendMessageDelayed(mm, dur);
    }

    /**
     * Both arguments are ignored. Any time jump tears everything down and rebuilds from the host's
     * current caption data and the saved checked states. The new workers begin at the first cue
     * and skip forward past cues that have already ended.
     */
    public void onTimeChanged(long current, long duration) {
        clearAll();
        applyCheckedState();
    }

    /**
     * Unlike clearAll, this also forgets the checked choices.
     */
    public void onDestroy() {
        clearAll();
        if (checkedLanguages != null) {
            checkedLanguages.clear();
        }
    }

    /**
     * These PlaybackHost methods pass through to the player. With no host they report not playing,
     * position 0, no captions and duration 0.
     */
    @Override
    public boolean isInPlaybackState() {
        if (playbackHost != null) {
            return playbackHost.isInPlaybackState();
        }
        return false;
    }

    @Override
    public long getCurrentPosition() {
        if (playbackHost != null) {
            return playbackHost.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Called from worker threads. It never touches views itself; it posts to the language's
     * handler, whose looper thread updates the view.
     */
    @Override
    public void showCue(String lang, long duration, String text) {
        if (handlers == null || handlers.isEmpty()) {
            return;
        }

        // Languages with no handler, never started or already stopped, are ignored. Pending
        // messages are cancelled first so that a MSG_REMOVE_CUE left from the previous cue cannot
        // wake the worker partway through this one.
        CueHandler handler = handlers.get(lang);
        if (handler == null) {
            return;
        }

        // drop what is still pending for this lang
        cancelPending(lang);
        Message msg = handler.obtainMessage();
        msg.what = MSG_SHOW_CUE;
        Bundle data = new Bundle();
        data.putString("lang", lang);
        data.putString("text", text);
        data.putLong("dur", duration);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public CaptionData getCC() {
        if (playbackHost != null) {
            return playbackHost.getCC();
        }
        return null;
    }

    @Override
    public long getDuration() {
        if (playbackHost != null) {
            return playbackHost.getDuration();
        }
        return 0;
    }

    /**
     * Removes queued messages only. The handlers stay in the map, so callers that rebuild must
     * also clear it, as clearAll does.
     */
    public final void cancelAllHandlers() {
        if (handlers == null || handlers.isEmpty()) {
            return;
        }

        Set<String> langs = handlers.keySet();
        for (String lang : langs) {
            CueHandler h = handlers.get(lang);
            if (h != null) {
                h.removeMessages(MSG_SHOW_CUE);
                h.removeMessages(MSG_REMOVE_CUE);
            }
        }
    }

    public final void cancelPending(String lang) {
        if (handlers == null || handlers.isEmpty() || !handlers.containsKey(lang)) {
            return;
        }

        CueHandler h = handlers.get(lang);
        if (h != null) {
            // cancel all pending messages
            h.removeMessages(MSG_SHOW_CUE);
            h.removeMessages(MSG_REMOVE_CUE);
        }
    }


    /**
     * Rebuilds from the host's captions rather than the stored source. It first copies saved
     * checked flags back onto the tracks so that rebuildTracks, which filters on isDefaultTrack,
     * follows the user's choices. Languages missing from the map keep their own flag.
     */
    public final void applyCheckedState() {
        if (!isInPlaybackState()) {
            return;
        }
        CaptionData data = getCC();
        if (data == null) {
            return;
        }

        subtitleSource = (SubtitleDocument) data;

        List<SubtitleTrack> tracks = subtitleSource.getTracks();
        if (tracks == null || tracks.isEmpty()) {
            return;
        }

        // restore the states
        for (int i = 0; i < tracks.size(); i++) {
            SubtitleTrack track = tracks.get(i);
            if (track != null) {
                String lang = track.getLang();
                if (checkedLanguages.containsKey(lang)) {
                    Boolean state = checkedLanguages.get(lang);
                    if (state != null) {
                        track.setDefaultTrack(state);
                    }
                }
            }
        }

        rebuildTracks();
        resumeAll();
    }

    /**
     * Builds one language's view, handler and worker and starts the thread. If the language
     * already has entries, the new worker and handler replace them in the maps, and a second
     * TextView with the same tag is added.
     */
    public final void startTrack(String lang) {

        if (!isInPlaybackState()) {
            return;
        }
        if (subtitleSource == null || subtitleContainer == null) {
            return;
        }
        HashMap<String, List<Cue>> cms = subtitleSource.getCuesByLanguage();
        if (cms == null || cms.isEmpty()) {
            return;
        }
        List<Cue> cues = cms.get(lang);
        if (cues == null || cues.isEmpty()) {
            return;
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(mContext);
        }
        TextView tv = (TextView) inflater.inflate(R.layout.player_subtitle_tv_layout, null);
        tv.setTag(lang);
        subtitleContainer.addView(tv);
        CueHandler ph = new CueHandler(this);
        handlers.put(lang, ph);
        SubtitleWorker worker = new SubtitleWorker(cues, this, checkedLanguages, lang);
        workers.put(lang, worker);
        // A newly built Thread is not alive, so start normally runs. The catch covers a thread
        // that has already been started.
        if (!worker.isAlive()) {
            try {
                worker.start();
            } catch (IllegalThreadStateException t) {
                t.printStackTrace();
            }
        }
        // onStart sets status to 0 and notifies the lock, so the worker runs instead of waiting.
        worker.onStart();
    }

    /**
     * The worker is destroyed first: its flag is cleared and the thread interrupted, ending any
     * wait. Only then are its handler's messages dropped and the handler and view removed.
     */
    public void stopTrack(String lang) {
        if (workers != null && !workers.isEmpty()) {
            if (workers.containsKey(lang)) {
                SubtitleWorker w = workers.get(lang);
                if (w != null) {
                    w.onDestroy();
                }
            }
            workers.remove(lang);
        }
        cancelPending(lang);
        if (handlers != null) {
            handlers.remove(lang);
        }
        if (subtitleContainer != null) {
            View v = subtitleContainer.findViewWithTag(lang);
            if (v != null && v instanceof TextView) {
                TextView tv = (TextView) v;
                subtitleContainer.removeView(tv);
            }
        }
    }

    /**
     * Creates views, workers and handlers only for tracks that are flagged default and have a
     * non-empty language and cues. It does not start threads, since resumeAll does that, and it
     * adds without removing, so it expects the state already cleared, as setSource and
     * onTimeChanged do via clearAll.
     */
    public void rebuildTracks() {
        if (mContext == null) {
            return;
        }
        if (subtitleSource == null || subtitleContainer == null) {
            return;
        }
        List<SubtitleTrack> tracks = subtitleSource.getTracks();
        if (tracks == null || tracks.isEmpty()) {
            return;
        }
        HashMap<String, List<Cue>> cuesByLanguage = subtitleSource.getCuesByLanguage();
        if (cuesByLanguage == null || cuesByLanguage.isEmpty()) {
            return;
        }
        for (int i = 0; i < tracks.size(); i++) {
            SubtitleTrack track = tracks.get(i);
            String lang = track.getLang();
            if (TextUtils.isEmpty(lang))
                continue;
            boolean checked = track.isDefaultTrack();
            // Example: tracks en (default) and fr (not default) give one TextView tagged en and
            // one worker. fr is skipped until the dialog checks it.
            if (!checked)
                continue;
            List<Cue> cues = cuesByLanguage.get(lang);
            if (cues == null || cues.isEmpty())
                continue;
            if (inflater == null) {
                inflater = LayoutInflater.from(mContext);
            }
            TextView tv = (TextView) inflater.inflate(R.layout.player_subtitle_tv_layout, null);
            tv.setTag(lang);
            subtitleContainer.addView(tv);
            SubtitleWorker worker = new SubtitleWorker(cues, this, checkedLanguages, lang);
            workers.put(lang, worker);
            CueHandler ch = new CueHandler(this);
            handlers.put(lang, ch);
        }
    }

    /**
     * Drops queued cue messages and sets each worker's status to 1. A worker reads status only at
     * the top of its loop, so one already waiting after showCue stays waiting, because its
     * MSG_REMOVE_CUE was removed.
     */
    public void pauseAll() {
        cancelAllHandlers();
        if (workers != null && !workers.isEmpty()) {
            Set<String> keys = workers.keySet();
            for (String key : keys) {
                SubtitleWorker w = workers.get(key);
                if (w != null) {
                    w.onPause();
                }
            }
        }
    }

    /**
     * Cancels queued messages, starts threads that are not yet alive, and calls onStart. onStart
     * sets status to 0 and notifies the lock, so paused or waiting workers carry on; a worker that
     * had shown a cue moves on to the next one.
     */
    public void resumeAll() {
        cancelAllHandlers();
        if (workers != null && !workers.isEmpty()) {
            Set<String> keys = workers.keySet();
            for (String key : keys) {
                SubtitleWorker w = workers.get(key);
                if (w != null) {
                    if (!w.isAlive()) {
                        try {
                            w.start();
                        } catch (IllegalThreadStateException t) {
                            t.printStackTrace();
                        }
                    }
                    w.onStart();
                }
            }
        }
    }

    /**
     * Destroys every worker before clearing the maps so no thread keeps posting. Views are removed
     * and subtitleSource is set to null, but checkedLanguages is kept.
     */
    public void clearAll() {
        if (workers != null && !workers.isEmpty()) {
            Set<String> keys = workers.keySet();
            for (String key : keys) {
                SubtitleWorker w = workers.get(key);
                if (w != null) {
                    w.onDestroy();
                }
            }
            workers.clear();
        }
        cancelAllHandlers();
        if (handlers != null) {
            handlers.clear();
        }
        if (subtitleContainer != null) {
            subtitleContainer.removeAllViews();
        }
        subtitleSource = null;
    }

    /**
     * Shares checkedLanguages and the live track list with the dialog, so toggles there change
     * this manager's state directly and come back through onSubtitleSelected.
     */
    public void showSelectDialog() {

        // check data
        if (subtitleSource == null) {
            return;
        }
        List<SubtitleTrack> tracks = subtitleSource.getTracks();
        if (tracks == null || tracks.isEmpty()) {
            return;
        }

        SubtitleSelectDialog dialog = new SubtitleSelectDialog(mContext,
                subtitleSource.getTracks(), checkedLanguages,
                this, settings);
        dialog.show();
    }

    @Override
    public void onSubtitleSelected(int which, String lang, boolean checked) {

        // A null or empty language is ignored, because views, workers and handlers are all keyed
        // by it.
        if (TextUtils.isEmpty(lang)) {
            return;
        }

        // start or stop track
        if (checked) {
            startTrack(lang);
        } else {
            stopTrack(lang);
        }
    }

}
