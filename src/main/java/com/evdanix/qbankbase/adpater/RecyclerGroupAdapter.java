/*
 * Shows each TitleGroup as one RecyclerView row: a header with the group name over a GridView of
 * the group's questions, filled by a ReportGridAdapter in report mode. bindGroup counts grid cells
 * the same way that adapter does, turns the count into a fixed row height, and passes the whole
 * group list along with this group so cells can be numbered across all groups.
 */
package com.evdanix.qbankbase.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.library.duia_utils.StringUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycle+GridView
 */
public class RecyclerGroupAdapter extends RecyclerView.Adapter {
    private ArrayList<TitleGroup> titleGroups;
    private Context context;
    /**
     * Passed unchanged to each ReportGridAdapter as its displayMode; this class never reads it.
     */
    private int mode;

    public RecyclerGroupAdapter(ArrayList<TitleGroup> titleGroups, Context context, int mode) {
        this.titleGroups = titleGroups;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.qbank_item_answerreport, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindGroup(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only rebound at
        // the position it was made for. The height, hidden title and hidden end line set in
        // bindGroup therefore do not carry over to other rows.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so bindGroup only runs while
        // titleGroups has items.
        return titleGroups != null && titleGroups.size() > 0 ? titleGroups.size() : 0;
    }

    /**
     * 绑定 小分类
     */
    public void bindGroup(RecyclerView.ViewHolder holder, final int position) {
        // The text is set only for named groups; unnamed groups hide the title view further down
        // instead.
        if (titleGroups != null && titleGroups.size() > 0 && titleGroups.get(position) != null && !StringUtils.isEmpty(titleGroups.get(position).getTitleGroupName())) {
            ((GroupViewHolder) holder).getTitleView().setText(titleGroups.get(position).getTitleGroupName());
        }

        List<Title> titles = null;

        List<Title> displayTitles = new ArrayList<>();

        if (titleGroups.size() > position) {
            titles = titleGroups.get(position).getTitles();
        }
        // This must match the expansion in ReportGridAdapter's constructor, or the computed height
        // will not fit the grid's real row count.
        if (titles != null) {
            for (int index = 0; index < titles.size(); index++) {
                if (titles.get(index).getTitleTemplate() == 4) {
                    if (titles.get(index).getDataTitles() != null && titles.get(index).getDataTitles().size() > 0)
                        displayTitles.addAll(titles.get(index).getDataTitles());
                    else
                        displayTitles.add(titles.get(index));
                } else {
                    displayTitles.add(titles.get(index));
                }
            }
        }
        // The grid has five cells per row, so rows are rounded up: 7 cells give 7 / 5 = 1, plus 1
        // for the remainder of 2, making 2 rows.
        int height = 0;
        //设置高度
        int count = displayTitles.size() / 5;
        if (displayTitles.size() % 5 > 0) {
            count++;
        }
        if (count > 1) {
            // Rows are 40dp with 20dp gaps between them, so 2 rows give 20 + 2 * 40 = 100dp. A
            // group with no cells gets a height of 0.
            height = (count - 1) * DensityUtils.dip2px(context, 20.0f) + count * DensityUtils.dip2px(context, 40.0f);
        } else {
            height = count * DensityUtils.dip2px(context, 40.0f);
        }
        // The first row loses 30dp only when its grid is taller than that, so the height never
        // goes negative.
        if (position == 0 && height > DensityUtils.dip2px(context, 30.0f))
            height -= DensityUtils.dip2px(context, 30.0f);
        // Named groups add 110dp to the grid height for the header. Unnamed groups hide the title
        // and add 90dp.
        if (!StringUtils.isEmpty(titleGroups.get(position).getTitleGroupName())) {
            ((GroupViewHolder) holder).getRootView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + DensityUtils.dip2px(context, 110.0f)));
        } else {
            //未分组
            ((GroupViewHolder) holder).getTitleView().setVisibility(View.GONE);
            ((GroupViewHolder) holder).getRootView().setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height + DensityUtils.dip2px(context, 90.0f)));
        }
        ((GroupViewHolder) holder).getGridView().setAdapter(new ReportGridAdapter(context, titleGroups,
                titleGroups.get(position), true, null, 0, mode));
        //第一个隐藏水平虚线
        if (position == 0) {
            ((GroupViewHolder) holder).getEndLine().setVisibility(View.GONE);
        }
    }

    /**
     * 小分类折叠界面
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private GridView gridView;
        private TextView titleView;//小分类标题
        private View rootView, endLine;

        /**
         * The root view is kept so that bindGroup can set the row's height directly on it.
         */
        public GroupViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            gridView = itemView.findViewById(R.id.report_girdview);
            titleView = itemView.findViewById(R.id.textTitle);
            endLine = itemView.findViewById(R.id.endLine);
        }

        public GridView getGridView() {
            return gridView;
        }

        public View getRootView() {
            return rootView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public View getEndLine() {
            return endLine;
        }
    }
}
