/*
 * Binds each AllAnswerBean to a row showing its bbs name, with the values of getQuesNum and
 * getNoAnsNum as the labels of two buttons. Both buttons open AllQuestionActivity with the item's
 * bbs id under the "bid" extra. A tap on the row background opens the community home for the
 * item's class id instead. The generic bindItem and onCreateViewHolder overrides delegate to typed
 * versions, so every holder this adapter creates and binds is a ClassQuestionViewHolder.
 */
package com.evdanix.banji.ui.myclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.ui.allquestion.view.AllQuestionActivity;
import com.evdanix.community.entity.AllAnswerBean;
import com.evdanix.community.utils.ActivityNavigator;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.helper.LessonHelper;

public class ClassQuestionAdapter extends BaseRecyclerAdapter<AllAnswerBean, RecyclerView.ViewHolder> {
    private Context context;

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns ClassQuestionViewHolder; a holder
        // from anywhere else would throw ClassCastException here.
        bindItem((ClassQuestionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createQuestionViewHolder(parent, viewType);
    }

    public ClassQuestionAdapter(Context context) {
        super(context);
        this.context = context;
    }

    protected void bindItem(ClassQuestionViewHolder holder, final int position) {
        // data is the list kept by BaseRecyclerAdapter, so position must fall within its bounds.
        // answer is final so the three click listeners below can capture it.
        final AllAnswerBean answer = data.get(position);
        holder.className.setText(answer.getBbsName());
        // Concatenation turns each count into a string, so the text overload of setText is the one
        // called.
        holder.allQuestionButton.setText(answer.getQuesNum() + "");
        holder.waitQuestionButton.setText(answer.getNoAnsNum() + "");
        holder.allQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(context, AllQuestionActivity.class);
                intent.putExtra("bid", answer.getBbsId());
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // This button opens the same screen with the same extra as the total-count button, so both
        // counts lead to one list.
        holder.waitQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(context, AllQuestionActivity.class);
                intent.putExtra("bid", answer.getBbsId());
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // When LessonHelper finds the class id among VIP classes, that class's type id and
                // sku id are passed on.
                if (LessonHelper.findVipClassById(answer.getClassId()) != null){
                    ActivityNavigator.getInstance().openCommunityHome(context,
                            answer.getClassId(),
                            LessonHelper.findVipClassById(answer.getClassId()).getClassTypeId(),
                            LessonHelper.findVipClassById(answer.getClassId()).getSkuId());
                }else{
                    // With no matching VIP class, the community home still opens for the class id,
                    // with type id and sku id both 0.
                    ActivityNavigator.getInstance().openCommunityHome(context,
                            answer.getClassId(),
                            0,
                            0);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public ClassQuestionViewHolder createQuestionViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_rlmanager through the base adapter's inflate helper, whatever
        // viewType is given.
        ClassQuestionViewHolder holder = new ClassQuestionViewHolder(inflate(R.layout.item_rlmanager, parent));
        return holder;
    }

    public class ClassQuestionViewHolder extends RecyclerView.ViewHolder {


        public TextView className;
        public Button allQuestionButton;
        public Button waitQuestionButton;
        public RelativeLayout container;

        public ClassQuestionViewHolder(View itemView) {
            super(itemView);
            className = (TextView) itemView.findViewById(R.id.tv_class);
            allQuestionButton = (Button) itemView.findViewById(R.id.bt_allquestion);
            waitQuestionButton = (Button) itemView.findViewById(R.id.bt_waitquestion);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
        }
    }
}
