/*
 * Drives Facebook login through AppActivity.fbLogin. The test takes the login screen that the
 * activity started for a result, answers it with a result code and an Intent, and reads the lines
 * handed to the game. Each test first clears the current access token, because a held token lets
 * fbLogin answer without any screen.
 */
package org.cocos2dx.javascript;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_FIRST_USER;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/** Login and the user's id, with the test giving the login screen's answer. */
public class FacebookMgrTest extends AppTestBase {

    @Before
    public void signedOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void logIn(int resultCode, Intent answer) {
        AppActivity.fbLogin();
        // fbLogin posts to the UI thread, so the login screen exists only after the looper has
        // run.
        finishTasks();
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Answers as the login screen would; the second finishTasks lets the outcome reach the
        // game.
        shadowOf(activity).receiveResult(screen, resultCode, answer);
        finishTasks();
    }

    private static Intent ok() {
        // A successful answer: token-1 comes back through fbLoginCall and 42 through
        // fbGetUserInfoCall.
        return new Intent().putExtra("token", "token-1").putExtra("user_id", "42");
    }

    @Test
    public void loginScreenAnswersOkCancelOrError() {
        logIn(RESULT_CANCELED, null);
        logIn(RESULT_FIRST_USER, null);
        logIn(RESULT_OK, ok());
        // The codes are 0 with the token, 1 with the result code in the message, and 2 for a
        // cancel.
        assertEquals(Arrays.asList("PlatformApi.fbLoginCall(2,\"fb 取消登录\");",
                "PlatformApi.fbLoginCall(1,\"fb 登录失败login failed with result 1\");",
                "PlatformApi.fbLoginCall(0,\"token-1\");"), gameCalls());
    }

    @Test
    public void secondLoginUsesTheCurrentToken() {
        logIn(RESULT_OK, ok());
        AppActivity.fbLogin();
        finishTasks();
        // A held token answers at once, with no screen started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("PlatformApi.fbLoginCall(0,\"token-1\");", "PlatformApi.fbLoginCall(0,\"token-1\");"), gameCalls());
    }

    @Test
    public void userIdAfterLoginAndErrorWithout() {
        AppActivity.fbGetUserInfo();
        finishTasks();
        // Before any login, the user info fails with code 1.
        assertTrue(gameCalls().get(0).startsWith("PlatformApi.fbGetUserInfoCall(1,"));
        logIn(RESULT_OK, ok());
        AppActivity.fbGetUserInfo();
        finishTasks();
        // Index 2 comes after the failed info call and the login call.
        assertEquals("PlatformApi.fbGetUserInfoCall(0,\"42\");", gameCalls().get(2));
    }
}
