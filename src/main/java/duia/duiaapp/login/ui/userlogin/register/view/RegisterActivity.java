package duia.duiaapp.login.ui.userlogin.register.view;

import android.text.TextUtils;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.ui.userlogin.register.tabs.RegisterTabAdapter;
import duia.duiaapp.login.ui.userlogin.view.StepActivity;

/**
 * 手机号注册: phone → code → password → nickname → plan (RegisterTabAdapter); the last page
 * registers and logs the new user in. The code login starts it for a phone that has no account
 * yet, with extras "phone" and "code" (a register code already checked for that phone): the
 * screen then opens at the password page. Without them it opens at the phone page.
 */
public class RegisterActivity extends StepActivity {

    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_CODE = "code";

    public static final int PAGE_PHONE = 0;
    public static final int PAGE_CODE = 1;
    public static final int PAGE_PASSWORD = 2;
    public static final int PAGE_NICK = 3;
    public static final int PAGE_PLAN = 4;

    private String phone;
    private String code;
    private String password;
    private String nickName;

    @Override
    public void initDataBeforeView() {
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        code = getIntent().getStringExtra(EXTRA_CODE);
    }

    @Override
    protected IndicatorViewPager.IndicatorFragmentPagerAdapter createStepAdapter() {
        return new RegisterTabAdapter(getSupportFragmentManager(), getApplicationContext());
    }

    @Override
    protected String getStepTitle() {
        return getString(R.string.account_register_title);
    }

    @Override
    protected int getFirstPage() {
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) ? PAGE_PASSWORD : PAGE_PHONE;
    }

    /** 验证码已发送: the code page shows the phone. */
    public void onCodeSent(String phone) {
        this.phone = phone;
        goToPage(PAGE_CODE);
    }

    public void onCodeChecked(String code) {
        this.code = code;
        goToPage(PAGE_PASSWORD);
    }

    public void onPasswordSet(String password) {
        this.password = password;
        goToPage(PAGE_NICK);
    }

    public void onNickChecked(String nickName) {
        this.nickName = nickName;
        goToPage(PAGE_PLAN);
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    public String getPassword() {
        return password;
    }

    public String getNickName() {
        return nickName;
    }
}
