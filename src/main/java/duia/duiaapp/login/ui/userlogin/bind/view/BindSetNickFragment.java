/*
 * Reads a nickname and submits it through BindNickPresenter, together with the userId from the
 * activity's intent. A rejection shows the returned message in tv_nick_repeat. When the presenter
 * reports success through updateUserName, the session's UserInfoEntity receives the nickname, plus
 * the phone bound earlier on BindPhoneActivity if there is one. That user is then passed to
 * LoginUserInfoManager.navigateAfterLogin to continue the login. onError only ends the loading
 * state, leaving the page open for another try.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.UserSession;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.bind.presenter.BindNickPresenter;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginUserInfoManager;

/**
 * 绑定手机后设置昵称: the nickname of the logged-in user. Once the server has taken it, the
 * session user gets it (and the phone bound on this screen) and the login goes on.
 */
public class BindSetNickFragment extends DFragment implements BindCallbacks.NickCallback {

    private EditText et_nick_input;
    private TextView tv_nick_repeat;
    private TextView tv_nick_next;
    private LoginLoadingLayout fl_nick_loading;
    private BindNickPresenter presenter;
    private int userId;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_nick_step;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new BindNickPresenter(this);
        // Falls back to -1 when the starting intent has no userId extra; getUserId hands the value
        // to the presenter as it is.
        userId = getActivity().getIntent().getIntExtra("userId", -1);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        et_nick_input = FBIF(R.id.et_nick_input);
        tv_nick_repeat = FBIF(R.id.tv_nick_repeat);
        tv_nick_next = FBIF(R.id.tv_nick_next);
        fl_nick_loading = FBIF(R.id.fl_nick_loading);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        tv_nick_next.setText(R.string.account_bind_button);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickDelegate(tv_nick_next, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_nick_next) {
            // Any earlier rejection notice is hidden before each submission, so the notice only
            // ever reflects the latest answer.
            tv_nick_repeat.setVisibility(View.GONE);
            fl_nick_loading.showLoading();
            presenter.submitNickname();
        }
    }

    @Override
    public String getInputNick() {
        // Trimmed, so a nickname made only of spaces reaches the presenter as an empty string.
        return et_nick_input.getText().toString().trim();
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public void updateUserName(String nickName) {
        fl_nick_loading.hideLoading();
        UserInfoEntity user = UserSession.getInstance().getUserInfo();
        user.setUsername(nickName);
        // The cast ties this page to BindPhoneActivity. getBoundPhone is null when the screen
        // opened straight at the nickname page, and then the session's mobile is left as it was.
        String phone = ((BindPhoneActivity) getActivity()).getBoundPhone();
        if (phone != null) {
            user.setMobile(phone);
        }
        LoginUserInfoManager.getInstance().navigateAfterLogin(getActivity(), user);
    }

    @Override
    public void onError() {
        fl_nick_loading.hideLoading();
    }

    @Override
    public void failNick(String msg) {
        // The returned message fills the account_nick_repeat format string; the notice stays
        // visible until the next tap on tv_nick_next hides it.
        tv_nick_repeat.setText(getString(R.string.account_nick_repeat, msg));
        tv_nick_repeat.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }
}
