package com.bokecc.ccsskt.example;

/**
 * Every field in this class is a static final int set from a literal, so each one is a
 * compile-time constant. That is what lets a value appear as an annotation argument or a switch
 * case label, which an ordinary field could not. The cost is that javac copies the number into
 * every class that uses it. A caller compiled against an older value keeps that value until it is
 * recompiled itself.
 */
public final class R2 {
  public static final class id {
    /**
     * BOTH and BOTTOM differ only after "BOT". 'H' sorts before 'T', which is why BOTH takes entry
     * 0x0001 and BOTTOM takes 0x0002.
     */
    @android.support.annotation.IdRes public static final int BOTH=0x7f0c0001;
    @android.support.annotation.IdRes public static final int BOTTOM=0x7f0c0002;
    /**
     * Field names are case-sensitive, and Down is mixed case while the other two are all capitals.
     * A reference has to use Down exactly as written.
     */
    @android.support.annotation.IdRes public static final int Down=0x7f0c0003;
  }

  public static final class integer {
    /**
     * The entries are in ascending name order. Because of that, abc_* names come first and
     * status_bar_notification_info_maxnum comes last.
     */
    @android.support.annotation.IntegerRes public static final int abc_config_activityDefaultDur=0x7f0d0001;
    @android.support.annotation.IntegerRes public static final int abc_config_activityShortDur=0x7f0d0002;
    @android.support.annotation.IntegerRes public static final int abc_max_action_buttons=0x7f0d0003;
    @android.support.annotation.IntegerRes public static final int animation_default_duration=0x7f0d0004;
    @android.support.annotation.IntegerRes public static final int app_bar_elevation_anim_duration=0x7f0d0005;
    @android.support.annotation.IntegerRes public static final int bottom_sheet_slide_duration=0x7f0d0006;
    @android.support.annotation.IntegerRes public static final int cancel_button_image_alpha=0x7f0d0007;
    @android.support.annotation.IntegerRes public static final int config_tooltipAnimTime=0x7f0d0008;
    @android.support.annotation.IntegerRes public static final int design_snackbar_text_max_lines=0x7f0d0009;
    @android.support.annotation.IntegerRes public static final int hide_password_duration=0x7f0d000a;
    @android.support.annotation.IntegerRes public static final int show_password_duration=0x7f0d000b;
    /**
     * This is the last integer entry. 0x000c is 12, which matches the twelve fields in this class.
     */
    @android.support.annotation.IntegerRes public static final int status_bar_notification_info_maxnum=0x7f0d000c;
  }

