/*
 * Downloads one URL into a file as a task registered in DownloadCache. Only an HTTP 200 body is
 * streamed, into a .temp file beside the target, and that file is renamed to the final name only
 * when saveToFile reports success. Every outcome, including a non-200 code or an exception, ends
 * by removing the URL from the cache's task map.
 */
package app.download;

import app.thread.RunnableTask;
import app.util.Logger;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends RunnableTask {
    public final DownloadCache downloadCache;
    public final String url;
    public final String directory;
    public final String fileName;

    public DownloadTask(DownloadCache downloadCache, String url, String directory, String fileName) {
        this.downloadCache = downloadCache;
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each time out after 4000 ms. A timeout surfaces as an exception and
            // is logged in the catch below.
            connection.setConnectTimeout(4000);
            connection.setReadTimeout(4000);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                try (InputStream inputStream = connection.getInputStream()) {
                    // For example, fileName "clip.mp4" is written as "clip.mp4.temp" first. The
                    // final name is used only by the rename that follows a reported successful
                    // write.
                    File file = new File(directory, fileName + ".temp");
                    if (DownloadCache.saveToFile(downloadCache, file, inputStream)) {
                        File finalFile = new File(directory, fileName);
                        file.renameTo(finalFile);
                    }
                }
            }
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            Logger.e("DownloadAdapter", e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // This runs on every path, so the same URL can be enqueued again once this attempt
            // ends, whether it succeeded or failed.
            DownloadCache.getTasks(downloadCache).remove(url);
        }
    }
}
