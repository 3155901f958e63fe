/*
 * Holds integer resource identifiers as compile-time constants, grouped by resource kind into six
 * nested classes: view ids, integers, strings, dimensions, drawables and theme attributes. Nothing
 * here runs. Each member is a static final int with a literal initializer, so a caller reads it
 * without instantiating anything, and the compiler copies the number into every class that uses
 * it. Each constant carries the support annotation for its kind, which lets Android lint flag an
 * identifier of one kind passed where another kind is expected. Within each nested class the
 * values rise by one in listing order, and the classes differ in the upper half of their numbers,
 * so no two constants in the file share a value.
 */
package com.bokecc.ccsskt.example;

import android.support.annotation.AttrRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

/**
 * Only a namespace: it has no fields or methods of its own besides the nested classes. References
 * always take the form R2.kind.name. For example, R2.string.app_name is replaced at compile time
 * by 0x7f150023. Because such constants are constant expressions, they are legal in annotation
 * element values and switch case labels, where a non-final field would be rejected. Because they
 * are inlined, a class compiled against an older value keeps that older number until it is
 * recompiled. After any value changes here, rebuild everything that reads it.
 */
public final class R2 {
  /**
   * View-id constants: the kind of int that View.findViewById and Activity.findViewById take. The
   * three values run 0x7f0c0001 to 0x7f0c0003 in listing order. BOTH and BOTTOM sort ahead of Down
   * because uppercase letters have lower character codes than lowercase ones. Names are
   * case-sensitive Java identifiers, so Down and a hypothetical DOWN would be two separate
   * constants.
   */
  public static final class id {
    /**
     * BOTH and BOTTOM share their first four letters. Only the full name picks the value:
     * 0x7f0c0001 for BOTH and 0x7f0c0002 for BOTTOM. Referencing the wrong one compiles without
     * complaint, because both are plain ints of the same annotated kind.
     */
    @android.support.annotation.IdRes public static final int BOTH=0x7f0c0001;
    @android.support.annotation.IdRes public static final int BOTTOM=0x7f0c0002;
    @android.support.annotation.IdRes public static final int Down=0x7f0c0003;
  }

  /**
   * Integer-resource keys, read at run time through Resources.getInteger. The constant is only the
   * key and never the stored number. animation_default_duration, for instance, is 0x7f0d0004
   * because it is the fourth entry, not because of any duration it names. The twelve values run
   * from 0x7f0d0001 to 0x7f0d000c.
   */
  public static final class integer {
    /**
     * First of the twelve integer keys, with a low half of 0x0001. Code that needs the configured
     * integer must pass this key to Resources.getInteger rather than using the constant
     * arithmetically.
     */
    @android.support.annotation.IntegerRes public static final int abc_config_activityDefaultDur=0x7f0d0001;
    @android.support.annotation.IntegerRes public static final int abc_config_activityShortDur=0x7f0d0002;
    @android.support.annotation.IntegerRes public static final int abc_max_action_buttons=0x7f0d0003;
    /**
     * 0x7f0d0004 is the fourth key in the list. The duration it refers to is only known after
     * Resources.getInteger resolves it against the packaged resources.
     */
    @android.support.annotation.IntegerRes public static final int animation_default_duration=0x7f0d0004;
    @android.support.annotation.IntegerRes public static final int app_bar_elevation_anim_duration=0x7f0d0005;
    @android.support.annotation.IntegerRes public static final int bottom_sheet_slide_duration=0x7f0d0006;
    @android.support.annotation.IntegerRes public static final int cancel_button_image_alpha=0x7f0d0007;
    @android.support.annotation.IntegerRes public static final int config_tooltipAnimTime=0x7f0d0008;
    @android.support.annotation.IntegerRes public static final int design_snackbar_text_max_lines=0x7f0d0009;
    @android.support.annotation.IntegerRes public static final int hide_password_duration=0x7f0d000a;
    @android.support.annotation.IntegerRes public static final int show_password_duration=0x7f0d000b;
    /**
     * Last integer key: 0x00c in the low half equals twelve, matching the number of entries in
     * this class.
     */
    @android.support.annotation.IntegerRes public static final int status_bar_notification_info_maxnum=0x7f0d000c;
  }

  /**
   * String-resource keys for Context.getString or Resources.getString. A number that is not an
   * entry in the app's packaged resource table makes those lookups throw
   * Resources.NotFoundException, so these values must stay in step with the resources the app is
   * built with. The class holds 308 constants, from 0x7f150001 to 0x7f150134, each one above the
   * previous. 0x134 is 308, so the last value's low half equals the entry count.
   */
  public static final class string {
    /**
     * First string key, low half 0x0001. Counting from here, the Nth listed string has low half N.
     * For example, the 35th, app_name, is 0x7f150023, and 0x23 is 35.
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
    @android.support.annotation.StringRes public static final int action_settings=0x7f150020;
    @android.support.annotation.StringRes public static final int add=0x7f150021;
    @android.support.annotation.StringRes public static final int album_view=0x7f150022;
    /**
     * 0x7f150023: listed 35th, and 0x23 = 35. Calling getString with this constant yields the text
     * stored under app_name, not anything derived from the number.
     */
    @android.support.annotation.StringRes public static final int app_name=0x7f150023;
    @android.support.annotation.StringRes public static final int appbar_scrolling_view_behavior=0x7f150024;
    @android.support.annotation.StringRes public static final int bitrate_save=0x7f150025;
    @android.support.annotation.StringRes public static final int bottom_sheet_behavior=0x7f150026;
    @android.support.annotation.StringRes public static final int character_counter_pattern=0x7f150027;
    /**
     * Names are ordered by character code rather than numerically. That is why class_share_10
     * (0x7f150029) sits between class_share_1 (0x7f150028) and class_share_2 (0x7f15002a): the
     * character 1 sorts before 2, whatever digits follow.
     */
    @android.support.annotation.StringRes public static final int class_share_1=0x7f150028;
    /**
     * One above class_share_1 and one below class_share_2. Adding a class_share_11 in sorted
     * position would fall between these two and push every later value up by one if consecutive
     * numbering were kept.
     */
    @android.support.annotation.StringRes public static final int class_share_10=0x7f150029;
    @android.support.annotation.StringRes public static final int class_share_2=0x7f15002a;
    @android.support.annotation.StringRes public static final int class_share_3=0x7f15002b;
    @android.support.annotation.StringRes public static final int class_share_4=0x7f15002c;
    @android.support.annotation.StringRes public static final int class_share_5=0x7f15002d;
    @android.support.annotation.StringRes public static final int class_share_6=0x7f15002e;
    @android.support.annotation.StringRes public static final int class_share_7=0x7f15002f;
    @android.support.annotation.StringRes public static final int class_share_8=0x7f150030;
    @android.support.annotation.StringRes public static final int class_share_9=0x7f150031;
    /**
     * class_share_more follows class_share_9 because the letter m has a higher character code than
     * any digit. Its value is 0x7f150032.
     */
    @android.support.annotation.StringRes public static final int class_share_more=0x7f150032;
    @android.support.annotation.StringRes public static final int cm_applying=0x7f150033;
    @android.support.annotation.StringRes public static final int cm_disconnect_video=0x7f150034;
    @android.support.annotation.StringRes public static final int cm_not_start=0x7f150035;
    @android.support.annotation.StringRes public static final int commit_answer=0x7f150036;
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
     * Names containing digits, such as has_enough_234, are ordinary identifiers. The digits are
     * part of the name and do not affect the value, which is 0x7f150049 only because of its
     * position.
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
    /**
     * The four pref_speakerphone_ entries are separate string keys, 0x7f150079 to 0x7f15007c. Each
     * must be resolved on its own through getString; their shared prefix links them only by name.
     */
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
     * Start of a run of 93 ssdk_ string keys, from 0x7f1500b2 here to 0x7f15010e at ssdk_youtube.
     * 0x10e minus 0xb2 is 0x5c, or 92, plus one for the first entry. Entries ending in
     * _client_inavailable are distinct keys from their shorter counterparts, one higher in each
     * pair.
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
    /**
     * ssdk_symbol_ellipsis is a string key like the others, 0x7f1500fb. The text it stands for is
     * only known after resolving it through getString.
     */
    @android.support.annotation.StringRes public static final int ssdk_symbol_ellipsis=0x7f1500fb;
    @android.support.annotation.StringRes public static final int ssdk_tencentweibo=0x7f1500fc;
    @android.support.annotation.StringRes public static final int ssdk_tumblr=0x7f1500fd;
    @android.support.annotation.StringRes public static final int ssdk_twitter=0x7f1500fe;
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
     * start follows the ssdk_ run, at 0x7f15010f, because the letter t in ssdk_ entries is
     * compared after their shared s against the t of start.
     */
    @android.support.annotation.StringRes public static final int start=0x7f15010f;
    @android.support.annotation.StringRes public static final int start_named_tip=0x7f150110;
    /**
     * Shares its prefix with the integer key status_bar_notification_info_maxnum, but it lives in
     * a different nested class with a different value (0x7f150111 against 0x7f0d000c). Passing one
     * where the other is expected is what the StringRes and IntegerRes annotations let lint catch.
     */
    @android.support.annotation.StringRes public static final int status_bar_notification_info_overflow=0x7f150111;
    /**
     * The six string_state_ keys run from 0x7f150112 to 0x7f150117 in alphabetical order of their
     * suffixes, which need not match any order in which states occur at run time.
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
     * The eight title_activity_ keys, 0x7f150128 to 0x7f15012f, are plain string keys. Nothing in
     * this class ties any of them to a particular screen.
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
     * Last string key: low half 0x134, or 308, matching the count of entries in this class.
     */
    @android.support.annotation.StringRes public static final int vote_tip=0x7f150134;
  }

