/*
 * Stand-in for the Mobile Ads SDK's AdListener, which no package registry serves here: the
 * callbacks that the stand-in ads in this folder make.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
