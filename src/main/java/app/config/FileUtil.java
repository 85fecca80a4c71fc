/*
 * Static helpers for the config code: a shared main-thread Handler, UTF-8 text file reads and
 * writes that log and report an analytics event instead of throwing, and an assertion check. Each
 * read or write opens its own stream and closes it in finally, so no stream is kept between calls.
 */
package app.config;

import android.os.Handler;
import android.os.Looper;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.util.Logger;

import kotlin.io.TextStreamsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class FileUtil {

    /**
     * Bound to the main Looper when the class loads, so anything posted through it runs on the
     * main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final Handler getMainHandler() {
        return mainHandler;
    }

    public static final void writeText(String text, File file) {
        OutputStreamWriter fos = null;
        try {
            // write
            fos = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            fos.write(text);
        } catch (Exception e) {
            Logger.e("config", "write text to file error！" + file.getAbsoluteFile(), e, new Object[0]);
            EventBuilder builder = EventTracker.createEvent("config_file_io_exception");
            builder.put("item_type", "write_file");
            builder.put("reason", e.toString());
            builder.report();
        } finally {
            try {
                if (fos != null) {
                    // Closing flushes the writer's buffered characters, so the text reaches the
                    // file only when this close runs.
                    fos.close();
                }
            } catch (Exception e) {
                Logger.e("config", "close file reader error！", e, new Object[0]);
            }
        }
    }

    /**
     * Throws AssertionError with message when value is null, Boolean true or an empty String;
     * false, a non-empty String and any other object pass.
     */
    public static final void assertTrue(Object value, String message) {
        Boolean expr;
        if (value instanceof Boolean) {
            expr = (Boolean) value;
        } else if (value instanceof String) {
            expr = value == null || ((String) value).length() == 0;
        } else {
            expr = false;
        }
        if (value == null || expr) {
            throw new AssertionError(message);
        }
    }

    public static final String readText(File file) {
        String text;
        InputStreamReader fos = null;
        try {
            fos = new InputStreamReader(new FileInputStream(file), "UTF-8");
            // get content
            text = TextStreamsKt.readText(fos);
        } catch (Exception e) {
            Logger.e("config", "read text from file error！" + file.getAbsoluteFile(), e, new Object[0]);
            EventBuilder builder = EventTracker.createEvent("config_file_io_exception");
            builder.put("item_type", "read_file");
            builder.put("reason", e.toString());
            builder.report();
            // A failed read returns an empty string, never null, so callers cannot tell an empty
            // file from an error.
            text = "";
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                Logger.e("config", "close file reader error！", e, new Object[0]);
            }
        }
        return text;
    }
}
