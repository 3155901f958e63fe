/*
 * Builds and launches share actions for courses and live sessions. Each public method picks a
 * cached share template by vip: ids 14 or 12 for courses and 13 or 11 for live sessions. It fills
 * the template's title and text by replacing placeholder tokens with names and hands the result to
 * shareEntity. When the template is missing or a required name is empty, it instead shares fixed
 * text with an icon URL built from AppEnvironment's image base URL. shareEntity picks the link
 * from the template's link flag and shows a toast instead of sharing when ShareLinkValidator
 * rejects that link.
 */
package com.evdanix.living_sdk.core.util;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.living_sdk.R;
import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.helper.ShareContentCache;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.model.ShareContentEntity;

public class ShareHelper {

    /**
     * 分享代码
     */
    public static void shareCourse(Context context, String realClassName, String commonClassName, String url, int vip, String fullClassName) {
        // vip 2 takes the template 14 path with BX and SKU tokens, and any other value takes
        // template 12 with GKK and SKU tokens.
        if (vip == 2) {
            ShareContentEntity content = ShareContentCache.getInstance().getShareContent(14);
            if (content != null&&!TextUtils.isEmpty(commonClassName)&&!TextUtils.isEmpty(fullClassName)) {
                // BX is replaced before SKU. So an "SKU" inside fullClassName is also replaced by
                // commonClassName. Both are replaced as plain text.
                shareEntity(context, content, content.getTxTitle().replace("BX", fullClassName).replace("SKU", commonClassName), content.getTxContent().replace("BX", fullClassName).replace("SKU", commonClassName), url);
            } else {
                // The fallback text shows only realClassName, so commonClassName and fullClassName
                // do not appear here.
                com.evdanix.library.share.ShareHelper.shareWithImageUrlAndResource(context, "【示例学院】我在《" + realClassName + "》学习", "我正在听示例平台《" + realClassName + "》的课程，快来跟我一起学习吧！", AppEnvironment.getImageBaseUrl() + "/app/icon/app_icon.png", url, R.drawable.v3_0_ic_share_launcher);
            }
        } else {
            ShareContentEntity content = ShareContentCache.getInstance().getShareContent(12);
            // Example: a title "GKK - SKU" with realClassName "Math" and commonClassName "Exam"
            // becomes "Math - Exam".
            if (content != null&&!TextUtils.isEmpty(realClassName)&&!TextUtils.isEmpty(commonClassName)) {
                shareEntity(context, content, content.getTxTitle().replace("GKK", realClassName).replace("SKU", commonClassName), content.getTxContent().replace("GKK", realClassName).replace("SKU", commonClassName), url);
            } else {
                // In this fallback the title uses realClassName while the text uses
                // commonClassName.
                com.evdanix.library.share.ShareHelper.shareWithImageUrlAndResource(context, "【示例学院】免费课程《" + realClassName + "》", "我正在听示例平台《" + commonClassName + "》的公开课，快来跟我一起学习吧！", AppEnvironment.getImageBaseUrl() + "/app/icon/app_icon.png", url, R.drawable.v3_0_ic_share_launcher);
            }
        }
    }

    /**
     * 分享代码
     */
    public static void shareLive(Context context, String realCourseName, String commonClassName, String url, int vip, String bxName) {
        // Follows shareCourse but with templates 13 and 11; on the vip 2 path bxName fills the BX
        // token.
        if (vip == 2) {
            ShareContentEntity content = ShareContentCache.getInstance().getShareContent(13);
            if (content != null&&!TextUtils.isEmpty(bxName)&&!TextUtils.isEmpty(commonClassName)) {
                shareEntity(context, content, content.getTxTitle().replace("BX", bxName).replace("SKU", commonClassName), content.getTxContent().replace("BX", bxName).replace("SKU", commonClassName), url);
            } else {
                // This fallback uses bxName for both title and text and ignores realCourseName.
                com.evdanix.library.share.ShareHelper.shareWithImageUrlAndResource(context, "【示例学院】我正在《" + bxName + "》学习", "我正在听示例平台《" + bxName + "》的直播课，快来跟我一起学习吧！", AppEnvironment.getImageBaseUrl() + "/app/icon/app_icon.png", url, R.drawable.v3_0_ic_share_launcher);
            }
        } else {
            ShareContentEntity content = ShareContentCache.getInstance().getShareContent(11);
            // The same GKK and SKU substitution as the free course path, with realCourseName in
            // place of realClassName.
            if (content != null&&!TextUtils.isEmpty(realCourseName)&&!TextUtils.isEmpty(commonClassName)) {
                shareEntity(context, content, content.getTxTitle().replace("GKK", realCourseName).replace("SKU", commonClassName), content.getTxContent().replace("GKK", realCourseName).replace("SKU", commonClassName), url);
            } else {
                com.evdanix.library.share.ShareHelper.shareWithImageUrlAndResource(context, "【示例学院】正在免费直播《" + realCourseName + "》", "我正在听示例平台《" + commonClassName + "》的公开课直播，快来跟我一起学习吧！", AppEnvironment.getImageBaseUrl() + "/app/icon/app_icon.png", url, R.drawable.v3_0_ic_share_launcher);
            }

        }
    }

    private static void shareEntity(Context context, ShareContentEntity content, String title, String text, String url) {
        // link stays empty when getUserOriLink is neither 0 nor 1; whether an empty link is shared
        // is then up to ShareLinkValidator.
        String link = "";
        if (content != null) {
            // Flag 0 uses the template's own link, while flag 1 uses the url passed in by the
            // caller.
            if (content.getUserOriLink() == 0) {
                link = content.getTxLink();
            } else if (content.getUserOriLink() == 1) {
                link = url;
            }
            // The picture comes from the template, not from the app icon that the fallback shares
            // use.
            String picUrl = content.getTxUrl();
            if (ShareLinkValidator.isValidLink(link))
                com.evdanix.library.share.ShareHelper.shareWithImageUrlAndResource(context, title, text, picUrl, link, R.drawable.v3_0_ic_share_launcher);
            else {
                // When the link fails validation nothing is shared, and the user only sees a
                // centered toast.
                ToastHelper.showCenterMessage("暂不支持分享");
            }

        }
    }
}
