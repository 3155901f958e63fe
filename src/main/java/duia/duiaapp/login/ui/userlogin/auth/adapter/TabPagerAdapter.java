/*
 * Supplies the tab views and page fragments for an indicator-driven pager in the auth flow.
 * getCount reports the count given to the constructor, so the caller decides how many pages exist.
 * getViewForTab inflates a tab view or reuses one and blanks its text. getFragmentForPage builds a
 * new fragment on every call, mapping positions 0 to 3 to the phone, verification code, password
 * and plan fragments, and returns null for any other position.
 */
package duia.duiaapp.login.ui.userlogin.auth.adapter;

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
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPhoneFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthPlanFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthSetPWFragment;
import duia.duiaapp.login.ui.userlogin.auth.view.AuthVcodeFragment;

public class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] titles = {"手机号", "验证码", "密码"};
    /**
     * Number of pages reported to the pager, fixed at construction.
     */
    private int count;
    private Context context;
    public TabPagerAdapter(FragmentManager fragmentManager, Context context, int count) {
        super(fragmentManager);
        this.context = context;
        this.count = count;
    }
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if(convertView == null){
            // Inflating with attachToRoot false returns the view unattached, leaving it to the
            // pager to add it to the container.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        // The cast requires the layout's root to be a TextView, otherwise it throws
        // ClassCastException.
        TextView textView = (TextView) convertView;
        // Tabs are shown without titles
        textView.setText("");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Stays null when position is outside 0–3, for example position 4.
        DFragment fragment = null;
        if(position == 0){
            fragment = new AuthPhoneFragment();
        }else if( 1 == position ){
            fragment = new AuthVcodeFragment();
        }else if( 2 == position){
            fragment = new AuthSetPWFragment();
        }else if(3 == position){
            fragment = new AuthPlanFragment();
        }
        return fragment;
    }
}
