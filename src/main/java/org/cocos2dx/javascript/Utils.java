package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * Access to the activity, the layout over the game view and the threads, for the bridge and the
 * services.
 */
public class Utils {
    private static final String TAG = "AppLog";
    private static Utils instance;
    private Cocos2dxActivity activity = null;
    private RelativeLayout viewGroup = null;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * One shared instance. Nothing works until AppActivity.onCreate calls setup.
     */
    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    /**
     * Until this runs, every method that goes through the activity throws NullPointerException.
     */
    public void setup(Cocos2dxActivity activity, RelativeLayout viewGroup) {
        this.activity = activity;
        this.viewGroup = viewGroup;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public String getPackageName() {
        return activity.getPackageName();
    }

    /**
     * The layout over the game view; banners are added to it with RelativeLayout rules.
     */
    public RelativeLayout getViewGroup() {
        return viewGroup;
    }

    public void runOnUiThread(Runnable task) {
        activity.runOnUiThread(task);
    }

    /**
     * Scripts run where the engine lives, on its GL thread.
     */
    public void runOnGLThread(Runnable task) {
        activity.runOnGLThread(task);
    }

    /**
     * Runs on the main thread whatever thread calls it. The time is truncated to whole
     * milliseconds: 1.5 s waits 1500 ms, and 0.0004 s waits 0.
     */
    public void runDelayedTask(Runnable task, float seconds) {
        handler.postDelayed(task, (long) (seconds * 1000));
    }

    /**
     * Formats only when arguments are given, since scripts and messages can hold '%'.
     */
    public void log(String format, Object... args) {
        Log.d(TAG, args.length > 0 ? String.format(format, args) : format);
    }

    public void toast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public String getResString(int id) {
        return activity.getString(id);
    }

    /**
     * Top, bottom, left and right safe insets of the display cutout, in pixels; 0 where there is
     * none.
     */
    public float[] getSafeArea() {
        float[] area = new float[4];
        // getRootWindowInsets is null before the decor view is attached. Then all four values stay
        // 0.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            area[0] = cutout.getSafeInsetTop();
            area[1] = cutout.getSafeInsetBottom();
            area[2] = cutout.getSafeInsetLeft();
            area[3] = cutout.getSafeInsetRight();
        }
        return area;
    }

    /**
     * Only a JSON boolean counts. A missing key, a null or the string "true" gives defaultValue.
     */
    public boolean jsonReadBool(JSONObject json, String key, boolean defaultValue) {
        Object value = json.opt(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /**
     * Only values that org.json holds as Integer count. A Long beyond int range, 3.0 or "3" give
     * defaultValue.
     */
    public int jsonReadInt(JSONObject json, String key, int defaultValue) {
        Object value = json.opt(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
