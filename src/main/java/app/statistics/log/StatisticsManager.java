/*
 * Collects log maps into a pending batch and hands batches to LogUploadPresenter, either when a
 * batch is full, too old or high priority, or when a timer or flush fires. recordLog is the entry
 * point: it posts the configured callback on the main thread and posts AddLogTask, which calls
 * handleLog. pendingLog and pendingTask are the shared state used by handleLog, FlushTask and
 * TimedFlushTask. The single instance is created on the first getInstance call, which also creates
 * the presenter and registers the lifecycle tracker.
 */
package app.statistics.log;

import java.util.HashMap;
import java.util.Map;

import app.base.util.thread.MainThreadRunner;
import app.core.StatsEnvironment;
import app.log.util.AnalyticsUtils;

public class StatisticsManager {

    /**
     * The batch still being filled; null after it has been handed to the uploader.
     */
    public LogBatch pendingLog;
    /**
     * The timer currently scheduled by handleLog; cleared only by TimedFlushTask when it runs, so
     * at most one timer is pending at a time.
     */
    public Runnable pendingTask;

    public LogUploadPresenter uploader;
    public ActivityTracker lifecycleTracker;


    public StatisticsManager() {
        // Creating the presenter posts the removal of expired rows and registers the network
        // receiver.
        uploader = new LogUploadPresenter();
        lifecycleTracker = new ActivityTracker(StatsEnvironment.getApplicationContext());
        lifecycleTracker.register();
    }


    /**
     * The holder class is loaded on the first getInstance call, which gives lazy, thread-safe
     * creation of the instance.
     */
    private static class InstanceHolder {
        public static final StatisticsManager instance = new StatisticsManager();
    }

    public static StatisticsManager getInstance() {
        return InstanceHolder.instance;
    }


    //回调和日志处理都异步执行
    public synchronized void recordLog(final HashMap<String, String> logParams, final int priority){
        if(StatsEnvironment.getConfig().getCallback() != null){
            // The same map object is shared with AddLogTask; CallbackTask copies it before
            // removing "action".
            MainThreadRunner.post(new CallbackTask(this,logParams));
        }

        AnalyticsUtils.post(new AddLogTask(this,logParams,priority));

    }

    public static void dispatchLog(StatisticsManager manager, Map logParams, int priority) {
        manager.handleLog(logParams,priority);
    }

    public synchronized void flushNow(){
       AnalyticsUtils.post(new FlushTask(this));
    }

    public static Runnable setPendingTask(StatisticsManager manager, Runnable object){
        manager.pendingTask = object;
        return manager.pendingTask;
    }

    public static LogBatch getPendingLog(StatisticsManager manager){
        return manager.pendingLog;
    }

    public static LogUploadPresenter getUploader(StatisticsManager manager){
        return manager.uploader;
    }

    public static LogBatch setPendingLog(StatisticsManager manager, LogBatch object) {
        manager.pendingLog = object;
        return object;
    }

    public final void handleLog(Map<String, String> logParams, int priority){


        if(pendingLog == null){
            pendingLog = new LogBatch();
        }

        pendingLog.add(logParams);

        //达到上传要求时触发，在app进入后台时，立即上传
        if(pendingLog.shouldUpload() || priority > 0) {

            if(priority > 0)
                uploader.addMultiLogAndSend(pendingLog);

            else
                uploader.addMultiLog(pendingLog);

            pendingLog = null;

        }else{
            // With a batch size of 20, the first 19 maps only start this timer once, and the 20th
            // uploads the batch. A timer started for an earlier batch also flushes whatever batch
            // is pending when it fires.
            if(pendingTask == null){
                //启动一个延时任务，到时间后上传缓存的日志
                TimedFlushTask timedFlushRunnable = new TimedFlushTask(this);
                setPendingTask(this, timedFlushRunnable);
                AnalyticsUtils.postDelayed(timedFlushRunnable, StatsEnvironment.getConfig().getTimeoutMs());
            }
        }
    }

}
