/*
 * Screen where the user picks a course SKU. A vertical menu of study directions sits beside a
 * content list of colleges and their SKUs, which SkuListBuilder renders along with a banner. The
 * base activity calls initDataBeforeView, findView, initView and initDataAfterView. The last of
 * these asks the presenter for the menu, first from the local database and then from the server.
 * The presenter reports back through resetSkuMenu, resetSkuAd and the loading-state methods.
 * menuIndex links the menu selection, the content list and the banner request. Choosing a SKU
 * saves it as the default. Then, if task is "home", it opens MainActivity; otherwise it posts
 * SkuSelectedEvent and closes.
 */
package com.evdanix.duiaapp.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.event.NewSkuEvent;
import com.evdanix.duiaapp.home.adapter.SkuListBuilder;
import com.evdanix.duiaapp.home.adapter.StudyDirectionAdapter;
import com.evdanix.duiaapp.home.listener.HomeClickListener;
import com.evdanix.duiaapp.home.listener.HomeView;
import com.evdanix.duiaapp.home.presenter.HomeSkuPresenter;
import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.xntongji.XnTongjiCall;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.event.SkuSelectedEvent;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.helper.EventTracker;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.impl.ItemClickListener;
import duia.duiaapp.core.model.BannerEntity;
import duia.duiaapp.core.model.CollegeSkuEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.core.waplogin.IntentUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * [选择班级SKU的页面]
 *
 */
