/*
 * Checks the verification code the user typed against the phone number held by the view.
 * verifyVCode sends both through VCodeVerifyRepository; success passes the typed code on to
 * verifySucess, while every failure ends in verifyError after a toast. The view is read again
 * inside the callbacks, so verifyVCode must not be called after detach, which cancels pending
 * requests and drops the view.
 */
package duia.duiaapp.login.ui.userlogin.register.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.ui.userlogin.register.repository.VCodeVerifyRepository;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterViewContracts.RegisterVCodeView;

/**
 * 验证验证码
 */

public class RegisterVCodePresenter {

        private RegisterVCodeView view;

        private VCodeVerifyRepository repository;

        public RegisterVCodePresenter(RegisterVCodeView view) {
            this.view = view;
            repository = new VCodeVerifyRepository();
        }

        public void verifyVCode() {
          repository.verifyVCode(view.getPhone(), view.getInputVcode(), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("login模块","注册-->验证验证码-->RegisterVCodePresenter-->VerifyVcode-->onSuccess:");
                        // The code is re-read from the view at callback time rather than captured
                        // when the request was sent.
                        view.verifySucess(view.getInputVcode());
                    }


                    @Override
                    public void onRequestFailed(BaseModel baseModel) {
                        // State -2 shows a fixed local message; other rejections show the server's
                        // stateInfo.
                        if (baseModel.getState() == -2){
                            ToastUtils.showCenterToast(AppContextHolder.getContext().getString(R.string.toast_d_inputcode_error));

                        }else{
                            ToastUtils.showCenterToast( baseModel.getStateInfo());

                        }
                        view.verifyError();
                        Log.e("login模块","注册-->验证验证码-->RegisterVCodePresenter-->VerifyVcode-->onException:"+baseModel.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions end the same way, with a generic local message.
                        view.verifyError();
                        ToastUtils.postToast( AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块","注册-->验证验证码-->RegisterVCodePresenter-->VerifyVcode-->onError:"+e.getMessage());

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
