/*
 * Nickname page of registration: a tap hides any earlier suggestions, shows the loading layer and
 * asks the presenter to check the trimmed name. When the name is free, sucessNick passes the name
 * the presenter reports to RegisterActivity, which opens the plan page. A taken name fills the
 * hint line with the server's suggestions through failNick.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterSetNickPresenter;

/**
 * 注册第四步: 设置昵称. The server checks that nobody has it; a taken name shows the names it
 * offers instead.
 */
public class RegisterSetNickFragment extends DFragment implements RegisterViewContracts.RegisterNickView {

    private EditText et_nick_input;
    /**
     * Holds the suggestions line; hidden again at the start of every check.
     */
    private TextView tv_nick_repeat;
    private TextView tv_nick_next;
    private LoginLoadingLayout fl_nick_loading;
    private RegisterSetNickPresenter presenter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_nick_step;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new RegisterSetNickPresenter(this);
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
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClickDelegate(tv_nick_next, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_nick_next) {
            // Hidden before each check so suggestions for an earlier name are not shown next to a
            // new one.
            tv_nick_repeat.setVisibility(View.GONE);
            fl_nick_loading.showLoading();
            // The presenter reads the name through getInputNick.
            presenter.checkNick();
        }
    }

    @Override
    public String getInputNick() {
        // Trimmed, so "  tom " is checked as "tom".
        return et_nick_input.getText().toString().trim();
    }

    @Override
    public void sucessNick(String nickName) {
        fl_nick_loading.hideLoading();
        ((RegisterActivity) getActivity()).onNickChecked(nickName);
    }

    @Override
    public void failNick(String suggestions) {
        // The suggestions string is put into the account_nick_repeat text as it arrives from the
        // presenter.
        tv_nick_repeat.setText(getString(R.string.account_nick_repeat, suggestions));
        tv_nick_repeat.setVisibility(View.VISIBLE);
    }

    @Override
    public void registerError() {
        // Only the loading layer is removed; the typed name stays.
        fl_nick_loading.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the view from the presenter.
        presenter.detach();
    }
}
