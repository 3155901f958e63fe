package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.helper.UmengEventReporter;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginUserInfoManager;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterPlanPresenter;

/**
 * 注册最后一步: WeChat id and study plan, then the registration with everything the earlier
 * pages gathered. The new user is logged in as after any login.
 */
public class RegisterPlanFragment extends DFragment implements RegisterViewContracts.RegisterPlanView {

    private EditText et_plan_wx;
    private CheckBox cb_plan_study;
    private TextView tv_plan_register;
    private LoginLoadingLayout fl_plan_loading;
    private RegisterPlanPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_plan_step;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new RegisterPlanPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        et_plan_wx = FBIF(R.id.et_plan_wx);
        cb_plan_study = FBIF(R.id.cb_plan_study);
        tv_plan_register = FBIF(R.id.tv_plan_register);
        fl_plan_loading = FBIF(R.id.fl_plan_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickDelegate(tv_plan_register, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_plan_register) {
            presenter.registerUser();
        }
    }

    private RegisterActivity host() {
        return (RegisterActivity) getActivity();
    }

    @Override
    public void showLoading() {
        fl_plan_loading.showLoading();
    }

    @Override
    public String getPhone() {
        return host().getPhone();
    }

    @Override
    public String getCode() {
        return host().getCode();
    }

    @Override
    public String getPW() {
        return host().getPassword();
    }

    @Override
    public String getInputNick() {
        return host().getNickName();
    }

    @Override
    public String getWX() {
        return et_plan_wx.getText().toString().trim();
    }

    @Override
    public int getIsPlan() {
        return cb_plan_study.isChecked() ? 1 : 0;
    }

    @Override
    public void registerSuccess(UserInfoEntity userInfoEntity) {
        UmengEventReporter.reportRegisterSuccess("手机号注册成功");
        ToastUtils.showCenterToast(getString(R.string.lb_register_success));
        LoginUserInfoManager.getInstance().navigateAfterLogin(getActivity(), userInfoEntity);
    }

    @Override
    public void registerError() {
        fl_plan_loading.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }
}
