/*
 * Shows and edits the message-reminder settings: a daily study reminder with its time, a forum
 * reminder and a class-start reminder. The daily flag, its time and the forum flag live in the
 * "cet-setting" preferences, read through pref and written through the shared editor. The
 * class-start flag lives in AppPreferences and is also passed on to TimerHelper. Each click writes
 * and commits the new value, then reruns the matching init method to redraw that switch from
 * storage. A time can only be picked while the daily reminder is on; otherwise a confirm dialog
 * turns it on first.
 */
package com.evdanix.duiaapp.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.evdanix.banji.api.TimerHelper;
import com.evdanix.banji.textdown.utils.CommonUtils;
import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.utils.NotifyHelper;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.core.dialog.ReminderDialog;
import duia.duiaapp.core.helper.AppPreferences;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.view.TitleView;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 消息设置
 */
@NBSInstrumented
public class MsgSettingActivity extends DActivity implements TraceFieldInterface {
    private TitleView msgsetting_titleview;
	private RelativeLayout act_user_msg_setting_study_warn_rl,act_user_msg_setting_forum_warn_rl,
			act_user_msg_setting_study_warn_time_rl,act_user_msg_setting_coursebegins;
	//开启学习提醒
	private ImageView act_user_msg_setting_study_warn_img,act_user_msg_setting_forum_warn_img;
	//课程提醒
	private ImageView iv_course_begin;
	//提醒时间
	private TextView act_user_msg_setting_warn_time;
	private TextView act_user_msg_setting_warn_time_text;
	
	/**
	 * Single editor kept for the whole screen; each write is committed right away, so the redraw
	 * that follows reads the new value back from pref.
	 */
	private SharedPreferences.Editor editor;
	private SharedPreferences pref;
	/**
	 * Only its hour and minute fields are used: showDialog sets both from the stored time before
	 * the picker opens, and the confirm handler overwrites them with the picked values.
	 */
	private Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
	@Override
	public int getCreateViewLayoutId() {
		return R.layout.activity_msg_setting;
	}

