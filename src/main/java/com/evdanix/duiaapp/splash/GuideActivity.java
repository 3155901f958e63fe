/*
 * Shows a swipeable guide made of full-page images, then leads the user either into SKU selection
 * or to login. The image resource ids set in initDataBeforeView drive initView, which builds one
 * ImageView page per id, wraps the pages in BasePagerAdapter and shows both action buttons.
 * onPageSelected shows or hides the buttons and the dot indicator depending on whether the last
 * page is selected. onClick routes the two buttons, and a LoginSuccessEvent closes the screen. The
 * lifecycle overrides report to the performance agent before calling super.
 */
package com.evdanix.duiaapp.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.home.ChooseSkuActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.event.LoginSuccessEvent;
import duia.duiaapp.core.helper.SchemeHelper;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.utils.CommonUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class GuideActivity extends DActivity implements ViewPager.OnPageChangeListener, TraceFieldInterface {
    //图片资源的数组
    private int[] images;
    //用于展示图片的集合
    private ArrayList<View> views;
    //底部小点的图片
    private ImageView[] indicators = null;
    private LinearLayout indicatorLayout;
    private ViewPager viewPager;
    //ViewPager适配器
    private PagerAdapter pagerAdapter;
    /**
     * tv_next opens SKU selection and tv_vip_login opens login; onPageSelected shows them only
     * while the last page is selected.
     */
    private TextView tv_next, tv_vip_login;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initDataBeforeView() {
        // A single image, so the pager has exactly one page. initView reads images.length to size
        // both the page list and the indicator array, so this must run before initView.
        images = new int[]{R.drawable.v4_30_launch_icon};
    }

    @Override
    public void findView(View parentView, Bundle savedInstanceState) {

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View parentView, Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        tv_vip_login = (TextView) findViewById(R.id.tv_vip_login);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setBackgroundDrawable(CommonUtils.createRoundedStrokeDrawableFromColors(70, 3,
                "35d48f", "ffffff", 255));
        tv_vip_login.setBackgroundDrawable(CommonUtils.createRoundedStrokeDrawableFromColors(70, 0,
                "35d48f", "35d48f", 255));
        BindingClickHelper.bindClick(tv_next, this);
        BindingClickHelper.bindClick(tv_vip_login, this);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
        views = new ArrayList<>();
        indicators = new ImageView[images.length];
        // One page per image id; each page gets weight-1, wrap-content layout params with 10 px
        // side margins.
        for (int i = 0; i < images.length; i++) {
            final ImageView image = new ImageView(this);
            image.setImageResource(images[i]);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(10, 0, 10, 0);
            image.setLayoutParams(params);

            views.add(image);
        }
        pagerAdapter = new BasePagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        // The buttons are shown at once because, with one image, the first page is already the
        // last page.
        tv_next.setVisibility(View.VISIBLE);
        tv_vip_login.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        NBSEventTraceEngine.onPageSelectedEnter(pos, this);
        // The last page (index length - 1) shows both buttons and hides the dots, and any earlier
        // page does the reverse. With the single image, index 0 is the last page.
        if (pos == indicators.length - 1) {
            tv_next.setVisibility(View.VISIBLE);
            tv_vip_login.setVisibility(View.VISIBLE);
        } else {
            tv_next.setVisibility(View.GONE);
            tv_vip_login.setVisibility(View.GONE);
        }
        if (pos == indicators.length - 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        }
        // Sets the selected dot's image to android_dian_02 and every other dot's image to
        // android_dian_01.
        for (int i = 0; i < indicators.length; i++) {
            indicators[pos].setImageResource(R.drawable.android_dian_02);
            if (pos != i) {
                indicators[i].setImageResource(R.drawable.android_dian_01);
            }
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the whole switch, so each click is recorded as
        // one event.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_next:
                // Opens ChooseSkuActivity with task=home; the guide itself is not finished here.
                Intent intent = new Intent(GuideActivity.this, ChooseSkuActivity.class);
                intent.putExtra("task", "home");
                startActivity(intent);
                break;

            case R.id.tv_vip_login:
                // The bundle carries the type, task and taskdata keys for the login route. The
                // last two arguments of launchWithTracking are tracking labels, passed on as
                // given.
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "scheme");
                bundle.putString("taskdata", "home");
                SchemeHelper.launchWithTracking(SchemeHelper.Scheme.DUIA, SchemeHelper.Host.LOGIN, bundle, "other",
                        "r_ydyzc_otherregister");
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(LoginSuccessEvent event) {
        // Runs on the main thread. The isFinishing check skips calling finish again when the
        // screen is already closing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Like the other lifecycle hooks below, this reports the event to the performance agent
        // before delegating to super.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
