/*
 * Forwards game analytics events from static entry points to Facebook's AppEventsLogger, to
 * AppsFlyer, and to AppActivity.app.mFirebaseAnalytics. The constructor must run first. It creates
 * the logger, initialises and starts AppsFlyer, fills three maps that turn shared game event keys
 * into per-platform event names, and only then publishes the instance in myThis. Every static
 * method returns without sending anything while myThis is null. logAdViewEvent stores the ad type
 * and player figures so that a later logAdClickEvent can resend them. setLevelGold adds the level,
 * gold and charge fields to AppsFlyer payloads.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class EventMgr {

    /**
     * Assigned only as the constructor's last step, so static calls made before then are silently
     * dropped.
     */
    public static EventMgr myThis = null;

    // Facebook
    public Map<String, String> FB_EVENT_NAME = new HashMap<String, String>();
    // AppsFlyer
    public Map<String, String> APPSFLYER_EVENT_NAME = new HashMap<String, String>();
    // Firebase
    public Map<String, String> FIREBASE_EVENT_NAME = new HashMap<String, String>();
    /**
     * These four start as "0" and are overwritten only by logAdViewEvent. A click logged before
     * any view uses adType "0", which no map contains, so nothing is sent.
     */
    private String adType = "0";
    private String level = "0";
    private String gold = "0";
    private String chargeNum = "0";

    private Application application = null;
    AppEventsLogger logger = null;

    /**
     * Passed to AppsFlyerLib.init in the constructor.
     */
    private static final String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    public EventMgr(Application application) {
        this.application = application;
        logger = AppEventsLogger.newLogger(application.getApplicationContext());
        // The listener only writes conversion and attribution data to logcat under "LOG_TAG".
        // Nothing is stored or forwarded.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }
        };
        // init is called before start on the same AppsFlyerLib instance, with the application as
        // context.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, this.application);
        AppsFlyerLib.getInstance().start(this.application);

        // The maps are filled before myThis is assigned, so lookups made through myThis find the
        // keys.
        initFbEventName();
        initAppsFlyerEventName();
        initFirebaseEventName();
        myThis = this;
    }

    // 游戏内点击广告：发送上次展示的广告类型
    public static void logAdClickEvent() {//任务：点击广告
        // Callable from anywhere, but it does nothing until an instance has been constructed.
        if (myThis == null)
            return;

        System.out.println("logAdClickEvent adType=" + myThis.adType);
        // This is the type stored by the last logAdViewEvent, not a parameter. Facebook gets
        // "AdClick", and AppsFlyer gets "af_ad_click" with the stored level, gold and charge. No
        // Firebase event is sent for a click.
        String adType = myThis.adType;

        // fb
        if (myThis.FB_EVENT_NAME.containsKey(adType)){
            Bundle parameters = new Bundle();
            parameters.putString("ad_type", myThis.FB_EVENT_NAME.get(adType));
            myThis.logger.logEvent("AdClick", parameters);
        }
        // appsflyer
        if (myThis.APPSFLYER_EVENT_NAME.containsKey(adType)){
            Map<String, Object> logData = new HashMap<String, Object>();
            logData.put("af_content_type", myThis.APPSFLYER_EVENT_NAME.get(adType));
            setLevelGold(logData, myThis.level, myThis.gold, myThis.chargeNum);
            AppsFlyerLib.getInstance().logEvent(myThis.application, "af_ad_click", logData);
        }
    }

    // 任务：查看广告
    public static void logAdViewEvent(String adType, String level, String gold, String chargeNum) {//任务：看广告
        if (myThis == null)
            return;

        System.out.println("logAdViewEvent adType=" + adType);
        // The state is saved before the key checks, so even an unmapped ad type replaces what the
        // next click reports.
        myThis.level = level;
        myThis.gold = gold;
        myThis.adType = adType;
        myThis.chargeNum = chargeNum;
        // fb
        if (myThis.FB_EVENT_NAME.containsKey(adType)){
            Bundle parameters = new Bundle();
            parameters.putString("ad_type", myThis.FB_EVENT_NAME.get(adType));
            myThis.logger.logEvent("AdImpression", parameters);
        }
        // appsflyer
        if (myThis.APPSFLYER_EVENT_NAME.containsKey(adType)){
            Map<String, Object> logData = new HashMap<String, Object>();
            logData.put("af_content_type", myThis.APPSFLYER_EVENT_NAME.get(adType));
            setLevelGold(logData, level, gold, chargeNum);
            AppsFlyerLib.getInstance().logEvent(myThis.application, "af_ad_view", logData);
        }
        // firebase
        if (myThis.FIREBASE_EVENT_NAME.containsKey(adType)){
            Bundle parameters = new Bundle();
            parameters.putString("ad_unit_name", myThis.FIREBASE_EVENT_NAME.get(adType));
            // AppActivity.app must already be set by the time an ad view with a mapped type is
            // logged.
            AppActivity.app.mFirebaseAnalytics.a("ad_impression", parameters);
        }
    }

    // 收集奖励：bonus_claimed 发送弹窗类型及展示内容
    public static void logCollectEvent(String eventKey, String content, String level, String gold, String chargeNum) {
        if (myThis == null)
            return;

        System.out.println("logCollectEvent eventKey=" + eventKey);
        Map<String, Object> logData = new HashMap<String, Object>();
        // This goes to AppsFlyer only, with the raw eventKey and content and no map lookup.
        // Unknown keys are still sent.
        logData.put("af_content_type", eventKey);
        logData.put("af_content", content);
        setLevelGold(logData, level, gold, chargeNum);
        AppsFlyerLib.getInstance().logEvent(myThis.application, "bonus_claimed", logData);
    }

    // 事件：自定义事件
    public static void logCustomEvent(String eventKey, String level, String gold, String chargeNum) {
        if (myThis == null)
            return;

        System.out.println("logCustomEvent eventKey=" + eventKey);
        // fb
        if (myThis.FB_EVENT_NAME.containsKey(eventKey))
            myThis.logger.logEvent(myThis.FB_EVENT_NAME.get(eventKey));
        // appsflyer
        if (myThis.APPSFLYER_EVENT_NAME.containsKey(eventKey)){
            // The AppsFlyer payload holds only the level, score and charge fields, with no content
            // type.
            Map<String, Object> logData = new HashMap<String, Object>();
            setLevelGold(logData, level, gold, chargeNum);
            AppsFlyerLib.getInstance().logEvent(myThis.application, myThis.APPSFLYER_EVENT_NAME.get(eventKey), logData);
        }
        // firebase
        if (myThis.FIREBASE_EVENT_NAME.containsKey(eventKey))
            AppActivity.app.mFirebaseAnalytics.a(myThis.FIREBASE_EVENT_NAME.get(eventKey), null);
    }

    // 发送升级事件
    public static void logLevelEvent(String level, String gold, String chargeNum) {
        if (myThis == null)
            return;

        System.out.println("logLevelEvent level=" + level);
        // fb
        Bundle parameters = new Bundle();
        parameters.putString("fb_level", level);
        myThis.logger.logEvent("fb_mobile_level_achieved", parameters);
        // appsflyer
        Map<String, Object> logData = new HashMap<String, Object>();
        setLevelGold(logData, level, gold, chargeNum);
        AppsFlyerLib.getInstance().logEvent(myThis.application, "af_level_achieved", logData);
        // firebase
        Bundle parameters2 = new Bundle();
        parameters2.putLong("level", Long.parseLong(level));
        AppActivity.app.mFirebaseAnalytics.a("level_up", parameters2);
    }

    // 支付次数，仅打印
    public static void logPayEvent(String payCount) {
        // Kept for the caller's interface; only payCount is printed.
        if (myThis == null)
            return;

        System.out.println("logPayEvent payCount=" + payCount);
    }

    // 发起支付订单
    public static void logPayOrdersEvent(String payTotal, String orderId, String contentType, String contentId, String level, String gold, String chargeNum) {
        if (myThis == null)
            return;

        System.out.println("logPayOrdersEvent payTotal=" + payTotal);
        // appsflyer
        Map<String, Object> logData = new HashMap<String, Object>();
        // Price stays the raw string. Quantity is fixed at 1 and currency at USD, and no Facebook
        // or Firebase event is sent for a started checkout.
        logData.put("af_price", payTotal);
        logData.put("af_content_type", contentType);
        logData.put("af_content_id", contentId);
        logData.put("af_quantity", 1);
        logData.put("af_order_id", orderId);
        logData.put("af_currency", "USD");
        setLevelGold(logData, level, gold, chargeNum);
        AppsFlyerLib.getInstance().logEvent(myThis.application, "af_initiated_checkout", logData);
    }

    // 支付$数
    public static void logPayTotalEvent(String payTotal, String orderId, String contentType, String contentId, String level, String gold, String chargeNum) {
        if (myThis == null)
            return;

        System.out.println("logPayTotalEvent payTotal=" + payTotal);
        // fb
        BigDecimal bdTotal = BigDecimal.valueOf(Double.parseDouble(payTotal));
        myThis.logger.logPurchase(bdTotal, Currency.getInstance("USD"));
        // appsflyer
        Map<String, Object> logData = new HashMap<String, Object>();
        // AppsFlyer gets the same raw string as both revenue and price.
        logData.put("af_revenue", payTotal);
        logData.put("af_price", payTotal);
        logData.put("af_content_type", contentType);
        logData.put("af_content_id", contentId);
        logData.put("af_quantity", 1);
        logData.put("af_order_id", orderId);
        logData.put("af_currency", "USD");
        setLevelGold(logData, level, gold, chargeNum);
        AppsFlyerLib.getInstance().logEvent(myThis.application, "af_purchase", logData);
        // firebase
        Bundle parameters = new Bundle();
        parameters.putString("currency", "USD");
        // Firebase receives the amount as a double in USD, keyed to the order id.
        parameters.putDouble("value", Double.parseDouble(payTotal));
        parameters.putString("transaction_id", orderId);
        AppActivity.app.mFirebaseAnalytics.a("purchase", parameters);
    }

    // 进入游戏
    public static void logPlayGameEvent(String gameName, String level, String gold, String chargeNum) {
        if (myThis == null)
            return;

        System.out.println("logPlayGameEvent gameName=" + gameName);
        // appsflyer
        Map<String, Object> logData = new HashMap<String, Object>();
        // The game name travels as the content type of an AppsFlyer content view; no other
        // platform is sent this.
        logData.put("af_content_type", gameName);
        setLevelGold(logData, level, gold, chargeNum);
        AppsFlyerLib.getInstance().logEvent(myThis.application, "af_content_view", logData);
    }

    // 玩转转盘，仅打印
    public static void logSpinEvent(String spinCount) {
        // Like logPayEvent, only prints the count once an instance exists.
        if (myThis == null)
            return;

        System.out.println("logSpinEvent spinCount=" + spinCount);
    }

    // 开通订阅
    public static void logSubTotalEvent(String payTotal, String orderId, String contentType, String contentId, String level, String gold, String chargeNum) {
        // Facebook gets the amount as a double value to sum, and AppsFlyer gets the raw string
        // under af_start_trial. Firebase is sent no subscription event.
        if (myThis == null)
            return;

        System.out.println("logSubTotalEvent payTotal=" + payTotal);
        Bundle parameters = new Bundle();
        parameters.putString("fb_order_id", orderId);
        parameters.putString("fb_currency", "USD");
        // A non-numeric payTotal throws NumberFormatException here, so AppsFlyer is not reached.
        myThis.logger.logEvent("Subscribe", Double.parseDouble(payTotal), parameters);

        Map<String, Object> logData = new HashMap<String, Object>();
        logData.put("af_price", payTotal);
        logData.put("af_content_type", contentType);
        logData.put("af_content_id", contentId);
        logData.put("af_quantity", 1);
        logData.put("af_order_id", orderId);
        logData.put("af_currency", "USD");
        setLevelGold(logData, level, gold, chargeNum);
        AppsFlyerLib.getInstance().logEvent(myThis.application, "af_start_trial", logData);
    }

    /**
     * Adds af_level as int, af_user_score as float, and af_hotel_score as chargeNum divided by
     * 100. For example, level "7", gold "1500" and chargeNum "499" give 7, 1500.0 and 4.99. A null
     * map is skipped. An unparseable string throws out to the caller, after any platform that
     * caller already logged.
     */
    private static void setLevelGold(Map<String, Object> logData, String level, String gold, String chargeNum){
        if (logData != null){
            logData.put("af_level", Integer.parseInt(level));
            logData.put("af_user_score", Float.parseFloat(gold));
            logData.put("af_hotel_score", Float.parseFloat(chargeNum)/100f);
        }
    }

    /**
     * Keys are shared across the three maps, while the values are each platform's own names. For
     * example, "E_Login" becomes "af_login" here, "Login" for Facebook and "login" for Firebase.
     * Keys absent from this map send nothing to AppsFlyer.
     */
    void initAppsFlyerEventName(){
        //标准事件
        // 完成教程
        APPSFLYER_EVENT_NAME.put("E_DONE_Tour", "af_tutorial_completion");
        // 注册
        APPSFLYER_EVENT_NAME.put("E_Register", "af_complete_registration");
        // 登录
        APPSFLYER_EVENT_NAME.put("E_Login", "af_login");
        // 分享
        APPSFLYER_EVENT_NAME.put("E_Share", "af_share");
        // 推送唤醒
        APPSFLYER_EVENT_NAME.put("E_OpenedFromPush", "af_opened_from_push_notification");

        APPSFLYER_EVENT_NAME.put("E_AutoPop", "AutoPop");
        APPSFLYER_EVENT_NAME.put("E_ExpreeBonus", "ExpreeBonus");
        APPSFLYER_EVENT_NAME.put("E_WheelBonus", "WheelBonus");
        APPSFLYER_EVENT_NAME.put("E_Inbox", "Inbox");
        APPSFLYER_EVENT_NAME.put("E_WaitDownload", "WaitDownload");
        APPSFLYER_EVENT_NAME.put("E_GamePlay", "GamePlay");
        APPSFLYER_EVENT_NAME.put("E_LevelUp", "LevelUp");
        APPSFLYER_EVENT_NAME.put("E_UnlockGame", "UnlockGame");
        APPSFLYER_EVENT_NAME.put("E_AdQuest", "AdQuest");
        APPSFLYER_EVENT_NAME.put("E_AdTask", "AdTask");
    }

    /**
     * Only levels 2, 3, 4, 5, 6, 8, 10, 15, 20 and 30 have keys, so a custom event such as
     * "E_LV_7" sends nothing to Facebook.
     */
    void initFbEventName(){
        //标准事件
        // 完成教程
        FB_EVENT_NAME.put("E_DONE_Tour", "fb_mobile_tutorial_completion");
        // 注册
        FB_EVENT_NAME.put("E_Register", "fb_mobile_complete_registration");
        // 登录
        FB_EVENT_NAME.put("E_Login", "Login");
        // 玩家等级
        FB_EVENT_NAME.put("E_LV_2", "Lv_2");
        FB_EVENT_NAME.put("E_LV_3", "Lv_3");
        FB_EVENT_NAME.put("E_LV_4", "Lv_4");
        FB_EVENT_NAME.put("E_LV_5", "Lv_5");
        FB_EVENT_NAME.put("E_LV_6", "Lv_6");
        FB_EVENT_NAME.put("E_LV_8", "Lv_8");
        FB_EVENT_NAME.put("E_LV_10", "Lv_10");
        FB_EVENT_NAME.put("E_LV_15", "Lv_15");
        FB_EVENT_NAME.put("E_LV_20", "Lv_20");
        FB_EVENT_NAME.put("E_LV_30", "Lv_30");

        FB_EVENT_NAME.put("E_Purchase", "Purchase");
        FB_EVENT_NAME.put("E_Subscribe", "Subscribe");

        FB_EVENT_NAME.put("E_AutoPop", "AutoPop");
        FB_EVENT_NAME.put("E_ExpreeBonus", "ExpreeBonus");
        FB_EVENT_NAME.put("E_WheelBonus", "WheelBonus");
        FB_EVENT_NAME.put("E_Inbox", "Inbox");
        FB_EVENT_NAME.put("E_WaitDownload", "WaitDownload");
        FB_EVENT_NAME.put("E_GamePlay", "GamePlay");
        FB_EVENT_NAME.put("E_LevelUp", "LevelUp");
        FB_EVENT_NAME.put("E_UnlockGame", "UnlockGame");
        FB_EVENT_NAME.put("E_AdQuest", "AdQuest");
        FB_EVENT_NAME.put("E_AdTask", "AdTask");
    }

    /**
     * This map has the same level keys as the Facebook map, plus "E_Share", but no "E_Subscribe".
     */
    void initFirebaseEventName() {
        //标准事件
        FIREBASE_EVENT_NAME.put("E_DONE_Tour", "tutorial_complete");
        FIREBASE_EVENT_NAME.put("E_Register", "sign_up");
        FIREBASE_EVENT_NAME.put("E_Login", "login");
        FIREBASE_EVENT_NAME.put("E_Share", "share");

        FIREBASE_EVENT_NAME.put("E_LV_2", "Lv_2");
        FIREBASE_EVENT_NAME.put("E_LV_3", "Lv_3");
        FIREBASE_EVENT_NAME.put("E_LV_4", "Lv_4");
        FIREBASE_EVENT_NAME.put("E_LV_5", "Lv_5");
        FIREBASE_EVENT_NAME.put("E_LV_6", "Lv_6");
        FIREBASE_EVENT_NAME.put("E_LV_8", "Lv_8");
        FIREBASE_EVENT_NAME.put("E_LV_10", "Lv_10");
        FIREBASE_EVENT_NAME.put("E_LV_15", "Lv_15");
        FIREBASE_EVENT_NAME.put("E_LV_20", "Lv_20");
        FIREBASE_EVENT_NAME.put("E_LV_30", "Lv_30");

        FIREBASE_EVENT_NAME.put("E_Purchase", "Purchase");
        FIREBASE_EVENT_NAME.put("E_AutoPop", "AutoPop");
        FIREBASE_EVENT_NAME.put("E_ExpreeBonus", "ExpreeBonus");
        FIREBASE_EVENT_NAME.put("E_WheelBonus", "WheelBonus");
        FIREBASE_EVENT_NAME.put("E_Inbox", "Inbox");
        FIREBASE_EVENT_NAME.put("E_WaitDownload", "WaitDownload");
        FIREBASE_EVENT_NAME.put("E_GamePlay", "GamePlay");
        FIREBASE_EVENT_NAME.put("E_LevelUp", "LevelUp");
        FIREBASE_EVENT_NAME.put("E_UnlockGame", "UnlockGame");
        FIREBASE_EVENT_NAME.put("E_AdQuest", "AdQuest");
        FIREBASE_EVENT_NAME.put("E_AdTask", "AdTask");
    }

}
