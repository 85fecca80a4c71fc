package com.ixnobex.feature.base.host.entity;

/**
 * A signed-in user as the host reports it.
 */
public class UserEntity {

    public String uid;

    public String getUid() {
        return uid;
    }
}
