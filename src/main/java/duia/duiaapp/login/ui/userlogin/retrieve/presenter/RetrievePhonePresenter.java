/*
 * Drives the first retrieval step. It validates the phone number held by the view, asks
 * RetrievePhoneModel to send a code and turns each outcome into view calls and toasts. The view is
 * kept until detachView sets it to null, and every callback checks for that, so a result that
 * arrives after the screen is gone is dropped.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.presenter;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.register.bean.RegisterResult;
import duia.duiaapp.login.ui.userlogin.retrieve.model.RetrievePhoneModel;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveViewContract;

public class RetrievePhonePresenter {
    private RetrievePhoneModel model;
    private RetrieveViewContract.PhoneView view;

    public RetrievePhonePresenter(RetrieveViewContract.PhoneView view) {
        this.view = view;
        model = new RetrievePhoneModel();
    }

    /**
     * type is passed to the API as the channel and handed back unchanged to the view in sendSucce.
     */
    public void requestVcode(final int type){
        // An invalid number shows an error toast and calls view.onError, and no request is made.
        if (!CommonUtils.isPhoneValid(view.getInputPhone())) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
            view.onError();
            return;
        }else{
            // The number is read again and captured in a final local, so the success callback that
            // runs later can still report it.
            final String phone = view.getInputPhone();
            model.sendVcode(phone, type,new ResultCallback<RegisterResult>() {

                @Override
                public void onSuccess(RegisterResult result) {
                    Log.e("login模块", "忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onSuccess");
                    // The phone passed on is the one the code was sent to.
                    if (view == null) return;
                    view.sendSucce(phone,type);
                }

                @Override
                public void onRequestFailed(BaseModel baseModel) {
                    if (view == null) return;
                    view.onError();
                    // A request the server rejects shows the server's own state text. onError
                    // below handles a request that failed with a throwable and shows a fixed
                    // string resource instead.
                    ToastUtils.showCenterToast(baseModel.getStateInfo());
                    Log.e("login模块", "忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onException:"+baseModel.getStateInfo());

                }

                @Override
                public void onError(Throwable e) {
                    if (view == null) return;
                    view.onError();
                    ToastUtils.postToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "忘记密码-->发送验证码-->RetrievePhonePresenter-->obtainVCode-->onError:"+e.getMessage());

                }
            });
        }

    }


    /**
     * This clears only the view reference. The model's request is not cancelled, which is why each
     * callback checks view first.
     */
    public void detachView(){
        view = null;
    }

}
