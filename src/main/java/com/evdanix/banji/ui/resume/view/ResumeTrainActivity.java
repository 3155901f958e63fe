/*
 * Edits one training entry on top of ResumeEditActivity: showEntry fills organisation, course,
 * both months and content from the entry handed in, and collectEntry writes them back. Unlike the
 * work entry, both start and end months go through the same month() helpers, so an empty end month
 * is not turned into an empty string here.
 */
package com.evdanix.banji.ui.resume.view;

import android.widget.EditText;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ResumeTrainExperienceBean;

import duia.duiaapp.core.helper.LoginUserManager;

/**
 * 培训经历: organisation, course, months (yyyy-MM) and content of one training entry; a saved one
 * (also an imported class) comes under "date".
 */
public class ResumeTrainActivity extends ResumeEditActivity<ResumeTrainExperienceBean> {

    private EditText et_resume_organ, et_resume_title, et_resume_start, et_resume_end, et_resume_content;

    public ResumeTrainActivity() {
        super(5, "培训经历");
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_resume_edit_train;
    }

    @Override
    protected ResumeTrainExperienceBean readEntry() {
        return (ResumeTrainExperienceBean) getIntent().getSerializableExtra("date");
    }

    @Override
    protected void findFields() {
        et_resume_organ = FBIA(R.id.et_resume_organ);
        et_resume_title = FBIA(R.id.et_resume_title);
        et_resume_start = FBIA(R.id.et_resume_start);
        et_resume_end = FBIA(R.id.et_resume_end);
        et_resume_content = FBIA(R.id.et_resume_content);
    }

    @Override
    protected void showEntry(ResumeTrainExperienceBean entry) {
        et_resume_organ.setText(entry.getOrgan());
        et_resume_title.setText(entry.getTitle());
        et_resume_start.setText(month(entry.getStartDate()));
        et_resume_end.setText(month(entry.getEndDate()));
        et_resume_content.setText(entry.getContent());
    }

    @Override
    protected ResumeTrainExperienceBean collectEntry() {
        // The entry handed in is reused so that its id and any fields not on the form stay set.
        ResumeTrainExperienceBean entry = data != null ? data : new ResumeTrainExperienceBean();
        // The logged-in user's id is written on every save, even over an entry that already had
        // one.
        entry.setUserId(LoginUserManager.getInstance().getUserId());
        entry.setOrgan(text(et_resume_organ));
        entry.setTitle(text(et_resume_title));
        entry.setStartDate(month(et_resume_start));
        entry.setEndDate(month(et_resume_end));
        entry.setContent(text(et_resume_content));
        return entry;
    }

    @Override
    protected boolean canDelete(ResumeTrainExperienceBean entry) {
        return entry.getId() != 0;
    }
}
