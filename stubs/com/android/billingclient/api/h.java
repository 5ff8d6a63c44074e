// Stand-in for Google Play Billing's billing result, under the library's shrunk name: a billing service is not
// rebuilt here (see d, the client, for how the stand-in store behaves).
package com.android.billingclient.api;

public final class h {
    private final int responseCode;
    private final String debugMessage;

    h(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** The response code: 0 OK, 1 the user cancelled, 8 the item is not owned. */
    public int a() {
        return responseCode;
    }

    /** The debug message. */
    public String c() {
        return debugMessage;
    }
}
