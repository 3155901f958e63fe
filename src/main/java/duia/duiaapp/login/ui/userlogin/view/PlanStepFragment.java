package duia.duiaapp.login.ui.userlogin.view;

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

/**
 * 注册最后一步 (register, third-party registration): WeChat id and study plan, then the
 * registration with everything the earlier pages gathered. A page says how it registers; its
 * presenter's answer comes back through onRegistered or onRegisterFailed. The new user is logged
 * in as after any login.
 */
public abstract class PlanStepFragment extends DFragment {

    private EditText et_plan_wx;
    private CheckBox cb_plan_study;
    private TextView tv_plan_register;
    private LoginLoadingLayout fl_plan_loading;

    /** The register button was pressed. */
    protected abstract void onRegisterClick();

    protected abstract void detachPresenters();

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_plan_step;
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
            onRegisterClick();
        }
    }

    public void showLoading() {
        fl_plan_loading.showLoading();
    }

    public String getWX() {
        return et_plan_wx.getText().toString().trim();
    }

    public int getIsPlan() {
        return cb_plan_study.isChecked() ? 1 : 0;
    }

    /** Registered: the event (with its label), the toast, and on as after any login. */
    protected final void onRegistered(UserInfoEntity userInfoEntity, String eventLabel) {
        UmengEventReporter.reportRegisterSuccess(eventLabel);
        ToastUtils.showCenterToast(getString(R.string.account_register_success));
        LoginUserInfoManager.getInstance().navigateAfterLogin(getActivity(), userInfoEntity);
    }

    protected final void onRegisterFailed() {
        fl_plan_loading.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        detachPresenters();
    }
}
