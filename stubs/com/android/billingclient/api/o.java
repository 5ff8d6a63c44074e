// Stand-in for Google Play Billing's product details, under the library's shrunk name: a billing service is not
// rebuilt here (see d, the client, for how the stand-in store behaves).
package com.android.billingclient.api;

public final class o {
    final String productId;
    final String type;

    o(String productId, String type) {
        this.productId = productId;
        this.type = type;
    }
}
