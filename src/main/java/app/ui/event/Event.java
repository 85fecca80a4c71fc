/*
 * Named event carrying up to two optional values. The first argument after the name becomes data
 * and the second becomes extra. Any further arguments are ignored, and with none both values stay
 * null.
 */
package app.ui.event;

import kotlin.jvm.internal.Intrinsics;

public final class Event {
    public String eventName;
    public Object data;
    public Object extra;

    public Event(String eventName, Object... args) {
        Intrinsics.checkParameterIsNotNull(eventName, "eventName");
        Intrinsics.checkParameterIsNotNull(args, "obj");
        this.eventName = eventName;
        boolean noArgs = args.length == 0;
        if (!noArgs) {
            this.data = args[0];
        }

        if (args.length > 1) {
            this.extra = args[1];
        }

    }

    public final void setData(Object data) {
        this.data = data;
    }

    public final Object getData() {
        return this.data;
    }

    public final Object getExtra() {
        return this.extra;
    }

    public final String getEventName() {
        return this.eventName;
    }
}
