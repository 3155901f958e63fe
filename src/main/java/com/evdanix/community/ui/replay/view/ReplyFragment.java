/*
 * Displays a tabbed pager for one content type. initDataBeforeView reads type, uid and ut from the
 * arguments, which must be set before creation because getArguments() is dereferenced directly,
 * and may swap uid for the logged-in user's admin id. initView then connects a FixedIndicatorView,
 * carrying a coloured underline bar, to a ViewPager and attaches one of three pager adapters
 * according to type.
 */
package com.evdanix.community.ui.replay.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evdanix.community.R;
import com.evdanix.community.ui.replay.adapter.CollectPagerAdapter;
import com.evdanix.community.ui.replay.adapter.MyPostPagerAdapter;
import com.evdanix.community.ui.replay.adapter.ReplyPagerAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import duia.duiaapp.login.core.base.DFragment;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.utils.CommonUtils;

@NBSInstrumented
public class ReplyFragment extends DFragment  {

	private FixedIndicatorView view_indicator;
	private ViewPager viewPager;
	private IndicatorViewPager indicatorViewPager;
	private int type=1;
	private long uid;
	private int ut;
	/**
	 * Both stay 0 unless the logged-in user info is present.
	 */
	private int adminId=0,uesrType=0;
	
	@Override
	public int getCreateViewLayoutId() {
		return R.layout.fragment_reply;
	}

	@Override
	public void initDataBeforeView() {
		type=getArguments().getInt("type", 1);
		uid=getArguments().getLong("uid", 0);
		ut=getArguments().getInt("ut", 0);
		if(LoginUserManager.getInstance().getUserInfo()!=null){
			adminId=LoginUserManager.getInstance().getUserInfo().getAdminId();
			uesrType=LoginUserManager.getInstance().getUserInfo().getType();
		}
		// A positive admin id together with user type 1 replaces the passed uid, so the adapters
		// receive adminId instead; for example, adminId 57 with type 1 turns uid into 57.
		if(adminId>0&&uesrType==1){
			uid=adminId;
		}
	}

	@Override
	public void findView(View v, Bundle savedInstanceState) {
		view_indicator=(FixedIndicatorView) FBIF(R.id.view_indicator);
		viewPager=(ViewPager) FBIF(R.id.viewPager);
	}

	@Override
	public void initDataAfterView() {
	}

	@Override
	public void initView(View v, Bundle savedInstanceState) {
		int textcolor=getResources().getColor(R.color.textcolor);
		int textcolorgray=getResources().getColor(R.color.textcolorgray);
		indicatorViewPager = new IndicatorViewPager(view_indicator,viewPager);
		// The bar uses maincolor, is 2dp high and 58dp wide, with dp2px converting both values to
		// pixels.
		ColorBar mColorBar=new ColorBar(getContext(),getResources().getColor(R.color.maincolor), CommonUtils.dp2px(2.0F));
		mColorBar.setWidth(CommonUtils.dp2px(58.0F));
		view_indicator.setScrollBar(mColorBar);
		// Selected tab text is drawn in textcolor and unselected tab text in textcolorgray.
		view_indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(textcolor, textcolorgray));
		if(type==1){
			//回复我的
			indicatorViewPager.setAdapter(new ReplyPagerAdapter(getChildFragmentManager(),getContext(),uid,ut));
		}else if(type==2){
			//我的帖子
			indicatorViewPager.setAdapter(new MyPostPagerAdapter(getChildFragmentManager(),getContext(),uid,ut));
		}else if(type==3){
			//收藏的帖子
			view_indicator.setVisibility(View.GONE);
			// Type 3 hides the indicator and leaves only the pager; a type other than 1 to 3 sets
			// no adapter.
			indicatorViewPager.setAdapter(new CollectPagerAdapter(getChildFragmentManager(),getContext(),uid,ut));
		}
	}
	
	@Override
	public void initListener() {}

	@Override
	public void onClick(View v) {
		// Only the trace enter and exit calls run, since initListener binds no clicks.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		NBSEventTraceEngine.onClickEventExit();
	}

}
