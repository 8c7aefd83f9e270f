/*
 * Loads the service classes named in the project.json asset and fans Android activity events out
 * to them. setGLSurfaceView reads the serviceClassPathAndroid array, creates each class by
 * reflection and then passes the view on. The list it builds is the shared state that every other
 * method walks in config order, and getService lets callers such as AppExport find one instance by
 * exact class.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.service.SdkClass;
import org.json.JSONArray;
import org.json.JSONObject;

public class SdkWrapper {
    private static SdkWrapper instance;
    /**
     * Stays null until setGLSurfaceView runs, so every other method here needs that call first or
     * throws NullPointerException.
     */
    private List<SdkClass> sdkClasses;

    public static SdkWrapper getInstance() {
        if (instance == null) {
            instance = new SdkWrapper();
        }
        return instance;
    }

    private void loadSDKClass() {
        try {
            // A fresh list is made on each call, so a second setGLSurfaceView replaces earlier
            // instances instead of adding duplicates. It is created before the checks, so a
            // missing config leaves an empty list, not null.
            sdkClasses = new ArrayList<>();
            JSONObject projectConfig = FileUtils.getInstance().readJsonFile("project.json");
            if (projectConfig == null) {
                return;
            }
            if (!projectConfig.has("serviceClassPathAndroid")) {
                return;
            }
            JSONArray serviceClasses = projectConfig.getJSONArray("serviceClassPathAndroid");
            if (serviceClasses == null) {
                return;
            }
            int count = serviceClasses.length();
            for (int i = 0; i < count; i++) {
                String className = serviceClasses.getString(i);
                // Each entry must name an SdkClass by full class name and have a public
                // no-argument constructor. A bad name or failed cast ends the loop, keeping
                // services already added and skipping the rest.
                SdkClass instance = (SdkClass) Class.forName(className).newInstance();
                sdkClasses.add(instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SdkClass getService(Class<? extends SdkClass> cls) {
        for (SdkClass i : sdkClasses) {
            // Matches the exact runtime class, so a subclass of cls is not found. The first match
            // wins, and no match returns null.
            if (i.getClass().equals(cls)) {
                return i;
            }
        }
        return null;
    }

    public void init() {
        for (SdkClass i : sdkClasses) {
            i.init();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SdkClass i : sdkClasses) {
            i.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        for (SdkClass i : sdkClasses) {
            i.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (SdkClass i : sdkClasses) {
            i.onConfigurationChanged(newConfig);
        }
    }

    public void onDestroy() {
        for (SdkClass i : sdkClasses) {
            i.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (SdkClass i : sdkClasses) {
            i.onNewIntent(intent);
        }
    }

    public void onPause() {
        for (SdkClass i : sdkClasses) {
            i.onPause();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (SdkClass i : sdkClasses) {
            i.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onRestart() {
        for (SdkClass i : sdkClasses) {
            i.onRestart();
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (SdkClass i : sdkClasses) {
            i.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onResume() {
        for (SdkClass i : sdkClasses) {
            i.onResume();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (SdkClass i : sdkClasses) {
            i.onSaveInstanceState(outState);
        }
    }

    public void onStart() {
        for (SdkClass i : sdkClasses) {
            i.onStart();
        }
    }

    public void onStop() {
        for (SdkClass i : sdkClasses) {
            i.onStop();
        }
    }

    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {
        // Loading happens here, before the view is handed to each service, which makes this the
        // first call the rest of the class depends on.
        loadSDKClass();
        for (SdkClass i : sdkClasses) {
            i.setGLSurfaceView(glSurfaceView);
        }
    }
}
