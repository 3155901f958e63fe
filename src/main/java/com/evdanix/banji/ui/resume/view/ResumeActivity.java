/*
 * Runs the resume editing screen. A ResumeDataPresenter loads the user's resume and calls back
 * into the view methods here. The activity keeps the latest ResumeDetailBean and hands its parts
 * to a ResumeDetailPanel for display. Taps go through one onClick, which opens the editor activity
 * for each section (passing the tapped item as an extra), starts avatar capture, or starts
 * training-experience import. A ResumeTypeItem event reloads a single section and then asks the
 * presenter for a new completion progress. Lifecycle hooks also report to a tracing agent before
 * calling super.
 */
package com.evdanix.banji.ui.resume.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ResumeDetailBean;
import com.evdanix.banji.entity.ResumeEduExperienceBean;
import com.evdanix.banji.entity.ResumeInfoBean;
import com.evdanix.banji.entity.ResumeIntroduceBean;
import com.evdanix.banji.entity.ResumeJobIntensionBean;
import com.evdanix.banji.entity.ResumeQualiCertBean;
import com.evdanix.banji.entity.ResumeTrainExperienceBean;
import com.evdanix.banji.ui.resume.other.ResumeExperienceItem;
import com.evdanix.banji.ui.resume.other.ResumeImportDialog;
import com.evdanix.banji.ui.resume.other.ResumeTypeItem;
import com.evdanix.banji.ui.resume.presenter.ResumeDataPresenter;
import com.evdanix.banji.ui.resume.utils.ResumeUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.evdanix.library.duia_utils.NetworkUtils;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.UrlBuilder;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.core.waplogin.IntentUtils;
import duia.duiaapp.login.core.util.ImageUtils;
import duia.duiaapp.login.core.util.PhotoSelectUtils;
import duia.duiaapp.login.core.view.ActionSheetDialog;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 简历编辑页面
 */
@NBSInstrumented
public class ResumeActivity extends DActivity implements ResumeView, BaseClickListeners.BaseClickListener, TraceFieldInterface {

    /**
     * Created in findView; every bind of resume data to the screen goes through it.
     */
    private ResumeDetailPanel detailPanel;

    /**
     * Created in initDataBeforeView and detached in onDestroy.
     */
    private ResumeDataPresenter presenter;

    /**
     * The latest resume from the presenter; it stays null until the first callback, which is why
     * the click branches check it before reading its parts.
     */
    private ResumeDetailBean bean;
    /**
     * Stays 0 when no progress is stored or the stored text is not a number; isFirstToResume only
     * prompts when it is 0.
     */
    private int finishProgress = 0;

