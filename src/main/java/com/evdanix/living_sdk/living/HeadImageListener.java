/*
 * Fresco controller listener for the avatar image in ClassLivingShareActivity. When the final
 * image fails to load, it sets the activity's living_share_photo to the image HeadViewMap holds
 * for nameString. The other overridden callbacks only pass through to BaseControllerListener.
 */
package com.evdanix.living_sdk.living;

import android.graphics.drawable.Animatable;

import com.evdanix.living_sdk.core.helper.FrescoImageBinder;
import com.evdanix.living_sdk.living.util.HeadViewMap;
import com.facebook.drawee.controller.BaseControllerListener;

class HeadImageListener extends BaseControllerListener {
    final ClassLivingShareActivity outerActivity;
    final String nameString;

    HeadImageListener(ClassLivingShareActivity activity, String nameString) {
        super();
        this.outerActivity = activity;
        this.nameString = nameString;
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
        super.onIntermediateImageFailed(id, throwable);
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        // Only a final-image failure swaps in the substitute, so an intermediate failure leaves
        // the view as it is.
        FrescoImageBinder.setImage(outerActivity.living_share_photo,  HeadViewMap.getInstence().getImage(nameString));
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        super.onSubmit(id, callerContext);
    }

    @Override
    public void onFinalImageSet(String id, Object callerContext, Animatable animatable) {
        super.onFinalImageSet(id, callerContext, animatable);
    }
}
