package app.host.api;

import com.ixnobex.feature.base.host.entity.UserEntity;

/**
 * The signed-in user, for hosts that have accounts. This app has none, so nothing registers one and
 * requests carry no uid.
 */
public interface AccountManager {

    boolean isLogin();

    UserEntity getUserInfo();
}
