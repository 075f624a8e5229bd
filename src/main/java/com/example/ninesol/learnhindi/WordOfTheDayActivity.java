package com.example.ninesol.learnhindi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.example.ninesol.learnhindi.datamodel.DictionaryData;
import com.example.ninesol.learnhindi.preferences.WordOfTheDayPref;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Shows the stored word of the day and its Hindi meaning. Opened from the notification, whose task
 * holds only this screen, going back opens MainActivity.
 */
public class WordOfTheDayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_of_the_day);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setCurrentScreen(this, "word of the day screen", null);
        setToolbar(this, R.string.word_of_the_day);

        WordOfTheDayPref wordOfTheDayPref = new WordOfTheDayPref(this);
        TextView meaning = (TextView) findViewById(R.id.meaning);
        if (wordOfTheDayPref.exist()) {
            DictionaryData data = wordOfTheDayPref.getWordOfTheDay();
            ((TextView) findViewById(R.id.word)).setText(data.getWord());
            meaning.setText(data.getHint());
        } else {
            meaning.setText(R.string.no_word_yet);
        }
    }

    /**
     * The toolbar with its title and back arrow, shared with QuizOfTheDayActivity.
     */
    static void setToolbar(final AppCompatActivity activity, int title) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle("");
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        ((TextView) activity.findViewById(R.id.toolBar_title)).setText(title);
    }

    /**
     * Back from a screen that a notification opened starts MainActivity, since the notification
     * cleared the task.
     */
    static void backFromNotification(AppCompatActivity activity) {
        if (activity.getIntent().getBooleanExtra("notification", false)) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        backFromNotification(this);
        super.onBackPressed();
    }
}
