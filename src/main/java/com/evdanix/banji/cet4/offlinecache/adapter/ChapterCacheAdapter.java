/*
 * Backs a list of cached lessons grouped under chapter headers, where each row shows a chapter
 * name and a course name and, in edit mode, a check icon. The rows come from a list the caller
 * passes to setChapters. Each bean stores its own check flag, so the selection methods and the row
 * taps all read or write the same objects. In edit mode a tap flips the row's flag and refreshes;
 * otherwise it goes to the registered ChapterClickListener. Each refresh also sends the
 * all-selected state to a MyClassCacheActivity host, and null entries are drawn as hidden rows and
 * skipped by the selection methods.
 */
package com.evdanix.banji.cet4.offlinecache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.cet4.offlinecache.bean.ClassDownedBean;
import com.evdanix.banji.cet4.offlinecache.view.MyClassCacheActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.base.BaseClickListeners.BaseClickListener;
import duia.duiaapp.core.helper.BindingClickHelper;

import java.util.ArrayList;
import java.util.List;

public class ChapterCacheAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, and checked in notifyDataSetChanged for being a MyClassCacheActivity
     * to report the select-all state.
     */
    private Context context;
    private boolean editMode = false;
    /**
     * Stored by reference, so toggling checks changes the caller's beans; while it is null,
     * getCount reports 0.
     */
    private List<ClassDownedBean> chapters;
    private ChapterClickListener clickListener;

    public ChapterCacheAdapter(Context context) {
        this.context = context;
    }

    public interface ChapterClickListener {
        void onClick(View v, ClassDownedBean chapter);
    }

    public void setClickListener(ChapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ChapterViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_addoffline_cache, null);
            viewHolder = new ChapterViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ChapterViewHolder) view.getTag();
        }
        // A null entry hides the reused row instead of binding it, and the holder's views keep
        // whatever they last showed.
        final ClassDownedBean chapter = chapters.get(position);
        if (chapter == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // the chapter header is shown only where the chapter changes
            if (position > 0) {
                ClassDownedBean lastChapteInfo = chapters.get(position - 1);
                // The header also stays hidden when the previous entry is null or has a null name;
                // for names A, A, B the headers show at rows 0 and 2 only.
                if (lastChapteInfo != null && lastChapteInfo.getChapterName() != null && !lastChapteInfo.getChapterName().equals(chapter.getChapterName())) {
                    viewHolder.topLine.setVisibility(View.VISIBLE);
                    viewHolder.chapterLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.chapterLayout.setVisibility(View.GONE);
                }
            } else {
                // The first row always shows its header but has no top line above it.
                viewHolder.topLine.setVisibility(View.GONE);
                viewHolder.chapterLayout.setVisibility(View.VISIBLE);
            }
            if (editMode) {
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
                viewHolder.checkIcon.setImageResource(chapter.isOnCheck() ? R.drawable.v3_0_cache_check : R.drawable.v3_0_cache_uncheck);
            } else {
                viewHolder.checkIcon.setVisibility(View.GONE);
            }
            viewHolder.chapterNameText.setText(chapter.getChapterName());
            viewHolder.courseNameText.setText(chapter.getCourseName());
            // The listener is bound again on every bind so that its closure captures this
            // position's bean; a reused view would otherwise toggle the bean it was first bound
            // to.
            BindingClickHelper.bindClick(viewHolder.contentLayout, new BaseClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if (editMode) {
                        // This changes the shared bean, then refreshes through the overridden
                        // notifyDataSetChanged, which also updates the host's select-all control.
                        chapter.setOnCheck(!chapter.isOnCheck());
                        notifyDataSetChanged();
                    } else if (clickListener != null) {
                        clickListener.onClick(v, chapter);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return view;
    }

    /**
     * Only stores the flag; the caller must refresh the list for check icons to appear or hide.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Builds a new list on each call, in list order and without null entries; it is empty when
     * nothing is checked or no list is set.
     */
    public List<ClassDownedBean> getSelectedChapters() {
        List<ClassDownedBean> selectedCourses = new ArrayList<>();
        if (chapters != null) {
            for (ClassDownedBean course : chapters) {
                if (course != null && course.isOnCheck()) {
                    selectedCourses.add(course);
                }
            }
        }
        return selectedCourses;
    }

    /**
     * Unchecks every non-null entry when all are already checked, otherwise checks them all, and
     * returns the new state; e.g. 2 of 3 checked gives all 3 checked and true. With no list it
     * changes nothing and returns true, and it never refreshes the view.
     */
    public boolean toggleSelectAll() {
        if (chapters != null) {
            boolean isAllSelected = isAllSelected();
            for (ClassDownedBean course : chapters) {
                if (course != null) {
                    course.setOnCheck(!isAllSelected);
                }
            }
            return !isAllSelected;
        }
        return true;
    }

    /**
     * True only when at least one chapter is checked and all are; an empty list gives false. This
     * iterates chapters directly and calls isOnCheck on each non-null entry.
     */
    public boolean isAllSelected() {
        int checkCount = 0;
        int nullCount = 0;
        for (ClassDownedBean course : chapters) {
            if (course == null) {
                nullCount++;
            } else if (course.isOnCheck()) {
                checkCount++;
            }
        }
        // Null entries are subtracted from the size, so 4 entries with 1 null and 3 checked give 4
        // - 1 == 3, which is true.
        return checkCount != 0 && getCount() - nullCount == checkCount;
    }

    /**
     * Unchecks every non-null bean without refreshing the view.
     */
    public void clearSelection() {
        if (chapters != null) {
            for (ClassDownedBean course : chapters) {
                if (course != null) {
                    course.setOnCheck(false);
                }
            }
        }
    }

    /**
     * Holds the row's child views, looked up once at inflation and kept as the view's tag.
     */
    class ChapterViewHolder {
        public LinearLayout chapterLayout;
        public TextView chapterNameText;
        public TextView courseNameText;
        public TextView stateText;
        public View topLine;
        private RelativeLayout contentLayout;
        public ImageView checkIcon;

        public ChapterViewHolder(View view) {
            chapterLayout = (LinearLayout) view.findViewById(R.id.ll_chapter_layout);
            chapterNameText = (TextView) view.findViewById(R.id.tv_chapter_name);
            courseNameText = (TextView) view.findViewById(R.id.tv_course_name);
            stateText = (TextView) view.findViewById(R.id.tv_download_state);
            topLine = view.findViewById(R.id.top_line);
            contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
            checkIcon = (ImageView) view.findViewById(R.id.iv_check);
        }
    }

    /**
     * Replaces the list reference without refreshing; check flags already on the beans are kept as
     * they are.
     */
    public void setChapters(List<ClassDownedBean> chapters) {
        this.chapters = chapters;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // After the base class notifies its observers, a MyClassCacheActivity host receives
        // isAllSelected to update its select-all control.
        if (context != null && context instanceof MyClassCacheActivity) {
            ((MyClassCacheActivity) context).changeCheckControl(isAllSelected());
        }
    }
}
