/*
 * Image carousel for the recruit home header, built on BaseBanner. BaseBanner supplies dataList
 * and the current position; this class supplies one image view per ad, a square page indicator and
 * the auto-scroll interval. The indicator sits in a container built once in the constructor, and
 * createIndicatorLayout updates its count from dataList and returns that same container each time.
 * The interval is read from online configuration in seconds and converted to milliseconds, with 4
 * seconds as the fallback.
 */
package com.evdanix.recruit.ui.home.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.RecruitAdEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.ImageLoader;
import duia.duiaapp.core.utils.UrlBuilder;
import duia.duiaapp.core.view.BaseBanner;
import duia.duiaapp.core.view.SquareFlowIndicator;

/**
 * 首页求职头部广告
 *
 */
public class BannerView extends BaseBanner<RecruitAdEntity> {
    /**
     * Created once and reused across data changes; only its count and current index are updated.
     */
    private SquareFlowIndicator indicator;
    private RelativeLayout container;
    private Context context;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The container spans the parent's width, so the horizontally centred indicator ends up in
        // the middle of the banner.
        container = new RelativeLayout(context);
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        indicator = new SquareFlowIndicator(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(indicator, params);
    }

    @Override
    public View createIndicatorLayout() {
        int oldCount = indicator.getCount();
        indicator.setCount(dataList.size());
        // Layout is forced only when the count changed, so the indicator is measured again for the
        // new number of squares.
        if (oldCount != dataList.size()) {
            indicator.forceLayout();
        }
        // Keeps the highlighted square in step with the page that BaseBanner reports as current.
        setCurrentIndicator(getRealCurrentItem());
        return container;
    }

    @Override
    public void setCurrentIndicator(int position) {
        indicator.setCurrentIndex(position);
    }

    @Override
    public float getPageScale() {
        return 0.5f;
    }

    @Override
    public long getInterval() {
        // The config value is a number of seconds held as text.
        String recruitBanner = OnlineConfigManager.getInstance().getConfig(getContext(), "banner_3.0_runtime");
        int interval = 4 * 1000;
        // A missing or non-numeric value makes Integer.valueOf throw, which leaves the 4000 ms
        // default. For example, "6" gives 6000 and "abc" gives 4000.
        try {
            interval = Integer.valueOf(recruitBanner) * 1000;
        } catch (Exception e) {
            Log.d("LG", "轮播图的展示时间格式不正确" + recruitBanner);
        }
        Log.d("LG", "banner的在线时间是" + interval + "----" + recruitBanner);
        // A configured "0" yields 0 above and is replaced here by 4000.
        return interval != 0 ? interval : 4000;
    }

    /**
     * Returns null when position is past the end of dataList, or when dataList is null.
     */
    @Override
    public View createItemView(int position) {
        if (dataList == null || dataList.size() - 1 < position) {
            return null;
        }
        // Each call builds a new view; nothing is cached per position.
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Measured with unspecified specs before it is attached. Resize options are set only if
        // this measure gives a positive width and height.
        imageView.measure(0, 0);
        com.facebook.imagepipeline.request.ImageRequest request = null;
        try {
            Uri uri = Uri.parse(UrlBuilder.buildUrl(dataList.get(position).getAdImgUrl()));
            com.facebook.imagepipeline.request.ImageRequestBuilder builder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri);
            if (imageView.getMeasuredWidth() > 0 && imageView.getMeasuredHeight() > 0) {
                builder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(imageView.getMeasuredWidth(), imageView.getMeasuredHeight()));
            }
            request = builder.build();
        } catch (Exception e) {
            // the request stays null when the image address cannot be used
        }

        // The placeholder and the failure image are the same default ad drawable stretched with
        // FIT_XY, so a slow load, a failed load and an unusable address all look the same.
        imageView.setHierarchy(new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType((com.facebook.drawee.drawable.ScalingUtils.ScaleType) null)
                .setPlaceholderImage(context.getResources().getDrawable(R.drawable.v4_3_def_ad), null)
                .setFailureImage(context.getResources().getDrawable(R.drawable.v4_3_def_ad), null)
                .setPlaceholderImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY)
                .setFailureImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY)
                .build());
        // setOldController passes in the view's current controller so the builder can reuse it.
        imageView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setOldController(imageView.getController()).setImageRequest(request).build());
        // The same built URL is also handed to ImageLoader.loadImage.
        ImageLoader.loadImage(imageView, UrlBuilder.buildUrl(dataList.get(position).getAdImgUrl()));
        return imageView;
    }

}
