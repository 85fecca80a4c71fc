/*
 * Runs feedback uploads as a chain of blocking OkHttp calls on the background pool. An image goes
 * through uploadImg, getUploadPath, putFile and onFileDone, and onFileDone hands the server path
 * to the listener registered for that local path. When the log folder has files, submit zips it
 * and parks the feedback in pendingFeedback, and the log's onFileDone then posts the feedback with
 * the log's server path; with no log files the feedback is posted at once. init must run before
 * any request, since every form URL is host plus a path. The two retry counters are fields shared
 * by all uploads.
 */
package com.ixnobex.feature.feedback.network;

import android.os.Build;
import android.text.TextUtils;

import app.base.AppContext;
import app.base.util.VersionInfo;
import app.feedback.task.PutFileTask;
import app.feedback.task.RetryUploadPathTask;
import app.feedback.task.UploadOrZipTask;
import app.feedback.util.FeedbackStatistics;
import app.feedback.util.ZipUtils;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.ref.ObjectHolder;
import app.util.Logger;

import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the feedback server. A file (a screenshot, or the zipped log folder) goes up in two
 * steps: a form POST to uploadPath (name, type) answers {"status":1,"data":{"url":...}}, then the
 * bytes are PUT to that url, which is then the file's path on the server. Each step is retried up
 * to MAX_RETRY times. The feedback itself is a form POST to feedbackPath (content, from, images,
 * log, app and device), answered {"status":1}. Work runs on the background pool; results come back
 * there too.
 */
public final class FeedbackNetworkManager {
    public static final FeedbackNetworkManager INSTANCE = new FeedbackNetworkManager();
    public static final int MAX_RETRY = 3;
    public static final long RETRY_DELAY_MS = 1000L;

    public String host;
    public String feedbackPath;
    public String uploadPath;
    public String logDir;
    /**
     * Retry counters for the two upload steps; each new file resets both to 0 before its first
     * request.
     */
    public int getUploadPathRetryTime;
    public int putfileRetryTime;
    // the listener of each image upload, by local path
    public final Map<String, IFeedbackUploadImg> imageListeners = new ConcurrentHashMap<>();
    // the feedback that waits for its log to be uploaded
    public PendingFeedback pendingFeedback;
    /**
     * Connecting gives up after 15 s, and reads and writes after 30 s each.
     */
    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private FeedbackNetworkManager() {
    }

    public interface SubmitCallback {
        void onSubmit(boolean success);
    }

    /**
     * A feedback held while its log zip uploads, then sent by onFileDone.
     */
    public static final class PendingFeedback {
        public final String content;
        public final String from;
        public final List<String> images;
        public final SubmitCallback callback;

        PendingFeedback(String content, String from, List<String> images, SubmitCallback callback) {
            this.content = content;
            this.from = from;
            this.images = images;
            this.callback = callback;
        }
    }

    public final void init(String host, String feedbackPath, String uploadPath, String logDir) {
        this.host = host;
        this.feedbackPath = feedbackPath;
        this.uploadPath = uploadPath;
        this.logDir = logDir;
    }

    public final int getGetUploadPathRetryTime() {
        return getUploadPathRetryTime;
    }

    public final void setGetUploadPathRetryTime(int time) {
        this.getUploadPathRetryTime = time;
    }

    public final int getPutfileRetryTime() {
        return putfileRetryTime;
    }

    public final void setPutfileRetryTime(int time) {
        this.putfileRetryTime = time;
    }

    /**
     * Uploads one image; the listener hears the result.
     */
    public final void uploadImg(String imagePath, IFeedbackUploadImg listener) {
        // The listener is keyed by local path so onFileDone can find it from the background pool;
        // a second upload of the same path replaces the earlier listener.
        imageListeners.put(imagePath, listener);
        DelayedTaskHelper.post(DelayedTaskHelper.BACKGROUND, new UploadOrZipTask(true, imagePath, null));
    }

    public final void uploadImg(String imagePath) {
        // Starts both retry counters from 0 for this image.
        getUploadPathRetryTime = 0;
        putfileRetryTime = 0;
        getUploadPath(true, imagePath);
    }

    /**
     * Zips the log folder and uploads the zip.
     */
    public final void zipFile(String logPath, String zipPath) {
        try {
            ZipUtils.zipDirectory(logPath, zipPath);
        } catch (Exception e) {
            Logger.e("FeedbackNetworkManager", "zip failed: " + e);
            // A failed zip goes through the log branch with no server path, so the partial zip is
            // deleted and any pending feedback is still posted, without a log.
            onFileDone(false, zipPath, null);
            return;
        }
        getUploadPathRetryTime = 0;
        putfileRetryTime = 0;
        getUploadPath(false, zipPath);
    }

