/*
 * Waits until AppBoot's server has received a get_did2 request, then checks the public parameters
 * in its form and recomputes the sign over the rest.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import app.base.util.DigestUtil;
import app.net.http.HttpConfig;
import app.startup.AppBoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * N5: requests through the HTTP layer carry the public parameters and a sign over them, as the
 * servers receive them.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpJobTest {

    @Test
    public void requestsCarryPublicParamsAndSign() {
        AppBoot.waitFor("did request", () -> !AppBoot.server().requests("/api/dev/device/get_did2").isEmpty());
        List<Map<String, String>> requests = AppBoot.server().requests("/api/dev/device/get_did2");
        // The TreeMap copy keeps the keys sorted and lets sign be removed without touching the
        // recorded request.
        Map<String, String> form = new TreeMap<>(requests.get(0));

        assertEquals("vmplayer", form.get("anm"));
        assertEquals("com.galrifen.videoplayer", form.get("pkg"));
        assertEquals("android", form.get("pf"));
        assertNotNull(form.get("uuid"));
        assertFalse(form.get("sid").isEmpty());

        // The sign is removed first because it is not among the signed parameters; the digest is
        // over the serialized rest plus the salt string.
        String sign = form.remove("sign");
        assertEquals(DigestUtil.hexDigest((HttpConfig.serializeParams(form, false) + "YOUR_SIGN_SALT").getBytes()), sign);
    }
}
