package player.setting.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Dialog click listener that forwards to a replaceable delegate and does nothing while that
 * delegate is null. attachWindowListener ties it to a dialog's window, so detaching the window
 * clears the delegate through setDelegate.
 */
public class DelegatingClickListener implements DialogInterface.OnClickListener {
    public DialogInterface.OnClickListener listener;

    public static DelegatingClickListener wrap(DialogInterface.OnClickListener onClickListener) {
        return new DelegatingClickListener(onClickListener);
    }

    public DelegatingClickListener(DialogInterface.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The field is read once, so the null check and the call use the same delegate.
        DialogInterface.OnClickListener onClickListener = this.listener;
        if (onClickListener != null) {
            onClickListener.onClick(dialogInterface, i);
        }
    }

    /**
     * addOnWindowAttachListener exists only from API level 18, hence the TargetApi mark.
     */
    @TargetApi(18)
    public void attachWindowListener(Dialog dialog) {
        dialog.getWindow().getDecorView().getViewTreeObserver().addOnWindowAttachListener(new WindowAttachListener(this));
    }

    /**
     * Static setter that returns the value it stored; WindowAttachListener calls it with null.
     */
    public static DialogInterface.OnClickListener setDelegate(DelegatingClickListener delegatingClickListener, DialogInterface.OnClickListener onClickListener) {
        delegatingClickListener.listener = onClickListener;
        return onClickListener;
    }
}
