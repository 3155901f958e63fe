/*
 * Binds answered questions into rows that show the question text, a relative time, a same-question
 * count and an edit button. The edit button does not act itself: it posts an AnsweClickBean
 * holding the row position on the event bus, and whichever subscriber receives it does the work.
 * The generic bindItem casts to AlreadyAnswerHolder, which holds because onCreateViewHolder only
 * ever builds that type through createHolder.
 */
package com.evdanix.banji.ui.allquestion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.AnsweClickBean;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommonUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.login.core.helper.EventBusHelper;

public class AlreadyAnswerAdapter extends BaseRecyclerAdapter<QuestionTieBean, RecyclerView.ViewHolder> {
    private Context context;
    private long classId;

    public AlreadyAnswerAdapter(Context context,long classId) {
        super(context);
        this.context = context;
        this.classId=classId;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast depends on createHolder being the only source of holders for this adapter.
        bindItem((AlreadyAnswerHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    /**
     * position and itemHolder are final so the click listener below can capture them.
     */
    protected void bindItem(final AlreadyAnswerHolder itemHolder, final int position) {

        final QuestionTieBean bean = data.get(position);
        // Content is preferred over title when present, and either one passes through stripHtml so
        // markup is removed before display.
        if (bean.getContent()!=null){
            itemHolder.tvTitle.setText(CommonUtils.stripHtml(bean.getContent()));
        }else {
            itemHolder.tvTitle.setText(CommonUtils.stripHtml(bean.getTitle()));
        }
        // sortDate is turned into a relative-time string through formatTimeAgo with this adapter's
        // context.
        itemHolder.tvCreateTime.setText(CommonUtils.formatTimeAgo(context,bean.getSortDate()));
        // The count is joined to a fixed suffix, so a count of 3 is shown as "3人同问".
        itemHolder.tvSameQuestion.setText(bean.getSameQuesNum()+"人同问");
        // Each bind sets a new listener on the button, so a recycled row only reacts for the item
        // it shows now.
        BindingClickHelper.bindClick(itemHolder.btEdit, new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // This local bean shadows the question bean above; only the position is sent, so
                // subscribers must look the item up in their own copy of the list.
                AnsweClickBean bean = new AnsweClickBean();
                // The position is the one captured when this row was last bound.
                bean.setPos(position);
                EventBusHelper.postEvent(bean);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public AlreadyAnswerHolder createHolder(ViewGroup parent, int viewType) {
        return new AlreadyAnswerHolder(inflate(R.layout.item_alreadyanswer, parent));
    }

    public class AlreadyAnswerHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvCreateTime;
        public TextView tvSameQuestion;
        public Button btEdit;
        public AlreadyAnswerHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvCreateTime = (TextView)view.findViewById(R.id.tv_creattime);
            tvSameQuestion = (TextView)view.findViewById(R.id.tv_samequestion);
            btEdit = (Button)view.findViewById(R.id.bt_edit);
        }
    }
}
