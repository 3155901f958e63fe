package duia.duiaapp.core.waplogin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import duia.duiaapp.core.helper.AppEnvironment;
import duia.duiaapp.core.helper.LoginUserManager;
import duia.duiaapp.login.core.model.UserInfoEntity;
import com.evdanix.freelogin.WapJumpUtils;
import com.evdanix.living_sdk.core.waplogin.WapLoginFree;
import com.evdanix.notice.model.JpushMessageEntity;

import duia.duiaapp.core.model.BannerEntity;

/**
 * 跳转wap页: builds the addresses of the platform's web pages (goods, agreements, insurance, pay
 * result, community and recruit detail pages, all under the server's wap/ path; job and company
 * pages under the recruit service) and opens them in the app's web page screen, or in QQ.
 */
public class IntentUtils {

    /** The app's general web page screen (extras url, title, isShare, goMain). */
    private static final String WEB_ACTIVITY = "duia.duiaapp.login.core.view.NormalWebViewActivity";

    /**
     * The web page screen whose links PayWebHandler reads (extras url, title, payType): pages that
     * end in a payment or report a signed agreement ({"status":"0"}) open there. payType "13" is the
     * guarantee agreement, "12" the insurance, "17" a class service such as suspending the class;
     * the goods pages and the class upgrade (where a course is bought) go there with "".
     */
    private static final String PAY_WEB_ACTIVITY = "duia.duiaapp.core.webview.PayWebViewActivity";

    /** 加QQ: opens a QQ chat with the given number, or tells that QQ is missing. */
    public static void joinQQ(Context context, String qqNum) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + encode(qqNum) + "&version=1"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "请先安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    /** 协议签署页 of a VIP class. */
    public static void jumpToAgreement(Context context, String classId, String orderId, String classStudentId) {
        openPayWeb(context, wap("agreement", "classId", classId, "orderId", orderId, "classStudentId", classStudentId), "协议", "13");
    }

    /** 课程保险页 of a VIP class. */
    public static void jumpToInsurance(Context context, String classId, String orderId, String classStudentId) {
        openPayWeb(context, wap("insurance", "classId", classId, "orderId", orderId, "classStudentId", classStudentId), "课程保险", "12");
    }

    /** 协议详情 */
    public static void jumpToAgreementInfo(Context context, String type, String typeLabel, String id) {
        openWeb(context, wap("agreement/info", "type", type, "typeLabel", typeLabel, "id", id), "协议", false);
    }

    /** 保险详情 */
    public static void jumpToInsuranceInfo(Context context, String type, String typeLabel, String id) {
        openWeb(context, wap("insurance/info", "type", type, "typeLabel", typeLabel, "id", id), "课程保险", false);
    }

    /** 评价页 */
    public static void jumpToPingjia(Context context, String type, String typeLabel, String id) {
        openWeb(context, wap("evaluate", "type", type, "typeLabel", typeLabel, "id", id), "评价", false);
    }

    /** 特权页 (type 3 = 休学 / suspend the class). */
    public static void jumpToPrivilegeWap(Context context, int type, int classId, long classStudentId) {
        openPayWeb(context, wap("privilege", "type", String.valueOf(type), "classId", String.valueOf(classId),
                "classStudentId", String.valueOf(classStudentId)), "", "17");
    }

    /** 升级班型 */
    public static void jumpToUpgradeClass(Context context, String classId, String upgradeId, String classStudentId) {
        openPayWeb(context, wap("class/upgrade", "classId", classId, "upgradeId", upgradeId, "classStudentId", classStudentId), "升级班型", "");
    }

    /** 商品详情 of commodity id, in the pay page: buying there leads to the order's payment. */
    public static void jumpToWapGoodsDetail(Context context, String commodityId) {
        openPayWeb(context, goodsDetailUrl(commodityId), "", "");
    }

    /**
     * 商品详情 given a commodity id or a full page address, in the pay page (which has no share
     * action, so isShare is not offered there).
     */
    public static void jumpToWapGoodsDetail(Context context, String idOrUrl, boolean isShare) {
        String url = isWebAddress(idOrUrl) ? idOrUrl : goodsDetailUrl(idOrUrl);
        openPayWeb(context, url, "", "");
    }

    /** 商品列表 of a SKU. */
    public static void jumpToWapGoodsList(Context context, String skuId) {
        jumpToWapGoodsList(context, skuId, true);
    }

