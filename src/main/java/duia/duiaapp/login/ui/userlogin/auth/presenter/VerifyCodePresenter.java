/*
 * Passes the phone and code from a VerifyCodeView to VerifyCodeModel for checking. On success the
 * view gets the code back through VerifyCodeSeccess. On a server rejection or an exception the
 * view gets VerifyCodeError, with the server's message or a generic error string as a toast.
 * detachView cancels pending checks and then drops the view.
 */
package duia.duiaapp.login.ui.userlogin.auth.presenter;

import duia.duiaapp.login.R;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.ui.userlogin.auth.model.VerifyCodeModel;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthViewContracts.VerifyCodeView;

public class VerifyCodePresenter {
    private VerifyCodeView view;
    private VerifyCodeModel model;

    public VerifyCodePresenter(VerifyCodeView view) {
        this.view = view;
        model = new VerifyCodeModel();
    }

    public void verifyCode() {
        model.checkVerifyCode(view.getInputPhone(), view.getInputCode(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The code is read from the view again when the reply arrives, so an edit made
                // during the request changes what is reported.
                view.VerifyCodeSeccess(view.getInputCode());
            }

            @Override
            public void onRequestFailed(BaseModel baseModel) {
                view.VerifyCodeError();
                ToastUtils.showCenterToast(baseModel.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                view.VerifyCodeError();
                ToastUtils.postToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));

            }
        });
    }

    /**
     * Clearing before nulling the view cancels pending checks so their callbacks can't reach the
     * dropped view.
     */
    public void detachView() {
        if (model != null) {
            //释放资源
            model.dispose();
        }
        view = null;
    }
}
