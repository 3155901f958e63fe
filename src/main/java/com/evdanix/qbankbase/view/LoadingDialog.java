/*
 * A loading dialog whose image plays a frame animation and also spins. The spin waits until all
 * frames but the last two have played, and show and dismiss start and stop both.
 */
package com.evdanix.qbankbase.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.evdanix.qbankbase.R;

public class LoadingDialog extends Dialog {

    Context context;
    ImageView spinnerImage;
    AnimationDrawable frameAnimation;
    RotateAnimation rotateAnimation;
    /**
     * Sum of frame durations, filled once by init and used as the rotation's start offset.
     */
    int startOffset = 0;
    int duration = 10000;


    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // Builds the content and both animations at construction, so show only has to start them.
        init(context);
    }
    private void init(Context context){
        this.context = context;
        setContentView(R.layout.qbank_loading_dialog);
        spinnerImage = (ImageView) findViewById(R.id.loading_sanjiao);
        //初始化动画
        frameAnimation = (AnimationDrawable) this.context.getResources().getDrawable(R.drawable.qbank_loading);
        //计算此动画的持续时间
        for(int i =0;i<frameAnimation.getNumberOfFrames()-2;i++){
            // Sums every frame but the last two, e.g. six frames of 100 ms give 400 ms. With two
            // frames or fewer the offset stays 0.
            startOffset+=frameAnimation.getDuration(i);
        }
        // Turns from 10000 × 360 degrees down to 0 over 10000 × 1000 ms. That is 360° per second,
        // counterclockwise, around the image centre.
        rotateAnimation = new RotateAnimation(duration*360, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setStartOffset(startOffset);//重播完一圈图片再开始转圈
        rotateAnimation.setInterpolator(new LinearInterpolator());//是图片旋转均匀
        rotateAnimation.setRepeatCount(Animation.INFINITE);//设置旋转的次数
        rotateAnimation.setDuration(duration*1000);//设置旋转的时间
        rotateAnimation.setFillAfter(true);//设置停留位置为最后位置
        // Only the frame animation is attached here; the rotation is attached in show.
        spinnerImage.setImageDrawable(frameAnimation);

    }

    @Override
    public void show() {
        super.show();
        // Started after super.show so the animations run on a visible window; dismiss stops both.
        frameAnimation.start();
        spinnerImage.setAnimation(rotateAnimation);
        rotateAnimation.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Both are stopped here, so a later show starts them again.
        frameAnimation.stop();
        rotateAnimation.cancel();
    }
}
