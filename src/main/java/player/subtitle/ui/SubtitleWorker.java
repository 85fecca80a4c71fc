package player.subtitle.ui;

import app.subtitle.parse.Cue;

import java.util.HashMap;
import java.util.List;

/**
 * One thread per language. It walks cues in order, posts each through showCue, then waits on lock
 * until woken by the cue end, onStart or an interrupt.
 */
public class SubtitleWorker extends Thread {

    public String language;
    public List<Cue> cues;
    public PlaybackHost playbackHost;
    public HashMap<String, Boolean> checkedLanguages;

    /**
     * start false ends the loop for good; status 1 parks the thread on lock at its next loop pass.
     */
    public boolean start;
    public int status; // 0:working, 1:suspend

    /**
     * Used only as a monitor for the waits and wakes below.
     */
    public Byte[] lock = new Byte[]{};

    public int index = 0;
    public int direction = 0;

    public SubtitleWorker(List<Cue> cues, PlaybackHost host, HashMap<String, Boolean> cks, String lang) {
        this.cues = cues;
        this.playbackHost = host;
        start = true;
        this.checkedLanguages = cks;
        language = lang;
    }

    public void notifyWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public void onDestroy() {
        start = false;
        status = 1;
        // The interrupt breaks a wait so the thread sees start false and exits.
        interrupt();
    }

    public void onPause() {
        status = 1;
    }

    public void onStart() {
        start = true;
        status = 0;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        super.run();

        if (cues == null || cues.isEmpty()) {
            return;
        }

        while (start) {

            synchronized (lock) {

                // Rechecked under the lock, since onDestroy may have run since the loop test.
                if (!start) {
                    return;
                }

                if (status == 1) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // mapping and loop cues
            if (index >= cues.size() || playbackHost == null) {
                // Past the last cue the worker finishes and is not restarted.
                start = false;
                return;
            }

            // fix index
            if (index < 0) {
                index = 0;
            }

            Cue cue = null;
            try {
                cue = cues.get(index);
            } catch (Exception ignore) {
            }
            if (cue == null) {
                this.start = false;
                return;
            }
            index += 1;

            final long start = cue.getStart();
            long duration = -1;

            // try to figure out the duration with the next start time

            // resolve duration
            if (index > 0 && index < cues.size()) {
                // lookup for the next cue
                Cue ins = cues.get(index);
                if (ins != null) {
                    final long startNext = ins.getStart();
                    if (startNext > 0) {
                        // Lasts until the next cue starts, e.g. start 1000 and next 3500 gives
                        // 2500.
                        duration = startNext - start;
                    }
                }
            }
            // For the last cue, or when the next start is not positive, the cue runs to the end of
            // playback.
            if (duration == -1) {
                // if duration still unknown, use player's total duration
                Long tduration = playbackHost.getDuration();
                duration = tduration - start;
            }

            // the end time
            final long end = start + duration;

            // player's current position
            long position = playbackHost.getCurrentPosition();
            // The cue is already over, so skip it and try the next.
            if (position >= end) {
                // end time is far behind the current position, this cue is useless
                continue;
            }

            // The cue starts after the current position. Step index back to the latest cue
            // starting at or before the position, or to 0, and retry without showing.
            if (start > position) {
                // we should go backward when start time is bigger -- means a backward seeking.
                while (true) {
                    if (index <= 0) {
                        break;
                    }
                    Cue ins = null;
                    try {
                        ins = cues.get(index);
                    } catch (Exception ignore) {
                    }
                    if (ins != null && ins.getStart() <= position) {
                        break;
                    }
                    index--;
                }
                continue;
            }

            if (index == 0) {
                // maybe no cues can display
                continue;
            }

            // The worker exits once its language is unchecked in the shared map.
            if (!checkedLanguages.containsKey(language) || !checkedLanguages.get(language)) {
                // lang is not checked, stop this worker
                this.start = false;
                return;
            }

            // is start at middle of the cue?
            if (start < position && position < end) {
                // Joined mid-cue, so only the remainder is shown, e.g. cue 1000 to 3500 at
                // position 2000 gives 1500.
                duration = end - position;
            }

            if (this.start && playbackHost != null) {

                String text = cue.getText();

                // draw on ui
                playbackHost.showCue(language, duration, text);

                // wait
                synchronized (lock) {

                    // wait but we can exit on MSG_REMOVE_CUE
                    try {
                        // Released by notifyWaiters when the cue's time has passed, by onStart, or
                        // by the interrupt from onDestroy.
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            } else {

                this.start = false;
                return;
            }
        }
    }
}
