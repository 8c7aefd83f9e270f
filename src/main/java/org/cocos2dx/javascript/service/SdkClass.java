/*
 * Gives each service empty hooks named like the calls AppActivity makes on SdkWrapper, so a
 * service overrides only the ones it needs and inherits doing nothing for the rest.
 */
package org.cocos2dx.javascript.service;

import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Base of every service that SdkWrapper loads from project.json. Each callback does nothing unless
 * a service overrides it.
 */
public class SdkClass {
    public void init() {
    }

    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    /**
     * permissions and grantResults are parallel arrays: the result at an index belongs to the
     * permission at the same index.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart() {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
