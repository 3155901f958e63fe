/*
 * Shows one of three personal lists (replies, posts or collected items), chosen by the intent's
 * type, inside a single container. initDataBeforeView reads type, uid, ut and the VIP flag.
 * initView then builds a type-specific fragment, and for VIP users also a tabbed ReplyFragment,
 * and adds both to ll_content. From then on the two radio buttons switch between them through
 * show/hide transactions rather than replacing fragments. For non-VIP users the radio group is
 * hidden and a fixed title takes its place. The lifecycle overrides report start, stop,
 * post-create and post-resume events to the NBS agent before calling super.
 */
package com.evdanix.community.ui.replay.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.community.ui.answerquestion.collect.ui.AnswerQuestionCollectFragment;
import com.evdanix.community.ui.answerquestion.reply.ui.AnswerQuestionReplyFragment;
import com.evdanix.community.ui.answerquestion.tie.ui.AnswerQuestionTieFragment;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.LoginUserManager;

@NBSInstrumented
public class ReplyActivity extends DActivity  implements TraceFieldInterface{
    /**
     * type selects the content set: 1, 2 and 3 choose the reply, post and collect fragments in
     * initView, chooseBanji and chooseSheQu, while any other value creates none of them.
     */
    private int type=1;//1=回复我的消息
	private RadioButton rb_banji,rb_shequ;
	private RelativeLayout rl_back;
	private ReplyFragment replyFragment;
	
	private RadioGroup radiogroup;
	private TextView tv_replytitle;
	/**
	 * Decides whether ReplyFragment is added and the radio group stays visible; it keeps false
	 * when LoginUserManager.getInstance() returns null.
	 */
	private boolean isvip=false;
	private long uid;
	private int ut;
	
	
	//回复我的fragment
	private AnswerQuestionReplyFragment answerQuestionReplyFragment;
	//我的帖子
	private AnswerQuestionTieFragment answerQuestionTieFragment;
	//问答收藏列表
	private AnswerQuestionCollectFragment answerQuestionCollectFragment;
	
	@Override
	public int getCreateViewLayoutId() {
		return R.layout.activity_relay;
	}

	@Override
	public void initDataBeforeView() {
		if(LoginUserManager.getInstance()!=null){
			isvip=LoginUserManager.getInstance().isVip();
		}
		// Missing extras fall back to type 1, uid 0 and ut 0, and these values become the
		// arguments of the fragments built in initView.
		type=getIntent().getIntExtra("type", 1);
		uid=getIntent().getLongExtra("uid", 0);
		ut=getIntent().getIntExtra("ut", 0);
	}

	@Override
	public void findView(View v, Bundle savedInstanceState) {
		rb_banji=(RadioButton) FBIA(R.id.rb_banji);
		rb_shequ=(RadioButton) FBIA(R.id.rb_shequ);
		rl_back=(RelativeLayout) FBIA(R.id.rl_back);
		radiogroup=(RadioGroup) FBIA(R.id.radiogroup);
		tv_replytitle=(TextView) FBIA(R.id.tv_replytitle);
	}

	@Override
	public void initDataAfterView() {
	}

	@Override
	public void initView(View v, Bundle savedInstanceState) {


		// ReplyFragment receives type, uid and ut, whereas the type-specific fragment below
		// receives only uid.
		replyFragment=new ReplyFragment();
		Bundle bundle=new Bundle();
		bundle.putInt("type", type);
		bundle.putLong("uid", uid);
		bundle.putInt("ut", ut);
		replyFragment.setArguments(bundle);

		if(type==2){
			answerQuestionTieFragment = new AnswerQuestionTieFragment();
			Bundle args=new Bundle();
			args.putLong("uid",uid);
			answerQuestionTieFragment.setArguments(args);
		}else if(type==1){
			answerQuestionReplyFragment = new AnswerQuestionReplyFragment();
			Bundle args=new Bundle();
			args.putLong("uid",uid);
			answerQuestionReplyFragment.setArguments(args);
		}else if(type==3){
			answerQuestionCollectFragment = new AnswerQuestionCollectFragment();
			Bundle args=new Bundle();
			args.putLong("uid",uid);
			answerQuestionCollectFragment.setArguments(args);
		}
		// Each fragment is added in its own transaction to the same ll_content container, so for
		// VIP users both sit there until chooseBanji hides one.
		if(isvip){
			getSupportFragmentManager().beginTransaction().add(R.id.ll_content, replyFragment).commit();
		}
		if (type==2){
			getSupportFragmentManager().beginTransaction().add(R.id.ll_content,answerQuestionTieFragment).commit();
		}else if(type==1){
			getSupportFragmentManager().beginTransaction().add(R.id.ll_content,answerQuestionReplyFragment).commit();
		}else if(type==3){
			getSupportFragmentManager().beginTransaction().add(R.id.ll_content,answerQuestionCollectFragment).commit();
		}
		
			// VIP users start on the rb_banji side with ReplyFragment shown; everyone else gets a
			// title matching type (2, 1, or anything else) and the type-specific fragment through
			// chooseSheQu.
			if (isvip) {
				chooseBanji();
			}else{
				radiogroup.setVisibility(View.GONE);
				tv_replytitle.setVisibility(View.VISIBLE);
				if(type==2){
					tv_replytitle.setText("我的帖子");
				}else if(type==1){
					tv_replytitle.setText("我的回复");
				}else{
					tv_replytitle.setText("我的收藏");
				}
				chooseSheQu();
			}
	
	}

	@Override
	public void initListener() {
		// The back area and both radio buttons are bound with this activity as the click target,
		// so all three reach onClick below.
		BindingClickHelper.bindClick(rl_back,this);
		BindingClickHelper.bindClick(rb_banji,this);
		BindingClickHelper.bindClick(rb_shequ,this);
	}

	@Override
	public void onClick(View v) {
		// The dispatch sits between the trace enter and exit calls, so a return added inside it
		// would skip onClickEventExit.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if(v.getId()==R.id.rl_back){
			this.onBackPressed();
		}else if(v.getId()==R.id.rb_banji){
			chooseBanji();
		}else if(v.getId()==R.id.rb_shequ){
			chooseSheQu();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Checks rb_banji and, in one transaction, shows ReplyFragment while hiding the fragment for
	 * the current type; both must already exist from initView.
	 */
	public void chooseBanji() {
		rb_banji.setChecked(true);
		if(type==1){
			getSupportFragmentManager().beginTransaction().show(replyFragment).hide(answerQuestionReplyFragment).commit();
		}else if(type==2){
			getSupportFragmentManager().beginTransaction().show(replyFragment).hide(answerQuestionTieFragment).commit();
		}else if(type==3){
			getSupportFragmentManager().beginTransaction().show(replyFragment).hide(answerQuestionCollectFragment).commit();
		}
	}
	/**
	 * Mirror of chooseBanji: checks rb_shequ, shows the type-specific fragment and hides
	 * ReplyFragment in one transaction.
	 */
	public void chooseSheQu() {
		rb_shequ.setChecked(true);
		if(type==1){
			getSupportFragmentManager().beginTransaction().show(answerQuestionReplyFragment).hide(replyFragment).commit();
		}else if(type==2){
			getSupportFragmentManager().beginTransaction().show(answerQuestionTieFragment).hide(replyFragment).commit();
		}else if(type==3){
			getSupportFragmentManager().beginTransaction().show(answerQuestionCollectFragment).hide(replyFragment).commit();
		}
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// Every lifecycle hook here passes the class name to the NBS agent first and then calls
		// super.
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
}
