package duia.duiaapp.login.ui.userlogin.bind.view;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.ui.userlogin.bind.adapter.BindTabAdapter;
import duia.duiaapp.login.ui.userlogin.bind.event.BindNickEvent;
import duia.duiaapp.login.ui.userlogin.bind.event.BindPhoneEvent;
import duia.duiaapp.login.ui.userlogin.view.StepActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机号 (and nickname) after a login whose user has none: phone → code (→ nickname).
 * Started by LoginUserInfoManager.navigateAfterLogin with extras "userId", "isSetNick" (no
 * nickname either: the nickname page follows the code) and "jump" (2: only the nickname is
 * missing, the screen opens at the nickname page). The last page finishes the login.
 */
public class BindPhoneActivity extends StepActivity {

    public static final int PAGE_PHONE = 0;
    public static final int PAGE_CODE = 1;
    public static final int PAGE_NICK = 2;

    private int jump;
    private boolean isSetNick;
    private String boundPhone;

    @Override
    public void initDataBeforeView() {
        jump = getIntent().getIntExtra("jump", PAGE_PHONE);
        isSetNick = getIntent().getBooleanExtra("isSetNick", false);
    }

    @Override
    protected IndicatorViewPager.IndicatorFragmentPagerAdapter createStepAdapter() {
        int pages = isSetNick || jump == PAGE_NICK ? 3 : 2;
        return new BindTabAdapter(getSupportFragmentManager(), getApplicationContext(), pages);
    }

    @Override
    protected String getStepTitle() {
        return getString(R.string.account_bind_title);
    }

    @Override
    protected int getFirstPage() {
        return jump == PAGE_NICK ? PAGE_NICK : PAGE_PHONE;
    }

    /** A code went to this phone: the code page takes over. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeSent(BindPhoneEvent event) {
        if (event != null && event.phone != null) {
            boundPhone = event.phone;
            if (getCurrentPage() != PAGE_CODE) {
                goToPage(PAGE_CODE);
            }
        }
    }

    /** The phone is bound and a nickname is still needed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneBound(BindNickEvent event) {
        goToPage(event.toPage);
    }

    /** The phone bound on this screen; null when only the nickname is set here. */
    public String getBoundPhone() {
        return boundPhone;
    }
}
