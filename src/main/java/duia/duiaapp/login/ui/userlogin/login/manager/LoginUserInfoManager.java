/*
 * Decides what happens after a user authenticates and during logout, as a process-wide singleton
 * that also receives LoginPresenter's results. navigateAfterLogin caches the user in UserSession.
 * It opens BindPhoneActivity when the mobile or username is missing; otherwise it asks the
 * presenter for student info, and the results come back through loginWithStudent and then
 * loginWithVip, both of which end in finishLogin. finishLogin broadcasts the login, syncs the
 * user, posts sticky login events and closes the activity, except when the activity is
 * FaceCheckResultActivity. logout stores a callback that onLoggedOut invokes after clearing the
 * session. openScheme launches a URI and falls back to the main URI.
 */
package duia.duiaapp.login.ui.userlogin.login.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.LoginPreferences;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.facecheck.FaceCheckResultActivity;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.db.UserLoginDao;
import duia.duiaapp.login.ui.userlogin.login.database.UserDao;
import duia.duiaapp.login.ui.userlogin.login.bean.LoginStatus;
import duia.duiaapp.core.event.LoginSuccessEvent;
import duia.duiaapp.login.ui.userlogin.login.mvp.presenter.LoginPresenter;
import duia.duiaapp.login.ui.userlogin.login.view.LoginViewContracts;

/**
 * 登录用户信息保存:
 * 登录成功，更新SP和DB中用户保存的信息
 */
@NBSInstrumented
public class LoginUserInfoManager implements LoginViewContracts.LoginResultCallback {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile LoginUserInfoManager instance = null;
    private LoginPresenter presenter;
    private String uri;

    private LoginUserInfoManager() {
        // The presenter reports back to this manager through its LoginResultCallback methods.
        presenter = new LoginPresenter(this);
    }

