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
        container = new RelativeLayout(context);
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        indicator = new SquareFlowIndicator(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(indicator, params);
    }

    /**
     * Count and current index are refreshed on each call. Layout is forced only when the count
     * changes, for example from 3 to 4 ads.
     */
    @Override
    public View createIndicatorLayout() {
        int oldCount = indicator.getCount();
        indicator.setCount(dataList.size());
        if (oldCount != dataList.size()) {
            indicator.forceLayout();
        }
        setCurrentIndicator(getRealCurrentItem());
        return container;
    }

    @Override
    public void setCurrentIndicator(int i) {
        indicator.setCurrentIndex(i);
    }

    @Override
    public float getPageScale() {
        return 0.5f;
    }

    /**
     * The online value is in seconds. "5" gives 5000 ms. A missing or non-numeric value keeps the
     * 4000 ms default. "0" also falls back to 4000.
     */
    @Override
    public long getInterval() {
        String recruitBanner = OnlineConfigManager.getInstance().getConfig(getContext(), "banner_3.0_runtime");
        int i = 4 * 1000;
        try {
            i = Integer.valueOf(recruitBanner) * 1000;
        } catch (Exception e) {
            Log.d("LG", "轮播图的展示时间格式不正确" + recruitBanner);
        }
        Log.d("LG", "banner的在线时间是" + i + "----" + recruitBanner);
        return i != 0 ? i : 4000;
    }

    /**
     * Returns null when i is past the end of dataList, or when dataList is null.
     */
    @Override
    public View createItemView(int i) {
        if (dataList == null || dataList.size() - 1 < i) {
            return null;
        }
        SimpleDraweeView mFrescoView = new SimpleDraweeView(context);
        mFrescoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFrescoView.measure(0, 0);
        com.facebook.imagepipeline.request.ImageRequest mRequest = null;
        try {
            Uri mUri = Uri.parse(UrlBuilder.buildUrl(dataList.get(i).getAdImgUrl()));
            com.facebook.imagepipeline.request.ImageRequestBuilder mBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(mUri);
            if (mFrescoView.getMeasuredWidth() > 0 && mFrescoView.getMeasuredHeight() > 0) {
                mBuilder.setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(mFrescoView.getMeasuredWidth(), mFrescoView.getMeasuredHeight()));
            }
            mRequest = mBuilder.build();
        } catch (Exception e) {
            // the request stays null when the image address cannot be used
        }

        // v4_3_def_ad is the drawable for both the placeholder and the failure state, so a broken
        // address still shows a default image.
        mFrescoView.setHierarchy(new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType((com.facebook.drawee.drawable.ScalingUtils.ScaleType) null)
                .setPlaceholderImage(context.getResources().getDrawable(R.drawable.v4_3_def_ad), null)
                .setFailureImage(context.getResources().getDrawable(R.drawable.v4_3_def_ad), null)
                .setPlaceholderImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY)
                .setFailureImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY)
                .build());
        mFrescoView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setOldController(mFrescoView.getController()).setImageRequest(mRequest).build());
        // The same address is also passed to ImageLoader, after the controller is set.
        ImageLoader.loadImage(mFrescoView, UrlBuilder.buildUrl(dataList.get(i).getAdImgUrl()));
        return mFrescoView;
    }

}
