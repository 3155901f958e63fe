/*
 * Edits one education entry of the resume on top of ResumeEditActivity. readEntry takes the entry
 * handed in, showEntry fills the form from it, and collectEntry writes the form back into that
 * same object or into a new one. The degree is shown as dictionary text but stored as its code, so
 * MapDataHelper turns code into text on the way in and text into code on the way out. The picker's
 * choice arrives through getDialogDate.
 */
package com.evdanix.banji.ui.resume.view;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ResumeEduExperienceBean;

import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.MapDataHelper;
import duia.duiaapp.core.helper.PickerDialogs;
import duia.duiaapp.core.impl.DialogDateListener;
import duia.duiaapp.core.utils.CommonUtils;

/**
 * 教育经历: school, profession, degree (picked from dictionary 12033) and graduation month
 * (yyyy-MM); a saved entry comes under "date".
 */
public class ResumeEducationActivity extends ResumeEditActivity<ResumeEduExperienceBean> implements DialogDateListener {

    private EditText et_resume_school, et_resume_profession, et_resume_graduation;
    private TextView tv_resume_edu;

    public ResumeEducationActivity() {
        super(4, "教育经历");
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_resume_edit_edu;
    }

    @Override
    protected ResumeEduExperienceBean readEntry() {
        return (ResumeEduExperienceBean) getIntent().getSerializableExtra("date");
    }

    @Override
    protected void findFields() {
        et_resume_school = FBIA(R.id.et_resume_school);
        et_resume_profession = FBIA(R.id.et_resume_profession);
        tv_resume_edu = FBIA(R.id.tv_resume_edu);
        et_resume_graduation = FBIA(R.id.et_resume_graduation);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Bound after super.initListener() so a click on the degree row reaches onClick here;
        // onClick passes any other view on to the base class.
        BindingClickHelper.bindClick(tv_resume_edu, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_resume_edu) {
            // Hands the picker the current degree text and this activity as its listener, so the
            // chosen text comes back through getDialogDate.
            PickerDialogs.getInstance().showEducationPicker(this, text(tv_resume_edu), this);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void getDialogDate(@Nullable String value, int code) {
        tv_resume_edu.setText(CommonUtils.isStringNotEmpty(value) ? value : "");
    }

    @Override
    protected void showEntry(ResumeEduExperienceBean entry) {
        et_resume_school.setText(entry.getSchool());
        et_resume_profession.setText(entry.getProfession());
        tv_resume_edu.setText(MapDataHelper.getInstance().getContentByCode(entry.getEdu(), 12033));
        et_resume_graduation.setText(month(entry.getGraduDate()));
    }

    @Override
    protected ResumeEduExperienceBean collectEntry() {
        // Reuses the entry handed in so that fields the form does not show, such as the id that
        // canDelete checks, stay on it.
        ResumeEduExperienceBean entry = data != null ? data : new ResumeEduExperienceBean();
        entry.setSchool(text(et_resume_school));
        entry.setProfession(text(et_resume_profession));
        String edu = text(tv_resume_edu);
        // An empty degree row saves code 0 instead of looking up the empty text in the dictionary.
        entry.setEdu(CommonUtils.isStringNotEmpty(edu) ? MapDataHelper.getInstance().getCodeByContent(edu, 12033) : 0);
        entry.setGraduDate(month(et_resume_graduation));
        return entry;
    }

    @Override
    protected boolean canDelete(ResumeEduExperienceBean entry) {
        return entry.getId() != 0;
    }
}
