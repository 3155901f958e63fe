/*
 * Acts as the view side of HomePresenter: the presenter fetches data and the fragment only fills
 * sections through the HomeView callbacks. Start-up runs a chain in which loading the SKU tree
 * ends in postSkuFinish, which calls loadSelectedSku. That hides the four sections, resets the
 * presenter's flags and starts the per-SKU loads, and each answer reveals its own section; a
 * SkuSelectedEvent reruns the same load. The fragment is its own RxLifecycle provider, feeding
 * each lifecycle callback into a BehaviorSubject, and it starts and stops the presenter's refresh
 * timer with onStart and onStop.
 */
package com.evdanix.duiaapp.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.home.adapter.BaobanAdapter;
import com.evdanix.duiaapp.home.adapter.OpenClassAdapter;
import com.evdanix.duiaapp.home.adapter.RecommendCourseAdapter;
import com.evdanix.duiaapp.home.adapter.TikuSubjectAdapter;
import com.evdanix.duiaapp.home.adapter.TikuSubjectSelectAdapter;
import com.evdanix.duiaapp.home.bean.BaobanEntity;
import com.evdanix.duiaapp.home.bean.RecommendCourseEntity;
import com.evdanix.duiaapp.home.contract.IHomeContract;
import com.evdanix.duiaapp.home.presenter.HomePresenter;
import com.evdanix.duiaapp.home.subject.SubjectEntityQuery;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.state.QBankSession;
import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import duia.duiaapp.core.event.SkuSelectedEvent;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.impl.ItemClickListener;
import duia.duiaapp.core.model.BannerEntity;
import duia.duiaapp.core.model.HomeThemeEntity;
import duia.duiaapp.core.model.OpenClassesEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.TKStateEntity;
import duia.duiaapp.core.model.TKSubjectEntity;
import duia.duiaapp.core.utils.UrlBuilder;
import duia.duiaapp.core.view.ProgressFrameLayout;
import duia.duiaapp.core.waplogin.IntentUtils;
import duia.duiaapp.login.core.base.DFragment;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home tab: for the selected SKU, its banner, today's open classes (book / cancel), the
 * question-bank subjects and state, the recommended courses and the enrolment offers. What the
 * SKU shows comes from its function list (HomePresenter.loadFunctions); every section is filled
 * through IHomeContract.HomeView.
 */
public class HomeFragment extends DFragment implements IHomeContract.HomeView, LifecycleProvider<FragmentEvent> {

    /**
     * Replays the latest lifecycle event to new subscribers, so a stream bound mid-life still sees
     * the current state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    private HomePresenter presenter;

    private TextView tv_home_sku_name;
    private TextView tv_home_choose_sku;
    private ProgressFrameLayout state_layout;
    private NestedScrollView sv_home;
    private SimpleDraweeView dv_home_banner;
    private View ll_home_openclass, ll_home_tiku, ll_home_recommend, ll_home_baoban;
    private RecyclerView rlv_home_openclass, rlv_home_tiku_subject, rlv_home_subject_select, rlv_home_recommend, rlv_home_baoban;
    private TextView tv_home_openclass_empty, tv_home_openclass_more, tv_home_recommend_empty, tv_home_recommend_more;
    private TextView tv_home_tiku_state, tv_home_tiku_num, tv_home_tiku_continue, tv_home_tiku_change, tv_home_tip;

    /**
     * These four lists are the same instances given to the adapters; the show and reset methods
     * clear and refill them, then notify.
     */
    private final List<OpenClassesEntity> openClasses = new ArrayList<>();
    private final List<RecommendCourseEntity> courses = new ArrayList<>();
    private final List<BaobanEntity> baobans = new ArrayList<>();
    /**
     * Shared by both subject adapters, so one refill or selection change updates the strip and the
     * drop-down list together.
     */
    private final List<TKSubjectEntity> subjects = new ArrayList<>();
    private OpenClassAdapter openClassAdapter;
    private RecommendCourseAdapter recommendAdapter;
    private BaobanAdapter baobanAdapter;
    private TikuSubjectAdapter subjectAdapter;
    private TikuSubjectSelectAdapter subjectSelectAdapter;
    /**
     * Kept for the banner click; null when no banner is shown, which makes the click do nothing.
     */
    private BannerEntity banner;
    private HomeThemeEntity theme;
    /**
     * Paper offered by the continue button; null hides the button and makes a click do nothing.
     */
    private PaperList.PaperListItem continuePaper;

