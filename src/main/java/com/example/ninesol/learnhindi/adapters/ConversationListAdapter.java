/*
 * Shows a dialogue of HindiDataModel lines as chat bubbles, choosing a left or right bubble layout
 * by row position so that speakers alternate. Each bubble shows English, Hindi and transliteration
 * text. The static DetailActivity.highlightListPosition picks the one bubble painted green. Every
 * other bubble is explicitly given the selector drawable.
 */
package com.example.ninesol.learnhindi.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ninesol.learnhindi.DetailActivity;
import com.example.ninesol.learnhindi.R;
import com.example.ninesol.learnhindi.datamodel.HindiDataModel;

import java.util.ArrayList;

public class ConversationListAdapter extends ArrayAdapter<HindiDataModel> {

    ArrayList<HindiDataModel> subCategories;

    public ConversationListAdapter(Context context, ArrayList<HindiDataModel> subCategories) {
        super(context, 0, subCategories);
        this.subCategories = subCategories;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Even positions (0, 2, 4) inflate conversation_left and odd ones (1, 3) inflate
        // conversation_right, so row 0 always sits on the left.
        View rowView = null;
        if (position % 2 == 0) {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.conversation_left, parent, false);
        } else {
            rowView = LayoutInflater.from(getContext()).inflate(R.layout.conversation_right, parent, false);
        }

        // Highlighting is applied to this bubble container rather than to rowView.
        RelativeLayout messageBubble = (RelativeLayout) rowView.findViewById(R.id.message_bubble);

        TextView tvTitle = (TextView) rowView.findViewById(R.id.list_title);
        TextView tvTitleHindi = (TextView) rowView.findViewById(R.id.list_title_hindi);
        TextView tvTitleTransliteration = (TextView) rowView.findViewById(R.id.list_title_hindi_transliteration);

        tvTitle.setText(subCategories.get(position).getEnglish());
        tvTitleHindi.setText(subCategories.get(position).getHindi());
        tvTitleTransliteration.setText(subCategories.get(position).getTransliteration());

        // The setBackground call in the else branch is an API 16 method, which the JELLY_BEAN
        // annotation on getView covers.
        if (position == DetailActivity.highlightListPosition) {
            messageBubble.setBackgroundColor(rowView.getResources().getColor(R.color.green));
        } else {
            messageBubble.setBackground(rowView.getResources().getDrawable(R.drawable.message_bubble_selector));
        }
        return rowView;

    }
}
