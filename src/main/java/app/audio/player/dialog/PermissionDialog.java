/*
 * Shows a dialog with positive and negative buttons whose actions are supplied as callbacks
 * through the setters. onCreate inflates the layout and then wires both buttons to listener
 * objects that read the callbacks at click time, so callbacks set after creation still take
 * effect. show() styles the window after super.show(), using the overridable corner radius,
 * background color, width and height methods.
 */
package app.audio.player.dialog;

public class PermissionDialog extends android.app.Dialog {

    public kotlin.jvm.functions.Function1<? super android.app.Dialog, kotlin.Unit> negativeListener;

    public kotlin.jvm.functions.Function1<? super android.app.Dialog, kotlin.Unit> positiveListener;

    /**
     * 4 dp converted to pixels for the current display.
     */
    public int getCornerRadius() {
        return app.util.ScreenUtils.dp2px(this.getContext(), 4.0f);
    }

    /**
     * Narrows the stored wildcard type to the exact type the click listeners expect; the cast is
     * unchecked.
     */
    public final kotlin.jvm.functions.Function1<android.app.Dialog, kotlin.Unit> getNegativeListener() {
        return (kotlin.jvm.functions.Function1<android.app.Dialog, kotlin.Unit>) this.negativeListener;
    }

    public final kotlin.jvm.functions.Function1<android.app.Dialog, kotlin.Unit> getPositiveListener() {
        return (kotlin.jvm.functions.Function1<android.app.Dialog, kotlin.Unit>) this.positiveListener;
    }

    public final void setNegativeListener(kotlin.jvm.functions.Function1<? super android.app.Dialog, kotlin.Unit> p0) {
        this.negativeListener = p0;
    }

    public final void setPositiveListener(kotlin.jvm.functions.Function1<? super android.app.Dialog, kotlin.Unit> p0) {
        this.positiveListener = p0;
    }

    /**
     * Must run after setContentView, since both button lookups need the inflated layout.
     */
    public final void setupButtons() {
        ((android.widget.TextView)this.findViewById(com.ixnobex.feature.audio.player.R.id.tvPositive)).setOnClickListener(new app.audio.player.dialog.PositiveClickListener(this));
        ((android.widget.TextView)this.findViewById(com.ixnobex.feature.audio.player.R.id.tvNegative)).setOnClickListener(new app.audio.player.dialog.NegativeClickListener(this));
    }

    public int getBackgroundColor() {
        return skin.support.content.res.SkinCompatResources.getColor(this.getContext(), com.ixnobex.feature.audio.player.R.color.audio_secondPageBackgroundColor);
    }

    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the window is only as tall as its content.
     */
    public int getHeight() {
        return -2;
    }

    /**
     * Eighty percent of the screen width, truncated: a 1080-pixel screen gives 864.
     */
    public int getWidth() {
        double screenWidth = app.util.ScreenUtils.getScreenWidth(this.getContext());
        return (int)(0.8d * screenWidth);
    }

    @Override()
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.ixnobex.feature.audio.player.R.layout.dialog_permission);
        this.setCanceledOnTouchOutside(true);
        this.setupButtons();
    }

    @Override()
    public void show() {
        super.show();
        // Background and size are applied only after super.show() has returned.
        android.view.Window window = this.getWindow();
        window.setBackgroundDrawable(app.ui.DrawableFactory.createRoundRect(this.getBackgroundColor(), this.getCornerRadius()));
        android.view.Window window1 = this.getWindow();
        window1.setLayout(this.getWidth(), this.getHeight());
    }

    public PermissionDialog(android.content.Context context, int themeResId) {
        super(context, themeResId);
    }

    // Default-argument constructor: bit 2 of the mask selects the default theme
    public PermissionDialog(android.content.Context context, int themeResId, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? com.ixnobex.feature.audio.player.R.style.float_dialog : themeResId);
    }
}
