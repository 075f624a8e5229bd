/*
 * Test helpers that start the app the way a device launcher does. The launcher activity is taken
 * from the manifest, through the package manager's launch intent. tap measures and lays out a
 * ListView before clicking a row. next builds whatever activity was started last and checks its
 * class. buildDetail opens DictionaryDetailActivity with the extras the dictionary screens use.
 */
package com.example.ninesol.learnhindi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Starts the app as a device does: the manifest's launcher activity, then what it starts. */
final class AppStart {
    private AppStart() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static MainActivity launch() throws ClassNotFoundException {
        return start().get();
    }

    @SuppressWarnings("unchecked")
    static ActivityController<MainActivity> start() throws ClassNotFoundException {
        Context context = context();
        // Resolved from the manifest's launcher entry, so a test fails here if none is declared.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the full create, start, resume and visible sequence. The cast relies on the
        // launcher being MainActivity.
        return (ActivityController<MainActivity>) Robolectric.buildActivity(launcher, launch).setup();
    }

    /** Taps a list row and lets the main thread run what it posted. */
    static void tap(ListView list, int position) {
        // Gives the list a fixed 1080 by 1920 size so it has real bounds when the click is
        // handled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The position is passed as the row id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idleMainLooper();
    }

    /** Builds and shows the activity that from started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the shadow's queue of started activities, so a second call sees the
        // next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares class names and fails with the component that was actually started.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the dictionary detail screen as the dictionaries do. */
    static DictionaryDetailActivity buildDetail(boolean english, String word) {
        // language true selects the English direction; record_word is the word to show.
        Intent intent = new Intent(context(), DictionaryDetailActivity.class)
                .putExtra("language", english).putExtra("record_word", word);
        return Robolectric.buildActivity(DictionaryDetailActivity.class, intent).setup().get();
    }
}
