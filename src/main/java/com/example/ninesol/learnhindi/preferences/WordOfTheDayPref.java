/*
 * Saves a dictionary entry as the word of the day in the "learn_hindi" file and reads it back into
 * a new DictionaryData. On read, id and favorite default to 0 and word and hint default to null.
 * exist checks only the id key.
 */
package com.example.ninesol.learnhindi.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.ninesol.learnhindi.datamodel.DictionaryData;

public class WordOfTheDayPref {
    public static final String PREFS_NAME = "learn_hindi";
    SharedPreferences sharedPreferences;
    Context context;

    public static final String ID = "id";
    public static final String WORD = "word";
    public static final String HINT = "hint";

    public static final String FAV = "favorite";

    public WordOfTheDayPref(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setWordOfTheDay(DictionaryData dictionaryData) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(ID, dictionaryData.getId());
        editor.putString(WORD, dictionaryData.getWord());
        editor.putString(HINT, dictionaryData.getHint());


        editor.putInt(FAV, dictionaryData.getFavorite());
        editor.apply();

        // Runs after apply, which updates the in-memory values at once, so saveQuiz reads this
        // word and hint as the new pending pair while promoting the previous pending pair to the
        // staged quiz.
        SwapingTempPref swapingTempPref = new SwapingTempPref(context);
        swapingTempPref.saveQuiz();

    }

    public DictionaryData getWordOfTheDay() {

        DictionaryData data = new DictionaryData();
        data.setId(sharedPreferences.getInt(ID, 0));
        data.setWord(sharedPreferences.getString(WORD, null));
        data.setHint(sharedPreferences.getString(HINT, null));

        data.setFavorite(sharedPreferences.getInt(FAV, 0));
        return data;
    }

    public boolean exist() {
        if (sharedPreferences.contains(ID)) {
            return true;
        } else {
            return false;
        }

    }
}
