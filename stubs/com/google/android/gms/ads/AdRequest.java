/*
 * Stand-in for the Mobile Ads SDK's AdRequest, which no package registry serves here. A request
 * carries nothing: the stand-in ads in this folder load without a server.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
