/*
 * Robolectric tests for DetailActivity opened from a home category or a sub-category. They cover
 * its audio, row highlighting, the play-all run and the pause during a call, along with
 * DBManager's lesson rows and the database copied at start. Before each test, every clip is given
 * a 200 ms length, and each source the player is asked for is recorded, so tests can count clips
 * and step the clock past them. openCategory, raw and assertPlayed open a screen and check which
 * raw resource the activity's player was last set to.
 */
package com.example.ninesol.learnhindi;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ninesol.learnhindi.datamodel.DictionaryData;
import com.example.ninesol.learnhindi.datamodel.HindiDataModel;
import com.example.ninesol.learnhindi.dbhelper.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {
    /**
     * Holds every data source the player was given, in order; one tap adds one entry.
     */
    private final List<Object> played = new ArrayList<>();

    @Before
    public void knowEveryClip() {
        // Each clip lasts 200 ms and prepares with no delay, which sets the timing the tests step
        // through.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            played.add(dataSource);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
    }

    private DetailActivity openCategory(int position) throws Exception {
        MainActivity main = AppStart.launch();
        AppStart.tap((ListView) main.findViewById(R.id.category_list), position);
        return AppStart.next(main, DetailActivity.class);
    }

    /**
     * getIdentifier returns 0 when no raw resource has that name.
     */
    private int raw(String name) {
        return AppStart.context().getResources().getIdentifier(name, "raw", AppStart.context().getPackageName());
    }

    private void assertPlayed(DetailActivity detail, String rawName) {
        // Checking for 0 first makes a misnamed clip fail with its name, instead of matching a
        // player that has no source.
        assertTrue(rawName, raw(rawName) != 0);
        assertEquals(rawName, raw(rawName), shadowOf(detail.mp).getSourceResId());
    }

    private static int rowColor(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // A row without a color background counts as 0, the same as no highlight.
        return row.getBackground() instanceof ColorDrawable ? ((ColorDrawable) row.getBackground()).getColor() : 0;
    }

    private static void elapse(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void alphabetTapPlaysItsAudioAndHighlightsTheRow() throws Exception {
        DetailActivity detail = openCategory(0);
        ListView list = (ListView) detail.findViewById(R.id.detail_listview);
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.list_title);
        assertEquals("'a' as in about", title.getText().toString());

        // Row 2 plays alphabets_alphabets_2 and takes the highlight color while row 1 stays plain.
        // 300 ms later, past the end of the 200 ms clip, the highlight is gone.
        AppStart.tap(list, 2);
        assertPlayed(detail, "alphabets_alphabets_2");
        assertTrue(detail.mp.isPlaying());
        int highlight = detail.getResources().getColor(R.color.index_list_selector);
        assertEquals(highlight, rowColor(list, 2));
        assertEquals(0, rowColor(list, 1));
        elapse(300);
        assertEquals(0, rowColor(list, 2));
    }

    @Test
    public void playAllGoesRowByRowThenResets() throws Exception {
        DetailActivity detail = openCategory(1);
        // One tap comes first, so played already holds one clip before the run starts.
        AppStart.tap((ListView) detail.findViewById(R.id.detail_listview), 0);
        ImageView play = (ImageView) detail.findViewById(R.id.toolBar_image);
        // Play All switches the icon to pause and plays numbers_numbers_0 through _9 in turn,
        // moving the static highlight with each 200 ms clip.
        play.performClick();
        assertEquals(R.drawable.pause_button, shadowOf(play.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < 10; i++) {
            assertPlayed(detail, "numbers_numbers_" + i);
            assertEquals(i, DetailActivity.highlightListPosition);
            elapse(200);
        }
        // The tap's one clip plus the run's ten gives 11. At the end the highlight is -1, the
        // playing position is back at 0 and the icon is play again.
        assertEquals(11, played.size());
        assertEquals(-1, DetailActivity.highlightListPosition);
        assertEquals(0, detail.playingPosition);
        assertEquals(R.drawable.play_button, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void ringingCallStopsPlaybackAndBlocksTapsUntilIdle() throws Exception {
        DetailActivity detail = openCategory(2);
        ListView list = (ListView) detail.findViewById(R.id.detail_listview);
        AppStart.tap(list, 0);
        TelephonyManager telephony = (TelephonyManager) detail.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call stops playback, and a tap during the call starts no clip, so played stays
        // at 1.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(detail.isPlaying);
        assertEquals(1, played.size());
        AppStart.tap(list, 1);
        assertEquals(1, played.size());
        // Once the call state is idle, taps play again: row 1 gives order_order_1.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        AppStart.tap(list, 1);
        assertPlayed(detail, "order_order_1");
    }

    @Test
    public void vocabularyListsSubCategoriesAndPlaysByTheAmpersandRule() throws Exception {
        MainActivity main = AppStart.launch();
        // Position 3, Vocabulary, opens a sub-category list on the main screen.
        AppStart.tap((ListView) main.findViewById(R.id.category_list), 3);
        assertEquals("Vocabulary", HomeTest.title(main));
        ListView subs = (ListView) main.findViewById(R.id.sub_category_list);
        assertEquals(2, subs.getAdapter().getCount());
        View row = subs.getAdapter().getView(1, null, subs);
        assertEquals("Food & Drink", ((TextView) row.findViewById(R.id.list_title)).getText().toString());
        assertEquals("खाना और पीना", ((TextView) row.findViewById(R.id.list_title_hindi)).getText().toString());
        assertEquals("khaana aur peena",
                ((TextView) row.findViewById(R.id.list_title_hindi_transliteration)).getText().toString());

        // The sub-category and category names travel to DetailActivity as intent extras.
        AppStart.tap(subs, 1);
        DetailActivity detail = AppStart.next(main, DetailActivity.class);
        assertEquals("Food & Drink", detail.getIntent().getStringExtra("subcategory"));
        assertEquals("Vocabulary", detail.getIntent().getStringExtra("category"));
        ListView list = (ListView) detail.findViewById(R.id.detail_listview);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Water", ((HindiDataModel) list.getAdapter().getItem(0)).getEnglish());
        AppStart.tap(list, 0);
        // The clip name comes from the sub-category: Food & Drink becomes foodndrink, so row 0
        // plays vocabulary_foodndrink_0.
        assertPlayed(detail, "vocabulary_foodndrink_0");
    }

    @Test
    public void conversationShowsAlternatingBubblesWithThePlayingOneGreen() throws Exception {
        MainActivity main = AppStart.launch();
        // Position 7 leads, through sub-category 0, to a conversation.
        AppStart.tap((ListView) main.findViewById(R.id.category_list), 7);
        AppStart.tap((ListView) main.findViewById(R.id.sub_category_list), 0);
        DetailActivity detail = AppStart.next(main, DetailActivity.class);
        ListView list = (ListView) detail.findViewById(R.id.detail_listview);
        AppStart.tap(list, 1);
        assertPlayed(detail, "conversations_atthemarket_1");
        // Bubbles alternate sides, with row 0 at the start and row 1 at the end, and only the
        // playing row 1 is green.
        for (int i = 0; i < 2; i++) {
            View bubble = list.getAdapter().getView(i, null, list).findViewById(R.id.message_bubble);
            int gravity = ((FrameLayout.LayoutParams) bubble.getLayoutParams()).gravity;
            assertEquals(i == 0 ? Gravity.START : Gravity.END, gravity);
            boolean green = bubble.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) bubble.getBackground()).getColor() == detail.getResources().getColor(R.color.green);
            assertEquals(i == 1, green);
        }
    }

    @Test
    public void lessonRowsLeaveOutTheSubCategoryTitleRow() throws Exception {
        AppStart.launch();
        // Family has 4 rows, and none of them is the row that carries the sub-category's own
        // title.
        ArrayList<HindiDataModel> family = new DBManager(AppStart.context()).getHindiData("Family");
        assertEquals(4, family.size());
        for (HindiDataModel entry : family) {
            assertFalse("Family".equals(entry.getEnglish()));
        }
    }

    @Test
    public void databaseIsCopiedOnceAndKeepsAFavoriteOnTheNextStart() throws Exception {
        // A favorite set after the first launch is still there after the second, so the second
        // start does not copy the database over it.
        AppStart.launch();
        DBManager db = new DBManager(AppStart.context());
        DictionaryData word = db.getRecordEnglish("abacus");
        word.setFavorite(1);
        db.setFavorite(word);
        AppStart.launch();
        assertEquals(1, new DBManager(AppStart.context()).getRecordEnglish("abacus").getFavorite());
        // The same database answers a daily-word lookup by number with a word, and an unknown
        // English word with null.
        assertNotNull(db.getDailyWord(28590).getWord());
        assertNull(db.getRecordEnglish("no such word"));
    }
}
