/*
 * Wraps JPush for the app: initPush sets up the SDK, clearNotification removes shown
 * notifications, and setPushTags rebuilds the complete tag set for the selected sku and the
 * current user. Tags combine topics from NoticeManager with fixed names built from the sku id, the
 * user id and the user's type, each ending in "_dev" in the test environment. UserSessionHelper
 * calls setPushTags on both login and logout so the tags follow the user's state.
 */
package duia.duiaapp.core.helper;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.evdanix.notice.utils.NoticeManager;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.utils.CommonUtils;
import duia.duiaapp.login.core.model.UserInfoEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 推送辅助类
 */
public class PushHelper {

    public static void initPush() {
        try {
            JPushInterface.setDebugMode(false); // 关闭调试日志
            JPushInterface.init(AppContextHolder.getApplication()); // 初始化 JPush
            // Keeps only the most recent notification in the tray.
            JPushInterface.setLatestNotificationNumber(AppContextHolder.getApplication(), 1);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("LG", "初始化极光推送错误！" + e.getMessage());
        }
    }

    public static void clearNotification(Context context, int id) {
        // -1 means all notifications; any other value is treated as a single notification id.
        if (id == -1) {
            JPushInterface.clearAllNotifications(context);
        } else {
            JPushInterface.clearNotificationById(context, id);
        }
    }

    /**
     * 设置推送tags
     * 规则：
     * 1、系统消息（SYSMSG_SKU）
     * 2、TIKU_EXAM_INFO_{skuCode}
     * 3、REBUILD_{uid}
     * 4、班级变动（CLASS_CHANGE_{uid}）
     * 5、移出班级（CLASS_DROP_OUT_{uid}）
     * 6、讲师答疑（duia_1_ques_{admin_id}）
     * 7、学员答疑（duia_0_ques_{user_id}）
     * 8、RECRUID_READ_{uid}，未登录时为 RECRUID_READ_0
     */
    public static void setPushTags() {
        Set<String> tags = new HashSet<>();
        SingleSkuEntity skuEntity = SkuSelectionManager.getInstance().getSelectedSku();
        // Without a selected sku, setTags is not called at all.
        if (skuEntity != null) {
            int skuId = skuEntity.getSkuId().intValue();
            // NoticeManager topics depend on the user id, the sku id and whether the user owns
            // that sku; the user id is 0 when logged out.
            List<String> noticeTagsList = NoticeManager.getInstance().getTopics(LoginUserManager.getInstance().getUserId(), skuId,
                    LoginUserManager.getInstance().hasSku(skuId));
            if (CommonUtils.isListNotEmpty(noticeTagsList)) {
                for (String s : noticeTagsList) {
                    tags.add(s);
                }
            }
            // Both branches build the same names and the test branch appends "_dev"; for example
            // sku 5 gives TIKU_EXAM_INFO_5 or TIKU_EXAM_INFO_5_dev.
            if (AppEnvironment.isTestEnv()) { // 测试环境极光推送的tags需要添加“_dev”
                tags.add("SYSMSG_SKU_dev");
                tags.add("TIKU_EXAM_INFO_" + skuId + "_dev");
                if (LoginUserManager.getInstance().isLogin()) {
                    tags.add("REBUILD_" + LoginUserManager.getInstance().getUserId() + "_dev");
                    tags.add("CLASS_CHANGE_" + LoginUserManager.getInstance().getUserId() + "_dev");
                    tags.add("CLASS_DROP_OUT_" + LoginUserManager.getInstance().getUserId() + "_dev");
                    // 讲师答疑 || 学员答疑
                    UserInfoEntity userInfoEntity = LoginUserManager.getInstance().getUserInfo();
                    // A user whose type is above 0 gets the lecturer answer tag keyed by admin id;
                    // any other user gets the student answer tag keyed by user id.
                    if (userInfoEntity != null && userInfoEntity.getType() > 0) {
                        tags.add("duia_1_ques_" + userInfoEntity.getAdminId() + "_dev");
                    } else {
                        tags.add("duia_0_ques_" + userInfoEntity.getId() + "_dev");
                    }
                    tags.add("RECRUID_READ_" + LoginUserManager.getInstance().getUserId() + "_dev");
                } else {
                    // A logged-out device still gets the read tag, with 0 in place of the user id.
                    tags.add("RECRUID_READ_0_dev");
                }
            } else {
                tags.add("SYSMSG_SKU");
                tags.add("TIKU_EXAM_INFO_" + skuId);
                if (LoginUserManager.getInstance().isLogin()) {
                    tags.add("REBUILD_" + LoginUserManager.getInstance().getUserId());
                    tags.add("CLASS_CHANGE_" + LoginUserManager.getInstance().getUserId());
                    tags.add("CLASS_DROP_OUT_" + LoginUserManager.getInstance().getUserId());
                    // 讲师答疑 || 学员答疑
                    UserInfoEntity userInfoEntity = LoginUserManager.getInstance().getUserInfo();
                    if (userInfoEntity != null && userInfoEntity.getType() > 0) {
                        tags.add("duia_1_ques_" + userInfoEntity.getAdminId());
                    } else {
                        tags.add("duia_0_ques_" + userInfoEntity.getId());
                    }
                    tags.add("RECRUID_READ_" + LoginUserManager.getInstance().getUserId());
                } else {
                    tags.add("RECRUID_READ_0");
                }
            }
            // With a null callback the result of setting the tags is not reported back.
            JPushInterface.setTags(AppContextHolder.getApplication(), tags, null);
        }
    }
}