	/**
	 * Dimension-resource keys, read through Resources.getDimension (a float in pixels) or
	 * getDimensionPixelSize and getDimensionPixelOffset (ints). The constant is never the size
	 * itself. text_size_13sp, for instance, is 0x7f0800a5, not 13. The class holds 174 keys, from
	 * 0x7f080001 to 0x7f0800ae. Each annotation sits on its own line above the field it marks.
	 */
	public static final class dimen {
		/**
		 * First dimension key, low half 0x0001. As in the other classes, the Nth listed entry
		 * carries low half N.
		 */
		@DimenRes
		public static final int abc_action_bar_content_inset_material = 0x7f080001;
		@DimenRes
		public static final int abc_action_bar_content_inset_with_nav = 0x7f080002;
		@DimenRes
		public static final int abc_action_bar_default_height_material = 0x7f080003;
		@DimenRes
		public static final int abc_action_bar_default_padding_end_material = 0x7f080004;
		@DimenRes
		public static final int abc_action_bar_default_padding_start_material = 0x7f080005;
		@DimenRes
		public static final int abc_action_bar_elevation_material = 0x7f080006;
		@DimenRes
		public static final int abc_action_bar_icon_vertical_padding_material = 0x7f080007;
		@DimenRes
		public static final int abc_action_bar_overflow_padding_end_material = 0x7f080008;
		@DimenRes
		public static final int abc_action_bar_overflow_padding_start_material = 0x7f080009;
		@DimenRes
		public static final int abc_action_bar_progress_bar_size = 0x7f08000a;
		@DimenRes
		public static final int abc_action_bar_stacked_max_height = 0x7f08000b;
		@DimenRes
		public static final int abc_action_bar_stacked_tab_max_width = 0x7f08000c;
		@DimenRes
		public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f08000d;
		@DimenRes
		public static final int abc_action_bar_subtitle_top_margin_material = 0x7f08000e;
		@DimenRes
		public static final int abc_action_button_min_height_material = 0x7f08000f;
		@DimenRes
		public static final int abc_action_button_min_width_material = 0x7f080010;
		@DimenRes
		public static final int abc_action_button_min_width_overflow_material = 0x7f080011;
		@DimenRes
		public static final int abc_alert_dialog_button_bar_height = 0x7f080012;
		@DimenRes
		public static final int abc_button_inset_horizontal_material = 0x7f080013;
		@DimenRes
		public static final int abc_button_inset_vertical_material = 0x7f080014;
		@DimenRes
		public static final int abc_button_padding_horizontal_material = 0x7f080015;
		@DimenRes
		public static final int abc_button_padding_vertical_material = 0x7f080016;
		@DimenRes
		public static final int abc_cascading_menus_min_smallest_width = 0x7f080017;
		@DimenRes
		public static final int abc_config_prefDialogWidth = 0x7f080018;
		@DimenRes
		public static final int abc_control_corner_material = 0x7f080019;
		@DimenRes
		public static final int abc_control_inset_material = 0x7f08001a;
		@DimenRes
		public static final int abc_control_padding_material = 0x7f08001b;
		@DimenRes
		public static final int abc_dialog_fixed_height_major = 0x7f08001c;
		@DimenRes
		public static final int abc_dialog_fixed_height_minor = 0x7f08001d;
		@DimenRes
		public static final int abc_dialog_fixed_width_major = 0x7f08001e;
		@DimenRes
		public static final int abc_dialog_fixed_width_minor = 0x7f08001f;
		@DimenRes
		public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f080020;
		@DimenRes
		public static final int abc_dialog_list_padding_top_no_title = 0x7f080021;
		@DimenRes
		public static final int abc_dialog_list_padding_vertical_material = 0x7f080022;
		@DimenRes
		public static final int abc_dialog_min_width_major = 0x7f080023;
		@DimenRes
		public static final int abc_dialog_min_width_minor = 0x7f080024;
		@DimenRes
		public static final int abc_dialog_padding_material = 0x7f080025;
		@DimenRes
		public static final int abc_dialog_padding_top_material = 0x7f080026;
		@DimenRes
		public static final int abc_dialog_title_divider_material = 0x7f080027;
		/**
		 * Declared as a dimension key like the rest. Whatever this entry stores must be read with
		 * a Resources dimension getter that matches its stored form, using this constant only as
		 * the key.
		 */
		@DimenRes
		public static final int abc_disabled_alpha_material_dark = 0x7f080028;
		@DimenRes
		public static final int abc_disabled_alpha_material_light = 0x7f080029;
		@DimenRes
		public static final int abc_dropdownitem_icon_width = 0x7f08002a;
		@DimenRes
		public static final int abc_dropdownitem_text_padding_left = 0x7f08002b;
		@DimenRes
		public static final int abc_dropdownitem_text_padding_right = 0x7f08002c;
		@DimenRes
		public static final int abc_edit_text_inset_bottom_material = 0x7f08002d;
		@DimenRes
		public static final int abc_edit_text_inset_horizontal_material = 0x7f08002e;
		@DimenRes
		public static final int abc_edit_text_inset_top_material = 0x7f08002f;
		@DimenRes
		public static final int abc_floating_window_z = 0x7f080030;
		@DimenRes
		public static final int abc_list_item_padding_horizontal_material = 0x7f080031;
		@DimenRes
		public static final int abc_panel_menu_list_width = 0x7f080032;
		@DimenRes
		public static final int abc_progress_bar_height_material = 0x7f080033;
		@DimenRes
		public static final int abc_search_view_preferred_height = 0x7f080034;
		@DimenRes
		public static final int abc_search_view_preferred_width = 0x7f080035;
		@DimenRes
		public static final int abc_search_view_text_min_width = 0x7f080036;
		@DimenRes
		public static final int abc_seekbar_track_background_height_material = 0x7f080037;
		@DimenRes
		public static final int abc_seekbar_track_progress_height_material = 0x7f080038;
		@DimenRes
		public static final int abc_select_dialog_padding_start_material = 0x7f080039;
		@DimenRes
		public static final int abc_switch_padding = 0x7f08003a;
		@DimenRes
		public static final int abc_text_size_body_1_material = 0x7f08003b;
		@DimenRes
		public static final int abc_text_size_body_2_material = 0x7f08003c;
		@DimenRes
		public static final int abc_text_size_button_material = 0x7f08003d;
		@DimenRes
		public static final int abc_text_size_caption_material = 0x7f08003e;
		@DimenRes
		public static final int abc_text_size_display_1_material = 0x7f08003f;
		@DimenRes
		public static final int abc_text_size_display_2_material = 0x7f080040;
		@DimenRes
		public static final int abc_text_size_display_3_material = 0x7f080041;
		@DimenRes
		public static final int abc_text_size_display_4_material = 0x7f080042;
		@DimenRes
		public static final int abc_text_size_headline_material = 0x7f080043;
		@DimenRes
		public static final int abc_text_size_large_material = 0x7f080044;
		@DimenRes
		public static final int abc_text_size_medium_material = 0x7f080045;
		@DimenRes
		public static final int abc_text_size_menu_header_material = 0x7f080046;
		@DimenRes
		public static final int abc_text_size_menu_material = 0x7f080047;
		@DimenRes
		public static final int abc_text_size_small_material = 0x7f080048;
		@DimenRes
		public static final int abc_text_size_subhead_material = 0x7f080049;
		@DimenRes
		public static final int abc_text_size_subtitle_material_toolbar = 0x7f08004a;
		@DimenRes
		public static final int abc_text_size_title_material = 0x7f08004b;
		@DimenRes
		public static final int abc_text_size_title_material_toolbar = 0x7f08004c;
		/**
		 * 0x7f08004d: the 77th dimension entry, and 0x4d is 77. The two activity_ margins come
		 * right after the abc_ run because ac sorts after ab.
		 */
		@DimenRes
		public static final int activity_horizontal_margin = 0x7f08004d;
		@DimenRes
		public static final int activity_vertical_margin = 0x7f08004e;
		@DimenRes
		public static final int compat_button_inset_horizontal_material = 0x7f08004f;
		@DimenRes
		public static final int compat_button_inset_vertical_material = 0x7f080050;
		@DimenRes
		public static final int compat_button_padding_horizontal_material = 0x7f080051;
		@DimenRes
		public static final int compat_button_padding_vertical_material = 0x7f080052;
		@DimenRes
		public static final int compat_control_corner_material = 0x7f080053;
		/**
		 * crop__bar_height keeps its double underscore. It sorts after
		 * compat_control_corner_material because r follows o, giving 0x7f080054.
		 */
		@DimenRes
		public static final int crop__bar_height = 0x7f080054;
		@DimenRes
		public static final int design_appbar_elevation = 0x7f080055;
		@DimenRes
		public static final int design_bottom_navigation_active_item_max_width = 0x7f080056;
		@DimenRes
		public static final int design_bottom_navigation_active_text_size = 0x7f080057;
		@DimenRes
		public static final int design_bottom_navigation_elevation = 0x7f080058;
		@DimenRes
		public static final int design_bottom_navigation_height = 0x7f080059;
		@DimenRes
		public static final int design_bottom_navigation_item_max_width = 0x7f08005a;
		@DimenRes
		public static final int design_bottom_navigation_item_min_width = 0x7f08005b;
		@DimenRes
		public static final int design_bottom_navigation_margin = 0x7f08005c;
		@DimenRes
		public static final int design_bottom_navigation_shadow_height = 0x7f08005d;
		@DimenRes
		public static final int design_bottom_navigation_text_size = 0x7f08005e;
		@DimenRes
		public static final int design_bottom_sheet_modal_elevation = 0x7f08005f;
		@DimenRes
		public static final int design_bottom_sheet_peek_height_min = 0x7f080060;
		@DimenRes
		public static final int design_fab_border_width = 0x7f080061;
		@DimenRes
		public static final int design_fab_elevation = 0x7f080062;
		@DimenRes
		public static final int design_fab_image_size = 0x7f080063;
		@DimenRes
		public static final int design_fab_size_mini = 0x7f080064;
		@DimenRes
		public static final int design_fab_size_normal = 0x7f080065;
		@DimenRes
		public static final int design_fab_translation_z_pressed = 0x7f080066;
		@DimenRes
		public static final int design_navigation_elevation = 0x7f080067;
		@DimenRes
		public static final int design_navigation_icon_padding = 0x7f080068;
		@DimenRes
		public static final int design_navigation_icon_size = 0x7f080069;
		@DimenRes
		public static final int design_navigation_max_width = 0x7f08006a;
		@DimenRes
		public static final int design_navigation_padding_bottom = 0x7f08006b;
		@DimenRes
		public static final int design_navigation_separator_vertical_padding = 0x7f08006c;
		@DimenRes
		public static final int design_snackbar_action_inline_max_width = 0x7f08006d;
		@DimenRes
		public static final int design_snackbar_background_corner_radius = 0x7f08006e;
		@DimenRes
		public static final int design_snackbar_elevation = 0x7f08006f;
		@DimenRes
		public static final int design_snackbar_extra_spacing_horizontal = 0x7f080070;
		@DimenRes
		public static final int design_snackbar_max_width = 0x7f080071;
		@DimenRes
		public static final int design_snackbar_min_width = 0x7f080072;
		@DimenRes
		public static final int design_snackbar_padding_horizontal = 0x7f080073;
		@DimenRes
		public static final int design_snackbar_padding_vertical = 0x7f080074;
		@DimenRes
		public static final int design_snackbar_padding_vertical_2lines = 0x7f080075;
		@DimenRes
		public static final int design_snackbar_text_size = 0x7f080076;
		@DimenRes
		public static final int design_tab_max_width = 0x7f080077;
		@DimenRes
		public static final int design_tab_scrollable_min_width = 0x7f080078;
		@DimenRes
		public static final int design_tab_text_size = 0x7f080079;
		@DimenRes
		public static final int design_tab_text_size_2line = 0x7f08007a;
		@DimenRes
		public static final int disabled_alpha_material_dark = 0x7f08007b;
		@DimenRes
		public static final int disabled_alpha_material_light = 0x7f08007c;
		@DimenRes
		public static final int fab_margin = 0x7f08007d;
		@DimenRes
		public static final int fastscroll_default_thickness = 0x7f08007e;
		@DimenRes
		public static final int fastscroll_margin = 0x7f08007f;
		@DimenRes
		public static final int fastscroll_minimum_range = 0x7f080080;
		@DimenRes
		public static final int highlight_alpha_material_colored = 0x7f080081;
		@DimenRes
		public static final int highlight_alpha_material_dark = 0x7f080082;
		@DimenRes
		public static final int highlight_alpha_material_light = 0x7f080083;
		@DimenRes
		public static final int hint_alpha_material_dark = 0x7f080084;
		@DimenRes
		public static final int hint_alpha_material_light = 0x7f080085;
		@DimenRes
		public static final int hint_pressed_alpha_material_dark = 0x7f080086;
		@DimenRes
		public static final int hint_pressed_alpha_material_light = 0x7f080087;
		/**
		 * The item_ group runs from 0x7f080088 to 0x7f08008f. item_touch_helper_ entries sit
		 * between item_tip_size and item_value_size, because to sorts before va.
		 */
		@DimenRes
		public static final int item_height = 0x7f080088;
		@DimenRes
		public static final int item_margin_end = 0x7f080089;
		@DimenRes
		public static final int item_margin_start = 0x7f08008a;
		@DimenRes
		public static final int item_tip_size = 0x7f08008b;
		@DimenRes
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f08008c;
		@DimenRes
		public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f08008d;
		@DimenRes
		public static final int item_touch_helper_swipe_escape_velocity = 0x7f08008e;
		@DimenRes
		public static final int item_value_size = 0x7f08008f;
		/**
		 * line is a dimension key here, 0x7f080090. attr.lineMode is an unrelated constant in
		 * another nested class.
		 */
		@DimenRes
		public static final int line = 0x7f080090;
		@DimenRes
		public static final int notification_action_icon_size = 0x7f080091;
		@DimenRes
		public static final int notification_action_text_size = 0x7f080092;
		@DimenRes
		public static final int notification_big_circle_margin = 0x7f080093;
		@DimenRes
		public static final int notification_content_margin_start = 0x7f080094;
		@DimenRes
		public static final int notification_large_icon_height = 0x7f080095;
		@DimenRes
		public static final int notification_large_icon_width = 0x7f080096;
		@DimenRes
		public static final int notification_main_column_padding_top = 0x7f080097;
		@DimenRes
		public static final int notification_media_narrow_margin = 0x7f080098;
		@DimenRes
		public static final int notification_right_icon_size = 0x7f080099;
		@DimenRes
		public static final int notification_right_side_padding_top = 0x7f08009a;
		@DimenRes
		public static final int notification_small_icon_background_padding = 0x7f08009b;
		@DimenRes
		public static final int notification_small_icon_size_as_large = 0x7f08009c;
		@DimenRes
		public static final int notification_subtext_size = 0x7f08009d;
		@DimenRes
		public static final int notification_top_pad = 0x7f08009e;
		@DimenRes
		public static final int notification_top_pad_large_text = 0x7f08009f;
		/**
		 * pickerview_textsize here is 0x7f0800a0. The attribute pickerview_textSize in the attr
		 * class has a different case, a different class and the value 0x7f04015c. Each nested
		 * class is its own namespace, so near-identical names never collide, but they are easy to
		 * mix up.
		 */
		@DimenRes
		public static final int pickerview_textsize = 0x7f0800a0;
		@DimenRes
		public static final int pickerview_topbar_btn_textsize = 0x7f0800a1;
		@DimenRes
		public static final int pickerview_topbar_height = 0x7f0800a2;
		@DimenRes
		public static final int pickerview_topbar_padding = 0x7f0800a3;
		@DimenRes
		public static final int pickerview_topbar_title_textsize = 0x7f0800a4;
		/**
		 * The key is 0x7f0800a5. The 13sp in the name is only part of the identifier. The actual
		 * size comes from the resource lookup and is returned in pixels by the dimension getters.
		 */
		@DimenRes
		public static final int text_size_13sp = 0x7f0800a5;
		@DimenRes
		public static final int title_bar_height = 0x7f0800a6;
		@DimenRes
		public static final int tooltip_corner_radius = 0x7f0800a7;
		@DimenRes
		public static final int tooltip_horizontal_padding = 0x7f0800a8;
		@DimenRes
		public static final int tooltip_margin = 0x7f0800a9;
		@DimenRes
		public static final int tooltip_precise_anchor_extra_offset = 0x7f0800aa;
		@DimenRes
		public static final int tooltip_precise_anchor_threshold = 0x7f0800ab;
		@DimenRes
		public static final int tooltip_vertical_padding = 0x7f0800ac;
		@DimenRes
		public static final int tooltip_y_offset_non_touch = 0x7f0800ad;
		/**
		 * Last dimension key: low half 0xae, or 174, the count of entries in this class.
		 */
		@DimenRes
		public static final int tooltip_y_offset_touch = 0x7f0800ae;
	}

