/*
 * Binds a lecture fragment's document, video and drawing views to its fields, sends taps on nine
 * views to its handler methods, and undoes it all in unbind. The constructor looks up each view by
 * resource id under the given source view and fails if a view is missing or has the wrong type.
 * Each clickable view gets a debouncing listener that calls back into the fragment, and it is also
 * kept in a private field of this binding. unbind nulls all 23 fragment fields, then uses those
 * kept views to detach the listeners, and it works only once.
 */
package com.bokecc.ccsskt.example.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.ccsskt.example.R;
import com.bokecc.ccsskt.example.view.DocView;
import com.github.rongi.rotate_layout.layout.RotateLayout;

public class LectureFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LectureFragment target;

  /**
   * Each of these nine fields holds one clickable view, so unbind can still reach it after the
   * fragment's fields are cleared. For two of these views, the field here is the only reference
   * this binding keeps.
   */
  private View view2131296546;

  private View view2131296585;

  private View view2131296588;

  private View view2131296589;

  private View view2131296590;

  private View view2131296591;

  private View view2131296618;

  private View view2131296595;

  private View view2131296587;

  /**
   * This class has no source-less constructor, so the caller must pass the root view to search,
   * and every id below must be inside it.
   */
  @UiThread
  public LectureFragment_ViewBinding(final LectureFragment target, View source) {
    this.target = target;

    View view;
    // The document area is both a field and a tap target: a tap anywhere on it calls
    // toggleOperatingArea.
    view = Utils.findRequiredView(source, R.id.id_lecture_doc_area, "field 'mDocArea' and method 'toggleOperatingArea'");
    target.mDocArea = Utils.castView(view, R.id.id_lecture_doc_area, "field 'mDocArea'", RelativeLayout.class);
    view2131296591 = view;
    // The listener captures the final target parameter, so the view keeps the fragment reachable
    // until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleOperatingArea();
      }
    });
    target.mDocBottomLayout = Utils.findRequiredViewAsType(source, R.id.id_lecture_doc_bottom_layout, "field 'mDocBottomLayout'", RelativeLayout.class);
    target.mDocProgress = Utils.findRequiredViewAsType(source, R.id.id_lecture_doc_progress, "field 'mDocProgress'", ProgressBar.class);
    target.mDocView = Utils.findRequiredViewAsType(source, R.id.id_lecture_doc_display, "field 'mDocView'", DocView.class);
    // The back, forward, grid and fullscreen controls all follow one pattern: a required lookup, a
    // cast to ImageButton, the view kept in a field, and a listener that forwards to one fragment
    // method.
    view = Utils.findRequiredView(source, R.id.id_lecture_doc_back, "field 'mDocBack' and method 'docBack'");
    target.mDocBack = Utils.castView(view, R.id.id_lecture_doc_back, "field 'mDocBack'", ImageButton.class);
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.docBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_lecture_doc_forward, "field 'mDocForward' and method 'docForward'");
    target.mDocForward = Utils.castView(view, R.id.id_lecture_doc_forward, "field 'mDocForward'", ImageButton.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.docForward();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_lecture_doc_img_grid, "field 'mImgGrid' and method 'showDocImgGrid'");
    target.mImgGrid = Utils.castView(view, R.id.id_lecture_doc_img_grid, "field 'mImgGrid'", ImageButton.class);
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDocImgGrid();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_lecture_doc_fullscreen, "field 'mFullScreen' and method 'docFullScreen'");
    target.mFullScreen = Utils.castView(view, R.id.id_lecture_doc_fullscreen, "field 'mFullScreen'", ImageButton.class);
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.docFullScreen();
      }
    });
    target.mPrepareLayout = Utils.findRequiredViewAsType(source, R.id.id_lecture_prepare_layout, "field 'mPrepareLayout'", RelativeLayout.class);
    target.mPrepareBar = Utils.findRequiredViewAsType(source, R.id.id_lecture_pb, "field 'mPrepareBar'", ProgressBar.class);
    target.mUpdateTip = Utils.findRequiredViewAsType(source, R.id.id_lecture_doc_update_tip, "field 'mUpdateTip'", TextView.class);
    // The exit-fullscreen button is bound apart from mFullScreen, so entering and leaving
    // fullscreen reach two different handlers.
    view = Utils.findRequiredView(source, R.id.id_lecture_doc_exit_fullscreen, "field 'mExitFullScreen' and method 'docExitFullScreen'");
    target.mExitFullScreen = Utils.castView(view, R.id.id_lecture_doc_exit_fullscreen, "field 'mExitFullScreen'", ImageButton.class);
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.docExitFullScreen();
      }
    });
    // The layout containers from here to mDrawLayout are plain field bindings with no listener, so
    // unbind only nulls them.
    target.mVVideoLayout = Utils.findRequiredViewAsType(source, R.id.id_lecture_v_video_layout, "field 'mVVideoLayout'", RelativeLayout.class);
    target.mHVideoLayout = Utils.findRequiredViewAsType(source, R.id.id_lecture_h_video_layout, "field 'mHVideoLayout'", RelativeLayout.class);
    target.mVideoFullScreenLayout = Utils.findRequiredViewAsType(source, R.id.id_lecture_video_full_screen_layout, "field 'mVideoFullScreenLayout'", RelativeLayout.class);
    target.mSurfaceContainer = Utils.findRequiredViewAsType(source, R.id.id_lecture_video_full_screen_container, "field 'mSurfaceContainer'", RelativeLayout.class);
    target.mOtherLayout = Utils.findRequiredViewAsType(source, R.id.id_lecture_video_full_screen_other_layout, "field 'mOtherLayout'", RelativeLayout.class);
    target.mMicClose = Utils.findRequiredViewAsType(source, R.id.id_lecture_video_full_screen_mic_close, "field 'mMicClose'", ImageView.class);
    // RotateLayout comes from a third-party library, and the cast fails if the layout declares
    // another class under this id.
    target.mDocRotate = Utils.findRequiredViewAsType(source, R.id.id_lecture_doc_rotate, "field 'mDocRotate'", RotateLayout.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.id_lecture_video_layout, "field 'mVideoLayout'", RelativeLayout.class);
    target.mVideoSurfaceContainer = Utils.findRequiredViewAsType(source, R.id.id_lecture_video_container, "field 'mVideoSurfaceContainer'", RelativeLayout.class);
    target.mDrawLayout = Utils.findRequiredViewAsType(source, R.id.id_lecture_drag_child, "field 'mDrawLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_lecture_draw_paint, "field 'mDrawPaint' and method 'showPaint'");
    target.mDrawPaint = Utils.castView(view, R.id.id_lecture_draw_paint, "field 'mDrawPaint'", ImageButton.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPaint();
      }
    });
    // This view is bound only for its click; the description names a method and no field, so the
    // fragment never receives the view.
    view = Utils.findRequiredView(source, R.id.id_lecture_video_exit, "method 'doExitVideoFullScreen'");
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doExitVideoFullScreen();
      }
    });
    // Undo follows the same click-only pattern as the video exit view above.
    view = Utils.findRequiredView(source, R.id.id_lecture_draw_undo, "method 'doUndo'");
    view2131296595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doUndo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LectureFragment target = this.target;
    // The first call nulls target, so a second call throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields can be nulled before the listeners are removed because the listeners are reached
    // through this binding's own kept views, not through the fragment.
    target.mDocArea = null;
    target.mDocBottomLayout = null;
    target.mDocProgress = null;
    target.mDocView = null;
    target.mDocBack = null;
    target.mDocForward = null;
    target.mImgGrid = null;
    target.mFullScreen = null;
    target.mPrepareLayout = null;
    target.mPrepareBar = null;
    target.mUpdateTip = null;
    target.mExitFullScreen = null;
    target.mVVideoLayout = null;
    target.mHVideoLayout = null;
    target.mVideoFullScreenLayout = null;
    target.mSurfaceContainer = null;
    target.mOtherLayout = null;
    target.mMicClose = null;
    target.mDocRotate = null;
    target.mVideoLayout = null;
    target.mVideoSurfaceContainer = null;
    target.mDrawLayout = null;
    target.mDrawPaint = null;

    // Removing each listener drops the closure that references the fragment, and the kept view is
    // then nulled as well.
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296595.setOnClickListener(null);
    view2131296595 = null;
  }
}
