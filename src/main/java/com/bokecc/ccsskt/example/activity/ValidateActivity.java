/*
 * Login screen shown before a room. start packs room id, user id, role, name and password into the
 * intent; onCreate reads them back, prefills the fields and shows the password row for presenters.
 * It then fetches the room info, whose JSON fills the name and description and may also require a
 * password. goRoom checks the inputs and logs in with the role. On success it opens
 * TeacherActivity for a presenter or StudentActivity otherwise, then finishes. The callbacks check
 * isFinishing and mHolder, since they can arrive after the screen has started closing.
 */
package com.bokecc.ccsskt.example.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.ccsskt.example.R;
import com.bokecc.ccsskt.example.view.EllipsizeEndTextView;
import com.bokecc.sskt.CCInteractSession;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 进入房间前的验证页: shows the room's name and description, takes the nickname (and the password
 * when the room asks for one), logs in to the room and opens the student or teacher room.
 */
public class ValidateActivity extends AppCompatActivity {

    public static final String KEY_ROOM_ID = "roomid";
    public static final String KEY_USER_ID = "userid";
    /** CCInteractSession.PRESENTER or TALKER */
    public static final String KEY_ROLE = "role";
    public static final String KEY_NAME = "name";
    public static final String KEY_PASSWORD = "password";

    private ValidateViewHolder mHolder;
    private String mRoomId;
    private String mUserId;
    private int mRole;
    /**
     * Whether goRoom demands a password. It is set only through showPasswordInput, so it always
     * matches the password row's visibility.
     */
    private boolean mNeedPassword;

    public static void start(Context context, String roomId, String userId, int role, String name, String password) {
        Intent intent = new Intent(context, ValidateActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_ROLE, role);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_PASSWORD, password);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK. From an Activity, the new screen joins the current task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate);
        Intent intent = getIntent();
        mRoomId = intent.getStringExtra(KEY_ROOM_ID);
        mUserId = intent.getStringExtra(KEY_USER_ID);
        // A missing role defaults to TALKER, so such an intent logs in as a student.
        mRole = intent.getIntExtra(KEY_ROLE, CCInteractSession.TALKER);
        // Binds against the decor view after setContentView, so the holder finds the inflated
        // layout.
        mHolder = new ValidateViewHolder(getWindow().getDecorView());
        mHolder.mNickname.setText(intent.getStringExtra(KEY_NAME));
        mHolder.mPassword.setText(intent.getStringExtra(KEY_PASSWORD));
        // Presenters always see the password row. For other roles it stays hidden unless the room
        // info reports need_password.
        showPasswordInput(mRole == CCInteractSession.PRESENTER);
        // Without a room id the room is not queried and the name line shows the no-room text;
        // goRoom refuses to log in for the same reason.
        if (TextUtils.isEmpty(mRoomId)) {
            mHolder.mRoomName.setText(R.string.validate_no_room);
            return;
        }
        CCInteractSession.getInstance().getRoomMsg(this, mRoomId, new CCInteractSession.AtlasCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                // The response may arrive after the activity has closed and onDestroy has set
                // mHolder to null; in that case the views are not touched.
                if (isFinishing() || mHolder == null) {
                    return;
                }
                try {
                    // optString and optBoolean return an empty string or false for missing keys,
                    // so only malformed JSON reaches the catch.
                    JSONObject room = new JSONObject(msg);
                    mHolder.mRoomName.setText(room.optString("name"));
                    mHolder.mRoomDesc.setText(room.optString("desc"));
                    // The room info can only add the password row; it never hides it for a
                    // presenter.
                    showPasswordInput(mRole == CCInteractSession.PRESENTER || room.optBoolean("need_password"));
                } catch (JSONException e) {
                    toast(e.getMessage());
                }
            }

            @Override
            public void onFailure(String err) {
                if (isFinishing() || mHolder == null) {
                    return;
                }
                mHolder.mRoomName.setText(err);
                toast(err);
            }
        });
    }

    private void showPasswordInput(boolean show) {
        mNeedPassword = show;
        mHolder.mPwdLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mHolder.mPwdBottomLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void goRoom() {
        // Inputs are checked in the order nickname, password, room id, and the first failure stops
        // with its own toast.
        final String nickname = mHolder.mNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            toast(getString(R.string.validate_nickname_empty));
            return;
        }
        String password = mHolder.mPassword.getText().toString().trim();
        // A password is required only when the row is shown, but the field's text, prefilled from
        // the intent, is sent either way.
        if (mNeedPassword && TextUtils.isEmpty(password)) {
            toast(getString(R.string.validate_passwd_empty));
            return;
        }
        if (TextUtils.isEmpty(mRoomId)) {
            toast(getString(R.string.validate_no_room));
            return;
        }
        CCInteractSession.getInstance().login(this, mRoomId, mUserId, mRole, nickname, password,
                new CCInteractSession.AtlasCallBack<String>() {
                    @Override
                    public void onSuccess(String sessionId) {
                        if (isFinishing()) {
                            return;
                        }
                        // The role picks the room screen: PRESENTER opens TeacherActivity and any
                        // other value opens StudentActivity. finish then removes this screen from
                        // the back stack.
                        startActivity(new Intent(ValidateActivity.this, mRole == CCInteractSession.PRESENTER
                                ? TeacherActivity.class : StudentActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String err) {
                        if (!isFinishing()) {
                            toast(err);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mHolder != null) {
            // Setting mHolder to null is the condition the pending room-info callbacks test for.
            mHolder.unbind();
            mHolder = null;
        }
        super.onDestroy();
    }

    final class ValidateViewHolder {
        ImageView mIcon;
        TextView mRoomName;
        EllipsizeEndTextView mRoomDesc;
        EditText mNickname;
        LinearLayout mPwdLayout;
        View mPwdBottomLine;
        EditText mPassword;

        private final Unbinder mUnbinder;

        ValidateViewHolder(View view) {
            mUnbinder = ButterKnife.bind(this, view);
        }

        /**
         * Click target bound by the holder; it forwards to the activity's input checks and login.
         */
        void goRoom() {
            ValidateActivity.this.goRoom();
        }

        void unbind() {
            mUnbinder.unbind();
        }
    }
}
