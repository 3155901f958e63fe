/*
 * Binds RecommendCourseEntity items to course cards. Each card shows a cover image, title, a
 * chapter and lecture summary, a type badge and a learner count with the number in green. It also
 * shows a play or pause icon, with the history text when the entity has viewing history. Taps on
 * the video area go to the home package's ItemClickListener, which also receives the tapped view.
 */
package com.evdanix.duiaapp.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.evdanix.duiaapp.R;
import com.evdanix.duiaapp.home.api.ItemClickListener;
import com.evdanix.duiaapp.home.bean.RecommendCourseEntity;
import com.evdanix.library.duia_utils.DensityUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import duia.duiaapp.core.base.BaseClickListeners.BaseClickListener;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.utils.UrlBuilder;

import java.util.List;

public class RecommendCourseAdapter extends CommonAdapter<RecommendCourseEntity> {
    /**
     * This is the home.api ItemClickListener, whose OnItemClick here takes a fourth argument, the
     * clicked view.
     */
    private ItemClickListener itemClickListener;

    public RecommendCourseAdapter(Context context, int layoutId, List<RecommendCourseEntity> datas, ItemClickListener itemClickListener) {
        super(context, layoutId, datas);
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(final ViewHolder holder, final RecommendCourseEntity entity, final int position) {
        // The view's layout-param width and height are passed to the loader, along with 2dp
        // converted to pixels.
        SimpleDraweeView mCoverView = (SimpleDraweeView) holder.getView(R.id.iv_recommendclass_ad);
        // 封面
        com.evdanix.library.duia_utils.ImageLoader.loadImage(mContext, mCoverView,
                Uri.parse(UrlBuilder.buildUrl(entity.getImage())),
                mCoverView.getLayoutParams().width,
                mCoverView.getLayoutParams().height,
                mContext.getResources().getDrawable(R.drawable.v3_0_ic_def_home_recommend_course),
                mContext.getResources().getDrawable(R.drawable.v3_0_ic_def_home_recommend_course),
                false, DensityUtils.dip2px(mContext, 2),  0,  0);

        // 标题
        holder.setText(R.id.tv_recommendclass_title, entity.getTitle());

        // 共  几章几节
        StringBuffer buffer = new StringBuffer();
        // Chapters and lectures are appended only when non-zero. For example, 3 and 12 give
        // "共：3章12节" and 0 and 12 give "共：12节". 0 and 0 leave just the prefix, which the check
        // below turns into an empty string.
        buffer.append("共：");
        if (entity.getChapterNum()!=0){
            buffer.append(entity.getChapterNum());
            buffer.append("章");
        }
        if (entity.getLectureNum()!=0){
            buffer.append(entity.getLectureNum());
            buffer.append("节");
        }
        holder.setText(R.id.tv_recommendclass_index, buffer.toString().equals("共：") ? "" : buffer.toString());
        // 课程类型标识
        switch (entity.getType()) {
            // Types 0, 1 and 2 each pick a badge drawable; any other type sets no image on the
            // badge view.
            case 0:
                holder.setImageResource(R.id.iv_recommendclass_identity, R.drawable.v4_0_ic_recommend_course_free);
                break;
            case 1:
                holder.setImageResource(R.id.iv_recommendclass_identity, R.drawable.v4_0_ic_recommend_course_vip);
                break;
            case 2:
                holder.setImageResource(R.id.iv_recommendclass_identity, R.drawable.v4_0_ic_recommend_course_private);
                break;
        }
        String learnCount = String.valueOf(entity.getStudentNum());
        // The same buffer is cleared and reused for the learner text.
        buffer.delete(0,buffer.length());
        buffer.append(learnCount).append("人学习");
        SpannableStringBuilder style = new SpannableStringBuilder(buffer.toString());
        // Only the digits are colored: 1200 gives "1200人学习" with green on characters 0 to 4.
        // INCLUSIVE_EXCLUSIVE extends the span to text inserted at its start but not at its end.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.cl_47c88a)), 0, learnCount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) holder.getView(R.id.tv_recommendclass_learn)).setText(style);

        // Non-null history shows the pause icon and the history text in green. Null shows the play
        // icon and the not-started string in grey. Each branch sets all three views, so reused
        // cards do not mix states.
        if (entity.getVideaHistory()!=null){
            holder.setImageResource(R.id.iv_recommendclass_statue, R.drawable.v3_0_ic_class_pause);
            holder.setText(R.id.tv_recommendclass_content,entity.getVideaHistory());
            holder.setTextColorRes(R.id.tv_recommendclass_content,R.color.cl_47c88a);
        }else {
            holder.setImageResource(R.id.iv_recommendclass_statue, R.drawable.v3_0_ic_class_play);
            holder.setText(R.id.tv_recommendclass_content,mContext.getString(R.string.home_video_history_no_start));
            holder.setTextColorRes(R.id.tv_recommendclass_content,R.color.cl_999999);
        }

        BindingClickHelper.bindClick(holder.getView(R.id.rl_video_view), new BaseClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Besides the position, entity and code 0, the listener gets this card's
                // rl_video_view, looked up at click time.
                itemClickListener.OnItemClick(position, entity, 0, holder.getView(R.id.rl_video_view));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
