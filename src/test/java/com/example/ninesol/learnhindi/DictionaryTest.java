/*
 * Robolectric tests for the dictionary screen, which is opened before each test by launching
 * MainActivity and tapping the Dictionary category. They drive the Hindi and English index lists,
 * the toggle between the two directions, the in-app Hindi keyboard, the English search field, the
 * detail screen's star and speech, and the favorites list. They also read DBManager directly to
 * check what the screens wrote or should show. The private helpers find lists, read row text,
 * toggle the direction and check which word and direction a started DictionaryDetailActivity
 * received, while AppStart and HomeTest supply launching, tapping and drawer navigation.
 */
package com.example.ninesol.learnhindi;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.ninesol.learnhindi.datamodel.DictionaryData;
import com.example.ninesol.learnhindi.dbhelper.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    private MainActivity main;

    @Before
    public void openHindiDictionary() throws Exception {
        // The click time is a static field, so it keeps its value from one test to the next and is
        // cleared before every launch. Together with the two-second clock advance below, this lets
        // the first toggle in each test get past the one-second guard.
        HindiDictionaryFragment.mLastClickTime = 0;
        main = AppStart.launch();
        // Position 4 of the category list is Dictionary, as HomeTest checks.
        AppStart.tap(list(R.id.category_list), 4);
        // Runs the work that opening the dictionary posts on the main looper and moves its clock
        // two seconds ahead, so every test starts from a settled screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private ListView list(int id) {
        return (ListView) main.findViewById(id);
    }

    /**
     * Builds a fresh row from the adapter, with no old view to reuse, and reads its text. The rows
     * of these lists must be TextViews for the cast to hold.
     */
    private String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    private void toggle() {
        ((ToggleButton) main.findViewById(R.id.toggle)).performClick();
        // Runs what the click posts, so the lists show the new direction before the test reads
        // them.
        idleMainLooper();
    }

    /**
     * Takes the activity that the main screen started next and checks its word and direction
     * extras.
     */
    private DictionaryDetailActivity detail(String word, boolean english) {
        DictionaryDetailActivity detail = AppStart.next(main, DictionaryDetailActivity.class);
        assertEquals(word, detail.getIntent().getStringExtra("record_word"));
        // The default is the opposite of the expected value, so a missing language extra fails the
        // check instead of passing by accident.
        assertEquals(english, detail.getIntent().getBooleanExtra("language", !english));
        return detail;
    }

    @Test
    public void hindiIndexWordsAndDetail() {
        ListView index = list(R.id.indexing);
        // The Hindi index has 43 letters, against 26 for English in the toggle test.
        assertEquals(43, index.getAdapter().getCount());
        assertEquals("अ", row(index, 0));
        ListView words = list(R.id.data);
        assertTrue(words.getAdapter().getCount() > 0);
        for (int i = 0; i < words.getAdapter().getCount(); i++) {
            assertTrue(row(words, i).startsWith("अ"));
        }
        AppStart.tap(index, 14); // ङ begins no meaning
        // A letter that starts no word replaces the word list with the message view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.message).getVisibility());
        assertEquals(View.GONE, words.getVisibility());

        AppStart.tap(index, 12); // ग
        assertEquals(View.VISIBLE, words.getVisibility());
        // The first meaning is read here so that the detail screen can be checked against the same
        // text.
        String meaning = row(words, 0);
        AppStart.tap(words, 0);
        // A Hindi row opens the detail screen with language false, titled Hindi to English.
        DictionaryDetailActivity detail = detail(meaning, false);
        assertEquals("Hindi to English", ((TextView) detail.findViewById(R.id.toolBar_title)).getText().toString());
        assertEquals(meaning, ((TextView) detail.findViewById(R.id.textview_top)).getText().toString());
    }

    @Test
    public void hindiKeyboardTypesSwitchesAndLooksUp() throws Exception {
        // The toolbar icon opens the search bar for the current direction, which here is Hindi.
        main.findViewById(R.id.toolBar_image).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.hindi_search).getVisibility());
        AutoCompleteTextView field = (AutoCompleteTextView) main.findViewById(R.id.edit_search_hin);
        // The suggestion adapter holds exactly as many rows as DBManager returns.
        assertEquals(new DBManager(main).getHindiSuggestion().length, field.getAdapter().getCount());
        // Clicking the field shows the app's own keyboard view.
        field.performClick();
        KeyboardView keyboardView = (KeyboardView) main.findViewById(R.id.keyboardview);
        assertEquals(View.VISIBLE, keyboardView.getVisibility());
        // getOnKeyboardActionListener is protected, so the test uses reflection to reach the
        // listener and then sends key codes straight to it.
        Method getListener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        getListener.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) getListener.invoke(keyboardView);

        // -4 looks up the typed text. With nothing typed, it only shows a toast.
        keys.onKey(-4, null);
        assertEquals("Please Enter a Word", ShadowToast.getTextOfLatestToast());
        // Layouts are compared by identity: -10 switches to another layout and back again, and -2
        // switches to a third one.
        Object letters = keyboardView.getKeyboard();
        keys.onKey(-10, null);
        Object more = keyboardView.getKeyboard();
        assertFalse(more == letters);
        keys.onKey(-2, null);
        assertFalse(keyboardView.getKeyboard() == more || keyboardView.getKeyboard() == letters);
        keys.onKey(-10, null);
        assertTrue(keyboardView.getKeyboard() == letters);
        keys.onKey(Keyboard.KEYCODE_SHIFT, null);
        assertTrue(keyboardView.isShifted());

        // Each character is sent as its own key code. The trailing स is then removed by -5, which
        // leaves गिनतारा.
        for (char c : "गिनतारास".toCharArray()) {
            keys.onKey(c, null);
        }
        keys.onKey(-5, null);
        assertEquals("गिनतारा", field.getText().toString());
        // A word that is found opens its detail screen and hides the keyboard.
        keys.onKey(-4, null);
        detail("गिनतारा", false);
        assertEquals(View.GONE, keyboardView.getVisibility());

        // Clicking the field again brings the keyboard back. ङ alone is not a word, so the lookup
        // only shows Word Not Found.
        field.performClick();
        keys.onKey('ङ', null);
        keys.onKey(-4, null);
        assertEquals("Word Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toggleSwitchesToEnglishAndBackWithTheOneSecondGuard() {
        // The first toggle switches to English: 26 index letters, with the words under a.
        toggle();
        assertEquals(26, list(R.id.indexing).getAdapter().getCount());
        assertTrue(row(list(R.id.data), 0).toLowerCase(Locale.US).startsWith("a"));
        // A second toggle within the same second is ignored, so the button stays checked and the
        // index stays English.
        toggle();
        assertTrue(((ToggleButton) main.findViewById(R.id.toggle)).isChecked());
        assertEquals(26, list(R.id.indexing).getAdapter().getCount());
        // Only after the clock has moved one second does a toggle return to the 43 Hindi letters.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        toggle();
        assertEquals(43, list(R.id.indexing).getAdapter().getCount());
    }

    @Test
    public void englishIndexSearchAndSuggestions() {
        toggle();
        // Position 1 of the English index is b.
        AppStart.tap(list(R.id.indexing), 1);
        ListView words = list(R.id.data);
        for (int i = 0; i < words.getAdapter().getCount(); i++) {
            assertTrue(row(words, i).toLowerCase(Locale.US).startsWith("b"));
        }
        main.findViewById(R.id.toolBar_image).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.eng_search).getVisibility());
        AutoCompleteTextView field = (AutoCompleteTextView) main.findViewById(R.id.edit_search_eng);
        assertEquals(new DBManager(main).getEnglishSuggestion().length, field.getAdapter().getCount());
        // The search action on an empty field only shows Please Enter a Word.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please Enter a Word", ShadowToast.getTextOfLatestToast());
        // An unknown word shows Word Not Found and opens nothing.
        field.setText("qwertyuiop");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Word Not Found", ShadowToast.getTextOfLatestToast());
        // A known word opens the English-to-Hindi detail screen, with its Hindi meaning in the
        // bottom text.
        field.setText("abacus");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        DictionaryDetailActivity detail = detail("abacus", true);
        assertEquals("English to Hindi", ((TextView) detail.findViewById(R.id.toolBar_title)).getText().toString());
        assertEquals("गिनतारा", ((TextView) detail.findViewById(R.id.textview_bottom)).getText().toString());
    }

    @Test
    public void detailStarsByDirectionAndSpeaksTheWord() {
        toggle();
        AppStart.tap(list(R.id.data), 2); // abacus
        DictionaryDetailActivity english = detail("abacus", true);
        // For an English word the star switches favorite between 1 and 0, as read back from the
        // database.
        english.findViewById(R.id.toolBar_image).performClick();
        assertEquals(1, new DBManager(main).getRecordEnglish("abacus").getFavorite());
        english.findViewById(R.id.toolBar_image).performClick();
        assertEquals(0, new DBManager(main).getRecordEnglish("abacus").getFavorite());

        // The test makes US English available and fires a successful init itself. After that the
        // speaker is enabled and speaks the top word.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        idleMainLooper();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        View speaker = english.findViewById(R.id.speaker_top);
        assertTrue(speaker.isEnabled());
        speaker.performClick();
        assertEquals("abacus", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        AppStart.tap(list(R.id.data), 2);
        DictionaryDetailActivity hindi = AppStart.buildDetail(false, "गिनतारा");
        hindi.findViewById(R.id.toolBar_image).performClick();
        // A Hindi word is starred with 2 rather than 1, so the favorite value also records the
        // direction.
        assertEquals(2, new DBManager(main).getRecordHindi("गिनतारा").getFavorite());

        // A second screen built from the same intent goes through pause, stop and destroy, and the
        // speech engine it created must then be shut down.
        ActivityController<DictionaryDetailActivity> screen =
                Robolectric.buildActivity(DictionaryDetailActivity.class, hindi.getIntent()).setup();
        idleMainLooper();
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        screen.pause().stop().destroy();
        assertTrue(shadowOf(speech).isShutdown());
    }

    @Test
    public void favoritesListBothDirectionsOrShowTheMessage() {
        HomeTest.choose(main, R.id.nav_favorites);
        // With nothing starred, the favorites screen shows its message.
        assertEquals(View.VISIBLE, main.findViewById(R.id.message).getVisibility());

        // One English favorite is written directly to the database, and one Hindi favorite is set
        // through the detail screen's star.
        DBManager db = new DBManager(main);
        DictionaryData english = db.getRecordEnglish("abacus");
        english.setFavorite(1);
        db.setFavorite(english);
        AppStart.buildDetail(false, "पीछे, हतप्रभ").findViewById(R.id.toolBar_image).performClick();
        // Going home and back rebuilds the favorites list so that it holds both entries.
        HomeTest.choose(main, R.id.nav_home);
        HomeTest.choose(main, R.id.nav_favorites);

        ListView favorites = list(R.id.fav_list);
        assertEquals(2, favorites.getAdapter().getCount());
        // The Hindi entry is listed before the English one, and tapping each opens detail with its
        // own direction.
        assertEquals("पीछे, हतप्रभ", row(favorites, 0));
        assertEquals("abacus", row(favorites, 1));
        AppStart.tap(favorites, 0);
        detail("पीछे, हतप्रभ", false);
        AppStart.tap(favorites, 1);
        detail("abacus", true);
    }

    @Test
    public void searchRulesPrefixByLetterAndUnknownWords() {
        // Checks the DBManager queries without the screens. English search matches the start of
        // the word, Hindi search matches the start of the hint, and unknown words give null.
        DBManager db = new DBManager(main);
        for (DictionaryData data : db.getEnglishWord("ab")) {
            assertTrue(data.getWord().toLowerCase(Locale.US).startsWith("ab"));
        }
        for (DictionaryData data : db.getHindiWord("ग")) {
            assertTrue(data.getHint().startsWith("ग"));
        }
        assertNull(db.getRecordEnglish("qwertyuiop"));
        assertNull(db.getRecordHindi("ङ"));
    }
}
