/*
 * Shows one paged list chosen by the "type" argument: types 1 and 3 list the user's posts through
 * MyPostAdapter, and any other type lists same-question entries through SameQuestionAdapter. The
 * setup methods depend on each other's fields. initDataAfterView needs type from
 * initDataBeforeView and rv_mypost from findView, builds one adapter and requests the first page
 * of 10. Refresh and load-more reuse the same presenter calls with lastid as the cursor. Results
 * come back through the MyPostView callbacks, which append a header row (type or adapterType 1)
 * before an item when no matching row is already listed, and then advance lastid. Tapping an item
 * row opens its detail unless the item is deleted or, for ut 0, out of reach.
 */
package com.evdanix.community.ui.replay.mypost.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.community.R;
import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.community.ui.replay.adapter.MyPostAdapter;
import com.evdanix.community.ui.replay.adapter.SameQuestionAdapter;
import com.evdanix.community.ui.replay.mypost.presenter.MyPostPresenter;
import com.evdanix.community.utils.ActivityNavigator;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.VipClassUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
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

/**
 * Implements MyPostView so the presenter can call back into it. list and sameQuestionBeanList are
 * the row lists given to the adapters, and both are cleared on refresh.
 */
@NBSInstrumented
public class MyPostFragment extends DFragment implements MyPostView {

