/*
 * Holds AdMob app and ad unit identifiers for banner, interstitial and rewarded ads.
 */
package com.lorrolin.common;

public class ADInfo {
    public String adMobAppId;
    public String adMobBannerAdUnit;
    public String adMobInterstitialAdUnit;
    public String adMobRewardedAdUnit;
}
