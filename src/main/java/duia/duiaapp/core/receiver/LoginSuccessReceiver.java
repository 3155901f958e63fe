/*
 * Handles the broadcast sent after a login and decides where the app goes next. It first refreshes
 * the login state, then copies any scheme bundle into fields. It then takes exactly one branch,
 * checked in order: the START_TEACHER and FACE_LOGIN_SUCCESS extras, a stored commodity id with
 * the go-back flag, a stored job sid, a stored commodity id, and finally routing by VIP status and
 * SKU selection. Only that last branch posts LoginSuccessEvent. Every step after the first check
 * runs inside one catch, so an exception stops the remaining routing and only prints a stack
 * trace.
 */
package duia.duiaapp.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import duia.duiaapp.core.event.LoginSuccessEvent;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.SchemeHelper;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.UserSessionHelper;
import duia.duiaapp.core.utils.SobotConfigLoader;
import duia.duiaapp.core.waplogin.IntentUtils;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.UserSession;

public class LoginSuccessReceiver extends BroadcastReceiver {

    /**
     * Scheme values copied from the intent. They are assigned only when a "scheme" bundle is
     * present; otherwise they keep whatever this instance held before, or null on a fresh
     * instance.
     */
    private String commodityId;
    private String task;
    private String taskData;
    private String chooseWay;

    @Override
    public void onReceive(Context context, Intent intent) {

        // This runs outside the try below, so an exception thrown here reaches the caller instead
        // of being caught.
        if (UserSession.getInstance().isLoggedIn()) {
            UserSessionHelper.onLogin();
        }

        try {
            //scheme页面传过来的数据

            if (intent.getBundleExtra("scheme") != null) {
                task = intent.getBundleExtra("scheme").getString("task");
                commodityId = intent.getBundleExtra("scheme").getString("commodityid");
                taskData = intent.getBundleExtra("scheme").getString("taskdata");
                chooseWay = intent.getBundleExtra("scheme").getString("chooseway");
            }

            // The first matching branch wins. A stored sid is ignored when the go-back branch
            // applies, and a stored commodity id is used on its own only when no sid is stored.
            if (!TextUtils.isEmpty(intent.getStringExtra("START_TEACHER"))) {
                SobotConfigLoader.loadOnlineConfig();
            } else if (!TextUtils.isEmpty(intent.getStringExtra("FACE_LOGIN_SUCCESS"))) {
                UserSessionHelper.setLoginAlias();
            } else if (!TextUtils.isEmpty(intent.getStringExtra("NOLOGIN_GOBACK")) &&
                    intent.getStringExtra("NOLOGIN_GOBACK").equals("NOLOGIN_GOBACK") &&
                    !TextUtils.isEmpty(LoginPrefs.getInstance().getPreferences().getString("commodityid", ""))) {

                // 继续跳转到具体的商品详情
                IntentUtils.jumpToWapGoodsDetail(AppContextHolder.getApplication(), LoginPrefs.getInstance().getPreferences().getString("commodityid"));

            } else if (!TextUtils.isEmpty(LoginPrefs.getInstance().getPreferences().getString("sid", ""))) {
                // 继续跳转到具体的职位详情
                Intent jobIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("jump://zhaopin_webview:8888"));
                jobIntent.putExtra("url", IntentUtils.jumpToJobDetail(LoginPrefs.getInstance().getPreferences().getString("sid")));
                // NEW_TASK is needed because the activity is started from the application context
                // rather than from an activity.
                jobIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (jobIntent.resolveActivity(AppContextHolder.getApplication().getPackageManager()) != null) {
                    AppContextHolder.getApplication().startActivity(jobIntent);
                }
            } else if (!TextUtils.isEmpty(LoginPrefs.getInstance().getPreferences().getString("commodityid", ""))) {
                // 继续跳转到具体的商品详情
                IntentUtils.jumpToWapGoodsDetail(AppContextHolder.getApplication(), LoginPrefs.getInstance().getPreferences().getString("commodityid"));
            } else {
                Bundle bundle = null;
                // VIP users always launch (Scheme.APP, Host.MAIN). The bundle is filled only when no SKU is
                // selected yet.
                if (UserSession.getInstance().isVip()) {
                    if (SkuSelectionManager.getInstance().getSelectedSku() == null &&
                            LoginUserManager.getInstance().isVip() &&
                            LoginUserManager.getInstance().getVipSkuIds() != null) {
                        // This takes the first SKU of the VIP list. Without VIP data, or with an empty
                        // list, this block is skipped, and the route still launches with a null bundle.
                        Integer skuid = LoginUserManager.getInstance().getUserVip().getSkuIds().get(0).getSkuId();
                        // The "index" extra with value "class" reaches the main route only when a
                        // SKU was picked here.
                        SkuSelectionManager.getInstance().selectSku(skuid);
                        bundle = new Bundle();
                        bundle.putString("index", "class");
                    }
                    SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.MAIN, bundle);
                } else {
                    // Non-VIP users with a selected SKU follow the scheme task. Without a selected
                    // SKU they are always sent to CHOOSESKU with chooseway "must".
                    if (SkuSelectionManager.getInstance().getSelectedSku() != null) {
                        // Only task "scheme" launches anything. With "finish", any other value or
                        // no task at all, nothing is launched here, but the event below is still
                        // posted.
                        if (!TextUtils.isEmpty(task) && task.equals("scheme")) {
                            if (!TextUtils.isEmpty(taskData)) {
                                // Example: taskdata "choosesku" with a chooseway gives CHOOSESKU
                                // with task "home" and that chooseway. With no chooseway, the
                                // route launches with a null bundle.
                                if (taskData.equals("choosesku")) {
                                    if (!TextUtils.isEmpty(chooseWay)) {
                                        bundle = new Bundle();
                                        bundle.putString("task", "home");
                                        bundle.putString("chooseway", chooseWay);
                                    }
                                    SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.CHOOSESKU, bundle);
                                } else if (taskData.equals("commodity")) {
                                    // An empty commodity id launches nothing.
                                    if (!TextUtils.isEmpty(commodityId)) {
                                        //跳转商品详情
                                        IntentUtils.jumpToWapGoodsDetail(AppContextHolder.getApplication(), commodityId);
                                    }
                                } else {
                                    //开启首页
                                    SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.MAIN, null);
                                }
                            } else {
                                SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.MAIN, null);
                            }
                        } else if (!TextUtils.isEmpty(task) && task.equals("finish")) {
                            // nothing to do for "finish"
                        }
                    } else {
                        //选择课程路由
                        bundle = new Bundle();
                        bundle.putString("task", "home");
                        bundle.putString("chooseway", "must");
                        SchemeHelper.launch(SchemeHelper.Scheme.APP, SchemeHelper.Host.CHOOSESKU, bundle);
                    }
                }
                // This is posted after whichever route was taken in this final branch, including
                // the cases that launch nothing. The earlier branches never post it.
                EventBusHelper.postEvent(new LoginSuccessEvent());
            }
        } catch (Exception ex) {
            // Any exception ends the routing here. If the failure happened before the post above,
            // the event is not sent.
            ex.printStackTrace();
        }
    }
}
