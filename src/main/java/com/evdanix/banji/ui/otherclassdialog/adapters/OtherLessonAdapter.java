/*
 * Binds OtherLessonBean rows to item_otherclass views, showing teacher name, class number and
 * date. A ViewHolder is cached in each view's tag so child lookups happen once per inflated row.
 * The list is kept by reference, so getCount and getView read its current contents, and a caller
 * that changes it must notify the adapter. pageTag and skuId are fixed at construction and copied
 * into every event.
 */
package com.evdanix.banji.ui.otherclassdialog.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.OtherLessonBean;
import com.evdanix.banji.ui.otherclassdialog.event.ClassSelectedEvent;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;

import java.util.List;

/**
 * Rows for other classes' lessons. A tap posts a ClassSelectedEvent on the event bus rather
 * than calling back into the caller.
 */
public class OtherLessonAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<OtherLessonBean> lessons;
    private int pageTag;
    private int skuId;

    /**
     * lessons must be non-null, because getCount calls size() on it directly.
     */
    public OtherLessonAdapter(List<OtherLessonBean> lessons, int pageTag, int skuId) {
        this.inflater = LayoutInflater.from(AppContextHolder.getApplication());
        this.lessons = lessons;
        this.pageTag = pageTag;
        this.skuId = skuId;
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
        // The id is just the row position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means inflate a new row and store its holder. Otherwise the holder saved in
        // the tag is reused.
        if(view == null) {
            view = inflater.inflate(R.layout.item_otherclass, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        // lesson is final so the click listener captures this row's lesson. A new listener is
        // created on every getView call, including for recycled views.
        final OtherLessonBean lesson = lessons.get(position);
        BindingClickHelper.bindClick(holder.contentLayout, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                // skuId and pageTag are the same for every row. Class id, number and schedule
                // id come from the tapped lesson.
                EventBusHelper.postEvent(new ClassSelectedEvent(lesson.getClassId(), skuId, lesson.getClassNo(), pageTag, lesson.getClassScheduleId()));
            }
        });
        holder.teacherName.setText(lesson.getUsername());
        // The view named className shows the lesson's class number.
        holder.className.setText(lesson.getClassNo());
        holder.date.setText(lesson.getClassDate());
        return view;
    }

    /**
     * Holds the four child views of one row, found once when the row is inflated.
     */
    class  ViewHolder{
        public TextView teacherName;
        public TextView date;
        public TextView className;
        public RelativeLayout contentLayout;
        public ViewHolder(View view){
            this.teacherName = (TextView) view.findViewById(R.id.tv_teacher_name);
            this.date = (TextView) view.findViewById(R.id.tv_date);
            this.className = (TextView) view.findViewById(R.id.tv_classname);
            this.contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content_layout);
        }
    }
}
