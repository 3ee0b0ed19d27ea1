/*
 * Shows only finished matches. It takes the shared fixture list from HomeActivity, keeps the
 * entries whose status is FINISHED, and shows that subset in a vertical list through
 * ResultAdapter. It inflates the same layout as the fixtures screen and sets the activity title to
 * the result string.
 */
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

import com.belrirel.fifalive.HomeActivity;
import com.belrirel.fifalive.R;
import com.belrirel.fifalive.ResultAdapter;
import com.belrirel.fifalive.Utils.FIFAFixturesBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  Fragment to display match result.
 */

public class ResultFragment extends Fragment {

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mResultAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_result_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getString(R.string.result));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.result_recyclerview);
        initializeRecyclerView(recyclerView, ((HomeActivity) getActivity()).getBeanList());
        ((HomeActivity) getActivity()).showAdmobAd();
    }

    /**
     * Method to initialized Recyclerview
     *
     * @param recyclerView     - RecyclerView which contains fixture
     * @param fixtureBeanList- List to be displayed,
     */
    private void initializeRecyclerView(RecyclerView recyclerView, List<FIFAFixturesBean>
            fixtureBeanList) {
        try {
            // Filtering runs first inside the try. If it throws, for example on a fixture with a
            // null status, no layout manager or adapter is set and the list stays empty.
            List<FIFAFixturesBean> resultList = getResultList(fixtureBeanList);
            recyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                    DividerItemDecoration.VERTICAL));
            // Only the first view creation builds the adapter from the filtered list. After that,
            // the existing adapter is refreshed and attached to the new RecyclerView.
            if (mResultAdapter == null) {
                mResultAdapter = new ResultAdapter(resultList, getActivity());
            } else {
                mResultAdapter.notifyDataSetChanged();
            }
            recyclerView.setAdapter(mResultAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to get result list
     *
     * @param fixtureBeanList - fixture list
     * @return list
     */
    private List<FIFAFixturesBean> getResultList(List<FIFAFixturesBean> fixtureBeanList) {
        // A new list is built in source order, but the bean objects in it are the same ones held
        // by the input list.
        List<FIFAFixturesBean> resultList = new ArrayList<>();
        for (int index = 0; index < fixtureBeanList.size(); index++) {
            // The match ignores case. For statuses FINISHED, TIMED and finished, the first and
            // third fixtures are kept, giving a list of two.
            if (fixtureBeanList.get(index).getStatus().equalsIgnoreCase("FINISHED")) {
                resultList.add(fixtureBeanList.get(index));
            }
        }
        return resultList;
    }
}
