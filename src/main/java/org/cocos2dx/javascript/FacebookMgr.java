/*
 * Runs Facebook login and a profile lookup for the game, reporting each outcome to AppActivity as
 * a numeric code plus a string. login answers at once with the stored token when one exists and
 * has not expired. Otherwise it registers a callback on a new CallbackManager and starts a
 * read-permission login. The hosting activity must pass its onActivityResult calls here so that
 * callback receives the result. getUserInfo queries the profile with whatever token is current,
 * normally one set by login.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookMgr {
    private Activity activity = null;

    FacebookMgr(Activity activity){
        this.activity = activity;
    }

    public void getUserInfo() {
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // Reports code 0 with the user id on success. Otherwise it reports code 1
                        // with either the response error text or a fixed message when the JSON
                        // lacks an id.
                        String message = "";
                        if (response.getError() == null) {
                            try {
                                String uid = object.getString("id");
                                AppActivity.fbGetUserInfoCall(0, uid);
                                return;
                            }catch(JSONException e){
                                e.printStackTrace();
                                message = "arg0 not id";
                            }
                        } else {
                            message = response.getError().toString();
                        }
                        AppActivity.fbGetUserInfoCall(1, message);
                    }
                });
        Bundle parameters = new Bundle();
        // Name, gender and picture are requested, but only the id is read from the reply.
        parameters.putString("fields", "id,name,gender,picture.width(200).height(200)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public CallbackManager mCallbackManager;

    /**
     * fbLoginCall receives the ordinal, not the constant: 0 for success, 1 for failure, 2 for
     * cancel. Reordering the constants changes the numbers the receiver sees.
     */
    public static enum E_FB_CODE {
        E_FB_LOGIN_SUCCESS,
        E_FB_LOGIN_FAILURE,
        E_FB_LOGIN_CANCEL
    }

    public void login() {
        System.out.println("FacebookMgr login");
        AccessToken token = AccessToken.getCurrentAccessToken();
        // A missing or expired token leads to the interactive login path.
        boolean isLoggedIn = token != null && !token.isExpired();
        if (isLoggedIn){
            String tokenStr = AccessToken.getCurrentAccessToken().getToken();
            AppActivity.fbLoginCall(E_FB_CODE.E_FB_LOGIN_SUCCESS.ordinal(), tokenStr);
        }
        else {
            // The manager exists only after an interactive login has started, so onActivityResult
            // does nothing before that.
            mCallbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {

                @Override
                public void onSuccess(LoginResult result) {
                    // Storing the result as the current token lets later login calls take the fast
                    // path and lets getUserInfo use it.
                    AccessToken.setCurrentAccessToken(result.getAccessToken());
                    String tokenStr = AccessToken.getCurrentAccessToken().getToken();
                    AppActivity.fbLoginCall(E_FB_CODE.E_FB_LOGIN_SUCCESS.ordinal(), tokenStr);
                }

                @Override
                public void onCancel() {
                    AppActivity.fbLoginCall(E_FB_CODE.E_FB_LOGIN_CANCEL.ordinal(), "fb 取消登录");
                }

                @Override
                public void onError(FacebookException exception) {
                    AppActivity.fbLoginCall(E_FB_CODE.E_FB_LOGIN_FAILURE.ordinal(), "fb 登录失败" + exception.getMessage());
                }
            });
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("FacebookMgr onActivityResult");
        // This is a null check because the manager is still unset when login took the stored-token
        // path or was never called.
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

}
