/*
 * Binds chapters and their lessons to a two-level expandable list for homework. Chapters are the
 * groups, and each chapter's child list of lessons gives the children. A map keyed by lesson id
 * supplies each lesson's homework paper. Group and child rows reuse recycled views through holders
 * kept in the view tag. Each child row shows whether a paper can be opened and in what state, and
 * a tap on its content area posts a ChapterWorkItem on the event bus.
 */
package com.evdanix.banji.ui.work.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.ui.work.other.ChapterWorkItem;
import com.evdanix.banji.ui.work.other.WorkRoundProgressBar;
import com.evdanix.qbankbase.bean.exterior.QBankHomeWork;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.AppContextHolder;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.core.utils.DateUtils;

import java.util.List;
import java.util.Map;

public class WorkChapterAdapter extends BaseExpandableListAdapter implements BaseClickListeners.BaseClickListener {


    @Override
    public void onClick(View v) {

    }

    /**
     * Keeps the given list and map as they are, without copying, so later changes to them show on
     * the next redraw. getChildView calls paperMap.keySet() directly, so the map must be non-null
     * once children are drawn.
     */
    public WorkChapterAdapter(List<ChapterBean> list, Map<Integer, QBankHomeWork.HomeWorkPaper> map) {
        chapters = list;
        paperMap = map;
    }


