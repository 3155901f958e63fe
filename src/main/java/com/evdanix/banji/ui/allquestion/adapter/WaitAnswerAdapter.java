/*
 * Binds unanswered questions into rows that show the text, a relative time, a same-question count,
 * the asker's name and avatar, and an answer button. Clicking the button opens the answer screen
 * through ActivityNavigator. That call passes the item's ids, the class id given to the
 * constructor, the stripped text, the bbs id and the currently selected SKU id. As in the answered
 * list, onCreateViewHolder only creates WaitAnswerHolder, which is the type the generic bindItem
 * casts to.
 */
package com.evdanix.banji.ui.allquestion.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.community.utils.ActivityNavigator;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommonUtils;
import com.evdanix.library.duia_utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import duia.duiaapp.core.helper.SkuSelectionManager;
import duia.duiaapp.core.utils.UrlBuilder;

public class WaitAnswerAdapter extends BaseRecyclerAdapter<QuestionTieBean, RecyclerView.ViewHolder> {
    private Context context;
    /**
     * classId is passed unchanged into every openAnswer call made from this adapter.
     */
    private long classId;

    public WaitAnswerAdapter(Context context, long classId) {
        super(context);
        this.context = context;
        this.classId=classId;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindItem((WaitAnswerHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    protected void bindItem(WaitAnswerHolder itemHolder, int position) {

        // bean is final so the click listener captures the item itself rather than a position that
        // could go stale.
        final QuestionTieBean bean = data.get(position);
        if (bean.getContent()!=null){
            itemHolder.tvTitle.setText(CommonUtils.stripHtml(bean.getContent()));
        }else {
            itemHolder.tvTitle.setText(CommonUtils.stripHtml(bean.getTitle()));
        }
        itemHolder.tvCreateTime.setText(CommonUtils.formatTimeAgo(context,bean.getSortDate()));
        itemHolder.tvSameQuestion.setText(bean.getSameQuesNum()+"人同问");
        // Name and avatar are set when a user is attached to the question, otherwise cleared.
        if (bean.getUser()!=null){
            itemHolder.tvUsername.setText(bean.getUser().getUsername());
            // The avatar path is first completed by UrlBuilder, then turned into a Uri for
            // ImageLoader.
            ImageLoader.load(context,itemHolder.sdvIcon, ImageLoader.getUri(UrlBuilder.buildUrl(bean.getUser().getPicUrl())),null,null,true);
        }else {
            // Rows are recycled, so without clearing here a row with no user would keep the
            // previous item's name and avatar.
            itemHolder.tvUsername.setText("");
            itemHolder.sdvIcon.setImageURI((Uri) null);
        }
        // The listener is replaced on every bind, so each click acts on the bean this row was last
        // bound to.
        itemHolder.btEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The branches differ only in question id and text. With content, the item's
                // quesId and content are sent; without it, 0 and the title are sent. So an item
                // with null content and title "Q" opens with question id 0 and text "Q".
                if (bean.getContent()!=null){
                    // The SKU id is read at click time, so it reflects the selection when the
                    // button is pressed, not when the row was bound.
                    ActivityNavigator.getInstance().openAnswer(context,bean.getId(),bean.getQuesId(),classId, CommonUtils.stripHtml(bean.getContent()),bean.getBbsId(), SkuSelectionManager.getInstance().getSelectedSku().getSkuId());
                }else {
                    ActivityNavigator.getInstance().openAnswer(context,bean.getId(),0,classId,CommonUtils.stripHtml(bean.getTitle()),bean.getBbsId(),SkuSelectionManager.getInstance().getSelectedSku().getSkuId());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public WaitAnswerHolder createHolder(ViewGroup parent, int viewType) {
        return new WaitAnswerHolder(inflate(R.layout.item_waitanswer, parent));
    }

    public class WaitAnswerHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvCreateTime;
        public TextView tvSameQuestion;
        public TextView tvUsername;
        public Button btEdit;
        public SimpleDraweeView sdvIcon;
        public WaitAnswerHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvCreateTime = (TextView)view.findViewById(R.id.tv_creattime);
            tvSameQuestion = (TextView)view.findViewById(R.id.tv_samequestion);
            tvUsername = (TextView)view.findViewById(R.id.tv_username);
            btEdit = (Button)view.findViewById(R.id.bt_edit);
            sdvIcon = (SimpleDraweeView)view.findViewById(R.id.sdv_icon);
        }
    }
}
