package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.ToastUtils;
import duia.duiaapp.login.core.util.CommonUtils;

/**
 * 注册第三步: 设置密码. The password is only checked here (6 to 20 printable ASCII characters,
 * the rule of the retrieve screen); it is sent with the registration on the last page.
 */
public class RegisterSetPWFragment extends DFragment {

    private EditText et_pw_input;
    private TextView tv_pw_next;

    /** Whether a password may be set: 6 to 20 characters, printable ASCII only. */
    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && password.length() >= 6 && password.length() <= 20
                && !CommonUtils.hasIllegalChar(password);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_pw_step;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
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
        BindingClickHelper.bindClickDelegate(tv_pw_next, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pw_next) {
            String password = et_pw_input.getText().toString();
            if (!isValidPassword(password)) {
                ToastUtils.showCenterToast(getString(R.string.str_duia_d_erronlength));
                return;
            }
            ((RegisterActivity) getActivity()).onPasswordSet(password);
        }
    }
}
