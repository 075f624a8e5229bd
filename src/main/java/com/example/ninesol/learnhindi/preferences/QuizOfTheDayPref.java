/*
 * Keeps one quiz in the "learn_hindi" preferences file, which other classes also use. setQuizPref
 * stores a dictionary entry's hint as the question and its word as the answer, plus three option
 * words drawn at random from the database. getQuizOfTheDay reads these values back, with null for
 * any key that was never written. exist reports whether a question is stored, and
 * SwapingTempPref.updateQuiz writes the same keys.
 */
package com.example.ninesol.learnhindi.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.ninesol.learnhindi.datamodel.DictionaryData;
import com.example.ninesol.learnhindi.datamodel.QuizModel;
import com.example.ninesol.learnhindi.dbhelper.DBManager;

import java.util.Random;

public class QuizOfTheDayPref {


    private static final String PREFS_NAME = "learn_hindi";
    SharedPreferences sharedPreferences;
    Context context;
    public static final String QUESTION = "question";
    public static final String OPT1 = "opt1";
    public static final String OPT2 = "opt2";
    public static final String OPT3 = "opt3";
    public static final String ANSWER = "answer";

    public QuizOfTheDayPref(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setQuizPref(DictionaryData dictionaryData) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(QUESTION, dictionaryData.getHint());
        editor.putString(ANSWER, dictionaryData.getWord());
        // Each option is a separate lookup with a fresh random id, so two options can be the same
        // word.
        editor.putString(OPT1, getOption());
        editor.putString(OPT2, getOption());
        editor.putString(OPT3, getOption());
        editor.apply();

    }

    public QuizModel getQuizOfTheDay() {

        QuizModel data = new QuizModel();
        data.setWord(sharedPreferences.getString(QUESTION, null));
        data.setResult(sharedPreferences.getString(ANSWER, null));
        data.setOpt1(sharedPreferences.getString(OPT1, null));
        data.setOpt2(sharedPreferences.getString(OPT2, null));
        data.setOpt3(sharedPreferences.getString(OPT3, null));

        return data;
    }

    /**
     * getting random word for option from databse
     *
     * @return word
     */
    public String getOption() {
        DBManager dbManager = new DBManager(context);
        dbManager.open();

        // The database is opened and closed once per option, so setQuizPref opens it three times.
        DictionaryData data = dbManager.getDailyWord(getRandomNumber());
        dbManager.close();

        return data.getWord();
    }

    public int getRandomNumber() {
        int max = 28590;
        int min = 1;

        Random random = new Random();
        // nextInt(28590) yields 0 to 28589, and adding 1 gives an id from 1 to 28590 inclusive.
        return random.nextInt(max) + min;
    }

    public boolean exist() {
        if (sharedPreferences.contains(QUESTION)) {
            return true;
        } else {
            return false;
        }

    }
}
