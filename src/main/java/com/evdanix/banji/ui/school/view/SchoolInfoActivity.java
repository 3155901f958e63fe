/*
 * Shows and saves the logged-in student's roll card on the form inherited from
 * RollForClassActivity. The presenter is created before the view exists. Once the view is up, it
 * loads the card by student id and hands it back through setSchoolInfoToView, which keeps the card
 * in info and fills the fields with display text. On save, collect reads the fields back into that
 * same object, turning display text into the codes and ids the bean carries. The presenter's later
 * finishView call stores the edited name for the login user and closes the screen.
 */
package com.evdanix.banji.ui.school.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.SchoolInfoBean;
import com.evdanix.banji.ui.rollcard.view.RollForClassActivity;
import com.evdanix.banji.ui.school.presenter.SchoolInfoPresenter;

import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.MapDataHelper;
import duia.duiaapp.core.helper.PickerDialogs;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;

/**
 * 学员信息 (opened from the profile page by name): the student's roll card as the server holds it,
 * edited with the roll-card form and pickers of RollForClassActivity and saved through
 * SchoolInfoPresenter, which closes the screen once saved.
 */
public class SchoolInfoActivity extends RollForClassActivity implements SchoolInfoView {

    /**
     * Created in initDataBeforeView, so it exists before initDataAfterView asks it to load.
     */
    private SchoolInfoPresenter presenter;
    /** The roll card as loaded; the fields' values go into it on save. */
    private SchoolInfoBean info;

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        presenter = new SchoolInfoPresenter(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The title shows the login user's student id, which is the same id the card is loaded and
        // saved under.
        show(R.id.tv_new_title_first, "学员信息，你的学号是" + LoginUserManager.getInstance().getStudentId());
    }

    @Override
    public void initDataAfterView() {
        // The answer comes back through setSchoolInfoToView.
        presenter.loadSchoolInfo(LoginUserManager.getInstance().getStudentId());
    }

    /** Reached through the base's save, after its field checks. */
    @Override
    protected void saveInfo(SchoolInfoBean schoolInfoBean) {
        // collect builds the bean from the fields' current text, so whatever the form shows at
        // that moment is what is sent.
        presenter.saveSchoolInfo(collect());
    }

    private void show(int id, String value) {
        ((TextView) findViewById(id)).setText(value);
    }

    private String text(int id) {
        // Works for any TextView, including the name EditText, and returns the text as displayed.
        return ((TextView) findViewById(id)).getText().toString();
    }

    @Override
    public void setSchoolInfoToView(SchoolInfoBean schoolInfoBean) {
        info = schoolInfoBean;
        show(R.id.et_name, schoolInfoBean.getName());
        // Sex 1 shows 男 and any other value shows 女. collect maps only 男 back to 1, so a loaded
        // value of 2 comes back as 0.
        show(R.id.tv_sex, schoolInfoBean.getSex() == 1 ? "男" : "女");
        // A birthdate of 0 leaves the field empty; any other value is shown as yyyy-MM-dd, the
        // same pattern collect parses.
        show(R.id.tv_age, schoolInfoBean.getBirthdate() == 0 ? "" : DateUtils.formatDate(schoolInfoBean.getBirthdate(), "yyyy-MM-dd"));
        show(R.id.tv_major, schoolInfoBean.getDegree());
        // Province and city are joined by one space, as in 浙江 杭州, which collect splits apart
        // again. With no province the field stays empty.
        show(R.id.tv_city, CommonUtils.isStringNotEmpty(schoolInfoBean.getProvince())
                ? schoolInfoBean.getProvince() + " " + schoolInfoBean.getCity() : "");
        show(R.id.tv_job, schoolInfoBean.getProfession());
        show(R.id.tv_marry, schoolInfoBean.getMaritalStatus());
        show(R.id.tv_basics, schoolInfoBean.getLevel());
        // Recommend 1 shows 需要 and anything else 不需要; collect matches 需要 back to 1.
        show(R.id.tv_recommend, schoolInfoBean.getRecommendWork() == 1 ? "需要" : "不需要");
    }

    /** The loaded roll card (or a new one of this student) with the form's values. */
    private SchoolInfoBean collect() {
        // Reusing the loaded bean keeps the values of fields the form does not show.
        SchoolInfoBean bean = info != null ? info : new SchoolInfoBean();
        bean.setId(LoginUserManager.getInstance().getStudentId());
        bean.setName(text(R.id.et_name).trim());
        bean.setSex("男".equals(text(R.id.tv_sex)) ? 1 : 0);
        bean.setBirthdate(DateUtils.parseDateToMillis(text(R.id.tv_age), "yyyy-MM-dd"));
        String major = text(R.id.tv_major);
        bean.setDegree(major);
        // The degree's code is looked up from its display text in the table chosen by the second
        // argument. Profession, marital status and level below are handled the same way.
        bean.setDegreeId(MapDataHelper.getInstance().getCodeByContent(major, 12033));
        String[] place = text(R.id.tv_city).split(" ");
        // Only exactly two space-separated parts set the place. 浙江 杭州 gives province 浙江 and city
        // 杭州. An empty field splits into one empty part and clears both names. The ids are set
        // only when the picker knows the pair; otherwise they keep their earlier values.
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
        String job = text(R.id.tv_job);
        bean.setProfession(job);
        bean.setProfessionId(MapDataHelper.getInstance().getCodeByContent(job, 12038));
        String marry = text(R.id.tv_marry);
        bean.setMaritalStatus(marry);
        bean.setMaritalStatusId(MapDataHelper.getInstance().getCodeByContent(marry, 12039));
        String basics = text(R.id.tv_basics);
        bean.setLevel(basics);
        bean.setLevelId(MapDataHelper.getInstance().getCodeByContent(basics, 12040));
        bean.setRecommendWork("需要".equals(text(R.id.tv_recommend)) ? 1 : 0);
        return bean;
    }

    @Override
    public void finishView() {
        // The trimmed name just saved replaces the login user's stored name before the screen
        // closes.
        LoginUserManager.getInstance().setStudentName(text(R.id.et_name).trim());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter created in initDataBeforeView.
        presenter.detachView();
    }
}
