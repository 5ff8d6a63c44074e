/*
 * Checks that the launch creates the activity's parts and that each EventMgr entry point reaches
 * the right analytics classes. Each class logs what it receives under its own tag, and the tests
 * match those lines by substring through AppTestBase. The launch already logs two AppsFlyer lines
 * (init and start), so AppsFlyer counts start at 2. A non-numeric gold value shows the order of
 * sends: Facebook first, then AppsFlyer, then Firebase.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** The start, and the analytics events as their stand-ins receive them. */
public class AppActivityTest extends AppTestBase {
    /**
     * Log tags under which each analytics class records the events it is sent.
     */
    private static final String FACEBOOK = "AppEventsLogger";
    private static final String APPSFLYER = "AppsFlyerLib";
    private static final String FIREBASE = "FirebaseAnalytics";

    @Test
    public void startCreatesTheParts() {
        assertSame(activity, AppActivity.app);
        assertNotNull(activity.mFirebaseAnalytics);
        assertNotNull(EventMgr.myThis);
        assertNotNull(IronSourceMgr.myThis);
        // Exactly these two lines come from the launch, which is why later AppsFlyer counts start
        // at 2.
        assertEquals(Arrays.asList("init YOUR_APPSFLYER_DEV_KEY", "start"), sent(APPSFLYER));
        // Logged during the launch itself, with no finishTasks needed.
        assertSent("GoogleBillingMgr", "Google初始化成功");
    }

    @Test
    public void adViewReachesAllThree() {
        EventMgr.logAdViewEvent("E_AdQuest", "5", "1200", "250");
        assertSent(FACEBOOK, "AdImpression", "ad_type=AdQuest");
        // The ad type loses its E_ prefix. Gold 1200 becomes the user score 1200.0, and 250
        // becomes the hotel score 250/100 = 2.5.
        assertSent(APPSFLYER, "af_ad_view", "af_content_type=AdQuest", "af_level=5", "af_user_score=1200.0", "af_hotel_score=2.5");
        assertSent(FIREBASE, "ad_impression", "ad_unit_name=AdQuest");
    }

    @Test
    public void adClickReportsTheLastViewAndNothingBeforeOne() {
        // With no ad view yet, a click sends nothing: Facebook stays empty and AppsFlyer keeps
        // only its two launch lines.
        EventMgr.logAdClickEvent();
        assertTrue(sent(FACEBOOK).isEmpty());
        assertEquals(2, sent(APPSFLYER).size());

        EventMgr.logAdViewEvent("E_AdTask", "7", "300", "100");
        EventMgr.logAdClickEvent();
        assertSent(FACEBOOK, "AdClick", "ad_type=AdTask");
        // The click repeats the last view's type and level; hotel score 100 gives 1.0.
        assertSent(APPSFLYER, "af_ad_click", "af_content_type=AdTask", "af_level=7", "af_hotel_score=1.0");
    }

    @Test
    public void bonusCollectedGoesToAppsFlyer() {
        EventMgr.logCollectEvent("E_DailyBonus", "500 coins", "5", "1200", "250");
        // Unlike the ad events, the collect event keeps the E_ prefix in its content type.
        assertSent(APPSFLYER, "bonus_claimed", "af_content_type=E_DailyBonus", "af_content=500 coins", "af_level=5");
    }

    @Test
    public void customEventsGoWhereTheirMapsSay() {
        EventMgr.logCustomEvent("E_Share", "5", "1200", "250");
        assertTrue(sent(FACEBOOK).isEmpty());
        assertSent(APPSFLYER, "af_share", "af_level=5");
        // Firebase logs the share event with null parameters, which shows as "share null".
        assertEquals(Collections.singletonList("share null"), sent(FIREBASE));

        EventMgr.logCustomEvent("E_Subscribe", "5", "1200", "250");
        // E_Subscribe reaches Facebook as Subscribe and adds one AppsFlyer line (2 from the launch
        // + 1 = 3), but adds nothing to Firebase.
        assertEquals(Collections.singletonList("Subscribe"), sent(FACEBOOK));
        assertEquals(3, sent(APPSFLYER).size());
        assertEquals(1, sent(FIREBASE).size());
    }

    @Test
    public void levelUpReachesAllThree() {
        EventMgr.logLevelEvent("6", "1200", "250");
        assertSent(FACEBOOK, "fb_mobile_level_achieved", "fb_level=6");
        assertSent(APPSFLYER, "af_level_achieved", "af_level=6");
        assertSent(FIREBASE, "level_up", "level=6");
    }

    @Test
    public void payCountAndSpinAreOnlyPrinted() {
        String out = printed(() -> {
            // These two only print to System.out, so printed captures them, and AppsFlyer keeps
            // just its launch lines.
            EventMgr.logPayEvent("3");
            EventMgr.logSpinEvent("12");
        });
        assertTrue(out, out.contains("logPayEvent payCount=3") && out.contains("logSpinEvent spinCount=12"));
        assertEquals(2, sent(APPSFLYER).size());
    }

    @Test
    public void checkoutGoesToAppsFlyerInUsd() {
        EventMgr.logPayOrdersEvent("2.99", "order-1", "coins", "coins_pack_3", "5", "1200", "250");
        // The currency is always USD, and checkouts never reach Facebook.
        assertSent(APPSFLYER, "af_initiated_checkout", "af_price=2.99", "af_order_id=order-1", "af_currency=USD", "af_content_id=coins_pack_3");
        assertTrue(sent(FACEBOOK).isEmpty());
    }

    @Test
    public void purchaseReachesAllThree() {
        EventMgr.logPayTotalEvent("2.99", "order-1", "coins", "coins_pack_3", "5", "1200", "250");
        // Facebook's purchase line holds the amount, then the currency.
        assertSent(FACEBOOK, "purchase 2.99 USD");
        assertSent(APPSFLYER, "af_purchase", "af_revenue=2.99", "af_order_id=order-1");
        assertSent(FIREBASE, "purchase", "value=2.99", "transaction_id=order-1", "currency=USD");
    }

    @Test
    public void playGameGoesToAppsFlyer() {
        EventMgr.logPlayGameEvent("Slots", "5", "1200", "250");
        assertSent(APPSFLYER, "af_content_view", "af_content_type=Slots");
    }

    @Test
    public void subscriptionGoesToFacebookAndAppsFlyer() {
        EventMgr.logSubTotalEvent("4.99", "order-2", "club", "weekly_club", "5", "1200", "250");
        // The trailing space is part of the Facebook line as logged; Firebase hears nothing of
        // subscriptions.
        assertSent(FACEBOOK, "Subscribe 4.99 ", "fb_order_id=order-2");
        assertSent(APPSFLYER, "af_start_trial", "af_price=4.99", "af_order_id=order-2");
        assertTrue(sent(FIREBASE).isEmpty());
    }

    @Test
    public void nonNumericGoldStopsAfterFacebook() {
        // "lots" fails to parse after the Facebook event is sent, so AppsFlyer stays at its launch
        // lines and Firebase stays empty.
        assertThrows(NumberFormatException.class, () -> EventMgr.logAdViewEvent("E_AdQuest", "5", "lots", "250"));
        assertSent(FACEBOOK, "AdImpression");
        assertEquals(2, sent(APPSFLYER).size());
        assertTrue(sent(FIREBASE).isEmpty());
    }
}
