// Stand-in for Google Play Billing's account identifiers of a purchase, under the library's shrunk name: a billing service is not
// rebuilt here (see d, the client, for how the stand-in store behaves).
package com.android.billingclient.api;

/**
 * Holds no profile id, unlike the library's class.
 */
public final class a {
    private final String obfuscatedAccountId;

    a(String obfuscatedAccountId) {
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    /** The account id that the purchase flow was given. */
    public String a() {
        return obfuscatedAccountId;
    }
}
