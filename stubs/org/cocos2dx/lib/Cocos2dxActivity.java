/*
 * Stand-in for the Cocos2d-x engine's activity, which is not part of this repository: the engine
 * itself (its GL surface, its JavaScript engine) is not rebuilt here. It keeps only what the app
 * calls: runOnGLThread, which posts to the main looper in place of the engine's GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

    private final Handler glThread = new Handler(Looper.getMainLooper());

    /**
     * The engine queues this on its GL surface view instead.
     */
    public void runOnGLThread(Runnable runnable) {
        glThread.post(runnable);
    }
}
