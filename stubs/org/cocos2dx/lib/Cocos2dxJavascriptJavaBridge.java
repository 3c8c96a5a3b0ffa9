/*
 * Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge. The game's JavaScript engine is
 * not here, so a script meant for the game is written to the log (tag Cocos2dxJavascriptJavaBridge)
 * instead of being run.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    /**
     * Always returns 0 here, since no script is run.
     */
    public static int evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", value);
        return 0;
    }
}
