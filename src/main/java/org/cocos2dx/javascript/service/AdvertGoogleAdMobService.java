/*
 * Drives banner, interstitial and rewarded ads through the com.google.android.gms.ads classes
 * behind the shared AdvertService interface. setup swaps in fixed debug IDs when isDebug is set,
 * then the j.a init callback creates and loads all three ads once. The show methods answer NO_AD
 * or PLAYING to the listener at once when an ad cannot be shown; otherwise they keep the listener
 * in advertListener until a close or failure callback reports OK, SKIP or ERROR. Failed loads
 * retry after ADVERT_RELOAD_DELAY, and the rewarded ad object is rebuilt by createRewardedAd after
 * every failed load, close or failed show.
 */
package org.cocos2dx.javascript.service;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.j;
import com.google.android.gms.ads.v.a_2;
import com.google.android.gms.ads.v.b_2;
import com.google.android.gms.ads.v.c_2;

import org.cocos2dx.javascript.Advert;
import org.cocos2dx.javascript.Utils;

public class AdvertGoogleAdMobService extends AdvertService {
    /**
     * Fixed IDs that setup puts in place of the given ones when isDebug is true; they are used
     * nowhere else.
     */
    private final static String DEBUG_APP_ID = "ca-app-pub-3940256099942544~3347511713";
    private final static String DEBUG_BANNER_AD_ID = "ca-app-pub-3940256099942544/6300978111";
    private final static String DEBUG_INTERSTITIAL_AD_ID = "ca-app-pub-3940256099942544/1033173712";
    private final static String DEBUG_REWARDED_AD_ID = "ca-app-pub-3940256099942544/5224354917";

    /**
     * Each ad object stays null until the init callback creates it, and an empty ID keeps it null,
     * which makes the interstitial and rewarded show methods answer NO_AD and the banner methods
     * do nothing.
     */
    private f_2 bannerAd = null;
    private i interstitialAd = null;
    private b_2 rewardedAd = null;

