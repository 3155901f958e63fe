/*
 * Lists a user's collected posts, with pull-to-refresh and load-more. Each page requested through
 * CollectPresenter comes back to onSuccess. There it is appended to list, the whole list is
 * re-sorted by collect time with the newest first, and titleList is rebuilt with header copies
 * (type 1) ahead of items (type 0); the adapter shows titleList, and click positions index into
 * it. The page counter is shared by refresh, load-more, error retry and onResume, which resets it
 * to 1 and reloads. The presenter is created in initDataBeforeView, ahead of the listeners that
 * call it.
 */
package com.evdanix.community.ui.replay.collect.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.community.R;
import com.evdanix.community.entity.CollectBean;
import com.evdanix.community.ui.replay.adapter.CollectAdapter;
import com.evdanix.community.ui.replay.collect.presenter.CollectPresenter;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@NBSInstrumented
public class CollectFragment extends DFragment implements CollectView{
    private SmartRefreshLayout srl;
    /**
     * Beans accumulated from every page loaded since the last reset, kept sorted by collect time.
     */
    private List<CollectBean> list=new ArrayList<>();
    /**
     * What the adapter displays: list with header copies inserted, rebuilt on each successful
     * load.
     */
    private List<CollectBean> titleList=new ArrayList<>();
    private RecyclerView rv_mycollect;
    private CollectAdapter myCollectionAdapter;
    private ProgressFrameLayout progressFrameLayout;
    private List<String> classIdList;
    private CollectPresenter collectPresenter;
    private long userId;
    private int userType;
    /**
     * Next page to request; it starts at 1, and only onSuccess advances it.
     */
    private int page = 1;
    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initDataBeforeView() {
        collectPresenter=new CollectPresenter(this);
        // User id and user type come from the arguments under uid and ut, defaulting to 0;
        // userType 0 turns on the expiry check on click.
        userId= getArguments().getLong("uid",0);
        userType=getArguments().getInt("ut",0);
        classIdList = Arrays.asList(VipClassUtils.getVipClassIds().split(","));
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        srl = FBIF(R.id.srl);
        rv_mycollect=FBIF(R.id.rv_mycollect);
        progressFrameLayout = FBIF(R.id.progressFrameLayout);
    }


    @Override
    public void initDataAfterView() {
        myCollectionAdapter = new CollectAdapter(getContext(),userType);
        rv_mycollect.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        rv_mycollect.setAdapter(myCollectionAdapter);
        classIdList = Arrays.asList(VipClassUtils.getVipClassIds().split(","));
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh clears list but not the adapter, so old rows stay visible until the
                // first page arrives. finishRefresh(2000) ends the indicator after 2000 ms,
                // whatever the request does.
                page = 1;
                list.clear();
                srl.finishRefresh(2000);
                collectPresenter.loadCollects(page,10,userId,userType);
            }
        });
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                srl.finishLoadmore(2000);
                // page is not increased here. onSuccess increases it, so a failed load retries
                // the same page.
                collectPresenter.loadCollects(page,10,userId,userType);
            }
        });
    }

    @Override
    public void initListener() {
        myCollectionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Positions refer to titleList; header rows (type 1) ignore clicks.
                if(titleList.get(i).getType()==1){
                    return;
                }
                if(titleList.get(i).getDelType()==1){
                    ToastHelper.showCenter("帖子已删除");
                }else{
                    if(userType==0) {
                        //判断过期状态：班级不在列表中或已过截止时间
                        boolean isInvalid=true;
                        // This is the same rule as for question rows in SameQuestionAdapter: the
                        // post is invalid unless some VIP class id matches, and invalid anyway
                        // once closeDate has passed.
                        for(String classId:classIdList){
                            if(classId.equals(titleList.get(i).getClassId())){
                                isInvalid=false;
                            }
                        }
                        if(System.currentTimeMillis()>titleList.get(i).getCloseDate()){
                            isInvalid=true;
                        }
                        if(isInvalid) {
                            ToastHelper.showCenter("答疑已过期");
                            return;
                        }
                    }
                    // Only a post that is not a header, not deleted and, for userType 0, not
                    // expired reaches the detail screen.
                    ActivityNavigator.getInstance().openPasteDetail(getActivity(),titleList.get(i).getId());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(List<CollectBean> collectBeanList) {
        // A null or empty page leaves page unchanged and shows the empty state only on the first
        // page, so running out of later pages changes nothing on screen.
        if (collectBeanList != null && collectBeanList.size() > 0) {
            list.addAll(collectBeanList);
            titleList=new ArrayList<>();
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByCollectTime((CollectBean)o1,(CollectBean) o2);
                }
                public int compareByCollectTime(CollectBean t1, CollectBean t2){
                    long x1 = t1.getCollectTime();
                    long x2 = t2.getCollectTime();
                    // Returns 1 when the second bean is newer, so larger collect times sort first;
                    // for times 100 and 200, the 200 bean comes first.
                    return x2>x1?1:(x2==x1?0:-1);
                }
            });
            progressFrameLayout.showContent();
            // For each item, a header copy is added only when no entry already in titleList equals
            // it, so the number of headers depends on CollectBean.equals. The item itself is then
            // marked type 0 and added.
            for(CollectBean item:list){
                boolean isContains=false;
                for(CollectBean titleItem:titleList){
                    if(item.equals(titleItem)){
                        isContains=true;
                    }
                }
                if(!isContains){
                    CollectBean collectBean=new CollectBean(item);
                    collectBean.setType(1);
                    titleList.add(collectBean);
                }
                item.setType(0);
                titleList.add(item);
            }
            page++;
            // titleList holds every loaded page, so setData replaces the adapter's contents rather
            // than appending to them.
            myCollectionAdapter.setData(titleList);
        } else if(page==1){
            progressFrameLayout.showEmpty();
        }

    }

    @Override
    public void onException(BaseModel model) {
        // Retry reloads the current page; because list is kept, the retried page appends to
        // whatever has already been loaded.
        progressFrameLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectPresenter.loadCollects(page,10,userId,userType);
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        // Same retry behaviour as onException, for a thrown failure instead of an error model.
        progressFrameLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectPresenter.loadCollects(page,10,userId,userType);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume empties the adapter with the cleared list and reloads from page 1, so the
        // list is rebuilt every time the fragment is shown.
        page = 1;
        list.clear();
        myCollectionAdapter.setData(list);
        collectPresenter.loadCollects(page,10,userId,userType);
    }
}
