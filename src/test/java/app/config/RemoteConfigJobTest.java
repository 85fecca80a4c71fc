package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.config2.ConfigManager;
import app.startup.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * N1: the config is fetched at start, cached on disk and read back; a fetch asked for over the
 * IPC provider (as another process asks) sends the cached sections' times and the listeners hear
 * the result.
 */
// Its own sandbox (shared by the config tests): the remote config keeps its first start's state
// for the process.
@Config(instrumentedPackages = "app.config")
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigJobTest {

    @Test
    public void configIsFetchedCachedAndRefreshedThroughTheProvider() {
        AppBoot.waitFor("config", () -> RemoteConfigManager.pendingRequest == null
                && ConfigManager.INSTANCE.getItem("update", "switch").getInt("enable", -1) == 0);
        assertTrue(FileUtil.readText(RemoteConfigManager.configFile).contains("app_interstitial"));

        AtomicBoolean fetched = new AtomicBoolean();
        RemoteConfigManager.INSTANCE.getFetchListeners3().add(success -> fetched.set(success));
        int before = configRequests().size();
        app.config.ipc.RemoteConfigManager.INSTANCE.notifyIpcChange();
        AppBoot.waitFor("second fetch", fetched::get);

        List<Map<String, String>> requests = configRequests();
        assertEquals(before + 1, requests.size());
        assertTrue(requests.get(requests.size() - 1).get("section_utimes").contains("update_1700000000"));
        assertEquals(3, ConfigManager.INSTANCE.getItem("app_ui", "rate").getInt("max_count", -1));
    }

    private static List<Map<String, String>> configRequests() {
        List<Map<String, String>> list = new java.util.ArrayList<>(AppBoot.server().requests("/api/appconfig/config/get"));
        list.addAll(AppBoot.server().requests("/config/get"));
        return list;
    }
}