    private TitleView title_view;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_resume;
    }

    @Override
    public void initDataBeforeView() {
        // The presenter and the photo helper are built here, before any click or activity result
        // can reach onClick, clickCameraBt or onActivityResult, all of which use them.
        presenter = new ResumeDataPresenter(this);
        try {
            // With a null default, a missing preference makes Integer.valueOf throw; the empty
            // catch then leaves finishProgress at 0.
            finishProgress = Integer.valueOf(AppPreferences.getBanjiResumeProgress(this, null));
        } catch (Exception ex) {
        }
        initLQRPhoto();
    }

    @Override
    public void findView(View view, Bundle bundle) {
        title_view = (TitleView) FBIA(R.id.title_view);
        // The panel must exist before initDataAfterView starts the loads, because the presenter
        // callbacks bind through it.
        detailPanel = new ResumeDetailPanel(view, this, this);

        title_view.setLeftButton(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        })
        .setTitle("编辑简历", 18, R.color.cl_333333)
        .setRightButton("案例", R.color.cl_47c88a, 14, 16, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The panel's notice is shown before the case page opens in ResumePreviewActivity.
                detailPanel.showNotice();
                String url = IntentUtils.jumpToResumeCase();
                Intent intent = new Intent(ResumeActivity.this, ResumePreviewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void initView(View view, Bundle bundle) {
    }

    @Override
    public void initDataAfterView() {
        // Two loads run for the same user id. Passing a null type item means that, when
        // setResumeInfoToView receives it back, the whole resume is bound rather than one section.
        presenter.fetchMyResume(LoginUserManager.getInstance().getUserId());
        presenter.loadResumeInfo(LoginUserManager.getInstance().getUserId(), null);
    }

    @Override
    public void initListener() {

    }


    /**
     * Dispatches on the view id. Every branch sits between the trace enter and exit calls, so a
     * new branch must not return early or the exit call is skipped.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int vid = view.getId();
        if (vid == R.id.sdv_touxiang) {//用户头像
            // Changing the avatar needs the network. In the action sheet, position 0 takes a
            // photo, which needs camera and storage permissions, and position 1 picks one from the
            // gallery.
            if (CommonUtils.isNetworkAvailable()) {
                ActionSheetDialog photoEditDialog = new ActionSheetDialog(ResumeActivity.this, R.style.UIKit_Dialog_Fixed);
                photoEditDialog.setOnSheetItemClickListener(new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        if (position == 0) {//拍照
                            if (ContextCompat.checkSelfPermission(ResumeActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(ResumeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(ResumeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                clickCameraBt();
                            } else {
                                // Request code 10001 must match the check in
                                // onRequestPermissionsResult, which then takes the photo.
                                ActivityCompat.requestPermissions(ResumeActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10001);
                            }

                        } else if (position == 1) {//选择头像
                            clickPicsBt();
                        }
                    }
                });
                photoEditDialog.show();
            } else {
                ToastHelper.showCenterMessage(AppContextHolder.getApplication().getString(R.string.net_error_tip));
            }

        } else if (vid == R.id.rl_preview) {//预览
            // Preview opens only after basic info with a non-empty username has loaded; otherwise
            // the user is asked to fill it in.
            if (bean != null && bean.getResumeInfo() != null && CommonUtils.isStringNotEmpty(bean.getResumeInfo().getUsername())) {
                String url = IntentUtils.getResumePreviewUrl();
                Intent intent = new Intent(ResumeActivity.this, ResumePreviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isShowDownload", true);
                startActivity(intent);
            } else {
                ToastHelper.showCenter("请填写基本信息后预览");
            }

        } else if (vid == R.id.rl_baseinfo) {//基本信息
            Intent intent = new Intent(ResumeActivity.this, ResumeBaseInfoActivity.class);
            if (bean != null && bean.getResumeInfo() != null) {
                Gson gson = new Gson();
                // The resume info goes over as a Gson JSON string under the "date" key and is left
                // out when nothing has loaded yet.
                intent.putExtra("date", NBSGsonInstrumentation.toJson(gson, bean.getResumeInfo()));
            }
            startActivity(intent);

        } else if (vid == R.id.ll_job_intention) {//求职意向
            startActivity(new Intent(ResumeActivity.this, ResumePurposeActivity.class));

        } else if (vid == R.id.ll_work_experience) {//工作经历
            startActivity(new Intent(ResumeActivity.this, ResumeExperienceActivity.class));
        } else if (vid == R.id.ll_edu_experience) {//教育经历
            startActivity(new Intent(ResumeActivity.this, ResumeEducationActivity.class));

        } else if (vid == R.id.ll_train_experience) {//培训经历
            startActivity(new Intent(ResumeActivity.this, ResumeTrainActivity.class));
        } else if (vid == R.id.ll_certificate) {//资质证书
            startActivity(new Intent(ResumeActivity.this, ResumeCertificateActivity.class));
        } else if (vid == R.id.ll_introduction) {//自我介绍
            Intent intent = new Intent(ResumeActivity.this, ResumeSelfActivity.class);
            // A resumeId of 0 is treated as absent and is not passed on.
            if (bean != null && bean.getResumeInfo() != null && bean.getResumeInfo().getResumeId() != 0) {
                intent.putExtra("resumeId", bean.getResumeInfo().getResumeId());
            }
            startActivity(intent);
        } else if (vid == R.id.rl_item_work_content) {//满足条件的item的id值

            // The tag carries the ResumeExperienceItem: index 0 opens work experience and index 1
            // opens training, each with its record under "date". Any other index, or a null tag,
            // does nothing.
            ResumeExperienceItem item = (ResumeExperienceItem) view.getTag();
            if (item != null) {
                switch (item.getIndex()) {
                    case 0:
                        Intent intent = new Intent(ResumeActivity.this, ResumeExperienceActivity.class);
                        intent.putExtra("date", item.getWorkExperience());
                        startActivity(intent);

                        break;
                    case 1:

                        Intent trainIntent = new Intent(ResumeActivity.this, ResumeTrainActivity.class);
                        trainIntent.putExtra("date", item.getTrainExperience());
                        startActivity(trainIntent);
                        break;
                }
            }


        } else if (vid == R.id.rl_introduce_layout) {
            // The tag holds the bean to edit, passed under "date"; a view without a tag opens
            // nothing. The three branches below follow the same pattern.
            ResumeIntroduceBean item = (ResumeIntroduceBean) view.getTag();
            if (item != null) {
                Intent intent = new Intent(ResumeActivity.this, ResumeSelfActivity.class);
                intent.putExtra("date", item);
                startActivity(intent);
            }

        } else if (vid == R.id.rl_job_intention) {
            ResumeJobIntensionBean item = (ResumeJobIntensionBean) view.getTag();
            if (item != null) {
                Intent intent = new Intent(ResumeActivity.this, ResumePurposeActivity.class);
                intent.putExtra("date", item);
                startActivity(intent);
            }
        } else if (vid == R.id.rl_edu_experience) {
            ResumeEduExperienceBean item = (ResumeEduExperienceBean) view.getTag();
            if (item != null) {
                Intent intent = new Intent(ResumeActivity.this, ResumeEducationActivity.class);
                intent.putExtra("date", item);
                startActivity(intent);
            }
        } else if (vid == R.id.rl_certificate) {
            ResumeQualiCertBean item = (ResumeQualiCertBean) view.getTag();
            if (item != null) {
                Intent intent = new Intent(ResumeActivity.this, ResumeCertificateActivity.class);
                intent.putExtra("date", item);
                startActivity(intent);
            }
        } else if (vid == R.id.tv_import_train) {//导入培训经历
            // The resume's current training list goes to buildTrainExperienceList so that classes
            // already imported are left out. For example, if every ended class is already in the
            // resume, the result is empty and the toast shows instead of the dialog.
            List<ResumeTrainExperienceBean> trainExperienceList = null;
            if (bean != null) {
                trainExperienceList = bean.getResumeTrainExperience();
            }
            List<ResumeTrainExperienceBean> data = ResumeUtils.buildTrainExperienceList(trainExperienceList);
            if (CommonUtils.isListNotEmpty(data)) {
                // The dialog gets the original resume list, not the built list; the built list
                // only decides whether there is anything to import.
                ResumeImportDialog dialog = new ResumeImportDialog().setParams(this, this, trainExperienceList);
                dialog.show(getSupportFragmentManager(), "");
            } else {
                ToastHelper.showCenter("暂无可同步班级");
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Binds the whole resume from a cached copy, with no first-time prompt and no progress update.
     */
    @Override
    public void setCacheResumeInfoToView(ResumeDetailBean bean) {
        this.bean = bean;
        detailPanel.bindResume(bean, finishProgress);
    }

    /**
     * Stores the bean and may show the one-time import prompt. A null typeItem binds everything
     * with the stored progress. A typeItem rebinds only its section and asks the presenter for a
     * new progress, which comes back through setFinishProgress.
     */
    @Override
    public void setResumeInfoToView(ResumeDetailBean bean, ResumeTypeItem typeItem) {
        this.bean = bean;
        isFirstToResume();
        if (typeItem == null) {
            detailPanel.bindResume(bean, finishProgress);
        } else {
            switch (typeItem.getType()) {
                case 0://基本信息
                    detailPanel.bindResumeInfo(bean.getResumeInfo(), finishProgress);
                    break;
                case 1://求职意向
                    detailPanel.bindJobIntension(bean.getResumeJobIntension());
                    break;
                case 2://工作经历
                    detailPanel.bindWorkExperience(bean.getResumeWorkExperience());
                    break;
                case 3://教育经历
                    detailPanel.bindEduExperience(bean.getResumeEduExperience());
                    break;
                case 4://培训经历
                    detailPanel.bindTrainExperience(bean.getResumeTrainExperience());
                    break;
                case 5://资质证书
                    detailPanel.bindQualiCert(bean.getResumeQualiCert());
                    break;
                case 6://自我简介
                    detailPanel.bindIntroduce(bean.getResumeIntroduce());
                    break;
                default:
                    break;
            }
            presenter.updateFinishProgress(LoginUserManager.getInstance().getUserId(), bean.getResumeInfo());
        }
    }

    /**
     * Rebinds basic info with the new progress; the finishProgress field itself is not changed
     * here.
     */
    @Override
    public void setFinishProgress(int progress, ResumeInfoBean resumeInfoBean) {
        detailPanel.bindResumeInfo(resumeInfoBean, progress);
    }

    @Override
    public void importTrainExperience(String content) {
        // Receives the content chosen in the import dialog and forwards it to the presenter.
        presenter.importResume(content);
    }

    @Override
    public void setHeadPic(ResumeInfoBean infoBean) {
        String headPic = infoBean.getPicUrl();
        // After buildUrl, every occurrence of "//r" is shortened to "/r"; for example "a//rb"
        // becomes "a/rb".
        headPic = UrlBuilder.buildUrl(headPic).replace("//r", "/r");
        ToastHelper.showCenter("修改成功");
        detailPanel.loadAvatarUrl(headPic);

        // After the avatar is shown, progress is recomputed from the updated info.
        presenter.updateFinishProgress(LoginUserManager.getInstance().getUserId(), infoBean);

    }

    /**
     * Runs on the main thread for EventBus ResumeTypeItem events. A non-null item reloads only
     * that section through setResumeInfoToView.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onItemClick(ResumeTypeItem item) {
        if (item != null) {
            presenter.loadResumeInfo(LoginUserManager.getInstance().getUserId(), item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached so that later callbacks are cut off from this activity.
        presenter.detach();
    }

    /**
     * Built in initLQRPhoto. It launches the camera or gallery and turns the result into a file
     * for the callback set there.
     */
    PhotoSelectUtils mLqrPhotoSelectUtils;

    public void clickCameraBt() {

        // Any failure to start the camera is printed and swallowed, leaving the screen unchanged.
        try {
            mLqrPhotoSelectUtils.takePhoto();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //从图库获取图片
    public void clickPicsBt() {

        try {
            mLqrPhotoSelectUtils.selectPhoto();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is handed to the photo helper, which checks the request codes it
        // owns.
        mLqrPhotoSelectUtils.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Offers training import once. It does so only when the network is up, finishProgress is 0,
     * the per-user first flag is set and at least one ended class exists. Otherwise it returns
     * without showing anything.
     */
    private void isFirstToResume() {
        int userId = LoginUserManager.getInstance().getUserId();
        boolean isFirst = AppPreferences.isBanjiResumeFirst(AppContextHolder.getApplication(), userId);
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (!isNetworkAvailable || finishProgress != 0 || !isFirst) return;
        // A null list excludes no class, so any ended class counts.
        List<ResumeTrainExperienceBean> data = ResumeUtils.buildTrainExperienceList(null);
        if (CommonUtils.isListNotEmpty(data)) {
            // The per-user first-time preference is written before the dialog is shown.
            AppPreferences.setBanjiResumeFirst(AppContextHolder.getApplication(), userId);
            ResumeImportDialog dialog = new ResumeImportDialog().setParams(this, this, null);
            dialog.show(getSupportFragmentManager(), "");

        }

    }

    private void initLQRPhoto() {
        // With network and a loaded username, the photo file is uploaded, and setHeadPic later
        // shows the new avatar. Otherwise the image is only decoded from the URI path and shown on
        // screen, and nothing is uploaded. Any exception is printed and swallowed.
        mLqrPhotoSelectUtils = new PhotoSelectUtils(this, new PhotoSelectUtils.PhotoSelectCallback() {
            @Override
            public void onPhotoSelected(final File outputFile, Uri photoUri) {
                try {
                    if (NetworkUtils.isNetworkAvailable(AppContextHolder.getApplication())
                            && bean != null && bean.getResumeInfo() != null && CommonUtils.isStringNotEmpty(bean.getResumeInfo().getUsername())) {
                        presenter.uploadHeadPic(bean.getResumeInfo(), outputFile, LoginUserManager.getInstance().getUserId());
                    } else {
                        detailPanel.setAvatarBitmap(ImageUtils.decodeBitmapFile(photoUri.getPath()));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera request from onClick is handled here.
        if (requestCode != 10001) return;
        // grantResults[0] is the CAMERA result because CAMERA comes first in the request array;
        // the length check covers a request with no results.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            mLqrPhotoSelectUtils.takePhoto();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle){
        // Each lifecycle hook below reports to the tracing agent before calling super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
