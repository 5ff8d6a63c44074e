/*
 * Runs the game's one-time purchases and weekly subscription through billingClient, and reports
 * results back through static AppActivity callbacks. Requests arrive as messages to mHandler,
 * which dispatches them to startPay, queryInventory, consumeAndroid or startClub. Each request
 * checks billing_is_ok, which only the constructor's setup callback sets. A purchase first looks
 * for an owned, unconsumed copy of the same store product and consumes it; only when none is found
 * does it launch a new purchase flow, whose results come back in onPurchasesUpdated. One-time
 * products are consumed and the weekly subscription is acknowledged. Outcomes go through onSucceed
 * or onFailure, and both of them clear the shared my_extraData.
 */
package org.cocos2dx.javascript;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.billingclient.api.b;
import com.android.billingclient.api.d;
import com.android.billingclient.api.f;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;
import com.android.billingclient.api.p;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 谷歌支付管理者
 */
public class GoogleBillingMgr implements n {
    private final String TAG = "GoogleBillingMgr";
    private AppActivity activity = null;
    /**
     * Maps the game's numeric id to a store product id: 1–15 and 101–105 map to coin packs
     * (101–105 reuse the packs of 1–5), and 16 maps to WEEKLY_SKU.
     */
    private final Map<Integer, String> pid_sku = new HashMap<>();
    /**
     * Price strings keyed by the same numeric ids as pid_sku.
     */
    private final Map<Integer, String> pid_price = new HashMap<>();
    private d billingClient = null;
    /**
     * Only the setup callback sets this, when its result code is 0; a service disconnect clears
     * it. The request methods check it before using billingClient.
     */
    private boolean billing_is_ok = false;

    /**
     * extraData of the purchase or subscription in progress. startPay and startClub set it,
     * onSucceed and onFailure clear it, and onFailure uses it to tag the error log.
     */
    private String my_extraData = null;


    /**
     * Outcome of queryAndConsume. execute(true, ...) means a matching owned purchase was found and
     * its consume or acknowledge was issued. execute(false, ...) means issuing the query threw.
     * noResults means the query code was non-zero or nothing matched.
     */
    public interface QueryAndConsumeCallBack{
        void execute(boolean isQuerySucceed, String message);
        void noResults();
    }

    /**
     * Values of Message.what that mHandler dispatches on.
     */
    public static final int START_PAY = 0;                                      // 开始结算
    public static final int QUERY_INVENTORY = 1;                                // 查询所有未消耗的订单，并消耗
    public static final int QUERY_AND_CONSUME = 2;                              // 查询未消耗的商品，并消耗
    public static final int START_CLUB = 3;                                     // 开始订阅
    /**
     * Only the ordinal reaches AppActivity.payCall, so SUCCESS is 0 and PENDING is 4; reordering
     * these constants changes the codes the game receives.
     */
    public enum E_PAY_CODE {
        PAY_CODE_SUCCESS,                                                       // 事件成功
        PAY_CODE_INIT_FAILURE,                                                  // 初始化失败
        PAY_CODE_PAY_FAILURE,                                                   // 支付失败
        PAY_CODE_CONSUME_FAILURE,                                               // 消费失败
        PAY_CODE_PENDING                                                        // 支付待定
    }

