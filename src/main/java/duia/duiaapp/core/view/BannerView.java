/*
 * Supplies the BaseBanner hooks for a rotating image banner of BannerEntity items. The constructor
 * builds one RelativeLayout holding a horizontally centered SquareFlowIndicator.
 * createIndicatorLayout hands that same container back after syncing the dot count with dataList.
 * getInterval reads the rotation time from online config. createItemView builds one Fresco drawee
 * per position, with a default banner image as placeholder and failure image.
 */
package duia.duiaapp.core.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evdanix.onlineconfig.update.OnlineConfigManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.ImageLoader;
import duia.duiaapp.core.model.BannerEntity;
import duia.duiaapp.core.utils.UrlBuilder;
import duia.duiaapp.duiacore.R;

public class BannerView extends BaseBanner<BannerEntity> {
    /**
     * Kept for creating item views and reading their resources.
     */
    private Context context;
    private RelativeLayout container;
    private SquareFlowIndicator indicator;

    public BannerView(Context context) {
        this(context, null);
    }

    /**
     * Both shorter constructors chain to the three-argument one, so the indicator container is
     * built the same way whichever constructor is used.
     */
    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        container = new RelativeLayout(context);
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        indicator = new SquareFlowIndicator(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(indicator, layoutParams);
    }

    @Override
    public float getPageScale() {
        return 0.5f;
    }

    @Override
    public long getInterval() {

        // The config value is in whole seconds, so "5" yields 5000 ms. A value that fails to parse
        // keeps the 4000 default, and a parsed 0 is also replaced by 4000.
        String runtime = OnlineConfigManager.getInstance().getConfig(getContext(), "banner_3.0_runtime");
        int interval = 4000;
        try {
            interval = Integer.valueOf(runtime) * 1 * 1000;
        } catch (Exception e) {
            Log.d("LG","轮播图的展示时间格式不正确"+runtime);
        }
        Log.d("LG","banner的在线时间是"+interval+"----"+runtime);
        return  interval==0?4000:interval;
    }

    @Override
    public View createIndicatorLayout() {
        // forceLayout runs only when the dot count changes, for example from 3 to 5 banners; the
        // same container instance is returned on every call.
        int count = indicator.getCount();
        indicator.setCount(dataList.size());
        if (count != dataList.size()) {
            indicator.forceLayout();
        }
        setCurrentIndicator(getRealCurrentItem());
        return container;
    }

    @Override
    public void setCurrentIndicator(int position) {
        indicator.setCurrentIndex(position);
    }

    @Override
    public View createItemView(int position) {
        SimpleDraweeView simpleDraweeView = null;


        // Returns null when there is no data or the position is past the end, for example position
        // 3 with 3 items.
        if (dataList == null || dataList.size() - 1 < position) {
            return simpleDraweeView;
        }


        simpleDraweeView = new SimpleDraweeView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        simpleDraweeView.setLayoutParams(layoutParams);
        // The view is measured before its width and height are read for the resize options.
        simpleDraweeView.measure(0, 0);
        com.facebook.imagepipeline.request.ImageRequest imageRequest = null;
        // Any failure while building the request leaves imageRequest null, and the controller
        // below is still built with it.
        try {
            imageRequest = com.facebook.imagepipeline.request.ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(UrlBuilder.buildUrl(dataList.get(position).getImage())))
                    .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(simpleDraweeView.getWidth(), simpleDraweeView.getHeight()))
                    .build();
        } catch (Exception e) {
        }
        // Placeholder and failure both use the default banner drawable, stretched with FIT_XY.
        simpleDraweeView.setHierarchy(new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType((com.facebook.drawee.drawable.ScalingUtils.ScaleType) null)
                .setPlaceholderImage(context.getResources().getDrawable(R.drawable.v3_0_ic_def_home_banner), null)
                .setFailureImage(context.getResources()
                        .getDrawable(R.drawable.v3_0_ic_def_home_banner), null)
                .setPlaceholderImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY)
                .setFailureImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY).build());
        simpleDraweeView.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController())
                .setImageRequest(imageRequest)
                .build());
        // After the controller is set, ImageLoader loads either the entity's built URL or, for an
        // empty entity, the default drawable.
        if (!dataList.get(position).isEmpty()) {
            ImageLoader.loadImage(simpleDraweeView, UrlBuilder.buildUrl(dataList.get(position).getImage()));
        } else {
            ImageLoader.loadImage(simpleDraweeView, R.drawable.v3_0_ic_def_home_banner);
        }
        return simpleDraweeView;
    }
}
