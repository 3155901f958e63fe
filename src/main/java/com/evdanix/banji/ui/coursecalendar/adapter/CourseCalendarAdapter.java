/*
 * Renders one row per lesson in a course calendar list, showing name, time span and a
 * state-dependent action button. Rows are recycled through a tag-stored holder, and tapping the
 * button posts that row's Lesson on the event bus instead of handling it here.
 */
package com.evdanix.banji.ui.coursecalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.banji.R;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.utils.CommonUtils;

import java.util.List;

public class CourseCalendarAdapter extends BaseAdapter {
    private List<Lesson> lessons;

    /**
     * Uses the application context for inflating and string lookup, so the adapter never holds an
     * Activity reference.
     */
    private Context context = AppContextHolder.getApplication();
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, not copied. It must be non-null because getCount calls size()
     * on it directly.
     */
    public CourseCalendarAdapter(List<Lesson> lessons) {
        this.inflater = LayoutInflater.from(context);
        this.lessons = lessons;
    }

    @Override
    public int getCount() {
        return lessons.size();
    }

    @Override
    public Object getItem(int position) {
        return lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, not an identifier taken from the Lesson.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the cached
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_course_calendar, null);
            holder.tvRight = (TextView) convertView.findViewById(R.id.tv_right);
            holder.tvCourseName = (TextView) convertView.findViewById(R.id.tv_course_name);
            holder.tvLivingTime = (TextView) convertView.findViewById(R.id.tv_living_time);
            holder.bottomLine = convertView.findViewById(R.id.view_bottom_line);
            holder.bottomLineMatch = convertView.findViewById(R.id.view_bottom_line_match);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both divider lines are reset on every bind because a recycled view may still show the
        // last-row style from an earlier position.
        holder.bottomLineMatch.setVisibility(View.GONE);
        holder.bottomLine.setVisibility(View.VISIBLE);
        // Only the final row swaps the regular divider for view_bottom_line_match. With 3 lessons,
        // position 2 gets it.
        if (position == getCount() - 1) {
            holder.bottomLine.setVisibility(View.GONE);
            holder.bottomLineMatch.setVisibility(View.VISIBLE);
        }
        final Lesson lesson = lessons.get(position);
        holder.tvCourseName.setText(lesson.getCourseName());
        holder.tvLivingTime.setText(lesson.getStartTime() + " - " + lesson.getEndTime());
        // States 0 and 1 share the classroom label but differ in colour (cl_dcdcdc vs cl_47c88a).
        // State 2 shows the record label in cl_47c88a.
        if (lesson.getState() == 0) {
            holder.tvRight.setText(context.getString(R.string.calendar_go_classroom));
            holder.tvRight.setBackground(CommonUtils.createRoundedStrokeDrawable(2, 0, R.color.cl_dcdcdc, R.color.cl_dcdcdc));
        } else if (lesson.getState() == 1) {
            holder.tvRight.setText(context.getString(R.string.calendar_go_classroom));
            holder.tvRight.setBackground(CommonUtils.createRoundedStrokeDrawable(2, 0, R.color.cl_47c88a, R.color.cl_47c88a));
        } else if (lesson.getState() == 2) {
            holder.tvRight.setText(context.getString(R.string.calendar_record));
            holder.tvRight.setBackground(CommonUtils.createRoundedStrokeDrawable(2, 0, R.color.cl_47c88a,R.color.cl_47c88a));
        }

        // The listener is rebound on each bind so it captures this row's lesson, not the lesson of
        // a previously recycled position.
        BindingClickHelper.bindClick(holder.tvRight, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.postEvent(lesson);
            }
        });
        return convertView;
    }


    /**
     * Holds the row's child views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        TextView tvRight;
        TextView tvCourseName;
        TextView tvLivingTime;
        View bottomLine;
        View bottomLineMatch;
    }

}
