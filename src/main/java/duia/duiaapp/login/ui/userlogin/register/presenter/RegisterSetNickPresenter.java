/*
 * Validates the nickname typed in the register flow and asks the server to check it. checkNick
 * first applies a character whitelist, then a length rule, showing a toast and calling
 * registerError on either failure; only a nickname passing both reaches NickRepository. Server
 * success leads to sucessNick with the nickname, failures to registerError plus a message. detach
 * cancels pending requests and releases the view.
 */
package duia.duiaapp.login.ui.userlogin.register.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.ui.userlogin.register.repository.NickRepository;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterViewContracts.RegisterNickView;

import java.util.List;

/**
 * 设置昵称
 */

public class RegisterSetNickPresenter {


    private RegisterNickView view;

    private NickRepository repository;

    public RegisterSetNickPresenter(RegisterNickView view) {
        this.view = view;
        repository = new NickRepository();
    }

    public void checkNick() {
        // Allowed characters are CJK ideographs U+4E00 to U+9FA5, ASCII letters and digits, space
        // and !_@#¥*&?~; for example "昵称_01" passes while "a.b" fails on the dot.
        if (!view.getInputNick().matches("^[\u4e00-\u9fa5A-Za-z0-9!_@#\u00a5*&?~ ]+$")){
            ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            view.registerError();
            return;
        }
        // Length counts UTF-16 chars, so at most 10 characters pass; "abcdefghijk" with 11 is
        // refused.
        if (view.getInputNick().length() > 10 || TextUtils.isEmpty(view.getInputNick())){
            ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_nickerron));
            view.registerError();
            return;
        }
        repository.checkNick(view.getInputNick(), new ResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                Log.e("login模块","注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onSuccess");
                view.sucessNick(view.getInputNick());

            }

            @Override
            public void onRequestFailed(BaseModel baseModel) {

                view.registerError();
                // State -2 hands the server's resInfo text to failNick; any other rejection only
                // shows stateInfo as a toast.
                if (baseModel.getState() == -2){
                    view.failNick(baseModel.getResInfo().toString());
                }else {
                     ToastUtils.postToast(baseModel.getStateInfo());
                }
                Log.e("login模块","注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onException:"+baseModel.getStateInfo());

            }

            @Override
            public void onError(Throwable e) {

                view.registerError();
                ToastUtils.postToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块","注册-->检验昵称是否重复-->RegisterSetNickPresenter-->checkNick-->onError:"+e.getMessage());

            }
        });
    }


    public void detach() {
        if (repository != null) {
            repository.clear();
        }
        view = null;
    }
}