  /**
   * The string class holds 308 entries under 0x7f15, from 0x0001 to 0x0134 (0x134 = 308), with no
   * gaps. Each value is one more than the one before it. If that sorted, gap-free order is kept, a
   * name added in the middle changes every value after it. Any caller that inlined one of those
   * later values would then hold a stale number.
   */
  public static final class string {
    /**
     * The abc_* group takes entries 0x0001 through 0x001f, the first 31 string values. It is
     * sorted like every other name here.
     */
    @android.support.annotation.StringRes public static final int abc_action_bar_home_description=0x7f150001;
    @android.support.annotation.StringRes public static final int abc_action_bar_home_description_format=0x7f150002;
    @android.support.annotation.StringRes public static final int abc_action_bar_home_subtitle_description_format=0x7f150003;
    @android.support.annotation.StringRes public static final int abc_action_bar_up_description=0x7f150004;
    @android.support.annotation.StringRes public static final int abc_action_menu_overflow_description=0x7f150005;
    @android.support.annotation.StringRes public static final int abc_action_mode_done=0x7f150006;
    @android.support.annotation.StringRes public static final int abc_activity_chooser_view_see_all=0x7f150007;
    @android.support.annotation.StringRes public static final int abc_activitychooserview_choose_application=0x7f150008;
    @android.support.annotation.StringRes public static final int abc_capital_off=0x7f150009;
    @android.support.annotation.StringRes public static final int abc_capital_on=0x7f15000a;
    @android.support.annotation.StringRes public static final int abc_font_family_body_1_material=0x7f15000b;
    @android.support.annotation.StringRes public static final int abc_font_family_body_2_material=0x7f15000c;
    @android.support.annotation.StringRes public static final int abc_font_family_button_material=0x7f15000d;
    @android.support.annotation.StringRes public static final int abc_font_family_caption_material=0x7f15000e;
    @android.support.annotation.StringRes public static final int abc_font_family_display_1_material=0x7f15000f;
    @android.support.annotation.StringRes public static final int abc_font_family_display_2_material=0x7f150010;
    @android.support.annotation.StringRes public static final int abc_font_family_display_3_material=0x7f150011;
    @android.support.annotation.StringRes public static final int abc_font_family_display_4_material=0x7f150012;
    @android.support.annotation.StringRes public static final int abc_font_family_headline_material=0x7f150013;
    @android.support.annotation.StringRes public static final int abc_font_family_menu_material=0x7f150014;
    @android.support.annotation.StringRes public static final int abc_font_family_subhead_material=0x7f150015;
    @android.support.annotation.StringRes public static final int abc_font_family_title_material=0x7f150016;
    @android.support.annotation.StringRes public static final int abc_search_hint=0x7f150017;
    @android.support.annotation.StringRes public static final int abc_searchview_description_clear=0x7f150018;
    @android.support.annotation.StringRes public static final int abc_searchview_description_query=0x7f150019;
    @android.support.annotation.StringRes public static final int abc_searchview_description_search=0x7f15001a;
    @android.support.annotation.StringRes public static final int abc_searchview_description_submit=0x7f15001b;
    @android.support.annotation.StringRes public static final int abc_searchview_description_voice=0x7f15001c;
    @android.support.annotation.StringRes public static final int abc_shareactionprovider_share_with=0x7f15001d;
    @android.support.annotation.StringRes public static final int abc_shareactionprovider_share_with_application=0x7f15001e;
    @android.support.annotation.StringRes public static final int abc_toolbar_collapse_description=0x7f15001f;
    /**
     * action_settings comes right after the last abc_* entry. 'c' sorts after 'b', so it takes the
     * next number, 0x0020.
     */
    @android.support.annotation.StringRes public static final int action_settings=0x7f150020;
    @android.support.annotation.StringRes public static final int add=0x7f150021;
    @android.support.annotation.StringRes public static final int album_view=0x7f150022;
    @android.support.annotation.StringRes public static final int app_name=0x7f150023;
    @android.support.annotation.StringRes public static final int appbar_scrolling_view_behavior=0x7f150024;
    @android.support.annotation.StringRes public static final int bitrate_save=0x7f150025;
    @android.support.annotation.StringRes public static final int bottom_sheet_behavior=0x7f150026;
    @android.support.annotation.StringRes public static final int character_counter_pattern=0x7f150027;
    /**
     * The order compares names character by character, not as numbers. That is why class_share_10
     * (0x7f150029) sits between class_share_1 (0x7f150028) and class_share_2 (0x7f15002a). A loop
     * that builds these names from a counter cannot assume the IDs rise in counter order.
     */
    @android.support.annotation.StringRes public static final int class_share_1=0x7f150028;
    @android.support.annotation.StringRes public static final int class_share_10=0x7f150029;
    @android.support.annotation.StringRes public static final int class_share_2=0x7f15002a;
    @android.support.annotation.StringRes public static final int class_share_3=0x7f15002b;
    @android.support.annotation.StringRes public static final int class_share_4=0x7f15002c;
    @android.support.annotation.StringRes public static final int class_share_5=0x7f15002d;
    @android.support.annotation.StringRes public static final int class_share_6=0x7f15002e;
    @android.support.annotation.StringRes public static final int class_share_7=0x7f15002f;
    @android.support.annotation.StringRes public static final int class_share_8=0x7f150030;
    /**
     * class_share_9 is the highest numeric suffix in this group, and class_share_more follows it.
     * 'm' sorts after every digit.
     */
    @android.support.annotation.StringRes public static final int class_share_9=0x7f150031;
    @android.support.annotation.StringRes public static final int class_share_more=0x7f150032;
    @android.support.annotation.StringRes public static final int cm_applying=0x7f150033;
    @android.support.annotation.StringRes public static final int cm_disconnect_video=0x7f150034;
    @android.support.annotation.StringRes public static final int cm_not_start=0x7f150035;
    @android.support.annotation.StringRes public static final int commit_answer=0x7f150036;
    /**
     * These names use a double underscore after crop. References must match that spelling exactly.
     */
    @android.support.annotation.StringRes public static final int crop__cancel=0x7f150037;
    @android.support.annotation.StringRes public static final int crop__done=0x7f150038;
    @android.support.annotation.StringRes public static final int crop__pick_error=0x7f150039;
    @android.support.annotation.StringRes public static final int crop__saving=0x7f15003a;
    @android.support.annotation.StringRes public static final int crop__wait=0x7f15003b;
    @android.support.annotation.StringRes public static final int data_error_tip=0x7f15003c;
    @android.support.annotation.StringRes public static final int direction_class_h_tip=0x7f15003d;
    @android.support.annotation.StringRes public static final int direction_class_tip=0x7f15003e;
    @android.support.annotation.StringRes public static final int direction_class_v_tip=0x7f15003f;
    @android.support.annotation.StringRes public static final int doc_item_del=0x7f150040;
    @android.support.annotation.StringRes public static final int doc_list_tip=0x7f150041;
    @android.support.annotation.StringRes public static final int downloading=0x7f150042;
    @android.support.annotation.StringRes public static final int duia_util_share_completed=0x7f150043;
    @android.support.annotation.StringRes public static final int duia_util_share_failed=0x7f150044;
    @android.support.annotation.StringRes public static final int error_null_cursor=0x7f150045;
    @android.support.annotation.StringRes public static final int flash_light_off=0x7f150046;
    @android.support.annotation.StringRes public static final int flash_light_on=0x7f150047;
    @android.support.annotation.StringRes public static final int grant_permission=0x7f150048;
    /**
     * Digits within a name sort before letters, just as with any other character. has_enough_234
     * therefore falls between grant_permission and hello_blank_fragment.
     */
    @android.support.annotation.StringRes public static final int has_enough_234=0x7f150049;
    @android.support.annotation.StringRes public static final int hello_blank_fragment=0x7f15004a;
    @android.support.annotation.StringRes public static final int hello_world=0x7f15004b;
    @android.support.annotation.StringRes public static final int hw_codec_camera_streaming_txt=0x7f15004c;
    @android.support.annotation.StringRes public static final int image_view=0x7f15004d;
    @android.support.annotation.StringRes public static final int just_study=0x7f15004e;
    @android.support.annotation.StringRes public static final int kick_down_mai_tip=0x7f15004f;
    @android.support.annotation.StringRes public static final int lecture_doc_prepare=0x7f150050;
    @android.support.annotation.StringRes public static final int lecture_no_doc_tip=0x7f150051;
    @android.support.annotation.StringRes public static final int limit_exceeded=0x7f150052;
    @android.support.annotation.StringRes public static final int link_confirm=0x7f150053;
    @android.support.annotation.StringRes public static final int link_url=0x7f150054;
    @android.support.annotation.StringRes public static final int living_play_failure=0x7f150055;
    @android.support.annotation.StringRes public static final int living_record_play_failure=0x7f150056;
    @android.support.annotation.StringRes public static final int loading1=0x7f150057;
    @android.support.annotation.StringRes public static final int menu_settings=0x7f150058;
    @android.support.annotation.StringRes public static final int msg_compress_failed=0x7f150059;
    @android.support.annotation.StringRes public static final int msg_crop_canceled=0x7f15005a;
    @android.support.annotation.StringRes public static final int msg_crop_failed=0x7f15005b;
    @android.support.annotation.StringRes public static final int msg_operation_canceled=0x7f15005c;
    @android.support.annotation.StringRes public static final int named_ok=0x7f15005d;
    @android.support.annotation.StringRes public static final int named_time_def=0x7f15005e;
    /**
     * The three need_234_* entries are numbered by their suffix in string order: living, then
     * record, then warn.
     */
    @android.support.annotation.StringRes public static final int need_234_living=0x7f15005f;
    @android.support.annotation.StringRes public static final int need_234_record=0x7f150060;
    @android.support.annotation.StringRes public static final int need_234_warn=0x7f150061;
    @android.support.annotation.StringRes public static final int net_error_tip=0x7f150062;
    @android.support.annotation.StringRes public static final int no_class_tip=0x7f150063;
    @android.support.annotation.StringRes public static final int not_has_234=0x7f150064;
    @android.support.annotation.StringRes public static final int online_app_name=0x7f150065;
    @android.support.annotation.StringRes public static final int online_title=0x7f150066;
    @android.support.annotation.StringRes public static final int password_toggle_content_description=0x7f150067;
    @android.support.annotation.StringRes public static final int path_password_eye=0x7f150068;
    @android.support.annotation.StringRes public static final int path_password_eye_mask_strike_through=0x7f150069;
    @android.support.annotation.StringRes public static final int path_password_eye_mask_visible=0x7f15006a;
    @android.support.annotation.StringRes public static final int path_password_strike_through=0x7f15006b;
    @android.support.annotation.StringRes public static final int permission_denied=0x7f15006c;
    @android.support.annotation.StringRes public static final int permission_denied_albums=0x7f15006d;
    @android.support.annotation.StringRes public static final int permission_denied_images=0x7f15006e;
    @android.support.annotation.StringRes public static final int pickerview_cancel=0x7f15006f;
    @android.support.annotation.StringRes public static final int pickerview_day=0x7f150070;
    @android.support.annotation.StringRes public static final int pickerview_hours=0x7f150071;
    @android.support.annotation.StringRes public static final int pickerview_minutes=0x7f150072;
    @android.support.annotation.StringRes public static final int pickerview_month=0x7f150073;
    @android.support.annotation.StringRes public static final int pickerview_seconds=0x7f150074;
    @android.support.annotation.StringRes public static final int pickerview_submit=0x7f150075;
    @android.support.annotation.StringRes public static final int pickerview_year=0x7f150076;
    @android.support.annotation.StringRes public static final int popup_cancel_txt=0x7f150077;
    @android.support.annotation.StringRes public static final int popup_ok_txt=0x7f150078;
    @android.support.annotation.StringRes public static final int pref_speakerphone_default=0x7f150079;
    @android.support.annotation.StringRes public static final int pref_speakerphone_dlg=0x7f15007a;
    @android.support.annotation.StringRes public static final int pref_speakerphone_key=0x7f15007b;
    @android.support.annotation.StringRes public static final int pref_speakerphone_title=0x7f15007c;
    @android.support.annotation.StringRes public static final int pure_audio_streaming_txt=0x7f15007d;
    @android.support.annotation.StringRes public static final int qc_code_close=0x7f15007e;
    @android.support.annotation.StringRes public static final int qr_album=0x7f15007f;
    @android.support.annotation.StringRes public static final int qr_code_auto_scan_notification=0x7f150080;
    @android.support.annotation.StringRes public static final int qr_code_camera_not_found=0x7f150081;
    @android.support.annotation.StringRes public static final int qr_code_camera_not_open=0x7f150082;
    @android.support.annotation.StringRes public static final int qr_code_close_flash_light=0x7f150083;
    @android.support.annotation.StringRes public static final int qr_code_could_not_read_qr_code_from_picture=0x7f150084;
    @android.support.annotation.StringRes public static final int qr_code_could_not_read_qr_code_from_scanner=0x7f150085;
    @android.support.annotation.StringRes public static final int qr_code_notification=0x7f150086;
    @android.support.annotation.StringRes public static final int qr_code_open_flash_light=0x7f150087;
    @android.support.annotation.StringRes public static final int qr_code_positive_button_confirm=0x7f150088;
    @android.support.annotation.StringRes public static final int qr_code_positive_button_know=0x7f150089;
    @android.support.annotation.StringRes public static final int qr_code_select_picture=0x7f15008a;
    /**
     * The gap between qr_code_select_picture (0x7f15008a) and restart_named (0x7f15008b) is
     * exactly one. Consecutive names never skip a number anywhere in this class.
     */
    @android.support.annotation.StringRes public static final int restart_named=0x7f15008b;
    @android.support.annotation.StringRes public static final int right_answer_tip=0x7f15008c;
    @android.support.annotation.StringRes public static final int role_student=0x7f15008d;
    @android.support.annotation.StringRes public static final int role_teacher=0x7f15008e;
    @android.support.annotation.StringRes public static final int scan_text=0x7f15008f;
    @android.support.annotation.StringRes public static final int scan_title=0x7f150090;
    @android.support.annotation.StringRes public static final int search_menu_title=0x7f150091;
    @android.support.annotation.StringRes public static final int selected=0x7f150092;
    @android.support.annotation.StringRes public static final int self_answer_tip=0x7f150093;
    @android.support.annotation.StringRes public static final int send_txt=0x7f150094;
    @android.support.annotation.StringRes public static final int set_time_tip=0x7f150095;
    /**
     * setting_bitrate and its five variants take 0x0096 through 0x009b. The variants are ordered
     * by suffix text (higher, highest, lower, lowest, medium), not by bitrate level. Code that
     * maps a level to one of these has to list each ID itself rather than add an offset.
     */
    @android.support.annotation.StringRes public static final int setting_bitrate=0x7f150096;
    @android.support.annotation.StringRes public static final int setting_bitrate_higher=0x7f150097;
    @android.support.annotation.StringRes public static final int setting_bitrate_highest=0x7f150098;
    @android.support.annotation.StringRes public static final int setting_bitrate_lower=0x7f150099;
    @android.support.annotation.StringRes public static final int setting_bitrate_lowest=0x7f15009a;
    @android.support.annotation.StringRes public static final int setting_bitrate_medium=0x7f15009b;
    @android.support.annotation.StringRes public static final int setting_class_introduce=0x7f15009c;
    @android.support.annotation.StringRes public static final int setting_class_name=0x7f15009d;
    @android.support.annotation.StringRes public static final int setting_close_mic=0x7f15009e;
    @android.support.annotation.StringRes public static final int setting_gag=0x7f15009f;
    @android.support.annotation.StringRes public static final int setting_lianmai_auto=0x7f1500a0;
    @android.support.annotation.StringRes public static final int setting_lianmai_free=0x7f1500a1;
    @android.support.annotation.StringRes public static final int setting_lianmai_mode=0x7f1500a2;
    @android.support.annotation.StringRes public static final int setting_lianmai_named=0x7f1500a3;
    @android.support.annotation.StringRes public static final int setting_loop_play=0x7f1500a4;
    @android.support.annotation.StringRes public static final int setting_loop_play_time=0x7f1500a5;
    @android.support.annotation.StringRes public static final int setting_low_flow=0x7f1500a6;
    @android.support.annotation.StringRes public static final int setting_mai=0x7f1500a7;
    @android.support.annotation.StringRes public static final int setting_media_audio=0x7f1500a8;
    @android.support.annotation.StringRes public static final int setting_media_both=0x7f1500a9;
    @android.support.annotation.StringRes public static final int setting_media_mode=0x7f1500aa;
    @android.support.annotation.StringRes public static final int setting_sbitrate=0x7f1500ab;
    @android.support.annotation.StringRes public static final int setting_tbitrate=0x7f1500ac;
    @android.support.annotation.StringRes public static final int share_appname=0x7f1500ad;
    @android.support.annotation.StringRes public static final int share_canceled=0x7f1500ae;
    @android.support.annotation.StringRes public static final int share_completed=0x7f1500af;
    @android.support.annotation.StringRes public static final int share_failed=0x7f1500b0;
    @android.support.annotation.StringRes public static final int share_picurl=0x7f1500b1;
    /**
     * The ssdk_* group runs from 0x7f1500b2 to 0x7f15010e, which is 93 entries. It crosses from
     * 0x00ff into 0x0100 at ssdk_vkontakte. Only the low 16 bits change there; the 0x7f15 prefix
     * stays the same, so the full value is still a valid string ID.
     */
    @android.support.annotation.StringRes public static final int ssdk_alipay=0x7f1500b2;
    @android.support.annotation.StringRes public static final int ssdk_alipay_client_inavailable=0x7f1500b3;
    @android.support.annotation.StringRes public static final int ssdk_alipaymoments=0x7f1500b4;
    @android.support.annotation.StringRes public static final int ssdk_bluetooth=0x7f1500b5;
    @android.support.annotation.StringRes public static final int ssdk_dingding=0x7f1500b6;
    @android.support.annotation.StringRes public static final int ssdk_douban=0x7f1500b7;
    @android.support.annotation.StringRes public static final int ssdk_dropbox=0x7f1500b8;
    @android.support.annotation.StringRes public static final int ssdk_email=0x7f1500b9;
    @android.support.annotation.StringRes public static final int ssdk_evernote=0x7f1500ba;
    @android.support.annotation.StringRes public static final int ssdk_facebook=0x7f1500bb;
    @android.support.annotation.StringRes public static final int ssdk_facebookmessenger=0x7f1500bc;
    @android.support.annotation.StringRes public static final int ssdk_facebookmessenger_client_inavailable=0x7f1500bd;
    @android.support.annotation.StringRes public static final int ssdk_flickr=0x7f1500be;
    @android.support.annotation.StringRes public static final int ssdk_foursquare=0x7f1500bf;
    @android.support.annotation.StringRes public static final int ssdk_gender_female=0x7f1500c0;
    @android.support.annotation.StringRes public static final int ssdk_gender_male=0x7f1500c1;
    @android.support.annotation.StringRes public static final int ssdk_google_plus_client_inavailable=0x7f1500c2;
    @android.support.annotation.StringRes public static final int ssdk_googleplus=0x7f1500c3;
    @android.support.annotation.StringRes public static final int ssdk_instagram=0x7f1500c4;
    @android.support.annotation.StringRes public static final int ssdk_instagram_client_inavailable=0x7f1500c5;
    @android.support.annotation.StringRes public static final int ssdk_instapager_email_or_password_incorrect=0x7f1500c6;
    @android.support.annotation.StringRes public static final int ssdk_instapager_login_html=0x7f1500c7;
    @android.support.annotation.StringRes public static final int ssdk_instapaper=0x7f1500c8;
    @android.support.annotation.StringRes public static final int ssdk_instapaper_email=0x7f1500c9;
    @android.support.annotation.StringRes public static final int ssdk_instapaper_login=0x7f1500ca;
    @android.support.annotation.StringRes public static final int ssdk_instapaper_logining=0x7f1500cb;
    @android.support.annotation.StringRes public static final int ssdk_instapaper_pwd=0x7f1500cc;
    @android.support.annotation.StringRes public static final int ssdk_kaixin=0x7f1500cd;
    @android.support.annotation.StringRes public static final int ssdk_kakaostory=0x7f1500ce;
    @android.support.annotation.StringRes public static final int ssdk_kakaostory_client_inavailable=0x7f1500cf;
    @android.support.annotation.StringRes public static final int ssdk_kakaotalk=0x7f1500d0;
    @android.support.annotation.StringRes public static final int ssdk_kakaotalk_client_inavailable=0x7f1500d1;
    @android.support.annotation.StringRes public static final int ssdk_laiwang=0x7f1500d2;
    @android.support.annotation.StringRes public static final int ssdk_laiwang_client_inavailable=0x7f1500d3;
    @android.support.annotation.StringRes public static final int ssdk_laiwangmoments=0x7f1500d4;
    @android.support.annotation.StringRes public static final int ssdk_line=0x7f1500d5;
    @android.support.annotation.StringRes public static final int ssdk_line_client_inavailable=0x7f1500d6;
    @android.support.annotation.StringRes public static final int ssdk_linkedin=0x7f1500d7;
    @android.support.annotation.StringRes public static final int ssdk_meipai=0x7f1500d8;
    @android.support.annotation.StringRes public static final int ssdk_mingdao=0x7f1500d9;
    @android.support.annotation.StringRes public static final int ssdk_mingdao_share_content=0x7f1500da;
    @android.support.annotation.StringRes public static final int ssdk_neteasemicroblog=0x7f1500db;
    @android.support.annotation.StringRes public static final int ssdk_oks_cancel=0x7f1500dc;
    @android.support.annotation.StringRes public static final int ssdk_oks_confirm=0x7f1500dd;
    @android.support.annotation.StringRes public static final int ssdk_oks_contacts=0x7f1500de;
    @android.support.annotation.StringRes public static final int ssdk_oks_multi_share=0x7f1500df;
    @android.support.annotation.StringRes public static final int ssdk_oks_pull_to_refresh=0x7f1500e0;
    @android.support.annotation.StringRes public static final int ssdk_oks_refreshing=0x7f1500e1;
    @android.support.annotation.StringRes public static final int ssdk_oks_release_to_refresh=0x7f1500e2;
    @android.support.annotation.StringRes public static final int ssdk_oks_share=0x7f1500e3;
    @android.support.annotation.StringRes public static final int ssdk_oks_share_canceled=0x7f1500e4;
    @android.support.annotation.StringRes public static final int ssdk_oks_share_completed=0x7f1500e5;
    @android.support.annotation.StringRes public static final int ssdk_oks_share_failed=0x7f1500e6;
    @android.support.annotation.StringRes public static final int ssdk_oks_sharing=0x7f1500e7;
    @android.support.annotation.StringRes public static final int ssdk_pinterest=0x7f1500e8;
    @android.support.annotation.StringRes public static final int ssdk_pinterest_client_inavailable=0x7f1500e9;
    @android.support.annotation.StringRes public static final int ssdk_plurk=0x7f1500ea;
    @android.support.annotation.StringRes public static final int ssdk_pocket=0x7f1500eb;
    @android.support.annotation.StringRes public static final int ssdk_qq=0x7f1500ec;
    @android.support.annotation.StringRes public static final int ssdk_qq_client_inavailable=0x7f1500ed;
    @android.support.annotation.StringRes public static final int ssdk_qzone=0x7f1500ee;
    @android.support.annotation.StringRes public static final int ssdk_renren=0x7f1500ef;
    @android.support.annotation.StringRes public static final int ssdk_share_to_facebook=0x7f1500f0;
    @android.support.annotation.StringRes public static final int ssdk_share_to_googleplus=0x7f1500f1;
    @android.support.annotation.StringRes public static final int ssdk_share_to_mingdao=0x7f1500f2;
    @android.support.annotation.StringRes public static final int ssdk_share_to_qq=0x7f1500f3;
    @android.support.annotation.StringRes public static final int ssdk_share_to_qzone=0x7f1500f4;
    @android.support.annotation.StringRes public static final int ssdk_share_to_qzone_default=0x7f1500f5;
    @android.support.annotation.StringRes public static final int ssdk_share_to_youtube=0x7f1500f6;
    @android.support.annotation.StringRes public static final int ssdk_shortmessage=0x7f1500f7;
    @android.support.annotation.StringRes public static final int ssdk_sinaweibo=0x7f1500f8;
    @android.support.annotation.StringRes public static final int ssdk_sohumicroblog=0x7f1500f9;
    @android.support.annotation.StringRes public static final int ssdk_sohusuishenkan=0x7f1500fa;
    @android.support.annotation.StringRes public static final int ssdk_symbol_ellipsis=0x7f1500fb;
    @android.support.annotation.StringRes public static final int ssdk_tencentweibo=0x7f1500fc;
    @android.support.annotation.StringRes public static final int ssdk_tumblr=0x7f1500fd;
    @android.support.annotation.StringRes public static final int ssdk_twitter=0x7f1500fe;
    /**
     * ssdk_use_login_button is 0x7f1500ff, the last value whose entry index fits in one byte.
     * ssdk_vkontakte on the next line is 0x7f150100. Code that assumes a single-byte entry index
     * would break here.
     */
    @android.support.annotation.StringRes public static final int ssdk_use_login_button=0x7f1500ff;
    @android.support.annotation.StringRes public static final int ssdk_vkontakte=0x7f150100;
    @android.support.annotation.StringRes public static final int ssdk_website=0x7f150101;
    @android.support.annotation.StringRes public static final int ssdk_wechat=0x7f150102;
    @android.support.annotation.StringRes public static final int ssdk_wechat_client_inavailable=0x7f150103;
    @android.support.annotation.StringRes public static final int ssdk_wechatfavorite=0x7f150104;
    @android.support.annotation.StringRes public static final int ssdk_wechatmoments=0x7f150105;
    @android.support.annotation.StringRes public static final int ssdk_weibo_oauth_regiseter=0x7f150106;
    @android.support.annotation.StringRes public static final int ssdk_weibo_upload_content=0x7f150107;
    @android.support.annotation.StringRes public static final int ssdk_whatsapp=0x7f150108;
    @android.support.annotation.StringRes public static final int ssdk_whatsapp_client_inavailable=0x7f150109;
    @android.support.annotation.StringRes public static final int ssdk_yixin=0x7f15010a;
    @android.support.annotation.StringRes public static final int ssdk_yixin_client_inavailable=0x7f15010b;
    @android.support.annotation.StringRes public static final int ssdk_yixinmoments=0x7f15010c;
    @android.support.annotation.StringRes public static final int ssdk_youdao=0x7f15010d;
    @android.support.annotation.StringRes public static final int ssdk_youtube=0x7f15010e;
    /**
     * start follows ssdk_youtube, because "st" sorts after "ss". start_named_tip then follows
     * start, because a shorter name that is a prefix of a longer one sorts first.
     */
    @android.support.annotation.StringRes public static final int start=0x7f15010f;
    @android.support.annotation.StringRes public static final int start_named_tip=0x7f150110;
    @android.support.annotation.StringRes public static final int status_bar_notification_info_overflow=0x7f150111;
    /**
     * The string_state_* entries are ordered by suffix: con_timeout, connecting, netblocking,
     * preparing, ready, streaming. That is not the order of any connection sequence.
     */
    @android.support.annotation.StringRes public static final int string_state_con_timeout=0x7f150112;
    @android.support.annotation.StringRes public static final int string_state_connecting=0x7f150113;
    @android.support.annotation.StringRes public static final int string_state_netblocking=0x7f150114;
    @android.support.annotation.StringRes public static final int string_state_preparing=0x7f150115;
    @android.support.annotation.StringRes public static final int string_state_ready=0x7f150116;
    @android.support.annotation.StringRes public static final int string_state_streaming=0x7f150117;
    @android.support.annotation.StringRes public static final int sw_codec_camera_streaming_txt=0x7f150118;
    @android.support.annotation.StringRes public static final int teacher_gone=0x7f150119;
    @android.support.annotation.StringRes public static final int time_default=0x7f15011a;
    @android.support.annotation.StringRes public static final int tip_ask=0x7f15011b;
    @android.support.annotation.StringRes public static final int tip_compress=0x7f15011c;
    @android.support.annotation.StringRes public static final int tip_compress_failed=0x7f15011d;
    @android.support.annotation.StringRes public static final int tip_feedback=0x7f15011e;
    @android.support.annotation.StringRes public static final int tip_going=0x7f15011f;
    @android.support.annotation.StringRes public static final int tip_goon=0x7f150120;
    @android.support.annotation.StringRes public static final int tip_leave_playing=0x7f150121;
    @android.support.annotation.StringRes public static final int tip_no_camera=0x7f150122;
    @android.support.annotation.StringRes public static final int tip_permission_camera=0x7f150123;
    @android.support.annotation.StringRes public static final int tip_permission_camera_storage=0x7f150124;
    @android.support.annotation.StringRes public static final int tip_permission_storage=0x7f150125;
    @android.support.annotation.StringRes public static final int tip_tips=0x7f150126;
    @android.support.annotation.StringRes public static final int tip_type_not_image=0x7f150127;
    /**
     * The title_activity_* entries run from 0x0128 to 0x012f. Within them, named sorts before
     * named_count and named_time for the same prefix reason as start and start_named_tip.
     */
    @android.support.annotation.StringRes public static final int title_activity_audio_streaming=0x7f150128;
    @android.support.annotation.StringRes public static final int title_activity_doc_img_grid=0x7f150129;
    @android.support.annotation.StringRes public static final int title_activity_named=0x7f15012a;
    @android.support.annotation.StringRes public static final int title_activity_named_count=0x7f15012b;
    @android.support.annotation.StringRes public static final int title_activity_named_time=0x7f15012c;
    @android.support.annotation.StringRes public static final int title_activity_scan_qr_code=0x7f15012d;
    @android.support.annotation.StringRes public static final int title_activity_student=0x7f15012e;
    @android.support.annotation.StringRes public static final int title_activity_teacher=0x7f15012f;
    @android.support.annotation.StringRes public static final int validate_net_tip=0x7f150130;
    @android.support.annotation.StringRes public static final int validate_nickname=0x7f150131;
    @android.support.annotation.StringRes public static final int validate_password=0x7f150132;
    @android.support.annotation.StringRes public static final int validate_room=0x7f150133;
    /**
     * This is the last string entry. 0x134 is 308, the total number of string fields. A new name
     * that sorts after vote_tip would take 0x7f150135 and leave every earlier value unchanged.
     */
    @android.support.annotation.StringRes public static final int vote_tip=0x7f150134;
  }
}
