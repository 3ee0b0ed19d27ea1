/*
 * Binds a list of fixture beans to RecyclerView rows, one row per fixture in list order.
 * onCreateViewHolder inflates the row layout, and the ViewHolder looks up its views once. After
 * that, onBindViewHolder only sets text and starts flag image loads for the row at the given
 * position. The list is held by reference, so whoever changes it must call the adapter's notify
 * methods.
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

public class FixturesAdapter extends RecyclerView.Adapter<FixturesAdapter.ViewHolder> {

    private List<FIFAFixturesBean> mDataList;
    private Context mCntxt;

    /**
     * The context is kept for image loading. The list is stored as passed, so the caller's later
     * changes show up here.
     */
    public FixturesAdapter(List<FIFAFixturesBean> list, Context cntxt) {
        mCntxt = cntxt;
        mDataList = list;
    }

    @Override
    public FixturesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_row_layout, parent, false);
        FixturesAdapter.ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FixturesAdapter.ViewHolder holder, int position) {
       // A null or empty away name shows "TBA". The home name below follows the same rule.
       if(mDataList.get(position).getAwayTeamName() != null && mDataList.get(position).getAwayTeamName().length() > 0) {
           holder.teamAwayTextView.setText(mDataList.get(position).getAwayTeamName());
       } else {
           holder.teamAwayTextView.setText("TBA");
       }
        if (mDataList.get(position).getHomeTeamName() != null && mDataList.get(position).getHomeTeamName().length() > 0) {
            holder.teamHomeTextView.setText(mDataList.get(position).getHomeTeamName());
        } else {
            holder.teamHomeTextView.setText("TBA");
        }
        // The time view gets the fixture's date and the score view gets its status text, not
        // goals. ResultAdapter fills the same layout with goals instead.
        holder.timeTextView.setText(mDataList.get(position).getDate());
        holder.scoreTextView.setText(mDataList.get(position).getStatus());

        // Flag URLs are trimmed before loading, and each bind starts a new load for this row's
        // image view.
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
     * Caches the row's views so that binding does not search the layout again.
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
