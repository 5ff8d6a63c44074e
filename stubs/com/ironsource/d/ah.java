// Stand-in for the IronSource SDK's entry class, under its shrunk name: an ad network is not
// rebuilt here. It behaves as a plain network: there is no advertising id service, so the
// advertiser id is null; after init a rewarded video is available, and showing it opens it,
// rewards the default placement and closes it; loading an interstitial makes one ready, and
// showing it opens and closes it; loading a banner loads it. Each call is logged.
package com.ironsource.d;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ironsource.d.f.c;
import com.ironsource.d.h.n;
import com.ironsource.d.i.l;
import com.ironsource.d.i.s;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class ah {
    private static final String TAG = "IronSource";
    private static final Set<a_2> units = EnumSet.noneOf(a_2.class);
    private static s rewardedVideoListener;
    private static l interstitialListener;
    private static boolean interstitialReady;

    /** The ad units. */
    public enum a_2 {
        REWARDED_VIDEO,
        INTERSTITIAL,
        BANNER
    }

    /** A setting. */
    public static void a(boolean enabled) {
        Log.i(TAG, "setting " + enabled);
    }

    /** A setting for the activity. */
    public static void a(Activity activity, boolean enabled) {
        Log.i(TAG, "activity setting " + enabled);
    }

    /** Inits the ad units. */
    public static void a(Activity activity, String appKey, a_2... adUnits) {
        Log.i(TAG, "init " + appKey + " " + Arrays.toString(adUnits));
        units.clear();
        units.addAll(Arrays.asList(adUnits));
        interstitialReady = false;
    }

    /** Sets the user id. */
    public static void a(String userId) {
        Log.i(TAG, "user id " + userId);
    }

    /** The advertiser id: null, as there is no advertising id service here. */
    public static String a(Context context) {
        return null;
    }

    public static void a(s listener) {
        rewardedVideoListener = listener;
    }

    public static void a(l listener) {
        interstitialListener = listener;
    }

    /** Whether a rewarded video is available. */
    public static boolean b() {
        // This is true from init on, and onRewardedVideoAvailabilityChanged is never called,
        // unlike the real SDK, which reports availability once a video has loaded.
        return units.contains(a_2.REWARDED_VIDEO);
    }

    /** Shows a rewarded video. */
    public static void a() {
        Log.i(TAG, "show rewarded video");
        if (rewardedVideoListener == null)
            return;
        // These callbacks run at once on the calling thread and no ad screen opens, unlike the
        // real SDK, which shows the video in its own activity.
        rewardedVideoListener.onRewardedVideoAdOpened();
        rewardedVideoListener.onRewardedVideoAdRewarded(new n("DefaultRewardedVideo", "Virtual Item", 1));
        rewardedVideoListener.onRewardedVideoAdClosed();
    }

    /** Loads an interstitial. */
    public static void c() {
        Log.i(TAG, "load interstitial");
        interstitialReady = units.contains(a_2.INTERSTITIAL);
        if (interstitialReady && interstitialListener != null)
            interstitialListener.onInterstitialAdReady();
    }

    /** Whether an interstitial is ready. */
    public static boolean e() {
        return interstitialReady;
    }

    /** Shows the interstitial. */
    public static void d() {
        Log.i(TAG, "show interstitial");
        interstitialReady = false;
        if (interstitialListener == null)
            return;
        // As with the rewarded video, these callbacks fire at once on the calling thread and no ad
        // is shown.
        interstitialListener.onInterstitialAdOpened();
        interstitialListener.onInterstitialAdShowSucceeded();
        interstitialListener.onInterstitialAdClosed();
    }

    /** Creates a banner view. */
    public static ai a(Activity activity, ab size) {
        return new ai(activity, size);
    }

    /** Loads the banner. */
    public static void a(ai banner) {
        Log.i(TAG, "load banner");
        if (banner.listener == null)
            return;
        if (units.contains(a_2.BANNER))
            banner.listener.onBannerAdLoaded();
        else
            banner.listener.onBannerAdLoadFailed(new c(606, "banner unit not initialized"));
    }

    public static void a(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void b(Activity activity) {
        Log.i(TAG, "onPause");
    }
}
