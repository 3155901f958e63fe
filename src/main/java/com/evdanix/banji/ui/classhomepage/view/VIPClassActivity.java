/*
 * Builds the class home page in two phases. initDataAfterView takes the class from LessonHelper's
 * cache or asks the presenter for it. setMyClassBeanData, given a class whose id matches, fills
 * the card and fires the requests for picture, progress, mock exam, chat, forum and notice, which
 * answer through the ClassHomepageView callbacks in any order. Closing a shown notice leads to
 * isNeedSynchronizationResume, which either checks the resume or loads the student services and
 * shows their slots. Service clicks hand the last serviceBean and statusBean to the presenter.
 */
package com.evdanix.banji.ui.classhomepage.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ClassMockExamsBean;
import com.evdanix.banji.entity.NoticeBean;
import com.evdanix.banji.entity.ResumeTrainExperienceBean;
import com.evdanix.banji.entity.StudyProgressBean;
import com.evdanix.banji.ui.classhomepage.item.ClassServiceHolder;
import com.evdanix.banji.ui.classhomepage.item.MockExamHolder;
import com.evdanix.banji.ui.classhomepage.presenter.ClassHomePresenter;
import com.evdanix.banji.ui.otherclassdialog.view.OtherClassDialog;
import com.evdanix.banji.ui.schedule.view.CourseFragment;
import com.evdanix.banji.ui.work.view.WorkFragment;
import com.evdanix.community.entity.ClassbbsInfoBean;
import com.evdanix.community.ui.banji.view.PostsListFragment;
import com.evdanix.community.utils.ActivityNavigator;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.dialog.TwoBtTitleContentDialog;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.EventTracker;
import duia.duiaapp.core.helper.ImageLoader;
import duia.duiaapp.core.helper.LessonHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.model.StudentServiceBean;
import duia.duiaapp.core.model.StudentServiceStatusBean;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.DateUtils;
import duia.duiaapp.core.utils.UrlBuilder;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.core.waplogin.IntentUtils;
import duia.duiaapp.login.core.base.DActivity;

/**
 * 班级主页: the home page of one VIP class (extra int "classId"): top picture, class card, study
 * progress, student services (audit, transfer, drop-out, rebuild) with their status dialogs, the
 * current mock exam, the class forum card, the newest forum notice and the resume import prompt.
 */
public class VIPClassActivity extends DActivity implements ClassHomepageView {

    /** Forum user type of a student, sent with the class forum request. */
    private static final int BBS_USER_TYPE = 1;

    private ClassHomePresenter presenter;
    private int classId;
    /**
     * Null until the cached lookup or the server supplies a class with this id; onClick and
     * isNeedSynchronizationResume skip their work while it is null.
     */
    private VipClassEntity classEntity;
    /**
     * serviceBean and statusBean hold the last values passed to setClassServiceStatus, nulls
     * included, and go as they are to the presenter's service handlers.
     */
    private StudentServiceBean serviceBean;
    private StudentServiceStatusBean statusBean;

