/*
 * Lists the current user's video watch history and opens the player for the entry the user taps.
 * initData reads the history from UploadManager for the current user id, then either shows a
 * RecyclerView with a freshly built adapter or switches the ProgressFrameLayout to its empty
 * state. It runs from initView, from onResume and from the handler on any message, so each of
 * these rebuilds the list from storage. A tap stores a UserVideoInfo describing the user, the
 * selected SKU and the course through UserVideoInfoStore, then starts VideoPlayActivity with that
 * entry's lecture id.
 */
package com.evdanix.duiaapp.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evdanix.duiaapp.R;
import com.evdanix.living_sdk.living.http.HttpAsyncUtil;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.VideoWatchHistory;
import com.evdanix.video.utils.UploadManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.EventTracker;
import duia.duiaapp.core.helper.ImageLoader;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.view.ProgressFrameLayout;
import duia.duiaapp.core.view.TitleView;

import java.util.List;

/**
 * <p>描述：观看历史<br>
 */
@NBSInstrumented
public class CourseHistoryActivity extends DActivity implements TraceFieldInterface{

    private TitleView history_titleview;
    private ProgressFrameLayout state_layout;
    private RecyclerView course_his_lv;

    /**
     * Reloaded from UploadManager on every initData() call. Null or empty shows the empty
     * state instead of the list.
     */
    private List<VideoWatchHistory> mWatchInfo;
    private com.zhy.adapter.recyclerview.CommonAdapter<VideoWatchHistory> mCommonAdapter;

