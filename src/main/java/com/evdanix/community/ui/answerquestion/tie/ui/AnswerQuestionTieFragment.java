/*
 * Plugs the user's posts into the shared paged list. Here the list item and the row differ: each
 * MyTopic is wrapped in a MyTopicBean whose type tells a date header (1) from a topic (0).
 */
package com.evdanix.community.ui.answerquestion.tie.ui;

import android.support.v7.widget.RecyclerView;

import com.evdanix.community.ui.answerquestion.AnswerQuestionListFragment;
import com.evdanix.community.ui.answerquestion.entity.MyTopicBean;
import com.evdanix.community.ui.answerquestion.tie.adapter.TieAdapter;
import com.evdanix.community.ui.answerquestion.tie.presenter.TopicPresenter;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.duiba.kjb_lib.entity.MyTopic;

/**
 * My posts (the answer-question service, for users without a VIP class).
 */
public class AnswerQuestionTieFragment extends AnswerQuestionListFragment<MyTopic, MyTopicBean> implements TopicView {
    private TopicPresenter presenter;

    @Override
    protected void createPresenter() {
        presenter = new TopicPresenter(this, getContext());
    }

    @Override
    protected BaseRecyclerAdapter<MyTopicBean, RecyclerView.ViewHolder> createAdapter() {
        return new TieAdapter(getContext());
    }

    @Override
    protected void load(String userId, int pageSize, int page, String groupIds) {
        presenter.loadTopics(userId, pageSize, page, groupIds);
    }

    @Override
    protected String dayOf(MyTopic item) {
        // A missing date becomes "", so consecutive topics without a date fall under a single
        // header.
        return item.getDate() == null ? "" : item.getDate();
    }

    @Override
    protected MyTopicBean header(MyTopic item) {
        // Wraps the same MyTopic as the row below it, so the header and the topic share one
        // object, and the topic itself is never changed.
        return new MyTopicBean(1, item);
    }

    @Override
    protected MyTopicBean row(MyTopic item) {
        // A new wrapper is made each time the base rebuilds the rows, which happens after every
        // successful page.
        return new MyTopicBean(0, item);
    }
}
