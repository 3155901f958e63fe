package com.bokecc.ccsskt.example.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.ccsskt.example.R;
import com.bokecc.sskt.CCInteractSession;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import eightbitlab.com.blurview.BlurView;
import permissions.dispatcher.PermissionRequest;

/**
 * 老师上课页: camera preview, start and stop of the class, the room's settings and layout, follow
 * mode and chat, for a room session logged in as presenter (ValidateActivity).
 */
public class TeacherActivity extends AppCompatActivity {

    RelativeLayout mTopLayout;
    LinearLayout mBottomLayout;
    View mClassMsg;
    ImageButton mFollow;
    ImageButton mCamera;
    ImageButton mMic;
    FrameLayout mClickDismissChatLayout;
    RelativeLayout mChatLayout;
    RecyclerView mChatList;
    EditText mChatInput;
    RelativeLayout mStartLayout;
    LinearLayout mStopLayout;
    RelativeLayout mChatImageLayout;
    ImageView mChatImage;
    BlurView mBlurView;
    RelativeLayout mBlurRoot;
    ImageButton mBlurDoc;
    ImageButton mBlurUpdateImg;
    ImageButton mBlurNamed;
    ImageButton mBlurLayout;
    ImageButton mBlurSetting;
    ImageButton mMoreBtn;

    private Unbinder mUnbinder;
    private CCInteractSession mSession;
    private final CCInteractSession.AtlasCallBack<Void> mToastFailure = new CCInteractSession.AtlasCallBack<Void>() {
        @Override
        public void onSuccess(Void v) {
        }

        @Override
        public void onFailure(String err) {
            toast(err);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher);
        mUnbinder = ButterKnife.bind(this);
        mSession = CCInteractSession.getInstance();
        mChatList.setLayoutManager(new LinearLayoutManager(this));
        mBlurRoot.setVisibility(View.GONE);
        mStopLayout.setVisibility(View.GONE);
        TeacherActivityPermissionsDispatcher.startPreviewWithCheck(this);
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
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

    void showRationale(final PermissionRequest request) {
        new AlertDialog.Builder(this).setMessage(R.string.student_permission_rationale)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                }).show();
    }

    void onNeverAskAgain() {
        toast(getString(R.string.student_permission_denied));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
        final String[] names = getResources().getStringArray(R.array.teacher_templates);
        new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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

    void close() {
        mSession.leave();
        finish();
    }

    void clickDismissChatLayout() {
        mChatLayout.setVisibility(View.GONE);
        mClickDismissChatLayout.setVisibility(View.GONE);
    }

    void chat() {
        mChatLayout.setVisibility(View.VISIBLE);
        mClickDismissChatLayout.setVisibility(View.VISIBLE);
    }

    void chatSend() {
        String msg = mChatInput.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            toast(getString(R.string.student_chat_empty));
            return;
        }
        mSession.sendMsg(msg, mToastFailure);
    }

    void dismissChatImage() {
        mChatImageLayout.setVisibility(View.GONE);
    }

    void openImg() {
        mSession.sendMsg(null, mToastFailure);
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
