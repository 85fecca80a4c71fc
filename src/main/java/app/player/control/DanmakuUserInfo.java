package app.player.control;

import app.config3.ApiUrls;
import app.core.api.ActivationSource;
import app.service.ServiceLocator;

/**
 * The user the danmaku requests are made for: the device, by the did its activation got. The
 * danmaku server's addresses travel with it (DanmakuRequest reads the summary address from
 * getUserId, the time-range address from getNickname and the send address from getAvatarUrl).
 */
public class DanmakuUserInfo implements UserInfo {
    public static final String DANMAKU_PATH = "/api/danmaku/";

    @Override
    public String getUserId() {
        return ApiUrls.getApiBaseUrl() + DANMAKU_PATH + "summary";
    }

    @Override
    public String getUserName() {
        ActivationSource activation = ServiceLocator.get(ActivationSource.class);
        return activation != null ? activation.getDid() : "";
    }

    @Override
    public String getNickname() {
        return ApiUrls.getApiBaseUrl() + DANMAKU_PATH + "range";
    }

    @Override
    public String getAvatarUrl() {
        return ApiUrls.getApiBaseUrl() + DANMAKU_PATH + "send";
    }
}
