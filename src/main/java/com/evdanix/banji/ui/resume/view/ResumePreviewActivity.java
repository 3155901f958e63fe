/*
 * Adds a PDF download to the recruiting module's resume preview page when the intent asks for it.
 * The presenter is made only in that case and reports back through the LoadingView methods.
 * showWait raises a progress dialog, and hideWait drops it and shows either the failure text or
 * where the PDF was saved. The title button checks the network first, and shows the saved path at
 * once when ensureDownloaded returns true.
 */
package com.evdanix.banji.ui.resume.view;

import android.os.Bundle;
import android.view.View;

import com.evdanix.banji.R;
import com.evdanix.banji.ui.resume.contract.ResumeContract;
import com.evdanix.banji.ui.resume.presenter.ResumePdfDownloadPresenter;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.recruit.ui.webview.view.PreviewResumeActivity;

import java.io.File;

import duia.duiaapp.core.dialog.ProgressDialog;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.view.TitleView;

/**
 * The resume page of the resume screen (extra "url": the case or the preview page), shown by the
 * recruiting module's preview page. With "isShowDownload" the title's download button saves the
 * resume as a PDF through ResumePdfDownloadPresenter, which fetches it as soon as the page opens.
 */
public class ResumePreviewActivity extends PreviewResumeActivity implements ResumeContract.LoadingView {

    private ResumePdfDownloadPresenter downloadPresenter;
    private ProgressDialog dialog;

    @Override
    public void initView(View mainView, Bundle savedInstanceState) {
        // The base page is set up first; the download button is then added to its title view.
        super.initView(mainView, savedInstanceState);
        if (getIntent().getBooleanExtra("isShowDownload", false)) {
            downloadPresenter = new ResumePdfDownloadPresenter(this);
            TitleView titleView = FBIA(R.id.title_view);
            titleView.setRightView(R.drawable.v4_0_resume_xz, new TitleView.TitleClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtils.isNetworkAvailable(ResumePreviewActivity.this)) {
                        ToastHelper.showCenterMessage(getString(R.string.str_duia_d_net_error_tip));
                    } else if (downloadPresenter.ensureDownloaded()) {
                        showSaved();
                    }
                }
            });
        }
    }

    @Override
    public void showWait(String text) {
        // One dialog is made lazily and reused, and the isAdded check keeps a second show from
        // stacking it while it is up.
        if (dialog == null) {
            dialog = new ProgressDialog();
        }
        dialog.setTitleTv(text);
        if (!dialog.isAdded()) {
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    /** Empty text: the PDF is saved; otherwise the text is the failure. */
    @Override
    public void hideWait(String text) {
        if (dialog != null && dialog.isAdded()) {
            // dismissAllowingStateLoss lets the dialog close even when the result arrives after
            // the activity's state was saved.
            dialog.dismissAllowingStateLoss();
        }
        if (CommonUtils.isStringNotEmpty(text)) {
            ToastHelper.showCenterMessage(text);
        } else {
            showSaved();
        }
    }

    @Override
    public boolean isLoading() {
        return dialog != null && dialog.isAdded();
    }

    private void showSaved() {
        // The file name comes from the saved resume name, or "resume" when none is set; that
        // default gives resume.pdf inside AppUtils.getPdfDir().
        String name = AppPreferences.getBanjiResumeName(AppContextHolder.getApplication(), "resume");
        ToastHelper.showCenterMessage("简历已保存至" + new File(AppUtils.getPdfDir(), name + ".pdf").getPath());
    }

    @Override
    protected void onDestroy() {
        // The presenter exists only when isShowDownload was set, hence the null check before
        // detaching it.
        if (downloadPresenter != null) {
            downloadPresenter.detach();
        }
        super.onDestroy();
    }
}
