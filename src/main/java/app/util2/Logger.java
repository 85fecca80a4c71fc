/*
 * Gives code in app.util2 the same static logging calls as app.util.Logger. Each method passes its
 * arguments on unchanged, except logKeyValue.
 */
package app.util2;

/**
 * Thin forwarders to app.util.Logger.
 */
public class Logger {
    public static void logMessage(Object message) {
        app.util.Logger.logMessage(message);
    }

    public static void logText(String message) {
        app.util.Logger.logText(message);
    }

    public static void logFormat(String format, Object... args) {
        app.util.Logger.logFormat(format,args);
    }

    public static void warn(String format, Object... args) {
        app.util.Logger.warn(format,args);
    }

    public static void logKeyValue(String key, String value) {
        // String.valueOf turns a null value into the text "null" before it is passed on.
        app.util.Logger.logKeyValue(key,String.valueOf(value));
    }
}
