/*
 * Binds StudentActivity's fields to views in its layout and forwards clicks on some of them to
 * activity methods. The constructor finds each required view by id, assigns it to an activity
 * field when one exists, and for clickable views installs a debounced listener and keeps the view
 * in a private field. A missing id or a view of the wrong type raises an exception that names the
 * field or method. unbind nulls every activity field, then detaches each listener through those
 * private references. It can succeed only once, and @CallSuper requires overriding subclasses to
 * call it.
 */
package com.bokecc.ccsskt.example.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.ccsskt.example.R;
import com.bokecc.sskt.base.renderer.CCSurfaceRenderer;
import com.evdanix.novicetips.PromptView;

public class StudentActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and that null is what the guard against
   * a second unbind checks.
   */
  private StudentActivity target;

  /**
   * The clickable views are kept here apart from the activity's fields, so unbind can still reach
   * them after those fields are nulled.
   */
  private View viewChatSend;

  private View viewVideoController;

  private View viewLianmaiStyle;

  private View viewClickDismissChat;

  private View viewChat;

  private View viewChatImageLayout;

  private View viewDrawPaint;

  private View viewDrawTBC;

  private View viewShareScreenExit;

  private View viewRemoteVideoExit;

  private View viewHandup;

  /**
   * viewClose, viewDrawUndo and viewChatOpenImg have no matching activity field, so these private
   * fields are their only references.
   */
  private View viewClose;

  private View viewDrawUndo;

  private View viewChatOpenImg;

  @UiThread
  public StudentActivity_ViewBinding(StudentActivity target) {
    // The decor view is used as the source so that lookups cover the whole window, not only the
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentActivity_ViewBinding(final StudentActivity target, View source) {
    // target is stored first, because unbind relies on it being non-null to tell that the bindings
    // are still live.
    this.target = target;

    View view;
    // The send button is fetched as a plain View and then cast, because the same view serves both
    // the field and the chatSend handler.
    view = Utils.findRequiredView(source, R.id.id_student_chat_send, "field 'id_student_chat_send' and method 'chatSend'");
    target.id_student_chat_send = Utils.castView(view, R.id.id_student_chat_send, "field 'id_student_chat_send'", Button.class);
    viewChatSend = view;
    // Each listener is an anonymous class that captures the final target parameter. This is why
    // unbind must remove it later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chatSend();
      }
    });
    // findRequiredViewAsType throws if the view is absent or is not a RelativeLayout. The quoted
    // text names the field in the error.
    target.mOtherScenes = Utils.findRequiredViewAsType(source, R.id.id_student_other_layout, "field 'mOtherScenes'", RelativeLayout.class);
    target.mNoClassLayout = Utils.findRequiredViewAsType(source, R.id.id_student_noclass_layout, "field 'mNoClassLayout'", LinearLayout.class);
    target.mTeacherGoneLayout = Utils.findRequiredViewAsType(source, R.id.id_student_teacher_gone_layout, "field 'mTeacherGoneLayout'", RelativeLayout.class);
    // mClassMsg is bound with findRequiredView and no cast, so any view type with this id is
    // accepted.
    target.mClassMsg = Utils.findRequiredView(source, R.id.id_student_class_user_list, "field 'mClassMsg'");
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.id_student_top_layout, "field 'mTopLayout'", RelativeLayout.class);
    // Taps on the video controller call showOrDismissVideos. The debouncing stops a quick double
    // tap from toggling twice.
    view = Utils.findRequiredView(source, R.id.id_student_video_controller, "field 'mVideoController' and method 'showOrDismissVideos'");
    target.mVideoController = Utils.castView(view, R.id.id_student_video_controller, "field 'mVideoController'", ImageButton.class);
    viewVideoController = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showOrDismissVideos();
      }
    });
    target.mRoomTimerLayout = Utils.findRequiredViewAsType(source, R.id.id_student_timer, "field 'mRoomTimerLayout'", RelativeLayout.class);
    target.mTimerValue = Utils.findRequiredViewAsType(source, R.id.id_student_timer_value, "field 'mTimerValue'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.id_student_bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    // The lianmai style button's click goes to requestMai.
    view = Utils.findRequiredView(source, R.id.id_student_lianmaistyle, "field 'mLianmaiStyle' and method 'requestMai'");
    target.mLianmaiStyle = Utils.castView(view, R.id.id_student_lianmaistyle, "field 'mLianmaiStyle'", Button.class);
    viewLianmaiStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestMai();
      }
    });
    // The dismiss-chat frame is both stored and clickable. A tap on it calls
    // clickDismissChatLayout.
    view = Utils.findRequiredView(source, R.id.id_student_click_dismiss_chat, "field 'mClickDismissChatLayout' and method 'clickDismissChatLayout'");
    target.mClickDismissChatLayout = Utils.castView(view, R.id.id_student_click_dismiss_chat, "field 'mClickDismissChatLayout'", FrameLayout.class);
    viewClickDismissChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDismissChatLayout();
      }
    });
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.id_student_chat_layout, "field 'mChatLayout'", RelativeLayout.class);
    target.mChatList = Utils.findRequiredViewAsType(source, R.id.id_student_chat_list, "field 'mChatList'", RecyclerView.class);
    target.mChatInput = Utils.findRequiredViewAsType(source, R.id.id_student_chat_input, "field 'mChatInput'", EditText.class);
    // The chat button is bound both as mChatBtn and to the chat handler.
    view = Utils.findRequiredView(source, R.id.id_student_chat, "field 'mChatBtn' and method 'chat'");
    target.mChatBtn = Utils.castView(view, R.id.id_student_chat, "field 'mChatBtn'", Button.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chat();
      }
    });
    // Taps on the full-screen image layout call dismissChatImage. The image inside it, mChatImage,
    // gets no listener of its own.
    view = Utils.findRequiredView(source, R.id.id_student_chat_img_fullscreen_layout, "field 'mChatImageLayout' and method 'dismissChatImage'");
    target.mChatImageLayout = Utils.castView(view, R.id.id_student_chat_img_fullscreen_layout, "field 'mChatImageLayout'", RelativeLayout.class);
    viewChatImageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissChatImage();
      }
    });
    target.mChatImage = Utils.findRequiredViewAsType(source, R.id.id_student_chat_img, "field 'mChatImage'", ImageView.class);
    target.mDrawLayout = Utils.findRequiredViewAsType(source, R.id.id_student_drag_child, "field 'mDrawLayout'", RelativeLayout.class);
    // The draw paint button opens the draw style through showDrawStyle, and the TBC button below
    // calls showActionBar.
    view = Utils.findRequiredView(source, R.id.id_student_draw_paint, "field 'mDrawPaint' and method 'showDrawStyle'");
    target.mDrawPaint = Utils.castView(view, R.id.id_student_draw_paint, "field 'mDrawPaint'", ImageButton.class);
    viewDrawPaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDrawStyle();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_student_draw_tbc, "field 'mDrawTBC' and method 'showActionBar'");
    target.mDrawTBC = Utils.castView(view, R.id.id_student_draw_tbc, "field 'mDrawTBC'", ImageButton.class);
    viewDrawTBC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showActionBar();
      }
    });
    target.mShareScreenContainer = Utils.findRequiredViewAsType(source, R.id.id_student_share_screen_container, "field 'mShareScreenContainer'", FrameLayout.class);
    // This view must be a CCSurfaceRenderer, and the lookup throws if the layout places another
    // view type under this id.
    target.mShareScreen = Utils.findRequiredViewAsType(source, R.id.id_student_share_screen, "field 'mShareScreen'", CCSurfaceRenderer.class);
    // The share-screen exit icon is an ImageView wired to exitShareScreen. The remote-video exit
    // below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.id_student_share_screen_exit, "field 'mShareScreenExit' and method 'exitShareScreen'");
    target.mShareScreenExit = Utils.castView(view, R.id.id_student_share_screen_exit, "field 'mShareScreenExit'", ImageView.class);
    viewShareScreenExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exitShareScreen();
      }
    });
    target.mRemoteVideoContainer = Utils.findRequiredViewAsType(source, R.id.id_student_remote_video_container, "field 'mRemoteVideoContainer'", FrameLayout.class);
    // The remote video view must be a SurfaceView, and the lookup fails for any other type.
    target.mRemoteVideo = Utils.findRequiredViewAsType(source, R.id.id_student_remote_video, "field 'mRemoteVideo'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.id_student_remote_video_exit, "field 'mRemoteVideoExit' and method 'exitRemoteVideo'");
    target.mRemoteVideoExit = Utils.castView(view, R.id.id_student_remote_video_exit, "field 'mRemoteVideoExit'", ImageView.class);
    viewRemoteVideoExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exitRemoteVideo();
      }
    });
    target.promview_mc = Utils.findRequiredViewAsType(source, R.id.promview_mc, "field 'promview_mc'", PromptView.class);
    target.id_student_content = Utils.findRequiredViewAsType(source, R.id.id_student_content, "field 'id_student_content'", FrameLayout.class);
    // parentLayout is bound to id_student_drag, while mDrawLayout above is bound to
    // id_student_drag_child.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.id_student_drag, "field 'parentLayout'", RelativeLayout.class);
    // The hand-up button is both a field and the trigger for doHandup.
    view = Utils.findRequiredView(source, R.id.id_student_handsup, "field 'mHandup' and method 'doHandup'");
    target.mHandup = Utils.castView(view, R.id.id_student_handsup, "field 'mHandup'", Button.class);
    viewHandup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doHandup();
      }
    });
    // Only a handler is bound for close, undo and openImg. They have no activity field, so unbind
    // touches only their private references.
    view = Utils.findRequiredView(source, R.id.id_student_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_student_draw_undo, "method 'undo'");
    viewDrawUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.undo();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_student_chat_open_img, "method 'openImg'");
    viewChatOpenImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openImg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentActivity target = this.target;
    // A second unbind throws here, because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the other work, so a failure partway through still leaves the
    // bindings marked as released.
    this.target = null;

    // Only views that were assigned to activity fields are nulled here. The close, undo and
    // open-image views never had fields.
    target.id_student_chat_send = null;
    target.mOtherScenes = null;
    target.mNoClassLayout = null;
    target.mTeacherGoneLayout = null;
    target.mClassMsg = null;
    target.mTopLayout = null;
    target.mVideoController = null;
    target.mRoomTimerLayout = null;
    target.mTimerValue = null;
    target.mBottomLayout = null;
    target.mLianmaiStyle = null;
    target.mClickDismissChatLayout = null;
    target.mChatLayout = null;
    target.mChatList = null;
    target.mChatInput = null;
    target.mChatBtn = null;
    target.mChatImageLayout = null;
    target.mChatImage = null;
    target.mDrawLayout = null;
    target.mDrawPaint = null;
    target.mDrawTBC = null;
    target.mShareScreenContainer = null;
    target.mShareScreen = null;
    target.mShareScreenExit = null;
    target.mRemoteVideoContainer = null;
    target.mRemoteVideo = null;
    target.mRemoteVideoExit = null;
    target.promview_mc = null;
    target.id_student_content = null;
    target.parentLayout = null;
    target.mHandup = null;

    // Each listener is removed before its reference is dropped. Otherwise the views would keep the
    // activity reachable through the captured target.
    viewChatSend.setOnClickListener(null);
    viewChatSend = null;
    viewVideoController.setOnClickListener(null);
    viewVideoController = null;
    viewLianmaiStyle.setOnClickListener(null);
    viewLianmaiStyle = null;
    viewClickDismissChat.setOnClickListener(null);
    viewClickDismissChat = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewChatImageLayout.setOnClickListener(null);
    viewChatImageLayout = null;
    viewDrawPaint.setOnClickListener(null);
    viewDrawPaint = null;
    viewDrawTBC.setOnClickListener(null);
    viewDrawTBC = null;
    viewShareScreenExit.setOnClickListener(null);
    viewShareScreenExit = null;
    viewRemoteVideoExit.setOnClickListener(null);
    viewRemoteVideoExit = null;
    viewHandup.setOnClickListener(null);
    viewHandup = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewDrawUndo.setOnClickListener(null);
    viewDrawUndo = null;
    // The open-image view is the last clickable view bound, and it is released last here, so the
    // two lists keep the same order.
    viewChatOpenImg.setOnClickListener(null);
    viewChatOpenImg = null;
  }
}
