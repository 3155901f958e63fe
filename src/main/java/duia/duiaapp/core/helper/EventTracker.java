/*
 * Sends user-behaviour analytics events through MobclickAgent.onEvent, and every call passes the
 * application context from AppContextHolder. Most methods build a new HashMap of attribute keys to
 * values on each call and send it under an event ID. The "my page" item methods, trackMeInfo
 * through trackMeSetting, and the four count methods at the end send one fixed label string
 * instead of a map. Methods that take an optional SKU or user type fill an empty argument through
 * resolveSku or resolveUser, which read SkuSelectionManager's selected SKU and LoginUserManager's
 * login and purchase state. Several event IDs are sent by more than one method, and those methods
 * differ only in the attribute key they set.
 */
package duia.duiaapp.core.helper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.core.model.CollegeSkuEntity;
import duia.duiaapp.core.model.SingleSkuEntity;
import duia.duiaapp.core.model.StudyDirectionSkuEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields, so each call reads the login and SKU state at the
 * moment it runs and keeps nothing between calls.
 */
public class EventTracker {

    /**
     * Returns a non-empty sku unchanged. A null or "" argument falls back to the name of
     * SkuSelectionManager's selected SKU, or to "" when nothing is selected, so the result is
     * never null.
     */
    @NonNull
    private static String resolveSku(@Nullable String sku) {
        if (TextUtils.isEmpty(sku)) {
            // Example: a null sku with a selected SKU named "Accounting" yields "Accounting"; a
            // null sku with no selection yields "".
            sku = SkuSelectionManager.getInstance().getSelectedSku() != null ? SkuSelectionManager.getInstance().getSelectedSku().getName() : "";
        }
        return sku;
    }

    /**
     * Returns a non-empty user argument as given, so callers can force any label. An empty one is
     * derived from login and ownership state, and the result is never null.
     */
    @NonNull
    private static String resolveUser(@Nullable String user) {
        if (TextUtils.isEmpty(user)) {
            // "VIP" only when all three hold: the user is logged in, a SKU is selected, and
            // LoginUserManager.hasSku accepts the selected SKU's id. Example: logged in with a
            // selected SKU that hasSku rejects gives "免费", and logged out gives "免费" whatever is
            // selected.
            user = LoginUserManager.getInstance().isLogin() ?
                    (SkuSelectionManager.getInstance().getSelectedSku() != null ?
                            (LoginUserManager.getInstance().hasSku(SkuSelectionManager.getInstance().getSelectedSku().getSkuId()) ?
                                    "VIP" : "免费") : "免费") : "免费";
        }
        return user;
    }

    /**
     * 记录用户对咨询模块的点击情况
     *
     * @param position 位置
     * @param sku      用户sku
     */
    public static void trackZixun(@NonNull String position, @Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_xn_zx_position", position);
        // The SKU is resolved before either put that uses it, so the SKU attribute and the
        // combined attribute always carry the same value, even when the caller passed null.
        sku = resolveSku(sku);
        map.put("v4_0_xn_zx_sku", sku);
        // Joins both values with "@". Example: position "banner" and resolved SKU "Accounting"
        // give "banner@Accounting". An empty fallback SKU gives "banner@", and a null position
        // would be concatenated as "null".
        map.put("v4_0_xn_zx_position_sku", position + "@" + sku);
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_xn_zx", map);
    }

    /**
     * Sends position, resolved SKU and their "@"-joined pair under event v4_0_xn_send, with the
     * same resolution and joining rules as trackZixun.
     */
    public static void trackSend(@NonNull String position, @Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_xn_send_position", position);
        sku = resolveSku(sku);
        map.put("v4_0_xn_send_sku", sku);
        map.put("v4_0_xn_send_position_sku", position + "@" + sku);
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_xn_send", map);
    }

    /**
     * 广告事件记录
     */
    public static void trackAdClick(@NonNull String position, @Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_ad_position", position);
        // Resolved once and reused, so the v4_0_ad_sku value and the suffix of
        // v4_0_ad_position_sku always match.
        sku = resolveSku(sku);
        map.put("v4_0_ad_sku", sku);
        map.put("v4_0_ad_position_sku", position + "@" + sku);
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_ad", map);
    }