	/**
	 * Drawable-resource keys, loaded through Resources.getDrawable or ContextCompat.getDrawable.
	 * Unlike the classes above, the first listed entry does not have low half 1. popup_close is
	 * 0x7f09017f (383), and the 118 entries run to w_unselected at 0x7f0901f4 (500). Here the low
	 * half is therefore not an entry's position in this list.
	 */
	public static final class drawable {
		/**
		 * 0x17f is 383, although this is the first drawable listed. Later entries count up by one
		 * from here: popup_close_normal is 384, popup_close_pressed 385.
		 */
		@DrawableRes
		public static final int popup_close = 0x7f09017f;
		@DrawableRes
		public static final int popup_close_normal = 0x7f090180;
		@DrawableRes
		public static final int popup_close_pressed = 0x7f090181;
		@DrawableRes
		public static final int popup_ok = 0x7f090182;
		@DrawableRes
		public static final int puw_new_user_welfare_close = 0x7f090183;
		@DrawableRes
		public static final int qr_album_selector = 0x7f090184;
		@DrawableRes
		public static final int qrcode_default_grid_scan_line = 0x7f090185;
		@DrawableRes
		public static final int qrcode_default_scan_line = 0x7f090186;
		@DrawableRes
		public static final int queue_mai_normal = 0x7f090187;
		@DrawableRes
		public static final int queue_mai_pressed = 0x7f090188;
		/**
		 * The _normal, _pressed and _selector triples, such as queue_mai_ here at 0x7f090187 to
		 * 0x7f090189, are three separate keys. Loading the selector key gives whatever the
		 * selector resource defines. Loading a _normal key gives only that single image.
		 */
		@DrawableRes
		public static final int queue_mai_selector = 0x7f090189;
		@DrawableRes
		public static final int queuing_normal = 0x7f09018a;
		@DrawableRes
		public static final int queuing_pressed = 0x7f09018b;
		@DrawableRes
		public static final int queuing_selector = 0x7f09018c;
		/**
		 * r_selected, r_tip and r_unselected are used as they stand. Their values, 0x7f09018d to
		 * 0x7f09018f, follow red_selector's prefix order only because _ sorts before e.
		 */
		@DrawableRes
		public static final int r_selected = 0x7f09018d;
		@DrawableRes
		public static final int r_tip = 0x7f09018e;
		@DrawableRes
		public static final int r_unselected = 0x7f09018f;
		@DrawableRes
		public static final int red_selector = 0x7f090190;
		@DrawableRes
		public static final int round_btn = 0x7f090191;
		@DrawableRes
		public static final int scan = 0x7f090192;
		@DrawableRes
		public static final int scan_icon_scanline = 0x7f090193;
		@DrawableRes
		public static final int scan_normal = 0x7f090194;
		@DrawableRes
		public static final int scan_pressed = 0x7f090195;
		@DrawableRes
		public static final int scenes_bg = 0x7f090196;
		@DrawableRes
		public static final int seek_bar_progress = 0x7f090197;
		@DrawableRes
		public static final int seek_bar_thumb = 0x7f090198;
		@DrawableRes
		public static final int seek_thumb_normal = 0x7f090199;
		@DrawableRes
		public static final int seek_thumb_pressed = 0x7f09019a;
		@DrawableRes
		public static final int selected_icon = 0x7f09019b;
		@DrawableRes
		public static final int selector_pickerview_btn = 0x7f09019c;
		@DrawableRes
		public static final int send_button_normal = 0x7f09019d;
		@DrawableRes
		public static final int send_button_sel = 0x7f09019e;
		@DrawableRes
		public static final int send_flower = 0x7f09019f;
		@DrawableRes
		public static final int send_flower_normal = 0x7f0901a0;
		@DrawableRes
		public static final int send_flower_pressed = 0x7f0901a1;
		@DrawableRes
		public static final int setting_normal = 0x7f0901a2;
		@DrawableRes
		public static final int setting_pressed = 0x7f0901a3;
		@DrawableRes
		public static final int setting_selector = 0x7f0901a4;
		@DrawableRes
		public static final int shape_living_punchcard = 0x7f0901a5;
		@DrawableRes
		public static final int shape_online_update_background = 0x7f0901a6;
		@DrawableRes
		public static final int shape_progressbar_bg = 0x7f0901a7;
		@DrawableRes
		public static final int shape_progressbar_progress = 0x7f0901a8;
		@DrawableRes
		public static final int shape_radius_5_toast = 0x7f0901a9;
		@DrawableRes
		public static final int small_arrows = 0x7f0901aa;
		@DrawableRes
		public static final int small_selector = 0x7f0901ab;
		@DrawableRes
		public static final int small_size_normal = 0x7f0901ac;
		@DrawableRes
		public static final int small_size_selected = 0x7f0901ad;
		@DrawableRes
		public static final int splash_bg = 0x7f0901ae;
		/**
		 * Start of the ssdk_ drawable keys, 0x7f0901af to 0x7f0901be. They share a prefix with the
		 * string keys of that name but have different values, because each nested class numbers
		 * separately.
		 */
		@DrawableRes
		public static final int ssdk_auth_title_back = 0x7f0901af;
		@DrawableRes
		public static final int ssdk_back_arr = 0x7f0901b0;
		@DrawableRes
		public static final int ssdk_logo = 0x7f0901b1;
		@DrawableRes
		public static final int ssdk_oks_classic_check_default = 0x7f0901b2;
		@DrawableRes
		public static final int ssdk_oks_classic_platform_cell_back = 0x7f0901b3;
		/**
		 * ssdk_oks_classic_platfrom_cell_back_nor is spelled differently from
		 * ssdk_oks_classic_platform_cell_back two lines up. Callers must use each exact name,
		 * since the two are different constants: 0x7f0901b4 versus 0x7f0901b3.
		 */
		@DrawableRes
		public static final int ssdk_oks_classic_platfrom_cell_back_nor = 0x7f0901b4;
		@DrawableRes
		public static final int ssdk_oks_classic_platfrom_cell_back_sel = 0x7f0901b5;
		@DrawableRes
		public static final int ssdk_oks_classic_progressbar = 0x7f0901b6;
		@DrawableRes
		public static final int ssdk_oks_classic_qq = 0x7f0901b7;
		@DrawableRes
		public static final int ssdk_oks_classic_qzone = 0x7f0901b8;
		@DrawableRes
		public static final int ssdk_oks_classic_sinaweibo = 0x7f0901b9;
		@DrawableRes
		public static final int ssdk_oks_classic_wechat = 0x7f0901ba;
		@DrawableRes
		public static final int ssdk_oks_classic_wechatfavorite = 0x7f0901bb;
		@DrawableRes
		public static final int ssdk_oks_classic_wechatmoments = 0x7f0901bc;
		@DrawableRes
		public static final int ssdk_oks_ptr_ptr = 0x7f0901bd;
		@DrawableRes
		public static final int ssdk_title_div = 0x7f0901be;
		@DrawableRes
		public static final int start_normal = 0x7f0901bf;
		@DrawableRes
		public static final int start_pressed = 0x7f0901c0;
		@DrawableRes
		public static final int start_selector = 0x7f0901c1;
		@DrawableRes
		public static final int stop_normal = 0x7f0901c2;
		@DrawableRes
		public static final int stop_pressed = 0x7f0901c3;
		@DrawableRes
		public static final int stop_selector = 0x7f0901c4;
		@DrawableRes
		public static final int student_chat_normal = 0x7f0901c5;
		@DrawableRes
		public static final int student_chat_pressed = 0x7f0901c6;
		@DrawableRes
		public static final int student_chat_selector = 0x7f0901c7;
		@DrawableRes
		public static final int student_mute_normal = 0x7f0901c8;
		@DrawableRes
		public static final int student_mute_pressed = 0x7f0901c9;
		@DrawableRes
		public static final int student_mute_selector = 0x7f0901ca;
		@DrawableRes
		public static final int student_timer_icon = 0x7f0901cb;
		@DrawableRes
		public static final int title_back = 0x7f0901cc;
		@DrawableRes
		public static final int title_right_selector = 0x7f0901cd;
		@DrawableRes
		public static final int tooltip_frame_dark = 0x7f0901ce;
		@DrawableRes
		public static final int tooltip_frame_light = 0x7f0901cf;
		@DrawableRes
		public static final int top_bg = 0x7f0901d0;
		@DrawableRes
		public static final int top_class = 0x7f0901d1;
		@DrawableRes
		public static final int top_hand = 0x7f0901d2;
		@DrawableRes
		public static final int unlock = 0x7f0901d3;
		@DrawableRes
		public static final int unlock_normal = 0x7f0901d4;
		@DrawableRes
		public static final int unlock_pressed = 0x7f0901d5;
		@DrawableRes
		public static final int user_arrow = 0x7f0901d6;
		@DrawableRes
		public static final int user_computer = 0x7f0901d7;
		@DrawableRes
		public static final int user_gag_icon = 0x7f0901d8;
		@DrawableRes
		public static final int user_hand_icon = 0x7f0901d9;
		@DrawableRes
		public static final int user_identity_teacher = 0x7f0901da;
		@DrawableRes
		public static final int user_invite_icon = 0x7f0901db;
		@DrawableRes
		public static final int user_lianmai_icon = 0x7f0901dc;
		@DrawableRes
		public static final int user_mic_close = 0x7f0901dd;
		@DrawableRes
		public static final int user_phone = 0x7f0901de;
		@DrawableRes
		public static final int user_wait_icon = 0x7f0901df;
		/**
		 * v3_0_ entries (0x7f0901e0 to 0x7f0901e5) sort before v_4_10_ entries (from 0x7f0901e6)
		 * because the digit 3 has a lower character code than the underscore.
		 */
		@DrawableRes
		public static final int v3_0_dialog_top = 0x7f0901e0;
		@DrawableRes
		public static final int v3_0_ic_dialog_close = 0x7f0901e1;
		@DrawableRes
		public static final int v3_0_ic_home_toast_message = 0x7f0901e2;
		@DrawableRes
		public static final int v3_0_prompt_bottom = 0x7f0901e3;
		@DrawableRes
		public static final int v3_0_prompt_top = 0x7f0901e4;
		@DrawableRes
		public static final int v3_0_white_error = 0x7f0901e5;
		@DrawableRes
		public static final int v_4_10_classliving_share = 0x7f0901e6;
		@DrawableRes
		public static final int v_4_10_head_loop = 0x7f0901e7;
		@DrawableRes
		public static final int v_4_10_living_share_close = 0x7f0901e8;
		@DrawableRes
		public static final int v_4_10_living_share_pyq = 0x7f0901e9;
		@DrawableRes
		public static final int v_4_10_mark_close = 0x7f0901ea;
		@DrawableRes
		public static final int v_4_10_share_wb = 0x7f0901eb;
		/**
		 * validate_room_icon follows the v_4_10_ group because the underscore sorts before
		 * lowercase a, giving 0x7f0901ec.
		 */
		@DrawableRes
		public static final int validate_room_icon = 0x7f0901ec;
		@DrawableRes
		public static final int video_big_box = 0x7f0901ed;
		@DrawableRes
		public static final int video_draw_icon = 0x7f0901ee;
		@DrawableRes
		public static final int video_fullscreen = 0x7f0901ef;
		@DrawableRes
		public static final int video_item_box = 0x7f0901f0;
		@DrawableRes
		public static final int video_item_lock_icon = 0x7f0901f1;
		@DrawableRes
		public static final int w_selected = 0x7f0901f2;
		@DrawableRes
		public static final int w_tip = 0x7f0901f3;
		/**
		 * Last drawable key, 0x7f0901f4 (500). That is 118 entries after 0x7f09017f, counting both
		 * ends.
		 */
		@DrawableRes
		public static final int w_unselected = 0x7f0901f4;
	}

