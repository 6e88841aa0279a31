/*
 * Holds a second table of public, static, non-final int fields in a final class with no methods,
 * so any code can read or overwrite each value and all readers share that one slot. Most fields
 * start with navi_ and sit in name order with rising values, but that order by value breaks at
 * navi_img_parking_pass, so position in the list cannot be used to search or bound values. Values
 * are read at run time rather than copied into callers, since none is a compile-time constant.
 */
package app.resources7;

public final class DrawableRes {
    /**
     * img_32_3d_06 and img_48_3d_14 are the only two fields without the navi_ prefix, and
     * img_48_3d_14 (2131232982) is a different value from navi_img_56_3d_14 (2131233570).
     */
    public static int img_32_3d_06 = 2131232957;
    public static int img_48_3d_14 = 2131232982;
    public static int navi_bg_custom_toast = 2131233237;
    public static int navi_bg_pagination_loading_progress = 2131233257;
    /**
     * The navi_bg_round_ entries differ only by suffix, and each suffix maps to its own number:
     * navi_bg_round_primary1_r4 is 2131233270 while navi_bg_round_primary1_pressed_r4 is
     * 2131233269, one below it.
     */
    public static int navi_bg_round_blue_gray_200_r4 = 2131233261;
    public static int navi_bg_round_bottom_sheet = 2131233262;
    public static int navi_bg_round_cool_r4 = 2131233263;
    public static int navi_bg_round_d4dff4_r6 = 2131233264;
    public static int navi_bg_round_gray_400_r30 = 2131233265;
    public static int navi_bg_round_gray_n5_r4 = 2131233266;
    public static int navi_bg_round_message_r124 = 2131233267;
    public static int navi_bg_round_mugunghwa_r4 = 2131233268;
    public static int navi_bg_round_primary1_pressed_r4 = 2131233269;
    public static int navi_bg_round_primary1_r4 = 2131233270;
    public static int navi_bg_round_primary3_pressed_r4 = 2131233271;
    public static int navi_bg_round_primary5_r4 = 2131233272;
    /**
     * Values skip from 2131233272 to 2131233279 here, so the next field's value cannot be found by
     * adding one to the previous.
     */
    public static int navi_bg_round_white_neutral5_r4 = 2131233279;
    public static int navi_bg_round_white_primary1_r4 = 2131233280;
    public static int navi_bg_round_white_r30 = 2131233281;
    public static int navi_bg_round_white_r30_stroke_bg500 = 2131233282;
    public static int navi_bg_round_white_r4_stroke_cool = 2131233283;
    public static int navi_bg_round_white_stroke_bg200 = 2131233284;
    public static int navi_bg_round_white_stroke_cool_r2 = 2131233285;
    public static int navi_bg_round_white_stroke_d4dff4_r4 = 2131233286;
    public static int navi_bg_stroke_neutral5_r4 = 2131233292;
    public static int navi_bg_white_bottomsheet_r16 = 2131233295;
    public static int navi_bg_white_dialog_edit_text = 2131233296;
    public static int navi_bg_white_dialog_r8 = 2131233297;
    public static int navi_div = 2131233301;
    public static int navi_ic_08_infodot = 2131233306;
    /**
     * The navi_ic_16_arrow_right_ variants (big, navy, red, black, blue, gray, primary1, white)
     * each hold a distinct number between 2131233314 and 2131233325; choosing a variant means
     * naming its field, since nothing derives one from another.
     */
    public static int navi_ic_16_arrow_right_big = 2131233314;
    public static int navi_ic_16_arrow_right_big_navy = 2131233316;
    public static int navi_ic_16_arrow_right_big_red = 2131233317;
    public static int navi_ic_16_arrow_right_black = 2131233319;
    public static int navi_ic_16_arrow_right_blue = 2131233320;
    public static int navi_ic_16_arrow_right_gray = 2131233322;
    public static int navi_ic_16_arrow_right_primary1 = 2131233324;
    public static int navi_ic_16_arrow_right_white = 2131233325;
    public static int navi_ic_16_check_badge_red = 2131233327;
    /**
     * navi_ic_16_check_on (2131233328) is a separate value from navi_ic_check_on (2131233466) and
     * navi_ic_checkbox_on (2131233469).
     */
    public static int navi_ic_16_check_on = 2131233328;
    public static int navi_ic_16_clock = 2131233330;
    public static int navi_ic_16_drive = 2131233332;
    public static int navi_ic_16_electric_yellow = 2131233333;
    public static int navi_ic_16_filter_black = 2131233334;
    public static int navi_ic_16_filter_navy = 2131233335;
    public static int navi_ic_16_fold = 2131233336;
    public static int navi_ic_16_fold_neutral1 = 2131233339;
    public static int navi_ic_16_info = 2131233341;
    public static int navi_ic_16_info_n3 = 2131233342;
    public static int navi_ic_16_info_orange = 2131233343;
    public static int navi_ic_16_info_primary1 = 2131233344;
    public static int navi_ic_16_info_red = 2131233345;
    public static int navi_ic_16_info_white = 2131233346;
    public static int navi_ic_16_list_alert = 2131233347;
    public static int navi_ic_16_map_line = 2131233349;
    public static int navi_ic_16_new_badge_yellow = 2131233350;
    public static int navi_ic_16_new_circle_vertical = 2131233351;
    public static int navi_ic_16_parking_yellow = 2131233352;
    public static int navi_ic_16_pen_blue = 2131233353;
    public static int navi_ic_16_unfold = 2131233357;
    public static int navi_ic_16_unfold_neutral1 = 2131233360;
    public static int navi_ic_16_warning_red = 2131233361;
    public static int navi_ic_24_add = 2131233365;
    public static int navi_ic_24_add_blue = 2131233366;
    public static int navi_ic_24_arrow_down_gray = 2131233367;
    public static int navi_ic_24_back_white = 2131233371;
    public static int navi_ic_24_back_white_valet = 2131233372;
    public static int navi_ic_24_bike_parking = 2131233373;
    public static int navi_ic_24_bike_parking_zone = 2131233374;
    public static int navi_ic_24_check_badge = 2131233380;
    public static int navi_ic_24_close_black = 2131233388;
    public static int navi_ic_24_close_black_thick = 2131233389;
    public static int navi_ic_24_delete_circle = 2131233393;
    public static int navi_ic_24_favorite_gray = 2131233397;
    public static int navi_ic_24_favorite_yellow = 2131233399;
    public static int navi_ic_24_location = 2131233401;
    public static int navi_ic_24_pen_primary3 = 2131233420;
    public static int navi_ic_24_qr = 2131233421;
    public static int navi_ic_24_qr_active = 2131233422;
    public static int navi_ic_24_share = 2131233424;
    public static int navi_ic_24_talk = 2131233429;
    public static int navi_ic_24_trouble_black = 2131233430;
    public static int navi_ic_24_trouble_red = 2131233431;
    public static int navi_ic_48_check = 2131233437;
    public static int navi_ic_48_warning_red = 2131233442;
    public static int navi_ic_52_category_navi_vertical = 2131233444;
    public static int navi_ic_52_category_tpointtown = 2131233445;
    public static int navi_ic_arrow_down_bright_gray = 2131233446;
    /**
     * These names must be used exactly as written: navi_ic_arrow_down_bule_gray_500 holds
     * 2131233447 while navi_ic_arrow_down_gray_500 on the next line holds 2131233448.
     */
    public static int navi_ic_arrow_down_bule_gray_500 = 2131233447;
    public static int navi_ic_arrow_down_gray_500 = 2131233448;
    public static int navi_ic_arrow_right = 2131233449;
    public static int navi_ic_arrow_up_bule_gray_500 = 2131233450;
    public static int navi_ic_ccs_type1 = 2131233459;
    /**
     * navi_ic_chademo (2131233460) and navi_ic_charge_chademo (2131233462) are separate fields, as
     * are navi_ic_ccs_type1 and navi_ic_charge_ccs_type1.
     */
    public static int navi_ic_chademo = 2131233460;
    public static int navi_ic_charge_ccs_type1 = 2131233461;
    public static int navi_ic_charge_chademo = 2131233462;
    public static int navi_ic_charge_drive_40 = 2131233463;
    public static int navi_ic_charge_iec62196 = 2131233464;
    public static int navi_ic_check_off = 2131233465;
    public static int navi_ic_check_on = 2131233466;
    public static int navi_ic_checkbox_off = 2131233467;
    public static int navi_ic_checkbox_off_background_white = 2131233468;
    public static int navi_ic_checkbox_on = 2131233469;
    public static int navi_ic_circle_del = 2131233470;
    public static int navi_ic_common_arrow_down_white = 2131233471;
    public static int navi_ic_drive = 2131233475;
    public static int navi_ic_img_alert = 2131233484;
    public static int navi_ic_info = 2131233485;
    public static int navi_ic_more = 2131233490;
    public static int navi_ic_more_portrait = 2131233491;
    public static int navi_ic_myplace_save_blue = 2131233493;
    public static int navi_ic_myplace_saved = 2131233494;
    public static int navi_ic_noresult = 2131233495;
    /**
     * navi_ic_pin_default (2131233505) and navi_ic_pin_defult (2131233506) are two fields with
     * adjacent values, so each spelling reaches its own number.
     */
    public static int navi_ic_pin_default = 2131233505;
    public static int navi_ic_pin_defult = 2131233506;
    public static int navi_ic_poi_default = 2131233522;
    public static int navi_ic_radio_dimmed = 2131233524;
    public static int navi_ic_radio_off = 2131233525;
    public static int navi_ic_radio_on = 2131233526;
    public static int navi_ic_sae_j1772 = 2131233528;
    public static int navi_ic_search = 2131233529;
    public static int navi_ic_star_off = 2131233531;
    public static int navi_ic_star_on = 2131233532;
    public static int navi_ic_vertical_home_gray = 2131233534;
    public static int navi_im_46_default_none = 2131233537;
    public static int navi_im_66_default_none_01 = 2131233538;
    public static int navi_im_66_default_none_02 = 2131233539;
    public static int navi_im_bc_area = 2131233540;
    public static int navi_img_120_cancel = 2131233543;
    public static int navi_img_120_error = 2131233544;
    public static int navi_img_120_error_qrcode = 2131233545;
    public static int navi_img_24_bell_on = 2131233556;
    public static int navi_img_24_card_mobile = 2131233557;
    public static int navi_img_24_point_on = 2131233560;
    public static int navi_img_40_tooltip_white = 2131233561;
    public static int navi_img_48_emoji_bigsmile = 2131233565;
    public static int navi_img_48_emoji_smile = 2131233566;
    public static int navi_img_48_emoji_tear = 2131233567;
    public static int navi_img_48_note = 2131233568;
    public static int navi_img_56_3d_14 = 2131233570;
    public static int navi_img_cancel = 2131233571;
    public static int navi_img_info = 2131233573;
    /**
     * navi_img_parking_pass holds 2131234177, larger than every other value in this class,
     * including navi_ripple_btn_rectangle (2131233592) on the next line; this is the one place
     * where value order stops following name order.
     */
    public static int navi_img_parking_pass = 2131234177;
    public static int navi_ripple_btn_rectangle = 2131233592;
    public static int navi_shape_stroke_rectangle = 2131233602;
    public static int navi_small_card_default = 2131233604;
    public static int navi_tool_tip_arrow_down = 2131233605;
    public static int navi_tool_tip_arrow_down_message = 2131233606;
    public static int navi_tool_tip_arrow_up_gray = 2131233607;
    public static int navi_tooltip_imgbold_white_vertical = 2131233608;
    /**
     * The navi_tooltip_message_ fields with bl, br, tl and tr suffixes hold four consecutive
     * values, 2131233609 to 2131233612, followed by navi_tooltip_message_vertical and the last
     * field, navi_tooltip_red_bl at 2131233614.
     */
    public static int navi_tooltip_message_bl = 2131233609;
    public static int navi_tooltip_message_br = 2131233610;
    public static int navi_tooltip_message_tl = 2131233611;
    public static int navi_tooltip_message_tr = 2131233612;
    public static int navi_tooltip_message_vertical = 2131233613;
    public static int navi_tooltip_red_bl = 2131233614;
}
