/*
 * Shared no-argument Kotlin function that records a float_play_notice statistics event with act
 * set to got_it on every invocation, then returns Unit as Kotlin callers of Function0 expect.
 */
package app.home.video;

import app.util2.StatisticsTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FloatPlayNoticeLogger extends Lambda implements Function0 {
    public static final FloatPlayNoticeLogger INSTANCE = new FloatPlayNoticeLogger();

    @Override
    public Object invoke() {
        trackGotIt();
        return Unit.INSTANCE;
    }

    public final void trackGotIt() {
        StatisticsTracker.getInstance().putTrackValue("float_play_notice", "act", "got_it");
    }

    public FloatPlayNoticeLogger() {
        super(0);
    }
}
