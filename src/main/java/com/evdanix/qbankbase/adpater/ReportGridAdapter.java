/*
 * Backs the GridView of one question group. Each cell shows the question's 1-based number across
 * all groups and a background based on its answer state, and opens that question when clicked. The
 * constructor builds two flattened lists: displayTitles for this group's cells and allTitles for
 * every group in order. Both expand template-4 titles that have data titles into those data
 * titles. getView numbers each cell by looking it up through getPositionByTitleId. In reportMode a
 * click posts an EventAnswerResult and finishes the hosting Activity; otherwise it starts
 * QbankAnswerActivity at that question.
 */
package com.evdanix.qbankbase.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.event.EventAnswerResult;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.jakewharton.rxbinding2.view.RxView;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ReportGridAdapter extends BaseAdapter {
    private Context context;
    private int paperSource;
    /**
     * 一个小分类下面全部标题对象
     */
    private TitleGroup titleGroup;

    /**
     * Every group of the paper. It is used only to build allTitles, which gives cell numbers
     * across groups.
     */
    List<TitleGroup> titleGroups;

    /**
     * primaryKey and paperSource are used only as extras of the answer-screen Intent when
     * reportMode is false.
     */
    private String primaryKey;
    private boolean reportMode;
    /**
     * 小分类中的所有题目对象
     */
    private List<Title> titles, displayTitles;
    /**
     * 全部标题列表
     */
    private List<Title> allTitles;
    private int displayMode;//0:全部题目，1：做过，2没做

    /**
     * reportMode:true 报告点击进入答题界面；false 答题界面点击进入答题界面
     */
    public ReportGridAdapter(Context context, List<TitleGroup> titleGroups, TitleGroup titleGroup, boolean reportMode, String primaryKey, int paperSource, int mode) {
        this.context = context;
        this.titleGroups = titleGroups;
        this.titleGroup = titleGroup;
        this.reportMode = reportMode;
        displayMode = mode;
        this.primaryKey = primaryKey;
        this.paperSource = paperSource;
        // With a null titleGroup, displayTitles stays null and getCount reports no cells.
        if (titleGroup != null) {
            titles = titleGroup.getTitles();
            displayTitles = new ArrayList<>();
            if (titles != null) {
                for (int index = 0; index < titles.size(); index++) {
                    if (titles.get(index).getTitleTemplate() == 4) {
                        if (titles.get(index).getDataTitles() != null && titles.get(index).getDataTitles().size() > 0)
                            displayTitles.addAll(titles.get(index).getDataTitles());
                        else
                            displayTitles.add(titles.get(index));
                    } else {
                        displayTitles.add(titles.get(index));
                    }
                }
            }
        }

        // The chain has no scheduler, so it runs synchronously and allTitles is complete before
        // the constructor returns. titleGroups must not be null, because fromIterable rejects a
        // null source.
        allTitles = new ArrayList<>();
        Flowable.fromIterable(titleGroups).flatMap(new Function<TitleGroup, Publisher<Title>>() {
            @Override
            public Publisher<Title> apply(@io.reactivex.annotations.NonNull TitleGroup titleGroup) throws Exception {
                // Groups with no title list add nothing instead of failing the stream.
                if (titleGroup.getTitles() == null)
                    return Flowable.<Title>empty();
                return Flowable.fromIterable(titleGroup.getTitles());
            }
        }).flatMap(new Function<Title, Publisher<Title>>() {
            @Override
            public Publisher<Title> apply(@io.reactivex.annotations.NonNull Title title) throws Exception {
                // 与显示列表一致：没有子题目的材料题按自身计数
                if (title.getTitleTemplate() == 4 && title.getDataTitles() != null && title.getDataTitles().size() > 0)
                    return Flowable.fromIterable(title.getDataTitles());
                else return Flowable.just(title);
            }
        }).subscribe(new Consumer<Title>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Title title) throws Exception {
                allTitles.add(title);
            }
        });
    }


    /**
     * 根据题目id确定具体位置
     */
    public int getPositionByTitleId(int titleId) {
        // Returns the 1-based index of the first title with this id in allTitles, or 0 when the id
        // is not found. For example, if this group's first question is the sixth overall, its cell
        // shows 6. The scan is linear and runs once for every cell drawn.
        if (allTitles != null) {
            int position = 0;
            for (Title title : allTitles) {
                position++;
                if (title.getTitleId() == titleId) {
                    return position;
                }
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return displayTitles == null ? 0 : displayTitles.size();
    }

    @Override
    public Object getItem(int position) {
        return displayTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemHolder holder;

        if (convertView == null) {
            holder = new ItemHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.qbank_item_answergrid_report, null);
            holder.textView = convertView.findViewById(R.id.textTitle2);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // A cell past the end of displayTitles keeps whatever its recycled view last showed and
        // gets no click handler.
        if (position < displayTitles.size()) {
            final Title title = displayTitles.get(position);
            if (title != null) {
                holder.textView.setText(getPositionByTitleId(title.getTitleId())+"");
                // In report mode the text colour is fixed and only the background varies. A
                // displayMode outside 0 to 2 leaves the background unchanged.
                if (reportMode) {//报告界面的显示
                    holder.textView.setTextColor(context.getResources().getColor(R.color.qbank_color8));
                    // 做过 1: 没做2
                    if (displayMode == 0) {
                        //全部： 没做 -1
                        if (title.getTitleState() == -1) {
                            holder.textView.setBackgroundResource(R.drawable.qbank_report_card_notdo);
                            //做过 0 1 2
                        } else {
                            holder.textView.setBackgroundResource(R.drawable.qbank_report_card_haddo);
                        }
                    } else if (displayMode == 1 || displayMode == 2) {
                        // In modes 1 and 2 only state 2 gets the not-done background; every other
                        // state, including -1, is drawn as done.
                        if (title.getTitleState() != 2) {
                            holder.textView.setBackgroundResource(R.drawable.qbank_report_card_haddo);
                        } else {
                            holder.textView.setBackgroundResource(R.drawable.qbank_report_card_notdo);
                        }
                    }
                } else {
                    // States other than -1, 0, 1, 2 and 5 set no background, so a recycled view
                    // keeps its old one.
                    if (title.getTitleState() == -1) {//未做
                        holder.textView.setBackgroundResource(R.drawable.qbank_report_noyet);

                    } else if (title.getTitleState() == 0) {//错的
                        holder.textView.setBackgroundResource(R.drawable.qbank_report_wrong);

                    } else if (title.getTitleState() == 1) {//对的
                        holder.textView.setBackgroundResource(R.drawable.qbank_report_right);

                    } else if (title.getTitleState() == 2) {//标记 未做
                        holder.textView.setBackgroundResource(R.drawable.qbank_report_noyet);
                    } else if (title.getTitleState() == 5) {//跳过，未做
                        holder.textView.setBackgroundResource(R.drawable.qbank_report_noyet);
                    }
                }
            }
            // RxView.clicks installs the view's click listener, so rebinding a recycled view
            // replaces the earlier handler with one for this title.
            RxView.clicks(holder.textView).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object value) {
                    if (reportMode) {// 报告界面
                        /**
                         * 1：这里加一个EventBus通知,区分是做题还是看报告 看报告则 切重置
                         * 2：关闭activity
                         */
                        EventAnswerResult eventAnswerResult = new EventAnswerResult();
                        // Event code 1 and the title id are posted before the Activity closes. The
                        // context must be an Activity, or the cast below fails.
                        eventAnswerResult.eventCode = 1;
                        eventAnswerResult.titleId = title.getTitleId();
                        EventBus.getDefault().post(eventAnswerResult);
                        ((Activity) context).finish();
                    } else {
                        //回到 答题界面
                        Intent intent = new Intent(context, QbankAnswerActivity.class);
                        // The answer screen receives the paper source, the primary key and the
                        // question to jump to; 0 is sent when title is null.
                        intent.putExtra("QBANK_PAPER_SOURCE", paperSource);
                        intent.putExtra("QBANK_PRIMARY_KEY", primaryKey);
                        if (title != null)
                            intent.putExtra("QBANK_JUMP_TITLE_ID", title.getTitleId());
                        else
                            intent.putExtra("QBANK_JUMP_TITLE_ID", 0);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }

        return convertView;
    }

    public class ItemHolder {
        public TextView textView;
    }

}
