/*
 * Shows a fixed grid of six related apps, each with an icon and a name, and opens the app market
 * page for the entry the user taps. initData fills logoInfos with LogoInfo records built from
 * drawable resources, string resources and a package name. LogoInfoAdapter reads that same list
 * for its count, items and rows, and the grid's click listener looks up the package by position in
 * it. Rows reuse their child views through CachedViewFinder, which keeps looked-up children in
 * each row's tag. The lifecycle overrides report post-create, post-resume, start and stop to the
 * trace engine before calling super.
 */
package com.evdanix.duiaapp.me;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.banji.textdown.utils.CommonUtils;
import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.me.bean.LogoInfo;
import com.evdanix.duiaapp.view.ScrollViewChildGridView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：关于界面 <br>
 */
@NBSInstrumented
public class AboutActivity extends DActivity implements TraceFieldInterface {
    private TitleView about_titleview;
    private ScrollViewChildGridView act_about_gv;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initDataBeforeView() {
        // Fills logoInfos, the list that both the adapter and the grid's click listener read by
        // position.
        initData();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        about_titleview = FBIA(R.id.about_titleview);
        act_about_gv = FBIA(R.id.act_about_gv);

    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The back button only finishes the activity; the enter and exit calls around it bracket
        // the click for the trace engine.
        about_titleview.setBgColor(R.color.cl_47c88a).setTitleText("关于晨光", R.color.cl_ffffff).setLeftButton(R.drawable.v3_0_title_back_img_white, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The adapter holds no copy of the data and reads logoInfos on every getCount, so the grid
        // shows whatever initData has put in that list.
        act_about_gv.setAdapter(adapter);
        act_about_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The grid position maps one to one onto logoInfos because getCount returns its
                // size, so tapping the third cell opens the market page for the third entry's
                // package name.
                CommonUtils.openAppMarket(logoInfos.get(position).getPackageName());
                NBSEventTraceEngine.onItemClickExit();
            }
        });

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Written by initData and read by LogoInfoAdapter and the item click listener; its order is
     * the grid order.
     */
    private List<LogoInfo> logoInfos = new ArrayList<>();

    private void initData() {
        // Clearing first keeps the list at exactly six entries if initData runs again, instead of
        // appending a second copy.
        logoInfos.clear();
        LogoInfo logoInfo = new LogoInfo();
        logoInfo.setImgId(R.drawable.duia_accounting);
        logoInfo.setName(getString(R.string.name_kjssx));
        logoInfo.setPackageName("com.onesoft.app.Tiiku.Duia.KJZ");
        logoInfos.add(logoInfo);

        LogoInfo logoInfo2 = new LogoInfo();
        logoInfo2.setImgId(R.drawable.duia_carry);
        logoInfo2.setName(getString(R.string.name_zcssx));
        logoInfo2.setPackageName("com.onesoft.app.Tiiku.Duia.KJZC");
        logoInfos.add(logoInfo2);

        LogoInfo logoInfo3 = new LogoInfo();
        logoInfo3.setImgId(R.drawable.duia_gang);
        logoInfo3.setName(getString(R.string.name_kjb));
        logoInfo3.setPackageName("com.evdanix.duiba");
        logoInfos.add(logoInfo3);

        LogoInfo logoInfo4 = new LogoInfo();
        logoInfo4.setImgId(R.drawable.duia_teacher);
        logoInfo4.setName(getString(R.string.name_jskzb));
        logoInfo4.setPackageName("com.evdanix.duiba.teacherCard");
        logoInfos.add(logoInfo4);

        LogoInfo logoInfo5 = new LogoInfo();
        logoInfo5.setImgId(R.drawable.duia_four);
        logoInfo5.setName(getString(R.string.name_yysjj));
        logoInfo5.setPackageName("com.evdanix.cet4");
        logoInfos.add(logoInfo5);

        LogoInfo logoInfo6 = new LogoInfo();
        logoInfo6.setImgId(R.drawable.duia_six);
        logoInfo6.setName(getString(R.string.name_yyljj));
        logoInfo6.setPackageName("com.evdanix.cet6");
        logoInfos.add(logoInfo6);

    }

    /**
     * Binds logoInfos to the grid by position; changes to the list appear once the grid next asks
     * for views.
     */
    class LogoInfoAdapter extends BaseAdapter {
        public LogoInfoAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return logoInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return logoInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids because the list has no other stable key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates only when the grid offers no recycled row; a reused row keeps the tag cache
            // that CachedViewFinder attached to it.
            if (convertView == null) {
                convertView = LayoutInflater.from(AboutActivity.this).inflate(R.layout.duiaapp_item_about_logo_lv,
                        parent, false);
            }
            // Calls findViewById once per row view for each id; later binds of the same recycled
            // view read the children from its SparseArray tag.
            ImageView img = CachedViewFinder.findCachedView(convertView, R.id.act_about_logo_img);
            TextView name = CachedViewFinder.findCachedView(convertView, R.id.act_about_logo_name);
            LogoInfo logoInfo = logoInfos.get(position);
            img.setImageResource(logoInfo.getImgId());
            name.setText(logoInfo.getName());
            return convertView;
        }
    }

    /**
     * Field initializers run in textual order, so logoInfos, declared above, already exists when
     * this adapter is created.
     */
    private LogoInfoAdapter adapter = new LogoInfoAdapter();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Gives the status bar the same colour as the title bar background and keeps the content
        // laid out within the system windows rather than full screen.
        mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.cl_47c88a).navigationBarEnable(false).fullScreen(false).init();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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

    /**
     * AdapterView的holder view缓存工具类，类似于ButterKnife的findByView
     */
    static class CachedViewFinder {
        /**
         * Caches child lookups in the row view's tag as a SparseArray keyed by view id. The tag
         * must be null or such an array, or the cast fails. A child that is not found is stored as
         * null, and since get also returns null for it, it is searched again on every call. For
         * example, the first bind of a fresh row finds and stores the image and name views, and a
         * later bind of that recycled row returns both from the array without searching.
         */
        public static <T extends View> T findCachedView(View view, int id) {
            SparseArray<View> holder = (SparseArray<View>) view.getTag();
            if (holder == null) {
                holder = new SparseArray<View>();
                view.setTag(holder);
            }

            View childView = holder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                holder.put(id, childView);
            }

            return (T) childView;
        }
    }

}
