/*
 * Binds a ValidateActivity.ValidateViewHolder's fields to views found under source, and wires a
 * tap on the room view to the holder's goRoom. unbind clears the fields and that listener, and
 * throws if it is called a second time.
 */
package com.bokecc.ccsskt.example.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.ccsskt.example.R;
import com.bokecc.ccsskt.example.view.EllipsizeEndTextView;

public final class ValidateActivity$ValidateViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the binding as cleared.
     */
    private ValidateActivity.ValidateViewHolder target;

    /**
     * Holds the room view only so unbind can detach its listener, because the holder keeps no
     * field for it.
     */
    private View view2131493254;

    @UiThread
    public ValidateActivity$ValidateViewHolder_ViewBinding(final ValidateActivity.ValidateViewHolder target, View source) {
        this.target = target;

        target.mIcon = Utils.findRequiredViewAsType(source, R.id.id_validate_room_icon, "field 'mIcon'", ImageView.class);
        target.mRoomName = Utils.findRequiredViewAsType(source, R.id.id_validate_room_name, "field 'mRoomName'", TextView.class);
        target.mRoomDesc = Utils.findRequiredViewAsType(source, R.id.id_validate_room_desc, "field 'mRoomDesc'", EllipsizeEndTextView.class);
        target.mNickname = Utils.findRequiredViewAsType(source, R.id.id_validate_nickname, "field 'mNickname'", EditText.class);
        target.mPwdLayout = Utils.findRequiredViewAsType(source, R.id.id_validate_passwd_layout, "field 'mPwdLayout'", LinearLayout.class);
        // mPwdBottomLine is a plain View, so it gets no type check.
        target.mPwdBottomLine = Utils.findRequiredView(source, R.id.id_validate_passwd_bottom_line, "field 'mPwdBottomLine'");
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.id_validate_passwd, "field 'mPassword'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.id_validate_room, "method 'goRoom'");
        view2131493254 = view;
        // The listener captures the holder; unbind removes it so the view does not keep the holder
        // reachable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goRoom();
            }
        });
    }

    @Override
    public void unbind() {
        ValidateActivity.ValidateViewHolder target = this.target;
        // Unbinding twice throws IllegalStateException rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIcon = null;
        target.mRoomName = null;
        target.mRoomDesc = null;
        target.mNickname = null;
        target.mPwdLayout = null;
        target.mPwdBottomLine = null;
        target.mPassword = null;

        view2131493254.setOnClickListener(null);
        view2131493254 = null;
    }
}
