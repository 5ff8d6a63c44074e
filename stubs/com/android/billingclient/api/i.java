// Stand-in for Google Play Billing's consume parameters, under the library's shrunk name: a billing service is not
// rebuilt here (see d, the client, for how the stand-in store behaves).
package com.android.billingclient.api;

public final class i {
    final String purchaseToken;

    private i(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static final class a_2 {
        private String purchaseToken;

        public a_2 a(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public i a() {
            return new i(purchaseToken);
        }
    }
}
