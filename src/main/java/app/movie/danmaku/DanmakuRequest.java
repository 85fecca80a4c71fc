/*
 * Builds network requests for danmaku. Three static factories each fill a BaseRequest.Builder with
 * a base URL read from the UserInfo service, method code 2, the response listener, signing off,
 * and the shared public params plus call-specific keys, then wrap it in a DanmakuRequest. The
 * range and send calls turn caching off, while the summary call caches for 24 hours. Parsing
 * returns the body string unchanged.
 */
package app.movie.danmaku;

import app.service.ServiceLocator;
import app.net.http.BaseRequest;
import app.net.http.CacheControl;
import app.net.http.HttpRequest2;
import app.net.request.BaseNemoRequest;
import app.player.control.UserInfo;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DanmakuRequest extends BaseNemoRequest {

    public DanmakuRequest(BaseRequest.Builder<String> builder) {
        super(builder);
    }

    /**
     * A new builder is created on every call, so a caller may change it without affecting others.
     */
    public static CacheControl.Builder defaultCachePolicy() {
        CacheControl.Builder builder = new CacheControl.Builder();
        builder.setMaxAge(24, TimeUnit.HOURS);
        return builder;
    }

    public static DanmakuRequest loadDanmakuRange(String movie_id, String checktype, String start_time, String end_time, String size, HttpRequest2.ResponseListener<String> response) {
        BaseRequest.Builder<String> builder = new BaseRequest.Builder<>();
        // Each factory takes its base URL from a different UserInfo getter: getNickname here,
        // getAvatarUrl for sending and getUserId for the summary.
        builder.setBaseUrl(ServiceLocator.get(UserInfo.class).getNickname());
        builder.setMethod(2);
        builder.setListener(response);
        builder.setNeedSign(false);
        // All values are passed as strings, so callers format times and sizes before the call.
        Map<String, String> params = getPublicParams();
        params.put("movie_id", movie_id);
        params.put("checktype", checktype);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("size", size);
        builder.setParams(params);
        builder.setCacheConfig(CacheControl.noCacheBuilder());
        return new DanmakuRequest(builder);
    }

    public static DanmakuRequest sendDanmaku(String msg, String movie_id, String offset_time, String role, String checktype, HttpRequest2.ResponseListener<String> response) {
        BaseRequest.Builder<String> builder = new BaseRequest.Builder<>();
        UserInfo userInfo = ServiceLocator.get(UserInfo.class);
        builder.setBaseUrl(userInfo.getAvatarUrl());
        builder.setMethod(2);
        builder.setListener(response);
        builder.setNeedSign(false);
        Map<String, String> params = getPublicParams();
        params.put("msg", msg);
        // The username comes from the same UserInfo instance as the base URL, not from the caller.
        params.put("username", userInfo.getUserName());
        params.put("movie_id", movie_id);
        params.put("offset_time", offset_time);
        params.put("role", role);
        params.put("checktype", checktype);
        builder.setParams(params);
        builder.setCacheConfig(CacheControl.noCacheBuilder());
        return new DanmakuRequest(builder);
    }

    public static DanmakuRequest loadDanmakuSummary(String movie_id, HttpRequest2.ResponseListener<String> response) {
        BaseRequest.Builder<String> builder = new BaseRequest.Builder<>();
        builder.setBaseUrl(ServiceLocator.get(UserInfo.class).getUserId());
        builder.setMethod(2);
        builder.setListener(response);
        builder.setNeedSign(false);
        Map<String, String> params = getPublicParams();
        params.put("movie_id", movie_id);
        builder.setParams(params);
        // Summary responses may be served from cache for up to 24 hours, unlike the other two
        // calls.
        builder.setCacheConfig(defaultCachePolicy());
        return new DanmakuRequest(builder);
    }

    @Override
    public Object parseData(String body) {
        // The return value of parseDataString does not affect what parseData returns, which is
        // always the raw body.
        parseDataString(body);
        return body;
    }

    public String parseDataString(String body) {
        return body;
    }
}
