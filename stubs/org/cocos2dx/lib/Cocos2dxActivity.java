/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is the host and is not rebuilt). It lays
 * out the game's GLSurfaceView, which the subclass supplies and which has no renderer here, and
 * runs GL-thread tasks on the main looper, as there is no GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;
    private final Handler glHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.addView(onCreateView());
        setContentView(mFrameLayout);
    }

    public abstract GLSurfaceView onCreateView();

    public void runOnGLThread(Runnable task) {
        glHandler.post(task);
    }
}
