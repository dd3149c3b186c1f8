package com.bytedance.pangrowthsdk.luckycat.api.mode;

/**
 * The host's signed-in account as the red-packet SDK sees it: a user id above 0 is a user.
 */
public class PangrowthAccount {

    private final long userId;
    private final boolean login;
    private final String sessionId;

    public PangrowthAccount(long userId, boolean login, String sessionId) {
        this.userId = userId;
        this.login = login;
        this.sessionId = sessionId;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isLogin() {
        return login;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String toString() {
        return "PangrowthAccount{userId=" + userId + ", isLogin=" + login + "}";
    }
}