    public static LoginUserInfoManager getInstance() {
        if (instance == null) {
            synchronized (LoginUserInfoManager.class) {
                if (instance == null) {
                    instance = new LoginUserInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 不论新用户（跳转到绑定手机号界面），还是老用户（成功登录），都需要缓存用户信息
     *
     * @param activity
     * @param entity   用户信息
     */
    public void navigateAfterLogin(Activity activity, UserInfoEntity entity) {
        // When a scheme bundle is stored, its uri entry is copied into the uri field.
        if(LoginPrefs.getInstance().getScheme()!=null){
            uri=LoginPrefs.getInstance().getScheme().getString("uri");
        }
        //新用户的判断，通过手机号是否为空进行判断
        if (TextUtils.isEmpty(entity.getMobile())) {
            //进入绑定手机号界面
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            // BindVcodeFragment reads userId and isSetNick from this intent.
            intent.putExtra("userId", entity.getId());
            if (TextUtils.isEmpty(entity.getUsername())) {
                intent.putExtra("isSetNick", true);//未绑定手机的同时，还要绑定昵称
            }
            //缓存用户信息
            UserSession.getInstance().setUserInfo(entity);
            activity.startActivity(intent);
        } else if (TextUtils.isEmpty(entity.getUsername())) {//手机号已经绑定，昵称为空
            //进入绑定昵称界面
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            intent.putExtra("userId", entity.getId());
            // With a phone already bound, jump names the nickname page constant for
            // BindPhoneActivity.
            intent.putExtra("jump", BindPhoneActivity.PAGE_NICK);
            //缓存用户信息
            UserSession.getInstance().setUserInfo(entity);
            activity.startActivity(intent);
        } else {//手机号已经绑定，昵称不为空
            //缓存用户信息
            UserSession.getInstance().setUserInfo(entity);
            //加载学员信息
            presenter.loadStudentInfo(activity, entity);
            //存储手机号
            LoginPreferences.setPwAccount(entity.getMobile());
            // Only this branch carries login on; the student and VIP callbacks finish it. The two
            // bind branches leave the user cached but not finished.
            CommonUtils.afterLogin(activity);
        }
    }

    /**
     * 登录成功的回调
     *
     * @param entity
     */
    @Override
    public void onLoginSuccess(Activity activity, UserInfoEntity entity) {
        //保存登录信息
        UserLoginDao.clearUsers(AppContextHolder.getContext());
        // After the stored users are cleared, the session's user is written, not the entity
        // argument.
        UserLoginDao.insertUser(activity, UserSession.getInstance().getUserInfo());
        finishLogin(activity);
    }

    @Override
    public void onLoggedOut(boolean openMainPage) {
        // The session is logged out whatever openMainPage is. The main URI opens only when
        // openMainPage is true and the URI string is configured.
        UserSession.getInstance().logout();
        if (openMainPage && !TextUtils.isEmpty(AppContextHolder.getContext().getResources().getString(R.string.main_scheme_uri))){
           openScheme(AppContextHolder.getContext().getResources().getString(R.string.main_scheme_uri));
        }
        // This is null unless logout ran while a user was logged in.
        if (callback != null) {
            callback.onLoggedOut();
        }
    }

    private LogoutCallback callback;

    /**
     * 已登录时退出登录
     *
     * @param callback
     */
    public void logout(LogoutCallback callback) {
        // When no user is logged in, nothing is sent and no callback is kept.
        if (UserSession.getInstance().isLoggedIn()) {
            presenter.logout(UserSession.getInstance().getUserId(), false);
            // Stored after the request is started and read by onLoggedOut; a second logout
            // replaces the first callback.
            this.callback = callback;
        }
    }

    /**
     * 使用缓存的账号和密码自动登录
     *
     * @param isNotify
     */
    public void autoLogin(boolean isNotify) {
        // Needs cached user info in UserSession; the stored id and password are passed to face
        // verification.
        presenter.verifyFace(UserSession.getInstance().getUserInfo().getId(), UserSession.getInstance().getUserInfo().getPassword(), isNotify);
    }

    /**
     * 根据学员信息继续登录
     *
     * @param activity
     * @param entity   用户信息
     * @param studentIEntity  学员信息
     */
    @Override
    public void loginWithStudent(final Activity activity, final UserInfoEntity entity, final StudentIEntity studentIEntity) {
        //判断返回值的状态
        if (studentIEntity == null || studentIEntity.getStudentId() == 0) {
            // A missing student or a student id of 0 ends the chain here, with no VIP request and
            // no finishLogin.
            return;
        }
        // The student fields are set on the session's user, which loginWithVip later stores.
        UserSession.getInstance().getUserInfo().setStudentName(studentIEntity.getName());
        UserSession.getInstance().getUserInfo().setStudentId(studentIEntity.getStudentId());
        //进行下一步，请求该用户vip接口
        presenter.loadVip(activity, entity, studentIEntity.getStudentId());
    }

    /**
     * 根据学生id, 用于查询学生相关vip信息
     *
     * @param activity
     * @param entity
     * @param userVipEntity
     */
    @Override
    public void loginWithVip(Activity activity, UserInfoEntity entity, UserVipEntity userVipEntity) {
        if (userVipEntity != null) {
            try {
                // Each SKU overwrites the VIP flag, so the last one decides. States 0 then 5 give
                // 0; states 5 then 1 give 1. An empty list leaves the flag unchanged.
                for (int i = 0; i < userVipEntity.getSkuIds().size(); i++) {
                    switch (userVipEntity.getSkuIds().get(i).getState()) {
                        //对应的状态
                        case 0:
                        case 1:
                            UserSession.getInstance().setVip(1);
                            break;
                        default:
                            UserSession.getInstance().setVip(0);
                            break;
                    }
                }
            } catch (Exception e) {
                // An exception in the loop, such as from a null SKU list, is only printed; the
                // finally block still saves and finishes.
                e.printStackTrace();
            } finally {
                // Whatever the loop did, the stored users are cleared and replaced by the session
                // user together with the VIP JSON, and then login finishes.
                UserLoginDao.clearUsers(AppContextHolder.getContext());
                //缓存vip信息
                UserSession.getInstance().setUserVip(userVipEntity);
                //转为json
                Gson gson = new Gson();
                // The VIP entity is serialized to JSON so it can be stored with the user row.
                String vip = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, userVipEntity) : gson.toJson(userVipEntity);
                //保存数据进数据库
                UserLoginDao.insertUserWithVip(activity, UserSession.getInstance().getUserInfo(), vip);
                finishLogin(activity);
            }
        } else {
            // Without VIP data the user counts as non-VIP, and login finishes without the database
            // write.
            UserSession.getInstance().setVip(0);
            finishLogin(activity);
        }
    }

    /**
     * 打开传入的URI
     *
     * @param uriString
     */
    @Override
    public void openUri(String uriString) {
        openScheme(uriString);
    }

    /**
     * 保存登录信息
     * @param context
     * @param entity
     */

    private void syncLoginInfo(Context context, UserInfoEntity entity) {
        try {
            // Insertion errors are printed and swallowed, so a failed sync does not stop
            // finishLogin.
            UserDao.insertUser(context, entity.getUsername(), entity.getId(), entity.getQqNum(), entity.getPicUrl(),
                    entity.getPassword(), entity.getMobile(), entity.getSex());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 结束登陆
     * @param activity
     */
    public void finishLogin(Activity activity) {


        // For any activity except FaceCheckResultActivity, the steps run in this order: broadcast,
        // toast, local sync, sticky LoginStatus(1) and LoginSuccessEvent, then finish. Being
        // sticky, the events also reach subscribers that register later.
        if (!(activity instanceof FaceCheckResultActivity)) {//普通的登录
            sendLoginBroadcast(activity);
            ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_login_success));
            //同步登录信息
            syncLoginInfo(AppContextHolder.getContext(), UserSession.getInstance().getUserInfo());
            //发送登录成功事件
            EventBusHelper.postSticky(new LoginStatus(1));
            EventBusHelper.postSticky(new LoginSuccessEvent());
            // finish is skipped when the activity is already closing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    private void openScheme(String uriString) {
        Uri uri = Uri.parse(uriString);
        // 创建action为VIEW的Intent
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        //前一个页面传过来的参数
        if (LoginPrefs.getInstance().getScheme() != null) {
            // The stored scheme bundle travels with the intent so the opened page receives the
            // caller's parameters.
            intent.putExtra("scheme", LoginPrefs.getInstance().getScheme());
        }
        //添加flag，解决从activity跳出没有返回
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent starts only when some activity can handle it. NEW_TASK is set because the
        // application context, not an activity, starts it.
        if (intent.resolveActivity(AppContextHolder.getContext().getPackageManager()) != null) {
            AppContextHolder.getContext().startActivity(intent);
        } else {
            String mainUri = AppContextHolder.getContext().getResources().getString(R.string.main_scheme_uri);
            // 回退到主页URI，且不重复尝试同一个URI
            if (!TextUtils.isEmpty(mainUri) && !mainUri.equals(uriString)) {
                // Falls back once to the main URI; the equality check stops recursion when the
                // main URI itself has no handler.
                openScheme(mainUri);
            }
            // Logged whenever the given URI had no handler, even when the fallback opened.
            Log.e("登录模块", "LoginUserInfoManage没有匹配的URI");
        }
    }



    /**
     * 发送广播，刷新已登录的界面数据
     *
     * @param activity
     */
    public static void sendLoginBroadcast(Activity activity) {
        Intent intent = new Intent();
        if (LoginPrefs.getInstance().getScheme() != null) {
            intent.putExtra("scheme", LoginPrefs.getInstance().getScheme());
        }
        // The action is the package name plus .loginSuccess, so receivers registered for this
        // app's action refresh their data.
        intent.setAction(AppContextHolder.getContext().getPackageName() + ".loginSuccess");
        activity.sendBroadcast(intent);
    }

    /**
     * Logout callback.
     */
    public interface LogoutCallback {
        /**
         * This is called from onLoggedOut after the session has been logged out.
         */
        void onLoggedOut();
    }
}
