package duia.duiaapp.login.ui.userlogin.view;

import android.os.Bundle;
import android.view.View;

import com.evdanix.duiaapp.view.NoScrollViewPager;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import duia.duiaapp.core.view.TitleView;
import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.util.CommonUtils;

/**
 * 分步页面 (register, retrieve password, bind phone, third-party registration): a title bar, a
 * step indicator and one page per step. The pages cannot be swiped; a page that is done moves
 * the screen on with goToPage. All pages are kept alive, so each page can hear the others'
 * events.
 */
public abstract class StepActivity extends DActivity {

    protected TitleView titleview;
    protected FixedIndicatorView fiview_steps;
    protected NoScrollViewPager viewpager_steps;
    protected IndicatorViewPager indicatorViewPager;

    /** The pages of this screen. */
    protected abstract IndicatorViewPager.IndicatorFragmentPagerAdapter createStepAdapter();

    protected abstract String getStepTitle();

    /** The page shown first. */
    protected int getFirstPage() {
        return 0;
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_steps;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleview = FBIA(R.id.titleview);
        fiview_steps = FBIA(R.id.fiview_steps);
        viewpager_steps = FBIA(R.id.viewpager_steps);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleview.setBgColor(R.color.cl_ffffff)
                .setTitle(getStepTitle(), R.color.cl_333333)
                .setLeftButton(R.drawable.v3_0_title_back_img_black, new TitleView.ActionClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.closeKeyboard(StepActivity.this);
                        finish();
                    }
                });
        ColorBar colorBar = new ColorBar(getApplicationContext(), getResources().getColor(R.color.cl_47c88a), CommonUtils.dpToPx(2));
        fiview_steps.setScrollBar(colorBar);
        IndicatorViewPager.IndicatorFragmentPagerAdapter adapter = createStepAdapter();
        viewpager_steps.setOffscreenPageLimit(Math.max(1, adapter.getCount() - 1));
        indicatorViewPager = new IndicatorViewPager(fiview_steps, viewpager_steps);
        indicatorViewPager.setAdapter(adapter);
        viewpager_steps.setCurrentItem(getFirstPage(), false);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View view) {
    }

    /** Shows the page of that step. */
    public void goToPage(int page) {
        CommonUtils.closeKeyboard(this);
        viewpager_steps.setCurrentItem(page, false);
    }

    public int getCurrentPage() {
        return viewpager_steps.getCurrentItem();
    }
}
