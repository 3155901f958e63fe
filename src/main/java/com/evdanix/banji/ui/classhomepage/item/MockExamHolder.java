/*
 * Binds one row of a class mock-exam list: an exam action button, an optional score drawn digit by
 * digit as images, a live or replay entry, and the exam and live time ranges. The constructor
 * looks up the child views once, and bindData reads the server time once per call and uses it to
 * pick the state of each section. Click listeners open the question bank or the live player
 * through the context field. openLiveSdk and openReplay build a LivingVodBean from the exam bean,
 * the logged-in user and the VIP class and SKU lookups, then pass it to LivingVodHelper.
 */
package com.evdanix.banji.ui.classhomepage.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ClassMockExamRecordBean;
import com.evdanix.banji.entity.ClassMockExamsBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodBean;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.evdanix.living_sdk.living.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.EventTracker;
import duia.duiaapp.core.helper.ImageLoader;
import duia.duiaapp.core.helper.LessonHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.QbankNavigator;
import duia.duiaapp.core.helper.ServerTimeHelper;
import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.helper.VideoRecordManager;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.VideoRecordingBean;
import duia.duiaapp.core.model.VipClassEntity;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;
import duia.duiaapp.login.core.model.UserInfoEntity;

import java.text.DecimalFormat;

/**
 * Holds the views of a single mock-exam row; the public fields are written by the constructor and
 * read by bindData through its holder argument.
 */
public class MockExamHolder {
    public View middleLine;
    public RelativeLayout livingLayout;
    public LinearLayout examStateLayout;
    public LinearLayout livingStateLayout;
    public TextView examTimeText;
    public TextView livingTimeText;
    public TextView examStateText;
    public TextView livingStateText;
    public ImageView examStateIcon;
    public SimpleDraweeView livingStateIcon;
    public TextView examNameText;

    public TextView examText;
    public TextView livingText;

    /**
     * Score group: the hundreds, tens and ones images hold the integer part, and the spot and
     * decimal images hold the single fractional digit.
     */
    public LinearLayout scoreLayout;
    public ImageView hundredImage;
    public ImageView tenImage;
    public ImageView oneImage;
    public ImageView decimalImage;
    public ImageView spotImage;
    public View topLineView;

    /**
     * Shown only when the score layout is hidden, so exactly one of the two takes the middle of
     * the row.
     */
    public View middleDrivingView;
    /**
     * Used by every navigator and live-player call, including those made from click listeners long
     * after bindData returns.
     */
    public Context context;

    /**
     * Each view is found by id in the given row view; an id missing from the layout leaves that
     * field null, and the first use in bindData would then throw.
     */
    public MockExamHolder(Context context, View view) {
        this.context = context;
        middleLine = view.findViewById(R.id.middle_line);
        livingLayout = (RelativeLayout) view.findViewById(R.id.rl_living_layout);
        examStateLayout = (LinearLayout) view.findViewById(R.id.ll_exam_state);
        livingStateLayout = (LinearLayout) view.findViewById(R.id.ll_living_state);
        examTimeText = (TextView) view.findViewById(R.id.tv_exam_time);
        livingTimeText = (TextView) view.findViewById(R.id.tv_living_time);
        examStateText = (TextView) view.findViewById(R.id.tv_exam_state);
        livingStateText = (TextView) view.findViewById(R.id.tv_living_state);
        examStateIcon = (ImageView) view.findViewById(R.id.iv_exam_state);
        livingStateIcon = (SimpleDraweeView) view.findViewById(R.id.iv_living_state);
        this.examText=view.findViewById(R.id.tv_exam);
        this.livingText=view.findViewById(R.id.tv_living);
        this.scoreLayout=view.findViewById(R.id.ll_score);
        this.examNameText=view.findViewById(R.id.tv_exam_name);

        this.hundredImage=view.findViewById(R.id.iv_hundred);
        this.tenImage=view.findViewById(R.id.iv_ten);
        this.oneImage=view.findViewById(R.id.iv_one);

        this.spotImage=view.findViewById(R.id.iv_spot);
        this.decimalImage=view.findViewById(R.id.iv_decimal);

        this.middleDrivingView=view.findViewById(R.id.view_middle_driving);
        this.topLineView=view.findViewById(R.id.view_top_line);
    }

