/*
 * Lists the recorded courses of the selected SKU and opens a tapped course in the video player.
 * The presenter is created before the views, and the list is reloaded on every resume and on
 * retry. The presenter answers through the CourseVideoView callbacks, which either switch the
 * loading layout's state or replace the list. A tap first writes a UserVideoInfo record for the
 * course, then starts the player.
 */
package com.evdanix.duiaapp.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.home.adapter.RecommendCourseAdapter;
import com.evdanix.duiaapp.home.api.ItemClickListener;
import com.evdanix.duiaapp.home.bean.RecommendCourseEntity;
import com.evdanix.duiaapp.home.contract.CourseVideoContract;
import com.evdanix.duiaapp.home.presenter.CourseVideoPresenter;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.UserVideoInfo;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.login.core.base.DActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded courses of the selected SKU, with the user's progress in each; a course opens in
 * the video player.
 */
public class CourseVideoActivity extends DActivity implements CourseVideoContract.CourseVideoView {

    private TitleView course_video_titleview;
    private RecyclerView rlv_course_video;
    private CourseVideoPresenter presenter;
    private RecommendCourseAdapter adapter;
    /**
     * Same list instance the adapter was given, so it is changed in place and never replaced.
     */
    private final List<RecommendCourseEntity> courses = new ArrayList<>();

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_course_video;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new CourseVideoPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        course_video_titleview = FBIA(R.id.course_video_titleview);
        rlv_course_video = FBIA(R.id.rlv_course_video);
        initLoadingView(R.id.state_layout);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The back arrow in the title bar only closes this screen.
        course_video_titleview.setBgColor(R.color.cl_ffffff).setMiddleTv("课程", R.color.cl_333333).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        adapter = new RecommendCourseAdapter(this, R.layout.item_home_recommend_course, courses, new ItemClickListener<RecommendCourseEntity>() {
            @Override
            public void OnItemClick(int position, RecommendCourseEntity data, int type, View view) {
                // Position, type and view are ignored; only the tapped entity matters.
                playCourse(data);
            }
        });
        rlv_course_video.setLayoutManager(new LinearLayoutManager(this));
        rlv_course_video.setAdapter(adapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Progress texts change after watching, so the list is read again on each return.
        presenter.loadCourseVideo(SkuSelectionManager.getInstance().getSelectedSku());
    }

    /**
     * Saves the player settings of the course the way the watch history does, then opens the
     * player; it starts at the course's last watched lecture.
     */
    private void playCourse(RecommendCourseEntity course) {
        SingleSkuEntity sku = SkuSelectionManager.getInstance().getSelectedSku();
        UserVideoInfo userVideoInfo = new UserVideoInfo();
        // With no selected SKU, id 0 is stored and ownership is checked against 0.
        userVideoInfo.setSkuId(sku != null ? sku.getSkuId().intValue() : 0);
        // A guest is stored as user 0 without VIP rights; a logged-in user is VIP when they own
        // the selected SKU.
        if (!LoginUserManager.getInstance().isLogin()) {
            userVideoInfo.setUserId(0);
            userVideoInfo.setVipUser(false);
        } else {
            userVideoInfo.setUserId(LoginUserManager.getInstance().getUserInfo().getId());
            userVideoInfo.setVipUser(LoginUserManager.getInstance().hasSku(sku != null ? sku.getSkuId() : 0));
        }
        userVideoInfo.setCourseId(course.getId());
        userVideoInfo.setIsToListActivity(1);
        userVideoInfo.setShowChapterName(true);
        userVideoInfo.setIsAllowDownload(true);
        userVideoInfo.setLoginOfDownload(true);
        userVideoInfo.setDicCodeId(-1);
        userVideoInfo.setWebViewType(2);
        // The start call below carries no course data, so this saved record is how the course
        // reaches the player and it must be written first.
        com.evdanix.video.db.UserVideoInfoStore.getInstance().saveUserVideoInfo(userVideoInfo, getBaseContext());
        com.evdanix.video.utils.NavigationUtils.startActivity(getBaseContext(), VideoPlayActivity.class, 0, null, 0);
    }

    @Override
    public void RequestInterfaceAgain() {
        // Repeats the onResume load for the SKU selected at this moment, so a SKU change in
        // between is picked up.
        presenter.loadCourseVideo(SkuSelectionManager.getInstance().getSelectedSku());
    }

    @Override
    public void showWait() {
        // The four presenter outcomes map one-to-one onto loading-layout states: loading, content,
        // empty, and reload for no network.
        setLoadingLayoutState(LOADING);
    }

    @Override
    public void hideWait() {
        setLoadingLayoutState(SUCCESS);
    }

    @Override
    public void nullCourseVideo() {
        setLoadingLayoutState(EMPTY);
    }

    @Override
    public void noNetCourseVideo() {
        setLoadingLayoutState(RELOAD);
    }

    @Override
    public void resetCourseVideo(List<RecommendCourseEntity> data) {
        // Refilling in place keeps the adapter's list reference valid; an empty list just shows no
        // rows, as the empty state comes only from nullCourseVideo.
        courses.clear();
        courses.addAll(data);
        adapter.notifyDataSetChanged();
    }
}