    /** 商品列表 of a SKU, in the pay page like the goods themselves (isShare is not offered there). */
    public static void jumpToWapGoodsList(Context context, String skuId, boolean isShare) {
        openPayWeb(context, wap("goods/list", "skuId", skuId), "", "");
    }

    /** 公告详情 of the community. */
    public static void jumpToNoticeDetail(Context context, String pageTypeId, String userId, String classId) {
        openWeb(context, wap("community/notice", "pageTypeId", pageTypeId, "userId", userId, "classId", classId), "公告", false);
    }

    /**
     * 广告跳转: a banner that carries a bare commodity id opens that goods page; any other address
     * opens as it is.
     */
    public static void AdJump(Activity activity, int type, BannerEntity banner, String title, boolean isShare) {
        if (banner == null || TextUtils.isEmpty(banner.getUrl())) {
            return;
        }
        String url = banner.getUrl().trim();
        if (TextUtils.isDigitsOnly(url)) {
            jumpToWapGoodsDetail(activity, url, isShare);
        } else {
            openWeb(activity, url, TextUtils.isEmpty(title) ? banner.getTitle() : title, isShare);
        }
    }

    /**
     * 推送消息跳转, the same way as a banner: a bare commodity id opens that goods page, an address
     * opens as it is. False when the message carries neither, so the caller opens the app instead.
     */
    public static boolean JpushJump(Context context, JpushMessageEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getTypeContent())) {
            return false;
        }
        String content = entity.getTypeContent().trim();
        if (TextUtils.isDigitsOnly(content)) {
            jumpToWapGoodsDetail(context, content, false);
        } else if (content.startsWith("http")) {
            openWeb(context, content, entity.getTitle(), false);
        } else {
            return false;
        }
        return true;
    }

    /** 支付结果页: state "5" paid, "6" failed. */
    public static String getPaySuccessOrFaileUrl(String state, String orderId) {
        return wap("pay/result", "state", state, "orderId", orderId);
    }

    /** 帖子详情 (type "14" post, "15" question). */
    public static String getPasteDetailUrl(String type, long topicId, long userId, int userType) {
        return wap("classbbs.api/topic", "type", type, "topicId", String.valueOf(topicId),
                "userId", String.valueOf(userId), "ut", String.valueOf(userType));
    }

    /** 回复详情 */
    public static String getReplyDetailUrl(int replyId, long topicId, long userId, int userType) {
        return wap("classbbs.api/reply", "replyId", String.valueOf(replyId), "topicId", String.valueOf(topicId),
                "userId", String.valueOf(userId), "ut", String.valueOf(userType));
    }

    /** 简历案例 */
    public static String jumpToResumeCase() {
        return wap("resume/case");
    }

    /**
     * 简历预览 of the logged-in user's resume: through the login-free entry (WapJumpUtils), which signs
     * the user in with their token and leads on to the preview page of that user.
     */
    public static String getResumePreviewUrl() {
        UserInfoEntity user = LoginUserManager.getInstance().getUserInfo();
        int userId = LoginUserManager.getInstance().getUserId();
        return WapJumpUtils.getWapUrl(userId, userId == 0 ? "" : user.getPassword(), null, new WapLoginFree(),
                wap("resume/preview", "userId", String.valueOf(userId)));
    }

    /** 职位详情 of a station (job) id. */
    public static String jumpToJobDetail(String sid) {
        return AppEnvironment.getZhaopinBaseUrl() + "job/detail?sid=" + encode(sid);
    }

    /** 公司详情 of a company id. */
    public static String jumpToFirmDetail(String firmId) {
        return AppEnvironment.getZhaopinBaseUrl() + "company/detail?id=" + encode(firmId);
    }

    private static String goodsDetailUrl(String commodityId) {
        return wap("goods/detail", "commodityId", commodityId);
    }

    private static boolean isWebAddress(String value) {
        return value != null && (value.startsWith("http://") || value.startsWith("https://"));
    }

    /** wap/<page>?name=value&... with the values URL-encoded; null values are sent empty. */
    private static String wap(String page, String... nameValues) {
        StringBuilder sb = new StringBuilder(AppEnvironment.getServerUrl()).append("wap/").append(page);
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            sb.append(i == 0 ? '?' : '&').append(nameValues[i]).append('=').append(encode(nameValues[i + 1]));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static void openPayWeb(Context context, String url, String title, String payType) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), PAY_WEB_ACTIVITY);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("payType", payType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void openWeb(Context context, String url, String title, boolean isShare) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), WEB_ACTIVITY);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isShare", isShare);
        intent.putExtra("goMain", false);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
