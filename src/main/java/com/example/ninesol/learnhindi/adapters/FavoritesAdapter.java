/*
 * Lists saved DictionaryData entries as one text line each, using the thesaurus row layout. Each
 * entry's isLanguage flag picks which field is shown: the word when true, the hint when false.
 * getCount reads the same list held here, which is also the one handed to ArrayAdapter.
 */
package com.example.ninesol.learnhindi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.ninesol.learnhindi.R;
import com.example.ninesol.learnhindi.datamodel.DictionaryData;

import java.util.ArrayList;

public class FavoritesAdapter extends ArrayAdapter<DictionaryData> {


    /**
     * The initial empty list is replaced by the constructor argument, so the adapter reads the
     * caller's own list.
     */
    ArrayList<DictionaryData> dictionaryDataArrayList = new ArrayList<>();

    public FavoritesAdapter(Context context, ArrayList<DictionaryData> dictionaryData) {
        super(context, 0, dictionaryData);
        this.dictionaryDataArrayList = dictionaryData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.thesaurus_fragment_data_eng, parent, false);

        TextView textView = (TextView) vi.findViewById(R.id.detail_data_text);

        // The choice is made per entry, so one list can mix entries that show a word with entries
        // that show a hint.
        if (dictionaryDataArrayList.get(position).isLanguage()) {
            textView.setText(dictionaryDataArrayList.get(position).getWord());
        } else {
            textView.setText(dictionaryDataArrayList.get(position).getHint());
        }

        return vi;

    }

    /**
     * Row count equals the held list's size; an empty list yields no rows and getView is not
     * called.
     */
    @Override
    public int getCount() {
        return dictionaryDataArrayList.size();
    }

}
