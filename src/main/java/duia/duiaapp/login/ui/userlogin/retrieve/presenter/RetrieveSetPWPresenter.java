/*
 * Drives the new-password step. It checks the password held by the view and, if the password
 * passes, sends the view's phone, code and password to RetrieveSetPWModel, mapping the outcome to
 * view calls and toasts. detachView drops the view, and each callback returns early once it is
 * gone.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.presenter;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.core.util.CommonUtils;
import duia.duiaapp.login.ui.userlogin.retrieve.model.RetrieveSetPWModel;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveViewContract;

public class RetrieveSetPWPresenter {
    private RetrieveSetPWModel model;
    private RetrieveViewContract.SetPWView view;

    public RetrieveSetPWPresenter(RetrieveViewContract.SetPWView view) {
        this.view = view;
        model = new RetrieveSetPWModel();
    }
    public void setNewPassword(){
        // The password must be non-empty, 6 to 20 characters long inclusive, and contain no
        // character that CommonUtils.hasIllegalChar rejects. For example, a 5-character or a
        // 21-character password gets the length toast and view.onError, and no request is sent.
        // getNewPW is read afresh for each test.
        if (TextUtils.isEmpty(view.getNewPW())
                ||view.getNewPW().length()<6
                ||view.getNewPW().length()>20
                ||CommonUtils.hasIllegalChar(view.getNewPW())) {
            ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erronlength));
            view.onError();
            return;
        }else{
            // The phone and code are taken from the view at call time; this presenter does not
            // store them.
            model.setPassword(view.getPhone(),view.getCode(),view.getNewPW(),new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("login模块", "忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onSuccess");
                    if (view == null) return;
                    view.NewPWsetSucce();
                }

                @Override
                public void onRequestFailed(BaseModel baseModel) {
                    if (view == null) return;
                    view.onError();
                    // A server-side rejection shows the server's state text after the view is told
                    // of the error. A thrown error below shows a fixed string resource instead.
                    ToastUtils.showCenterToast(baseModel.getStateInfo());
                    Log.e("login模块", "忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onException:"+baseModel.getStateInfo());
                }

                @Override
                public void onError(Throwable e) {
                    if (view == null) return;
                    view.onError();
                    Log.e("login模块", "忘记密码-->设置新密码-->RetrieveSetNewPWPresenter-->setNewPW-->onError:"+e.getMessage());
                    ToastUtils.postToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                }
            });
        }
    }

    /**
     * This only drops the view. The reset request keeps running, and the null checks discard its
     * result.
     */
    public void detachView(){
        view = null;
    }

}
