/*
 * New password page of retrieval; it reuses the register password layout with its own hint and
 * button text. A tap shows the loading layer and asks the presenter to set the password, which it
 * reads through getPhone, getCode and getNewPW. Success hides the loading layer, shows a toast,
 * saves the phone for the password login and closes RetrieveActivity; an error only hides the
 * loading layer.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.LoginPreferences;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.retrieve.presenter.RetrieveSetPWPresenter;

/**
 * 找回密码最后一步: the new password, sent with the phone and the checked code. On success the
 * phone becomes the account of the password login and the screen closes.
 */
public class RetrieveSetPWFragment extends DFragment implements RetrieveViewContract.SetPWView {

    private EditText et_pw_input;
    private TextView tv_pw_next;
    private LoginLoadingLayout fl_pw_loading;
    private RetrieveSetPWPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_pw_step;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new RetrieveSetPWPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        et_pw_input = FBIF(R.id.et_pw_input);
        tv_pw_next = FBIF(R.id.tv_pw_next);
        fl_pw_loading = FBIF(R.id.fl_pw_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The layout carries the register page's texts, so both are replaced for this screen.
        et_pw_input.setHint(R.string.account_new_pw_hint);
        tv_pw_next.setText(R.string.account_retrieve_button);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickDelegate(tv_pw_next, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pw_next) {
            fl_pw_loading.showLoading();
            // The presenter pulls phone, code and password from this view.
            presenter.setNewPassword();
        }
    }

    @Override
    public String getPhone() {
        // Both getters read the values the earlier pages left in the host.
        return ((RetrieveActivity) getActivity()).getPhone();
    }

    @Override
    public String getCode() {
        return ((RetrieveActivity) getActivity()).getCode();
    }

    @Override
    public String getNewPW() {
        // Not trimmed, unlike the phone input, so leading or trailing spaces stay part of the
        // password.
        return et_pw_input.getText().toString();
    }

    @Override
    public void NewPWsetSucce() {
        fl_pw_loading.hideLoading();
        ToastUtils.showCenterToast(getString(R.string.account_retrieve_success));
        // Runs before finish() so the password login finds this phone when it shows again.
        LoginPreferences.setPwAccount(getPhone());
        getActivity().finish();
    }

    @Override
    public void onError() {
        // Only the loading layer is removed, so the user can edit and tap again.
        fl_pw_loading.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the view from the presenter.
        presenter.detachView();
    }
}
