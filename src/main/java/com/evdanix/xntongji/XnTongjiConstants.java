/*
 * Holds the string and int constants used by the tracking calls. These are the action, scene and
 * position values sent in each event, the endpoint paths, the request field names and environment
 * codes. XnTongjiCall picks one action, scene and position per event and uses the request key
 * constants as parameter names. The class also holds one mutable static, versionCode, which is
 * shared across the process.
 */
package com.evdanix.xntongji;

/**
 * Has only static members and is never instantiated by the code here.
 */
public class XnTongjiConstants {
    //tag
    public static final String XNTONGJI = "XnTongJi";
    //action
    public static final String ACTION_CONSULT="consult";//咨询
    /**
     * Of the action values, XnTongjiCall uses the econsult, oconsult, register, csku and sup
     * values directly. consult comes from callers through the action argument of consultation.
     */
    public static final String ACTION_ECONSULT="econsult";//意向咨询
    public static final String ACTION_OCONSULT="oconsult";//带入咨询
    public static final String ACTION_RFINISH="rfinish";//刷题完成
    public static final String ACTION_REGISTER = "register";//注册
    public static final String ACTION_CSKU = "csku";//选课
    public static final String ACTION_SUP = "sup";//启动

    //scene
    public static final String SCENE_HOME_PAGE = "home_page";
    public static final String SCENE_VIDEO_INDEX = "video_index";
    public static final String SCENE_TIKU_INDEX = "tiku_index";
    public static final String SCENE_BBS_INDEX = "bbs_index";
    public static final String SCENE_LIVE_INDEX = "live_index";
    public static final String SCENE_GOODS_LIST = "goods_list";
    /**
     * startup uses this value as its fixed scene, paired with POS_SUP_OTHER.
     */
    public static final String SCENE_OHTER = "other";

    //pos
    public static final String POS_B = "c_b";
    public static final String POS_LIST_VIDEO = "c_video_list";
    public static final String POS_VIDEO_DATA = "c_video_data";
    public static final String POS_VIP_VIDEO = "c_vip_video";
    public static final String POS_FREE_VIDEO = "c_free_video";
    public static final String POS_NEW_VIDEO = "c_new_video";
    public static final String POS_R_VIDEO = "r_video";
    public static final String POS_R_TIKU = "r_tiku";
    public static final String POS_RT_PLANNER = "c_rt_planner";
    public static final String POS_R_OTHER = "r_other";
    public static final String POS_R_FORUM = "r_forum";
    public static final String POS_B_MESSAGE = "c_b_message";
    public static final String POS_B_CONSULT = "c_b_consult";
    public static final String POS_GUIDE_VIP = "c_guide_vip";
    public static final String POS_GUIDE_LOGIN = "c_guide_login";
    public static final String POS_LIST_GOODS = "c_goods_list";
    public static final String POS_XN_MESSAGE = "c_xn_message";
    public static final String POS_XN_BACK = "c_xn_back";
    public static final String POS_XN_SP = "c_xn_sp";
    public static final String POS_GOODS_DETAIL = "c_goods_detail";
    public static final String POS_LIST_LIVE = "c_list_live";
    public static final String POS_ENTER_LIVE = "c_enter_live";
    public static final String POS_RECEIVE_LIVE= "c_receive_live";
    public static final String POS_XN_AD= "c_xn_ad";
    public static final String POS_INTERACTIONDISCOUT_LIVE = "c_interactiondiscount_live";
    public static final String POS_INTERACTIONDATA_LIVE = "c_interactiondata_live";
    public static final String POS_OUT_LIVE  = "c_out_live";
    public static final String POS_PLAYBACK_LIVE  = "c_playback_live";
    public static final String POS_PLAYBACKB_LIVE  = "c_playbackb_live";
    public static final String POS_RT_CONSULT = "c_rt_consult";
    public static final String POS_REPORT = "c_report";
    /**
     * Fixed position for the start-up event.
     */
    public static final String POS_SUP_OTHER= "sup_other";
    /**
     * chooseSkuPop and chooseSkuSL share SCENE_HOME_PAGE and ACTION_CSKU, and these two positions
     * are what tell their events apart.
     */
    public static final String POS_CSKU_POP = "csku_pop";
    public static final String POS_CSKU_SIDESLIP = "csku_sideslip";
    public static final String POS_T_POPUP = "c_t_popup";
    public static final String POS_T_WELFARE = "c_t_welfare";
    public static final String POS_T_XNTZX = "c_t_xhtzx";

    //url
    public static final String REGISTER = "/track/v1/register";
    public static final String STARTUP = "/track/v1/startUp";
    public static final String CHOOSESKU = "/track/v1/chooseSku";
    public static final String CONSULTATION = "/track/v1/consultation";

    //request
    public static final String DEVICEID = "deviceId";
    public static final String APPTYPE = "appType";
    public static final String IDFAORIMEI = "idfaOrImei";
    public static final String CHANNEL = "channel";
    /**
     * SCENE and POSITION are parameter names, while the SCENE_ and POS_ constants above are the
     * values sent under them.
     */
    public static final String SCENE = "scene";
    public static final String POSITION = "position";
    /**
     * Key for the value that XnTongjiUtils.getSerialNumber computes from the context and
     * sourceType.
     */
    public static final String SERIALNumber= "serialNumber";
    public static final String USERID = "userId";
    public static final String MOBILE = "mobile";
    public static final String WX = "wx";
    public static final String SIGNKEY = "YOUR_SIGN_KEY";
    /**
     * The skuCode value is sent as the decimal string of the caller's int, such as 12 becoming
     * "12".
     */
    public static final String SKUCODE = "skuCode";
    public static final String ISDEBUG = "isDebug";
    public static final String CPLANNER = "cplanner";

    //env
    public static final int XNTJZHENGSHI = 1;
    public static final int XNTJYUFABU = 2;
    public static final int XNTJCESHI = 3;
    /**
     * Not final, so any code can change it at runtime, and the change is seen by every reader in
     * the process.
     */
    public  static int versionCode = 1;

}