    @Override
    public int getGroupCount() {
        int count = 0;
        // A null chapter list is caught here and reported as zero groups.
        try {
            count = chapters.size();
        } catch (Exception e) {

        }
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // Reports zero when the chapter list or its child list is null, or when the position is
        // out of range.
        try {
            count = chapters.get(groupPosition).getChildList().size();
        } catch (Exception e) {

        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        Object object = null;
        // Returns null instead of throwing for a bad position, and getGroupView then hides the
        // row.
        try {
            object = chapters.get(groupPosition);
        } catch (Exception e) {

        }
        return object;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object object = null;
        // Returns null for any failed lookup, which getChildView turns into a hidden row.
        try {
            object = chapters.get(groupPosition).getChildList().get(childPosition);
        } catch (Exception e) {
        }
        return object;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; for example, the first lesson of every chapter gets 0.
        // This is allowed because hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View rowView;
        GroupViewHolder groupViewHolder;
        // Inflates a row and creates its holder only for a fresh row; a recycled row already
        // carries its holder in its tag.
        if (convertView == null) {
            rowView = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.item_schedule_groupview, parent, false);
            groupViewHolder = new GroupViewHolder(rowView);
            rowView.setTag(groupViewHolder);
        } else {
            rowView = convertView;
            groupViewHolder = (GroupViewHolder) rowView.getTag();
        }
        ChapterBean chapterBean = (ChapterBean) getGroup(groupPosition);
        if (chapterBean != null) {
            // Visibility is reset first because a recycled row may have been hidden while it
            // showed an earlier chapter.
            rowView.setVisibility(View.VISIBLE);
            // Chapters whose buy flag is not 1 still count as groups but take no space. Bought
            // chapters hide the purchase prompt and get a white content background.
            if (chapterBean.getBuy() != 1) {
                rowView.setVisibility(View.GONE);
            } else {
                rowView.setVisibility(View.VISIBLE);
                groupViewHolder.needBuyLayout.setVisibility(View.GONE);
                groupViewHolder.contentLayout.setBackgroundColor(CommonUtils.getColor(R.color.white));
            }

            // The arrow follows the expanded state, so it must be set on every bind, not only when
            // the row is inflated.
            if (isExpanded) {
                groupViewHolder.indicatorIcon.setImageResource(R.drawable.v3_0_schedule_arrow_up);
            } else {
                groupViewHolder.indicatorIcon.setImageResource(R.drawable.v3_0_schedule_arrow_down);
            }
            groupViewHolder.titleView.setText(chapterBean.getChapterName());
        } else {
            rowView.setVisibility(View.GONE);
        }
        return rowView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            rowView = LayoutInflater.from(AppContextHolder.getApplication()).inflate(R.layout.item_work_childview, null);
            childViewHolder = new ChildViewHolder(rowView);
            rowView.setTag(childViewHolder);
        } else {
            rowView = convertView;
            childViewHolder = (ChildViewHolder) rowView.getTag();
        }
        Lesson lesson = (Lesson) getChild(groupPosition, childPosition);
        // A missing lesson gives a hidden row rather than a crash.
        if (lesson == null) {
            rowView.setVisibility(View.GONE);
        } else {
            rowView.setVisibility(View.VISIBLE);
            childViewHolder.titleView.setText(lesson.getCourseName());

            // A class date of 0 or less means no date. The text is also cleared so a recycled row
            // does not keep the previous lesson's date.
            if (lesson.getClassDate() > 0) {
                childViewHolder.dateView.setVisibility(View.VISIBLE);
                childViewHolder.dateView.setText(DateUtils.formatDateSmart(lesson.getClassDate()));
            } else {
                childViewHolder.dateView.setVisibility(View.GONE);
                childViewHolder.dateView.setText("");
            }
            QBankHomeWork.HomeWorkPaper paper;
            final ChapterWorkItem workItem
                    ;

            // A paper is shown only when the map holds a non-null paper for this lesson's id and
            // both the use-work and save-work flags are exactly the string 1. Any other value,
            // including null or empty, falls through to the no-work branch.
            if (paperMap.keySet().contains(lesson.getId().intValue())&&paperMap.get(lesson.getId().intValue())!=null&&CommonUtils.isStringNotEmpty(lesson.getUseWork())&&lesson.getUseWork().equals("1")&&CommonUtils.isStringNotEmpty(lesson.getSaveWork())&&lesson.getSaveWork().equals("1")) {
                childViewHolder.rightLayout.setVisibility(View.VISIBLE);
                paper = paperMap.get(lesson.getId().intValue());
                // 100：已完成，显示解析；2：未做完，显示继续；0：未作答，显示开始
                if (paper.getPaperState() == 100) {
                    childViewHolder.progressBar.setTextState(WorkRoundProgressBar.STATE_FINISHED);
                    // The right rate must be an integer string such as 80, which fills the ring to
                    // 80; Integer.parseInt throws on anything else, such as 80.5.
                    childViewHolder.progressBar.setProgress(Integer.parseInt(paper.getRightRate()));
                    childViewHolder.rightIcon.setImageResource(R.drawable.v3_0_check_answer);
                    childViewHolder.rightView.setText(CommonUtils.getString(R.string.work_jeixi));
                } else if (paper.getPaperState() == 2) {
                    childViewHolder.progressBar.setTextState(WorkRoundProgressBar.STATE_UNFINISHED);
                    childViewHolder.rightIcon.setImageResource(R.drawable.v3_0_work_continue);
                    childViewHolder.rightView.setText(CommonUtils.getString(R.string.work_jixu));

                } else if(paper.getPaperState()==0){
                    childViewHolder.progressBar.setTextState(WorkRoundProgressBar.STATE_NOT_STARTED);
                    childViewHolder.rightIcon.setImageResource(R.drawable.v3_0_work_write_paper);
                    childViewHolder.rightView.setText(CommonUtils.getString(R.string.work_kaishi));
                }
                // The item pairs the paper with the lesson's chapter order and the lesson itself.
                workItem = new ChapterWorkItem(paper, lesson.getChapterOrder(), lesson);

            } else {
                // INVISIBLE rather than GONE keeps the space of the right-hand area while hiding
                // it.
                childViewHolder.rightLayout.setVisibility(View.INVISIBLE);
                // STATE_NO_WORK marks a lesson with no usable paper; FINISHED, UNFINISHED and
                // NOT_STARTED go with paper states 100, 2 and 0 above.
                childViewHolder.progressBar.setTextState(WorkRoundProgressBar.STATE_NO_WORK);

                // The no-work item carries a null paper, so whoever receives the event must handle
                // that case.
                workItem = new ChapterWorkItem(null, lesson.getChapterOrder(),lesson);
            }
            // The listener is rebound on every bind so that a tap on a recycled row posts this
            // lesson's item, not the item captured for an earlier position.
            BindingClickHelper.bindClick(childViewHolder.contentLayout, new BaseClickListeners.BaseClickListener() {
                @Override
                public void onClick(View v) {
                    EventBusHelper.postEvent(workItem);
                }
            });
        }
        return rowView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The list itself never treats children as selectable; taps reach the listener bound to
        // the content layout instead.
        return false;
    }

    /**
     * Both references are shared with the caller, and the adapter only reads them, on every bind.
     */
    private List<ChapterBean> chapters;
    private Map<Integer, QBankHomeWork.HomeWorkPaper> paperMap;

    /**
     * Holds one group row's views so a recycled row skips the lookups. Its two rounded backgrounds
     * are built once for each inflated row.
     */
    class GroupViewHolder {
        public TextView titleView;
        public TextView buyView;
        public ImageView leftIcon;
        public ImageView indicatorIcon;
        public RelativeLayout needBuyLayout;
        public LinearLayout contentLayout;

        public GroupViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_chapter_title);
            buyView = (TextView) view.findViewById(R.id.tv_buy);
            leftIcon = (ImageView) view.findViewById(R.id.iv_left);
            indicatorIcon = (ImageView) view.findViewById(R.id.iv_group_indicator);
            needBuyLayout = (RelativeLayout) view.findViewById(R.id.rl_need_buy);
            contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
            buyView.setBackground(CommonUtils.createRoundedStrokeDrawable(15, 0, R.color.cl_ff6c6c, R.color.cl_ff6c6c));
            needBuyLayout.setBackground(CommonUtils.createRoundedStrokeDrawable(15, 1, R.color.cl_ff6c6c, R.color.cl_f9f9f9));
        }
    }

    /**
     * Holds the child row views, looked up once per inflated row and reused while the row is
     * recycled.
     */
    class ChildViewHolder {
        public WorkRoundProgressBar progressBar;
        public TextView titleView;
        public TextView dateView;
        public RelativeLayout contentLayout;
        public TextView rightView;
        public ImageView rightIcon;
        public LinearLayout rightLayout;

        public ChildViewHolder(View view) {
            progressBar = (WorkRoundProgressBar) view.findViewById(R.id.progress_bar);
            titleView = (TextView) view.findViewById(R.id.tv_chapter_title);
            dateView = (TextView) view.findViewById(R.id.tv_date);
            contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content_layout);
            rightView = (TextView) view.findViewById(R.id.tv_right);
            rightIcon = (ImageView) view.findViewById(R.id.iv_right);
            rightLayout = (LinearLayout) view.findViewById(R.id.ll_right_layout);
        }
    }
}
