/*
 * Checks how SdkWrapper loads the service classes named under serviceClassPathAndroid when the
 * third name is a class that does not exist, and how getService looks them up afterwards.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.cocos2dx.javascript.service.AdvertGoogleAdMobService;
import org.cocos2dx.javascript.service.AdvertService;
import org.cocos2dx.javascript.service.CrashlyticsService;
import org.cocos2dx.javascript.service.RatingService;
import org.json.JSONObject;
import org.junit.Test;

public class SdkWrapperTest extends AppTestBase {
    /** A project.json that lists a class that does not exist. */
    static class ProjectWithUnknownService extends FileUtils {
        @Override
        public JSONObject readJsonFile(String filename) {
            try {
                return new JSONObject("{\"serviceClassPathAndroid\": [\"org.cocos2dx.javascript.service.CrashlyticsService\","
                        + " \"org.cocos2dx.javascript.service.AdvertGoogleAdMobService\", \"org.cocos2dx.javascript.service.MissingService\","
                        + " \"org.cocos2dx.javascript.service.RatingService\"]}");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void unknownClassStopsLoadingButKeepsTheEarlierOnesAndGetServiceMatchesExactly() throws Exception {
        // Puts the replacement FileUtils into the static instance field, so SdkWrapper reads the
        // JSON above instead of the real project file.
        setField(FileUtils.class, null, "instance", new ProjectWithUnknownService());
        SdkWrapper.getInstance().setGLSurfaceView(null);

        assertNotNull(SdkWrapper.getInstance().getService(CrashlyticsService.class));
        assertNotNull(SdkWrapper.getInstance().getService(AdvertGoogleAdMobService.class));
        // RatingService is listed after the missing class, so it is expected not to be loaded.
        assertNull(SdkWrapper.getInstance().getService(RatingService.class));
        // Expected to be null even though the AdMob service is loaded, because lookup is by the
        // exact class asked for.
        assertNull(SdkWrapper.getInstance().getService(AdvertService.class));
    }
}
