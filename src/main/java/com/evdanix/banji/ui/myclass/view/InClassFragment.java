/*
 * Drives the class tab as a single list: presenter callbacks store the latest banners or classes
 * in two fields, and rebuildItems turns them into the rows the adapter draws. The adapter is built
 * in findView, before initDataAfterView starts any loading. The same three server loads run at
 * start when logged in and again on each pull-to-refresh. Row taps arrive as a click code, which
 * picks the page, event or toast to show. The roll-card gate relies on the fill value kept by the
 * presenter, which a StudentInfoSavedEvent sets to 1.
 */
package com.evdanix.banji.ui.myclass.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.banji.R;
import com.evdanix.banji.ui.myclass.adapter.MyClassAdapter;
import com.evdanix.banji.ui.myclass.contract.ClassContract;
import com.evdanix.banji.ui.myclass.presenter.ClassPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import duia.duiaapp.core.event.StudentInfoSavedEvent;
import duia.duiaapp.core.event.VipClassEvent;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.impl.ItemClickListener;
import duia.duiaapp.core.model.BannerEntity;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.view.BaseBanner;
import duia.duiaapp.core.waplogin.IntentUtils;
import duia.duiaapp.login.core.base.DFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的班级: the class tab of the main screen. The list holds, in order, the banners (a List), the
 * header of shortcuts (a String) and one row per class (VipClassEntity), as MyClassAdapter expects.
 * Cached classes show first, then the list is refreshed from the server.
 */
public class InClassFragment extends DFragment implements ClassContract.ClassView, ItemClickListener,
        BaseBanner.BannerItemClickListener {

    /** Header item of the list (calendar, records, guide). */
    private static final String HEADER = "header";

    private ClassPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyClassAdapter adapter;
    /**
     * The only list the adapter holds. It is final and is cleared and refilled in place, so the
     * adapter always sees the current rows.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Both hold the last data the presenter delivered; null means there is none, and each rebuild
     * reads both.
     */
    private List<BannerEntity> banners;
    private List<VipClassEntity> classes;

    public static InClassFragment newInstance() {
        return new InClassFragment();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_banji_inclass;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new ClassPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        initStateView(R.id.state_layout);
        refreshLayout = FBIF(R.id.srl_myclass);
        recyclerView = FBIF(R.id.rv_myclass);
        // The list is ready before initDataAfterView fills it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyClassAdapter(getContext(), items, this, this);
        recyclerView.setAdapter(adapter);
        // Only pull-down refresh is used; the list is never paged.
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each pull reloads the roll-card state, the banners and the classes, and the
                // presenter's callbacks end the refresh.
                presenter.loadRollFill();
                presenter.loadBanner();
                presenter.refreshClasses();
            }
        });
    }

    @Override
    public void initDataAfterView() {
        presenter.loadBannerCache();
        presenter.loadClasses();
        // When logged out, only the two local loads run; nullClasses then clears the classes, ends
        // any refresh and shows the empty state.
        if (LoginUserManager.getInstance().isLogin()) {
            presenter.loadRollFill();
            presenter.loadBanner();
            presenter.refreshClasses();
        } else {
            nullClasses();
        }
    }

    @Override
    public void RequestInterfaceAgain() {
        // A retry from the reload state refreshes only the classes, not the banners.
        setStateView(LOADING);
        presenter.refreshClasses();
    }

    /** Rebuilds the list from the banners and classes last received. */
    private void rebuildItems() {
        items.clear();
        // A null or empty banner list adds no row. Example: banners [a, b] and classes [c1, c2]
        // give items [[a, b], "header", c1, c2], four rows; without banners there are three.
        if (banners != null && !banners.isEmpty()) {
            items.add(banners);
        }
        // The header row is added even with no classes, so the list always has at least one row.
        items.add(HEADER);
        if (classes != null) {
            items.addAll(classes);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resetBanner(List<BannerEntity> data) {
        banners = data;
        rebuildItems();
    }

    @Override
    public void nullBanner() {
        banners = null;
        rebuildItems();
    }

    @Override
    public void resetClasses(List<VipClassEntity> data) {
        classes = data;
        rebuildItems();
        // This does not end a pull refresh; resetRefresh and hideLoading do that.
        setStateView(SUCCESS);
    }

    @Override
    public void nullClasses() {
        classes = null;
        rebuildItems();
        // Ending the refresh here stops the spinner when the load ends with no classes.
        refreshLayout.finishRefresh();
        setStateView(EMPTY);
    }

    @Override
    public void resetRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void noNetClasses() {
        refreshLayout.finishRefresh();
        setStateView(RELOAD);
    }

    @Override
    public void showWait() {
        setStateView(LOADING);
    }

    @Override
    public void hideWait() {
        setStateView(SUCCESS);
    }

    @Override
    public void hideLoading() {
        refreshLayout.finishRefresh();
    }

    /**
     * MyClassAdapter reports (adapter position, the class, click code). The codes: 16711936-16711939
     * and 16711946/16711947 open the class (live now, lessons, finished, interview class), 16711940
     * instalments due, 16711941 suspended, 16711942 expired, 16711943 call for help, 16711944/16711945
     * interview choice; 267391009 calendar, 267391010 records, 267391011 guide.
     */
    @Override
    public void OnItemClick(int position, Object item, int code) {
        VipClassEntity entity = (VipClassEntity) item;
        switch (code) {
            case 16711936:
            case 16711937:
            case 16711938:
            case 16711939:
            case 16711946:
            case 16711947:
                // A fill value of 0 sends the student to the roll card and skips the event, so the
                // class does not open.
                if (presenter.getFill() == 0) {
                    // A student who has not filled the roll card fills it before a class opens.
                    Intent rollCard = new Intent();
                    rollCard.setClassName(getContext(), "com.evdanix.banji.ui.rollcard.view.RollForClassActivity");
                    startActivity(rollCard);
                    break;
                }
                // The main screen that hosts this tab opens the class page on this sticky event.
                EventBus.getDefault().postSticky(new VipClassEvent(entity.getId().intValue()));
                break;
            case 16711940:
                ToastHelper.showCenter(getString(R.string.class_terms_due));
                break;
            case 16711941:
                // A suspended class opens a web page with the class id and the class-student id.
                IntentUtils.jumpToPrivilegeWap(getContext(), 3, entity.getId().intValue(), entity.getClassStudentId());
                break;
            case 16711942:
                ToastHelper.showCenter(getString(R.string.class_past_tip));
                // Codes not handled here fall to default and do nothing.
                break;
            case 267391009:
                Intent calendar = new Intent();
                calendar.setClassName(getContext(), "com.evdanix.banji.ui.coursecalendar.view.CourseCalendarActivity");
                startActivity(calendar);
                break;
            case 267391010:
                // The tap is counted before the records page opens.
                duia.duiaapp.core.helper.EventTracker.trackClassStudyrecordCount();
                Intent records = new Intent();
                records.setClassName(getContext(), "com.evdanix.banji.ui.learningrecord.view.LearningRecordActivity");
                startActivity(records);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(Object item, int position) {
        // Only BannerEntity items are handled, and only while the fragment still has an activity.
        if (item instanceof BannerEntity && getActivity() != null) {
            BannerEntity banner = (BannerEntity) item;
            IntentUtils.AdJump(getActivity(), banner.getType(), banner, "", true);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StudentInfoSavedEvent event) {
        // Once the student info is saved, the next tap on a class opens it instead of the roll
        // card.
        presenter.setFill(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached along with the views it updates.
        presenter.detachView();
    }
}
