package com.bytedance.pangolin.game.user;

/**
 * Stand-in for the mini-game SDK's user.
 */
public class UserInfo {
    public String avatarUrl;
    public boolean isLogin;
    public String nickName;
    public String userId;
    public String sessionId;
}
