/*
 * Maps drawable resource names to int ids, one public static field per drawable. The fields are
 * not final, so javac does not inline them. Every read fetches the current value, any class can
 * overwrite a field, and no field can be used as a switch case label or annotation value. Checked
 * field by field, the values rise strictly in declaration order, so no two fields share an id. A
 * field added here should keep that order so duplicates stay easy to spot.
 */
package app.resources3;

public final class DrawableRes {
    public static int bg_call_retry_popup = 2131231408;
    /**
     * The two point-message popup backgrounds are adjacent ids, 2131231494 and 2131231495.
     */
    public static int bg_popup_point_message_center = 2131231494;
    public static int bg_popup_point_message_right_flip = 2131231495;
    public static int big_black = 2131231519;
    public static int blue_franchisor_gradient = 2131231560;
    public static int btn_call = 2131231578;
    public static int btn_circle_kakaotalk_riding = 2131231585;
    /**
     * The values jump between neighbouring fields, for example from 2131231585 to 2131231987 here.
     * Nothing in this class depends on the size of a gap, only on each value being distinct.
     */
    public static int ic_08_connect = 2131231987;
    public static int ic_08_infodot_red = 2131231991;
    public static int ic_14_arrow = 2131232000;
    public static int ic_16_down_white = 2131232062;
    public static int ic_16_one_way_grey = 2131232103;
    public static int ic_16_rating_on_blue = 2131232114;
    public static int ic_16_round_tip_blue = 2131232118;
    public static int ic_24_add_disable = 2131232149;
    public static int ic_24_adult = 2131232152;
    public static int ic_24_business_gray_fill = 2131232182;
    public static int ic_24_clock_disable = 2131232223;
    public static int ic_24_coupon = 2131232239;
    /**
     * The marker off and on drawables are a pair at consecutive ids, 2131232325 then 2131232326.
     */
    public static int ic_24_marker_off = 2131232325;
    public static int ic_24_marker_on = 2131232326;
    public static int ic_24_pay_kakao = 2131232355;
    public static int ic_24_route = 2131232393;
    public static int ic_24_route_gray = 2131232395;
    public static int ic_24_safeplus = 2131232396;
    public static int ic_24_waypoint = 2131232454;
    /**
     * The cat and dog icons come in big and small pairs at consecutive ids: 2131232469 and
     * 2131232470, then 2131232474 and 2131232475.
     */
    public static int ic_32_cat_big = 2131232469;
    public static int ic_32_cat_small = 2131232470;
    public static int ic_32_clock = 2131232471;
    public static int ic_32_dog_big = 2131232474;
    public static int ic_32_dog_small = 2131232475;
    public static int ic_32_info = 2131232477;
    public static int ic_32_warning_red = 2131232490;
    /**
     * The ic_48 taxi block runs without gaps from 2131232529 to 2131232536. Each base drawable is
     * followed by its _disable counterpart at the next id, for example black at 2131232529 and
     * black_disable at 2131232530.
     */
    public static int ic_38_taxicar = 2131232496;
    public static int ic_48_taxi_black = 2131232529;
    public static int ic_48_taxi_black_disable = 2131232530;
    public static int ic_48_taxi_blue = 2131232531;
    public static int ic_48_taxi_blue_disable = 2131232532;
    public static int ic_48_taxi_deluxe = 2131232533;
    public static int ic_48_taxi_deluxe_disable = 2131232534;
    public static int ic_48_taxi_venti = 2131232535;
    public static int ic_48_taxi_venti_disable = 2131232536;
    /**
     * The ic_56 item ids are not contiguous. They run 2131232555 to 2131232559, then skip to
     * 2131232563, 2131232565 and 2131232576 to 2131232579.
     */
    public static int ic_56_item_auto = 2131232555;
    public static int ic_56_item_biz_plus = 2131232556;
    public static int ic_56_item_black = 2131232557;
    public static int ic_56_item_blue = 2131232558;
    public static int ic_56_item_combination = 2131232559;
    public static int ic_56_item_deluxe = 2131232563;
    public static int ic_56_item_pet = 2131232565;
    public static int ic_56_item_self_driving = 2131232576;
    public static int ic_56_item_smart = 2131232577;
    public static int ic_56_item_taxi = 2131232578;
    public static int ic_56_item_venti = 2131232579;
    public static int ic_56_taxicar = 2131232588;
    public static int ic_80_kind = 2131232591;
    public static int ic_arrow_right_h_24 = 2131232606;
    public static int ic_rate_2_big = 2131232737;
    public static int im_bubble_point_right = 2131232831;
    /**
     * The img_120 run from reservation_dirver (2131232881) through taxi_venti (2131232892) steps
     * by one per field. The 3d and pettaxi entries above it sit outside that run.
     */
    public static int img_120_3d_41 = 2131232862;
    public static int img_120_pettaxi_main = 2131232879;
    public static int img_120_reservation_dirver = 2131232881;
    public static int img_120_taxi_bike = 2131232882;
    public static int img_120_taxi_biz_plus = 2131232883;
    public static int img_120_taxi_black = 2131232884;
    public static int img_120_taxi_blue = 2131232885;
    public static int img_120_taxi_combination = 2131232886;
    public static int img_120_taxi_deluxe = 2131232887;
    public static int img_120_taxi_normal = 2131232888;
    public static int img_120_taxi_pet = 2131232889;
    public static int img_120_taxi_self_driving = 2131232890;
    public static int img_120_taxi_smart = 2131232891;
    public static int img_120_taxi_venti = 2131232892;
    public static int img_188_mobilemeter = 2131232913;
    public static int img_24_bell_on = 2131232930;
    /**
     * The comment and comment_new images are adjacent ids, 2131232934 and 2131232935.
     */
    public static int img_24_comment = 2131232934;
    public static int img_24_comment_new = 2131232935;
    public static int img_32_3d_10 = 2131232958;
    public static int img_40_3d_30 = 2131232978;
    public static int img_48_taxi_numberplate = 2131232997;
    public static int img_safeplus = 2131233066;
    /**
     * The four newtaxi drawables occupy a gap-free run, 2131233617 through 2131233620.
     */
    public static int newtaxi_bg_alterp_round = 2131233617;
    public static int newtaxi_bg_circle_w1 = 2131233618;
    public static int newtaxi_bg_title_w_gradation = 2131233619;
    public static int newtaxi_lady = 2131233620;
    public static int pay_directly = 2131233657;
    public static int pet_add_button = 2131233658;
    public static int pin_circle = 2131233673;
    public static int pin_moving_taxi_circle_s = 2131233676;
    public static int rate_2_big_transparent = 2131233697;
    /**
     * The three numbered safeplus drawables are consecutive ids, 2131233850 to 2131233852, in the
     * same order as their numeric suffixes.
     */
    public static int safeplus_01 = 2131233850;
    public static int safeplus_02 = 2131233851;
    public static int safeplus_03 = 2131233852;
    /**
     * From this field through taxi_way_point_border, the ids step by exactly one per field,
     * 2131233913 to 2131233989, which is seventy-seven fields with no gaps.
     */
    public static int taxi_after_dispatch_pin_shadow = 2131233913;
    public static int taxi_after_dispatch_taxi_marker_bg = 2131233914;
    public static int taxi_after_dispatch_text_shadow = 2131233915;
    public static int taxi_agreement_dialog_border = 2131233916;
    public static int taxi_bg_biz_alterp_round = 2131233917;
    public static int taxi_bg_bottom_sheet = 2131233918;
    public static int taxi_bg_cancel_back_button = 2131233919;
    public static int taxi_bg_cancel_button = 2131233920;
    public static int taxi_bg_cancel_reason = 2131233921;
    public static int taxi_bg_edit_box = 2131233922;
    public static int taxi_bg_fail_call_bottom_button = 2131233923;
    public static int taxi_bg_fail_call_button = 2131233924;
    public static int taxi_bg_fail_panel = 2131233925;
    public static int taxi_bg_home_alert = 2131233926;
    public static int taxi_bg_home_toast = 2131233927;
    public static int taxi_bg_prepay_bottom_round = 2131233928;
    public static int taxi_bg_red_border_bottom_line3 = 2131233929;
    public static int taxi_bg_ride_item = 2131233930;
    public static int taxi_bg_riding_rate = 2131233931;
    public static int taxi_bg_tooltip = 2131233932;
    public static int taxi_bg_tootip_corner = 2131233933;
    public static int taxi_bg_unavailable_round = 2131233934;
    public static int taxi_bg_white_border_bottom_line2 = 2131233935;
    public static int taxi_bg_white_border_bottom_line3 = 2131233936;
    public static int taxi_bg_white_with_border_b4 = 2131233937;
    public static int taxi_bg_white_with_border_line3 = 2131233938;
    public static int taxi_biz_active = 2131233939;
    public static int taxi_black_reservation_btn_up = 2131233940;
    public static int taxi_btn_adjust_set = 2131233941;
    public static int taxi_btn_chat_frequent = 2131233942;
    public static int taxi_btn_check_small = 2131233943;
    public static int taxi_btn_up = 2131233944;
    public static int taxi_button_base_corner = 2131233945;
    public static int taxi_circle_stroke = 2131233946;
    public static int taxi_combination_all_check_selector = 2131233947;
    public static int taxi_combination_all_check_text_color_selector = 2131233948;
    public static int taxi_combination_item_dimmed_selector = 2131233949;
    public static int taxi_combination_item_selector = 2131233950;
    public static int taxi_dispatch_fare_bg = 2131233951;
    public static int taxi_display_item_placeholder = 2131233952;
    public static int taxi_guest_phone_edit_text_bg = 2131233953;
    public static int taxi_ic_48_info_payment = 2131233954;
    /**
     * The small rating icon and its _empty variant are adjacent, 2131233955 and 2131233956. The
     * plain small rating icon follows at 2131233957.
     */
    public static int taxi_ic_rate_2_small = 2131233955;
    public static int taxi_ic_rate_2_small_empty = 2131233956;
    public static int taxi_ic_rate_small = 2131233957;
    public static int taxi_location_distance_round = 2131233958;
    public static int taxi_pet_home_background = 2131233959;
    public static int taxi_pet_home_shadow_background = 2131233960;
    /**
     * The pet selector drawables from taxi_pet_name_text_color_selector down to
     * taxi_pet_select_text_color_selector stay inside the unbroken run, 2131233961 to 2131233971.
     */
    public static int taxi_pet_name_text_color_selector = 2131233961;
    public static int taxi_pet_register_button = 2131233962;
    public static int taxi_pet_register_button_color_selector = 2131233963;
    public static int taxi_pet_register_cat_desc_round = 2131233964;
    public static int taxi_pet_register_edit_duplication_round = 2131233965;
    public static int taxi_pet_register_edit_round = 2131233966;
    public static int taxi_pet_select_add_1_text_color_selector = 2131233967;
    public static int taxi_pet_select_add_2_text_color_selector = 2131233968;
    public static int taxi_pet_select_add_button_selector = 2131233969;
    public static int taxi_pet_select_size_selector = 2131233970;
    public static int taxi_pet_select_text_color_selector = 2131233971;
    public static int taxi_plus_call_check_selector = 2131233972;
    public static int taxi_reservation_button = 2131233973;
    public static int taxi_reservation_button_cancel_round = 2131233974;
    public static int taxi_reservation_driver_info_round = 2131233975;
    public static int taxi_reservation_info_round = 2131233976;
    public static int taxi_reservation_request_box = 2131233977;
    public static int taxi_reservation_select_round = 2131233978;
    public static int taxi_riding_caution_round = 2131233979;
    public static int taxi_riding_location_marker_border = 2131233980;
    public static int taxi_ripple_background = 2131233981;
    public static int taxi_round_bar = 2131233982;
    public static int taxi_round_toolbar = 2131233983;
    public static int taxi_rounded_btn_white_with_border_line3 = 2131233984;
    public static int taxi_route_select_holder_background = 2131233985;
    public static int taxi_route_select_title_background = 2131233986;
    public static int taxi_text_divider = 2131233987;
    public static int taxi_top_round_pannel = 2131233988;
    public static int taxi_way_point_border = 2131233989;
    /**
     * The two tooltip drawables are consecutive, 2131234028 and 2131234029, and they are the
     * highest ids in this class.
     */
    public static int tooltip_white_line_bc = 2131234028;
    public static int tooltip_white_line_tail = 2131234029;
}
