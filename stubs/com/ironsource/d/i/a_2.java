// Stand-in for the IronSource SDK's banner listener, under its shrunk name: an ad network is not
// rebuilt here.
package com.ironsource.d.i;

import com.ironsource.d.f.c;

public interface a_2 {
    void onBannerAdLoaded();

    void onBannerAdLoadFailed(c error);

    void onBannerAdClicked();

    void onBannerAdScreenPresented();

    void onBannerAdScreenDismissed();

    void onBannerAdLeftApplication();
}
