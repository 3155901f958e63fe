/*
 * Shows replies addressed to the user as a paged list with pull-to-refresh and load-more, fetching
 * pages of 10 through ReplyMePresenter and receiving them as a ReplyMeView. Arguments uid and ut
 * are read before views are bound. initDataAfterView attaches the adapter, asks for the first page
 * and loads the class ids. Pages are merged into list, where a reply can be preceded by a type 1
 * copy, and lastid is the paging cursor. initListener uses mAdapter, so initDataAfterView must
 * have run first.
 */
package com.evdanix.community.ui.replay.replyme.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.community.R;
import com.evdanix.community.entity.ReplyMeBean;
import com.evdanix.community.ui.replay.adapter.ReplyMeAdapter;
import com.evdanix.community.ui.replay.replyme.presenter.ReplyMePresenter;
import com.evdanix.community.utils.ActivityNavigator;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.VipClassUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.view.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NBSInstrumented
public class ReplyMeFragment extends DFragment implements ReplyMeView {
    /**
     * Holds the rows given to the adapter, mixing type 1 copies and type 0 replies. Click
     * positions index into it, so it must stay the list last passed to setData.
     */
    private List<ReplyMeBean> list = new ArrayList<>();
    private RecyclerView rv_replyme;
    private SmartRefreshLayout smartrl;
    private ReplyMeAdapter mAdapter;
    private ReplyMePresenter presenter;
    private ProgressFrameLayout progressFrameLayout;
    private List<String> classIdlist;
    /**
     * lastid is the id of the last reply of the latest non-empty page since the last refresh;
     * while it is 0, requests fetch the first page.
     */
    private long uid = 0, lastid = 0;
    /**
     * Sent as type with every request and given to the adapter; a value of 0 also turns on the
     * class checks in the click handler.
     */
    private int ut = 0;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_replyme;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new ReplyMePresenter(this);
        uid = getArguments().getLong("uid", 0);
        ut = getArguments().getInt("ut", 0);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        rv_replyme = FBIF(R.id.rv_replyme);
        smartrl = FBIF(R.id.smartrl);
        progressFrameLayout = FBIF(R.id.progressFrameLayout);
    }

    @Override
    public void initDataAfterView() {
        mAdapter = new ReplyMeAdapter(getContext(), ut);
        rv_replyme.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_replyme.setAdapter(mAdapter);
        // The fixed 10 is the page size (count), and this fragment's ut is passed as type.
        presenter.loadReplies(0, uid, 10, ut);
        // The class ids are filled only after the first request is issued; only the click handler
        // reads them.
        classIdlist = Arrays.asList(VipClassUtils.getVipClassIds().split(","));
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        smartrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing list and lastid before the request makes the next onSuccess rebuild
                // from the first page instead of appending to old rows. The indicator closes on a
                // 2000 ms timer, not when the response arrives.
                list.clear();
                lastid = 0;
                mAdapter.setData(list);
                smartrl.finishRefresh(2000);
                presenter.loadReplies(0, uid, 10, ut);
            }
        });
        smartrl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                smartrl.finishLoadmore(2000);
                // Sends the current cursor so the next page continues after the last reply
                // received.
                presenter.loadReplies(lastid, uid, 10, ut);
            }
        });
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Type 1 rows are the inserted copies and ignore clicks.
                if (list.get(position).getType() == 1) {
                    return;
                }
                if (list.get(position).getDelType() == 1) {
                    ToastHelper.showCenter("答疑" +
                            "已过期");
                    return;
                }
                // for ut 0 the reply's class must be one of the user's classes and not yet closed
                if (ut == 0) {
                    boolean isBuy = true;
                    // isBuy stays true only if no id matches. With ids ["12", "34"] and classId
                    // "34", it becomes false.
                    for (String id : classIdlist) {
                        if (id.equals(list.get(position).getClassId())) {
                            isBuy = false;
                        }
                    }
                    // getCloseDate is compared with epoch milliseconds, so a reply whose close
                    // time has passed is refused too.
                    if (isBuy || System.currentTimeMillis() > list.get(position).getCloseDate()) {
                        ToastHelper.showCenter("答疑" +
                                "已过期");
                        return;
                    }
                }
                ActivityNavigator.getInstance().openPasteDetail(getActivity(), list.get(position).getTopicId());
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onSuccess(List<ReplyMeBean> data) {
        if (data != null && data.size() > 0) {
            progressFrameLayout.showContent();
            for (ReplyMeBean bean : data) {
                boolean isTimesort = false;
                // Compares against every row already in list, copies included, using
                // ReplyMeBean.equals.
                for (ReplyMeBean listBean : list) {
                    if (bean.equals(listBean)) {
                        isTimesort = true;
                    }
                }
                // a bean not matching any listed one is preceded by a copy of type 1
                if (!isTimesort) {
                    ReplyMeBean header = new ReplyMeBean(bean);
                    header.setType(1);
                    list.add(header);
                }
                // Example: into an empty list, a page [A, B] where B equals A yields [copy of A
                // (1), A (0), B (0)].
                bean.setType(0);
                list.add(bean);
            }

            if (data.size() > 0) {
                // A page ending with id 57 makes the next load-more send 57.
                lastid = data.get(data.size() - 1).getId();
            }

            mAdapter.setData(list);
        } else {
            // Only when nothing has loaded since the last refresh does an empty page show the
            // empty state; an empty load-more page leaves the rows as they are.
            if (lastid == 0) {
                progressFrameLayout.showEmpty();
            }
        }
    }

    @Override
    public void onException(BaseModel model) {
        // Retry reuses the current lastid, so it repeats the failed first page or load-more.
        progressFrameLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadReplies(lastid, uid, 10, ut);
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        progressFrameLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadReplies(lastid, uid, 10, ut);
            }
        });
    }

}
