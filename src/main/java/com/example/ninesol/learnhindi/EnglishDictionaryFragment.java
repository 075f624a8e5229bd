/*
 * Lists English dictionary words grouped by starting letter and opens a chosen word in
 * DictionaryDetailActivity in English-to-Hindi mode. A side ListView of letters from a string
 * array calls getEnglishWord, which replaces dictionaryDataArrayList with rows from DBManager, and
 * the word list is then rebuilt. A search field in the host activity's toolbar offers autocomplete
 * suggestions and looks up the typed word. The fragment controls views owned by the activity
 * (search toolbar, toggle, title and icon), swaps itself with HindiDictionaryFragment when the
 * toggle changes, and shares that class's static click timestamp as a debounce. Each successful
 * lookup also tries an interstitial ad unless the device is offline or the purchase flag is set.
 */
package com.example.ninesol.learnhindi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.ninesol.learnhindi.adapters.ThesaurusDetailAdapterEnglish;
import com.example.ninesol.learnhindi.ads.InterstitialAdSingleton;
import com.example.ninesol.learnhindi.datamodel.DictionaryData;
import com.example.ninesol.learnhindi.dbhelper.DBManager;
import com.example.ninesol.learnhindi.preferences.PurchasePreferences;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class EnglishDictionaryFragment extends Fragment {

    Toolbar toolbar;
    /**
     * Letter labels in array order. A position in the index list is used both to show a label and
     * to query words for that label.
     */
    ArrayList<String> alphabets = new ArrayList<>();
    ListView indexing;
    AutoCompleteTextView autoCompleteTextView;
    ThesaurusDetailAdapterEnglish englishAdapter;
    ListView data;
    ToggleButton toggleButton;
    /**
     * Filled by getSuggestionList just before the autocomplete adapter is built.
     */
    String[] autoCompleteList;
    /**
     * getEnglishWord assigns a new list to this field instead of refilling the old one, so each
     * rebuild creates a new adapter over the current list.
     */
    ArrayList<DictionaryData> dictionaryDataArrayList = new ArrayList<>();
    private PurchasePreferences purchasePreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        firebaseAnalytics.setCurrentScreen(getActivity(), "dictionary english", null);
        // Letters and the first letter's words are loaded before any view exists, so onCreateView
        // can rely on both.
        getAlphabets();
        getEnglishWord(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_english_dictionary, container, false);

        // These lookups search the host activity's layout, not this fragment's, so the activity
        // must contain these ids.
        toolbar = (Toolbar) getActivity().findViewById(R.id.eng_search);
        toggleButton = (ToggleButton) getActivity().findViewById(R.id.toggle);
        purchasePreferences = new PurchasePreferences(getContext());

        autoCompleteTextView = (AutoCompleteTextView) getActivity().findViewById(R.id.edit_search_eng);
        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed by returning true. Other
                // actions return false and get the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //do your search
                    String word = autoCompleteTextView.getText().toString();
                    // getText().toString() never yields null, so only an empty field reaches the
                    // toast. Text such as a single space goes on to the lookup.
                    if (word.equals("") || word.equals(null)) {
                        showShortToast("Please Enter a Word", 500);
                    } else {
                        showSelectedWord(autoCompleteTextView.getText().toString());
                    }
                    return true;

                } else {
                    return false;
                }
            }
        });

        toggleButton.setVisibility(View.VISIBLE);
        toggleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Ignores a toggle that comes within 1000 ms of the last one in either dictionary
                // fragment and forces the button back to checked. For example, if the last toggle
                // was at 5000 ms and this one is at 5600 ms, the gap is 600, which is under 1000,
                // so nothing is swapped.
                if (SystemClock.elapsedRealtime() - HindiDictionaryFragment.mLastClickTime < 1000) {
                    toggleButton.setChecked(true);
                    return;
                }
                HindiDictionaryFragment.mLastClickTime = SystemClock.elapsedRealtime();
                FragmentManager fm = getFragmentManager();
                if (isChecked) {
                    //English Dictionary
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                    Bundle firebaseBundle = new Bundle();
                    firebaseBundle.putString("value", "english dictionary");
                    firebaseAnalytics.logEvent("dictionary", firebaseBundle);

                    // The current back-stack entry is popped before a fresh fragment is added with
                    // a new entry, so toggling replaces the top entry instead of stacking one per
                    // switch.
                    fm.popBackStack();
                    EnglishDictionaryFragment englishDictionaryFragment = new EnglishDictionaryFragment();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_category_container, englishDictionaryFragment).addToBackStack(null);
                    transaction.commit();

                } else {
                    //Hindi Dictionary
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                    Bundle firebaseBundle = new Bundle();
                    firebaseBundle.putString("value", "hindi dictionary");
                    firebaseAnalytics.logEvent("dictionary", firebaseBundle);

                    fm.popBackStack();
                    HindiDictionaryFragment hindiDictionaryFragment = new HindiDictionaryFragment();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.main_category_container, hindiDictionaryFragment).addToBackStack(null);
                    transaction.commit();
                }
            }
        });

        data = (ListView) view.findViewById(R.id.data);
        indexing = (ListView) view.findViewById(R.id.indexing);
        // myAdapter reads labels from the alphabets field directly, not from the list passed to
        // the ArrayAdapter.
        indexing.setAdapter(new myAdapter(getContext(), alphabets));
        indexing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each letter tap reloads the words, binds a new adapter, scrolls to the top, and
                // installs a row listener that reads dictionaryDataArrayList at click time. That
                // field and the adapter were reset together, so the clicked position matches the
                // visible row.
                getEnglishWord(position);           //fill dictionaryDataArrayList
                englishAdapter = new ThesaurusDetailAdapterEnglish(getContext(), dictionaryDataArrayList);
                data.setAdapter(englishAdapter);
                data.setSelection(0);
                data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        showSelectedWord(dictionaryDataArrayList.get(position).getWord());
                    }
                });
            }
        });
        // Simulates a tap on the first letter, so the word list and its row listener are set up
        // without user input. This runs getEnglishWord(0) again, after onCreate already did.
        indexing.performItemClick(indexing, 0, 0);//press first item

        // The simulated click has already bound the list. This rebinds it with another adapter, or
        // shows "No data found" when the first letter has no rows.
        if (dictionaryDataArrayList.size() > 0) {
            englishAdapter = new ThesaurusDetailAdapterEnglish(getContext(), dictionaryDataArrayList);
            data.setAdapter(englishAdapter);
        } else {
            Toast.makeText(getContext(), "No data found", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    private void getAlphabets() {
        alphabets.clear();
        String[] tempAlphs = getActivity().getResources().getStringArray(R.array.eng_alphabets);
        for (String tempAlph : tempAlphs) {
            alphabets.add(tempAlph);
        }
    }

    /**
     * Clears the old list and notifies the existing adapter so the visible rows empty out, then
     * assigns a new list from DBManager for the letter at this position. position must be a valid
     * index into alphabets.
     */
    public void getEnglishWord(int position) {         // it change contents of  dictionaryDataArrayList and adapter and notify

        dictionaryDataArrayList.clear();
        if (englishAdapter != null) {
            englishAdapter.notifyDataSetChanged();
        }
        dictionaryDataArrayList = new DBManager(getContext()).getEnglishWord(alphabets.get(position));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).navigationView.getMenu().getItem(0).setChecked(true);
        ((MainActivity) getActivity()).navigationView.getMenu().getItem(0).setChecked(false);
        // Resets the toggle to the English side. CompoundButton fires its listener only when the
        // state actually changes, so this does not swap fragments when the toggle is already
        // checked. onResume also clears the search text and takes over the shared title and icon.
        toggleButton.setChecked(true);
        toggleButton.setVisibility(View.VISIBLE);
        autoCompleteTextView.setText("");
        TextView title = (TextView) getActivity().findViewById(R.id.toolBar_title);
        title.setText("Dictionary");

        ImageView searchImage = (ImageView) getActivity().findViewById(R.id.toolBar_image);
        searchImage.setImageResource(R.drawable.search);
        // The search icon shows the search toolbar, wires the back arrow to hide it again, focuses
        // the field, forces the keyboard open and loads suggestions.
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                Bundle firebaseBundle = new Bundle();
                firebaseBundle.putString("value", "english search");
                firebaseAnalytics.logEvent("dictionary", firebaseBundle);

                toolbar.setVisibility(View.VISIBLE);
                getActivity().findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //on back arrow press toolbar get gone
                        toolbar.setVisibility(View.GONE);

                        //hide keyboard when back arrow pressed
                        if (getActivity().getCurrentFocus() != null) {
                            InputMethodManager inputMethodManager = (InputMethodManager)
                                    getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                            // The keyboard is hidden using the window token of the tapped
                            // back-arrow view. The focus check above only decides whether to try.
                            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                });
                autoCompleteTextView.setText("");
                autoCompleteTextView.setFocusable(true);
                autoCompleteTextView.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
                search();
            }
        });
    }

    @Override
    public void onPause() {

        // Clears focus from the search field and hides the keyboard before the fragment leaves, so
        // it does not stay open over the next screen.
        View view = getActivity().getCurrentFocus();
        autoCompleteTextView.clearFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onPause();
    }

    /**
     * Row adapter for the letter index. Resource 0 is passed to super because getView inflates
     * each row itself, creating a new view on every call instead of reusing the recycled one.
     */
    private class myAdapter extends ArrayAdapter<String> {

        public myAdapter(Context context, ArrayList<String> values) {
            super(context, 0, values);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.thesaurus_fragment_index, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.index_text);
            textView.setText(alphabets.get(position));
            return view;
        }
    }


    /**
     * A threshold of 1 shows suggestions after the first typed character. Picking a suggestion
     * puts it in the field, and that text is then looked up as if it had been searched.
     */
    public void search() {
        getSuggestionList();
        autoCompleteTextView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.english_suggestion_layout, R.id.text1, autoCompleteList));
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                showSelectedWord(autoCompleteTextView.getText().toString());
            }
        });

    }

    private void showShortToast(String message, int time) {
        final Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, time);
    }


    /**
     * Reloaded from DBManager on every tap of the search icon, because search() calls it each
     * time.
     */
    public void getSuggestionList() {
        autoCompleteList = new DBManager(getContext()).getEnglishSuggestion();
    }

    @Override
    public void onDestroyView() {
        // Hides the activity-owned toggle so it does not remain on screens that do not set it up.
        // onDestroy does the same.
        toggleButton.setVisibility(View.GONE);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        toggleButton.setVisibility(View.GONE);
        super.onDestroy();
    }

    private void showSelectedWord(String word) {

        // Checks with the same getRecordEnglish lookup that DictionaryDetailActivity uses when
        // language is true, so the detail screen only receives words that resolve. Unknown words
        // get a short toast instead.
        if (new DBManager(getContext()).getRecordEnglish(word) != null) {

            Intent intent = new Intent(getContext(), DictionaryDetailActivity.class);
            intent.putExtra("language", true);                      //English to Hindi
            intent.putExtra("record_word", word);
            startActivity(intent);
            showInterstitialAd();

        } else {
            showShortToast("Word Not Found", 500);
        }
    }

    private void showInterstitialAd() {
        // Shown only when a network is active and the purchase flag is not set, after the detail
        // activity has been started.
        if (isNetworkConnected() && !purchasePreferences.getPurchased()) {
            InterstitialAdSingleton interstitialAdSingleton = InterstitialAdSingleton.getInstance(getActivity().getApplicationContext());
            interstitialAdSingleton.showInterstitial();
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
