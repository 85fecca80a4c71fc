package app.shared.base.common.log;

import android.util.Log;

/**
 * VLog levels: a line is kept when its priority is at least the level set.
 */
public final class PlayEvent {

    public static final int FULL = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;

    private PlayEvent() {
    }
}
