/*
 * Checks the ad manager's static entry points against the ad network's classes, which report
 * through logged lines, printed output and callbacks. Ads load in the init task, so a test calls
 * finishTasks first unless it is about the state before loading. The banner is found through the
 * last view added to the activity's content frame, and its visibility is what showAd and
 * hideBanner change.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.ironsource.d.ai;

import org.junit.Test;

import java.util.Collections;

/** The ads, against the ad network's stand-in, after the init task has run unless said. */
public class IronSourceMgrTest extends AppTestBase {

    private View bannerFrame() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Expects the banner frame to be the last child of android.R.id.content, with an ai as its
        // first child.
        ViewGroup frame = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertTrue(frame.getChildAt(0) instanceof ai);
        return frame;
    }

    @Test
    public void eachAdIsReadyAndAnUnknownOneIsNot() {
        // Before the init task runs, no ad is ready.
        assertFalse(IronSourceMgr.isAdReady("Banner"));
        finishTasks();
        assertTrue(IronSourceMgr.isAdReady("Rewarded_Video"));
        assertTrue(IronSourceMgr.isAdReady("Interstitial"));
        assertTrue(IronSourceMgr.isAdReady("Banner"));
        // A name outside the three placements is never ready.
        assertFalse(IronSourceMgr.isAdReady("Offerwall"));
    }

    @Test
    public void rewardedVideoRewardsTheGameAndLogsTheView() {
        finishTasks();
        IronSourceMgr.showAd("Rewarded_Video", "E_AdQuest", "5", "1200", "250");
        finishTasks();
        // Exactly one reward call, with a string and true, reaches the game; the view also reaches
        // AppsFlyer, with the E_ prefix dropped.
        assertEquals(Collections.singletonList("PlatformApi.adRewardBack(\"DefaultRewardedVideo: 1 Virtual Item\",true);"), gameCalls());
        assertSent("AppsFlyerLib", "af_ad_view", "af_content_type=AdQuest");
    }

    @Test
    public void interstitialShowsAndTheNextLoads() {
        finishTasks();
        // Captured because the close callback and the view log only print.
        String out = printed(() -> IronSourceMgr.showAd("Interstitial", "E_AdQuest", "5", "1200", "250"));
        assertSent("IronSource", "show interstitial");
        assertTrue(out, out.contains("onInterstitialAdClosed") && out.contains("logAdViewEvent adType=Interstitial"));
        // Ready again after the close, since the next interstitial has loaded.
        assertTrue(IronSourceMgr.isAdReady("Interstitial"));
    }

    @Test
    public void bannerShowsAndHides() {
        finishTasks();
        // Loaded but hidden until the game asks for it.
        assertEquals(View.INVISIBLE, bannerFrame().getVisibility());
        IronSourceMgr.showAd("Banner", "", "5", "1200", "250");
        finishTasks();
        assertEquals(View.VISIBLE, bannerFrame().getVisibility());
        IronSourceMgr.hideBanner();
        finishTasks();
        assertEquals(View.INVISIBLE, bannerFrame().getVisibility());
    }

    @Test
    public void bannerAskedForBeforeItLoadsAppearsWhenItLoads() {
        // Asked for before the init task has run, so it shows once loading ends.
        IronSourceMgr.showAd("Banner", "", "5", "1200", "250");
        finishTasks();
        assertEquals(View.VISIBLE, bannerFrame().getVisibility());
    }

    @Test
    public void resumeAndPauseReachTheNetwork() {
        // Resume reaches the network during the launch; pause reaches it only once the controller
        // pauses.
        assertSent("IronSource", "onResume");
        controller.pause();
        assertSent("IronSource", "onPause");
    }
}
