/*
 * Runs one provider insert on behalf of StatisticsProvider after the statistics environment
 * reports ready. block holds the running thread until readyCondition opens, so whatever thread
 * runs this task waits for that long before handleInsert gets the URI and values.
 */
package app.statistics.log;

import android.content.ContentValues;
import android.net.Uri;

import com.ixnobex.feature.statistics.inside.StatisticsProvider;

import app.core.StatsEnvironment;

public class ProviderInsertTask implements Runnable {
    public final StatisticsProvider provider;
    public final Uri uri;
    public final ContentValues values;


    public ProviderInsertTask(StatisticsProvider provider, Uri uri, ContentValues values){
        this.provider = provider;
        this.uri = uri;
        this.values = values;
    }

    @Override
    public void run() {
        StatsEnvironment.readyCondition.block();
        StatisticsProvider.handleInsert(provider,uri,values);
    }
}
