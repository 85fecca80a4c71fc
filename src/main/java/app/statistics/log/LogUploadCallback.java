/*
 * Receives the outcome of one upload request and decides what happens to its batch: delete the row
 * and continue on success, store the batch and schedule a retry on failure. cacheEntity is the
 * database row the batch came from, or null when the batch was sent straight from memory.
 */
package app.statistics.log;

import app.log.util.AnalyticsUtils;
import app.net.http.HttpRequest2;
import app.net.request.BaseNemoRequest;
import app.core.cache.LocalCacheEntity;

public class LogUploadCallback implements HttpRequest2.ResponseListener<String> {
    public final LogUploadPresenter presenter;
    public final LocalCacheEntity cacheEntity;
    public final LogBatch logBatch;

    public LogUploadCallback(LogUploadPresenter presenter, LocalCacheEntity entity, LogBatch batch){
        this.presenter = presenter;
        cacheEntity = entity;
        logBatch = batch;
    }

    @Override
    public void onResponseSuccess(String response, Object tag, boolean isCache) {
        // uploadCall is cleared first because sendFromDb refuses to start while it is set; the
        // next batch could not go out otherwise.
        LogUploadPresenter.setUploadCall(presenter, null);
        if (BaseNemoRequest.isSuccess(response)) {
            //删除上传成功的log
            AnalyticsUtils.logDebug("--LogUploadPresenter-- send log to server \ud83d\ude0asuccess");

            if (cacheEntity != null) {

                // Posted before SendNextTask, so on a queue that runs tasks in order the row is
                // gone before getFirst is asked for the next one.
                AnalyticsUtils.post(new DeleteSentLogTask(this));
            }
            //上传成功后，继续取下一批
            AnalyticsUtils.post(new SendNextTask(this));
        } else {
            //上传失败，缓存日志并等待下次
            AnalyticsUtils.logDebug("--LogUploadPresenter-- send log to server \ud83d\ude41fail =" + response);
            // A batch read from the database is still stored there; only an in-memory batch has to
            // be written so it is not lost.
            if (cacheEntity == null) {
                //缓存到本地

                AnalyticsUtils.post(new SaveLogTask(this));
            }

            // The resend is scheduled 60 seconds out; a reconnect broadcast may resume sending
            // sooner.
            LogUploadPresenter.retryAfterFailure(presenter);

        }
    }

    @Override
    public void onResponseFailure(Exception exception, Object tag) {
        // A transport error is handled like a rejected response: store the in-memory batch and
        // schedule a resend.
        AnalyticsUtils.logDebug("--LogUploadPresenter-- send log to server \ud83d\ude23fail");
        LogUploadPresenter.setUploadCall(presenter, null);

        //上传失败，缓存日志并等待下次
        if (cacheEntity == null) {
            //缓存到本地

            AnalyticsUtils.post(new SaveLogOnFailTask(this));
        }

        LogUploadPresenter.retryAfterFailure(presenter);

    }
}
