package com.belrirel.fifalive.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrirel.fifalive.FixturesAdapter;
import com.belrirel.fifalive.HomeActivity;
import com.belrirel.fifalive.R;
import com.belrirel.fifalive.Utils.FIFAFixturesBean;

import java.util.List;

/**
 * Fragment to display match fixtures
 */

public class FixturesFragment extends Fragment {

    /**
     * Shows the full fixture list held by HomeActivity, unfiltered. ResultFragment shows only the
     * finished ones.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mFixtureAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_result_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This shares frag_result_layout with ResultFragment. The title and the header text are
        // set so the screen reads as fixtures.
        getActivity().setTitle(getString(R.string.fixture_title));
        TextView titleTextView = (TextView) view.findViewById(R.id.title_tv);
        titleTextView.setText(getString(R.string.fixture_title));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.result_recyclerview);
        // The host must be HomeActivity; otherwise this cast throws ClassCastException. The list
        // is read at view creation, so later changes to it are not picked up here.
        initializeRecyclerView(recyclerView, ((HomeActivity) getActivity()).getBeanList());
        ((HomeActivity) getActivity()).showAdmobAd();
    }

    /**
     * Method to initialized Recyclerview
     *
     * @param recyclerView     - RecyclerView which contains fixture
     * @param fixtureBeanList- List to be displayed.
     */
    private void initializeRecyclerView(RecyclerView recyclerView, List<FIFAFixturesBean>
            fixtureBeanList) {
        try {
            recyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                    DividerItemDecoration.VERTICAL));
            // The adapter is created once per fragment instance. When the view is recreated, the
            // existing adapter is notified rather than rebuilt, and set on the new RecyclerView.
            if (mFixtureAdapter == null) {
                mFixtureAdapter = new FixturesAdapter(fixtureBeanList, getActivity());
            } else {
                mFixtureAdapter.notifyDataSetChanged();
            }
            recyclerView.setAdapter(mFixtureAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
