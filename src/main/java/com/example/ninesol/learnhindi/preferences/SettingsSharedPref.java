/*
 * Reads and writes a database version and a user counter in the "learnIslam" preferences file, and
 * holds a purchase flag only in memory. The context is a static field that the constructor sets.
 * Because of this, the static setDbVersion and chkDbVersion need an instance to have been built
 * first, and they use the context of the latest instance.
 */
package com.example.ninesol.learnhindi.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * Stores the DB version and the user counter in SharedPreferences
 */
public class SettingsSharedPref {
    /**
     * Not persisted, so every new instance starts with false.
     */
    private boolean Purchased;

    public SettingsSharedPref(Context context) {
        this.context = context;
    }

    public static final String PREFS_NAME = "learnIslam";


    private static Context context;
    public static final String PREFS_KEY = "DBVersion";

    public static void setDbVersion(int version) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY, version);
        editor.commit();
    }

    public static int chkDbVersion() {
        SharedPreferences settings = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);

        // Returns 0 until setDbVersion has stored a version.
        return settings.getInt(PREFS_KEY, 0);
    }


    public boolean isPurchased() {
        return Purchased;
    }

    public void setPurchased(boolean purchased) {
        Purchased = purchased;
    }

    public static final String USER_COUNTER = "user_counter";

    public void setUserCounter(int userCounter) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(USER_COUNTER, userCounter);
        editor.commit();
    }

    public int getUserCounter() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Unlike the DB version, the counter defaults to 1 when nothing is stored.
        return settings.getInt(USER_COUNTER, 1);
    }
}
