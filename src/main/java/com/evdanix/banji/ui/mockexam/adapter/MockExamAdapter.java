/*
 * Fills a list with one row per mock exam from the list passed in. Recycled rows are reused
 * through a MockExamHolder stored in each row's tag, and each non-null exam is handed to
 * MockExamHolder.bindData.
 */
package com.evdanix.banji.ui.mockexam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ClassMockExamsBean;
import com.evdanix.banji.ui.classhomepage.item.MockExamHolder;

import duia.duiaapp.core.helper.AppContextHolder;

import java.util.List;

/**
 * 模考适配器
 */
public class MockExamAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    public MockExamAdapter(Context context,List<ClassMockExamsBean> exams){
        this.exams = exams;
        // Rows are inflated from the application context, while the holder receives the context
        // passed to the constructor.
        inflater = LayoutInflater.from(AppContextHolder.getApplication());
        this.context = context;
    }
    /**
     * The adapter keeps the caller's list as given, so the count and the rows follow that list.
     */
    private List<ClassMockExamsBean> exams;
    @Override
    public int getCount() {
        return exams.size();
    }

    @Override
    public Object getItem(int position) {
        return exams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MockExamHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_mockexam,null);
            holder = new MockExamHolder(context,convertView);
            convertView.setTag(holder);
        }else {
            holder = (MockExamHolder) convertView.getTag();
        }
        ClassMockExamsBean examsBean = exams.get(position);
        // A null entry still takes a position, but its row is hidden with GONE. VISIBLE is set
        // again on the other branch because a recycled row may have been hidden before.
        if(examsBean == null){
            convertView.setVisibility(View.GONE);
        }else {
            convertView.setVisibility(View.VISIBLE);
            // Only the first position passes true to bindData.
            if(position == 0) {
                holder.bindData(holder, examsBean,true);
            }else {
                holder.bindData(holder, examsBean,false);
            }
        }
        return convertView;
    }
}
