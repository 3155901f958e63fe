/*
 * Binds TeacherActivity's view fields and click handlers to its layout, and later undoes that
 * binding. The constructor looks up each required view under a source view and assigns it to the
 * matching activity field. For clickable views it also attaches a DebouncingOnClickListener that
 * calls one activity method, and keeps the view in a private field. unbind nulls the activity
 * fields, detaches each of those listeners and drops the target, and may run only once per
 * binding.
 */
package com.bokecc.ccsskt.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.ccsskt.example.R;

import eightbitlab.com.blurview.BlurView;

public class TeacherActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private TeacherActivity target;

    /**
     * Each View field here holds a view that was given a click listener, so unbind can remove the
     * listener even from views the activity keeps no field for, such as the close and start
     * buttons.
     */
    private View view2131493214;

    private View view2131493218;

    private View view2131493205;

    private View view2131493219;

    private View view2131493215;

    private View view2131493208;

    private View view2131493197;

    private View view2131493202;

    private View view2131493199;

    private View view2131493198;

    private View view2131493201;

    private View view2131493220;

    private View view2131493216;

    private View view2131493221;

    private View view2131493222;

    private View view2131493224;

    private View view2131493196;

    private View view2131493206;

    private View view2131493213;

    private View view2131493212;

    /**
     * Searches the window's decor view, so the activity's content view must already be set, or the
     * required lookups below throw.
     */
    @UiThread
    public TeacherActivity_ViewBinding(TeacherActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every id is looked up under source; a lookup that finds nothing or finds the wrong type
     * throws, so removing or retyping a view in the layout fails here at bind time rather than
     * later on use.
     */
    @UiThread
    public TeacherActivity_ViewBinding(final TeacherActivity target, View source) {
        this.target = target;

        // Plain field bindings with no click handling are not kept for unbind, since nothing has
        // to be detached from them.
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.id_teacher_top_layout, "field 'mTopLayout'", RelativeLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.id_teacher_bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
        // Reused local: each clickable view is found, stored in its activity field and private
        // field, and given its listener before the next lookup overwrites it.
        View view;
        // mClassMsg is declared as a plain View, so it is assigned without a castView type check,
        // unlike the ImageButton fields below.
        view = Utils.findRequiredView(source, R.id.id_teacher_class_user_list, "field 'mClassMsg' and method 'classUserList'");
        target.mClassMsg = view;
        view2131493214 = view;
        // The debouncing listener ignores clicks that arrive before it re-enables itself, so a
        // quick double tap calls classUserList once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.classUserList();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_teacher_follow, "field 'mFollow' and method 'follow'");
        // castView checks that the found view is an ImageButton and throws using the quoted
        // description if it is not.
        target.mFollow = Utils.castView(view, R.id.id_teacher_follow, "field 'mFollow'", ImageButton.class);
        view2131493218 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.follow();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_teacher_camera, "field 'mCamera' and method 'camera'");
        target.mCamera = Utils.castView(view, R.id.id_teacher_camera, "field 'mCamera'", ImageButton.class);
        view2131493205 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.camera();
            }
        });
        // The same view serves as both the mMic field and the toggleMic trigger, so state the
        // activity sets on mMic and the click it receives refer to one button.
        view = Utils.findRequiredView(source, R.id.id_teacher_mic, "field 'mMic' and method 'toggleMic'");
        target.mMic = Utils.castView(view, R.id.id_teacher_mic, "field 'mMic'", ImageButton.class);
        view2131493219 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleMic();
            }
        });
        // Typed as FrameLayout; a layout that changes this view's class must change the field type
        // too, or castView throws.
        view = Utils.findRequiredView(source, R.id.id_teacher_click_dismiss_chat, "field 'mClickDismissChatLayout' and method 'clickDismissChatLayout'");
        target.mClickDismissChatLayout = Utils.castView(view, R.id.id_teacher_click_dismiss_chat, "field 'mClickDismissChatLayout'", FrameLayout.class);
        view2131493215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickDismissChatLayout();
            }
        });
        // Chat and start/stop containers are bound by reference only; the controls that drive them
        // are wired further down.
        target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.id_teacher_chat_layout, "field 'mChatLayout'", RelativeLayout.class);
        target.mChatList = Utils.findRequiredViewAsType(source, R.id.id_teacher_chat_list, "field 'mChatList'", RecyclerView.class);
        target.mChatInput = Utils.findRequiredViewAsType(source, R.id.id_teacher_chat_input, "field 'mChatInput'", EditText.class);
        target.mStartLayout = Utils.findRequiredViewAsType(source, R.id.id_teacher_start_layout, "field 'mStartLayout'", RelativeLayout.class);
        target.mStopLayout = Utils.findRequiredViewAsType(source, R.id.id_teacher_stop_layout, "field 'mStopLayout'", LinearLayout.class);
        // mChatImageLayout both shows the full-screen chat image and, when tapped, calls
        // dismissChatImage.
        view = Utils.findRequiredView(source, R.id.id_teacher_chat_img_fullscreen_layout, "field 'mChatImageLayout' and method 'dismissChatImage'");
        target.mChatImageLayout = Utils.castView(view, R.id.id_teacher_chat_img_fullscreen_layout, "field 'mChatImageLayout'", RelativeLayout.class);
        view2131493208 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismissChatImage();
            }
        });
        target.mChatImage = Utils.findRequiredViewAsType(source, R.id.id_teacher_chat_img, "field 'mChatImage'", ImageView.class);
        target.mBlurView = Utils.findRequiredViewAsType(source, R.id.id_teacher_blur_view, "field 'mBlurView'", BlurView.class);
        target.mBlurRoot = Utils.findRequiredViewAsType(source, R.id.id_teacher_blur_root, "field 'mBlurRoot'", RelativeLayout.class);
        // Each blur-panel button calls its own activity method, and the method names do not follow
        // the field names; for example, mBlurNamed calls goRoll.
        view = Utils.findRequiredView(source, R.id.id_teacher_blur_doc, "field 'mBlurDoc' and method 'goDoc'");
        target.mBlurDoc = Utils.castView(view, R.id.id_teacher_blur_doc, "field 'mBlurDoc'", ImageButton.class);
        view2131493197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goDoc();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_teacher_blur_update_img, "field 'mBlurUpdateImg' and method 'updateImg'");
        target.mBlurUpdateImg = Utils.castView(view, R.id.id_teacher_blur_update_img, "field 'mBlurUpdateImg'", ImageButton.class);
        view2131493202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateImg();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_teacher_blur_named, "field 'mBlurNamed' and method 'goRoll'");
        target.mBlurNamed = Utils.castView(view, R.id.id_teacher_blur_named, "field 'mBlurNamed'", ImageButton.class);
        view2131493199 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goRoll();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_teacher_blur_layout, "field 'mBlurLayout' and method 'goLayout'");
        target.mBlurLayout = Utils.castView(view, R.id.id_teacher_blur_layout, "field 'mBlurLayout'", ImageButton.class);
        view2131493198 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_teacher_blur_setting, "field 'mBlurSetting' and method 'goSetting'");
        target.mBlurSetting = Utils.castView(view, R.id.id_teacher_blur_setting, "field 'mBlurSetting'", ImageButton.class);
        view2131493201 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goSetting();
            }
        });
        // Last view that has both an activity field and a handler; the views after it are wired
        // for clicks only.
        view = Utils.findRequiredView(source, R.id.id_teacher_more, "field 'mMoreBtn' and method 'more'");
        target.mMoreBtn = Utils.castView(view, R.id.id_teacher_more, "field 'mMoreBtn'", ImageButton.class);
        view2131493220 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.more();
            }
        });
        // No activity field exists for this view, so the private field is the only reference
        // unbind can use to clear its listener.
        view = Utils.findRequiredView(source, R.id.id_teacher_close, "method 'close'");
        view2131493216 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_teacher_setting, "method 'setting'");
        view2131493221 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setting();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_teacher_start, "method 'start'");
        view2131493222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.start();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_teacher_stop, "method 'stop'");
        view2131493224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.stop();
            }
        });
        // dismissBlur is wired to a separate clickable view, not to mBlurView or mBlurRoot.
        view = Utils.findRequiredView(source, R.id.id_teacher_blur_clickable, "method 'dismissBlur'");
        view2131493196 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dismissBlur();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_teacher_chat, "method 'chat'");
        view2131493206 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chat();
            }
        });
        // Sending is triggered only by this button; nothing here listens for an editor action on
        // mChatInput.
        view = Utils.findRequiredView(source, R.id.id_teacher_chat_send, "method 'chatSend'");
        view2131493213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chatSend();
            }
        });
        view = Utils.findRequiredView(source, R.id.id_teacher_chat_open_img, "method 'openImg'");
        view2131493212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openImg();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is nulled so the clears below still reach the
        // activity.
        TeacherActivity target = this.target;
        // A second call throws instead of silently succeeding, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields lets the old view tree be collected; activity code that reads them
        // after unbind sees null.
        target.mTopLayout = null;
        target.mBottomLayout = null;
        target.mClassMsg = null;
        target.mFollow = null;
        target.mCamera = null;
        target.mMic = null;
        target.mClickDismissChatLayout = null;
        target.mChatLayout = null;
        target.mChatList = null;
        target.mChatInput = null;
        target.mStartLayout = null;
        target.mStopLayout = null;
        target.mChatImageLayout = null;
        target.mChatImage = null;
        target.mBlurView = null;
        target.mBlurRoot = null;
        target.mBlurDoc = null;
        target.mBlurUpdateImg = null;
        target.mBlurNamed = null;
        target.mBlurLayout = null;
        target.mBlurSetting = null;
        target.mMoreBtn = null;

        // Each listener captures the activity through target, so it is removed before the
        // reference is dropped; otherwise the views would keep the activity reachable.
        view2131493214.setOnClickListener(null);
        view2131493214 = null;
        view2131493218.setOnClickListener(null);
        view2131493218 = null;
        view2131493205.setOnClickListener(null);
        view2131493205 = null;
        view2131493219.setOnClickListener(null);
        view2131493219 = null;
        view2131493215.setOnClickListener(null);
        view2131493215 = null;
        view2131493208.setOnClickListener(null);
        view2131493208 = null;
        view2131493197.setOnClickListener(null);
        view2131493197 = null;
        view2131493202.setOnClickListener(null);
        view2131493202 = null;
        view2131493199.setOnClickListener(null);
        view2131493199 = null;
        view2131493198.setOnClickListener(null);
        view2131493198 = null;
        view2131493201.setOnClickListener(null);
        view2131493201 = null;
        view2131493220.setOnClickListener(null);
        view2131493220 = null;
        view2131493216.setOnClickListener(null);
        view2131493216 = null;
        view2131493221.setOnClickListener(null);
        view2131493221 = null;
        view2131493222.setOnClickListener(null);
        view2131493222 = null;
        view2131493224.setOnClickListener(null);
        view2131493224 = null;
        view2131493196.setOnClickListener(null);
        view2131493196 = null;
        view2131493206.setOnClickListener(null);
        view2131493206 = null;
        view2131493213.setOnClickListener(null);
        view2131493213 = null;
        view2131493212.setOnClickListener(null);
        view2131493212 = null;
    }
}
