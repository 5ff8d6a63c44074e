// Stand-in for Google Play Billing's product details response listener, under the library's shrunk name: a billing service is not
// rebuilt here (see d, the client, for how the stand-in store behaves).
package com.android.billingclient.api;

import java.util.List;

public interface q {
    void onProductDetailsResponse(h billingResult, List<o> productDetails);
}
