package com.ixnobex.feature.player.ui.floatwindow;

import android.content.Context;

import app.ui.popup.Popup;

import player.floatwindow.builder.FloatWindowBuilder;

import java.util.HashMap;

/**
 * Keeps the float windows by tag, so one window per tag is open at a time.
 */
public final class PopupManager {
    public static final HashMap<String, Popup> popups = new HashMap<>();

    public static FloatWindowBuilder builder(Context context) {
        return new FloatWindowBuilder(context);
    }

    public static Popup get(String tag) {
        return popups.get(tag);
    }

    public static void put(String tag, Popup popup) {
        popups.put(tag, popup);
    }

    /**
     * Dismisses and destroys the window and forgets it.
     */
    public static void remove(String tag) {
        Popup popup = popups.remove(tag);
        if (popup != null) {
            popup.dismiss();
            popup.destroy();
        }
    }
}