    // 收到消息时重新加载历史记录
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initData();
        }
    };


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_course_history;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        history_titleview = FBIA(R.id.history_titleview);
        state_layout = FBIA(R.id.state_layout);
        course_his_lv = FBIA(R.id.course_his_lv);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        history_titleview
                .setBgColor(R.color.cl_ffffff)
                .setTitleText("课程历史",R.color.cl_333333)
                .setLeftButton(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
        // The layout manager is set before initData attaches an adapter, because RecyclerView
        // skips layout when it has none.
        course_his_lv.setLayoutManager(new LinearLayoutManager(CourseHistoryActivity.this));
        // 初始化adapter
        initData();

    }
    // 初始化adapter
    private void initData() {
        // The history is looked up by the current user id, so after an account switch a reload
        // shows that account's entries.
        mWatchInfo = UploadManager.getInstance(getBaseContext()).getWatchHistory(LoginUserManager.getInstance().getUserId());

        // A null list and an empty list are treated alike, and both lead to the empty state.
        if (mWatchInfo!=null&&mWatchInfo.size()>0) {
            state_layout.showContent();
            // A new adapter is built over the new list on each load, so the click listener below
            // indexes the same list the rows were bound from.
            mCommonAdapter = new com.zhy.adapter.recyclerview.CommonAdapter<VideoWatchHistory>(this, R.layout.duiaapp_item_his_lv, mWatchInfo) {
                @Override
                protected void convert(ViewHolder viewHolder, VideoWatchHistory videoWatchHistory, int position) {
                    SimpleDraweeView img = (SimpleDraweeView) viewHolder.getView(R.id.item_course_list_img);
                    TextView titleView = (TextView) viewHolder.getView(R.id.item_course_list_title);
                    TextView progressTitleView = (TextView) viewHolder.getView(R.id.item_progress_title);
                    TextView chapterView = (TextView) viewHolder.getView(R.id.item_course_list_dicshort);
                    TextView progress = (TextView) viewHolder.getView(R.id.item_course_list_progress);

                    img.setTag(HttpAsyncUtil.getFileUrl(videoWatchHistory.coverUrl));
                    if (videoWatchHistory != null) {
                        ImageLoader.loadImageWithPlaceholder(img, HttpAsyncUtil.getFileUrl(videoWatchHistory.coverUrl), R.drawable.v3_0_ic_sku_ad_def);
                        titleView.setText(videoWatchHistory.getTitle());
                        chapterView.setText(videoWatchHistory.getChartTitle());
                        // When the watch-time text is the completion marker, that text is shown
                        // and the progress title label is blanked; any other text is shown as the
                        // progress value and the label is left untouched.
                        if ("已学习完成".equals(videoWatchHistory.getWatchTime())) {
                            progress.setText(videoWatchHistory.getWatchTime());
                            progressTitleView.setText("");

                        } else {
                            progress.setText(videoWatchHistory.getWatchTime());
                        }

                        // Only the last row shows the bottom divider. The other rows are set to
                        // GONE explicitly because rows are recycled; with 4 entries, only position
                        // 3 shows it.
                        if (position == mWatchInfo.size() - 1) {
                            viewHolder.getView(R.id.item_linebootom).setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.getView(R.id.item_linebootom).setVisibility(View.GONE);
                        }
                    }
                }
            };
            course_his_lv.setAdapter(mCommonAdapter);
            mCommonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    UserVideoInfo userVideoInfo = new UserVideoInfo();
                    // Falls back to SKU 0 when no SKU is selected; intValue unboxes the selected
                    // SKU's id.
                    int skuid = SkuSelectionManager.getInstance().getSelectedSku() != null ? SkuSelectionManager.getInstance().getSelectedSku().getSkuId().intValue() : 0;
                    userVideoInfo.setSkuId(skuid);

                    if (!LoginUserManager.getInstance().isLogin()) {//未登录时用户ID传0
                        userVideoInfo.setUserId(0);
                        userVideoInfo.setVipUser(false);
                    } else {
                        // A logged-in user counts as VIP only if they hold the selected SKU, again
                        // using 0 when none is selected; a logged-out user is never VIP.
                        userVideoInfo.setUserId(LoginUserManager.getInstance().getUserInfo().getId());
                        userVideoInfo.setVipUser(LoginUserManager.getInstance().hasSku(SkuSelectionManager.getInstance().getSelectedSku() != null ? SkuSelectionManager.getInstance().getSelectedSku().getSkuId() : 0));
                    }
                    userVideoInfo.setCourseId(mWatchInfo.get(position).getCourseId());
                    userVideoInfo.setBroadCastAction("com.evdanix.duiaapp.video_xiaoneng"); //视频在跳转到其他Activity时的广播
                    userVideoInfo.setIsToListActivity(1);  //是否跳转到课程列表的控制变量

                    userVideoInfo.setShowChapterName(true);  //课程表时，章节内容是否显示对应的名称
                    userVideoInfo.setIsAllowDownload(true); //是否允许下载
                    userVideoInfo.setLoginOfDownload(true); //未登录是否允许下载
                    userVideoInfo.setDicCodeId(-1); //不需要标题时传 -1
                    userVideoInfo.setWebViewType(2); //1:课程提问，2：笔记   默认笔记
                    // Saved before the player is started, because the navigation call below passes
                    // only the lecture id.
                    com.evdanix.video.db.UserVideoInfoStore.getInstance().saveUserVideoInfo(userVideoInfo, getBaseContext());


                    // Only the tapped entry's lecture id goes to the player; its course id travels
                    // in the saved UserVideoInfo.
                    com.evdanix.video.utils.NavigationUtils.startActivity(getBaseContext(), VideoPlayActivity.class, mWatchInfo.get(position).getLectureId(), null, 0);
                    EventTracker.trackEnterVideo("视频历史",null);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {


                    // Returning false leaves long presses unhandled.
                    return false;
                }
            });

        } else {
            state_layout.showEmpty();
            ((TextView) state_layout.findViewById(R.id.text_title)).setTextSize(18);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads so that history recorded while the screen was away appears. The adapter built
        // inside initData already holds the new list, so the notify below only refreshes that
        // adapter's rows.
        initData();
        // Stays null until a non-empty history has been loaded at least once.
        if (mCommonAdapter!=null) {
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
