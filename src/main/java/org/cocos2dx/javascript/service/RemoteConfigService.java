/*
 * Loads advert and rating settings from bundled JSON files at init, then replaces them with values
 * fetched through the client from the firebase remoteconfig package, and fetches again on a delay
 * after each success. init must run first: it loads the local files, builds the client with the
 * timeout and interval constants, and starts fetchConfig, whose callbacks push fetched strings
 * into Advert and the registered RatingService. Both fetch callbacks end by calling
 * setupAdvertService, so advert services are set up with whichever config is current.
 * getGameConfig prefers the fetched game setting and falls back to the bundled file.
 */
package org.cocos2dx.javascript.service;

import b.b.b.a.h.h;

import com.google.firebase.remoteconfig.f_2;
import com.google.firebase.remoteconfig.l;

import org.cocos2dx.javascript.Advert;
import org.cocos2dx.javascript.FileUtils;
import org.cocos2dx.javascript.SdkWrapper;
import org.cocos2dx.javascript.Utils;

public class RemoteConfigService extends SdkClass {
    // firebase
    private f_2 firebaseRemoteConfig = null;
    private static final int FETCH_TIMEOUT = 30;
    /**
     * Used both in the client settings and as the delay before the next fetchConfig after a
     * successful fetch.
     */
    private static final int FETCH_INTERVAL = 300;
    // keys
    private static final String KEY_ADVERT_SETTING = "advert_setting";
    private static final String KEY_RATING_SETTING = "rating_setting";
    private static final String KEY_GAME_SETTING = "game_setting";
    // local settings
    private static final boolean ENABLE_REMOTE_ADVERT_SETTING = true;
    private static final boolean ENABLE_REMOTE_RATING_SETTING = true;
    private static final String LOCAL_ADVERT_SETTING = "advert_setting.json";
    private static final String LOCAL_RATING_SETTING = "rating_setting.json";
    private static final String LOCAL_GAME_SETTING = "game_setting.json";

    // lifecycle methods
    @Override
    public void init() {
        // load local settings
        loadLocalConfig();

        // enable firebase setting
        l.b_2 settingsBuilder = new l.b_2();
        settingsBuilder.a(FETCH_TIMEOUT);
        settingsBuilder.b(FETCH_INTERVAL);
        l firebaseRemoteConfigSettings = settingsBuilder.a();
        firebaseRemoteConfig = f_2.e();
        firebaseRemoteConfig.a(firebaseRemoteConfigSettings);
        // Fetching starts only after the bundled files are loaded, so Advert and RatingService
        // keep the local settings if no fetch succeeds.
        fetchConfig();
    }

    private void fetchConfig() {
        if (ENABLE_REMOTE_ADVERT_SETTING || ENABLE_REMOTE_RATING_SETTING) {
            h task = firebaseRemoteConfig.c();

            // The first callback, whose message reports cancellation, only sets up adverts with
            // the config already loaded and schedules no refetch.
            task.a(() -> {
                Utils.getInstance().log("[RemoteConfigService setup] fetch task canceled");
                setupAdvertService();
            });
            task.a(rc -> {
                try {
                    // On the branch logged as success, another fetchConfig is scheduled and both
                    // configs are reloaded; the failure branch schedules nothing, so the repeated
                    // fetching stops there.
                    if (rc.e()) {
                        Utils.getInstance().log("[RemoteConfigService setup] fetch task success");

                        // next fetch
                        Utils.getInstance().runDelayedTask(() -> fetchConfig(), FETCH_INTERVAL);

                        // load online settings
                        loadAdvertConfig();
                        loadRatingConfig();
                    } else {
                        Utils.getInstance().log("[RemoteConfigService setup] fetch task failed");
                    }
                } finally {
                    // The finally block makes advert setup run even if loading the fetched config
                    // throws; the exception still propagates afterward.
                    setupAdvertService();
                }
            });
        }
    }

    private void setupAdvertService() {
        Advert.getInstance().setupServices();
    }

    // config methods
    private void loadLocalConfig() {
        // load advert settings
        if (ENABLE_REMOTE_ADVERT_SETTING) {
            try {
                String config = FileUtils.getInstance().readFile(LOCAL_ADVERT_SETTING);
                // A null read skips loading; any exception from reading or loading is logged
                // without a stack trace, and the rating setting below still loads.
                if (config != null) {
                    Advert.getInstance().loadLocalConfig(config);
                }
            } catch (Exception e) {
                Utils.getInstance().log("[RemoteConfigService loadLocalConfig] load advert setting fail");
            }
        }

        // load rating settings
        if (ENABLE_REMOTE_RATING_SETTING) {
            try {
                String config = FileUtils.getInstance().readFile(LOCAL_RATING_SETTING);
                if (config != null) {
                    // If no RatingService is registered with SdkWrapper, the rating file is read
                    // but ignored.
                    RatingService ratingService = (RatingService) SdkWrapper.getInstance().getService(RatingService.class);
                    if (ratingService != null) {
                        ratingService.loadConfig(config);
                    }
                }
            } catch (Exception e) {
                Utils.getInstance().log("[RemoteConfigService loadLocalConfig] load rating setting fail");
            }
        }
    }

    private void loadAdvertConfig() {
        if (ENABLE_REMOTE_ADVERT_SETTING) {
            String config = firebaseRemoteConfig.a(KEY_ADVERT_SETTING);
            Advert.getInstance().loadOnlineConfig(config);
        }
    }

    private void loadRatingConfig() {
        if (ENABLE_REMOTE_RATING_SETTING) {
            RatingService ratingService = (RatingService) SdkWrapper.getInstance().getService(RatingService.class);
            if (ratingService != null) {
                // Unlike the local path, the fetched string is passed without a null check;
                // loadConfig catches parse failures and keeps its previous values.
                ratingService.loadConfig(firebaseRemoteConfig.a(KEY_RATING_SETTING));
            }
        }
    }

    public String getGameConfig() {
        // firebase first
        String gameConfig = firebaseRemoteConfig.a(KEY_GAME_SETTING);
        // An empty fetched value counts as absent, so the bundled game_setting.json is returned
        // instead; init must have run, since firebaseRemoteConfig starts null.
        if (gameConfig.length() > 0) {
            return gameConfig;
        }

        // fall back to local if blank
        return FileUtils.getInstance().readFile(LOCAL_GAME_SETTING);
    }
}
