/*
 * Supplies the pages and tab views for a three-step binding pager. Position 0 gets a phone-entry
 * fragment, 1 a code fragment and 2 a nickname fragment. The caller fixes the page count at
 * construction. Each tab view is an inflated TextView set to empty text.
 */
package duia.duiaapp.login.ui.userlogin.bind.adapter;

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
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindSetNickFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindVcodeFragment;

public class BindTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] tabTitles = {"绑定手机号", "验证码", "昵称"};

    private Context context;
    /**
     * Page count reported to the pager. Any value above 3 makes getFragmentForPage return null for
     * the extra positions.
     */
    private int tabCount;

    public BindTabAdapter(FragmentManager fragmentManager, Context context, int tabCount) {
        super(fragmentManager);
        this.context = context;
        this.tabCount = tabCount;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab is reused as given, so inflation happens only when none is passed in. The
        // cast below relies on the layout's root being a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        TextView textView = (TextView) convertView;
        // Fresh and recycled tabs both get their text set to empty, so a recycled tab keeps no
        // earlier text.
        textView.setText("");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Each call creates a new fragment. A position outside 0 to 2 leaves this null, and null
        // is returned.
        DFragment fragment = null;
        if (position == 0) {
            fragment = new BindPhoneFragment();
        } else if (1 == position) {
            fragment = new BindVcodeFragment();
        } else if (2 == position) {
            fragment = new BindSetNickFragment();
        }
        return fragment;
    }
}
