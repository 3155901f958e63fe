/*
 * Collects the phone to bind and asks BindPhonePresenter to send it a code. The presenter reads
 * the phone back through getInputphone and answers with sendSucess or onError. A tap on the
 * get-code button sends an SMS code (type 1). The two retrieve step events let the code page ask
 * for another code with its own type. On success the countdown is stored in LoginPreferences and a
 * BindPhoneEvent is posted; BindPhoneActivity uses it to record the phone and switch to the code
 * page.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.LoginPreferences;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.bind.presenter.BindPhonePresenter;
import duia.duiaapp.login.ui.userlogin.bind.event.BindPhoneEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RetrieveStepOneEvent;
import duia.duiaapp.login.ui.userlogin.retrieve.event.RetrieveStepTwoEvent;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机第一步: the phone to bind; a code (SMS) is sent to it. Each code sent is announced
 * with a BindPhoneEvent, which moves the screen to the code page and starts its countdown. The
 * code page asks for a new code (voice or SMS) through the retrieve step events.
 */
public class BindPhoneFragment extends DFragment implements BindCallbacks.SendCodeCallback {

    /** Seconds before another code can be asked for. */
    static final int CODE_DOWN_TIME = 60;

    private AutoCompleteLoginView act_step_phone;
    private TextView tv_step_title;
    private TextView tv_step_getcode;
    private LoginLoadingLayout fl_step_loading;
    private BindPhonePresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_phone_step;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new BindPhonePresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        act_step_phone = FBIF(R.id.act_step_phone);
        tv_step_title = FBIF(R.id.tv_step_title);
        tv_step_getcode = FBIF(R.id.tv_step_getcode);
        fl_step_loading = FBIF(R.id.fl_step_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        tv_step_title.setText(R.string.account_bind_title);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickDelegate(tv_step_getcode, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_step_getcode) {
            sendCode(1);
        }
    }

    /**
     * The first tap and both resend events all go through here. Without a network it only shows a
     * toast and returns, so the loading overlay appears only when a request actually goes out.
     * sendSucess or onError hides it again.
     */
    private void sendCode(int type) {
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
            return;
        }
        fl_step_loading.showLoading();
        presenter.sendCode(type);
    }

    /** 语音验证码, asked for on the code page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resendByVoice(RetrieveStepOneEvent event) {
        // The event's type is passed through unchanged as the channel, so the code page decides
        // between voice and SMS.
        sendCode(event.type);
    }

    /** 短信验证码, asked for on the code page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resendBySms(RetrieveStepTwoEvent event) {
        sendCode(event.type);
    }

    @Override
    public String getInputphone() {
        // Trimmed so that spaces around a typed or pasted number are not sent with it.
        return act_step_phone.getText().toString().trim();
    }

    @Override
    public void sendSucess(String phone, int type) {
        fl_step_loading.hideLoading();
        // Type 2 gets the voice-call message; any other type gets the SMS message.
        ToastUtils.showCenterToast(getString(type == 2 ? R.string.toast_d_sucessVoiceCode : R.string.toast_d_sucessToObtainVCode));
        // The 60 seconds are stored before the event is posted, so whatever the event triggers
        // already sees the new countdown.
        LoginPreferences.setDownTime(CODE_DOWN_TIME);
        EventBusHelper.postEvent(new BindPhoneEvent(phone));
    }

    @Override
    public void onError() {
        fl_step_loading.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the presenter created in initDataBeforeView; it is detached when the view
        // goes, not when the fragment is destroyed.
        presenter.detachView();
    }
}
