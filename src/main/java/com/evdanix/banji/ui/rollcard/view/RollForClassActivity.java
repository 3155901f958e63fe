/*
 * Shows a form made of a name field and picker-backed rows, and submits it as a SchoolInfoBean
 * through RollCardPresenter. A row click opens a PickerDialogs picker seeded with the row's
 * current text. The choice returns through getDialogDate, which writes it back into that row's
 * TextView, so the TextViews hold the only form state. Save checks connectivity; validateAndSave
 * then builds the bean from those texts, rejects the first empty field with a toast and hands the
 * bean to the presenter. The presenter drives showWait and hideWait, and hideWait with empty text
 * is the success path that stores the name, posts StudentInfoSavedEvent and closes.
 */
package com.evdanix.banji.ui.rollcard.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.SchoolInfoBean;
import com.evdanix.banji.ui.rollcard.contract.RollCardContract;
import com.evdanix.banji.ui.rollcard.presenter.RollCardPresenter;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.event.StudentInfoSavedEvent;
import duia.duiaapp.core.dialog.ProgressDialog;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.helper.PickerDialogs;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.MapDataHelper;
import duia.duiaapp.core.impl.DialogDateListener;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;

/**
 * 报班后填写学业信息
 */
@NBSInstrumented
public class RollForClassActivity extends DActivity implements RollCardContract.View, DialogDateListener, TraceFieldInterface {

