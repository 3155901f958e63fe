package duia.duiaapp.login.ui.userlogin.auth.view;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.ui.userlogin.auth.adapter.TabPagerAdapter;
import duia.duiaapp.login.ui.userlogin.view.StepActivity;

/**
 * 第三方注册: a QQ / WeChat account that has no user yet gets one here: nickname and phone → code
 * → password → plan (TabPagerAdapter); the last page registers, ties the third-party account to
 * the new user and logs it in. LoginActivity starts it with extras "third_key" (the account key
 * "QQ_..." / "WeiXin_..."), "third_keytype" (1 QQ, 4 WeChat), "third_nick_name" and "third_url"
 * (the account's name and avatar).
 */
public class AuthPhoneActivity extends StepActivity {

    public static final int PAGE_PHONE = 0;
    public static final int PAGE_CODE = 1;
    public static final int PAGE_PASSWORD = 2;
    public static final int PAGE_PLAN = 3;

    private String thirdKey;
    private int thirdKeyType;
    private String thirdNickName;
    private String thirdUrl;

    private String nickName;
    private String phone;
    private String code;
    private String password;

    @Override
    public void initDataBeforeView() {
        thirdKey = getIntent().getStringExtra("third_key");
        thirdKeyType = getIntent().getIntExtra("third_keytype", 0);
        thirdNickName = getIntent().getStringExtra("third_nick_name");
        thirdUrl = getIntent().getStringExtra("third_url");
    }

    @Override
    protected IndicatorViewPager.IndicatorFragmentPagerAdapter createStepAdapter() {
        return new TabPagerAdapter(getSupportFragmentManager(), getApplicationContext(), 4);
    }

    @Override
    protected String getStepTitle() {
        return getString(R.string.account_auth_title);
    }

    public void onCodeSent(String nickName, String phone) {
        this.nickName = nickName;
        this.phone = phone;
        goToPage(PAGE_CODE);
    }

    public void onCodeChecked(String code) {
        this.code = code;
        goToPage(PAGE_PASSWORD);
    }

    public void onPasswordSet(String password) {
        this.password = password;
        goToPage(PAGE_PLAN);
    }

    public String getThirdKey() {
        return thirdKey;
    }

    public int getThirdKeyType() {
        return thirdKeyType;
    }

    public String getThirdNickName() {
        return thirdNickName;
    }

    public String getThirdUrl() {
        return thirdUrl;
    }

    public String getNickName() {
        return nickName;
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
}
