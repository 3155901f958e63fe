/*
 * Holds video-module settings and keys as public static fields that are not final, so any code can
 * reassign them at runtime. serverEnvironment is the value VideoServiceProvider switches on,
 * though every branch there resolves the same base URL. The rest are string keys for navigator
 * pages, download broadcast action suffixes, video type codes and click-event names.
 */
package com.evdanix.video.constants;

/**
 * 类描述: Video业务常量类
 */

public class VideoConstants {
    /**
     * 1、服务器环境参数 1:线上，2:预发布，3:测试
     */
    public static int serverEnvironment = 3;
    /**
     * 2、默认环境参数
     */
    public static int defaultEnvironment = 1;
    /**
     * 3、内容页的key值
     */
    public static String contentNavigatorKey = "content_navigatorKey";
    /**
     * 4、功能页的key值
     */
    public static String functionNavigatorKey = "function_navigatorKey";
    /**
     * 5、广告组件的key值
     */
    public static String adNavigatorKey = "ad_navigatorKey";
    public static String aadNavigatorKey = "aad_navigatorKey";
    /**
     * 6、下载成功广播常量
     */
    public static String downloadSuccessAction = ".download.video.success";
    /**
     * 7、下载失败广播常量
     */
    public static String downloadFailureAction = ".download.video.failure";

    /************************* 视频的类型code **********************/
    public static String videoTypeCode101 = "101";
    /**
     * The type codes are strings, so comparisons need equals rather than ==.
     */
    public static String videoTypeCode102 = "102";
    public static String videoTypeCode103 = "103";
    public static String videoTypeCode104 = "104";
    public static String videoTypeCode105 = "105";
    public static String videoTypeCode106 = "106";
    public static String videoTypeCode107 = "107";
    public static String videoTypeCode108 = "108";
    public static String videoTypeCode109 = "109";

    /************************* 视频布局事件名称 **********************/

    public static String vipVideoEvent = "c_vip_video";
    public static String freeVideoEvent = "c_free_video";
    public static String videoDataEvent = "c_video_data";
    public static String listVideoEvent = "c_list_video";
    public static String xnBackEvent = "c_xn_back";
}
