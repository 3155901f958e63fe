/*
 * Reads the new account's password from a single field and checks it when the next button is
 * tapped. The check is RegisterSetPWFragment.isValidPassword. A failing password shows the length
 * error toast and keeps the user on this page. A passing one is handed to the hosting
 * AuthPhoneActivity through onPasswordSet.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterSetPWFragment;

/**
 * 第三方注册第三步: 设置密码 of the new account (the register rule); it is sent with the
 * registration on the last page.
 */
public class AuthSetPWFragment extends DFragment {

    private EditText et_pw_input;
    private TextView tv_pw_next;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_pw_step;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // findView binds these two ids from fragment_login_pw_step, so the layout must contain
        // both.
        et_pw_input = FBIF(R.id.et_pw_input);
        tv_pw_next = FBIF(R.id.tv_pw_next);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        // Only tv_pw_next is routed to onClick, so it is the only id that onClick needs to handle.
        BindingClickHelper.bindClickDelegate(tv_pw_next, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pw_next) {
            // The text is not trimmed, so leading or trailing spaces count as part of the password
            // the validator sees.
            String password = et_pw_input.getText().toString();
            if (!RegisterSetPWFragment.isValidPassword(password)) {
                ToastUtils.showCenterToast(getString(R.string.str_duia_d_erronlength));
                return;
            }
            ((AuthPhoneActivity) getActivity()).onPasswordSet(password);
        }
    }
}
