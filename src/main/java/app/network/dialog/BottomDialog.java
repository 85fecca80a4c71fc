/*
 * Base for dialogs pinned to the bottom edge of the screen. Subclasses get full screen width and
 * square corners, and initViews adds bottom gravity, a window animation style and an opaque white
 * background. The masked constructor can swap the caller's theme for R.style.dialog.
 */
package app.network.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import app.util.ScreenUtils;
import app.dialog.base.BaseDialog;

import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BottomDialog extends BaseDialog {
    public BottomDialog(Context context, int themeResId, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces themeResId with R.style.dialog. For example, mask 2 ignores the
        // passed theme and mask 0 keeps it.
        this(context, (mask & 2) != 0 ? R.style.dialog : themeResId);
    }

    @Override
    public int getCornerRadius() {
        return 0;
    }

    @Override
    public int getWidth() {
        return ScreenUtils.getScreenWidth(getContext());
    }

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId, 0, 4, null);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void initViews() {
        getWindow().setWindowAnimations(R.style.BaseDialog_AnimationStyle);
        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
        getWindow().setBackgroundDrawable(new ColorDrawable(-1));
        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 80 equals Gravity.BOTTOM. The edited attributes take effect only once they are written
        // back with setAttributes below.
        attributes.gravity = 80;
        Window dialogWindow = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(dialogWindow, "window");
        dialogWindow.setAttributes(attributes);
    }
}
