/*
 * Handles broadcasts from the JPush SDK. When a notification arrives, it reacts to typed control
 * payloads such as forced logout, class changes and sku updates, or stores a plain notice in the
 * local message table. When a notification is tapped, it sends the user to the matching screen.
 * onReceive first copies the JSON extra into extraJson, then branches on the intent action and on
 * whether that JSON has a "type" or a "pageFlag" key. Payloads with neither key, or with an
 * unrecognised type, set the local result flag and go down the notice path. Most navigation starts
 * the target activity directly when MainActivity is already open. Otherwise it launches
 * MainActivity with a "jumpto" tag and a "scheme" bundle through startMainWithJump.
 */
package com.evdanix.duiaapp.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.exceptionutil.ExceptionStringHelper;
import com.evdanix.banji.ui.classhomepage.view.VIPClassActivity;
import com.evdanix.community.ui.detail.view.PasteDetailActivity;
import com.evdanix.community.ui.replay.view.ReplyActivity;
import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.event.NewSkuEvent;
import com.evdanix.duiaapp.event.JpushEvent;
import com.evdanix.duiaapp.home.api.SkuDataLoader;
import com.evdanix.duiaapp.jpush.bean.JpushEntity;
import com.evdanix.duiaapp.jpush.bean.NoticeEntity;
import com.evdanix.duiaapp.main.MainActivity;
import com.evdanix.duiba.kjb_lib.activity.NewsDetailActivity;
import com.evdanix.notice.dao.JpushMessageEntityDao;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeManager;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.event.ClassDataEvent;
import duia.duiaapp.core.event.MainChangeEvent;
import com.evdanix.duiaapp.event.RefreshEvent;
import duia.duiaapp.core.dialog.OneBtDialog;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.helper.EventTracker;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.PushHelper;
import duia.duiaapp.core.helper.SchemeHelper;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.helper.TopActivityTracker;
import duia.duiaapp.core.helper.UserSessionHelper;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.waplogin.IntentUtils;
import duia.duiaapp.login.core.model.UserInfoEntity;

import java.util.concurrent.TimeUnit;

public class DuiaJpushReceiver extends BroadcastReceiver {

    /**
     * Overwritten on every broadcast. It holds the EXTRA_EXTRA string, an empty string if the
     * bundle lacks that key, or null if the intent carried no extras.
     */
    public String extraJson;//jpush传的json
    /**
     * Matched against the pageFlag of a tapped notification: 1 opens the reply list and
     * topicPageFlag (2) opens topic detail. Any other value, including the 0 that optInt gives for
     * a missing key, opens nothing.
     */
    private int replyPageFlag = 1;//打开bang回复列表页面为1
    private int topicPageFlag = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("LG", "极光推送下来消息了");
        Bundle bundle = intent.getExtras();

