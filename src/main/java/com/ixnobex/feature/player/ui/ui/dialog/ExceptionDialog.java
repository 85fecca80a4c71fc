package com.ixnobex.feature.player.ui.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import player.setting.dialog.ExceptionDismissListener;

/**
 * Tells that a video cannot be played. Its one button dismisses it after telling the callback.
 */
public class ExceptionDialog extends AlertDialog {

    public interface Callback {
        void onConfirm();
    }

    public Callback listener;

    public ExceptionDialog(Context context, String message, Callback listener) {
        super(context);
        this.listener = listener;
        setMessage(message);
        setCancelable(false);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new ExceptionDismissListener(this));
    }

    public static Callback getListener(ExceptionDialog dialog) {
        return dialog.listener;
    }
}
