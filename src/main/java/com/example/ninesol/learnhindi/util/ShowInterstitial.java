/*
 * Checks two conditions on each call and then hands over to the shared InterstitialAdSingleton:
 * there must be an active network, and the PurchasePreferences flag must say nothing was bought.
 */
package com.example.ninesol.learnhindi.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.example.ninesol.learnhindi.ads.InterstitialAdSingleton;
import com.example.ninesol.learnhindi.preferences.PurchasePreferences;

/**
 * Shows the shared interstitial for a screen, only with an active network and no purchase.
 */
public class ShowInterstitial {

    private final Activity mActivity;
    private final PurchasePreferences purchasePreferences;

    public ShowInterstitial(Activity activity) {
        mActivity = activity;
        purchasePreferences = new PurchasePreferences(activity);
    }

    public void showInterstitial() {
        if (isNetworkConnected() && !purchasePreferences.getPurchased())
            InterstitialAdSingleton.getInstance(mActivity.getApplicationContext()).showInterstitial();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any non-null active network counts as connected, even one that is still connecting.
        return cm.getActiveNetworkInfo() != null;
    }
}
