/*
 * Holds drawable resource ids as public static non-final ints, ordered so that ids rise with the
 * field names. There are two runs. The forty entries from bg_premium_driver to warning_red jump
 * irregularly, and the ninety-seven from wheel_bg2_round_box_8dp to the end climb by exactly one
 * each. Every value lies above the ids in the color, array and animation classes, so no id is
 * shared across these files.
 */
package app.wheel;

public final class WheelDrawableIds {

    /**
     * This is the lowest value here. The next field is 495 higher, so in this first run
     * neighbouring names do not imply neighbouring ids.
     */
    public static int bg_premium_driver = 2131231496;

    /**
     * It sorts ahead of the ic_24 entries because names compare as text, and 0 comes before 2.
     */
    public static int ic_08_infodot_red = 2131231991;
    public static int ic_24_check_circle_off_empty = 2131232201;
    public static int ic_24_circle_fold_copy_3 = 2131232215;
    public static int ic_24_connect = 2131232234;
    public static int ic_24_loading_blue = 2131232309;
    public static int ic_24_phone_green = 2131232358;
    public static int ic_24_plus = 2131232361;
    public static int ic_24_safety = 2131232397;
    public static int ic_24_share_talk = 2131232410;
    /**
     * The ic_32 group starts at 2131232473. custom, economy_info and premium_info are consecutive
     * at 2131232478 to 2131232480, while standard_info skips to 2131232484.
     */
    public static int ic_32_coupon_promo = 2131232473;
    public static int ic_32_item_custom = 2131232478;
    public static int ic_32_item_economy_info = 2131232479;
    public static int ic_32_item_premium_info = 2131232480;
    public static int ic_32_item_standard_info = 2131232484;
    /**
     * These three are consecutive, 2131232497 to 2131232499, in the same economy, premium,
     * standard order as the ic_32 info icons above and the img_120 images below.
     */
    public static int ic_40_item_economy = 2131232497;
    public static int ic_40_item_premium = 2131232498;
    public static int ic_40_item_standard = 2131232499;
    public static int ic_48_wheelcar = 2131232540;
    public static int ic_60_phone = 2131232590;
    /**
     * Names with letters after ic_ follow ic_60_phone because digits sort before letters.
     */
    public static int ic_arrow_blue = 2131232597;
    public static int ic_discount_tooltip = 2131232661;
    public static int ic_im_popover_point = 2131232680;
    public static int ic_loading_24_gray = 2131232697;
    public static int im_bubble_point_blue = 2131232829;
    /**
     * This is a consecutive trio, 2131232863 to 2131232865, one id per economy, premium and
     * standard name.
     */
    public static int img_120_driver_economy = 2131232863;
    public static int img_120_driver_premium = 2131232864;
    public static int img_120_driver_standard = 2131232865;
    public static int img_180_driver = 2131232902;
    /**
     * img_24 and img_32 come after img_180 because names compare character by character, and 1
     * sorts before 2.
     */
    public static int img_24_check = 2131232933;
    public static int img_24_increase = 2131232945;
    public static int img_24_premium = 2131232955;
    public static int img_32_increase = 2131232966;
    public static int img_32_premium = 2131232973;
    public static int img_56_driver_default = 2131233003;
    /**
     * The four img_80 ids are 2131233012, 2131233015, 2131233017 and 2131233020, with gaps of
     * three, two and three.
     */
    public static int img_80_emergency = 2131233012;
    public static int img_80_operate = 2131233015;
    public static int img_80_privacy = 2131233017;
    public static int img_80_vip = 2131233020;
    /**
     * This is the highest id of the first run. The second run begins two higher, at 2131234046.
     */
    public static int warning_red = 2131234044;

