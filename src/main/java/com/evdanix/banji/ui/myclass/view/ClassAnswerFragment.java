/*
 * Loads the teacher's answer list page by page into a RecyclerView inside a pull-to-refresh
 * layout, and the presenter reports back through AnswerView. The field page holds the page last
 * asked for: load sets it before the request, and the callbacks read it to decide between
 * replacing and appending, or between the reload state and a rollback. The first load also asks
 * the presenter for the user's classes. The presenter is created before the views and detached
 * when the view is destroyed.
 */
package com.evdanix.banji.ui.myclass.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.banji.R;
import com.evdanix.banji.ui.myclass.adapter.ClassQuestionAdapter;
import com.evdanix.banji.ui.myclass.presenter.ClassAnswerPresenter;
import com.evdanix.community.entity.AllAnswerBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.model.UserInfoEntity;

/**
 * The class tab of a teacher: the classes whose forum the teacher answers in, each with its number of
 * questions and of questions waiting for an answer (ClassQuestionAdapter opens them in
 * AllQuestionActivity, or the class forum). The class cache is refreshed as well, so a class opens
 * with its type and course.
 */
public class ClassAnswerFragment extends DFragment implements AnswerView {

    /** The answer list's category of a teacher: the categoryId is the teacher's admin id. */
    private static final int CATEGORY_TEACHER = 1;

    private ClassAnswerPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ClassQuestionAdapter adapter;
    /**
     * Page of the request in flight or last loaded; it starts at 1.
     */
    private int page = 1;

    /** A logged-in user of a type above 0 is a teacher (the rule of the class forum). */
    public static boolean isTeacher() {
        UserInfoEntity user = LoginUserManager.getInstance().getUserInfo();
        // The admin id must also be above 0, since load sends it as the category id.
        return user != null && user.getType() > 0 && user.getAdminId() > 0;
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_banji_class_answer;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new ClassAnswerPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        initStateView(R.id.state_layout);
        refreshLayout = FBIF(R.id.srl_class_answer);
        recyclerView = FBIF(R.id.rv_class_answer);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ClassQuestionAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                load(1);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the page after the last one; if that fails, showFailure steps page
                // back.
                load(page + 1);
            }
        });
    }

    @Override
    public void initDataAfterView() {
        // The loading state is shown only here and in RequestInterfaceAgain; later refreshes rely
        // on the pull indicator instead.
        setStateView(LOADING);
        // The class list and the first answer page are requested side by side; only the answers
        // drive this fragment's state view.
        presenter.loadMyClasses();
        load(1);
    }

    private void load(int pageNum) {
        page = pageNum;
        UserInfoEntity user = LoginUserManager.getInstance().getUserInfo();
        // Without a logged-in user, the admin id is sent as 0.
        presenter.loadAnswers(CATEGORY_TEACHER, user == null ? 0 : user.getAdminId(), 0, pageNum);
    }

    @Override
    public void RequestInterfaceAgain() {
        // Starts again from page 1 under the loading state.
        setStateView(LOADING);
        load(1);
    }

    @Override
    public void onSuccess(List<AllAnswerBean> answers) {
        // A null result is treated as an empty page.
        List<AllAnswerBean> list = answers == null ? new ArrayList<AllAnswerBean>() : answers;
        // Both are finished because the call may be answering either a pull-to-refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if (page == 1) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
        // An empty page means there are no more pages and stops further load-more; a non-empty
        // page turns it back on.
        refreshLayout.setLoadmoreFinished(list.isEmpty());
        // The state follows the adapter's total rather than this page, so an empty later page
        // keeps the list on screen.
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

    private void showFailure() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        // A failed first page has nothing to keep, so the reload state takes over; a failed later
        // page keeps the list and rolls page back. For example, if page 3 fails, page returns to 2
        // and the next load-more asks for page 3 again.
        if (page == 1) {
            setStateView(RELOAD);
        } else {
            page--;
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callbacks above use the refresh layout and adapter of the destroyed view; detaching
        // here pairs with creating the presenter in initDataBeforeView.
        presenter.detachView();
    }
}
