// Stand-in for the Facebook SDK's Graph API request (a sign-in service's SDK, not rebuilt here).
// There is no Graph server: the me request answers from the token that it is given, later on the
// main thread, as an async request is delivered.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters;

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Nothing is sent and the requested fields are ignored: the answer holds only the token's user
     * id, while the real SDK asks the Graph API for the fields.
     */
    public void executeAsync() {
        Log.i("GraphRequest", "me " + parameters);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (accessToken == null || accessToken.isExpired()) {
                callback.onCompleted(null, new GraphResponse(new FacebookException("An active access token must be used")));
                return;
            }
            try {
                callback.onCompleted(new JSONObject().put("id", accessToken.getUserId()), new GraphResponse(null));
            } catch (JSONException e) {
                callback.onCompleted(null, new GraphResponse(new FacebookException(e.getMessage())));
            }
        });
    }
}
