/*
 * Maps each color resource name to its Android resource id, one public static int per name, so
 * other code can pass an id to a resource lookup and get the color back. The class holds no colors
 * itself and cannot be instantiated. Names are listed alphabetically and the ids rise in that same
 * order, but not everywhere in steps of one.
 */
package com.oblebex.rider;

public final class R$color {
    /**
     * These fields are static but not final, so they are not compile-time constants. Every use
     * reads the field when it runs, and none of them can serve as a switch case label, so compare
     * ids with if chains or map lookups instead.
     */
    public static int bg = 2131099683;
    public static int bg_1 = 2131099684;
    public static int bg_2 = 2131099685;
    public static int bg_device_nav = 2131099686;
    public static int bg_device_page = 2131099687;
    public static int bg_home_nav = 2131099688;
    public static int bg_home_start_train_btn = 2131099689;
    public static int bg_home_status_bar = 2131099690;
    public static int bg_list = 2131099691;
    public static int bg_list_pressed = 2131099692;
    public static int bg_main = 2131099693;
    public static int bg_main_list = 2131099694;
    public static int bg_main_status = 2131099695;
    public static int bg_my_profile_nav = 2131099696;
    public static int bg_my_profile_page = 2131099697;
    public static int bg_record_status_bar = 2131099698;
    public static int bg_route = 2131099699;
    public static int bg_route_nav = 2131099700;
    public static int bg_route_status_bar = 2131099701;
    /**
     * The ids are not contiguous: black is 2131099702 and blank is 2131099704, and no field here
     * holds the value between them. Never derive one color id from another by adding an offset.
     */
    public static int black = 2131099702;
    public static int blank = 2131099704;
    public static int blank_deep = 2131099705;
    public static int blue = 2131099706;
    /**
     * These names are only keys. The color returned for an id comes from the resource it points
     * to, so reading a name does not check the value behind it.
     */
    public static int blue_1c272d = 2131099707;
    public static int blue_2D444C = 2131099708;
    public static int blue_4C758F = 2131099709;
    public static int blue_5DA7CD = 2131099710;
    public static int blue_76EEFF = 2131099711;
    public static int blue_btn = 2131099712;
    public static int blue_cc = 2131099713;
    /**
     * Each of the bpm, rpm, power, speed and elevation groups has dark, light and light_text
     * entries, and a new metric in the same style would follow that three-name pattern. Even
     * inside a group the ids can skip: here they are 2131099714, 2131099715 and 2131099717.
     */
    public static int bpm_dark = 2131099714;
    public static int bpm_light = 2131099715;
    public static int bpm_light_text = 2131099717;
    public static int bt_yellow_normal = 2131099724;
    public static int bt_yellow_press = 2131099725;
    public static int btn_primary = 2131099726;
    public static int btn_primary_20 = 2131099727;
    public static int btn_primary_80 = 2131099728;
    public static int btn_secondary = 2131099729;
    public static int chart_line_color = 2131099738;
    /**
     * The color_ entries run from 2131099743 to 2131099772 with no gap, one id per name. The sort
     * is by exact character, so upper-case suffixes come first: color_EDEEEE (2131099757) sorts
     * before color_c8cdc1 (2131099758). The evenfall, middle_noon, morning and night names each
     * pair a base entry with a _text entry.
     */
    public static int color_111314 = 2131099743;
    public static int color_171717 = 2131099744;
    public static int color_1D2529 = 2131099745;
    public static int color_331d2529 = 2131099746;
    public static int color_36E2CB = 2131099747;
    public static int color_66171717 = 2131099748;
    public static int color_661d2529 = 2131099749;
    public static int color_719484 = 2131099750;
    public static int color_801d2529 = 2131099751;
    public static int color_80c3d4dd = 2131099752;
    public static int color_8db9a4 = 2131099753;
    public static int color_95959e = 2131099754;
    public static int color_991D2529 = 2131099755;
    public static int color_CC1D2529 = 2131099756;
    public static int color_EDEEEE = 2131099757;
    public static int color_c8cdc1 = 2131099758;
    public static int color_d7d7d7 = 2131099759;
    public static int color_evenfall = 2131099760;
    public static int color_evenfall_text = 2131099761;
    public static int color_f0ecdf = 2131099762;
    public static int color_f7f6f5 = 2131099763;
    public static int color_f8f8f8 = 2131099764;
    public static int color_fdfbf7 = 2131099765;
    public static int color_fffefc = 2131099766;
    public static int color_middle_noon = 2131099767;
    public static int color_middle_noon_text = 2131099768;
    public static int color_morning = 2131099769;
    public static int color_morning_text = 2131099770;
    public static int color_night = 2131099771;
    public static int color_night_text = 2131099772;
    /**
     * The five dashboard ids form one block from 2131099784 to 2131099788 in the order bg_main,
     * one, range, three, two. That is name order, so word-like numbers in these names say nothing
     * about position.
     */
    public static int dashboard_bg_main = 2131099784;
    public static int dashboard_one = 2131099785;
    public static int dashboard_range = 2131099786;
    public static int dashboard_three = 2131099787;
    public static int dashboard_two = 2131099788;
    public static int dialog_progress_bg_color = 2131099830;
    public static int dialog_progress_color = 2131099831;
    public static int elevation_dark = 2131099837;
    public static int elevation_light = 2131099838;
    public static int elevation_light_text = 2131099839;
    public static int fail = 2131099850;
    public static int filter_orange_selected = 2131099851;
    public static int filter_selected = 2131099852;
    public static int filter_unselected = 2131099853;
    public static int font_e0e1e2 = 2131099854;
    public static int font_gray = 2131099855;
    public static int font_white = 2131099856;
    public static int gray = 2131099859;
    public static int gray_59 = 2131099860;
    public static int gray_84 = 2131099861;
    public static int gray_842 = 2131099862;
    public static int gray_939393 = 2131099864;
    public static int gray_divider = 2131099865;
    public static int gray_loading = 2131099866;
    public static int gray_shadow = 2131099867;
    public static int gray_unable = 2131099868;
    public static int home_week_report_height_light = 2131099871;
    public static int home_week_report_height_normal = 2131099872;
    public static int ic_launcher_background = 2131099873;
    public static int input_bg_dark = 2131099874;
    public static int input_bg_light = 2131099875;
    /**
     * From input_bg_light at 2131099875 the id jumps by 660 to 2131100535, the widest gap in this
     * table. As a result, the ids span far more numbers than there are fields.
     */
    public static int page_bg_EFEFEF = 2131100535;
    public static int physiological_guide_indicator_normal = 2131100540;
    public static int power_dark = 2131100550;
    public static int power_light = 2131100551;
    public static int power_light_text = 2131100553;
    /**
     * Each power zone from z1 to z7 takes three consecutive ids in the order base, _text,
     * _transparent. For example, z1 uses 2131100554, 2131100555 and 2131100556, and z7 ends at
     * 2131100574.
     */
    public static int power_z1 = 2131100554;
    public static int power_z1_text = 2131100555;
    public static int power_z1_transparent = 2131100556;
    public static int power_z2 = 2131100557;
    public static int power_z2_text = 2131100558;
    public static int power_z2_transparent = 2131100559;
    public static int power_z3 = 2131100560;
    public static int power_z3_text = 2131100561;
    public static int power_z3_transparent = 2131100562;
    public static int power_z4 = 2131100563;
    public static int power_z4_text = 2131100564;
    public static int power_z4_transparent = 2131100565;
    public static int power_z5 = 2131100566;
    public static int power_z5_text = 2131100567;
    public static int power_z5_transparent = 2131100568;
    public static int power_z6 = 2131100569;
    public static int power_z6_text = 2131100570;
    public static int power_z6_transparent = 2131100571;
    public static int power_z7 = 2131100572;
    public static int power_z7_text = 2131100573;
    public static int power_z7_transparent = 2131100574;
    public static int primary = 2131100575;
    public static int primary_10 = 2131100576;
    public static int red = 2131100585;
    public static int red_error = 2131100586;
    public static int red_notice = 2131100587;
    public static int rpm_dark = 2131100590;
    public static int rpm_light = 2131100591;
    public static int rpm_light_text = 2131100592;
    public static int selector_route_tab_text_color = 2131100597;
    public static int selector_slop_action_btn_text_color = 2131100598;
    public static int selector_tab_text_color = 2131100599;
    public static int share_bg = 2131100600;
    public static int share_content_bg = 2131100601;
    public static int share_divider = 2131100602;
    public static int share_month_day_bg = 2131100603;
    public static int share_month_day_text = 2131100604;
    public static int share_month_divider = 2131100605;
    /**
     * The share_power zones pair only a base and a _transparent entry, two ids per zone from
     * 2131100606 to 2131100619, unlike the three-id power_z zones above. share_text_z1 to
     * share_text_z7 form a separate run further down.
     */
    public static int share_power_z1 = 2131100606;
    public static int share_power_z1_transparent = 2131100607;
    public static int share_power_z2 = 2131100608;
    public static int share_power_z2_transparent = 2131100609;
    public static int share_power_z3 = 2131100610;
    public static int share_power_z3_transparent = 2131100611;
    public static int share_power_z4 = 2131100612;
    public static int share_power_z4_transparent = 2131100613;
    public static int share_power_z5 = 2131100614;
    public static int share_power_z5_transparent = 2131100615;
    public static int share_power_z6 = 2131100616;
    public static int share_power_z6_transparent = 2131100617;
    public static int share_power_z7 = 2131100618;
    public static int share_power_z7_transparent = 2131100619;
    public static int share_progress = 2131100620;
    public static int share_record_text1 = 2131100621;
    public static int share_record_text2 = 2131100622;
    public static int share_tab_selected = 2131100623;
    public static int share_tab_unselected = 2131100624;
    public static int share_text_h1 = 2131100625;
    public static int share_text_h2 = 2131100626;
    public static int share_text_h3 = 2131100627;
    public static int share_text_save = 2131100628;
    /**
     * share_text_z1 to share_text_z7 occupy 2131100629 to 2131100635, one per zone number in
     * order, with slop_1 right after at 2131100636.
     */
    public static int share_text_z1 = 2131100629;
    public static int share_text_z2 = 2131100630;
    public static int share_text_z3 = 2131100631;
    public static int share_text_z4 = 2131100632;
    public static int share_text_z5 = 2131100633;
    public static int share_text_z6 = 2131100634;
    public static int share_text_z7 = 2131100635;
    /**
     * slop_1 to slop_6 each pair a base entry with a _text entry. The six pairs use 2131100636 to
     * 2131100647 without gaps, two ids per number.
     */
    public static int slop_1 = 2131100636;
    public static int slop_1_text = 2131100637;
    public static int slop_2 = 2131100638;
    public static int slop_2_text = 2131100639;
    public static int slop_3 = 2131100640;
    public static int slop_3_text = 2131100641;
    public static int slop_4 = 2131100642;
    public static int slop_4_text = 2131100643;
    public static int slop_5 = 2131100644;
    public static int slop_5_text = 2131100645;
    public static int slop_6 = 2131100646;
    public static int slop_6_text = 2131100647;
    public static int speed_dark = 2131100648;
    public static int speed_light = 2131100649;
    public static int speed_light_text = 2131100650;
    public static int splash_bg = 2131100651;
    public static int succeed = 2131100652;
    /**
     * temper_height, temper_low and temper_mid take 2131100659 to 2131100661 in name order.
     * Comparing these ids therefore says nothing about how the three relate.
     */
    public static int temper_height = 2131100659;
    public static int temper_low = 2131100660;
    public static int temper_mid = 2131100661;
    public static int text_btn = 2131100664;
    public static int text_error = 2131100665;
    public static int text_evening = 2131100666;
    public static int text_h1 = 2131100667;
    public static int text_h2 = 2131100668;
    public static int text_h3 = 2131100669;
    public static int text_h4 = 2131100670;
    public static int text_link = 2131100671;
    public static int text_mom = 2131100672;
    public static int text_night = 2131100673;
    public static int text_non = 2131100674;
    public static int text_success = 2131100675;
    /**
     * text_z1 to text_z7 take seven consecutive ids, 2131100676 to 2131100682. This is a third set
     * of zone-numbered entries beside power_z and share_text_z.
     */
    public static int text_z1 = 2131100676;
    public static int text_z2 = 2131100677;
    public static int text_z3 = 2131100678;
    public static int text_z4 = 2131100679;
    public static int text_z5 = 2131100680;
    public static int text_z6 = 2131100681;
    public static int text_z7 = 2131100682;
    public static int unbind = 2131100685;
    public static int unit_normal = 2131100686;
    public static int update_fail = 2131100687;
    public static int white = 2131100688;
    public static int white_2 = 2131100689;
    public static int yellow = 2131100691;
    public static int yellow_66ECA966 = 2131100692;
    public static int yellow_ECA966 = 2131100693;

    /**
     * The private constructor keeps the class from being instantiated; all access goes through the
     * static fields.
     */
    private R$color() {
    }
}
