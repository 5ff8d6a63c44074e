// Stand-in for the IronSource SDK's banner view, under its shrunk name: an ad network is not
// rebuilt here. It serves no ads: the banner is a plain grey bar of the banner's height.
package com.ironsource.d;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

public class ai extends FrameLayout {
    com.ironsource.d.i.a_2 listener;

    ai(Activity activity, ab size) {
        super(activity);
        setMinimumHeight((int) (size.height * activity.getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.LTGRAY);
    }

    public void setBannerListener(com.ironsource.d.i.a_2 listener) {
        this.listener = listener;
    }
}
