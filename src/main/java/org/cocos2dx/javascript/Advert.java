/*
 * Runs the game's ad sequences for named events on top of per-platform ad services. A caller loads
 * local and online JSON configs, calls setup to size the banner and setupServices to create the
 * condition counters and configure each platform. showAdvert then looks up the event's config,
 * checks its condition and walks the event's adverts array one entry at a time. Each entry's
 * result comes back through showAdvertCallback, which either tries the next entry or ends the
 * sequence and reports one status to the script side. Background and foreground hooks share a
 * timestamp and a flag that fire the app-in-background event on resume.
 */
package org.cocos2dx.javascript;

import android.util.DisplayMetrics;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.service.AdvertFacebookService;
import org.cocos2dx.javascript.service.AdvertGoogleAdMobService;
import org.cocos2dx.javascript.service.AdvertService;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告功能
 */
public class Advert {

    // 广告平台
    public static final String ADVERT_PLATFORM_GOOGLE_ADMOB = "google_admob";
    public static final String ADVERT_PLATFORM_FACEBOOK = "facebook";

    // 广告展示状态
    public static final int ADVERT_STATUS_OK = 1;
    /**
     * Only OK and SKIP end a sequence before its last entry; NO_AD and ERROR from one entry make
     * showAdvertCallback try the next one. PLAYING is sent when showAdvert is called while a
     * sequence still runs.
     */
    public static final int ADVERT_STATUS_NO_AD = 2;
    public static final int ADVERT_STATUS_SKIP = 3;
    public static final int ADVERT_STATUS_PLAYING = 4;
    public static final int ADVERT_STATUS_ERROR = 5;

    // 横幅广告尺寸
    public static final int BANNER_SIZE_SMALL = 1;
    public static final int BANNER_SIZE_LARGE = 2;

    // 横幅广告位置
    public static final int BANNER_POS_TOP = 1;
    public static final int BANNER_POS_BOTTOM = 2;

    // 广告加载延迟时间
    public static final float ADVERT_RELOAD_DELAY = 30f;

    private static final boolean ADVERT_IS_DEBUG = false;

    // google admob广告id
    private static final String ADVERT_GOOGLE_ADMOB_APP_ID = "ADMOB_APP_ID_PLACEHOLDER";
    private static final String ADVERT_GOOGLE_ADMOB_BANNER_ID = "ADMOB_BANNER_ID_PLACEHOLDER";
    private static final String ADVERT_GOOGLE_ADMOB_INTERSTITIAL_ID = "ADMOB_INTERSTITIAL_ID_PLACEHOLDER";
    private static final String ADVERT_GOOGLE_ADMOB_REWARD_VIDEO_ID = "ADMOB_REWARD_VIDEO_ID_PLACEHOLDER";

    // facebook广告id
    private static final String ADVERT_FACEBOOK_ADS_APP_ID = "";
    private static final String ADVERT_FACEBOOK_ADS_BANNER_ID = "FACEBOOK_BANNER_ID_PLACEHOLDER";
    private static final String ADVERT_FACEBOOK_ADS_INTERSTITIAL_ID = "FACEBOOK_INTERSTITIAL_ID_PLACEHOLDER";
    private static final String ADVERT_FACEBOOK_ADS_REWARD_VIDEO_ID = "FACEBOOK_REWARD_VIDEO_ID_PLACEHOLDER";

    // 单例
    private static Advert instance;

    // 广告服务是否已经启动
    private boolean isInited = false;

    // 横幅广告尺寸
    private int bannerSize = BANNER_SIZE_SMALL;

    // 横幅广告尺寸像素数
    private int bannerSizePixel = 0;

    // 广告条件状态列表
    private Map<String, Integer> conditionMap = null;

    // 本地配置
    private JSONObject localConfig = null;

    // 线上配置
    private JSONObject onlineConfig = null;

    // 当前广告事件
    private String advertCurrentKey = "";

    // 当前横幅广告事件
    private String bannerCurrentKey = "";

    // 进入后台时间
    private Date enterBackgroundDate = null;

    // 是否应该触发回到前台
    private boolean isTriggerEnterForeground = false;

    // 广告序列是否运行中
    private boolean advertsIsRunning = false;

    // 广告序列当前游标
    private int advertsIndex = 0;

