/*
 * Fills a resume detail screen from a ResumeDetailBean and wires its taps to one shared click
 * listener. The constructor keeps the context and listener, then looks up every child view once;
 * later bind calls only rewrite those views. bindResume routes each part of the bean to its
 * section binder, or for a null bean calls bindEmpty, which passes null to every binder. Each
 * section binder clears its container, then either inflates a single placeholder row through
 * setEmptyInfo, or inflates one row per entry and appends a trailing add row prepared by
 * setEmptyTitle. Entry rows carry their bean, or a ResumeExperienceItem wrapper, as the view tag
 * when the listener is bound.
 */
package com.evdanix.banji.ui.resume.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ResumeDetailBean;
import com.evdanix.banji.entity.ResumeEduExperienceBean;
import com.evdanix.banji.entity.ResumeInfoBean;
import com.evdanix.banji.entity.ResumeIntroduceBean;
import com.evdanix.banji.entity.ResumeJobIntensionBean;
import com.evdanix.banji.entity.ResumeQualiCertBean;
import com.evdanix.banji.entity.ResumeTrainExperienceBean;
import com.evdanix.banji.entity.ResumeWorkExperienceBean;
import com.evdanix.banji.ui.resume.other.ResumeExperienceItem;
import com.evdanix.banji.ui.resume.utils.ResumeUtils;
import com.evdanix.banji.ui.resume.utils.StorageUtils;
import com.evdanix.novicetips.PromptView;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.duiaapp.core.base.BaseClickListeners.BaseClickListener;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.helper.ImageLoader;
import duia.duiaapp.core.helper.JobPositionHelper;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.core.helper.MapDataHelper;
import duia.duiaapp.core.utils.BitmapUtils;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;
import duia.duiaapp.core.utils.UrlBuilder;

import java.io.File;
import java.util.List;

/**
 * Holds no state of its own beyond the view references, the context and the listener, so calling
 * any bind method again fully redraws that part of the screen.
 */
public class ResumeDetailPanel {
    /**
     * Used only as the source for LayoutInflater when section rows are inflated.
     */
    private Context context;
    /**
     * The same listener is bound both to the fixed views in initViews and to every entry row
     * inflated by the bind and add methods.
     */
    private BaseClickListener callback;

    /**
     * Both fields are set before initViews, so any bind call made afterwards finds a context to
     * inflate with and a listener to bind rows to.
     */
    public ResumeDetailPanel(View view, BaseClickListener callback, Context context) {
        this.context = context;
        this.callback = callback;
        initViews(view, callback);
    }

