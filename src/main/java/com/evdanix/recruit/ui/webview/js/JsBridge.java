/*
 * Exposes native actions to a web page through methods that the WebView calls from JavaScript:
 * opening a map screen, sharing, and sending a resume. The resume flow runs Resumes, then
 * showDialog, then (for partly filled resumes) ResumeApi.getResumeId and checkSendResume. Each
 * branch that reaches a dialog shows one from ResumeDialogs. The activity and PageView given to
 * the constructor are shared by every path: the activity starts screens and hosts dialogs, and
 * PageView can close the page and is passed on to the send action. Resume progress is read from
 * AppPreferences as a string and compared against 0 and 100 to choose the dialog.
 */
package com.evdanix.recruit.ui.webview.js;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.JavascriptInterface;

import com.evdanix.recruit.entity.CheckSendResume;
import com.evdanix.recruit.entity.ResumeIdEntity;
import com.evdanix.recruit.ui.webview.api.ResumeApi;
import com.evdanix.recruit.ui.webview.view.PageView;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SchemeHelper;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.core.net.ResultCallback;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.ShareUtils;

/**
 * js接口集合 通过@JavascriptInterface向web页面提供本地接口
*/
public class JsBridge{

    /**
     * Starts the map intent and hosts every resume dialog through its support FragmentManager.
     */
    private FragmentActivity context;
    /**
     * May be null; Resumes checks it before closing the page, while the dialogs receive it as is.
     */
    private PageView pageView;

    public JsBridge(FragmentActivity context, PageView pageView) {
        this.context = context;
        this.pageView = pageView;
    }

    //调起地图
    @JavascriptInterface
    public void jumpToMap(double lat, double lon, String name, String address) {
        if (!CommonUtils.isNetworkAvailable()) {
            ToastHelper.showCenter("请检查您的网络");
        } else {
            // Implicit VIEW intent on a custom URI; the coordinates, place name and address travel
            // as extras for whatever activity resolves it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("jump://mapview:8888"));
            intent.putExtra("lat", lat);
            intent.putExtra("lon", lon);
            intent.putExtra("name", name);
            intent.putExtra("address", address);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting only when some activity resolves the intent avoids
            // ActivityNotFoundException; if none does, the call does nothing and shows no message.
            if (null != intent.resolveActivity(AppContextHolder.getApplication().getPackageManager())) {
                context.startActivity(intent);
            }
        }
    }

    //空实现
    @JavascriptInterface
    public void getInformation(int cpid, String Moke) {
    }

    //分享
    @JavascriptInterface
    public void getNewInformation(int cpid, String title, String content) {
        ShareUtils.shareStation(context, cpid, title, content);
    }

    //投递简历
    @JavascriptInterface
    public void Resumes(long uid, long resumeShare, long appCateCode) {
        if (!CommonUtils.isNetworkAvailable()) {
            ToastHelper.showCenter("请检查您的网络");
            return;
        }
        // A guest is sent to login with resumeShare passed as the string extra sid, plus two
        // tracking labels, and the web page is then closed when a PageView exists.
        if (!LoginUserManager.getInstance().isLogin()) {
            Bundle bundle =  new Bundle();
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "scheme");
            bundle.putString("sid", resumeShare + "");
            SchemeHelper.launchWithTracking(SchemeHelper.Scheme.DUIA, SchemeHelper.Host.LOGIN, bundle, "job_index", "r_zwxqyzcwz_jobregister");
            if (pageView != null) {
                pageView.finishActivity();
            }
            return;
        }
        if (!CommonUtils.isNetworkAvailable()) {
            ToastHelper.showCenter("请检查您的网络");
            return;
        }

        // 1、没有创建简历 弹出创建简历界面 2、已经创建简历 编辑简历界面或者选择Dialog弹出界面
        String progressStr = AppPreferences.getBanjiResumeProgress(context, "");
        // progress stays 0 for an empty value, the string "0", or anything Integer.valueOf cannot
        // parse, because the exception is swallowed; for example "85" becomes 85 and leads to the
        // resume-id lookup, while "abc" becomes 0 and leads to the create-resume dialog.
        int progress = 0;
        if (CommonUtils.isStringNotEmpty(progressStr) && !progressStr.equals("0")) {
            try {
                progress = Integer.valueOf(progressStr);
            } catch (Exception e) {
            }
        }
        // The user id sent on is the logged-in user's from LoginUserManager, and appCateCode
        // travels on as rid.
        long loginUid = LoginUserManager.getInstance().getUserId();
        showDialog(loginUid, resumeShare, appCateCode, progress);
    }

    /**
     * Routes by progress: 0 or less asks to create a resume, 100 or more offers preview or send,
     * and 1–99 looks up the resume id and checks it first. Failures in that lookup fall back to
     * the dialog that only allows completing it.
     */
    private void showDialog(final long uid, final long sid, final long rid, final int progress) {
        //如果未创建简历
        if (progress <= 0) {
            ResumeDialogs.showCreateResumeDialog(context);
            return;
        }
        //如果简历已完善
        if (progress >= 100) {
            ResumeDialogs.showPreviewDialog(context, pageView, uid, sid, rid);
            return;
        }
        new ResumeApi().getResumeId(uid, new ResultCallback<ResumeIdEntity>() {
            @Override
            public void onData(ResumeIdEntity data) {
                // A null entity ends the flow with no dialog.
                if (null != data) {
                    // The resume's own id takes the place of the rid received from Resumes, both
                    // for the check and for any later send.
                    checkSendResume(uid, sid, data.getId(), progress);
                }

            }

            @Override
            public void onModel(BaseModel e) {
                ResumeDialogs.showIncompleteDialog(context, progress);
            }

            @Override
            public void onFailure(Throwable e) {
                ResumeDialogs.showIncompleteDialog(context, progress);
            }
        });
    }

    /**
     * Second network step for partly filled resumes (progress 1–99); each of the three callback
     * outcomes ends in a dialog, so once the request answers the user always sees one.
     */
    private void checkSendResume(final long uid, final long sid, final long rid, final int progress) {
        new ResumeApi().checkSendResume(rid, new ResultCallback<CheckSendResume>() {
            @Override
            public void onData(CheckSendResume data) {
                // Only a result whose isCheckSendResume is true offers the send button; a null
                // result or false gets the dialog that only allows completing the resume.
                if (null != data && data.isCheckSendResume()) {
                    ResumeDialogs.showUnfinishedDialog(context, pageView, progress, uid, sid, rid);
                } else {
                    ResumeDialogs.showIncompleteDialog(context, progress);
                }
            }

            @Override
            public void onModel(BaseModel e) {
                ResumeDialogs.showIncompleteDialog(context, progress);
            }

            @Override
            public void onFailure(Throwable e) {
                ResumeDialogs.showIncompleteDialog(context, progress);
            }
        });

    }
}