    private TitleView titleView;
    private SimpleDraweeView topPicView;
    private TextView classNameText;
    private TextView classDateText;
    private TextView teacherProgressText;
    private TextView myProgressText;
    private TextView classProgressText;
    private View mockExamLayout;
    private TextView mockExamMoreText;
    private View bbsLayout;
    private TextView bbsNameText;
    private TextView bbsCountText;
    private TextView chatText;
    /**
     * serviceHolder wraps the service slots and mockExamHolder the single mock-exam row of the
     * layout.
     */
    private ClassServiceHolder serviceHolder;
    private MockExamHolder mockExamHolder;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_banji_vipclass;
    }

    @Override
    public void initDataBeforeView() {
        // Created before the class id check, because onDestroy calls presenter.release, so it must
        // exist even for a page that finishes at once.
        presenter = new ClassHomePresenter(this);
        // A missing extra yields 0, and a class id of 0 ends the page.
        classId = getIntent().getIntExtra("classId", 0);
        if (classId == 0) {
            finish();
        }
        // A null result is not an error; initDataAfterView then asks the server.
        classEntity = LessonHelper.findVipClassById(classId);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        topPicView = FBIA(R.id.sdv_class_top);
        classNameText = FBIA(R.id.tv_class_name);
        classDateText = FBIA(R.id.tv_class_date);
        teacherProgressText = FBIA(R.id.tv_teacher_progress);
        myProgressText = FBIA(R.id.tv_my_progress);
        classProgressText = FBIA(R.id.tv_class_progress);
        mockExamLayout = FBIA(R.id.ll_class_mockexam);
        mockExamMoreText = FBIA(R.id.tv_mockexam_more);
        bbsLayout = FBIA(R.id.rl_class_bbs);
        bbsNameText = FBIA(R.id.tv_bbs_name);
        bbsCountText = FBIA(R.id.tv_bbs_count);
        chatText = FBIA(R.id.tv_class_chat);
        serviceHolder = new ClassServiceHolder(FBIA(R.id.ll_class_service), this);
        mockExamHolder = new MockExamHolder(this, FBIA(R.id.item_class_mockexam));
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBackgroundColorRes(R.color.white)
                .setTitleText(getString(R.string.vipclass_title), R.color.cl_333333)
                .setLeftButton(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Sections whose data comes later start hidden. setMockExam shows the mock exam,
        // setClassbbsInfo the forum and setChatState the chat. initCourseServiceModule shows the
        // course services.
        mockExamLayout.setVisibility(View.GONE);
        bbsLayout.setVisibility(View.GONE);
        chatText.setVisibility(View.GONE);
        serviceHolder.hideCourseService();
    }

    @Override
    public void initListener() {
        // Only the mock-exam link, the five entry rows and the forum card are bound here;
        // ClassServiceHolder receives this activity when findView creates it.
        BindingClickHelper.bindClick(mockExamMoreText, this);
        BindingClickHelper.bindClick(FBIA(R.id.rl_class_schedule), this);
        BindingClickHelper.bindClick(FBIA(R.id.rl_class_work), this);
        BindingClickHelper.bindClick(FBIA(R.id.rl_class_sitin), this);
        BindingClickHelper.bindClick(FBIA(R.id.rl_class_news), this);
        BindingClickHelper.bindClick(FBIA(R.id.rl_class_certificate), this);
        BindingClickHelper.bindClick(bbsLayout, this);
    }

    @Override
    public void initDataAfterView() {
        if (classEntity != null) {
            setMyClassBeanData(classEntity);
        } else {
            // Not cached yet (opened from a push or a link): the class comes from the server.
            presenter.loadMyClasses(LoginUserManager.getInstance().getUserId(),
                    LoginUserManager.getInstance().getStudentId(), classId);
        }
    }

    @Override
    public void setMyClassBeanData(VipClassEntity myClassBean) {
        // The server answer may describe another class or none; anything but a class with this
        // page's id is dropped.
        if (myClassBean == null || myClassBean.getId() == null || myClassBean.getId().intValue() != classId) {
            return;
        }
        classEntity = myClassBean;
        int userId = LoginUserManager.getInstance().getUserId();
        // String concatenation prints a null title as the word null.
        classNameText.setText(classEntity.getTitle() + "-" + classEntity.getClassNo());
        // The date line is set only when both dates are positive; otherwise the layout's own text
        // stays.
        if (classEntity.getStartDate() > 0 && classEntity.getEndDate() > 0) {
            classDateText.setText(DateUtils.formatDateSlash(classEntity.getStartDate()) + "-"
                    + DateUtils.formatDateSlash(classEntity.getEndDate()));
        }
        serviceHolder.updateVisibility(classEntity);
        // The ids come from this class and the logged-in user: progress goes by student id, the
        // mock exam and forum by user id, and chat by class student id.
        presenter.loadTopPic(classEntity.getSkuId());
        presenter.loadStudyProgress(classId, LoginUserManager.getInstance().getStudentId());
        presenter.loadMockExam(classId, userId, classEntity.getSkuId());
        presenter.loadChatState(classEntity.getClassStudentId());
        presenter.loadClassBbsInfo(classId, userId, BBS_USER_TYPE);
        // The notice request takes (sku, class type, class id, user id); without a notice the
        // presenter goes on to the resume check.
        presenter.loadNotice(classEntity.getSkuId(), classEntity.getClassTypeId(), classId, userId, 0);
    }

    @Override
    public void setTopPic(String bannerUrl) {
        // UrlBuilder turns the banner path into a full address before loading.
        ImageLoader.loadImage(topPicView, UrlBuilder.buildUrl(bannerUrl));
    }

    @Override
    public void setMockExam(ClassMockExamsBean classMockExamsBean, boolean hasHistory) {
        // Null means no current mock exam, so the whole section is hidden.
        if (classMockExamsBean == null) {
            mockExamLayout.setVisibility(View.GONE);
            return;
        }
        mockExamLayout.setVisibility(View.VISIBLE);
        // The more link, which opens MockExamActivity in onClick, appears only when the class has
        // earlier exams.
        mockExamMoreText.setVisibility(hasHistory ? View.VISIBLE : View.GONE);
        mockExamHolder.bindData(mockExamHolder, classMockExamsBean, true);
    }

    @Override
    public void setStudyProgress(StudyProgressBean studyProgress) {
        // A null answer leaves the three percent texts as they were.
        if (studyProgress == null) {
            return;
        }
        // Values are shown as given with a percent sign, so 45 shows as 45%; nothing clamps them.
        teacherProgressText.setText(studyProgress.getTeacherProgress() + "%");
        myProgressText.setText(studyProgress.getMyAvgProgress() + "%");
        classProgressText.setText(studyProgress.getClassAvgProgress() + "%");
    }

    @Override
    public void setChatState(boolean isShow) {
        chatText.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setClassbbsInfo(ClassbbsInfoBean classbbsInfo) {
        // A null answer hides the card and adds no posts list.
        if (classbbsInfo == null) {
            bbsLayout.setVisibility(View.GONE);
            return;
        }
        bbsLayout.setVisibility(View.VISIBLE);
        bbsNameText.setText(classbbsInfo.getBbsName());
        // The count string receives the article count and then the question count as format
        // arguments.
        bbsCountText.setText(getString(R.string.vipclass_bbs_count, classbbsInfo.getArticleNum(), classbbsInfo.getQuesNum()));
        // The forum's latest posts under its card, once (ut 0: a student's view).
        if (getSupportFragmentManager().findFragmentById(R.id.fl_class_posts) == null) {
            Bundle posts = new Bundle();
            posts.putInt("bbsId", classbbsInfo.getId());
            posts.putInt("uId", LoginUserManager.getInstance().getUserId());
            posts.putInt("ut", 0);
            PostsListFragment fragment = new PostsListFragment();
            fragment.setArguments(posts);
            // commitAllowingStateLoss lets the answer arrive after the activity has saved its
            // state without throwing. The added fragment may then be lost on restore, and the
            // check above adds it on the next call.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_class_posts, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void showNewNoticeDialog(final NoticeBean noticeBeanData) {
        TwoBtTitleContentDialog dialog = TwoBtTitleContentDialog.getInstance(true, false, Gravity.CENTER);
        // The read mark and the resume step run on dismiss, whatever closed the dialog.
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The notice counts as read once it has been shown and closed.
                presenter.markNoticeRead(LoginUserManager.getInstance().getUserId(), noticeBeanData.getId(), classId);
                isNeedSynchronizationResume();
            }
        });
        dialog.setTitleTv(noticeBeanData.getTitle())
                .setContentTv(noticeBeanData.getContent())
                .setActionLeftTv(getString(R.string.vipclass_close))
                .setActionRightTv(getString(R.string.vipclass_know))
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void setClassServiceStatus(StudentServiceStatusBean data, StudentServiceBean resInfo) {
        // Both are stored before the null check, so a partial answer also replaces the values the
        // click handlers pass on.
        statusBean = data;
        serviceBean = resInfo;
        if (data == null || resInfo == null) {
            return;
        }
        serviceHolder.updateServices(resInfo, data);
        // The presenter decides from the status which dialogs to show, using this activity's
        // fragment manager.
        presenter.showServiceDialogs(data, getSupportFragmentManager());
    }

    @Override
    public void isNeedSynchronizationResume() {
        if (classEntity == null) {
            return;
        }
        // The preference is kept per class id; once it is set, the resume prompt is skipped and
        // services load directly.
        if (!AppPreferences.isBanjiClassSynchResume(this, classId)) {
            // (user id, class id) go to the training-record check; the class student id is kept
            // for the service request that follows it.
            presenter.checkResumeStatus(LoginUserManager.getInstance().getUserId(), classId, classEntity.getClassStudentId());
        } else {
            // Services load and the course-service slots appear either here or after the resume
            // dialog closes; showResumeDialog's dismiss listener repeats these two calls.
            presenter.loadStudentService(LoginUserManager.getInstance().getStudentId(), classId, classEntity.getClassStudentId());
            initCourseServiceModule();
        }
    }

    @Override
    public void initCourseServiceModule() {
        serviceHolder.showCourseService();
    }

    @Override
    public void showResumeDialog() {
        TwoBtTitleContentDialog dialog = TwoBtTitleContentDialog.getInstance(true, false, Gravity.CENTER);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs whenever the dialog is dismissed, so the services load after the prompt
                // whichever way it is closed.
                presenter.loadStudentService(LoginUserManager.getInstance().getStudentId(), classId, classEntity.getClassStudentId());
                initCourseServiceModule();
            }
        });
        dialog.setTitleTv(getString(R.string.vipclass_resume_title))
                .setContentTv(getString(R.string.vipclass_resume_content))
                .setActionLeftTv(getString(R.string.vipclass_close))
                .setActionRightTv(getString(R.string.vipclass_resume_import))
                .setOnRightClickListener(new BaseClickListeners.BaseClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The entry is built at click time from the current classEntity.
                        presenter.importResumeExperience(buildTrainExperience());
                    }
                })
                .show(getSupportFragmentManager(), null);
    }

    /**
     * The class as a training entry of the resume: marked as a class of this platform, from the
     * day it was paid to the day it closes.
     */
    private ResumeTrainExperienceBean buildTrainExperience() {
        ResumeTrainExperienceBean bean = new ResumeTrainExperienceBean();
        // content is set to an empty string rather than left null, and check stays false.
        bean.setMark(1);
        bean.setOrgan(getString(R.string.vipclass_resume_organ));
        bean.setTitle(classEntity.getTitle());
        bean.setContent("");
        // payTime and stopTime are copied as they are into the long start and end dates.
        bean.setStartDate(classEntity.getPayTime());
        bean.setEndDate(classEntity.getStopTime());
        bean.setClassId(classId);
        bean.setUserId(LoginUserManager.getInstance().getUserId());
        return bean;
    }

    @Override
    public void toPayRebuild(int orderId) {
        // The order id is stored as a String in preferences before the page opens.
        AppPreferences.setBanjiPayOrderId(String.valueOf(orderId));
        // The number passed matches the service type in onClick's tag: 2 with toTransfer, 3 with
        // toDropOut, and 4 with toRenovate and here.
        IntentUtils.jumpToPrivilegeWap(this, 4, classId, classEntity.getClassStudentId());
    }

    @Override
    public void toTransfer() {
        IntentUtils.jumpToPrivilegeWap(this, 2, classId, classEntity.getClassStudentId());
    }

    @Override
    public void toRenovate() {
        IntentUtils.jumpToPrivilegeWap(this, 4, classId, classEntity.getClassStudentId());
    }

    @Override
    public void toDropOut() {
        IntentUtils.jumpToPrivilegeWap(this, 3, classId, classEntity.getClassStudentId());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_mockexam_more) {
            Intent intent = new Intent();
            // Started by class name, so a wrong name fails only at run time with
            // ActivityNotFoundException.
            intent.setClassName(this, "com.evdanix.banji.ui.mockexam.view.MockExamActivity");
            intent.putExtra("classId", classId);
            startActivity(intent);
        } else if (v.getTag() instanceof Integer && classEntity != null) {
            // The four service slots carry their service type in the tag: audit 1, transfer 2,
            // drop-out 3, rebuild 4, blank 5.
            int type = (Integer) v.getTag();
            // Types 1 and 5 have no action here; only 2, 3 and 4 reach the presenter.
            if (type == 2) {
                presenter.handleChange(serviceBean, statusBean);
            } else if (type == 3) {
                presenter.handleDropOut(serviceBean, statusBean);
            } else if (type == 4) {
                // Only the rebuild handler also receives the fragment manager.
                presenter.handleRebuild(serviceBean, statusBean, getSupportFragmentManager());
            }
        } else if (classEntity != null) {
            // 担保 (guarantee agreement) and 保险 (insurance) open their pages for this class's order.
            if (id == R.id.rl_class_schedule) {
                // Rows other than the service slots also need the class, so their clicks do
                // nothing until it arrives. Schedule and homework open over the page as fragments.
                showSchedule();
            } else if (id == R.id.rl_class_work) {
                showWork();
            } else if (id == R.id.rl_class_sitin) {
                // 旁听: choose another class of this class type to sit in (OtherClassDialog).
                EventTracker.trackClassHomePangting(null);
                OtherClassDialog.getInstance().setClassBean(classEntity).show(getSupportFragmentManager(), null);
            } else if (id == R.id.rl_class_news) {
                startActivity(new Intent().setClassName(this, "com.evdanix.banji.ui.mynews.view.MyNewsActivity"));
            } else if (id == R.id.rl_class_certificate) {
                startActivity(new Intent().setClassName(this, "com.evdanix.banji.ui.mycertificate.view.MyCertificateActivity"));
            } else if (id == R.id.rl_class_bbs) {
                // The forum home takes the class id with the class type and sku of the class.
                ActivityNavigator.getInstance().openCommunityHome(this, classId, classEntity.getClassTypeId(), classEntity.getSkuId());
            } else if (id == R.id.rl_pass) {
                // Ids are passed as Strings; orderId and classStudentId come from the class
                // entity.
                IntentUtils.jumpToAgreement(this, String.valueOf(classId), String.valueOf(classEntity.getOrderId()),
                        String.valueOf(classEntity.getClassStudentId()));
            } else if (id == R.id.rl_insurance || id == R.id.rl_insurance_offset) {
                IntentUtils.jumpToInsurance(this, String.valueOf(classId), String.valueOf(classEntity.getOrderId()),
                        String.valueOf(classEntity.getClassStudentId()));
            }
        }
    }

    /**
     * 课表: the class's schedule (CourseFragment) opens over the page; back returns to the page.
     * InterviewTag: 0 a class without face-to-face teaching, 1 a temporary face-to-face class, 2 a
     * placed one.
     */
    private void showSchedule() {
        // Schedule and homework share the fl_class_course container, so while either is shown a
        // further tap adds nothing.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_class_course) != null) {
            return;
        }
        int interviewTag = 0;
        // An INTERVIEW_CLASS with tempClass 1 gives 1, and with any other tempClass 2. Any other
        // classroom type, null included, gives 0, since equals is called on the constant.
        if ("INTERVIEW_CLASS".equals(classEntity.getClassroomType())) {
            interviewTag = classEntity.getTempClass() == 1 ? 1 : 2;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classId);
        bundle.putInt("skuId", classEntity.getSkuId());
        bundle.putInt("classTypeId", classEntity.getClassTypeId());
        bundle.putString("className", classEntity.getTitle());
        bundle.putString("classNo", classEntity.getClassNo());
        bundle.putString("classImg", classEntity.getCoverUrl());
        bundle.putInt("InterviewTag", interviewTag);
        CourseFragment fragment = new CourseFragment();
        fragment.setArguments(bundle);
        // Added with the back stack, so back removes the fragment and leaves the page below.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_class_course, fragment)
                .addToBackStack(null)
                .commit();
    }

    /** 作业: the class's homework with the score chart on top (WorkFragment) opens over the page. */
    private void showWork() {
        // Same guard as showSchedule, on the same container.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_class_course) != null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowTopChart", true);
        bundle.putInt("classId", classId);
        bundle.putInt("skuId", classEntity.getSkuId());
        WorkFragment fragment = new WorkFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_class_course, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }
}
