/*
 * Supplies the pages and tab headers of a password-retrieval pager built on IndicatorViewPager.
 * Position 0 is the phone-number step, 1 is the verification-code step and 2 is the new-password
 * step. The pager calls getCount for the number of pages, getViewForTab for each tab header and
 * getFragmentForPage for each page's content.
 */
package duia.duiaapp.login.ui.userlogin.retrieve.adapter;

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
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveSetPWFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveVcodeFragment;

public class RetrieveStepAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private Context context;
    private int pageCount;
    private String[] titles = {"手机号","验证码","密码"};
    /**
     * pageCount is stored as given and returned unchanged by getCount, so passing 3 exposes
     * exactly the three steps.
     */
    public RetrieveStepAdapter(FragmentManager fragmentManager, Context context, int pageCount) {
        super(fragmentManager);
        this.context = context;
        this.pageCount = pageCount;
    }

    /**
     * The page count comes from the constructor, while getFragmentForPage(int) only builds fragments for positions
     * 0 to 2; any other position gets null.
     */
    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        TextView tv;
        // A recycled convertView is reused as is. Only when none is passed is the tab layout
        // inflated, with attachToRoot false so the pager adds it to the container itself. Both
        // branches assume the layout's root is a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop,container,false);
            tv = (TextView) convertView;
        }else{
            tv = (TextView) convertView;
        }
        // Every tab gets an empty label, whatever its position.
        tv.setText("");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Each call builds a new fragment instance, and the declared type means all three step
        // fragments must extend DFragment.
        DFragment fragment = null;
        if(position == 0){
            fragment = new RetrievePhoneFragment();

        }else if(1 == position ){
            fragment = new RetrieveVcodeFragment();

        }else if(2 == position){
            fragment = new RetrieveSetPWFragment();
        }
        return fragment;
    }
}
