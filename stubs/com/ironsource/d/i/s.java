// Stand-in for the IronSource SDK's rewarded video listener, under its shrunk name: an ad network
// is not rebuilt here.
package com.ironsource.d.i;

import com.ironsource.d.f.c;
import com.ironsource.d.h.n;

public interface s {
    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAvailabilityChanged(boolean available);

    void onRewardedVideoAdStarted();

    void onRewardedVideoAdEnded();

    void onRewardedVideoAdRewarded(n placement);

    void onRewardedVideoAdShowFailed(c error);

    void onRewardedVideoAdClicked(n placement);
}
