/*
 * Shows a vertical list of action-panel plans. newInstance packs a title string, the panel list
 * and a JSON translation object into the argument bundle. onCreateView unpacks them, builds the
 * RecyclerView with a BrowsePlanListAdapter, and hands the adapter the list and translations. The
 * item-selection listener comes from the host context in onAttach, which the fragment lifecycle
 * runs before onCreateView, so the adapter is created with the listener already set.
 */
package com.velnorio.niki.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnorio.niki.R;
import com.velnorio.niki.adapters.ActionPanelAdapter;
import com.velnorio.niki.adapters.BrowsePlanListAdapter;
import com.velnorio.niki.models.ActionPanel;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class BrowsePlansFragment extends Fragment{
    private BrowsePlanListAdapter adapter;
    private RecyclerView plansList;
    private ActionPanelAdapter.onActionPanelItemSelected actionpanelListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_browse_plans, container, false);

        try {
            // Any failure while reading the arguments or parsing the translation is caught below,
            // so the inflated view is still returned, just with no list data.
            String title = (String)getArguments().getSerializable("data");
            List<ActionPanel> actionPanelList = (List<ActionPanel>) getArguments().getSerializable("list");
            JSONObject translationObject= new JSONObject((String) getArguments().getSerializable("translation"));

            plansList = rootView.findViewById(R.id.plansList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            plansList.setLayoutManager(layoutManager);
            adapter = new BrowsePlanListAdapter(getActivity(), actionpanelListener);
            plansList.setAdapter(adapter);
            adapter.updatePlanList(actionPanelList, translationObject);



        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement the selection callback. Otherwise attaching fails
            // with a ClassCastException that names the context.
            actionpanelListener = (ActionPanelAdapter.onActionPanelItemSelected) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement item selected");
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    public static  BrowsePlansFragment newInstance(String data, List<ActionPanel> actionPanelList,JSONObject translation){
        BrowsePlansFragment fragment = new BrowsePlansFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",data);
        // The cast throws ClassCastException if the given List implementation is not Serializable.
        bundle.putSerializable("list",(Serializable)actionPanelList);
        // JSONObject is not Serializable, so it travels as its string form and onCreateView parses
        // it back into a JSONObject.
        bundle.putSerializable("translation",translation.toString());
        fragment.setArguments(bundle);
        return fragment;
    }
}
