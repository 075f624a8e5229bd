/*
 * Shows all words marked as favorite, merged from DBManager's Hindi-side and English-side favorite
 * queries, and opens a tapped entry in DictionaryDetailActivity. The list is loaded in onCreate
 * and again in each onResume, so a word unmarked in the detail screen is gone on return. An empty
 * result hides the ListView and shows a message view instead. onResume also takes over the host
 * activity's shared menu selection, title, toolbar icon and search bars.
 */
package com.example.ninesol.learnhindi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ninesol.learnhindi.adapters.FavoritesAdapter;
import com.example.ninesol.learnhindi.datamodel.DictionaryData;
import com.example.ninesol.learnhindi.dbhelper.DBManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment {

    ArrayList<DictionaryData> favItemsList = new ArrayList<>();
    ListView favList;
    TextView message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        firebaseAnalytics.setCurrentScreen(getActivity(), "favorite screen", null);

        super.onCreate(savedInstanceState);
        getFavorites();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_favorites, container, false);

        message = (TextView) view.findViewById(R.id.message);
        favList = (ListView) view.findViewById(R.id.fav_list);
        // With no favorites, the list is hidden and the message is shown. onResume repeats this
        // check every time the screen returns.
        if (favItemsList.size() > 0) {
            favList.setAdapter(new FavoritesAdapter(getContext(), favItemsList));
        } else {
            favList.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
        }

        favList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), DictionaryDetailActivity.class);
                // Passes the entry's direction together with the key the detail screen looks up:
                // getWord for entries whose isLanguage() is true and getHint for the others,
                // matching getRecordEnglish and getRecordHindi there.
                intent.putExtra("language", favItemsList.get(position).isLanguage());
                if (favItemsList.get(position).isLanguage()) {
                    intent.putExtra("record_word", favItemsList.get(position).getWord());
                } else {
                    intent.putExtra("record_word", favItemsList.get(position).getHint());
                }
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).navigationView.getMenu().getItem(1).setChecked(true);
        // getFavorites assigns a new list object to favItemsList, so a new adapter is bound here
        // instead of notifying the old one.
        getFavorites();
        if (favItemsList.size() > 0) {
            favList.setAdapter(new FavoritesAdapter(getContext(), favItemsList));
            favList.setVisibility(View.VISIBLE);
            message.setVisibility(View.GONE);
        } else {
            favList.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
        }

        TextView title = (TextView) getActivity().findViewById(R.id.toolBar_title);
        title.setText("Favorites");

        ImageView favImage = (ImageView) getActivity().findViewById(R.id.toolBar_image);
        // Resource 0 clears the shared toolbar icon, and its previous screen's action goes too.
        favImage.setImageResource(0);
        favImage.setOnClickListener(null);

        getActivity().findViewById(R.id.eng_search).setVisibility(View.GONE);
        getActivity().findViewById(R.id.hindi_search).setVisibility(View.GONE);
    }

    /**
     * Hindi-side favorites come first and English-side ones follow. For example, 2 Hindi and 3
     * English favorites give 5 entries, with positions 0 and 1 from the Hindi query.
     */
    public void getFavorites() {

        favItemsList.clear();
        ArrayList<DictionaryData> favHindiList;
        ArrayList<DictionaryData> favEnglishList;

        favHindiList = new DBManager(getContext()).getFavoritesHindi();
        // The field now refers to the list returned by the Hindi query, and the English entries
        // are appended to that same list object.
        favItemsList = favHindiList;
        favEnglishList = new DBManager(getContext()).getFavorites();

        for (int i = 0; i < favEnglishList.size(); i++) {
            favItemsList.add(favEnglishList.get(i));
        }
    }
}
