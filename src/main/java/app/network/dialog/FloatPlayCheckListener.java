/*
 * Keeps the float-play and full-screen check boxes of NetworkStreamDialog acting as an exclusive
 * pair. Checking float play unchecks full screen and sets full screen off on the dialog.
 * Unchecking float play while full screen is also unchecked re-checks float play.
 * FullScreenCheckListener mirrors this for the other box.
 */
package app.network.dialog;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galrifen.player.R;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class FloatPlayCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final NetworkStreamDialog dialog;

    public FloatPlayCheckListener(@NotNull NetworkStreamDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkParameterIsNotNull(compoundButton, "compoundButton");
        CheckBox floatPlayBox = (CheckBox)this.dialog.findViewById(R.id.radioFloatPlay);
        Intrinsics.checkExpressionValueIsNotNull(floatPlayBox, "radioFloatPlay");
        floatPlayBox.setFocusable(true);
        if(isChecked) {
            CheckBox fullScreenBox = (CheckBox)this.dialog.findViewById(R.id.radioFullScreen);
            if(fullScreenBox != null) {
                fullScreenBox.setChecked(false);
            }

            // Unchecking full screen fires FullScreenCheckListener's else branch, which finds
            // float play already checked and changes nothing.
            this.dialog.setFullScreen(false);
        } else {
            CheckBox fullScreenBox = (CheckBox)this.dialog.findViewById(R.id.radioFullScreen);
            Intrinsics.checkExpressionValueIsNotNull(fullScreenBox, "radioFullScreen");
            if(!fullScreenBox.isChecked()) {
                // Keep one option selected: re-check float play when neither is checked
                CheckBox restoredBox = (CheckBox)this.dialog.findViewById(R.id.radioFloatPlay);
                if(restoredBox != null) {
                    // Re-checking fires this listener again with true. Its full-screen uncheck
                    // changes nothing because that box is already unchecked, and full screen is
                    // then set off.
                    restoredBox.setChecked(true);
                }

                return;
            }
        }

    }
}
