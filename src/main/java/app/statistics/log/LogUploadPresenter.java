/*
 * Moves log batches to the server one request at a time, using the statistics database as the
 * buffer for everything that cannot go out immediately. Batches arrive through addMultiLog (send
 * if possible, otherwise save) or addMultiLogAndSend (always save, then send from the database).
 * uploadCall is the shared flag for a request in flight: sendLog sets it and LogUploadCallback
 * clears it, and every new upload is refused while it is set. After each success the next row is
 * taken; after a failure ResendLogsTask retries in 60 seconds, and NetworkReceiver resumes sending
 * when a network connects.
 */
package app.statistics.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import app.util.NetworkUtils;
import app.codec.StringEncoder;
import app.core.StatsEnvironment;
import app.core.cache.LocalCacheEntity;
import app.log.request.LogRequest;
import app.log.util.AnalyticsUtils;

import com.google.gson.Gson;
import com.ixnobex.feature.statistics.db.StatisticsDataBase;

import java.util.Map;

public class LogUploadPresenter {
    /**
     * Opened lazily by getPrefs.
     */
    public SharedPreferences prefs;
    public boolean receiverRegistered;
    /**
     * Non-null while a request is in flight; volatile so that a clear made on the callback thread
     * is seen by the thread that calls sendFromDb.
     */
    public volatile LogRequest uploadCall = null;
    /**
     * One shared instance, so postDelayedResend can cancel an earlier resend before posting a new
     * one.
     */
    public Runnable resendTask = new ResendLogsTask(this);
    public BroadcastReceiver networkReceiver = new NetworkReceiver(this);
    public Context context;
    public Gson gson;
    public Map<String, String> repairParams;


    public LogUploadPresenter() {

        context = StatsEnvironment.getApplicationContext();
        gson = new Gson();

        //读取修复参数，如果本地保存了的话
        if (getPrefs().contains("KEY_REPAIR_DATA")) {
            AnalyticsUtils.logDebug("--LogUploadPresenter-- repair data exit");
            String dataStr = getPrefs().getString("KEY_REPAIR_DATA", "");
            if (!TextUtils.isEmpty(dataStr)) {
                try {
                    // A parse error is ignored and leaves repairParams null; the debug line then
                    // reports a count of 0.
                    repairParams = gson.fromJson(dataStr, new RepairParamsToken(this).getType());
                    AnalyticsUtils.logDebug("--LogUploadPresenter-- repairLogParams count = " + (repairParams == null ? 0 : repairParams.size()));
                } catch (Exception ignore) {

                }

            }
        }


        //删除过期日志后，从数据库补发
        AnalyticsUtils.post(new DeleteOldLogsTask(this));

        registerReceiver();
    }

    //对外提供的发送log的接口
    public void addMultiLogAndSend(LogBatch logBatch) {
        if (logBatch == null) {
            return;
        }

        AnalyticsUtils.logDebug("--LogUploadPresenter-- saveMultiLogAndSend");
        // The batch is always stored before sending, so it survives even when sendFromDb cannot
        // start because there is no network, device info is missing or a request is in flight.
        saveLog(logBatch);
        sendFromDb();
    }

    public final boolean shouldSaveToDb(LogBatch logBatch) {
        // Saving is chosen while device info is not ready or while another upload is in flight,
        // which keeps at most one request open.
        return !StatsEnvironment.getInstance().isDeviceInfoReady() || uploadCall != null;
    }


    public static void saveBatch(LogUploadPresenter presenter, LogBatch logBatch) {
        presenter.saveLog(logBatch);
    }
    //提供能接收log的接口，先根据当前状态决定是保存到数据库还是上传
    public void addMultiLog(LogBatch logBatch) {

        if (logBatch == null) {
            return;
        }

        AnalyticsUtils.logDebug("--LogUploadPresenter-- addMultiLog");

        if (shouldSaveToDb(logBatch)) {
            //存到本地数据库，等待上传
            saveLog(logBatch);

        } else {
            //尝试发送到服务器
            sendLog(logBatch, null);
        }
    }


