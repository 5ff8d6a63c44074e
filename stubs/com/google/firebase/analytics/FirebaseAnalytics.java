// Stand-in for Firebase Analytics (not served on the registries here), under the shrunk method
// name `a` that the app calls. It shows each event that it is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    /** Logs the event named name with its parameters, which may be null. */
    public void a(String name, Bundle params) {
        // The event is only written to logcat, unlike Firebase Analytics, which queues it for
        // upload.
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