    /**
     * Clickable rows that onClick tells apart by id; each one opens the picker for the matching
     * tv_ field.
     */
    private View iv_close, bg_sex, bg_age, bg_major, bg_city, bg_job, bg_marry, bg_basics, bg_recommend;
    private EditText et_name;
    /**
     * The tv_ fields show picked values, and buildSchoolInfo and validateAndSave read them back as
     * text; tv_new_title_first carries the greeting with the student number.
     */
    private TextView tv_sex, tv_age, tv_major, tv_city, tv_job, tv_marry, tv_basics, tv_recommend, tv_new_title_first, tv_save;
    private RollCardPresenter presenter;
    /**
     * Created on the first showWait and kept afterwards, so every later wait shows this same
     * instance.
     */
    private ProgressDialog dialog;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_roll_class;
    }


    @Override
    public void initDataBeforeView() {
        // The presenter must exist before any click can reach validateAndSave.
        presenter = new RollCardPresenter(this);
        // Resets the picker helper's stored indices before this screen opens any picker.
        PickerDialogs.resetIndices();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        bg_sex = FBIA(R.id.bg_sex);
        bg_age = FBIA(R.id.bg_age);
        bg_major = FBIA(R.id.bg_major);
        bg_city = FBIA(R.id.bg_city);
        bg_job = FBIA(R.id.bg_job);
        bg_marry = FBIA(R.id.bg_marry);
        bg_basics = FBIA(R.id.bg_basics);
        bg_recommend = FBIA(R.id.bg_recommend);
        et_name = FBIA(R.id.et_name);
        tv_sex = FBIA(R.id.tv_sex);
        tv_age = FBIA(R.id.tv_age);
        tv_major = FBIA(R.id.tv_major);
        tv_city = FBIA(R.id.tv_city);
        tv_job = FBIA(R.id.tv_job);
        tv_marry = FBIA(R.id.tv_marry);
        tv_basics = FBIA(R.id.tv_basics);
        tv_recommend = FBIA(R.id.tv_recommend);
        iv_close = FBIA(R.id.iv_close);
        tv_new_title_first = FBIA(R.id.tv_new_title_first);
        tv_save = FBIA(R.id.tv_save);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The student number is placed in its own font tag so that it renders in a different
        // colour from the greeting text around it.
        int studentID = LoginUserManager.getInstance().getStudentId();
        // With a stored name, the name is shown read-only and validateAndSave skips name validation;
        // otherwise the user must type one.
        if (CommonUtils.isStringNotEmpty(LoginUserManager.getInstance().getStudentName())) {//已填了姓名
            tv_new_title_first.setText(Html.fromHtml("<font color='#ffffff'>学员你好，你的学号是</font>" + "<font color='#fff000'>" + studentID + "</font>"));
            et_name.setText(LoginUserManager.getInstance().getStudentName());
            // Not focusable, so the stored name cannot be edited, but buildSchoolInfo still reads and
            // sends it.
            et_name.setFocusable(false);
        } else {
            tv_new_title_first.setText(Html.fromHtml("<font color='#ffffff'>恭喜入学，你的学号是</font>" + "<font color='#fff000'>" + studentID + "</font>"));
        }
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        // Every row, the close icon and the save button go to this activity's onClick, which
        // dispatches on the view id.
        BindingClickHelper.bindClick(bg_sex, this);
        BindingClickHelper.bindClick(bg_age, this);
        BindingClickHelper.bindClick(bg_major, this);
        BindingClickHelper.bindClick(bg_city, this);
        BindingClickHelper.bindClick(bg_job, this);
        BindingClickHelper.bindClick(bg_marry, this);
        BindingClickHelper.bindClick(bg_basics, this);
        BindingClickHelper.bindClick(bg_recommend, this);
        BindingClickHelper.bindClick(iv_close, this);
        BindingClickHelper.bindClick(tv_save, this);
    }

    @Override
    public void onClick(View v) {
        // The dispatch below is bracketed by NBSEventTraceEngine enter and exit calls.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.bg_sex) {
            // Each picker receives the row's current text to open on, and this activity as the
            // DialogDateListener that gets the result.
            String sex = tv_sex.getText().toString();
            PickerDialogs.getInstance().showGenderPicker(RollForClassActivity.this, sex, this);
        } else if (v.getId() == R.id.bg_age) {
            String age = tv_age.getText().toString();
            if (CommonUtils.isStringNotEmpty(age)) {
                // The stored date is split on '-' into year, month and day, e.g. "1995-03-08"
                // gives "1995", "03" and "08", the form that getDialogDate writes for this row.
                String[] ageArr = age.split("-");
                PickerDialogs.getInstance().showBirthdayPicker(RollForClassActivity.this, ageArr[0], ageArr[1], ageArr[2], this);
            } else {
                // With no date chosen yet, null is passed for all three parts instead of
                // splitting.
                PickerDialogs.getInstance().showBirthdayPicker(RollForClassActivity.this, null, null, null, this);
            }
        } else if (v.getId() == R.id.bg_major) {
            String major = tv_major.getText().toString();
            PickerDialogs.getInstance().showEducationPicker(RollForClassActivity.this, major, this);
        } else if (v.getId() == R.id.bg_city) {
            String place = tv_city.getText().toString();
            PickerDialogs.getInstance().showPlacePicker(RollForClassActivity.this, place, this);
        } else if (v.getId() == R.id.bg_job) {
            String job = tv_job.getText().toString();
            PickerDialogs.getInstance().showWorkStatusPicker(RollForClassActivity.this, job, this);
        } else if (v.getId() == R.id.bg_marry) {
            String marry = tv_marry.getText().toString();
            PickerDialogs.getInstance().showMarriagePicker(RollForClassActivity.this, marry, this);
        } else if (v.getId() == R.id.bg_basics) {
            String basics = tv_basics.getText().toString();
            PickerDialogs.getInstance().showBasicsPicker(RollForClassActivity.this, basics, this);
        } else if (v.getId() == R.id.bg_recommend) {
            String recommend = tv_recommend.getText().toString();
            PickerDialogs.getInstance().showRecommendPicker(RollForClassActivity.this, recommend, this);
        } else if (v.getId() == R.id.iv_close) {
            // Closing does not save; the overridden finish below also hides the keyboard and sets
            // the exit animation.
            finish();
        } else if (v.getId() == R.id.tv_save) {
            // Offline, validation does not run; hideWait gets the error text, which dismisses any
            // wait dialog and shows a toast without closing.
            if (!NetworkUtils.isConnected(AppContextHolder.getApplication())) {
                hideWait(AppContextHolder.getApplication().getString(R.string.str_duia_d_net_error_tip));
            } else {
                validateAndSave();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 获取新的数据(用于保存)
     */
    private SchoolInfoBean buildSchoolInfo() {
        // A setter below is skipped when its row is empty, so that field stays unset in the bean.
        SchoolInfoBean schoolInfoBean = new SchoolInfoBean();
        // The id comes from the logged-in user, not from the form; RollCardModel sends it as a
        // Long.
        schoolInfoBean.setId(LoginUserManager.getInstance().getStudentId());
        schoolInfoBean.setName(et_name.getText().toString().trim());
        String sex = tv_sex.getText().toString();
        if (CommonUtils.isStringNotEmpty(sex)) {
            // Only the exact text "男" maps to 1; any other non-empty text maps to 0.
            schoolInfoBean.setSex(sex.equals("男") ? 1 : 0);
        }
        String age = tv_age.getText().toString();
        // This parse also runs when the field is empty; validateAndSave rejects an empty date only after
        // this method returns.
        schoolInfoBean.setBirthdate(DateUtils.parseDateToMillis(age, "yyyy-MM-dd"));
        String major = tv_major.getText().toString();
        if (CommonUtils.isStringNotEmpty(major)) {
            // The shown text is turned back into a code by MapDataHelper under 12033, the same
            // code getDialogDate uses for this row, and both the text and the code are sent.
            int degreeId = MapDataHelper.getInstance().getCodeByContent(major, 12033);
            schoolInfoBean.setDegreeId(degreeId);
            schoolInfoBean.setDegree(major);
        }
        String place = tv_city.getText().toString();
        if (CommonUtils.isStringNotEmpty(place)) {
            // Expects "province city" with one space, e.g. "P C" gives province "P" and city "C";
            // PickerDialogs.getCityIds then looks up ids for that pair.
            String[] placeS = place.split(" ");
            schoolInfoBean.setProvince(placeS[0]);
            schoolInfoBean.setCity(placeS[1]);
            String[] idS = PickerDialogs.getCityIds(placeS[0], placeS[1]);
            // When getCityIds returns null, the names are still sent but both ids stay unset;
            // otherwise the id strings are parsed with Integer.valueOf.
            if (idS != null) {
                schoolInfoBean.setProvinceId(Integer.valueOf(idS[0]));
                schoolInfoBean.setCityId(Integer.valueOf(idS[1]));
            }
        }
        String job = tv_job.getText().toString();
        if (CommonUtils.isStringNotEmpty(job)) {
            // Work status, marriage and basics repeat the degree lookup, each under the code that
            // its picker case uses in getDialogDate.
            int jobId = MapDataHelper.getInstance().getCodeByContent(job, 12038);
            schoolInfoBean.setProfessionId(jobId);
            schoolInfoBean.setProfession(job);
        }

        String marry = tv_marry.getText().toString();
        if (CommonUtils.isStringNotEmpty(marry)) {
            int marryId = MapDataHelper.getInstance().getCodeByContent(marry, 12039);
            schoolInfoBean.setMaritalStatusId(marryId);
            schoolInfoBean.setMaritalStatus(marry);
        }

        String basics = tv_basics.getText().toString();
        if (CommonUtils.isStringNotEmpty(basics)) {
            int basicsId = MapDataHelper.getInstance().getCodeByContent(basics, 12040);
            schoolInfoBean.setLevelId(basicsId);
            schoolInfoBean.setLevel(basics);
        }

        String recommend = tv_recommend.getText().toString();
        if (CommonUtils.isStringNotEmpty(recommend)) {
            // As with sex, exactly "需要" maps to 1 and any other non-empty choice maps to 0.
            schoolInfoBean.setRecommendWork(recommend.equals("需要") ? 1 : 0);
        }

        return schoolInfoBean;
    }

    /**
     * 校验输入后保存
     */
    private void validateAndSave() {
        // The bean is built before any check, so buildSchoolInfo also runs on incomplete forms;
        // the bean is dropped if a check fails.
        SchoolInfoBean schoolInfoBean = buildSchoolInfo();
        // Name rules apply only when no name is stored yet, which matches initView, where a stored
        // name is shown read-only.
        if (!CommonUtils.isStringNotEmpty(LoginUserManager.getInstance().getStudentName())) {//姓名为空,则必填
            if (!CommonUtils.isStringNotEmpty(schoolInfoBean.getName())) {
                ToastHelper.showCenterMessage("请填写真实姓名");
                return;
            } else if (schoolInfoBean.getName().length() < 2 || schoolInfoBean.getName().length() > 15 || !CommonUtils.isAlphabeticOrChinese(schoolInfoBean.getName())) {
                ToastHelper.showCenterMessage("请正确填写真实姓名，2~15个字符");
                return;
            }
        }
        // The remaining checks run in a fixed order and return at the first empty row, so the user
        // sees one toast naming that row.
        if (!CommonUtils.isStringNotEmpty(tv_sex.getText().toString())) {
            ToastHelper.showCenterMessage("请选择性别");
            return;
        }
        if (!CommonUtils.isStringNotEmpty(tv_age.getText().toString())) {
            ToastHelper.showCenterMessage("请选择出生年月");
            return;
        }
        if (!CommonUtils.isStringNotEmpty(tv_major.getText().toString())) {
            ToastHelper.showCenterMessage("请选择学历");
            return;
        }
        if (!CommonUtils.isStringNotEmpty(tv_city.getText().toString())) {
            ToastHelper.showCenterMessage("请选择所在地区");
            return;
        }
        if (!CommonUtils.isStringNotEmpty(tv_job.getText().toString())) {
            ToastHelper.showCenterMessage("请选择工作状态");
            return;
        }
        if (!CommonUtils.isStringNotEmpty(tv_marry.getText().toString())) {
            ToastHelper.showCenterMessage("请选择婚姻状态");
            return;
        }
        if (!CommonUtils.isStringNotEmpty(tv_basics.getText().toString())) {
            ToastHelper.showCenterMessage("请选择课程基础");
            return;
        }
        if (!CommonUtils.isStringNotEmpty(tv_recommend.getText().toString())) {
            ToastHelper.showCenterMessage("请选择就业推荐");
            return;
        }
        // Reached only when every check has passed.
        saveInfo(schoolInfoBean);
    }

    /** Sends the checked roll card; SchoolInfoActivity sends it through its own presenter. */
    protected void saveInfo(SchoolInfoBean schoolInfoBean) {
        presenter.saveInfo(schoolInfoBean);
    }


    @Override
    public void finish() {
        // super.finish runs first; an exception from hiding the keyboard is dropped, so the
        // transition below is still set.
        super.finish();
        try {
            CommonUtils.hideSoftInput(RollForClassActivity.this);
        } catch (Exception e) {
        }
        // Passes no enter animation for the screen that appears and anim_pop_exit for this one.
        overridePendingTransition(0, R.anim.anim_pop_exit);
    }

    @Override
    public void showWait(String text) {
        // The dialog and its title are set only on the first call; later calls reuse the first
        // title whatever text is.
        if (dialog == null) {
            dialog = new ProgressDialog();
            if (CommonUtils.isStringNotEmpty(text))
                dialog.setTitleTv(text);
            else
                dialog.setTitleTv("保存中...");
        }
        // Shown again through the support fragment manager with a null tag on every call,
        // including when the dialog already exists.
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideWait(String text) {
        // Dismissal is skipped when the dialog was never created or is not showing, so hideWait
        // also works before any showWait; allowing state loss lets it dismiss after the activity
        // state is saved.
        if (dialog != null && dialog.isVisible())
            dialog.dismissAllowingStateLoss();
        // Non-empty text is an error or offline message; it is shown as a toast and the form stays
        // open for another try.
        if (CommonUtils.isStringNotEmpty(text)) {
            ToastHelper.showCenterMessage(text);
        } else {
            // The trimmed name goes to setStudentName, and StudentInfoSavedEvent is posted before
            // the screen closes.
            LoginUserManager.getInstance().setStudentName(et_name.getText().toString().trim());
            EventBusHelper.postEvent(new StudentInfoSavedEvent());
            finish();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Draws under a transparent status bar instead of fitting the system windows.
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().init();
    }

    @Override
    public void getDialogDate(@Nullable String value, int code) {
        // 选择器类型码，与 buildSchoolInfo 中查询编号时所用的码一致
        switch (code) {
            // Every case writes the value, or clears the row on null or empty text, so a cleared
            // choice makes validateAndSave report that row again; codes not listed leave the form
            // unchanged.
            case 12041:
                if (CommonUtils.isStringNotEmpty(value))
                    tv_sex.setText(value);
                else
                    tv_sex.setText("");
                break;
            // Fills the birthday row with the text that onClick splits on '-' and buildSchoolInfo
            // parses as yyyy-MM-dd.
            case 12050:
                if (CommonUtils.isStringNotEmpty(value))
                    tv_age.setText(value);
                else
                    tv_age.setText("");
                break;
            case 12033:
                if (CommonUtils.isStringNotEmpty(value))
                    tv_major.setText(value);
                else
                    tv_major.setText("");
                break;
            case 12038:
                if (CommonUtils.isStringNotEmpty(value))
                    tv_job.setText(value);
                else
                    tv_job.setText("");
                break;
            case 12039:
                if (CommonUtils.isStringNotEmpty(value))
                    tv_marry.setText(value);
                else
                    tv_marry.setText("");
                break;
            case 12040:
                if (CommonUtils.isStringNotEmpty(value))
                    tv_basics.setText(value);
                else
                    tv_basics.setText("");
                break;
            case 12052:
                if (CommonUtils.isStringNotEmpty(value))
                    tv_recommend.setText(value);
                else
                    tv_recommend.setText("");
                break;
            // The text set here is what buildSchoolInfo splits on a space into province and city.
            case 12048:
                if (CommonUtils.isStringNotEmpty(value))
                    tv_city.setText(value);
                else
                    tv_city.setText("");
                break;
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each of these lifecycle hooks reports the class name to the NBS agent before calling
        // super; onStart and onStop report through NBSApplicationStateMonitor.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
