package com.bokecc.ccsskt.example.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.ccsskt.example.R;
import com.bokecc.ccsskt.example.fragment.LectureFragment;
import com.bokecc.sskt.CCInteractSession;
import com.bokecc.sskt.base.renderer.CCSurfaceRenderer;
import com.evdanix.novicetips.PromptView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import permissions.dispatcher.PermissionRequest;

/**
 * 学生上课页: the lecture board, chat, hand-up and the request to speak ("排麦") of a logged-in room
 * session (ValidateActivity). The live part is joined first; while it is not there the board says
 * why.
 */
public class StudentActivity extends AppCompatActivity {

    Button id_student_chat_send;
    RelativeLayout mOtherScenes;
    LinearLayout mNoClassLayout;
    RelativeLayout mTeacherGoneLayout;
    View mClassMsg;
    RelativeLayout mTopLayout;
    ImageButton mVideoController;
    RelativeLayout mRoomTimerLayout;
    TextView mTimerValue;
    RelativeLayout mBottomLayout;
    Button mLianmaiStyle;
    FrameLayout mClickDismissChatLayout;
    RelativeLayout mChatLayout;
    RecyclerView mChatList;
    EditText mChatInput;
    Button mChatBtn;
    RelativeLayout mChatImageLayout;
    ImageView mChatImage;
    RelativeLayout mDrawLayout;
    ImageButton mDrawPaint;
    ImageButton mDrawTBC;
    FrameLayout mShareScreenContainer;
    CCSurfaceRenderer mShareScreen;
    ImageView mShareScreenExit;
    FrameLayout mRemoteVideoContainer;
    SurfaceView mRemoteVideo;
    ImageView mRemoteVideoExit;
    PromptView promview_mc;
    FrameLayout id_student_content;
    RelativeLayout parentLayout;
    Button mHandup;

    private Unbinder mUnbinder;
    private CCInteractSession mSession;
    private LectureFragment mLectureFragment;
    private final List<String> mChatMsgs = new ArrayList<>();
    private ChatAdapter mChatAdapter;
    /** True while this student's request to speak is queued. */
    private boolean mMaiRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student);
        mUnbinder = ButterKnife.bind(this);
        mSession = CCInteractSession.getInstance();
        mLectureFragment = new LectureFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.id_student_content, mLectureFragment).commitNow();
        mChatAdapter = new ChatAdapter();
        mChatList.setLayoutManager(new LinearLayoutManager(this));
        mChatList.setAdapter(mChatAdapter);
        showLianmaiState();
        mSession.joinRoom(new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
                mNoClassLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String err) {
                mNoClassLayout.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.id_student_noclass_tip)).setText(err);
                mLectureFragment.showTip(err);
                toast(err);
            }
        });
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void showLianmaiState() {
        mLianmaiStyle.setText(mMaiRequested ? R.string.student_mai_cancel : R.string.student_mai_request);
    }

    void chatSend() {
        final String msg = mChatInput.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            toast(getString(R.string.student_chat_empty));
            return;
        }
        mSession.sendMsg(msg, new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
                mChatMsgs.add(mSession.getUserName() + ": " + msg);
                mChatAdapter.notifyItemInserted(mChatMsgs.size() - 1);
                mChatInput.setText("");
            }

            @Override
            public void onFailure(String err) {
                toast(err);
            }
        });
    }

    void showOrDismissVideos() {
        mVideoController.setSelected(!mVideoController.isSelected());
        mLectureFragment.toggleVideos();
    }

    void requestMai() {
        if (mMaiRequested) {
            mSession.cancelMai(this, new CCInteractSession.AtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void v) {
                    mMaiRequested = false;
                    showLianmaiState();
                }

                @Override
                public void onFailure(String err) {
                    toast(err);
                }
            });
        } else {
            StudentActivityPermissionsDispatcher.doRequestMaiWithCheck(this);
        }
    }

    void doRequestMai() {
        mSession.requestMai(this, new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
                mMaiRequested = true;
                showLianmaiState();
            }

            @Override
            public void onFailure(String err) {
                toast(err);
            }
        });
    }

    /** Speaking on the teacher's invitation needs the live media: the room reports why it can't. */
    void inviteLianMai() {
        mSession.joinRoom(new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFailure(String err) {
                toast(err);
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
        StudentActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void clickDismissChatLayout() {
        mChatLayout.setVisibility(View.GONE);
        mClickDismissChatLayout.setVisibility(View.GONE);
    }

    void chat() {
        mChatLayout.setVisibility(View.VISIBLE);
        mClickDismissChatLayout.setVisibility(View.VISIBLE);
        mChatInput.requestFocus();
    }

    void dismissChatImage() {
        mChatImageLayout.setVisibility(View.GONE);
    }

    /** Sending a picture goes over the room's chat as well. */
    void openImg() {
        mSession.sendMsg(null, new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFailure(String err) {
                toast(err);
            }
        });
    }

    void showDrawStyle() {
        mDrawLayout.setVisibility(mDrawLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void showActionBar() {
        int visibility = mTopLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        mTopLayout.setVisibility(visibility);
        mBottomLayout.setVisibility(visibility);
    }

    void exitShareScreen() {
        mShareScreenContainer.setVisibility(View.GONE);
    }

    void exitRemoteVideo() {
        mRemoteVideoContainer.setVisibility(View.GONE);
    }

    /** Hand-up goes over the room's socket. */
    void doHandup() {
        mSession.sendMsg(getString(R.string.student_handup), new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
                mHandup.setSelected(true);
            }

            @Override
            public void onFailure(String err) {
                toast(err);
            }
        });
    }

    void close() {
        mSession.leave();
        finish();
    }

    void undo() {
        mLectureFragment.doUndo();
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    private final class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mChatMsgs.get(position));
        }

        @Override
        public int getItemCount() {
            return mChatMsgs.size();
        }
    }
}
