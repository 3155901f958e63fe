/*
 * Final registration page: the WeChat id and plan choice come from PlanStepFragment, and phone,
 * code, password and nickname are read back from RegisterActivity. A tap makes
 * RegisterPlanPresenter register with those values, and its answer goes to onRegistered or
 * onRegisterFailed in the base class.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterPlanPresenter;
import duia.duiaapp.login.ui.userlogin.view.PlanStepFragment;

/**
 * 注册最后一步: WeChat id and study plan, then the registration with everything the earlier
 * pages gathered (see PlanStepFragment).
 */
public class RegisterPlanFragment extends PlanStepFragment implements RegisterViewContracts.RegisterPlanView {

    private RegisterPlanPresenter presenter;

    @Override
    public void initDataBeforeView() {
        presenter = new RegisterPlanPresenter(this);
    }

    @Override
    protected void onRegisterClick() {
        presenter.registerUser();
    }

    /**
     * Valid only while the fragment is attached; detached, getActivity() returns null and the cast
     * gives null.
     */
    private RegisterActivity host() {
        return (RegisterActivity) getActivity();
    }

    @Override
    public String getPhone() {
        // Either the phone from the phone page or the "phone" extra of the code login path.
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
    public void registerSuccess(UserInfoEntity userInfoEntity) {
        // The text is passed to onRegistered as it stands.
        onRegistered(userInfoEntity, "手机号注册成功");
    }

    @Override
    public void registerError() {
        onRegisterFailed();
    }

    @Override
    protected void detachPresenters() {
        presenter.detachView();
    }
}
