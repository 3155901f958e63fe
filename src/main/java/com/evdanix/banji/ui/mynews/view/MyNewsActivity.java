/*
 * Shows the user's messages as a paged list with load-more, opens a message on tap, and offers
 * delete-all and mark-all-read. The DActivity hooks build the presenter and read the user id, bind
 * widgets and listeners, and start the first load. Presenter replies come back through the
 * MyNewsView methods, which append pages to myNewsBeanList (the list the adapter reads), set the
 * loading layout state and refresh the mark-all button through setBottomTvState. Delete-all is
 * confirmed in a dialog, and the confirmation arrives as an EventBus event in confirmDel.
 */
package com.evdanix.banji.ui.mynews.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.MyNewsBean;
import com.evdanix.banji.ui.mynews.adapter.MyNewsAdapter;
import com.evdanix.banji.ui.mynews.presenter.MyNewsPresenter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.dialog.MyNewsDialog;
import duia.duiaapp.core.dialog.stub.DialogStub;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息列表页面
 **/

@NBSInstrumented
public class MyNewsActivity extends DActivity implements MyNewsView, TraceFieldInterface {

    private ListView lv_my_news;
    private MyNewsAdapter adapter;
    /**
     * Shared by reference with the adapter, so every change here must be followed by
     * adapter.notifyDataSetChanged.
     */
    private List<MyNewsBean> myNewsBeanList;
    private MyNewsPresenter myNewsPresenter;
    /**
     * Read from LoginUserManager in initDataBeforeView and sent with every request.
     */
    private int userId = 0;
    private TextView tv_mark_all;
    /**
     * Replaced by a fresh MyNewsDialog.getInstance() each time the dialog is shown, so confirmDel
     * dismisses the latest one.
     */
    private MyNewsDialog del_all_dialog;
    private SmartRefreshLayout refresh_my_news;
    private TitleView title_view;
    /**
     * Set to 1 before the first load and raised by one for each non-empty page. Load-more and
     * retry both request pageId.
     */
    private int pageId = 0;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_banji_mynews;
    }

    @Override
    public void initDataBeforeView() {
        // The presenter keeps this activity as its MyNewsView until onDestroy detaches it.
        myNewsPresenter = new MyNewsPresenter(this);
        userId = LoginUserManager.getInstance().getUserId();

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        title_view = FBIA(R.id.title_view);
        lv_my_news = FBIA(R.id.lv_my_news);
        tv_mark_all = FBIA(R.id.tv_mark_all);
        refresh_my_news = FBIA(R.id.refresh_my_news);
        initLoadingView(R.id.loading_layout);
    }

    @Override
    public void initDataAfterView() {
        // Because pageId is 1, an empty first reply shows state EMPTY and not the no-more toast.
        pageId = 1;
        // The loading state is set before the request, and the first reply replaces it with
        // SUCCESS, EMPTY or RELOAD.
        setLoadingLayoutState(LOADING);
        myNewsPresenter.loadNews(pageId, userId);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        title_view.setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).
                setMiddleTitle(getString(R.string.news_title), 18, R.color.cl_333333).
                setRightImageView(R.drawable.v3_0_mynews_del, 19, 19, new TitleView.TitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        showDelDialog();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        // Starts with the same background that setBottomTvState uses when nothing is unread.
        tv_mark_all.setBackground(CommonUtils.createRoundedStrokeDrawable(0, 0, R.color.cl_d0d0d0, R.color.cl_d0d0d0));
        myNewsBeanList = new ArrayList<>();
        // The adapter receives this same list instance, so appends and clears made here appear
        // once notifyDataSetChanged runs.
        adapter = new MyNewsAdapter(myNewsBeanList);
        lv_my_news.setAdapter(adapter);
        del_all_dialog = MyNewsDialog.getInstance();

        lv_my_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // getItemAtPosition goes through the adapter's getItem, so the entry is the one at
                // position in myNewsBeanList.
                MyNewsBean newsBean = (MyNewsBean) parent.getItemAtPosition(position);
                if (newsBean != null) {
                    toNewsDetail(newsBean);
                    // The read flag is set locally right after the detail screen starts, and the
                    // row repaints in the read style. No mark-read request is sent from here.
                    myNewsBeanList.get(position).setReadSign(1);
                    adapter.notifyDataSetChanged();
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        refresh_my_news.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Requests the current pageId, which already points one past the last non-empty
                // page, e.g. 3 after pages 1 and 2 arrived.
                myNewsPresenter.loadNews(pageId, userId);
            }
        });
    }

    @Override
    public void initListener() {
        // The button starts with no click handler. setBottomTvState binds this activity only while
        // an unread entry exists.
        BindingClickHelper.bindClick(tv_mark_all, null);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Reached only while bindClick has set this activity as the listener, which happens when
        // some entry is unread.
        if (view.getId() == R.id.tv_mark_all) {
            myNewsPresenter.markAllAsRead(userId);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * As an EventBus subscriber, this receives DialogStub events on the main thread, and priority
     * 1 puts it ahead of default-priority subscribers. The list is cleared only later, when the
     * server's success reply reaches delAllNews.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void confirmDel(DialogStub onStub) {
        if (del_all_dialog != null) {
            del_all_dialog.dismiss();
        }
        myNewsPresenter.deleteAllNews(userId);
    }

    public void toNewsDetail(MyNewsBean newsBean) {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.putExtra("MyNewsBean", newsBean);
        startActivity(intent);
    }

    public void showDelDialog() {
        // An empty list shows a toast instead of the dialog, so no delete request can start from
        // it.
        if (CommonUtils.isListNotEmpty(myNewsBeanList)) {
            del_all_dialog = MyNewsDialog.getInstance();
            del_all_dialog.show(getSupportFragmentManager(), null);
        } else {
            ToastHelper.showCenterMessage("暂无数据可清除~");
        }
    }

    //设置新消息数据
    @Override
    public void setNewsListData(List<MyNewsBean> newsList) {
        // A non-empty page is appended and advances pageId. An empty first page shows state EMPTY, and
        // an empty later page only shows the no-more toast.
        if (CommonUtils.isListNotEmpty(newsList)) {
            // E.g. a non-empty page 1 moves pageId to 2, and a later empty reply for page 2 then
            // shows the no-more toast.
            pageId++;
            setLoadingLayoutState(SUCCESS);
            myNewsBeanList.addAll(newsList);
            // Recomputed after every append because new entries may be unread.
            setBottomTvState();
        } else {
            if (pageId == 1) {
                setLoadingLayoutState(EMPTY);
            } else if (pageId > 1) {
                ToastHelper.showCenterMessage(getString(R.string.str_duia_d_no_more_tip));
            }
        }
        // Runs on both branches, so the list repaints even when nothing was added.
        adapter.notifyDataSetChanged();
    }

    //把所有消息都标为已读
    @Override
    public void MarkAllAsRead() {
        // Changes only local flags and is called after the server confirms mark-all.
        // setBottomTvState also runs for an empty list, so the button ends up hidden and unbound.
        if (CommonUtils.isListNotEmpty(myNewsBeanList)) {
            for (MyNewsBean newsBean : myNewsBeanList) {
                newsBean.setReadSign(1);
            }
            adapter.notifyDataSetChanged();
        }
        setBottomTvState();
    }

    //清空所有消息
    @Override
    public void delAllNews() {
        // Clearing the shared list and then notifying empties the adapter. EMPTY hides the
        // mark-all button, and setBottomTvState removes its click handler.
        myNewsBeanList.clear();
        adapter.notifyDataSetChanged();
        setLoadingLayoutState(EMPTY);
        setBottomTvState();
    }

    @Override
    public void cancelLoadMore() {
        // The field is null only before findView has run, and the call is then skipped.
        if (refresh_my_news != null) {
            refresh_my_news.finishLoadmore();
        }
    }

    @Override
    public void setLoadingLayoutState(int currentState) {
        // The base class handles the state first, and this override only adjusts tv_mark_all.
        super.setLoadingLayoutState(currentState);
        // State EMPTY hides the mark-all button and state SUCCESS shows it. Any other state leaves it as it
        // was.
        if (currentState == EMPTY) {
            tv_mark_all.setVisibility(View.GONE);
        } else if (currentState == SUCCESS) {
            tv_mark_all.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void RequestInterfaceAgain() {
        // E.g. a failed first load retries page 1, and a failed load-more after pages 1 and 2
        // retries page 3.
        myNewsPresenter.loadNews(pageId, userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, late replies no longer reach this activity.
        myNewsPresenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the button on every resume, e.g. after coming back from a detail screen
        // opened by a row tap.
        setBottomTvState();
    }

    private void setBottomTvState() {
        // The button is looked up again when still null, so this method does not depend on
        // findView having run.
        if (tv_mark_all == null) {
            tv_mark_all = FBIA(R.id.tv_mark_all);
        }
        // The scan stops at the first entry whose readSign is 0. An empty list leaves hasUnread
        // false.
        boolean hasUnread = false;
        if (CommonUtils.isListNotEmpty(myNewsBeanList)) {
            tv_mark_all.setVisibility(View.VISIBLE);
            for (MyNewsBean bean : myNewsBeanList) {
                if (bean.getReadSign() == 0) {
                    hasUnread = true;
                    break;
                }
            }
        } else {
            tv_mark_all.setVisibility(View.GONE);
        }
        // Unread entries give the button the cl_47c88a background and this activity as its click
        // handler. Otherwise it gets the cl_d0d0d0 background and no handler, so taps on it do
        // nothing.
        if (hasUnread) {
            tv_mark_all.setBackground(CommonUtils.createRoundedStrokeDrawable(0, 0, R.color.cl_47c88a, R.color.cl_47c88a));
            BindingClickHelper.bindClick(tv_mark_all, this);
        } else {
            tv_mark_all.setBackground(CommonUtils.createRoundedStrokeDrawable(0, 0, R.color.cl_d0d0d0, R.color.cl_d0d0d0));
            BindingClickHelper.bindClick(tv_mark_all, null);
        }
    }

    /**
     * NBS埋点代码
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The lifecycle event goes to the trace engine before the base call.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // onStart and onStop report the activity to the application state monitor before calling
        // super.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
