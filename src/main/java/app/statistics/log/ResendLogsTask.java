/*
 * The single delayed retry that postDelayedResend schedules 60 seconds after a failed upload; it
 * restarts the database queue through sendFromDb.
 */
package app.statistics.log;

import app.log.util.AnalyticsUtils;

public class ResendLogsTask implements Runnable {
    public final LogUploadPresenter presenter;

    public ResendLogsTask(LogUploadPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void run() {
        AnalyticsUtils.logDebug("--LogUploadPresenter-- resend log from db");
        LogUploadPresenter.continueSendFromDb(presenter);
    }
}
