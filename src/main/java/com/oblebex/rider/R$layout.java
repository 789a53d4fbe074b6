/*
 * Maps every layout resource name to its Android resource id, one static int per layout, for
 * passing to inflation or content-view calls. Names follow prefixes such as activity_, dialog_,
 * fragment_, item_, layout_ and popwindow_. As in the other tables, the ids rise in name order
 * with gaps between some neighbours. Nothing here ties a layout to the class that uses it: the id
 * only selects which layout is inflated.
 */
package com.oblebex.rider;

public final class R$layout {
    /**
     * The 41 activity_ ids run from 2131558428 to 2131558471 in name order. Three values in that
     * span have no field, so counting entries does not give an id.
     */
    public static int activity_about_app = 2131558428;
    public static int activity_about_us = 2131558429;
    public static int activity_bike_computer_train_course_list = 2131558430;
    public static int activity_course = 2131558431;
    public static int activity_course_result = 2131558432;
    public static int activity_course_start = 2131558433;
    public static int activity_create_courses = 2131558434;
    public static int activity_device_list = 2131558435;
    public static int activity_device_other_setting = 2131558436;
    public static int activity_device_route_segment = 2131558437;
    public static int activity_device_setting = 2131558438;
    public static int activity_dialog_debug = 2131558439;
    public static int activity_feedback = 2131558440;
    public static int activity_fit_record_list = 2131558441;
    /**
     * activity_fit_record_list is 2131558441 and activity_m5_page_config is 2131558444. An id
     * computed as the previous one plus one would land on a value no field here holds.
     */
    public static int activity_m5_page_config = 2131558444;
    /**
     * The three m5 page config entries differ only by suffix and take consecutive ids. Swapping
     * menu for menu_indoor still compiles and inflates a real but different layout, because every
     * id is a plain int.
     */
    public static int activity_m5_page_config_menu = 2131558445;
    public static int activity_m5_page_config_menu_indoor = 2131558446;
    public static int activity_main = 2131558447;
    public static int activity_my_road_book = 2131558448;
    public static int activity_offline_map = 2131558449;
    public static int activity_page_config = 2131558450;
    public static int activity_privacy_policy = 2131558452;
    public static int activity_record_analysis = 2131558453;
    public static int activity_record_detail = 2131558454;
    public static int activity_record_detail_share = 2131558455;
    public static int activity_record_share = 2131558456;
    public static int activity_record_week = 2131558457;
    public static int activity_road_book = 2131558458;
    public static int activity_road_book_detail = 2131558459;
    public static int activity_search_location = 2131558460;
    public static int activity_search_roadbook = 2131558461;
    public static int activity_search_roadbook_list = 2131558462;
    public static int activity_slop_list = 2131558463;
    public static int activity_splash = 2131558464;
    public static int activity_stage_score_list = 2131558465;
    public static int activity_third_app = 2131558466;
    public static int activity_third_app_info = 2131558467;
    public static int activity_track_line_chart = 2131558468;
    public static int activity_user_agreement = 2131558469;
    public static int activity_user_info = 2131558470;
    public static int activity_wifi_list = 2131558471;
    /**
     * activty_slop_edit comes after every activity_ entry only because its name sorts after them.
     * It takes 2131558472, the next id after activity_wifi_list.
     */
    public static int activty_slop_edit = 2131558472;
    /**
     * chart_marker_view and chart_roadbook_marker_view take 2131558473 and 2131558474 and are the
     * only chart_ entries.
     */
    public static int chart_marker_view = 2131558473;
    public static int chart_roadbook_marker_view = 2131558474;
    /**
     * The 47 dialog_ ids span 2131558492 to 2131558542. The span has four values with no field,
     * one of them between dialog_auto_start_stop_layout and dialog_bigile_transfer.
     */
    public static int dialog_action_tip = 2131558492;
    public static int dialog_auto_shutdown_layout = 2131558493;
    public static int dialog_auto_start_stop_layout = 2131558494;
    public static int dialog_bigile_transfer = 2131558496;
    public static int dialog_ble_connect_fail = 2131558497;
    public static int dialog_change_page_sort = 2131558498;
    public static int dialog_common_title_desc_single = 2131558499;
    public static int dialog_course_detail = 2131558500;
    public static int dialog_course_detail_tip = 2131558501;
    public static int dialog_course_time_list = 2131558502;
    /**
     * dialog_date_pick (2131558503) and dialog_date_pick_layout (2131558504) are separate layouts.
     * Passing one where the other is meant still type-checks.
     */
    public static int dialog_date_pick = 2131558503;
    public static int dialog_date_pick_layout = 2131558504;
    public static int dialog_device_bind = 2131558505;
    public static int dialog_device_setting_container = 2131558506;
    public static int dialog_double_pick = 2131558507;
    public static int dialog_ephemeris_update = 2131558508;
    public static int dialog_feedback_success = 2131558509;
    public static int dialog_ftp_grade_select = 2131558510;
    public static int dialog_ftp_tip = 2131558511;
    public static int dialog_hardware_update = 2131558512;
    public static int dialog_ignore_device = 2131558513;
    public static int dialog_input_double = 2131558514;
    public static int dialog_input_pwd = 2131558515;
    public static int dialog_input_single = 2131558516;
    public static int dialog_log_select = 2131558519;
    public static int dialog_note_send = 2131558520;
    public static int dialog_page_config = 2131558521;
    public static int dialog_pick_picture = 2131558522;
    public static int dialog_privacy_policy = 2131558523;
    public static int dialog_record_deleted = 2131558525;
    public static int dialog_record_detail_menu = 2131558526;
    public static int dialog_record_summary = 2131558527;
    public static int dialog_record_super_power = 2131558528;
    public static int dialog_recovery_slop = 2131558529;
    public static int dialog_roadbook_detail_menu = 2131558530;
    public static int dialog_roadbook_save = 2131558531;
    public static int dialog_ruler_setting_layout = 2131558532;
    public static int dialog_segmentation_circle_setting_layout = 2131558533;
    public static int dialog_select_data = 2131558534;
    public static int dialog_select_page_layout = 2131558535;
    public static int dialog_single_pick = 2131558536;
    public static int dialog_slop_detail = 2131558537;
    public static int dialog_sync_app = 2131558538;
    public static int dialog_time_pick = 2131558539;
    public static int dialog_time_zone = 2131558540;
    public static int dialog_wheel_tip = 2131558541;
    public static int dialog_wifi_disconnect = 2131558542;
    /**
     * footer_home_refresh at 2131558554 is the only footer_ entry. It opens a run of ids that
     * continues without a gap through fragment_home at 2131558560.
     */
    public static int footer_home_refresh = 2131558554;
    /**
     * The 20 fragment_ ids cover 2131558555 to 2131558575. One value, between fragment_home and
     * fragment_m5_other_setting, has no field.
     */
    public static int fragment_course = 2131558555;
    public static int fragment_create_course_guide = 2131558556;
    public static int fragment_device_detail = 2131558557;
    public static int fragment_device_route_segment_list = 2131558558;
    public static int fragment_devices = 2131558559;
    public static int fragment_home = 2131558560;
    public static int fragment_m5_other_setting = 2131558562;
    public static int fragment_m5_page_config = 2131558563;
    public static int fragment_my_profile = 2131558564;
    public static int fragment_page_config = 2131558565;
    public static int fragment_physiological_guide = 2131558566;
    public static int fragment_record = 2131558567;
    public static int fragment_record_chart = 2131558568;
    public static int fragment_record_detail_info = 2131558569;
    public static int fragment_record_summary = 2131558570;
    public static int fragment_road_book_list = 2131558571;
    public static int fragment_roadbook_tab = 2131558572;
    public static int fragment_route = 2131558573;
    public static int fragment_section_list = 2131558574;
    public static int fragment_stage_score_list = 2131558575;
    /**
     * home_refresh_lottie_header sorts under h, far from refresh_lottie_header at 2131558740. The
     * two are distinct layouts despite the shared suffix.
     */
    public static int home_refresh_lottie_header = 2131558576;
    /**
     * The 66 item_ ids span 2131558580 to 2131558647. Two values inside that span have no field:
     * one after item_device_route_segment and one after item_device_type.
     */
    public static int item_add_device_type = 2131558580;
    public static int item_ant_device = 2131558581;
    public static int item_ant_empty = 2131558582;
    public static int item_bike_computer_course = 2131558583;
    public static int item_course_time_list = 2131558584;
    public static int item_courses = 2131558585;
    public static int item_custom_tab = 2131558586;
    public static int item_device = 2131558587;
    public static int item_device_course = 2131558588;
    public static int item_device_course_editable = 2131558589;
    public static int item_device_other_setting = 2131558590;
    public static int item_device_route_segment = 2131558591;
    public static int item_device_type = 2131558593;
    public static int item_empty_roadbook_my_app = 2131558595;
    public static int item_empty_search = 2131558596;
    public static int item_empty_sync_road_book = 2131558597;
    public static int item_fit_record = 2131558598;
    public static int item_four_power_view = 2131558599;
    public static int item_hardware_software_update = 2131558600;
    public static int item_home_course = 2131558601;
    public static int item_image = 2131558602;
    public static int item_location = 2131558603;
    public static int item_log = 2131558604;
    public static int item_new_cord = 2131558605;
    public static int item_note = 2131558606;
    public static int item_page_config_img = 2131558607;
    public static int item_page_config_indicator = 2131558608;
    public static int item_page_config_layout = 2131558609;
    /**
     * item_page_config_menu, item_page_config_menu1 and item_page_config_menu2 take 2131558610 to
     * 2131558612. The plain name sorts before the numbered ones because it is a shorter prefix of
     * them.
     */
    public static int item_page_config_menu = 2131558610;
    public static int item_page_config_menu1 = 2131558611;
    public static int item_page_config_menu2 = 2131558612;
    public static int item_page_config_menu_indoor = 2131558613;
    public static int item_page_config_sort = 2131558614;
    public static int item_page_config_status_bar = 2131558615;
    public static int item_page_config_text = 2131558616;
    public static int item_record = 2131558617;
    /**
     * Entries with empty in the name are spread across the list, from item_ant_empty to
     * view_empty_stage_score, because ordering follows the whole name and not the word empty.
     */
    public static int item_record_empty = 2131558618;
    public static int item_record_param = 2131558619;
    public static int item_record_share_item = 2131558620;
    public static int item_record_share_month = 2131558621;
    public static int item_record_share_week = 2131558622;
    public static int item_road_book = 2131558623;
    public static int item_road_book_empty = 2131558624;
    public static int item_roadbook_bottom = 2131558625;
    public static int item_roadbook_detail = 2131558626;
    public static int item_roadbook_save = 2131558627;
    public static int item_section = 2131558628;
    public static int item_slop_data = 2131558629;
    public static int item_slop_header = 2131558630;
    public static int item_slop_more = 2131558631;
    public static int item_stage_intro = 2131558632;
    public static int item_stage_score_item = 2131558633;
    public static int item_stage_score_list_footer = 2131558634;
    public static int item_strava_sync_intro = 2131558635;
    public static int item_third_app = 2131558636;
    public static int item_train_record = 2131558637;
    public static int item_vp_calendar = 2131558638;
    public static int item_vp_calendar_day = 2131558639;
    public static int item_vp_calendar_month = 2131558640;
    public static int item_vp_month = 2131558641;
    public static int item_vp_week_day = 2131558642;
    public static int item_wifi_empty = 2131558643;
    public static int item_wifi_info = 2131558644;
    public static int item_wifi_other_empty = 2131558645;
    public static int item_wifi_title = 2131558646;
    public static int item_xingzhe_sync_intro = 2131558647;
    /**
     * The 14 layout_ ids run without gaps from 2131558649 to 2131558662, ending at
     * layout_roadbook_set_start.
     */
    public static int layout_battery_view = 2131558649;
    public static int layout_device_gender_setting = 2131558650;
    public static int layout_device_value_setting = 2131558651;
    public static int layout_m5_other_setting_base = 2131558652;
    public static int layout_m5_other_setting_extra = 2131558653;
    public static int layout_offline_map_location = 2131558654;
    public static int layout_physiological_guide_bpm = 2131558655;
    public static int layout_physiological_guide_ftp = 2131558656;
    public static int layout_physiological_guide_gender = 2131558657;
    public static int layout_roadbook_set_direction = 2131558658;
    public static int layout_roadbook_set_direction_edit = 2131558659;
    public static int layout_roadbook_set_edit = 2131558660;
    public static int layout_roadbook_set_end = 2131558661;
    public static int layout_roadbook_set_start = 2131558662;
    public static int loading_alert = 2131558663;
    /**
     * menu_delete_device is a layout id, 2131558683, despite its prefix. The menu resource id
     * lives in R$menu as navigation_menu, so ids from the two classes must not be mixed.
     */
    public static int menu_delete_device = 2131558683;
    /**
     * The five popwindow_ ids take 2131558735 to 2131558739 in a row, after a jump from
     * 2131558683.
     */
    public static int popwindow_add_roadbook = 2131558735;
    public static int popwindow_add_stage = 2131558736;
    public static int popwindow_my_roadbook_filter = 2131558737;
    public static int popwindow_my_stage_filter = 2131558738;
    public static int popwindow_wifi_info_menu = 2131558739;
    public static int refresh_lottie_header = 2131558740;
    /**
     * score_marker_view is a marker view alongside the two chart_ entries, but it sorts under s at
     * 2131558741.
     */
    public static int score_marker_view = 2131558741;
    /**
     * The three view_ ids, 2131558749 to 2131558751, close the table, with
     * view_editable_slop_chart first by name.
     */
    public static int view_editable_slop_chart = 2131558749;
    public static int view_empty_stage_score = 2131558750;
    public static int view_four_power = 2131558751;

    /**
     * The private constructor keeps this id table from being instantiated.
     */
    private R$layout() {
    }
}