	@Override
	public void initDataBeforeView() {
		// Every WARN_* key on this screen is read from and written to this one file, so pref and
		// editor must exist before any init method or click handler runs.
		pref = getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);
        editor = pref.edit();
	}

	@Override
	public void findView(View mContentView, Bundle savedInstanceState) {
		msgsetting_titleview = FBIA(R.id.msgsetting_titleview);
		act_user_msg_setting_study_warn_img = FBIA(R.id.act_user_msg_setting_study_warn_img);  //开启学习提醒
		act_user_msg_setting_warn_time_text = FBIA(R.id.act_user_msg_setting_warn_time_text);
		act_user_msg_setting_warn_time = FBIA(R.id.act_user_msg_setting_warn_time);  //提醒时间
		act_user_msg_setting_forum_warn_img = FBIA(R.id.act_user_msg_setting_forum_warn_img);  //论坛提醒
		act_user_msg_setting_study_warn_rl = FBIA(R.id.act_user_msg_setting_study_warn_rl);
		act_user_msg_setting_forum_warn_rl = FBIA(R.id.act_user_msg_setting_forum_warn_rl);
		act_user_msg_setting_study_warn_time_rl = FBIA(R.id.act_user_msg_setting_study_warn_time_rl);  //提醒时间设置
		act_user_msg_setting_coursebegins = FBIA(R.id.act_user_msg_setting_coursebegins);
		iv_course_begin = FBIA(R.id.iv_course_begin);  //上课提醒
	}

	@Override
	public void initDataAfterView() {
	}

	@Override
	public void initView(View mContentView, Bundle savedInstanceState) {
		// The back arrow in the title bar only finishes the activity; nothing is saved there,
		// because every toggle has already been committed when it was tapped.
		msgsetting_titleview.setBgColor(R.color.cl_ffffff).setMiddleTxt(AppContextHolder.getApplication().getString(R.string.act_user_setting_msg), R.color.cl_333333).setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.TitleClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				finish();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		//初始化提醒时间
		initWarnTime();
		//初始化打开是否开启每天的提醒
		initWarnEveryDayView();
		// The forum and class-start switches are drawn from stored values. Because initCourseBegin
		// also passes the stored flag to TimerHelper, opening this screen re-syncs the remind
		// timer even if nothing is tapped.
		initWarnForumView();
		initCourseBegin();
	}

	@Override
	public void initListener() {
		// All four rows route to onClick below, which tells them apart by view id.
		BindingClickHelper.bindClick(act_user_msg_setting_study_warn_rl,this);
		BindingClickHelper.bindClick(act_user_msg_setting_forum_warn_rl,this);
		BindingClickHelper.bindClick(act_user_msg_setting_study_warn_time_rl,this);
		BindingClickHelper.bindClick(act_user_msg_setting_coursebegins,this);
	}
	
	@Override
    public void onClick(View v) {
		 NBSEventTraceEngine.onClickEventEnter(v, this);
		 int id = v.getId();
		 if (id == R.id.act_user_msg_setting_study_warn_rl) {
		 	//开启或关闭学习提醒
		 	clickStudyWarnRl();
		 } else if (id == R.id.act_user_msg_setting_study_warn_time_rl) {
			//学习提醒时间设置
			if(pref.getBoolean("WARN_EVERYDAY",true)){
				// The daily flag defaults to true when unset, so on a fresh install the picker
				// opens directly; once the reminder is off, showOpenWarnDialog asks to turn it on
				// first.
				showDialog();
			}else{
				showOpenWarnDialog();
			}
		 } else if (id == R.id.act_user_msg_setting_forum_warn_rl) {
			//论坛提醒
			editor.putBoolean("WARN_FORUM", !pref.getBoolean("WARN_FORUM", false)).commit();
			// The forum flag defaults to false, so the first tap stores true; the commit comes
			// before initWarnForumView so the redraw sees it.
			initWarnForumView();
		 } else if (id == R.id.act_user_msg_setting_coursebegins) {
			//课程提醒
			if(AppPreferences.isLoginOpenCourseBegin()){
				// Flips the stored class-start flag; initCourseBegin then redraws the icon and
				// passes the new value to TimerHelper.
				AppPreferences.setLoginIsOpenCourseBegin(false);
			}else{
				AppPreferences.setLoginIsOpenCourseBegin(true);
			}
			initCourseBegin();
		 }
		 NBSEventTraceEngine.onClickEventExit();
    }
	 
	//初始化提醒时间
	 private void initWarnTime(){
		 // With no stored WARN_TIME the label keeps its layout text, so the "17:00" fallback is
		 // never written to the label from here.
		 if(pref.contains("WARN_TIME")){
			 act_user_msg_setting_warn_time.setText(pref.getString("WARN_TIME", "17:00"));
		 }
	 }
	 
	 //初始化打开是否开启每天的提醒
	 private void initWarnEveryDayView(){
		 if(pref.getBoolean("WARN_EVERYDAY", true)){
			 // On: open switch image and both time labels in green. Off: closed switch and grey
			 // labels. A missing key counts as on.
			 act_user_msg_setting_study_warn_img.setImageResource(R.drawable.set_open);
			 act_user_msg_setting_warn_time_text.setTextColor(ContextCompat.getColor(this, R.color.cl_47c88a));
			 act_user_msg_setting_warn_time.setTextColor(ContextCompat.getColor(this, R.color.cl_47c88a));
		 }else {
			 act_user_msg_setting_study_warn_img.setImageResource(R.drawable.set_close);
			 act_user_msg_setting_warn_time_text.setTextColor(ContextCompat.getColor(this, R.color.cl_333333));
			 act_user_msg_setting_warn_time.setTextColor(ContextCompat.getColor(this, R.color.cl_333333));
		 }
	 }
	 
	 //上课提醒
	 private void initCourseBegin(){
		 //初始化是否开启课程提醒
		 if(AppPreferences.isLoginOpenCourseBegin()){
			 iv_course_begin.setImageResource(R.drawable.set_open);
		 }else {
			 iv_course_begin.setImageResource(R.drawable.set_close);
		 }
		 //控制闹钟是否执行
		 TimerHelper.getInstance().setRemindEnabled(AppPreferences.isLoginOpenCourseBegin());
	 }
	 
	//初始化论坛上是否提醒
	 private void initWarnForumView(){
		 // A missing key counts as off, matching the default used when the flag is toggled.
		 if(pref.getBoolean("WARN_FORUM", false)){
			 act_user_msg_setting_forum_warn_img.setImageResource(R.drawable.set_open);
		 }else {
			 act_user_msg_setting_forum_warn_img.setImageResource(R.drawable.set_close);
		 }
	 }
	 
	 	/**
	 	 * Seeds the picker from the stored time, e.g. "17:00" splits into hour 17 and minute 0,
	 	 * which are copied into calendar and then into a 24-hour TimePicker inside a custom
	 	 * dialog. On confirm the picked hour is written without padding and the minute goes
	 	 * through CommonUtils.padTwoDigits, so hour 9 starts the string as "9:".
	 	 */
	 	public void showDialog(){
			// 自定义的时间对话框
	 		String[] timeParts = pref.getString("WARN_TIME", "17:00").split(":");
	        if(timeParts.length>0){
	        	calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timeParts[0]));
	    		calendar.set(Calendar.MINUTE, Integer.valueOf(timeParts[1]));
	    		 // 构造自定义的对话框
	    		 final View view = LayoutInflater.from(MsgSettingActivity.this)
	    		 .inflate(R.layout.duiaapp_timepickerdialog, null);
	    		 final Dialog dialog = new 
	    		 AlertDialog.Builder(MsgSettingActivity.this).setView(view).create();
	    		 dialog.show();
	    		 TextView confirm = (TextView) view.findViewById(R.id.time_picker_btn);
	    		 final TimePicker timePicker = (TimePicker) view
	    		 .findViewById(R.id.time_picker);
	    		 timePicker.setIs24HourView(true);

	    		 timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
	    		 timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
	    		 confirm.setOnClickListener(new View.OnClickListener() {

	    		 @Override
	    		 public void onClick(View v) {
	    			 NBSEventTraceEngine.onClickEventEnter(v, this);
	    			 calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
	            	 calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
		        	 String time = calendar.get(Calendar.HOUR_OF_DAY)+":"+CommonUtils.padTwoDigits(calendar.get(Calendar.MINUTE));
		        	 editor.putString("WARN_TIME", time );
		        	 // Committed before initWarnTime so the label shows the new time, and before
		        	 // NotifyHelper.scheduleWarnAlarm is asked to reschedule.
		        	 editor.commit();
		        	 initWarnTime(); 
		        	 NotifyHelper.scheduleWarnAlarm();
	    			 // Only the confirm button saves; closing the dialog any other way leaves the
	    			 // stored time and alarm as they were.
	    			 dialog.dismiss(); 
	    			 NBSEventTraceEngine.onClickEventExit();
	    		 }
	    		 });
	        }
	 	}
	  
	 	 /**
	 	  * Reached only when the daily reminder is off. Positive calls clickStudyWarnRl, which
	 	  * here flips false to true, then opens the picker; negative does nothing.
	 	  */
	 	 protected void showOpenWarnDialog() {
	 		ReminderDialog reminderDialog = new ReminderDialog(this);
	 		reminderDialog.setListener(new ReminderDialog.ClickListener() {
				@Override
				public void onPositiveClick() {
					clickStudyWarnRl();
					showDialog();
				}
				
				@Override
				public void onNegativeClick() {
					
				}
			});
	 		reminderDialog.show();
	 	 }
	 
	 	//点击了是否每天提醒  
		public void clickStudyWarnRl(){
	 		// Negates the stored value with true as the default, so an unset key becomes false on
	 		// the first tap.
	 		editor.putBoolean("WARN_EVERYDAY", !pref.getBoolean("WARN_EVERYDAY", true)).commit();
	 		initWarnEveryDayView();
	 	}

	@Override
	public void onStart() {
		// Each lifecycle override reports the event to the monitoring agent before calling the
		// platform method.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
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
}
