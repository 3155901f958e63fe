/*
 * Teacher room screen. onCreate sets the layout, hides the more panel and the stop bar, and checks
 * permissions before startPreview joins the room; any join error is shown on the tip line. The
 * more panel (mBlurRoot) is opened by more(), and its item actions close it before they act. Stop
 * and follow change the screen only in their success callbacks, while the settings actions open
 * SettingActivity.
 */
package com.bokecc.ccsskt.example.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.ccsskt.example.R;
import com.bokecc.sskt.CCInteractSession;

import eightbitlab.com.blurview.BlurView;

/**
 * 老师上课页: camera preview, start and stop of the class, the room's settings and layout, follow
 * mode and chat, for a room session logged in as presenter (ValidateActivity).
 */
public class TeacherActivity extends RoomActivity {

    LinearLayout mBottomLayout;
    ImageButton mFollow;
    ImageButton mCamera;
    ImageButton mMic;
    RelativeLayout mStartLayout;
    LinearLayout mStopLayout;
    BlurView mBlurView;
    RelativeLayout mBlurRoot;
    ImageButton mBlurDoc;
    ImageButton mBlurUpdateImg;
    ImageButton mBlurNamed;
    ImageButton mBlurLayout;
    ImageButton mBlurSetting;
    ImageButton mMoreBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRoomContent(R.layout.activity_teacher);
        // Initial state: the more panel and the stop bar are hidden. stop() restores the
        // start/stop pair to this state on success.
        mBlurRoot.setVisibility(View.GONE);
        mStopLayout.setVisibility(View.GONE);
        // Joining waits for the permission check; the dispatcher calls startPreview once the
        // permissions are granted.
        TeacherActivityPermissionsDispatcher.startPreviewWithCheck(this);
    }

    private void showTip(String tip) {
        ((TextView) findViewById(R.id.id_teacher_tip)).setText(tip);
        toast(tip);
    }

    /** The camera preview is part of the live media. */
    void startPreview() {
        mSession.joinRoom(new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFailure(String err) {
                showTip(err);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the dispatcher continue the pending startPreview after the user answers the
        // permission prompt.
        TeacherActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /** Starting the class publishes the teacher's stream, which is live media. */
    void start() {
        startPreview();
    }

    void stop() {
        mSession.stopLive(this, new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
                mStopLayout.setVisibility(View.GONE);
                mStartLayout.setVisibility(View.VISIBLE);
                toast(getString(R.string.teacher_stopped));
            }

            @Override
            public void onFailure(String err) {
                toast(err);
            }
        });
    }

    void follow() {
        // The target state is the inverse of the button's current selection. The button takes it
        // only after the server accepts, so a failure leaves it unchanged.
        final boolean follow = !mFollow.isSelected();
        mSession.setFollow(this, follow, new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
                mFollow.setSelected(follow);
            }

            @Override
            public void onFailure(String err) {
                toast(err);
            }
        });
    }

    /** Camera, mic, the member list and roll call go over the live media and the room's socket. */
    void camera() {
        startPreview();
    }

    void toggleMic() {
        startPreview();
    }

    void classUserList() {
        mSession.sendMsg(null, mToastFailure);
    }

    void goRoll() {
        // The more panel is closed before acting, as goDoc, updateImg, goLayout and goSetting also
        // do.
        dismissBlur();
        mSession.sendMsg(null, mToastFailure);
    }

    void goDoc() {
        dismissBlur();
        toast(getString(R.string.lecture_no_doc));
    }

    void updateImg() {
        dismissBlur();
        mSession.sendMsg(null, mToastFailure);
    }

    void goLayout() {
        dismissBlur();
        // The names come from the teacher_templates array, whose order decides which number each
        // entry sends.
        final String[] names = getResources().getStringArray(R.array.teacher_templates);
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog index is shifted by one: the first name sends template 1 and the
                // third sends 3.
                mSession.setTemplateType(TeacherActivity.this, which + 1, mToastFailure);
            }
        }).show();
    }

    void goSetting() {
        dismissBlur();
        setting();
    }

    void setting() {
        startActivity(new Intent(this, SettingActivity.class));
    }

    void more() {
        mBlurRoot.setVisibility(View.VISIBLE);
    }

    void dismissBlur() {
        mBlurRoot.setVisibility(View.GONE);
    }

    void chatSend() {
        String msg = mChatInput.getText().toString().trim();
        // Same empty check as the student's chat, but here a successful send adds nothing to a
        // local list.
        if (TextUtils.isEmpty(msg)) {
            toast(getString(R.string.student_chat_empty));
            return;
        }
        mSession.sendMsg(msg, mToastFailure);
    }
}
