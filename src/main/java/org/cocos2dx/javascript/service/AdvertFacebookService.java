/*
 * Drives Facebook Audience Network banner, interstitial and rewarded video ads behind the shared
 * AdvertService interface. setup initialises the SDK, and its init callback creates all three ad
 * objects and then starts loading each one. Each show call answers its listener at once with a
 * status through invokeListener unless the SDK has initialised, the matching ad exists, is loaded
 * and is still valid, and no ad of that kind is marked as open. One advertListener field holds the
 * caller of the full-screen ad on screen until that ad's close callback reports the result. Failed
 * loads retry after Advert.ADVERT_RELOAD_DELAY, and a closed full-screen ad is destroyed, rebuilt
 * and reloaded so the next show gets a fresh object.
 */
package org.cocos2dx.javascript.service;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import org.cocos2dx.javascript.Advert;
import org.cocos2dx.javascript.Utils;

public class AdvertFacebookService extends AdvertService {
    /**
     * Each ad object is null until the SDK init callback creates it, and again after onDestroy;
     * every method here that touches one checks for null first.
     */
    private AdView bannerAd = null;
    private InterstitialAd interstitialAd = null;
    private RewardedVideoAd rewardedAd = null;

    /**
     * Shared by the interstitial and rewarded ads: set just before show() and reset to null once
     * the close callback has reported the result.
     */
    private AdvertListener advertListener = null;

