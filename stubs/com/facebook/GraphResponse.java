// Stand-in for the Facebook SDK's Graph API response (a sign-in service's SDK, not rebuilt here).
package com.facebook;

public class GraphResponse {
    private final FacebookException error;

    GraphResponse(FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }
}
