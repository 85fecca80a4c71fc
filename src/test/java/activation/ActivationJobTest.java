package activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import activation.support.ActivationDataReader;
import activation.support.ActivationPrefs;
import app.startup.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * N3: at start the device gets a did from the activation server, signs in (storing the country)
 * and, 5 s later, reports its install; everything lands in prefs "activation.pre".
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationJobTest {

    @Test
    public void didSigninAndInstall() {
        AppBoot.waitFor("did", () -> !ActivationDataReader.getInstance().getDid().isEmpty());
        AppBoot.waitFor("signin", () -> !ActivationPrefs.get("ipcountry", "").isEmpty());
        AppBoot.advance(Duration.ofSeconds(6));
        AppBoot.waitFor("install", () -> ActivationDataReader.getInstance().isInstallFlag());

        String did = ActivationDataReader.getInstance().getDid();
        List<Map<String, String>> installs = AppBoot.server().requests("/api/dev/device/install2");
        assertFalse(installs.isEmpty());
        assertEquals(did, installs.get(installs.size() - 1).get("did"));
        assertTrue(ActivationDataReader.getInstance().getSoftwareId().length() == 32);
        assertTrue(AppBoot.server().hasDevice(did));
    }
}
