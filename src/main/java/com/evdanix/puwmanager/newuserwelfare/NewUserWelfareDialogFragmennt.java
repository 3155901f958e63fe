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
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 新人福利 popup: the welfare picture with a close button under it. Tapping the picture posts
 * OnClickNewUserWelfareEvent with the Xiaoneng id (NewUserWelfareDialogFragmennt$2), the close
 * button only closes ($1). Showing it records that the popup has been seen, which
 * NewUserWelfareManager reads. Its click listeners are the two package classes named $1 and $2,
 * so this class declares no anonymous classes of its own.
 */
public class NewUserWelfareDialogFragmennt extends DialogFragment {

    public static final String FRAGMENT_TAG = "NewUserWelfareDialogFragmennt";
    private static final String ARG_PIC_URL = "picUrl";
    private static final String ARG_XIAONENG = "xiaoNeng";

    String mPicUrl;
    String mXiaoNengId;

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
        if (args != null) {
            mPicUrl = args.getString(ARG_PIC_URL);
            mXiaoNengId = args.getString(ARG_XIAONENG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        int width = DensityUtils.getScreenWidth(getContext()) * 3 / 4;
        SimpleDraweeView picture = new SimpleDraweeView(getContext());
        picture.setAspectRatio(0.75f);
        root.addView(picture, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageLoader.loadImage(getContext(), picture,
                Uri.parse(String.valueOf(PuwApi.getImageUrl(getContext(), mPicUrl,
                        SpUtils.getString(getContext(), "puwManagerApiEnv", "")))));
        picture.setOnClickListener(new NewUserWelfareDialogFragmennt$2(this));

        int size = DensityUtils.dip2px(getContext(), 32);
        ImageView close = new ImageView(getContext());
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x99FFFFFF);
        close.setImageDrawable(circle);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(size, size);
        closeParams.topMargin = DensityUtils.dip2px(getContext(), 16);
        root.addView(close, closeParams);
        close.setOnClickListener(new NewUserWelfareDialogFragmennt$1(this));

        SpUtils.putBoolean(getContext(), "newUserWelfareDialogFragmenntShowed", true);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
    }
}
