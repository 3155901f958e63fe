/*
 * Helpers for loading images into Fresco drawee views. toFileUri turns a local path into a file
 * URI, and displayImage forwards to displayImageWithOptions with default options.
 * displayImageWithOptions builds a hierarchy (rounding, border, placeholder, failure and progress
 * images, one shared scale type) and a controller for the request. getMargins supplies the view's
 * margins so that MATCH_PARENT sizes become screen size minus margins. The hierarchy is set on the
 * view before the controller.
 */
package com.evdanix.community.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoUtils {

    /**
     * 构建本地图片路径
     */
    public static Uri toFileUri(String path) {
        StringBuilder sb = new StringBuilder();
        sb.append("file://");
        sb.append(path);
        return Uri.parse(sb.toString());
    }

    /**
     * 不同设备分辨率图片处理，自定义低分辨率裁切
     */
    public static void displayImage(Context context, SimpleDraweeView draweeView, int width, int height, Uri uri,
                                    ScalingUtils.ScaleType scaleType, com.facebook.drawee.controller.ControllerListener listener) {
        // Passes no low-res URI, no drawables and no progress image, turns off the circle and uses
        // zero radius and border. Only the size, scale type and listener are kept.
        displayImageWithOptions(context, draweeView, uri, null, width, height,
                null, null, false, 0, 0, 0, scaleType, null, listener);
    }

    /**
     * @param width               view宽
     * @param height              view高
     * @param placeholderDrawable 占位图
     * @param failureDrawable     加载失败的图片
     * @param roundingRadius      圆角半径
     * @param placeOverlay        占位图覆盖层
     */
    public static void displayImageWithOptions(Context context, final SimpleDraweeView draweeView, Uri uri,
                                               Uri lowResUri, int width, int height, Drawable placeholderDrawable,
                                               Drawable failureDrawable, boolean isCircle, int roundingRadius, int borderWidth,
                                               int borderColor, ScalingUtils.ScaleType scaleType, Drawable placeOverlay,
                                               com.facebook.drawee.controller.ControllerListener listener) {
        // WRAP_CONTENT for both sizes skips everything below, so the view gets neither a
        // hierarchy nor a controller.
        boolean imageSizeIsWrapContent = false;
        if (width == ViewGroup.LayoutParams.WRAP_CONTENT && height == ViewGroup.LayoutParams.WRAP_CONTENT){
            imageSizeIsWrapContent = true;
        }
        if (!imageSizeIsWrapContent){
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Screen metrics are fetched only when at least one size is not WRAP_CONTENT.
            wm.getDefaultDisplay().getMetrics(metrics);
            //使用屏幕宽高
            if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
                // MATCH_PARENT (-1) is replaced by the screen size minus the view's margins. On a
                // 1080-pixel-wide screen with 16-pixel left and right margins, the width becomes
                // 1048.
                width = metrics.widthPixels - getMargins(draweeView.getLayoutParams())[0] -
                        getMargins(draweeView.getLayoutParams())[2];
            }
            if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
                height = metrics.heightPixels - getMargins(draweeView.getLayoutParams())[1] -
                        getMargins(draweeView.getLayoutParams())[3];
            }

            // Rounding params are always built, even when the radius and border are zero.
            com.facebook.drawee.generic.RoundingParams mRoundParams = new com.facebook.drawee.generic.RoundingParams();
            //设置边框
            mRoundParams.setBorder(borderColor, borderWidth);
            //设置是否圆形
            mRoundParams.setRoundAsCircle(isCircle);
            //为四个拐角设置相同半径，单位像素
            mRoundParams.setCornersRadius((float) roundingRadius);
            //创建view的Hierarchy
            com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(
                    context.getResources())
                    //渐变时间100ms
                    .setFadeDuration(100)
                    //占位图
                    .setPlaceholderImage(placeholderDrawable)
                    //加载失败图片
                    .setFailureImage(failureDrawable)
                    //圆角配置
                    .setRoundingParams(mRoundParams)
                    .setActualImageScaleType(scaleType)
                    .setFailureImageScaleType(scaleType)
                    .setPlaceholderImageScaleType(scaleType)
                    //占位图覆盖层
                    .setProgressBarImage(placeOverlay)
                    .build();
            //创建fresco构建类
            com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder mBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
            //创建图片获取request
            com.facebook.imagepipeline.request.ImageRequest imageRequest;
            //宽高都不为0时按180x180缩放加载
            if (width == 0 || height == 0) {
                // The computed width and height only choose between these two requests. Any
                // nonzero pair, including a lone WRAP_CONTENT (-2), loads at a 180x180 resize
                // whatever the view's real size.
                imageRequest = com.facebook.imagepipeline.request.ImageRequest.fromUri(uri);
            } else {
                imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(180, 180))
                        .build();
            }
            //设置低分辨率uri
            mBuilder.setLowResImageRequest(com.facebook.imagepipeline.request.ImageRequest.fromUri(lowResUri));
            //设置uri和request
            mBuilder.setImageRequest(imageRequest);
            // Animated images start playing as soon as they are ready.
            mBuilder.setAutoPlayAnimations(true);
            //设置view控制
            mBuilder.setOldController(draweeView.getController());
            //加载监听
            mBuilder.setControllerListener(listener);
            //view设置hierarchy
            draweeView.setHierarchy(hierarchy);
            //view设置controller
            draweeView.setController(mBuilder.build());
        }
    }

    /**
     * Returns margins as {left, top, right, bottom}. Null params, or a type outside the four
     * checked, give all zeros.
     */
    public static int[] getMargins(ViewGroup.LayoutParams layoutParams) {
        int[] margins = new int[4];
        if (layoutParams == null) {
            margins[0] = 0;
            margins[1] = 0;
            margins[2] = 0;
            margins[3] = 0;
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            margins[0] = ((LinearLayout.LayoutParams)layoutParams).leftMargin;
            margins[1] = ((LinearLayout.LayoutParams)layoutParams).topMargin;
            margins[2] = ((LinearLayout.LayoutParams)layoutParams).rightMargin;
            margins[3] = ((LinearLayout.LayoutParams)layoutParams).bottomMargin;
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            margins[0] = ((RelativeLayout.LayoutParams)layoutParams).leftMargin;
            margins[1] = ((RelativeLayout.LayoutParams)layoutParams).topMargin;
            margins[2] = ((RelativeLayout.LayoutParams)layoutParams).rightMargin;
            margins[3] = ((RelativeLayout.LayoutParams)layoutParams).bottomMargin;
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            margins[0] = ((FrameLayout.LayoutParams)layoutParams).leftMargin;
            margins[1] = ((FrameLayout.LayoutParams)layoutParams).topMargin;
            margins[2] = ((FrameLayout.LayoutParams)layoutParams).rightMargin;
            margins[3] = ((FrameLayout.LayoutParams)layoutParams).bottomMargin;
        } else if (layoutParams instanceof TableLayout.LayoutParams) {
            margins[0] = ((TableLayout.LayoutParams)layoutParams).leftMargin;
            margins[1] = ((TableLayout.LayoutParams)layoutParams).topMargin;
            margins[2] = ((TableLayout.LayoutParams)layoutParams).rightMargin;
            margins[3] = ((TableLayout.LayoutParams)layoutParams).bottomMargin;
        } else {
            margins[0] = 0;
            margins[1] = 0;
            margins[2] = 0;
            margins[3] = 0;
        }
        return margins;
    }
}
