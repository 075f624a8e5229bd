/*
 * Shows each DictionaryData entry's word as one line of text in the thesaurus_fragment_data_eng
 * layout. The row count comes from getCount over the held list. That list is the same one given to
 * ArrayAdapter.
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

public class ThesaurusDetailAdapterEnglish extends ArrayAdapter<DictionaryData> {


    /**
     * Replaced by the constructor argument, so the adapter shows the caller's list itself rather
     * than this empty one.
     */
    ArrayList<DictionaryData> dictionaryDataArrayList = new ArrayList<>();

    public ThesaurusDetailAdapterEnglish(Context context, ArrayList<DictionaryData> dictionaryData) {
        super(context, 0, dictionaryData);
        this.dictionaryDataArrayList = dictionaryData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.thesaurus_fragment_data_eng, parent, false);

        TextView textView = (TextView) vi.findViewById(R.id.detail_data_text);
        // Only the word is shown; ThesaurusDetailAdapterHindi shows the hint of the same kind of
        // entry instead.
        textView.setText(dictionaryDataArrayList.get(position).getWord());

        return vi;

    }

    /**
     * Returns the held list's size, so a zero-length list leaves the view empty.
     */
    @Override
    public int getCount() {
        return dictionaryDataArrayList.size();
    }

}
