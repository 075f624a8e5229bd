/*
 * Exercises the daily alarms from end to end. Launching MainActivity registers the alarms. fire
 * finds the scheduled alarm for a receiver and calls onReceive on the receiver class that the
 * manifest declares. The tests then check what WordOfTheDayPref or QuizOfTheDayPref stored, which
 * notifications were posted, and the screens that open from the notification or the drawer. The
 * notification_status value in the learn_hindi preferences decides whether a notification is
 * posted.
 */
package com.example.ninesol.learnhindi;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ninesol.learnhindi.alarmrecievers.DailyQuizNotification;
import com.example.ninesol.learnhindi.alarmrecievers.DailyWordNotification;
import com.example.ninesol.learnhindi.datamodel.DictionaryData;
import com.example.ninesol.learnhindi.datamodel.QuizModel;
import com.example.ninesol.learnhindi.dbhelper.DBManager;
import com.example.ninesol.learnhindi.preferences.QuizOfTheDayPref;
import com.example.ninesol.learnhindi.preferences.WordOfTheDayPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class DailyTest {

    /**
     * commit writes the value before fire runs, so the receiver reads the new status.
     */
    private static void notifications(int status) {
        AppStart.context().getSharedPreferences("learn_hindi", Context.MODE_PRIVATE).edit()
                .putInt("notification_status", status).commit();
    }

    /** Fires the scheduled alarm of the receiver: the manifest's receiver class gets its intent. */
    private static void fire(Class<?> receiver) throws Exception {
        Context context = AppStart.context();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Every scheduled alarm is checked, and only those whose intent targets the given receiver
        // are fired.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent().getClassName().equals(receiver.getName())) {
                // getReceiverInfo throws NameNotFoundException for a receiver missing from the
                // manifest, so firing also checks the declaration.
                ActivityInfo declared = context.getPackageManager().getReceiverInfo(intent.getComponent(), 0);
                ((BroadcastReceiver) Class.forName(declared.name).newInstance()).onReceive(context, intent);
            }
        }
        // Runs whatever the receiver posted to the main thread before the test inspects its
        // results.
        idleMainLooper();
    }

    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) AppStart.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns everything posted so far in this test.
        return shadowOf(manager).getAllNotifications();
    }

    private static String text(Notification notification) {
        // Reads the notification's body text from its extras.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void wordAlarmStoresAWordAndItsNotificationOpensIt() throws Exception {
        // Launching registers the alarms that fire looks up.
        AppStart.launch();
        notifications(1);
        fire(DailyWordNotification.class);
        DictionaryData word = new WordOfTheDayPref(AppStart.context()).getWordOfTheDay();
        // The stored word is checked against the database entry with the same id.
        DictionaryData entry = new DBManager(AppStart.context()).getDailyWord(word.getId());
        assertEquals(entry.getWord(), word.getWord());
        assertEquals(entry.getHint(), word.getHint());

        assertEquals(1, posted().size());
        assertEquals("Word of the Day", text(posted().get(0)));
        PendingIntent tap = posted().get(0).contentIntent;
        Intent[] intents = shadowOf(tap).getSavedIntents();
        // The last saved intent is the one for the screen the tap opens on top of any others in
        // the PendingIntent.
        Intent open = intents[intents.length - 1];
        WordOfTheDayActivity screen = Robolectric.buildActivity(WordOfTheDayActivity.class, open).setup().get();
        assertEquals(word.getWord(), ((TextView) screen.findViewById(R.id.word)).getText().toString());
        assertEquals(word.getHint(), ((TextView) screen.findViewById(R.id.meaning)).getText().toString());
        // The notification intent carries the notification extra, so Back must start MainActivity.
        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wordAlarmWithNotificationsOffStoresTheWordOnly() throws Exception {
        AppStart.launch();
        // Status 0 turns notifications off, but the word must still be stored.
        notifications(0);
        fire(DailyWordNotification.class);
        assertTrue(new WordOfTheDayPref(AppStart.context()).exist());
        assertEquals(0, posted().size());
    }

    @Test
    public void quizAlarmPublishesTheStagedEntryAndTheScreenJudgesAPick() throws Exception {
        MainActivity main = AppStart.launch();
        HomeTest.choose(main, R.id.nav_quiz);
        // Before any alarm has fired, the quiz screen shows the no_quiz_yet message.
        QuizOfTheDayActivity empty = AppStart.next(main, QuizOfTheDayActivity.class);
        assertEquals(main.getString(R.string.no_quiz_yet),
                ((TextView) empty.findViewById(R.id.question)).getText().toString());

        notifications(1);
        // The word alarm runs first because the quiz alarm publishes what the word alarm staged.
        fire(DailyWordNotification.class);
        fire(DailyQuizNotification.class);
        boolean quizPosted = false;
        // The word notification is posted too, so the quiz notification is searched for among all
        // of them.
        for (Notification notification : posted()) {
            quizPosted |= text(notification).equals("Quiz of the Day");
        }
        assertTrue(quizPosted);
        QuizModel quiz = new QuizOfTheDayPref(main).getQuizOfTheDay();
        boolean entryFound = false;
        // getEnglishWord can return several rows for one word; one row whose hint equals the
        // question is enough.
        for (DictionaryData data : new DBManager(main).getEnglishWord(quiz.getResult())) {
            entryFound |= data.getWord().equals(quiz.getResult()) && data.getHint().equals(quiz.getWord());
        }
        assertTrue(entryFound);

        HomeTest.choose(main, R.id.nav_quiz);
        QuizOfTheDayActivity screen = AppStart.next(main, QuizOfTheDayActivity.class);
        assertTrue(((TextView) screen.findViewById(R.id.question)).getText().toString().endsWith(quiz.getWord()));
        LinearLayout options = (LinearLayout) screen.findViewById(R.id.options);
        // One button per option: the right answer and three wrong ones.
        assertEquals(4, options.getChildCount());
        TextView result = (TextView) screen.findViewById(R.id.result);
        // Every button is clicked in turn; each click overwrites the result text, and each verdict
        // is checked against the button's own text.
        for (int i = 0; i < 4; i++) {
            Button option = (Button) options.getChildAt(i);
            option.performClick();
            boolean right = option.getText().toString().equals(quiz.getResult());
            assertEquals(screen.getString(right ? R.string.right_answer : R.string.wrong_answer, quiz.getResult()),
                    result.getText().toString());
        }
    }

    @Test
    public void wordScreenSaysWhenNoWordIsStored() throws Exception {
        MainActivity main = AppStart.launch();
        HomeTest.choose(main, R.id.nav_word);
        WordOfTheDayActivity screen = AppStart.next(main, WordOfTheDayActivity.class);
        assertEquals(main.getString(R.string.no_word_yet),
                ((TextView) screen.findViewById(R.id.meaning)).getText().toString());
        // The message must be visible, not just set.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.meaning).getVisibility());
    }
}