    private ProgressFrameLayout progressFrameLayout;
    private RecyclerView rv_mypost;
    private MyPostAdapter myPostAdapter;
    private SmartRefreshLayout srl;
    private MyPostPresenter myPostPresenter;
    private List<MyPostBean>  list  =  new ArrayList<>();
    private List<MySameQuestionBean> sameQuestionBeanList = new ArrayList<>();
    private long uid = 0;
    private int ut = 0;
    /**
     * Selects the list kind: 1 or 3 means posts, and any other value means same questions.
     */
    private int type = 0;
    /**
     * Sent as postType: 1 for type 1 and 0 for type 3. It stays 0 for other types, which never
     * send it.
     */
    private  int postype  = 0;
    /**
     * Paging cursor: the id of the last item in the most recent non-empty page. It is 0 until the
     * first page arrives, and again after a refresh.
     */
    private long lastid = 0;
    /**
     * Class ids from VipClassUtils, split on commas. An item's class counts as one of the user's
     * when its id string equals one of these entries.
     */
    private List<String> classIdlist;
    private SameQuestionAdapter sameQuestionAdapter;



    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_mypost;
    }

    /**
     * Reads uid, ut and type from the arguments, each defaulting to 0. getArguments() must not be
     * null, or this throws. type has to be set before initDataAfterView branches on it.
     */
    @Override
    public void initDataBeforeView() {
        myPostPresenter = new MyPostPresenter(this);
        uid = getArguments().getLong("uid", 0);
        ut = getArguments().getInt("ut", 0);
        type = getArguments().getInt("type", 0);
        if (type == 1) {
            postype = 1;
        } else if (type == 3) {
            postype = 0;
        }
        classIdlist = Arrays.asList(VipClassUtils.getVipClassIds().split(","));
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        srl = FBIF(R.id.srl);
        rv_mypost = FBIF(R.id.rv_mypost);
        progressFrameLayout = FBIF(R.id.progressFrameLayout);
    }

    /**
     * Only one adapter is created, so the other stays null. Every later branch on type picks the
     * adapter that exists. The first page is requested with cursor 0 and limit 10.
     */
    @Override
    public void initDataAfterView() {
        if (type == 1) {
          myPostAdapter  =  new MyPostAdapter(getContext(),1,ut);
        }else if (type == 3) {
            myPostAdapter  =  new MyPostAdapter(getContext(),3,ut);
        } else {
            sameQuestionAdapter  = new SameQuestionAdapter(getContext(),ut);
        }
        rv_mypost.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if (type == 1||type == 3) {
            rv_mypost.setAdapter(myPostAdapter);
        } else {
            rv_mypost.setAdapter(sameQuestionAdapter);
        }

        if (type == 1 || type == 3) {
            myPostPresenter.loadMyPosts(0,10,uid,ut,postype);
        } else {
            myPostPresenter.loadSameQuestions(0,uid,10);
        }

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing both lists and resetting lastid makes the next response count as page
                // one, so an empty reply shows the empty state again.
                list.clear();
                sameQuestionBeanList.clear();
                lastid = 0;
                if (type == 1||type == 3) {
                    myPostAdapter.setData(list);
                } else {
                    sameQuestionAdapter.setData(sameQuestionBeanList);
                }
                // Closes the refresh indicator after 2000 ms, however long the response takes.
                srl.finishRefresh(2000);
                if (type == 1||type == 3) {
                    myPostPresenter.loadMyPosts(0,10,uid,ut,postype);
                } else {
                    myPostPresenter.loadSameQuestions(0,uid,10);
                }
            }
        });

        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Asks for the 10 items after lastid. The indicator closes after 2000 ms whether
                // or not more data arrives.
                if (type == 1||type == 3) {
                    srl.finishLoadmore(2000);
                    myPostPresenter.loadMyPosts(lastid,10,uid,ut,postype);
                } else {
                    srl.finishLoadmore(2000);
                    myPostPresenter.loadSameQuestions(lastid,uid,10);
                }
            }
        });
    }

    @Override
    public void initListener() {
       // Registers a listener only on the adapter that initDataAfterView created; the null checks
       // skip the adapter left unset.
       if (type == 1||type == 3) {
           if (myPostAdapter!=null) {
               myPostAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                   @Override
                   public void onItemClick(View view, int position) {
                       // Header rows (type 1) ignore taps; only item rows react.
                       if (list.get(position).getType()!=1)  {
                           if (list.get(position).getDelType() == 1) {
                               ToastHelper.showCenter("帖子已删除");
                           } else {
                               // The reachability check applies only when ut is 0; for any other
                               // ut, a post that is not deleted always opens.
                               if (ut == 0) {
                                   // stays true when the post's class is not one of the user's classes
                                   boolean isVip = true;
                                   for (String classId : classIdlist) {
                                       isVip = classId.equals(String.valueOf(list.get(position).getClassId())) ?false:isVip;
                                   }
                                   // isOver is true once the current time passes closeDate. Before
                                   // that, it is true only when the class is not one of the
                                   // user's. Example: closeDate still ahead and class 12 present
                                   // in classIdlist give isVip false, so isOver is false and the
                                   // post opens.
                                   boolean isOver = System.currentTimeMillis() <= list.get(position).getCloseDate() ? isVip : true;
                                   if (isOver) {
                                       ToastHelper.showCenter("答疑已过期");
                                       return;
                                   }
                               }
                               // Clears the read-status field and redraws the row before opening
                               // the detail, so the row shows the cleared status.
                               list.get(position).setAnsReadStatus(null);
                               myPostAdapter.notifyItemChanged(position);
                               ActivityNavigator.getInstance().openPasteDetail(getActivity(),list.get(position).getId());
                           }
                       }
                   }
               });
           }
       } else {
           if (sameQuestionAdapter!=null) {
               sameQuestionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                   @Override
                   public void onItemClick(View view, int position) {
                       // Applies the same rules as the post list to sameQuestionBeanList, with
                       // adapterType marking the header rows.
                       if (sameQuestionBeanList.get(position).getAdapterType()!=1)  {
                           if (sameQuestionBeanList.get(position).getDelType() == 1) {
                               ToastHelper.showCenter("帖子已删除");
                           } else {
                               if (ut == 0) {
                                   // stays true when the question's class is not one of the user's classes
                                   boolean isVip = true;
                                   for (String classId : classIdlist) {
                                       isVip = classId.equals(sameQuestionBeanList.get(position).getClassId()) ?false:isVip;                                   }
                                   boolean isOver = System.currentTimeMillis() <= sameQuestionBeanList.get(position).getCloseDate() ? isVip : true;
                                   if (isOver) {
                                       ToastHelper.showCenter("答疑已过期");
                                       return;
                                   }
                               }
                               sameQuestionBeanList.get(position).setAnsReadStatus(null);
                               sameQuestionAdapter.notifyItemChanged(position);
                               ActivityNavigator.getInstance().openPasteDetail(getActivity(),sameQuestionBeanList.get(position).getId());
                           }
                       }
                   }
               });
           }
       }
    }

    @Override
    public void onClick(View v) {
        // The body holds only the tracing enter/exit pair around an otherwise empty click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onSuccess(List<MyPostBean> data) {
        // A null or empty page counts as no further results.
        if (data!=null&&data.size() > 0) {
            progressFrameLayout.showContent();
            for (MyPostBean myPostBean :data) {
                boolean isAddTime  = false;
                // isAddTime ends true if any row already listed, including rows added earlier in
                // this loop, equals myPostBean by MyPostBean.equals.
                for (MyPostBean bean : list) {
                    isAddTime  = myPostBean.equals(bean)?true:isAddTime;
                }
                if (!isAddTime) {
                    // The header row is a copy of the item marked type 1 and sits directly before
                    // it; the item itself is marked type 0.
                    MyPostBean timeBean  = new MyPostBean(myPostBean);
                    timeBean.setType(1);
                    list.add(timeBean);
                }
                myPostBean.setType(0);
                list.add(myPostBean);
            } 
            // The cursor is the id of the last item in this response, never of a header row, and
            // it moves only on a non-empty page.
            lastid = data.get(data.size()-1).getId();
            myPostAdapter.setData(list);
        } else {
            // An empty later page leaves the list unchanged; only an empty first page shows the
            // empty state.
            if (lastid == 0) {
                progressFrameLayout.showEmpty();
            } 
        }
    } 
    @Override
    public void onException(BaseModel baseModel) {
        // Retry reloads from the current lastid, so a failed first page retries from 0 and a
        // failed later page retries that same page.
        progressFrameLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                myPostPresenter.loadMyPosts(lastid,10,uid,ut,postype);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        progressFrameLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                myPostPresenter.loadMyPosts(lastid,10,uid,ut,postype);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    } 
    @Override
    public void onSameQuestionSuccess(List<MySameQuestionBean> data) {
        if (data!=null&&data.size() > 0) {
            progressFrameLayout.showContent();
            for (MySameQuestionBean bean :data) {
                boolean isAddTime  = false;
                // Same day as a row already listed (this bean has no equals of its own).
                for (MySameQuestionBean mybean : sameQuestionBeanList) {
                    // Two rows match when formatDate returns equal strings for them, so a header
                    // is added only for the first entry of each such value. Example: entries A and
                    // B with equal formatDate output, arriving in an empty list, give the rows
                    // header, A, B.
                    isAddTime  = sameQuestionAdapter.formatDate(bean).equals(sameQuestionAdapter.formatDate(mybean))?true:isAddTime;
                }
                if (!isAddTime) {
                    // The header row carries only the entry's createTime and adapterType 1. Its id
                    // and other fields keep whatever the no-argument constructor sets.
                    MySameQuestionBean timeBean  = new MySameQuestionBean();
                    timeBean.setCreateTime(bean.getCreateTime());
                    timeBean.setAdapterType(1);
                    sameQuestionBeanList.add(timeBean);
                }
                bean.setAdapterType(0);
                sameQuestionBeanList.add(bean);
            }
            lastid = data.get(data.size()-1).getId();
            sameQuestionAdapter.setData(sameQuestionBeanList);
        } else {
            if (lastid == 0) {
                progressFrameLayout.showEmpty();
            }
        }
    }

    @Override
    public void onSameQuestionException(BaseModel baseModel) {
        // Retries with the current cursor, like the error handlers for the post list.
        progressFrameLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                myPostPresenter.loadSameQuestions(lastid,uid,10);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onSameQuestionError(Throwable e) {
        progressFrameLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                myPostPresenter.loadSameQuestions(lastid,uid,10);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
