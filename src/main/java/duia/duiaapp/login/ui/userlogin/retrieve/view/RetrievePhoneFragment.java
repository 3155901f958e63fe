/*
 * Phone page of password retrieval: a tap on the get-code button checks for a network, shows the
 * loading layer and asks the presenter for an SMS code. The presenter reads the number through
 * getInputPhone and answers with sendSucce or onError. On success the page stores a 60 second wait
 * and hands the phone to RetrieveActivity, which moves to the code page.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.LoginPreferences;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.retrieve.presenter.RetrievePhonePresenter;
import duia.duiaapp.login.ui.userlogin.view.AutoCompleteLoginView;

/**
 * 找回密码第一步: the phone of the account; a code (SMS) is sent to it.
 */
public class RetrievePhoneFragment extends DFragment implements RetrieveViewContract.PhoneView {

    /** Seconds before another code can be asked for. */
    static final int CODE_DOWN_TIME = 60;

    private AutoCompleteLoginView act_step_phone;
    private TextView tv_step_getcode;
    private LoginLoadingLayout fl_step_loading;
    /**
     * Created before the views exist, so it is ready before any click.
     */
    private RetrievePhonePresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_phone_step;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new RetrievePhonePresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        act_step_phone = FBIF(R.id.act_step_phone);
        tv_step_getcode = FBIF(R.id.tv_step_getcode);
        fl_step_loading = FBIF(R.id.fl_step_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Filled from the "phone" extra of the password login, or from onCodeSent when the user
        // comes back to this page.
        String phone = ((RetrieveActivity) getActivity()).getPhone();
        if (phone != null) {
            act_step_phone.setText(phone);
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickDelegate(tv_step_getcode, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_step_getcode) {
            // Without a network nothing is sent and no loading layer appears.
            if (!CommonUtils.isNetworkAvailable()) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_login_nonetwork));
                return;
            }
            fl_step_loading.showLoading();
            // Channel 1 is SMS; the voice choice is only on the code page.
            presenter.requestVcode(1);
        }
    }

    @Override
    public String getInputPhone() {
        // Trimmed, so surrounding spaces never reach the presenter.
        return act_step_phone.getText().toString().trim();
    }

    @Override
    public void sendSucce(String phone, int type) {
        fl_step_loading.hideLoading();
        // Channel 2 gives the voice text, any other value the SMS text.
        ToastUtils.showCenterToast(getString(type == 2 ? R.string.toast_d_sucessVoiceCode : R.string.toast_d_sucessToObtainVCode));
        // The code page's countdown starts from this stored value.
        LoginPreferences.setDownTime(CODE_DOWN_TIME);
        ((RetrieveActivity) getActivity()).onCodeSent(phone);
    }

    @Override
    public void onError() {
        // Only the loading layer is removed; the typed phone stays.
        fl_step_loading.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }
}
