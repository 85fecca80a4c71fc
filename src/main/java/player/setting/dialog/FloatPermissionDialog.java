/*
 * Dialog that asks for floating-window permission, created with a source string that tags its
 * analytics events and chooses the message text. show sets the music flag and logs a show event.
 * initViews fills the title, message and button labels, hides the checkbox, and wires the positive
 * button to ConfirmClickListener and the negative one to FloatCancelListener. The optional
 * AuthResultListener receives the answer; FloatCancelListener reports false through it. The static
 * accessors give those listeners the player, the callback and remind-choice saving.
 */
package player.setting.dialog;

import android.view.View;
import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.util.ScreenUtils;
import app.base.prefs.GuidePreferences;
import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.dialog.base.BaseDialog;
import app.player.ui2.PlayerControl;
import app.video.util.AuthResultListener;
import app.video.util.FloatWindowPermission;
import app.video.util.PlaybackFlags;

import com.player.ui.R;
import com.player.ui.R$color;

import kotlin.jvm.internal.Intrinsics;

public final class FloatPermissionDialog extends BaseDialog {
    /**
     * May be null; FloatCancelListener checks it before reporting.
     */
    public AuthResultListener callback;
    public String from;
    public Context mContext;
    /**
     * Player to pause or start around the dialog; it may be null, and each use here checks for
     * that.
     */
    public PlayerControl player;

    public FloatPermissionDialog(Context context, PlayerControl playerControl, AuthResultListener authResultListener, String str) {
        // Kotlin default-argument constructor: mask 6 keeps the two int parameters at their defaults
        super(context, 0, 0, 6, null);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // from must be non-null because it is sent as event data and compared against source
        // constants in initViews.
        Intrinsics.checkParameterIsNotNull(str, "from");
        this.from = str;
        this.mContext = context;
        this.player = playerControl;
        this.callback = authResultListener;
    }

    public static final AuthResultListener getCallback(FloatPermissionDialog floatPermissionDialog) {
        return floatPermissionDialog.callback;
    }

    public static final PlayerControl getPlayer(FloatPermissionDialog floatPermissionDialog) {
        return floatPermissionDialog.player;
    }

    /**
     * Static bridge that lets FloatCancelListener persist the checkbox state.
     */
    public static final void saveRemindChoice(FloatPermissionDialog floatPermissionDialog) {
        floatPermissionDialog.saveNeverRemind();
    }

    public final String getFrom() {
        return this.from;
    }

    @Override
    public int getBackgroundColor() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_float_permission;
    }

    @Override
    public int getWidth() {
        Context context = getContext();
        Context context2 = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, "context");
        Resources resources = context2.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so portrait uses a 280dp width and
        // landscape uses 350dp.
        return ScreenUtils.dpToPx(context, ((float) resources.getConfiguration().orientation) == 1 ? 280.0f : 350.0f);
    }

    @Override
    public void show() {
        // The base show runs first, so the music flag and the show event follow the dialog being
        // displayed.
        super.show();
        PlaybackFlags.setMusicEnabled(true);
        EventBuilder event = EventTracker.create("auth_float");
        event.put("from", this.from);
        event.put("act", "show");
        event.send();
        PlayerControl playerControl = this.player;
        // start is called only when the player exists and isPlaying returns true; a null player
        // gives null and fails the comparison.
        if (Intrinsics.areEqual(playerControl != null ? Boolean.valueOf(playerControl.isPlaying()) : null, true)) {
            PlayerControl playerControl2 = this.player;
            if (playerControl2 != null) {
                playerControl2.start();
            }
        }
    }

    public final Context getAppContext() {
        return this.mContext;
    }

    @Override
    public void initViews() {
        // Hands this dialog's source to FloatWindowPermission before any views are set up.
        FloatWindowPermission.setCurrentSource(this.from);
        // Taps outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvTitle");
        textView.setText(getContext().getString(R.string.authorization));
        // Both youtube source constants get the youtube_using_float message; every other source,
        // guideSource included, gets the generic using_float text.
        if (Intrinsics.areEqual(this.from, FloatWindowPermission.youtubeSource) || Intrinsics.areEqual(this.from, FloatWindowPermission.youtubeShareSource)) {
            TextView textView2 = (TextView) findViewById(R.id.tvContent);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tvContent");
            textView2.setText(getContext().getString(R.string.youtube_using_float));
        } else {
            TextView textView3 = (TextView) findViewById(R.id.tvContent);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "tvContent");
            textView3.setText(getContext().getString(R.string.using_float));
        }
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) findViewById(R.id.checkBox);
        Intrinsics.checkExpressionValueIsNotNull(appCompatCheckBox, "checkBox");
        // The user never sees the checkbox.
        appCompatCheckBox.setVisibility(View.GONE);
        TextView textView4 = (TextView) findViewById(R.id.tvPositive);
        Intrinsics.checkExpressionValueIsNotNull(textView4, "tvPositive");
        textView4.setText(getContext().getString(R.string.video_operate));
        TextView textView5 = (TextView) findViewById(R.id.tvNegative);
        Intrinsics.checkExpressionValueIsNotNull(textView5, "tvNegative");
        textView5.setText(getContext().getString(R.string.video_cancel));
        // Only the negative label is recolored with dialog_guide_txt; the positive label keeps the
        // layout's color.
        TextView textView6 = (TextView) findViewById(R.id.tvNegative);
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        textView6.setTextColor(context.getResources().getColor(R$color.dialog_guide_txt));
        ((TextView) findViewById(R.id.tvPositive)).setOnClickListener(new ConfirmClickListener(this));
        ((TextView) findViewById(R.id.tvNegative)).setOnClickListener(new FloatCancelListener(this));
    }

    /**
     * Persists the checkbox state as a boolean under never_remind_dialog in GuidePreferences;
     * FloatCancelListener calls it before dismissing.
     */
    public final void saveNeverRemind() {
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) findViewById(R.id.checkBox);
        Intrinsics.checkExpressionValueIsNotNull(appCompatCheckBox, "checkBox");
        GuidePreferences.putBoolean("never_remind_dialog", appCompatCheckBox.isChecked());
    }
}
