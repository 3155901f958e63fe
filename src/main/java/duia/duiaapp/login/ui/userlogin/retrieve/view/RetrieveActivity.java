package duia.duiaapp.login.ui.userlogin.retrieve.view;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.ui.userlogin.retrieve.adapter.RetrieveStepAdapter;
import duia.duiaapp.login.ui.userlogin.view.StepActivity;

/**
 * 忘记密码: phone → code → new password (RetrieveStepAdapter). Started from the password login
 * ("忘记密码"); extra "phone" fills the phone field. When the new password is set the screen
 * closes and the user logs in with it.
 */
public class RetrieveActivity extends StepActivity {

    public static final String EXTRA_PHONE = "phone";

    public static final int PAGE_PHONE = 0;
    public static final int PAGE_CODE = 1;
    public static final int PAGE_PASSWORD = 2;

    private String phone;
    private String code;

    @Override
    public void initDataBeforeView() {
        phone = getIntent().getStringExtra(EXTRA_PHONE);
    }

    @Override
    protected IndicatorViewPager.IndicatorFragmentPagerAdapter createStepAdapter() {
        return new RetrieveStepAdapter(getSupportFragmentManager(), getApplicationContext(), 3);
    }

    @Override
    protected String getStepTitle() {
        return getString(R.string.account_retrieve_title);
    }

    public void onCodeSent(String phone) {
        this.phone = phone;
        goToPage(PAGE_CODE);
    }

    public void onCodeChecked(String code) {
        this.code = code;
        goToPage(PAGE_PASSWORD);
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }
}
