/*
 * Student room screen. onCreate sets the layout, puts a LectureFragment into the content frame,
 * attaches the chat adapter and then joins the room; if joining fails, it shows the no-class panel
 * and the error on the board. A sent chat line is stored in mChatMsgs and shown by ChatAdapter
 * only after the server accepts it. The speak button switches between request and cancel based on
 * mMaiRequested, which changes only in success callbacks. A new request first goes through
 * StudentActivityPermissionsDispatcher.
 */
package com.bokecc.ccsskt.example.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.ccsskt.example.R;
import com.bokecc.ccsskt.example.fragment.LectureFragment;
import com.bokecc.sskt.CCInteractSession;
import com.bokecc.sskt.base.renderer.CCSurfaceRenderer;
import com.evdanix.novicetips.PromptView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生上课页: the lecture board, chat, hand-up and the request to speak ("排麦") of a logged-in room
 * session (ValidateActivity). The live part is joined first; while it is not there the board says
 * why.
 */
public class StudentActivity extends RoomActivity {

    Button id_student_chat_send;
    RelativeLayout mOtherScenes;
    LinearLayout mNoClassLayout;
    RelativeLayout mTeacherGoneLayout;
    ImageButton mVideoController;
    RelativeLayout mRoomTimerLayout;
    TextView mTimerValue;
    RelativeLayout mBottomLayout;
    Button mLianmaiStyle;
    Button mChatBtn;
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

    private LectureFragment mLectureFragment;
    /**
     * Chat lines in display order. Only chatSend appends to this list, and ChatAdapter reads its
     * rows from it by position.
     */
    private final List<String> mChatMsgs = new ArrayList<>();
    private ChatAdapter mChatAdapter;
    /** True while this student's request to speak is queued. */
    private boolean mMaiRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRoomContent(R.layout.activity_student);
        mLectureFragment = new LectureFragment();
        // commitNow attaches the fragment immediately, so mLectureFragment is in place before the
        // join callback can call showTip on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.id_student_content, mLectureFragment).commitNow();
        mChatAdapter = new ChatAdapter();
        mChatList.setAdapter(mChatAdapter);
        // Labels the speak button from mMaiRequested, which starts false, so the button first
        // offers a request.
        showLianmaiState();
        mSession.joinRoom(new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
                mNoClassLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String err) {
                // On failure the error text goes to three places: the no-class tip, the lecture
                // board and a toast.
                mNoClassLayout.setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.id_student_noclass_tip)).setText(err);
                mLectureFragment.showTip(err);
                toast(err);
            }
        });
    }

    private void showLianmaiState() {
        mLianmaiStyle.setText(mMaiRequested ? R.string.student_mai_cancel : R.string.student_mai_request);
    }

    void chatSend() {
        // The text is trimmed, so input made only of spaces counts as empty and is not sent.
        final String msg = mChatInput.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            toast(getString(R.string.student_chat_empty));
            return;
        }
        mSession.sendMsg(msg, new CCInteractSession.AtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
                // The line is added locally only after the server accepts it, prefixed with this
                // user's name, as in "name: hi". The input is cleared only then, so a failed send
                // keeps the text for another try.
                mChatMsgs.add(mSession.getUserName() + ": " + msg);
                // Notifies only the position just appended, size - 1, so the list inserts one row
                // instead of redrawing every row.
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
        // A queued request is cancelled directly. A new request goes through the permissions
        // dispatcher, which calls doRequestMai when the needed permissions are granted.
        if (mMaiRequested) {
            mSession.cancelMai(this, new CCInteractSession.AtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void v) {
                    // The state flips only after the server confirms, so a failed cancel leaves
                    // the button offering cancel.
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
        mSession.joinRoom(mToastFailure);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher so a pending doRequestMai can continue after the
        // user answers.
        StudentActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    void chat() {
        super.chat();
        // Focus moves to the chat input once the shared panel is shown.
        mChatInput.requestFocus();
    }

    void showDrawStyle() {
        mDrawLayout.setVisibility(mDrawLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void showActionBar() {
        // The top and bottom bars share one visibility, taken from the top bar, so they toggle in
        // step.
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
                // The hand-up button is marked selected only after the message is sent, and
                // nothing in this class clears it.
                mHandup.setSelected(true);
            }

            @Override
            public void onFailure(String err) {
                toast(err);
            }
        });
    }

    void undo() {
        mLectureFragment.doUndo();
    }

    /**
     * Plain TextView rows over mChatMsgs: one row per line and a single view type.
     */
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
