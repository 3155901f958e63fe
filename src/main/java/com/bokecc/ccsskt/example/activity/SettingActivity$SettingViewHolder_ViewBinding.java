/*
 * Binds a SettingActivity.SettingViewHolder to the views under a given source view and routes
 * their clicks to the holder's handler methods. The constructor looks up each required view by id,
 * stores it in a holder field, and attaches a debounced click listener that calls one holder
 * method. The binding also keeps its own reference to each clickable view, so unbind can still
 * detach the listeners after it has nulled the holder's fields. unbind can succeed only once,
 * because it sets target to null before doing anything else.
 */
package com.bokecc.ccsskt.example.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.ccsskt.example.R;
import com.bokecc.ccsskt.example.view.ItemLayout;
import com.bokecc.ccsskt.example.view.ToggleButton;

public final class SettingActivity$SettingViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private SettingActivity.SettingViewHolder target;

  /**
   * This is held apart from target.mMediaModeSetting so unbind can remove the listener after that
   * holder field is cleared. The other view fields below follow the same pattern.
   */
  private View viewMediaModeSetting;

  private View viewLianmaiSetting;

  private View viewLoopPlayTime;

  private View viewSBitrate;

  private View viewTBitrate;

  /**
   * This is the only reference to the down-mai view, because the holder has no field for it and
   * only its click handler is bound.
   */
  private View viewDownMai;

  @UiThread
  public SettingActivity$SettingViewHolder_ViewBinding(final SettingActivity.SettingViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // ToggleButton. The quoted string names the field in that error.
    target.mGag = Utils.findRequiredViewAsType(source, R.id.id_item_gag, "field 'mGag'", ToggleButton.class);
    target.mMic = Utils.findRequiredViewAsType(source, R.id.id_item_close_mic, "field 'mMic'", ToggleButton.class);
    // The view is fetched as a plain View first because it feeds both the field and the click
    // handler. The description string names both in any missing-view error.
    view = Utils.findRequiredView(source, R.id.id_setting_media_mode, "field 'mMediaModeSetting' and method 'mediaSetting'");
    target.mMediaModeSetting = Utils.castView(view, R.id.id_setting_media_mode, "field 'mMediaModeSetting'", ItemLayout.class);
    viewMediaModeSetting = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
    // mediaSetting only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mediaSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_setting_lianmai_mode, "field 'mLianmaiSetting' and method 'lianmaiSetting'");
    target.mLianmaiSetting = Utils.castView(view, R.id.id_setting_lianmai_mode, "field 'mLianmaiSetting'", ItemLayout.class);
    viewLianmaiSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lianmaiSetting();
      }
    });
    // The loop-play-time item is wired to maxLianmai. That handler name comes from this binding
    // and is not derived from the view's id.
    view = Utils.findRequiredView(source, R.id.id_setting_loop_play_time, "field 'mLoopPlayTime' and method 'maxLianmai'");
    target.mLoopPlayTime = Utils.castView(view, R.id.id_setting_loop_play_time, "field 'mLoopPlayTime'", ItemLayout.class);
    viewLoopPlayTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.maxLianmai();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_setting_sbitrate, "field 'mSBitrate' and method 'sBitrate'");
    target.mSBitrate = Utils.castView(view, R.id.id_setting_sbitrate, "field 'mSBitrate'", ItemLayout.class);
    viewSBitrate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sBitrate();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_setting_tbitrate, "field 'mTBitrate' and method 'tBitrate'");
    target.mTBitrate = Utils.castView(view, R.id.id_setting_tbitrate, "field 'mTBitrate'", ItemLayout.class);
    viewTBitrate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tBitrate();
      }
    });
    // Only a click handler is bound here. No holder field is assigned, so unbind has nothing to
    // null on the holder for this view.
    view = Utils.findRequiredView(source, R.id.id_setting_down_mai, "method 'allDownMai'");
    viewDownMai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allDownMai();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity.SettingViewHolder target = this.target;
    // A second unbind fails here, because the first one already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's fields are cleared before the listeners are detached. This is possible because
    // the private view references are still intact.
    target.mGag = null;
    target.mMic = null;
    target.mMediaModeSetting = null;
    target.mLianmaiSetting = null;
    target.mLoopPlayTime = null;
    target.mSBitrate = null;
    target.mTBitrate = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // holder reachable.
    viewMediaModeSetting.setOnClickListener(null);
    viewMediaModeSetting = null;
    viewLianmaiSetting.setOnClickListener(null);
    viewLianmaiSetting = null;
    viewLoopPlayTime.setOnClickListener(null);
    viewLoopPlayTime = null;
    viewSBitrate.setOnClickListener(null);
    viewSBitrate = null;
    viewTBitrate.setOnClickListener(null);
    viewTBitrate = null;
    viewDownMai.setOnClickListener(null);
    viewDownMai = null;
  }
}
