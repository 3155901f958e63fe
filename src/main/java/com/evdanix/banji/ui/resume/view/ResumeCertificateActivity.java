/*
 * Edits one certificate name in resume section 6 on top of ResumeEditActivity. The handed-over
 * entry is read as a Serializable, and its title is overwritten on save. Only an entry with a
 * non-zero id shows a delete button.
 */
package com.evdanix.banji.ui.resume.view;

import android.widget.EditText;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ResumeQualiCertBean;

/**
 * 资格证书: the name of one certificate; a saved one comes under "date".
 */
public class ResumeCertificateActivity extends ResumeEditActivity<ResumeQualiCertBean> {

    private EditText et_resume_title;

    public ResumeCertificateActivity() {
        // After a successful save or delete, the resume screen reloads item 5, which is 6 minus 1.
        super(6, "资格证书");
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_resume_edit_cert;
    }

    @Override
    protected ResumeQualiCertBean readEntry() {
        // With no extra this is null, and a save then builds a new entry.
        return (ResumeQualiCertBean) getIntent().getSerializableExtra("date");
    }

    @Override
    protected void findFields() {
        et_resume_title = FBIA(R.id.et_resume_title);
    }

    @Override
    protected void showEntry(ResumeQualiCertBean entry) {
        et_resume_title.setText(entry.getTitle());
    }

    @Override
    protected ResumeQualiCertBean collectEntry() {
        // Reusing the handed-over entry keeps its id and other fields on save.
        ResumeQualiCertBean entry = data != null ? data : new ResumeQualiCertBean();
        entry.setTitle(text(et_resume_title));
        return entry;
    }

    @Override
    protected boolean canDelete(ResumeQualiCertBean entry) {
        // An entry with id 0 gets no delete button; any other id shows it.
        return entry.getId() != 0;
    }
}
