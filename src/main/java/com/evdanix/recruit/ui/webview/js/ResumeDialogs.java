/*
 * Builds and shows the four centred two-button dialogs of the resume-sending flow, each a new
 * TwoBtTitleContentDialog shown on the activity's support FragmentManager with an empty tag. The
 * two dialogs that allow sending create a ResumePresenter for the given PageView on each press of
 * the right button and call submitResume with the user, position and resume ids. Buttons that lead
 * to editing pick between two app scheme hosts: TIPRESUME when AppPreferences reports a first-time
 * creation for this user (and, in two dialogs, progress is 0), otherwise SPRINTRESUME. Holds no
 * state; every method is static.
 */
package com.evdanix.recruit.ui.webview.js;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;

import com.evdanix.recruit.ui.webview.presenter.ResumePresenter;
import com.evdanix.recruit.ui.webview.view.PageView;
import com.evdanix.recruit.ui.webview.view.PreviewResumeActivity;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.dialog.TwoBtTitleContentDialog;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SchemeHelper;
import duia.duiaapp.core.waplogin.IntentUtils;

public class ResumeDialogs {

    /**
     * Shown when the resume is partly filled but the server allows sending: the left button goes
     * to completing the resume, the right one sends it as it is.
     */
    public static void showUnfinishedDialog(final FragmentActivity activity, final PageView pageView, final int progress, final long uid, final long sid, final long rid) {
        TwoBtTitleContentDialog twoBtContentDialog = TwoBtTitleContentDialog.getInstance(true, true, Gravity.CENTER);
        twoBtContentDialog.setActionLeftTv("完善简历");
        twoBtContentDialog.setActionRightTv("确认投递");
        twoBtContentDialog.setContentTv("您的简历未完善，是否投递？");
        twoBtContentDialog.setOnLeftClickListener(new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                int userId = LoginUserManager.getInstance().getUserId();
                // With progress above 0 the first-time flag is not consulted and the left button
                // goes to SPRINTRESUME; JsBridge reaches this dialog only with progress 1–99.
                if (progress == 0 && AppPreferences.isBanjiFirstToCreateResume(activity, userId)) {
                    SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.TIPRESUME, null);
                } else {
                    SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.SPRINTRESUME, null);
                }
            }
        });
        twoBtContentDialog.setOnRightClickListener(new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh presenter bound to pageView is created on each press and asked to send
                // uid, sid and rid.
                ResumePresenter presenter = new ResumePresenter(pageView);
                presenter.submitResume(uid, sid, rid);
            }
        });
        twoBtContentDialog.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Shown for progress of 100 or more; on that path JsBridge does no resume-id lookup, so rid
     * here is the appCateCode it received.
     */
    public static void showPreviewDialog(final FragmentActivity activity, final PageView pageView, final long uid, final long sid, final long rid){
        TwoBtTitleContentDialog twoBtContentDialog = TwoBtTitleContentDialog.getInstance(true, true, Gravity.CENTER);
        twoBtContentDialog.setActionLeftTv("预览简历");
        twoBtContentDialog.setActionRightTv("确认投递");
        twoBtContentDialog.setContentTv("您的简历已完善，是否投递？");
        twoBtContentDialog.setOnLeftClickListener(new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                // Opens PreviewResumeActivity with isShowBottomView true, the same uid, sid and
                // rid, and the page address from IntentUtils.getResumePreviewUrl().
                Intent intent = new Intent(activity, PreviewResumeActivity.class);
                intent.putExtra("isShowBottomView", true);
                intent.putExtra("uid",uid);
                intent.putExtra("sid",sid);
                intent.putExtra("rid",rid);
                intent.putExtra("url", IntentUtils.getResumePreviewUrl());
                activity.startActivity(intent);
            }
        });
        twoBtContentDialog.setOnRightClickListener(new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                ResumePresenter presenter = new ResumePresenter(pageView);
                presenter.submitResume(uid, sid, rid);
            }
        });
        twoBtContentDialog.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Shown when progress is 0 or less; only the right button gets a listener, and it checks just
     * the first-time flag, with no progress test.
     */
    public static void showCreateResumeDialog(final FragmentActivity activity){
        TwoBtTitleContentDialog bottomDialog = TwoBtTitleContentDialog.getInstance(true, true, Gravity.CENTER);
        bottomDialog.setActionLeftTv("取消");
        bottomDialog.setActionRightTv("创建简历");
        bottomDialog.setContentTv("您未创建简历，请创建后投递");
        bottomDialog.setOnRightClickListener(new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                int userId = LoginUserManager.getInstance().getUserId();
                if (AppPreferences.isBanjiFirstToCreateResume(activity, userId)) {
                    SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.TIPRESUME, null);
                } else {
                    SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.SPRINTRESUME, null);
                }
            }
        });
        bottomDialog.show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Fallback when the resume cannot be sent yet or when either lookup in JsBridge fails; only
     * the right button has a listener.
     */
    public static void showIncompleteDialog(final FragmentActivity activity, final int progress){
        TwoBtTitleContentDialog twoBtContentDialog = TwoBtTitleContentDialog.getInstance(true, true, Gravity.CENTER);
        twoBtContentDialog.setActionLeftTv("取消");
        twoBtContentDialog.setActionRightTv("完善简历");
        twoBtContentDialog.setContentTv("您的简历未达到可投递标准，请完善必填信息后再投递");

        twoBtContentDialog.setOnRightClickListener(new BaseClickListeners.BaseClickListener() {

            @Override
            public void onClick(View v) {
                int userId = LoginUserManager.getInstance().getUserId();
                // Same routing as the left button of showUnfinishedDialog: TIPRESUME needs both
                // progress 0 and the first-time flag.
                if (progress == 0 && AppPreferences.isBanjiFirstToCreateResume(activity, userId)) {
                    SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.TIPRESUME, null);
                } else {
                    SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.SPRINTRESUME, null);
                }
            }
        });
        twoBtContentDialog.show(activity.getSupportFragmentManager(), "");
    }
}
