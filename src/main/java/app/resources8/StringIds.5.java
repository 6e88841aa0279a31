package app.resources8;

// Integer string resource IDs.
public final class StringIds {
    /**
     * Each field is public, static and not final, so it is not a compile-time constant. Callers
     * read the current value when they run and do not copy the literal into their own code. For
     * the same reason these fields cannot be used as switch case labels or annotation values. A
     * plain if/else on the value works in their place.
     */
    public static int integrated_search_place_suggest_driver_title = 2132020010;
    public static int integrated_search_place_suggest_sub_title = 2132020011;
    public static int integrated_search_place_suggest_taxi_title = 2132020012;
    public static int integrated_search_place_suggest_title = 2132020013;
    public static int integrated_search_public_transportation = 2132020014;
    public static int integrated_search_rent_car = 2132020015;
    public static int integrated_search_rerouting_required_no_result_message = 2132020016;
    public static int integrated_search_rerouting_required_title = 2132020017;
    public static int integrated_search_rerouting_required_too_close_message = 2132020018;
    public static int integrated_search_reset_to_seoul_city_hall_content = 2132020019;
    public static int integrated_search_reset_to_seoul_city_hall_title = 2132020020;
    public static int integrated_search_result_adjust_available_time_message = 2132020021;
    public static int integrated_search_result_approx = 2132020022;
    public static int integrated_search_result_available_taxis = 2132020023;
    public static int integrated_search_result_card_more = 2132020024;
    public static int integrated_search_result_count = 2132020025;
    public static int integrated_search_result_dispatch_now = 2132020026;
    public static int integrated_search_result_driver_available_drivers = 2132020027;
    public static int integrated_search_result_driver_prefix = 2132020028;
    public static int integrated_search_result_fare_free = 2132020029;
    public static int integrated_search_result_filter_car_routes = 2132020030;
    public static int integrated_search_result_filter_public_transit = 2132020031;
    public static int integrated_search_result_filter_total = 2132020032;
    public static int integrated_search_result_future_travel_message = 2132020033;
    public static int integrated_search_result_future_travel_title = 2132020034;
    public static int integrated_search_result_kakao_map_button = 2132020035;
    public static int integrated_search_result_navi_prefix = 2132020036;
    public static int integrated_search_result_other_routes = 2132020037;
    public static int integrated_search_result_other_stops = 2132020038;
    public static int integrated_search_result_parking_detail_inform = 2132020039;
    public static int integrated_search_result_parking_nearby = 2132020040;
    public static int integrated_search_result_parking_prefix = 2132020041;
    public static int integrated_search_result_parking_shortcut = 2132020042;
    public static int integrated_search_result_public_traffic_extra_inform = 2132020043;
    public static int integrated_search_result_public_traffic_prefix = 2132020044;
    public static int integrated_search_result_public_transportation_prefix = 2132020045;
    public static int integrated_search_result_public_trasportation_extra_inform = 2132020046;
    public static int integrated_search_result_recommend_short_distance = 2132020047;
    public static int integrated_search_result_rent_car_prefix = 2132020048;
    public static int integrated_search_result_reservation_title = 2132020049;
    public static int integrated_search_result_route_button = 2132020050;
    public static int integrated_search_result_search_again = 2132020051;
    public static int integrated_search_result_searching_message = 2132020052;
    public static int integrated_search_result_share = 2132020053;
    public static int integrated_search_result_share_destination = 2132020054;
    public static int integrated_search_result_share_detail = 2132020055;
    public static int integrated_search_result_share_title = 2132020056;
    public static int integrated_search_result_shuttle_prefix = 2132020057;
    public static int integrated_search_result_sort_order_cheapest = 2132020058;
    public static int integrated_search_result_sort_order_fastest = 2132020059;
    public static int integrated_search_result_sort_order_recommended = 2132020060;
    public static int integrated_search_result_temporary_error_message = 2132020061;
    public static int integrated_search_route_reserve = 2132020062;
    public static int integrated_search_route_view_more = 2132020063;
    public static int integrated_search_shuttle = 2132020064;
    public static int integrated_search_standard_time_dialog_adjust_now_message = 2132020065;
    public static int integrated_search_standard_time_dialog_done = 2132020066;
    public static int integrated_search_standard_time_dialog_more = 2132020067;
    public static int integrated_search_standard_time_dialog_reservation_time = 2132020068;
    public static int integrated_search_standard_time_dialog_too_early_message = 2132020069;
    public static int integrated_search_standard_time_dialog_too_late_message = 2132020070;
    public static int integrated_search_standard_time_display_text = 2132020071;
    public static int integrated_search_subway = 2132020072;
    public static int integrated_search_subway_and_bus = 2132020073;
    public static int integrated_search_taxi = 2132020074;
    public static int integrated_search_taxi_black = 2132020075;
    public static int integrated_search_taxi_blue = 2132020076;
    public static int integrated_search_taxi_deluxe = 2132020077;
    public static int integrated_search_taxi_normal = 2132020078;
    public static int integrated_search_taxi_robot = 2132020079;
    public static int integrated_search_taxi_venti = 2132020080;
    public static int integrated_search_total = 2132020081;
    public static int integrated_search_train = 2132020082;
    /**
     * The five guide IDs run from 2132020083 to 2132020087, so guide n here equals 2132020082 + n.
     * Nothing in this class keeps that true if numbers change. Reaching a guide by adding an
     * offset to guide1 breaks silently, while naming each field does not.
     */
    public static int integrated_search_tutorial_guide1 = 2132020083;
    public static int integrated_search_tutorial_guide2 = 2132020084;
    public static int integrated_search_tutorial_guide3 = 2132020085;
    public static int integrated_search_tutorial_guide4 = 2132020086;
    public static int integrated_search_tutorial_guide5 = 2132020087;
    public static int integrated_search_tutorial_sub_title = 2132020088;
    public static int integrated_search_tutorial_title = 2132020089;
    public static int integrated_search_tutorial_try = 2132020090;
    public static int integrated_search_walk = 2132020091;
    public static int integrated_search_won_price = 2132020092;
    /**
     * The numbers jump from 2132020092 to 2132020095 here. No field in this class holds 2132020093
     * or 2132020094, so a number in that range has no name here.
     */
    public static int japantaxi_history_additional_fee = 2132020095;
    public static int japantaxi_history_cancel_booking = 2132020096;
    public static int japantaxi_history_cancel_fee = 2132020097;
    public static int japantaxi_history_dispatch_time = 2132020098;
    public static int japantaxi_history_driving_info = 2132020099;
    public static int japantaxi_history_from = 2132020100;
    public static int japantaxi_history_roaming_fee = 2132020101;
    public static int japantaxi_history_taxi_company = 2132020102;
    public static int japantaxi_history_taxi_info = 2132020103;
    public static int japantaxi_history_taxi_number = 2132020104;
    public static int japantaxi_history_to = 2132020105;
    public static int korail_history_canceled_payments = 2132020106;
    public static int korail_history_canceled_reservations = 2132020107;
    public static int korail_history_detail_amount_due = 2132020108;
    public static int korail_history_detail_enroute = 2132020109;
    public static int korail_history_detail_fare_details = 2132020110;
    public static int korail_history_detail_payment_date_time = 2132020111;
    public static int korail_history_detail_payment_method = 2132020112;
    /**
     * The three header message IDs are 2132020113, 2132020114 and 2132020115, one apart. A loop
     * building them as 2132020112 + i for i = 1..3 matches today but is not bound to these fields.
     */
    public static int korail_history_header_msg_1 = 2132020113;
    public static int korail_history_header_msg_2 = 2132020114;
    public static int korail_history_header_msg_3 = 2132020115;
    public static int korail_product_name = 2132020116;
    /**
     * The numbers jump from 2132020116 to 2132020122 at this line. Values 2132020117 through
     * 2132020121 are not held by any field in this class.
     */
    public static int leisure_noti_channel_cancel = 2132020122;
    public static int leisure_noti_channel_change = 2132020123;
    public static int leisure_product_name = 2132020124;
    public static int lib_biz_choose_new_call_type_business = 2132020125;
    public static int lib_biz_choose_new_call_type_personal = 2132020126;
    public static int lib_biz_group_choose_desc_choose = 2132020127;
    public static int lib_biz_group_choose_desc_input = 2132020128;
    public static int lib_biz_group_choose_desc_input_depth_2 = 2132020129;
    public static int lib_biz_group_choose_disabled_group = 2132020130;
    public static int lib_biz_group_choose_group_not_available = 2132020131;
    public static int lib_biz_group_choose_item_manual = 2132020132;
    public static int lib_biz_group_choose_title_consignment = 2132020133;
    public static int lib_biz_group_choose_title_driver = 2132020134;
    public static int lib_biz_group_choose_title_logistics = 2132020135;
    public static int lib_biz_group_choose_title_navi = 2132020136;
    public static int lib_biz_group_choose_title_taxi = 2132020137;
    public static int lib_biz_group_choose_title_with_product_name = 2132020138;
    public static int lib_biz_group_choose_unpaid_group = 2132020139;
    public static int lib_core_phone_app_not_available = 2132020140;
    public static int lib_idcard_recog_driver_license_success = 2132020141;
    public static int lib_pay_add_kakao_t_point = 2132020142;
    public static int lib_pay_corp_autopay = 2132020143;
    public static int lib_pay_kakao_t_point = 2132020144;
    public static int lib_pay_method_manage_tpoint_badge = 2132020145;
    public static int lib_pay_method_manage_tpoint_banner = 2132020146;
    public static int lib_pay_point = 2132020147;
    public static int lib_pay_point_auto_refill_format = 2132020148;
    public static int lib_pay_point_auto_refill_guide = 2132020149;
    public static int lib_pay_point_event_banner_title = 2132020150;
    public static int lib_pay_point_event_banner_title_2 = 2132020151;
    public static int lib_pay_point_event_banner_title_3 = 2132020152;
    public static int lib_pay_register_card_ready_to_connect_pay = 2132020153;
    public static int lib_pay_set_add_card = 2132020154;
    public static int lib_pay_set_add_payment_method = 2132020155;
    public static int lib_pay_set_amount_format = 2132020156;
    public static int lib_pay_set_coupon = 2132020157;
    public static int lib_pay_set_coupon_empty = 2132020158;
    public static int lib_pay_set_coupon_empty_desc = 2132020159;
    public static int lib_pay_set_coupon_exp_format = 2132020160;
    public static int lib_pay_set_coupon_expired = 2132020161;
    public static int lib_pay_set_coupon_list = 2132020162;
    public static int lib_pay_set_coupon_not_supported = 2132020163;
    public static int lib_pay_set_coupon_register = 2132020164;
    public static int lib_pay_set_coupon_register_success = 2132020165;
    public static int lib_pay_set_discount = 2132020166;
    public static int lib_pay_set_discount_desc = 2132020167;
    public static int lib_pay_set_enter_coupon_num = 2132020168;
    public static int lib_pay_set_estimated_amt = 2132020169;
    public static int lib_pay_set_extern_driver = 2132020170;
    public static int lib_pay_set_extern_driver_cash = 2132020171;
    public static int lib_pay_set_extern_no_coupon = 2132020172;
    public static int lib_pay_set_extern_no_point = 2132020173;
    public static int lib_pay_set_fixed_amt = 2132020174;
    public static int lib_pay_set_krw = 2132020175;
    public static int lib_pay_set_no_coupon_discount = 2132020176;
    public static int lib_pay_set_no_useable_coupon = 2132020177;
    public static int lib_pay_set_no_useable_coupon_desc = 2132020178;
    public static int lib_pay_set_notice = 2132020179;
    public static int lib_pay_set_notice_bracket = 2132020180;
    public static int lib_pay_set_payment_apply = 2132020181;
    public static int lib_pay_set_payment_method = 2132020182;
    public static int lib_pay_set_payment_method_register = 2132020183;
    public static int lib_pay_set_payment_method_select = 2132020184;
    public static int lib_pay_set_point = 2132020185;
    public static int lib_pay_set_point_charge = 2132020186;
    public static int lib_pay_set_point_charge_desc = 2132020187;
    public static int lib_pay_set_point_format = 2132020188;
    public static int lib_pay_set_point_not_supported = 2132020189;
    public static int lib_pay_set_point_price_format = 2132020190;
    public static int lib_pay_set_point_service_ready = 2132020191;
    public static int lib_pay_set_price_format = 2132020192;
    public static int lib_pay_set_reg_card = 2132020193;
    public static int lib_pay_set_reg_payment_method = 2132020194;
    public static int lib_pay_set_reg_payment_method_desc = 2132020195;
    public static int lib_pay_set_register = 2132020196;
    public static int lib_pay_tooltip_method_swipe = 2132020197;
    public static int lib_pay_tpoint_add_account_btn = 2132020198;
    public static int lib_pay_tpoint_tooltip = 2132020199;
    public static int lib_pay_tpoint_unregister_banner_title = 2132020200;
    public static int lib_platform_face_match_error_diag_leave = 2132020201;
    public static int lib_platform_face_match_error_diag_re_register = 2132020202;
    public static int lib_platform_face_match_error_diag_retry = 2132020203;
    public static int lib_platform_face_match_error_diag_title = 2132020204;
    public static int lib_platform_face_match_error_face_not_recog = 2132020205;
    public static int lib_platform_face_match_error_not_center = 2132020206;
    public static int lib_platform_face_match_error_stare = 2132020207;
    public static int lib_platform_face_match_error_too_close = 2132020208;
    public static int lib_platform_face_match_guide_1 = 2132020209;
    public static int lib_platform_face_match_guide_2 = 2132020210;
    public static int lib_platform_face_match_guide_3 = 2132020211;
    public static int lib_platform_face_match_state_direction = 2132020212;
    public static int lib_platform_face_match_state_init = 2132020213;
    public static int lib_platform_face_match_state_validating = 2132020214;
    public static int lib_platform_face_match_take_photo = 2132020215;
    public static int lib_platform_face_match_title = 2132020216;
    public static int lib_platform_face_match_warn = 2132020217;
    /**
     * The numbers jump from 2132020217 to 2132020823 here, a gap of 605. Code that walks this
     * class by numeric range must not assume the IDs are contiguous across prefixes.
     */
    public static int loyalty_badge_3_bike_rides = 2132020823;
    public static int loyalty_badge_3_driver_rides = 2132020824;
    public static int loyalty_badge_3_taxi_rides = 2132020825;
    public static int loyalty_badge_add_card = 2132020826;
    public static int loyalty_badge_appreciated_taxi_passenger = 2132020827;
    public static int loyalty_badge_close = 2132020828;
    public static int loyalty_badge_collect_badge_message = 2132020829;
    public static int loyalty_badge_collected_badges = 2132020830;
    public static int loyalty_badge_first_ride = 2132020831;
    public static int loyalty_badge_gift_chunsiks_day = 2132020832;
    public static int loyalty_badge_gift_hello_ryan = 2132020833;
    public static int loyalty_badge_kakaot_starter = 2132020834;
    public static int loyalty_badge_mission_tstarter_and_3_taxi_rides = 2132020835;
    public static int loyalty_badge_morning_ride = 2132020836;
    public static int loyalty_badge_normal_count = 2132020837;
    public static int loyalty_badge_popup_collected_premium_badge_desc = 2132020838;
    public static int loyalty_badge_popup_collected_premium_badge_title = 2132020839;
    public static int loyalty_badge_premium_count = 2132020840;
    public static int loyalty_badge_setting_theme = 2132020841;
    public static int loyalty_badge_toolbar_title = 2132020842;
    public static int loyalty_badge_use_black = 2132020843;
    public static int loyalty_badge_use_blue = 2132020844;
    public static int loyalty_badge_use_delivery = 2132020845;
    public static int loyalty_badge_use_venti = 2132020846;
    /**
     * The seven guide descriptions run from 2132020847 (desc1) to 2132020853 (desc7), and the
     * guide title follows at 2132020854. The title sorts after the numbered descriptions by name,
     * so desc n is 2132020846 + n and not the title plus an offset.
     */
    public static int loyalty_grade_history_guide_desc1 = 2132020847;
    public static int loyalty_grade_history_guide_desc2 = 2132020848;
    public static int loyalty_grade_history_guide_desc3 = 2132020849;
    public static int loyalty_grade_history_guide_desc4 = 2132020850;
    public static int loyalty_grade_history_guide_desc5 = 2132020851;
    public static int loyalty_grade_history_guide_desc6 = 2132020852;
    public static int loyalty_grade_history_guide_desc7 = 2132020853;
    public static int loyalty_grade_history_guide_title = 2132020854;
    public static int loyalty_grade_history_not_exist = 2132020855;
    public static int loyalty_grade_history_this_month = 2132020856;
    public static int loyalty_grade_info_desc1 = 2132020857;
    public static int loyalty_grade_info_desc2 = 2132020858;
    public static int loyalty_grade_info_title1 = 2132020859;
    public static int loyalty_grade_info_title2 = 2132020860;
    public static int loyalty_grade_level_change_desc = 2132020861;
    public static int loyalty_grade_level_change_guide = 2132020862;
    public static int loyalty_grade_my_grade_desc = 2132020863;
    /**
     * The field without a digit, loyalty_grade_my_grade_desc at 2132020863, sorts before desc1 at
     * 2132020864. Index arithmetic from the undigited field is therefore off by one: desc n is
     * 2132020863 + n.
     */
    public static int loyalty_grade_my_grade_desc1 = 2132020864;
    public static int loyalty_grade_my_grade_desc2 = 2132020865;
    public static int loyalty_grade_my_grade_desc3 = 2132020866;
    public static int loyalty_grade_my_grade_desc4 = 2132020867;
    public static int loyalty_grade_my_grade_guide = 2132020868;
    public static int loyalty_grade_my_grade_score = 2132020869;
    public static int loyalty_grade_my_grade_title = 2132020870;
    public static int loyalty_grade_paid_for_bike = 2132020871;
    public static int loyalty_grade_paid_for_black = 2132020872;
    public static int loyalty_grade_paid_for_black_reservation = 2132020873;
    public static int loyalty_grade_paid_for_blue = 2132020874;
    public static int loyalty_grade_paid_for_bus = 2132020875;
    public static int loyalty_grade_paid_for_courier = 2132020876;
    public static int loyalty_grade_paid_for_driver = 2132020877;
    public static int loyalty_grade_paid_for_luxury_taxi = 2132020878;
    public static int loyalty_grade_paid_for_premiun_driver = 2132020879;
    public static int loyalty_grade_paid_for_quick = 2132020880;
    public static int loyalty_grade_paid_for_quick_reservation = 2132020881;
    public static int loyalty_grade_paid_for_robo_taxi = 2132020882;
    public static int loyalty_grade_paid_for_scooter = 2132020883;
    public static int loyalty_grade_paid_for_taxi = 2132020884;
    public static int loyalty_grade_paid_for_train = 2132020885;
    public static int loyalty_grade_paid_for_van = 2132020886;
    public static int loyalty_grade_paid_for_venti = 2132020887;
    public static int loyalty_grade_paid_for_venti_reservation = 2132020888;
    public static int loyalty_my_info_badge = 2132020889;
    public static int loyalty_my_info_grade = 2132020890;
    /**
     * The grade name IDs follow alphabetical order (bronze, family, gold, silver, vip), not any
     * ranking of grades. A caller that needs a ranking must keep its own order and cannot compare
     * these numbers.
     */
    public static int loyalty_my_info_grade_bronze = 2132020891;
    public static int loyalty_my_info_grade_family = 2132020892;
    public static int loyalty_my_info_grade_gold = 2132020893;
    public static int loyalty_my_info_grade_silver = 2132020894;
    public static int loyalty_my_info_grade_vip = 2132020895;
    public static int loyalty_notification_badge_meesage = 2132020896;
    public static int loyalty_notification_badge_title = 2132020897;
    public static int loyalty_notification_grade_message = 2132020898;
    public static int loyalty_notification_grade_title = 2132020899;
    public static int loyalty_theme_apply = 2132020900;
    public static int loyalty_theme_badge_required = 2132020901;
    public static int loyalty_theme_chunsiks_day = 2132020902;
    public static int loyalty_theme_default_theme = 2132020903;
    public static int loyalty_theme_dont_have = 2132020904;
    public static int loyalty_theme_have = 2132020905;
    public static int loyalty_theme_hello_ryan = 2132020906;
    public static int loyalty_theme_info_apply = 2132020907;
    public static int loyalty_theme_info_completed = 2132020908;
    public static int loyalty_theme_info_desc1 = 2132020909;
    public static int loyalty_theme_info_desc2 = 2132020910;
    public static int loyalty_theme_info_title = 2132020911;
    public static int loyalty_theme_info_update = 2132020912;
    public static int loyalty_theme_preview_alert = 2132020913;
    public static int loyalty_theme_preview_business = 2132020914;
    public static int loyalty_theme_preview_home = 2132020915;
    public static int loyalty_theme_preview_my_info = 2132020916;
    public static int loyalty_theme_update_applied_toast = 2132020917;
    public static int loyalty_theme_update_later = 2132020918;
    public static int loyalty_theme_update_latest_version_desc = 2132020919;
    public static int loyalty_theme_update_latest_version_title = 2132020920;
    public static int loyalty_theme_update_now = 2132020921;
    /**
     * The numbers jump from 2132020921 to 2132020995 here. The four map pin and traffic fields
     * then take 2132020995 to 2132020998.
     */
    public static int map_pin_finish = 2132020995;
    public static int map_pin_return_address = 2132020996;
    public static int map_pin_start = 2132020997;
    public static int map_traffic_event_guide = 2132020998;
    /**
     * The numbers jump from 2132020998 to 2132021021, and this prefix continues to the end of the
     * class at 2132021065.
     */
    public static int mdrt_all_bus_stop_map_btn = 2132021021;
    public static int mdrt_all_bus_stop_return = 2132021022;
    public static int mdrt_all_bus_stop_title = 2132021023;
    /**
     * The counts, dates and registration labels under this prefix are sorted by name, so adult,
     * kid, penalty and young counts are not adjacent in value. For example, adult is 2132021024
     * and kid is 2132021026, with day at 2132021025 between them.
     */
    public static int mdrt_base_adult_count = 2132021024;
    public static int mdrt_base_day = 2132021025;
    public static int mdrt_base_kid_count = 2132021026;
    public static int mdrt_base_modify = 2132021027;
    public static int mdrt_base_month = 2132021028;
    public static int mdrt_base_penalty_count = 2132021029;
    public static int mdrt_base_registration = 2132021030;
    public static int mdrt_base_total_date = 2132021031;
    public static int mdrt_base_young_count = 2132021032;
    public static int mdrt_boarding_map_bus_arrived = 2132021033;
    public static int mdrt_boarding_map_bus_arriving = 2132021034;
    public static int mdrt_boarding_map_cancel_reservation = 2132021035;
    public static int mdrt_boarding_map_customer_service = 2132021036;
    public static int mdrt_boarding_map_customer_service_call = 2132021037;
    public static int mdrt_boarding_map_customer_service_dialog_desc = 2132021038;
    public static int mdrt_boarding_map_customer_service_dialog_title = 2132021039;
    public static int mdrt_boarding_map_get_off_pin = 2132021040;
    public static int mdrt_boarding_map_get_on_bus_stop = 2132021041;
    public static int mdrt_boarding_map_get_on_pin = 2132021042;
    /**
     * getting_off_time_1 and _2 are 2132021043 and 2132021044, and getting_on_time follows at
     * 2132021045. The on/off pair cannot be reached from each other by a fixed offset without
     * relying on this order.
     */
    public static int mdrt_boarding_map_getting_off_time_1 = 2132021043;
    public static int mdrt_boarding_map_getting_off_time_2 = 2132021044;
    public static int mdrt_boarding_map_getting_on_time = 2132021045;
    public static int mdrt_boarding_map_qr_code_alert = 2132021046;
    public static int mdrt_boarding_map_qr_code_btn = 2132021047;
    public static int mdrt_boarding_map_remain_route = 2132021048;
    public static int mdrt_boarding_map_reservation_list_btn = 2132021049;
    public static int mdrt_boarding_map_seat = 2132021050;
    public static int mdrt_boarding_map_to_mdrt_home_btn = 2132021051;
    public static int mdrt_bus_stop_map_all_route = 2132021052;
    public static int mdrt_bus_stop_map_photo = 2132021053;
    public static int mdrt_bus_stop_map_variable_bus_stop = 2132021054;
    public static int mdrt_bus_stop_photo_title = 2132021055;
    public static int mdrt_bus_stop_photo_variable_bus_stop = 2132021056;
    public static int mdrt_cancellation_back_btn = 2132021057;
    public static int mdrt_cancellation_cancel_btn = 2132021058;
    public static int mdrt_cancellation_cancel_date_title = 2132021059;
    /**
     * The digit-free wording in this name is part of the identifier only. The field holds the ID
     * 2132021060 and no duration or count.
     */
    public static int mdrt_cancellation_cancel_in_three_hour = 2132021060;
    public static int mdrt_cancellation_cancel_reservation_btn = 2132021061;
    public static int mdrt_cancellation_cancelled_msg = 2132021062;
    public static int mdrt_cancellation_date_cancel_btn = 2132021063;
    public static int mdrt_cancellation_datetime_changed = 2132021064;
    public static int mdrt_cancellation_etc = 2132021065;
}
