/*
 * A shared singleton Function0 whose invoke runs an empty perform and returns Unit, serving as a
 * callback that has no effect.
 */
package app.home.video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VideoEditEmptyAction extends Lambda implements Function0 {
    public static final VideoEditEmptyAction INSTANCE = new VideoEditEmptyAction();

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
    }

    public VideoEditEmptyAction() {
        super(0);
    }
}
