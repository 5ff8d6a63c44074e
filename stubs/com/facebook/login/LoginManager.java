// Stand-in for the Facebook SDK's login manager (a sign-in service, not rebuilt here). There is
// no login server: logging in opens a login screen with startActivityForResult, and whoever drives
// the run gives its answer to the activity's onActivityResult: RESULT_OK with the extras "token",
// "user_id" and, if the token expires, "expires" (epoch milliseconds); RESULT_CANCELED; or any
// other code for an error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class LoginManager {
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((LoginCallbacks) callbackManager).callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.i("LoginManager", "login screen for " + permissions);
        Intent intent = new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    /** What CallbackManager.Factory creates: it turns the login screen's answer into a callback. */
    public static class LoginCallbacks implements CallbackManager {
        private FacebookCallback<LoginResult> callback;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != LOGIN_REQUEST_CODE || callback == null)
                return false;
            if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("token") != null) {
                Date expires = new Date(data.getLongExtra("expires", Long.MAX_VALUE));
                // The new token does not become AccessToken's current token, unlike the real SDK,
                // which sets it on a successful login.
                callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"), expires)));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("login failed with result " + resultCode));
            }
            return true;
        }
    }
}
