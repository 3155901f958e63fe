/*
 * Binds certificate entries to recycler rows. Each row shows the title and an image loaded from a
 * URL built by UrlBuilder. Clicks go to the ItemClickListener with the row's position, the entry
 * and a click type.
 */
package com.evdanix.banji.ui.mycertificate.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.evdanix.banji.R;
import com.evdanix.banji.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.library.duia_utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.BindingClickHelper;
import duia.duiaapp.core.impl.ItemClickListener;
import duia.duiaapp.core.utils.UrlBuilder;

import java.util.List;

public class CertificateAdapter extends CommonAdapter<CertificateEntity> {

    private ItemClickListener listener;

    public CertificateAdapter(Context context, int layoutId, List<CertificateEntity> datas,ItemClickListener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final CertificateEntity item, final int position) {
        holder.setText(R.id.tv_certificate_name,item.getTitle());
        // The same certificate background drawable is passed for both drawable arguments.
        ImageLoader.loadImage(mContext,(SimpleDraweeView) holder.getView(R.id.dv_certificate_img), Uri.parse(UrlBuilder.buildUrl(item.getUrl())),
                mContext.getResources().getDrawable(R.drawable.v3_0_banji_zhengshu_img_bg),
                mContext.getResources().getDrawable(R.drawable.v3_0_banji_zhengshu_img_bg));
        // A click on v_click reports type 1, while a click on the row view itself reports type 0.
        // The listener tells the two apart by the last argument.
        BindingClickHelper.bindClick(holder.getView(R.id.v_click),new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // position is the value captured at bind time and is not read again at click time.
                listener.OnItemClick(position,item,1);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        BindingClickHelper.bindClick(holder.getConvertView(), new BaseClickListeners.BaseClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                listener.OnItemClick(position,item,0);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

}
