/*
 * Drives the code-verification step. Once both the phone and the code in the view are non-empty,
 * it asks RetrieveVcodeModel to check them and reports the result to the view through verifySucce
 * or verifyError. detachView cancels any pending check through the model before dropping the view.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.ui.userlogin.retrieve.model.RetrieveVcodeModel;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveViewContract;

public class RetrieveVcodePresenter {
    private RetrieveVcodeModel model;
    private RetrieveViewContract.VcodeView view;

    public RetrieveVcodePresenter(RetrieveViewContract.VcodeView view) {
        this.view = view;
        model = new RetrieveVcodeModel();
    }

    public void verifyVcode(){
        // If either field is empty the method does nothing at all: no toast, no view call and no
        // request.
        if (!TextUtils.isEmpty(view.getInputPhone()) && !TextUtils.isEmpty(view.getInputCode())) {
            model.verifyVcode(view.getInputPhone(), view.getInputCode(),new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("login模块", "忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onSuccess");
                    // The code passed on is read from the view when the success arrives, not taken
                    // from the value sent to the server.
                    view.verifySucce(view.getInputCode());
                }

                @Override
                public void onRequestFailed(BaseModel baseModel) {
                    view.verifyError();
                    // As in the other steps, a rejected request shows the server's state text,
                    // while a thrown error shows a fixed string resource.
                    ToastUtils.showCenterToast(baseModel.getStateInfo());
                    Log.e("login模块", "忘记密码-->验证验证码-->RetrieveVcodePresenter-->verifySucce-->onException:"+baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    view.verifyError();
                    ToastUtils.postToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                    Log.e("login模块", "忘记密码-->验证验证码-->RetrievePresenter-->verifySucce-->onError:"+e.getMessage());
                }
            });
        }



    }
    public void detachView(){
        // Clearing the model first disposes any in-flight check, so its callbacks, which call the
        // view directly, do not run after the view is set to null.
        if(model != null) {
            model.clear();
        }
        view = null;
    }




}
