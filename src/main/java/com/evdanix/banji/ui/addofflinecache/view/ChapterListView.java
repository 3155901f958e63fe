/*
 * Receives the chapter list that the presenter loads, once per successful fetch.
 */
package com.evdanix.banji.ui.addofflinecache.view;

import com.evdanix.banji.entity.ChapterBean;

import java.util.List;

public interface ChapterListView {
    void setListData(List<ChapterBean> chapterBeens);
}
