/*
 * Shows a squad list: one row per player bean, with name, position, jersey number and date of
 * birth. Rows are inflated once per ViewHolder and refilled on each bind from the list the caller
 * passed in, which is not copied.
 */
package com.belrirel.fifalive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrirel.fifalive.Utils.PlayerBean;

import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.ViewHolder> {

    private List<PlayerBean> mDataList;
    private Context mCntxt;

    public PlayerAdapter(List<PlayerBean> list, Context cntxt) {
        mCntxt = cntxt;
        mDataList = list;
    }

    @Override
    public PlayerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_row_layout, parent, false);
        PlayerAdapter.ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PlayerAdapter.ViewHolder holder, int position) {
        holder.nameTextView.setText(mDataList.get(position).getName());
        // Each value gets a label prefix. A null value from the bean prints as "null" through
        // string concatenation.
        holder.positionTextView.setText("Position: " + mDataList.get(position).getPosition());
        holder.jerseyTextView.setText("Jersey No: " + mDataList.get(position).getJerseyNumber());
        holder.dobTextView.setText("Dob: " + mDataList.get(position).getDob());
    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView nameTextView;
        private TextView positionTextView;
        private TextView jerseyTextView;
        private TextView dobTextView;
        

        /**
         * Finds the four text views once, so binding only sets text.
         */
        public ViewHolder(View v) {
            super(v);

            nameTextView = (TextView) v.findViewById(R.id.name_tv);
            positionTextView = (TextView) v.findViewById(R.id.position_tv);
            jerseyTextView = (TextView) v.findViewById(R.id.jersey_tv);
            dobTextView = (TextView) v.findViewById(R.id.dob_tv);
        }
    }
}