    public HomeFragment() {
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initDataBeforeView() {
        // The fragment is passed for both arguments because it implements both the view contract
        // and LifecycleProvider.
        presenter = new HomePresenter(this, this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_home_sku_name = FBIF(R.id.tv_home_sku_name);
        tv_home_choose_sku = FBIF(R.id.tv_home_choose_sku);
        state_layout = FBIF(R.id.state_layout);
        sv_home = FBIF(R.id.sv_home);
        dv_home_banner = FBIF(R.id.dv_home_banner);
        ll_home_openclass = FBIF(R.id.ll_home_openclass);
        ll_home_tiku = FBIF(R.id.ll_home_tiku);
        ll_home_recommend = FBIF(R.id.ll_home_recommend);
        ll_home_baoban = FBIF(R.id.ll_home_baoban);
        rlv_home_openclass = FBIF(R.id.rlv_home_openclass);
        rlv_home_tiku_subject = FBIF(R.id.rlv_home_tiku_subject);
        rlv_home_subject_select = FBIF(R.id.rlv_home_subject_select);
        rlv_home_recommend = FBIF(R.id.rlv_home_recommend);
        rlv_home_baoban = FBIF(R.id.rlv_home_baoban);
        tv_home_openclass_empty = FBIF(R.id.tv_home_openclass_empty);
        tv_home_openclass_more = FBIF(R.id.tv_home_openclass_more);
        tv_home_recommend_empty = FBIF(R.id.tv_home_recommend_empty);
        tv_home_recommend_more = FBIF(R.id.tv_home_recommend_more);
        tv_home_tiku_state = FBIF(R.id.tv_home_tiku_state);
        tv_home_tiku_num = FBIF(R.id.tv_home_tiku_num);
        tv_home_tiku_continue = FBIF(R.id.tv_home_tiku_continue);
        tv_home_tiku_change = FBIF(R.id.tv_home_tiku_change);
        tv_home_tip = FBIF(R.id.tv_home_tip);
    }

    @Override
    public void initDataAfterView() {
        // Old open classes go first; the reminder listener and the stored theme come next, then
        // the SKU tree, whose answer (onSuccess -> postSkuFinish) loads the SKU's sections.
        presenter.clearPastOpenClasses();
        presenter.registerOpenClassListener();
        presenter.checkThemeCache();
        presenter.loadStudyDirections();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        Context context = getContext();
        openClassAdapter = new OpenClassAdapter(context, R.layout.item_home_open_class, openClasses, new ItemClickListener<OpenClassesEntity>() {
            @Override
            public void OnItemClick(int position, OpenClassesEntity item, int type) {
                // Item type is ignored; the entity and its position go to the booking logic.
                onOpenClassClicked(item, position);
            }
        });
        rlv_home_openclass.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rlv_home_openclass.setAdapter(openClassAdapter);

        recommendAdapter = new RecommendCourseAdapter(context, R.layout.item_home_recommend_course, courses, new com.evdanix.duiaapp.home.api.ItemClickListener<RecommendCourseEntity>() {
            @Override
            public void OnItemClick(int position, RecommendCourseEntity data, int type, View view) {
                // Any recommended course opens the full course list, not that course.
                startActivity(new Intent(getContext(), CourseVideoActivity.class));
            }
        });
        rlv_home_recommend.setLayoutManager(new LinearLayoutManager(context));
        // Turns nested scrolling off for this vertical list; the other lists scroll horizontally
        // and keep it.
        rlv_home_recommend.setNestedScrollingEnabled(false);
        rlv_home_recommend.setAdapter(recommendAdapter);

        baobanAdapter = new BaobanAdapter(context, R.layout.item_home_baoban, baobans, new ItemClickListener<BaobanEntity>() {
            @Override
            public void OnItemClick(int position, BaobanEntity item, int type) {
                // An offer opens as a wap goods page, by its id turned into a string.
                IntentUtils.jumpToWapGoodsDetail(getContext(), String.valueOf(item.getId()));
            }
        });
        rlv_home_baoban.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rlv_home_baoban.setAdapter(baobanAdapter);

        // One listener serves both subject adapters, so a tap in the strip or in the drop-down
        // selects the same way.
        ItemClickListener<TKSubjectEntity> subjectClick = new ItemClickListener<TKSubjectEntity>() {
            @Override
            public void OnItemClick(int position, TKSubjectEntity item, int type) {
                selectSubject(item);
            }
        };
        subjectAdapter = new TikuSubjectAdapter(context, R.layout.item_home_tiku_subject, subjects, subjectClick);
        rlv_home_tiku_subject.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rlv_home_tiku_subject.setAdapter(subjectAdapter);
        subjectSelectAdapter = new TikuSubjectSelectAdapter(context, R.layout.item_home_tiku_subject_select, subjects, subjectClick);
        rlv_home_subject_select.setLayoutManager(new LinearLayoutManager(context));
        rlv_home_subject_select.setAdapter(subjectSelectAdapter);
    }

    @Override
    public void initListener() {
        // Each view bound here has its own branch in onClick; the open-class, recommend and offer
        // sections are not bound.
        BindingClickHelper.bindClick(tv_home_choose_sku, this);
        BindingClickHelper.bindClick(tv_home_sku_name, this);
        BindingClickHelper.bindClick(tv_home_openclass_more, this);
        BindingClickHelper.bindClick(tv_home_recommend_more, this);
        BindingClickHelper.bindClick(tv_home_tiku_change, this);
        BindingClickHelper.bindClick(dv_home_banner, this);
        BindingClickHelper.bindClick(ll_home_tiku, this);
        BindingClickHelper.bindClick(tv_home_tiku_continue, this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The SKU name and the choose button both open the SKU picker.
        if (id == R.id.tv_home_choose_sku || id == R.id.tv_home_sku_name) {
            startActivity(new Intent(getContext(), ChooseSkuActivity.class));
        } else if (id == R.id.tv_home_openclass_more) {
            startActivity(new Intent(getContext(), RecentNoticeActivity.class));
        } else if (id == R.id.tv_home_recommend_more) {
            startActivity(new Intent(getContext(), CourseVideoActivity.class));
        } else if (id == R.id.tv_home_tiku_change) {
            // Toggles the drop-down subject list; choosing a subject hides it again.
            rlv_home_subject_select.setVisibility(rlv_home_subject_select.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.dv_home_banner) {
            // With no banner loaded, or the fragment detached, the tap does nothing.
            if (banner != null && getActivity() != null) {
                IntentUtils.AdJump(getActivity(), banner.getType(), banner, banner.getTitle(), false);
            }
        } else if (id == R.id.ll_home_tiku) {
            // Opens the question-bank home through an implicit intent whose action is the package
            // name plus "home" and whose data is a qbank URI on port 8888.
            startActivity(new Intent(getContext().getPackageName() + "home", Uri.parse("qbank://" + getString(R.string.qbank_scheme_host) + ":8888/home")));
        } else if (id == R.id.tv_home_tiku_continue && continuePaper != null) {
            // The continue list holds 刷一刷 papers (type 12, source 8): a new one is opened by its
            // number, one begun by its attempt.
            Intent intent = new Intent(getContext().getPackageName() + "QbankAnswerActivity", Uri.parse("qbank://" + getString(R.string.qbank_scheme_host) + ":8888/QbankAnswerActivity"));
            intent.putExtra("QBANK_PAPER_SOURCE", 8);
            // State "0" with paper number 42 sends "42"; any other state sends the attempt id,
            // also as a string.
            intent.putExtra("QBANK_PRIMARY_KEY", String.valueOf("0".equals(continuePaper.getPagerState()) ? continuePaper.getPaperNumber() : continuePaper.getPaperDoId()));
            startActivity(intent);
        }
    }

    /**
     * A class not started yet is booked, or cancelled when already booked; the local table and
     * the reminders follow (HomePresenter.updateOpenClass).
     */
    private void onOpenClassClicked(OpenClassesEntity item, int position) {
        // State 0 is not started, 1 is live and anything else is over; only state 0 can be booked
        // or cancelled.
        if (item.getStates() == 0) {
            boolean booked = item.getIsSub();
            // Sends 1 when the class is already booked and 0 when it is not.
            presenter.updateOpenClass(item, booked ? 1 : 0);
            // The item is flipped and redrawn at once, without waiting for the presenter.
            item.setIsSub(!booked);
            // The count can't go below zero: cancelling with a count of 0 leaves 0, and booking at
            // 12 shows 13.
            item.setSubscribeNum(Math.max(0, item.getSubscribeNum() + (booked ? -1 : 1)));
            openClassAdapter.notifyDataSetChanged();
            ToastHelper.showCenterMessage(booked ? "已取消预约" : "预约成功");
        } else if (item.getStates() == 1) {
            ToastHelper.showCenterMessage(getString(R.string.home_open_class_living));
        } else {
            ToastHelper.showCenterMessage(getString(R.string.home_open_class_finish));
        }
    }

    private void selectSubject(TKSubjectEntity item) {
        SingleSkuEntity sku = SkuSelectionManager.getInstance().getSelectedSku();
        // With no selected SKU or no item, nothing changes.
        if (sku == null || item == null) {
            return;
        }
        // The choice goes into the question-bank session and the SKU's stored subject before the
        // lists are redrawn.
        QBankSession.setSubjectCode(item.getId().intValue());
        QBankSession.setSubjectName(item.getName());
        SubjectEntityQuery.selectSubject(sku.getSkuId(), item.getId());
        for (TKSubjectEntity subject : subjects) {
            // Compared by identity, so only the tapped entry is marked, even if another shares its
            // id.
            subject.setIsSelect(subject == item);
        }
        subjectAdapter.notifyDataSetChanged();
        subjectSelectAdapter.notifyDataSetChanged();
        rlv_home_subject_select.setVisibility(View.GONE);
        // The presenter then reworks the subject list for the SKU and reloads the question-bank
        // section for the new subject.
        presenter.handleTKSubjects(sku, subjects);
        presenter.loadTiku(sku);
    }

    /**
     * Loads the sections of the selected SKU: the cached parts at once, then the SKU's basic
     * information, whose answer starts the sections its function list names.
     */
    private void loadSelectedSku(boolean offline) {
        // offline is only handed on to loadHome; both callers here pass false.
        SingleSkuEntity sku = SkuSelectionManager.getInstance().getSelectedSku();
        if (sku == null) {
            return;
        }
        tv_home_sku_name.setText(sku.getName());
        // Sections that the new SKU's function list doesn't name stay hidden; each answer shows
        // its own.
        ll_home_openclass.setVisibility(View.GONE);
        ll_home_tiku.setVisibility(View.GONE);
        ll_home_recommend.setVisibility(View.GONE);
        ll_home_baoban.setVisibility(View.GONE);
        // The presenter's flags are reset before any load for the new SKU starts.
        presenter.resetFlags();
        presenter.loadBanner(sku);
        presenter.loadRecommendFlag(sku);
        presenter.loadBaobanState(sku);
        presenter.loadCachedSubjects(sku);
        presenter.loadHome(offline, sku);
    }

    /**
     * Delivered on the main thread because the handler changes views; it reruns the same load that
     * ends the start-up chain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuSelected(SkuSelectedEvent event) {
        loadSelectedSku(false);
    }

    /*********************************** IHomeContract.HomeView ***********************************/

    @Override
    public void hideWait() {
        state_layout.showContent();
    }

    @Override
    public void showWait() {
        state_layout.showLoading();
    }

    @Override
    public void startChooseSkuForMust() {
        state_layout.showContent();
        // The loading view is cleared before the picker opens with chooseway set to "must".
        startActivity(new Intent(getContext(), ChooseSkuActivity.class).putExtra("chooseway", "must"));
    }

    @Override
    public void resetTheme(HomeThemeEntity theme) {
        this.theme = theme;
        // A missing colour, or one that Color.parseColor rejects with IllegalArgumentException,
        // falls back to cl_333333.
        if (theme != null && !TextUtils.isEmpty(theme.getNavSkuNameColor())) {
            try {
                tv_home_sku_name.setTextColor(android.graphics.Color.parseColor(theme.getNavSkuNameColor()));
            } catch (IllegalArgumentException ignored) {
                tv_home_sku_name.setTextColor(getResources().getColor(R.color.cl_333333));
            }
        } else {
            tv_home_sku_name.setTextColor(getResources().getColor(R.color.cl_333333));
        }
    }

    @Override
    public void resetHomeBanner(List<BannerEntity> data) {
        // The list is expected to hold at least one entry; only the first is shown and kept for
        // the click.
        banner = data.get(0);
        dv_home_banner.setVisibility(View.VISIBLE);
        dv_home_banner.setImageURI(Uri.parse(UrlBuilder.buildUrl(banner.getImage())));
    }

    @Override
    public void nullHomeBanner() {
        banner = null;
        dv_home_banner.setVisibility(View.GONE);
    }

    @Override
    public void postSkuInfoFinish() {
        state_layout.showContent();
    }

    @Override
    public void postSkuFinish() {
        // The SKU tree is loaded, so the selected SKU's sections can now be requested.
        loadSelectedSku(false);
    }

    @Override
    public void resetRefresh() {
        state_layout.showContent();
    }

    @Override
    public void nullTodayOpenClasses() {
        showOpenClasses(null, "今日暂无公开课");
    }

    @Override
    public void noNetTodayOpenClasses() {
        showOpenClasses(null, "公开课加载失败");
    }

    @Override
    public void resetTodayOpenClasses(List<OpenClassesEntity> data) {
        showOpenClasses(data, null);
    }

    /**
     * The section is shown for data, for no classes and for a failure alike; null data with a
     * message shows an empty list with that text, and data with a null message hides the text.
     */
    private void showOpenClasses(@Nullable List<OpenClassesEntity> data, @Nullable String empty) {
        ll_home_openclass.setVisibility(View.VISIBLE);
        openClasses.clear();
        if (data != null) {
            openClasses.addAll(data);
        }
        openClassAdapter.notifyDataSetChanged();
        tv_home_openclass_empty.setVisibility(empty == null ? View.GONE : View.VISIBLE);
        if (empty != null) {
            tv_home_openclass_empty.setText(empty);
        }
    }

    @Override
    public void openClassTip(OpenClassesEntity openClass, long skuId) {
        // tv_home_tip is shared with showZXTip; whichever runs last sets the text.
        tv_home_tip.setVisibility(View.VISIBLE);
        tv_home_tip.setText("公开课《" + openClass.getTitle() + "》" + openClass.getStartTime() + " 开始");
    }

    @Override
    public void nullRecommendCourse() {
        showCourses(null, "暂无推荐课程");
    }

    @Override
    public void noNetRecommendCourse() {
        showCourses(null, "推荐课程加载失败");
    }

    @Override
    public void resetRecommendCourse(List<RecommendCourseEntity> data) {
        showCourses(data, null);
    }

    private void showCourses(@Nullable List<RecommendCourseEntity> data, @Nullable String empty) {
        // Works like showOpenClasses for the recommended courses.
        ll_home_recommend.setVisibility(View.VISIBLE);
        courses.clear();
        if (data != null) {
            courses.addAll(data);
        }
        recommendAdapter.notifyDataSetChanged();
        tv_home_recommend_empty.setVisibility(empty == null ? View.GONE : View.VISIBLE);
        if (empty != null) {
            tv_home_recommend_empty.setText(empty);
        }
    }

    @Override
    public void nullBaobanList() {
        // Unlike classes and courses, an empty offer list hides the whole section instead of
        // showing a message.
        baobans.clear();
        baobanAdapter.notifyDataSetChanged();
        ll_home_baoban.setVisibility(View.GONE);
    }

    @Override
    public void resetBaobanList(List<BaobanEntity> data) {
        baobans.clear();
        baobans.addAll(data);
        baobanAdapter.notifyDataSetChanged();
        ll_home_baoban.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetTKNum(TKStateEntity data) {
        tv_home_tiku_num.setVisibility(View.VISIBLE);
        // The rate is rounded to a whole percent, so 87.6 shows as 88%.
        tv_home_tiku_num.setText("已做" + data.getUserTotalNum() + "题  正确率" + Math.round(data.getUserCorrectRate()) + "%");
    }

    /**
     * 65296: no answers yet; 65297: no subject chosen; 65298: answers recorded (counts shown);
     * 65299: the SKU has no question bank.
     */
    @Override
    public void changeTikuState(int type, SingleSkuEntity selectedSku) {
        // Any code shows the section; an unknown code changes no text.
        ll_home_tiku.setVisibility(View.VISIBLE);
        switch (type) {
            case 65296:
                tv_home_tiku_state.setText("还没有做题记录，开始刷题吧");
                tv_home_tiku_num.setVisibility(View.GONE);
                break;
            case 65297:
                tv_home_tiku_state.setText("请先选择科目");
                tv_home_tiku_num.setVisibility(View.GONE);
                break;
            case 65298:
                // The count line is left as resetTKNum set it; with no stored subject name the
                // heading falls back to a fixed label.
                tv_home_tiku_state.setText(TextUtils.isEmpty(QBankSession.getSubjectName()) ? "我的做题" : QBankSession.getSubjectName());
                break;
            case 65299:
                tv_home_tiku_state.setText("该项目暂无题库");
                tv_home_tiku_num.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void resetTKContinue(@Nullable PaperList.PaperListItem paperListItem) {
        // Stored for the continue click in onClick.
        continuePaper = paperListItem;
        if (paperListItem == null) {
            tv_home_tiku_continue.setVisibility(View.GONE);
        } else {
            tv_home_tiku_continue.setVisibility(View.VISIBLE);
            tv_home_tiku_continue.setText("继续做题：" + paperListItem.getPaperName());
        }
    }

    @Override
    public void setTKSubjectList(List<TKSubjectEntity> subjectList) {
        // Receiving subjects reveals the question-bank section even before its state arrives.
        ll_home_tiku.setVisibility(View.VISIBLE);
        subjects.clear();
        subjects.addAll(subjectList);
        subjectAdapter.notifyDataSetChanged();
        subjectSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void viewScrollTop() {
        sv_home.scrollTo(0, 0);
    }

    @Override
    public void showZXTip() {
        tv_home_tip.setVisibility(View.VISIBLE);
        tv_home_tip.setText("学习15分钟了，去题库练练手吧");
    }

    @Override
    public void noNet() {
        // Retry restarts at the SKU-tree load, so success reruns the whole start-up chain.
        state_layout.showNoNetwork(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadStudyDirections();
            }
        });
    }

    /*********************************** lifecycle for the requests ***********************************/

    @Override
    public Observable<FragmentEvent> lifecycle() {
        // hide() gives out the events read-only, so consumers can't push into the subject.
        return lifecycleSubject.hide();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        // A bound stream ends when the given event is emitted.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // A bound stream ends at the event paired with the state it was bound in, e.g. STOP for
        // one bound after START.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
        // The refresh timer runs only between onStart and onStop.
        presenter.startRefreshTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown events are emitted before super, so bound streams end while the fragment is
        // still whole.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        presenter.cancelRefreshTimer();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        // The presenter is detached after DESTROY has been emitted.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
