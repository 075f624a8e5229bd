/*
 * Builds category rows from three parallel inputs: English names, HindiTitleDataModel entries and
 * drawable ids, all looked up by the same position. The row count comes from the English name list
 * given to ArrayAdapter. The other two inputs must hold at least as many entries, or getView
 * throws an out-of-bounds exception.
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

public class CategoryListAdapter extends ArrayAdapter<String> {

    ArrayList<String> categories;
    ArrayList<HindiTitleDataModel> hindiCategories;
    /**
     * Drawable resource ids, one per category, indexed in step with categories.
     */
    int[] images;

    public CategoryListAdapter(Context context, ArrayList<String> categories, ArrayList<HindiTitleDataModel> objects, int[] images) {
        super(context, 0, categories);
        this.categories = categories;
        hindiCategories = objects;
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = LayoutInflater.from(getContext()).inflate(R.layout.custom_list, parent, false);

        TextView tvTitle = (TextView) rowView.findViewById(R.id.list_title);
        TextView tvTitleHindi = (TextView) rowView.findViewById(R.id.list_title_hindi);
        TextView tvTitleTransliteration = (TextView) rowView.findViewById(R.id.list_title_hindi_transliteration);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.list_img);

        tvTitle.setText(categories.get(position));
        tvTitleHindi.setText(hindiCategories.get(position).getHindi());
        // The transliteration line is set empty, so category rows show only the English name, the
        // Hindi text and the image.
        tvTitleTransliteration.setText("");
        imageView.setImageResource(images[position]);

        return rowView;

    }
}
