/*
 * Edits one work entry on top of ResumeEditActivity: showEntry fills five fields from the entry
 * handed in, and collectEntry writes them back into that entry or into a new one. The start and
 * end months are held in different types. The start goes through the base month helpers, while the
 * end is kept as a string and formatted with DateUtils on the way in.
 */
package com.evdanix.banji.ui.resume.view;

import android.widget.EditText;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ResumeWorkExperienceBean;

import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;

/**
 * 工作经历: one work entry (handed over under "date" when editing a saved one); months are typed
 * as yyyy-MM, an empty end month means the job goes on.
 */
public class ResumeExperienceActivity extends ResumeEditActivity<ResumeWorkExperienceBean> {

    private EditText et_resume_company, et_resume_position, et_resume_start, et_resume_end, et_resume_content;

    public ResumeExperienceActivity() {
        super(3, "工作经历");
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_resume_edit_work;
    }

    @Override
    protected ResumeWorkExperienceBean readEntry() {
        return (ResumeWorkExperienceBean) getIntent().getSerializableExtra("date");
    }

    @Override
    protected void findFields() {
        et_resume_company = FBIA(R.id.et_resume_company);
        et_resume_position = FBIA(R.id.et_resume_position);
        et_resume_start = FBIA(R.id.et_resume_start);
        et_resume_end = FBIA(R.id.et_resume_end);
        et_resume_content = FBIA(R.id.et_resume_content);
    }

    @Override
    protected void showEntry(ResumeWorkExperienceBean entry) {
        et_resume_company.setText(entry.getCompany());
        et_resume_position.setText(entry.getPosition());
        et_resume_start.setText(month(entry.getStartDate()));
        // The end month is a string, so it is formatted here directly with the yyyy-MM pattern
        // instead of through month().
        et_resume_end.setText(DateUtils.formatDateString(entry.getEndDate(), "yyyy-MM"));
        et_resume_content.setText(entry.getContent());
    }

    @Override
    protected ResumeWorkExperienceBean collectEntry() {
        // Reusing the entry handed in keeps its id, which canDelete needs to be non-zero.
        ResumeWorkExperienceBean entry = data != null ? data : new ResumeWorkExperienceBean();
        entry.setCompany(text(et_resume_company));
        entry.setPosition(text(et_resume_position));
        entry.setStartDate(month(et_resume_start));
        long end = month(et_resume_end);
        // A month value of 0 is stored as an empty string rather than "0"; any other value is
        // stored as its decimal digits.
        entry.setEndDate(end == 0 ? "" : String.valueOf(end));
        entry.setContent(text(et_resume_content));
        return entry;
    }

    @Override
    protected boolean canDelete(ResumeWorkExperienceBean entry) {
        return entry.getId() != 0;
    }
}
