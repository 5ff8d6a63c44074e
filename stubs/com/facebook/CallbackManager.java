// Stand-in for the Facebook SDK's callback manager (a sign-in service's SDK, not rebuilt here):
// it hands the login screen's answer, given to the activity's onActivityResult, to the callback
// that LoginManager registered.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new LoginManager.LoginCallbacks();
        }
    }
}