    /**
     * 进入视频记录，用户类型为空时按登录和VIP状态判断
     */
    public static void trackEnterVideo(@NonNull String position, @Nullable String user) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_enter_video_position", position);
        // Resolves a user type instead of a SKU. An empty argument becomes "VIP" or "免费" through
        // resolveUser, so the combined value reads like "player@VIP".
        user = resolveUser(user);
        map.put("v4_0_enter_video_user", user);
        map.put("v4_0_enter_video_position_user", position + "@" + user);
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_enter_video", map);
    }

    /**
     * 进入课程直播
     */
    public static void trackEnterCourseLiving(@NonNull String position, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_enter_course_living_position", position);
        // type is stored exactly as passed, with no fallback when empty, and this event has no
        // combined position@type attribute.
        map.put("v4_0_enter_course_living_type", type);
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_enter_course_living", map);
    }

    /**
     * 进入公开课直播
     */
    public static void trackEnterOpenclassLiving(@NonNull String position, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_enter_openclass_living_position", position);
        // As in trackEnterCourseLiving, type gets no fallback and is not joined with position.
        map.put("v4_0_enter_openclass_living_type", type);
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_enter_openclass_living", map);
    }

    /**
     * 公开课订阅按钮的点击量.
     */
    public static void trackOpenclassSubNum(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        // Putting resolveSku's result directly keeps this single attribute non-null even when the
        // caller passes null.
        map.put("v4_0_openclass_sub_num_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_openclass_sub_num", map);
    }

    /**
     * 公开课取消订阅按钮的点击量.
     */
    public static void trackOpenclassDelNum(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_openclass_del_num_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_openclass_del_num", map);
    }

    /**
     * 确保通过协议：点击.
     */
    public static void trackSurePassDealClick() {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_sure_pass_deal_click", "点击");
        // Click, signing success and the reminder dialog all report under event
        // v4_0_sure_pass_deal. Each sets a different attribute key, and a single call sets exactly
        // one of them.
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_sure_pass_deal", map);
    }

    /**
     * 确保通过协议：签署成功.
     */
    public static void trackSurePassDealSuccess() {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_sure_pass_deal_success", "签署成功");
        // Same event ID as trackSurePassDealClick; only the attribute key separates a success from
        // a click.
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_sure_pass_deal", map);
    }

    /**
     * 保险协议：点击.
     */
    public static void trackInsuranceDealClick() {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_insurance_deal_click", "点击");
        // Click, success and dialog for this agreement share event v4_0_insurance_deal and differ
        // only by attribute key.
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_insurance_deal", map);
    }

    /**
     * 保险协议：签署成功.
     */
    public static void trackInsuranceDealSuccess() {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_insurance_deal_success", "签署成功");
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_insurance_deal", map);
    }

    /**
     * 确保通过协议：签署提示弹窗.
     */
    public static void trackGuaranteeDialog() {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_sure_pass_deal_dialog", "弹窗");
        // Reports under the same event ID as the click and success methods, with the dialog key as
        // the only difference.
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_sure_pass_deal", map);
    }

    /**
     * 保险协议：签署提示弹窗.
     */
    public static void trackInsuranceDialog() {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_insurance_deal_dialog", "弹窗");
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_insurance_deal", map);
    }

    /**
     * 使用指南: 使用指南的点击.无需判断sku.
     */
    public static void trackUseIntroductionsClick() {
        Map<String, String> map = new HashMap<>();
        // No SKU or user attribute is attached, and the value is constant, so every call lands in
        // the same bucket.
        map.put("v4_0_use_introductions_click", "使用指南的日点击量");
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_use_introductions", map);
    }

    /**
     * 首页记录
     */
    public static void trackHome(@Nullable String user) {
        Map<String, String> map = new HashMap<>();
        // This value is identical on every call and so counts all visits. The user attribute below
        // splits the same visits into "VIP", "免费", or whatever label the caller passed.
        map.put("v4_0_home_all", "全部用户");
        map.put("v4_0_home_user", resolveUser(user));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_home", map);
    }

    /**
     * 班级页面记录
     */
    public static void trackClass(@Nullable String user) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_class_all", "全部用户");
        // Same total-plus-user-type layout as trackHome, under event v4_0_class.
        map.put("v4_0_class_user", resolveUser(user));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_class", map);
    }

    /**
     * 招生页面记录
     */
    public static void trackRecruit(@Nullable String user) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_recruit_all", "全部用户");
        // Same total-plus-user-type layout as trackHome, under event v4_0_recruit.
        map.put("v4_0_recruit_user", resolveUser(user));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_recruit", map);
    }

    /**
     * 我的页面记录
     */
    public static void trackMe(@Nullable String user) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_me_all", "全部用户");
        // Same total-plus-user-type layout as trackHome, under event v4_0_me.
        map.put("v4_0_me_user", resolveUser(user));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_me", map);
    }

    /**
     * 选择单品页面记录
     */
    public static void trackChooseSku(@NonNull SingleSkuEntity sku) {
        Map<String, String> map = new HashMap<>();
        // sku must be non-null because its id is read right away. The study-direction and college
        // names are looked up from that id rather than taken from the entity.
        StudyDirectionSkuEntity studyDirection = SkuSelectionManager.findStudyDirectionBySkuId(sku.getSkuId());
        // The study and college attributes are added only when a lookup finds a match, so the map
        // holds between one and three entries.
        if (studyDirection != null) {
            map.put("v4_0_choose_sku_study", studyDirection.getName());
        }
        CollegeSkuEntity college = SkuSelectionManager.findCollegeBySkuId(sku.getSkuId());
        if (college != null) {
            map.put("v4_0_choose_sku_college", college.getName());
        }
        // The single-SKU name is always present, whether or not either lookup matched.
        map.put("v4_0_choose_sku_single", sku.getName());
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_choose_sku", map);
    }

    /**
     * 首页点击排名按钮记录
     */
    public static void trackHomeSort(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        // Each home-page button method sends its own event ID with one resolved SKU attribute, so
        // the buttons are counted separately but are split by SKU the same way.
        map.put("v4_0_home_sort_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_home_sort", map);
    }

    /**
     * 首页点击题库按钮记录
     */
    public static void trackHomeTiku(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_home_tiku_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_home_tiku", map);
    }

    /**
     * 首页点击答疑按钮记录
     */
    public static void trackHomeDayi(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_home_dayi_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_home_dayi", map);
    }

    /**
     * 首页点击包班按钮记录
     */
    public static void trackHomeBaoban(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_home_baoban_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_home_baoban", map);
    }

    /**
     * 我的页面，我的资料
     */
    public static void trackMeInfo() {
        // Uses the onEvent overload that takes one label string instead of a map. Every "my page"
        // item method from here to trackMeSetting has this shape, with its own event ID and a
        // fixed label.
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_me_info", "我的页面-我的资料");
    }

    /**
     * 我的页面，回复
     */
    public static void trackMeReply() {
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_me_reply", "我的页面-回复");
    }

    /**
     * 我的页面，收藏
     */
    public static void trackMeCollect() {
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_me_collect", "我的页面-收藏");
    }

    /**
     * 我的页面，消息
     */
    public static void trackMeMessage() {
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_me_message", "我的页面-消息");
    }

    /**
     * 我的页面，班级
     */
    public static void trackMeClass() {
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_me_class", "我的页面-班级");
    }

    /**
     * 我的页面，离线
     */
    public static void trackMeOffline() {
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_me_offline", "我的页面-离线");
    }

    /**
     * 我的页面，我的订单
     */
    public static void trackMeOrder() {
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_me_order", "我的页面-我的订单");
    }

    /**
     * 我的页面，视频历史
     */
    public static void trackMeVideoHistory() {
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_me_video_history", "我的页面-视频历史");
    }

    /**
     * 我的页面，推荐值调查
     */
    public static void trackMeNps() {
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_me_nps", "我的页面-推荐值调查");
    }

    /**
     * 我的页面，意见反馈
     */
    public static void trackMeFeedback() {
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_me_feedback", "我的页面-意见反馈");
    }

    /**
     * 我的页面，重要通知
     */
    public static void trackMeJpush() {
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_me_jpush", "我的页面-重要通知");
    }

    /**
     * 我的页面，设置
     */
    public static void trackMeSetting() {
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_me_setting", "我的页面-设置");
    }

    /**
     * 扫码，扫码成功
     */
    public static void trackScanQrcodeSuccess() {
        Map<String, String> map = new HashMap<>();
        map.put("map v4_0_me_scanqrcode_type", "扫码成功");
        // Success and timeout share both the event ID and the attribute key, and only the value
        // tells the two outcomes apart.
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_me_scanqrcode", map);
    }

    /**
     * 扫码，扫码超时
     */
    public static void trackScanQrcodeTimeout() {
        Map<String, String> map = new HashMap<>();
        map.put("map v4_0_me_scanqrcode_type", "扫码超时");
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_me_scanqrcode", map);
    }

    /**
     * 班级首页，教务中心
     */
    public static void trackClassHomeJwzx(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        // Each class-home entry method has its own event ID and one SKU attribute. An empty SKU
        // falls back to the selected SKU's name, or to "".
        map.put("v4_0_class_home_jwzx_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_class_home_jwzx", map);
    }

    /**
     * 班级首页，日历
     */
    public static void trackClassHomeCalendar(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_class_home_calendar_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_class_home_calendar", map);
    }

    /**
     * 班级首页，班级公告
     */
    public static void trackClassHomeComm(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_class_home_comm_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_class_home_comm", map);
    }

    /**
     * 班级首页，群聊
     */
    public static void trackClassHomeGroupChat(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_class_home_group_chat_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_class_home_group_chat", map);
    }

    /**
     * 班级首页，作业
     */
    public static void trackClassHomeWork(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_class_home_work_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_class_home_work", map);
    }

    /**
     * 班级首页，教材
     */
    public static void trackClassHomeTextbook(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_class_home_textbook_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_class_home_textbook", map);
    }

    /**
     * 班级首页，题库
     */
    public static void trackClassHomeTiku(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_class_home_tiku_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_class_home_tiku", map);
    }

    /**
     * 班级首页，视频
     */
    public static void trackClassHomeVideo(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_class_home_video_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_class_home_video", map);
    }

    /**
     * 班级首页，旁听
     */
    public static void trackClassHomePangting(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_class_home_pangting_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_class_home_pangting", map);
    }

    /**
     * 支付成功
     */
    public static void trackPaySuccess(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        // Success and failure use separate event IDs, each with a resolved SKU attribute, so the
        // two outcomes can be compared per SKU.
        map.put("v4_0_pay_success_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_pay_success", map);
    }

    /**
     * 支付失败
     */
    public static void trackPayFail(@Nullable String sku) {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_pay_fail_sku", resolveSku(sku));
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_pay_fail", map);
    }

    /**
     * 调班，点击
     */
    public static void trackChangeClassClick() {
        Map<String, String> map = new HashMap<>();
        // Click and application success share event v4_0_change_class and differ only by attribute
        // key. The same pattern is used for rebuild and stop-class below.
        map.put("v4_0_change_class_click", "点击");
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_change_class", map);
    }

    /**
     * 调班，申请成功
     */
    public static void trackChangeClassSuccess() {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_change_class_success", "申请成功");
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_change_class", map);
    }

    /**
     * 重修，点击
     */
    public static void trackRebuildClick() {
        Map<String, String> map = new HashMap<>();
        // Click and success share event v4_0_rebuild; the success dialog's pay and close choices
        // report under a separate event.
        map.put("v4_0_rebuild_click", "点击");
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_rebuild", map);
    }

    /**
     * 重修，申请成功
     */
    public static void trackRebuildSuccess() {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_rebuild_success", "申请成功");
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_rebuild", map);
    }

    /**
     * 重修，支付
     */
    public static void trackRebuildSuccessDialogPay() {
        Map<String, String> map = new HashMap<>();
        // Pay and close share event v4_0_rebuild_success_dialog and differ only by attribute key.
        map.put("v4_0_rebuild_success_dialog_pay", "支付");
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_rebuild_success_dialog", map);
    }

    /**
     * 重修，关闭
     */
    public static void trackRebuildSuccessDialogClose() {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_rebuild_success_dialog_close", "关闭");
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_rebuild_success_dialog", map);
    }

    /**
     * 停课，点击
     */
    public static void trackStopClassClick() {
        Map<String, String> map = new HashMap<>();
        // Click and success share event v4_0_stop_class, keyed separately like the change-class
        // pair.
        map.put("v4_0_stop_class_click", "点击");
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_stop_class", map);
    }

    /**
     * 停课，申请成功
     */
    public static void trackStopClassSuccess() {
        Map<String, String> map = new HashMap<>();
        map.put("v4_0_stop_class_success", "申请成功");
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_stop_class", map);
    }

    /**
     * 做题记录
     *
     * @param type 题型
     */
    public static void trackDoExercise(String type) {
        Map<String, String> map = new HashMap<>();
        // type is stored as passed, with no fallback for null or empty values.
        map.put("v4_0_do_exercise_type", type);
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_do_exercise", map);
    }

    /**
     * 支付进入通道
     *
     * @param type 支付方式
     */
    public static void trackPayChannel(String type) {
        Map<String, String> map = new HashMap<>();
        // The payment type is recorded as given; no SKU is attached to this event.
        map.put("v4_0_pay_channel_type", type);
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_pay_channel", map);
    }

    /**
     * 补丁状态记录
     */
    public static void trackPatch(String tag) {
        Map<String, String> map = new HashMap<>();
        // The tag is recorded as given, with no resolution step.
        map.put("v4_0_patch_tag", tag);
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_patch", map);
    }

    public static void trackVideoWxgzhCount() {
        // Like the "my page" methods, this and the following three count methods send a fixed
        // label string with no attributes.
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_video_wxgzh_count", "微信公众号个数");
    }

    public static void trackClassLivingCount() {
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_class_living_count", "学习记录正课直播");
    }

    public static void trackStudyPlaybackCount() {
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_study_playback_count", "学习记录回放");
    }

    public static void trackClassStudyrecordCount() {
        MobclickAgent.onEvent(AppContextHolder.getApplication(), "v4_0_class_studyrecord_count", "班级页面的学习记录");
    }
}