    /**
     * Theme-attribute identifiers. Unlike the other kinds, these are not passed to getString or
     * getDrawable. They name an attribute whose value is looked up through a theme or style, for
     * example Theme.resolveAttribute or the TypedArray from Theme.obtainStyledAttributes. The 453
     * values run from 0x7f040069 (105) at checkedTextViewStyle to 0x7f04022d (557) at
     * windowNoTitle. 557 minus 105 plus one is 453.
     */
    public static final class attr {
        /**
         * First listed attribute, low half 0x69 or 105. Entries count up by one from here, so
         * civ_border_color is 106.
         */
        @AttrRes
        public static final int checkedTextViewStyle = 0x7f040069;
        @AttrRes
        public static final int civ_border_color = 0x7f04006a;
        @AttrRes
        public static final int civ_border_overlay = 0x7f04006b;
        @AttrRes
        public static final int civ_border_width = 0x7f04006c;
        @AttrRes
        public static final int civ_fill_color = 0x7f04006d;
        /**
         * clickable follows the civ_ entries because cl sorts after ci. Its value is 0x7f04006e.
         */
        @AttrRes
        public static final int clickable = 0x7f04006e;
        @AttrRes
        public static final int closeIcon = 0x7f04006f;
        @AttrRes
        public static final int closeItemLayout = 0x7f040070;
        @AttrRes
        public static final int collapseContentDescription = 0x7f040071;
        @AttrRes
        public static final int collapseIcon = 0x7f040072;
        @AttrRes
        public static final int collapsedTitleGravity = 0x7f040073;
        @AttrRes
        public static final int collapsedTitleTextAppearance = 0x7f040074;
        /**
         * color is a theme-attribute id (0x7f040075). It holds no color itself. The color it
         * stands for comes from resolving the attribute against a theme.
         */
        @AttrRes
        public static final int color = 0x7f040075;
        @AttrRes
        public static final int colorAccent = 0x7f040076;
        @AttrRes
        public static final int colorBackgroundFloating = 0x7f040077;
        @AttrRes
        public static final int colorButtonNormal = 0x7f040078;
        @AttrRes
        public static final int colorControlActivated = 0x7f040079;
        @AttrRes
        public static final int colorControlHighlight = 0x7f04007a;
        @AttrRes
        public static final int colorControlNormal = 0x7f04007b;
        @AttrRes
        public static final int colorError = 0x7f04007c;
        @AttrRes
        public static final int colorPrimary = 0x7f04007d;
        @AttrRes
        public static final int colorPrimaryDark = 0x7f04007e;
        @AttrRes
        public static final int colorSwitchThumbNormal = 0x7f04007f;
        @AttrRes
        public static final int commitIcon = 0x7f040080;
        @AttrRes
        public static final int constraintSet = 0x7f040081;
        @AttrRes
        public static final int contentDescription = 0x7f040082;
        @AttrRes
        public static final int contentInsetEnd = 0x7f040083;
        @AttrRes
        public static final int contentInsetEndWithActions = 0x7f040084;
        @AttrRes
        public static final int contentInsetLeft = 0x7f040085;
        @AttrRes
        public static final int contentInsetRight = 0x7f040086;
        @AttrRes
        public static final int contentInsetStart = 0x7f040087;
        @AttrRes
        public static final int contentInsetStartWithNavigation = 0x7f040088;
        @AttrRes
        public static final int contentScrim = 0x7f040089;
        @AttrRes
        public static final int controlBackground = 0x7f04008a;
        @AttrRes
        public static final int counterEnabled = 0x7f04008b;
        @AttrRes
        public static final int counterMaxLength = 0x7f04008c;
        @AttrRes
        public static final int counterOverflowTextAppearance = 0x7f04008d;
        @AttrRes
        public static final int counterTextAppearance = 0x7f04008e;
        /**
         * The 16 cp_ attributes, 0x7f04008f to 0x7f04009e, follow counterTextAppearance because cp
         * sorts after co.
         */
        @AttrRes
        public static final int cp_background_color = 0x7f04008f;
        @AttrRes
        public static final int cp_circle_starting_degree = 0x7f040090;
        @AttrRes
        public static final int cp_finished_color = 0x7f040091;
        @AttrRes
        public static final int cp_finished_stroke_width = 0x7f040092;
        @AttrRes
        public static final int cp_inner_bottom_text = 0x7f040093;
        @AttrRes
        public static final int cp_inner_bottom_text_color = 0x7f040094;
        @AttrRes
        public static final int cp_inner_bottom_text_margin_top = 0x7f040095;
        @AttrRes
        public static final int cp_inner_bottom_text_size = 0x7f040096;
        @AttrRes
        public static final int cp_max = 0x7f040097;
        @AttrRes
        public static final int cp_progress = 0x7f040098;
        @AttrRes
        public static final int cp_show_text = 0x7f040099;
        @AttrRes
        public static final int cp_text = 0x7f04009a;
        @AttrRes
        public static final int cp_text_color = 0x7f04009b;
        @AttrRes
        public static final int cp_text_size = 0x7f04009c;
        @AttrRes
        public static final int cp_unfinished_color = 0x7f04009d;
        @AttrRes
        public static final int cp_unfinished_stroke_width = 0x7f04009e;
        @AttrRes
        public static final int cropImageStyle = 0x7f04009f;
        @AttrRes
        public static final int customNavigationLayout = 0x7f0400a0;
        @AttrRes
        public static final int defaultQueryHint = 0x7f0400a1;
        @AttrRes
        public static final int dialogPreferredPadding = 0x7f0400a2;
        @AttrRes
        public static final int dialogTheme = 0x7f0400a3;
        @AttrRes
        public static final int displayOptions = 0x7f0400a4;
        @AttrRes
        public static final int divider = 0x7f0400a5;
        @AttrRes
        public static final int dividerHorizontal = 0x7f0400a6;
        @AttrRes
        public static final int dividerPadding = 0x7f0400a7;
        @AttrRes
        public static final int dividerVertical = 0x7f0400a8;
        @AttrRes
        public static final int drawableSize = 0x7f0400a9;
        @AttrRes
        public static final int drawerArrowStyle = 0x7f0400aa;
        @AttrRes
        public static final int dropDownListViewStyle = 0x7f0400ab;
        @AttrRes
        public static final int dropdownListPreferredItemHeight = 0x7f0400ac;
        @AttrRes
        public static final int editTextBackground = 0x7f0400ad;
        @AttrRes
        public static final int editTextColor = 0x7f0400ae;
        @AttrRes
        public static final int editTextStyle = 0x7f0400af;
        @AttrRes
        public static final int elevation = 0x7f0400b0;
        @AttrRes
        public static final int errorEnabled = 0x7f0400b1;
        @AttrRes
        public static final int errorTextAppearance = 0x7f0400b2;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 0x7f0400b3;
        @AttrRes
        public static final int expanded = 0x7f0400b4;
        @AttrRes
        public static final int expandedTitleGravity = 0x7f0400b5;
        @AttrRes
        public static final int expandedTitleMargin = 0x7f0400b6;
        @AttrRes
        public static final int expandedTitleMarginBottom = 0x7f0400b7;
        @AttrRes
        public static final int expandedTitleMarginEnd = 0x7f0400b8;
        @AttrRes
        public static final int expandedTitleMarginStart = 0x7f0400b9;
        @AttrRes
        public static final int expandedTitleMarginTop = 0x7f0400ba;
        @AttrRes
        public static final int expandedTitleTextAppearance = 0x7f0400bb;
        @AttrRes
        public static final int fabSize = 0x7f0400bc;
        @AttrRes
        public static final int fadeDuration = 0x7f0400bd;
        @AttrRes
        public static final int failureImage = 0x7f0400be;
        @AttrRes
        public static final int failureImageScaleType = 0x7f0400bf;
        @AttrRes
        public static final int fastScrollEnabled = 0x7f0400c0;
        @AttrRes
        public static final int fastScrollHorizontalThumbDrawable = 0x7f0400c1;
        @AttrRes
        public static final int fastScrollHorizontalTrackDrawable = 0x7f0400c2;
        @AttrRes
        public static final int fastScrollVerticalThumbDrawable = 0x7f0400c3;
        @AttrRes
        public static final int fastScrollVerticalTrackDrawable = 0x7f0400c4;
        @AttrRes
        public static final int font = 0x7f0400c5;
        @AttrRes
        public static final int fontFamily = 0x7f0400c6;
        @AttrRes
        public static final int fontProviderAuthority = 0x7f0400c7;
        @AttrRes
        public static final int fontProviderCerts = 0x7f0400c8;
        @AttrRes
        public static final int fontProviderFetchStrategy = 0x7f0400c9;
        @AttrRes
        public static final int fontProviderFetchTimeout = 0x7f0400ca;
        @AttrRes
        public static final int fontProviderPackage = 0x7f0400cb;
        @AttrRes
        public static final int fontProviderQuery = 0x7f0400cc;
        @AttrRes
        public static final int fontStyle = 0x7f0400cd;
        @AttrRes
        public static final int fontWeight = 0x7f0400ce;
        @AttrRes
        public static final int foregroundInsidePadding = 0x7f0400cf;
        @AttrRes
        public static final int gapBetweenBars = 0x7f0400d0;
        @AttrRes
        public static final int goIcon = 0x7f0400d1;
        @AttrRes
        public static final int headerLayout = 0x7f0400d2;
        /**
         * height is an attribute id, 0x7f0400d3, not a size. Like every attr constant, it has to
         * be resolved through a theme or TypedArray to yield a dimension.
         */
        @AttrRes
        public static final int height = 0x7f0400d3;
        @AttrRes
        public static final int hideOnContentScroll = 0x7f0400d4;
        @AttrRes
        public static final int highlightColor = 0x7f0400d5;
        @AttrRes
        public static final int hintAnimationEnabled = 0x7f0400d6;
        @AttrRes
        public static final int hintEnabled = 0x7f0400d7;
        @AttrRes
        public static final int hintTextAppearance = 0x7f0400d8;
        @AttrRes
        public static final int homeAsUpIndicator = 0x7f0400d9;
        @AttrRes
        public static final int homeLayout = 0x7f0400da;
        @AttrRes
        public static final int icon = 0x7f0400db;
        @AttrRes
        public static final int iconTint = 0x7f0400dc;
        @AttrRes
        public static final int iconTintMode = 0x7f0400dd;
        @AttrRes
        public static final int iconifiedByDefault = 0x7f0400de;
        @AttrRes
        public static final int imageButtonStyle = 0x7f0400df;
        @AttrRes
        public static final int indeterminateProgressStyle = 0x7f0400e0;
        @AttrRes
        public static final int initialActivityCount = 0x7f0400e1;
        /**
         * The eight inner_ attributes run 0x7f0400e2 to 0x7f0400e9, sorted by their suffixes:
         * corner entries first, then height, margintop, scan entries and width.
         */
        @AttrRes
        public static final int inner_corner_color = 0x7f0400e2;
        @AttrRes
        public static final int inner_corner_length = 0x7f0400e3;
        @AttrRes
        public static final int inner_corner_width = 0x7f0400e4;
        @AttrRes
        public static final int inner_height = 0x7f0400e5;
        @AttrRes
        public static final int inner_margintop = 0x7f0400e6;
        @AttrRes
        public static final int inner_scan_bitmap = 0x7f0400e7;
        @AttrRes
        public static final int inner_scan_speed = 0x7f0400e8;
        @AttrRes
        public static final int inner_width = 0x7f0400e9;
        @AttrRes
        public static final int insetForeground = 0x7f0400ea;
        /**
         * ios is an attribute id used as it stands, 0x7f0400eb. It sorts before isLightTheme
         * because o comes before s.
         */
        @AttrRes
        public static final int ios = 0x7f0400eb;
        @AttrRes
        public static final int isLightTheme = 0x7f0400ec;
        @AttrRes
        public static final int itemBackground = 0x7f0400ed;
        @AttrRes
        public static final int itemIconTint = 0x7f0400ee;
        @AttrRes
        public static final int itemPadding = 0x7f0400ef;
        @AttrRes
        public static final int itemTextAppearance = 0x7f0400f0;
        @AttrRes
        public static final int itemTextColor = 0x7f0400f1;
        @AttrRes
        public static final int keylines = 0x7f0400f2;
        /**
         * layout (0x7f0400f3) comes before layoutManager (0x7f0400f4), which comes before
         * layout_anchor (0x7f0400f5). The uppercase M sorts before the underscore, and a shorter
         * name sorts before any longer name that extends it.
         */
        @AttrRes
        public static final int layout = 0x7f0400f3;
        @AttrRes
        public static final int layoutManager = 0x7f0400f4;
        @AttrRes
        public static final int layout_anchor = 0x7f0400f5;
        @AttrRes
        public static final int layout_anchorGravity = 0x7f0400f6;
        @AttrRes
        public static final int layout_behavior = 0x7f0400f7;
        @AttrRes
        public static final int layout_collapseMode = 0x7f0400f8;
        @AttrRes
        public static final int layout_collapseParallaxMultiplier = 0x7f0400f9;
        /**
         * The layout_constraint entries span 0x7f0400fa to 0x7f04011b. For each edge, _creator
         * sorts before the _to entries because c precedes t.
         */
        @AttrRes
        public static final int layout_constraintBaseline_creator = 0x7f0400fa;
        @AttrRes
        public static final int layout_constraintBaseline_toBaselineOf = 0x7f0400fb;
        @AttrRes
        public static final int layout_constraintBottom_creator = 0x7f0400fc;
        @AttrRes
        public static final int layout_constraintBottom_toBottomOf = 0x7f0400fd;
        @AttrRes
        public static final int layout_constraintBottom_toTopOf = 0x7f0400fe;
        @AttrRes
        public static final int layout_constraintDimensionRatio = 0x7f0400ff;
        @AttrRes
        public static final int layout_constraintEnd_toEndOf = 0x7f040100;
        @AttrRes
        public static final int layout_constraintEnd_toStartOf = 0x7f040101;
        @AttrRes
        public static final int layout_constraintGuide_begin = 0x7f040102;
        @AttrRes
        public static final int layout_constraintGuide_end = 0x7f040103;
        @AttrRes
        public static final int layout_constraintGuide_percent = 0x7f040104;
        @AttrRes
        public static final int layout_constraintHeight_default = 0x7f040105;
        @AttrRes
        public static final int layout_constraintHeight_max = 0x7f040106;
        @AttrRes
        public static final int layout_constraintHeight_min = 0x7f040107;
        @AttrRes
        public static final int layout_constraintHorizontal_bias = 0x7f040108;
        @AttrRes
        public static final int layout_constraintHorizontal_chainStyle = 0x7f040109;
        @AttrRes
        public static final int layout_constraintHorizontal_weight = 0x7f04010a;
        @AttrRes
        public static final int layout_constraintLeft_creator = 0x7f04010b;
        @AttrRes
        public static final int layout_constraintLeft_toLeftOf = 0x7f04010c;
        @AttrRes
        public static final int layout_constraintLeft_toRightOf = 0x7f04010d;
        @AttrRes
        public static final int layout_constraintRight_creator = 0x7f04010e;
        @AttrRes
        public static final int layout_constraintRight_toLeftOf = 0x7f04010f;
        @AttrRes
        public static final int layout_constraintRight_toRightOf = 0x7f040110;
        @AttrRes
        public static final int layout_constraintStart_toEndOf = 0x7f040111;
        @AttrRes
        public static final int layout_constraintStart_toStartOf = 0x7f040112;
        @AttrRes
        public static final int layout_constraintTop_creator = 0x7f040113;
        @AttrRes
        public static final int layout_constraintTop_toBottomOf = 0x7f040114;
        @AttrRes
        public static final int layout_constraintTop_toTopOf = 0x7f040115;
        @AttrRes
        public static final int layout_constraintVertical_bias = 0x7f040116;
        @AttrRes
        public static final int layout_constraintVertical_chainStyle = 0x7f040117;
        @AttrRes
        public static final int layout_constraintVertical_weight = 0x7f040118;
        @AttrRes
        public static final int layout_constraintWidth_default = 0x7f040119;
        @AttrRes
        public static final int layout_constraintWidth_max = 0x7f04011a;
        @AttrRes
        public static final int layout_constraintWidth_min = 0x7f04011b;
        @AttrRes
        public static final int layout_dodgeInsetEdges = 0x7f04011c;
        @AttrRes
        public static final int layout_editor_absoluteX = 0x7f04011d;
        @AttrRes
        public static final int layout_editor_absoluteY = 0x7f04011e;
        @AttrRes
        public static final int layout_goneMarginBottom = 0x7f04011f;
        @AttrRes
        public static final int layout_goneMarginEnd = 0x7f040120;
        @AttrRes
        public static final int layout_goneMarginLeft = 0x7f040121;
        @AttrRes
        public static final int layout_goneMarginRight = 0x7f040122;
        @AttrRes
        public static final int layout_goneMarginStart = 0x7f040123;
        @AttrRes
        public static final int layout_goneMarginTop = 0x7f040124;
        @AttrRes
        public static final int layout_insetEdge = 0x7f040125;
        @AttrRes
        public static final int layout_keyline = 0x7f040126;
        @AttrRes
        public static final int layout_optimizationLevel = 0x7f040127;
        @AttrRes
        public static final int layout_scrollFlags = 0x7f040128;
        @AttrRes
        public static final int layout_scrollInterpolator = 0x7f040129;
        @AttrRes
        public static final int leftMarginEnd = 0x7f04012a;
        @AttrRes
        public static final int leftMarginStart = 0x7f04012b;
        @AttrRes
        public static final int leftSrc = 0x7f04012c;
        @AttrRes
        public static final int leftSwipe = 0x7f04012d;
        /**
         * leftVisbility keeps its spelling. Code must reference exactly R2.attr.leftVisbility
         * (0x7f04012e), and the same holds for rightVisbility, tipVisbility and valueVisbility
         * further down.
         */
        @AttrRes
        public static final int leftVisbility = 0x7f04012e;
        @AttrRes
        public static final int lineMode = 0x7f04012f;
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 0x7f040130;
        @AttrRes
        public static final int listDividerAlertDialog = 0x7f040131;
        @AttrRes
        public static final int listItemLayout = 0x7f040132;
        @AttrRes
        public static final int listLayout = 0x7f040133;
        @AttrRes
        public static final int listMenuViewStyle = 0x7f040134;
        @AttrRes
        public static final int listPopupWindowStyle = 0x7f040135;
        @AttrRes
        public static final int listPreferredItemHeight = 0x7f040136;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 0x7f040137;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 0x7f040138;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 0x7f040139;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 0x7f04013a;
        @AttrRes
        public static final int logo = 0x7f04013b;
        @AttrRes
        public static final int logoDescription = 0x7f04013c;
        @AttrRes
        public static final int maxActionInlineWidth = 0x7f04013d;
        @AttrRes
        public static final int maxButtonHeight = 0x7f04013e;
        @AttrRes
        public static final int measureWithLargestChild = 0x7f04013f;
        @AttrRes
        public static final int menu = 0x7f040140;
        @AttrRes
        public static final int metaButtonBarButtonStyle = 0x7f040141;
        @AttrRes
        public static final int metaButtonBarStyle = 0x7f040142;
        @AttrRes
        public static final int multiChoiceItemLayout = 0x7f040143;
        @AttrRes
        public static final int navigationContentDescription = 0x7f040144;
        @AttrRes
        public static final int navigationIcon = 0x7f040145;
        @AttrRes
        public static final int navigationMode = 0x7f040146;
        @AttrRes
        public static final int numericModifiers = 0x7f040147;
        @AttrRes
        public static final int overlapAnchor = 0x7f040148;
        @AttrRes
        public static final int overlayImage = 0x7f040149;
        /**
         * pad_size (0x7f04014a) sorts before paddingBottomNoButtons (0x7f04014b) because the
         * underscore has a lower character code than d.
         */
        @AttrRes
        public static final int pad_size = 0x7f04014a;
        @AttrRes
        public static final int paddingBottomNoButtons = 0x7f04014b;
        @AttrRes
        public static final int paddingEnd = 0x7f04014c;
        @AttrRes
        public static final int paddingStart = 0x7f04014d;
        @AttrRes
        public static final int paddingTopNoTitle = 0x7f04014e;
        @AttrRes
        public static final int panelBackground = 0x7f04014f;
        @AttrRes
        public static final int panelMenuListTheme = 0x7f040150;
        @AttrRes
        public static final int panelMenuListWidth = 0x7f040151;
        @AttrRes
        public static final int passwordToggleContentDescription = 0x7f040152;
        @AttrRes
        public static final int passwordToggleDrawable = 0x7f040153;
        @AttrRes
        public static final int passwordToggleEnabled = 0x7f040154;
        @AttrRes
        public static final int passwordToggleTint = 0x7f040155;
        @AttrRes
        public static final int passwordToggleTintMode = 0x7f040156;
        @AttrRes
        public static final int pickerview_dividerColor = 0x7f040157;
        @AttrRes
        public static final int pickerview_gravity = 0x7f040158;
        @AttrRes
        public static final int pickerview_lineSpacingMultiplier = 0x7f040159;
        @AttrRes
        public static final int pickerview_textColorCenter = 0x7f04015a;
        @AttrRes
        public static final int pickerview_textColorOut = 0x7f04015b;
        /**
         * pickerview_textSize, 0x7f04015c, is an attribute id. The similarly named dimension key
         * is R2.dimen.pickerview_textsize, 0x7f0800a0. The two differ in case, kind and value, and
         * neither can stand in for the other.
         */
        @AttrRes
        public static final int pickerview_textSize = 0x7f04015c;
        @AttrRes
        public static final int placeholderImage = 0x7f04015d;
        @AttrRes
        public static final int placeholderImageScaleType = 0x7f04015e;
        @AttrRes
        public static final int popupMenuStyle = 0x7f04015f;
        @AttrRes
        public static final int popupTheme = 0x7f040160;
        @AttrRes
        public static final int popupWindowStyle = 0x7f040161;
        @AttrRes
        public static final int preserveIconSpacing = 0x7f040162;
        @AttrRes
        public static final int pressedStateOverlayImage = 0x7f040163;
        @AttrRes
        public static final int pressedTranslationZ = 0x7f040164;
        @AttrRes
        public static final int progressBarAutoRotateInterval = 0x7f040165;
        @AttrRes
        public static final int progressBarImage = 0x7f040166;
        @AttrRes
        public static final int progressBarImageScaleType = 0x7f040167;
        @AttrRes
        public static final int progressBarPadding = 0x7f040168;
        @AttrRes
        public static final int progressBarStyle = 0x7f040169;
        /**
         * Start of 31 qrcv_ attribute ids, from 0x7f04016a here to qrcv_topOffset at 0x7f040188.
         * 0x188 minus 0x16a is 30, plus one for the first entry.
         */
        @AttrRes
        public static final int qrcv_animTime = 0x7f04016a;
        @AttrRes
        public static final int qrcv_barCodeTipText = 0x7f04016b;
        @AttrRes
        public static final int qrcv_barcodeRectHeight = 0x7f04016c;
        @AttrRes
        public static final int qrcv_borderColor = 0x7f04016d;
        @AttrRes
        public static final int qrcv_borderSize = 0x7f04016e;
        @AttrRes
        public static final int qrcv_cornerColor = 0x7f04016f;
        @AttrRes
        public static final int qrcv_cornerLength = 0x7f040170;
        @AttrRes
        public static final int qrcv_cornerSize = 0x7f040171;
        @AttrRes
        public static final int qrcv_customGridScanLineDrawable = 0x7f040172;
        @AttrRes
        public static final int qrcv_customScanLineDrawable = 0x7f040173;
        @AttrRes
        public static final int qrcv_isBarcode = 0x7f040174;
        @AttrRes
        public static final int qrcv_isCenterVertical = 0x7f040175;
        @AttrRes
        public static final int qrcv_isOnlyDecodeScanBoxArea = 0x7f040176;
        @AttrRes
        public static final int qrcv_isScanLineReverse = 0x7f040177;
        @AttrRes
        public static final int qrcv_isShowDefaultGridScanLineDrawable = 0x7f040178;
        @AttrRes
        public static final int qrcv_isShowDefaultScanLineDrawable = 0x7f040179;
        @AttrRes
        public static final int qrcv_isShowTipBackground = 0x7f04017a;
        @AttrRes
        public static final int qrcv_isShowTipTextAsSingleLine = 0x7f04017b;
        @AttrRes
        public static final int qrcv_isTipTextBelowRect = 0x7f04017c;
        @AttrRes
        public static final int qrcv_maskColor = 0x7f04017d;
        @AttrRes
        public static final int qrcv_qrCodeTipText = 0x7f04017e;
        @AttrRes
        public static final int qrcv_rectWidth = 0x7f04017f;
        @AttrRes
        public static final int qrcv_scanLineColor = 0x7f040180;
        @AttrRes
        public static final int qrcv_scanLineMargin = 0x7f040181;
        @AttrRes
        public static final int qrcv_scanLineSize = 0x7f040182;
        @AttrRes
        public static final int qrcv_tipBackgroundColor = 0x7f040183;
        @AttrRes
        public static final int qrcv_tipTextColor = 0x7f040184;
        @AttrRes
        public static final int qrcv_tipTextMargin = 0x7f040185;
        @AttrRes
        public static final int qrcv_tipTextSize = 0x7f040186;
        @AttrRes
        public static final int qrcv_toolbarHeight = 0x7f040187;
        @AttrRes
        public static final int qrcv_topOffset = 0x7f040188;
        @AttrRes
        public static final int queryBackground = 0x7f040189;
        @AttrRes
        public static final int queryHint = 0x7f04018a;
        @AttrRes
        public static final int radioButtonStyle = 0x7f04018b;
        @AttrRes
        public static final int ratingBarStyle = 0x7f04018c;
        @AttrRes
        public static final int ratingBarStyleIndicator = 0x7f04018d;
        @AttrRes
        public static final int ratingBarStyleSmall = 0x7f04018e;
        @AttrRes
        public static final int retryImage = 0x7f04018f;
        @AttrRes
        public static final int retryImageScaleType = 0x7f040190;
        @AttrRes
        public static final int reverseLayout = 0x7f040191;
        @AttrRes
        public static final int rightMarginEnd = 0x7f040192;
        @AttrRes
        public static final int rightMarginStart = 0x7f040193;
        @AttrRes
        public static final int rightSrc = 0x7f040194;
        @AttrRes
        public static final int rightVisbility = 0x7f040195;
        @AttrRes
        public static final int rippleColor = 0x7f040196;
        /**
         * The round entries run in character order from roundAsCircle (0x7f040197) through
         * roundingBorderWidth (0x7f0401a0). roundWithOverlayColor precedes roundedCornerRadius
         * because uppercase W sorts before lowercase e.
         */
        @AttrRes
        public static final int roundAsCircle = 0x7f040197;
        @AttrRes
        public static final int roundBottomLeft = 0x7f040198;
        @AttrRes
        public static final int roundBottomRight = 0x7f040199;
        @AttrRes
        public static final int roundTopLeft = 0x7f04019a;
        @AttrRes
        public static final int roundTopRight = 0x7f04019b;
        @AttrRes
        public static final int roundWithOverlayColor = 0x7f04019c;
        @AttrRes
        public static final int roundedCornerRadius = 0x7f04019d;
        @AttrRes
        public static final int roundingBorderColor = 0x7f04019e;
        @AttrRes
        public static final int roundingBorderPadding = 0x7f04019f;
        @AttrRes
        public static final int roundingBorderWidth = 0x7f0401a0;
        @AttrRes
        public static final int scrimAnimationDuration = 0x7f0401a1;
    /**
     * Still inside the attr class despite the shallower indentation. Numbering continues from
     * scrimAnimationDuration's 0x7f0401a1 with 0x7f0401a2.
     */
    @AttrRes
    public static final int scrimVisibleHeightTrigger = 0x7f0401a2;
    @AttrRes
    public static final int searchHintIcon = 0x7f0401a3;
    @AttrRes
    public static final int searchIcon = 0x7f0401a4;
    @AttrRes
    public static final int searchViewStyle = 0x7f0401a5;
    @AttrRes
    public static final int seekBarStyle = 0x7f0401a6;
    @AttrRes
    public static final int selectableItemBackground = 0x7f0401a7;
    @AttrRes
    public static final int selectableItemBackgroundBorderless = 0x7f0401a8;
    @AttrRes
    public static final int showAsAction = 0x7f0401a9;
    @AttrRes
    public static final int showCircle = 0x7f0401aa;
    @AttrRes
    public static final int showDividers = 0x7f0401ab;
    @AttrRes
    public static final int showHandles = 0x7f0401ac;
    @AttrRes
    public static final int showText = 0x7f0401ad;
    @AttrRes
    public static final int showThirds = 0x7f0401ae;
    @AttrRes
    public static final int showTitle = 0x7f0401af;
    @AttrRes
    public static final int singleChoiceItemLayout = 0x7f0401b0;
    @AttrRes
    public static final int spanCount = 0x7f0401b1;
    @AttrRes
    public static final int spinBars = 0x7f0401b2;
    @AttrRes
    public static final int spinnerDropDownItemStyle = 0x7f0401b3;
    @AttrRes
    public static final int spinnerStyle = 0x7f0401b4;
    @AttrRes
    public static final int splitTrack = 0x7f0401b5;
    @AttrRes
    public static final int srcCompat = 0x7f0401b6;
    @AttrRes
    public static final int stackFromEnd = 0x7f0401b7;
    /**
     * The star entries, 0x7f0401b8 to 0x7f0401be, are separate attribute ids. Each one resolves
     * independently through the theme or style in use.
     */
    @AttrRes
    public static final int starCount = 0x7f0401b8;
    @AttrRes
    public static final int starEmpty = 0x7f0401b9;
    @AttrRes
    public static final int starFill = 0x7f0401ba;
    @AttrRes
    public static final int starHalf = 0x7f0401bb;
    @AttrRes
    public static final int starImageSize = 0x7f0401bc;
    @AttrRes
    public static final int starPadding = 0x7f0401bd;
    @AttrRes
    public static final int starStep = 0x7f0401be;
    /**
     * The three state_ ids, 0x7f0401bf to 0x7f0401c1, are attribute ids like the others here. They
     * are referenced by this exact name and value wherever an attr constant is expected.
     */
    @AttrRes
    public static final int state_above_anchor = 0x7f0401bf;
    @AttrRes
    public static final int state_collapsed = 0x7f0401c0;
    @AttrRes
    public static final int state_collapsible = 0x7f0401c1;
    @AttrRes
    public static final int statusBarBackground = 0x7f0401c2;
    @AttrRes
    public static final int statusBarScrim = 0x7f0401c3;
    @AttrRes
    public static final int stepSize = 0x7f0401c4;
    @AttrRes
    public static final int subMenuArrow = 0x7f0401c5;
    @AttrRes
    public static final int submitBackground = 0x7f0401c6;
    @AttrRes
    public static final int subtitle = 0x7f0401c7;
    @AttrRes
    public static final int subtitleTextAppearance = 0x7f0401c8;
    @AttrRes
    public static final int subtitleTextColor = 0x7f0401c9;
    @AttrRes
    public static final int subtitleTextStyle = 0x7f0401ca;
    @AttrRes
    public static final int suggestionRowLayout = 0x7f0401cb;
    @AttrRes
    public static final int swipeEnable = 0x7f0401cc;
    @AttrRes
    public static final int switchMinWidth = 0x7f0401cd;
    @AttrRes
    public static final int switchPadding = 0x7f0401ce;
    @AttrRes
    public static final int switchStyle = 0x7f0401cf;
    @AttrRes
    public static final int switchTextAppearance = 0x7f0401d0;
    @AttrRes
    public static final int tabBackground = 0x7f0401d1;
    @AttrRes
    public static final int tabContentStart = 0x7f0401d2;
    @AttrRes
    public static final int tabGravity = 0x7f0401d3;
    @AttrRes
    public static final int tabIndicatorColor = 0x7f0401d4;
    @AttrRes
    public static final int tabIndicatorHeight = 0x7f0401d5;
    @AttrRes
    public static final int tabMaxWidth = 0x7f0401d6;
    @AttrRes
    public static final int tabMinWidth = 0x7f0401d7;
    @AttrRes
    public static final int tabMode = 0x7f0401d8;
    @AttrRes
    public static final int tabPadding = 0x7f0401d9;
    @AttrRes
    public static final int tabPaddingBottom = 0x7f0401da;
    @AttrRes
    public static final int tabPaddingEnd = 0x7f0401db;
    @AttrRes
    public static final int tabPaddingStart = 0x7f0401dc;
    @AttrRes
    public static final int tabPaddingTop = 0x7f0401dd;
    @AttrRes
    public static final int tabSelectedTextColor = 0x7f0401de;
    @AttrRes
    public static final int tabTextAppearance = 0x7f0401df;
    @AttrRes
    public static final int tabTextColor = 0x7f0401e0;
    /**
     * tagId is an attribute id (0x7f0401e1). It is not a view id from the id class, and passing it
     * to findViewById is the kind of mix the AttrRes and IdRes annotations let lint report.
     */
    @AttrRes
    public static final int tagId = 0x7f0401e1;
    @AttrRes
    public static final int text = 0x7f0401e2;
    @AttrRes
    public static final int textAllCaps = 0x7f0401e3;
    @AttrRes
    public static final int textAppearanceLargePopupMenu = 0x7f0401e4;
    @AttrRes
    public static final int textAppearanceListItem = 0x7f0401e5;
    @AttrRes
    public static final int textAppearanceListItemSecondary = 0x7f0401e6;
    @AttrRes
    public static final int textAppearanceListItemSmall = 0x7f0401e7;
    @AttrRes
    public static final int textAppearancePopupMenuHeader = 0x7f0401e8;
    @AttrRes
    public static final int textAppearanceSearchResultSubtitle = 0x7f0401e9;
    @AttrRes
    public static final int textAppearanceSearchResultTitle = 0x7f0401ea;
    @AttrRes
    public static final int textAppearanceSmallPopupMenu = 0x7f0401eb;
    @AttrRes
    public static final int textColorAlertDialogListItem = 0x7f0401ec;
    @AttrRes
    public static final int textColorError = 0x7f0401ed;
    @AttrRes
    public static final int textColorSearchUrl = 0x7f0401ee;
    @AttrRes
    public static final int theme = 0x7f0401ef;
    @AttrRes
    public static final int thickness = 0x7f0401f0;
    @AttrRes
    public static final int thumbColor = 0x7f0401f1;
    @AttrRes
    public static final int thumbColorHov = 0x7f0401f2;
    @AttrRes
    public static final int thumbMargin = 0x7f0401f3;
    @AttrRes
    public static final int thumbMarginBottom = 0x7f0401f4;
    @AttrRes
    public static final int thumbMarginEnd = 0x7f0401f5;
    @AttrRes
    public static final int thumbMarginStart = 0x7f0401f6;
    @AttrRes
    public static final int thumbMarginTop = 0x7f0401f7;
    @AttrRes
    public static final int thumbTextPadding = 0x7f0401f8;
    @AttrRes
    public static final int thumbTint = 0x7f0401f9;
    @AttrRes
    public static final int thumbTintMode = 0x7f0401fa;
    @AttrRes
    public static final int tickMark = 0x7f0401fb;
    @AttrRes
    public static final int tickMarkTint = 0x7f0401fc;
    @AttrRes
    public static final int tickMarkTintMode = 0x7f0401fd;
    /**
     * tint (0x7f0401fe) precedes tintMode (0x7f0401ff) because a name sorts before any longer name
     * that starts with it.
     */
    @AttrRes
    public static final int tint = 0x7f0401fe;
    @AttrRes
    public static final int tintMode = 0x7f0401ff;
    @AttrRes
    public static final int tipColor = 0x7f040200;
    @AttrRes
    public static final int tipMarginStart = 0x7f040201;
    @AttrRes
    public static final int tipSize = 0x7f040202;
    @AttrRes
    public static final int tipTxt = 0x7f040203;
    @AttrRes
    public static final int tipVisbility = 0x7f040204;
    /**
     * title here is an attribute id, 0x7f040205. The title_activity_ entries in the string class
     * are unrelated keys with values in the 0x7f15 range.
     */
    @AttrRes
    public static final int title = 0x7f040205;
    @AttrRes
    public static final int titleEnabled = 0x7f040206;
    @AttrRes
    public static final int titleMargin = 0x7f040207;
    @AttrRes
    public static final int titleMarginBottom = 0x7f040208;
    @AttrRes
    public static final int titleMarginEnd = 0x7f040209;
    @AttrRes
    public static final int titleMarginStart = 0x7f04020a;
    @AttrRes
    public static final int titleMarginTop = 0x7f04020b;
    @AttrRes
    public static final int titleMargins = 0x7f04020c;
    @AttrRes
    public static final int titleTextAppearance = 0x7f04020d;
    @AttrRes
    public static final int titleTextColor = 0x7f04020e;
    @AttrRes
    public static final int titleTextStyle = 0x7f04020f;
    @AttrRes
    public static final int toolbarId = 0x7f040210;
    @AttrRes
    public static final int toolbarNavigationButtonStyle = 0x7f040211;
    @AttrRes
    public static final int toolbarStyle = 0x7f040212;
    @AttrRes
    public static final int tooltipForegroundColor = 0x7f040213;
    @AttrRes
    public static final int tooltipFrameBackground = 0x7f040214;
    @AttrRes
    public static final int tooltipText = 0x7f040215;
    @AttrRes
    public static final int topLineColor = 0x7f040216;
    @AttrRes
    public static final int topLineMarginEnd = 0x7f040217;
    @AttrRes
    public static final int topLineMarginStart = 0x7f040218;
    @AttrRes
    public static final int track = 0x7f040219;
    @AttrRes
    public static final int trackTint = 0x7f04021a;
    @AttrRes
    public static final int trackTintMode = 0x7f04021b;
    @AttrRes
    public static final int useCompatPadding = 0x7f04021c;
    @AttrRes
    public static final int valueColor = 0x7f04021d;
    @AttrRes
    public static final int valueMarginEnd = 0x7f04021e;
    @AttrRes
    public static final int valueSize = 0x7f04021f;
    @AttrRes
    public static final int valueTxt = 0x7f040220;
    @AttrRes
    public static final int valueVisbility = 0x7f040221;
    @AttrRes
    public static final int viewAspectRatio = 0x7f040222;
    @AttrRes
    public static final int voiceIcon = 0x7f040223;
    @AttrRes
    public static final int windowActionBar = 0x7f040224;
    @AttrRes
    public static final int windowActionBarOverlay = 0x7f040225;
    @AttrRes
    public static final int windowActionModeOverlay = 0x7f040226;
    @AttrRes
    public static final int windowFixedHeightMajor = 0x7f040227;
    @AttrRes
    public static final int windowFixedHeightMinor = 0x7f040228;
    @AttrRes
    public static final int windowFixedWidthMajor = 0x7f040229;
    @AttrRes
    public static final int windowFixedWidthMinor = 0x7f04022a;
    @AttrRes
    public static final int windowMinWidthMajor = 0x7f04022b;
    @AttrRes
    public static final int windowMinWidthMinor = 0x7f04022c;
    /**
     * Last attribute id, 0x7f04022d, or 557: the 453rd entry counted from 105 at the top of this
     * class.
     */
    @AttrRes
    public static final int windowNoTitle = 0x7f04022d;
  }
}
