package com.evdanix.banji.ui.resume.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.ui.resume.contract.ResumeCallbacks;
import com.evdanix.banji.ui.resume.other.ResumeTypeItem;
import com.evdanix.banji.ui.resume.presenter.ResumeSaveDeletePresenter;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.dialog.ProgressDialog;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.EventBusHelper;

/**
 * One section editor of the resume: the entry handed over under "date" (none: a new entry), a save
 * button and, for a saved entry of a list section, a delete button. Save and delete go through
 * ResumeSaveDeletePresenter; once one went through, the resume screen reloads that section
 * (ResumeTypeItem, whose types count from 0 where the presenter's count from 1) and the editor
 * closes; a failure shows its message and the editor stays.
 */
public abstract class ResumeEditActivity<T> extends DActivity implements ResumeCallbacks.WaitView,
        BaseClickListeners.BaseClickListener {

    /** Section number of ResumeSaveDeletePresenter: 1 info ... 7 introduction. */
    private final int type;
    private final String titleText;
    protected ResumeSaveDeletePresenter<T> presenter;
    /** The entry being edited; null for a new one. */
    protected T data;
    private TitleView title_view;
    private TextView tv_resume_save;
    private TextView tv_resume_delete;
    private ProgressDialog dialog;

    protected ResumeEditActivity(int type, String titleText) {
        this.type = type;
        this.titleText = titleText;
    }

    /** The entry handed over by the resume screen, or null. */
    protected abstract T readEntry();

    /** Looks up the section's fields. */
    protected abstract void findFields();

    /** Shows the entry in the fields. */
    protected abstract void showEntry(T entry);

    /** The entry to save: the edited one (or a new one) with the fields' values. */
    protected abstract T collectEntry();

    /** Whether the entry is a saved one that can be deleted. */
    protected abstract boolean canDelete(T entry);

    @Override
    public void initDataBeforeView() {
        presenter = new ResumeSaveDeletePresenter<>(this, type);
        data = readEntry();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        title_view = FBIA(R.id.title_view);
        tv_resume_save = FBIA(R.id.tv_resume_save);
        tv_resume_delete = FBIA(R.id.tv_resume_delete);
        findFields();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        title_view.setLeftButton(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle(titleText, 18, R.color.cl_333333);
        if (data != null) {
            showEntry(data);
        }
        tv_resume_delete.setVisibility(data != null && canDelete(data) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(tv_resume_save, this);
        BindingClickHelper.bindClick(tv_resume_delete, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_resume_save) {
            presenter.save(collectEntry());
        } else if (v.getId() == R.id.tv_resume_delete) {
            presenter.delete(data);
        }
    }

    @Override
    public void showWait(String text) {
        if (dialog == null) {
            dialog = new ProgressDialog();
        }
        dialog.setTitleTv(text);
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    /** Empty text: the save or delete went through; otherwise the text is the failure. */
    @Override
    public void hideWait(String text) {
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
        if (CommonUtils.isStringNotEmpty(text)) {
            ToastHelper.showCenterMessage(text);
        } else {
            EventBusHelper.postEvent(new ResumeTypeItem(type - 1));
            finish();
        }
    }

    /** A field's text, trimmed. */
    protected static String text(TextView view) {
        return view.getText().toString().trim();
    }

    /** A month typed as yyyy-MM, in milliseconds (0 when empty or not a month). */
    protected static long month(TextView view) {
        return DateUtils.parseDateToMillis(text(view), "yyyy-MM");
    }

    /** Milliseconds shown as yyyy-MM (empty for 0). */
    protected static String month(long time) {
        return time == 0 ? "" : DateUtils.formatDate(time, "yyyy-MM");
    }
}
