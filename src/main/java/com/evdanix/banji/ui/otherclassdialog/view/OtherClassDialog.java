/*
 * Builds a centred dialog holding a tab indicator over a ViewPager of class-list pages, plus a
 * cancel button. getInstance lets the back key cancel the dialog but not a touch outside it.
 * Callers then chain setClassBean, which must run before the view is built, because
 * onActivityCreated hands classBean to OtherClassDialogPagerAdapter. createView inflates
 * dialog_otherclass. onActivityCreated wires that layout: a rounded white background, tab text
 * that switches between the green selected colour and the grey normal colour, a green underline
 * bar 2dp high and 66dp wide, and the pager bound to the indicator through IndicatorViewPager.
 */
package com.evdanix.banji.ui.otherclassdialog.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.ui.otherclassdialog.adapters.OtherClassDialogPagerAdapter;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.BaseDialogHelper;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.CommonUtils;

public class OtherClassDialog extends BaseDialogHelper {
	public FragmentActivity activity;
	public VipClassEntity classBean;
	/**
	 * Kept as a field so the indicator and pager stay linked for the dialog's life.
	 */
	IndicatorViewPager indicatorViewPager;

	public static OtherClassDialog getInstance() {
		OtherClassDialog otherClassDialog = new OtherClassDialog();
		otherClassDialog.setCanceledBack(true);
		otherClassDialog.setCanceledOnTouchOutside(false);
		otherClassDialog.setGravity(Gravity.CENTER);
		return otherClassDialog;
	}

	@Override
	public View createView(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
		return inflater.inflate(R.layout.dialog_otherclass, viewGroup, false);
	}

	public OtherClassDialog setClassBean(VipClassEntity classBean) {
		this.classBean = classBean;
		return this;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		View view = getView();

		// 设置背景色
		RelativeLayout rlContentLayout = view.findViewById(R.id.rl_content_layout);
		rlContentLayout.setBackground(CommonUtils.createRoundedStrokeDrawable(5,
				0, R.color.cl_ffffff, R.color.cl_ffffff));

		//设置指示器
		FixedIndicatorView indicatorView = view.findViewById(R.id.view_indicator);
		// Selected and normal colours feed the text transition, and the selected colour is reused
		// for the bar so both match.
		int selectColor = CommonUtils.getColor(R.color.cl_47c88a);
		int normalColor = CommonUtils.getColor(R.color.cl_666666);
		indicatorView.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(
				selectColor, normalColor
		));
		ColorBar colorBar = new ColorBar(AppContextHolder.getApplication(),
				CommonUtils.getColor(R.color.cl_47c88a),
				CommonUtils.dp2px(2.0F));
		colorBar.setWidth(CommonUtils.dp2px(66.0F));
		indicatorView.setScrollBar(colorBar);

		//设置主题内容
		ViewPager mViewPage = view.findViewById(R.id.viewPager_middle);
		// Keeps up to two pages on each side of the current one alive, so swiping between tabs
		// does not rebuild a page and reload its list.
		mViewPage.setOffscreenPageLimit(2);
		indicatorViewPager = new IndicatorViewPager(indicatorView, mViewPage);
		// The child fragment manager ties the page fragments to this dialog rather than to the
		// host activity.
		OtherClassDialogPagerAdapter otherClassDialogPagerAdapter = new OtherClassDialogPagerAdapter(getChildFragmentManager(), classBean);
		indicatorViewPager.setAdapter(otherClassDialogPagerAdapter);

		TextView tvCancel = view.findViewById(R.id.tv_cancel);
		// Cancel only dismisses the dialog and reports nothing back.
		BindingClickHelper.bindClick(tvCancel, new BaseClickListeners.BaseClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
