/*
 * The chapter list can arrive before or after the view exists. setPageList stores it and, once the
 * adapter exists, refills the adapter; onCreateView builds a fresh adapter and copies in whatever
 * list was stored.
 */
package com.evdanix.living_sdk.living;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evdanix.living_sdk.living.duiachat.ChapterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放大纲: the outline of a replay, one line per chapter; a tap asks the replay to go to where the
 * chapter starts (EventBusMsg.EventRecordDGPosMsg).
 */
public class LivingOutLineFragment extends Fragment {

    List<ChapterInfo> pageList;
    private ArrayAdapter<ChapterInfo> adapter;

    public void setPageList(List<ChapterInfo> chapters) {
        // A null list counts as empty, so the refill below clears the outline.
        pageList = chapters == null ? new ArrayList<ChapterInfo>() : chapters;
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(pageList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        // The adapter owns a separate list, so clear and addAll never change pageList; each row
        // shows ChapterInfo.toString, which is the title.
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1,
                new ArrayList<ChapterInfo>());
        if (pageList != null) {
            adapter.addAll(pageList);
        }
        list.setAdapter(adapter);
        list.setOnItemClickListener(new OutlineItemClickListener(this));
        return list;
    }
}
