/*
 * Starts shares through ShareHelper with a title, content, image URL, target link and the launcher
 * drawable as the icon. Text and links come from ShareContentCache entries looked up by number,
 * from Intent extras, or from a station URL built on the recruitment base URL. When a cached entry
 * yields no link, a centred toast is shown and nothing is shared.
 */
package duia.duiaapp.core.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evdanix.library.share.ShareHelper;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.helper.ShareContentCache;
import duia.duiaapp.core.helper.ToastHelper;
import duia.duiaapp.core.model.ShareContentEntity;
import duia.duiaapp.duiacore.R;

/**
 * Desc: 分享
 */
public class ShareUtils {
    public static void shareDefault(Context context) {
        String shareTitle = "";
        String shareContent = "";
        String shareImgUrl = "";
        String otherUrl = "";

        ShareContentEntity appShareInfo = ShareContentCache.getInstance().getShareContent(8);
        if (appShareInfo != null) {
            // The cached link is used only when getUserOriLink() is 0; any other value leaves
            // otherUrl empty, which leads to the toast below.
            otherUrl = appShareInfo.getUserOriLink() == 0 ? appShareInfo.getTxLink() : otherUrl;
            shareContent = appShareInfo.getTxContent();
            shareTitle = appShareInfo.getTxTitle();
            shareImgUrl = appShareInfo.getTxUrl();
        }
        if (CommonUtils.isStringNotEmpty(otherUrl)) {
            ShareHelper.shareWithImageUrlAndResource(context, shareTitle, shareContent, shareImgUrl, otherUrl,
                R.drawable.v3_0_ic_share_launcher);
        } else {
            ToastHelper.showCenterMessage("暂不支持分享");
        }
    }

    /**
     * Extras missing from the intent are read as null and passed on unchanged.
     */
    public static void shareFromIntent(Context context, Intent intent) {
        ShareHelper.shareWithImageUrlAndResource(context, intent.getStringExtra("shareTitle"),
            intent.getStringExtra("shareContent"),
            intent.getStringExtra("shareIcon"),
            intent.getStringExtra("otherUrl"),
            R.drawable.v3_0_ic_share_launcher);
    }

    public static void shareStation(Context context, int id, String stationName, String duiaZpCompanyName) {
        ShareContentEntity shareContentEntity = ShareContentCache.getInstance().getShareContent(15);

        // With no cached entry or either name missing, this shares a plain link to
        // share/station/{id}, using the station name as both title and content and no image URL.
        if (shareContentEntity == null || TextUtils.isEmpty(stationName) || TextUtils.isEmpty(duiaZpCompanyName)) {
            String url = AppEnvironment.getZhaopinBaseUrl() + "share/station/" + id;
            ShareHelper.shareWithImageUrlAndResource(context, "" + stationName + "",
                "" + stationName + "",
                "", url, R.drawable.v3_0_ic_share_launcher);
            return;
        }

        String shareUrl = "";
        // A value of 0 uses the configured link and 1 builds the station URL from the id, so id 42
        // gives the base URL plus "share/station/42"; any other value leaves shareUrl empty and
        // ends in the toast.
        if (shareContentEntity.getUserOriLink() == 0) {
            shareUrl = shareContentEntity.getTxLink();
        } else if (shareContentEntity.getUserOriLink() == 1) {
            shareUrl = AppEnvironment.getZhaopinBaseUrl() + "share/station/" + id;
        }

        String shareContent = shareContentEntity.getTxContent();
        String shareTitle = shareContentEntity.getTxTitle();

        String shareImage = shareContentEntity.getTxUrl();

        // Fills the #companyName# and #stationName# placeholders in the configured text, so
        // "#stationName# wanted" with the station name "Cashier" becomes "Cashier wanted".
        shareContent =
                shareContent.replace("#companyName#", duiaZpCompanyName)
                        .replace("#stationName#", stationName);
        shareTitle =
                shareTitle.replace("#companyName#", duiaZpCompanyName)
                        .replace("#stationName#", stationName);

        if (CommonUtils.isStringNotEmpty(shareUrl)) {
            ShareHelper.shareWithImageUrlAndResource(context, shareTitle, shareContent, shareImage, shareUrl,
                R.drawable.v3_0_ic_share_launcher);
        } else {
            ToastHelper.showCenterMessage("暂不支持分享");
        }
    }
}
