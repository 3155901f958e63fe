/*
 * Runs the login screen: a two-tab ViewPager of login fragments, plus QQ and WeChat sign-in
 * buttons. A button click records keyType, clears the cached account on the chosen ShareSDK
 * platform and requests the user profile. onComplete prefixes the platform user id and hands it to
 * ThirdLoginPresenter. The presenter's callbacks then either navigate through LoginUserInfoManager
 * or open AuthPhoneActivity with the third-party id, nickname and avatar. When another app starts
 * the screen with three_result_action, the third-party row is hidden and the outcome is broadcast
 * back with stateType 200 on success or 400 on cancel, then the thirdOtherPackage intent is
 * launched.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.LoginPrefs;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.util.CountDownHelper;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.core.dialog.ProgressDialog;
import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneActivity;
import duia.duiaapp.login.ui.userlogin.login.adapter.LoginTabAdapter;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginUserInfoManager;
import duia.duiaapp.login.ui.userlogin.login.bean.LoginStatus;
import duia.duiaapp.core.event.LoginSuccessEvent;
import duia.duiaapp.login.ui.userlogin.login.presenter.ThirdLoginPresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends DActivity implements PlatformActionListener, LoginViewContracts.ThirdLoginCallback {


    private ThirdLoginPresenter thirdLoginPresenter;
    private TitleView titleview;
    private ViewPager viewpager_login;

    private ImageView iv_login_qq;
    private ImageView iv_login_wx;
    private TextView user_affair;
    private LinearLayout ll_login_agreement;//用户协议
    /**
     * Platform user id with a "QQ_" or "WeiXin_" prefix, set in onComplete and sent both to the
     * presenter and to AuthPhoneActivity as third_key.
     */
    private String mKey;
    private String mUrl;
    private String mNickname;
    /**
     * Set by onClick before authorization, so onComplete can choose the id prefix; it is also
     * forwarded as third_keytype.
     */
    private int keyType;//1,qqLogin; 4 = weixin
    private ProgressDialog mProgressDialog;
    /**
     * Broadcast action taken from the three_result_action extra; when non-empty, the login result
     * is reported back to the calling app.
     */
    public String thirdAuthorAction;
    /**
     * Used as the action string of the Intent that relaunches the calling app, not as a component
     * name.
     */
    public String thirdOtherPackage;
    private String mIsNeedThree;//第三方登录需求

    private LinearLayout sanfangimg;
    private RelativeLayout sanfanfzh;
    private FixedIndicatorView fiview_login;
    IndicatorViewPager indicatorViewPager;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_login_qq) {
            // keyType must be set before qqLogin because the ShareSDK callback reads it later.
            keyType = 1;
            qqLogin();
        } else if (id == R.id.iv_login_wx) {
            keyType = 4;
            weixinLogin();
        } else if (id == R.id.user_affair) {
            Intent intent = new Intent(LoginActivity.this, NormalWebViewActivity.class);
            intent.putExtra("title", "《用户注册协议》");
            // The agreement page address is the environment's server base URL plus a fixed path,
            // so it follows whichever server AppEnvironment selects.
            intent.putExtra("url", AppEnvironment.getServerUrl() + "app/showYs");
            startActivity(intent);
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_login;
    }

    @Override
    public void initDataBeforeView() {
        thirdLoginPresenter = new ThirdLoginPresenter(this);
        // The persisted "scheme" bundle later changes back navigation: a non-empty "commodityid"
        // in it makes back send a loginSuccess broadcast through startIntent.
        Bundle bundle = getIntent().getBundleExtra("scheme");
        if (bundle != null) {
            LoginPrefs.getInstance().saveScheme(bundle);
        }
        // Asks for both permissions whenever either is missing; request code 1 is matched in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS}, 1);
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        fiview_login = (FixedIndicatorView) FBIA(R.id.fiview_login);
        viewpager_login = (ViewPager) FBIA(R.id.viewpager_login);
        titleview = (TitleView) FBIA(R.id.titleview);
        iv_login_qq = (ImageView) FBIA(R.id.iv_login_qq);
        iv_login_wx = (ImageView) FBIA(R.id.iv_login_wx);
        ll_login_agreement = (LinearLayout) FBIA(R.id.ll_login_agreement);
        user_affair = (TextView) FBIA(R.id.user_affair);
        sanfangimg = (LinearLayout) FBIA(R.id.sanfangimg);
        sanfanfzh = (RelativeLayout) FBIA(R.id.sanfanfzh);
    }

    @Override
    public void initDataAfterView() {
        thirdAuthorAction = getIntent().getStringExtra("three_result_action");
        thirdOtherPackage = getIntent().getStringExtra("three_result_packname");
        mIsNeedThree = getIntent().getStringExtra("is_need_three");
        // Either extra alone is enough to hide both the third-party buttons and their header row.
        if (!TextUtils.isEmpty(thirdAuthorAction) || !TextUtils.isEmpty(mIsNeedThree)) {
            sanfanfzh.setVisibility(View.GONE);
            sanfangimg.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // super runs first and already finishes the activity; the steps after it only send
        // broadcasts or start other screens.
        super.onBackPressed();
        CommonUtils.closeKeyboard(this);
        if (LoginPrefs.getInstance().getScheme() != null && !TextUtils.isEmpty(LoginPrefs.getInstance().getScheme().getString("commodityid"))) {
            startIntent();
        }
        // Runs on every back press, so a calling app always gets stateType 400 when the user backs
        // out.
        cancelHandOtherLogin();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleview.setBgColor(R.color.white)
                .setTitle("", R.color.cl_333333)
                .setLeftButton(R.drawable.v3_0_title_back_img_black, new TitleView.ActionClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtils.closeKeyboard(LoginActivity.this);
                        cancelHandOtherLogin();
                        // Unlike onBackPressed, finish is called only in the else branch, because
                        // startIntent finishes the activity itself.
                        if (LoginPrefs.getInstance().getScheme() != null && !TextUtils.isEmpty(LoginPrefs.getInstance().getScheme().getString("commodityid"))) {
                            startIntent();
                        } else {
                            finish();
                        }

                    }
                });

        Resources resources = getResources();
        int selectColor = resources.getColor(R.color.cl_47c88a);
        int unSelectColor = resources.getColor(R.color.cl_999999);
        fiview_login.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener()
                .setColor(selectColor, unSelectColor)
                .setSize(18.0F, 17.0F));
        // The underline is 2dp tall and 70dp wide, in the same green as the selected tab text.
        ColorBar colorBar = new ColorBar(getApplicationContext(), resources.getColor(R.color.cl_47c88a), CommonUtils.dpToPx(2));
        colorBar.setWidth(CommonUtils.dpToPx(70));
        // A limit of 2 keeps both login tab fragments alive, so switching tabs keeps their input.
        viewpager_login.setOffscreenPageLimit(2);
        fiview_login.setScrollBar(colorBar);

        indicatorViewPager = new IndicatorViewPager(fiview_login, viewpager_login);
        indicatorViewPager.setAdapter(new LoginTabAdapter(getSupportFragmentManager(), getApplicationContext()));

        // Starts hidden because page 0 is selected first; onPageSelected shows the agreement on
        // any other page.
        ll_login_agreement.setVisibility(View.INVISIBLE);
        viewpager_login.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    ll_login_agreement.setVisibility(View.INVISIBLE);
                } else {
                    ll_login_agreement.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The dialog must exist before authorize or any callback runs, since they call show and
        // dismiss on it without a null check.
        mProgressDialog = new ProgressDialog();
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickDelegate(iv_login_qq, this);
        BindingClickHelper.bindClickDelegate(iv_login_wx, this);
        BindingClickHelper.bindClickDelegate(user_affair, this);
    }


    /**
     * weixin
     */
    private void weixinLogin() {
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        // If WeChat is missing, only a toast is shown and no authorization starts.
        if (!weixin.isClientValid()) {
            ToastUtils.showCenterToast("微信未安装,请先安装微信");
        } else {
            // Removing the stored account forces a fresh authorization instead of reusing cached
            // credentials.
            weixin.removeAccount(true);
            authorize(weixin);
        }

    }

    /**
     * qq
     */
    private void qqLogin() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (!qq.isClientValid()) {
            ToastUtils.showCenterToast("QQ未安装,请先安装QQ");
        }
        // Clears the cached QQ authorization so showUser asks the user to sign in again.
        qq.removeAccount(true);
        authorize(qq);
    }

    private void authorize(Platform plat) {
        // The dialog is shown before the null check. It is dismissed by onError, onCancel,
        // ThirdLoginError, ThirdLoginSucess or the next onResume.
        mProgressDialog.show(getSupportFragmentManager(), null);
        if (plat != null) {
            plat.setPlatformActionListener(this);
            plat.SSOSetting(false);
            /** 获取用户信息 */
            plat.showUser(null);
        }
    }


    /**
     * 第三方登录监听
     */
    @Override
    public void onComplete(final Platform platform, final int action, HashMap<String, Object> result) {
        // ShareSDK may call back off the main thread, so the work is posted to the UI thread; only
        // ACTION_USER_INFOR results are handled.
        runOnUiThread(new Runnable() {//要在UI线程执行的操作
            @Override
            public void run() {
                if (action == Platform.ACTION_USER_INFOR) {
                    PlatformDb platDB = platform.getDb();//获取数据库中的数据
                    mKey = platDB.getUserId();// 用户ID
                    mUrl = platDB.getUserIcon();// 用户头像
                    mNickname = platDB.getUserName();// 用户名字

                    if (keyType == 1) {
                        // Example: user id 12345 with keyType 4 becomes "WeiXin_12345". The prefix
                        // is added before the emptiness check below.
                        mKey = "QQ_" + mKey;
                    } else if (keyType == 4) {
                        mKey = "WeiXin_" + mKey;
                    }

                    if (CommonUtils.isNotEmpty(mKey)) {
                        thirdLoginPresenter.thirdLogin(mKey, keyType);
                    } else {
                        ToastUtils.showCenterToast("登录失败！");
                    }
                }
            }
        });
    }

    @Override
    public void onError(final Platform platform, int action, Throwable throwable) {
        runOnUiThread(new Runnable() {//要在UI线程执行的操作
            @Override
            public void run() {
                // Clearing the account after an error makes the next attempt start a fresh
                // authorization.
                platform.removeAccount(true);
                //授权错误，关闭dialog
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 取消授权
     */
    @Override
    public void onCancel(Platform platform, int action) {
        runOnUiThread(new Runnable() {//要在UI线程执行的操作
            @Override
            public void run() {
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.showCenterToast("授权取消！");
            }
        });
    }

    /**
     * Returns the avatar URL from the last handled onComplete, or null before any.
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Returns the nickname from the last handled onComplete, or null before any.
     */
    public String getNickname() {
        return mNickname;
    }

    @Override
    public void ThirdLoginError() {
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ThirdLoginSucess(UserInfoEntity userInfoEntity) {
        // A non-null user with a non-zero id means the third-party account already maps to a user.
        // Otherwise the user must bind a phone in AuthPhoneActivity.
        if (userInfoEntity != null && userInfoEntity.getId() != 0) {
            LoginUserInfoManager.getInstance().navigateAfterLogin(this, userInfoEntity);
        } else {
            Intent intent = new Intent(LoginActivity.this, AuthPhoneActivity.class);
            intent.putExtra("third_key", mKey);
            intent.putExtra("thirdlogin", 8);
            intent.putExtra("third_nick_name", mNickname);

            if (!TextUtils.isEmpty(mUrl)) {
                intent.putExtra("third_url", mUrl);
            } else {
                // Without an avatar from the platform, the app's share picture URL string is sent
                // as the avatar instead.
                intent.putExtra("third_url", AppContextHolder.getContext().getString(R.string.share_picurl));
            }
            intent.putExtra("third_keytype", keyType);
            startActivity(intent);
        }
        // The dialog is dismissed on both branches, after navigation has been started.
        try {
            mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus calls higher-priority subscribers of the same event first. Only status 1 with a
     * calling app reports success: it broadcasts 200, relaunches the caller and moves this task to
     * the back without finishing.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(LoginStatus loginStatus) {
        if (loginStatus.getStatus() == 1) {
            if (!TextUtils.isEmpty(thirdAuthorAction)) {
                Intent intent = new Intent(thirdAuthorAction);
                intent.putExtra("stateType", 200);
                sendBroadcast(intent);
                Intent launchIntent = new Intent(thirdOtherPackage);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(launchIntent);
                moveTaskToBack(true);
            }
        }
    }

    @Override
    public void onResume() {
        // Clears any progress dialog still showing when the user returns to this screen.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's reference to this view and stops the shared verification-code
        // countdown kept by CountDownHelper.
        thirdLoginPresenter.detach();
        CountDownHelper.cancelCountDown();
    }

    /**
     * 登录成功后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginInSuccess(LoginSuccessEvent loginSuccessEvent) {
        // The isFinishing check skips finish when the activity is already closing, such as after a
        // back press.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Reports a cancelled login to the calling app with stateType 400 and brings it forward; it
     * does nothing when no caller action was passed.
     */
    private void cancelHandOtherLogin() {
        if (!TextUtils.isEmpty(thirdAuthorAction)) {
            Intent intent = new Intent(thirdAuthorAction);
            intent.putExtra("stateType", 400);
            sendBroadcast(intent);
            Intent launchIntent = new Intent(thirdOtherPackage);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(launchIntent);
        }
    }

    private void startIntent() {
        // Repeats the commodityid check so a direct call still does nothing without a scheme. The
        // broadcast action is the app package name plus ".loginSuccess", with the NOLOGIN_GOBACK
        // marker extra.
        if (LoginPrefs.getInstance().getScheme() != null && !TextUtils.isEmpty(LoginPrefs.getInstance().getScheme().getString("commodityid"))) {
            Intent intent = new Intent();
            intent.putExtra("NOLOGIN_GOBACK", "NOLOGIN_GOBACK");
            intent.setAction(AppContextHolder.getContext().getPackageName() + ".loginSuccess");
            sendBroadcast(intent);
            if (this != null) {
                this.finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == 1) {
                // Only the first result is checked, which is READ_PHONE_STATE given the requested
                // order. An empty array, as on a cancelled request, also shows the toast.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showCenterToast("缺少必要权限！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
