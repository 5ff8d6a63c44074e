// Stand-in for Google Play Billing's client, under the library's shrunk name: a billing service is
// not rebuilt here. Each client keeps the user's purchases in memory and answers at once:
// - the connection is set up with code 0; product details come back for each requested product id
//   that is not null, of the query's type;
// - a purchases query returns the owned purchases of that type; consume removes one, acknowledge
//   marks it, and both answer code 8 for a token that the store doesn't hold;
// - it answers unpaid: a purchase flow ends with the user cancelling (code 1, no list), unless a
//   test's own call to endFlowsWith has set flows to add a new, unacknowledged purchase in state 1
//   (paid) or 2 (pending). A test may also put an owned purchase into the store with own.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class d {
    private static final String TAG = "BillingClient";
    private static final h OK = new h(0, "");
    /** The client that the app built last: a test reaches the store through it. */
    public static d latest;

    private final Context context;
    private final n purchasesUpdatedListener;
    private final List<l> owned = new ArrayList<>();
    private int flowEndState = 0;
    private int orders = 0;

    private d(Context context, n purchasesUpdatedListener) {
        this.context = context;
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static a_2 a(Context context) {
        return new a_2(context);
    }

    public static final class a_2 {
        private final Context context;
        private n listener;

        private a_2(Context context) {
            this.context = context;
        }

        public a_2 a(n listener) {
            this.listener = listener;
            return this;
        }

        /** Enables pending purchases. */
        public a_2 a() {
            // Nothing is set here; the library's builder turns pending purchases on.
            return this;
        }

        public d b() {
            // No checks here, where the library's build throws when no listener is set or pending
            // purchases are not enabled.
            latest = new d(context, listener);
            return latest;
        }
    }

    /** Starts the connection. */
    public void a(f listener) {
        // Answers at once on the calling thread; the library's client binds to the Play service
        // and answers later.
        listener.onBillingSetupFinished(OK);
    }

    /** Queries the owned purchases of a type, "inapp" or "subs". */
    public void a(String type, m listener) {
        List<l> result = new ArrayList<>();
        for (l purchase : owned) {
            if (purchase.type.equals(type))
                result.add(purchase);
        }
        Log.i(TAG, "query " + type + ": " + result.size() + " owned");
        listener.onQueryPurchasesResponse(OK, result);
    }

    public void a(i params, j listener) {
        l purchase = find(params.purchaseToken);
        Log.i(TAG, "consume " + (purchase == null ? "not owned" : purchase.productId));
        owned.remove(purchase);
        listener.onConsumeResponse(purchase == null ? notOwned() : OK, params.purchaseToken);
    }

    public void a(b params, c listener) {
        l purchase = find(params.purchaseToken);
        Log.i(TAG, "acknowledge " + (purchase == null ? "not owned" : purchase.productId));
        if (purchase != null)
            purchase.acknowledged = true;
        listener.onAcknowledgePurchaseResponse(purchase == null ? notOwned() : OK);
    }

    /** Queries product details. */
    public void a(p params, q listener) {
        List<o> details = new ArrayList<>();
        // Details come for any id, where the library returns only products set up in the store.
        for (String productId : params.productIds) {
            if (productId != null)
                details.add(new o(productId, params.type));
        }
        listener.onProductDetailsResponse(OK, details);
    }

    /** Launches the purchase flow; its outcome goes to the purchases updated listener. */
    public h a(Activity activity, g params) {
        // The listener hears the outcome before this returns, where the library shows the store's
        // screen and reports later.
        Log.i(TAG, "purchase flow " + params.productDetails.productId + " for " + params.accountId);
        if (flowEndState == 0) {
            purchasesUpdatedListener.onPurchasesUpdated(new h(1, "User canceled"), null);
        } else {
            l purchase = own(params.productDetails.productId, params.productDetails.type, flowEndState, params.accountId);
            purchasesUpdatedListener.onPurchasesUpdated(OK, Collections.singletonList(purchase));
        }
        return OK;
    }

    /** Makes purchase flows end with a new purchase in this state (1 paid, 2 pending), or, with 0, cancelled. */
    public void endFlowsWith(int purchaseState) {
        flowEndState = purchaseState;
    }

    /** Puts an unacknowledged, paid purchase of the product into the store. */
    public l own(String productId, String type) {
        return own(productId, type, 1, "");
    }

    private l own(String productId, String type, int purchaseState, String accountId) {
        orders++;
        l purchase = new l(productId, type, purchaseState, accountId, "GPA.0000-" + orders,
                context.getPackageName(), UUID.randomUUID().toString());
        owned.add(purchase);
        return purchase;
    }

    private l find(String purchaseToken) {
        for (l purchase : owned) {
            if (purchase.g().equals(purchaseToken))
                return purchase;
        }
        return null;
    }

    private static h notOwned() {
        return new h(8, "Item not owned");
    }
}
