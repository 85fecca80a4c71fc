/*
 * A shared singleton Function0 whose invoke runs an empty perform and returns Unit, for callers
 * that require a callback that does nothing.
 */
package app.home.video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeEmptyCallbackAction extends Lambda implements Function0 {
    public static final HomeEmptyCallbackAction INSTANCE = new HomeEmptyCallbackAction();

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
    }

    public HomeEmptyCallbackAction() {
        super(0);
    }
}
