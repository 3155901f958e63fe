/*
 * Shows one tab of the class-switch dialog, listing either classes in progress or finished classes
 * according to the pageTag argument. initDataBeforeView reads pageTag and classId, looks up the
 * VipClassEntity and creates the presenter and an empty lessonBeanList. initView binds
 * OtherLessonAdapter to that same list, so setListData refills it in place and notifies the
 * adapter instead of replacing it. initDataAfterView starts the request, and the presenter's
 * callback ends in setListData or showEmptyView. The ClassSelectedEvent subscriber opens
 * OtherClassActivity for the matching tab. onDetach detaches the presenter so late responses are
 * ignored.
 */
package com.evdanix.banji.ui.otherclassdialog.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.OtherClassBean;
import com.evdanix.banji.entity.OtherLessonBean;
import com.evdanix.banji.ui.otherclass.view.OtherClassActivity;
import com.evdanix.banji.ui.otherclassdialog.adapters.OtherLessonAdapter;
import com.evdanix.banji.ui.otherclassdialog.event.ClassRefreshEvent;
import com.evdanix.banji.ui.otherclassdialog.event.ClassSelectedEvent;
import com.evdanix.banji.ui.otherclassdialog.presenter.OtherClassPresenter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.helper.LessonHelper;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class OtherClassFragment extends DFragment implements OtherClassView {
	private OtherLessonAdapter adapter;
	private List<OtherLessonBean> lessonBeanList;
	/**
	 * 0 lists getClassIn and 1 lists getClassEnd. Any other value leaves the list unchanged. It is
	 * also matched against ClassSelectedEvent pageTag.
	 */
	private int pageTag = 0;
	/**
	 * classId is this tab's own class, 0 when no argument is given. skuId is copied from classBean
	 * and handed to the adapter.
	 */
	private int classId, skuId;
	private VipClassEntity classBean;
	private ListView listView;
	private LinearLayout ll_empty_layout;
	private OtherClassPresenter presenter;

	@Override
	public int getCreateViewLayoutId() {
		return R.layout.fragment_otherclass;
	}

	@Override
	public void initDataBeforeView() {
		presenter = new OtherClassPresenter(this);
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			pageTag = bundle.getInt("pageTag", 0);
			classId = bundle.getInt("classId", 0);
		}
		// classBean must be found, since skuId, class type, start date, title and cover all come
		// from it.
		classBean = LessonHelper.findVipClassById(classId);
		lessonBeanList = new ArrayList<>();
		skuId = classBean.getSkuId();
	}

	@Override
	public void findView(View view, Bundle savedInstanceState) {
		ll_empty_layout = FBIF(R.id.ll_empty_layout);
		listView = FBIF(R.id.listView);
	}

	@Override
	public void initDataAfterView() {
		presenter.loadOtherClasses(classBean.getClassTypeId(), classId, classBean.getStartDate());
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		// Reads pageTag and skuId, so it needs initDataBeforeView to have run first.
		adapter = new OtherLessonAdapter(lessonBeanList, pageTag, skuId);
		listView.setAdapter(adapter);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setListData(OtherClassBean data) {
		listView.setVisibility(View.VISIBLE);
		// Only one list is used per tab; for example, with pageTag 1 and an empty classEnd the
		// empty view shows even if classIn has entries.
		if (pageTag == 0) {
			if (CommonUtils.isListNotEmpty(data.getClassIn())) {
				// Clearing first makes a repeated load replace the rows instead of appending
				// duplicates.
				lessonBeanList.clear();
				lessonBeanList.addAll(data.getClassIn());
				adapter.notifyDataSetChanged();
			} else {
				showEmptyView();
			}
		} else if (pageTag == 1) {
			if (CommonUtils.isListNotEmpty(data.getClassEnd())) {
				lessonBeanList.clear();
				lessonBeanList.addAll(data.getClassEnd());
				adapter.notifyDataSetChanged();
			} else {
				showEmptyView();
			}
		}
	}

	@Override
	public void showEmptyView() {
		// Hides the list and shows the placeholder; reached both from the presenter and from
		// setListData when the tab's list is empty.
		listView.setVisibility(View.GONE);
		ll_empty_layout.setVisibility(View.VISIBLE);
	}

	//接收item被点击事件
	@Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
	public void itemClick(final ClassSelectedEvent event) {
		// Every subscribed tab receives this event. Only a tab whose pageTag equals the event's
		// pageTag, and only a positive classId, opens OtherClassActivity.
		if (event != null && event.getClassId() > 0) {
			if (pageTag == event.getPageTag()) {
				// The refresh event is posted before the activity starts.
				EventBusHelper.postEvent(new ClassRefreshEvent());
				Intent intent = new Intent(getActivity(), OtherClassActivity.class);
				intent.putExtra("classId", event.getClassId());
				// The extras carry both ids: classId is the selected class and main_classId is
				// this tab's own class.
				intent.putExtra("main_classId", classId);
				intent.putExtra("skuId", event.getSkuId());
				intent.putExtra("classScheduleId", event.getClassScheduleId());
				intent.putExtra("classNo", event.getClassNo());
				// Class type, title and cover come from this tab's classBean, not from the
				// selected entry.
				intent.putExtra("classTypeId", classBean.getClassTypeId());
				intent.putExtra("className", classBean.getTitle());
				intent.putExtra("classImg", classBean.getCoverUrl());
				getActivity().startActivity(intent);
			}
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Without this, a response arriving after detach would call setListData on this fragment.
		presenter.detachView();
	}
}
