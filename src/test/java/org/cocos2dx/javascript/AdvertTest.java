/*
 * Drives Advert through AppExport.adsShowAdvert and reads the outcome from the last script handed
 * to the engine and from the ad services' log lines. The results seen here are 1 when an ad
 * played, 2 when the sequence found none, 4 while a sequence is already running and 5 when the
 * event has no usable config. Private state is forced by reflection, and the last test rebuilds
 * Advert to check how the local and online configs merge for the ad ids.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;

public class AdvertTest extends AppTestBase {
    @Test
    public void showsEachAdvertTypeAndHandsTheResultToTheGame() {
        // The interstitial event's counter lets every second request through.
        AppExport.adsShowAdvert("advert_interstitial");
        assertEquals("appAdvertShowResult(2);", lastScript());
        AppExport.adsShowAdvert("advert_interstitial");
        assertEquals("appAdvertShowResult(1);", lastScript());
        // The Facebook log line names the platform that served the second request.
        assertTrue(logged("[AdvertFacebookService InterstitialAd.onInterstitialDismissed]"));
        // The sequence stops at the first ad that played.
        assertFalse(logged("[AdvertGoogleAdMobService InterstitialAd.onAdOpened]"));

        AppExport.adsShowAdvert("advert_reward_video");
        assertEquals("appAdvertShowResult(1);", lastScript());
        assertTrue(logged("[AdvertGoogleAdMobService RewardAd.onUserEarnedReward]"));

        AppExport.adsShowAdvert("advert_banner");
        assertEquals("appAdvertShowResult(1);", lastScript());
        // The overlay also holds the other service's banner, so the AdMob banner is picked out by
        // its view class.
        View banner = null;
        ViewGroup layout = Utils.getInstance().getViewGroup();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof com.google.android.gms.ads.f_2) {
                banner = layout.getChildAt(i);
            }
        }
        assertNotNull(banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        // A non-zero entry in getRules means the rule is set, so the banner is pinned to the
        // overlay's bottom edge.
        assertTrue(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        // The default test screen has density 1, so the 50 dp banner measures 50 px.
        assertEquals(50, AppExport.adsGetBannerHeight());
    }

    @Test
    public void sequenceMovesOnAfterNoAdOrErrorAndOnlineConfigWins() {
        // The online config replaces the local sequences of the events it names. In
        // advert_reward_video the unknown platform and the Facebook native entry give no ad, so
        // the third entry plays and AdMob is never asked.
        Advert.getInstance().loadOnlineConfig("{"
                + "\"advert_reward_video\": {\"adverts\": [{\"platform\": \"unknown\", \"type\": \"rewardVideo\"},"
                + " {\"platform\": \"facebook\", \"type\": \"native\"}, {\"platform\": \"facebook\", \"type\": \"rewardVideo\"},"
                + " {\"platform\": \"google_admob\", \"type\": \"rewardVideo\"}]},"
                + "\"advert_none\": {\"adverts\": [{\"platform\": \"unknown\", \"type\": \"interstitial\"},"
                + " {\"platform\": \"facebook\", \"type\": \"native\"}]},"
                + "\"advert_empty\": {\"adverts\": []}}");

        AppExport.adsShowAdvert("advert_reward_video");
        assertEquals("appAdvertShowResult(1);", lastScript());
        assertTrue(logged("[AdvertFacebookService RewardedVideo.onRewardedVideoCompleted]"));
        assertFalse(logged("[AdvertGoogleAdMobService RewardAd.onUserEarnedReward]"));

        // Only the last entry's result reaches the game: here the no-ad of an unknown type.
        AppExport.adsShowAdvert("advert_none");
        assertEquals("appAdvertShowResult(2);", lastScript());
        AppExport.adsShowAdvert("advert_empty");
        // An empty adverts list still counts as config and gets 2, unlike a missing list below,
        // which gets 5.
        assertEquals("appAdvertShowResult(2);", lastScript());
        // An event that the online config lacks comes from the local one.
        AppExport.adsShowAdvert("advert_banner");
        assertEquals("appAdvertShowResult(1);", lastScript());
    }

    @Test
    public void requestWithoutConfigOrWhileASequenceRunsIsAnsweredAtOnce() throws Exception {
        AppExport.adsShowAdvert("advert_unknown");
        // An event found in neither config is answered at once with 5.
        assertEquals("appAdvertShowResult(5);", lastScript());

        // Forcing the running flag makes any new request answer 4 for as long as the flag stays
        // set.
        setField(Advert.class, Advert.getInstance(), "advertsIsRunning", true);
        AppExport.adsShowAdvert("advert_banner");
        assertEquals("appAdvertShowResult(4);", lastScript());

        // An event whose config has no adverts list is answered with the error.
        setField(Advert.class, Advert.getInstance(), "advertsIsRunning", false);
        Advert.getInstance().loadOnlineConfig("{\"advert_no_list\": {}}");
        AppExport.adsShowAdvert("advert_no_list");
        assertEquals("appAdvertShowResult(5);", lastScript());
    }

    @Test
    public void localAdvertConfigWinsOverOnlineForTheAdIds() throws Exception {
        // Nulling the singleton drops the configs loaded when the activity started, so only the
        // two below count: online is loaded first and local second.
        setField(Advert.class, null, "instance", null);
        Advert advert = Advert.getInstance();
        advert.loadOnlineConfig("{\"advert_config\": {"
                + "\"google_admob\": {\"appid\": \"online-app\", \"banner\": \"online-b\", \"interstitial\": \"online-i\", \"rewardVideo\": \"online-r\"},"
                + "\"facebook\": {\"appid\": \"fb-app\", \"banner\": \"fb-b\", \"interstitial\": \"fb-i\", \"rewardVideo\": \"fb-r\"}}}");
        advert.loadLocalConfig("{\"advert_config\": {"
                + "\"google_admob\": {\"appid\": \"local-app\", \"banner\": \"local-b\", \"interstitial\": \"local-i\", \"rewardVideo\": \"local-r\"}}}");
        advert.setupServices();

        // AdMob takes every id from the local config, while Facebook, absent from the local
        // config, keeps its online ids.
        assertTrue(logged("[AdvertGoogleAdMobService setup] appId:local-app bannerAdId:local-b interstitialAdId:local-i rewardedAdId:local-r isDebug:false"));
        assertTrue(logged("[AdvertFacebookService setup] appId:fb-app bannerAdId:fb-b interstitialAdId:fb-i rewardedAdId:fb-r isDebug:false"));
    }
}
