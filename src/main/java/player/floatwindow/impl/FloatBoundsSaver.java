/*
 * Persists the floating window's position and size as a Kotlin no-argument function, so it can be
 * passed wherever a Function0 is expected. Invoking it first refreshes the presenter's corner hit
 * rects. It then writes x, y, width and height to GuidePreferences under the same keys
 * FloatTouchListener stores on release.
 */
package player.floatwindow.impl;

import app.base.prefs.GuidePreferences;
import app.ui.popup.BaseFloatWindow;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FloatBoundsSaver extends Lambda implements Function0 {
    public final FloatWindowPresenter controller;

    @Override
    public Object invoke() {
        // Returns Unit because Function0 must return an object.
        this.saveBounds();
        return Unit.INSTANCE;
    }

    public final void saveBounds() {
        // Corner rects are refreshed before the bounds are read. The float view is fetched again
        // for each key, so a view that becomes null partway throws after some keys are already
        // stored; for example, only x is stored if it vanishes after the first read.
        FloatWindowPresenter.refreshCornerRects(controller);
        BaseFloatWindow floatView = FloatWindowPresenter.getFloatView(controller);
        if (floatView == null) {
            throw new NullPointerException();
        } else {
            GuidePreferences.putInt("x", floatView.getX());
            floatView = FloatWindowPresenter.getFloatView(controller);
            if (floatView == null) {
                throw new NullPointerException();
            } else {
                GuidePreferences.putInt("y", floatView.getY());
                floatView = FloatWindowPresenter.getFloatView(controller);
                if (floatView == null) {
                    throw new NullPointerException();
                } else {
                    GuidePreferences.putInt("width", floatView.getWidth());
                    floatView = FloatWindowPresenter.getFloatView(controller);
                    if (floatView == null) {
                        throw new NullPointerException();
                    } else {
                        GuidePreferences.putInt("height", floatView.getHeight());
                    }
                }
            }
        }
    }

    public FloatBoundsSaver(FloatWindowPresenter controller) {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
        super(0);
        this.controller = controller;
    }
}
