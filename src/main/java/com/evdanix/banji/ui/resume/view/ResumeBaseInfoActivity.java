/*
 * Edits the resume's info section, section 1, on top of ResumeEditActivity. The handed-over info
 * is parsed from JSON, its name, mobile and e-mail fill three fields, and on save the trimmed
 * field texts are written back onto that same object. The section can't be deleted.
 */
package com.evdanix.banji.ui.resume.view;

import android.widget.EditText;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ResumeInfoBean;
import com.google.gson.Gson;

import duia.duiaapp.core.utils.CommonUtils;

/**
 * 基本信息: name, mobile and e-mail of the resume; the other fields of the handed-over info (a JSON
 * text under "date") are sent back unchanged.
 */
public class ResumeBaseInfoActivity extends ResumeEditActivity<ResumeInfoBean> {

    private EditText et_resume_name, et_resume_mobile, et_resume_email;

    public ResumeBaseInfoActivity() {
        // Section 1 tells the presenter what to save. After a successful save the resume screen
        // reloads item 0, which is 1 minus 1.
        super(1, "基本信息");
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_resume_edit_info;
    }

    @Override
    protected ResumeInfoBean readEntry() {
        String json = getIntent().getStringExtra("date");
        // A missing or empty extra gives null, so the fields stay blank and a save starts from a
        // new bean.
        return CommonUtils.isStringNotEmpty(json) ? new Gson().fromJson(json, ResumeInfoBean.class) : null;
    }

    @Override
    protected void findFields() {
        et_resume_name = FBIA(R.id.et_resume_name);
        et_resume_mobile = FBIA(R.id.et_resume_mobile);
        et_resume_email = FBIA(R.id.et_resume_email);
    }

    @Override
    protected void showEntry(ResumeInfoBean entry) {
        et_resume_name.setText(entry.getUsername());
        et_resume_mobile.setText(entry.getMobile());
        et_resume_email.setText(entry.getEmail());
    }

    @Override
    protected ResumeInfoBean collectEntry() {
        // A new bean is used only when no info was handed over.
        ResumeInfoBean entry = data != null ? data : new ResumeInfoBean();
        entry.setUsername(text(et_resume_name));
        entry.setMobile(text(et_resume_mobile));
        entry.setEmail(text(et_resume_email));
        return entry;
    }

    @Override
    protected boolean canDelete(ResumeInfoBean entry) {
        // Always false, so the delete button is never shown for this section.
        return false;
    }
}
