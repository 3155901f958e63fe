/*
 * Extends the title-activity binding for SettingActivity. After the superclass binds its views, it
 * loads a fixed set of string resources into the activity's fields: media-type labels,
 * lianmai-type labels, bitrate labels and a kick tip. No views or listeners are added at this
 * level, and unbind is not overridden.
 */
package com.bokecc.ccsskt.example.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.bokecc.ccsskt.example.R;
import com.bokecc.ccsskt.example.base.TitleActivity_ViewBinding;

public class SettingActivity_ViewBinding extends TitleActivity_ViewBinding {
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The one-argument form uses the window's decor view as the source, so the lookups search the
    // activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // The superclass binding runs first, so its views are bound before any string field here is
    // set.
    super(target, source);

    // The strings are resolved through the source view's context, so they follow that context's
    // resource configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mMediaTypeBoth = res.getString(R.string.setting_media_both);
    target.mMediaTypeAudio = res.getString(R.string.setting_media_audio);
    target.mLianmaiTypeFree = res.getString(R.string.setting_lianmai_free);
    target.mLianmaiTypeNamed = res.getString(R.string.setting_lianmai_named);
    target.mLianmaiTypeAuto = res.getString(R.string.setting_lianmai_auto);
    target.mBitrateTip = res.getString(R.string.setting_bitrate);
    target.lowest = res.getString(R.string.setting_bitrate_lowest);
    target.lower = res.getString(R.string.setting_bitrate_lower);
    target.medium = res.getString(R.string.setting_bitrate_medium);
    target.higher = res.getString(R.string.setting_bitrate_higher);
    target.highest = res.getString(R.string.setting_bitrate_highest);
    target.kickTip = res.getString(R.string.kick_down_mai_tip);
  }
}
