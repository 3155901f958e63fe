/*
 * Lists finished course caches, each with a cover image, a name and a cached-item summary, and
 * lets edit mode check rows. The check flag is kept on each CacheDownBean. In edit mode a tap
 * flips the flag and refreshes, getSelectedCourses and toggleSelectAll read and write the same
 * flags, and taps outside edit mode go to the registered OnItemClickListener. Each refresh passes
 * isAllSelected to the host when the host is an OfflineCacheActivity. Entries are read without
 * null checks, so the list given to setCourses must hold only non-null beans.
 */
package com.evdanix.banji.cet4.offlinecache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.cet4.offlinecache.bean.CacheDownBean;
import com.evdanix.banji.ui.offlinecache.view.OfflineCacheActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.base.BaseClickListeners.BaseClickListener;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.ImageLoader;
import duia.duiaapp.core.utils.UrlBuilder;

import java.util.ArrayList;
import java.util.List;

public class FinishedCacheAdapter extends BaseAdapter {
    private Context context;
    private boolean editMode = false;
    /**
     * Stored by reference, so check changes are made on the caller's beans; while it is null,
     * getCount reports 0.
     */
    private List<CacheDownBean> courses;
    private OnItemClickListener clickListener;

    public FinishedCacheAdapter(Context context) {
        this.context = context;
    }

    public interface OnItemClickListener {
        void onClick(View v, CacheDownBean course);
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        FinishedViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_finish_download, parent, false);
            viewHolder = new FinishedViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (FinishedViewHolder) view.getTag();
        }
        final CacheDownBean course = courses.get(position);
        // Only the first row hides its divider, so dividers appear only between rows.
        if (position == 0) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        if (editMode) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            viewHolder.checkIcon.setImageResource(course.isOnCheck() ? R.drawable.v3_0_cache_check : R.drawable.v3_0_cache_uncheck);
        } else {
            viewHolder.checkIcon.setVisibility(View.GONE);
        }
        // Bound again on every bind so that the closure captures this position's course rather
        // than the bean a reused view was first bound to.
        BindingClickHelper.bindClick(viewHolder.contentLayout, new BaseClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (editMode) {
                    // This changes the shared bean, and the overridden refresh also updates the
                    // host's select-all control.
                    course.setOnCheck(!course.isOnCheck());
                    notifyDataSetChanged();
                } else if (clickListener != null) {
                    clickListener.onClick(v, course);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        ImageLoader.loadImage(viewHolder.cover, UrlBuilder.buildUrl(course.getItemImg()));
        // Concatenating with an empty string turns the name into text, so a null name shows as
        // "null".
        viewHolder.nameText.setText(course.getItemName() + "");
        // Cache type 1 shows three counts after the "cached" label: the courses figure comes from
        // getCountVideo, the coursewares figure from getCountCourse, and the textbooks figure from
        // getCountTextbook. Any other type shows only the getCountVideo figure.
        if (course.getCacheType() == 1) {
            viewHolder.detailText.setText(
                    "已缓存：" + course.getCountVideo() + "个课程," + course.getCountCourse() + "个课件," + course.getCountTextbook() + "本教材");
        } else {
            viewHolder.detailText.setText("已缓存：" + course.getCountVideo() + "个课程");
        }
        return view;
    }

    /**
     * Only stores the flag; the caller must refresh for check icons to appear or hide.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Returns a new list of the checked courses in list order; it is empty when none are checked
     * or no list is set.
     */
    public List<CacheDownBean> getSelectedCourses() {
        List<CacheDownBean> selectedCourses = new ArrayList<>();
        if (courses != null) {
            for (CacheDownBean course : courses) {
                if (course.isOnCheck()) {
                    selectedCourses.add(course);
                }
            }
        }
        return selectedCourses;
    }

    /**
     * Unchecks everything when all courses are checked and otherwise checks them all, then returns
     * the new state; e.g. 1 of 2 checked gives both checked and true. With no list it returns
     * true, and it never refreshes the view.
     */
    public boolean toggleSelectAll() {
        if (courses != null) {
            boolean isAllSelected = isAllSelected();
            for (CacheDownBean course : courses) {
                course.setOnCheck(!isAllSelected);
            }
            return !isAllSelected;
        }
        return true;
    }

    /**
     * True only for a non-empty list with every course checked, so an empty list gives false. It
     * reads the list without a null check, so a list must have been set.
     */
    public boolean isAllSelected() {
        int checkCount = 0;
        for (CacheDownBean course : courses) {
            if (course.isOnCheck()) {
                checkCount++;
            }
        }
        return checkCount != 0 && getCount() == checkCount;
    }

    /**
     * Unchecks every course without refreshing the view.
     */
    public void clearSelection() {
        if (courses != null) {
            for (CacheDownBean course : courses) {
                course.setOnCheck(false);
            }
        }
    }

    /**
     * Holds the row's child views, looked up once at inflation and kept as the view's tag.
     */
    class FinishedViewHolder {
        public View divider;
        public SimpleDraweeView cover;
        public TextView nameText;
        public TextView detailText;
        public ImageView checkIcon;
        public RelativeLayout contentLayout;

        public FinishedViewHolder(View view) {
            divider = view.findViewById(R.id.view_driving);
            cover = (SimpleDraweeView) view.findViewById(R.id.sdv_class_bg);
            nameText = (TextView) view.findViewById(R.id.tv_classname);
            detailText = (TextView) view.findViewById(R.id.tv_cache_detail);
            checkIcon = (ImageView) view.findViewById(R.id.iv_check);
            contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content_layout);
        }
    }

    public void setCourses(List<CacheDownBean> courses) {
        // Unlike the downloading adapter, this keeps no check flags from the previous list and
        // does not refresh the view.
        this.courses = courses;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // An OfflineCacheActivity host receives isAllSelected after every refresh, including those
        // caused by edit-mode taps.
        if (context != null && context instanceof OfflineCacheActivity) {
            ((OfflineCacheActivity) context).changeCheckControl(isAllSelected());
        }
    }
}
