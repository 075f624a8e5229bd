/*
 * Builds subcategory rows from two parallel lists, English names and HindiTitleDataModel entries,
 * matched by position. The English list given to ArrayAdapter sets the row count, so
 * hindiSubCategories must be at least as long. Each row shows the English name with its Hindi text
 * and transliteration in the subcategory_item_row layout.
 */
package com.example.ninesol.learnhindi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ninesol.learnhindi.R;
import com.example.ninesol.learnhindi.datamodel.HindiTitleDataModel;

import java.util.ArrayList;

public class SubCategoryListAdapter extends ArrayAdapter<String> {

    ArrayList<String> subCategories;
    /**
     * Parallel to subCategories: the entry at index i holds the Hindi text and transliteration for
     * the English name at index i.
     */
    ArrayList<HindiTitleDataModel> hindiSubCategories;

    public SubCategoryListAdapter(Context context, ArrayList<String> subCategories, ArrayList<HindiTitleDataModel> hindiObjects) {
        super(context, 0, subCategories);
        this.subCategories = subCategories;
        this.hindiSubCategories = hindiObjects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.subcategory_item_row, parent, false);

        TextView tvTitle = (TextView) rowView.findViewById(R.id.list_title);
        TextView tvTitleHindi = (TextView) rowView.findViewById(R.id.list_title_hindi);
        TextView tvTitleTransliteration = (TextView) rowView.findViewById(R.id.list_title_hindi_transliteration);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.list_img);

        tvTitle.setText(subCategories.get(position));
        // Both Hindi lines are read from the same entry, so the Hindi text and its transliteration
        // always belong together.
        tvTitleHindi.setText(hindiSubCategories.get(position).getHindi());
        tvTitleTransliteration.setText(hindiSubCategories.get(position).getTransliteration());

        return rowView;

    }
}
