/*
 * Edits the resume's introduction text on top of ResumeEditActivity: showEntry puts the saved
 * content into the one text field, and collectEntry writes it back.
 */
package com.evdanix.banji.ui.resume.view;

import android.widget.EditText;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ResumeIntroduceBean;

/**
 * 自我介绍: the resume's one introduction text; a saved one comes under "date" (the resume's id
 * under "resumeId" is not needed to save).
 */
public class ResumeSelfActivity extends ResumeEditActivity<ResumeIntroduceBean> {

    private EditText et_resume_content;

    public ResumeSelfActivity() {
        super(7, "自我介绍");
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_resume_edit_self;
    }

    @Override
    protected ResumeIntroduceBean readEntry() {
        return (ResumeIntroduceBean) getIntent().getSerializableExtra("date");
    }

    @Override
    protected void findFields() {
        et_resume_content = FBIA(R.id.et_resume_content);
    }

    @Override
    protected void showEntry(ResumeIntroduceBean entry) {
        et_resume_content.setText(entry.getContent());
    }

    @Override
    protected ResumeIntroduceBean collectEntry() {
        // Writing into the entry handed in keeps its id, so canDelete still sees a saved entry; a
        // fresh bean is used only when nothing was handed in.
        ResumeIntroduceBean entry = data != null ? data : new ResumeIntroduceBean();
        entry.setContent(text(et_resume_content));
        return entry;
    }

    @Override
    protected boolean canDelete(ResumeIntroduceBean entry) {
        // Only an entry with a non-zero id counts as deletable.
        return entry.getId() != 0;
    }
}
