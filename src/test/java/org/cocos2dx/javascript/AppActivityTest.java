/*
 * Checks the started app as a whole: the services loaded, the banners the ad services made, the
 * splash, the screen, locale and signature queries, the store intent, the game config and the
 * advert shown on return from the background. Lifecycle steps go through the Robolectric
 * controller, and results are read from the engine scripts and the logs.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.cocos2dx.javascript.service.AdvertFacebookService;
import org.cocos2dx.javascript.service.AdvertGoogleAdMobService;
import org.cocos2dx.javascript.service.CrashlyticsService;
import org.cocos2dx.javascript.service.GooglePlayGamesService;
import org.cocos2dx.javascript.service.RatingService;
import org.cocos2dx.javascript.service.RemoteConfigService;
import org.cocos2dx.javascript.service.UmengService;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class AppActivityTest extends AppTestBase {
    /**
     * The content view's first child is the engine's frame, which holds the game view, the overlay
     * and the splash.
     */
    private ViewGroup gameFrame() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startLoadsTheServicesAndShowsTheSplashUntilHidden() {
        // Each class is looked up in SdkWrapper, and its name labels the failure if it is missing.
        for (Class<? extends org.cocos2dx.javascript.service.SdkClass> service : Arrays.asList(CrashlyticsService.class,
                UmengService.class, RatingService.class, AdvertGoogleAdMobService.class, AdvertFacebookService.class,
                GooglePlayGamesService.class, RemoteConfigService.class)) {
            assertNotNull(service.getSimpleName(), SdkWrapper.getInstance().getService(service));
        }
        // RemoteConfigService set the ad services up: each made its banner, hidden until shown.
        assertEquals(2, Utils.getInstance().getViewGroup().getChildCount());
        assertEquals(50, AppExport.adsGetBannerHeight());

        // The splash is the frame's last child until AppExport.hideSplashView, after which no
        // ImageView is left.
        assertTrue(gameFrame().getChildAt(gameFrame().getChildCount() - 1) instanceof ImageView);
        AppExport.hideSplashView();
        for (int i = 0; i < gameFrame().getChildCount(); i++) {
            assertFalse(gameFrame().getChildAt(i) instanceof ImageView);
        }
    }

    /**
     * At hdpi the density is 1.5: 400 by 800 dp gives 600 by 1200 px, and a 100 dp banner gives
     * 150 px.
     */
    @Test
    @Config(qualifiers = "w400dp-h800dp-hdpi")
    public void screenAndSystemQueries() throws Exception {
        JSONObject resolution = new JSONObject(AppExport.getScreenResolution());
        assertEquals(600, resolution.getInt("width"));
        assertEquals(1200, resolution.getInt("height"));
        // 800 dp is a tall screen: the large banner, 100 dp.
        assertEquals(150, AppExport.adsGetBannerHeight());

        // The test display has no cutout, so each of the four insets stays 0.
        JSONObject safeArea = new JSONObject(AppExport.getScreenSafeArea());
        for (String side : new String[] {"top", "bottom", "left", "right"}) {
            assertEquals(0, safeArea.getDouble(side), 0);
        }

        // The result is language and country joined by a hyphen in lower case: pt and BR give
        // pt-br.
        Locale.setDefault(new Locale("pt", "BR"));
        assertEquals("pt-br", AppExport.getSystemLanguage());

        // getAppMD5 works from the app's signatures, so one known signature is installed first and
        // the assertion pins its digest.
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
        info.signatures = new Signature[] {new Signature("0102")};
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertEquals("0cb988d042a7f28dd5fe2b55b3f5ac7a", AppExport.getAppMD5());
    }

    @Test
    public void openAppStoreAndGameConfig() throws Exception {
        AppExport.openAppStore();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The link names the app's own package id, and the intent targets the Play Store app.
        assertEquals("market://details?id=org.cocos2dx.javascript", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        // No remote value is set, so the game gets assets/game_setting.json.
        assertEquals(30, new JSONObject(AppExport.getGameConfig()).getInt("levels"));
    }

    @Test
    public void comingBackAfterTheConfiguredTimeShowsTheBackgroundAdvert() throws Exception {
        controller.pause().stop();
        // Backdating the background time by 31 s makes the stay long enough. restart then makes
        // Advert show the advert, and idle lets its delayed tasks run.
        setField(Advert.class, Advert.getInstance(), "enterBackgroundDate", new Date(System.currentTimeMillis() - 31000));
        controller.restart().resume();
        idle(100);
        assertEquals("appAdvertShowResult(1);", lastScript());
        assertTrue(logged("[AdvertGoogleAdMobService InterstitialAd.onAdClosed]"));

        // A short stay in the background shows none.
        controller.pause().stop().restart().resume();
        idle(100);
        // Even then the game gets a result: 2, no ad.
        assertEquals("appAdvertShowResult(2);", lastScript());
    }
}
