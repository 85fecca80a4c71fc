package app.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.startup.AppBoot;
import app.util2.StatisticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

/**
 * N2: a tracked event goes through the statistics provider into a batch, which is gzipped,
 * uploaded and stored by the log server with the event's fields and the base fields.
 */
// Its own sandbox: the statistics keep the process's first context.
@Config(instrumentedPackages = "app.statistics")
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobTest {

    @Test
    public void trackedEventArrivesInAnUploadedBatch() {
        StatisticsTracker.getInstance().trackEvent("stats_job", "page", "home", "act", "open");
        Map<String, String>[] found = new Map[1];
        AppBoot.waitFor("batch", () -> {
            AppBoot.advance(Duration.ofSeconds(4));
            for (Map<String, String> record : AppBoot.server().logRecords()) {
                if ("stats_job".equals(record.get("action"))) {
                    found[0] = record;
                }
            }
            return found[0] != null;
        });
        assertEquals("home", found[0].get("page"));
        assertEquals("open", found[0].get("act"));
        assertNotNull(found[0].get("log_id"));
        assertNotNull(found[0].get("logtime"));
    }
}
