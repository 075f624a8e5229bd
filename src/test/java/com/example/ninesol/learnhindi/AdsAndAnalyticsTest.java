/*
 * Robolectric tests that check ad and analytics behaviour by counting captured log lines tagged
 * "Ads" and "FirebaseAnalytics". Each test starts from a cleared log. startApplication reruns
 * GlobalClass.onCreate, so the stored purchase flag is read the way a new process would read it.
 */
package com.example.ninesol.learnhindi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.example.ninesol.learnhindi.preferences.PurchasePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsAndAnalyticsTest {

    @Before
    public void freshLog() {
        // Counts must cover only the current test's messages.
        ShadowLog.clear();
    }

    private static long logged(String tag, String prefix) {
        // Prefix match: "interstitial" counts both "interstitial load" and "interstitial shown"
        // lines.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(prefix)).count();
    }

    /** The app starts as a new process does, with whatever purchase flag is stored. */
    private static void startApplication() {
        ((GlobalClass) RuntimeEnvironment.getApplication()).onCreate();
        // Lets the main thread run the work that application start posted, such as the ad load.
        idleMainLooper();
    }

    @Test
    public void unpaidStartLoadsTheInterstitialAndTheDetailShowsItsBanner() throws Exception {
        startApplication();
        assertEquals(1, logged("Ads", "interstitial load"));
        AppStart.launch();
        View banner = AppStart.buildDetail(true, "abacus").findViewById(R.id.adView_dictionary);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, logged("Ads", "banner loaded"));
    }

    @Test
    public void purchaseStopsInterstitialsAndHidesTheBanner() throws Exception {
        // Written before startApplication so the application reads the purchased flag at start.
        new PurchasePreferences(RuntimeEnvironment.getApplication()).setPurchased(true);
        startApplication();
        MainActivity main = AppStart.launch();
        AppStart.tap((ListView) main.findViewById(R.id.category_list), 0);
        View banner = AppStart.buildDetail(true, "abacus").findViewById(R.id.adView_dictionary);
        assertEquals(View.GONE, banner.getVisibility());
        // The two prefixes together cover every interstitial and banner message, so the sum must
        // stay 0.
        assertEquals(0, logged("Ads", "interstitial") + logged("Ads", "banner"));
    }

    @Test
    public void categoryVisitsShowInterstitialsOnTheFirstAndFourth() throws Exception {
        startApplication();
        ActivityController<MainActivity> controller = AppStart.start();
        ListView categories = (ListView) controller.get().findViewById(R.id.category_list);
        long[] shown = new long[4];
        for (int visit = 0; visit < 4; visit++) {
            // Pausing and resuming returns to the list as a real revisit would, before the next
            // tap on category 0.
            if (visit > 0) {
                controller.pause().resume();
            }
            AppStart.tap(categories, 0);
            shown[visit] = logged("Ads", "interstitial shown");
        }
        // The expected counts say a show happens on the first visit, not on the second or third,
        // and again on the fourth.
        assertEquals("[1, 1, 1, 2]", Arrays.toString(shown));
    }

    @Test
    public void screensAndEventsReachAnalytics() throws Exception {
        // No startApplication here; only the screen events are checked.
        MainActivity main = AppStart.launch();
        assertEquals(1, logged("FirebaseAnalytics", "screen: index screen"));
        HomeTest.choose(main, R.id.nav_about);
        assertEquals(1, logged("FirebaseAnalytics", "screen: about us screen"));
        // Back pops the About screen, so the toolbar image clicked next belongs to the home screen
        // again.
        main.onBackPressed();
        idleMainLooper();
        // The image opens a dialog; pressing its positive button must log exactly one
        // "Notification ON" event.
        main.findViewById(R.id.toolBar_image).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertEquals(1, logged("FirebaseAnalytics", "event: Notification Status Notification ON"));
    }
}