        // The extra is read before the action is checked, so every action branch below shares the
        // same extraJson value.
        extraJson = extractExtra(bundle);
        // Registration-id broadcasts need no handling here.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.i("LG", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.i("LG", "[MyReceiver] 接收到推送下来的通知");
            // getInt returns 0 when the SDK sent no id; wherever this id is stored on an entity, 0
            // is replaced by -1.
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Gson gson = new Gson();
            boolean result = false;
            try {
                // fastjson is used only to check which keys exist, and Gson then maps the same
                // string onto bean classes. A null or malformed extra cannot pass the containsKey
                // checks and ends in the catch block, which clears the notification.
                com.alibaba.fastjson.JSONObject value = com.alibaba.fastjson.JSON
                        .parseObject(extraJson);
                if (value.containsKey("type")) {//接收
                    JpushEntity entity = gson.fromJson(extraJson, JpushEntity.class);
                    entity.setNotificationId(notificationId == 0 ? -1 : notificationId);
                    if (entity != null) {
                        // A login from another device logs this user out at once, through a dialog
                        // or a delayed exit.
                        if ("single_login".equals(entity.getType())) {
                            showSingleLoginDialog(context, entity);
                        } else if ("classChange".equals(entity.getType())) {//转班是否成功
                            EventBusHelper.postEvent(new RefreshEvent());
                            EventBusHelper.postEvent(new ClassDataEvent());
                            //jpush在线转班和原来的不一样，只要不是失败的我就统计成功的了。
                            if(!entity.getResult().equals("fail")){
                                EventTracker.trackChangeClassSuccess();
                            }
                        } else if ("classDropOut".equals(entity.getType())) {
                            EventBusHelper.postEvent(new RefreshEvent());
                            EventBusHelper.postEvent(new ClassDataEvent());
                            if(!entity.getResult().equals("fail")){
                                EventTracker.trackStopClassSuccess();
                            }
                        } else if ("rebuild".equals(entity.getType())) {
                            //更新现在的班级状态
                            EventBusHelper.postEvent(new RefreshEvent());
                            EventBusHelper.postEvent(new ClassDataEvent());
                        } else if ("ques".equals(entity.getType())) {
                            // For a user whose type is 0 or less, a question notification is
                            // removed from the tray as soon as it arrives; for other users it
                            // stays.
                            boolean onlyTrueFalsePoints = false;
                            UserInfoEntity userInfo = LoginUserManager.getInstance().getUserInfo();
                            if (userInfo != null && userInfo.getType() <= 0) {
                                onlyTrueFalsePoints = true;
                            }
                            if (onlyTrueFalsePoints)
                                PushHelper.clearNotification(context, entity.getNotificationId());
                        } else if ("new_sku".equals(entity.getType())) {
                            //接收后台推送刷新学习方向
                            SkuDataLoader.loadStudyDirections(null, false);
                        } else {
                            // Unknown types are stored like notices without a type.
                            result = true;
                        }
                    } else {
                        result = true;
                    }
                } else if (value.containsKey("pageFlag")) {//bang
                } else {
                    result = true;
                }

                // Notice path. The payload is mapped onto NoticeEntity and saved so that the
                // in-app message list can show it.
                if (result) {
                    Log.i("LG", "jpush no type!!");
                    NoticeEntity noticeEntity = gson.fromJson(extraJson, NoticeEntity.class);
                    if (noticeEntity != null) {
                        // If any field conversion in this constructor call throws, for example on
                        // non-numeric text, the whole notice is dropped and the catch block clears
                        // the notification.
                        JpushMessageEntity entity = new JpushMessageEntity(Long.valueOf(noticeEntity.getId()), Integer.valueOf(noticeEntity.getType()), 0,
                                Integer.valueOf(noticeEntity.getSku()),
                                1, noticeEntity.getTitle(), noticeEntity.getContent(), noticeEntity.getImage(),
                                0, 0, 0, ServerTimeHelper.getServerTime(), Long.valueOf(noticeEntity.getEndTime()), null, 0, 0, false, notificationId);
                        JpushMessageEntityDao dao = NoticeManager.getInstance().getDao(context);
                        // Stored as not yet shown. When the notification is opened, the open
                        // branch loads this row by id and sets it to shown.
                        entity.setIsShow(false);
                        entity.setNotificationId(notificationId == 0 ? -1 : notificationId);
                        // When the entity's create time is still 0 after construction, the device
                        // clock is used instead.
                        if(entity.getCreateTime() == 0){
                            entity.setCreateTime(System.currentTimeMillis());
                        }

                        // Rows are keyed by the notice id, so a repeated push with the same id
                        // overwrites the earlier row instead of adding a second one.
                        dao.insertOrReplace(entity);
                        //发送event更新推送消息列表
                        FragmentActivity topActivity = TopActivityTracker.getInstance().getTopActivity();
                        // The list-refresh event is posted only when MainActivity is the top
                        // activity and the app is in the foreground.
                        if (topActivity != null && topActivity instanceof MainActivity) {
                            if (CommonUtils.isAppInForeground(topActivity)) {
                                EventBusHelper.postEvent(new JpushEvent(entity));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("LG", "接到的jpush json转换异常");
                PushHelper.clearNotification(context, notificationId);//接到jpush通知时json异常也清除自己的消息。
            } //end of try
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {//打开了极光推送

            // Tap branch. Each type decides which screen to open, and failures fall back to
            // MainActivity.
            Log.i("LG", "[MyReceiver] 用户点击打开了通知");
            //            判断有没有type,如果有type直接跳转到type指定的页面
            Gson gson = new Gson();
            boolean result = false;
            try {
                com.alibaba.fastjson.JSONObject value = com.alibaba.fastjson.JSON
                        .parseObject(extraJson);
                if (value.containsKey("type")) {//接收
                    JpushEntity entity = gson.fromJson(extraJson, JpushEntity.class);
                    if (entity != null) {
                        if ("single_login".equals(entity.getType())) {
                            // Tapping the forced-logout notification clears it, logs out and
                            // returns to MainActivity.
                            exitToMainOnLogin(context, entity);
                        } else if ("classChange".equals(entity.getType())) {//班级转班
                            // A failed change goes to the detail page of the old class, and a
                            // successful one switches to the class tab.
                            if ("fail".equals(entity.getResult())) {//转班失败
                                openClassDetail(context, entity);
                            } else {
                                openClassPage(context);
                            }
                        } else if ("classDropOut".equals(entity.getType())) {//退班
                            if ("fail".equals(entity.getResult())) {
                                openClassDetail(context, entity);
                            } else {
                                openClassPage(context);
                            }
                        } else if ("rebuild".equals(entity.getType())) {//班级重组
                            // A rebuilt class always opens the old class id's detail page.
                            openClassDetail(context, entity);
                        } else if ("ques".equals(entity.getType()) || "ans".equals(entity.getType())) {//bang
                            // Both questions and answers go through openCommunityTopic, which
                            // applies the login and user checks.
                            openCommunityTopic(context, entity);
                        } else if ("tiku_to_homepage".equals(entity.getType())) {//题库回首页
                            if (TopActivityTracker.getInstance().isMainActivityOpen()) {
                                //scheme dispatcher model
                                String host = context.getResources().getString(R.string.qbank_scheme_host);
                                String action = context.getPackageName() + "home";
                                Uri uri = Uri.parse("qbank://" + host + ":8888/home");
                                Intent homeIntent = new Intent(action, uri);
                                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(homeIntent);
                            } else {
                                openTikuHome(context);
                            }
                        } else if ("recruit_read".equals(entity.getType())) {//招聘已阅后用于前台同步

                            // The station and company ids are passed unchanged as strings, either
                            // to the scheme launcher or through MainActivity.
                            Bundle recruitBundle = new Bundle();
                            recruitBundle.putString("stationId", entity.getStationId());
                            recruitBundle.putString("companyId", entity.getCompanyId());
                            //scheme dispatcher model
                            if (TopActivityTracker.getInstance().isMainActivityOpen())
                                SchemeHelper.launch(SchemeHelper.Scheme.DUIA, SchemeHelper.Host.HISTORYRESUME, recruitBundle);
                            else
                                startMainWithJump(context, recruitBundle, "recruit_read");
                        } else if ("new_sku".equals(entity.getType())) {//新增sku跳转到行业筛选页
                            // The sku id travels as a long under "new_skuId".
                            Bundle recruitBundle = new Bundle();
                            recruitBundle.putLong("new_skuId", entity.getSkuId());
                            if (TopActivityTracker.getInstance().isMainActivityOpen()) {
                                boolean postEvent = true;//判断是否当前就在选行业页面,如果是就发送一个NewSkuEvent
                                FragmentActivity topActivity = TopActivityTracker.getInstance().getTopActivity();
                                // The check compares the simple class name. If the user is already
                                // on that screen, only the sku id is sent through a NewSkuEvent,
                                // and no second screen is launched.
                                if (topActivity != null && "ChooseSkuActivity".equals(topActivity.getClass().getSimpleName())) {
                                    postEvent = false;
                                    long skuId = entity.getSkuId();
                                    EventBusHelper.postEvent(new NewSkuEvent(skuId));
                                }
                                // The chooser screen is launched only when the user is not already
                                // on it.
                                if (postEvent) {
                                    //scheme dispatcher model
                                    SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.CHOOSESKU, recruitBundle);
                                }
                            } else {
                                startMainWithJump(context, recruitBundle, "new_sku");
                            }
                        } else {
                            result = true;
                        }
                    } else {
                        result = true;
                    }

                } else if (value.containsKey("pageFlag")) {
                    //pageFlag为1跳转到回复列表，为2跳转到话题详情
                    org.json.JSONObject json = new org.json.JSONObject(extraJson);
                    int pageFlag = json.optInt("pageFlag");
                    Log.i(DuiaJpushReceiver.class.getSimpleName(), "pageFlag == " + pageFlag);
                    if (pageFlag != 0 && pageFlag == replyPageFlag) {
                        //jpush打开bang回复列表
                        if (TopActivityTracker.getInstance().isMainActivityOpen()) {
                            Intent replyIntent = new Intent(context, ReplyActivity.class);
                            replyIntent.putExtra("type", 1);
                            // uid is a long extra here, but in the bundle path below it is put as
                            // an int.
                            replyIntent.putExtra("uid", (long) LoginUserManager.getInstance().getUserId());
                            // ut is 0 when the user's admin id is 0, and 1 otherwise.
                            replyIntent.putExtra("ut", (LoginUserManager.getInstance().getUserInfo().getAdminId() == 0) ? 0 : 1);
                            replyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(replyIntent);
                        } else {
                            Bundle recruitBundle = new Bundle();
                            recruitBundle.putInt("type", 1);
                            recruitBundle.putInt("uid", LoginUserManager.getInstance().getUserId());
                            recruitBundle.putInt("ut", (LoginUserManager.getInstance().getUserInfo().getAdminId() == 0) ? 0 : 1);
                            startMainWithJump(context, recruitBundle, "bang_reply");
                        }
                    } else if (pageFlag != 0 && pageFlag == topicPageFlag) {
                        // topicId falls back to 0 when the payload lacks it.
                        int topicId = json.optInt("topicId");
                        //jpush打开bang话题详情
                        Log.i(DuiaJpushReceiver.class.getSimpleName(), "toipicId == " + topicId);
                        //scheme dispatcher model
                        if (TopActivityTracker.getInstance().isMainActivityOpen()) {
                            // Topic ids from pageFlag payloads are passed as ints to
                            // NewsDetailActivity. Typed community pushes instead send a long id to
                            // PasteDetailActivity.
                            Intent topicIntent = new Intent(context, NewsDetailActivity.class);
                            topicIntent.putExtra("topicId", topicId);
                            topicIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(topicIntent);
                        } else {
                            Bundle recruitBundle = new Bundle();
                            recruitBundle.putInt("topicId", topicId);
                            startMainWithJump(context, recruitBundle, "bang_detail");
                        }
                    }
                } else {
                    result = true;
                }

                // Tapped notices come here: payloads with no type or pageFlag, and unknown types.
                if (result) {
                    NoticeEntity noticeEntity = gson.fromJson(extraJson, NoticeEntity.class);

                    if (noticeEntity != null) {
                        // Built only so that its id can be looked up and the entity handed on. The
                        // notification id is fixed at -1 here.
                        JpushMessageEntity entity = new JpushMessageEntity(Long.valueOf(noticeEntity.getId()), Integer.valueOf(noticeEntity.getType()), 0,
                                Integer.valueOf(noticeEntity.getSku()), 1, noticeEntity.getTitle(), noticeEntity.getContent(), noticeEntity.getImage(),
                                0, 0, 0, ServerTimeHelper.getServerTime(), Long.valueOf(noticeEntity.getEndTime()), null, 0, 0, false, -1);

                        JpushMessageEntityDao dao = NoticeManager.getInstance().getDao(context);
                        // Only a row already saved by the arrival branch is marked as shown.
                        // Navigation below goes ahead even when no row exists.
                        JpushMessageEntity localEntity = dao.load(entity.getId());
                        if (localEntity != null) {
                            localEntity.setIsShow(true);
                            dao.update(localEntity);
                        }
                        if (!TopActivityTracker.getInstance().isMainActivityOpen()) {
                            //                            APP没有打开的情况下，直接进入首页
                            Bundle noticeBundle = new Bundle();
                            // With the app closed, the notice is serialised to JSON under
                            // "jpushMsg" so that MainActivity can handle it after launch.
                            noticeBundle.putString("jpushMsg", gson.toJson(entity));
                            startMainWithJump(context, noticeBundle, "jpushNotice");
                        } else {
                            // The open message list is updated first. Then IntentUtils.JpushJump
                            // gets a chance to open a specific page, and MainActivity is the
                            // fallback when it returns false.
                            EventBusHelper.postEvent(new JpushEvent(entity));
                            if(!IntentUtils.JpushJump(context,entity))
                                startMainActivity(context);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while handling a tap, in parsing or in navigation, still brings the
                // user to MainActivity.
                StringBuffer stringBuffer = ExceptionStringHelper.toStringBuffer(e);
                Log.i(DuiaJpushReceiver.class.getSimpleName(), "ACTION_NOTIFICATION_OPENED JSONException " + stringBuffer);
                Log.e("LG", "打开的jpush json转换异常");
                startMainActivity(context);
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            // Rich-push callbacks and connection changes are only logged.
            Log.i("LG", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            Log.i("LG", "[MyReceiver]" + intent.getAction() + " connected state change to ");
        } else {
            Log.i("LG", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity. CLEAR_TOP
     * brings an existing MainActivity to the front and finishes the activities above it.
     */
    private void startMainActivity(Context context) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setAction("com.evdanix.app");
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);
    }

    /**
     * When MainActivity is open and also on top, MainChangeEvent(1) switches its tab in place.
     * Otherwise MainActivity is started with index "class" inside the "scheme" bundle.
     */
    private void openClassPage(Context context) {
        FragmentActivity topActivity = TopActivityTracker.getInstance().getTopActivity();
        if (TopActivityTracker.getInstance().isMainActivityOpen() &&
                topActivity != null &&
                topActivity.getClass().getSimpleName().equals("MainActivity")) {
            EventBusHelper.postEvent(new MainChangeEvent(1));
        } else {
            //scheme dispatcher model
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction("com.evdanix.app");
            Bundle bundle = new Bundle();
            bundle.putString("index", "class");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("scheme", bundle);
            context.startActivity(intent);
        }
    }

    private void openTikuHome(Context context) {
        // No extra data is needed for this jump, so the bundle is null.
        startMainWithJump(context, null, "tiku_home");
    }


    /**
     * The old class id is used for both failed changes and rebuilds. A logged-out user only
     * reaches MainActivity.
     */
    private void openClassDetail(Context context, JpushEntity entity) {
        if (LoginUserManager.getInstance().isLogin()) {
            if (TopActivityTracker.getInstance().isMainActivityOpen()) {
                Intent classIntent = new Intent(context, VIPClassActivity.class);
                classIntent.putExtra("classId", Integer.valueOf(entity.getOldClassId()));
                classIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(classIntent);
            } else {
                Bundle recruitBundle = new Bundle();
                recruitBundle.putInt("classId", Integer.valueOf(entity.getOldClassId()));
                //scheme dispatcher model
                startMainWithJump(context, recruitBundle, "vipclass");
            }
        } else {
            startMainActivity(context);
        }

    }


    /**
     * MainActivity reads "jumpto" to pick the target page and "scheme" for its arguments. Tags
     * used in this receiver include recruit_read, new_sku, bang_reply, bang_detail, jpushNotice,
     * tiku_home, vipclass and community.
     */
    private void startMainWithJump(Context context, @Nullable Bundle bundle, String jumpTo) {
        //scheme dispatcher model
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("jumpto", jumpTo);
        intent.putExtra("scheme", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * A question push opens only for a user whose type is above 0. An answer push opens only when
     * the pushed user id matches the current user. A question push for a user whose type is 0 or
     * less matches neither branch and opens nothing.
     */
    private void openCommunityTopic(Context context, JpushEntity entity) {
        //社区问答，不满足条件就释放到首页
        if (LoginUserManager.getInstance().isLogin()) {
            UserInfoEntity userInfo = LoginUserManager.getInstance().getUserInfo();
            if (userInfo != null) {
                if ("ques".equals(entity.getType()) && userInfo.getType() > 0) {
                    //jpush打开bang详情
                    //scheme dispatcher model
                    if (TopActivityTracker.getInstance().isMainActivityOpen()) {
                        Intent topicIntent = new Intent(context, PasteDetailActivity.class);
                        topicIntent.putExtra("topicId", entity.getTopicId());
                        topicIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(topicIntent);
                    } else {
                        Bundle recruitBundle = new Bundle();
                        recruitBundle.putLong("topicId", entity.getTopicId());
                        startMainWithJump(context, recruitBundle, "community");
                    }
                } else if ("ans".equals(entity.getType())) {
                    // The numeric id is compared as text, so user id 42 matches only the string
                    // "42".
                    if (String.valueOf(userInfo.getId()).equals(entity.getUserId())) {
                        //jpush打开bang详情
                        //scheme dispatcher model
                        if (TopActivityTracker.getInstance().isMainActivityOpen()) {
                            Intent topicIntent = new Intent(context, PasteDetailActivity.class);
                            topicIntent.putExtra("topicId", entity.getTopicId());
                            topicIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(topicIntent);
                        } else {
                            Bundle recruitBundle = new Bundle();
                            recruitBundle.putLong("topicId", entity.getTopicId());
                            startMainWithJump(context, recruitBundle, "community");
                        }
                    } else {
                        startMainActivity(context);
                    }
                }
            } else {
                startMainActivity(context);
            }
        } else {
            startMainActivity(context);
        }
    }

    /**
     * 取出 JPushInterface.EXTRA_EXTRA 中的 json 并打印
     */
    public String extractExtra(Bundle bundle) {
        // Stays null when there is no bundle; it becomes an empty string once a bundle exists but
        // has no EXTRA_EXTRA key.
        String extra = null;
        if (bundle != null) {
            extra = "";
            // Walking the keys has the same result as a direct getString on EXTRA_EXTRA, and also
            // logs the value.
            for (String key : bundle.keySet()) {
                if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                    extra = bundle.getString(key);
                    Log.i("[MyReceiver]", "推送的所有数据" + key + ":" + bundle.getString(key));
                }
            }
        }
        return extra;
    }


    /**
     * 单点登录接收推送
     */
    private void showSingleLoginDialog(final Context context, final JpushEntity entity) {
        // With a visible activity, the user is logged out at once and a dialog explains why; its
        // button returns to MainActivity. With no activity, a toast is shown, and after 3 seconds
        // exitToMainOnLogin runs, which also logs out.
        FragmentActivity topActivity = TopActivityTracker.getInstance().getTopActivity();
        if (topActivity != null) {
            PushHelper.clearNotification(context, entity.getNotificationId());
            UserSessionHelper.onLogout();
            OneBtDialog dialog = OneBtDialog.getInstance(false, false, Gravity.CENTER);
            dialog.setTitleTv("提示").setContentTv("Hi同学,我们检测到您VIP账号已在其他设备上登录").
                    setActionTv("确定").setOnClickListener(new BaseClickListeners.BaseClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
            // Showing a dialog fragment can throw, for instance after the activity has saved its
            // state. The error is only logged, since the logout has already happened.
            try {
                dialog.show(topActivity.getSupportFragmentManager(), null);
            } catch (Exception e) {
                Log.e("LG", "单点退出的dialog：" + e.getMessage());
            }
        } else {
            ToastHelper.showCenterMessageTimed("Hi同学,我们检测到您VIP账号已在其他设备上登录", false);
            // The 3-second delay leaves time for the toast to be read before the exit.
            BindingClickHelper.scheduleDelayed(TimeUnit.SECONDS, 3L, null, new BaseClickListeners.DelayCallback() {
                @Override
                public void onDelayEnd(Long aLong) {
                    exitToMainOnLogin(context, entity);
                }
            });
        }
    }

    //清除通知、注销登录并回到首页
    private void exitToMainOnLogin(Context context, JpushEntity entity) {
        // The notification is cleared and the session ended before MainActivity starts, so the new
        // screen opens already logged out.
        PushHelper.clearNotification(context, entity.getNotificationId());
        UserSessionHelper.onLogout();
        context.startActivity(new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

}
