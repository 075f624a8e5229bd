/*
 * Stand-in for Firebase Analytics, which no package registry serves here. It sends nothing:
 * every screen and event it is given is written to the log under the tag "FirebaseAnalytics".
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "screen: " + screenName);
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event: " + name + " " + (params == null ? "" : params.getString("value")));
    }
}
