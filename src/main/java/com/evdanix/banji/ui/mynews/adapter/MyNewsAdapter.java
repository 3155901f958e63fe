/*
 * Binds a list of news entries to list rows, filling each row with the notice text, the formatted
 * content and a date, and styling the notice color and icon by the entry's read flag. Row views
 * are inflated once and then reused through a holder kept in the view tag, so child views are
 * looked up only when a new row is created. The constructor keeps the caller's list by reference,
 * so the caller edits that list and then calls notifyDataSetChanged.
 */
package com.evdanix.banji.ui.mynews.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.MyNewsBean;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.utils.ContentUtils;
import duia.duiaapp.core.utils.DateUtils;

import java.util.List;

/**
 * 消息列表适配器
 **/

public class MyNewsAdapter extends BaseAdapter {
    /**
     * Same instance as the caller's list. Every count, item lookup and bind reads it directly.
     */
    private List<MyNewsBean> newsList;
    private LayoutInflater inflater;
    /**
     * Resolved once in the constructor, so binding a row does no color lookups.
     */
    private int unreadTextColor;
    private int readTextColor;

    /**
     * Takes no Context argument. The inflater and both colors come from
     * AppContextHolder.getApplication().
     */
    public MyNewsAdapter(List<MyNewsBean> newsList) {
        this.newsList = newsList;
        inflater = LayoutInflater.from(AppContextHolder.getApplication());
        unreadTextColor = ContextCompat.getColor(AppContextHolder.getApplication(), R.color.cl_333333);
        readTextColor = ContextCompat.getColor(AppContextHolder.getApplication(), R.color.cl_999999);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    /**
     * The row position doubles as the id, so an id does not stay with its entry when entries are
     * inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a row is inflated and its holder
        // stored in the tag. Otherwise the holder stored on an earlier pass is reused.
        if (convertView == null) {
            // Inflated with a null parent, so the layout attributes on the item layout's root are
            // not applied by the list.
            convertView = inflater.inflate(R.layout.item_mynews, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyNewsBean newsBean = newsList.get(position);
        viewHolder.notice.setText(newsBean.getNotice());
        viewHolder.content.setText(ContentUtils.formatContent(newsBean.getContent()));
        viewHolder.date.setText(DateUtils.formatDateSmart(newsBean.getDate()));

        // A readSign of 0 marks an unread entry, and any other value, such as the 1 set on click
        // or by mark-all, counts as read. Both branches set the color and the icon because a
        // recycled row may still show the other state.
        if (newsBean.getReadSign() == 0) {
            viewHolder.notice.setTextColor(unreadTextColor);
            viewHolder.icon.setImageResource(R.drawable.v3_0_mynews_news);
        } else {
            viewHolder.notice.setTextColor(readTextColor);
            viewHolder.icon.setImageResource(R.drawable.v3_0_mynews_news_gray);
        }

        // Only the final row shows bottomLineLast instead of bottomLine, e.g. position 4 when
        // getCount() is 5. Both visibilities are set every time because rows are recycled.
        if (position == getCount() - 1) {
            viewHolder.bottomLine.setVisibility(View.GONE);
            viewHolder.bottomLineLast.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
            viewHolder.bottomLineLast.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the six child views of one row so that rebinding skips findViewById.
     */
    class ViewHolder {
        public TextView notice;
        public TextView date;
        public TextView content;
        private ImageView icon;
        private View bottomLine;
        private View bottomLineLast;

        public ViewHolder(View itemView) {
            notice = (TextView) itemView.findViewById(R.id.tv_notice);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            bottomLineLast = itemView.findViewById(R.id.bottom_line1);
            icon = (ImageView) itemView.findViewById(R.id.iv_left);
        }
    }
}
