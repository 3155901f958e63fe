/*
 * Shows and edits offline caching settings: whether caching may use mobile data, whether caching
 * runs automatically, and where cached files are stored. The two flags are loaded from
 * "SP_USER_NET_SETTING" into isAllow and isAuto and shown through each ImageView's enabled state.
 * A tap flips the field, tells VideoUtils, updates the view and commits the preference. The
 * storage location is kept in AppPreferences as "SDCARD_STORAGE" or "PHONE_STORAGE", picked
 * through StorageLocationDialog, and shown by init, which runs from initView and again on every
 * onResume.
 */
package com.evdanix.duiaapp.me;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duiaapp.R;
import com.evdanix.video.utils.VideoUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.dialog.StorageLocationDialog;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.utils.AppUtils;
import duia.duiaapp.core.view.TitleView;

/**
 * 移动网络设置
 */
@NBSInstrumented
public class NetSettingActivity extends DActivity implements TraceFieldInterface {
    private TitleView netsetting_titleview;

	private ViewGroup mAllowGroup,mAutoGroup;
	//是否自动缓存及是否允许移动网络两个设置
	private ImageView mAutoView,mAllowView;
	private SharedPreferences.Editor editor;
	private SharedPreferences pref;
	private boolean isSelfOperator;
	/**
	 * In-memory copies of NET_AUTO (default true) and NET_ALLOW (default false). onClick reads
	 * these, not pref, to choose the new value, so editAllowData and editAutoData must keep them
	 * in step with storage.
	 */
	private boolean isAuto,isAllow;
	private RelativeLayout storage_location_rl;
	private TextView tv_storage;

	@Override
	public int getCreateViewLayoutId() {
		return R.layout.activity_net_setting;
	}

	@Override
	public void initDataBeforeView() {
		pref = getSharedPreferences("SP_USER_NET_SETTING", Context.MODE_MULTI_PROCESS);
		editor = pref.edit();
		isAuto = pref.getBoolean("NET_AUTO", true);
		isAllow = pref.getBoolean("NET_ALLOW", false);
	}

	@Override
	public void findView(View mContentView, Bundle savedInstanceState) {
		netsetting_titleview = FBIA(R.id.netsetting_titleview);

		mAllowView = FBIA(R.id.act_user_net_setting_allow_img);
		mAutoView = FBIA(R.id.act_user_net_setting_auto_img);

		mAllowGroup = FBIA(R.id.allow_rl);
		mAutoGroup = FBIA(R.id.auto_rl);
		storage_location_rl = FBIA(R.id.storage_location_rl);
		tv_storage = FBIA(R.id.tv_storage);
	}

	@Override
	public void initDataAfterView() {
		// Refreshes storage info before the first tap; the storage dialog later reads
		// AppUtils.phoneSpace and AppUtils.sdCardSpace.
		AppUtils.refreshStorageInfo(this);
	}

	@Override
	public void initView(View mContentView, Bundle savedInstanceState) {
		netsetting_titleview.setBgColor(R.color.cl_ffffff).setMiddleTxt("离线设置", R.color.cl_333333).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				finish();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		init();
	}

	private void init() {
		// Any other stored value, or none, leaves the label text untouched.
		if(AppPreferences.getLoginStorageLocation() != null && !TextUtils.isEmpty(AppPreferences.getLoginStorageLocation())) {
			if(AppPreferences.getLoginStorageLocation().toString().equals("SDCARD_STORAGE")) {
				tv_storage.setText("SD卡存储");
			} else if(AppPreferences.getLoginStorageLocation().toString().equals("PHONE_STORAGE")) {
				tv_storage.setText("手机存储");
			}
		}
		if (isAuto) {
			// The enabled state stands for the on or off state of the switch; the view is not
			// being disabled for input.
			mAutoView.setEnabled(true);
		}else {
			mAutoView.setEnabled(false);
		}

		if (isAllow) {
			mAllowView.setEnabled(true);
		}else {
			mAllowView.setEnabled(false);
		}
	}

	@Override
	public void initListener() {
		BindingClickHelper.bindClick(mAllowGroup,this);
		BindingClickHelper.bindClick(mAutoGroup,this);
		BindingClickHelper.bindClick(storage_location_rl,this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == R.id.allow_rl) {
				// Each tap passes the opposite of the cached flag, e.g. isAllow false leads to
				// editAllowData(true).
				if(isAllow){
					editAllowData(false);
				}else {
					editAllowData(true);
				}
		} else if (id == R.id.auto_rl) {
				if(isAuto){
					editAutoData(false);
				}else {
					editAutoData(true);
				}
		} else if (id == R.id.storage_location_rl) {
				// A new dialog is built on each tap. If the phone size is not yet known, a refresh
				// is started and that size is left out of this dialog.
				final StorageLocationDialog storageDialog = StorageLocationDialog.getInstance(true, false, Gravity.CENTER);
				if (AppUtils.phoneSpace != null) {
					storageDialog.setPhoneSpace("(" + AppUtils.formatSize(AppUtils.phoneSpace) + ")");
				} else {
					AppUtils.refreshStorageInfo(this);
				}
				// With no SD card size known, setSDCardVisible(false) is called instead of
				// giving a size.
				if (AppUtils.sdCardSpace != null) {
					storageDialog.setSDCardSpace("(" + AppUtils.formatSize(AppUtils.sdCardSpace) + ")");
				} else {
					storageDialog.setSDCardVisible(false);
				}
				storageDialog.setStorageOnClick(new StorageLocationDialog.StorageClickListener() {
					@Override
					public void onSdCardClick() {
						// Both choices store the location first, then update the label to match,
						// then close the dialog.
						AppPreferences.setLoginStorageLocation("SDCARD_STORAGE");
						tv_storage.setText("SD卡存储");
						storageDialog.dismiss();
					}

					@Override
					public void onPhoneClick() {
						AppPreferences.setLoginStorageLocation("PHONE_STORAGE");
						tv_storage.setText("手机存储");
						storageDialog.dismiss();
					}
				});
				storageDialog.show(getSupportFragmentManager(), null);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// On resume the storage label is re-read from AppPreferences, but the switches come from
		// the cached fields, not from pref.
		init();
	}

	/**保存允許使用手機的流量*/
	private void editAllowData(boolean isAllow){
		//开启允许使用移动流量进行缓存
		VideoUtils.getInstance().setStart234gCache(this, isAllow);
		// VideoUtils is told first, then the field, the view and the stored NET_ALLOW are all set
		// to the same value.
		this.isAllow = isAllow;
		mAllowView.setEnabled(isAllow);
		editor.putBoolean("NET_ALLOW", isAllow).commit();
	}

	/**是否自动缓存*/
	private void editAutoData(boolean isAuto){
		// Same order as editAllowData, for the auto-cache flag and NET_AUTO.
		VideoUtils.getInstance().saveAllowAutoCache(this, isAuto);
		this.isAuto = isAuto;
		mAutoView.setEnabled(isAuto);
		editor.putBoolean("NET_AUTO", isAuto).commit();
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
}
