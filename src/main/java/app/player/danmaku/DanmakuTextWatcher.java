/*
 * Logs an analytics event for the first text entered after the input view is opened. It uses the
 * controller's input flag as a latch, which DanmakuInputShower clears each time the view is shown.
 */
package app.player.danmaku;

import android.text.Editable;
import android.text.TextWatcher;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.util.Logger;

public class DanmakuTextWatcher implements TextWatcher {

        public final DanmakuController2 controller;

    public DanmakuTextWatcher(DanmakuController2 controller) {
        this.controller = controller;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the first change after the flag is cleared is tracked. Later edits find the flag
        // set and skip the event.
        if (!DanmakuController2.getInput(controller)) {
            Logger.info(DanmakuController2.getTag(controller), "textWatcher afterTextChanged add log");
            EventBuilder eventBuilder = EventTracker.create("danmaku_add_text");
            eventBuilder.put("type", "add_text");
            eventBuilder.commit();
        }
        // Set after every change, deletions included, so the event fires once per opening.
        DanmakuController2.setInput(controller, true);
    }
}