    /**
     * Calls a() on any existing banner before dropping it, as onDestroy does, and builds a new one
     * only when bannerAdId is non-empty; isBannerAdReady stays false until onAdLoaded.
     */
    private void createBannerAd() {
        isBannerAdReady = false;
        if (bannerAd != null) {
            bannerAd.a();
            bannerAd = null;
        }

        if (bannerAdId.length() > 0) {
            // Banner size 2 selects the larger banner, anything else the default one
            e_2 adSize = e_2.g;
            // Only BANNER_SIZE_LARGE switches to e_2.m; the SMALL branch restates the e_2.g
            // default, so unknown values also get e_2.g.
            if (Advert.getInstance().getBannerSize() == Advert.BANNER_SIZE_SMALL) { adSize = e_2.g; }
            else if(Advert.getInstance().getBannerSize() == Advert.BANNER_SIZE_LARGE) { adSize = e_2.m; }

            // Size, unit ID and listener are all set before any load, which starts only later from
            // loadBannerAd.
            bannerAd = new f_2(Utils.getInstance().getActivity());
            bannerAd.setAdSize(adSize);
            bannerAd.setAdUnitId(bannerAdId);
            bannerAd.setAdListener(new com.google.android.gms.ads.b_2() {
                @Override
                public void onAdLoaded() {
                    Utils.getInstance().log("[AdvertGoogleAdMobService BannerAd.onAdLoaded]");
                    // The loaded banner is marked ready and hidden first, so it stays invisible
                    // unless updateBannerAdStatus, called next, shows it.
                    isBannerAdReady = true;
                    hideBannerAd();

                    updateBannerAdStatus();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Utils.getInstance().log("[AdvertGoogleAdMobService BannerAd.onAdFailedToLoad] error:%d", errorCode);
                    // The same view is reloaded after ADVERT_RELOAD_DELAY, on every failure with
                    // no limit.
                    Utils.getInstance().runDelayedTask(() -> { loadBannerAd(); }, Advert.ADVERT_RELOAD_DELAY);
                }

                @Override
                public void onAdOpened() {
                    Utils.getInstance().log("[AdvertGoogleAdMobService BannerAd.onAdOpened]");
                }

                @Override
                public void onAdLeftApplication() {
                    Utils.getInstance().log("[AdvertGoogleAdMobService BannerAd.onAdLeftApplication]");
                }

                @Override
                public void onAdClosed() {
                    Utils.getInstance().log("[AdvertGoogleAdMobService BannerAd.onAdClosed]");
                }

                @Override
                public void onAdClicked() {
                    Utils.getInstance().log("[AdvertGoogleAdMobService BannerAd.onAdClicked]");
                }
            });

            // The banner starts pinned to the bottom and GONE, taking no space until showBannerAd
            // makes it visible.
            setBannerAdPos(Advert.BANNER_POS_BOTTOM);
            Utils.getInstance().getViewGroup().addView(bannerAd);
            bannerAd.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the banner and rewarded ad, no previous object is released here; this runs once from
     * the init callback, and after a close the same object is reloaded.
     */
    private void createInterstitialAd() {
        if(interstitialAdId.length() > 0) {
            isInterstitialAdOpen = false;
            interstitialAd = new i(Utils.getInstance().getActivity());
            interstitialAd.a(interstitialAdId);
            interstitialAd.a(new com.google.android.gms.ads.b_2() {
                @Override
                public void onAdLoaded() {
                    Utils.getInstance().log("[AdvertGoogleAdMobService InterstitialAd.onAdLoaded]");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Utils.getInstance().log("[AdvertGoogleAdMobService InterstitialAd.onAdFailedToLoad] error:%d", errorCode);
                    Utils.getInstance().runDelayedTask(() -> { loadInterstitialAd(); }, Advert.ADVERT_RELOAD_DELAY);
                }

                @Override
                public void onAdOpened() {
                    Utils.getInstance().log("[AdvertGoogleAdMobService InterstitialAd.onAdOpened]");
                    // While set, showInterstitialAd answers PLAYING instead of showing again.
                    isInterstitialAdOpen = true;
                }

                @Override
                public void onAdLeftApplication() {
                    Utils.getInstance().log("[AdvertGoogleAdMobService InterstitialAd.onAdLeftApplication]");
                }

                @Override
                public void onAdClosed() {
                    Utils.getInstance().log("[AdvertGoogleAdMobService InterstitialAd.onAdClosed]");
                    // The stored listener gets OK before it is cleared, then the next ad is loaded
                    // into the same object.
                    invokeListener(advertListener, Advert.ADVERT_STATUS_OK);

                    isInterstitialAdOpen = false;
                    advertListener = null;
                    loadInterstitialAd();
                }

                @Override
                public void onAdClicked() {
                    Utils.getInstance().log("[AdvertGoogleAdMobService InterstitialAd.onAdClicked]");
                }
            });
        }
    }

    /**
     * Drops the old object and builds a new one for the same ID, resetting both reward flags; with
     * an empty ID the object stays null and the flags are left as they were.
     */
    private void createRewardedAd() {
        if(rewardedAd != null) { rewardedAd = null; }

        if(rewardedAdId.length() > 0) {
            isRewardedAdPlaying = false;
            isRewardedAdComplete = false;
            rewardedAd = new b_2(Utils.getInstance().getActivity(), rewardedAdId);
        }
    }

    private void loadBannerAd() {
        // Each load passes a new object built by d_2.a_2().a(); a null ad makes these helpers do
        // nothing.
        if (bannerAd != null) { bannerAd.a(new d_2.a_2().a()); }
    }


    private void loadInterstitialAd() {
        if(interstitialAd != null) { interstitialAd.a(new d_2.a_2().a()); }
    }

    private void loadRewardedAd() {
        if (rewardedAd != null) {
            // A new load callback is passed on each load; on failure a fresh object is built
            // before retrying, instead of reloading the one that failed.
            rewardedAd.a(new d_2.a_2().a(), new com.google.android.gms.ads.v.d_2() {
                @Override
                public void onRewardedAdLoaded() {
                    Utils.getInstance().log("[AdvertGoogleAdMobService RewardAd.onRewardedAdLoaded]");
                }

                @Override
                public void onRewardedAdFailedToLoad(int errorCode) {
                    Utils.getInstance().log("[AdvertGoogleAdMobService RewardAd.onRewardedAdFailedToLoad] error:%d", errorCode);
                    Utils.getInstance().runDelayedTask(() -> {
                        createRewardedAd();
                        loadRewardedAd();
                    }, Advert.ADVERT_RELOAD_DELAY);
                }
            });
        }
    }

    @Override
    public boolean getIsBannerAdReady() {
        return isBannerAdReady;
    }

    @Override
    public void hideBannerAd() {
        if(bannerAd != null) { bannerAd.setVisibility(View.GONE); }
    }

    @Override
    public void onDestroy() {
        if (bannerAd != null) {
            bannerAd.a();
            bannerAd = null;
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
        Utils.getInstance().log("[AdvertGoogleAdMobService setup] appId:%s bannerAdId:%s interstitialAdId:%s rewardedAdId:%s isDebug:%s", appId, bannerAdId, interstitialAdId, rewardedAdId, isDebug);

        // The override comes after the base setup, so the debug IDs are what the init callback
        // later reads; the log above still shows the values passed in.
        if(isDebug) {
            this.appId = DEBUG_APP_ID;
            this.bannerAdId = DEBUG_BANNER_AD_ID;
            this.interstitialAdId = DEBUG_INTERSTITIAL_AD_ID;
            this.rewardedAdId = DEBUG_REWARDED_AD_ID;
        }

        final Activity activity = Utils.getInstance().getActivity();
        // The isInited check makes the create and load steps run only once; creation comes first
        // because the load helpers skip null objects.
        j.a(activity, initializationStatus -> {
            if(!isInited) {
                isInited = true;

                createBannerAd();
                createInterstitialAd();
                createRewardedAd();

                loadBannerAd();
                loadInterstitialAd();
                loadRewardedAd();
            }
        });
    }

    @Override
    public void showBannerAd() {
        if(bannerAd != null) { bannerAd.setVisibility(View.VISIBLE); }
    }

    @Override
    public void showInterstitialAd(AdvertListener listener) {
        // Checks run in order: not initialised or no ad, already open, then b() false; the first
        // that matches answers the listener at once and c() is never reached.
        if (!isInited || interstitialAd == null) {
            invokeListener(listener, Advert.ADVERT_STATUS_NO_AD);
            return ;
        }

        if (isInterstitialAdOpen) {
            invokeListener(listener, Advert.ADVERT_STATUS_PLAYING);
            return ;
        }

        if (!interstitialAd.b()) {
            invokeListener(listener, Advert.ADVERT_STATUS_NO_AD);
            return ;
        }

        // Stored before c() so onAdClosed can answer this caller.
        advertListener = listener;
        interstitialAd.c();
    }

    @Override
    public void showRewardedAd(AdvertListener listener) {
        if (!isInited || rewardedAd == null) {
            invokeListener(listener, Advert.ADVERT_STATUS_NO_AD);
            return ;
        }

        // isRewardedAdPlaying is set as the show starts, so a second call before the SDK reports
        // the ad as opened is stopped here too.
        if (isRewardedAdPlaying) {
            invokeListener(listener, Advert.ADVERT_STATUS_PLAYING);
            return ;
        }

        // a() returning false answers NO_AD and schedules no reload from here.
        if (!rewardedAd.a()) {
            invokeListener(listener, Advert.ADVERT_STATUS_NO_AD);
            return ;
        }

        // The listener and both flags are set before a(activity, callback) is called, so callbacks
        // fired from that call already see them.
        advertListener = listener;
        isRewardedAdComplete = false;
        isRewardedAdPlaying = true;
        rewardedAd.a(Utils.getInstance().getActivity(), new c_2() {
            @Override
            public void onUserEarnedReward(a_2 rewardItem) {
                Utils.getInstance().log("[AdvertGoogleAdMobService RewardAd.onUserEarnedReward]");
                isRewardedAdComplete = true;
            }

            @Override
            public void onRewardedAdOpened() {
                Utils.getInstance().log("[AdvertGoogleAdMobService RewardAd.onRewardedAdOpened]");
                isRewardedAdPlaying = true;
            }

            @Override
            public void onRewardedAdClosed() {
                Utils.getInstance().log("[AdvertGoogleAdMobService RewardAd.onRewardedAdClosed]");
                // Example: closing after onUserEarnedReward gives OK, closing before it gives
                // SKIP. The flags and listener are then reset, and a new object is built and
                // loaded, since each object serves one show here.
                invokeListener(advertListener, isRewardedAdComplete ? Advert.ADVERT_STATUS_OK : Advert.ADVERT_STATUS_SKIP);

                isRewardedAdPlaying = false;
                isRewardedAdComplete = false;
                advertListener = null;

                createRewardedAd();
                loadRewardedAd();
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                Utils.getInstance().log("[AdvertGoogleAdMobService RewardAd.onRewardedAdFailedToShow]");
                // A failed show reports ERROR and resets exactly as a close does, so the next call
                // can try again with a fresh object.
                invokeListener(advertListener, Advert.ADVERT_STATUS_ERROR);

                isRewardedAdPlaying = false;
                isRewardedAdComplete = false;
                advertListener = null;

                createRewardedAd();
                loadRewardedAd();
            }
        });
    }
}
