/*
 * Shows a two-pane picker of provinces and their cities, then hands the chosen city's id and name
 * back to the caller through setResult. initDataBeforeView reads the caller's lastCityId, and
 * initDataAfterView wires the adapters to the two lists before asking the presenter to load.
 * onGetAddressData stores the province list, finds lastCityId in it and preselects and scrolls to
 * it. A province tap swaps in that province's cities through notifyData, and a city tap returns
 * the result and closes. Empty or failed loads show a toast and close, and the lifecycle overrides
 * report each event to the tracing agent before calling super.
 */
package com.evdanix.recruit.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SelectorAddressEntity;
import com.evdanix.recruit.ui.address.adapter.CityAdapter;
import com.evdanix.recruit.ui.address.adapter.OnItemClickListener;
import com.evdanix.recruit.ui.address.adapter.ProvinceAdapter;
import com.evdanix.recruit.ui.address.presenter.AddressPresenter;
import com.evdanix.recruit.ui.address.view.AddressView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：城市选择页面 </p>
 */
@NBSInstrumented
public class AddressSelectorActivity extends DActivity implements AddressView, TraceFieldInterface {

    private TitleView title_view;
    private RecyclerView rv_address_main;
    private RecyclerView rv_address_sub;

    private AddressPresenter presenter;

    /**
     * Starts as an empty list given to ProvinceAdapter, then is replaced by the loaded list in
     * onGetAddressData. notifyData indexes into it.
     */
    private List<SelectorAddressEntity> mainData;
    private ProvinceAdapter mainAdapter;

    /**
     * Holds the city list of the currently selected province, so a city tap's position indexes
     * into it.
     */
    private List<SelectorAddressEntity.CityEntity> subData;
    private CityAdapter subAdapter;

    /**
     * Id of the city to preselect, or -1 when the caller sent none.
     */
    private int lastCityId;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_addressselector_layout;
    }

    @Override
    public void initDataBeforeView() {
        mainData = new ArrayList<>();
        subData = new ArrayList<>();

        // With -1, getSelectIndex falls back to {0, -1} unless some city really has id -1.
        lastCityId = getIntent().getIntExtra("lastCityId", -1);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        title_view = (TitleView) FBIA(R.id.title_view);
        rv_address_main = (RecyclerView) FBIA(R.id.rv_address_main);
        rv_address_sub = (RecyclerView) FBIA(R.id.rv_address_sub);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        title_view.setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                AddressSelectorActivity.this.finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setMiddleTextView("已开通城市", 18, R.color.cl_333333);

    }

    @Override
    public void initDataAfterView() {
        presenter = new AddressPresenter(this);
        mainAdapter = new ProvinceAdapter(this, mainData);
        subAdapter = new CityAdapter(this, subData);

        rv_address_main.setLayoutManager(new LinearLayoutManager(this));
        rv_address_sub.setLayoutManager(new GridLayoutManager(this, 2));

        // The adapters must be attached before loading, because onGetAddressData writes into
        // mainAdapter.
        rv_address_main.setAdapter(mainAdapter);
        rv_address_sub.setAdapter(subAdapter);

        presenter.loadAddresses();
    }

    @Override
    public void initListener() {
        // initListener uses the adapters built in initDataAfterView, so it has to run after that
        // method.
        mainAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes -1 so that no city is highlighted in the newly shown province's list.
                notifyData(position, -1);
            }
        });

        subAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SelectorAddressEntity.CityEntity city = subData.get(position);
                // A null entry closes the page without setResult, so the caller receives
                // RESULT_CANCELED.
                if (city != null) {
                    Intent intent = new Intent();
                    // The caller reads the result under these two extra keys.
                    intent.putExtra("address_id", city.getId());
                    intent.putExtra("address_name", city.getName());

                    setResult(RESULT_OK, intent);
                }

                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 省份数据加载成功
     */
    @Override
    public void onGetAddressData(List<SelectorAddressEntity> addresses) {
        // The loaded list replaces mainData so that notifyData reads the same list the province
        // adapter shows.
        mainData = addresses;
        mainAdapter.setProvinces(addresses);

        // For example, if lastCityId is the third city of the second province, selectIndex is {1,
        // 2}. notifyData(1, 2) highlights both, the province list does not scroll because 1 is not
        // greater than 1, and the city grid scrolls to position 2.
        int[] selectIndex = getSelectIndex(mainData);
        notifyData(selectIndex[0], selectIndex[1]);
        if (selectIndex[0] > 1) {
            rv_address_main.scrollToPosition(selectIndex[0]);
        }
        if (selectIndex[1] > 1) {
            rv_address_sub.scrollToPosition(selectIndex[1]);
        }
    }

    /**
     * 获取当前的下标
     */
    private int[] getSelectIndex(List<SelectorAddressEntity> data) {
        // Holds {provinceIndex, cityIndex} and defaults to the first province with no city
        // highlighted. The first matching city found wins.
        int[] defSelect = {0, -1};

        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                // Each province's city list is iterated directly, so getData() is expected to
                // return a list.
                List<SelectorAddressEntity.CityEntity> cities = data.get(i).getData();
                for (int j = 0; j < cities.size(); j++) {
                    if (cities.get(j).getId() == lastCityId) {
                        defSelect[0] = i;
                        defSelect[1] = j;

                        return defSelect;
                    }
                }
            }
        }

        return defSelect;
    }

    /**
     * Closes without setting a result, so the caller sees a cancel.
     */
    public void onEmpty() {
        ToastHelper.showCenter("暂无数据！");
        finish();
    }

    @Override
    public void onError() {
        ToastHelper.showCenter("请求错误，请稍后重试！");
        finish();
    }

    /**
     * Highlights the province, replaces subData with that province's cities and highlights
     * cityIndex, where -1 means none. provinceIndex must be a valid index into mainData.
     */
    private void notifyData(int provinceIndex, int cityIndex) {
        mainAdapter.setSelectedPosition(provinceIndex);

        subData = mainData.get(provinceIndex).getData();
        subAdapter.setCities(subData);
        subAdapter.setSelectedPosition(cityIndex);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // These four lifecycle overrides report the event under the class name to the tracing
        // agent, then continue with the normal lifecycle.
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
