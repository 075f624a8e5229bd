package com.example.ninesol.learnhindi.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps one InterstitialAd. callInterstetialAds requests a new ad for the unit id; with
 * showWhenLoaded true it is shown as soon as it has loaded.
 */
public class GoogleInterstitialAds {

    private final Context mContext;
    private InterstitialAd mInterstitialAd;

    public GoogleInterstitialAds(Context context) {
        mContext = context;
    }

    public void callInterstetialAds(String adUnitId, final boolean showWhenLoaded) {
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(adUnitId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (showWhenLoaded) {
                    showInterstetialAds();
                }
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad only once it has loaded; otherwise nothing happens.
     */
    public void showInterstetialAds() {
        if (isInterstitialAdLoaded()) {
            mInterstitialAd.show();
        }
    }

    public boolean isInterstitialAdLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    /**
     * Drops the pending ad, so a load still in flight is never shown.
     */
    public void cancelIntersitialAds() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
            mInterstitialAd = null;
        }
    }
}
