/*
 * Tracks in-flight downloads keyed by URL and writes the streamed data to files. enqueue registers
 * a DownloadTask under its URL before posting it with MainThread.post, so contains reports the URL
 * at once. The task writes through saveToFile and, when it ends, removes its own entry through
 * getTasks.
 */
package app.download;

import app.thread.MainThread;
import app.thread.RunnableTask;
import app.util.IoUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadCache {
    public ConcurrentHashMap<String, RunnableTask> tasks = new ConcurrentHashMap<>();

    /**
     * Replaces any existing file, then copies the stream in 2048-byte chunks. The caller owns
     * inputStream, which is not closed here. On IOException the partial file is deleted and false
     * is returned.
     */
    public final boolean writeFile(File file, InputStream inputStream) {
        BufferedOutputStream writer = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            writer = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[2048];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
            writer.flush();
            writer.close();
        } catch (IOException e) {
            IoUtils.safeClose(writer);
            if (file.exists()) {
                file.delete();
            }
            return false;
        }
        // On success the result is whatever IoUtils.safeClose reports for the writer, which is
        // already closed.
        return IoUtils.safeClose(writer);
    }

    public boolean contains(String url) {
        return tasks.containsKey(url);
    }

    public void enqueue(String url, String directory, String fileName) {
        // A URL that is already in the map is ignored, so repeated requests start no second task
        // until the first one removes itself.
        if (tasks.containsKey(url)) {
            return;
        }
        DownloadTask task = new DownloadTask(this, url, directory, fileName);
        tasks.put(url, task);
        MainThread.post(task);
    }

    public static boolean saveToFile(DownloadCache receiver, File file, InputStream inputStream) {
        return receiver.writeFile(file, inputStream);
    }

    public static ConcurrentHashMap<String, RunnableTask> getTasks(DownloadCache receiver) {
        return receiver.tasks;
    }
}
