// Stand-in for the AppsFlyer SDK, an ad-attribution service whose servers can't be reached here.
// It shows each event that it is sent and makes up no attribution.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.i(TAG, "init " + devKey);
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        Log.i(TAG, "start");
        if (listener != null)
            listener.onConversionDataFail("no attribution server here");
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, eventName + " " + eventValues);
    }
}