    /**
     * 按消息类型分发支付相关操作
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // START_PAY and START_CLUB need msg.obj to be a JSONObject with string fields pid
                // and extraData. QUERY_AND_CONSUME needs a String store product id, which is
                // compared directly with purchased product ids.
                switch (msg.what) {
                    case START_PAY: {
                        JSONObject data = (JSONObject) msg.obj;
                        String pid = data.getString("pid");
                        String extraData = data.getString("extraData");
                        startPay(pid, extraData);
                        break;
                    }
                    case QUERY_INVENTORY:
                        queryInventory();
                        break;
                    case QUERY_AND_CONSUME:
                        consumeAndroid((String) msg.obj);
                        break;
                    case START_CLUB: {
                        JSONObject data = (JSONObject) msg.obj;
                        String pid = data.getString("pid");
                        String extraData = data.getString("extraData");
                        startClub(pid, extraData);
                        break;
                    }
                    default:
                        break;
                }
            } catch (JSONException e) {
                // A missing pid or extraData field ends up here and is reported to the game as an
                // init failure.
                e.printStackTrace();
                onFailure(E_PAY_CODE.PAY_CODE_INIT_FAILURE, "无法完成谷歌支付");
            }
        }
    };


    /**
     * 构造函数
     */
    GoogleBillingMgr(AppActivity activity) {
        Log.i(TAG, "GoogleBillingMgr 构造");
        this.activity = activity;
        initPidSku();
        initPidPrice();
        // The client is built with this object as its n; onPurchasesUpdated below is the n method
        // this class implements.
        billingClient = d.a(this.activity).a(this).a().b();
        // Setup reports back through this callback, so requests sent before it reports code 0 fail
        // their billing_is_ok checks. A non-zero setup code leaves the flag false and sends the
        // game no message.
        billingClient.a(new f() {
            @Override
            public void onBillingSetupFinished(h billingResult) {
                if (billingResult.a() == 0) {
                    Log.i(TAG, "Google初始化成功.");
                    billing_is_ok = true;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes later requests fail their checks; the game is also told
                // of an init failure.
                billing_is_ok = false;
                Log.i(TAG, "Google billing:初始化失败");
                onFailure(E_PAY_CODE.PAY_CODE_INIT_FAILURE, "初始化失败");
            }
        });
    }


    /**
     * 消次消耗物品
     */
    private void consumeAndroid(final String pid) {
        // Returns without calling back when billing is not ready.
        if ( !billing_is_ok ) {
            return;
        }
        // Only failures reach the game from here: queryAndConsume reports a successful consume
        // through onSucceed, and execute(true, ...) only logs.
        queryAndConsume(pid, new QueryAndConsumeCallBack() {
            @Override
            public void execute(boolean isQuerySucceed, String message) {
                Log.i(TAG, "consumeAndroid " + message);
                if ( !isQuerySucceed ) {
                    onFailure(E_PAY_CODE.PAY_CODE_CONSUME_FAILURE, message);
                }
            }

            @Override
            public void noResults() {
               onFailure(E_PAY_CODE.PAY_CODE_INIT_FAILURE, "消费时没有库存");
            }
        });
    }

    /**
     * 初始化商品id的价格
     */
    private void initPidPrice() {
        pid_price.put(1,     "0.99");
        pid_price.put(2,     "1.99");
        pid_price.put(3,     "2.99");
        pid_price.put(4,     "3.99");
        pid_price.put(5,     "4.99");
        pid_price.put(6,     "5.99");
        pid_price.put(7,     "6.99");
        pid_price.put(8,     "7.99");
        pid_price.put(9,     "8.99");
        pid_price.put(10,    "9.99");
        pid_price.put(11,    "14.99");
        pid_price.put(12,    "19.99");
        pid_price.put(13,    "29.99");
        pid_price.put(14,    "49.99");
        pid_price.put(15,    "99.99");

        // 101–105 repeat the prices of 1–5, matching the store products they share in pid_sku.
        pid_price.put(101,    "0.99");
        pid_price.put(102,    "1.99");
        pid_price.put(103,    "2.99");
        pid_price.put(104,    "3.99");
        pid_price.put(105,    "4.99");

        pid_price.put(16,  "4.99");
    }

    /**
     * 初始化商品id和客户端商品id的对应表
     */
    private void initPidSku() {
        pid_sku.put(1,     "coins_pack_1");
        pid_sku.put(2,     "coins_pack_2");
        pid_sku.put(3,     "coins_pack_3");
        pid_sku.put(4,     "coins_pack_4");
        pid_sku.put(5,     "coins_pack_5");
        pid_sku.put(6,     "coins_pack_6");
        pid_sku.put(7,     "coins_pack_7");
        pid_sku.put(8,     "coins_pack_8");
        pid_sku.put(9,     "coins_pack_9");
        pid_sku.put(10,    "coins_pack_10");
        pid_sku.put(11,    "coins_pack_11");
        pid_sku.put(12,    "coins_pack_12");
        pid_sku.put(13,    "coins_pack_13");
        pid_sku.put(14,    "coins_pack_14");
        pid_sku.put(15,    "coins_pack_15");

        pid_sku.put(101,    "coins_pack_1");
        pid_sku.put(102,    "coins_pack_2");
        pid_sku.put(103,    "coins_pack_3");
        pid_sku.put(104,    "coins_pack_4");
        pid_sku.put(105,    "coins_pack_5");

        pid_sku.put(16, WEEKLY_SKU);

    }

    /**
     * 失败时回调给游戏的方法
     */
    private void onFailure(E_PAY_CODE payCode, String str) {
        System.out.println("onFailure："+"payCode=" + payCode + " str=" + str);
        // The game receives the ordinal, so PAY_CODE_CONSUME_FAILURE arrives as 3.
        AppActivity.payCall(payCode.ordinal(), str);
        // The error log is sent only while a request started by startPay or startClub is pending.
        // The message is URL-encoded as UTF-8, and an encoding error is printed and swallowed.
        if ( my_extraData != null ) {
            try {
                String encodedMsg = URLEncoder.encode(str,"UTF-8");
                AppActivity.payErrorSendLog(my_extraData,encodedMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Because this is cleared, a second failure for the same request goes to the game but not
        // to the error log.
        my_extraData = null;

    }

    /**
     * 成功时回调给游戏的方法
     */
    private void onSucceed(l purchase) {
        System.out.println("onSucceed：" + purchase.e());
        String jsonStr = purchaseToMyDefaultJsonString(purchase);
        System.out.println("onSucceed：" + "jsonStr=" + jsonStr);
        // Success is sent with code 0 and the JSON built by purchaseToMyDefaultJsonString.
        AppActivity.payCall(E_PAY_CODE.PAY_CODE_SUCCESS.ordinal(), jsonStr);
        my_extraData = null;
    }

    /**
     * 要求格式化返回与服务端一致的json字符串
     */
    private String purchaseToMyDefaultJsonString(l purchase) {
        Map<String, String> map = new HashMap<>();
        map.put("old_order", purchase.c());
        map.put("order", purchase.b().a());
        map.put("packageName", purchase.f());
        // Only the purchase's first product id is reported.
        map.put("productId", purchase.i().get(0));
        map.put("purchaseToken", purchase.g());
        map.put("googleOid", purchase.d());

        return (new JSONObject(map)).toString();
    }

    /**
     * 查询指定商品未消耗的订单，并消耗
     */
    private void queryAndConsume(final String pid, final QueryAndConsumeCallBack back) {
        try {
            String skuType;
            // The weekly subscription is looked up among "subs" purchases and every other id among
            // "inapp"; a null pid also goes to "inapp".
            if ( WEEKLY_SKU.equals(pid) ) {
                skuType = "subs";
            } else {
                skuType = "inapp";
            }
            // The results arrive in this lambda, so the enclosing try only catches exceptions
            // thrown while the query is issued, not ones thrown inside the lambda.
            billingClient.a(skuType, (h billingResult, List<l> purchaseList) -> {
                boolean isQuerySucceed = false;
                if (billingResult.a() == 0) {
                    // Only the first owned purchase whose first product equals pid is handled,
                    // because of the break below.
                    for (l purchase : purchaseList) {
                        // 1 表示已购买
                        if (purchase.a() == 1 && purchase.i().get(0).equals(pid) )  {
                            // A one-time product is consumed; a consume code of 0 reports it
                            // through onSucceed, and any other code reports a consume failure.
                            if ( !pid.equals(WEEKLY_SKU))
                            {
                                i params = i.a()
                                        .a(purchase.g()).a();
                                billingClient.a(params, (consumeResult, purchaseToken) -> {
                                    if (consumeResult.a() == 0) {
                                        Log.i(TAG, "消费成功。Provisioning.");
                                        onSucceed(purchase);
                                    } else {
                                        Log.i(TAG, "11消耗失败: " + consumeResult.a() + consumeResult.c());
                                        onFailure(E_PAY_CODE.PAY_CODE_CONSUME_FAILURE, "11消耗失败" + consumeResult.c());
                                    }
                                });
                            }
                            else
                            {
                                // An already acknowledged subscription gets no acknowledge call
                                // and no onSucceed from this branch.
                                if ( !purchase.j() ) {
                                    b acknowledgePurchaseParams = b.a()
                                            .a(purchase.g()).a();
                                    billingClient.a(acknowledgePurchaseParams,
                                            acknowledgeResult -> {
                                                Log.i(TAG, "11 消费订阅完成，不需要处理.");

                                                // onSucceed runs without checking acknowledgeResult.
                                                onSucceed(purchase);
                                            });
                                }
                            }


                            // The purchase counts as found as soon as the consume or acknowledge
                            // is issued, before its result arrives. The callback therefore gets
                            // execute(true) even if the consume later fails; that failure goes
                            // through onFailure instead.
                            isQuerySucceed = true;
                            break;
                        }
                    }
                }
                // A non-zero query code also ends in noResults. For example, startPay("3") with no
                // owned "coins_pack_3" reaches noResults and then calls _startPay("3", ...).
                if ( isQuerySucceed ) {
                    if ( back != null ) {
                        back.execute(true, "查询成功开始消耗");
                    }
                }
                else if ( back != null ) {
                    back.noResults();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if ( back != null ) {
                back.execute(false, "查询未消耗物品失败");
            }
        }
    }


    /********************查询库存********************/
    /**
     * 查询库存
     */
    private void queryInventory() {
        if (billing_is_ok) {
            try {
                Log.i(TAG, "开始查询所有未消费的订单");
                // Both product types use the same listener, so queryListener runs once per type
                // and can call queryNotInventoryCall twice.
                billingClient.a("inapp", queryListener);
                billingClient.a("subs", queryListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "Google Play初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！");
        }
    }

    /**
     * Consumes each owned one-time purchase and acknowledges an unacknowledged weekly
     * subscription, reporting each through onSucceed. The game is told through
     * queryNotInventoryCall when the query code is non-zero or no consume was issued.
     */
    private final m queryListener = (h billingResult, List<l> purchaseList) -> {
        try {
            if (billingResult.a() == 0) {
                // Counts only consume calls issued; subscriptions skip the count through continue.
                // For example, a "subs" result holding only weekly_club leaves the count at 0 and
                // triggers queryNotInventoryCall.
                int queryNodCount = 0;
                for (l purchase : purchaseList) {
                    // 1 表示已购买
                    if (purchase.a() == 1) {
                        if ( purchase.i().get(0).equals(WEEKLY_SKU))
                        {
                            if ( !purchase.j() ) {
                                    b acknowledgePurchaseParams = b.a()
                                            .a(purchase.g()).a();
                                    billingClient.a(acknowledgePurchaseParams,
                                            acknowledgeResult -> {
                                                Log.i(TAG, "33 消费订阅完成，不需要处理.");

                                                onSucceed(purchase);
                                            });
                                }
                            continue;
                        }



                        i params = i.a()
                                .a(purchase.g()).a();
                        billingClient.a(params, (consumeResult, purchaseToken) -> {
                            if (consumeResult.a() == 0) {
                                Log.i(TAG, "消费成功。Provisioning.");
                                onSucceed(purchase);
                            } else {
                                Log.i(TAG, "22消耗失败: " + consumeResult.a() + consumeResult.c());
                                onFailure(E_PAY_CODE.PAY_CODE_CONSUME_FAILURE, "22消耗失败" + consumeResult.c());
                            }
                        });
                        queryNodCount++;
                    }
                }

                if ( queryNodCount == 0 ) {
                    Log.i(TAG, "queryListener 222");
                    AppActivity.queryNotInventoryCall();
                }
            } else {
                Log.i(TAG, "queryListener 111");
                AppActivity.queryNotInventoryCall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    };


    /********************商品购买********************/
    /**
     * 购买
     * @param pid			购买的商品ID
     * @param extraData	    相应参数
     * @return				开始启动结算流程返回true
     */
    private boolean _startPay(final String pid, final String extraData) {
        Log.i(TAG, "开始购买");
        if (billing_is_ok) {
            try {
                // The pid is converted through pid_sku, so "3" becomes "coins_pack_3". A
                // non-numeric pid throws NumberFormatException, which the catch below reports as a
                // failure.
                String sku = pid_sku.get(Integer.parseInt(pid));
                List<String> skuList = new ArrayList<>();
                skuList.add(sku);

                p params = p.a().a(skuList).a("inapp").a();
                // Product details arrive in this lambda, and only the first entry is used to
                // launch the purchase flow on activity.
                billingClient.a(params, (h billingResult, List<o> skuDetailsList) -> {
                    if (billingResult.a() == 0 && skuDetailsList != null) {
                        o skuDetails = skuDetailsList.isEmpty() ? null : skuDetailsList.get(0);
                        if (skuDetails != null) {
                            g flowParams = g.a().a(skuDetails).a(extraData).b(extraData).a();
                            int responseCode = billingClient.a(activity, flowParams).a();
                            // After a launch code of 0 the outcome arrives in onPurchasesUpdated.
                            if (responseCode == 0) return;
                            onFailure(E_PAY_CODE.PAY_CODE_INIT_FAILURE, "启动计费失败");
                        } else {
                            onFailure(E_PAY_CODE.PAY_CODE_INIT_FAILURE, "计费点查询失败1");
                        }
                    } else {
                        onFailure(E_PAY_CODE.PAY_CODE_INIT_FAILURE, "计费点查询失败2 " + billingResult.c());
                    }
                });
                // true only means the details query was issued; any later failure arrives through
                // onFailure.
                return true;

            } catch (Exception e) {
                e.printStackTrace();
                onFailure(E_PAY_CODE.PAY_CODE_INIT_FAILURE, "无法完成谷歌支付" + e.getMessage());
            }

        } else {
            onFailure(E_PAY_CODE.PAY_CODE_INIT_FAILURE, "初始化没有成功，不能购买 1");
        }
        return false;
    }





    /**
     * 第一步：开始检查是否有未消费的数据
     */
    private void startPay(final String pid, final String extraData) {
        System.out.println("startPay pid" + pid + " extraData=" + extraData);
        if ( billing_is_ok ) {
            // Stored before the owned-purchase check, so any failure from here on is logged with
            // this extraData.
            my_extraData = extraData;
            String sku = null;
            try {
                sku = pid_sku.get(Integer.parseInt(pid));
            } catch (NumberFormatException e) {
                // _startPay answers a pid that is no number.
            }
            // Checks first for an owned, unconsumed copy of the same store product; pid "101", for
            // example, looks for "coins_pack_1". A found copy is consumed and reported instead of
            // being bought again, and only noResults leads to a new purchase.
            queryAndConsume(sku, new QueryAndConsumeCallBack() {
                @Override
                public void execute(boolean isQuerySucceed, String message) {
                    Log.i(TAG, "startPay message=" + message);
                    if ( !isQuerySucceed ) {
                        onFailure(E_PAY_CODE.PAY_CODE_INIT_FAILURE, message);
                    }
                }

                @Override
                public void noResults() {
                    boolean result = _startPay(pid, extraData);
                    System.out.println(result);
                }
            });
        }
        else {
            onFailure(E_PAY_CODE.PAY_CODE_INIT_FAILURE, "初始化没有成功，不能购买 2");
        }
    }



    /********************商品订阅********************/
    private static final String WEEKLY_SKU = "weekly_club";

    /**
     * 订阅
     * @param pid			订阅的商品ID
     * @param extraData	    相应参数
     * @return				开始启动结算流程返回true
     */
    private boolean startClub(final String pid, String extraData) {
        Log.i(TAG, "startClub pid="+pid);
        // Set before validation, so the rejection below is logged with this extraData.
        my_extraData = extraData;
        Log.i(TAG, "开始购买");
        int intPid = Integer.parseInt(pid);
        // Only pids 16 and 17 pass. Any other value is reported with the same init-failure code as
        // billing not being ready.
        if (!billing_is_ok || (intPid != 16 && intPid != 17) ) {
            onFailure(E_PAY_CODE.PAY_CODE_INIT_FAILURE, "初始化没有成功，不能购买");
            return false;
        }
        try {
            String sku = pid_sku.get(intPid);
            List<String> skuList = new ArrayList<>();
            skuList.add(sku);

            // Details are queried as "subs", where _startPay queries "inapp".
            p params = p.a().a(skuList).a("subs").a();
            billingClient.a(params, (h billingResult, List<o> skuDetailsList) -> {
                if (billingResult.a() == 0 && skuDetailsList != null) {
                    o skuDetails = skuDetailsList.isEmpty() ? null : skuDetailsList.get(0);
                    if (skuDetails != null) {
                        g flowParams = g.a().a(skuDetails).a(extraData).b(extraData).a();
                        int responseCode = billingClient.a(activity, flowParams).a();
                        if (responseCode == 0) {
                            return;
                        }
                        onFailure(E_PAY_CODE.PAY_CODE_INIT_FAILURE, "启动订阅失败");
                    } else {
                        onFailure(E_PAY_CODE.PAY_CODE_INIT_FAILURE, "订阅查询失败1 ");
                    }
                } else {
                    onFailure(E_PAY_CODE.PAY_CODE_INIT_FAILURE, "订阅查询失败2 " + billingResult.c());
                }
            });
            // As in _startPay, true only means the details query was issued.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            onFailure(E_PAY_CODE.PAY_CODE_INIT_FAILURE,"无法完成谷歌订阅");
        }
        return false;
    }


    /********************支付给监听者********************/
    @Override
    public void onPurchasesUpdated(h billingResult, List<l> purchaseList) {
        Log.i(TAG, "Google 购买状态更新.");
        // A non-zero code or a null list is reported as a pay failure with billingResult.c()
        // appended.
        if ( billingResult.a() == 0 && purchaseList != null) {
            Log.i(TAG, "购买完成");
            try {
                // Each purchase is handled and reported separately, so one update can produce
                // several onSucceed or onFailure calls.
                for (l purchase : purchaseList) {
                    // 1 表示已购买，2 表示待付款
                    if (purchase.a() == 1) {
                        if ( purchase.i().get(0).equals(WEEKLY_SKU) )
                        {
                            if ( !purchase.j() ) {
                                b acknowledgePurchaseParams = b.a()
                                        .a(purchase.g()).a();
                                billingClient.a(acknowledgePurchaseParams,
                                        acknowledgeResult -> {
                                            Log.i(TAG, "22 消费订阅完成，不需要处理.");

                                            onSucceed(purchase);
                                        });
                            }
                        }else {
                            // A consumable goes to the game through googlePayOverCall before the
                            // consume is issued. It is then reported again through onSucceed once
                            // the consume code is 0.
                            AppActivity.googlePayOverCall(purchaseToMyDefaultJsonString(purchase));
                            i params = i.a()
                                    .a(purchase.g()).a();
                            billingClient.a(params, (consumeResult, purchaseToken) -> {
                                if (consumeResult.a() == 0) {
                                    Log.i(TAG, "消费成功。Provisioning.");
                                    onSucceed(purchase);
                                } else {
                                    Log.i(TAG, "33消耗失败: " + consumeResult.a() + consumeResult.c());
                                    onFailure(E_PAY_CODE.PAY_CODE_CONSUME_FAILURE, "33消耗失败" + consumeResult.c());
                                }
                            });
                        }
                    } else if (purchase.a() == 2) {
                        // Pending purchases are neither consumed nor acknowledged; only purchases
                        // in state 1 are consumed anywhere in this class.
                        onFailure(E_PAY_CODE.PAY_CODE_PENDING, "等待付款");
                    } else {
                        onFailure(E_PAY_CODE.PAY_CODE_PAY_FAILURE, "购买失败 1 " + purchase.a());
                    }
                }
            } catch (Exception e) {
                // An exception part-way through the list leaves the rest of that list unhandled.
                e.printStackTrace();
                onFailure(E_PAY_CODE.PAY_CODE_PAY_FAILURE,"购买失败 2 " + e.getMessage());
            }
        } else {
            Log.i(TAG, "购买失败 "+billingResult.c());
            onFailure(E_PAY_CODE.PAY_CODE_PAY_FAILURE,"购买失败 3 " + billingResult.c());
        }

    }
}
