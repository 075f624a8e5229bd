/*
 * Keeps one lazily created instance that wraps FirebaseAnalytics. The first getInstance call
 * builds it, and later calls return it, whatever context they pass.
 */
package com.example.ninesol.learnhindi.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * App-wide analytics holder that GlobalClass keeps: one FirebaseAnalytics for the application
 * context.
 */
public class AnalyticSingaltonClass {

    private static AnalyticSingaltonClass mInstance;
    private final FirebaseAnalytics mFirebaseAnalytics;

    private AnalyticSingaltonClass(Context context) {
        // The application context keeps the static instance from holding on to an activity.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    public static AnalyticSingaltonClass getInstance(Context context) {
        // Later contexts are ignored once the instance exists.
        if (mInstance == null)
            mInstance = new AnalyticSingaltonClass(context);
        return mInstance;
    }
}
