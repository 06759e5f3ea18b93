package com.renlavex.babycommon;

public final class R {
	public static final class anim {
		public static final int push_up_in_1 = 0x7f040006;
		public static final int push_up_out_1 = 0x7f040007;
		public static final int slide_in_from_bottom = 0x7f040008;
		public static final int slide_in_from_top = 0x7f040009;
		public static final int slide_out_to_bottom = 0x7f04000a;
		public static final int slide_out_to_top = 0x7f04000b;
	}

	public static final class attr {
		public static final int ptrAdapterViewBackground = 0x7f010000;
		public static final int ptrHeaderBackground = 0x7f010001;
		public static final int ptrHeaderTextColor = 0x7f010002;
		public static final int ptrHeaderSubTextColor = 0x7f010003;
		public static final int ptrMode = 0x7f010004;
		public static final int ptrShowIndicator = 0x7f010005;
		public static final int ptrDrawable = 0x7f010006;
		public static final int radius = 0x7f010007;
		public static final int rotation = 0x7f010008;
	}

	public static final class color {
		public static final int calendar_background = 0x7f080000;
		public static final int calendar_zhe_day = 0x7f080001;
	}

	public static final class dimen {
		public static final int indicator_corner_radius = 0x7f070001;
		public static final int indicator_internal_padding = 0x7f070002;
		public static final int indicator_right_padding = 0x7f070000;
	}

	public static final class drawable {
		public static final int arrow_down = 0x7f020000;
		public static final int arrow_up = 0x7f020001;
		public static final int bg_datepicker = 0x7f020014;
		public static final int bg_gradient_grey_blue_box = 0x7f020017;
		public static final int bg_main = 0x7f020018;
		public static final int birth_background = 0x7f02001f;
		public static final int default_ptr_drawable = 0x7f020033;
		public static final int hover_ic_point = 0x7f02006f;
		public static final int hover_ic_point_normal = 0x7f020070;
		public static final int hover_line = 0x7f020071;
		public static final int hover_popup_bg = 0x7f020072;
		public static final int hover_tooltip_bg = 0x7f020073;
		public static final int ic_action_search = 0x7f020074;
		public static final int ic_btn_cancel = 0x7f02007a;
		public static final int ic_btn_confirm = 0x7f02007b;
		public static final int ic_btn_finish = 0x7f02007c;
		public static final int ic_launcher = 0x7f020080;
		public static final int icon = 0x7f02009a;
		public static final int indicator_bg_bottom = 0x7f0200a0;
		public static final int indicator_bg_top = 0x7f0200a1;
		public static final int login_out = 0x7f0200a3;
		public static final int news_default = 0x7f0200a8;
		public static final int scanvas_bg = 0x7f0200b8;
		public static final int selector_eraser = 0x7f0200bc;
		public static final int selector_pen = 0x7f0200c3;
		public static final int selector_redo = 0x7f0200c4;
		public static final int selector_text = 0x7f0200c5;
		public static final int selector_tool_bg = 0x7f0200c6;
		public static final int selector_undo = 0x7f0200c7;
		public static final int share_qzone = 0x7f0200c8;
		public static final int share_renren = 0x7f0200c9;
		public static final int share_sina = 0x7f0200ca;
		public static final int share_tentxun = 0x7f0200cb;
		public static final int share_wechat = 0x7f0200cc;
		public static final int tool_ic_area_bg = 0x7f0200d2;
		public static final int tool_ic_area_bg_press = 0x7f0200d3;
		public static final int tool_ic_area_center_02 = 0x7f0200d4;
		public static final int tool_ic_area_select_02 = 0x7f0200d5;
		public static final int tool_ic_eraser = 0x7f0200d6;
		public static final int tool_ic_eraser_dim = 0x7f0200d7;
		public static final int tool_ic_eraser_press = 0x7f0200d8;
		public static final int tool_ic_pen = 0x7f0200d9;
		public static final int tool_ic_pen_dim = 0x7f0200da;
		public static final int tool_ic_pen_press = 0x7f0200db;
		public static final int tool_ic_redo = 0x7f0200dc;
		public static final int tool_ic_redo_dim = 0x7f0200dd;
		public static final int tool_ic_redo_press = 0x7f0200de;
		public static final int tool_ic_text = 0x7f0200df;
		public static final int tool_ic_text_dim = 0x7f0200e0;
		public static final int tool_ic_text_press = 0x7f0200e1;
		public static final int tool_ic_undo = 0x7f0200e2;
		public static final int tool_ic_undo_dim = 0x7f0200e3;
		public static final int tool_ic_undo_press = 0x7f0200e4;
		public static final int wheel_bg = 0x7f020150;
		public static final int wheel_val = 0x7f020151;
	}

