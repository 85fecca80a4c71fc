/*
 * A shared singleton Function0 whose invoke runs an empty perform and returns Unit, serving as a
 * do-nothing callback wherever one is required.
 */
package app.home.video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VideoEditNoopAction extends Lambda implements Function0 {
    public static final VideoEditNoopAction INSTANCE = new VideoEditNoopAction();

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }

    public final void perform() {
    }

    public VideoEditNoopAction() {
        super(0);
    }
}
