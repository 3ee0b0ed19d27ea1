/*
 * Builds the home screen: a header with one match's teams, flags and score, and a list of all
 * teams loaded from a bundled asset file. Once the view exists, the view references are cached in
 * fields, the two team panels get slide-in animations, the header is filled from public string
 * fields on HomeActivity, and the team list is parsed and handed to HomeAdapter. Nothing is
 * fetched over the network here. All header data comes from the hosting activity, so this fragment
 * must be attached to a HomeActivity.
 */
package com.belrirel.fifalive.Fragments;

import android.graphics.Color;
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
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrirel.fifalive.HomeActivity;
import com.belrirel.fifalive.HomeAdapter;
import com.belrirel.fifalive.R;
import com.belrirel.fifalive.Utils.LeagueTableBean;
import com.belrirel.fifalive.Utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HomeFragment is mainpage of the app which is displayed
 * when user launches the app
 */

public class HomeFragment extends Fragment {

    private TextView mHomeTextView, mAwayTextView, mScoreTextView;
    private ImageView mHomeImageView, mAwayImageView;
    private RecyclerView mHomeRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mHomeAdapter;
    private RelativeLayout mTeamOneRelativeLayout, mTeamTwoRelativeLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_home_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initXMLComponent(view);
    }

    /**
     * Method to initialize all XML components
     *
     * @param view - root view which contains all layouts
     */
    private void initXMLComponent(View view) {
        // These lookups must run before the calls below. The animation and header methods use
        // these fields directly and would throw NullPointerException if the fields were still
        // unset.
        mHomeRecyclerView = (RecyclerView) view.findViewById(R.id.home_recyclerview);
        mTeamOneRelativeLayout = (RelativeLayout) view.findViewById(R.id.team_one_rl);
        mTeamTwoRelativeLayout = (RelativeLayout) view.findViewById(R.id.team_two_rl);
        mScoreTextView = (TextView) view.findViewById(R.id.score_tv);
        mHomeTextView = (TextView) view.findViewById(R.id.team_one_name_tv);
        mHomeImageView = (ImageView) view.findViewById(R.id.team_one_flag_imv);
        mAwayTextView = (TextView) view.findViewById(R.id.team_two_name_tv);
        mAwayImageView = (ImageView) view.findViewById(R.id.team_two_flag_imv);
        startFirstAnimation();
        startSecondAnimation();
        updateHeaderView();
        loadCountryList();
    }

    // Animation - sliding from left
    private void startFirstAnimation() {
        // Starts the left team panel 400 pixels to the left of its laid-out position and moves it
        // into place over 1000 ms. setAnimation only attaches the animation, so it plays when the
        // view is drawn.
        TranslateAnimation translateAnimation = new TranslateAnimation(-400, 0, 0, 0);
        translateAnimation.setDuration(1000);
        mTeamOneRelativeLayout.setAnimation(translateAnimation);
    }

    // Animation - Sliding from right
    private void startSecondAnimation() {
        // The right panel gets the same slide, but it starts 3000 pixels to the right. It covers
        // that longer distance in the same 1000 ms, so it moves faster than the left panel.
        TranslateAnimation translateAnimation = new TranslateAnimation(3000, 0, 0, 0);
        translateAnimation.setDuration(1000);
        mTeamTwoRelativeLayout.setAnimation(translateAnimation);
    }

    /**
     * Method to initialize Recyclerview
     *
     * @param teamBeanList - list which contains all team names and their
     *                     respective flags.
     */
    private void initializeRecyclerView(List<LeagueTableBean> teamBeanList) {
        try {
            mHomeRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mHomeRecyclerView.setLayoutManager(mLayoutManager);
            mHomeRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                    DividerItemDecoration.VERTICAL));
            // The adapter is kept while this fragment instance lives. Only the first call builds
            // it from the list. Later calls notify it and attach it to the current RecyclerView.
            if (mHomeAdapter == null) {
                mHomeAdapter = new HomeAdapter(teamBeanList, getActivity());
            } else {
                mHomeAdapter.notifyDataSetChanged();
            }
            mHomeRecyclerView.setAdapter(mHomeAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to load header view
     */
    private void updateHeaderView() {
        try {
            // In-play text wins when it is present. For example, an empty mInPlayString with a
            // non-empty mFinishedString shows the finished score. A null mInPlayString throws
            // here; the catch below prints it, and none of the header views after this point are
            // set.
            if (((HomeActivity) getActivity()).mInPlayString.isEmpty()) {
                mScoreTextView.setText(((HomeActivity) getActivity()).mFinishedString);
            } else {
                mScoreTextView.setText(((HomeActivity) getActivity()).mInPlayString);
            }

            mHomeTextView.setText(((HomeActivity) getActivity()).mHomeTeamString);
            mAwayTextView.setText(((HomeActivity) getActivity()).mAwayTeamString);

            mHomeImageView.setBackgroundColor(Color.TRANSPARENT);
            mAwayImageView.setBackgroundColor(Color.TRANSPARENT);

            Utility.loadImage(mHomeImageView, ((HomeActivity) getActivity()).mHomeFlagString, getActivity());
            Utility.loadImage(mAwayImageView, ((HomeActivity) getActivity()).mAwayFlagString, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to load country list from text file which contains team name and
     * their respective team ids
     */
    private void loadCountryList() {
        List<LeagueTableBean> teamBeanList = new ArrayList<>();
        // Expects an object whose "teams" array holds entries with string "id" and "team" fields.
        // For example, {"id": "5", "team": "Name"} becomes a bean with teamId 5 and team "Name".
        JSONObject fifaTeamObject = Utility.readAssetFile(getActivity(), "fifa_teams.txt");
        JSONArray fifaArray = fifaTeamObject.optJSONArray("teams");
        for (int index = 0; index < fifaArray.length(); index++) {
            // Only JSONException is caught inside the loop. An element that is not a JSON object
            // is skipped, and the remaining teams still load.
            try {
                JSONObject selectedTeam = fifaArray.getJSONObject(index);
                LeagueTableBean leagueTableBean = new LeagueTableBean();
                leagueTableBean.setTeamId(Integer.parseInt(selectedTeam.optString("id")));
                leagueTableBean.setTeam(selectedTeam.optString("team"));
                teamBeanList.add(leagueTableBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The list keeps the asset file's order and reaches the adapter in that order.
        initializeRecyclerView(teamBeanList);
    }
}