    // 广告序列
    private JSONArray advertsConfig = null;

    /**
     * 广告条件是否成立
     * @param config 配置
     * @return 是否符合条件
     */
    private boolean checkCondition(String event, JSONObject config) {
        boolean res = false;

        try {
            // An event config with no condition always passes.
            if (!config.has("condition")) {
                return true;
            }

            JSONObject cond = config.getJSONObject("condition");
            String type = cond.getString("type");
            int value = cond.getInt("value");

            // The counter is bumped on every check and passes on each multiple of value: with
            // value 3 the checks give 1, 2, 3 and only the third passes, then the sixth. A value
            // of 0 makes the modulo throw, which is caught below and yields false.
            if (type.equals("counter")) {
                int newVal = getCurrentConditionValue(event) + 1;
                setCurrentConditionValue(event, newVal);

                Utils.getInstance().log("[Advert checkCondition] event:%s type:%s value:%d current:%d", event, type, value, newVal);
                return newVal % value == 0;
            } else if (type.equals("time_in_background")) {
                if (enterBackgroundDate == null) {
                    return res;
                }

                // The timestamp is cleared once read, so one trip to the background lets at most
                // one check pass: with value 60, being away 90 seconds passes, 30 fails, and a
                // later check finds no timestamp.
                long seconds = (new Date().getTime() - enterBackgroundDate.getTime()) / 1000;
                enterBackgroundDate = null;
                if (seconds >= value) {
                    return true;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return res;
    }

    /**
     * 获取某个事件的配置
     * @param event 事件
     * @return 配置
     */
    private JSONObject getConfigForEvent(String event) {
        try {
            // A null onlineConfig or a missing key throws here and is caught, so the local config
            // is tried next; an online entry wins over a local one for the same event.
            JSONObject config = onlineConfig.getJSONObject(event);
            if (config != null) {
                return config;
            }
        } catch (Exception ex) {
            Utils.getInstance().log("[Advert getConfigForEvent] 没有从online config中找到配置:%s", event);
        }

        try {
            if (localConfig != null) {
                JSONObject config = localConfig.getJSONObject(event);
                if (config != null) {
                    return config;
                }
            }
        } catch (Exception ex) {
            Utils.getInstance().log("[Advert getConfigForEvent] 没有从local config中找到配置:%s", event);
        }

        return null;
    }

    /**
     * 获取某个事件当前条件值
     * @param event 事件
     * @return 条件值
     */
    private int getCurrentConditionValue(String event) {
        int val = 0;

        // Needs conditionMap from setupServices; before that this throws, which checkCondition
        // catches and treats as not passing. A first read stores 0 for the event.
        Integer current = conditionMap.get(event);
        if (current == null) {
            conditionMap.put(event, val);
        } else {
            val = current;
        }

        return val;
    }

    /**
     * 获取唯一实例
     * @return 实例
     */
    public static Advert getInstance() {
        // Created lazily on the first call; this one instance holds all sequence, banner and
        // condition state.
        if (instance == null) {
            instance = new Advert();
        }
        return instance;
    }

    /**
     * 设置某个事件当前条件值
     * @param event 事件
     * @param value 条件值
     */
    private void setCurrentConditionValue(String event, int value) {
        conditionMap.put(event, value);
    }

    /**
     * 初始化某个平台的广告服务(本地配置优先于线上配置, 都没有时使用默认id)
     * @param platform 广告平台
     * @param defaultAppId 默认广告appid
     * @param defaultBannerId 默认横幅广告id
     * @param defaultInterstitialId 默认插屏广告广告id
     * @param defaultRewardVideoId 默认视屏奖励广告id
     */
    private void setupService(String platform, String defaultAppId, String defaultBannerId, String defaultInterstitialId, String defaultRewardVideoId) {
        boolean hasConfig = false;
        String appId = "";
        String bannerId = "";
        String interstitialId = "";
        String rewardVideoId = "";

        try {
            // Online ids are read first, then a complete local entry overwrites them, so local
            // wins; the defaults are used only when neither source gave all four ids.
            JSONObject advertConfig = onlineConfig.getJSONObject("advert_config");
            if (advertConfig.has(platform)) {
                try {
                    JSONObject platformConfig = advertConfig.getJSONObject(platform);
                    appId = platformConfig.getString("appid");
                    bannerId = platformConfig.getString("banner");
                    interstitialId = platformConfig.getString("interstitial");
                    rewardVideoId = platformConfig.getString("rewardVideo");
                    hasConfig = true;
                } catch (Exception ex) {
                    Utils.getInstance().log("[Advert setupService] platform:%s load online config error", platform);
                }
            }

        } catch (Exception ex) {
            Utils.getInstance().log("[Advert setupService] platform:%s online config not exist", platform);
        }

        try {
            JSONObject advertConfig = localConfig.getJSONObject("advert_config");
            if (advertConfig.has(platform)) {
                try {
                    JSONObject platformConfig = advertConfig.getJSONObject(platform);
                    // All four are read before any is kept, so an incomplete entry leaves the
                    // online ids whole.
                    String[] ids = {platformConfig.getString("appid"), platformConfig.getString("banner"), platformConfig.getString("interstitial"), platformConfig.getString("rewardVideo")};
                    appId = ids[0];
                    bannerId = ids[1];
                    interstitialId = ids[2];
                    rewardVideoId = ids[3];
                    hasConfig = true;
                } catch (Exception ex) {
                    Utils.getInstance().log("[Advert setupService] platform:%s load local config error", platform);
                }
            }
        } catch (Exception ex) {
            Utils.getInstance().log("[Advert setupService] platform:%s local config not exist", platform);
        }

        if (!hasConfig) {
            // 使用默认平台设置id作为配置
            Utils.getInstance().log("[Advert setupService] platform:%s load default config", platform);
            appId = defaultAppId;
            bannerId = defaultBannerId;
            interstitialId = defaultInterstitialId;
            rewardVideoId = defaultRewardVideoId;
        }

        // A platform string other than the two known ones gets the base service from
        // getAdvertService.
        AdvertService service = getAdvertService(platform);
        service.setup(appId, bannerId, interstitialId, rewardVideoId, false);
    }

    /**
     * 广告回调处理
     * @param flag 广告播放完成状态(Advert.ADVERT_STATUS_OK / Advert.ADVERT_STATUS_NO_AD ...)
     */
    private void showAdvertCallback(int flag) {
        // The cursor is advanced before the end test, so after the last entry it equals the array
        // length. With two interstitial entries that both return NO_AD: the cursor becomes 1 and
        // the second runs, then it becomes 2, equal to length 2, and NO_AD is reported.
        advertsIndex++;

        if (flag == ADVERT_STATUS_OK || flag == ADVERT_STATUS_SKIP || advertsIndex == advertsConfig.length()) {
            // 广告播放完成所有序列 or 被玩家跳过广告
            advertsIsRunning = false;
            advertsIndex = 0;
            // State is reset before reporting, so advertsIsRunning is already false when the
            // script receives the result.
            advertsConfig = null;

            GameExport.getInstance().jsAdvertShowResult(flag);
        } else {
            // 继续下一个广告
            showAdvertWithConfig();
        }
    }

    /**
     * 根据配置顺序显示广告
     */
    private void showAdvertWithConfig() {
        try {
            // A malformed entry or missing field throws and is reported as ERROR, which moves the
            // cursor on like any failed entry.
            JSONObject config = advertsConfig.getJSONObject(advertsIndex);
            if (config == null) {
                showAdvertCallback(Advert.ADVERT_STATUS_ERROR);
                return;
            }

            String platform = config.getString("platform");
            String type = config.getString("type");

            Utils.getInstance().log("[Advert showAdvertWithConfig] platform:%s type:%s", platform, type);

            AdvertService service = getAdvertService(platform);
            if (type.equals("banner")) {
                // A banner entry points updateBanner at the current event's config and counts as
                // shown at once, so it ends the sequence with OK.
                this.bannerCurrentKey = this.advertCurrentKey;
                this.updateBanner();
                showAdvertCallback(Advert.ADVERT_STATUS_OK);
            } else if (type.equals("interstitial")) {
                // Interstitial and rewarded results arrive later through the callback, which
                // drives the next step.
                service.showInterstitialAd((flag) -> showAdvertCallback(flag));
            } else if (type.equals("rewardVideo")) {
                service.showRewardedAd((flag) -> showAdvertCallback(flag));
            } else {
                // An unknown type counts as NO_AD and moves on to the next entry.
                showAdvertCallback(Advert.ADVERT_STATUS_NO_AD);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            showAdvertCallback(Advert.ADVERT_STATUS_ERROR);
        }
    }

    /**
     * app resume
     */
    public void activityResume() {
        Utils.getInstance().log("[Advert activityResume]");

        // The flag set by appBackForeground is consumed once here; the event then runs after a
        // short delay of 0.1 through showAdvert, so it still goes through that event's config and
        // condition.
        if (isTriggerEnterForeground) {
            isTriggerEnterForeground = false;
            Utils.getInstance().runDelayedTask(() -> showAdvert("advert_app_in_background"), 0.1f);
        }
    }

    /**
     * 应用切换回前台
     */
    public void appBackForeground() {
        // Skipped while a sequence runs, so no foreground event is queued during one.
        if (!advertsIsRunning) {
            isTriggerEnterForeground = true;
        }
    }

    /**
     * 应用进入后台
     */
    public void appEnterBackground() {
        // Records when the app left, for the time_in_background condition, and drops any
        // foreground trigger not yet consumed.
        enterBackgroundDate = new Date();
        isTriggerEnterForeground = false;
    }

    /**
     * 获取对应平台的广告服务
     * @param platform 平台标识
     * @return 对应广告服务
     */
    public AdvertService getAdvertService(String platform) {
        AdvertService service;

        // Services are fetched from SdkWrapper by class; any other platform string maps to the
        // base AdvertService class.
        if (platform.equals(ADVERT_PLATFORM_GOOGLE_ADMOB)) {
            service = (AdvertService) SdkWrapper.getInstance().getService(AdvertGoogleAdMobService.class);
        } else if (platform.equals(ADVERT_PLATFORM_FACEBOOK)) {
            service = (AdvertService) SdkWrapper.getInstance().getService(AdvertFacebookService.class);
        } else {
            service = (AdvertService) SdkWrapper.getInstance().getService(AdvertService.class);
        }

        return service;
    }

    /**
     * 获取横幅广告尺寸
     * @return 横幅广告尺寸
     */
    public int getBannerSize() {
        return bannerSize;
    }

    /**
     * 获取横幅广告尺寸像素数
     * @return 横幅广告尺寸像素数
     */
    public int getBannerSizePixel() {
        return bannerSizePixel;
    }

    /**
     * 加载本地配置
     * @param json 配置json字符串
     */
    public void loadLocalConfig(String json) {
        try {
            // Bad JSON leaves localConfig null, so lookups and service ids fall back to the online
            // config or the defaults.
            localConfig = new JSONObject(json);
            Utils.getInstance().log("[Advert loadLocalConfig] json content: \n%s", localConfig.toString(2));
        } catch (Exception ex) {
            ex.printStackTrace();
            localConfig = null;
        }
    }

    /**
     * 加载线上配置
     * @param json 配置json字符串
     */
    public void loadOnlineConfig(String json) {
        try {
            // Bad JSON leaves onlineConfig null; every online read then throws and is caught, so
            // only local config and defaults apply.
            onlineConfig = new JSONObject(json);
            Utils.getInstance().log("[Advert loadOnlineConfig] json content: \n%s", onlineConfig.toString(2));
        } catch (Exception ex) {
            ex.printStackTrace();
            onlineConfig = null;
        }
    }

    /**
     * 根据屏幕高度初始化横幅广告尺寸
     */
    public void setup() {
        DisplayMetrics dm = Utils.getInstance().getActivity().getResources().getDisplayMetrics();

        float density  = dm.density;
        // Height in dp picks the size: density 2.0 with 1280 px gives 640 dp, small, 50 dp and 100
        // px; density 3.0 with 2400 px gives 800 dp, large, 100 dp and 300 px.
        float h = dm.heightPixels / density; // 屏幕逻辑高度(设备独立像素)

        float dp;
        if (h <= 720) {
            // 小
            bannerSize = BANNER_SIZE_SMALL;
            dp = 50;
        } else {
            // 大
            bannerSize = BANNER_SIZE_LARGE;
            dp = 100;
        }

        // dp转px
        bannerSizePixel = (int) (density * dp);
    }

    /**
     * 初始化广告服务
     */
    public void setupServices() {
        try {
            // 确保只运行一次，避免重复初始化不同的服务
            if (isInited) {
                return;
            }

            // The flag is set before the platforms are configured, so an exception partway through
            // is not retried on a later call.
            isInited = true;

            // Condition counters start empty here and live only in memory.
            conditionMap = new HashMap<>();

            setupService(ADVERT_PLATFORM_GOOGLE_ADMOB,
                    ADVERT_GOOGLE_ADMOB_APP_ID,
                    ADVERT_GOOGLE_ADMOB_BANNER_ID,
                    ADVERT_GOOGLE_ADMOB_INTERSTITIAL_ID,
                    ADVERT_GOOGLE_ADMOB_REWARD_VIDEO_ID);
            setupService(ADVERT_PLATFORM_FACEBOOK,
                    ADVERT_FACEBOOK_ADS_APP_ID,
                    ADVERT_FACEBOOK_ADS_BANNER_ID,
                    ADVERT_FACEBOOK_ADS_INTERSTITIAL_ID,
                    ADVERT_FACEBOOK_ADS_REWARD_VIDEO_ID);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示一系列广告
     * @param event 事件
     */
    public void showAdvert(String event) {
        try {
            // Only one sequence runs at a time; a second request gets PLAYING and leaves the
            // cursor alone.
            if (advertsIsRunning) {
                GameExport.getInstance().jsAdvertShowResult(ADVERT_STATUS_PLAYING);
                return;
            }

            JSONObject config = getConfigForEvent(event);
            if (config == null) {
                GameExport.getInstance().jsAdvertShowResult(ADVERT_STATUS_ERROR);
                return;
            }

            // The condition is checked only once a config is found, so counters advance only for
            // configured events, and they advance even if the adverts array turns out empty.
            if (!checkCondition(event, config)) {
                GameExport.getInstance().jsAdvertShowResult(ADVERT_STATUS_NO_AD);
                return;
            }

            // optJSONArray gives null for a missing or non-array value, reported as ERROR; an
            // empty array is reported as NO_AD.
            advertsConfig = config.optJSONArray("adverts");
            if (advertsConfig == null) {
                GameExport.getInstance().jsAdvertShowResult(ADVERT_STATUS_ERROR);
                return;
            } else if (advertsConfig.length() == 0) {
                GameExport.getInstance().jsAdvertShowResult(ADVERT_STATUS_NO_AD);
                return;
            }

            advertCurrentKey = event;
            advertsIsRunning = true;
            advertsIndex = 0;

            // May finish before returning: a single banner entry reports its result before the log
            // below runs.
            showAdvertWithConfig();

            Utils.getInstance().log("[Advert showAdvert] event:%s", event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 更新横幅广告
     */
    public void updateBanner() {
        try {
            // Does nothing until a banner entry in some sequence has set bannerCurrentKey.
            if (bannerCurrentKey.length() == 0) {
                return;
            }

            JSONObject config = getConfigForEvent(bannerCurrentKey);
            if (config == null) {
                return;
            }

            JSONArray adverts = config.getJSONArray("adverts");
            if (adverts == null || adverts.length() == 0) {
                return;
            }

            // Only the first visible banner whose service is ready is shown; later visible ones
            // are hidden, invisible ones are always hidden, and a visible one that is not ready is
            // left as is so a later entry may still show.
            boolean bannerAdCanShow = true;
            for (int i = 0; i < adverts.length(); i++) {
                JSONObject advert = adverts.getJSONObject(i);

                String type = advert.getString("type");
                if (!type.equals("banner")) {
                    continue;
                }

                String platform = advert.getString("platform");
                boolean visible = advert.getBoolean("visible");
                String position = advert.getString("position");

                AdvertService service = getAdvertService(platform);
                // Position is applied before show or hide; any value other than top or bottom
                // keeps the service's current position.
                if (position.equals("top")) {
                    service.setBannerAdPos(BANNER_POS_TOP);
                } else if (position.equals("bottom")) {
                    service.setBannerAdPos(BANNER_POS_BOTTOM);
                }

                if (visible && bannerAdCanShow) {
                    if (service.getIsBannerAdReady()) {
                        bannerAdCanShow = false;
                        service.showBannerAd();
                    }
                } else {
                    service.hideBannerAd();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
