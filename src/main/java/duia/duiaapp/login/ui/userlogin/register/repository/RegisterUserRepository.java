/*
 * Sends the account-creation request through the base class's request helper, using a LoginApi
 * service built by RegisterRetrofitProvider rather than the RetrofitProvider used by the other
 * register repositories. createModel supplies that service, and registUser casts getModel() back
 * to LoginApi.
 */
package duia.duiaapp.login.ui.userlogin.register.repository;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.RegisterRetrofitProvider;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import duia.duiaapp.login.ui.userlogin.register.repository.RegisterContracts.RegisterPresenterContract;

/**
 * 用户注册
 */

public class RegisterUserRepository extends BasePresenter implements RegisterPresenterContract {

    /**
     * The outcome arrives only through callback; the returned value is always null.
     */
    public UserInfoEntity registUser(String phone, String pwd, String nickName, String appKey, String deviceId, String vcode, int templId, String unionid, ResultCallback<UserInfoEntity> callback) {
        request(((LoginApi)getModel()).registUser(phone, pwd,nickName,appKey,deviceId,vcode,templId),callback);
        return null;
    }

    @Override
    protected Object createModel() {
        return getApi();
    }

    protected LoginApi getApi() {
        return RegisterRetrofitProvider.getService(LoginApi.class);
    }
}
