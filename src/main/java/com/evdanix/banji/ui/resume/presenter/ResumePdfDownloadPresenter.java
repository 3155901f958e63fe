/*
 * Tracks a resume PDF download with two flags and a Handler. A successful URL reply stores a
 * timestamped URL in pdfUrl and sets downloading. The download reply posts message 1 or 0, and
 * handling it clears downloading, sets downloaded accordingly and hides the wait view.
 * ensureDownloaded reads pdfUrl and the flags to report done, show the wait view again, or restart
 * through startDownload. cacheAndCheckPdf separately looks for a saved file in the PDF directory.
 */
package com.evdanix.banji.ui.resume.presenter;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import duia.duiaapp.core.api.ReuseCoreApi;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.impl.RequestResultListener;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.UrlBuilder;

import com.evdanix.banji.ui.resume.contract.ResumeContract;
import com.evdanix.banji.ui.resume.data.ResumeUrlRepository;

/**
 * Downloads the resume PDF in two steps. The model first returns the file URL, then ReuseCoreApi
 * downloads it. Both replies arrive through the RequestResultListener methods: code 27 is the URL
 * request and code 72 the download.
 */
public class ResumePdfDownloadPresenter implements RequestResultListener, ResultCallback {
    private ResumeContract.LoadingView view;
    private ResumeContract.ResultListener model;
    /**
     * Empty until a URL reply succeeds. ensureDownloaded treats empty as never requested.
     */
    private String pdfUrl;
    private boolean downloading;//下载中
    private boolean downloaded;//下载完成
    private Handler handler;

    public ResumePdfDownloadPresenter(ResumeContract.LoadingView view) {
        this.view = view;
        model = new ResumeUrlRepository();

        // The no-argument Handler binds to the Looper of the thread that builds the presenter, so
        // the flag updates and hideWait run there rather than inside onSuccess or onFailure.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0://下载失败
                        downloading = false;
                        downloaded = false;
                        // The isLoading check ensures hideWait is called only while a wait view is
                        // showing.
                        if (view != null && view.isLoading()) {
                            view.hideWait("下载失败");
                        }
                        break;
                    case 1://下载完成
                        downloading = false;
                        downloaded = true;
                        if (view != null && view.isLoading()) {
                            view.hideWait("");
                        }
                        break;
                }
            }
        };

        // Registers with the model once at construction, before any startDownload call.
        attachModel();
    }

    private void attachModel() {
        model.onResult(this);
    }

    /**
     * 开始下载
     */
    public void startDownload() {
        // Without a view, nothing is shown and no request is made.
        if (view != null) {
            view.showWait("下载中...");
            // Asks the model for the URL again. The reply is handled in onSuccess with code 27,
            // which starts the actual download.
            model.onResult(this);
        }
    }

    /**
     * 保存简历文件名并检查PDF是否已存在
     *
     * @param fileName 文件名
     * @return true已下载，false未下载
     */
    public boolean cacheAndCheckPdf(@NonNull String fileName) {
        AppPreferences.setBanjiResumeName(AppContextHolder.getApplication(), fileName);
        // The name is saved whatever the check finds. The file looked for is the name plus .pdf,
        // so resume is checked as resume.pdf.
        return AppUtils.isFileExists(AppUtils.getPdfDir(), fileName + ".pdf");
    }

    /**
     * 检查简历PDF是否已下载，未下载时开始下载。
     *
     * @return true=已下载，false=未下载
     */
    public boolean ensureDownloaded() {
        // There are four outcomes. No URL restarts the download. A URL with downloading set shows
        // the wait view. downloaded returns true. A URL with neither flag, after a failed
        // download, restarts. Only the third case returns true.
        if (!CommonUtils.isStringNotEmpty(pdfUrl)) {
            //未处理过 重新下载
            startDownload();
            return false;
        } else {
            if (downloading) {
                if (view != null) {
                    view.showWait("下载中...");
                }
                return false;
            } else {
                if (downloaded) {
                    return true;
                } else {
                    startDownload();
                    return false;
                }
            }
        }
    }

    @Override
    public void onEmpty(int code, boolean selected) {

    }

    @Override
    public void onFailure(int code, boolean selected) {
        switch (code) {
            // With a view, the wait view is hidden and control falls through to the line that
            // clears downloaded. Without a view, the method returns early and downloaded stays as
            // it was.
            case 27:
                if (view != null) {
                    if (view.isLoading()) {
                        view.hideWait("下载失败");
                    }
                    break;
                }
                return;
            case 72:
                // The handler later resets both flags, and the line after the switch also clears
                // downloaded right away.
                handler.sendEmptyMessage(0);
                break;
        }
        // Reached for code 72, for code 27 when a view is attached, and for any other code.
        downloaded = false;
    }

    @Override
    public void onSuccess(Object data, int code, boolean selected) {
        switch (code) {
            case 27:
                //接口请求成功
                String url = (String) data;
                pdfUrl = UrlBuilder.buildUrl(url);//拼接好的pdf下载地址
                // The time parameter gives each request a distinct URL.
                pdfUrl = pdfUrl + "?time=" + System.currentTimeMillis();//加时间戳
                ReuseCoreApi.downPDFResume(pdfUrl, this);
                // downloading stays true until the handler processes message 0 or 1.
                downloading = true;
                break;
            case 72:
                handler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public void onData(Object o) {
        // A URL delivered through this ResultCallback path is downloaded directly without being
        // stored in pdfUrl or setting downloading.
        ReuseCoreApi.downPDFResume((String) o, this);
    }

    @Override
    public void onModel(BaseModel baseModel) {

    }

    @Override
    public void onFailure(Throwable e) {

    }

    /**
     * After detach, the handler still updates the flags but skips the view.
     */
    public void detach() {
        view = null;
    }
}
