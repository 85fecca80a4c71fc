/*
 * Writes each log line to logcat and, after VLogBuilder.build, appends it with a timestamp and a
 * level letter to a file. All file state lives in static fields guarded by the class lock, while
 * println reads the config once without it. When the file passes maxFileBytes it is renamed down a
 * chain of numbered files, and a fresh file is opened on the next write.
 */
package app.shared.base.common.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: each line goes to logcat and, once a VLogBuilder was built, to a file in its
 * directory (the feedback upload sends that directory). A full file is renamed with a number
 * suffix, keeping maxFiles files.
 */
public final class VLog {

    /**
     * Indexed by priority: VERBOSE 2 gives 'V' and ASSERT 7 gives 'A'. Out-of-range priorities are
     * clamped, so 9 prints 'A' and -1 prints '?'.
     */
    private static final char[] LEVELS = {'?', '?', 'V', 'D', 'I', 'W', 'E', 'A'};
    private static VLogBuilder config;
    private static Writer writer;
    private static File file;

    private VLog() {
    }

    public static VLogBuilder create(String directory) {
        return new VLogBuilder(directory);
    }

    static synchronized void start(VLogBuilder builder) {
        // Closing first makes the next write open the new file instead of the old one.
        close();
        config = builder;
        File dir = new File(builder.directory);
        dir.mkdirs();
        file = new File(dir, builder.fileName);
    }

    /**
     * Writes one line; returns what logcat returns (0 when the console is off).
     */
    public static int println(int priority, String tag, String msg) {
        VLogBuilder current = config;
        int written = 0;
        if (current == null || current.consoleEnabled) {
            written = Log.println(priority, tag, msg);
        }
        // With the default level WARN (5), an INFO (4) line reaches logcat but not the file.
        if (current != null && priority >= current.level) {
            write(priority, tag, msg);
        }
        return written;
    }

    private static synchronized void write(int priority, String tag, String msg) {
        if (config == null) {
            return;
        }
        try {
            if (writer == null) {
                // Opened lazily in append mode, so a restart keeps adding to the same file.
                writer = new FileWriter(file, true);
            }
            String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.write(time + " " + LEVELS[Math.max(0, Math.min(priority, 7))] + "/" + tag + ": " + msg + "\n");
            if (file.length() > config.maxFileBytes) {
                rotate();
            }
        } catch (IOException e) {
            // On any write failure the writer is dropped, and the next line tries to reopen the
            // file.
            close();
        }
    }

    private static void rotate() throws IOException {
        close();
        // With maxFiles 3, log.1 moves to log.2 and then log moves to log.1, leaving three files.
        // The loop runs from the top down so no file is overwritten before it is moved, and an
        // existing target is deleted first.
        for (int i = config.maxFiles - 1; i >= 1; i--) {
            File older = new File(file.getPath() + (i == 1 ? "" : "." + (i - 1)));
            if (older.exists()) {
                File target = new File(file.getPath() + "." + i);
                target.delete();
                older.renameTo(target);
            }
        }
        // With one file no rename happens, so the full file is deleted and the next write starts
        // an empty one.
        if (config.maxFiles == 1) {
            file.delete();
        }
    }

    public static synchronized void flush() {
        try {
            if (writer != null) {
                writer.flush();
            }
        } catch (IOException e) {
            close();
        }
    }

    private static void close() {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException ignored) {
        }
        writer = null;
    }
}
