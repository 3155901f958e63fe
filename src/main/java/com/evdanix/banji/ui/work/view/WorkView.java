package com.evdanix.banji.ui.work.view;

import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.qbankbase.bean.exterior.QBankHomeWork;

import java.util.List;
import java.util.Map;

/**
 * 作业页: the chapters of a class (from the database first, then from the server), the homework
 * papers keyed by section (lesson) id, and the no-marks notice of the score chart.
 */
public interface WorkView {
    /** Papers by section id; null when the class has no papers or the request failed. */
    void setPaperData(Map<Integer, QBankHomeWork.HomeWorkPaper> paperMap);

    /** Bought chapters read from the database. */
    void setListDBData(List<ChapterBean> chapterList);

    /** Bought chapters fetched from the server. */
    void setListData(List<ChapterBean> chapterList);

    /** Shows (View.VISIBLE) or hides (View.GONE) the notice over the chart, with its text. */
    void showNoMarks(int visibility, String text);
}
