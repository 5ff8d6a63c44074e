/*
 * Runs purchases end to end through AppActivity's static entry points against the in-memory store
 * of billing client d, reached as d.latest after the launch builds it. A test sets how purchase
 * flows end with endFlowsWith, or puts owned purchases in with own, then reads the game calls in
 * order. The pay codes seen here are 0 paid, 1 failed, 2 cancelled and 4 pending, and failures and
 * cancels are followed by payErrorSendLog carrying the extraData.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.d;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;

import java.util.List;

/** Purchases through the game's entry points, against the billing stand-in's store. */
public class GoogleBillingMgrTest extends AppTestBase {

    /** The purchase that a call such as PlatformApi.payCall(0,"{...}"); hands the game. */
    private static JSONObject purchase(String call) throws Exception {
        // Cuts from the first quoted object up to before the closing ");", then reads that JSON
        // string literal back into the raw text before parsing it. For example,
        // PlatformApi.payCall(0,"{\"a\":1}"); gives the literal "{\"a\":1}" and the object
        // {"a":1}.
        String literal = call.substring(call.indexOf("\"{"), call.length() - 2);
        return new JSONObject((String) new JSONTokener(literal).nextValue());
    }

    private static void assertCodes(String... prefixes) {
        List<String> calls = gameCalls();
        // The count must match exactly, so an extra call fails the test.
        assertEquals(calls.toString(), prefixes.length, calls.size());
        for (int k = 0; k < prefixes.length; k++)
            assertTrue(calls.toString(), calls.get(k).startsWith("PlatformApi." + prefixes[k]));
    }

    @Test
    public void buyCoinsPaidIsHandedOverThenConsumed() throws Exception {
        d.latest.endFlowsWith(1);
        AppActivity.startPay("3", "order-\"1\"");
        finishTasks();
        // The game is handed the purchase first, then payCall(0,...).
        assertCodes("googlePayOverCall(", "payCall(0,");
        JSONObject bought = purchase(gameCalls().get(1));
        assertEquals("coins_pack_3", bought.getString("productId"));
        // The extraData, inner quotes included, comes back as the purchase's order field.
        assertEquals("order-\"1\"", bought.getString("order"));
        assertEquals(activity.getPackageName(), bought.getString("packageName"));
        assertEquals(bought.toString(), purchase(gameCalls().get(0)).toString());
        AppActivity.queryAndConsume("coins_pack_3");
        finishTasks();
        // The pay already consumed the purchase, so consuming by product id now fails with 1.
        assertCodes("googlePayOverCall(", "payCall(0,", "payCall(1,");
    }

    @Test
    public void buyCoinsUnpaidFailsWithTheErrorLog() throws Exception {
        // Without endFlowsWith the flow is cancelled: code 2, then the error log with the
        // extraData.
        AppActivity.startPay("3", "order-1");
        finishTasks();
        assertCodes("payCall(2,", "payErrorSendLog(\"order-1\",");
    }

    @Test
    public void earlierUnconsumedPurchaseIsConsumedWithNoNewFlow() throws Exception {
        // An earlier, unconsumed purchase of the same product is consumed and reported paid, and
        // no new flow is logged.
        d.latest.own("coins_pack_3", "inapp");
        AppActivity.startPay("3", "order-1");
        finishTasks();
        assertCodes("payCall(0,");
        assertFalse(sent("BillingClient").toString().contains("purchase flow"));
    }

    @Test
    public void subscribeIsAcknowledgedAndOnlyForTheClub() throws Exception {
        d.latest.endFlowsWith(1);
        // pid 16 is weekly_club, which is acknowledged rather than consumed.
        AppActivity.startClub("16", "order-2");
        finishTasks();
        assertSent("BillingClient", "acknowledge weekly_club");
        // startClub with pid 5 fails with 1.
        AppActivity.startClub("5", "order-3");
        finishTasks();
        assertCodes("payCall(0,", "payCall(1,", "payErrorSendLog(\"order-3\",");
        assertEquals("weekly_club", purchase(gameCalls().get(0)).getString("productId"));
    }

    @Test
    public void restoreConsumesCoinsAndAcknowledgesTheClub() throws Exception {
        AppActivity.queryInventory();
        finishTasks();
        // An empty store yields two queryNotInventoryCall lines.
        assertCodes("queryNotInventoryCall()", "queryNotInventoryCall()");
        d.latest.own("coins_pack_1", "inapp");
        d.latest.own("weekly_club", "subs");
        AppActivity.queryInventory();
        finishTasks();
        assertSent("BillingClient", "consume coins_pack_1");
        assertSent("BillingClient", "acknowledge weekly_club");
        // Both owned purchases are reported paid, and one more queryNotInventoryCall line follows.
        assertCodes("queryNotInventoryCall()", "queryNotInventoryCall()", "payCall(0,", "payCall(0,", "queryNotInventoryCall()");
    }

    @Test
    public void consumeByProductIdNeedsAnOwnedPurchase() throws Exception {
        AppActivity.queryAndConsume("coins_pack_2");
        finishTasks();
        d.latest.own("coins_pack_2", "inapp");
        AppActivity.queryAndConsume("coins_pack_2");
        finishTasks();
        // Unowned gives 1; owned gives 0.
        assertCodes("payCall(1,", "payCall(0,");
    }

    @Test
    public void pendingAndUnknownPurchasesAreReported() throws Exception {
        d.latest.endFlowsWith(2);
        AppActivity.startPay("3", "order-1");
        finishTasks();
        AppActivity.startPay("99", "order-2");
        finishTasks();
        AppActivity.startPay("three", "order-3");
        finishTasks();
        // A pending purchase gives 4; an unknown pid (99) and a non-numeric one both give 1, each
        // followed by its error log.
        assertCodes("payCall(4,", "payErrorSendLog(\"order-1\",", "payCall(1,", "payErrorSendLog(\"order-2\",",
                "payCall(1,", "payErrorSendLog(\"order-3\",");
    }
}
