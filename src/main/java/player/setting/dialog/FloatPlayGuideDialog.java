/*
 * Guide dialog that offers floating playback, with an optional callback that learns whether the
 * feature was turned on. show sets the music flag, logs a show event and may start the player.
 * initViews fills the image, texts and buttons; FloatPlayOkListener handles the positive button
 * and FloatPlayCancelListener the negative one. Both handlers clear the music flag and dismiss the
 * dialog. FloatPlayOkListener may pass the callback on to a FloatPermissionDialog through
 * PlayCallbackForwarder.
 */
package player.setting.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.dialog.base.BaseDialog;
import app.player.ui2.PlayerControl;
import app.video.util.PlaybackFlags;

import com.player.ui.R;
import com.player.ui.R$color;

import kotlin.jvm.internal.Intrinsics;

public final class FloatPlayGuideDialog extends BaseDialog {
    public Context mContext;
    public PlayerControl player;
    /**
     * Nullable; each reader in this package checks it before invoking.
     */
    public kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> resultCallback;

    // Kotlin default-argument constructor: bit 4 of the mask means no callback was given
    public FloatPlayGuideDialog(Context context, PlayerControl playerControl, kotlin.jvm.functions.Function1 resultCallback, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        // For example, the two-argument constructor passes mask 4, so the callback becomes null
        // whatever value was passed.
        this(context, playerControl, (i & 4) != 0 ? null : resultCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_dialog_guide;
    }

    @Override
    public void show() {
        // The base show runs first and then the music flag is set; both button handlers clear the
        // flag again.
        super.show();
        PlaybackFlags.setMusicEnabled(true);
        EventBuilder event = EventTracker.create("float_play_guide");
        event.put("act", "show");
        event.send();
        PlayerControl playerControl = this.player;
        // Only a non-null player whose isPlaying returns true is started; a null player fails the
        // comparison.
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

    public final PlayerControl getPlayer() {
        return this.player;
    }

    public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> getResultCallback() {
        // The cast narrows the stored wildcard type so callers can invoke the callback with a
        // Boolean.
        return (kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>) this.resultCallback;
    }

    @Override
    public void initViews() {
        // Taps outside the dialog do not cancel it, so the dialog cannot be closed that way
        // without either button handler running.
        setCanceledOnTouchOutside(false);
        ((ImageView) findViewById(R.id.ivTop)).setImageResource(R.drawable.img_floating_play);
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvTitle");
        textView.setText(getContext().getString(R.string.floating_play));
        TextView textView2 = (TextView) findViewById(R.id.tvContent);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "tvContent");
        textView2.setText(getContext().getString(R.string.floating_play_dialog_tips));
        TextView textView3 = (TextView) findViewById(R.id.tvPositive);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "tvPositive");
        textView3.setText(getContext().getString(R.string.try_it));
        TextView textView4 = (TextView) findViewById(R.id.tvNegative);
        Intrinsics.checkExpressionValueIsNotNull(textView4, "tvNegative");
        textView4.setText(getContext().getString(R.string.dialog_later));
        // Only the negative label is recolored with dialog_guide_txt.
        TextView textView5 = (TextView) findViewById(R.id.tvNegative);
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        textView5.setTextColor(context.getResources().getColor(R$color.dialog_guide_txt));
        ((TextView) findViewById(R.id.tvPositive)).setOnClickListener(new FloatPlayOkListener(this));
        ((TextView) findViewById(R.id.tvNegative)).setOnClickListener(new FloatPlayCancelListener(this));
    }

    /**
     * Replaces the callback; null stops results from being reported, because every reader checks
     * for null.
     */
    public final void setResultCallback(kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> resultCallback) {
        this.resultCallback = resultCallback;
    }

    public FloatPlayGuideDialog(Context context, PlayerControl playerControl) {
        // Goes through the default-argument constructor with mask 4, which ends with a null
        // callback.
        this(context, playerControl, (kotlin.jvm.functions.Function1) null, 4, (kotlin.jvm.internal.DefaultConstructorMarker) null);
    }

    public FloatPlayGuideDialog(Context context, PlayerControl playerControl, kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> resultCallback) {
        // Same BaseDialog default-argument call as the other dialogs in this package.
        super(context, 0, 0, 6, null);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.resultCallback = resultCallback;
        this.mContext = context;
        this.player = playerControl;
    }
}
