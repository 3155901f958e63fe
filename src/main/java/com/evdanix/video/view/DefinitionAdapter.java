package com.evdanix.video.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.video.R;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.utils.VideoCommonUtils;

import java.util.List;

/**
 * Rows of the definition chooser: one per playable address, named by its definition; the one in
 * use is highlighted.
 */
public class DefinitionAdapter extends BaseAdapter {

    private final Context context;
    private final List<VideoUrlBean> urls;
    private int selectedDefinition;

    public DefinitionAdapter(Context context, List<VideoUrlBean> urls, int clarityId) {
        this.context = context;
        this.urls = urls;
        this.selectedDefinition = clarityId;
    }

    /** Highlights the row at this position. */
    public void selectItem(int position) {
        if (position >= 0 && position < getCount()) {
            selectedDefinition = urls.get(position).getVideoDefinition();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            int padding = VideoCommonUtils.dp2px(context, 10f);
            text.setPadding(padding, padding, padding, padding);
        }
        int definition = urls.get(position).getVideoDefinition();
        text.setText(name(definition));
        text.setTextColor(definition == selectedDefinition
                ? ContextCompat.getColor(context, R.color.definition_selected) : 0xffffffff);
        return text;
    }

    /** 1 标清, 2 高清, 3 超清; other values by number. */
    private static String name(int definition) {
        switch (definition) {
            case 1:
                return "标清";
            case 2:
                return "高清";
            case 3:
                return "超清";
            default:
                return String.valueOf(definition);
        }
    }
}
