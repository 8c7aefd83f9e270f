/*
 * Starts Umeng analytics with the key, channel and log setting held in the constants, and forwards
 * the activity's pause and resume events to MobclickAgent.
 */
package org.cocos2dx.javascript.service;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.Utils;

public class UmengService extends SdkClass {
    // setup
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UMENG_PUSH_SECRET = "";
    private static final String UMENG_CHANNEL = "default";
    private static final boolean UMENG_ENABLE_LOG = false;

    // lifecycle methods
    @Override
    public void init() {
        // Initialization uses the current activity from Utils with phone as device type, and
        // logging is set from UMENG_ENABLE_LOG only after init.
        UMConfigure.init(Utils.getInstance().getActivity(), UMENG_APP_KEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, UMENG_PUSH_SECRET);
        UMConfigure.setLogEnabled(UMENG_ENABLE_LOG);
    }

    @Override
    public void onPause() {
        // call this in activity.onPause()
        MobclickAgent.onPause(Utils.getInstance().getActivity());
    }

    @Override
    public void onResume() {
        // call this in activity.onResume()
        MobclickAgent.onResume(Utils.getInstance().getActivity());
    }
}
