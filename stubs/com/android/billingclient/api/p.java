// Stand-in for Google Play Billing's product details query, under the library's shrunk name: a billing service is not
// rebuilt here (see d, the client, for how the stand-in store behaves).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class p {
    final List<String> productIds;
    final String type;

    private p(List<String> productIds, String type) {
        this.productIds = productIds;
        this.type = type;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static final class a_2 {
        private List<String> productIds = new ArrayList<>();
        private String type;

        public a_2 a(List<String> productIds) {
            this.productIds = new ArrayList<>(productIds);
            return this;
        }

        public a_2 a(String type) {
            this.type = type;
            return this;
        }

        public p a() {
            return new p(productIds, type);
        }
    }
}
