package com.evdanix.banji.ui.school.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.SchoolInfoBean;
import com.evdanix.banji.ui.school.presenter.SchoolInfoPresenter;

import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.MapDataHelper;
import duia.duiaapp.core.helper.PickerDialogs;
import duia.duiaapp.core.impl.DialogDateListener;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;
import duia.duiaapp.login.core.base.DActivity;

/**
 * 学员信息 (opened from the profile page by name): the student's roll card as the server holds it,
 * edited with the roll-card form and pickers and saved through SchoolInfoPresenter, which closes the
 * screen once saved.
 */
public class SchoolInfoActivity extends DActivity implements SchoolInfoView, DialogDateListener {

    private View iv_close, bg_sex, bg_age, bg_major, bg_city, bg_job, bg_marry, bg_basics, bg_recommend;
    private EditText et_name;
    private TextView tv_sex, tv_age, tv_major, tv_city, tv_job, tv_marry, tv_basics, tv_recommend, tv_new_title_first, tv_save;
    private SchoolInfoPresenter presenter;
    /** The roll card as loaded; the fields' values go into it on save. */
    private SchoolInfoBean info;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_roll_class;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new SchoolInfoPresenter(this);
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
        tv_new_title_first.setText("学员信息，你的学号是" + LoginUserManager.getInstance().getStudentId2());
    }

    @Override
    public void initDataAfterView() {
        presenter.loadSchoolInfo(LoginUserManager.getInstance().getStudentId2());
    }

    @Override
    public void initListener() {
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
        int id = v.getId();
        if (id == R.id.bg_sex) {
            PickerDialogs.getInstance().showGenderPicker(this, tv_sex.getText().toString(), this);
        } else if (id == R.id.bg_age) {
            String[] day = tv_age.getText().toString().split("-");
            if (day.length == 3) {
                PickerDialogs.getInstance().showBirthdayPicker(this, day[0], day[1], day[2], this);
            } else {
                PickerDialogs.getInstance().showBirthdayPicker(this, null, null, null, this);
            }
        } else if (id == R.id.bg_major) {
            PickerDialogs.getInstance().showEducationPicker(this, tv_major.getText().toString(), this);
        } else if (id == R.id.bg_city) {
            PickerDialogs.getInstance().showPlacePicker(this, tv_city.getText().toString(), this);
        } else if (id == R.id.bg_job) {
            PickerDialogs.getInstance().showWorkStatusPicker(this, tv_job.getText().toString(), this);
        } else if (id == R.id.bg_marry) {
            PickerDialogs.getInstance().showMarriagePicker(this, tv_marry.getText().toString(), this);
        } else if (id == R.id.bg_basics) {
            PickerDialogs.getInstance().showBasicsPicker(this, tv_basics.getText().toString(), this);
        } else if (id == R.id.bg_recommend) {
            PickerDialogs.getInstance().showRecommendPicker(this, tv_recommend.getText().toString(), this);
        } else if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tv_save) {
            presenter.saveSchoolInfo(collect());
        }
    }

    @Override
    public void setSchoolInfoToView(SchoolInfoBean schoolInfoBean) {
        info = schoolInfoBean;
        et_name.setText(schoolInfoBean.getName());
        tv_sex.setText(schoolInfoBean.getSex() == 1 ? "男" : "女");
        tv_age.setText(schoolInfoBean.getBirthdate() == 0 ? "" : DateUtils.formatDate(schoolInfoBean.getBirthdate(), "yyyy-MM-dd"));
        tv_major.setText(schoolInfoBean.getDegree());
        tv_city.setText(CommonUtils.isStringNotEmpty(schoolInfoBean.getProvince())
                ? schoolInfoBean.getProvince() + " " + schoolInfoBean.getCity() : "");
        tv_job.setText(schoolInfoBean.getProfession());
        tv_marry.setText(schoolInfoBean.getMaritalStatus());
        tv_basics.setText(schoolInfoBean.getLevel());
        tv_recommend.setText(schoolInfoBean.getRecommendWork() == 1 ? "需要" : "不需要");
    }

    /** The loaded roll card (or a new one of this student) with the form's values. */
    private SchoolInfoBean collect() {
        SchoolInfoBean bean = info != null ? info : new SchoolInfoBean();
        bean.setId(LoginUserManager.getInstance().getStudentId2());
        bean.setName(et_name.getText().toString().trim());
        bean.setSex("男".equals(tv_sex.getText().toString()) ? 1 : 0);
        bean.setBirthdate(DateUtils.parseDateToMillis(tv_age.getText().toString(), "yyyy-MM-dd"));
        String major = tv_major.getText().toString();
        bean.setDegree(major);
        bean.setDegreeId(MapDataHelper.getInstance().getCodeByContent(major, 12033));
        String[] place = tv_city.getText().toString().split(" ");
        if (place.length == 2) {
            bean.setProvince(place[0]);
            bean.setCity(place[1]);
            String[] ids = PickerDialogs.getCityIds(place[0], place[1]);
            if (ids != null) {
                bean.setProvinceId(Integer.valueOf(ids[0]));
                bean.setCityId(Integer.valueOf(ids[1]));
            }
        } else {
            bean.setProvince("");
            bean.setCity("");
        }
        String job = tv_job.getText().toString();
        bean.setProfession(job);
        bean.setProfessionId(MapDataHelper.getInstance().getCodeByContent(job, 12038));
        String marry = tv_marry.getText().toString();
        bean.setMaritalStatus(marry);
        bean.setMaritalStatusId(MapDataHelper.getInstance().getCodeByContent(marry, 12039));
        String basics = tv_basics.getText().toString();
        bean.setLevel(basics);
        bean.setLevelId(MapDataHelper.getInstance().getCodeByContent(basics, 12040));
        bean.setRecommendWork("需要".equals(tv_recommend.getText().toString()) ? 1 : 0);
        return bean;
    }

    @Override
    public void finishView() {
        LoginUserManager.getInstance().setStudentName(et_name.getText().toString().trim());
        finish();
    }

    @Override
    public void getDialogDate(@Nullable String date, int code) {
        String value = CommonUtils.isStringNotEmpty(date) ? date : "";
        switch (code) {
            case 12041:
                tv_sex.setText(value);
                break;
            case 12050:
                tv_age.setText(value);
                break;
            case 12033:
                tv_major.setText(value);
                break;
            case 12048:
                tv_city.setText(value);
                break;
            case 12038:
                tv_job.setText(value);
                break;
            case 12039:
                tv_marry.setText(value);
                break;
            case 12040:
                tv_basics.setText(value);
                break;
            case 12052:
                tv_recommend.setText(value);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
