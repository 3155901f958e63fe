/*
 * Drives the phone-entry step of registration: obtainVCode reads the phone from the view, rejects
 * it locally when CommonUtils.isValidPhone fails, and otherwise asks the repository to send a
 * verification code on the given channel. Each outcome ends in one view callback:
 * sucessToObtainVCode with the phone and channel on success, or onError with a toast on any
 * failure. detach should be called when the view goes away; it cancels pending requests through
 * the repository and drops the view reference.
 */
package duia.duiaapp.login.ui.userlogin.register.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;
import duia.duiaapp.login.ui.userlogin.register.repository.RegisterContracts.RegisterDataSource;
import duia.duiaapp.login.ui.userlogin.register.repository.RegisterVCodeRepository;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterViewContracts.RegisterPhoneView;

/**
 * 输入手机号并获取验证码
 */

public class RegisterPhonePresenter {

        private RegisterPhoneView view;

        /**
         * Typed as the RegisterDataSource interface; the constructor always fills it with a
         * RegisterVCodeRepository.
         */
        private RegisterDataSource repository;

        public RegisterPhonePresenter(RegisterPhoneView view) {
            this.view = view;
            repository = new RegisterVCodeRepository();
        }

        public void obtainVCode(final int channel) {

            // Check for a valid phone.
            if (!CommonUtils.isValidPhone(view.getInputPhone())) {
                // Invalid input shows the error toast and signals onError without making any
                // network call.
                ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
                view.onError();
            }else {
                final String phone = view.getInputPhone();
                repository.obtainVCode(phone, channel, new ResultCallback<RegisterResult>() {
                    @Override
                    public void onSuccess(RegisterResult registerResult) {

                        // The phone passed on is the value sent in the request, not the
                        // current contents of the view.
                        view.sucessToObtainVCode(phone,channel);
                        Log.e("login模块","注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onSuccess");
                    }

                    @Override
                    public void onRequestFailed(BaseModel baseModel) {
                        view.onError();
                        // A response the server rejected shows the server's own stateInfo text to
                        // the user.
                        ToastUtils.showCenterToast(baseModel.getStateInfo());
                        Log.e("login模块","注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onException:"+baseModel.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError();
                        // A thrown exception shows a fixed local message instead, posted through
                        // postToast rather than showCenterToast.
                        ToastUtils.postToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                        Log.e("login模块","注册-->获取验证码-->RegisterPhonePresenter-->obtainVCode-->onError:"+e.getMessage());
                    }
                });
            }

        }


        /**
         * Clears the repository first so in-flight requests are disposed before the view reference
         * is set to null.
         */
        public void detach() {
            if (repository != null) {
                repository.clear();
            }
            view = null;
        }
}
