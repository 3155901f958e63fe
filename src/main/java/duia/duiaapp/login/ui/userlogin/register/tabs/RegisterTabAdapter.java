/*
 * Supplies the pages and tab views for the register indicator pager. Five pages follow in a fixed
 * order: phone, verification code, password, nickname and plan, each a fresh fragment built on
 * request. The title array only sizes the pager, and tab views are inflated from
 * view_login_tabtop.
 */
package duia.duiaapp.login.ui.userlogin.register.tabs;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterPhoneFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterPlanFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterSetNickFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterSetPWFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterVcodeFragment;

/**
 * 选项卡适配器
 */

public class RegisterTabAdapter  extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * Four titles; their count, not their text, decides the page count.
     */
    private String[] tabTitles = {"输入手机号", "输入验证码", "设置密码", "设置昵称"};
    private Context context;
    public RegisterTabAdapter(FragmentManager fragmentManager , Context context) {
        super(fragmentManager);
        this.context = context;
    }

    /**
     * Page count: one page per title plus the final plan page.
     */
    @Override
    public int getCount() {
        // 4 titles + 1 gives 5 pages, matching positions 0 to 4 in getFragmentForPage.
        return tabTitles.length+1;
    }

    /**
     * Tab view for the given position; tabs show no text.
     */
    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Inflated only when no recycled view is offered; the cast below requires the layout's
            // root to be a TextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText("");


        return convertView;
    }

    /**
     * Fragment for the given page position.
     */
    @Override
    public Fragment getFragmentForPage(int position) {
        // A position outside 0 to 4 falls through every branch and returns null.
        DFragment fragment=null;
        if(position==0){
            fragment= new RegisterPhoneFragment();
        }else if(1==position){
            fragment= new RegisterVcodeFragment();
        }else if(2==position){
            fragment= new RegisterSetPWFragment();
        }else if(3==position){
            fragment=new RegisterSetNickFragment();
        } else if (4==position) {
            fragment=new RegisterPlanFragment();
        }
        return fragment;

    }
}
