/*
 * Persists a purchase flag, an ad counter and a rate-us flag in the "BillingPref" preferences file
 * through one editor that the constructor creates and every setter reuses. Each setter commits
 * synchronously, so a getter called afterwards reads the new value.
 */
package com.example.ninesol.learnhindi.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PurchasePreferences {
    // Shared preferences file name
    private static final String PREF_NAME = "BillingPref";

    SharedPreferences pref;

    SharedPreferences.Editor editor;

    Context _context;

    int PRIVATE_MODE = 0;

    public static final String PURCHASED = "purchased";

    public PurchasePreferences(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    public void setPurchased(boolean value) {

        editor.putBoolean(PURCHASED, value);

        // commit changes
        editor.commit();
    }

    public boolean getPurchased() {
        return pref.getBoolean(PURCHASED, false);
    }

    public void setAdCount(int count) {
        editor.putInt("ADCOUNT", count);
        editor.commit();
    }

    public int getAdCount() {
        return pref.getInt("ADCOUNT", 0);
    }


    /**
     * Removes every key in this file, so getPurchased and getRateUs fall back to false and
     * getAdCount falls back to 0.
     */
    public void clearStoredData() {

        editor.clear();
        editor.commit();

    }


    public void setRateUs() {
        editor.putBoolean("rate_us_popup",true);
        editor.commit();
    }
    public boolean getRateUs() {
        return pref.getBoolean("rate_us_popup",false);
    }




}
