/*
 * Shows a follower count and, when the jump area is tapped, copies the account number displayed in
 * the layout to the clipboard and opens WeChat's launcher screen. The count is kept in the
 * "config" SharedPreferences under "guanzhunum": onResume displays the stored value, then stores a
 * larger one for the next visit. Clicks reach onClick through BindingClickHelper, which
 * initListener binds to the jump group only. If WeChat is not installed, the launch failure is
 * caught and reported with a toast.
 */
package com.evdanix.duiaapp.me;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.duiaapp.R;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.EventTracker;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.view.TitleView;

/**
 * <p>描述：关注微信公众号界面 <br>
 */
@NBSInstrumented
public class FollowWeChatActivity extends DActivity implements TraceFieldInterface{
    private TitleView followwechat_titleview;
    private ViewGroup backGroup, jumpToWeChat;
    private TextView backTitl, mAttensionNum;
    private TextView mWeChatNum;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_follow_we_chat;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        followwechat_titleview = FBIA(R.id.followwechat_titleview);
        backGroup = FBIA(R.id.view_back_ll);
        backTitl = FBIA(R.id.view_back_title);
        mAttensionNum = FBIA(R.id.view_attension_num);
        jumpToWeChat = FBIA(R.id.view_wechat_jump_group);
        mWeChatNum = FBIA(R.id.tv_wechat_num);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        followwechat_titleview.setBgColor(R.color.cl_47c88a).setTitleText("关注微信订阅号", R.color.cl_ffffff).setLeftButton(R.drawable.v3_0_title_back_img_white, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void initListener() {
        // Only the jump group is bound, so clicks on the other views do not reach onClick from
        // here.
        BindingClickHelper.bindClick(jumpToWeChat, this);
    }

    @Override
    public void onClick(View v){
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.view_wechat_jump_group) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copied before the launch attempt, so the number is on the clipboard even when WeChat
            // is missing.
            cmb.setPrimaryClip(ClipData.newPlainText("simple text", mWeChatNum.getText().toString()));
            try {
                Intent intent = new Intent();
                // An explicit component with MAIN and LAUNCHER opens the app's home screen the way
                // a launcher tap would; NEW_TASK starts it in its own task.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);

                // Counted only after startActivity returns without throwing.
                EventTracker.trackVideoWxgzhCount();
            } catch (ActivityNotFoundException e) {
                ToastHelper.showCenterMessage("请先安装微信噢");
            }

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    // 显示关注人数，并为下次显示累加
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("config", Activity.MODE_PRIVATE);
        // 291051 is the starting value until the first commit stores one.
        int countNum = sp.getInt("guanzhunum", 291051);
        mAttensionNum.setText("" + countNum);
        // 30到 59的随机数
        int newCount = (int) (Math.random() * (30) + 30);
        // Math.random lies in [0,1), so newCount is 30 to 59. With 291051 stored and a draw of
        // 0.5, newCount is 45: this visit shows 291051 and 291096 is stored for the next.
        int nextCount = countNum + newCount;
        // commit writes synchronously on the main thread; the new value is displayed only at the
        // next onResume, not on this visit.
        sp.edit().putInt("guanzhunum", nextCount).commit();

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Gives the status bar the same colour as the title bar background and keeps the content
        // laid out within the system windows rather than full screen.
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.cl_47c88a).navigationBarEnable(false).fullScreen(false).init();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
