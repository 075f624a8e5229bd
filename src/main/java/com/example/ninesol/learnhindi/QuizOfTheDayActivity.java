/*
 * Shows the quiz that QuizOfTheDayPref holds. The question text is set, then the right answer and
 * three wrong options are shuffled into one button each. Every button's listener compares its own
 * text with the right answer and writes the verdict into the result view. The toolbar and Back
 * behaviour come from the static helpers in WordOfTheDayActivity.
 */
package com.example.ninesol.learnhindi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ninesol.learnhindi.datamodel.QuizModel;
import com.example.ninesol.learnhindi.preferences.QuizOfTheDayPref;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Asks the stored quiz of the day: a Hindi meaning and four English options in random order. A
 * tap says whether it was right and shows the answer.
 */
public class QuizOfTheDayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_of_the_day);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setCurrentScreen(this, "quiz of the day screen", null);
        WordOfTheDayActivity.setToolbar(this, R.string.quiz_of_the_day);

        QuizOfTheDayPref quizOfTheDayPref = new QuizOfTheDayPref(this);
        TextView question = (TextView) findViewById(R.id.question);
        // With no stored quiz, the method returns before any button is built, leaving the options
        // layout empty.
        if (!quizOfTheDayPref.exist()) {
            question.setText(R.string.no_quiz_yet);
            return;
        }
        final QuizModel quiz = quizOfTheDayPref.getQuizOfTheDay();
        question.setText(getString(R.string.quiz_question) + "\n" + quiz.getWord());

        // The right answer is listed first, so the shuffle is what keeps it from always taking the
        // first button.
        ArrayList<String> options = new ArrayList<String>(Arrays.asList(
                quiz.getResult(), quiz.getOpt1(), quiz.getOpt2(), quiz.getOpt3()));
        Collections.shuffle(options);
        final TextView result = (TextView) findViewById(R.id.result);
        LinearLayout optionsLayout = (LinearLayout) findViewById(R.id.options);
        for (final String option : options) {
            Button button = new Button(this);
            button.setText(option);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The match is by text. Example: if the answer is "water" and the tapped
                    // button reads "fire", wrong_answer is shown, formatted with "water". Both
                    // messages receive the right answer as their argument.
                    int verdict = option.equals(quiz.getResult()) ? R.string.right_answer : R.string.wrong_answer;
                    result.setText(getString(verdict, quiz.getResult()));
                }
            });
            optionsLayout.addView(button);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs before super so that MainActivity is started before this screen finishes.
        WordOfTheDayActivity.backFromNotification(this);
        super.onBackPressed();
    }
}
