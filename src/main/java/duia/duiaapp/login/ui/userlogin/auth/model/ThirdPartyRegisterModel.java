/*
 * Sends the third-party registration request. getApi takes the LoginApi service from
 * RegisterRetrofitProvider, and createModel hands that service to BasePresenter as its model.
 * thirdPartyRegister wraps the avatar file as a PNG request body and passes the API call and
 * callback to the inherited request method, which delivers the result.
 */
package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.api.LoginApi;
import duia.duiaapp.login.core.base.basemvp.BasePresenter;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.net.RegisterRetrofitProvider;
import duia.duiaapp.login.core.net.ResultCallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ThirdPartyRegisterModel extends BasePresenter implements AuthModel {
    protected LoginApi getApi() {
        return RegisterRetrofitProvider.getService(LoginApi.class);
    }

    @Override
    protected Object createModel() {
        return getApi();
    }

    public UserInfoEntity thirdPartyRegister(String phone, String phonePW, String userName,
                                             String appId, String cId, String authCode, int source,
                                             String openId, int loginType, File avatarFile, ResultCallback<UserInfoEntity> callback) {

        // The body streams the file's contents when the request is written, labelled image/png.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), avatarFile);
        request(((LoginApi) getModel()).thirdPartyRegister(phone, phonePW, userName, appId, cId, authCode, source, openId, loginType, requestFile), callback);
        // Always returns null; the registered user arrives only through the callback.
        return null;
    }
}
