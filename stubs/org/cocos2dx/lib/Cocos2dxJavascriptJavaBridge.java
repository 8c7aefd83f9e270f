/*
 * Stand-in for the Cocos2d-x engine's script bridge (the engine is the host and is not rebuilt).
 * The engine would evaluate the script in the game's JavaScript; this logs it, so what the game
 * would receive can be read.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
