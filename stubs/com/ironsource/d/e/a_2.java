// Stand-in for the IronSource SDK's integration check, under its shrunk name: an ad network is not
// rebuilt here, so there is nothing to check.
package com.ironsource.d.e;

import android.app.Activity;
import android.util.Log;

public class a_2 {

    public static void a(Activity activity) {
        Log.i("IronSource", "integration check: stand-in network");
    }
}
