/*
 * Builds the welfare popup entirely in code, with no layout file. newInstance stores the picture
 * path and Xiaoneng id in the fragment arguments, and onCreate copies them into fields.
 * onCreateView lays out the picture and close button and starts the image load, and onStart sizes
 * and clears the dialog window once it exists. The two click listeners are static nested classes
 * that reach the fragment only through the reference they are given.
 */
package com.evdanix.puwmanager.newuserwelfare;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.library.duia_utils.ImageLoader;
import com.evdanix.library.duia_utils.SpUtils;
import com.evdanix.puwmanager.PuwApi;
import com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 新人福利 popup: the welfare picture with a close button under it. Tapping the picture posts
 * OnClickNewUserWelfareEvent with the Xiaoneng id (PictureClickListener), the close
 * button only closes (CloseClickListener). Showing it records that the popup has been seen, which
 * NewUserWelfareManager reads.
 */
public class NewUserWelfareDialogFragmennt extends DialogFragment {

    public static final String FRAGMENT_TAG = "NewUserWelfareDialogFragmennt";
    private static final String ARG_PIC_URL = "picUrl";
    private static final String ARG_XIAONENG = "xiaoNeng";

    String mPicUrl;
    String mXiaoNengId;

    /**
     * The values go through setArguments rather than a constructor because the framework recreates
     * a fragment with its no-argument constructor and restores only the arguments Bundle, so
     * values set any other way would be lost.
     */
    public static NewUserWelfareDialogFragmennt newInstance(String picUrl, String xiaoNengId) {
        NewUserWelfareDialogFragmennt fragment = new NewUserWelfareDialogFragmennt();
        Bundle args = new Bundle();
        args.putString(ARG_PIC_URL, picUrl);
        args.putString(ARG_XIAONENG, xiaoNengId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without newInstance there are no arguments and both fields stay null; getImageUrl
        // returns a null path unchanged, and String.valueOf then turns it into the text "null"
        // before Uri.parse.
        if (args != null) {
            mPicUrl = args.getString(ARG_PIC_URL);
            mXiaoNengId = args.getString(ARG_XIAONENG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog's content is set, which
        // DialogFragment does after onCreateDialog returns; asking later throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        // The width is three quarters of the screen, multiplied before dividing: 1080 px gives
        // 3240 / 4 = 810 px. Fresco's aspect ratio is width over height, so with 0.75 the picture
        // is 810 / 0.75 = 1080 px tall.
        int width = DensityUtils.getScreenWidth(getContext()) * 3 / 4;
        SimpleDraweeView picture = new SimpleDraweeView(getContext());
        picture.setAspectRatio(0.75f);
        root.addView(picture, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageLoader.loadImage(getContext(), picture,
                Uri.parse(String.valueOf(PuwApi.getImageUrl(getContext(), mPicUrl,
                        SpUtils.getString(getContext(), "puwManagerApiEnv", "")))));
        picture.setOnClickListener(new PictureClickListener(this));

        int size = DensityUtils.dip2px(getContext(), 32);
        ImageView close = new ImageView(getContext());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // ARGB colour: alpha 0x99 is 153 of 255, about 60% opaque white.
        circle.setColor(0x99FFFFFF);
        close.setImageDrawable(circle);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(size, size);
        closeParams.topMargin = DensityUtils.dip2px(getContext(), 16);
        root.addView(close, closeParams);
        close.setOnClickListener(new CloseClickListener(this));

        // The seen flag is written when the view is built, before any tap, so a popup closed
        // without tapping still counts as shown.
        SpUtils.putBoolean(getContext(), "newUserWelfareDialogFragmenntShowed", true);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog. The transparent drawable
        // removes the dialog's default framed background, and the MATCH_PARENT width lets the
        // centred column span the screen instead of the theme's dialog width.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
    }
    /**
     * Holds the fragment it closes. Being a static nested class, it keeps no hidden reference to
     * an outer instance, only this field.
     */
    @NBSInstrumented
    static class CloseClickListener implements android.view.View.OnClickListener {
        final NewUserWelfareDialogFragmennt fragment;

        CloseClickListener(NewUserWelfareDialogFragmennt dialogFragment) {
            this.fragment = dialogFragment;
        }

        /**
         * Dismisses the dialog; the NBS enter and exit calls bracket the click and must stay paired
         * around it.
         */
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view,this);
            fragment.dismiss();
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Reads mXiaoNengId from the fragment at click time, so it sends whatever onCreate loaded.
     */
    @NBSInstrumented
    static class PictureClickListener implements android.view.View.OnClickListener {
        final NewUserWelfareDialogFragmennt fragment;

        PictureClickListener(NewUserWelfareDialogFragmennt dialogFragment) {
            this.fragment = dialogFragment;
        }

        /**
         * Posts an OnClickNewUserWelfareEvent with the fragment's mXiaoNengId before dismissing, then
         * closes the dialog; the NBS calls stay paired around both steps.
         */
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view,this);
            EventBus.getDefault().post(new OnClickNewUserWelfareEvent(fragment.mXiaoNengId));
            fragment.dismiss();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
