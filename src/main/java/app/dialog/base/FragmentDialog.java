/*
 * Dialog owned by a BaseDialogFragment whose show takes its background colour, corner radius,
 * width and height from that fragment's getters.
 */
package app.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import app.ui.DrawableFactory;

import com.ixnobex.feature.player.base.dialog.BaseDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentDialog extends Dialog {
    public final BaseDialogFragment fragment;

    public FragmentDialog(BaseDialogFragment fragment, Context context, int theme) {
        super(context, theme);
        this.fragment = fragment;
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        // A missing window raises NullPointerException here rather than at the setter call.
        if (window == null) {
            Intrinsics.throwNpe();
        }

        // Styling runs after super.show, reading the fragment's values again each time the dialog
        // is shown.
        window.setBackgroundDrawable(DrawableFactory.createRoundRect(this.fragment.getBackgroundColor(), this.fragment.getCornerRadius()));
        window = this.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }

        window.setLayout(this.fragment.getWidth(), this.fragment.getHeight());
    }
}