    /**
     * Destroys any previous banner view before building a new one, and drops the ready flag until
     * the new one loads; an empty bannerAdId leaves bannerAd null, so the show, hide and position
     * calls do nothing.
     */
    private void createBannerAd() {
        isBannerAdReady = false;
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        if (bannerAdId.length() > 0) {
            // Banner size 2 selects the taller banner, anything else the standard one
            AdSize adSize = AdSize.BANNER_HEIGHT_50;
            // The SMALL branch only restates the default, so any size value other than
            // BANNER_SIZE_LARGE ends with the 50-high banner.
            if (Advert.getInstance().getBannerSize() == Advert.BANNER_SIZE_SMALL) { adSize = AdSize.BANNER_HEIGHT_50; }
            else if(Advert.getInstance().getBannerSize() == Advert.BANNER_SIZE_LARGE) { adSize = AdSize.BANNER_HEIGHT_90; }

            bannerAd = new AdView(Utils.getInstance().getActivity(), bannerAdId, adSize);
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                    Utils.getInstance().log("[AdvertFacebookService BannerAd.onAdClicked]");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Utils.getInstance().log("[AdvertFacebookService BannerAd.onAdLoaded]");
                    // The freshly loaded banner is hidden first, so it stays invisible unless
                    // updateBannerAdStatus, called next, shows it.
                    isBannerAdReady = true;
                    hideBannerAd();

                    updateBannerAdStatus();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Utils.getInstance().log("[AdvertFacebookService BannerAd.onError] error:%s", adError.getErrorMessage());
                    // The same view is reloaded after ADVERT_RELOAD_DELAY, and this repeats on
                    // every error with no limit on attempts.
                    Utils.getInstance().runDelayedTask(() -> { loadBannerAd(); }, Advert.ADVERT_RELOAD_DELAY);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Utils.getInstance().log("[AdvertFacebookService BannerAd.onLoggingImpression]");
                }
            });

            // The banner starts pinned to the bottom and GONE, so it takes no space in the view
            // group until showBannerAd makes it visible.
            setBannerAdPos(Advert.BANNER_POS_BOTTOM);
            Utils.getInstance().getViewGroup().addView(bannerAd);
            bannerAd.setVisibility(View.GONE);
        }
    }

    private void createInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        if (interstitialAdId.length() > 0) {
            interstitialAd = new InterstitialAd(Utils.getInstance().getActivity(), interstitialAdId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Utils.getInstance().log("[AdvertFacebookService InterstitialAd.onInterstitialDisplayed]");
                    // While this flag is set, showInterstitialAd answers PLAYING instead of
                    // showing again.
                    isInterstitialAdOpen = true;
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Utils.getInstance().log("[AdvertFacebookService InterstitialAd.onInterstitialDismissed]");
                    // The result goes to the stored listener before that field is cleared; then
                    // the used ad is destroyed and replaced through createInterstitialAd, and the
                    // new one starts loading at once.
                    invokeListener(advertListener, Advert.ADVERT_STATUS_OK);

                    isInterstitialAdOpen = false;
                    advertListener = null;

                    createInterstitialAd();
                    loadInterstitialAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Utils.getInstance().log("[AdvertFacebookService InterstitialAd.onError] error:%s", adError.getErrorMessage());
                    // Retries the load after ADVERT_RELOAD_DELAY, on every error.
                    Utils.getInstance().runDelayedTask(() -> { loadInterstitialAd(); }, Advert.ADVERT_RELOAD_DELAY);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Utils.getInstance().log("[AdvertFacebookService InterstitialAd.onAdLoaded]");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Utils.getInstance().log("[AdvertFacebookService InterstitialAd.onAdClicked]");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Utils.getInstance().log("[AdvertFacebookService InterstitialAd.onLoggingImpression]");
                }
            });
        }
    }

    private void createRewardAd() {
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }

        if (rewardedAdId.length() > 0) {
            rewardedAd = new RewardedVideoAd(Utils.getInstance().getActivity(), rewardedAdId);
            rewardedAd.setAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoCompleted() {
                    Utils.getInstance().log("[AdvertFacebookService RewardedVideo.onRewardedVideoCompleted]");
                    // Completion is only recorded here; the result is reported when the video
                    // closes.
                    isRewardedAdComplete = true;
                }

                @Override
                public void onRewardedVideoClosed() {
                    Utils.getInstance().log("[AdvertFacebookService RewardedVideo.onRewardedVideoClosed]");
                    // Example: a viewer who closes the video before onRewardedVideoCompleted fires
                    // leaves isRewardedAdComplete false, so the listener gets ADVERT_STATUS_SKIP;
                    // after a full view it gets OK. The flag is then reset and a new ad object is
                    // built and loaded.
                    invokeListener(advertListener, isRewardedAdComplete ? Advert.ADVERT_STATUS_OK : Advert.ADVERT_STATUS_SKIP);

                    isRewardedAdComplete = false;
                    advertListener = null;

                    createRewardAd();
                    loadRewardAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Utils.getInstance().log("[AdvertFacebookService RewardedVideo.onError] error:%s", adError.getErrorMessage());
                    Utils.getInstance().runDelayedTask(() -> { loadRewardAd(); }, Advert.ADVERT_RELOAD_DELAY);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Utils.getInstance().log("[AdvertFacebookService RewardedVideo.onAdLoaded]");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Utils.getInstance().log("[AdvertFacebookService RewardedVideo.onAdClicked]");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Utils.getInstance().log("[AdvertFacebookService RewardedVideo.onLoggingImpression]");
                }
            });
        }
    }

    /**
     * Each load helper does nothing while its ad is null, which covers an empty ID, the time
     * before init, and delayed retries that fire after onDestroy.
     */
    private void loadBannerAd() {
        if (bannerAd != null) { bannerAd.loadAd(); }
    }

    private void loadInterstitialAd() {
        if(interstitialAd !=null) { interstitialAd.loadAd(); }
    }

    private void loadRewardAd() {
        if (rewardedAd != null) { rewardedAd.loadAd(true); }
    }

    @Override
    public boolean getIsBannerAdReady() {
        return isBannerAdReady;
    }

    @Override
    public void hideBannerAd() {
        if (bannerAd != null) { bannerAd.setVisibility(View.GONE); }
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }

        if(interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        if(rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
    }

    // 1: top of the screen, 2: bottom of the screen
    @Override
    public void setBannerAdPos(int bannerPos) {
        if (bannerAd != null) {
            RelativeLayout.LayoutParams layoutParams = null;
            if (bannerPos == Advert.BANNER_POS_TOP) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            else if(bannerPos == Advert.BANNER_POS_BOTTOM) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            else { return; }

            // Both positions share the full-width, wrap-height size and this extra centring rule;
            // only the parent-edge rule differs.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            bannerAd.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setup(final String appId, final String bannerAdId, final String interstitialAdId, final String rewardedAdId, boolean isDebug) {
        super.setup(appId, bannerAdId, interstitialAdId, rewardedAdId, isDebug);
        Utils.getInstance().log("[AdvertFacebookService setup] appId:%s bannerAdId:%s interstitialAdId:%s rewardedAdId:%s isDebug:%s", appId, bannerAdId, interstitialAdId, rewardedAdId, isDebug);

        // The debug flag is applied before initialisation begins.
        AdSettings.setDebugBuild(isDebug);

        final Activity activity = Utils.getInstance().getActivity();
        AudienceNetworkAds.buildInitSettings(activity)
                .withInitListener(new AudienceNetworkAds.InitListener() {
                    @Override
                    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                        // The isInited guard makes the create-and-load sequence run only once,
                        // even if this callback fires again or setup is called a second time; the
                        // same flag gates both show methods.
                        if(!isInited) {
                            isInited = true;

                            Utils.getInstance().log("[AdvertFacebookService onInitialized] %s", initResult.getMessage());

                            // All ads are created before any load starts, because each load helper
                            // skips a null ad.
                            createBannerAd();
                            createInterstitialAd();
                            createRewardAd();

                            loadBannerAd();
                            loadInterstitialAd();
                            loadRewardAd();
                        }
                    }
                })
                .initialize();
    }

    @Override
    public void showBannerAd() {
        if (bannerAd != null) { bannerAd.setVisibility(View.VISIBLE); }
    }

    @Override
    public void showInterstitialAd(AdvertListener listener) {
        // Checks run in order: not initialised or no ad, already open, not loaded, invalidated;
        // the first that matches answers the listener at once and show() is never reached.
        if (!isInited || interstitialAd == null) {
            invokeListener(listener, Advert.ADVERT_STATUS_NO_AD);
            return ;
        }

        if (isInterstitialAdOpen) {
            invokeListener(listener, Advert.ADVERT_STATUS_PLAYING);
            return ;
        }

        if (!interstitialAd.isAdLoaded()) {
            invokeListener(listener, Advert.ADVERT_STATUS_NO_AD);
            return ;
        }

        // A loaded but invalidated ad is not shown: the caller gets NO_AD and a reload is
        // scheduled after ADVERT_RELOAD_DELAY.
        if(interstitialAd.isAdInvalidated()) {
            invokeListener(listener, Advert.ADVERT_STATUS_NO_AD);

            Utils.getInstance().runDelayedTask(() -> { loadInterstitialAd(); }, Advert.ADVERT_RELOAD_DELAY);
            return ;
        }

        // Stored before show() so the dismissed callback can answer this caller.
        advertListener = listener;

        // The boolean from show() is only logged, not passed to the listener.
        boolean ret = interstitialAd.show();
        Utils.getInstance().log("[AdvertFacebookService showInterstitialAd] ret:" + ret);
    }

    @Override
    public void showRewardedAd(AdvertListener listener) {
        if (!isInited || rewardedAd == null) {
            invokeListener(listener, Advert.ADVERT_STATUS_NO_AD);
            return ;
        }

        if (isRewardedAdPlaying) {
            invokeListener(listener, Advert.ADVERT_STATUS_PLAYING);
            return ;
        }

        if (!rewardedAd.isAdLoaded()) {
            invokeListener(listener, Advert.ADVERT_STATUS_NO_AD);
            return ;
        }

        if(rewardedAd.isAdInvalidated()) {
            invokeListener(listener, Advert.ADVERT_STATUS_NO_AD);

            Utils.getInstance().runDelayedTask(() -> { loadRewardAd(); }, Advert.ADVERT_RELOAD_DELAY);
            return ;
        }

        // Clearing the completion flag first keeps a stale value from an earlier video from
        // turning a skipped view into OK.
        isRewardedAdComplete = false;
        advertListener = listener;
        rewardedAd.show();
    }
}
