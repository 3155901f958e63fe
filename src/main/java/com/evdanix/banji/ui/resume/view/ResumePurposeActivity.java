/*
 * Edits the resume's job intention on top of ResumeEditActivity: the wanted job is typed, and the
 * salary is chosen in a picker and shown as dictionary text. showEntry turns the stored salary
 * code into text, and collectEntry turns the text back into a code. collectEntry writes both
 * fields into the entry handed in or into a new one.
 */
package com.evdanix.banji.ui.resume.view;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ResumeJobIntensionBean;

import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.MapDataHelper;
import duia.duiaapp.core.helper.PickerDialogs;
import duia.duiaapp.core.impl.DialogDateListener;
import duia.duiaapp.core.utils.CommonUtils;

/**
 * 求职意向: the wanted job (typed) and the salary (picked from dictionary 12034); the resume holds
 * one, handed over under "date" once saved.
 */
public class ResumePurposeActivity extends ResumeEditActivity<ResumeJobIntensionBean> implements DialogDateListener {

    private EditText et_resume_job;
    private TextView tv_resume_salary;

    public ResumePurposeActivity() {
        super(2, "求职意向");
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_resume_edit_purpose;
    }

    @Override
    protected ResumeJobIntensionBean readEntry() {
        return (ResumeJobIntensionBean) getIntent().getSerializableExtra("date");
    }

    @Override
    protected void findFields() {
        et_resume_job = FBIA(R.id.et_resume_job);
        tv_resume_salary = FBIA(R.id.tv_resume_salary);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Bound after the base listeners so a click on the salary row reaches onClick here; other
        // views fall through to super.onClick.
        BindingClickHelper.bindClick(tv_resume_salary, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_resume_salary) {
            // Passes the current salary text and this activity as listener, so the chosen value
            // comes back through getDialogDate.
            PickerDialogs.getInstance().showSalaryPicker(this, text(tv_resume_salary), this);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void getDialogDate(@Nullable String value, int code) {
        // A null or empty choice clears the row, and collectEntry then saves that as code 0.
        tv_resume_salary.setText(CommonUtils.isStringNotEmpty(value) ? value : "");
    }

    @Override
    protected void showEntry(ResumeJobIntensionBean entry) {
        et_resume_job.setText(entry.getJob());
        tv_resume_salary.setText(MapDataHelper.getInstance().getContentByCode(entry.getSalary(), 12034));
    }

    @Override
    protected ResumeJobIntensionBean collectEntry() {
        // Reusing the entry handed in keeps its id, which canDelete tests.
        ResumeJobIntensionBean entry = data != null ? data : new ResumeJobIntensionBean();
        entry.setJob(text(et_resume_job));
        String salary = text(tv_resume_salary);
        entry.setSalary(CommonUtils.isStringNotEmpty(salary) ? MapDataHelper.getInstance().getCodeByContent(salary, 12034) : 0);
        return entry;
    }

    @Override
    protected boolean canDelete(ResumeJobIntensionBean entry) {
        return entry.getId() != 0;
    }
}
