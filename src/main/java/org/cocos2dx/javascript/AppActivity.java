/*
 * Joins the game's script to the Android side. onCreate stores the activity in the static app
 * field and builds the analytics handle, an EventMgr and the Facebook, billing and ad managers;
 * every static entry point reads app, so none may run before onCreate. Facebook requests move to
 * the UI thread. Billing requests become messages on the billing manager's handler, carrying a
 * JSON body, a bare product id or null. Answers come back through the callback methods, which all
 * go through callGame. Lifecycle events reach only the ad manager (resume, pause) and the Facebook
 * manager (activity results).
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's activity. It creates the Java parts, and joins them to the game's script: the script
 * calls the public static methods here, and the callbacks hand values back to it as a line of JS,
 * PlatformApi.name(args), evaluated on the GL thread.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and never cleared in this class; the static methods dereference it without a
     * check, so any of them called before onCreate throws NullPointerException.
     */
    public static AppActivity app = null;
    public FirebaseAnalytics mFirebaseAnalytics = null;

    private FacebookMgr facebookMgr = null;
    private GoogleBillingMgr googleBillingMgr = null;
    private IronSourceMgr ironSourceMgr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Not kept in a field; the tests find the instance through EventMgr.myThis.
        new EventMgr(getApplication());
        facebookMgr = new FacebookMgr(this);
        googleBillingMgr = new GoogleBillingMgr(this);
        ironSourceMgr = new IronSourceMgr(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad manager hears resume and pause only after the engine's own handling has run.
        ironSourceMgr.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ironSourceMgr.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Facebook manager can finish a login whose screen was started for a
        // result; FacebookMgrTest answers that screen this way.
        facebookMgr.onActivityResult(requestCode, resultCode, data);
    }

    /********************游戏调用 Java********************/
    public static void fbLogin() {
        // Login starts after this returns, once the UI thread runs it; the outcome arrives later
        // through fbLoginCall.
        app.runOnUiThread(() -> app.facebookMgr.login());
    }

    public static void fbGetUserInfo() {
        app.runOnUiThread(() -> app.facebookMgr.getUserInfo());
    }

    public static void startPay(String pid, String extraData) throws JSONException {
        // The pid stays a string; GoogleBillingMgr maps it to a product, and in the tests "3"
        // becomes coins_pack_3.
        sendToBilling(GoogleBillingMgr.START_PAY, new JSONObject().put("pid", pid).put("extraData", extraData));
    }

    public static void startClub(String pid, String extraData) throws JSONException {
        sendToBilling(GoogleBillingMgr.START_CLUB, new JSONObject().put("pid", pid).put("extraData", extraData));
    }

    public static void queryAndConsume(String productId) {
        // Unlike the pay calls, the message's obj is the bare product id, not a JSON object.
        sendToBilling(GoogleBillingMgr.QUERY_AND_CONSUME, productId);
    }

    public static void queryInventory() {
        sendToBilling(GoogleBillingMgr.QUERY_INVENTORY, null);
    }

    private static void sendToBilling(int what, Object obj) {
        // obtainMessage and sendToTarget queue the request on the handler's looper, so the billing
        // work runs later on that thread, not inside this call.
        app.googleBillingMgr.mHandler.obtainMessage(what, obj).sendToTarget();
    }

    /********************Java 回调游戏********************/
    public static void fbLoginCall(int code, String str) {
        callGame("fbLoginCall", code, str);
    }

    public static void fbGetUserInfoCall(int code, String str) {
        callGame("fbGetUserInfoCall", code, str);
    }

    public static void payCall(int code, String str) {
        callGame("payCall", code, str);
    }

    public static void payErrorSendLog(String extraData, String msg) {
        callGame("payErrorSendLog", extraData, msg);
    }

    public static void queryNotInventoryCall() {
        callGame("queryNotInventoryCall");
    }

    public static void googlePayOverCall(String purchaseJson) {
        callGame("googlePayOverCall", purchaseJson);
    }

    /**
     * Evaluates PlatformApi.function(args) on the GL thread. Strings are quoted as JSON, which is
     * also a valid JS string literal, so quotes inside them arrive intact.
     */
    private static void callGame(String function, Object... args) {
        StringBuilder js = new StringBuilder("PlatformApi.").append(function).append('(');
        for (int k = 0; k < args.length; k++) {
            if (k > 0)
                js.append(',');
            // Strings are JSON-quoted; anything else goes in through its toString. A null String
            // is not an instance of String, so it appears as the bare literal null. For example,
            // payCall(0, "a\"b") gives PlatformApi.payCall(0,"a\"b");.
            js.append(args[k] instanceof String ? JSONObject.quote((String) args[k]) : args[k]);
        }
        // The line is finished before the hop, so the lambda captures one fixed string.
        final String jsCallStr = js.append(");").toString();
        app.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(jsCallStr));
    }
}
