/*
 * Shows one place on an embedded map. The coordinates, name and address arrive as intent extras,
 * and a marker with a custom info window is placed at that point. Tapping the info window passes
 * the point to an external map app through MapUtils.navigate. A reverse geocode of the same point
 * runs asynchronously: when it returns a formatted address the camera animates to the point at
 * zoom 15, and otherwise a toast appears. The MapView is created in findView and is forwarded the
 * activity's resume, pause, save and destroy callbacks.
 */
package com.evdanix.recruit.ui.map.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.evdanix.recruit.R;
import com.evdanix.recruit.ui.map.util.MapUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.utils.CommonUtils;

@NBSInstrumented
public class MapActivity extends DActivity {

    private AMap aMap;

    private MapView mapView;

    //被搜索的坐标的经纬度
    private LatLonPoint latLonPoint;

    //名称及地址信息
    private String name;
    private String address;

    private GeocodeSearch geocoderSearch;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_map_layout;
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        // Missing extras default to 0, so an intent without coordinates puts the marker at
        // latitude 0, longitude 0.
        double lat = intent.getDoubleExtra("lat", 0);
        double lon = intent.getDoubleExtra("lon", 0);
        latLonPoint = new LatLonPoint(lat, lon);
        name = intent.getStringExtra("name");
        address = intent.getStringExtra("address");
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        mapView = (MapView) FBIA(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);//设置是否显示放大放下按钮
    }

    @Override
    public void initDataAfterView() {
        // The search object and its listener must exist before initMaker runs, because initMaker
        // calls getAddress, which sends the query through geocoderSearch.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Only result code 1000 is treated as success. Any other code is appended to the
                // toast.
                if (rCode == 1000) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                        // The returned address itself is not shown. A successful lookup only moves
                        // the camera to the stored point.
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MapUtils.toLatLng(latLonPoint), 15));
                    } else {
                        ToastHelper.showCenter("对不起，没有搜索到相关数据！");
                    }
                } else {
                    ToastHelper.showCenter("对不起，没有搜索到相关数据！" + rCode);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            }
        });

        initMaker();

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
        FBIA(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Handles no view of its own; only the tracing enter and exit calls run.
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 初始化Maker
     */
    public void initMaker() {
        // Starts the asynchronous lookup. The marker below is added right away and does not wait
        // for the result.
        getAddress(latLonPoint);
        // 添加 MarkerOptions
        MarkerOptions markerOptions = new MarkerOptions()
                .anchor(0.8f, 0.8f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.v4_3_map_hd))
                .position(MapUtils.toLatLng(latLonPoint))
                .title(name)
                .snippet(address)
                .draggable(true);
        final Marker marker = aMap.addMarker(markerOptions);

        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Navigates to the stored point rather than the tapped marker's position. Because
                // the marker is draggable, a marker that has been dragged still navigates to the
                // original point.
                MapUtils.navigate(MapActivity.this, latLonPoint.getLatitude(), latLonPoint.getLongitude());
            }
        });

        //设置自定义的InfoWindow
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                View view = LayoutInflater.from(MapActivity.this).inflate(R.layout.view_mark_layout, null);
                RelativeLayout rl_left_layout = (RelativeLayout) view.findViewById(R.id.rl_left_layout);
                rl_left_layout.setBackground(CommonUtils.createRoundedStrokeDrawable(0, 1, R.color.cl_dcdcdc, R.color.cl_ffffff));
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_snippet = (TextView) view.findViewById(R.id.tv_snippet);
                tv_title.setText(CommonUtils.isStringNotEmpty(marker.getTitle()) ? marker.getTitle() : "");
                tv_snippet.setText(CommonUtils.isStringNotEmpty(marker.getSnippet()) ? marker.getSnippet() : "");
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // getInfoWindow supplies the whole window, so no separate contents view is
                // returned.
                return null;
            }
        });
        // Called after setInfoWindowAdapter, so the window opens at once and uses the custom
        // layout.
        marker.showInfoWindow();
    }

    /**
     * 坐标点地址反查
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each of these four callbacks is forwarded to the MapView after the activity's own
        // handling.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle instance) {
        // Tracing hooks report post-create and post-resume by class name before the super call.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(instance);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the application state monitor by class name before the
        // base class runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
