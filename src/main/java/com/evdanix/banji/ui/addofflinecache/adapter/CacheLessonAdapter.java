/*
 * Shows a flat list of lessons as rows grouped under chapter headers, each with its download
 * status text and colour. setLessons only swaps the list reference, so the caller must notify the
 * adapter afterwards. Rows are recycled through a ViewHolder kept in the view tag. A tap on a
 * row's content area is passed, with that row's Lesson, to the listener set through
 * setOnClickListener.
 */
package com.evdanix.banji.ui.addofflinecache.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.downtool.duia.TaskStatus;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.model.Lesson;

import java.util.List;

public class CacheLessonAdapter extends BaseAdapter {
    private Context context;
    private List<Lesson> lessons;
    /**
     * Read at tap time, so it may be set after rows exist; while it is null, taps do nothing.
     */
    private OnLessonClickListener clickListener;

    public CacheLessonAdapter(Context context, List<Lesson> lessons) {
        this.context = context;
        this.lessons = lessons;
    }

    public void setOnClickListener(OnLessonClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows before setLessons supplies
        // data.
        return lessons == null ? 0 : lessons.size();
    }

    @Override
    public Object getItem(int position) {
        return lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null) {
            // Inflated without a parent; the holder is stored in the tag so recycled views skip
            // the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_addoffline_cache,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Lesson  lesson = lessons.get(position);
        // A null entry keeps its position, but its row is hidden.
        if(lesson==null){
            convertView.setVisibility(View.GONE);
        }else{
            convertView.setVisibility(View.VISIBLE);
            // A chapter header appears on the first row and wherever the chapter id differs from
            // the previous lesson's. For example, ids 5, 5, 7 give a header on rows 0 and 2; row 2
            // also shows its top line, while row 0 hides it. If the previous entry is null, the
            // header is hidden.
            if(position>0) {
                Lesson preLesson = lessons.get(position - 1);
                if(preLesson!=null&&lesson.getChapterId()!=(preLesson.getChapterId())) {
                    viewHolder.topLine.setVisibility(View.VISIBLE);
                    viewHolder.chapterLayout.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.chapterLayout.setVisibility(View.GONE);
                }
            } else  {
                viewHolder.topLine.setVisibility(View.GONE);
                viewHolder.chapterLayout.setVisibility(View.VISIBLE);
            }
            viewHolder.chapterName.setText(lesson.getChapterName());
            viewHolder.courseName.setText(lesson.getCourseName());
            String state_text = TaskStatus.getStatusText(lesson.getDown_state());
            if(TextUtils.isEmpty(state_text)){
                viewHolder.downloadState.setTextColor(ContextCompat.getColor(context,R.color.cl_666666));
            }else{
                viewHolder.downloadState.setTextColor(ContextCompat.getColor(context,R.color.cl_19ae66));
            }
            int color;
            // This colour is the one that shows, since it is applied after the choice based on the
            // status text: status 200 gives cl_19ae66, 300 gives cl_ff8b1a, and any other status
            // gives cl_666666.
            switch (lesson.getDown_state()){
                case 200:
                    color = ContextCompat.getColor(context,R.color.cl_19ae66);
                    break;
                case 300:
                    color = ContextCompat.getColor(context,R.color.cl_ff8b1a);
                    break;
                default:
                    color = ContextCompat.getColor(context,R.color.cl_666666);
                    break;
            }
            viewHolder.downloadState.setTextColor(color);
            viewHolder.downloadState.setText(state_text);
            // The click is rebound on every bind, so a recycled row reports the lesson it now
            // shows.
            BindingClickHelper.bindClick(viewHolder.contentLayout, new BaseClickListeners.BaseClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null){
                        clickListener.onClick(v,lesson);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Replaces the list reference only; notifyDataSetChanged must follow for the rows to change.
     */
    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    public interface OnLessonClickListener {
        void onClick(View v, Lesson lesson);
    }

    /**
     * Holds a row's child views, looked up once per inflated row.
     */
    class ViewHolder {

        public LinearLayout chapterLayout;
        public TextView chapterName;
        public TextView courseName;
        public TextView downloadState;
        public View topLine;
        private RelativeLayout contentLayout;

        public ViewHolder(View view) {
            chapterLayout = view.findViewById(R.id.ll_chapter_layout);
            chapterName = view.findViewById(R.id.tv_chapter_name);
            courseName = view.findViewById(R.id.tv_course_name);
            downloadState = view.findViewById(R.id.tv_download_state);
            topLine = view.findViewById(R.id.top_line);
            contentLayout = view.findViewById(R.id.rl_content);
        }
    }
}
