/*
 * Application subclass that, at startup, reads the stored purchase flag, starts a first
 * interstitial ad load when nothing was purchased, then keeps itself in a static field and builds
 * the shared analytics singleton from it.
 */
package com.example.ninesol.learnhindi;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.example.ninesol.learnhindi.ads.InterstitialAdSingleton;
import com.example.ninesol.learnhindi.analytics.AnalyticSingaltonClass;
import com.example.ninesol.learnhindi.preferences.PurchasePreferences;

public class GlobalClass extends MultiDexApplication {

    public boolean isPurchase = false;
    public PurchasePreferences purchasePref;
    public static AnalyticSingaltonClass mAnalyticSingaltonClass;
    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        purchasePref = new PurchasePreferences(this);
        isPurchase = purchasePref.getPurchased();
        if (!isPurchase) {
            InterstitialAdSingleton.getInstance(this).firstInterstitialLoad();
        }
        // getContext depends on this assignment, so it works only once onCreate has reached this
        // line.
        instance = this;
        mAnalyticSingaltonClass = AnalyticSingaltonClass.getInstance(instance);
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

}