    /**
     * Writes to the holder argument, but the listeners and open methods use this instance's
     * context. Most checks set visibility on both paths, so a view shown for one bean is hidden
     * again when the same views are bound to another bean.
     */
    public void bindData(final MockExamHolder holder, final ClassMockExamsBean bean, boolean isFirstItem) {
        if(isFirstItem){
            holder.topLineView.setVisibility(View.GONE);
        }else{
            holder.topLineView.setVisibility(View.VISIBLE);
        }
        // A fresh background drawable is built on every bind, with the same colour passed as both
        // colour arguments.
        holder.examStateLayout.setBackground(CommonUtils.createRoundedStrokeDrawable(17, 0, R.color.cl_FFF3E8, R.color.cl_FFF3E8));
        holder.livingStateLayout.setBackground(CommonUtils.createRoundedStrokeDrawable(17, 0, R.color.cl_ECF9F3, R.color.cl_ECF9F3));
        // The current server time is read once per bind. The report button reads the server time
        // again when clicked, so its report-time check uses the time of the click.
        final long now = ServerTimeHelper.getServerTime();
        // Reset to the default dark colour; only the non-report exam states below recolour it
        // orange.
        holder.examText.setText("模拟考试");
        holder.examText.setTextColor(0xFF333333);
        // The exam button appears only once the exam has started and a record exists; before the
        // start time, or with a null record, it is hidden and its previous listener stays attached
        // but unreachable.
        if (now >= bean.getExamStartTime() && bean.getClassMockExamRecordBean()!=null) {
            holder.examStateLayout.setVisibility(View.VISIBLE);
            final ClassMockExamRecordBean recordBean=bean.getClassMockExamRecordBean();
            // A value of 100 selects the report state, 2 selects continue, and any other value
            // selects start, each with its own listener.
            if (recordBean.getG() == 100) {
                holder.examStateText.setText("查看报告");
                holder.examStateIcon.setImageResource(R.drawable.v3_0_mockexam_report);
                BindingClickHelper.bindClick(holder.examStateLayout, new BaseClickListeners.BaseClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        if (ServerTimeHelper.getServerTime() >= bean.getReportTime()) {
                            // The report receives getH and getC as returned, while the answer
                            // screens below receive their first id concatenated into a String.
                            QbankNavigator.startExamReport(context,recordBean.getH(),recordBean.getC());
                        }else {
                            // The toast shows the report time formatted as year-month-day
                            // hour:minute, taken from the bean captured at bind time.
                            ToastHelper.showCenter("考试报告现在还不可以看。本次考试报告于"+DateUtils.formatDate(bean.getReportTime(),"yyyy-MM-dd HH:mm")+"后可以查看~");
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                holder.examText.setText("模拟考试");
                holder.examText.setTextColor(0xFFFF8B1A);
                if (recordBean.getG() == 2) {//继续考试
                    holder.examStateText.setText("继续考试");
                    BindingClickHelper.bindClick(holder.examStateLayout, new BaseClickListeners.BaseClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            EventTracker.trackDoExercise("全部试题");
                            QbankNavigator.startExamAnswer(context,"" + recordBean.getH(), recordBean.getC());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {//立即考试
                    holder.examStateText.setText("立即考试");
                    BindingClickHelper.bindClick(holder.examStateLayout, new BaseClickListeners.BaseClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            EventTracker.trackDoExercise("全部试题");
                            // Unlike continue, which passes getH, starting fresh passes getB as
                            // the first id.
                            QbankNavigator.startExamAnswer(context,"" + recordBean.getB(), recordBean.getC());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
                // Set after both branches, so continue and start share the same icon while the
                // report state uses its own.
                holder.examStateIcon.setImageResource(R.drawable.v3_0_mockexam_exam);
            }

        } else {
            holder.examStateLayout.setVisibility(View.GONE);
        }
        // An empty or missing name falls back to the generic mock-exam label.
        if(CommonUtils.isStringNotEmpty(bean.getName())){
            holder.examNameText.setText(bean.getName());
        }else{
            holder.examNameText.setText("模拟考试");
        }
        // All four conditions must hold. Because now is read once per bind, a row bound before the
        // report time keeps its score hidden until it is bound again.
        if(bean.getClassMockExamRecordBean()!=null&&bean.getClassMockExamRecordBean().getE()==3
                 && bean.getClassMockExamRecordBean().getG() == 100 && now >= bean.getReportTime()){
            final ClassMockExamRecordBean classMockExamRecordBean=bean.getClassMockExamRecordBean();
            holder.scoreLayout.setVisibility(View.VISIBLE);
            holder.middleDrivingView.setVisibility(View.GONE);
            // The pattern keeps exactly one fractional digit, so 87.5 formats as "87.5" and 88 as
            // "88.0".
            DecimalFormat df = new DecimalFormat("#.0");
            String scoreStr=df.format(classMockExamRecordBean.getF());
            int decimal=0;
            // Only a non-zero last digit counts: "87.5" gives decimal 5, while "88.0" contains
            // ".0" and leaves decimal at 0, so no spot is drawn.
            if(scoreStr.contains(".")&&!scoreStr.contains(".0")){
                decimal= Integer.parseInt(scoreStr.substring(scoreStr.length()-1));
            }

            // The ones digit is drawn in every score case, so it is made visible before branching.
            holder.oneImage.setVisibility(View.VISIBLE);
            // The score is rounded to one decimal like the string above and then truncated, so 87.5
            // becomes 87 and is drawn as tens 8 and ones 7, with the fraction drawn separately, and
            // 87.96 becomes 88. Only exactly 100 shows the hundreds image. Scores from 10
            // to 99 show two digits, and scores under 10 show only the ones digit.
            int score=(int)(Math.round(classMockExamRecordBean.getF()*10)/10);
            // For 100 the tens and ones images are both set to zero; the hundreds image is only
            // made visible here and its own picture is not set.
            if(score==100){
                holder.hundredImage.setVisibility(View.VISIBLE);
                holder.tenImage.setVisibility(View.VISIBLE);
                setDigitImage(holder.tenImage,0);
                setDigitImage(holder.oneImage,0);
            }else if(score<10){
                holder.hundredImage.setVisibility(View.GONE);
                holder.tenImage.setVisibility(View.GONE);
                setDigitImage(holder.oneImage,score);
            }else{
                holder.hundredImage.setVisibility(View.GONE);
                holder.tenImage.setVisibility(View.VISIBLE);
                setDigitImage(holder.tenImage,score/10);
                setDigitImage(holder.oneImage,score%10);
            }
            // For 87.5 the spot and the digit 5 follow the 87; for 88.0 both are hidden.
            if(decimal > 0){
                holder.spotImage.setVisibility(View.VISIBLE);
                holder.decimalImage.setVisibility(View.VISIBLE);
                setDigitImage(holder.decimalImage,decimal);
            }else{
                holder.spotImage.setVisibility(View.GONE);
                holder.decimalImage.setVisibility(View.GONE);
            }
        }else{
            // No score is shown without the full condition above, and the divider view takes its
            // place.
            holder.scoreLayout.setVisibility(View.GONE);
            holder.middleDrivingView.setVisibility(View.VISIBLE);
        }

        // The live section needs a positive class date, a positive type and both time strings; if
        // any is missing, the whole section and its separator line are hidden.
        if (bean.getClassDate() > 0 && bean.getType()>0 &&
                CommonUtils.isStringNotEmpty(bean.getClassStartTime()) &&
                CommonUtils.isStringNotEmpty(bean.getClassEndTime())) {
            holder.livingLayout.setVisibility(View.VISIBLE);
            holder.livingStateLayout.setVisibility(View.VISIBLE);
            holder.middleLine.setVisibility(View.VISIBLE);
            // These are the start and end in milliseconds. Before liveStart the state button is hidden,
            // from liveStart to liveEnd inclusive the live entry is shown, and after liveEnd the replay entry is
            // shown.
            long liveStart = DateUtils.parseDateTimeAt(bean.getClassDate(), bean.getClassStartTime());
            long liveEnd = DateUtils.parseDateTimeAt(bean.getClassDate(), bean.getClassEndTime());
            // Before the live start only the label is shown in the default colour; the state
            // button is hidden and gets no new listener.
            if (now < liveStart) {
               holder.livingStateLayout.setVisibility(View.GONE);
               holder.livingText.setText("直播讲解");
               holder.livingText.setTextColor(0xFF333333);


            } else if (now >= liveStart && now <= liveEnd) {
                holder.livingText.setText("直播讲解");
                holder.livingText.setTextColor(0xFF47C88A);
               /*直播*/
               holder.livingStateText.setText("直播");
               ImageLoader.loadDrawable(holder.livingStateIcon,R.drawable.v3_0_mockexam_living_gif);
               BindingClickHelper.bindClick(holder.livingStateLayout, new BaseClickListeners.BaseClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        // Type 1 needs a non-empty CC room id and type 2 a non-empty Gensee id;
                        // any other type, or an empty id, shows the failure toast instead of
                        // opening the player.
                        if (bean.getType() == 1 && CommonUtils.isStringNotEmpty(bean.getCcRoomId())) {
                            openLiveSdk(bean);

                        } else if (bean.getType() == 2 && CommonUtils.isStringNotEmpty(bean.getGenseeId())) {
                            openLiveSdk(bean);

                        } else {

                            ToastHelper.showCenter("打开直播失败！");
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }else if(now>liveEnd){
               /*回放*/
               holder.livingText.setText("直播讲解");
               holder.livingText.setTextColor(0xFF333333);
               holder.livingStateText.setText("回放");
               ImageLoader.loadImage(holder.livingStateIcon,Integer.valueOf(R.drawable.v3_0_mockexam_record));
               BindingClickHelper.bindClick(holder.livingStateLayout, new BaseClickListeners.BaseClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        openReplay(bean);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

            }

        } else {
            holder.livingStateLayout.setVisibility(View.GONE);
            holder.middleLine.setVisibility(View.GONE);
            holder.livingLayout.setVisibility(View.GONE);
        }
        // Both times are parsed and formatted for every bean, including ones whose live section is
        // hidden, giving text such as "19:00-  20:30".
        holder.livingTimeText.setText(DateUtils.formatDate(DateUtils.parseDateTimeAt(bean.getClassDate(), bean.getClassStartTime()), "HH:mm") + "-  " + DateUtils.formatDate(DateUtils.parseDateTimeAt(bean.getClassDate(), bean.getClassEndTime()), "HH:mm"));
        // The exam range uses the raw start and end timestamps from the bean rather than a date
        // plus time strings.
        holder.examTimeText.setText(DateUtils.formatDate(bean.getExamStartTime(), "HH:mm") + "-  " + DateUtils.formatDate(bean.getExamEndTime(), "HH:mm"));
    }
    /**
     * Maps a digit from 0 to 9 to its drawable; any other value matches no case and leaves the
     * image showing whatever it had before.
     */
    private void setDigitImage(ImageView imageView,int score){
        switch (score){
            case 0:
                imageView.setImageResource(R.drawable.v3_0_mockexam_zero);
                break;
            case 1:
                imageView.setImageResource(R.drawable.v3_0_mockexam_one);
                break;
            case 2:
                imageView.setImageResource(R.drawable.v3_0_mockexam_two);
                break;
            case 3:
                imageView.setImageResource(R.drawable.v3_0_mockexam_three);
                break;
            case 4:
                imageView.setImageResource(R.drawable.v3_0_mockexam_four);
                break;
            case 5:
                imageView.setImageResource(R.drawable.v3_0_mockexam_five);
                break;
            case 6:
                imageView.setImageResource(R.drawable.v3_0_mockexam_six);
                break;
            case 7:
                imageView.setImageResource(R.drawable.v3_0_mockexam_seveb);
                break;
            case 8:
                imageView.setImageResource(R.drawable.v3_0_mockexam_eight);
                break;
            case 9:
                imageView.setImageResource(R.drawable.v3_0_mockexam_nine);
                break;
        }

    }
    /**
     * Builds the replay request from the exam bean and does nothing for a null bean. Type 1 plays
     * from the CC room id with the video id as record id and the play pass; any other type plays
     * the video id with the Gensee id as chat id.
     */
    private void openReplay(ClassMockExamsBean bean) {
        if (bean != null) {
            LivingVodBean vodBean = new LivingVodBean();
            vodBean.isLogin = true;
            vodBean.classID = bean.getClassId();
            vodBean.setAction(512, 16, 1024);
            vodBean.startTime = bean.getClassStartTime();
            vodBean.endTime = bean.getClassEndTime();
            // The course id is set to the class id, so the progress lookup below uses the class id
            // for both keys.
            vodBean.courseId = bean.getClassId();
            vodBean.id = bean.getId();
            if (1 == bean.getType()) {
                vodBean.setAction(64);
                vodBean.vodPlayUrl = bean.getCcRoomId();
                vodBean.vodccRecordId = bean.getVideoId();
                vodBean.play_pass = bean.getPlayPass();
            } else {
                vodBean.setAction(32);
                vodBean.vodPlayUrl = bean.getVideoId();
                vodBean.vodPostChatID = bean.getGenseeId();
            }

            vodBean.className = bean.getName();
            UserInfoEntity userInfo = LoginUserManager.getInstance().getUserInfo();
            if (userInfo != null) {
                vodBean.picUrl = userInfo.getPicUrl();
                // The display name is the student name unless subStrNull of it equals the empty
                // string, in which case the account username is used.
                vodBean.username = StringUtils.subStrNull(userInfo.getStudentName()).equals("") ? userInfo.getUsername() : userInfo.getStudentName();
                vodBean.realname = userInfo.getStudentName();
                vodBean.userID = userInfo.getId();
                vodBean.studentId = userInfo.getStudentId();
            }
            vodBean.title = bean.getName();
            // SKU name and id are set only when both the VIP class and its single SKU are found;
            // in that case studentId is replaced by the value from LoginUserManager.
            VipClassEntity vipClassEntity = LessonHelper.findVipClassById(bean.getClassId());
            if (vipClassEntity != null) {
                SingleSkuEntity singleSkuEntity = SkuSelectionManager.findSingleSku(vipClassEntity.getSkuId());
                if (singleSkuEntity != null) {
                    vodBean.skuName = singleSkuEntity.getName();
                    vodBean.skuID = vipClassEntity.getSkuId();
                    vodBean.studentId = LoginUserManager.getInstance().getStudentId();
                }
            }
            // A second lookup by the same class id fills the schedule, class type and class number
            // even when no SKU was found.
            VipClassEntity entity = LessonHelper.findVipClassById(vodBean.classID);
            if (entity != null) {
                vodBean.classScheduleId = entity.getClassScheduleId();
                vodBean.classTypeId = entity.getClassTypeId();
                vodBean.classNo = entity.getClassNo();
            }
            // Runs after studentId may have been replaced above, so the saved progress is looked
            // up with the final student id. When nothing is saved, the last-progress fields stay
            // at their defaults.
            VideoRecordingBean videoRecordingBean = VideoRecordManager.getInstance().findVideoRecording(vodBean.classID, vodBean.courseId, vodBean.studentId);
            if (videoRecordingBean != null) {
                vodBean.lastProgress = videoRecordingBean.getProgress();
                vodBean.lastMaxProgress = videoRecordingBean.getMaxProgress();
                vodBean.lastVideoLength = videoRecordingBean.getVideoLength();
            }
            // The replay screen opens before the entry is tracked with code "2"; the live path
            // tracks "1".
            LivingVodHelper.jumpLivingHuiFang(context, vodBean);
            EventTracker.trackEnterCourseLiving("模考大赛", "2");
        }

    }

    /**
     * Builds the live request without a null check on the bean; the live click listener calls it
     * only after the type and id checks pass. Type 1 uses the CC room id and play pass as the live
     * id, any other type uses the Gensee id, mirroring the replay split.
     */
    private void openLiveSdk(ClassMockExamsBean bean) {
        LivingVodBean vodBean = new LivingVodBean();
        vodBean.isLogin = true;
        vodBean.startTime = bean.getClassStartTime();
        vodBean.endTime = bean.getClassEndTime();
        vodBean.setAction(2, 1024);
        vodBean.setAction(8192);
        vodBean.classID = bean.getClassId();
        if (1 == bean.getType()) {
            vodBean.setAction(64);
            vodBean.liveId = bean.getCcRoomId();
            vodBean.play_pass = bean.getPlayPass();
        } else {
            vodBean.setAction(32);
            vodBean.liveId = bean.getGenseeId();
        }

        vodBean.id = bean.getId();
        // Unlike the replay, the username here is always the account username, and the user's
        // password is also copied into the request.
        UserInfoEntity userInfo = LoginUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            vodBean.picUrl = userInfo.getPicUrl();
            vodBean.username = userInfo.getUsername();
            vodBean.picUrl = LoginUserManager.getInstance().getUserInfo().getPicUrl();
            vodBean.username = userInfo.getUsername();
            vodBean.realname = userInfo.getStudentName();
            vodBean.userID = userInfo.getId();
            vodBean.studentId = userInfo.getStudentId();
            vodBean.userPassWord = userInfo.getPassword();
        }
        vodBean.className = bean.getName();
        vodBean.title = bean.getName();
        vodBean.setAction(512);
        // SKU fields are filled only when both lookups succeed; the student id is not replaced
        // here.
        VipClassEntity vipClassEntity = LessonHelper.findVipClassById(bean.getClassId());
        if (vipClassEntity != null) {
            SingleSkuEntity singleSkuEntity = SkuSelectionManager.findSingleSku(vipClassEntity.getSkuId());
            if (singleSkuEntity != null) {
                vodBean.skuName = singleSkuEntity.getName();
                vodBean.skuID = vipClassEntity.getSkuId();
            }
        }
        VipClassEntity entity = LessonHelper.findVipClassById(vodBean.classID);
        if (entity != null) {
            vodBean.classScheduleId = entity.getClassScheduleId();
            vodBean.classTypeId = entity.getClassTypeId();
            vodBean.classNo = entity.getClassNo();
        }
        // The player opens first, and the entry is then tracked under the same mock-contest label
        // used by the replay.
        LivingVodHelper.jumpLivingSDK(context, vodBean);
        EventTracker.trackEnterCourseLiving("模考大赛", "1");
    }

}
