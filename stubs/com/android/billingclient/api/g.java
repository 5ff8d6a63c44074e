// Stand-in for Google Play Billing's purchase flow parameters, under the library's shrunk name: a billing service is not
// rebuilt here (see d, the client, for how the stand-in store behaves).
package com.android.billingclient.api;

public final class g {
    final o productDetails;
    final String accountId;

    private g(o productDetails, String accountId) {
        this.productDetails = productDetails;
        this.accountId = accountId;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static final class a_2 {
        private o productDetails;
        private String accountId;

        public a_2 a(o productDetails) {
            this.productDetails = productDetails;
            return this;
        }

        /** The obfuscated account id. */
        public a_2 a(String accountId) {
            this.accountId = accountId;
            return this;
        }

        /** The obfuscated profile id, which the store keeps nowhere. */
        public a_2 b(String profileId) {
            // The profile id is dropped, where the library's builder keeps it with the flow
            // parameters.
            return this;
        }

        public g a() {
            return new g(productDetails, accountId);
        }
    }
}
