/*
 * Fills result rows for a list of fixture beans: team names, date, a goals score and both flag
 * images. It uses the same row layout as FixturesAdapter but puts goals in the score view instead
 * of status.
 */
package com.belrirel.fifalive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrirel.fifalive.Utils.FIFAFixturesBean;
import com.belrirel.fifalive.Utils.Utility;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {

    private List<FIFAFixturesBean> mDataList;
    private Context mCntxt;

    public ResultAdapter(List<FIFAFixturesBean> list, Context cntxt) {
        mCntxt = cntxt;
        mDataList = list;
    }

    @Override
    public ResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_row_layout, parent, false);
        ResultAdapter.ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ResultAdapter.ViewHolder holder, int position) {
        // Names are shown as given, with no "TBA" fallback as FixturesAdapter has.
        holder.teamAwayTextView.setText(mDataList.get(position).getAwayTeamName());
        holder.teamHomeTextView.setText(mDataList.get(position).getHomeTeamName());
        // Builds the text as "home - away", so 2 and 1 give "2 - 1".
        String score = mDataList.get(position).getGoalsHomeTeam() + " - " + mDataList.get(position).getGoalsAwayTeam();
        holder.timeTextView.setText(mDataList.get(position).getDate());
        holder.scoreTextView.setText(score);

        // Both flag URLs are trimmed before Utility.loadImage puts them into this row's image
        // views.
        String home = mDataList.get(position).getFlagHomeURL().trim();
        Utility.loadImage(holder.teamHomeFlagImageView, home, mCntxt);

        String away = mDataList.get(position).getFlagAwayURL().trim();
        Utility.loadImage(holder.teamAwayFlagImageView, away, mCntxt);
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Holds the row's views, found once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView teamHomeFlagImageView;
        private TextView teamHomeTextView;
        private ImageView teamAwayFlagImageView;
        private TextView teamAwayTextView;
        private TextView timeTextView;
        private TextView scoreTextView;

        public ViewHolder(View v) {
            super(v);

            teamHomeFlagImageView = (ImageView) v.findViewById(R.id.team_home_flag_imv);
            teamHomeTextView = (TextView) v.findViewById(R.id.team_home_name_tv);
            teamAwayFlagImageView = (ImageView) v.findViewById(R.id.team_away_flag_imv);
            teamAwayTextView = (TextView) v.findViewById(R.id.team_away_name_tv);
            timeTextView = (TextView) v.findViewById(R.id.time_result_tv);
            scoreTextView = (TextView) v.findViewById(R.id.score_result_tv);
        }
    }
}
