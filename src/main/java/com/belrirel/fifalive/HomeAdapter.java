/*
 * Lists teams from league table beans, each row showing the team name and a flag image, and opens
 * TeamActivity when a row is tapped. The flag code comes from the hosting HomeActivity's
 * getCountryCode, so the adapter needs a HomeActivity as its context. The team's id and name
 * travel to TeamActivity packed in one string extra.
 */
package com.belrirel.fifalive;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrirel.fifalive.Utils.LeagueTableBean;
import com.belrirel.fifalive.Utils.Utility;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    private List<LeagueTableBean> mDataList;
    private Context mCntxt;

    public HomeAdapter(List<LeagueTableBean> list, Context cntxt) {
        mCntxt = cntxt;
        mDataList = list;
    }

    @Override
    public HomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fixture_row_layout, parent, false);
        HomeAdapter.ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomeAdapter.ViewHolder holder, int position) {
 
        holder.teamHomeTextView.setText(mDataList.get(position).getTeam());
        // The cast requires mCntxt to be a HomeActivity, or binding throws ClassCastException. The
        // name is trimmed only for the code lookup; the text view shows it as given.
        String url = "http://www.countryflags.io/" + ((HomeActivity) mCntxt).getCountryCode(mDataList.get(position).getTeam().trim()) + "/shiny/64.png";
        Utility.loadImage(holder.teamHomeFlagImageView, url, mCntxt);

        // The tag packs id and name, so id 12 and "Brazil" give "12-Brazil". The listener reads
        // the tag from the clicked view, which keeps it in step with the row's latest bind.
        holder.containerRelativeLayout.setTag(mDataList.get(position).getTeamId() + "-" + mDataList.get(position).getTeam());
        holder.containerRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole tag string goes out unchanged as the "id" extra, carrying both the id
                // and the name.
                String id = (String) view.getTag();
                Intent intent = new Intent(mCntxt, TeamActivity.class);
                intent.putExtra("id", id);
                mCntxt.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Caches the row's views. This adapter fills only the home name, the home flag and the
     * container.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView teamHomeFlagImageView;
        private TextView teamHomeTextView;
        private ImageView teamAwayFlagImageView;
        private TextView teamAwayTextView;
        private TextView timeScoreTextView;
        private TextView dateHeaderTextView;
        private RelativeLayout containerRelativeLayout;

        public ViewHolder(View v) {
            super(v);

            teamHomeFlagImageView = (ImageView) v.findViewById(R.id.team_home_flag_imv);
            teamHomeTextView = (TextView) v.findViewById(R.id.team_home_name_tv);
            teamAwayFlagImageView = (ImageView) v.findViewById(R.id.team_away_flag_imv);
            teamAwayTextView = (TextView) v.findViewById(R.id.team_away_name_tv);
            timeScoreTextView = (TextView) v.findViewById(R.id.time_result_tv);
            dateHeaderTextView = (TextView) v.findViewById(R.id.date_textview);
            containerRelativeLayout = (RelativeLayout) v.findViewById(R.id.relative_layout);
        }
    }
}
