/*
 * Binds an activity's title-bar views to its fields, sends taps on two of them to its click
 * handlers, and undoes both in unbind. The constructor looks up each view by resource id under the
 * source view and fails if a view is missing or has the wrong type. The two clickable views get
 * debouncing listeners and are also kept in this binding's own fields. unbind nulls the activity's
 * fields, then uses those kept views to detach the listeners, and it can run only once.
 */
package com.bokecc.ccsskt.example.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.ccsskt.example.R;

public class TitleActivity_ViewBinding implements Unbinder {
  private TitleActivity target;

  private View view2131296829;

  private View view2131296831;

  @UiThread
  public TitleActivity_ViewBinding(TitleActivity target) {
    // With no source given, lookups search the whole window through its decor view, so every id
    // must appear somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TitleActivity_ViewBinding(final TitleActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.id_title_tool_bar, "field 'mTitleBar'", Toolbar.class);
    // The description text names both the field and the handler so that a failed lookup reports
    // which binding needs the view.
    view = Utils.findRequiredView(source, R.id.id_list_back, "field 'mLeft' and method 'onLeftClick'");
    target.mLeft = Utils.castView(view, R.id.id_list_back, "field 'mLeft'", ImageView.class);
    // Kept here so unbind can still reach the view after it has nulled target.mLeft.
    view2131296829 = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_list_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_list_right, "field 'mRight' and method 'onRightClick'");
    target.mRight = Utils.castView(view, R.id.id_list_right, "field 'mRight'", TextView.class);
    view2131296831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    target.mContent = Utils.findRequiredViewAsType(source, R.id.id_title_content_layout, "field 'mContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
    target.mContent = null;

    // Clearing the listener drops the closure that holds the activity; the kept view is then
    // released as well.
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
  }
}
