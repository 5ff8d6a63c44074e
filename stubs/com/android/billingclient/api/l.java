// Stand-in for Google Play Billing's purchase, under the library's shrunk name: a billing service is not
// rebuilt here (see d, the client, for how the stand-in store behaves).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public final class l {
    final String productId;
    final String type;
    private final int purchaseState;
    private final String accountId;
    private final String orderId;
    private final String packageName;
    private final String purchaseToken;
    boolean acknowledged;

    l(String productId, String type, int purchaseState, String accountId, String orderId, String packageName, String purchaseToken) {
        this.productId = productId;
        this.type = type;
        this.purchaseState = purchaseState;
        this.accountId = accountId;
        this.orderId = orderId;
        this.packageName = packageName;
        this.purchaseToken = purchaseToken;
    }

    /** The purchase state: 1 purchased, 2 pending. */
    public int a() {
        return purchaseState;
    }

    public a b() {
        return new a(accountId);
    }

    /** The developer payload: none is set through a purchase flow. */
    public String c() {
        return "";
    }

    public String d() {
        return orderId;
    }

    /** The purchase as JSON. */
    public String e() {
        try {
            return new JSONObject().put("orderId", orderId).put("packageName", packageName)
                    .put("productId", productId).put("purchaseState", purchaseState)
                    .put("purchaseToken", purchaseToken).put("obfuscatedAccountId", accountId)
                    .put("acknowledged", acknowledged).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String f() {
        return packageName;
    }

    public String g() {
        return purchaseToken;
    }

    /** The product ids. */
    public List<String> i() {
        return Collections.singletonList(productId);
    }

    /** Acknowledged or not. */
    public boolean j() {
        return acknowledged;
    }
}
