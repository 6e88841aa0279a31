/*
 * Maps each drawable name to a fixed int id, with names in alphabetical order and values rising
 * strictly in that same order, so a name that sorts later always carries a larger id.
 */
package app.resources6;

/**
 * The class is final and declares no constructor or methods, so it only groups static fields; an
 * instance made through the implicit public constructor would hold no state of its own, since
 * every field is static.
 */
public final class DrawableResourceIds {
    /**
     * These fields are static but not final, so they are not compile-time constants. Other classes
     * read the current value at run time instead of inlining it, and a switch case label cannot
     * use them. Any code with access can also reassign one, and every later read then sees the new
     * number.
     */
    public static int car_sample_01 = 2131231642;
    /**
     * The four car_sample fields run 2131231642, 2131231643, 2131231644 and 2131231645, one apart,
     * in the same order as their 01 to 04 suffixes.
     */
    public static int car_sample_02 = 2131231643;
    public static int car_sample_03 = 2131231644;
    public static int car_sample_04 = 2131231645;
    /**
     * The ascending order holds across prefixes as well as within them. car_sample_04 is
     * 2131231645 and the next name, ic_08_newdot_rentcar, is 2131231994, a jump of 349, so values
     * are unique but not consecutive from one group to the next.
     */
    public static int ic_08_newdot_rentcar = 2131231994;
    /**
     * The digits after ic_ sort as text, so ic_08 comes before ic_16, and ic_16_error_red
     * (2131232066) comes before ic_16_info_white4 (2131232080), each later name carrying a larger
     * value.
     */
    public static int ic_16_error_red = 2131232066;
    public static int ic_16_info_white4 = 2131232080;
    public static int ic_16_unfold_light = 2131232136;
    public static int ic_24_car_black = 2131232190;
    public static int ic_24_smoke_free = 2131232412;
    public static int ic_24_tab_history_off = 2131232428;
    public static int ic_24_tpoint = 2131232441;
    public static int ic_48_check_green = 2131232503;
    public static int ic_48_driver_no = 2131232508;
    public static int ic_48_navi = 2131232518;
    public static int ic_52_category_parking = 2131232547;
    public static int ic_54_pin_black = 2131232550;
    /**
     * ic_img_24_bell_on and ic_img_24_bell_on2 take adjacent values, 2131232681 and 2131232682;
     * the trailing 2 is just the next name in sort order with the next id.
     */
    public static int ic_img_24_bell_on = 2131232681;
    public static int ic_img_24_bell_on2 = 2131232682;
    public static int ic_open_in_new = 2131232725;
    public static int ic_plus_add = 2131232731;
    /**
     * The img_ names start at 2131232861, above the last ic_ value of 2131232731, so the whole
     * img_ block sits after the ic_ block in both name and value order.
     */
    public static int img_120_3d_05 = 2131232861;
    /**
     * img_180_dirverlicense, img_180_empty_car and img_180_rentcar_parking are 2131232901,
     * 2131232903 and 2131232908, rising in name order but with gaps of two and five.
     */
    public static int img_180_dirverlicense = 2131232901;
    public static int img_180_empty_car = 2131232903;
    public static int img_180_rentcar_parking = 2131232908;
    public static int img_185_rentcar_insurance = 2131232912;
    public static int img_32_driver = 2131232961;
    public static int img_84_oilgraph = 2131233021;
    public static int img_area_empty = 2131233032;
    public static int img_car_default = 2131233035;
    /**
     * img_delivery through img_exploring_search form a run of four consecutive values, 2131233041
     * to 2131233044.
     */
    public static int img_delivery = 2131233041;
    public static int img_exploring_car = 2131233042;
    public static int img_exploring_pin = 2131233043;
    public static int img_exploring_search = 2131233044;
    /**
     * The blue and gray insurance label ids differ by exactly one, 2131233047 and 2131233048,
     * ordered by the word after label_.
     */
    public static int img_insurance_label_blue = 2131233047;
    public static int img_insurance_label_gray = 2131233048;
    /**
     * img_main_carsharing, img_main_delivery and img_main_jeju take 2131233050, 2131233051 and
     * 2131233052 in name order.
     */
    public static int img_main_carsharing = 2131233050;
    public static int img_main_delivery = 2131233051;
    public static int img_main_jeju = 2131233052;
    public static int img_not_service_area = 2131233057;
    public static int img_station_empty = 2131233067;
    /**
     * The four pin_carshare fields fill 2131233669 to 2131233672 with no gap, in the order
     * clustering_station_plus, empty, select, unselect.
     */
    public static int pin_carshare_clustering_station_plus = 2131233669;
    public static int pin_carshare_empty = 2131233670;
    public static int pin_carshare_select = 2131233671;
    public static int pin_carshare_unselect = 2131233672;
    /**
     * From this name at 2131233714 to rentcar_tooltip_bg at 2131233832, each name is exactly one
     * above the one before it: 119 fields over 119 consecutive values. An entry's value is
     * therefore 2131233714 plus its zero-based position in this run; for example,
     * rentcar_selectable_best_car_category at position 50 is 2131233764.
     */
    public static int rentcar_additional_driver_dialog_bg = 2131233714;
    public static int rentcar_cancel_booking_button_bg = 2131233715;
    public static int rentcar_cancel_guide_title_bg = 2131233716;
    public static int rentcar_cargroup_banner_bg = 2131233717;
    public static int rentcar_cargroup_user_manual_button_bg = 2131233718;
    public static int rentcar_carlist_appbar_bg = 2131233719;
    public static int rentcar_carlist_car_information_bg = 2131233720;
    public static int rentcar_carlist_fee_info_bg = 2131233721;
    public static int rentcar_carlist_item_bg = 2131233722;
    public static int rentcar_check_in_box_bg = 2131233723;
    public static int rentcar_check_in_button = 2131233724;
    public static int rentcar_driver_date_of_birth_find_available_car_bg = 2131233725;
    public static int rentcar_driver_rental_condition_bg = 2131233726;
    public static int rentcar_economical_insurance_icon = 2131233727;
    /**
     * The default and error edittext backgrounds are adjacent ids, 2131233728 and 2131233729.
     */
    public static int rentcar_edittext_default_bg = 2131233728;
    public static int rentcar_edittext_error_bg = 2131233729;
    public static int rentcar_filtered_item_bg = 2131233730;
    public static int rentcar_filtering_item_box_bg = 2131233731;
    public static int rentcar_filtering_item_box_selected = 2131233732;
    public static int rentcar_home_skip_button_bg = 2131233733;
    public static int rentcar_in_use_box_bg = 2131233734;
    public static int rentcar_item_carlist_badge_bg = 2131233735;
    public static int rentcar_item_carlist_filter_bg = 2131233736;
    public static int rentcar_jeju_location_redirect_dialog_bg = 2131233737;
    public static int rentcar_location_quick_button_bg = 2131233738;
    public static int rentcar_manual_badge_bg = 2131233739;
    public static int rentcar_n1_dot = 2131233740;
    public static int rentcar_n2_dot = 2131233741;
    public static int rentcar_number_text_circle_bg = 2131233742;
    public static int rentcar_payment_discount_label_bg = 2131233743;
    /**
     * Related labels keep alphabetical order rather than logical order: discount_label_bg is
     * 2131233743, then disable_bg is 2131233744, then enable_bg is 2131233745.
     */
    public static int rentcar_payment_discount_label_disable_bg = 2131233744;
    public static int rentcar_payment_discount_label_enable_bg = 2131233745;
    public static int rentcar_payment_driver_info_bg = 2131233746;
    public static int rentcar_payment_layout_button_bg = 2131233747;
    public static int rentcar_payment_rental_condition_bg = 2131233748;
    public static int rentcar_postboking_delivery_state_call_bg = 2131233749;
    public static int rentcar_postbooking_call_rent_company_bg = 2131233750;
    public static int rentcar_postbooking_dashboard_pickup_guide_bg = 2131233751;
    public static int rentcar_postbooking_manual_bg = 2131233752;
    public static int rentcar_postbooking_other_services_bg = 2131233753;
    public static int rentcar_postbooking_payment_refresh_bg = 2131233754;
    public static int rentcar_postbooking_pickup_dropoff_guide_bg = 2131233755;
    public static int rentcar_postbooking_return_refund_call_bg = 2131233756;
    public static int rentcar_releative_service_bg = 2131233757;
    public static int rentcar_return_home_button_bg = 2131233758;
    public static int rentcar_return_photo_remove_bg = 2131233759;
    public static int rentcar_ripple_bg = 2131233760;
    public static int rentcar_select_car_car_group_count_bg = 2131233761;
    public static int rentcar_select_car_filter_bg = 2131233762;
    public static int rentcar_select_car_time_box_bg = 2131233763;
    public static int rentcar_selectable_best_car_category = 2131233764;
    /**
     * The rentcar_shape_ names form the largest sub-run, 66 fields from 2131233765 to 2131233830,
     * still inside the unbroken rentcar_ sequence.
     */
    public static int rentcar_shape_black_circle = 2131233765;
    public static int rentcar_shape_booking_complete_circle_on = 2131233766;
    public static int rentcar_shape_booking_complete_guide_bg = 2131233767;
    public static int rentcar_shape_bottom_sheet_controller = 2131233768;
    public static int rentcar_shape_button_oval_bg = 2131233769;
    public static int rentcar_shape_cancel_reason_item_bg = 2131233770;
    public static int rentcar_shape_cancel_reason_item_selected_bg = 2131233771;
    public static int rentcar_shape_car_image_bg = 2131233772;
    public static int rentcar_shape_car_info_bg = 2131233773;
    public static int rentcar_shape_car_list_bottom_sheet = 2131233774;
    public static int rentcar_shape_custom_toast = 2131233775;
    public static int rentcar_shape_dash_board_bottom_sheet = 2131233776;
    public static int rentcar_shape_dialog_change_time_call_bg = 2131233777;
    public static int rentcar_shape_dialog_oil_price_bg = 2131233778;
    public static int rentcar_shape_dialog_other_inquiry_button_bg = 2131233779;
    public static int rentcar_shape_history_unpaid = 2131233780;
    public static int rentcar_shape_in_use_extend_button_bg = 2131233781;
    public static int rentcar_shape_in_use_return_button_bg = 2131233782;
    public static int rentcar_shape_inbooking_item_caroption_bg = 2131233783;
    public static int rentcar_shape_inbooking_license_checklist_background = 2131233784;
    public static int rentcar_shape_inbooking_newcar_bg = 2131233785;
    public static int rentcar_shape_inbooking_notification_off_bg = 2131233786;
    public static int rentcar_shape_inbooking_notification_on_bg = 2131233787;
    public static int rentcar_shape_inbooking_payment_allterm = 2131233788;
    public static int rentcar_shape_inbooking_payment_bg = 2131233789;
    public static int rentcar_shape_inbooking_payment_card = 2131233790;
    public static int rentcar_shape_inbooking_payment_card_border = 2131233791;
    public static int rentcar_shape_inbooking_payment_error_card = 2131233792;
    public static int rentcar_shape_inbooking_payment_no_card = 2131233793;
    public static int rentcar_shape_inbooking_payment_radio = 2131233794;
    public static int rentcar_shape_inbooking_payment_term_border = 2131233795;
    public static int rentcar_shape_inbooking_term_check = 2131233796;
    public static int rentcar_shape_inbooking_term_item_check = 2131233797;
    public static int rentcar_shape_indicator = 2131233798;
    public static int rentcar_shape_item_inbooking_selectsuggestion_bg = 2131233799;
    public static int rentcar_shape_layout_with_border = 2131233800;
    public static int rentcar_shape_neutral5_box = 2131233801;
    public static int rentcar_shape_neutral5_stroke_with_ripple_bg = 2131233802;
    public static int rentcar_shape_neutral6_box = 2131233803;
    public static int rentcar_shape_new_vehicle_bg = 2131233804;
    public static int rentcar_shape_payment_phonenumber_bg = 2131233805;
    public static int rentcar_shape_payment_phonenumber_error_bg = 2131233806;
    public static int rentcar_shape_postbooking_action_layout_bg = 2131233807;
    public static int rentcar_shape_postbooking_call_button_bg = 2131233808;
    public static int rentcar_shape_postbooking_dialog_title_icon_bg = 2131233809;
    public static int rentcar_shape_postbooking_extension_time_button_bg = 2131233810;
    public static int rentcar_shape_postbooking_noshow_action_result_bg = 2131233811;
    public static int rentcar_shape_postbooking_noshow_bg = 2131233812;
    public static int rentcar_shape_postbooking_oil_guide_bg = 2131233813;
    public static int rentcar_shape_postbooking_retrun_button_bg = 2131233814;
    public static int rentcar_shape_postbooking_return_photo_bg = 2131233815;
    public static int rentcar_shape_postbooking_returned_payment_info_bg = 2131233816;
    public static int rentcar_shape_postbooking_select_extend_time_bg = 2131233817;
    public static int rentcar_shape_prebooking_border = 2131233818;
    public static int rentcar_shape_prebooking_finalconfirm_info_bg = 2131233819;
    public static int rentcar_shape_prebooking_location_text_bg = 2131233820;
    public static int rentcar_shape_rent_method_button_bg = 2131233821;
    public static int rentcar_shape_rounded8_bg = 2131233822;
    public static int rentcar_shape_rounded8_ripple_bg = 2131233823;
    public static int rentcar_shape_rounded_border_bg = 2131233824;
    public static int rentcar_shape_selectage_leftborder = 2131233825;
    public static int rentcar_shape_selectage_rightborder = 2131233826;
    public static int rentcar_shape_text_oval_neutral2_bg = 2131233827;
    public static int rentcar_shape_white_circle = 2131233828;
    public static int rentcar_shape_white_circle_image_wrapper_bg = 2131233829;
    public static int rentcar_shape_white_circle_with_primary1_3_border = 2131233830;
    public static int rentcar_take_photo_remove_bg = 2131233831;
    public static int rentcar_tooltip_bg = 2131233832;
    /**
     * The two retncar_ names sort after every rentcar_ name because their third letter, t, follows
     * n. Their values, 2131233833 and 2131233834, continue the same unbroken sequence directly
     * after rentcar_tooltip_bg.
     */
    public static int retncar_shape_smart_key_lock = 2131233833;
    public static int retncar_shape_smart_key_unlock = 2131233834;
    /**
     * star_rate_5 at 2131233894 opens a gap of 60 after the retncar_ pair.
     */
    public static int star_rate_5 = 2131233894;
    /**
     * tooltip_rentcar_bc and tooltip_rentcar_br differ only in their last letter and by one in
     * value, and 2131234017 is the largest id in the table.
     */
    public static int tooltip_rentcar_bc = 2131234016;
    public static int tooltip_rentcar_br = 2131234017;
}
