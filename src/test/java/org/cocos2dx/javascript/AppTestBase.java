/*
 * Gives every test a freshly started AppActivity: the singletons are cleared by reflection,
 * Robolectric runs the activity up to resumed, and the main looper is drained. Results are read
 * from the log: engine scripts under the bridge's tag and the program's messages under AppLog.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as its host does, with the program's singletons new for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() throws Exception {
        for (Class<?> singleton : new Class<?>[] {Advert.class, FileUtils.class, GameExport.class, SdkWrapper.class, Storage.class, Utils.class}) {
            // getInstance builds a new object once its instance is null. This must come before
            // buildActivity, whose onCreate sets the singletons up.
            setField(singleton, null, "instance", null);
        }
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle(0);
    }

    protected static void idle(long millis) {
        // The main looper is paused in tests; idleFor moves its clock on and runs every task due
        // within the given time, such as postDelayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static List<String> logs(String tag) {
        // Runs pending tasks first so that anything they log is included.
        idle(0);
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** The scripts handed to the engine, in order. */
    protected static List<String> scripts() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    protected static String lastScript() {
        List<String> scripts = scripts();
        return scripts.isEmpty() ? null : scripts.get(scripts.size() - 1);
    }

    protected static boolean logged(String line) {
        // The whole message must match; a substring does not count.
        return logs("AppLog").contains(line);
    }

    /** Installs an app whose activity shows the Intents that the filter matches. */
    protected void installScreen(String packageName, IntentFilter filter) {
        ComponentName screen = new ComponentName(packageName, packageName + ".Screen");
        // Implicit intents passed to startActivity carry the DEFAULT category, so a filter without
        // it would not match them.
        filter.addCategory("android.intent.category.DEFAULT");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(screen);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(screen, filter);
    }

    protected static void setField(Class<?> owner, Object target, String name, Object value) throws Exception {
        // target is null for static fields, as with each singleton's instance.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
