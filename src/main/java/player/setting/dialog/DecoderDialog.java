/*
 * Dialog that lets the user pick hardware or software video decoding, stored as position 0 or 1 in
 * a shared settings object from VideoDecoderPresenter. initViews checks the radio button that
 * matches the stored position and then attaches DecoderRadioListener, which writes a new choice
 * back and logs it. The back arrow goes through BackPressListener. The dialog is sized by
 * orientation: full width in portrait, a fixed dp width in landscape.
 */
package player.setting.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.util.ScreenUtils;
import app.dialog.base.BaseDialog;
import app.dialog.base.ChainedDialog;
import app.player.ui2.PlaybackPosition;
import app.player.ui2.VideoDecoderPresenter;

import com.player.ui.R;

import kotlin.jvm.internal.Intrinsics;

public final class DecoderDialog extends ChainedDialog {
    /**
     * Shared settings instance; initViews treats position 0 as hardware and any other value as
     * software.
     */
    public PlaybackPosition playerSettings = VideoDecoderPresenter.Companion.getInstance();

    public DecoderDialog(Context context, BaseDialog baseDialog) {
        super(context, baseDialog, false, 4, null);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(baseDialog, "parentDialog");
    }

    /**
     * Static accessor that DecoderRadioListener uses to reach the shared settings.
     */
    public static final PlaybackPosition getPlayerSettings(DecoderDialog decoderDialog) {
        return decoderDialog.playerSettings;
    }

    @Override
    public int getHeight() {
        // -2 and -1 are the Android LayoutParams values WRAP_CONTENT and MATCH_PARENT, so the
        // dialog wraps its content in portrait and fills the height in landscape.
        return isPortrait() ? -2 : -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_decoder;
    }

    @Override
    public int getWidth() {
        if (isPortrait()) {
            return -1;
        }
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        // Landscape width: a density of 1.5 or less (for example 1.5) gives 280dp, and a denser
        // screen such as 3.0 gives 256dp.
        return resources.getDisplayMetrics().density <= ((float) 1.5d) ? ScreenUtils.dpToPx(getContext(), 280.0f) : ScreenUtils.dpToPx(getContext(), 256.0f);
    }

    @Override
    public void initViews() {
        // The buttons are set before the change listener is attached, so restoring the saved state
        // neither writes the setting nor sends an event. Any position other than 0, not just 1,
        // selects the software button.
        if (this.playerSettings.getPosition() == 0) {
            RadioButton radioButton = (RadioButton) findViewById(R.id.rbHW);
            Intrinsics.checkExpressionValueIsNotNull(radioButton, "rbHW");
            radioButton.setChecked(true);
            RadioButton radioButton2 = (RadioButton) findViewById(R.id.rbSW);
            Intrinsics.checkExpressionValueIsNotNull(radioButton2, "rbSW");
            radioButton2.setChecked(false);
        } else {
            RadioButton radioButton3 = (RadioButton) findViewById(R.id.rbHW);
            Intrinsics.checkExpressionValueIsNotNull(radioButton3, "rbHW");
            radioButton3.setChecked(false);
            RadioButton radioButton4 = (RadioButton) findViewById(R.id.rbSW);
            Intrinsics.checkExpressionValueIsNotNull(radioButton4, "rbSW");
            radioButton4.setChecked(true);
        }
        ((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(new DecoderRadioListener(this));
    }

    @Override
    public void onContentReady() {
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new BackPressListener(this));
    }
}
