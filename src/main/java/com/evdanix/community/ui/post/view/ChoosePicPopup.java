/*
 * Full-width dimmed popup that offers two choices, taking a photo or picking one. All three touch
 * targets, the dimmed backdrop and both labels, go to the single listener passed in, so that
 * listener must tell them apart, for example by view id. The label texts can be changed after
 * construction.
 */
package com.evdanix.community.ui.post.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.library.duia_utils.DensityUtils;

import duia.duiaapp.core.base.BaseClickListeners;
import duia.duiaapp.core.helper.BindingClickHelper;

public class ChoosePicPopup extends PopupWindow {

    private View contentView;
    private RelativeLayout background;
    private TextView shootText;
    private TextView picText;

    public ChoosePicPopup(Activity context, BaseClickListeners.BaseClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_choose, null);
        background = (RelativeLayout) contentView.findViewById(R.id.rl_bg);
        shootText = (TextView) contentView.findViewById(R.id.tv_shoot);
        picText = (TextView) contentView.findViewById(R.id.tv_pic);
        BindingClickHelper.bindClick(background, listener);
        BindingClickHelper.bindClick(shootText, listener);
        BindingClickHelper.bindClick(picText, listener);

         //设置宽 =手机屏幕宽度
        int  height = DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The height is the screen height minus the status bar, so the popup fills the area below
        // the bar. For example, 1920 and 72 give 1848.
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // 0xa6000000 is black with alpha 0xa6 (166 of 255, about 65% opaque), which dims the
        // screen behind. Setting a background drawable is also what lets outside touches dismiss a
        // PopupWindow on older platform versions.
        ColorDrawable dw = new ColorDrawable(0xa6000000);
        setBackgroundDrawable(dw);
    }

    /**
     * Both setters ignore the call if the label was not found in the layout.
     */
    public void setShootText(String text){
        if(shootText!=null){
            shootText.setText(text);
        }
    }
    public void setPicText(String text){
        if(picText!=null){
            picText.setText(text);
        }
    }

}
