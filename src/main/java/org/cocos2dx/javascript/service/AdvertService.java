/*
 * Base ad service that keeps the app and ad unit ids given to setup, along with banner,
 * interstitial and rewarded state flags that stay false in this class. Its banner methods do
 * nothing, and its interstitial and rewarded calls finish at once with the no-ad status.
 */
package org.cocos2dx.javascript.service;

import org.cocos2dx.javascript.Advert;

public class AdvertService extends SdkClass {
  public interface AdvertListener {
    public void onFinish(int status);
  }

  protected boolean isInited = false;
  protected boolean isBannerAdReady = false;
  protected boolean isInterstitialAdOpen = false;
  protected boolean isRewardedAdPlaying = false;
  protected boolean isRewardedAdComplete = false;
  protected String appId = "";
  protected String bannerAdId = "";
  protected String interstitialAdId = "";
  protected String rewardedAdId = "";
  protected AdvertListener advertListener = null;

  /**
   * Hands the banner refresh to the shared Advert singleton rather than doing any work in this
   * class.
   */
  protected void updateBannerAdStatus() {
    Advert.getInstance().updateBanner();
  }

  /**
   * Calls back only when a listener was given, so callers may pass null.
   */
  protected void invokeListener(AdvertListener listener, int status) {
    if (listener != null) {
      listener.onFinish(status);
    }
  }

  public boolean getIsBannerAdReady() {
    return isBannerAdReady;
  }

  /**
   * The debug flag is ignored here, and the ids are only stored with no check for null or empty
   * values.
   */
  public void setup(String appId, String bannerAdId, String interstitialAdId, String rewardedAdId, boolean debug) {
    this.appId = appId;
    this.bannerAdId = bannerAdId;
    this.interstitialAdId = interstitialAdId;
    this.rewardedAdId = rewardedAdId;
  }

  public void showBannerAd( ) {

  }

  public void hideBannerAd( ) {

  }

  public void setBannerAdPos(int pos) {

  }

  // Base implementation has no ad network; report status 2 right away.
  public void showInterstitialAd(AdvertListener listener) {
    if (listener != null) {
      listener.onFinish(Advert.ADVERT_STATUS_NO_AD);
    }
  }

  /**
   * Like the interstitial call, a rewarded request finishes at once with the no-ad status, so no
   * reward is ever granted here.
   */
  public void showRewardedAd(AdvertListener listener) {
    if (listener != null) {
      listener.onFinish(Advert.ADVERT_STATUS_NO_AD);
    }
  }
}
