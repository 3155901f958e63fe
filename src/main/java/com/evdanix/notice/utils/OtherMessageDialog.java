/*
 * Dialog that shows a message's image at the bitmap's own size and reports taps on it. It follows
 * the same steps as JpushMessageDialog with a different layout. getInstance applies the flags,
 * gravity, entity and bitmap. onActivityCreated either shows the bitmap or dismisses the dialog at
 * once. Throttled taps reach onClick, and the dialog recycles the bitmap it owns when it is
 * dismissed.
 */
package com.evdanix.notice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdanix.notice.R;
import com.evdanix.notice.api.ItemClickListener;
import com.evdanix.notice.api.ViewCallbacks.ViewClickListener;
import com.evdanix.notice.model.JpushMessageEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import duia.duiaapp.core.helper.BaseDialogHelper;

@NBSInstrumented
public class OtherMessageDialog extends BaseDialogHelper  implements ViewClickListener {
    private ImageView dv_message;

    private ItemClickListener listener;
    private JpushMessageEntity data;
    /**
     * Owned by the dialog and recycled on dismiss, so callers must not reuse it after handing it
     * over.
     */
    private Bitmap bitmap;

    public static OtherMessageDialog getInstance(boolean isCanceledBack, boolean isCanceledOnTouchOutside, int gravity, JpushMessageEntity data, Bitmap bitmap) {
        OtherMessageDialog dialog = new OtherMessageDialog();
        dialog.setCanceledBack(isCanceledBack);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.setGravity(gravity);
        dialog.setData(data);
        dialog.setBitmap(bitmap);
        return dialog;
    }

    public OtherMessageDialog setOnClickListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public OtherMessageDialog setData(JpushMessageEntity data){
        this.data=data;
        return this;
    }

    public OtherMessageDialog setBitmap(Bitmap bitmap){
        this.bitmap=bitmap;
        return this;
    }

    @Override
    public View createView(Context cxt, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.notice_dialog_other_message, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = getView();
        dv_message = root.findViewById(R.id.dv_message);

        // The bitmap is shown without scaling. If it is null or already recycled, the dialog
        // closes itself right away.
        if (bitmap!=null&&!bitmap.isRecycled()){
            dv_message.setImageBitmap(bitmap);
        }else {
            dismissAllowingStateLoss();
        }

        // Taps on both the close button and the image pass through the 300 ms throttle before
        // reaching onClick.
        BindingClickHelper.bindFastClick(root.findViewById(R.id.iv_close), this);
        BindingClickHelper.bindFastClick(dv_message, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        int viewId = v.getId();
        // The close button only dismisses. An image tap first passes the entity to the listener,
        // if one is set, and then dismisses.
        if (viewId == R.id.iv_close) {
            dismissAllowingStateLoss();
        } else if (viewId == R.id.dv_message) {
            if (listener != null) {
                listener.onItemClick(v, data);
            }
            dismissAllowingStateLoss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Runs the normal dismiss first, then recycles and clears the bitmap so that a repeat
        // dismiss skips it.
        super.dismissAllowingStateLoss();
        if (bitmap!=null){
            bitmap.recycle();
            bitmap=null;
        }
    }
}
