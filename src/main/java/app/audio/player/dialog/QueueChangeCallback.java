/*
 * Player-status callback that refreshes the whole play-queue list each time it is invoked;
 * PlayQueueDialog registers it in onCreate.
 */
package app.audio.player.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class QueueChangeCallback extends Lambda implements Function1 {
    public final app.audio.player.dialog.PlayQueueDialog dialog;

    public final void notifyAdapterChanged(long position) {
        PlayQueueDialog.getAdapter(dialog).notifyDataSetChanged();
    }

    @Override()
    public Object invoke(Object p1) {
        // The argument must be a Number; its value is read, but the full refresh ignores it.
        notifyAdapterChanged(((java.lang.Number)p1).longValue());
        return Unit.INSTANCE;
    }

    public QueueChangeCallback(app.audio.player.dialog.PlayQueueDialog dialog) {
        super(1);
        this.dialog = dialog;
    }
}
