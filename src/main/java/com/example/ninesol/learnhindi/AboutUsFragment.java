/*
 * Shows a fixed about screen: it reports the screen name to Firebase Analytics once per fragment
 * instance in onCreate, inflates a static layout, and on each resume sets the host MainActivity's
 * shared toolbar and navigation drawer for this screen.
 */
package com.example.ninesol.learnhindi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AboutUsFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        firebaseAnalytics.setCurrentScreen(getActivity(),"about us screen",null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         View view = inflater.inflate(R.layout.fragment_about_us, container, false);

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).navigationView.getMenu().getItem(5).setChecked(true);
        ((TextView) getActivity().findViewById(R.id.toolBar_title)).setText("About Us");
        ((ImageView) getActivity().findViewById(R.id.toolBar_image)).setImageResource(0);
        // The toolbar image and its listener are shared with other screens, so the icon is cleared
        // and any click handler left by the previous screen is removed.
        getActivity().findViewById(R.id.toolBar_image).setOnClickListener(null);
        getActivity().findViewById(R.id.eng_search).setVisibility(View.GONE);
        getActivity().findViewById(R.id.hindi_search).setVisibility(View.GONE);

    }
}
