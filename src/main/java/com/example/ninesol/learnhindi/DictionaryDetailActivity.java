/*
 * Shows one dictionary entry in detail, lets the user toggle it as a favorite, and reads the word
 * aloud with text-to-speech. onCreate reads two intent extras, a direction flag and a lookup word,
 * loads the record through DBManager by its English or Hindi key, and places word and hint in the
 * top and bottom views so that the word side gets the speaker icon. The direction flag, the loaded
 * record and the chosen speaker view are shared by favorite, speakOut and onInit. The TextToSpeech
 * engine is built in a posted Runnable after onCreate returns and is shut down in onDestroy, while
 * onResume shows or hides the banner ad by connectivity and purchase state.
 */
package com.example.ninesol.learnhindi;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ninesol.learnhindi.datamodel.DictionaryData;
import com.example.ninesol.learnhindi.dbhelper.DBManager;
import com.example.ninesol.learnhindi.preferences.PurchasePreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Locale;

public class DictionaryDetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    Context context;
    private TextToSpeech textToSpeech;
    Toolbar toolbar;
    TextView toolbarTitle, textView_top, textView_bottom;
    /**
     * speaker is an alias for whichever of speaker_top or speaker_bottom sits beside the word, so
     * that the click listener and onInit act on the visible icon.
     */
    ImageView favIcon, speaker_top, speaker_bottom, speaker;
    /**
     * Record loaded in onCreate. favorite() changes its favorite code in memory and then writes
     * the whole object back through DBManager.
     */
    DictionaryData dictionaryData;
    boolean dictionaryLanguage; // TRUE for English to Hindi
    private PurchasePreferences purchasePreferences;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_detail);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setCurrentScreen(this, "dictionary detail screen", null);

        context = this;
        purchasePreferences = new PurchasePreferences(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        findViewById(R.id.toggle).setVisibility(View.GONE);

        toolbarTitle = (TextView) findViewById(R.id.toolBar_title);
        favIcon = (ImageView) findViewById(R.id.toolBar_image);
        favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favorite();
            }
        });

        textView_top = (TextView) findViewById(R.id.textview_top);
        textView_bottom = (TextView) findViewById(R.id.textview_bottom);
        speaker_top = (ImageView) findViewById(R.id.speaker_top);
        speaker_bottom = (ImageView) findViewById(R.id.speaker_bottom);


        //English to Hindi or Hindi to English
        dictionaryLanguage = getIntent().getBooleanExtra("language", true);
        // The lines below call methods on dictionaryData without a null check, so callers must
        // pass a record_word that the chosen lookup can resolve. EnglishDictionaryFragment checks
        // this with getRecordEnglish before it starts this screen.
        if (dictionaryLanguage) { //English to Hindi
            toolbarTitle.setText("English to Hindi");
            dictionaryData = new DBManager(this).getRecordEnglish(getIntent().getStringExtra("record_word"));

        } else { //Hindi to English
            toolbarTitle.setText("Hindi to English");
            dictionaryData = new DBManager(this).getRecordHindi(getIntent().getStringExtra("record_word"));
        }

        // English to Hindi puts the word on top and the hint below, and Hindi to English swaps
        // them. Either way the speaker icon goes next to the getWord() text and the other icon is
        // INVISIBLE, so it still takes up layout space.
        if (dictionaryLanguage) {
            speaker_top.setVisibility(View.VISIBLE);
            speaker_bottom.setVisibility(View.INVISIBLE);

            textView_top.setText(dictionaryData.getWord());
            textView_bottom.setText(dictionaryData.getHint());
            speaker = speaker_top;

        } else {
            speaker_top.setVisibility(View.INVISIBLE);
            speaker_bottom.setVisibility(View.VISIBLE);

            textView_top.setText(dictionaryData.getHint());
            textView_bottom.setText(dictionaryData.getWord());
            speaker = speaker_bottom;
        }

        // Favorite codes as this class writes them: 0 means not a favorite, 1 means marked from
        // the English-to-Hindi view, and 2 means marked from the Hindi-to-English view. Either
        // non-zero code shows the filled icon.
        if (dictionaryData.getFavorite() == 1 || dictionaryData.getFavorite() == 2) {
            favIcon.setImageResource(R.drawable.favorite);
        } else {
            favIcon.setImageResource(R.drawable.un_fav);
        }

        speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakOut();
            }
        });

        //Text To Speech Initialized
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The cast works because this activity implements OnInitListener, so onInit is
                // called on it once the engine is ready. Until this Runnable runs, textToSpeech is
                // still null.
                textToSpeech = new TextToSpeech(context, (TextToSpeech.OnInitListener) context);
            }
        });
    }

    /**
     * Toggles between 0 and the code for the current direction. For example, a record at 0 opened
     * in Hindi-to-English mode becomes 2, and a second tap sets it back to 0 whatever code it held
     * before. Both branches log a "favorite" analytics event, and the new value is saved
     * afterwards.
     */
    public void favorite() {
        if (dictionaryData.getFavorite() == 0) {
            //add to favorite
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString("value", "mark favorite");
            firebaseAnalytics.logEvent("favorite", firebaseBundle);

            if (dictionaryLanguage) {
                dictionaryData.setFavorite(1);
            } else {
                dictionaryData.setFavorite(2);
            }
            favIcon.setImageResource(R.drawable.favorite);
            showShortToast("Marked as Favorite", 500);
        } else {
            //remove from favorite
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle firebaseBundle = new Bundle();
            firebaseBundle.putString("value", "unmark favorite");
            firebaseAnalytics.logEvent("favorite", firebaseBundle);
            dictionaryData.setFavorite(0);
            favIcon.setImageResource(R.drawable.un_fav);
            showShortToast("Removed from Favorite", 500);
        }
        // Saving happens after either branch, so the database always receives the code that was
        // just set in memory.
        new DBManager(this).setFavorite(dictionaryData);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case has no break or return, so after onBackPressed control still reaches the
        // superclass call.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        super.onResume();

        // If there is no active network or the purchase flag is set, the banner is hidden.
        // Otherwise it is shown and a new request is loaded on every resume. mAdView is assigned
        // in both branches, so the listener set below always has a view to attach to.
        if (!isNetworkConnected() || purchasePreferences.getPurchased()) {
            mAdView = (AdView) findViewById(R.id.adView_dictionary);
            mAdView.setVisibility(View.GONE);

        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView = (AdView) findViewById(R.id.adView_dictionary);
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(adRequest);

        }

        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // When loading fails, the banner view is set to VISIBLE.
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // textToSpeech is still null if the activity is destroyed before the posted Runnable has
        // created it.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
                speaker.setEnabled(true);
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    /**
     * Both branches read the view that holds dictionaryData.getWord(): the top view in
     * English-to-Hindi mode and the bottom view otherwise. The spoken text is therefore always the
     * word side, using the US English voice set in onInit. API level 21 decides which speak
     * overload is used.
     */
    private void speakOut() {
        if (dictionaryLanguage) {
            String text = textView_top.getText().toString();

            if (Build.VERSION.SDK_INT >= 21) {
                ttsGreater21(text);
            } else {
                ttsUnder20(text);
            }

        } else {
            String text = textView_bottom.getText().toString();

            if (Build.VERSION.SDK_INT >= 21) {
                ttsGreater21(text);
            } else {
                ttsUnder20(text);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void ttsUnder20(String text) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }

    @TargetApi(21)
    private void ttsGreater21(String text) {
        // The utterance id comes from this activity's hash code, so every tap within one activity
        // instance uses the same id.
        String utteranceId = this.hashCode() + "";
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Treats any non-null active network as online. The connection state of that network is
        // not checked.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * The toast is cancelled after time milliseconds. Callers pass 500, which hides it well before
     * LENGTH_SHORT would. The Handler is created on the UI thread, so the cancel also runs on the
     * UI thread.
     */
    private void showShortToast(String message, int time) {
        final Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, time);
    }
}
