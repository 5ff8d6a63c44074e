// Stand-in for Google Play Billing's billing client state listener, under the library's shrunk name: a billing service is not
// rebuilt here (see d, the client, for how the stand-in store behaves).
package com.android.billingclient.api;

public interface f {
    void onBillingSetupFinished(h billingResult);

    void onBillingServiceDisconnected();
}
