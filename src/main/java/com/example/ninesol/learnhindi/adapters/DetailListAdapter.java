/*
 * Builds one detail_list_item row per HindiDataModel entry, showing English, Hindi and
 * transliteration on separate lines. It reads from the list also passed to ArrayAdapter, so that
 * list's size bounds the valid positions. The row matching the static
 * DetailActivity.highlightListPosition gets the index_list_selector colour. Because the value is
 * read on each getView call, the tint moves only when the list redraws.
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

public class DetailListAdapter extends ArrayAdapter<HindiDataModel> {

    ArrayList<HindiDataModel> subCategories;

    public DetailListAdapter(Context context, ArrayList<HindiDataModel> subCategories) {
        super(context, 0, subCategories);
        this.subCategories = subCategories;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on each call with attachToRoot false, leaving the ListView to
        // attach it.
        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.detail_list_item, parent, false);

        TextView tvTitle = (TextView) rowView.findViewById(R.id.list_title);
        TextView tvTitleHindi = (TextView) rowView.findViewById(R.id.list_title_hindi);
        TextView tvTitleTransliteration = (TextView) rowView.findViewById(R.id.list_title_hindi_transliteration);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.list_img);

        // Unlike the alphabet rows, the English text is shown alone, without a quoted
        // transliteration prefix.
        tvTitle.setText(subCategories.get(position).getEnglish());
        tvTitleHindi.setText(subCategories.get(position).getHindi());
        tvTitleTransliteration.setText(subCategories.get(position).getTransliteration());

        // There is no else branch: rows that do not match keep the background set by the layout.
        if (position == DetailActivity.highlightListPosition) {
            rowView.setBackgroundColor(rowView.getResources().getColor(R.color.index_list_selector));
        }
        return rowView;

    }
}
