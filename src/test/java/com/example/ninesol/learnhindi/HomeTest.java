/*
 * Robolectric tests for the main screen: the home category list, the navigation drawer, the two
 * daily alarms and the notification dialog behind the toolbar icon. Each test launches
 * MainActivity through AppStart. answerBellDialog reads back the stored dialog choice, and
 * receiver reads back an alarm's target class. The static choose and title helpers are also used
 * by DictionaryTest and LessonsTest to move through the drawer and read the toolbar title.
 */
package com.example.ninesol.learnhindi;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ninesol.learnhindi.alarmrecievers.DailyQuizNotification;
import com.example.ninesol.learnhindi.alarmrecievers.DailyWordNotification;
import com.example.ninesol.learnhindi.preferences.PurchasePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsHomeCheckedAndEightCategories() throws Exception {
        MainActivity activity = AppStart.launch();
        ListView list = (ListView) activity.findViewById(R.id.category_list);
        // There are eight categories. Item 4 is Dictionary and item 5 is Phrases, and the row view
        // carries the Hindi title.
        assertEquals(8, list.getAdapter().getCount());
        assertEquals("Dictionary", list.getAdapter().getItem(4));
        assertEquals("Phrases", list.getAdapter().getItem(5));
        TextView hindi = (TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.list_title_hindi);
        assertEquals("शब्दकोश", hindi.getText().toString());
        // Home, the first drawer item, is checked at start.
        assertTrue(activity.navigationView.getMenu().getItem(0).isChecked());
        assertEquals("Learn Hindi", title(activity));
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        MainActivity activity = AppStart.launch();
        choose(activity, R.id.nav_favorites);
        assertEquals("Favorites", title(activity));
        assertTrue(activity.navigationView.getMenu().getItem(1).isChecked());
        choose(activity, R.id.nav_about);
        assertEquals("About Us", title(activity));
        assertTrue(activity.navigationView.getMenu().getItem(5).isChecked());
        choose(activity, R.id.nav_home);
        assertEquals("Learn Hindi", title(activity));

        // The word and quiz items start their own activities.
        choose(activity, R.id.nav_word);
        AppStart.next(activity, WordOfTheDayActivity.class);
        choose(activity, R.id.nav_quiz);
        AppStart.next(activity, QuizOfTheDayActivity.class);
        // Rate opens the store page through a market link and records in PurchasePreferences that
        // it was used.
        choose(activity, R.id.nav_rate);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.ninesol.learnhindi", store.getDataString());
        assertTrue(new PurchasePreferences(activity).getRateUs());
    }

    @Test
    public void dailyAlarmsAreScheduledOnceWordFirst() throws Exception {
        // Launching twice still leaves exactly two alarms, so a later start adds no duplicates.
        AppStart.launch();
        AppStart.launch();
        AlarmManager alarmManager = (AlarmManager) AppStart.context().getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(alarmManager).getScheduledAlarms();
        assertEquals(2, alarms.size());
        // The test does not rely on the order of the alarm list: the earlier trigger is taken as
        // the word alarm and the later one as the quiz alarm.
        ShadowAlarmManager.ScheduledAlarm word = alarms.get(0), quiz = alarms.get(1);
        if (word.triggerAtTime > quiz.triggerAtTime) {
            word = alarms.get(1);
            quiz = alarms.get(0);
        }
        assertEquals(DailyWordNotification.class.getName(), receiver(word));
        assertEquals(DailyQuizNotification.class.getName(), receiver(quiz));
        // Only the word alarm's interval is checked, and it repeats daily.
        assertEquals(AlarmManager.INTERVAL_DAY, word.interval);
    }

    @Test
    public void bellDialogStoresOnlyOnOk() throws Exception {
        MainActivity activity = AppStart.launch();
        // Item 0 with OK stores 0, and item 1 with OK stores 1. Item 0 with Cancel then leaves the
        // stored 1 unchanged.
        assertEquals(0, answerBellDialog(activity, 0, DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, answerBellDialog(activity, 1, DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, answerBellDialog(activity, 0, DialogInterface.BUTTON_NEGATIVE));
    }

    private static int answerBellDialog(MainActivity activity, int item, int button) {
        activity.findViewById(R.id.toolBar_image).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Daily Notification", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(item);
        dialog.getButton(button).performClick();
        // Runs what the button posts before the preference is read.
        idleMainLooper();
        // -1 comes back only when no status was saved, which none of the cases expects.
        return activity.getSharedPreferences("learn_hindi", Context.MODE_PRIVATE).getInt("notification_status", -1);
    }

    private static String receiver(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Reads the class targeted by the alarm's pending intent from the intent it was created
        // with.
        return shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
    }

    /** Taps a drawer item. */
    static void choose(MainActivity activity, int itemId) {
        // performIdentifierAction runs the drawer's item handler as a tap would. The looper is
        // then idled so that posted work is done before the caller checks the screen.
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        idleMainLooper();
    }

    static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolBar_title)).getText().toString();
    }
}
