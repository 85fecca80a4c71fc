/*
 * Base for app dialogs that registers each shown dialog with the shared DialogManager and
 * unregisters it on dismiss. Subclasses supply a layout and view setup. onCreate inflates the
 * layout, runs initViews and then onContentReady, and on dismiss shows the parent, if one is set.
 * show styles the window after it appears, using overridable getters for colour, radius and size.
 */
package app.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import app.util.ScreenUtils;
import app.ui.DrawableFactory;

import com.ixnobex.feature.player.base.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseDialog extends Dialog {

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * True by default; cleared only by dismissQuietly and set back to true by the next dismiss.
     */
    public boolean managed;
    public BaseDialog parent;
    public int priority;
    public static final Companion Companion = new Companion(null);

    public void onContentReady() {

    }

    public int getCornerRadius() {
        return ScreenUtils.dp2px(this.getContext(), 4.0F);
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    /**
     * Used while the manager iterates its own list, so this dismiss must not call back into
     * removeDialog.
     */
    public final void dismissQuietly() {
        this.managed = false;
        this.dismiss();
    }

    public final BaseDialog getParent() {
        return this.parent;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // removeDialog will not dismiss again, because super.dismiss has already cleared
        // isShowing.
        if (this.managed) {
            DialogManager.Companion.getInstance().removeDialog(this);
        } else {
            this.managed = true;
        }
    }

    public int getBackgroundColor() {
        return skin.support.content.res.SkinCompatResources.getColor(this.getContext(), R.color.player_base_secondPageBackgroundColor);
    }

    public int getWidth() {
        double scrrenWidth = ScreenUtils.getScreenWidth(this.getContext());
        // Takes 80 percent of the screen width, so 1080 px gives 864.
        return (int) (scrrenWidth * 0.8D);
    }

    public int getHeight() {
        // -2 is WRAP_CONTENT, so the height follows the content.
        return -2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.float_tip_anim);
        }

        // The content must exist before initViews looks up views in it.
        this.setContentView(this.getLayoutId());
        this.setCanceledOnTouchOutside(true);
        this.initViews();
        this.onContentReady();
        this.setOnDismissListener(new DismissListener(this));
    }

    @Override
    public void show() {
        super.show();
        // Each call adds an entry, so showing the dialog twice lists it twice.
        DialogManager.Companion.getInstance().addDialog(this);
        Window window = this.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }

        window.setBackgroundDrawable(DrawableFactory.createRoundRect(this.getBackgroundColor(), this.getCornerRadius()));
        window = this.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }

        window.setLayout(this.getWidth(), this.getHeight());
    }

    // Bits 2 and 4 of the mask select the defaults for theme and priority
    public BaseDialog(Context context, int theme, int priority, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, a mask of 6 uses the float_dialog style and priority 0, whatever values
        // were passed.
        this(context, (defaultsMask & 2) != 0 ? R.style.float_dialog : theme, (defaultsMask & 4) != 0 ? 0 : priority);
    }

    public BaseDialog(Context context, int theme, int priority) {
        super(context, theme);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.priority = priority;
        this.managed = true;
    }
}
