package com.oblebex.rider.lib_sdk_base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int default_anim = 0x7f010018;

        public static int fade_in = 0x7f01001d;

        public static int fade_out = 0x7f01001e;

        public static int in_activity = 0x7f010020;

        public static int out_activity = 0x7f010030;

        public static int popup_bottom_right_hide = 0x7f010035;

        public static int popup_bottom_right_show = 0x7f010036;

        public static int popup_hide = 0x7f010037;

        public static int popup_show = 0x7f010038;

        public static int present_in = 0x7f010039;

        public static int present_out = 0x7f01003a;

        public static int push_bottom_in = 0x7f01003b;

        public static int push_bottom_out = 0x7f01003c;

        public static int slide_in = 0x7f01003d;

        public static int slide_out = 0x7f01003e;
    }

    public static final class array {
        private array() {}

        public static int bicycle_computer = 0x7f030000;

        public static int other_device = 0x7f030002;
    }

    public static final class attr {
        private attr() {}

        public static int backIcon = 0x7f040048;

        public static int background_color_seekbar = 0x7f040054;

        public static int background_normal = 0x7f040055;

        public static int background_pressed = 0x7f040056;

        public static int background_unable = 0x7f040057;

        public static int bgGradualColor = 0x7f04007b;

        public static int border_color = 0x7f04007d;

        public static int border_color_normal = 0x7f04007e;

        public static int border_color_pressed = 0x7f04007f;

        public static int border_color_unable = 0x7f040080;

        public static int border_dash_gap = 0x7f040081;

        public static int border_dash_width = 0x7f040082;

        public static int border_width = 0x7f040083;

        public static int border_width_normal = 0x7f040084;

        public static int border_width_pressed = 0x7f040085;

        public static int border_width_unable = 0x7f040086;

        public static int centerScaleColor = 0x7f0400b6;

        public static int centerScaleLength = 0x7f0400b7;

        public static int corner_radius = 0x7f04015d;

        public static int corner_radius_bottom_left = 0x7f04015e;

        public static int corner_radius_bottom_right = 0x7f04015f;

        public static int corner_radius_top_left = 0x7f040160;

        public static int corner_radius_top_right = 0x7f040161;

        public static int divider_color_seekbar = 0x7f04018f;

        public static int divider_count_seekbar = 0x7f040190;

        public static int icon = 0x7f040253;

        public static int icon_direction = 0x7f04025b;

        public static int icon_height = 0x7f04025c;

        public static int icon_src_normal = 0x7f04025d;

        public static int icon_src_pressed = 0x7f04025e;

        public static int icon_src_unable = 0x7f04025f;

        public static int icon_width = 0x7f040260;

        public static int longScaleLength = 0x7f0402fa;

        public static int max = 0x7f04033c;

        public static int maxHeight = 0x7f040341;

        public static int maxScaleCount = 0x7f040345;

        public static int maxValue = 0x7f040346;

        public static int min = 0x7f04034d;

        public static int minValue = 0x7f040352;

        public static int progress = 0x7f0403be;

        public static int rlClipBackground = 0x7f0403df;

        public static int rlRadius = 0x7f0403e0;

        public static int round_linear_clip_background = 0x7f0403e3;

        public static int round_linear_radius = 0x7f0403e4;

        public static int scaleColor = 0x7f0403e6;

        public static int scaleInterval = 0x7f0403e7;

        public static int scaleLength = 0x7f0403e8;

        public static int scaleOffset = 0x7f0403e9;

        public static int scaleRadius = 0x7f0403ea;

        public static int scaleWidth = 0x7f0403eb;

        public static int text_color_normal = 0x7f0404ea;

        public static int text_color_pressed = 0x7f0404eb;

        public static int text_color_unable = 0x7f0404ec;

        public static int text_typeface = 0x7f0404ed;

        public static int title = 0x7f04050c;

        public static int titleColor = 0x7f04050f;

        public static int track_color_seekbar = 0x7f040538;

        public static int useLottieBg = 0x7f040545;
    }

    public static final class bool {
        private bool() {}

        public static int is_global = 0x7f050002;

        public static int is_new_ui = 0x7f050003;

        public static int is_share_dark = 0x7f050004;
    }

    public static final class color {
        private color() {}

        public static int avg_tag_dark = 0x7f06001d;

        public static int avg_tag_light = 0x7f06001e;

        public static int bg = 0x7f060023;

        public static int bg_1 = 0x7f060024;

        public static int bg_2 = 0x7f060025;

        public static int bg_device_nav = 0x7f060026;

        public static int bg_device_page = 0x7f060027;

        public static int bg_home_nav = 0x7f060028;

        public static int bg_home_start_train_btn = 0x7f060029;

        public static int bg_home_status_bar = 0x7f06002a;

        public static int bg_list = 0x7f06002b;

        public static int bg_list_pressed = 0x7f06002c;

        public static int bg_my_profile_nav = 0x7f060030;

        public static int bg_my_profile_page = 0x7f060031;

        public static int bg_record_status_bar = 0x7f060032;

        public static int bg_route = 0x7f060033;

        public static int bg_route_nav = 0x7f060034;

        public static int bg_route_status_bar = 0x7f060035;

        public static int black = 0x7f060036;

        public static int black_80 = 0x7f060037;

        public static int bpm_dark = 0x7f060042;

        public static int bpm_light = 0x7f060043;

        public static int bpm_light_bg = 0x7f060044;

        public static int bpm_light_text = 0x7f060045;

        public static int btn_primary = 0x7f06004e;

        public static int btn_primary_20 = 0x7f06004f;

        public static int btn_primary_80 = 0x7f060050;

        public static int btn_secondary = 0x7f060051;

        public static int colorAccent = 0x7f06005b;

        public static int colorPrimary = 0x7f06005c;

        public static int colorPrimaryDark = 0x7f06005d;

        public static int colorTransparent = 0x7f06005e;

        public static int dialog_progress_bg_color = 0x7f0600b6;

        public static int dialog_progress_color = 0x7f0600b7;

        public static int divider = 0x7f0600bc;

        public static int elevation_dark = 0x7f0600bd;

        public static int elevation_light = 0x7f0600be;

        public static int elevation_light_text = 0x7f0600bf;

        public static int gray_89 = 0x7f0600d7;

        public static int home_week_report_height_light = 0x7f0600df;

        public static int home_week_report_height_normal = 0x7f0600e0;

        public static int input_bg_dark = 0x7f0600e2;

        public static int input_bg_light = 0x7f0600e3;

        public static int menu1_bg_normal = 0x7f06033b;

        public static int menu1_bg_selected = 0x7f06033c;

        public static int physiological_guide_indicator_normal = 0x7f06037c;

        public static int power_dark = 0x7f060386;

        public static int power_light = 0x7f060387;

        public static int power_light_bg = 0x7f060388;

        public static int power_light_text = 0x7f060389;

        public static int power_z1 = 0x7f06038a;

        public static int power_z1_transparent = 0x7f06038c;

        public static int power_z2 = 0x7f06038d;

        public static int power_z2_transparent = 0x7f06038f;

        public static int power_z3 = 0x7f060390;

        public static int power_z3_transparent = 0x7f060392;

        public static int power_z4 = 0x7f060393;

        public static int power_z4_transparent = 0x7f060395;

        public static int power_z5 = 0x7f060396;

        public static int power_z5_transparent = 0x7f060398;

        public static int power_z6 = 0x7f060399;

        public static int power_z6_transparent = 0x7f06039b;

        public static int power_z7 = 0x7f06039c;

        public static int power_z7_transparent = 0x7f06039e;

        public static int primary = 0x7f06039f;

        public static int primary_10 = 0x7f0603a0;

        public static int rpm_dark = 0x7f0603ae;

        public static int rpm_light = 0x7f0603af;

        public static int rpm_light_text = 0x7f0603b0;

        public static int share_bg = 0x7f0603b8;

        public static int share_content_bg = 0x7f0603b9;

        public static int share_divider = 0x7f0603ba;

        public static int share_month_day_bg = 0x7f0603bb;

        public static int share_month_day_text = 0x7f0603bc;

        public static int share_month_divider = 0x7f0603bd;

        public static int share_power_z1 = 0x7f0603be;

        public static int share_power_z1_transparent = 0x7f0603bf;

        public static int share_power_z2 = 0x7f0603c0;

        public static int share_power_z2_transparent = 0x7f0603c1;

        public static int share_power_z3 = 0x7f0603c2;

        public static int share_power_z3_transparent = 0x7f0603c3;

        public static int share_power_z4 = 0x7f0603c4;

        public static int share_power_z4_transparent = 0x7f0603c5;

        public static int share_power_z5 = 0x7f0603c6;

        public static int share_power_z5_transparent = 0x7f0603c7;

        public static int share_power_z6 = 0x7f0603c8;

        public static int share_power_z6_transparent = 0x7f0603c9;

        public static int share_power_z7 = 0x7f0603ca;

        public static int share_power_z7_transparent = 0x7f0603cb;

        public static int share_progress = 0x7f0603cc;

        public static int share_record_text1 = 0x7f0603cd;

        public static int share_record_text2 = 0x7f0603ce;

        public static int share_tab_selected = 0x7f0603cf;

        public static int share_tab_unselected = 0x7f0603d0;

        public static int share_text_h1 = 0x7f0603d1;

        public static int share_text_h2 = 0x7f0603d2;

        public static int share_text_h3 = 0x7f0603d3;

        public static int share_text_save = 0x7f0603d4;

        public static int share_text_z1 = 0x7f0603d5;

        public static int share_text_z2 = 0x7f0603d6;

        public static int share_text_z3 = 0x7f0603d7;

        public static int share_text_z4 = 0x7f0603d8;

        public static int share_text_z5 = 0x7f0603d9;

        public static int share_text_z6 = 0x7f0603da;

        public static int share_text_z7 = 0x7f0603db;

        public static int speed_dark = 0x7f0603e8;

        public static int speed_light = 0x7f0603e9;

        public static int speed_light_text = 0x7f0603ea;

        public static int splash_bg = 0x7f0603eb;

        public static int text_avg_dark = 0x7f0603f6;

        public static int text_avg_light = 0x7f0603f7;

        public static int text_btn = 0x7f0603f8;

        public static int text_error = 0x7f0603f9;

        public static int text_evening = 0x7f0603fa;

        public static int text_h1 = 0x7f0603fb;

        public static int text_h2 = 0x7f0603fc;

        public static int text_h3 = 0x7f0603fd;

        public static int text_h4 = 0x7f0603fe;

        public static int text_link = 0x7f0603ff;

        public static int text_mom = 0x7f060400;

        public static int text_night = 0x7f060401;

        public static int text_non = 0x7f060402;

        public static int text_success = 0x7f060403;

        public static int text_z1 = 0x7f060404;

        public static int text_z2 = 0x7f060405;

        public static int text_z3 = 0x7f060406;

        public static int text_z4 = 0x7f060407;

        public static int text_z5 = 0x7f060408;

        public static int text_z6 = 0x7f060409;

        public static int text_z7 = 0x7f06040a;

        public static int white = 0x7f060410;

        public static int white_50 = 0x7f060412;
    }

    public static final class dimen {
        private dimen() {}

        public static int common_btn_radius = 0x7f070056;

        public static int design_bottom_navigation_active_text_size = 0x7f070062;

        public static int design_bottom_navigation_text_size = 0x7f07006b;

        public static int dialog_btn_height = 0x7f070090;

        public static int dialog_icon_size = 0x7f070091;

        public static int dialog_icon_title_margin = 0x7f070092;

        public static int dialog_progress_radius = 0x7f070093;

        public static int dialog_text_btn_margin = 0x7f070094;

        public static int dialog_text_margin = 0x7f070095;

        public static int font_70 = 0x7f0700c1;

        public static int font_text_huge = 0x7f0700c2;

        public static int font_text_large = 0x7f0700c3;

        public static int font_text_larger = 0x7f0700c4;

        public static int font_text_largest = 0x7f0700c5;

        public static int font_text_normal = 0x7f0700c6;

        public static int font_text_small = 0x7f0700c7;

        public static int font_text_smaller = 0x7f0700c8;

        public static int margin_large = 0x7f070257;

        public static int margin_normal = 0x7f070258;

        public static int margin_small = 0x7f070259;

        public static int margin_smaller = 0x7f07025a;

        public static int padding_10dp = 0x7f070355;

        public static int padding_16dp = 0x7f070356;

        public static int padding_4dp = 0x7f070357;

        public static int padding_8dp = 0x7f070358;

        public static int space_normal = 0x7f07035e;

        public static int space_small = 0x7f07035f;

        public static int toolbar_height = 0x7f070360;

        public static int toolbar_icon_size = 0x7f070361;
    }

    public static final class drawable {
        private drawable() {}

        public static int adddevice_m1_80 = 0x7f080077;

        public static int adddevice_m1_rk = 0x7f080078;

        public static int adddevice_m1pro_rk = 0x7f080079;

        public static int adddevice_m2_80 = 0x7f08007a;

        public static int adddevice_m3_80 = 0x7f08007b;

        public static int adddevice_m5_80 = 0x7f08007c;

        public static int adddevice_p6_80 = 0x7f08007d;

        public static int arrow_down = 0x7f080081;

        public static int bg_abs_device_setting_dialog = 0x7f080087;

        public static int bg_bottom_radius_half_12_bg = 0x7f08008c;

        public static int bg_bottom_radius_half_12_ffffff = 0x7f08008e;

        public static int bg_connect_device_fail = 0x7f080092;

        public static int bg_connect_success = 0x7f080093;

        public static int bg_device_connect = 0x7f080099;

        public static int bg_device_route_segment_tab = 0x7f08009a;

        public static int bg_home_page = 0x7f0800a5;

        public static int bg_list_item_radius_8 = 0x7f0800a7;

        public static int bg_physiological_guide = 0x7f0800af;

        public static int bg_physiological_guide_card = 0x7f0800b0;

        public static int bg_physiological_guide_indicator_light = 0x7f0800b1;

        public static int bg_physiological_guide_indicator_normal = 0x7f0800b2;

        public static int bg_physiological_guide_top = 0x7f0800b3;

        public static int bg_radius_21_1a867e62 = 0x7f0800d4;

        public static int bg_radius_21_719484 = 0x7f0800d5;

        public static int bg_record_card_morning = 0x7f0800ec;

        public static int bg_record_card_noon = 0x7f0800ed;

        public static int bg_record_evenfall = 0x7f0800f1;

        public static int bg_record_night = 0x7f0800f3;

        public static int bg_record_share_bottom = 0x7f0800f5;

        public static int bg_record_share_month = 0x7f0800f6;

        public static int bg_record_share_month_round = 0x7f0800f7;

        public static int bg_record_share_page = 0x7f0800f8;

        public static int bg_record_share_top = 0x7f0800fa;

        public static int bg_record_share_top_round = 0x7f0800fb;

        public static int bg_record_week_data = 0x7f0800fe;

        public static int bg_share_analysis_info = 0x7f080101;

        public static int bg_share_card = 0x7f080102;

        public static int bg_share_record_calendar_card = 0x7f080104;

        public static int bg_share_record_calendar_head = 0x7f080105;

        public static int bg_share_record_text = 0x7f080106;

        public static int bg_splash_window = 0x7f080107;

        public static int bg_splash_window_v31 = 0x7f080108;

        public static int bg_white_r_12 = 0x7f080113;

        public static int bg_white_top_r_12 = 0x7f080115;

        public static int bike_bg = 0x7f080117;

        public static int connect_success_point = 0x7f080147;

        public static int details_share_upbg_390 = 0x7f080155;

        public static int device_p6_home = 0x7f080156;

        public static int ephemeris_icon = 0x7f080159;

        public static int file = 0x7f0801a9;

        public static int ic_boy = 0x7f0801bd;

        public static int ic_btn_loading_24 = 0x7f0801be;

        public static int ic_delete_btn_white_24 = 0x7f0801c8;

        public static int ic_device_setting_arrow = 0x7f0801cb;

        public static int ic_edit_12 = 0x7f0801d1;

        public static int ic_girl = 0x7f0801d2;

        public static int ic_guide_bpm = 0x7f0801d3;

        public static int ic_guide_done = 0x7f0801d4;

        public static int ic_guide_next = 0x7f0801d5;

        public static int ic_guide_next_disable = 0x7f0801d6;

        public static int ic_guide_next_normal = 0x7f0801d7;

        public static int ic_guide_power = 0x7f0801d8;

        public static int ic_list_await_upload = 0x7f0801df;

        public static int ic_list_next = 0x7f0801e2;

        public static int ic_list_record_upload = 0x7f0801e3;

        public static int ic_list_record_upload_fail = 0x7f0801e4;

        public static int ic_list_sync_to_device = 0x7f0801e7;

        public static int ic_list_update_to_device = 0x7f0801e9;

        public static int ic_physiological_guide_back = 0x7f0801fe;

        public static int ic_physiological_guide_back_disable = 0x7f0801ff;

        public static int ic_physiological_guide_back_normal = 0x7f080200;

        public static int ic_route_has_update_cn = 0x7f080201;

        public static int ic_route_has_update_en = 0x7f080202;

        public static int ic_strava_16 = 0x7f080205;

        public static int ic_xingzhe_16 = 0x7f08020b;

        public static int icon_about_app = 0x7f08020d;

        public static int icon_add_device = 0x7f080210;

        public static int icon_arrow_back = 0x7f080222;

        public static int icon_arrow_back_circle = 0x7f080223;

        public static int icon_arrow_back_white = 0x7f080224;

        public static int icon_arrow_circle_left_white = 0x7f080225;

        public static int icon_arrow_edit = 0x7f080227;

        public static int icon_arrow_right_disabled = 0x7f08022a;

        public static int icon_back_share = 0x7f08022e;

        public static int icon_bind = 0x7f080230;

        public static int icon_checked = 0x7f080235;

        public static int icon_circle_arrow_right_white = 0x7f080236;

        public static int icon_close = 0x7f08023b;

        public static int icon_cyc_logo = 0x7f080243;

        public static int icon_default_avatar = 0x7f080244;

        public static int icon_empty_ride_record = 0x7f080254;

        public static int icon_empty_ride_record2 = 0x7f080255;

        public static int icon_ephemeris = 0x7f080257;

        public static int icon_error = 0x7f080258;

        public static int icon_evenfall = 0x7f080259;

        public static int icon_feedback = 0x7f08025c;

        public static int icon_hardware_update = 0x7f080265;

        public static int icon_input_delete = 0x7f08026a;

        public static int icon_input_pwd_invisible = 0x7f08026b;

        public static int icon_input_pwd_visible = 0x7f08026c;

        public static int icon_loading = 0x7f080270;

        public static int icon_loading_circle = 0x7f080271;

        public static int icon_menu_device_selected = 0x7f080274;

        public static int icon_menu_device_unselected = 0x7f080275;

        public static int icon_menu_home_selected = 0x7f080276;

        public static int icon_menu_home_unselected = 0x7f080277;

        public static int icon_menu_my_selected = 0x7f080278;

        public static int icon_menu_my_unselected = 0x7f080279;

        public static int icon_menu_record_selected = 0x7f08027a;

        public static int icon_menu_record_unselected = 0x7f08027b;

        public static int icon_menu_roadbook_selected = 0x7f08027c;

        public static int icon_menu_roadbook_unselected = 0x7f08027d;

        public static int icon_middle_noon = 0x7f08027e;

        public static int icon_morning = 0x7f080281;

        public static int icon_my_course = 0x7f080283;

        public static int icon_my_privacy_policy = 0x7f080284;

        public static int icon_my_unit = 0x7f080285;

        public static int icon_night = 0x7f080288;

        public static int icon_privacy = 0x7f080290;

        public static int icon_recocery_slop_range = 0x7f080291;

        public static int icon_reconnect = 0x7f080292;

        public static int icon_records = 0x7f08029b;

        public static int icon_reload = 0x7f08029f;

        public static int icon_selected = 0x7f0802ae;

        public static int icon_settings = 0x7f0802af;

        public static int icon_share_download = 0x7f0802b1;

        public static int icon_share_instagram = 0x7f0802b3;

        public static int icon_third_app = 0x7f0802c7;

        public static int icon_toast_error = 0x7f0802ce;

        public static int icon_toast_success = 0x7f0802cf;

        public static int icon_toast_warning = 0x7f0802d0;

        public static int icon_unchecked = 0x7f0802d3;

        public static int icon_unselected = 0x7f0802d4;

        public static int icon_update_fail = 0x7f0802d5;

        public static int icon_update_succeed = 0x7f0802d6;

        public static int icon_upgrade = 0x7f0802d7;

        public static int icon_wechat = 0x7f0802d9;

        public static int icon_wechat_bbs = 0x7f0802da;

        public static int image_login_bg = 0x7f0802e0;

        public static int img_guide_boy = 0x7f0802e9;

        public static int img_guide_boy_selected = 0x7f0802ea;

        public static int img_guide_boy_unselected = 0x7f0802eb;

        public static int img_guide_bpm = 0x7f0802ec;

        public static int img_guide_girl = 0x7f0802ed;

        public static int img_guide_girl_selected = 0x7f0802ee;

        public static int img_guide_girl_unselected = 0x7f0802ef;

        public static int img_guide_power = 0x7f0802f0;

        public static int img_me_course_bg = 0x7f08030c;

        public static int img_sync_loading_50 = 0x7f080312;

        public static int layer_list_dialog_progress = 0x7f08031c;

        public static int login_selected_green = 0x7f080322;

        public static int login_unselected = 0x7f080323;

        public static int logo_oblebex_transparent = 0x7f080324;

        public static int maintab_ic_device_storage = 0x7f080338;

        public static int power_0_20 = 0x7f0803b7;

        public static int power_20_40 = 0x7f0803b8;

        public static int power_40_60 = 0x7f0803b9;

        public static int power_60_80 = 0x7f0803ba;

        public static int power_80_100 = 0x7f0803bb;

        public static int roadbook_add = 0x7f0803c0;

        public static int roadbook_location = 0x7f0803d9;

        public static int selector_button_text = 0x7f0803f2;

        public static int selector_button_text_white = 0x7f0803f3;

        public static int selector_click_bg_bottom_21_green = 0x7f0803f5;

        public static int selector_recovery_slop_checkbox = 0x7f080409;

        public static int send_icon = 0x7f080418;

        public static int shape_dialog_progress_foreground = 0x7f080421;

        public static int shape_radius_100_ec7c2b = 0x7f08042b;

        public static int shape_radius_16_white = 0x7f08042c;

        public static int sign1 = 0x7f08044a;

        public static int sign2 = 0x7f08044b;

        public static int sign3 = 0x7f08044c;

        public static int sign4 = 0x7f08044d;

        public static int sign5 = 0x7f08044e;

        public static int sign_0 = 0x7f08044f;

        public static int thumb_course_guide = 0x7f08046a;

        public static int thumbnail_heart_rate_shadow = 0x7f08046b;

        public static int thumbnail_heat_rate_no_padding = 0x7f08046c;

        public static int thumbnail_m1_large = 0x7f08046d;

        public static int thumbnail_m1_shadow = 0x7f08046e;

        public static int thumbnail_m1_small = 0x7f08046f;

        public static int thumbnail_m1pro_large = 0x7f080470;

        public static int thumbnail_m1pro_shadow = 0x7f080471;

        public static int thumbnail_m1pro_small = 0x7f080472;

        public static int thumbnail_m2_large = 0x7f080473;

        public static int thumbnail_m2_shadow = 0x7f080474;

        public static int thumbnail_m2_small = 0x7f080475;

        public static int thumbnail_m3_large = 0x7f080476;

        public static int thumbnail_m3_shadow = 0x7f080477;

        public static int thumbnail_m3_small = 0x7f080478;

        public static int thumbnail_m5_large = 0x7f080479;

        public static int thumbnail_m5_shadow = 0x7f08047a;

        public static int thumbnail_m5_small = 0x7f08047b;

        public static int thumbnail_p6_large = 0x7f08047c;

        public static int thumbnail_p6_shadow = 0x7f08047d;

        public static int thumbnail_rock_m1_large = 0x7f08047e;

        public static int thumbnail_rock_m1_shadow = 0x7f08047f;

        public static int thumbnail_rock_m1_small = 0x7f080480;

        public static int thumbnail_t3_no_padding = 0x7f080481;

        public static int thumbnail_t3_shadow = 0x7f080482;

        public static int unbind_icon = 0x7f080499;
    }

    public static final class id {
        private id() {}

        public static int action_btn = 0x7f0a003e;

        public static int bottom = 0x7f0a007d;

        public static int btn_barrier = 0x7f0a0088;

        public static int container = 0x7f0a00b3;

        public static int content_container = 0x7f0a00b6;

        public static int etInput = 0x7f0a011a;

        public static int guideline = 0x7f0a0195;

        public static int ibDelete = 0x7f0a01ac;

        public static int ibVisible = 0x7f0a01ae;

        public static int icon_barrier = 0x7f0a01b0;

        public static int icon_lottie = 0x7f0a01b2;

        public static int img_back = 0x7f0a01d7;

        public static int img_loading = 0x7f0a01fa;

        public static int img_toast = 0x7f0a0211;

        public static int indicator1 = 0x7f0a0214;

        public static int indicator2 = 0x7f0a0215;

        public static int indicator3 = 0x7f0a0216;

        public static int ivIcon = 0x7f0a0244;

        public static int iv_boy = 0x7f0a026d;

        public static int iv_bpm = 0x7f0a026e;

        public static int iv_ftp = 0x7f0a0273;

        public static int iv_girl = 0x7f0a0274;

        public static int iv_icon = 0x7f0a0275;

        public static int left = 0x7f0a0289;

        public static int lottie_view = 0x7f0a0300;

        public static int progress_bar = 0x7f0a03ad;

        public static int progress_group = 0x7f0a03af;

        public static int recycler_view = 0x7f0a03c2;

        public static int right = 0x7f0a03cb;

        public static int ruler_view = 0x7f0a03e7;

        public static int toolbar = 0x7f0a0489;

        public static int top = 0x7f0a048b;

        public static int tvContent = 0x7f0a04ba;

        public static int tvEmpty = 0x7f0a04d3;

        public static int tvNegative = 0x7f0a04f2;

        public static int tvPositive = 0x7f0a0502;

        public static int tvTitle = 0x7f0a052a;

        public static int tv_boy = 0x7f0a0570;

        public static int tv_count = 0x7f0a0581;

        public static int tv_girl = 0x7f0a05c4;

        public static int tv_message = 0x7f0a05e0;

        public static int tv_name = 0x7f0a05fb;

        public static int tv_no_prompts = 0x7f0a05fe;

        public static int tv_progress = 0x7f0a0631;

        public static int tv_subtitle = 0x7f0a064b;

        public static int tv_tips = 0x7f0a0667;

        public static int tv_title = 0x7f0a0668;

        public static int tv_toast = 0x7f0a066b;

        public static int tv_unit = 0x7f0a0671;

        public static int tv_value = 0x7f0a0680;

        public static int view_pager = 0x7f0a06bd;
    }

    public static final class layout {
        private layout() {}

        public static int activity_fragment_container = 0x7f0d002a;

        public static int dialog_base_common = 0x7f0d005f;

        public static int dialog_loading = 0x7f0d0075;

        public static int dialog_loading_cycling = 0x7f0d0076;

        public static int fragment_list = 0x7f0d00a1;

        public static int fragment_physiological_guide = 0x7f0d00a6;

        public static int item_device_route_segment_tab = 0x7f0d00c0;

        public static int item_empty_result = 0x7f0d00c2;

        public static int layout_physiological_guide_bpm = 0x7f0d00ff;

        public static int layout_physiological_guide_ftp = 0x7f0d0100;

        public static int layout_physiological_guide_gender = 0x7f0d0101;

        public static int toast = 0x7f0d015b;

        public static int view_custom_input = 0x7f0d015c;

        public static int view_toolbar = 0x7f0d0160;
    }

    public static final class raw {
        private raw() {}

        public static int phone_login = 0x7f120000;
    }

    public static final class string {
        private string() {}

        public static int agree_continue = 0x7f13002a;

        public static int amap_api_key = 0x7f130030;

        public static int app_name = 0x7f13003c;

        public static int bind_app_scheme = 0x7f130050;

        public static int btn_cancel = 0x7f130059;

        public static int btn_confirm = 0x7f13005a;

        public static int bugly_app_id = 0x7f13005b;

        public static int cmcc_app_id = 0x7f130074;

        public static int cmcc_app_key = 0x7f130075;

        public static int code_captcha_code_error = 0x7f130076;

        public static int code_captcha_send_fail = 0x7f130077;

        public static int code_format_error = 0x7f130078;

        public static int code_pwd_error = 0x7f130079;

        public static int code_unknown = 0x7f13007a;

        public static int code_user_not_exists = 0x7f13007b;

        public static int common_ble_disconnected = 0x7f13007f;

        public static int common_connect_tip = 0x7f130087;

        public static int common_share = 0x7f1300ad;

        public static int connect_network_fail = 0x7f1300b3;

        public static int data_parse_fail = 0x7f1300d8;

        public static int dev_strava_client_id = 0x7f1300ef;

        public static int dev_url = 0x7f1300f0;

        public static int dev_xingzhe_client_id = 0x7f1300f1;

        public static int device_detail_unit_version = 0x7f1300fe;

        public static int dialog_note = 0x7f130126;

        public static int facebook_app_id = 0x7f130179;

        public static int facebook_client_token = 0x7f13017a;

        public static int facebook_content_provider = 0x7f13017b;

        public static int fb_login_protocol_scheme = 0x7f13017c;

        public static int google_nonce = 0x7f1301aa;

        public static int google_web_client_id = 0x7f1301ab;

        public static int location_permission = 0x7f1301d3;

        public static int location_permission_desc = 0x7f1301d4;

        public static int login = 0x7f1301d6;

        public static int login_fail = 0x7f1301d8;

        public static int mapbox_access_token = 0x7f1301f9;

        public static int no_available_network = 0x7f13026d;

        public static int no_more_prompts = 0x7f13026e;

        public static int not_agree = 0x7f130270;

        public static int not_open_temperary = 0x7f130273;

        public static int notes_empty = 0x7f130281;

        public static int permission_go_setting = 0x7f1302a5;

        public static int permission_grant = 0x7f1302a7;

        public static int permission_location_desc = 0x7f1302a8;

        public static int permission_location_title = 0x7f1302a9;

        public static int permission_storage_desc = 0x7f1302ac;

        public static int permission_storage_title = 0x7f1302ad;

        public static int physiological_guide_boy = 0x7f1302b6;

        public static int physiological_guide_bpm_tips = 0x7f1302b7;

        public static int physiological_guide_bpm_title = 0x7f1302b8;

        public static int physiological_guide_ftp_tips = 0x7f1302b9;

        public static int physiological_guide_ftp_title = 0x7f1302ba;

        public static int physiological_guide_gender_tips = 0x7f1302bb;

        public static int physiological_guide_gender_title = 0x7f1302bc;

        public static int physiological_guide_girl = 0x7f1302bd;

        public static int privacy_policy_desc2 = 0x7f1302cf;

        public static int privacy_policy_title = 0x7f1302d0;

        public static int release_strava_client_id = 0x7f130304;

        public static int release_url = 0x7f130305;

        public static int release_xingzhe_client_id = 0x7f130306;

        public static int send_gpx_success = 0x7f130328;

        public static int share_wechat = 0x7f130338;

        public static int share_wechat_moment = 0x7f130339;

        public static int storage_permission_desc = 0x7f13036a;

        public static int storage_permission_title = 0x7f13036b;

        public static int strava = 0x7f13036e;

        public static int talkingdata_app_id = 0x7f13037f;

        public static int upgrade = 0x7f1303d0;

        public static int user_agreement = 0x7f1303db;

        public static int version_no_update = 0x7f1303ea;

        public static int wx_app_id = 0x7f1303f7;

        public static int xingzhe = 0x7f1303f8;
    }

    public static final class style {
        private style() {}

        public static int AppTheme = 0x7f14000b;

        public static int BaseBtn = 0x7f140120;

        public static int BaseBtn_Normal = 0x7f140121;

        public static int BaseBtn_Normal_Long = 0x7f140122;

        public static int BaseBtn_Secondary = 0x7f140123;

        public static int BaseBtn_Theme = 0x7f140124;

        public static int BaseBtn_Theme_Long = 0x7f140125;

        public static int BaseBtn_Warning = 0x7f140126;

        public static int BaseCommonDialog = 0x7f140127;

        public static int BaseCommonDialog_Content = 0x7f140128;

        public static int BaseCommonDialog_NegativeBtn = 0x7f140129;

        public static int BaseCommonDialog_PositiveBtn = 0x7f14012a;

        public static int BaseCommonDialog_ProgressText = 0x7f14012b;

        public static int BaseCommonDialog_SubTitle = 0x7f14012c;

        public static int BaseCommonDialog_SubTitle_Failed = 0x7f14012d;

        public static int BaseCommonDialog_SubTitle_Success = 0x7f14012e;

        public static int BaseCommonDialog_Title = 0x7f14012f;

        public static int BottomDialogActivityTheme = 0x7f140130;

        public static int BottomSheetDialogTheme = 0x7f140131;

        public static int CustomEditTextTheme = 0x7f140135;

        public static int DialogButtonLong = 0x7f140136;

        public static int DialogFullScreen = 0x7f140137;

        public static int DialogStyle = 0x7f140138;

        public static int DialogTheme = 0x7f140139;

        public static int InputDialog = 0x7f14015a;

        public static int LoginStyle = 0x7f14015b;

        public static int MainActivityTheme = 0x7f14015c;

        public static int NoTitleDialogTheme = 0x7f140171;

        public static int RTextViewLong = 0x7f140181;

        public static int Round5Radius = 0x7f140182;

        public static int RoundedStyle = 0x7f140183;

        public static int SelectedTabTextAppearance = 0x7f140197;

        public static int SlideAnimation = 0x7f1401d6;

        public static int SplashTheme = 0x7f1401d8;

        public static int TabTextAppearance = 0x7f1401d9;

        public static int TextStyle_content = 0x7f140257;

        public static int TextStyle_title = 0x7f140258;

        public static int Toolbar = 0x7f140334;

        public static int Toolbar_title = 0x7f140335;

        public static int TopRound10Radius = 0x7f140336;

        public static int TopRound24Radius = 0x7f140337;

        public static int TransparentBottomSheetDialog = 0x7f140338;

        public static int chart_title = 0x7f1404b9;

        public static int loginStyle = 0x7f1404bb;

        public static int popup_anim = 0x7f1404be;

        public static int popup_bottom_right_anim = 0x7f1404bf;

        public static int transparentBottomSheetStyleWrapper = 0x7f1404c0;

        public static int view_component_bottom_animation = 0x7f1404c1;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] CircleImageView = new int[] { 0x7f04007d, 0x7f040083 };

        public static int CircleImageView_border_color = 0x00000000;

        public static int CircleImageView_border_width = 1;

        public static int[] CustomInputView = new int[] { 0x1010150, 0x1010160, 0x1010220 };

        public static int CustomInputView_android_hint = 0x00000000;

        public static int CustomInputView_android_inputType = 0x00000002;

        public static int CustomInputView_android_maxLength = 0x00000001;

        public static int[] CustomSeekBar = new int[] { 0x7f040054, 0x7f04018f, 0x7f040190, 0x7f04033c, 0x7f04034d, 0x7f0403be, 0x7f040538 };

        public static int CustomSeekBar_background_color_seekbar = 0x00000000;

        public static int CustomSeekBar_divider_color_seekbar = 0x00000001;

        public static int CustomSeekBar_divider_count_seekbar = 0x00000002;

        public static int CustomSeekBar_max = 0x00000003;

        public static int CustomSeekBar_min = 0x00000004;

        public static int CustomSeekBar_progress = 0x00000005;

        public static int CustomSeekBar_track_color_seekbar = 0x00000006;

        public static int[] LoginStyleAttr = new int[] { 0x10100d4, 0x7f040253, 0x7f040545 };

        public static int LoginStyleAttr_android_background = 0x00000000;

        public static int LoginStyleAttr_icon = 0x00000001;

        public static int LoginStyleAttr_useLottieBg = 0x00000002;

        public static int[] MaxHeightRecyclerView = new int[] { 0x7f040341 };

        public static int MaxHeightRecyclerView_maxHeight = 0x00000000;

        public static int[] RTextView = new int[] { 0x7f040055, 0x7f040056, 0x7f040057, 0x7f04007e, 0x7f04007f, 0x7f040080, 0x7f040081, 0x7f040082, 0x7f040084, 0x7f040085, 0x7f040086, 0x7f04015d, 0x7f04015e, 0x7f04015f, 0x7f040160, 0x7f040161, 0x7f04025b, 0x7f04025c, 0x7f04025d, 0x7f04025e, 0x7f04025f, 0x7f040260, 0x7f0404ea, 0x7f0404eb, 0x7f0404ec, 0x7f0404ed };

        public static int RTextView_background_normal = 0x00000000;

        public static int RTextView_background_pressed = 0x00000001;

        public static int RTextView_background_unable = 0x00000002;

        public static int RTextView_border_color_normal = 0x00000003;

        public static int RTextView_border_color_pressed = 0x00000004;

        public static int RTextView_border_color_unable = 0x00000005;

        public static int RTextView_border_dash_gap = 0x00000006;

        public static int RTextView_border_dash_width = 0x00000007;

        public static int RTextView_border_width_normal = 0x00000008;

        public static int RTextView_border_width_pressed = 0x00000009;

        public static int RTextView_border_width_unable = 0x0000000a;

        public static int RTextView_corner_radius = 0x0000000b;

        public static int RTextView_corner_radius_bottom_left = 0x0000000c;

        public static int RTextView_corner_radius_bottom_right = 0x0000000d;

        public static int RTextView_corner_radius_top_left = 0x0000000e;

        public static int RTextView_corner_radius_top_right = 0x0000000f;

        public static int RTextView_icon_direction = 0x00000010;

        public static int RTextView_icon_height = 0x00000011;

        public static int RTextView_icon_src_normal = 0x00000012;

        public static int RTextView_icon_src_pressed = 0x00000013;

        public static int RTextView_icon_src_unable = 0x00000014;

        public static int RTextView_icon_width = 0x00000015;

        public static int RTextView_text_color_normal = 0x00000016;

        public static int RTextView_text_color_pressed = 0x00000017;

        public static int RTextView_text_color_unable = 0x00000018;

        public static int RTextView_text_typeface = 0x00000019;

        public static int[] RoundLinearLayout = new int[] { 0x7f0403e3, 0x7f0403e4 };

        public static int RoundLinearLayout_round_linear_clip_background = 0x00000000;

        public static int RoundLinearLayout_round_linear_radius = 0x00000001;

        public static int[] RoundRelativeLayout = new int[] { 0x7f0403df, 0x7f0403e0 };

        public static int RoundRelativeLayout_rlClipBackground = 0x00000000;

        public static int RoundRelativeLayout_rlRadius = 0x00000001;

        public static int[] RulerView = new int[] { 0x10100c4, 0x7f04007b, 0x7f0400b6, 0x7f0400b7, 0x7f0402fa, 0x7f040345, 0x7f040346, 0x7f040352, 0x7f0403e6, 0x7f0403e7, 0x7f0403e8, 0x7f0403e9, 0x7f0403ea, 0x7f0403eb };

        public static int RulerView_android_orientation = 0x00000000;

        public static int RulerView_bgGradualColor = 0x00000001;

        public static int RulerView_centerScaleColor = 0x00000002;

        public static int RulerView_centerScaleLength = 0x00000003;

        public static int RulerView_longScaleLength = 0x00000004;

        public static int RulerView_maxScaleCount = 0x00000005;

        public static int RulerView_maxValue = 0x00000006;

        public static int RulerView_minValue = 0x00000007;

        public static int RulerView_scaleColor = 0x00000008;

        public static int RulerView_scaleInterval = 0x00000009;

        public static int RulerView_scaleLength = 0x0000000a;

        public static int RulerView_scaleOffset = 0x0000000b;

        public static int RulerView_scaleRadius = 0x0000000c;

        public static int RulerView_scaleWidth = 0x0000000d;

        public static int[] Toolbar = new int[] { 0x10100af, 0x10100d4, 0x1010140, 0x7f040048, 0x7f0400a1, 0x7f0400ed, 0x7f0400ee, 0x7f04013f, 0x7f040140, 0x7f040141, 0x7f040142, 0x7f040143, 0x7f040144, 0x7f0402f6, 0x7f0402f8, 0x7f04033f, 0x7f04034a, 0x7f040381, 0x7f040382, 0x7f0403b7, 0x7f040488, 0x7f04048a, 0x7f04048b, 0x7f04050c, 0x7f04050f, 0x7f040511, 0x7f040512, 0x7f040513, 0x7f040514, 0x7f040515, 0x7f040516, 0x7f040518, 0x7f040519 };

        public static int Toolbar_android_gravity = 0x00000000;

        public static int Toolbar_android_background = 0x00000001;

        public static int Toolbar_android_minHeight = 0x00000002;

        public static int Toolbar_backIcon = 0x00000003;

        public static int Toolbar_buttonGravity = 0x00000004;

        public static int Toolbar_collapseContentDescription = 0x00000005;

        public static int Toolbar_collapseIcon = 0x00000006;

        public static int Toolbar_contentInsetEnd = 0x00000007;

        public static int Toolbar_contentInsetEndWithActions = 0x00000008;

        public static int Toolbar_contentInsetLeft = 0x00000009;

        public static int Toolbar_contentInsetRight = 0x0000000a;

        public static int Toolbar_contentInsetStart = 0x0000000b;

        public static int Toolbar_contentInsetStartWithNavigation = 0x0000000c;

        public static int Toolbar_logo = 0x0000000d;

        public static int Toolbar_logoDescription = 0x0000000e;

        public static int Toolbar_maxButtonHeight = 0x0000000f;

        public static int Toolbar_menu = 0x00000010;

        public static int Toolbar_navigationContentDescription = 0x00000011;

        public static int Toolbar_navigationIcon = 0x00000012;

        public static int Toolbar_popupTheme = 0x00000013;

        public static int Toolbar_subtitle = 0x00000014;

        public static int Toolbar_subtitleTextAppearance = 0x00000015;

        public static int Toolbar_subtitleTextColor = 0x00000016;

        public static int Toolbar_title = 0x00000017;

        public static int Toolbar_titleColor = 0x00000018;

        public static int Toolbar_titleMargin = 0x00000019;

        public static int Toolbar_titleMarginBottom = 0x0000001a;

        public static int Toolbar_titleMarginEnd = 0x0000001b;

        public static int Toolbar_titleMarginStart = 0x0000001c;

        public static int Toolbar_titleMarginTop = 0x0000001d;

        public static int Toolbar_titleMargins = 0x0000001e;

        public static int Toolbar_titleTextAppearance = 0x0000001f;

        public static int Toolbar_titleTextColor = 0x00000020;
    }
}
