/*
 * Stages the next quiz under its own underscore-prefixed keys in the "learn_hindi" file, which it
 * shares with QuizOfTheDayPref and WordOfTheDayPref. setTempPref stores a pending hint and word.
 * saveQuiz promotes the pending pair to the staged question and answer with three random options,
 * then loads a new pending pair from the "hint" and "word" keys. updateQuiz copies the staged set
 * onto the keys that QuizOfTheDayPref reads, so the order of calls decides which word each quiz
 * uses.
 */
package com.example.ninesol.learnhindi.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.ninesol.learnhindi.datamodel.DictionaryData;
import com.example.ninesol.learnhindi.dbhelper.DBManager;

import java.util.Random;

public class SwapingTempPref {


    private static final String PREFS_NAME = "learn_hindi";
    SharedPreferences sharedPreferences;
    Context context;
    private final String TEMP_QUESTION = "_question";
    private final String TEMP_ANSWER = "_answer";
    private final String TEMP_OPT1 = "_opt1";
    private final String TEMP_OPT2 = "_opt2";
    private final String TEMP_OPT3 = "_opt3";

    private final String TEMP_QUESTION_NEW = "_questionnew";
    private final String TEMP_ANSWER_NEW = "_answernew";

    public SwapingTempPref(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setTempPref(DictionaryData dictionaryData) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TEMP_QUESTION_NEW, dictionaryData.getHint());
        editor.putString(TEMP_ANSWER_NEW, dictionaryData.getWord());


        editor.apply();

    }


    public void saveQuiz() {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // These reads return what is already stored, not the puts queued on this editor, so the
        // old pending pair is promoted before it is overwritten below.
        editor.putString(TEMP_QUESTION, sharedPreferences.getString(TEMP_QUESTION_NEW, null));
        editor.putString(TEMP_ANSWER, sharedPreferences.getString(TEMP_ANSWER_NEW, null));
        editor.putString(TEMP_OPT1, getOption());
        editor.putString(TEMP_OPT2, getOption());
        editor.putString(TEMP_OPT3, getOption());


        // These literal keys match WordOfTheDayPref.HINT and WORD, so the word of the day stored
        // at this moment becomes the pending pair for the next saveQuiz.
        editor.putString(TEMP_QUESTION_NEW, sharedPreferences.getString("hint", null));
        editor.putString(TEMP_ANSWER_NEW, sharedPreferences.getString("word", null));

        editor.apply();

    }

    public void updateQuiz() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Staged values are copied unchanged, so if saveQuiz never ran, null is put for each quiz
        // key, which SharedPreferences treats as removing it and leaves QuizOfTheDayPref.exist
        // false.
        editor.putString(QuizOfTheDayPref.QUESTION, sharedPreferences.getString(TEMP_QUESTION, null));
        editor.putString(QuizOfTheDayPref.ANSWER, sharedPreferences.getString(TEMP_ANSWER, null));
        editor.putString(QuizOfTheDayPref.OPT1, sharedPreferences.getString(TEMP_OPT1, null));
        editor.putString(QuizOfTheDayPref.OPT2, sharedPreferences.getString(TEMP_OPT2, null));
        editor.putString(QuizOfTheDayPref.OPT3, sharedPreferences.getString(TEMP_OPT3, null));
        editor.apply();
    }

    /**
     * getting random word for option from databse
     *
     * @return word
     */
    public String getOption() {
        DBManager dbManager = new DBManager(context);
        dbManager.open();

        DictionaryData data = dbManager.getDailyWord(getRandomNumber());
        dbManager.close();

        return data.getWord();
    }

    public int getRandomNumber() {
        int max = 28590;
        int min = 1;

        Random random = new Random();
        return random.nextInt(max) + min;
    }


}
