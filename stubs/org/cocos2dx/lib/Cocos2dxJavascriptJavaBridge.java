// Stand-in for the Cocos2d-x engine's Java to JS bridge. There is no JS engine here: it shows the
// script that the game would evaluate.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
