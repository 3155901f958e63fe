/*
 * Plugs collected topics into the shared paged list. The presenter fetches each page, and the base
 * fragment groups the items by the day they were collected. For the first item of each day, header
 * returns a new bean as the date row. The items themselves serve as rows, so header and row both
 * work on the same objects the base list keeps.
 */
package com.evdanix.community.ui.answerquestion.collect.ui;

import android.support.v7.widget.RecyclerView;

import com.evdanix.community.entity.AnswerQuestionCollectBean;
import com.evdanix.community.ui.answerquestion.AnswerQuestionListFragment;
import com.evdanix.community.ui.answerquestion.collect.adapter.CollectAdapter;
import com.evdanix.community.ui.answerquestion.collect.presenter.CollectPresenter;
import com.evdanix.community.utils.BaseRecyclerAdapter;

import java.text.SimpleDateFormat;

/**
 * My collected topics (the answer-question service, for users without a VIP class).
 */
public class AnswerQuestionCollectFragment extends AnswerQuestionListFragment<AnswerQuestionCollectBean, AnswerQuestionCollectBean> implements CollectView {
    /**
     * Set in createPresenter, which the base runs in initDataBeforeView, before the first load
     * call.
     */
    private CollectPresenter presenter;

    @Override
    protected void createPresenter() {
        presenter = new CollectPresenter(this, getContext());
    }

    @Override
    protected BaseRecyclerAdapter<AnswerQuestionCollectBean, RecyclerView.ViewHolder> createAdapter() {
        return new CollectAdapter(getContext());
    }

    @Override
    protected void load(String userId, int pageSize, int page, String groupIds) {
        presenter.loadCollects(userId, pageSize, page, groupIds);
    }

    @Override
    protected String dayOf(AnswerQuestionCollectBean item) {
        // Turns getCollectTime into year-month-day text. Two items collected on the same calendar
        // day give equal strings, so the base puts only one header above them.
        return new SimpleDateFormat("yyyy-MM-dd").format(item.getCollectTime());
    }

    @Override
    protected AnswerQuestionCollectBean header(AnswerQuestionCollectBean item) {
        // The header is a new bean copying only the title and collect time. Type 1 marks it as a
        // date row, and the item it precedes is set back to type 0.
        AnswerQuestionCollectBean header = new AnswerQuestionCollectBean();
        header.setTitle(item.getTitle());
        header.setCollectTime(item.getCollectTime());
        header.setType(1);
        item.setType(0);
        return header;
    }

    @Override
    protected AnswerQuestionCollectBean row(AnswerQuestionCollectBean item) {
        // Returns the item itself, not a copy. Only an item that opens a day gets its type reset
        // by header; the other items keep whatever type they already had.
        return item;
    }
}
