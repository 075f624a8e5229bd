/*
 * Prepares the app at launch and routes drawer choices. onCreate first makes sure the database
 * exists, then wires the toolbar and drawer, registers the two daily alarms through scheduleDaily,
 * and on a fresh start puts CategoryFragment into main_category_container. A drawer tap goes
 * through onNavigationItemSelected, which stores the id with setSelectedId and then calls
 * openSelected. openSelected either clears the fragment back stack, swaps the container through
 * showFragment, or starts another activity. scheduleDaily leaves any alarm that is already
 * registered untouched, so a relaunch does not move it.
 */
package com.example.ninesol.learnhindi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.example.ninesol.learnhindi.alarmrecievers.DailyQuizNotification;
import com.example.ninesol.learnhindi.alarmrecievers.DailyWordNotification;
import com.example.ninesol.learnhindi.dbhelper.DBManager;
import com.example.ninesol.learnhindi.preferences.PurchasePreferences;

import java.io.IOException;
import java.util.Calendar;

/**
 * Hosts every home screen in main_category_container under one toolbar, with the drawer whose six
 * items the fragments check. The drawer acts on selectedId, the item last chosen.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Public so hosted fragments can reach the drawer menu; SubCategoryFragment checks an item
     * through it in onResume.
     */
    public NavigationView navigationView;
    private DrawerLayout drawer;
    /**
     * Starts at 0, which no generated menu id equals, so openSelected does nothing until an item
     * has been chosen.
     */
    private int selectedId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The database must be in place before any screen queries it.
        try {
            new DBManager(this).createDataBase();
        } catch (IOException e) {
            // A failed copy ends the launch with an Error instead of letting screens query a
            // missing database.
            throw new Error("Error copying database", e);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Left empty because screens write their title into the layout's own toolBar_title view.
        getSupportActionBar().setTitle("");
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        // Makes the drawer icon match the drawer's current open or closed state.
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        scheduleDaily(DailyWordNotification.class, 0);
        // The quiz alarm comes later, so it publishes the quiz that the word alarm has staged.
        scheduleDaily(DailyQuizNotification.class, AlarmManager.INTERVAL_HALF_HOUR);

        // After recreation the FragmentManager restores the container itself, and a replace here
        // would throw away the restored screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_category_container, new CategoryFragment()).commit();
        }
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The id is stored before the drawer closes, and openSelected then reads it back from the
        // field.
        setSelectedId(item.getItemId());
        drawer.closeDrawer(GravityCompat.START);
        openSelected();
        return true;
    }

    private void openSelected() {
        int id = selectedId;
        if (id == R.id.nav_home) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, leaving the
            // CategoryFragment that onCreate added without a back stack entry.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (id == R.id.nav_favorites) {
            showFragment(new FavoritesFragment());
        } else if (id == R.id.nav_word) {
            startActivity(new Intent(this, WordOfTheDayActivity.class));
        } else if (id == R.id.nav_quiz) {
            startActivity(new Intent(this, QuizOfTheDayActivity.class));
        } else if (id == R.id.nav_rate) {
            // The rating tap is recorded in preferences before the store page is opened.
            new PurchasePreferences(this).setRateUs();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } else if (id == R.id.nav_about) {
            showFragment(new AboutUsFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // Added to the back stack so that Back restores the previous screen in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_category_container, fragment).addToBackStack(null).commit();
    }

    /**
     * Schedules the receiver daily from the next 9:00 plus delay, unless its alarm is already set.
     */
    private void scheduleDaily(Class<?> receiver, long delay) {
        Intent intent = new Intent(this, receiver);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so a non-null result
        // means this receiver's alarm was registered on an earlier launch.
        if (PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_NO_CREATE) != null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Example: a launch at 10:30 finds that 9:00 has passed, so the first runs are tomorrow at
        // 9:00 and 9:30. A launch at 8:00 fires today.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Flags 0 create the PendingIntent that the FLAG_NO_CREATE check finds on later launches.
        // INTERVAL_DAY repeats the alarm every 24 hours.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + delay,
                AlarmManager.INTERVAL_DAY, PendingIntent.getBroadcast(this, 0, intent, 0));
    }

    @Override
    public void onBackPressed() {
        // When the drawer is open, Back only closes it and leaves the screen in place.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
