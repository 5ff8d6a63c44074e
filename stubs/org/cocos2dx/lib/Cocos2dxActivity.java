// Stand-in for the Cocos2d-x engine's activity: an engine is not rebuilt here. It has no GL
// view; the game's script runs nowhere, so its thread is the main thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}