	public static final class id {
		public static final int Spinner01 = 0x7f060112;
		public static final int both = 0x7f060002;
		public static final int btn_cancel = 0x7f060114;
		public static final int btn_ok = 0x7f060119;
		public static final int canvas_default_background = 0x7f060062;
		public static final int canvas_container = 0x7f060061;
		public static final int clock_back = 0x7f06006b;
		public static final int clock_finish = 0x7f06006d;
		public static final int common_edt_reset = 0x7f06007a;
		public static final int common_reset_text = 0x7f060079;
		public static final int common_share_mainlayout = 0x7f06007b;
		public static final int dialog_regist = 0x7f060073;
		public static final int dialog_reset = 0x7f060077;
		public static final int diary_date_change_layout = 0x7f060069;
		public static final int edt_regist_password = 0x7f060076;
		public static final int edt_regist_pwd = 0x7f060075;
		public static final int edt_regist_user = 0x7f060074;
		public static final int enter_baby_age = 0x7f06006c;
		public static final int eraseBtn = 0x7f06005c;
		public static final int gridview = 0x7f060003;
		public static final int img_btn_login_out = 0x7f060082;
		public static final int img_btn_qzone = 0x7f060080;
		public static final int img_btn_renren = 0x7f06007f;
		public static final int img_btn_sina = 0x7f06007d;
		public static final int img_btn_tengxun = 0x7f06007e;
		public static final int img_btn_webchat = 0x7f060081;
		public static final int info_center_et_password = 0x7f060072;
		public static final int info_center_et_username = 0x7f060071;
		public static final int layout_container = 0x7f060060;
		public static final int my_clock = 0x7f06006a;
		public static final int my_titile = 0x7f06007c;
		public static final int my_wheel_day = 0x7f060070;
		public static final int my_wheel_month = 0x7f06006f;
		public static final int my_wheel_year = 0x7f06006e;
		public static final int myselector = 0x7f06019d;
		public static final int penBtn = 0x7f06005b;
		public static final int pullDownFromTop = 0x7f060000;
		public static final int pullUpFromBottom = 0x7f060001;
		public static final int pull_to_refresh_image = 0x7f06011f;
		public static final int pull_to_refresh_sub_text = 0x7f06011e;
		public static final int pull_to_refresh_text = 0x7f06011d;
		public static final int redoBtn = 0x7f06005e;
		public static final int saveBtn = 0x7f06005f;
		public static final int tool_menu = 0x7f06005a;
		public static final int txt_reset = 0x7f060078;
		public static final int undoBtn = 0x7f06005d;
		public static final int webview = 0x7f060004;
		public static final int wheel1 = 0x7f06011a;
	}

	public static final class layout {
		public static final int basic_ui = 0x7f03000d;
		public static final int common_date_change = 0x7f030010;
		public static final int common_login = 0x7f030011;
		public static final int common_register = 0x7f030012;
		public static final int common_reset = 0x7f030013;
		public static final int common_share = 0x7f030014;
		public static final int editor_startup = 0x7f030025;
		public static final int hover_tooltip_popup = 0x7f030029;
		public static final int main = 0x7f030038;
		public static final int mspinner = 0x7f03003a;
		public static final int mspinnertext = 0x7f03003b;
		public static final int mspinnertext_tablet = 0x7f03003c;
		public static final int popup_single_wheel_picker = 0x7f03003f;
		public static final int popup_three_wheel_picker = 0x7f030040;
		public static final int pull_to_refresh_header = 0x7f030042;
	}

