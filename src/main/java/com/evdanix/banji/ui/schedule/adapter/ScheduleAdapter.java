/*
 * Backs an expandable schedule list in which each group row is a chapter and each child row is one
 * of that chapter's lessons. getGroupView and getChildView recycle rows through view holders
 * stored as view tags, so every bind resets the widgets it touches before setting them from the
 * current item. Child rows combine three sources: the lesson itself, a recordings map keyed by
 * lesson id for watch progress, and a downloads map keyed by lesson id for courseware state. Taps
 * are not handled here; each one posts a ScheduleClickEvent carrying a view id and the chapter or
 * lesson through EventBusHelper.
 */
package com.evdanix.banji.ui.schedule.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.ui.schedule.other.ScheduleClickEvent;
import com.evdanix.banji.ui.schedule.other.WaveProgressView;
import com.evdanix.downtool.duia.TaskStatus;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.helper.ImageLoader;
import duia.duiaapp.core.helper.LessonHelper;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.model.TextDownBean;
import duia.duiaapp.core.model.VideoRecordingBean;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleAdapter extends BaseExpandableListAdapter {

    /**
     * Group data; each chapter's child list supplies the child rows. A null list yields zero
     * groups.
     */
    private List<ChapterBean> chapters;
    /**
     * When true, a bought lesson whose state is 0 hides its right-hand action area but keeps its
     * space.
     */
    private boolean hideWhenNotStarted = false;
    private boolean canPlay = false;
    /**
     * Application context taken in the constructor; it is used for inflating rows and reading
     * colors and drawables.
     */
    private Context context;
    /**
     * Courseware download records keyed by lesson id, read by bindCourseware.
     */
    private Map<Long, TextDownBean> downloads = new HashMap<>();
    /**
     * Watch records keyed by the lesson id as an int. bindProgress allows this map to be null.
     */
    private Map<Integer, VideoRecordingBean> recordings;

    /**
     * The maps are held by reference, not copied, so later changes to them appear on the next
     * bind.
     */
    public ScheduleAdapter(List<ChapterBean> chapters, Map<Long, TextDownBean> downloads, Map<Integer, VideoRecordingBean> recordings, boolean hideWhenNotStarted) {
        this.chapters = chapters;
        this.downloads = downloads;
        this.recordings = recordings;
        this.context = AppContextHolder.getApplication();
        this.hideWhenNotStarted = hideWhenNotStarted;
    }

    @Override
    public int getGroupCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        try {
            count = chapters.get(groupPosition).getChildList().size();
        } catch (Exception e) {

        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object item = null;
        try {
            item = chapters.get(groupPosition);
        } catch (Exception e) {

        }
        return item;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object item = null;
        try {
            item = chapters.get(groupPosition).getChildList().get(childPosition);
        } catch (Exception e) {

        }
        return item;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Caches the group row's views so a recycled row skips the lookups.
     */
    class GroupViewHolder {
        public TextView tvChapterTitle;
        public TextView tvBuy;
        public ImageView ivLeft;
        public ImageView ivGroupIndicator;
        public RelativeLayout rlNeedBuy;
        public LinearLayout llContent;

        public GroupViewHolder(View view) {
            tvChapterTitle = (TextView) view.findViewById(R.id.tv_chapter_title);
            tvBuy = (TextView) view.findViewById(R.id.tv_buy);
            ivLeft = (ImageView) view.findViewById(R.id.iv_left);
            ivGroupIndicator = (ImageView) view.findViewById(R.id.iv_group_indicator);
            rlNeedBuy = (RelativeLayout) view.findViewById(R.id.rl_need_buy);
            llContent = (LinearLayout) view.findViewById(R.id.ll_content);

            // The rounded backgrounds are built once per inflated row, not on every bind.
            tvBuy.setBackground(CommonUtils.createRoundedStrokeDrawable(
                    15,
                    0,
                    R.color.cl_ff6c6c,
                    R.color.cl_ff6c6c));

            rlNeedBuy.setBackground(CommonUtils.createRoundedStrokeDrawable(
                    15,
                    1,
                    R.color.cl_ff6c6c,
                    R.color.cl_f9f9f9));
        }
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_schedule_groupview, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final ChapterBean chapter = (ChapterBean) getGroup(groupPosition);
        if (chapter != null) {
            convertView.setVisibility(View.VISIBLE);
            // Any buy value other than 1 counts as not bought, including 0 or a missing value
            // mapped to another number.
            if (chapter.getBuy() != 1) {
                holder.rlNeedBuy.setVisibility(View.VISIBLE);
                holder.llContent.setBackgroundColor(context.getResources().getColor(R.color.cl_f9f9f9));
                // The listener is bound again on each call so that the chapter it captures matches
                // the recycled row's current data.
                BindingClickHelper.bindClick(holder.rlNeedBuy, new BaseClickListeners.BaseClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBusHelper.postEvent(new ScheduleClickEvent(R.id.rl_need_buy, chapter));
                    }
                });
            } else {
                holder.rlNeedBuy.setVisibility(View.GONE);
                holder.llContent.setBackgroundColor(context.getResources().getColor(R.color.white));
            }

            int resourceId = isExpanded ? R.drawable.v3_0_schedule_arrow_up : R.drawable.v3_0_schedule_arrow_down;
            holder.ivGroupIndicator.setImageResource(resourceId);
            holder.tvChapterTitle.setText(chapter.getChapterName());
        } else {
            // Hidden rather than removed, because the list still asks for a view at this position.
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the child row's views. The wave view gets its mask and a stopped state once, at
     * inflation.
     */
    class ChildViewHolder {
        TextView tvCourseName;
        TextView tvDate;
        TextView tvDownloadState;
        SimpleDraweeView ivDownloadState;
        TextView tvRight;
        TextView tvProgress;
        LinearLayout llRight;
        LinearLayout llCourseTextbook;
        SimpleDraweeView ivCourseTextbook;
        FrameLayout rlCourseProgress;
        SimpleDraweeView sdvRight;
        WaveProgressView waveProgress;
        RelativeLayout rlContentLayout;

        public ChildViewHolder(View convertView) {
            tvCourseName = (TextView) convertView.findViewById(R.id.tv_coursename);
            tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            tvDownloadState = (TextView) convertView.findViewById(R.id.tv_download_state);
            ivDownloadState = (SimpleDraweeView) convertView.findViewById(R.id.iv_download_state);
            tvRight = (TextView) convertView.findViewById(R.id.tv_right);
            tvProgress = (TextView) convertView.findViewById(R.id.tv_progress);
            llRight = (LinearLayout) convertView.findViewById(R.id.ll_right);
            llCourseTextbook = (LinearLayout) convertView.findViewById(R.id.ll_course_textbook);
            ivCourseTextbook = (SimpleDraweeView) convertView.findViewById(R.id.iv_course_textbook);
            rlCourseProgress = (FrameLayout) convertView.findViewById(R.id.rl_course_progress);
            sdvRight = (SimpleDraweeView) convertView.findViewById(R.id.sdv_right);
            waveProgress = (WaveProgressView) convertView.findViewById(R.id.wave_progress);
            waveProgress.setMaskDrawable(context.getResources().getDrawable(R.drawable.schedule_round_progress_white));
            waveProgress.setWaterStart(false);
            rlContentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_content_layout);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_schedule_childview, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final Lesson lesson = (Lesson) getChild(groupPosition, childPosition);
        if (lesson == null) {
            convertView.setVisibility(View.GONE);
        } else {
            canPlay = LessonHelper.isInterviewLesson(lesson);

            // These resets matter because a recycled row may still show the previous lesson's
            // progress color, wave level or courseware icon.
            holder.tvProgress.setTextColor(0xffa4a4a4);
            holder.waveProgress.setProgress(0);
            holder.llCourseTextbook.setVisibility(View.INVISIBLE);
            holder.tvCourseName.setText(lesson.getCourseName());

            // The date line depends on play type. Type 2 shows a minute length from
            // video_videoLength, type 1 shows a smart-formatted class date followed by start-end
            // times, and type 3 converts an hh:mm:ss length to minutes.
            if (lesson.getPlayType() == 2)
            {
                holder.tvDate.setText(DateUtils.formatMinutesText(lesson.getVideo_videoLength()));
            } else if (lesson.getPlayType() == 1)
            {
                holder.tvDate.setText(DateUtils.formatDateSmart(lesson.getClassDate())
                        + lesson.getStartTime() + "-" + lesson.getEndTime());
            } else if (lesson.getPlayType() == 3)
            {
                holder.tvDate.setText(DateUtils.formatHhMmSsToMinutesText(lesson.getVideoLength()));
            }

            if (lesson.getBuy() == 1) {
                convertView.setVisibility(View.VISIBLE);
                holder.llRight.setVisibility(View.VISIBLE);
                // Type 99 skips the state check and always shows the video label with progress.
                // Other types show progress only after they have left state 0.
                if (lesson.getType() == 99) {
                    bindVideo(holder, lesson);
                    bindProgress(holder, lesson);
                } else {
                    if (lesson.getState() == 0) {
                        bindNotStarted(holder, lesson);
                    } else {
                        bindLiveOrPlayback(holder, lesson);
                        bindProgress(holder, lesson);
                    }
                }
                // Download state and courseware are bound after the state-specific part.
                // bindLiveOrPlayback may already have replaced the date text.
                bindDownloadState(holder,lesson);
                bindCourseware(holder, lesson);

                BindingClickHelper.bindClick(holder.llRight, new BaseClickListeners.BaseClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The right-hand area and the whole content row post the same ll_right id.
                        // A tap anywhere on a bought lesson's row is therefore reported like a tap
                        // on its action area; only the row click is throttled.
                        EventBusHelper.postEvent(new ScheduleClickEvent(R.id.ll_right, lesson));
                    }
                });
                holder.rlCourseProgress.setBackgroundResource(R.drawable.schedule_circle_progress);
                BindingClickHelper.bindThrottledClick(holder.rlContentLayout, new BaseClickListeners.BaseClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBusHelper.postEvent(new ScheduleClickEvent(R.id.ll_right, lesson));
                    }
                });
            } else {
                convertView.setVisibility(View.VISIBLE);
                holder.llRight.setVisibility(View.INVISIBLE);
                // GONE here, unlike the INVISIBLE reset above, so an unbought row gives up the
                // courseware slot's space.
                holder.llCourseTextbook.setVisibility(View.GONE);
                holder.tvProgress.setText("未开始");
                holder.waveProgress.setWavesHeight(0);
                holder.waveProgress.setWaterStart(false);
                holder.rlCourseProgress.setBackgroundResource(R.drawable.schedule_circle_progress_gray);

                bindDownloadState(holder,lesson);
                // Passing null for the content row clears the click a recycled bought row may have
                // left behind.
                BindingClickHelper.bindThrottledClick(holder.rlContentLayout, null);
            }

        }
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Not-started look: label and progress text both read "未开始", the wave is flat and stopped, and
     * the ring is grey. The hideWhenNotStarted flag decides whether the action area stays visible.
     */
    public void bindNotStarted(ChildViewHolder holder, Lesson lesson) {
        holder.tvRight.setText("未开始");
        holder.tvProgress.setText("未开始");
        holder.waveProgress.setWavesHeight(0);
        holder.waveProgress.setWaterStart(false);
        ImageLoader.loadImage(holder.sdvRight, R.drawable.v3_0_schedule_nostart);
        holder.rlCourseProgress.setBackgroundResource(R.drawable.schedule_circle_progress_gray);
        if (hideWhenNotStarted) {
            holder.llRight.setVisibility(View.INVISIBLE);
        } else {
            holder.llRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used for type-99 lessons, which always show the video label and icon.
     */
    public void bindVideo(ChildViewHolder holder, Lesson lesson) {
        holder.tvRight.setText("视频");
        ImageLoader.loadImage(holder.sdvRight, R.drawable.v4_3_1_shipin_3);
    }

    public void bindLiveOrPlayback(ChildViewHolder holder, Lesson lesson) {
        // State 1 is marked by its comment as live, so the row shows the live label and an
        // animated resource image.
        if (lesson.getState() == 1) //直播中
        {
            holder.tvRight.setText("直播");
            ImageLoader.loadResourceImage(holder.sdvRight, R.drawable.v3_0_schedule_sliding);
        } else if (lesson.getState() == 2) //已结束
        {
            // After the lesson ends, play type 1 becomes a replay, and its date line is
            // overwritten with the minutes between start and end time. Play types 2 and 3 show the
            // video label instead.
            if (lesson.getPlayType() == 1) {
                holder.tvRight.setText("回放");
                ImageLoader.loadImage(holder.sdvRight, R.drawable.v3_0_schedule_record);
                holder.tvDate.setText(DateUtils.diffMinutesText(lesson.getStartTime(), lesson.getEndTime()));
            } else if (lesson.getPlayType() == 2 || lesson.getPlayType() == 3) {
                holder.tvRight.setText("视频");
                ImageLoader.loadImage(holder.sdvRight, R.drawable.v4_3_1_shipin_3);
            }
        }
        holder.llRight.setVisibility(View.VISIBLE);
    }

    /**
     * Progress comes from the recording for this lesson id. With no record, or a zero video
     * length, the text reads "0%" and the wave stays still.
     */
    public void bindProgress(ChildViewHolder holder, Lesson lesson) {
        if (recordings != null && recordings.containsKey(lesson.getId().intValue())) {
            holder.waveProgress.setWavesHeight(10);
            VideoRecordingBean bean = recordings.get(lesson.getId().intValue());
            // The positive-length check keeps the percentage divisions below from dividing by
            // zero.
            if (bean.getVideoLength() > 0) {

                // A max progress at or past the length reads "完成". Otherwise the share is scaled
                // to a percentage; for example, 300 of 1200 gives 300*100/1200 = 25, shown as
                // "25%".
                if (bean.getMaxProgress() >= bean.getVideoLength()) {
                    holder.tvProgress.setText("完成");
                } else if (bean.getMaxProgress() > 0 && bean.getMaxProgress() < bean.getVideoLength()) {
                    holder.tvProgress.setText(bean.getMaxProgress() * 100 / bean.getVideoLength() + "%");
                } else {
                    holder.tvProgress.setText("0%");
                }
                holder.tvProgress.setTextColor(0xff1aae66);
                // The wave gets the same percentage as the text, so a complete recording passes
                // 100 or more here.
                holder.waveProgress.setProgress(bean.getMaxProgress() * 100 / bean.getVideoLength());
                holder.waveProgress.setWaterStart(true);

            } else {
                holder.tvProgress.setText("0%");
                holder.waveProgress.setWaterStart(false);
            }

        } else {
            holder.waveProgress.setWavesHeight(0);
            holder.tvProgress.setText("0%");
            holder.waveProgress.setWaterStart(false);
        }
    }

    /**
     * Courseware is offered only when the ppt URL contains ".pdf" in any letter case; a
     * lower-cased "notes/Unit1.PDF" matches, for instance. With no download record the default
     * icon stays.
     */
    public void bindCourseware(ChildViewHolder holder, Lesson lesson) {
        if (CommonUtils.isStringNotEmpty(lesson.getPptUrl()) &&
                lesson.getPptUrl().toLowerCase().contains(".pdf")) {
            holder.llCourseTextbook.setVisibility(View.VISIBLE);
            int resourceId = R.drawable.v3_0_schedule_courseware;
            holder.ivCourseTextbook.setImageResource(resourceId);
            // A download record whose downState is 1 swaps in the finished icon. Any other record
            // state loads the in-progress resource image.
            if (downloads.get(lesson.getId()) != null) {
                if (downloads.get(lesson.getId()).getDownState() == 1) {
                    resourceId = R.drawable.v3_0_schedule_courseware_finish;
                    holder.ivCourseTextbook.setImageResource(resourceId);
                } else {
                    ImageLoader.loadResourceImage(holder.ivCourseTextbook, R.drawable.v3_0_cwareing);
                }
            }
            BindingClickHelper.bindClick(holder.llCourseTextbook, new BaseClickListeners.BaseClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the lesson under the courseware id, so listeners can tell this tap
                    // from one on the row or the action area.
                    EventBusHelper.postEvent(new ScheduleClickEvent(R.id.ll_course_textbook, lesson));
                }
            });
        } else {
            holder.llCourseTextbook.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the download label from TaskStatus and picks its color by down_state. 200 gets one
     * color and a visible downloading image, 300 gets another color, and every other value uses
     * the default grey.
     */
    public void bindDownloadState(ChildViewHolder holder, Lesson lesson) {
        String status = TaskStatus.getStatusText(lesson.getDown_state());
        // The image is hidden first so a recycled row shows it only while the current lesson is in
        // state 200.
        holder.ivDownloadState.setVisibility(View.GONE);

        int color;
        switch (lesson.getDown_state()) {
            case 200:
                color = ContextCompat.getColor(context, R.color.cl_19ae66);
                holder.ivDownloadState.setVisibility(View.VISIBLE);
                ImageLoader.loadResourceImage(holder.ivDownloadState, R.drawable.v4_10_textdown_downloading);
                break;
            case 300:
                color = ContextCompat.getColor(context, R.color.cl_ff8b1a);
                break;
            default:
                color = ContextCompat.getColor(context, R.color.cl_666666);
                break;
        }
        holder.tvDownloadState.setTextColor(color);
        holder.tvDownloadState.setText(status);

    }
}
