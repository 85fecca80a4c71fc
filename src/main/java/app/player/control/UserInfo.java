/*
 * Read-only accessors for a user's id, user name, nickname and avatar URL.
 */
package app.player.control;

/**
 * 用户信息
 */
public interface UserInfo {
    String getUserId();
    String getUserName();
    String getNickname();
    String getAvatarUrl();
}
