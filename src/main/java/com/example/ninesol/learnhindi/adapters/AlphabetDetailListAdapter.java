/*
 * Builds one detail_list_item row per HindiDataModel entry, filling an English title, the Hindi
 * text and its transliteration. The adapter reads rows from the same list it hands to
 * ArrayAdapter, so that list's size sets the row count and getView indexes into it by position.
 * The static DetailActivity.highlightListPosition decides which row is tinted, and it is read on
 * every getView call, so a change to it shows only once the list redraws its rows.
 */
package com.example.ninesol.learnhindi.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ninesol.learnhindi.DetailActivity;
import com.example.ninesol.learnhindi.R;
import com.example.ninesol.learnhindi.datamodel.HindiDataModel;

import java.util.ArrayList;

public class AlphabetDetailListAdapter extends ArrayAdapter<HindiDataModel> {

    /**
     * Same list passed to the superclass; getView reads entries from it, so a position must stay
     * below its size.
     */
    ArrayList<HindiDataModel> subCategories;

    public AlphabetDetailListAdapter(Context context, ArrayList<HindiDataModel> subCategories) {
        super(context, 0, subCategories);
        this.subCategories = subCategories;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on each call, with attachToRoot false so the ListView attaches
        // the returned view itself.
        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.detail_list_item, parent, false);

        TextView tvTitle = (TextView) rowView.findViewById(R.id.list_title);
        TextView tvTitleHindi = (TextView) rowView.findViewById(R.id.list_title_hindi);
        TextView tvTitleTransliteration = (TextView) rowView.findViewById(R.id.list_title_hindi_transliteration);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.list_img);

        // The title puts the quoted transliteration before the English word: transliteration "ka"
        // and English "Kite" give 'ka' Kite.
        tvTitle.setText("'" + subCategories.get(position).getTransliteration() + "' " + subCategories.get(position).getEnglish());
        tvTitleHindi.setText(subCategories.get(position).getHindi());
        tvTitleTransliteration.setText(subCategories.get(position).getTransliteration());

        // Only the row equal to the highlight position gets the colour; every other row keeps the
        // layout's own background.
        if (position == DetailActivity.highlightListPosition) {
            rowView.setBackgroundColor(rowView.getResources().getColor(R.color.index_list_selector));
        }
        return rowView;

    }
}
