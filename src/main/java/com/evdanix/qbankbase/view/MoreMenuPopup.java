/*
 * A dropdown menu with three entries, each opening a question-bank list screen for a logged-in
 * user. The constructor passes the host Window to DimmingPopupWindow, inflates the menu at a fixed
 * 140 dp width with wrap-content height, and gives each entry a throttled click stream. On a tap,
 * ensureLoggedIn checks the stored user id. If a user is logged in, the handler starts the
 * matching activity and logs an analytics event; otherwise the login flow opens. In both cases the
 * popup is dismissed afterwards.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.state.UserManager;
import com.evdanix.qbankbase.ui.qbanklist.QbankCollectListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankErrorListActivity;
import com.evdanix.qbankbase.ui.qbanklist.QbankTestRecordActivity;
import com.evdanix.qbankbase.util.QbankUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class MoreMenuPopup extends DimmingPopupWindow {

    private final View menuView;
    /**
     * Used to start the target activities, to log analytics events and to open the login flow.
     */
    private Context context;

    private LinearLayout wrongLayout;
    private LinearLayout collectLayout;
    private LinearLayout recordLayout;

    public MoreMenuPopup(Context context, Window window) {
        super(context, window);
        this.context = context;

        //init popup
        menuView = View.inflate(this.context, R.layout.qbank_home_menu_more_popupwindow, null);
        setContentView(menuView);

        wrongLayout = (LinearLayout) menuView.findViewById(R.id.qbank_home_pop_wrong_ll);
        collectLayout = (LinearLayout) menuView.findViewById(R.id.qbank_home_pop_collect_ll);
        recordLayout = (LinearLayout) menuView.findViewById(R.id.qbank_home_pop_record_ll);

        // Together with the transparent background set below, these let an outside tap or the back
        // key close the menu.
        setFocusable(true);
        setOutsideTouchable(true);

        update();

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // 设置popWindow的大小
        int width = DensityUtils.dp2px(context,140F);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is a fixed 140 dp converted to pixels, so the menu keeps the same physical
        // width at any screen density, while its height follows the content.
        setWidth(width);
        setHeight(height);

        bindClicks();
    }

    /**
     * Each entry drops repeat taps for two seconds after the first, so one tap cannot launch the
     * same screen twice.
     */
    private void bindClicks() {
        // 错题列表
        com.jakewharton.rxbinding2.view.RxView.clicks(wrongLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (ensureLoggedIn()) {
                    // The analytics event is recorded only when the screen was actually started.
                    // Taps that are sent to login record nothing.
                    context.startActivity(new Intent(context, QbankErrorListActivity.class));
                    MobclickAgent.onEvent(context, "qbank_home_error_list");
                }
                // The menu closes whether the tap opened a screen or redirected to login.
                dismiss();
            }
        });

        // 收藏列表
        com.jakewharton.rxbinding2.view.RxView.clicks(collectLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (ensureLoggedIn()) {
                    context.startActivity(new Intent(context, QbankCollectListActivity.class));
                    MobclickAgent.onEvent(context, "qbank_home_collect_list");
                }
                dismiss();
            }
        });

        // 做题记录
        com.jakewharton.rxbinding2.view.RxView.clicks(recordLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (ensureLoggedIn()) {
                    context.startActivity(new Intent(context, QbankTestRecordActivity.class));
                    MobclickAgent.onEvent(context, "qbank_home_test_record");
                }
                dismiss();
            }
        });
    }

    /**
     * 提醒登录
     */
    private boolean ensureLoggedIn() {
        // Only a user id of exactly 0 counts as logged out. Any other value, negative ones
        // included, passes.
        if (UserManager.getUserId() == 0) {
            // Opening login is a side effect here, so callers only use the return value to skip
            // their own action.
            QbankUtils.openLogin(context);
            return false;
        }
        return true;
    }
}
