/*
 * Dialog that shows a pushed message's image and reports taps on it. Callers build it with
 * getInstance, passing flags, gravity, the message entity and an already-decoded bitmap.
 * onActivityCreated scales the bitmap to a fixed dp width or dismisses the dialog at once if the
 * bitmap is unusable. Taps go through BindingClickHelper's 300 ms throttle into onClick, which
 * notifies the ItemClickListener for the image. The dialog owns the bitmap and recycles it when it
 * is dismissed.
 */
package com.evdanix.notice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.notice.R;
import com.evdanix.notice.api.ItemClickListener;
import com.evdanix.notice.api.ViewCallbacks.ViewClickListener;
import com.evdanix.notice.model.JpushMessageEntity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import duia.duiaapp.core.helper.BaseDialogHelper;

@NBSInstrumented
public class JpushMessageDialog extends BaseDialogHelper implements ViewClickListener {
    private ImageView dv_message;

    private ItemClickListener listener;
    private JpushMessageEntity data;
    /**
     * Recycled and cleared in dismissAllowingStateLoss, so the bitmap handed in must not be shown
     * anywhere else afterwards.
     */
    private Bitmap bitmap;

    /**
     * Every setting is applied before the dialog is shown. The listener is set separately with
     * setOnClickListener.
     */
    public static JpushMessageDialog getInstance(boolean isCanceledBack, boolean isCanceledOnTouchOutside, int gravity, JpushMessageEntity data,Bitmap bitmap) {
        JpushMessageDialog dialog = new JpushMessageDialog();
        dialog.setCanceledBack(isCanceledBack);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.setGravity(gravity);
        dialog.setData(data);
        dialog.setBitmap(bitmap);
        return dialog;
    }

    public JpushMessageDialog setOnClickListener(ItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public JpushMessageDialog setData(JpushMessageEntity data){
        this.data=data;
        return this;
    }

    public JpushMessageDialog setBitmap(Bitmap bitmap){
        this.bitmap=bitmap;
        return this;
    }

    @Override
    public View createView(Context cxt, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.notice_dialog_jpush_message, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = getView();
        dv_message = root.findViewById(R.id.dv_message);

        // A null or already-recycled bitmap makes the dialog close itself instead of showing an
        // empty image.
        if (bitmap!=null&&!bitmap.isRecycled()){
            int screenWidth = DensityUtils.getScreenWidth(getContext());
            ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams) dv_message.getLayoutParams();
            // The image view takes two-thirds of the screen width. For example, a 1080 px screen
            // gives 720 px.
            layoutParams.width=(int) (screenWidth*0.6666667f);
            int dialogBitmapWidth=250;
            // The height keeps the bitmap's aspect ratio at a 250 dp width. An 800×400 bitmap
            // gives 250*400/800 = 125 dp. Multiplying before dividing avoids losing the ratio to
            // integer division.
            int dialogBitmapHeight=250*bitmap.getHeight()/bitmap.getWidth();
            // The scaled result replaces the field, so it is the bitmap that gets recycled on
            // dismiss.
            bitmap=  BitmapUtils.scaleBitmap(bitmap,DensityUtils.dip2px(getContext(),dialogBitmapWidth) ,DensityUtils.dip2px(getContext(),dialogBitmapHeight));
            dv_message.setImageBitmap(bitmap);
        }else {
            dismissAllowingStateLoss();
        }

        // Both the close button and the image route their taps to onClick through the 300 ms
        // throttle.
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
        // Only the image tap notifies the listener, and it passes the message entity. Both the
        // close button and the image then dismiss the dialog.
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

    /**
     * After the normal dismiss, the owned bitmap is recycled and cleared. Later calls find null
     * and skip the recycling.
     */
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (bitmap!=null){
            bitmap.recycle();
            bitmap=null;
        }
    }
}
