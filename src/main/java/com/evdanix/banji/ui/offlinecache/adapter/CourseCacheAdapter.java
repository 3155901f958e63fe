/*
 * Shows downloaded course records in a list view and manages an edit mode in which the check marks
 * are stored on the records themselves as an on-check flag of 1 or 0. The select, clear and mode
 * methods flip those flags on the shared list and refresh the view. deleteChecked then removes
 * every flagged record from the database, from disk and from the list. A row shows a chapter
 * header only when its record has a non-empty chapter name source, so deletion moves that header
 * onto the following record to keep it visible.
 */
package com.evdanix.banji.ui.offlinecache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.textdown.utils.FileXorUtils;
import com.evdanix.video.utils.StringUtils;

import duia.duiaapp.core.dao.TextDownBeanDao;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.DaoSessionHolder;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.model.TextDownBean;
import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.core.view.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 缓存教材或课件
 */

public class CourseCacheAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference: the mutating methods below return this same list to the caller, and
     * setBeans swaps it without refreshing the view.
     */
    private List<TextDownBean> beans;
    private boolean editMode;
    private boolean checkedFlag = false;
    /**
     * Obtained on the first deletion and reused afterwards.
     */
    TextDownBeanDao dao = null;

    public CourseCacheAdapter(List<TextDownBean> beans) {
        this.beans = beans;
        context = AppContextHolder.getApplication();
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        CourseHolder holder = null;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.item_addoffline_cache, null);
            holder = new CourseHolder(contentView);
            contentView.setTag(holder);
        } else {
            holder = (CourseHolder) contentView.getTag();
        }

        TextDownBean data = beans.get(position);

        // The state label is hidden on every row, including rows whose record is null.
        holder.stateText.setVisibility(View.GONE);
        if (data != null) {
            //显示章节
            if (StringUtils.isNotEmpty(data.getChapterNameSource())) {
                holder.chapterLayout.setVisibility(View.VISIBLE);
                holder.chapterName.setText(data.getChapterNameSource());
            } else {
                holder.chapterLayout.setVisibility(View.GONE);
            }
            //显示复选框
            if (editMode) {
                holder.checkIcon.setVisibility(View.VISIBLE);
                //判断按键是否被选中
                if (data.getOnCheck() == 1) {
                    holder.checkIcon.setImageResource(R.drawable.v3_0_cache_check);
                } else {
                    holder.checkIcon.setImageResource(R.drawable.v3_0_cache_uncheck);
                }
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }
            holder.courseName.setText(data.getCourseName());
        }
        // Set outside the null check, so every row shows the courseware icon, even a row with a
        // null record.
        holder.kjIcon.setImageResource(R.drawable.v3_0_cache_courseware);
        return contentView;
    }


    public boolean isEditMode() {
        return this.editMode;
    }

    public List<TextDownBean> uncheckAll() {
        if (beans != null)
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setOnCheck(0);
            }
        notifyDataSetChanged();
        return beans;
    }

    public List<TextDownBean> checkAll() {
        if (beans != null)
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setOnCheck(1);
            }
        notifyDataSetChanged();
        return beans;
    }

    /**
     * 删除
     */
    public List<TextDownBean> deleteChecked() {
        // Checked records are collected first and removed in one removeAll afterwards, so the
        // indices in the scanning loop stay stable while the header is moved.
        List<TextDownBean> selectedItems = new ArrayList<>();
        if (beans != null) {
            //删除集合里面item项
            for (int i = 0; i < beans.size(); i++) {
                if (beans.get(i).getOnCheck() == 1) {
                    selectedItems.add(beans.get(i));
                    //查看删除项的下一项是否有数据
                    if (StringUtils.isNotEmpty(beans.get(i).getChapterNameSource())) {
                        //判断删除的条目的下一条是否有值
                        if (beans.size() > i + 1) {
                            beans.get(i + 1).setChapterNameSource(beans.get(i + 1).getChapterName());
                            beans.get(i + 1).setChapterId(beans.get(i + 1).getChapterOrder());
                        }
                    }
                }
            }
            // 删除历史数据
            for (int i = 0; i < selectedItems.size(); i++) {
                // For each checked record, its database row, its file, and the path that
                // FileXorUtils.buildBackupPath derives from that file are all deleted.
                if (dao == null)
                    dao = DaoSessionHolder.getInstance().getDaoSession().getTextDownBeanDao();
                dao.delete(selectedItems.get(i));
                //删除代表数据库中记录的同时删除本地文件即缓存到本地的文件
                AppUtils.deleteFile(selectedItems.get(i).getFilepath());
                AppUtils.deleteFile(FileXorUtils.buildBackupPath(selectedItems.get(i).getFilepath()));
            }
            beans.removeAll(selectedItems);
            // With nothing checked the list is left unchanged and only a prompt to choose items is
            // shown.
            if (selectedItems.size() == 0) {
                ToastHelper.showCenter("请选择需要删除的内容！");
            }
            notifyDataSetChanged();
        }
        return beans;
    }

    /**
     * Leaving and entering edit mode both clear every check flag, so a new edit session always
     * starts with nothing selected.
     */
    public List<TextDownBean> exitEditMode() {
        this.editMode = false;
        if (beans != null)
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setOnCheck(0);
            }
        notifyDataSetChanged();
        return beans;
    }

    public List<TextDownBean> enterEditMode() {
        this.editMode = true;
        if (beans != null)
            for (int i = 0; i < beans.size(); i++) {
                beans.get(i).setOnCheck(0);
            }
        notifyDataSetChanged();
        return beans;
    }

    //holder捆绑控件
    class CourseHolder {
        public TextView courseName;
        public ImageView checkIcon;
        public TextView chapterName;
        public TextView stateText;
        public ImageView kjIcon;
        public LinearLayout chapterLayout;

        public CourseHolder(View contentView) {
            courseName = (TextView) contentView.findViewById(R.id.tv_course_name);
            stateText = (TextView) contentView.findViewById(R.id.tv_download_state);
            chapterName = (TextView) contentView.findViewById(R.id.tv_chapter_name);
            checkIcon = (ImageView) contentView.findViewById(R.id.iv_check);
            kjIcon = (ImageView) contentView.findViewById(R.id.icon_kj);
            chapterLayout = (LinearLayout) contentView.findViewById(R.id.ll_chapter_layout);
        }
    }


    public void setBeans(List<TextDownBean> beans) {
        this.beans = beans;
    }

    public void updateEmptyView(ProgressFrameLayout progressLayout, boolean hasTextbook) {
        // A null or empty list shows the empty state. The message depends on hasTextbook: the
        // textbook message when true, the courseware message otherwise.
        if (beans == null || beans.size() <= 0) {
            if (hasTextbook) {
                progressLayout.showEmpty("暂无相关教材");
            } else {
                progressLayout.showEmpty("暂无相关课件");
            }
        } else {
            progressLayout.showContent();
        }
        notifyDataSetChanged();
    }
}