    /**
     * This starts the consecutive run, where each value is 2131234046 plus the entry's place in
     * the run. For example, wheel_bg_alert is third and so gets 2131234048. wheel_bg2 sorts first
     * because 2 comes before the underscore.
     */
    public static int wheel_bg2_round_box_8dp = 2131234046;
    public static int wheel_bg_add_waypoint = 2131234047;
    public static int wheel_bg_alert = 2131234048;
    public static int wheel_bg_best = 2131234049;
    public static int wheel_bg_bottom_sheet = 2131234050;
    public static int wheel_bg_bottom_sheet_bg = 2131234051;
    public static int wheel_bg_box_white_with_line3_border = 2131234052;
    public static int wheel_bg_box_without_border = 2131234053;
    public static int wheel_bg_button_up = 2131234054;
    public static int wheel_bg_call_panel = 2131234055;
    public static int wheel_bg_circle_32 = 2131234056;
    public static int wheel_bg_circle_line4_border = 2131234057;
    public static int wheel_bg_gradient_w1_trans = 2131234058;
    public static int wheel_bg_map_toolbar = 2131234059;
    public static int wheel_bg_message_12 = 2131234060;
    public static int wheel_bg_message_input = 2131234061;
    public static int wheel_bg_message_me = 2131234062;
    public static int wheel_bg_message_other = 2131234063;
    public static int wheel_bg_origin_layout = 2131234064;
    public static int wheel_bg_popup = 2131234065;
    public static int wheel_bg_primary6_round4 = 2131234066;
    public static int wheel_bg_rating_item_checked = 2131234067;
    public static int wheel_bg_rating_item_unchecked = 2131234068;
    public static int wheel_bg_recommend_marker = 2131234069;
    public static int wheel_bg_red_stroke = 2131234070;
    public static int wheel_bg_round_box_4dp = 2131234071;
    public static int wheel_bg_round_box_bg2_with_neutral6_border_4dp = 2131234072;
    public static int wheel_bg_round_box_bg_20 = 2131234073;
    public static int wheel_bg_round_box_bg_8dp = 2131234074;
    public static int wheel_bg_round_box_bg_with_gray_n6_border_8_radius = 2131234075;
    public static int wheel_bg_round_box_bg_with_neutral6_border_8_radius = 2131234076;
    /**
     * As the 32nd entry, this value is 2131234046 + 31 = 2131234077. Checking an entry this way
     * shows whether an insertion broke the one-step sequence.
     */
    public static int wheel_bg_round_box_blue = 2131234077;
    public static int wheel_bg_round_box_gray5 = 2131234078;
    public static int wheel_bg_round_box_neutral1 = 2131234079;
    public static int wheel_bg_round_box_neutral4_4dp = 2131234080;
    public static int wheel_bg_round_box_neutral5 = 2131234081;
    public static int wheel_bg_round_box_neutral6 = 2131234082;
    public static int wheel_bg_round_box_primary1_2_8dp = 2131234083;
    public static int wheel_bg_round_box_primary4 = 2131234084;
    public static int wheel_bg_round_box_primary6 = 2131234085;
    public static int wheel_bg_round_box_primary6_4dp = 2131234086;
    public static int wheel_bg_round_box_primary6_with_primary1_border_4_radius = 2131234087;
    public static int wheel_bg_round_box_primary6_with_primary1_border_8_radius = 2131234088;
    public static int wheel_bg_round_box_red = 2131234089;
    public static int wheel_bg_round_box_trans_with_neutral4_border_8dp = 2131234090;
    public static int wheel_bg_round_box_trans_with_neutral5_border_12dp = 2131234091;
    public static int wheel_bg_round_box_trans_with_neutral6_18 = 2131234092;
    public static int wheel_bg_round_box_trans_with_primary1_border_8dp = 2131234093;
    public static int wheel_bg_round_box_white5 = 2131234094;
    public static int wheel_bg_round_box_white_with_neutral5_border_4_radius = 2131234095;
    public static int wheel_bg_round_box_white_with_neutral5_border_8_radius = 2131234096;
    public static int wheel_bg_round_box_with_neutral6_border = 2131234097;
    public static int wheel_bg_round_box_with_neutral6_border_4_radius = 2131234098;
    public static int wheel_bg_round_box_yellow = 2131234099;
    public static int wheel_bg_tooltip_blue = 2131234100;
    public static int wheel_bg_tooltip_gray = 2131234101;
    /**
     * wheel_bottompartial follows wheel_bg_tooltip because o sorts after g, and the ids still step
     * by one.
     */
    public static int wheel_bottompartial_rounded4_btn_white_with_border_neutral5 = 2131234102;
    public static int wheel_btn_add_stop_over = 2131234103;
    public static int wheel_btn_adjust_set = 2131234104;
    public static int wheel_btn_blue = 2131234105;
    public static int wheel_btn_check_small_new = 2131234106;
    public static int wheel_btn_map_home = 2131234107;
    public static int wheel_btn_message_preset = 2131234108;
    public static int wheel_btn_primary2_20dp = 2131234109;
    public static int wheel_btn_primary_set = 2131234110;
    public static int wheel_btn_round_blue = 2131234111;
    public static int wheel_btn_round_red = 2131234112;
    public static int wheel_btn_round_yellow = 2131234113;
    /**
     * wheel_btn_up follows wheel_btn_round_yellow because r sorts before u, which keeps the
     * sequence at 2131234114.
     */
    public static int wheel_btn_up = 2131234114;
    public static int wheel_divider_neutral6 = 2131234115;
    public static int wheel_divider_thin_line = 2131234116;
    public static int wheel_divider_white = 2131234117;
    public static int wheel_home_button_bar_divider = 2131234118;
    public static int wheel_ic_24_error = 2131234119;
    public static int wheel_ic_24_reserve_circle_blue = 2131234120;
    public static int wheel_ic_24_reserve_circle_gray = 2131234121;
    public static int wheel_ic_24_reserve_connect = 2131234122;
    public static int wheel_ic_avatar_placeholder = 2131234123;
    public static int wheel_ic_expandable = 2131234124;
    public static int wheel_ic_loading = 2131234125;
    public static int wheel_ic_rate_2_big_off = 2131234126;
    public static int wheel_ic_rate_2_big_on = 2131234127;
    public static int wheel_ic_rate_big = 2131234128;
    public static int wheel_ic_tooltip_bottom = 2131234129;
    public static int wheel_img_bottom_sheet_handle = 2131234130;
    public static int wheel_img_friends_car = 2131234131;
    /**
     * The names here drop the bg and btn parts but stay in sort order: round_box comes before
     * rounded because the underscore sorts before e, and switch and toppartial come after.
     */
    public static int wheel_round_box_gray_n6_4dp = 2131234132;
    public static int wheel_round_box_gray_n6_6dp = 2131234133;
    public static int wheel_round_box_primary_1_2_3dp = 2131234134;
    public static int wheel_round_box_primary_1_2_6dp = 2131234135;
    public static int wheel_rounded4_btn_white_with_border_neutral5 = 2131234136;
    public static int wheel_rounded_btn_white_with_border_line3 = 2131234137;
    public static int wheel_switch_blue = 2131234138;
    public static int wheel_switch_thumb = 2131234139;
    public static int wheel_switch_track_off = 2131234140;
    public static int wheel_switch_track_on_blue = 2131234141;
    /**
     * This is the last and highest id. 2131234142 equals 2131234046 + 96, so all ninety-seven
     * entries of the run fit with no gaps.
     */
    public static int wheel_toppartial_rounded4_btn_white_with_border_neutral5 = 2131234142;
}
