package com.bokecc.ccsskt.example;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

/**
 * Holds resource IDs as constant ints so they can be used where Java requires a compile-time
 * constant, such as annotation attributes and switch case labels. Every field is static final with
 * a literal initializer, so javac copies the number into each class that reads it. After any value
 * here changes, every user must be recompiled, or it keeps the old ID.
 */
public final class R2 {
	/**
	 * Each ID follows the Android layout 0xPPTTEEEE: a package byte, a type byte, then a 16-bit
	 * entry index. Every constant in this class starts with 0x7f08, so 0x08 is the dimension type
	 * in this table, and a value with another type byte would name a different kind of resource.
	 * Entry indexes run one apart in name order. Adding a name in the middle therefore moves every
	 * later value, so regenerate the block as a whole rather than editing single numbers.
	 */
	public static final class dimen {
		/**
		 * The annotation lets lint flag a call that passes one of these where another resource
		 * kind, or a plain pixel count, is expected. It does not change the value; the field is
		 * still an ordinary int that must be resolved through Resources before use.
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
		/**
		 * For example, 0x7f08000a splits into package 0x7f, type 0x08 and entry 0x000a, which is
		 * entry 10; entries here start at 1 with the first field above.
		 */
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
		 * Names in this block mix library-prefixed entries with app ones, but all share one sorted
		 * sequence, so their indexes interleave by spelling rather than by origin.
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
		 * This is the last dimension entry, 0x00ae = 174. With entries running from 1 without a
		 * gap, the class holds 174 fields. A new name sorting after this one would take
		 * 0x7f0800af.
		 */
		@DimenRes
		public static final int tooltip_y_offset_touch = 0x7f0800ae;
	}

	/**
	 * Same layout with type byte 0x09, so these IDs must be resolved as drawables. Passing one to
	 * a dimension lookup such as Resources.getDimension makes it throw
	 * Resources.NotFoundException, because the stored type is not a dimension.
	 */
	public static final class drawable {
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
		@DrawableRes
		public static final int queue_mai_selector = 0x7f090189;
		@DrawableRes
		public static final int queuing_normal = 0x7f09018a;
		@DrawableRes
		public static final int queuing_pressed = 0x7f09018b;
		@DrawableRes
		public static final int queuing_selector = 0x7f09018c;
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
		 * This is the last drawable entry. A new name sorting after w_unselected would take
		 * 0x7f0901f5, while one sorting earlier would shift every following value by one.
		 */
		@DrawableRes
		public static final int w_unselected = 0x7f0901f4;
	}
}
