/*
 * Keeps one shared GoogleInterstitialAds loader behind a lazily created instance, so every caller
 * drives the same ad. Callers request the first ad with firstInterstitialLoad and can check
 * isInterstitialAdLoaded; showInterstitial shows the current ad and at once requests the next one
 * with the same string resource.
 */
package com.example.ninesol.learnhindi.ads;

import android.content.Context;

import com.example.ninesol.learnhindi.R;

public class InterstitialAdSingleton {

    private GoogleInterstitialAds mGoogleInterstitialAds;
    private static InterstitialAdSingleton mInstance;
    private Context mContext;


    /**
     * The first caller's context builds the instance; later calls return it and ignore their
     * argument.
     */
    public static InterstitialAdSingleton getInstance(Context context) {
        if (mInstance == null)
            mInstance = new InterstitialAdSingleton(context);
        return mInstance;
    }

    private InterstitialAdSingleton(Context context) {
        // Holds the application context so the static instance does not keep the caller's activity
        // alive.
        mContext = context.getApplicationContext();
        this.mGoogleInterstitialAds = new GoogleInterstitialAds(mContext);
    }


    public void firstInterstitialLoad(){
        mGoogleInterstitialAds.callInterstetialAds(mContext.getResources().getString(R.string.admob_interestitial_id),false);
    }

    public void showInterstitial(){
    mGoogleInterstitialAds.showInterstetialAds();
        mGoogleInterstitialAds.callInterstetialAds(mContext.getResources().getString(R.string.admob_interestitial_id),false);
    }

    public boolean isInterstitialAdLoaded(){
       return mGoogleInterstitialAds.isInterstitialAdLoaded();
    }


    public void cancelInterstitialAd(){
        mGoogleInterstitialAds.cancelIntersitialAds();
    }
}
