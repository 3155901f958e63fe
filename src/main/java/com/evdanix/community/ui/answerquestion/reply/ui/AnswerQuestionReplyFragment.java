/*
 * Plugs the user's replies into the shared paged list. The presenter fetches pages, and the base
 * groups the replies by the day part of their reply time. For the first reply of each day, header
 * adds a new bean as the date row. Each reply object serves as its own row.
 */
package com.evdanix.community.ui.answerquestion.reply.ui;

import android.support.v7.widget.RecyclerView;

import com.evdanix.community.entity.AnswerQuestionReplyBean;
import com.evdanix.community.ui.answerquestion.AnswerQuestionListFragment;
import com.evdanix.community.ui.answerquestion.reply.adapter.ReplyAdapter;
import com.evdanix.community.ui.answerquestion.reply.presenter.ReplyPresenter;
import com.evdanix.community.utils.BaseRecyclerAdapter;

/**
 * My replies (the answer-question service, for users without a VIP class).
 */
public class AnswerQuestionReplyFragment extends AnswerQuestionListFragment<AnswerQuestionReplyBean, AnswerQuestionReplyBean> implements ReplyView {
    private ReplyPresenter presenter;

    @Override
    protected void createPresenter() {
        presenter = new ReplyPresenter(this, getContext());
    }

    @Override
    protected BaseRecyclerAdapter<AnswerQuestionReplyBean, RecyclerView.ViewHolder> createAdapter() {
        return new ReplyAdapter(getContext());
    }

    @Override
    protected void load(String userId, int pageSize, int page, String groupIds) {
        presenter.loadReplies(userId, pageSize, page, groupIds);
    }

    @Override
    protected String dayOf(AnswerQuestionReplyBean item) {
        // Takes the text before the first space, so a value in the form "day time" yields just the
        // day; with no space, the whole string is the day. A null time gives "", so consecutive
        // replies with no time share one header.
        return item.getFullReplyTime() == null ? "" : item.getFullReplyTime().split(" ")[0];
    }

    @Override
    protected AnswerQuestionReplyBean header(AnswerQuestionReplyBean item) {
        // The date row is a new bean copying the content and full time, marked type 1. The reply
        // itself is set to type 0 so it renders as a normal row.
        AnswerQuestionReplyBean header = new AnswerQuestionReplyBean();
        header.setReplyContent(item.getReplyContent());
        header.setFullReplyTime(item.getFullReplyTime());
        header.setType(1);
        item.setType(0);
        return header;
    }

    @Override
    protected AnswerQuestionReplyBean row(AnswerQuestionReplyBean item) {
        // The same object as in the base list, not a wrapper, so a type change made by header
        // stays on it.
        return item;
    }
}
