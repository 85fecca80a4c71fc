/*
 * Click handler that runs the CommonImageDialog's negative callback, read through a static
 * accessor on that class.
 */
package app.network.dialog;

import android.view.View;

import com.galrifen.player.ui.dialog.CommonImageDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

public final class CommonImageClickListener implements View.OnClickListener {
    public final CommonImageDialog dialog;

    public CommonImageClickListener(@NotNull CommonImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Function0 callback = CommonImageDialog.access$getNegativeCallback$p(this.dialog);
        // With a null callback the click does nothing. Unlike most handlers here, this one does
        // not itself call dismiss on the dialog.
        if(callback != null) {
            Unit result = (Unit)callback.invoke();
        }

    }
}
