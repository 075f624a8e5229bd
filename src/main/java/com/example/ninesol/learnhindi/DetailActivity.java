/*
 * Lists the entries of one subcategory from the database and plays a raw audio clip for each,
 * either the tapped entry alone or every entry in turn. The clip is found by a resource name built
 * from the entry's category, subcategory and list position. One MediaPlayer field is shared by
 * both modes: each new clip releases the previous player before creating its own, and
 * highlightListPosition plus notifyDataSetChanged mark the playing row. Pausing the activity or a
 * ringing or answered call stops playback, and during a call, taps and the play button are
 * ignored. Each resume also shows the banner, loading an ad only when online and not purchased.
 */
package com.example.ninesol.learnhindi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ninesol.learnhindi.adapters.AlphabetDetailListAdapter;
import com.example.ninesol.learnhindi.adapters.ConversationListAdapter;
import com.example.ninesol.learnhindi.adapters.DetailListAdapter;
import com.example.ninesol.learnhindi.datamodel.HindiDataModel;
import com.example.ninesol.learnhindi.dbhelper.DBManager;
import com.example.ninesol.learnhindi.preferences.PurchasePreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class DetailActivity extends AppCompatActivity {
    ListView detailListView;
    ArrayList<HindiDataModel> _hindiDataModelArrayList;
    ImageView toolbar_image;
    /**
     * True while a clip started from this screen is meant to be playing; the call listener stops
     * playback only when it is set.
     */
    boolean isPlaying = false;
    TelephonyManager telephonyManeger;
    /**
     * True while the play-all sequence runs. It makes taps restart the sequence at the tapped row
     * and makes the toolbar button act as pause.
     */
    boolean isplayAll = false;
    /**
     * Row to highlight, or -1 for none. It is set before each list refresh.
     */
    public static int highlightListPosition = -1;
    /**
     * Index of the current play-all item. Pause and calls leave it unchanged, so the next play all
     * restarts at the same item; it returns to 0 only after the last item finishes.
     */
    int playingPosition = 0;
    /**
     * Replaced by MediaPlayer.create on each play and released on pause, stop and calls; release()
     * there does not clear the reference, so mp != null stays true afterwards. A new play clears it
     * before looking up its clip, so a clip without a raw resource leaves mp null.
     */
    MediaPlayer mp = new MediaPlayer();
    String title;
    Context context;
    /**
     * Set when a call rings or is answered during playback, and cleared when the phone is idle.
     * While it is set, row taps and the play button do nothing.
     */
    private boolean callCheck=false;
    ArrayAdapter<HindiDataModel> adapter;
    PhoneStateListener phoneStateListener;
    private AdView mAdView;
    private PurchasePreferences purchasePreferences;


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
		// The "subcategory" extra is both the toolbar title and the key for the database query in
		// setAdapter.
		title = getIntent().getStringExtra("subcategory");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(DetailActivity.this);
        firebaseAnalytics.setCurrentScreen(DetailActivity.this,title+" screen",null);
        context=this;
        purchasePreferences=new PurchasePreferences(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar_image = (ImageView) findViewById(R.id.toolBar_image);
        toolbar_image.setImageResource(R.drawable.play_button);
        toolbar_image.setOnClickListener(new playButtonClickListener());
        setAdapter(title);
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Registered on every resume and unregistered in onPause, so call events are only handled
        // while this screen is in the foreground.
        setTelephonyCheck();


        ((TextView) findViewById(R.id.toolBar_title)).setText(title);
        // A request is loaded only when a network is active and no purchase is stored; otherwise
        // the banner is still made visible but gets no ad.
        if(isNetworkConnected() && !purchasePreferences.getPurchased()){
            AdRequest adRequest=new AdRequest.Builder().build();
            mAdView=(AdView)findViewById(R.id.adView_detail_activity);
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(adRequest);
        }
        else{
            mAdView=(AdView)findViewById(R.id.adView_detail_activity);
            mAdView.setVisibility(View.VISIBLE);
        }

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like Back, and the item is then still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    public void setAdapter(String title) {
        DBManager dbManager = new DBManager(this);
        _hindiDataModelArrayList = dbManager.getHindiData(this.title);
        detailListView = (ListView) findViewById(R.id.detail_listview);


        // Alphabets get their own adapter. Otherwise the "category" extra picks the conversation
        // style, so the intent must carry that extra for non-alphabet titles.
        if (title.equals("Alphabets")) {
            adapter = new AlphabetDetailListAdapter(this, _hindiDataModelArrayList);
        } else if (getIntent().getStringExtra("category").equals("Conversations")) {
            adapter = new ConversationListAdapter(this, _hindiDataModelArrayList);
            detailListView.setDividerHeight(0);
            detailListView.setSelector(new ColorDrawable(
                    Color.TRANSPARENT));
        } else {
            adapter = new DetailListAdapter(this, _hindiDataModelArrayList);
        }

        detailListView.setAdapter(adapter);

        detailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (!callCheck) {
                    // In single mode the tapped clip plays once. In play-all mode the sequence
                    // restarts at the tapped row, because initializeAllAudios moves
                    // playingPosition there and its completion listener continues from it.
                    if (!isplayAll) {

                        initializeAudios(_hindiDataModelArrayList.get(position).getCategory(),
                                _hindiDataModelArrayList.get(position).getSubCategory(), position);

                        // mp is null when the row has no clip, and then nothing starts and no row
                        // is highlighted.
                        if (mp != null) {
                            highlightListPosition = position;
                            isPlaying = true;
                            mp.start();
                            adapter.notifyDataSetChanged();

                        }
                    } else {
                        initializeAllAudios(_hindiDataModelArrayList.get(position).getCategory(),
                                _hindiDataModelArrayList.get(position).getSubCategory(), position);

                        if (mp != null) {
                            highlightListPosition = position;
                            isPlaying = true;
                            mp.start();
                            adapter.notifyDataSetChanged();
                            detailListView.setSelection(position);
                        }
                    }


                }



            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        // Resets playback state so the screen comes back with nothing highlighted and the play
        // icon shown; playingPosition is kept.
        isPlaying = false;
        isplayAll = false;
        toolbar_image.setImageResource(R.drawable.play_button);
        highlightListPosition = -1;
        if (mp != null) {
            mp.release();
        }
        if (telephonyManeger != null)
            telephonyManeger.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onPause();
    }


    /**
     * Toolbar button that toggles between play all and pause; it does nothing while a call is in
     * progress.
     */
    class playButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (!callCheck) {
                // Pausing releases the player, so the next play all restarts the item at
                // playingPosition from its beginning. A single tapped item shows the play icon, so
                // the button then starts play all.
                if (isplayAll) {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle params = new Bundle();
                    params.putString("value","pause");
                    firebaseAnalytics.logEvent("pause button",params);
                    toolbar_image.setImageResource(R.drawable.play_button);
                    isPlaying = false;
                    isplayAll = false;
                    if (mp != null) {
                        mp.release();
                    }
                } else {
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                    Bundle params = new Bundle();
                    params.putString("value","play all");
                    firebaseAnalytics.logEvent("play button",params);
                    playAll();
                    isplayAll = true;
                    toolbar_image.setImageResource(R.drawable.pause_button);
                }
            }
        }
    }


    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


    /**
     * Prepares a one-shot player for the tapped row. The name lowercases the category and drops
     * its spaces. It then lowercases and trims the subcategory, drops spaces, turns & into n,
     * drops slashes and appends the position. For example, "Basic Phrases", "Food & Drink" and 2
     * give basicphrases_foodndrink_2.
     */
    public void initializeAudios(String category, String subcategory, final int item_pos) {

        String file_name = category.toLowerCase().replace(" ", "") + "_"
                + subcategory.toLowerCase().trim().replace(" ", "").replace("&", "n").replace("/", "") + "_" + item_pos;

        if (mp != null) {
            mp.release();
            mp = null;
        }
        // getIdentifier returns 0 when no raw resource has that name, and then no new player is
        // created and mp stays null.
        int resID = getResources()
                .getIdentifier(file_name, "raw",
                        getPackageName());
        if (resID > 0) {
            mp = MediaPlayer.create(this, resID);
            // When the clip ends, the highlight and playing flag are cleared and the list is
            // refreshed.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    highlightListPosition = -1;
                    isPlaying = false;
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Plays the item at playingPosition; further items follow from the completion listener set in
     * initializeAllAudios. If that item has no clip, mp is null and the sequence goes no further.
     */
    public void playAll() {
        initializeAllAudios(_hindiDataModelArrayList.get(playingPosition).getCategory(),
                _hindiDataModelArrayList.get(playingPosition).getSubCategory(), playingPosition);
        if (mp != null) {
            isPlaying = true;
            mp.start();
        }
    }

    /**
     * Builds the same resource name as initializeAudios. Only when a clip exists does it move
     * playingPosition to item_pos, highlight that row and scroll the list to it.
     */
    private void initializeAllAudios(String category, String subcategory, final int item_pos) {

        String file_name = category.toLowerCase().replace(" ", "") + "_"
                + subcategory.toLowerCase().trim().replace(" ", "").replace("&", "n").replace("/", "") + "_" + item_pos;
        if (mp != null) {
            mp.release();
            mp = null;
        }
        int resID = getResources()
                .getIdentifier(file_name, "raw",
                        getPackageName());
        if (resID > 0) {
            playingPosition = item_pos;
            highlightListPosition = playingPosition;
            adapter.notifyDataSetChanged();
            detailListView.setSelection(playingPosition);
            mp = MediaPlayer.create(this, resID);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Chains to the next row until the last one. For example, with 3 rows, clips
                    // 0, 1 and 2 play in turn; then playingPosition returns to 0, the highlight
                    // clears and the button shows play again.
                    if (playingPosition < _hindiDataModelArrayList.size() - 1) {
                        playingPosition++;
                        playAll();
                    } else {
                        playingPosition = 0;
                        highlightListPosition = -1;
                        isPlaying = false;
                        isplayAll = false;
                        adapter.notifyDataSetChanged();
                        detailListView.setSelection(playingPosition);
                        toolbar_image.setImageResource(R.drawable.play_button);
                    }
                }
            });

        }
    }

    public void setTelephonyCheck() {
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Call states are handled only while mp is non-null; after a row without a clip,
                // every state, idle included, is ignored.
                if (mp != null) {
                    // Ringing and answered calls are handled alike. Only when something is playing
                    // do they stop both modes, release the player, restore the play icon and block
                    // taps.
                    if (state == TelephonyManager.CALL_STATE_RINGING) {

                        if (isPlaying) {
                            callCheck = true;
                            isPlaying = false;
                            isplayAll = false;
                            toolbar_image.setImageResource(R.drawable.play_button);
                            if (mp != null) {
                                mp.release();
                            }
                        }
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                        // Idle ends the call block whether or not playback had been stopped.
                        callCheck = false;
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        if (isPlaying) {
                            callCheck = true;
                            isPlaying = false;
                            isplayAll = false;
                            toolbar_image.setImageResource(R.drawable.play_button);
                            if (mp != null) {
                                mp.release();
                            }
                        }
                    }
                }

                super.onCallStateChanged(state, incomingNumber);
            }
        };

        telephonyManeger = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManeger != null)
            telephonyManeger.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
}
