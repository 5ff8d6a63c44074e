// Stand-in for the IronSource SDK's interstitial listener, under its shrunk name: an ad network is
// not rebuilt here.
package com.ironsource.d.i;

import com.ironsource.d.f.c;

public interface l {
    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(c error);

    void onInterstitialAdOpened();

    void onInterstitialAdClosed();

    void onInterstitialAdShowSucceeded();

    void onInterstitialAdShowFailed(c error);

    void onInterstitialAdClicked();
}
