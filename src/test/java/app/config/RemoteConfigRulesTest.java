package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.config2.ConfigManager;
import app.startup.AppBoot;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The remote config's rules: what a new config reports as changed, unreadable data, the section
 * times sent with a fetch, typed reads with defaults, and the fetch interval.
 */
// Its own sandbox (shared by the config tests): the remote config keeps its first start's state
// for the process.
@Config(instrumentedPackages = "app.config")
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigRulesTest {

    @Test
    public void changesAreReportedByUtime() {
        AppBoot.waitFor("first fetch", () -> RemoteConfigManager.initialized && RemoteConfigManager.pendingRequest == null && requests() > 0);
        RemoteConfigManager config = RemoteConfigManager.INSTANCE;
        List<String> heard = new ArrayList<>();
        config.getFunctionUpdateListeners2().computeIfAbsent("ruleskept", k -> new ArrayList<>())
                .add((section, function, source) -> heard.add(function + "=" + source.getInt("v", -1)));
        config.getFunctionUpdateListeners2().computeIfAbsent("rulesgone", k -> new ArrayList<>())
                .add((section, function, source) -> heard.add(function + "=" + source.getInt("v", -1)));

        config.applyRemoteConfig("{\"rules\":{\"utime\":5,\"kept\":{\"utime\":1,\"v\":1},\"gone\":{\"utime\":1,\"v\":2}}}");
        AppBoot.waitFor("first notify", () -> heard.size() == 2);
        heard.clear();
        // same utime: unchanged even though the value differs; a dropped function is reported
        config.applyRemoteConfig("{\"rules\":{\"utime\":6,\"kept\":{\"utime\":1,\"v\":9}}}");
        AppBoot.advance(Duration.ZERO);
        assertEquals(List.of("gone=-1"), heard);
        // the new data is applied all the same
        assertEquals(9, ConfigManager.INSTANCE.getItem("rules", "kept").getInt("v", -1));
        assertTrue(config.buildSectionTimes().contains("rules_6"));

        assertNull(config.parseData("{not json"));
        assertEquals("fallback", ConfigManager.INSTANCE.getItem("rules", "missing").getString("x", "fallback"));
        assertEquals(6L, config.getUpdateTimeFromMap(config.parseData("{\"s\":{\"utime\":6}}").get("s")));
        assertEquals(0L, config.getUpdateTime(JsonParser.parseString("{\"utime\":\"6\"}")));
    }

    @Test
    public void periodicFetchFollowsTheInterval() {
        AppBoot.waitFor("first fetch", () -> RemoteConfigManager.initialized && RemoteConfigManager.pendingRequest == null && requests() > 0);
        int before = requests();
        PeriodicFetchTask task = new PeriodicFetchTask();
        task.setInterval(60);
        AppBoot.advance(Duration.ofSeconds(59));
        assertEquals(before, requests());
        AppBoot.advance(Duration.ofSeconds(2));
        AppBoot.waitFor("fetch", () -> requests() == before + 1 && RemoteConfigManager.pendingRequest == null);
        task.setInterval(0);
        AppBoot.advance(Duration.ofSeconds(120));
        assertEquals(before + 1, requests());
    }

    private static int requests() {
        return AppBoot.server().requests("/api/appconfig/config/get").size() + AppBoot.server().requests("/config/get").size();
    }
}
