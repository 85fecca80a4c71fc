/*
 * A shared singleton Function0 whose invoke runs an empty perform and returns Unit, giving a no-op
 * callback.
 */
package app.home.video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeNoopAction extends Lambda implements Function0 {
    public static final HomeNoopAction INSTANCE = new HomeNoopAction();

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
    }

    public HomeNoopAction() {
        super(0);
    }
}
