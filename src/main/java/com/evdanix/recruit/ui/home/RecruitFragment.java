/*
 * Shows a paginated list of job postings with an optional ad banner on top, filtered by city, job
 * category, company scale and salary. Filter values live in int fields where -1 means unfiltered,
 * and the city and job choices are saved in a named preferences file and restored in
 * initDataAfterView. Every filter change goes through changeChoose, which resets to page 1 and
 * asks the presenter to start a new filter and load jobs. The presenter answers through the
 * HomeView callbacks (resetAD, resetList, cancelLoadMore, noNet, noDate), which edit listItems,
 * the list HomeAdapter renders. A title-bar popup leads to resume and send-record screens, and
 * both require login.
 */
package com.evdanix.recruit.ui.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.novicetips.PromptView;
import com.evdanix.puwmanager.FragmentDisplayManager;
import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.RecruitAdEntity;
import com.evdanix.recruit.entity.RecruitJobEntity;
import com.evdanix.recruit.entity.SelectorDemandEntity;
import com.evdanix.recruit.ui.demand.DemandSelectorPopup;
import com.evdanix.recruit.ui.demand.adapter.ConfirmListener;
import com.evdanix.recruit.ui.address.AddressSelectorActivity;
import com.evdanix.recruit.ui.company.JoinCompanyActivity;
import com.evdanix.recruit.ui.home.adapter.HomeAdapter;
import com.evdanix.recruit.ui.home.contract.HomeContract;
import com.evdanix.recruit.ui.home.presenter.HomeSelectorPresenter;
import com.evdanix.recruit.ui.job.JobSelectorLayout;
import com.evdanix.recruit.ui.job.JobSelectorPopup;
import com.evdanix.recruit.ui.job.OnJobSelectListener;
import com.evdanix.recruit.ui.records.SendRecordsActivity;
import com.evdanix.recruit.ui.webview.view.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.core.event.HomeShowEvent;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SchemeHelper;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.impl.ItemClickListener;
import duia.duiaapp.core.model.SelectorJobEntity;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.LogUtils;
import duia.duiaapp.core.utils.PreferenceWrapper;
import duia.duiaapp.core.view.BaseBanner;
import duia.duiaapp.core.view.ProgressFrameLayout;
import duia.duiaapp.core.waplogin.IntentUtils;
import duia.duiaapp.login.core.view.NormalWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecruitFragment extends DFragment implements HomeContract.HomeView, ItemClickListener, BaseBanner.BannerItemClickListener {
    private View v_title_right;
    private View rl_recruit_title;
    private PromptView view_recruit_right;
    private SmartRefreshLayout refreshLayout_recruit;
    private RecyclerView rlv_recruit;
    private ProgressFrameLayout state_recruit;
    private ProgressFrameLayout state_ios;
    private TextView tv_ask;
    private TextView tv_job;
    private TextView tv_city;
    private ImageView iv_ask_down;
    private ImageView iv_job_down;
    private View v_choose_bottomline;
    private View iv_title_red;
    private View iv_title_pop_red;
    private JobSelectorLayout layout_jobselector;
    private HomeSelectorPresenter presenter;
    private View v_place;
    private View v_job;
    private View v_ask;
    private PopupWindow titlePop;
    /**
     * Handed to HomeAdapter by reference when the adapter is created, so every later edit needs
     * notifyDataSetChanged. When ads exist, index 0 holds the whole adList as one entry and every
     * other entry is a RecruitJobEntity.
     */
    private List<Object> listItems = new ArrayList<>();
    private HomeAdapter adapter;
    /**
     * Set from the count in resetTitleRightRed and applied again when the popup opens, because the
     * popup's dot view only exists once initTitlePop has run.
     */
    private boolean hasRed;
    /**
     * Starts at 1. Load-more raises it before requesting, cancelLoadMore overwrites it with the
     * page the presenter reports, and changeChoose resets it to 1.
     */
    private int page = 1;
    private List<RecruitAdEntity> adList;
    /**
     * Jobs collected across pages. Whether it is empty decides if noNet and noDate show a
     * full-screen error or empty state.
     */
    private List<RecruitJobEntity> jobList;
    /**
     * Preference file name plus the keys under which the chosen address and job are stored and
     * read back on the next start.
     */
    private static final String SP_RECRUIT_NAME = "SP_RECRUIT_SELECTOR";
    private static final String SP_RECRUIT_ADDRESSID = "SP_RECRUIT_ADDRESSID";
    private static final String SP_RECRUIT_ADDRESSNAME = "SP_RECRUIT_ADDRESSNAME";
    private static final String SP_RECRUIT_MAINJOBID = "SP_RECRUIT_MAINJOBID";
    private static final String SP_RECRUIT_MAINJOBNAME = "SP_RECRUIT_MAINJOBNAME";
    private static final String SP_RECRUIT_SUBJOBID = "SP_RECRUIT_SUBJOBID";
    private static final String SP_RECRUIT_SUBJOBNAME = "SP_RECRUIT_SUBJOBNAME";
    /**
     * Current filters; -1 means no filter. They are passed in this order to startNewFilter and
     * loadJobs, and judgeChoose compares against them.
     */
    private int cityId = -1;
    private int industryId = -1;
    private int jobId = -1;
    private int coms = -1;
    private int sal = -1;
    /**
     * Passed to loadJobSelector and returned to showJobSelector, which uses it to choose between
     * the drop-down popup and the inline selector layout.
     */
    private static final int CODE_SELECT_POPUPWINDOW = 100;
    private static final int CODE_SELECT_DIALOG = 200;
    private static final int CODE_REQUEST_ADDRESS = 10;
    /**
     * Shared by the drop-down popup and the inline layout. Only a selection with both a main and a
     * sub job is stored and applied; a partial one is ignored without a reload.
     */
    private OnJobSelectListener onSelectListener = new OnJobSelectListener() {
                @Override
                public void onJobSelected(SelectorJobEntity mainJobTag, SelectorJobEntity.JobEntity subJobTag) {
                    LogUtils.debug("" + mainJobTag + subJobTag);
                    if (null != mainJobTag && null != subJobTag) {
                        PreferenceWrapper prefs = new PreferenceWrapper(activity, SP_RECRUIT_NAME);
                        prefs.putInt(SP_RECRUIT_MAINJOBID, mainJobTag.getId());
                        prefs.putString(SP_RECRUIT_MAINJOBNAME, mainJobTag.getName());
                        prefs.putInt(SP_RECRUIT_SUBJOBID, subJobTag.getId());
                        prefs.putString(SP_RECRUIT_SUBJOBNAME, subJobTag.getName());
                        // resetJob must run before changeChoose so the reload reads the new
                        // industryId and jobId.
                        resetJob(mainJobTag.getId(), mainJobTag.getName(), subJobTag.getId(), subJobTag.getName());
                        changeChoose();
                    }
                }
            };

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_recruit_home;
    }

    @Override
    public void initDataBeforeView() {
        // Created before any view work because initDataAfterView and the listeners call it;
        // onDestroyView detaches it.
        presenter = new HomeSelectorPresenter(this);
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        v_title_right = FBIF(R.id.v_title_right);
        rl_recruit_title = FBIF(R.id.rl_recruit_title);
        iv_title_red = FBIF(R.id.iv_title_red);
        view_recruit_right = (PromptView) FBIF(R.id.view_recruit_right);
        refreshLayout_recruit = (SmartRefreshLayout) FBIF(R.id.refreshLayout_recruit);
        rlv_recruit = (RecyclerView) FBIF(R.id.rlv_recruit);
        state_recruit = (ProgressFrameLayout) FBIF(R.id.state_recruit);
        state_ios = (ProgressFrameLayout) FBIF(R.id.state_ios);
        v_place = FBIF(R.id.v_place);
        v_job = FBIF(R.id.v_job);
        v_ask = FBIF(R.id.v_ask);
        tv_city = (TextView) FBIF(R.id.tv_city);
        tv_job = (TextView) FBIF(R.id.tv_job);
        tv_ask = (TextView) FBIF(R.id.tv_ask);
        v_choose_bottomline = FBIF(R.id.v_choose_bottomline);
        iv_job_down = (ImageView) FBIF(R.id.iv_job_down);
        iv_ask_down = (ImageView) FBIF(R.id.iv_ask_down);
        layout_jobselector = (JobSelectorLayout) FBIF(R.id.layout_jobselector);
    }

    @Override
    public void initDataAfterView() {
        // Restores the saved city and job so the first load uses the same filters as last time.
        PreferenceWrapper prefs = new PreferenceWrapper(activity, SP_RECRUIT_NAME);
        // 地点选择
        int addressId = prefs.getInt(SP_RECRUIT_ADDRESSID);
        String addressName = prefs.getString(SP_RECRUIT_ADDRESSNAME);
        // The name is stored only when it is non-empty (see onActivityResult), so an empty name
        // means no usable city and the saved id is ignored in favour of the unfiltered default
        // label.
        if (!CommonUtils.isStringNotEmpty(addressName)) {
            cityId = -1;
            tv_city.setText("全国");
        } else {
            cityId = addressId;
            tv_city.setText(addressName);
        }
        // 岗位选择
        resetJob(prefs.getInt(SP_RECRUIT_MAINJOBID), prefs.getString(SP_RECRUIT_MAINJOBNAME), prefs.getInt(SP_RECRUIT_SUBJOBID), prefs.getString(SP_RECRUIT_SUBJOBNAME));

        // Ads are requested only when the last banner close is more than a day old. Cached ads
        // load first so the banner can appear before the network reply.
        if (isShowAd()) {
            presenter.loadCachedAds();
            presenter.loadAds();
        }
        // The first request always uses page 1, the field's initial value.
        presenter.startNewFilter(cityId, industryId, jobId, coms, sal, page);
        presenter.loadJobs(cityId, industryId, jobId, coms, sal, page);
    }

    /**
     * 重置岗位选择
     *
     * @param mainJobId   大岗id
     * @param mainJobName 大岗名称
     * @param subJobId    小岗id
     * @param subJobName  小岗名称
     */
    private void resetJob(int mainJobId, String mainJobName, int subJobId, String subJobName) {
        // Both names empty means nothing was chosen, so both ids drop to -1 even if stored ids are
        // present. Example: on first launch nothing is stored, so industryId = jobId = -1 and the
        // default label shows.
        if (!CommonUtils.isStringNotEmpty(mainJobName) && !CommonUtils.isStringNotEmpty(subJobName)) {
            industryId = -1;
            jobId = -1;
            tv_job.setText("全部职位");
            return;
        }
        // From here the ids are used as given, even when a name is the "全部" marker. The label
        // shows the most specific name that is not that marker.
        industryId = mainJobId;
        jobId = subJobId;
        // Example: main "Finance" with sub "全部" shows "Finance". Sub "Audit" shows "Audit"
        // whatever the main name is. Both names "全部" show the default label.
        if (CommonUtils.isStringNotEmpty(subJobName)) {
            if ("全部".equals(subJobName)) {
                if (CommonUtils.isStringNotEmpty(mainJobName)) {
                    if (!"全部".equals(mainJobName)) {
                        tv_job.setText(mainJobName);
                    } else {
                        tv_job.setText("全部职位");
                    }
                }
            } else {
                tv_job.setText(subJobName);
            }
        } else if (CommonUtils.isStringNotEmpty(mainJobName)) {
            if (!"全部".equals(mainJobName)) {
                tv_job.setText(mainJobName);
            } else {
                tv_job.setText("全部职位");
            }
        } else {
            tv_job.setText("全部职位");
        }
    }

    /**
     * 看是否要请求 banner
     */
    private boolean isShowAd() {
        // The close time is stored in server time by OnItemClick, so it is compared against server
        // time too.
        long lastAdTime = AppPreferences.getRecruitCloseTime(activity);
        long now = ServerTimeHelper.getServerTime();
        // One day in milliseconds, 86,400,000. Example: closed at time T; at T+23h oneDayAgo is
        // T-1h, which is not greater than T, so false; at T+25h it is T+1h, so true.
        long oneDay = 1 * 24 * 60 * 60 * 1000;
        long oneDayAgo = now - oneDay;
        return oneDayAgo > lastAdTime;
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        // Pull-to-refresh is off; only load-more at the bottom is used, and it drives pagination.
        refreshLayout_recruit.setEnableLoadmore(true);
        refreshLayout_recruit.setEnableRefresh(false);
        rlv_recruit.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rlv_recruit.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(v_title_right, this);
        BindingClickHelper.bindClick(v_job, this);
        BindingClickHelper.bindClick(v_place, this);
        BindingClickHelper.bindClick(v_ask, this);
        refreshLayout_recruit.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page rises before the request; cancelLoadMore later sets it to the page the
                // presenter reports.
                page++;
                presenter.loadJobs(cityId, industryId, jobId, coms, sal, page);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.v_title_right) {
            // Hide the first-use prompt so it does not stay over the popup.
            if (view_recruit_right.isShown()) { // 要消失
                view_recruit_right.dismiss();
            }
            showPopForTitle();
        } else if (id == R.id.ll_resume) {
            // This row exists only inside titlePop, so titlePop is non-null whenever this branch
            // runs.
            titlePop.dismiss();
            // Not logged in: open login with a tracking tag and stop. The popup is already
            // dismissed.
            if (!LoginUserManager.getInstance().isLogin()) {
                // jump login
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                SchemeHelper.launchWithTracking(SchemeHelper.Scheme.DUIA, SchemeHelper.Host.LOGIN, bundle, "job_index", "r_jylbyzcwz_jobregister");
                return;
            }
            // Only a saved progress of exactly "0" and an empty progress check the first-create
            // flag (TIPRESUME if set, else SPRINTRESUME). Any other non-empty progress always goes
            // to SPRINTRESUME.
            String progress = AppPreferences.getBanjiResumeProgress(activity, null);
            int userId = LoginUserManager.getInstance().getUserId();
            if (CommonUtils.isStringNotEmpty(progress)) {
                if (progress.equals("0")) {
                    // 有缓存
                    if (AppPreferences.isBanjiFirstToCreateResume(activity, userId)) {
                        // 已提交过
                        SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.TIPRESUME, null);
                    } else {
                        // 未提交
                        SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.SPRINTRESUME, null);
                    }
                } else {
                    SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.SPRINTRESUME, null);
                }
            } else {
                // 无缓存
                if (AppPreferences.isBanjiFirstToCreateResume(activity, userId)) {
                    // 已提交过
                    SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.TIPRESUME, null);
                } else {
                    // 未提交
                    SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.SPRINTRESUME, null);
                }
            }
        } else if (id == R.id.ll_record) {
            titlePop.dismiss();
            if (!LoginUserManager.getInstance().isLogin()) {
                // jump login
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                SchemeHelper.launchWithTracking(SchemeHelper.Scheme.DUIA, SchemeHelper.Host.LOGIN, bundle, "job_index", "r_jylbyzcwz_jobregister");
                return;
            }
            startActivity(new Intent(activity, SendRecordsActivity.class));
        } else if (id == R.id.v_place) {
            // Each filter action first checks the network and shows a centered toast instead of
            // opening a selector when offline.
            if (!CommonUtils.isNetworkAvailable()) {
                ToastHelper.showCenter(getString(R.string.str_duia_d_net_error_tip));
                return;
            }
            //处理城市的跳转
            Intent addressIntent = new Intent(activity, AddressSelectorActivity.class);
            // The current city goes to the selector; the chosen one comes back in onActivityResult
            // under CODE_REQUEST_ADDRESS.
            addressIntent.putExtra("lastCityId", cityId);
            startActivityForResult(addressIntent, CODE_REQUEST_ADDRESS);
        } else if (id == R.id.v_job) {
            if (!CommonUtils.isNetworkAvailable()) {
                ToastHelper.showCenter(getString(R.string.str_duia_d_net_error_tip));
                return;
            }
            //处理工作的跳转
            presenter.loadJobSelector(CODE_SELECT_POPUPWINDOW);
        } else if (id == R.id.v_ask) {
            if (!CommonUtils.isNetworkAvailable()) {
                ToastHelper.showCenter(getString(R.string.str_duia_d_net_error_tip));
                return;
            }
            //处理薪资的跳转
            presenter.buildDemandSelector();
        }
    }

    /**
     * 选择条件改变
     */
    private void changeChoose() {
        //修改的条件先所有数据删除
        if (CommonUtils.isListNotEmpty(jobList)) {
            // Cleared so resetList starts fresh and noNet and noDate see no jobs while the new
            // filter loads.
            jobList.clear();
        }
        listItems.clear();
        if (CommonUtils.isListNotEmpty(adList)) {
            // Put the ads back at index 0 so the banner stays while jobs reload.
            listItems.add(0, adList);
        }
        page = 1;
        // Re-enable load-more, since noDate may have disabled it and cancelLoadMore may have
        // marked it finished for the old filter.
        refreshLayout_recruit.setEnableLoadmore(true);
        refreshLayout_recruit.setLoadmoreFinished(false);
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        // The full-screen loading state stays until cancelLoadMore shows content or noNet or
        // noDate replace it.
        showWait();
        presenter.startNewFilter(cityId, industryId, jobId, coms, sal, page);
        presenter.loadJobs(cityId, industryId, jobId, coms, sal, page);
    }

    /**
     * 显示或关闭右上角弹出窗口
     */
    private void showPopForTitle() {
        // The popup is built lazily on first tap and reused; a second tap while it shows dismisses
        // it.
        if (null == titlePop) {
            initTitlePop();
        }
        if (!titlePop.isShowing()) {
            // Sync both red dots with the last red-dot count before showing.
            iv_title_red.setVisibility(hasRed ? View.VISIBLE : View.GONE);
            if (null != iv_title_pop_red) {
                iv_title_pop_red.setVisibility(hasRed ? View.VISIBLE : View.GONE);
            }
            // The x offset puts the popup near the right edge: screen width minus 97.5dp, so on a
            // 1080px-wide screen at density 3 it is about 1080 - 292 = 788px. The -5dp y offset
            // lifts it slightly over the title bar.
            titlePop.showAsDropDown(rl_recruit_title, DensityUtils.getScreenWidth(activity.getApplicationContext()) - DensityUtils.dip2px(activity.getApplicationContext(), 97.5f), -DensityUtils.dip2px(activity.getApplicationContext(), 5.0f));
        } else {
            titlePop.dismiss();
        }
    }

    private void initTitlePop() {
        View view = View.inflate(activity.getApplicationContext(), R.layout.pop_recruit_title_right, null);
        iv_title_pop_red = view.findViewById(R.id.iv_title_pop_red);
        BindingClickHelper.bindClick(view.findViewById(R.id.ll_record), this);
        BindingClickHelper.bindClick(view.findViewById(R.id.ll_resume), this);
        // Focusable with outside touch enabled and a background, so a tap outside dismisses it. On
        // older Android versions a popup without a background does not dismiss on outside touches.
        titlePop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        titlePop.setBackgroundDrawable(new BitmapDrawable());
        titlePop.setTouchable(true);
        titlePop.setFocusable(true);
        titlePop.setOutsideTouchable(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the red-dot count on every resume so the dot reflects updates made on other
        // screens.
        presenter.loadRedDot();
    }

    /**
     * Runs on the main thread because it may show the inline selector.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeShowEvent(HomeShowEvent event) {
        showInitSelector();
    }

    /**
     * 如果默认没有选定任何条件的话 做一次强制选择
     */
    private void showInitSelector() {
        PreferenceWrapper prefs = new PreferenceWrapper(activity, SP_RECRUIT_NAME);
        int mainJobId = prefs.getInt(SP_RECRUIT_MAINJOBID);
        String mainJobname = prefs.getString(SP_RECRUIT_MAINJOBNAME);
        int subJobId = prefs.getInt(SP_RECRUIT_SUBJOBID);
        String subJobName = prefs.getString(SP_RECRUIT_SUBJOBNAME);
        // Unlike resetJob, which needs both names empty, either name missing here opens the inline
        // selector, forcing a full main-and-sub choice.
        if (TextUtils.isEmpty(mainJobname) || TextUtils.isEmpty(subJobName)) {
            presenter.loadJobSelector(CODE_SELECT_DIALOG);
        }
    }

    @Override
    public void resetTitleRightRed(int count) {
        // Any non-zero count shows the dot.
        hasRed = count != 0;
        iv_title_red.setVisibility(hasRed ? View.VISIBLE : View.GONE);
        if (null != iv_title_pop_red) {
            iv_title_pop_red.setVisibility(hasRed ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void resetAD(List<RecruitAdEntity> adList) {
        // Every presenter callback clears the secondary state view first.
        state_ios.showContent();
        if (CommonUtils.isListNotEmpty(adList)) {
            // 数据存在
            this.adList = adList;
            // With items present, index 0 is either a job (no banner yet, so insert) or the old ad
            // list (replace it).
            if (CommonUtils.isListNotEmpty(listItems)) {
                if (listItems.get(0) instanceof RecruitJobEntity) {
                    //广告没有显示过
                    listItems.add(0, adList);
                } else {
                    listItems.remove(0);
                    listItems.add(0, adList);
                }
                // With no jobs yet, the adapter is not refreshed here; the next resetList creates
                // or refreshes it and the inserted ads appear then.
                if (CommonUtils.isListNotEmpty(jobList)) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                listItems.add(0, adList);
            }
        } else {
            // 数据不存在
            this.adList = null;
            // No ads: drop the old banner entry if index 0 holds one.
            if (CommonUtils.isListNotEmpty(listItems) && !(listItems.get(0) instanceof RecruitJobEntity)) {
                listItems.remove(0);
            }
        }
    }

    @Override
    public void resetList(List<RecruitJobEntity> jobList, boolean hasMore) {
        state_ios.showContent();
        // Recreated on the first page or after changeChoose cleared it.
        if (!CommonUtils.isListNotEmpty(this.jobList)) {
            this.jobList = new ArrayList<>();
        }
        this.jobList.addAll(jobList);
        listItems.addAll(jobList);
        // A first page with no further pages is rebuilt from this batch alone.
        if (!hasMore && page == 1) {
            // 页面初始化
            this.jobList.clear();
            listItems.clear();
            this.jobList.addAll(jobList);
            listItems.addAll(jobList);
        }
        // Index 0 of listItems holds the ad list itself, not one ad, when ads exist; every other entry
        // is a RecruitJobEntity. So if index 0 is a job, the current ads have not been placed yet
        // and are inserted in front.
        if ((listItems.get(0) instanceof RecruitJobEntity) && CommonUtils.isListNotEmpty(adList)) {
            listItems.add(0, adList);
        }
        // The adapter is created on the first job result and shares listItems; later results only
        // refresh it.
        if (null == adapter) {
            adapter = new HomeAdapter(activity, listItems, this, this);
            rlv_recruit.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void noList(int page) {
        // An empty job result on any page is handled like a no-data reply.
        noDate();
    }

    public void showWait() {
        state_recruit.showLoading();
    }

    public void hideWait() {
        state_recruit.showContent();
    }

    @Override
    public void cancelLoadMore(int page, int totalPage, boolean hasMore) {
        // Page 1 with total 1 marks load-more finished so the footer stops firing. A later page
        // above the total shows a no-more toast. Example: page 3 with totalPage 2 toasts.
        if (page == 1) {
            // 第一页
            if (totalPage == 1) {
                // 只有一页
                refreshLayout_recruit.setLoadmoreFinished(true);
            }
        } else {
            if (totalPage < page) {
                ToastHelper.showCenter(getString(R.string.str_duia_d_no_more_tip));
            }
        }
        // Adopt the page the presenter confirmed so the next load-more continues from it.
        this.page = page;
        if (refreshLayout_recruit.isLoading()) {
            refreshLayout_recruit.finishLoadmore();
        }
        state_recruit.showContent();
        state_ios.showContent();
    }

    @Override
    public void noNet() {
        state_ios.showContent();
        if (!CommonUtils.isListNotEmpty(jobList)) {
            // The error view with retry appears only when no jobs are shown. Retry keeps the
            // current filters and page, and reloads ads only if none are held and the one-day
            // close window allows it.
            state_recruit.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWait();
                    if (null == adList && isShowAd()) {
                        presenter.loadAds();
                    }
                    presenter.loadJobs(cityId, industryId, jobId, coms, sal, page);
                }
            });
        }
    }

    @Override
    public void noDate() {
        state_ios.showContent();
        if (!CommonUtils.isListNotEmpty(jobList)) {
            // No jobs but listItems non-empty means only the ad entry remains: keep the banner,
            // stop load-more and show the empty text below it. Otherwise the whole area shows
            // empty.
            if (CommonUtils.isListNotEmpty(listItems)) {
                refreshLayout_recruit.setEnableLoadmore(false);
                state_ios.showEmpty("暂无数据");
            } else {
                state_recruit.showEmpty("暂无数据");
            }
        }
    }

    @Override
    public boolean judgeChoose(long cityId, long industryId, long jobId, int coms, int sal) {
        // Lets the presenter tell whether a reply still matches the current filters. The int
        // fields widen to long for the comparison.
        return cityId == this.cityId && industryId == this.industryId && jobId == this.jobId && coms == this.coms && sal == this.sal;
    }

    @Override
    public void showJobSelector(int code, List<SelectorJobEntity> jobEntityList) {
        // Popup mode: the label and arrow turn green while it is open, and other managed fragment
        // displays pause until onDismiss resumes them.
        if (code == CODE_SELECT_POPUPWINDOW) {
            JobSelectorPopup popup = new JobSelectorPopup(activity);
            popup.setJobs(jobEntityList)
                    .selectJobs(industryId, jobId)
                    .setOnJobSelectListener(onSelectListener)
                    .showAsDropDown(v_choose_bottomline);
            // Paired with resumeShow in onDismiss; both run for each popup shown.
            FragmentDisplayManager.getInstance().pauseShow();
            tv_job.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_47c88a));
            iv_job_down.setImageResource(R.drawable.v4_3_recruit_arror_down_green);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_job.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_333333));
                    iv_job_down.setImageResource(R.drawable.v4_3_recruit_arror_down_grey);
                    FragmentDisplayManager.getInstance().resumeShow();
                }
            });
        } else if (code == CODE_SELECT_DIALOG) {
            // Inline mode, used by the forced first selection: the layout is shown with the shared
            // listener, and no dismiss handling is set here.
            layout_jobselector.setData(jobEntityList);
            layout_jobselector.setOnSelectListener(onSelectListener);
            layout_jobselector.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showJobSelectorError() {
        ToastHelper.showShortResource(R.string.data_error_tip);
    }

    @Override
    public void showDemandSelector(List<SelectorDemandEntity> scalelist, List<SelectorDemandEntity> salarylist) {
        DemandSelectorPopup popup = new DemandSelectorPopup(activity);
        // The current coms and sal are preselected so the popup opens on the active filters.
        popup.setData(scalelist, salarylist)
                .setSelectedIds(coms, sal)
                .apply()
                .showAsDropDown(v_choose_bottomline);
        tv_ask.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_47c88a));
        iv_ask_down.setImageResource(R.drawable.v4_3_recruit_arror_down_green);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_ask.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_333333));
                iv_ask_down.setImageResource(R.drawable.v4_3_recruit_arror_down_grey);
            }
        });
        popup.setOnConfirmListener(new ConfirmListener() {
            @Override
            public void onConfirm(SelectorDemandEntity scale, SelectorDemandEntity salary) {
                // A null choice maps to -1, which clears that filter.
                int enterpriseid = -1;
                int salaryid = -1;
                if (null != scale) {
                    enterpriseid = scale.getId();
                }
                if (null != salary) {
                    salaryid = salary.getId();
                }
                coms = enterpriseid;
                sal = salaryid;
                // The fields change before changeChoose so the reload uses the new scale and
                // salary.
                changeChoose();
                LogUtils.debug(scale + ":" + enterpriseid + "---------" + salary + ":" + salaryid);
            }
        });
    }

    /**
     * banner 上关闭按钮与岗位条目的点击事件
     */
    @Override
    public void OnItemClick(int type, Object item, int postion) {
        switch (type) {
            case HomeAdapter.TYPE_CLOSE_AD:
                //当选择的是去除的话将时间保存起来
                AppPreferences.setRecruitCloseTime(activity, ServerTimeHelper.getServerTime());
                if (CommonUtils.isListNotEmpty(adList)) {
                    adList = null;
                    // A non-empty adList means index 0 of listItems is the banner entry, so
                    // removing index 0 drops exactly that.
                    listItems.remove(0);
                    adapter.notifyDataSetChanged();
                    // With the banner gone and no jobs loaded, the main area shows empty.
                    if (!CommonUtils.isListNotEmpty(jobList)) {
                        state_recruit.showEmpty("暂无数据");
                        state_ios.showContent();
                    }
                }
                break;
            case HomeAdapter.TYPE_JOB:
                RecruitJobEntity jobEntity = (RecruitJobEntity) item;
                Intent intent = new Intent(activity, WebViewActivity.class);
                // The detail URL is built from the job's saId and opened in the in-app web view.
                intent.putExtra("url", IntentUtils.jumpToJobDetail(jobEntity.getSaId()));
                startActivity(intent);
                break;
        }
    }

    /**
     * 广告条目的点击事件
     */
    @Override
    public void onItemClick(Object item, int position) {
        if (CommonUtils.isListNotEmpty(adList)) {
            // position indexes adList directly, not listItems. adType 0 to 3 pick the target, and any
            // other type does nothing.
            RecruitAdEntity adEntity = adList.get(position);
            // A null entry or empty link shows an error toast instead of navigating.
            if (adEntity == null || !CommonUtils.isStringNotEmpty(adEntity.getAdLink())) {
                ToastHelper.showCenterMessage(getString(R.string.data_error_tip));
                return;
            }

            // Type 0 opens the raw link in a general web view with sharing off and goMain false,
            // in a new task with clear-top.
            if (adEntity.getAdType() == 0) {
                Intent webIntent = new Intent(activity, NormalWebViewActivity.class);
                webIntent.putExtra("url", adEntity.getAdLink());
                webIntent.putExtra("isShare", false);
                webIntent.putExtra("goMain", false);
                webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(webIntent);
            } else if (adEntity.getAdType() == 1) {
                // 公司详情页
                Intent intent = new Intent(activity, WebViewActivity.class);
                // Type 1 passes adLink to jumpToFirmDetail and type 2 to jumpToJobDetail, both
                // opened in WebViewActivity.
                intent.putExtra("url", IntentUtils.jumpToFirmDetail(adEntity.getAdLink()));
                startActivity(intent);
            } else if (adEntity.getAdType() == 2) {
                // 岗位详情页
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", IntentUtils.jumpToJobDetail(adEntity.getAdLink()));
                startActivity(intent);
            } else if (adEntity.getAdType() == 3) {
                // Type 3 ignores the link and opens the company-join screen.
                Intent intent = new Intent(activity, JoinCompanyActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_REQUEST_ADDRESS) {
            if (data != null) {
                // A missing id reads as 0. The city and list update whenever data arrives, but the
                // choice is saved only with a non-empty name, so an empty name is not restored on
                // the next start.
                int address_id = data.getIntExtra("address_id", 0);
                String address_name = data.getStringExtra("address_name");
                cityId = address_id;
                tv_city.setText(address_name);
                changeChoose();
                if (!TextUtils.isEmpty(address_name)) {
                    PreferenceWrapper prefs = new PreferenceWrapper(activity, SP_RECRUIT_NAME);
                    prefs.putInt(SP_RECRUIT_ADDRESSID, address_id);
                    prefs.putString(SP_RECRUIT_ADDRESSNAME, address_name);
                }
                LogUtils.debug(address_id + ":" + address_name);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this view from the presenter created in initDataBeforeView when the view
        // hierarchy is destroyed.
        presenter.detachView();
    }
}
