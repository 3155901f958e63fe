/*
 * Pages a class's question list through QuestionPresenter and shows one question's teacher answer
 * in a bottom popup. load stores the requested page in the page field before asking the presenter.
 * The callbacks onSuccess and showFailure read that field to decide whether to replace or append
 * rows and how to roll back. onAnswerClick turns an EventBus row position into a topic request,
 * and showAnswerPopup builds the popup from the answer and hands it to the answer editor.
 */
package com.evdanix.banji.ui.allquestion.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.AnsweClickBean;
import com.evdanix.banji.ui.allquestion.adapter.AlreadyAnswerAdapter;
import com.evdanix.banji.ui.allquestion.adapter.WaitAnswerAdapter;
import com.evdanix.banji.ui.allquestion.presenter.QuestionPresenter;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.community.utils.ActivityNavigator;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.base.DFragment;

/**
 * One page of AllQuestionActivity: the questions of a class (argument int "bid") that wait for an
 * answer ("s" 0) or are answered ("s" 1), paged. On the answered page the edit button of a row loads
 * the question with the answers of the teacher (argument long "teid") and shows them in a popup,
 * whose button opens the answer for editing.
 */
public class AllQuestionFragment extends DFragment implements AllQuestionView {

    /** Questions per page. */
    private static final int PAGE_SIZE = 10;
    /** Answer editor mode of a teacher (ActivityNavigator.openEditAddedQuestionAnswer's ut). */
    private static final int TEACHER_USER_TYPE = 1;

    /**
     * teacherId, state and bid come from the arguments and stay 0 when the arguments or their keys
     * are absent.
     */
    private long teacherId;
    private int state;
    private int bid;
    private int page = 1;
    private QuestionPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter<QuestionTieBean, RecyclerView.ViewHolder> adapter;
    private PopupWindow popupWindow;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_banji_allquestion;
    }

    @Override
    public void initDataBeforeView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            teacherId = arguments.getLong("teid", 0);
            state = arguments.getInt("s", 0);
            bid = arguments.getInt("bid", 0);
        }
        presenter = new QuestionPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        initStateView(R.id.state_layout);
        refreshLayout = FBIF(R.id.srl_allquestion);
        recyclerView = FBIF(R.id.rv_allquestion);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // state 0 picks the waiting adapter with the teacher id; any other value, not only 1,
        // picks the answered adapter with the class id.
        if (state == 0) {
            adapter = new WaitAnswerAdapter(getContext(), teacherId);
        } else {
            adapter = new AlreadyAnswerAdapter(getContext(), bid);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the page after the last one requested; load records the new number
                // before the request goes out.
                load(page + 1);
            }
        });
    }

    @Override
    public void initDataAfterView() {
        // LOADING covers the page until the first response sets EMPTY, SUCCESS or RELOAD.
        setStateView(LOADING);
        load(1);
    }

    /** Reloads the list from its first page. */
    public void refresh() {
        load(1);
    }

    private void load(int pageNum) {
        page = pageNum;
        presenter.loadQuestions(bid, state, PAGE_SIZE, pageNum);
    }

    @Override
    public void RequestInterfaceAgain() {
        setStateView(LOADING);
        refresh();
    }

    @Override
    public void onSuccess(List<QuestionTieBean> questions) {
        // The response can arrive after the view is destroyed; returning here keeps it from
        // touching released views.
        if (getView() == null) {
            return;
        }
        // A null list counts as an empty page, so it ends paging and, on page 1, turns the state
        // view to EMPTY.
        List<QuestionTieBean> list = questions == null ? new ArrayList<QuestionTieBean>() : questions;
        // Both finishers are called because the callback does not know whether a pull-to-refresh
        // or a load-more started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if (page == 1) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
        // A short page means no more data: with PAGE_SIZE 10, a page of 7 turns load-more off,
        // while a full page of 10 leaves it on even if the next page turns out empty.
        refreshLayout.setLoadmoreFinished(list.size() < PAGE_SIZE);
        // Counts every row held, so an empty further page keeps SUCCESS while rows from earlier
        // pages remain.
        setStateView(adapter.getItemCount() == 0 ? EMPTY : SUCCESS);
    }

    @Override
    public void onException(BaseModel model) {
        showFailure();
    }

    @Override
    public void onError(Throwable e) {
        showFailure();
    }

    /** A failed first page offers a reload; a failed further page is asked again next time. */
    private void showFailure() {
        if (getView() == null) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if (page == 1) {
            setStateView(RELOAD);
        } else {
            // Undoes the step made by load, so page again names the last page that arrived: page 3
            // failing leaves 2, and the next load-more asks for 3.
            page--;
        }
    }

    /** The edit button of an answered row (AlreadyAnswerAdapter) names the row by its position. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerClick(AnsweClickBean click) {
        // Ignores events on the waiting page and positions outside the current rows, which keeps
        // adapter.getItem in range after the list has changed.
        if (state != 1 || click.getPos() < 0 || click.getPos() >= adapter.getItemCount()) {
            return;
        }
        presenter.loadHomePageTopic(bid, teacherId, (int) adapter.getItem(click.getPos()).getId());
    }

    @Override
    public void showAnswerPopup(final HomePageTopicsBean topic) {
        if (topic == null || getView() == null) {
            return;
        }
        // Closes any popup still open, so only one is ever shown.
        removePopupWindow();
        String content = "";
        String imgContent = "";
        ArrayList<String> imgs = new ArrayList<>();
        // The first element of getAnswers supplies text and images. Without that list, getAnswer
        // supplies only text and the image fields stay empty. With neither, the popup shows an
        // empty answer.
        if (topic.getAnswers() != null && !topic.getAnswers().isEmpty()) {
            HomePageTopicsBean.AnswersBean answer = topic.getAnswers().get(0);
            content = answer.getContent();
            imgContent = answer.getImgContent();
            if (answer.getImgs() != null) {
                imgs = answer.getImgs();
            }
        } else if (topic.getAnswer() != null) {
            content = topic.getAnswer().getContent();
        }
        // Final copies let the anonymous click listener below read these values.
        final String answerContent = content;
        final String answerImgContent = imgContent;
        final ArrayList<String> answerImgs = imgs;
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_banji_answer_edit, null);
        ((TextView) popupView.findViewById(R.id.tv_answer_question)).setText(CommonUtils.stripHtml(topic.getTitle()));
        ((TextView) popupView.findViewById(R.id.tv_answer_content)).setText(CommonUtils.stripHtml(answerContent));
        popupView.findViewById(R.id.bt_answer_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null answer id is sent to the editor as 0.
                long answerId = topic.getAnswerId() == null ? 0 : topic.getAnswerId();
                ActivityNavigator.getInstance().openEditAddedQuestionAnswer(getContext(), answerId, teacherId, answerContent,
                        answerImgContent, TEACHER_USER_TYPE, topic.getId(), topic.getBbsId(), topic.getSkuId(),
                        CommonUtils.stripHtml(topic.getTitle()), answerImgs);
                removePopupWindow();
            }
        });
        // Full width, as tall as its content and focusable, anchored to the bottom of the
        // fragment's root view.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /** Closes the answer popup if it is showing. */
    public void removePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Cleared even when not showing, so a later call starts from no popup.
        popupWindow = null;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroyView() {
        // Closed before the view goes, since the popup is anchored to it.
        removePopupWindow();
        super.onDestroyView();
    }
}
