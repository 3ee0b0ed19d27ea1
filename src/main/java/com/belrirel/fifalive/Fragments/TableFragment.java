/*
 * Fetches group standings from a web API and shows them in a list, grouped. When the view is
 * created, the RecyclerView is looked up and the request is sent with this fragment as the
 * callback. onResponse parses groups A to H into mLeagueHashMap and then builds the list through
 * TableAdapter; onError shows a toast. The map field is shared by the parsing methods and the
 * adapter, so it must be filled before initializeRecyclerView runs.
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrirel.fifalive.R;
import com.belrirel.fifalive.TableAdapter;
import com.belrirel.fifalive.Utils.APIResponseCallback;
import com.belrirel.fifalive.Utils.LeagueTableBean;
import com.belrirel.fifalive.Utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  TableFragment loads the group league table of the FIFA world cup
 */

public class TableFragment extends Fragment implements APIResponseCallback {

    private RecyclerView mTableRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mTableAdapter;
    /**
     * Maps a group letter such as "A" to that group's teams, in the order the response lists them.
     * A new map replaces it on each response that contains a standings object.
     */
    private HashMap<String, List<LeagueTableBean>> mLeagueHashMap;

    /**
     * Method to get call League Table API to get
     * Match data
     */
    private void callLeagueTableAPI() {
        // Passing this as the callback routes the result back to onResponse or onError below.
        Utility.getWebRequest(getActivity(), "http://api.football-data.org/v1/competitions/467/leagueTable", 1,
                this, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_table_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The RecyclerView must be looked up before the request is sent, because onResponse uses
        // the field once the reply arrives.
        initXMLComponent(view);
        callLeagueTableAPI();
    }

    /**
     * Method to get initialize XML components
     *
     * @param view - root view containing all layouts.
     */
    private void initXMLComponent(View view) {
        mTableRecyclerView = (RecyclerView) view.findViewById(R.id.table_recyclerview);
    }

    @Override
    public void onResponse(String response) {
        try {
            // A null or empty response is ignored and leaves the screen unchanged.
            if (response != null && !response.isEmpty()) {
                JSONObject leagueObject = new JSONObject(response);
                JSONObject standingObject = leagueObject.optJSONObject("standings");
                if (standingObject != null) {
                    mLeagueHashMap = new HashMap<>();
                    // Groups are read by the fixed keys A to H. A group missing from standings
                    // gives null from optJSONArray and is left out of the map, so the adapter
                    // receives only the groups that are present.
                    JSONArray groupOneJSONArray = standingObject.optJSONArray("A");
                    parseTableArray("A", groupOneJSONArray);

                    JSONArray groupTwoJSONArray = standingObject.optJSONArray("B");
                    parseTableArray("B", groupTwoJSONArray);

                    JSONArray groupThreeJSONArray = standingObject.optJSONArray("C");
                    parseTableArray("C", groupThreeJSONArray);

                    JSONArray groupFourJSONArray = standingObject.optJSONArray("D");
                    parseTableArray("D", groupFourJSONArray);

                    JSONArray groupFiveJSONArray = standingObject.optJSONArray("E");
                    parseTableArray("E", groupFiveJSONArray);

                    JSONArray groupSixJSONArray = standingObject.optJSONArray("F");
                    parseTableArray("F", groupSixJSONArray);

                    JSONArray groupSevenJSONArray = standingObject.optJSONArray("G");
                    parseTableArray("G", groupSevenJSONArray);

                    JSONArray groupEightJSONArray = standingObject.optJSONArray("H");
                    parseTableArray("H", groupEightJSONArray);
                }
                // This runs whenever the response text is non-empty, including when no standings
                // object was found.
                initializeRecyclerView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        // The fragment may have been replaced or destroyed before the request failed.
        if (isAdded()) {
            Toast.makeText(getActivity(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method to initialize RecyclerView.
     */
    private void initializeRecyclerView() {
        try {
            mTableRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mTableRecyclerView.setLayoutManager(mLayoutManager);
            mTableRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                    DividerItemDecoration.VERTICAL));
            if (mTableAdapter == null) {
                mTableAdapter = new TableAdapter(mLeagueHashMap, getActivity());
            } else {
                mTableAdapter.notifyDataSetChanged();
            }
            mTableRecyclerView.setAdapter(mTableAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to parse match array and set data to object,
     * and add to list.
     *
     * @param standingName - name
     * @param groupJSONArray-groupStandingJsonArray object
     * @throws JSONException - exception to be thrown when errors occur while parsing JSON data
     */
    private void parseTableArray(String standingName, JSONArray groupJSONArray) throws JSONException {
        // A null array adds no entry to the map, rather than an empty list.
        if (groupJSONArray != null) {
            List<LeagueTableBean> teamPositionBeanList = new ArrayList<>();
            LeagueTableBean teamRankBean;
            for (int index = 0; index < groupJSONArray.length(); index++) {
                JSONObject tableJsonObject = groupJSONArray.optJSONObject(index);
                teamRankBean = new LeagueTableBean();
                // optInt gives 0 for a missing or non-numeric field. So a row lacking, for
                // example, points shows 0 instead of failing the parse.
                teamRankBean.setRank(tableJsonObject.optInt("rank"));
                teamRankBean.setTeamId(tableJsonObject.optInt("teamId"));
                teamRankBean.setPlayedGames(tableJsonObject.optInt("playedGames"));
                teamRankBean.setPoints(tableJsonObject.optInt("points"));
                teamRankBean.setGoals(tableJsonObject.optInt("goals"));
                teamRankBean.setGoalsAgainst(tableJsonObject.optInt("goalsAgainst"));
                // The response key is goalDifference; its value is stored through
                // setGoalsDifference.
                teamRankBean.setGoalsDifference(tableJsonObject.optInt("goalDifference"));
                teamRankBean.setTeam(tableJsonObject.optString("team"));
                teamPositionBeanList.add(teamRankBean);
            }
            // The list keeps array order, so row order comes from the response and is not sorted
            // by rank. For example, an array ordered rank 2 then rank 1 is stored in that order.
            mLeagueHashMap.put(standingName, teamPositionBeanList);
        }
    }


}
