/*
 * Shows the players of one team. onCreate sets the layout and caches the country label and player
 * list. It then reads the team from the launching intent and requests its players, with this
 * activity as the callback. onResponse turns the "players" array into PlayerBean objects and hands
 * them to PlayerAdapter; onError shows a toast. No request is sent when the intent carries no
 * usable team extra.
 */
package com.belrirel.fifalive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrirel.fifalive.Utils.APIResponseCallback;
import com.belrirel.fifalive.Utils.PlayerBean;
import com.belrirel.fifalive.Utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamActivity extends AppCompatActivity implements APIResponseCallback {

    private RecyclerView mPlayerRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mPlayerAdapter;
    private TextView mCountryTextView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_activity_layout);
        // The views are cached before the request, so callPlayersAPI can set the country label and
        // the response can fill the list.
        initializeXMLComponents();
        callPlayersAPI();
    }

    private void initializeXMLComponents() {
        mCountryTextView = (TextView) findViewById(R.id.country_name_tv);
        mPlayerRecyclerView = (RecyclerView) findViewById(R.id.player_recyclerview);
    }

    /**
     * Method to call Players API to get list of players of a
     * team
     */
    private void callPlayersAPI() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            String extraIntent = extra.getString("id");
            // The "id" extra holds the team id and the country name joined by a dash. For example,
            // "12-Spain" gives teamId "12" and shows "Spain". An extra without a dash sends no
            // request and leaves the label unset.
            if (extraIntent != null && extraIntent.contains("-")) {
                String[] teamNames = extraIntent.split("-");
                String teamId = teamNames[0];
                // With more than one dash, only the part between the first and second dash is
                // shown.
                String countryName = teamNames[1];
                mCountryTextView.setText(countryName);
                String URL = "http://api.football-data.org/v1/teams/" + teamId + "/players";
                Utility.getWebRequest(this, URL, 1, this, true);
            }
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            if (response != null && !response.isEmpty()) {
                JSONObject playersObject = new JSONObject(response);
                // getJSONArray throws when "players" is absent. The catch below prints the error
                // and the list stays empty, just as it does for an empty array.
                JSONArray jsonArray = playersObject.getJSONArray("players");
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<PlayerBean> playerBeanList = new ArrayList<>();
                    for (int index = 0; index < jsonArray.length(); index++) {
                        JSONObject player = jsonArray.getJSONObject(index);
                        PlayerBean playerBean = new PlayerBean();
                        playerBean.setName(player.optString("name"));
                        playerBean.setPosition(player.optString("position"));
                        // A missing jersey number reads as 0 through optInt, and missing string
                        // fields become empty text.
                        playerBean.setJerseyNumber(player.optInt("jerseyNumber"));
                        playerBean.setDob(player.optString("dateOfBirth"));
                        playerBeanList.add(playerBean);
                    }
                    initializeRecyclerView(playerBeanList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(VolleyError error) {
        Toast.makeText(this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Method to initialize RecyclerView
     *
     * @param playerBeanList - list containing the players
     */
    private void initializeRecyclerView(List<PlayerBean> playerBeanList) {
        try {
            mPlayerRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(this);
            mPlayerRecyclerView.setLayoutManager(mLayoutManager);
            mPlayerRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // The adapter is set on the RecyclerView only when it is first created. A later call
            // only notifies the existing adapter.
            if (mPlayerAdapter == null) {
                mPlayerAdapter = new PlayerAdapter(playerBeanList, this);
                mPlayerRecyclerView.setAdapter(mPlayerAdapter);
            } else {
                mPlayerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
