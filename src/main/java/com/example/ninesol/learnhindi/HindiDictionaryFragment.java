/*
 * Fragment that lists Hindi dictionary words for one entry of an alphabet index, both read through
 * DBManager. Picking an index entry reloads the words, and picking a word, a suggestion or the
 * keyboard search action opens DictionaryDetailActivity when the database holds a record for it.
 * It also drives views owned by the host activity (search toolbar, language toggle, title, search
 * icon): the toggle replaces this fragment with the English one or a fresh Hindi one, and the
 * search icon shows the toolbar with a custom keyboard. onCreate fills the index and the first
 * word list before onCreateView reads them.
 */
package com.example.ninesol.learnhindi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.example.ninesol.learnhindi.adapters.ThesaurusDetailAdapterHindi;
import com.example.ninesol.learnhindi.ads.InterstitialAdSingleton;
import com.example.ninesol.learnhindi.datamodel.DictionaryData;
import com.example.ninesol.learnhindi.dbhelper.DBManager;
import com.example.ninesol.learnhindi.interfaces.SearchListener;
import com.example.ninesol.learnhindi.keyboard.CustomKeyboard;
import com.example.ninesol.learnhindi.preferences.PurchasePreferences;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class HindiDictionaryFragment extends Fragment implements SearchListener {
    private CustomKeyboard mCustomKeyboard;
    Toolbar toolbar;
    AutoCompleteTextView autoCompleteTextView;
    /**
     * Null until search() runs getSuggestionList; it feeds the autocomplete adapter.
     */
    String[] autoCompleteList;
    ListView data, indexing;
    ArrayList<String> alphabets = new ArrayList<>();
    /**
     * getHindiWords assigns a new list object here, so any adapter built earlier still points at
     * the old, cleared list; this is why an adapter is rebuilt after each reload.
     */
    ArrayList<DictionaryData> dictionaryDataArrayList = new ArrayList<>();
    ThesaurusDetailAdapterHindi hindiAdapter;
    ToggleButton toggleButton;
    TextView message;
    private PurchasePreferences purchasePreferences;

    /**
     * Static, so the one-second toggle window is shared by every instance, including the fresh
     * fragment the toggle handler creates.
     */
    public static long mLastClickTime = 0;


    public HindiDictionaryFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
        analytics.setCurrentScreen(getActivity(), "dictionary hindi", null);
        // getAlphabets must run first because getHindiWords(0) reads alphabets.get(0); an empty
        // alphabet result would throw there.
        getAlphabets();
        getHindiWords(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_hindi_dictionary, container, false);
        // These views are found through the activity, not this fragment's layout, so they outlive
        // this fragment and are hidden again in onDestroyView and onDestroy.
        toolbar = (Toolbar) getActivity().findViewById(R.id.hindi_search);
        toggleButton = (ToggleButton) getActivity().findViewById(R.id.toggle);
        message = (TextView) view.findViewById(R.id.message);
        purchasePreferences = new PurchasePreferences(getContext());
        autoCompleteTextView = (AutoCompleteTextView) getActivity().findViewById(R.id.edit_search_hin);
        autoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Returning true consumes the search action; other actions return false and keep
                // their default handling.
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    String word = autoCompleteTextView.getText().toString();
                    if (!word.equals("") && !word.equals(null)) {
                        showSelectedWord(autoCompleteTextView.getText().toString());
                    } else {
                        // The toast is cancelled after 500 ms, before LENGTH_SHORT would end it.
                        showShortToast("Please Enter a Word", 500);
                    }
                    return true;
                }
                return false;
            }
        });
        toggleButton.setVisibility(View.VISIBLE);
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Ignore toggles that come within a second of the previous one
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    // When the toggle was checked, this change fires the listener again with
                    // isChecked false; that call also falls inside the window and just returns.
                    toggleButton.setChecked(false);
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Each branch pops the current back-stack entry before pushing its replacement,
                // then logs which language was chosen.
                FragmentManager fragmentManager = getFragmentManager();
                if (isChecked) {
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "english dictionary");
                    analytics.logEvent("dictionary", bundle);
                    fragmentManager.popBackStack();
                    EnglishDictionaryFragment englishDictionaryFragment = new EnglishDictionaryFragment();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_category_container, englishDictionaryFragment).addToBackStack(null);
                    fragmentTransaction.commit();
                } else {
                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "hindi dictionary");
                    analytics.logEvent("dictionary", bundle);
                    fragmentManager.popBackStack();
                    // A new instance reruns onCreate, so the alphabet and word lists are read from
                    // the database again.
                    HindiDictionaryFragment hindiDictionaryFragment = new HindiDictionaryFragment();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.main_category_container, hindiDictionaryFragment).addToBackStack(null);
                    fragmentTransaction.commit();
                }
            }
        });
        data = (ListView) view.findViewById(R.id.data);
        indexing = (ListView) view.findViewById(R.id.indexing);
        // alphabets is already filled by onCreate; the adapter keeps this same list object.
        indexing.setAdapter(new myAdapter(getContext(), alphabets));
        indexing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The clicked position indexes alphabets directly, so row 2 loads the words for
                // alphabets.get(2).
                getHindiWords(position);
                if (dictionaryDataArrayList.size() > 0) {
                    message.setVisibility(View.GONE);
                    data.setVisibility(View.VISIBLE);
                    hindiAdapter = new ThesaurusDetailAdapterHindi(getContext(), dictionaryDataArrayList);
                    data.setAdapter(hindiAdapter);
                    data.setSelection(0);
                    data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            // The lookup key is the item's getHint value, not its position.
                            String vocab = dictionaryDataArrayList.get(position).getHint();
                            showSelectedWord(vocab);
                        }
                    });
                } else {
                    message.setVisibility(View.VISIBLE);
                    data.setVisibility(View.GONE);
                }
            }
        });
        // Simulating a click on row 0 runs the handler above, which reloads the first entry's
        // words and installs the word click listener on data.
        indexing.performItemClick(indexing, 0, 0);

        // Rebuilds the adapter once more; the word click listener stays because it belongs to the
        // ListView, not the adapter.
        if (dictionaryDataArrayList.size() > 0) {
            message.setVisibility(View.GONE);
            data.setVisibility(View.VISIBLE);
            hindiAdapter = new ThesaurusDetailAdapterHindi(getContext(), dictionaryDataArrayList);
            data.setAdapter(hindiAdapter);
        } else {
            message.setVisibility(View.VISIBLE);
            data.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Refills the existing list in place rather than replacing it, so the index adapter built in
     * onCreateView sees the same object.
     */
    private void getAlphabets() {
        alphabets.clear();
        DBManager dbManager = new DBManager(getContext());
        for (String d : dbManager.getHindiAlphabets()) {
            alphabets.add(d);
        }
    }

    /**
     * Clears the old list and notifies the current adapter so it shows nothing before the field is
     * pointed at the new query result; an index outside alphabets throws.
     */
    public void getHindiWords(int alphabet) {
        dictionaryDataArrayList.clear();
        if (hindiAdapter != null)
            hindiAdapter.notifyDataSetChanged();
        DBManager dbManager = new DBManager(getContext());
        dictionaryDataArrayList = dbManager.getHindiWord(alphabets.get(alphabet));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).navigationView.getMenu().getItem(0).setChecked(true);
        ((MainActivity) getActivity()).navigationView.getMenu().getItem(0).setChecked(false);
        // If the toggle was checked, this triggers the listener from onCreateView with isChecked
        // false, subject to its one-second window.
        toggleButton.setChecked(false);
        toggleButton.setVisibility(View.VISIBLE);
        autoCompleteTextView.setText("");
        TextView title = (TextView) getActivity().findViewById(R.id.toolBar_title);
        title.setText("Dictionary");
        final ImageView searchImage = (ImageView) getActivity().findViewById(R.id.toolBar_image);
        searchImage.setImageResource(R.drawable.search);
        // The search icon belongs to the activity, so each resume replaces whatever listener
        // another screen set on it.
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
                Bundle bundle = new Bundle();
                bundle.putString("value", "hindi search");
                analytics.logEvent("dictionary", bundle);
                toolbar.setVisibility(Toolbar.VISIBLE);
                getActivity().findViewById(R.id.back_arrow_hin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toolbar.setVisibility(Toolbar.GONE);
                        // The soft keyboard is hidden only when something has focus; the toolbar
                        // is hidden either way.
                        if (getActivity().getCurrentFocus() != null) {
                            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                });
                autoCompleteTextView.setText("");
                autoCompleteTextView.setFocusable(true);
                autoCompleteTextView.requestFocus();
                // A new CustomKeyboard is built on every icon tap, with this fragment passed as
                // its SearchListener.
                mCustomKeyboard = new CustomKeyboard(getView(), getActivity(), R.id.keyboardview, R.xml.qwerty, HindiDictionaryFragment.this);
                // Must follow the keyboard's creation because initializeKeyboard registers the
                // field with mCustomKeyboard.
                handleKeyboard(true);
                // Suggestions are read from the database again on each tap.
                search();
            }
        });
    }

    @Override
    public void onPause() {
        // Clears focus and hides the system keyboard so it does not stay open over the next
        // screen.
        autoCompleteTextView.clearFocus();
        View view1 = getActivity().getCurrentFocus();
        if (view1 != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
        }
        super.onPause();
    }

    public void search() {
        getSuggestionList();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.english_suggestion_layout, R.id.text1, autoCompleteList);
        autoCompleteTextView.setAdapter(adapter);
        // A threshold of 1 shows suggestions from the first typed character.
        autoCompleteTextView.setThreshold(1);

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the field's text, which now holds the chosen suggestion, instead of using
                // the clicked position.
                showSelectedWord(autoCompleteTextView.getText().toString());
            }
        });
    }

    /**
     * Shows a LENGTH_SHORT toast, then cancels it after duration milliseconds through a Handler on
     * the calling thread's looper; with 500 it disappears after half a second.
     */
    private void showShortToast(String text, int duration) {
        final Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, duration);
    }

    public void getSuggestionList() {
        DBManager dbManager = new DBManager(getContext());
        autoCompleteList = dbManager.getHindiSuggestion();
    }

    @Override
    public void onDestroyView() {
        // The toggle is an activity view, so it is hidden when this fragment's view goes away;
        // onResume shows it again.
        toggleButton.setVisibility(View.GONE);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        toggleButton.setVisibility(View.GONE);
        super.onDestroy();
    }

    /**
     * true makes the search field visible and registers it with the custom keyboard; false only
     * hides it. Any exception is ignored.
     */
    public void handleKeyboard(boolean isvisible) {
        try {
            if (isvisible) {
                autoCompleteTextView.setVisibility(View.VISIBLE);
                initializeKeyboard(autoCompleteTextView);
            } else {
                autoCompleteTextView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    public void initializeKeyboard(EditText editText) {
        try {
            mCustomKeyboard.registerEditText(editText);
        } catch (Exception e) {

        }
    }

    @Override
    public void searchResult(String result) {
        // Looks up the field's current text, the same path the keyboard search action takes.
        showSelectedWord(autoCompleteTextView.getText().toString());
    }

    private void showSelectedWord(String vocabulary) {
        // The detail screen opens only when getRecordHindi finds the word, with language false and
        // the word as extras; otherwise a half-second "Word Not Found" toast appears.
        if (new DBManager(getContext()).getRecordHindi(vocabulary) != null) {
            Intent intent = new Intent(getContext(), DictionaryDetailActivity.class);
            intent.putExtra("language", false);
            intent.putExtra("record_word", vocabulary);
            startActivity(intent);
            showInterstitialAd();
        } else {
            showShortToast("Word Not Found", 500);
        }
    }

    private void showInterstitialAd() {
        // Purchase state is read from preferences on each call, so a purchase made during the
        // session stops later ads.
        if (isNetworkConnected() && !purchasePreferences.getPurchased())
            InterstitialAdSingleton.getInstance(getActivity().getApplicationContext()).showInterstitial();

    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Returns true whenever the system reports an active network.
        return ni != null;
    }

    /**
     * Inflates a new row on every call without reusing convertView, taking the text from the
     * fragment's alphabets list, the same list given to super.
     */
    private class myAdapter extends ArrayAdapter<String> {
        public myAdapter(Context context, ArrayList<String> data) {
            super(context, 0, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.thesaurus_fragment_index, parent, false);
            TextView alphabet = (TextView) v.findViewById(R.id.index_text);
            alphabet.setText(alphabets.get(position));
            return v;

        }
    }
}
