/*
 * Builds the main index list and routes taps from it. Category names come from the database, and
 * each is paired by index with the Hindi title model fetched for it and with a fixed icon array.
 * All three go to the list adapter. Positions 0 to 2 open DetailActivity, position 4 opens the
 * dictionary fragment, and every other position opens SubCategoryFragment with the category name
 * as its argument. Each resume advances two counters that decide when an interstitial is shown. It
 * also rewires the shared toolbar image to open a dialog that stores the daily notification choice
 * in preferences and logs it.
 */
package com.example.ninesol.learnhindi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ninesol.learnhindi.adapters.CategoryListAdapter;
import com.example.ninesol.learnhindi.datamodel.HindiTitleDataModel;
import com.example.ninesol.learnhindi.dbhelper.DBManager;
import com.example.ninesol.learnhindi.preferences.PurchasePreferences;
import com.example.ninesol.learnhindi.util.ShowInterstitial;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {
    ListView categoryList;
    SharedPreferences preferences;
    /**
     * Index selected in the notification dialog: it is loaded from preferences when the dialog
     * opens, changed by each radio tap and read when OK is pressed.
     */
    int getItemPos = 0;
    private ShowInterstitial showAds;
    /**
     * Resume counters. Both start at 0, and onResume moves each through 1, 2, 3, 1, and so on, so
     * a test for 1 or for 3 passes on every third resume.
     */
    int viewCount, viewCount2;
    PurchasePreferences purchasePreferences;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        firebaseAnalytics.setCurrentScreen(getActivity(),"index screen",null);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_category, container, false);


        final DBManager dbManager = new DBManager(getContext());
        preferences = getContext().getSharedPreferences("learn_hindi", Context.MODE_PRIVATE);
        purchasePreferences=new PurchasePreferences(getContext());
        showAds=new ShowInterstitial(getActivity());
        // The category order from the database fixes the meaning of each list position used in the
        // click handler below.
        final ArrayList<String> categories = dbManager.getCategories();
        ArrayList<HindiTitleDataModel> hindiCategories = new ArrayList<HindiTitleDataModel>();
        int[] icons = new int[]{R.drawable.alphabets, R.drawable.numbers, R.drawable.order,
                R.drawable.vocabulary, R.drawable.dictionary,
                R.drawable.phrases, R.drawable.grammar, R.drawable.coversation};


        // One HindiTitleDataModel per name, in the same order, so hindiCategories.get(i) pairs with
        // categories.get(i).
        for (int i = 0; i < categories.size(); i++) {
            hindiCategories.add(dbManager.getHindiCategories(categories.get(i)));
        }
        CategoryListAdapter adapter = new CategoryListAdapter(getContext(), categories, hindiCategories, icons);

        categoryList = (ListView) v.findViewById(R.id.category_list);

        categoryList.setAdapter(adapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MainActivity) getActivity()).setSelectedId(0);
                // Position 3 is handled by the final else branch. This check only adds an
                // interstitial when viewCount2 is 3, which is the third resume of each cycle.
                if(position ==3 && viewCount2==3){
                    showAds.showInterstitial();
                }
                if (position < 3) {
                    // Both extras carry the same name. DetailActivity reads "subcategory" as its
                    // title and database key, and reads "category" to choose a list style.
                    Intent intent = new Intent(getContext(), DetailActivity.class);
                    intent.putExtra("subcategory", categories.get(position));
                    intent.putExtra("category", categories.get(position));
                    startActivity(intent);
                    // The ad for positions 0 and 1 is shown after the detail screen is started,
                    // and only when viewCount is 1; position 2 never triggers one here.
                    if((position==0 || position==1) && viewCount==1)
                    {
                        showAds.showInterstitial();
                    }


                } else if (position == 4) {
                    HindiDictionaryFragment hindiDictionaryFragment = new HindiDictionaryFragment();
                    FragmentTransaction fr = getActivity().getSupportFragmentManager().beginTransaction();
                    fr.replace(R.id.main_category_container, hindiDictionaryFragment);
                    // Added to the back stack so Back returns to this list, which resumes this
                    // fragment and advances the counters again.
                    fr.addToBackStack(null);
                    fr.commit();
                    if(viewCount2==3)
                    {
                        showAds.showInterstitial();
                    }
                } else {
                    Bundle b = new Bundle();
                    FragmentTransaction fr = getFragmentManager()
                            .beginTransaction();
                    SubCategoryFragment subCategoryFragment = new SubCategoryFragment();
                    // The sub-category screen receives the tapped name under the key "category".
                    b.putString("category", categories.get(position));

                    subCategoryFragment.setArguments(b);

                    fr.replace(R.id.main_category_container, subCategoryFragment).addToBackStack(null);
                    fr.commit();

                }

            }
        });
        return v;
    }



    /**
     * Shows a single-choice dialog for daily notifications. Nothing is saved until OK is pressed,
     * and Cancel or dismissal keeps the stored value.
     */
    void showNotificationDialog(View view) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        String dialogTitle = getResources().getString(R.string.dailyNotification);

        // Defaults to 1 when nothing is stored, so the first dialog preselects the item that OK
        // saves as on.
        getItemPos = preferences.getInt("notification_status", 1);

        builder.setCancelable(true)
                .setTitle(dialogTitle)
                .setSingleChoiceItems(R.array.multichoiceItems, getItemPos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getItemPos = which;
                    }
                })
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 1 stores 1 and logs "Notification ON", and index 0 stores 0 and
                        // logs "Notification OFF"; any other index saves and logs nothing.
                        if (getItemPos == 1) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt("notification_status", 1);
                            // commit writes synchronously, so the value is on disk before the
                            // event is logged.
                            editor.commit();


                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                            Bundle params = new Bundle();
                            params.putString("value","Notification ON");
                            firebaseAnalytics.logEvent("Notification Status",params);


                        } else if (getItemPos == 0) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt("notification_status", 0);
                            editor.commit();

                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                            Bundle params = new Bundle();
                            params.putString("value","Notification OFF");
                            firebaseAnalytics.logEvent("Notification Status",params);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Wraps at 4 back to 1; for example, resumes one to four give viewCount 1, 2, 3, 1.
        viewCount++;
        if(viewCount==4)
        {
            viewCount=1;
        }
        viewCount2++;
        if(viewCount2==4)
        {
            viewCount2=1;
        }
        ((MainActivity)getActivity()).navigationView.getMenu().getItem(0).setChecked(true);
        ((TextView) getActivity().findViewById(R.id.toolBar_title)).setText("Learn Hindi");
        ImageView imageView = (ImageView) getActivity().findViewById(R.id.toolBar_image);
        imageView.setImageResource(R.drawable.notification);
        // Icon and listener are set again on every resume because the toolbar image is shared and
        // other screens replace or clear both.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNotificationDialog(v);
            }
        });
    }

    /**
     * True when ConnectivityManager reports any active network; the connected state of that
     * network is not checked.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
}