	public static final class string {
		public static final int adjust_saving_contents_by_cropping_off = 0x7f050062;
		public static final int adjust_saving_contents_by_cropping_on = 0x7f050063;
		public static final int animation_speed_title = 0x7f050013;
		public static final int app_name = 0x7f050001;
		public static final int background_audio_auto_replay_off = 0x7f050070;
		public static final int background_audio_auto_replay_on = 0x7f050071;
		public static final int background_audio_play_off = 0x7f05006e;
		public static final int background_audio_play_on = 0x7f05006f;
		public static final int background_audio_stop_off = 0x7f050072;
		public static final int background_audio_stop_on = 0x7f050073;
		public static final int cancel = 0x7f050027;
		public static final int clear_all = 0x7f05001b;
		public static final int context_identifier = 0x7f050039;
		public static final int create_new_image_off = 0x7f050066;
		public static final int create_new_image_on = 0x7f050067;
		public static final int diary_login_edt_pwd = 0x7f050009;
		public static final int diary_login_edt_rpwd = 0x7f05000a;
		public static final int diary_login_edt_user = 0x7f050008;
		public static final int diary_login_in = 0x7f05000c;
		public static final int diary_login_in_success = 0x7f05000d;
		public static final int diary_login_title = 0x7f05000b;
		public static final int diary_no_account = 0x7f05000e;
		public static final int diary_reset_pwd = 0x7f05000f;
		public static final int diary_reset_txt = 0x7f050010;
		public static final int done = 0x7f050032;
		public static final int down = 0x7f05002f;
		public static final int encode_foreground_image_off = 0x7f050068;
		public static final int encode_foreground_image_on = 0x7f050069;
		public static final int encode_thumbnail_image_off = 0x7f05006a;
		public static final int encode_thumbnail_image_on = 0x7f05006b;
		public static final int eraser_settings = 0x7f05001a;
		public static final int filling_settings = 0x7f050022;
		public static final int hello = 0x7f050000;
		public static final int hover = 0x7f050038;
		public static final int hover_popup_window = 0x7f050076;
		public static final int insertcanvasimage = 0x7f050024;
		public static final int left = 0x7f05002d;
		public static final int minus = 0x7f050031;
		public static final int nomusic = 0x7f050028;
		public static final int ok = 0x7f050026;
		public static final int pen_settings = 0x7f050014;
		public static final int pen_settings_preset_delete_msg = 0x7f050017;
		public static final int pen_settings_preset_delete_title = 0x7f050016;
		public static final int pen_settings_preset_empty = 0x7f050015;
		public static final int pen_settings_preset_exist = 0x7f050018;
		public static final int pen_settings_preset_maximum_msg = 0x7f050019;
		public static final int play_animation_using_sound_effect_off = 0x7f050074;
		public static final int play_animation_using_sound_effect_on = 0x7f050075;
		public static final int play_animation_using_trasparent_background_off = 0x7f05006c;
		public static final int play_animation_using_trasparent_background_on = 0x7f05006d;
		public static final int please_pick_city = 0x7f050012;
		public static final int please_pick_date = 0x7f050011;
		public static final int plus = 0x7f050030;
		public static final int pressure = 0x7f050035;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f050005;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f050007;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f050006;
		public static final int pull_to_refresh_pull_label = 0x7f050002;
		public static final int pull_to_refresh_refreshing_label = 0x7f050004;
		public static final int pull_to_refresh_release_label = 0x7f050003;
		public static final int right = 0x7f05002e;
		public static final int save_image_horizontal_crop_off = 0x7f05005e;
		public static final int save_image_horizontal_crop_on = 0x7f05005f;
		public static final int save_image_vertical_crop_off = 0x7f050060;
		public static final int save_image_vertical_crop_on = 0x7f050061;
		public static final int save_only_foreground_image_off = 0x7f050064;
		public static final int save_only_foreground_image_on = 0x7f050065;
		public static final int selectimage = 0x7f05002a;
		public static final int setfilterlevel = 0x7f05002b;
		public static final int setimagefilter = 0x7f050029;
		public static final int settinginformation = 0x7f050025;
		public static final int settingview_close_btn_desc = 0x7f050023;
		public static final int signature_registration_draw = 0x7f05004d;
		public static final int signature_registration_registration_failure = 0x7f05004c;
		public static final int signature_registration_registration_sub_title = 0x7f050048;
		public static final int signature_registration_registration_success_1 = 0x7f050049;
		public static final int signature_registration_registration_success_2 = 0x7f05004a;
		public static final int signature_registration_registration_success_3 = 0x7f05004b;
		public static final int signature_registration_registration_title = 0x7f050047;
		public static final int signature_retry_sub_title = 0x7f05005b;
		public static final int signature_retry_title = 0x7f05005a;
		public static final int signature_start_check_failure = 0x7f05003d;
		public static final int signature_start_check_sub_title = 0x7f05003b;
		public static final int signature_start_check_success = 0x7f05003c;
		public static final int signature_start_check_title = 0x7f05003a;
		public static final int signature_start_delete_failure = 0x7f050045;
		public static final int signature_start_delete_sub_title = 0x7f050044;
		public static final int signature_start_delete_success = 0x7f050046;
		public static final int signature_start_delete_title = 0x7f050043;
		public static final int signature_start_registration_sub_title = 0x7f05003f;
		public static final int signature_start_registration_title = 0x7f05003e;
		public static final int signature_start_verification_failure = 0x7f050042;
		public static final int signature_start_verification_sub_title = 0x7f050041;
		public static final int signature_start_verification_title = 0x7f050040;
		public static final int signature_verification_draw = 0x7f050059;
		public static final int signature_verification_level_cancel = 0x7f050058;
		public static final int signature_verification_level_confirm = 0x7f050057;
		public static final int signature_verification_level_high = 0x7f050056;
		public static final int signature_verification_level_low = 0x7f050054;
		public static final int signature_verification_level_medium = 0x7f050055;
		public static final int signature_verification_level_sub_title = 0x7f050053;
		public static final int signature_verification_level_title = 0x7f050052;
		public static final int signature_verification_verification_failure = 0x7f050051;
		public static final int signature_verification_verification_sub_title = 0x7f05004f;
		public static final int signature_verification_verification_success = 0x7f050050;
		public static final int signature_verification_verification_title = 0x7f05004e;
		public static final int text_settings = 0x7f05001c;
		public static final int text_settings_tab_font = 0x7f05001d;
		public static final int text_settings_tab_paragraph = 0x7f05001e;
		public static final int text_settings_tab_paragraph_align = 0x7f05001f;
		public static final int textbox_hint = 0x7f050020;
		public static final int texttitle = 0x7f050021;
		public static final int tool = 0x7f050036;
		public static final int touch = 0x7f050037;
		public static final int up = 0x7f05002c;
		public static final int user_font_name1 = 0x7f05005c;
		public static final int user_font_name2 = 0x7f05005d;
		public static final int xcoordinates = 0x7f050033;
		public static final int ycoordinates = 0x7f050034;
	}

	public static final class style {
		public static final int AppTheme = 0x7f090000;
		public static final int wheel_anim = 0x7f090001;
	}

	public static final class styleable {
		public static final int PullToRefresh_ptrAdapterViewBackground = 0;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int RotatedTextView_rotation = 0;
		public static final int RoundCornerImageView_radius = 0;
		public static final int[] RoundCornerImageView = { 0x7f010007 };
		public static final int[] PullToRefresh = { 0x7f010000, 0x7f010001,
				0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006 };
		public static final int[] RotatedTextView = { 0x7f010008 };
	}
}
