/*
 * Supplies the two login tabs of an indicator view pager: password login at position 0 and
 * verification-code login at position 1, with each tab header inflated from one layout and
 * labelled from titles.
 */
package duia.duiaapp.login.ui.userlogin.login.adapter;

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
import duia.duiaapp.login.ui.userlogin.login.view.LoginMsgFragment;
import duia.duiaapp.login.ui.userlogin.login.view.LoginPWFragment;

/**
 * Tab adapter.
 */
public class LoginTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context context;
    /**
     * Its length sets getCount, which keeps the positions passed to the other methods at 0 or 1.
     */
    private String[] titles = {"密码登录", "验证码登录"};
    public LoginTabAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }
    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The layout's root must be a TextView, because the reused or newly inflated view is
            // cast to one below.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        return convertView;
    }
    @Override
    public int getCount() {
        return titles.length;
    }
    @Override
    public Fragment getFragmentForPage(int position) {
        // A new fragment is built on every call; any position other than 0 or 1 would return null.
        DFragment fragment = null;
        if (position == 0) {
            fragment = new LoginPWFragment();
        } else if (1 == position) {
            fragment = new LoginMsgFragment();
        }
        return fragment;
    }
}