    /**
     * Asks the server where to put the file; isImage tells a screenshot from the log.
     */
    public final void getUploadPath(boolean isImage, String localPath) {
        // The type sent to the server is either the image key or the log key from
        // FeedbackStatistics, and the event below reports it too.
        String type = isImage ? FeedbackStatistics.INSTANCE.getImageKey() : FeedbackStatistics.INSTANCE.getLogKey();
        String url = null;
        try {
            FormBody body = new FormBody.Builder()
                    .add("name", new File(localPath).getName())
                    .add("type", type)
                    .build();
            Request request = new Request.Builder().url(host + uploadPath).post(body).build();
            try (Response response = client.newCall(request).execute()) {
                JSONObject json = new JSONObject(response.body().string());
                if (json.optInt("status") == 1) {
                    // url stays null on a network or parse error, on a status other than 1, or
                    // when the data object has no url.
                    url = json.getJSONObject("data").optString("url", null);
                }
            }
        } catch (Exception e) {
            Logger.e("FeedbackNetworkManager", "upload path: " + e);
        }
        // The event carries the start value when a url came back and the step-two value when it
        // did not.
        FeedbackStatistics.INSTANCE.reportEvent(FeedbackStatistics.INSTANCE.getUrlKey(), FeedbackStatistics.INSTANCE.getType(), type,
                FeedbackStatistics.INSTANCE.getState(), url != null ? FeedbackStatistics.INSTANCE.getStart() : FeedbackStatistics.INSTANCE.getStepTwo());
        // isEmpty covers both a null and an empty url. While the counter is below MAX_RETRY (3), a
        // RetryUploadPathTask is posted after RETRY_DELAY_MS; otherwise the upload ends with no
        // server path.
        if (!TextUtils.isEmpty(url)) {
            putFile(isImage, url, localPath);
        } else if (getUploadPathRetryTime < MAX_RETRY) {
            DelayedTaskHelper.postDelayed(DelayedTaskHelper.BACKGROUND, new RetryUploadPathTask(isImage, new ObjectHolder<>(localPath)), RETRY_DELAY_MS);
        } else {
            // Giving up still calls onFileDone, so an image listener hears of the failure and a
            // pending feedback is posted without the log.
            onFileDone(isImage, localPath, null);
        }
    }

    /**
     * Puts the file's bytes at remotePath.
     */
    public final void putFile(boolean isImage, String remotePath, String localPath) {
        boolean ok = false;
        try {
            // The file is sent as raw bytes; success is any 2xx response, and try-with-resources
            // closes the response.
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), new File(localPath));
            Request request = new Request.Builder().url(remotePath).put(body).build();
            try (Response response = client.newCall(request).execute()) {
                ok = response.isSuccessful();
            }
        } catch (Exception e) {
            Logger.e("FeedbackNetworkManager", "put file: " + e);
        }
        FeedbackStatistics.INSTANCE.reportEvent(FeedbackStatistics.INSTANCE.getFileKey(),
                FeedbackStatistics.INSTANCE.getState(), ok ? FeedbackStatistics.INSTANCE.getStart() : FeedbackStatistics.INSTANCE.getStep3());
        // On success the PUT url itself becomes the file's server path passed to onFileDone.
        if (ok) {
            onFileDone(isImage, localPath, remotePath);
        } else if (putfileRetryTime < MAX_RETRY) {
            DelayedTaskHelper.postDelayed(DelayedTaskHelper.BACKGROUND, new PutFileTask(isImage, remotePath, localPath), RETRY_DELAY_MS);
        } else {
            onFileDone(isImage, localPath, null);
        }
    }

    public final void onFileDone(boolean isImage, String localPath, String netPath) {
        if (isImage) {
            // remove makes each listener hear a result only once; success is reported as netPath
            // being non-null.
            IFeedbackUploadImg listener = imageListeners.remove(localPath);
            if (listener != null) {
                listener.onUpload(netPath != null, netPath);
            }
        } else {
            // The zip is deleted whether or not it went up, and the pending slot is cleared before
            // posting, so this log sends the feedback once.
            new File(localPath).delete();
            PendingFeedback feedback = pendingFeedback;
            pendingFeedback = null;
            if (feedback != null) {
                postFeedback(feedback, netPath);
            }
        }
    }

    /**
     * Sends the feedback; the log folder, when there is one, goes up first and is linked to it.
     */
    public final void submit(final String content, final String from, final List<String> images, final SubmitCallback callback) {
        // All of submit runs on the background pool, since the zip and the requests block.
        DelayedTaskHelper.post(DelayedTaskHelper.BACKGROUND, new Runnable() {
            @Override
            public void run() {
                PendingFeedback feedback = new PendingFeedback(content, from, images, callback);
                // File.list returns null for a folder that is missing or can't be read, which
                // counts as no log.
                File log = logDir == null ? null : new File(logDir);
                String[] logFiles = log == null ? null : log.list();
                if (logFiles != null && logFiles.length > 0) {
                    pendingFeedback = feedback;
                    // The zip always goes to the same file name in the app's cache dir.
                    zipFile(log.getPath(), new File(AppContext.getContext().getCacheDir(), "feedback_log.zip").getPath());
                } else {
                    postFeedback(feedback, null);
                }
            }
        });
    }

    public final void postFeedback(PendingFeedback feedback, String logPath) {
        boolean ok = false;
        try {
            // A null from or log is sent as an empty string, and images are joined with commas,
            // e.g. [a.png, b.png] gives "a.png,b.png".
            FormBody body = new FormBody.Builder()
                    .add("content", feedback.content)
                    .add("from", feedback.from == null ? "" : feedback.from)
                    .add("images", TextUtils.join(",", feedback.images))
                    .add("log", logPath == null ? "" : logPath)
                    .add("app_version", String.valueOf(VersionInfo.getVersionName(AppContext.getContext())))
                    .add("device", Build.MODEL == null ? "" : Build.MODEL)
                    .add("os", String.valueOf(Build.VERSION.SDK_INT))
                    .build();
            Request request = new Request.Builder().url(host + feedbackPath).post(body).build();
            try (Response response = client.newCall(request).execute()) {
                // Success needs a JSON body with status 1; any thrown error leaves ok false.
                ok = new JSONObject(response.body().string()).optInt("status") == 1;
            }
        } catch (Exception e) {
            Logger.e("FeedbackNetworkManager", "feedback: " + e);
        }
        FeedbackStatistics.INSTANCE.reportEvent(FeedbackStatistics.INSTANCE.getTextKey(),
                FeedbackStatistics.INSTANCE.getState(), ok ? FeedbackStatistics.INSTANCE.getStart() : FeedbackStatistics.INSTANCE.getStepTwo());
        // The callback hears the result on the background pool.
        feedback.callback.onSubmit(ok);
    }
}
