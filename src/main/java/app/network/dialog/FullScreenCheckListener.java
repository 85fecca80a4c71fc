/*
 * Mirror of FloatPlayCheckListener for the full-screen box. Checking full screen unchecks float
 * play and sets full screen on. Unchecking full screen while float play is also unchecked
 * re-checks full screen, so exactly one of the pair ends up checked.
 */
package app.network.dialog;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galrifen.player.R;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class FullScreenCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final NetworkStreamDialog dialog;

    public FullScreenCheckListener(@NotNull NetworkStreamDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkParameterIsNotNull(compoundButton, "compoundButton");
        CheckBox fullScreenBox = (CheckBox)this.dialog.findViewById(R.id.radioFullScreen);
        Intrinsics.checkExpressionValueIsNotNull(fullScreenBox, "radioFullScreen");
        fullScreenBox.setFocusable(true);
        if(isChecked) {
            CheckBox floatPlayBox = (CheckBox)this.dialog.findViewById(R.id.radioFloatPlay);
            if(floatPlayBox != null) {
                floatPlayBox.setChecked(false);
            }

            // Unchecking float play fires FloatPlayCheckListener's else branch, which finds full
            // screen already checked and changes nothing.
            this.dialog.setFullScreen(true);
        } else {
            CheckBox floatPlayBox = (CheckBox)this.dialog.findViewById(R.id.radioFloatPlay);
            Intrinsics.checkExpressionValueIsNotNull(floatPlayBox, "radioFloatPlay");
            if(!floatPlayBox.isChecked()) {
                // Keep one option selected: re-check full screen when neither is checked
                CheckBox restoredBox = (CheckBox)this.dialog.findViewById(R.id.radioFullScreen);
                if(restoredBox != null) {
                    // Suppose the user unchecks full screen while it is the only checked box. The
                    // else branch sees float play unchecked and re-checks full screen. That nested
                    // call unchecks float play, a no-op, and sets full screen on.
                    restoredBox.setChecked(true);
                }

                return;
            }
        }

    }
}
