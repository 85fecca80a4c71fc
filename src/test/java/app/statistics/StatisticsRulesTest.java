/*
 * Checks the statistics rules without any upload. It covers how a LogBatch renders its records,
 * when a batch reports itself due for upload, that StringEncoder output is Base64 of the UTF-8
 * text, and that ProviderClient copies every field into ContentValues.
 */
package app.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.util.Base64;

import app.codec.StringEncoder;
import app.startup.AppBoot;
import app.statistics.log.LogBatch;
import app.statistics.log.ProviderClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The statistics rules: a batch's upload text, when a batch is full, the upload encoding and the
 * fields handed across the provider.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsRulesTest {

    @Test
    public void batchTextAndUploadPoint() {
        // The batch size comes from the statistics config, so the test waits for that config to
        // load before reading getBatchSize.
        AppBoot.waitFor("statistics config", app.core.StatsEnvironment::isReady);
        LogBatch batch = new LogBatch();
        assertEquals("", batch.toLogString());
        Map<String, String> first = new LinkedHashMap<>();
        first.put("action", "a");
        first.put("empty", "");
        first.put("k", "v");
        batch.add(first);
        // Pairs are joined by a backtick and each record ends with "|#|". The empty value is
        // dropped, so the three entries render as action=a`k=v|#|.
        assertEquals("action=a`k=v|#|", batch.toLogString());
        assertFalse(batch.shouldUpload());
        // Counting from 1 because one record is already in, the loop fills the batch to exactly
        // the configured size. For example, a size of 10 adds nine more copies.
        for (int i = 1; i < app.core.StatsEnvironment.getConfig().getBatchSize(); i++) {
            batch.add(new HashMap<>(first));
        }
        assertTrue(batch.shouldUpload());

        // A non-ASCII character checks that decoding with NO_WRAP and UTF-8 gives back the exact
        // text.
        String encoded = StringEncoder.encode("action=é|#|");
        assertEquals("action=é|#|", new String(Base64.decode(encoded, Base64.NO_WRAP), java.nio.charset.StandardCharsets.UTF_8));
    }

    @Test
    public void providerValuesKeepEveryField() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "x");
        // A key that looks internal still crosses the provider unchanged.
        params.put("KEY_LOG_PRIORITY", "1");
        ContentValues values = ProviderClient.toContentValues(params);
        assertEquals("x", values.getAsString("action"));
        assertEquals("1", values.getAsString("KEY_LOG_PRIORITY"));
    }
}
