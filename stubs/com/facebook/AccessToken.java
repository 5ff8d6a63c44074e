// Stand-in for the Facebook SDK's access token (a sign-in service's SDK, not rebuilt here). The
// current token lives in memory only.
package com.facebook;

import java.util.Date;

public final class AccessToken {
    /**
     * The current token is kept in memory only, unlike the real SDK, which also caches it so that
     * it survives a restart.
     */
    private static AccessToken current;
    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
