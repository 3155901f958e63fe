/*
 * Drives the code-check step of binding. It reads the user id, phone and code from the view and
 * sends them through the model. The result becomes verifySuccess or verifyError on the view, and
 * failures also show a toast and write a log line. detachView cancels pending requests before
 * dropping the view.
 */
package duia.duiaapp.login.ui.userlogin.bind.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.ui.userlogin.bind.model.BindVcodeModel;
import duia.duiaapp.login.ui.userlogin.bind.view.BindCallbacks;

public class BindVcodePresenter {

    private BindCallbacks.VcodeCallback view;
    private BindVcodeModel model;

    public BindVcodePresenter(BindCallbacks.VcodeCallback view) {
        this.view = view;
        model = new BindVcodeModel();
    }

    public void verifyCode() {
        model.verifyCode(view.getUserId(), view.getInputPhone(), view.getInputCode(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The code is read from the view again at response time. The reported value is
                // whatever the field holds then, which may differ from the code that was sent.
                view.verifySuccess(view.getInputCode());
            }

            @Override
            public void onRequestFailed(BaseModel<String> baseModel) {
                view.verifyError();
                // Failures reported by the service show the server's state text. The error path
                // below shows a generic resource string.
                ToastUtils.showCenterToast(baseModel.getStateInfo());
                Log.e("login模块", "绑定手机号-->验证验证码->BindVcodePresenter-->verifyCode-->onException:" + baseModel.getStateInfo());

            }

            @Override
            public void onError(Throwable e) {
                view.verifyError();
                ToastUtils.postToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块", "绑定手机号-->验证验证码->BindVcodePresenter-->verifyCode-->onError:" + e.getMessage());
            }
        });
    }

    public void detachView() {
        if (model != null) {
            // Cancelling pending requests here stops their callbacks from reaching the view after
            // it is cleared.
            model.dispose();
        }
        view = null;
    }
}
