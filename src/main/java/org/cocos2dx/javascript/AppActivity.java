/*
 * Hosts the game: once the engine's activity has built its frame, it lays a full-size
 * RelativeLayout over the game view and sets up the Utils, Storage and Advert singletons. It then
 * gives SdkWrapper the GL view, initialises SdkWrapper, and covers everything with a splash image
 * until hideSplash removes it. Every later lifecycle callback goes to SdkWrapper. onRestart,
 * onResume and onStop also tell Advert when the app returns from or goes to the background.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The program's start: lays a layout for the services over the game view, loads the services
 * from project.json and forwards the activity's callbacks to them.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Made in onCreateView, which runs inside super.onCreate, so it is already set when onCreate
     * passes it to SdkWrapper.
     */
    private GLSurfaceView glSurfaceView = null;
    /**
     * Non-null only while the splash is on screen; hideSplash relies on this so that it acts once.
     */
    private ImageView splashView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mFrameLayout exists only after super.onCreate, so the overlay is added here; because it
        // is added after the game view, it is drawn above it.
        RelativeLayout layout = new RelativeLayout(this);
        mFrameLayout.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Utils.getInstance().setup(this, layout);
        Storage.getInstance().setup();
        Advert.getInstance().setup();

        SdkWrapper.getInstance().setGLSurfaceView(glSurfaceView);
        SdkWrapper.getInstance().init();

        // Called last so that the splash is the frame's top child and covers both the game view
        // and the overlay.
        showSplash();
    }

    @Override
    public GLSurfaceView onCreateView() {
        glSurfaceView = new GLSurfaceView(this);
        return glSurfaceView;
    }

    private void showSplash() {
        splashView = new ImageView(this);
        splashView.setImageResource(R.drawable.splash);
        // FIT_XY stretches the image over the whole frame, ignoring its aspect ratio.
        splashView.setScaleType(ImageView.ScaleType.FIT_XY);
        mFrameLayout.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hideSplash() {
        if (splashView != null) {
            mFrameLayout.removeView(splashView);
            splashView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Services hear the key before super, whose default handling can finish the activity.
        SdkWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SdkWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkWrapper.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkWrapper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkWrapper.getInstance().onRestart();
        // onRestart runs only when a stopped activity comes back, never at first launch, so a
        // return from the background is told to Advert here and not on every resume.
        Advert.getInstance().appBackForeground();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SdkWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkWrapper.getInstance().onResume();
        Advert.getInstance().activityResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SdkWrapper.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkWrapper.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkWrapper.getInstance().onStop();
        // Paired with appBackForeground in onRestart: Advert is told each time the activity leaves
        // the screen.
        Advert.getInstance().appEnterBackground();
    }
}
