/*
 * Lists at most three topics, each with a line of text and an icon that shows only for highlighted
 * topics. onCreateViewHolder inflates item_community_toptopics into a TopTopicHolder, and bindItem
 * casts to that holder and fills it from the data list. Items after the third stay in data but are
 * never bound.
 */
package com.evdanix.community.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;

public class TopTopicsAdapter extends BaseRecyclerAdapter<HomePageTopicsBean, RecyclerView.ViewHolder> {

    private Context context;

    public TopTopicsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three: 5 items give 3, 2 give 2, and an empty list gives 0.
        int size = data.size() <= 3 ? data.size() : 3;
        return size;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders in this adapter.
        TopTopicHolder h = (TopTopicHolder) holder;
        bindHolder(h, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TopTopicHolder createHolder(ViewGroup parent, int viewType) {
        return new TopTopicHolder(inflate(R.layout.item_community_toptopics, parent));
    }

    protected void bindHolder(TopTopicHolder viewHolder, int position) {
        // Type 0 topics show their title. Other types take their text from topic content, and the
        // title is cleared when that content is null.
        if (data.get(position).getType() == 0) {
            viewHolder.title.setText(data.get(position).getTitle());
        } else {
            if (data.get(position).getTopicContent() != null) {
                viewHolder.title.setText(data.get(position).getTopicContent().getContent());
            } else {
                viewHolder.title.setText("");
            }
        }
        // Only highlight 1 shows the icon; any other value hides it with GONE. The else branch is
        // needed because a recycled row may still be showing the icon from an earlier topic.
        if (data.get(position).getHighlight() == 1) {
            viewHolder.eliteIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.eliteIcon.setVisibility(View.GONE);
        }
    }

    class TopTopicHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView eliteIcon;

        public TopTopicHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_elite_title);
            eliteIcon = (ImageView) itemView.findViewById(R.id.iv_elite_jinghua);
        }
    }

}
