/*
 * Shows group standings: one RecyclerView row per group, each row building a small table of team
 * rows inside its LinearLayout. Positions map to group letters through a fixed A-to-H key list,
 * and the map supplies each group's teams by that letter. loadGroupTable inflates the team rows by
 * hand rather than through a nested adapter.
 */
package com.belrirel.fifalive;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrirel.fifalive.Utils.LeagueTableBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.ViewHolder> {

    /**
     * Keyed by group letter, for example "A" mapped to that group's teams in display order.
     */
    private HashMap<String, List<LeagueTableBean>> mDataMap;
    private Context mCntxt;
    private List<String> mKeyList;

    public TableAdapter(HashMap<String, List<LeagueTableBean>> map, Context cntxt) {
        mCntxt = cntxt;
        mDataMap = map;
        initializeKeyList();
    }

    /**
     * Position 0 is "A" and position 7 is "H". Groups appear in the order they are added here.
     */
    private void initializeKeyList() {
        mKeyList = new ArrayList<>();
        mKeyList.add("A");
        mKeyList.add("B");
        mKeyList.add("C");
        mKeyList.add("D");
        mKeyList.add("E");
        mKeyList.add("F");
        mKeyList.add("G");
        mKeyList.add("H");
    }

    @Override
    public TableAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.table_row_layout, parent, false);
        TableAdapter.ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TableAdapter.ViewHolder holder, int position) {
        holder.groupTextView.setText("Group " + mKeyList.get(position));
        // The holder may be recycled from another group, so its old team rows are removed first.
        // Without this, rows would pile up across binds.
        holder.parentLinearLayout.removeAllViews();
        // A letter missing from the map gives null. The size call then throws inside
        // loadGroupTable's try, and the row shows only its header.
        loadGroupTable(mDataMap.get(mKeyList.get(position)), holder.parentLinearLayout);
    }


    @Override
    public int getItemCount() {
        // The count comes from the map, but positions index the eight-letter key list. The map is
        // therefore expected to hold at most eight groups, keyed by those letters.
        return mDataMap.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView groupTextView;
        private LinearLayout parentLinearLayout;

        public ViewHolder(View v) {
            super(v);
            groupTextView = (TextView) v.findViewById(R.id.group_name_row_tv);
            parentLinearLayout = (LinearLayout) v.findViewById(R.id.parent_ll);
        }
    }

    /**
     * Inflates one row per team in list order and appends it to the parent. Inflating with
     * attachToRoot false applies the parent's layout params, and addView does the attaching. An
     * exception stops the loop and keeps the rows added so far.
     */
    private void loadGroupTable(List<LeagueTableBean> groupList, LinearLayout parentLinearLayout) {
        try {
            LeagueTableBean bean;
            LayoutInflater layoutInflater = (LayoutInflater) mCntxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < groupList.size(); i++) {
                bean = groupList.get(i);

                View view = layoutInflater.inflate(R.layout.country_table_row_laout, parentLinearLayout, false);
                TextView teamTextView = (TextView) view.findViewById(R.id.country_row_team_tv);
                TextView gpTextView = (TextView) view.findViewById(R.id.country_row_gp_tv);
                TextView gfTextView = (TextView) view.findViewById(R.id.country_row_gf_tv);
                TextView gaTextView = (TextView) view.findViewById(R.id.country_row_ga_tv);
                TextView ptsTextView = (TextView) view.findViewById(R.id.country_row_pts_tv);

                teamTextView.setText(bean.getTeam());
                // The columns are games played, goals against, goals for and points. Each number
                // is turned into text first, because setText with an int would treat it as a
                // resource id.
                gpTextView.setText(String.valueOf(bean.getPlayedGames()));
                gaTextView.setText(String.valueOf(bean.getGoalsAgainst()));
                gfTextView.setText(String.valueOf(bean.getGoals()));
                ptsTextView.setText(String.valueOf(bean.getPoints()));
                parentLinearLayout.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
