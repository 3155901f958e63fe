/*
 * Validates the nickname typed in the view and, when it passes, submits it through BindNickModel,
 * turning each outcome into calls on the NickCallback view. The presenter holds the view and a
 * model built in the constructor. detachView disposes the model's subscriptions and then drops the
 * view; every result callback dereferences view, so none must run after that.
 */
package duia.duiaapp.login.ui.userlogin.bind.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.bind.model.BindNickModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindCallbacks;

import java.util.List;

public class BindNickPresenter {

    private BindCallbacks.NickCallback view;
    /**
     * Built in the constructor and never reassigned, so the null check in detachView always
     * passes.
     */
    private BindNickModel model;

    public BindNickPresenter(BindCallbacks.NickCallback view) {
        this.view = view;
        model = new BindNickModel();
    }

    /**
     * Checks run in order and the first failure wins: empty nickname, more than 10 chars, then
     * disallowed characters.
     */
    public void submitNickname() {

        if(CommonUtils.isEmptyNick(view.getInputNick())) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            view.onError();
        } else if(view.getInputNick().length() > 10 || TextUtils.isEmpty(view.getInputNick())) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_nickerron));
            view.onError();
        } else if (!view.getInputNick().matches("^[\u4E00-\u9FA5A-Za-z0-9!_@#¥*&?~ ]+$")) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            view.onError();
        } else {
            // The username sent is the nickname with "0" appended, so "abc" is sent as "abc0".
            model.updateNickname(view.getUserId(), view.getInputNick() + "0", view.getInputNick(), new ResultCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> suggests) {
                    // The nickname is read from the view again at response time; the suggestion
                    // list the server returns is not used.
                    view.updateUserName(view.getInputNick());
                }

                @Override
                public void onRequestFailed(BaseModel<List<String>> baseModel) {
                    // The view is told of the failure before the state is inspected, so onError
                    // runs for every failure state.
                    view.onError();
                    // Only state -2 reaches failNick, with resInfo as text; other failure states
                    // show no toast, unlike the network error path.
                    if(baseModel.getState() == -2) {
                        view.failNick(baseModel.getResInfo().toString());
                    }
                    Log.e("login模块", "绑定手机号-->设置昵称->BindSetNickPresenter-->updateUserName-->onException:" + baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    view.onError();
                    // Transport or parsing errors post a generic message instead of any server
                    // text.
                    ToastUtils.postToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "绑定手机号-->设置昵称->BindSetNickPresenter-->updateUserName-->onError:" + e.getMessage());
                }
            });

        }
    }

    /**
     * Disposes the model first, then drops the view.
     */
    public void detachView() {
        if (model != null) {
            model.dispose();
        }
        view = null;
    }
}
