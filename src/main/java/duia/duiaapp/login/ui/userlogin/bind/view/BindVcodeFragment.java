/*
 * Runs the verification-code step of phone binding. A BindPhoneEvent supplies the phone number,
 * which is masked on screen and starts the resend countdown. The typed code is checked through
 * BindVcodePresenter, which gets this fragment as its VcodeCallback. Verification starts when six
 * characters are typed or the next button is tapped. The loading mask and the next button's
 * clickability keep one request in flight, and verifyError or verifySuccess restores them. On
 * success the code either goes on to the nickname step by sticky event, or the phone is saved in
 * the session and post-login navigation resumes.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.BaseCallbacks;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.ButtonStateHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginPreferences;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.SMSContent;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.LoginSendCodeDialog;
import duia.duiaapp.login.ui.userlogin.bind.event.BindNickEvent;
import duia.duiaapp.login.ui.userlogin.bind.event.BindPhoneEvent;
import duia.duiaapp.login.ui.userlogin.bind.presenter.BindVcodePresenter;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginUserInfoManager;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RetrieveStepOneEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RetrieveStepTwoEvent;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "绑定手机"验证码输入"  第二个Fragment类
 */
@NBSInstrumented
public class BindVcodeFragment extends DFragment implements BindCallbacks.VcodeCallback{


    private TextView iv_bindvcode_title;
    private TextView tv_bindvcode_showp;
    private AutoCompleteLoginView act_bindvcode_inputvcode;
    private TextView tv_bindvcode_vcodeobtain;
    private TextView tv_bindvcode_next;
    private LoginLoadingLayout mLoading;

