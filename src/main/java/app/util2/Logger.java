package app.util2;

/**
 * Thin forwarders to app.base.Logger.
 */
public class Logger {
    public static void logMessage(Object message) {
        app.base.Logger.logMessage(message);
    }

    public static void logText(String message) {
        app.base.Logger.logText(message);
    }

    public static void logFormat(String format, Object... args) {
        app.base.Logger.logFormat(format,args);
    }

    public static void warn(String format, Object... args) {
        app.base.Logger.warn(format,args);
    }

    public static void logKeyValue(String key, String value) {
        // String.valueOf turns a null value into the text "null" before forwarding.
        app.base.Logger.logKeyValue(key,String.valueOf(value));
    }
}