    public final void saveLog(LogBatch logBatch) {
        //缓存到本地
        AnalyticsUtils.logDebug("--LogUploadPresenter-- save log to db");

        LocalCacheEntity entity = new LocalCacheEntity();
        // The row is indexed by the batch's first-add time; a batch with logTime 0 is later
        // deleted as invalid by sendFromDb.
        entity.setTimeIndex(logBatch.getLogTime());

        String json = gson.toJson(logBatch);
        entity.setDataJson(json);

        StatisticsDataBase.getInstance().logDao().insert(entity);

    }

    /**
     * 从数据库取出第一条log，发送到服务器
     */
    public final void sendFromDb() {
        //只处理有网络，并且设备信息已经获取完整的状态
        if(!NetworkUtils.isNetworkAvailable(context) || !StatsEnvironment.getInstance().isDeviceInfoReady()){
            return;
        }

        //只允许一个上传操作
        if (uploadCall != null) {
            // Single-flight rule: the callback of the current request continues the chain by
            // calling sendFromDb again.
            return;
        }
        AnalyticsUtils.logDebug("--LogUploadPresenter-- sendFromDb");

        //读出第一条数据
        LocalCacheEntity entity = StatisticsDataBase.getInstance().logDao().getFirst();

        if (entity != null) {
            // Rows with no JSON or a time index of 0 or less are deleted and the next row is
            // tried; each consecutive bad row adds one level of recursion.
            if (TextUtils.isEmpty(entity.getDataJson()) || entity.getTimeIndex() <= 0) {
                //异常数据，删除
                StatisticsDataBase.getInstance().logDao().delete(entity);
                sendFromDb();
                return;
            }

            //交给发送能力的协议去做
            sendLog(gson.fromJson(entity.getDataJson(), LogBatch.class), entity);
        } else {
            AnalyticsUtils.logDebug("--LogUploadPresenter-- sendFromDb empty!");
        }
    }


    public final void sendLog(final LogBatch logBatch, final LocalCacheEntity cacheEntity) {
        AnalyticsUtils.logDebug("--LogUploadPresenter-- send log to server --isFromDb=" + (cacheEntity != null));

        // Null or empty batches are dropped (and their row deleted if there is one), and the queue
        // moves on to the next row.
        if (logBatch == null) {

            if (cacheEntity != null) {
                //没有内容的log，直接删除
                StatisticsDataBase.getInstance().logDao().delete(cacheEntity);
            }

            //继续取下一批
            sendFromDb();
            return;
        }

        String logContent = logBatch.toLogString();
        if (TextUtils.isEmpty(logContent)) {

            if (cacheEntity != null) {
                //没有内容的log，直接删除
                StatisticsDataBase.getInstance().logDao().delete(cacheEntity);
            }

            //继续取下一批
            sendFromDb();
            return;
        }
        // uploadCall is assigned before sendRequest, so a callback that clears it while
        // sendRequest is running is not overwritten afterward.
        uploadCall = LogRequest.send(StringEncoder.encode(logContent), new LogUploadCallback(this,cacheEntity,logBatch));
        uploadCall.sendRequest();

    }

    public static LogRequest setUploadCall(LogUploadPresenter logUploadPresenter,LogRequest logRequest) {
        logUploadPresenter.uploadCall = logRequest;
        return logRequest;
    }

    //失败后，延时60秒后，再次上传,在网络重连后会再触发一次
    public static void retryAfterFailure(LogUploadPresenter logUploadPresenter) {
        logUploadPresenter.postDelayedResend();
    }

    public static void continueSendFromDb(LogUploadPresenter logUploadPresenter) {
        logUploadPresenter.sendFromDb();
    }

    public final void registerReceiver() {
        // The flag keeps the receiver from being registered twice on the same context.
        if (receiverRegistered) {
            return;
        }

        //创建IntentFilter对象
        IntentFilter filter = new IntentFilter();
        //注册网络变化事件
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //注册广播
        context.registerReceiver(networkReceiver, filter);
        receiverRegistered = true;
        AnalyticsUtils.logDebug("--registerReceiver--");
    }

    public final SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = context.getSharedPreferences("statistics_pref", Context.MODE_PRIVATE);
        }

        return prefs;

    }

    public final void postDelayedResend() {
        // Removing the previous resend first means repeated failures keep only one timer, which
        // fires 60,000 ms after the latest failure.
        AnalyticsUtils.removeCallback(resendTask);
        AnalyticsUtils.postDelayed(resendTask, 60 * 1000L);
    }






}
