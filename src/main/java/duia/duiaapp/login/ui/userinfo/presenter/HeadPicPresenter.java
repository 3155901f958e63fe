/*
 * Presenter that uploads an avatar file for the view's user id and hands the returned picture
 * string back to the view. Server and network failures are shown as toasts. detachView clears the
 * view, so a late success no longer reaches it.
 */
package duia.duiaapp.login.ui.userinfo.presenter;

import duia.duiaapp.login.R;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.core.net.BaseModel;
import duia.duiaapp.login.core.net.ResultCallback;
import duia.duiaapp.login.ui.userinfo.api.HeadPicApi;
import duia.duiaapp.login.ui.userinfo.view.UserInfoContract;

import java.io.File;

public class HeadPicPresenter {
    private UserInfoContract.UserInfoView view;
    private HeadPicApi api;

    public HeadPicPresenter(UserInfoContract.UserInfoView view) {
        this.view=view;
        this.api = new HeadPicApi();
    }

    public void uploadHeadPic(File file) {
        // The user id is read from the view when the call is made, so the view must still be
        // attached at that point.
        api.uploadHeadPic(view.getMyUserId(), file, new ResultCallback<String>() {
            @Override
            public void onSuccess(String headPic) {
                if (view != null) {
                    view.uploadHeadPicSuccess(headPic);
                }
            }

            @Override
            public void onRequestFailed(BaseModel model) {
                // Failure toasts still appear after detachView, since they do not touch the view.
                ToastUtils.showToast(model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showCenterToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
            }
        });
    }

    public void detachView(){
        view=null;
    }
}
