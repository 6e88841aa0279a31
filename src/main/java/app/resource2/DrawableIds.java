/*
 * Holds integer identifiers for drawables, including backgrounds, icons, map pins, images and
 * selectors, as public static fields for other code to pass wherever a drawable id is expected.
 * Every value shares the upper half 0x7f08, and no two fields hold the same value. The fields
 * follow ASCII name order with one exception noted below, and the values rise with the list except
 * at that same entry.
 */
package app.resource2;

/**
 * Making the class final only prevents subclassing. The fields can still be reassigned from any
 * code that sees them, and the implicit public constructor remains, so an instance can be created
 * but carries no state.
 */
final public class DrawableIds {

    /**
     * The four entries without the navi_ prefix sort first by name and hold the lowest values in
     * the class, 0x7f08055b to 0x7f0807dd.
     */
    public static int ic_16_minus_black = 0x7f08055b;
    public static int ic_16_plus_black = 0x7f080569;
    public static int ic_24_leisure_fill_gray = 0x7f080633;
    public static int ic_polyline_6_arrow = 0x7f0807dd;
    /**
     * From here to navi_bg_white_dialog_edit_text every entry carries the navi_bg_ prefix, with
     * values from 0x7f0809c6 to 0x7f080a10 in name order.
     */
    public static int navi_bg_bottom_sheet_dialog = 0x7f0809c6;
    public static int navi_bg_bottomsheet_scroll = 0x7f0809c7;
    /**
     * The navi_bg_btn_ entries occupy consecutive values, 0x7f0809c8 to 0x7f0809d3. A name with an
     * extra _small, _1 or _grey suffix is its own id with its own value.
     */
    public static int navi_bg_btn_business = 0x7f0809c8;
    public static int navi_bg_btn_disable = 0x7f0809c9;
    public static int navi_bg_btn_normal = 0x7f0809ca;
    public static int navi_bg_btn_normal_small = 0x7f0809cb;
    public static int navi_bg_btn_outline = 0x7f0809cc;
    public static int navi_bg_btn_outline_grey = 0x7f0809cd;
    public static int navi_bg_btn_outline_primary = 0x7f0809ce;
    public static int navi_bg_btn_outline_primary_small = 0x7f0809cf;
    public static int navi_bg_btn_outline_primary_small_1 = 0x7f0809d0;
    public static int navi_bg_btn_outline_small = 0x7f0809d1;
    public static int navi_bg_btn_outline_transparent = 0x7f0809d2;
    public static int navi_bg_btn_warning = 0x7f0809d3;
    public static int navi_bg_bubble_bottom_selector = 0x7f0809d4;
    public static int navi_bg_custom_toast = 0x7f0809d5;
    public static int navi_bg_dialog_contents_box = 0x7f0809d6;
    public static int navi_bg_front_popup_index = 0x7f0809d7;
    public static int navi_bg_loading_dialog = 0x7f0809d8;
    /**
     * Fifteen consecutive values, 0x7f0809da to 0x7f0809e8, cover grid list item backgrounds named
     * by row (top, mid, bottom) and column (left, mid, right), plus all and two-corner names such
     * as bottom_left_bottom_right. The values follow name order, not grid position, so an id
     * cannot be computed from a row and column index.
     */
    public static int navi_bg_navi_grid_list_item_all = 0x7f0809da;
    public static int navi_bg_navi_grid_list_item_bottom_all = 0x7f0809db;
    public static int navi_bg_navi_grid_list_item_bottom_left = 0x7f0809dc;
    public static int navi_bg_navi_grid_list_item_bottom_left_bottom_right = 0x7f0809dd;
    public static int navi_bg_navi_grid_list_item_bottom_mid = 0x7f0809de;
    public static int navi_bg_navi_grid_list_item_bottom_right = 0x7f0809df;
    public static int navi_bg_navi_grid_list_item_mid_all = 0x7f0809e0;
    public static int navi_bg_navi_grid_list_item_mid_left = 0x7f0809e1;
    public static int navi_bg_navi_grid_list_item_mid_mid = 0x7f0809e2;
    public static int navi_bg_navi_grid_list_item_mid_right = 0x7f0809e3;
    public static int navi_bg_navi_grid_list_item_top_left = 0x7f0809e4;
    public static int navi_bg_navi_grid_list_item_top_left_bottom_left = 0x7f0809e5;
    public static int navi_bg_navi_grid_list_item_top_mid = 0x7f0809e6;
    public static int navi_bg_navi_grid_list_item_top_right = 0x7f0809e7;
    public static int navi_bg_navi_grid_list_item_top_right_bottom_right = 0x7f0809e8;
    /**
     * In this off and on pair the off id is the lower one, 0x7f0809ea against 0x7f0809eb.
     */
    public static int navi_bg_pin_with_text_off = 0x7f0809ea;
    public static int navi_bg_pin_with_text_on = 0x7f0809eb;
    /**
     * The numbers inside the navi_bg_round_ names are not reflected in the values. Each field is a
     * single id, so a new combination needs its own field.
     */
    public static int navi_bg_round_r10_pri1_str_ntr3 = 0x7f0809f9;
    public static int navi_bg_round_r10_pri2_str_ntr3 = 0x7f0809fa;
    public static int navi_bg_round_r20_pri2_str_ntr2 = 0x7f0809fb;
    public static int navi_bg_round_r24_pri1_str_ntr4 = 0x7f0809fc;
    public static int navi_bg_round_r24_pri2_str_ntr4 = 0x7f0809fd;
    public static int navi_bg_round_r4_pri5 = 0x7f0809fe;
    /**
     * The three search marker ovals are consecutive, 0x7f080a07 to 0x7f080a09, and the two search
     * entries after them follow directly at 0x7f080a0a and 0x7f080a0b.
     */
    public static int navi_bg_search_marker_oval = 0x7f080a07;
    public static int navi_bg_search_marker_primary_oval = 0x7f080a08;
    public static int navi_bg_search_marker_t_oval = 0x7f080a09;
    public static int navi_bg_search_result_item_tag = 0x7f080a0a;
    public static int navi_bg_search_text_marker_selector = 0x7f080a0b;
    public static int navi_bg_t_badge = 0x7f080a0d;
    public static int navi_bg_time_picker = 0x7f080a0e;
    public static int navi_bg_white_dialog_edit_text = 0x7f080a10;
    public static int navi_bt_left_big_white = 0x7f080a12;
    public static int navi_bt_right_big_white = 0x7f080a13;
    public static int navi_bubble_default = 0x7f080a14;
    /**
     * The electro bubble default and selected ids are one apart, with default first.
     */
    public static int navi_electro_bubble_default = 0x7f080a16;
    public static int navi_electro_bubble_selected = 0x7f080a17;
    /**
     * The indicator off and on ids are one apart, with off first.
     */
    public static int navi_ic_08_indicatior_off = 0x7f080a18;
    public static int navi_ic_08_indicatior_on = 0x7f080a19;
    public static int navi_ic_08_infodot = 0x7f080a1a;
    public static int navi_ic_08_tlogo_yellow = 0x7f080a1b;
    /**
     * The five arrow_down variants hold consecutive values, 0x7f080a1c to 0x7f080a20.
     */
    public static int navi_ic_16_arrow_down = 0x7f080a1c;
    public static int navi_ic_16_arrow_down_blue = 0x7f080a1d;
    public static int navi_ic_16_arrow_down_blue_station = 0x7f080a1e;
    public static int navi_ic_16_arrow_down_n = 0x7f080a1f;
    public static int navi_ic_16_arrow_down_neutral2 = 0x7f080a20;
    public static int navi_ic_16_arrow_right = 0x7f080a21;
    /**
     * This value, 0x7f080d80, is higher than every other value in the class, and the field sits
     * between arrow_right and arrow_right_big out of name order. Code that assumes ids rise with
     * list order, or that relies on the highest id, must handle this entry on its own.
     */
    public static int navi_ic_16_arrow_right_dim = 0x7f080d80;
    /**
     * arrow_right_big and its three colored variants continue the run from 0x7f080a22, with a gap
     * before the white variant at 0x7f080a26.
     */
    public static int navi_ic_16_arrow_right_big = 0x7f080a22;
    public static int navi_ic_16_arrow_right_big_black_02 = 0x7f080a23;
    public static int navi_ic_16_arrow_right_big_navy = 0x7f080a24;
    public static int navi_ic_16_arrow_right_big_white = 0x7f080a26;
    public static int navi_ic_16_arrow_right_ktx = 0x7f080a2b;
    public static int navi_ic_16_arrow_up_blue = 0x7f080a2e;
    public static int navi_ic_16_check_white1 = 0x7f080a31;
    public static int navi_ic_16_close_white = 0x7f080a33;
    public static int navi_ic_16_drive = 0x7f080a34;
    public static int navi_ic_16_fold_gray = 0x7f080a39;
    public static int navi_ic_16_home_gray = 0x7f080a3c;
    /**
     * The two plus icons are one apart, plus_blue first.
     */
    public static int navi_ic_16_plus_blue = 0x7f080a4a;
    public static int navi_ic_16_plus_on = 0x7f080a4b;
    public static int navi_ic_16_reload_white = 0x7f080a4c;
    public static int navi_ic_18_tpoint = 0x7f080a52;
    public static int navi_ic_20_tpoint_circle = 0x7f080a54;
    /**
     * The two back icons are adjacent, 0x7f080a59 and 0x7f080a5a.
     */
    public static int navi_ic_24_back_black = 0x7f080a59;
    public static int navi_ic_24_back_neutral = 0x7f080a5a;
    public static int navi_ic_24_charge_blue = 0x7f080a61;
    public static int navi_ic_24_charge_t = 0x7f080a62;
    /**
     * Where a check icon has off and on forms, the ids are adjacent with off first, as with
     * check_middle_off 0x7f080a69 and check_middle_on 0x7f080a6a. check_circle has blue and off
     * forms instead.
     */
    public static int navi_ic_24_check = 0x7f080a63;
    public static int navi_ic_24_check_circle_blue = 0x7f080a65;
    public static int navi_ic_24_check_circle_off = 0x7f080a66;
    public static int navi_ic_24_check_middle_off = 0x7f080a69;
    public static int navi_ic_24_check_middle_on = 0x7f080a6a;
    public static int navi_ic_24_check_on = 0x7f080a6b;
    public static int navi_ic_24_close_black_thin = 0x7f080a6e;
    public static int navi_ic_24_compass = 0x7f080a6f;
    public static int navi_ic_24_link = 0x7f080a78;
    public static int navi_ic_24_location_blue = 0x7f080a7a;
    public static int navi_ic_24_location_direction = 0x7f080a7b;
    public static int navi_ic_24_location_home = 0x7f080a7c;
    public static int navi_ic_24_lpg_fill = 0x7f080a7d;
    /**
     * The six myplace colors are consecutive, 0x7f080a7e to 0x7f080a83, in name order.
     */
    public static int navi_ic_24_myplace_blue = 0x7f080a7e;
    public static int navi_ic_24_myplace_green = 0x7f080a7f;
    public static int navi_ic_24_myplace_indigo = 0x7f080a80;
    public static int navi_ic_24_myplace_pink = 0x7f080a81;
    public static int navi_ic_24_myplace_violet = 0x7f080a82;
    public static int navi_ic_24_myplace_yellow = 0x7f080a83;
    public static int navi_ic_24_oil_fill = 0x7f080a84;
    /**
     * The parking circle entries (plain, disable, t) hold consecutive values, 0x7f080a86 to
     * 0x7f080a88.
     */
    public static int navi_ic_24_parking_circle = 0x7f080a86;
    public static int navi_ic_24_parking_circle_disable = 0x7f080a87;
    public static int navi_ic_24_parking_circle_t = 0x7f080a88;
    public static int navi_ic_24_parking_fill = 0x7f080a89;
    public static int navi_ic_24_parking_t = 0x7f080a8b;
    public static int navi_ic_24_reload = 0x7f080a8f;
    public static int navi_ic_24_share = 0x7f080a90;
    public static int navi_ic_24_share_blue = 0x7f080a91;
    public static int navi_ic_24_share_talk_yellow = 0x7f080a92;
    /**
     * The 48-size icons run from 0x7f080a9d to 0x7f080aa1, and warning_red_navi sits two above
     * that, at 0x7f080aa3.
     */
    public static int navi_ic_48_check = 0x7f080a9d;
    public static int navi_ic_48_error = 0x7f080a9e;
    public static int navi_ic_48_info = 0x7f080a9f;
    public static int navi_ic_48_info_spot = 0x7f080aa0;
    public static int navi_ic_48_warning = 0x7f080aa1;
    public static int navi_ic_48_warning_red_navi = 0x7f080aa3;
    /**
     * The seven bubble-bottom variants, including the shadow and selected forms, are consecutive,
     * 0x7f080aac to 0x7f080ab2.
     */
    public static int navi_ic_bubble_bottom = 0x7f080aac;
    public static int navi_ic_bubble_bottom_ntr2 = 0x7f080aad;
    public static int navi_ic_bubble_bottom_ntr3 = 0x7f080aae;
    public static int navi_ic_bubble_bottom_primary = 0x7f080aaf;
    public static int navi_ic_bubble_bottom_primary_str_ntr3 = 0x7f080ab0;
    public static int navi_ic_bubble_bottom_shadow = 0x7f080ab1;
    public static int navi_ic_bubble_selected_bottom = 0x7f080ab2;
    /**
     * The six fuel brand icons are consecutive, and _default is one of them and the lowest, at
     * 0x7f080ac4.
     */
    public static int navi_ic_fuel_brand_default = 0x7f080ac4;
    public static int navi_ic_fuel_brand_e1 = 0x7f080ac5;
    public static int navi_ic_fuel_brand_gs = 0x7f080ac6;
    public static int navi_ic_fuel_brand_hyundai = 0x7f080ac7;
    public static int navi_ic_fuel_brand_sk = 0x7f080ac8;
    public static int navi_ic_fuel_brand_soil = 0x7f080ac9;
    /**
     * The four map marker icons hold consecutive values, 0x7f080ace to 0x7f080ad1.
     */
    public static int navi_ic_marker_cctv_home = 0x7f080ace;
    public static int navi_ic_marker_home = 0x7f080acf;
    public static int navi_ic_marker_myplace = 0x7f080ad0;
    public static int navi_ic_marker_work = 0x7f080ad1;
    /**
     * From navi_ic_pin_charge_ onward, each pin kind has a _selected partner whose id is exactly
     * one higher, for example navi_ic_pin_oil 0x7f080aec and navi_ic_pin_oil_selected 0x7f080aed.
     * navi_ic_pin_center here has no partner.
     */
    public static int navi_ic_pin_center = 0x7f080adb;
    public static int navi_ic_pin_charge_kakaot = 0x7f080adc;
    public static int navi_ic_pin_charge_kakaot_selected = 0x7f080add;
    public static int navi_ic_pin_charge_normal = 0x7f080ade;
    public static int navi_ic_pin_charge_normal_selected = 0x7f080adf;
    public static int navi_ic_pin_entry = 0x7f080ae4;
    public static int navi_ic_pin_entry_selected = 0x7f080ae5;
    public static int navi_ic_pin_longpressed = 0x7f080ae6;
    public static int navi_ic_pin_longpressed_selected = 0x7f080ae7;
    public static int navi_ic_pin_lpg = 0x7f080ae8;
    public static int navi_ic_pin_lpg_selected = 0x7f080ae9;
    public static int navi_ic_pin_normal = 0x7f080aea;
    public static int navi_ic_pin_normal_selected = 0x7f080aeb;
    public static int navi_ic_pin_oil = 0x7f080aec;
    public static int navi_ic_pin_oil_selected = 0x7f080aed;
    public static int navi_ic_pin_parking_kakaot = 0x7f080aee;
    public static int navi_ic_pin_parking_kakaot_selected = 0x7f080aef;
    public static int navi_ic_pin_parking_normal = 0x7f080af0;
    public static int navi_ic_pin_parking_normal_selected = 0x7f080af1;
    public static int navi_ic_t_station = 0x7f080afd;
    /**
     * The three 180-size images are consecutive, 0x7f080b0a to 0x7f080b0c.
     */
    public static int navi_img_180_networkerror = 0x7f080b0a;
    public static int navi_img_180_servicecheck = 0x7f080b0b;
    public static int navi_img_180_systemerror = 0x7f080b0c;
    /**
     * The seven 18-size card and money images run on from the 180-size images without a break,
     * 0x7f080b0d to 0x7f080b13.
     */
    public static int navi_img_18_card_b2b = 0x7f080b0d;
    public static int navi_img_18_card_directly2 = 0x7f080b0e;
    public static int navi_img_18_card_group_family = 0x7f080b0f;
    public static int navi_img_18_card_mobile = 0x7f080b10;
    public static int navi_img_18_card_paypal = 0x7f080b11;
    public static int navi_img_18_directly_money = 0x7f080b12;
    public static int navi_img_18_small_card_default = 0x7f080b13;
    public static int navi_img_24_coupon_off = 0x7f080b16;
    public static int navi_img_24_point_off = 0x7f080b17;
    public static int navi_img_48_result_none = 0x7f080b21;
    /**
     * Both this pair and the livepin pair below put the off id first, one below the on id.
     */
    public static int navi_img_pin_2linetext_off = 0x7f080b2c;
    public static int navi_img_pin_2linetext_on = 0x7f080b2d;
    public static int navi_img_theme_jordy = 0x7f080b2f;
    public static int navi_livepin_off = 0x7f080b30;
    public static int navi_livepin_on = 0x7f080b31;
    /**
     * For navi_pin_logo the selected id is the lower one, the reverse of the pin pairs above, so
     * neither can be derived from the other by adding one.
     */
    public static int navi_pin_logo_selected = 0x7f080b34;
    public static int navi_pin_logo_unselected = 0x7f080b35;
    /**
     * The three ripple ids are not consecutive: 0x7f080b36, 0x7f080b37, then 0x7f080b39.
     */
    public static int navi_ripple_bg = 0x7f080b36;
    public static int navi_ripple_bg2 = 0x7f080b37;
    public static int navi_ripple_primary2 = 0x7f080b39;
    /**
     * The eight selector entries hold consecutive values, 0x7f080b3a to 0x7f080b41.
     */
    public static int navi_selector_bottom_sheet_picker_icon = 0x7f080b3a;
    public static int navi_selector_bottom_sheet_picker_text = 0x7f080b3b;
    public static int navi_selector_btn_normal = 0x7f080b3c;
    public static int navi_selector_btn_txt_color = 0x7f080b3d;
    public static int navi_selector_btn_warning = 0x7f080b3e;
    public static int navi_selector_marker_icon_bg_oval = 0x7f080b3f;
    public static int navi_selector_ripple_grey_bg = 0x7f080b40;
    public static int navi_selector_ripple_white_bg = 0x7f080b41;
    /**
     * The last field in the list, 0x7f080b43, is the second-highest value, below only
     * navi_ic_16_arrow_right_dim.
     */
    public static int navi_shape_tranparent = 0x7f080b43;
}
