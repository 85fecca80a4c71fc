/*
 * Exercises the HTTP layer's building blocks directly: HttpConfig.signParams in form and JSON
 * modes, GzipRequestInterceptor in an OkHttp chain, RetryResponseListener resending a failed
 * HttpRequest2, and CacheManager keys with CacheStore expiry. No test reaches a real server; the
 * gzip test answers from an interceptor, and the retry test counts sends instead of sending.
 */
package app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.base.util.DigestUtil;
import app.net.http.HttpConfig;
import app.net.http.HttpRequest2;
import app.net.http.cache.CacheManager;
import app.net.http.cache.CacheStore;
import app.net.interceptor.GzipRequestInterceptor;
import app.network.request.RetryResponseListener;
import app.startup.AppBoot;

import lib.common.util.StreamUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * The HTTP layer's rules: the sign, the gzip request body, the retry of failed requests and the
 * local cache's keys and ages.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    @Test
    public void signCoversTheSortedParamsAndSalt() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        // The null value is dropped from the signed string, which is expected as a=1&b=2: keys
        // sorted and joined with ampersands, then the salt appended before hashing.
        params.put("skip", null);
        Map<String, String> form = HttpConfig.signParams(params, false);
        assertEquals(DigestUtil.hexDigest(("a=1&b=2" + HttpConfig.signSalt).getBytes()), form.get("sign"));

        // In JSON mode the result holds only data, the parameters as a JSON object, and sign, a
        // digest of that JSON text plus the salt.
        Map<String, String> json = HttpConfig.signParams(params, true);
        assertEquals(2, json.size());
        assertEquals("1", new JSONObject(json.get("data")).getString("a"));
        assertEquals(DigestUtil.hexDigest((json.get("data") + HttpConfig.signSalt).getBytes()), json.get("sign"));
    }

    @Test
    public void gzipInterceptorCompressesTheBodyOnce() throws Exception {
        List<Request> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new GzipRequestInterceptor())
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                })
                .build();
        client.newCall(new Request.Builder().url("http://127.0.0.1/x")
                .post(new FormBody.Builder().add("logdata", "abc").build()).build()).execute();
        Buffer body = new Buffer();
        sent.get(0).body().writeTo(body);
        assertEquals("gzip", sent.get(0).header("Content-Encoding"));
        // Gunzipping once yields the plain form text, showing the body was compressed a single
        // time.
        assertEquals("logdata=abc", StreamUtils.gunzipToString(body.readByteArray(), "UTF-8"));
        // Round-trips one byte through StreamUtils.gzip and ungzip.
        assertArrayEquals("x".getBytes(), StreamUtils.ungzip(StreamUtils.gzip("x".getBytes())));
    }

    @Test
    public void failedRequestIsResentThenReported() {
        int[] sends = {0};
        List<Exception> failures = new ArrayList<>();
        HttpRequest2<String> request = new HttpRequest2<String>(2, "http://127.0.0.1/x", null) {
            @Override
            public String parseResponse(Response response, String body) {
                return body;
            }

            @Override
            public void sendRequest() {
                // Overridden to count resends instead of issuing them.
                sends[0]++;
            }
        };
        RetryResponseListener<String> retry = new RetryResponseListener<>(2, new HttpRequest2.ResponseListener<String>() {
            @Override
            public void onResponseSuccess(String data, Object tag, boolean fromCache) {
            }

            @Override
            public void onResponseFailure(Exception e, Object tag) {
                failures.add(e);
            }
        });
        Exception error = new Exception("down");
        // Three failures under a limit of 2 must give two resends and one report, and the report
        // must carry the same exception instance.
        for (int i = 0; i < 3; i++) {
            retry.onResponseFailure(error, request);
        }
        assertEquals(2, sends[0]);
        assertEquals(1, failures.size());
        assertSame(error, failures.get(0));
    }

    @Test
    public void cacheKeysLeaveOutPerRequestParamsAndEntriesExpire() throws Exception {
        Map<String, String> first = new HashMap<>();
        first.put("id", "7");
        first.put("uuid", "u1");
        // second starts as a copy of first, so changing it leaves first alone; the two differ only
        // in uuid, a filtered parameter, so their keys match.
        Map<String, String> second = new HashMap<>(first);
        second.put("uuid", "u2");
        CacheManager cache = CacheManager.getInstance();
        cache.setFilterParams(java.util.Arrays.asList("uuid", "sign"));
        assertEquals(cache.buildCacheKey("http://h/p", first), cache.buildCacheKey("http://h/p", second));
        // id is not filtered, so changing it from 7 to 8 must change the key.
        second.put("id", "8");
        assertNotEquals(cache.buildCacheKey("http://h/p", first), cache.buildCacheKey("http://h/p", second));

        // A directory named with System.nanoTime keeps each run's store apart from earlier ones.
        CacheStore store = new CacheStore(new File(System.getProperty("java.io.tmpdir"), "cache-rule-" + System.nanoTime()));
        store.put("fresh", "body".getBytes(), 60_000);
        // Stored with -1, the entry counts as expired, and get returns null for it.
        store.put("stale", "body".getBytes(), -1);
        assertEquals("body", new String(store.get("fresh").data));
        assertFalse(store.get("fresh").isExpired(60_000));
        assertNull(store.get("stale"));
    }
}
