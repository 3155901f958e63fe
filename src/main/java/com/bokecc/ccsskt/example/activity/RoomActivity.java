/*
 * Base for the student and teacher room screens. A subclass must call setRoomContent with its
 * layout before anything else, because that call binds the shared chat views and stores the
 * CCInteractSession singleton in mSession, and every other method here reads those fields. The
 * chat-panel methods only change visibility. Room calls report errors through the shared
 * mToastFailure callback, and close leaves the session and then finishes the activity.
 */
package com.bokecc.ccsskt.example.activity;

import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bokecc.ccsskt.example.R;
import com.bokecc.sskt.CCInteractSession;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import permissions.dispatcher.PermissionRequest;

/**
 * What the student and teacher rooms share: the logged-in room session (ValidateActivity), the chat
 * panel, the permission prompts and leaving the room.
 */
abstract class RoomActivity extends AppCompatActivity {

    View mClassMsg;
    RelativeLayout mTopLayout;
    FrameLayout mClickDismissChatLayout;
    RelativeLayout mChatLayout;
    RecyclerView mChatList;
    EditText mChatInput;
    RelativeLayout mChatImageLayout;
    ImageView mChatImage;

    private Unbinder mUnbinder;
    CCInteractSession mSession;
    /** For room calls that only have to report a failure. */
    final CCInteractSession.AtlasCallBack<Void> mToastFailure = new CCInteractSession.AtlasCallBack<Void>() {
        @Override
        public void onSuccess(Void v) {
        }

        // Shows the server's error text as a short toast. Success does nothing, so callers get no
        // confirmation.
        @Override
        public void onFailure(String err) {
            toast(err);
        }
    };

    /** Shows the room's layout, binds its views and takes the room session. */
    void setRoomContent(@LayoutRes int layout) {
        // setContentView must run before ButterKnife.bind, because binding looks up views in the
        // content just set. The Unbinder is kept for onDestroy.
        setContentView(layout);
        mUnbinder = ButterKnife.bind(this);
        mSession = CCInteractSession.getInstance();
        // The chat list needs a layout manager before it can show the adapter a subclass attaches;
        // a vertical linear list is used.
        mChatList.setLayoutManager(new LinearLayoutManager(this));
    }

    void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown while a permission request is pending: cancel abandons it, and OK calls
     * request.proceed so the system prompt is shown.
     */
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

    /**
     * mChatLayout and the full-screen mClickDismissChatLayout are hidden and shown as a pair, so a
     * tap outside the chat closes it; chat() reverses this.
     */
    void clickDismissChatLayout() {
        mChatLayout.setVisibility(View.GONE);
        mClickDismissChatLayout.setVisibility(View.GONE);
    }

    void chat() {
        mChatLayout.setVisibility(View.VISIBLE);
        mClickDismissChatLayout.setVisibility(View.VISIBLE);
    }

    void dismissChatImage() {
        mChatImageLayout.setVisibility(View.GONE);
    }

    /** Sending a picture goes over the room's chat as well. */
    void openImg() {
        mSession.sendMsg(null, mToastFailure);
    }

    void close() {
        mSession.leave();
        finish();
    }

    @Override
    protected void onDestroy() {
        // mUnbinder is null when setRoomContent never ran, so unbinding is skipped then.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
