/*
 * Lists one category's sub-categories. onCreate reads the category name. onCreateView asks
 * DBManager for the sub-category names and then for one Hindi title per name, building the two
 * lists in the same order for the adapter. A row tap sends both names to DetailActivity. onResume
 * resets the host's drawer check and toolbar each time the fragment returns.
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

import com.example.ninesol.learnhindi.adapters.SubCategoryListAdapter;
import com.example.ninesol.learnhindi.datamodel.HindiTitleDataModel;
import com.example.ninesol.learnhindi.dbhelper.DBManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Lists the sub-categories of the "category" argument with their Hindi titles. A tap opens
 * DetailActivity on the tapped sub-category.
 */
public class SubCategoryFragment extends Fragment {
    /**
     * Built in onCreateView; kept as a field so its views can be reached later.
     */
    ListView subCategoryList;
    /**
     * Set in onCreate from the arguments; used as the query key, the toolbar title and a
     * DetailActivity extra.
     */
    String category;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments that hold "category"; without an arguments
        // bundle, getArguments() returns null and this call fails.
        category = getArguments().getString("category");
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        firebaseAnalytics.setCurrentScreen(getActivity(), category + " screen", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sub_category, container, false);

        DBManager dbManager = new DBManager(getContext());
        // Final so the click listener below can index it by row position.
        final ArrayList<String> subCategories = dbManager.getSubCategories(category);
        ArrayList<HindiTitleDataModel> hindiSubCategories = new ArrayList<HindiTitleDataModel>();
        // One title query per name. Index i of hindiSubCategories belongs to index i of
        // subCategories, which is how the adapter pairs them.
        for (int i = 0; i < subCategories.size(); i++) {
            hindiSubCategories.add(dbManager.getHindiSubCategories(subCategories.get(i)));
        }

        subCategoryList = (ListView) v.findViewById(R.id.sub_category_list);
        subCategoryList.setAdapter(new SubCategoryListAdapter(getContext(), subCategories, hindiSubCategories));
        subCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                // The row position indexes subCategories, the same list passed to the adapter.
                intent.putExtra("subcategory", subCategories.get(position));
                intent.putExtra("category", category);
                startActivity(intent);
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        // onResume runs again when the user comes back from DetailActivity, so settings that
        // another screen left on the shared toolbar are overwritten here.
        super.onResume();
        ((MainActivity) getActivity()).navigationView.getMenu().getItem(0).setChecked(true);
        ((TextView) getActivity().findViewById(R.id.toolBar_title)).setText(category);
        ((ImageView) getActivity().findViewById(R.id.toolBar_image)).setImageResource(0);
        // Clears any listener that a previous screen set on the toolbar image; the image itself
        // was cleared with resource 0 just above.
        getActivity().findViewById(R.id.toolBar_image).setOnClickListener(null);
        // Both search views are hidden on this screen.
        getActivity().findViewById(R.id.eng_search).setVisibility(View.GONE);
        getActivity().findViewById(R.id.hindi_search).setVisibility(View.GONE);
    }
}