    /**
     * The given view must contain every id looked up here; findViewById returns null for a missing
     * id, and the setVisibility and setMax calls below would then throw.
     */
    public void initViews(View view, BaseClickListener callback) {
        sexIcon = (ImageView) view.findViewById(R.id.iv_sex);
        sexText = (TextView) view.findViewById(R.id.tv_sex);
        avatar = (SimpleDraweeView) view.findViewById(R.id.sdv_touxiang);
        avatarTip = (TextView) view.findViewById(R.id.tv_touxiang_tishi);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        nameTipText = (TextView) view.findViewById(R.id.tv_name_tip);
        nameRequiredIcon = (ImageView) view.findViewById(R.id.iv_bitian_1);
        cityText = (TextView) view.findViewById(R.id.tv_city);
        previewLayout = (RelativeLayout) view.findViewById(R.id.rl_preview);
        percentText = (TextView) view.findViewById(R.id.tv_resume_percent);
        emailText = (TextView) view.findViewById(R.id.tv_email);
        phoneText = (TextView) view.findViewById(R.id.tv_phone);

        baseInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_baseinfo);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_resume_degree);

        noticeView = (PromptView) view.findViewById(R.id.pv_notice);

        jobIntentionLayout = (LinearLayout) view.findViewById(R.id.ll_job_intention);
        workExperienceLayout = (LinearLayout) view.findViewById(R.id.ll_work_experience);
        eduExperienceLayout = (LinearLayout) view.findViewById(R.id.ll_edu_experience);
        trainExperienceLayout = (LinearLayout) view.findViewById(R.id.ll_train_experience);
        certificateLayout = (LinearLayout) view.findViewById(R.id.ll_certificate);
        introduceLayout = (LinearLayout) view.findViewById(R.id.ll_introduction);

        importTrainText = (TextView) view.findViewById(R.id.tv_import_train);
        nameDotText = (TextView) view.findViewById(R.id.tv_name_dot);
        // Stays hidden until bindResumeInfo receives a name longer than four characters.
        nameDotText.setVisibility(View.GONE);

        // A maximum of 100 matches the 0 to 100 clamp in bindResumeInfo, so the bar position and
        // the percent text always show the same number.
        progressBar.setMax(100);

        // These ten views get their click binding once here; rows inflated later are bound inside
        // the methods that create them.
        BindingClickHelper.bindClick(avatar, callback);
        BindingClickHelper.bindClick(previewLayout, callback);
        BindingClickHelper.bindClick(baseInfoLayout, callback);
        BindingClickHelper.bindClick(importTrainText, callback);
        BindingClickHelper.bindClick(jobIntentionLayout, callback);
        BindingClickHelper.bindClick(workExperienceLayout, callback);
        BindingClickHelper.bindClick(eduExperienceLayout, callback);
        BindingClickHelper.bindClick(trainExperienceLayout, callback);
        BindingClickHelper.bindClick(certificateLayout, callback);
        BindingClickHelper.bindClick(introduceLayout, callback);
    }

    /**
     * resumeDegree reaches only bindResumeInfo; when the bean is null it is ignored and bindEmpty
     * shows 0%.
     */
    public void bindResume(ResumeDetailBean resumeDetail, int resumeDegree) {
        if (resumeDetail == null) {
            bindEmpty();
        } else {
            bindResumeInfo(resumeDetail.getResumeInfo(), resumeDegree);
            bindJobIntension(resumeDetail.getResumeJobIntension());
            bindWorkExperience(resumeDetail.getResumeWorkExperience());
            bindEduExperience(resumeDetail.getResumeEduExperience());
            bindTrainExperience(resumeDetail.getResumeTrainExperience());
            bindQualiCert(resumeDetail.getResumeQualiCert());
            bindIntroduce(resumeDetail.getResumeIntroduce());
        }
    }

    /**
     * Each block below checks resumeInfo for null on its own, so a null bean resets every header
     * field to its placeholder state instead of leaving old values.
     */
    public void bindResumeInfo(ResumeInfoBean resumeInfo, int resumeDegree) {
        if (resumeInfo != null && CommonUtils.isStringNotEmpty(resumeInfo.getUsername())) {
            nameTipText.setVisibility(View.GONE);
            nameRequiredIcon.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(resumeInfo.getUsername());
            // String length counts characters, so a five-character name shows the extra dot view
            // and a four-character name hides it.
            if (resumeInfo.getUsername().length() > 4) {
                nameDotText.setVisibility(View.VISIBLE);
            } else {
                nameDotText.setVisibility(View.GONE);
            }
        } else {
            nameTipText.setVisibility(View.VISIBLE);
            nameRequiredIcon.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.INVISIBLE);
            nameDotText.setVisibility(View.GONE);
        }
        if (resumeInfo != null && (CommonUtils.isStringNotEmpty(resumeInfo.getProvince()) || CommonUtils.isStringNotEmpty(resumeInfo.getCity()))) {
            // Province and city are joined with two spaces, for example a province "A" and a city
            // "B" give "A  B"; only a city gives "B", only a province gives "A" followed by two
            // spaces.
            String text = "";
            if (CommonUtils.isStringNotEmpty(resumeInfo.getProvince())) {
                text = resumeInfo.getProvince() + "  ";
            }
            if (CommonUtils.isStringNotEmpty(resumeInfo.getCity())) {
                text += resumeInfo.getCity();
            }
            cityText.setText(text);
            cityText.setTextColor(CommonUtils.getColor(R.color.cl_333333));
        } else {
            // With neither province nor city the placeholder label is shown in the lighter grey
            // color instead of the dark text color.
            cityText.setText("所在城市");
            cityText.setTextColor(CommonUtils.getColor(R.color.cl_999999));
        }
        if (resumeInfo != null && CommonUtils.isStringNotEmpty(resumeInfo.getMobile())) {
            phoneText.setText(resumeInfo.getMobile());
            phoneText.setTextColor(CommonUtils.getColor(R.color.cl_999999));
        } else {
            // Without a mobile in the resume, the number shown is taken from the signed-in user
            // held by LoginUserManager, in the other text color.
            phoneText.setText(LoginUserManager.getInstance().getUserInfo().getMobile());
            phoneText.setTextColor(CommonUtils.getColor(R.color.cl_333333));
        }
        if (resumeInfo != null && CommonUtils.isStringNotEmpty(resumeInfo.getEmail())) {
            emailText.setText(resumeInfo.getEmail());
        } else {
            emailText.setText("暂无");
        }
        // Out-of-range values are pulled into 0 to 100, so 130 shows as 100% and -5 as 0%.
        if (resumeDegree < 0) {
            resumeDegree = 0;
        } else if (resumeDegree > 100) {
            resumeDegree = 100;
        }
        progressBar.setProgress(resumeDegree);
        percentText.setText(resumeDegree + "%");
        // Reset on every bind, whatever visibility the branches below choose for the tip.
        avatarTip.setAlpha(0.3f);
        if (resumeInfo != null) {
            if (CommonUtils.isStringNotEmpty(resumeInfo.getPicUrl())) {
                // The URL built by UrlBuilder has every "//r" sequence shortened to "/r" before
                // loading, and the avatar tip is hidden.
                String headUrl = UrlBuilder.buildUrl(resumeInfo.getPicUrl()).replace("//r", "/r");
                loadAvatarUrl(headUrl);
                avatarTip.setVisibility(View.GONE);
            } else {
                // Without a picture URL, a photo file at StorageUtils.formatsPath plus
                // "resume_photo.png" is used if it exists: it is decoded and redrawn as a rounded
                // 480 by 480 bitmap; otherwise the default avatar drawable is loaded and the tip
                // is shown.
                File avaterFile = new File(StorageUtils.formatsPath + "resume_photo.png");
                if (avaterFile.exists()) {
                    Bitmap bitmap = BitmapUtils.decodeFile(StorageUtils.formatsPath + "resume_photo.png");
                    Bitmap tempBitMap = BitmapUtils.createRoundedBitmap(480, 480, bitmap, 1.0f);
                    avatar.setImageBitmap(tempBitMap);
                    avatarTip.setVisibility(View.GONE);
                } else {
                    ImageLoader.loadImage(avatar, R.drawable.v4_0_resume_mrtx);
                    avatarTip.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ImageLoader.loadImage(avatar, R.drawable.v4_0_resume_mrtx);
            avatarTip.setVisibility(View.VISIBLE);
        }
        // A sex value of 0 hides both the icon and the label; 1 and 2 each select their own icon
        // and label text.
        if (resumeInfo != null && resumeInfo.getSex() != 0) {
            sexIcon.setVisibility(View.VISIBLE);
            sexText.setVisibility(View.VISIBLE);
            if (resumeInfo.getSex() == 1) {
                sexIcon.setImageResource(R.drawable.v4_0_resume_nan);
                sexText.setText("男    ");
            } else if (resumeInfo.getSex() == 2) {
                sexIcon.setImageResource(R.drawable.v4_0_resume_nv);
                sexText.setText("女    ");
            }
            // The age from the birth date is appended after the label's trailing spaces, so sex 1
            // with an age of 30 shows "男    30岁".
            int age = DateUtils.yearsSince(resumeInfo.getBirthDate());
            sexText.setText(sexText.getText().toString() + age + "岁");
        } else {
            sexIcon.setVisibility(View.GONE);
            sexText.setVisibility(View.GONE);
        }
    }

    /**
     * A filled row is drawn only when the intention has a non-empty job string; a null bean or an
     * empty job gives the position 0 placeholder row.
     */
    public void bindJobIntension(ResumeJobIntensionBean resumeJobIntensionBean) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        jobIntentionLayout.removeAllViews();
        if (resumeJobIntensionBean != null && CommonUtils.isStringNotEmpty(resumeJobIntensionBean.getJob())) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_resume_job_intention_layout, jobIntentionLayout, false);
            TextView positionText = (TextView) view.findViewById(R.id.tv_expect_position);
            TextView salaryText = (TextView) view.findViewById(R.id.tv_expect_salary);
            TextView expectCityText = (TextView) view.findViewById(R.id.tv_expect_city);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_job_intention);
            // The bean is stored as the tag before the click is bound, so the view handed to the
            // listener carries this intention.
            relativeLayout.setTag(resumeJobIntensionBean);
            BindingClickHelper.bindClick(relativeLayout, callback);
            // When both ids are non-zero, the position shown is element 1 of the array from
            // JobPositionHelper; if that lookup returns null the text keeps its layout default.
            // With either id at 0 the free-text job is shown instead.
            if (resumeJobIntensionBean.getCateId()!=0&&resumeJobIntensionBean.getSationId()!=0){
                String [] jobName= JobPositionHelper.getInstance().getJobNames(resumeJobIntensionBean.getCateId(),resumeJobIntensionBean.getSationId());
                if (jobName!=null){
                    positionText.setText(jobName[1]);
                }
            }else {
                if (CommonUtils.isStringNotEmpty(resumeJobIntensionBean.getJob()))
                    positionText.setText(resumeJobIntensionBean.getJob());
            }
            // The salary label is looked up from the stored salary code through MapDataHelper.
            salaryText.setText(MapDataHelper.getInstance().getContentByCode(resumeJobIntensionBean.getSalary(), 12034));
            // Joined the same way as the header city, but an empty province and city leave the
            // field blank rather than showing a placeholder.
            String fullCity = "";
            if (CommonUtils.isStringNotEmpty(resumeJobIntensionBean.getProvince())) {
                fullCity = resumeJobIntensionBean.getProvince() + "  ";
            }
            if (CommonUtils.isStringNotEmpty(resumeJobIntensionBean.getCity())) {
                fullCity += resumeJobIntensionBean.getCity();
            }
            expectCityText.setText(fullCity);
            jobIntentionLayout.addView(view, layoutParams);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.view_resume_empty_info_layout, jobIntentionLayout, false);
            setEmptyInfo(view, 0);
            jobIntentionLayout.addView(view, layoutParams);
        }
    }

    /**
     * The add row is inflated before the container is cleared and is used in both branches: as the
     * placeholder when the list is null or empty, or appended after all entries as the add row.
     */
    public void bindWorkExperience(List<ResumeWorkExperienceBean> resumeWorkExperienceBeanList) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //添加工作经历标志视图
        View view = LayoutInflater.from(context).inflate(R.layout.view_resume_empty_info_layout, workExperienceLayout, false);
        workExperienceLayout.removeAllViews();
        if (!CommonUtils.isListNotEmpty(resumeWorkExperienceBeanList)) {
            setEmptyInfo(view, 1);
            workExperienceLayout.addView(view, layoutParams);
        } else {
            // addWorkItem adds each row to the container itself; the add row is appended only
            // after the loop, so it always sits below the last entry.
            for (int index = 0; index < resumeWorkExperienceBeanList.size(); index++) {
                View workItem = LayoutInflater.from(context).inflate(R.layout.view_resume_work_experience_layout, workExperienceLayout, false);
                // For three entries the flags are (true, false), (false, false), (false, true); a
                // single entry gets (true, true).
                addWorkItem(workItem, resumeWorkExperienceBeanList.get(index), index==0,index == resumeWorkExperienceBeanList.size() - 1);
            }
            setEmptyTitle(view, 1);
            workExperienceLayout.addView(view, layoutParams);
        }
    }

    /**
     * Same flow as the work list, but education rows receive only the last flag, because
     * addEduItem sets no margins.
     */
    public void bindEduExperience(List<ResumeEduExperienceBean> resumeEduExperienceBeanList) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.view_resume_empty_info_layout, eduExperienceLayout, false);
        eduExperienceLayout.removeAllViews();
        if (!CommonUtils.isListNotEmpty(resumeEduExperienceBeanList)) {
            setEmptyInfo(view, 2);
            eduExperienceLayout.addView(view, layoutParams);
        } else {
            for (int index = 0; index < resumeEduExperienceBeanList.size(); index++) {
                View eduItem = LayoutInflater.from(context).inflate(R.layout.view_resume_edu_experience_layout, eduExperienceLayout, false);
                addEduItem(eduItem, resumeEduExperienceBeanList.get(index), index == resumeEduExperienceBeanList.size() - 1);
            }
            setEmptyTitle(view, 2);
            eduExperienceLayout.addView(view, layoutParams);
        }

    }

    /**
     * Training entries reuse the work experience row layout and are filled by addTrainItem, which
     * changes the label and may hide the content part.
     */
    public void bindTrainExperience(List<ResumeTrainExperienceBean> resumeTrainExperienceBeanList) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.view_resume_empty_info_layout, trainExperienceLayout, false);
        trainExperienceLayout.removeAllViews();
        if (!CommonUtils.isListNotEmpty(resumeTrainExperienceBeanList)){
            setEmptyInfo(view, 3);
            trainExperienceLayout.addView(view, layoutParams);
        }else {
            for (int index = 0; index < resumeTrainExperienceBeanList.size(); index++) {
                // Each row is inflated with the container as parent but not attached, so
                // addTrainItem can add it with its own margins.
                View trainItem = LayoutInflater.from(context).inflate(R.layout.view_resume_work_experience_layout, trainExperienceLayout, false);
                addTrainItem(trainItem, resumeTrainExperienceBeanList.get(index), index==0,index == resumeTrainExperienceBeanList.size() - 1);
            }
            setEmptyTitle(view, 3);
            trainExperienceLayout.addView(view, layoutParams);
        }
    }

    /**
     * Certificate rows are appended one by one, followed by the add row, as in the other list
     * sections.
     */
    public void bindQualiCert(List<ResumeQualiCertBean> resumeQualiCertBeanList) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.view_resume_empty_info_layout, certificateLayout, false);
        certificateLayout.removeAllViews();
        if (!CommonUtils.isListNotEmpty(resumeQualiCertBeanList)) {
            setEmptyInfo(view, 4);
            certificateLayout.addView(view, layoutParams);
        } else {
            for (int index = 0; index < resumeQualiCertBeanList.size(); index++) {
                View qualiCertItem = LayoutInflater.from(context).inflate(R.layout.view_resume_qualicert_layout, certificateLayout, false);
                addQualiCertItem(qualiCertItem, resumeQualiCertBeanList.get(index), index == resumeQualiCertBeanList.size() - 1);
            }
            setEmptyTitle(view, 4);
            certificateLayout.addView(view, layoutParams);
        }
    }

    /**
     * A single introduction row is shown only for non-empty content; otherwise the position 5
     * placeholder row is shown.
     */
    public void bindIntroduce(ResumeIntroduceBean resumeIntroduceBean) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        introduceLayout.removeAllViews();
        if (resumeIntroduceBean != null && CommonUtils.isStringNotEmpty(resumeIntroduceBean.getContent())) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_resume_introduce_layout, introduceLayout, false);
            TextView contentText = (TextView) view.findViewById(R.id.tv_content);
            // The text goes through ResumeUtils.nullIfInvalid before display.
            contentText.setText(CommonUtils.isStringNotEmpty(resumeIntroduceBean.getContent()) ? ResumeUtils.nullIfInvalid(resumeIntroduceBean.getContent()) : "");
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_introduce_layout);
            relativeLayout.setTag(resumeIntroduceBean);
            BindingClickHelper.bindClick(relativeLayout, callback);
            introduceLayout.addView(view, layoutParams);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.view_resume_empty_info_layout, introduceLayout, false);
            setEmptyInfo(view, 5);
            introduceLayout.addView(view, layoutParams);
        }
    }

    /**
     * Placeholder mode for a section with no data: the hint line is visible and the top divider
     * hidden. Position codes follow the call sites: 0 job intention, 1 work, 2 education, 3
     * training, 4 certificates, 5 introduction; any other code leaves both texts blank.
     */
    public void setEmptyInfo(View view, int position) {
        TextView titleText = (TextView) view.findViewById(R.id.tv_empty_info_title);
        TextView contentText = (TextView) view.findViewById(R.id.tv_empty_info_content);
        contentText.setVisibility(View.VISIBLE);
        View topLineView = view.findViewById(R.id.view_top_line);
        // Each call receives a freshly inflated row, so this alpha applies only to the divider of
        // this row.
        topLineView.setAlpha(0.5f);
        topLineView.setVisibility(View.GONE);
        String title = "";
        String content = "";
        switch (position) {
            case 0:
                title = "添加求职意向";
                content = "请根据实际情况和经历填写意向";
                break;
            case 1:
                title = "添加工作经历";
                content = "请从最近的一份工作经历说起";
                break;
            case 2:
                title = "添加教育经历";
                content = "请从你的最高学历说起";
                break;
            case 3:
                title = "添加培训经历";
                content = "请从最近的一份培训经历说起";
                break;
            case 4:
                title = "添加资格证书";
                content = "请填写和求职意向相关的证书";
                break;
            case 5:
                title = "添加个人介绍";
                content = "请详细描述一下你自己的经历和优势";
                break;
            default:
                break;
        }
        titleText.setText(title);
        contentText.setText(content);
    }

    /**
     * Add-row mode, used after a list of entries: the hint is hidden, the top divider shown, and
     * the title centered with 12dp above and below. Only codes 1 to 4 have a title, matching the
     * four list sections; any other code leaves it blank.
     */
    public void setEmptyTitle(View view, int position) {
        TextView titleText = (TextView) view.findViewById(R.id.tv_empty_info_title);
        TextView contentText = (TextView) view.findViewById(R.id.tv_empty_info_content);
        contentText.setVisibility(View.GONE);
        view.findViewById(R.id.view_top_line).setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, CommonUtils.dp2px(12f), 0, CommonUtils.dp2px(12f));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleText.setLayoutParams(layoutParams);
        String title = "";
        switch (position) {
            case 1:
                title = "添加工作经历";
                break;
            case 2:
                title = "添加教育经历";
                break;
            case 3:
                title = "添加培训经历";
                break;
            case 4:
                title = "添加资格证书";
                break;
            default:
                break;
        }
        titleText.setText(title);
    }

    /**
     * Passes a degree of 0, so an absent resume shows 0% along with placeholders in every section.
     */
    public void bindEmpty() {
        bindResumeInfo(null, 0);
        bindJobIntension(null);
        bindWorkExperience(null);
        bindEduExperience(null);
        bindTrainExperience(null);
        bindQualiCert(null);
        bindIntroduce(null);
    }


    /**
     * Fills one work row and adds it to workExperienceLayout itself, so callers must not add the
     * same view again.
     */
    public void addWorkItem(View view, ResumeWorkExperienceBean item, boolean isFirst, boolean isLast) {
        TextView dateText = (TextView) view.findViewById(R.id.tv_date);
        TextView worktypeText = (TextView) view.findViewById(R.id.tv_work_type);
        TextView companyNameText = (TextView) view.findViewById(R.id.tv_company_name);
        TextView jobNameText = (TextView) view.findViewById(R.id.tv_job_name);
        TextView jobContentText = (TextView) view.findViewById(R.id.tv_job_content);
        TextView contentLabelText=(TextView)view.findViewById(R.id.tv_gznr);
        // An empty end date is shown as the ongoing text, so a start in March 2019 with no end
        // gives "2019/03-至今".
        String endDate = CommonUtils.isStringNotEmpty(item.getEndDate())
                ? DateUtils.formatDateString(item.getEndDate(), "yyyy/MM")
                : "至今";
        String temp = DateUtils.formatDate(item.getStartDate(), "yyyy/MM") + "-" + endDate;
        dateText.setText(temp);
        // The type label is always hidden for work rows.
        worktypeText.setVisibility(View.GONE);
        companyNameText.setText(CommonUtils.isStringNotEmpty(item.getCompany()) ? item.getCompany() : "");
        jobNameText.setText(CommonUtils.isStringNotEmpty(item.getPosition()) ? item.getPosition() : "");
        jobContentText.setText(CommonUtils.isStringNotEmpty(item.getContent()) ? ResumeUtils.nullIfInvalid(item.getContent()) : "");
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_item_work_content);
        // Work rows are wrapped with kind 0 and the work bean in the second slot; training rows
        // use kind 1 with the bean in the third.
        ResumeExperienceItem resumeExperienceItem = new ResumeExperienceItem(0, item, null);
        relativeLayout.setTag(resumeExperienceItem);
        BindingClickHelper.bindClick(relativeLayout, callback);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Set in code because training rows share this layout and write their own label.
        contentLabelText.setText("工作内容：");
        View bottomLine = view.findViewById(R.id.view_bottom_line);
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        // Margins by position: a lone row gets 12.5dp top and 18dp bottom; the first of several
        // gets 12.5dp top; middle rows get none; the last gets 18dp bottom. The bottom divider is
        // hidden only on the last row.
        if (isLast && isFirst) {
            bottomLine.setVisibility(View.GONE);
            left = 0;
            top = CommonUtils.dp2px(12.5f);
            right = 0;
            bottom = CommonUtils.dp2px(18f);
        } else {
            if (isLast) {
                bottomLine.setVisibility(View.GONE);
                left = 0;
                top = 0;
                right = 0;
                bottom = CommonUtils.dp2px(18f);
            } else {
                bottomLine.setVisibility(View.VISIBLE);
                if (isFirst) {
                    left = 0;
                    top = CommonUtils.dp2px(12.5f);
                    right = 0;
                    bottom = 0;
                }
            }
        }
        layoutParams.setMargins(left, top, right, bottom);
        workExperienceLayout.addView(view, layoutParams);
    }
 /**
  * Fills one training row in the shared work row layout and adds it to trainExperienceLayout
  * itself; unlike work rows, the end date is always formatted, with no ongoing text.
  */
 public void addTrainItem(View view, ResumeTrainExperienceBean item, boolean isFirst, boolean isLast) {
        TextView dateText = (TextView) view.findViewById(R.id.tv_date);
        TextView worktypeText = (TextView) view.findViewById(R.id.tv_work_type);
        TextView companyNameText = (TextView) view.findViewById(R.id.tv_company_name);
        TextView jobNameText = (TextView) view.findViewById(R.id.tv_job_name);
        TextView jobContentText = (TextView) view.findViewById(R.id.tv_job_content);
        String temp = DateUtils.formatDate(item.getStartDate(), "yyyy/MM") + "-" + DateUtils.formatDate(item.getEndDate(), "yyyy/MM");
        dateText.setText(temp);
        worktypeText.setVisibility(View.GONE);
        companyNameText.setText(CommonUtils.isStringNotEmpty(item.getOrgan()) ? item.getOrgan() : "");
        jobNameText.setText(CommonUtils.isStringNotEmpty(item.getTitle()) ? item.getTitle() : "");
        jobContentText.setText(CommonUtils.isStringNotEmpty(item.getContent()) ? ResumeUtils.nullIfInvalid(item.getContent()) : "");
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_item_work_content);
        // Kind 1 with the training bean in the third slot tells this row apart from a work row
        // sharing the same tag type.
        ResumeExperienceItem resumeExperienceItem = new ResumeExperienceItem(1, null, item);
        relativeLayout.setTag(resumeExperienceItem);
        BindingClickHelper.bindClick(relativeLayout, callback);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View bottomLine = view.findViewById(R.id.view_bottom_line);
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        // Same margin and divider rules as addWorkItem, worked out from the first and last flags.
        if (isLast&&isFirst) {
            bottomLine.setVisibility(View.GONE);
            left = 0;
            top = CommonUtils.dp2px(12.5f);
            bottom = CommonUtils.dp2px(18f);
            right = 0;
        } else {
            if (isLast) {
                bottomLine.setVisibility(View.GONE);
                left = 0;
                top = 0;
                bottom = CommonUtils.dp2px(18f);
                right = 0;
            } else {
                bottomLine.setVisibility(View.VISIBLE);
                if (isFirst){
                    left = 0;
                    top = CommonUtils.dp2px(12.5f);
                    bottom = 0;
                    right = 0;
                }
            }
        }
        layoutParams.setMargins(left, top, right, bottom);
        //带有一根线
        View middleLine=view.findViewById(R.id.view_middle_line);
        TextView content=(TextView)view.findViewById(R.id.tv_gznr);
        content.setText("培训内容：");
        // Empty content hides the middle divider, the content text and its label together, so the
        // row shows only dates, organisation and title.
        if(!CommonUtils.isStringNotEmpty(item.getContent())){
            middleLine.setVisibility(View.GONE);
            jobContentText.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
        }
        else {
            middleLine.setVisibility(View.VISIBLE);
            jobContentText.setVisibility(View.VISIBLE);
            content.setVisibility(View.VISIBLE);
        }
        trainExperienceLayout.addView(view, layoutParams);
    }
    /**
     * Education rows get no margins; only the bottom divider depends on position, hidden on the
     * last row.
     */
    public void addEduItem(View view, ResumeEduExperienceBean item, boolean isLast) {
        TextView graduationText = (TextView) view.findViewById(R.id.tv_graduation);
        TextView schoolText = (TextView) view.findViewById(R.id.tv_school);
        TextView professionalText = (TextView) view.findViewById(R.id.tv_professional);
        String graduDate = DateUtils.formatDate(item.getGraduDate(), "yyyy/MM");
        graduationText.setText(graduDate);
        schoolText.setText(CommonUtils.isStringNotEmpty(item.getSchool()) ? item.getSchool() : "");
        String temp = "";
        if (CommonUtils.isStringNotEmpty(item.getProfession()))
            temp = item.getProfession();
        // The education label is looked up from its code and always follows " | ", so a profession
        // "Math" gives "Math | " plus the label, and no profession leaves the text starting with "
        // | ".
        temp += " | " + MapDataHelper.getInstance().getContentByCode(item.getEdu(), 12033);
        professionalText.setText(temp);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_edu_experience);
        // Unlike work and training rows, the bean itself is the tag, with no wrapper.
        relativeLayout.setTag(item);
        BindingClickHelper.bindClick(relativeLayout, callback);

        View bottomLine = view.findViewById(R.id.view_bottom_line);
        if (isLast) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        eduExperienceLayout.addView(view, layoutParams);
    }

    /**
     * Certificate rows show only the title; the divider is hidden on the last row so the add row
     * follows without a double line.
     */
    public void addQualiCertItem(View view, ResumeQualiCertBean resumeQualiCertBean, boolean isLast) {
        TextView certificateText = (TextView) view.findViewById(R.id.tv_certificate);
        certificateText.setText(CommonUtils.isStringNotEmpty(resumeQualiCertBean.getTitle()) ? resumeQualiCertBean.getTitle() : "");
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_certificate);
        relativeLayout.setTag(resumeQualiCertBean);
        BindingClickHelper.bindClick(relativeLayout, callback);

        View bottomLine = view.findViewById(R.id.view_bottom_line);
        if (isLast) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        certificateLayout.addView(view, layoutParams);
    }

    /**
     * Used by bindResumeInfo for remote pictures and callable later to swap in a new URL; the tip
     * is hidden either way.
     */
    public void loadAvatarUrl(String avatarUrl) {
        avatarTip.setVisibility(View.GONE);
        ImageLoader.loadImage(avatar, avatarUrl);
    }
    /**
     * Lets a caller show a bitmap directly, for example after choosing a new photo, without going
     * through a URL or the cached file.
     */
    public void setAvatarBitmap(Bitmap bitmap){
        avatar.setImageBitmap(bitmap);
        avatarTip.setVisibility(View.GONE);
    }
    /**
     * Starts the prompt on the notice view found in initViews.
     */
    public void showNotice(){
        noticeView.startPrompt();
    }

    /**
     * All view fields are assigned only in initViews and are null before it runs.
     */
    ImageView sexIcon, nameRequiredIcon;
    SimpleDraweeView avatar;
    TextView sexText, nameText, cityText, phoneText, emailText, percentText,avatarTip,
            nameTipText,importTrainText,nameDotText;
    RelativeLayout previewLayout, baseInfoLayout;
    LinearLayout jobIntentionLayout, workExperienceLayout, eduExperienceLayout,
            trainExperienceLayout, certificateLayout,introduceLayout;
    ProgressBar progressBar;
    PromptView noticeView;

}