@NBSInstrumented
public class ChooseSkuActivity extends DActivity implements HomeView, HomeClickListener,
        ItemClickListener<StudyDirectionSkuEntity>, TraceFieldInterface {

    private RecyclerView menuRlv;
    private RecyclerView contentRlv;

    private HomeSkuPresenter presenter;
    private StudyDirectionAdapter menuAdapter;
    /**
     * Index into the current direction list for the shown content; set by resetSkuMenu and
     * OnItemClick, and read by defStudy, so it is 0 only until a selection changes it.
     */
    private int menuIndex = 0;
    private TitleView title_choose_sku;

    private SkuListBuilder skuListBuilder;

    /**
     * When this equals "home", choosing a SKU opens MainActivity instead of returning a result
     * event.
     */
    private String task;

    /**
     * A value of 0 means no preferred SKU; a non-zero id takes priority over the stored selection
     * in resetSkuMenu.
     */
    private long new_skuId;

    /**
     * When this equals "must", the back key is consumed, so the user cannot leave without
     * choosing.
     */
    private String chooseWay;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_home_choose_sku;
    }

    @Override
    public void initDataBeforeView() {
        // Created before any view exists so that initDataAfterView and the callbacks can use it.
        presenter = new HomeSkuPresenter(this);
        // 这里接收外面的参数
        Bundle bundle = getIntent().getBundleExtra("scheme");
        // The "scheme" bundle takes priority over plain extras; new_skuId is read only from that
        // bundle, otherwise it stays 0.
        if (bundle != null) {
            task = bundle.getString("task");
            new_skuId = bundle.getLong("new_skuId");
            chooseWay = bundle.getString("chooseway");
        } else {
            task = getIntent().getStringExtra("task");
            chooseWay = getIntent().getStringExtra("chooseway");
        }
    }

    @Override
    public void findView(View currentView, Bundle savedInstanceState) {
        menuRlv = FBIA(R.id.rlv_choose_sku_menu);
        title_choose_sku = FBIA(R.id.title_choose_sku);
        contentRlv = FBIA(R.id.rlv_choose_sku_content);
        initLoadingView(R.id.state_layout);
    }

    @Override
    public void initDataAfterView() {
        // The database load runs before the remote load.
        presenter.loadSkuMenuFromDb();
        presenter.loadSkuMenuRemote();
    }

    @Override
    public void initView(View currentView, Bundle savedInstanceState) {
        title_choose_sku.setBgColor(R.color.cl_ffffff)
                .setTitle(getString(R.string.choose_sku_title), R.color.cl_333333);

        // 初始化两个列表相关的
        LinearLayoutManager menuManager = new LinearLayoutManager(this);
        menuManager.setOrientation(LinearLayoutManager.VERTICAL);
        menuRlv.setLayoutManager(menuManager);
        // This activity is passed as the click listener, so SKU and banner clicks arrive at
        // OnSingleSkuClicked and OnHeaderClicked.
        skuListBuilder = new SkuListBuilder(this, contentRlv, this, 2);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Only performance tracing runs here; no click handling follows.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void OnSingleSkuClicked(SingleSkuEntity singleSkuEntity) {
        // The tracking and statistics calls run only for a non-null entity.
        if (singleSkuEntity != null) {
            // 跟踪选择Sku事件
            EventTracker.trackChooseSku(singleSkuEntity);
            // 埋点：选课Pop
            XnTongjiCall.chooseSkuPop(this, singleSkuEntity.getSkuId().intValue(), "" + ServerTimeHelper.getServerTime(),
                    "" + LoginUserManager.getInstance().getUserId());
        }

        // 保存选中的sku到本地设置它为默认
        SkuSelectionManager.getInstance()
                .selectSku(singleSkuEntity.getSkuId());

        // With task "home", MainActivity is started with FLAG_ACTIVITY_NEW_TASK and this screen
        // finishes; any other task posts the selected SKU on the event bus before finishing.
        if (!TextUtils.isEmpty(task) && task.equals("home")) {// 跳到主界面
            startActivity(new Intent(ChooseSkuActivity.this, MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        } else {// 返回
            EventBusHelper.postEvent(new SkuSelectedEvent(singleSkuEntity));

            finish();
        }
    }

    @Override
    public void OnHeaderClicked(BannerEntity bannerEntity) {
        // -1 marks an unknown type; any exception from reading it, such as a null banner, leaves
        // -1 and skips the jump, but the ad click is still tracked.
        int type = -1;
        try {

            type = bannerEntity.getType();

        } catch (Exception e) {
            e("banner的类型配置异常！");
        }
        if (type != -1) {
            IntentUtils.AdJump(this, type, bannerEntity, "", true);
        }
        EventTracker.trackAdClick("", null);
    }

    @Override
    public void resetSkuMenu(List<StudyDirectionSkuEntity> groupEntities) {
        // A null or empty list switches the page to its reload state through noNet.
        if (groupEntities != null && groupEntities.size() > 0) {

            // The target SKU is the stored selection, replaced by the SKU matching new_skuId when
            // that id is non-zero and found.
            SingleSkuEntity entity = SkuSelectionManager.getInstance().getSelectedSku();
            SingleSkuEntity new_sku = null;
            if (new_skuId != 0) {

                new_sku = SkuSelectionManager.findSingleSku(new_skuId);

            }
            if (new_sku != null) {
                entity = new_sku;
            }

            if (entity != null) {


                StudyDirectionSkuEntity studyDirection = SkuSelectionManager
                        .findStudyDirectionBySkuId(entity.getSkuId());


                if (studyDirection != null) {
                    // The banner is requested with the direction's orderNum plus one, so orderNum
                    // 2 asks for 3; the loop then marks the group with the same id and makes it
                    // menuIndex.
                    presenter.loadBanner(0, 1, studyDirection.getOrderNum() + 1);
                    for (int i = 0; i < groupEntities.size(); i++) {
                        StudyDirectionSkuEntity directionSkuEntity = groupEntities.get(i);
                        if (directionSkuEntity.getId().longValue() == studyDirection.getId().longValue()) {
                            directionSkuEntity.setIsSelect(true);
                            menuIndex = i;
                            break;
                        }
                    }
                } else {
                    // 当前所选择的sku和归属班级在新的列表中找不着，默认选中第一项
                    defStudy(groupEntities);
                }

            } else {
                // 当前所选择的sku和归属班级在新的列表中找不着，默认选中第一项
                defStudy(groupEntities);
            }


            // An existing adapter has its list cleared and refilled in place, without scrolling; a
            // new adapter scrolls the menu to menuIndex.
            if (menuAdapter != null) {
                menuAdapter.getDatas()
                        .clear();
                menuAdapter.getDatas()
                        .addAll(groupEntities);
                menuAdapter.notifyDataSetChanged();
            } else {
                menuAdapter = new StudyDirectionAdapter(this,
                        R.layout.item_choose_sku_study_direction, groupEntities, this);
                menuRlv.setAdapter(menuAdapter);
                menuRlv.scrollToPosition(menuIndex);
            }


            // Relies on menuIndex being a valid index into groupEntities.
            skuListBuilder.setCollegeSkus(groupEntities.get(menuIndex)
                    .getChildrenList());
            skuListBuilder.refresh();


            // 计算选中sku在内容列表中的位置：每个学院占两项（头部），每个sku占一项
            int position = 0;
            // Example: if the first college has 3 SKUs and the target is the second SKU of the
            // second college, the position is 2+3, then 2, then 1 and 1, giving 9. With no entity
            // the position stays 0 and the list scrolls to the top.
            if (entity != null) {
                boolean found = false;
                for (CollegeSkuEntity collegeSkuEntity : groupEntities.get(menuIndex)
                        .getChildrenList()) {
                    if (found) {
                        break;
                    }
                    position += 2;
                    for (SingleSkuEntity singleSkuEntity : collegeSkuEntity.getChildrenList()) {
                        position += 1;

                        if (singleSkuEntity.getSkuId()
                                .longValue() == entity.getSkuId()
                                .longValue()) {
                            found = true;
                            break;
                        }

                    }
                }
            }
            contentRlv.smoothScrollToPosition(position);
        } else {
            noNet();
        }
    }

    /**
     * Selects the group at the current menuIndex, not always the first one, and requests its
     * banner with orderNum plus one.
     */
    private void defStudy(List<StudyDirectionSkuEntity> groupEntities) {
        groupEntities.get(menuIndex)
                .setIsSelect(true);
        presenter.loadBanner(0, 1, groupEntities.get(menuIndex)
                .getOrderNum() + 1);
    }


    @Override
    public void resetSkuAd(BannerEntity bannerEntity) {
        skuListBuilder.setBanner(bannerEntity);
        skuListBuilder.refresh();
    }

    /**
     * Clears the banner and redraws the content list.
     */
    public void nullSkuAd() {
        skuListBuilder.setBanner(null);
        skuListBuilder.refresh();
    }

    @Override
    public void showWait() {
        // The three state methods map presenter progress to the loading layout: LOADING, SUCCESS
        // and RELOAD.
        setLoadingLayoutState(LOADING);
    }

    @Override
    public void hideWait() {
        setLoadingLayoutState(SUCCESS);
    }

    @Override
    public void noNet() {
        setLoadingLayoutState(RELOAD);
    }

    @Override
    public void OnItemClick(int position, StudyDirectionSkuEntity studyDirectionSku, int type) {

        // 进行列表点击相关的处理
        menuIndex = position;
        // 取消原先的选中
        List<StudyDirectionSkuEntity> list = menuAdapter.getDatas();
        // The content is swapped and the banner cleared only when the tapped direction was not
        // already selected; the adapter refresh and the banner request happen on every tap, even
        // on the current item.
        StudyDirectionSkuEntity selected = list.get(menuIndex);
        if (!selected.getIsSelect()) {

            for (StudyDirectionSkuEntity info : list) {
                info.setIsSelect(false);
            }
            selected.setIsSelect(true);


            skuListBuilder.setCollegeSkus(list.get(menuIndex)
                    .getChildrenList());
            skuListBuilder.setBanner(null);
            skuListBuilder.refresh();


        }
        menuAdapter.notifyDataSetChanged();


        presenter.loadBanner(0, 1, selected.getOrderNum() + 1);


    }

    /**
     * Retries the same database-then-remote load as the first start.
     */
    @Override
    public void RequestInterfaceAgain() {
        // 请求接口
        initDataAfterView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with a repeat count of 0, is checked; with chooseWay "must"
        // it returns true and the key does nothing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (!TextUtils.isEmpty(chooseWay) && chooseWay.equals("must")) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so that later callbacks no longer reach this destroyed screen.
        presenter.detachView();
    }

    // ------------------- EventBus 相关 ---------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewSkuEvent(NewSkuEvent event) {
        // Called on the main thread; it stores the new id and reloads only the remote menu, so
        // resetSkuMenu picks the new SKU when the list arrives.
        new_skuId = event.getSkuId();
        presenter.loadSkuMenuRemote();
    }
    // ---------------------------------------------------

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The tracing hooks in these lifecycle methods run before the base class versions.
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
        NBSApplicationStateMonitor.getInstance()
                .activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance()
                .activityStopped(getClass().getName());
        super.onStop();
    }
}