    /**
     * Only one timer drives the resend button, because countDownStart stops any previous timer
     * before it replaces it.
     */
    private CountDownTimer mTimer;
    //控制层
    private BindVcodePresenter bindVcodePresenter;
    /**
     * Null until getPhone receives a BindPhoneEvent; getInputPhone and the success path both read
     * it.
     */
    private String mPhone;//手机号
    /**
     * Read from the host activity's intent; it is -1 when the extra is absent.
     */
    private int mUserId;//用户id

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_bindvcode;
    }

    @Override
    public void initDataBeforeView() {
        bindVcodePresenter=new BindVcodePresenter(this);
        // navigateAfterLogin always puts userId on this intent, but puts isSetNick only when the
        // user has no username, so isSetNick otherwise defaults to false.
        mUserId = getActivity().getIntent().getIntExtra("userId", -1);
        isSetNick = getActivity().getIntent().getBooleanExtra("isSetNick", false);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        tv_bindvcode_next = (TextView) FBIF(R.id.tv_bindvcode_next);
        act_bindvcode_inputvcode = (AutoCompleteLoginView) FBIF(R.id.act_bindvcode_inputvcode);
        tv_bindvcode_vcodeobtain = (TextView) FBIF(R.id.tv_bindvcode_vcodeobtain);
        iv_bindvcode_title = (TextView) FBIF(R.id.iv_bindvcode_title);
        tv_bindvcode_showp = (TextView) FBIF(R.id.tv_bindvcode_showp);
        mLoading = (LoginLoadingLayout) FBIF(R.id.fl_bindvcode_loading);

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * 监听
     */
    @Override
    public void initListener() {
        //下一步
        BindingClickHelper.bindClickDelegate(tv_bindvcode_next, this);
        //获取验证码
        BindingClickHelper.bindClickDelegate(tv_bindvcode_vcodeobtain, this);
        //输入验证码，满6位自动校验
        BindingClickHelper.bindTextChangesDelegate(act_bindvcode_inputvcode, new BaseCallbacks.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Exactly six characters starts verification. The button gets the active style but
                // is made unclickable, so a tap cannot start a second request while this one runs;
                // verifyError or verifySuccess makes it clickable again. Any other length only
                // applies the inactive style.
                if (s.length() == 6) {
                    ButtonStateHelper.setActiveStyle(tv_bindvcode_next);
                    tv_bindvcode_next.setClickable(false);
                    verifyCodeNext();
                } else {
                    ButtonStateHelper.setInactiveStyle(tv_bindvcode_next);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {

            // With no network a tap only shows a toast; the channel dialog opens only when a
            // network is available.
            case R.id.tv_bindvcode_vcodeobtain://点击获取验证码
                if (!CommonUtils.isNetworkAvailable()){
                    ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                }else {
                    showDialog();
                }
                break;
            case R.id.tv_bindvcode_next://验证码输入接口
                verifyCodeNext();
             break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * 点击验证码下一步
     */
    private void verifyCodeNext(){
        // The mask is shown before the network check, so the offline branch must call verifyError
        // to hide it and re-enable the next button.
        mLoading.showLoading();
        if (!CommonUtils.isNetworkAvailable()){
            ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
            verifyError();
        }else {
            bindVcodePresenter.verifyCode();
        }
    }


    /**
     * 显示验证码渠道选择框
     */
    private void showDialog() {
        LoginSendCodeDialog dialog =  LoginSendCodeDialog.getInstance();
        // The dialog only reports which channel was picked; each choice is posted as a sticky
        // event for subscribers to act on.
        dialog.loginDialogOnClick(new LoginSendCodeDialog.OnSendCodeClickListener() {
            @Override
            public void onVoiceSendClick() {
                //返回弹框数据
                EventBusHelper.postSticky(new RetrieveStepOneEvent(2));
            }
            @Override
            public void onMsgSendClick() {
                //返回弹框数据
                EventBusHelper.postSticky(new RetrieveStepTwoEvent(1));
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    /**
     * 用户输入的验证码
     * @return
     */
    @Override
    public String getInputCode() {
        // Trimmed so surrounding spaces do not reach the presenter.
        return act_bindvcode_inputvcode.getText().toString().trim();
    }

    /**
     * 验证失败
     */
    @Override
    public void verifyError() {
        mLoading.hideLoading();
        // Guards a call that arrives before findView has assigned the button.
        if (tv_bindvcode_next!=null){
            tv_bindvcode_next.setClickable(true);
        }
    }

    private boolean isSetNick;//是否需要设置昵称

    /**
     * 验证成功
     */
    @Override
    public void verifySuccess(String code) {
        mLoading.hideLoading();
        if (isSetNick){//设置昵称
            // The verified code and the two page constants are posted as a sticky event for the
            // nickname step to pick up.
            EventBusHelper.postSticky(new BindNickEvent(code,BindPhoneActivity.PAGE_CODE,BindPhoneActivity.PAGE_NICK));
        }else{
            //更新手机号
            UserSession.getInstance().getUserInfo().setMobile(mPhone);
            //登录跳转
            LoginUserInfoManager.getInstance().navigateAfterLogin(getActivity(), UserSession.getInstance().getUserInfo());
        }
        // Runs after both branches, so the button is usable again if this page is shown later.
        tv_bindvcode_next.setClickable(true);
    }

    /**
     * 当前绑定的手机号，由订阅方法更新
     * @return
     */
    @Override
    public String getInputPhone() {
        return mPhone;
    }

    /**
     * 获取userId
     * @return
     */
    @Override
    public int getUserId() {
        return mUserId;
    }


    /**
     * 接收绑定的手机号，显示并开始倒计时
     * @param bindPhoneEvent
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public  void getPhone(BindPhoneEvent bindPhoneEvent) {
        // A missing event or phone leaves the current number and countdown untouched.
        if (bindPhoneEvent ==null || bindPhoneEvent.phone ==null) return;
        mPhone = bindPhoneEvent.phone;
        // Masks the number using its first three characters and the characters at indices 8 to 10,
        // so an 11-digit number shows digits 1–3 and 9–11. The number must have at least 11
        // characters.
        tv_bindvcode_showp.setText(String.format(getString(R.string.str_login_e_showphone), mPhone.substring(0, 3), mPhone.substring(8, 11)));
        //开始倒计时
        countDownStart(LoginPreferences.getDownTime());
    }

    /**
     * 验证码获取按钮状态
     */
    private void countDownStart(final int downTime) {
        // Stopping first runs the old timer's onFinish, which resets the button and zeroes the
        // stored down time before the new countdown begins.
        stopTimer();
        // downTime is in seconds and ticks come once a second. Integer division floors the label,
        // so 59999 ms left shows 59. A downTime of 0 finishes at once and leaves the button
        // clickable.
        mTimer = new CountDownTimer(downTime * 1000, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                tv_bindvcode_vcodeobtain.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_999999));
                tv_bindvcode_vcodeobtain.setText("重新获取 (" + millisUntilFinished/ 1000 + ")");
                tv_bindvcode_vcodeobtain.setClickable(false);
            }

            @Override
            public void onFinish() {
                tv_bindvcode_vcodeobtain.setText("重新获取");
                tv_bindvcode_vcodeobtain.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_47c88a));
                tv_bindvcode_vcodeobtain.setClickable(true);
                // After a countdown finishes, the stored down time read by getPhone is 0.
                LoginPreferences.setDownTime(0);
            }
        }.start();
    }

    private void stopTimer() {
        if (mTimer !=null) {
            mTimer.cancel();
            // cancel stops the ticks but does not call onFinish, so it is called here by hand to
            // put the button back in its idle, clickable state.
            mTimer.onFinish();
        }
    }

    //销毁时关闭计时器
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later ticks from updating views after the fragment is destroyed.
        stopTimer();
    }

    /**
     * 让页面显示时同时也能关闭遮罩层
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Whenever the page becomes visible, a mask still showing, such as one left from an
        // earlier verification, is hidden.
        if (mLoading !=null && mLoading.isLoading()&& isVisibleToUser){
            mLoading.hideLoading();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bindVcodePresenter !=null) {
            // Detached when the view is torn down, because the presenter holds this fragment as
            // its view.
            bindVcodePresenter.detachView();
        }
    }

    /**
     * 短信验证码自动获取
     * @param contentModel
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public  void getCodeByReceiver(SMSContent contentModel) {
        // SMS events without a code are ignored. A received code is written into the same input
        // field that the six-character listener watches.
        if (act_bindvcode_inputvcode!=null && !TextUtils.isEmpty(contentModel.dynamicCode)) {
            act_bindvcode_inputvcode.setText(contentModel.dynamicCode);
        }
    }
}
