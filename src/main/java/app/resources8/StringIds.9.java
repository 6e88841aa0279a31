package app.resources8;

// Excerpt from a larger class. This part holds integer resource identifiers for
// wheel-call, dispatch, driving, history, and notification strings.
public final class StringIds {

  /**
   * The listing starts at 2132025771. Each following field is one higher than the one before,
   * except where a gap is noted below. For example, wheel_call_fare_too_high is 2132025772.
   */
  public static int wheel_call_fare_payment_title = 2132025771;

  public static int wheel_call_fare_too_high = 2132025772;

  public static int wheel_call_fare_too_low = 2132025773;

  public static int wheel_call_fixed_fare = 2132025774;

  public static int wheel_call_fixed_fare_hint = 2132025775;

  public static int wheel_call_get_estimated_fail = 2132025776;

  public static int wheel_call_get_payment_fail_short = 2132025777;

  public static int wheel_call_input_phone_hint = 2132025778;

  public static int wheel_call_input_phone_msg = 2132025779;

  public static int wheel_call_input_phone_term = 2132025780;

  public static int wheel_call_loading_payment = 2132025781;

  public static int wheel_call_meter = 2132025782;

  public static int wheel_call_need_vehicle = 2132025783;

  public static int wheel_call_need_vehicle_biz = 2132025784;

  public static int wheel_call_no_driver_nearby = 2132025785;

  public static int wheel_call_not_available_service = 2132025786;

  public static int wheel_call_option = 2132025787;

  public static int wheel_call_phone_default = 2132025788;

  public static int wheel_call_phone_default_new = 2132025789;

  public static int wheel_call_phone_empty = 2132025790;

  public static int wheel_call_phone_number_format = 2132025791;

  public static int wheel_call_phone_others = 2132025792;

  public static int wheel_call_phone_others_number = 2132025793;

  public static int wheel_call_premium = 2132025794;

  public static int wheel_call_premium_by_biz_unavailable = 2132025795;

  public static int wheel_call_premium_by_biz_unavailable_message = 2132025796;

  public static int wheel_call_premium_covid_message = 2132025797;

  public static int wheel_call_premium_driver = 2132025798;

  /**
   * The covid guide strings come in four parallel title/message pairs, 1 through 4. The plain
   * guide set at wheel_call_premium_guide_message_1 has the same shape. Each number is its own
   * field, so adding a fifth pair means adding two new fields; no existing index stretches to
   * cover it.
   */
  public static int wheel_call_premium_guide_covid_message_1 = 2132025799;

  public static int wheel_call_premium_guide_covid_message_2 = 2132025800;

  public static int wheel_call_premium_guide_covid_message_3 = 2132025801;

  public static int wheel_call_premium_guide_covid_message_4 = 2132025802;

  public static int wheel_call_premium_guide_covid_title_1 = 2132025803;

  public static int wheel_call_premium_guide_covid_title_2 = 2132025804;

  public static int wheel_call_premium_guide_covid_title_3 = 2132025805;

  public static int wheel_call_premium_guide_covid_title_4 = 2132025806;

  public static int wheel_call_premium_guide_message_1 = 2132025807;

  public static int wheel_call_premium_guide_message_2 = 2132025808;

  public static int wheel_call_premium_guide_message_3 = 2132025809;

  public static int wheel_call_premium_guide_message_4 = 2132025810;

  public static int wheel_call_premium_guide_title_1 = 2132025811;

  public static int wheel_call_premium_guide_title_2 = 2132025812;

  public static int wheel_call_premium_guide_title_3 = 2132025813;

  public static int wheel_call_premium_guide_title_4 = 2132025814;

  public static int wheel_call_premium_message = 2132025815;

  public static int wheel_call_premium_new = 2132025816;

  public static int wheel_call_premium_not_yet = 2132025817;

  public static int wheel_call_premium_title = 2132025818;

  public static int wheel_call_premium_unavailable = 2132025819;

  public static int wheel_call_premium_unavailable_by_biz = 2132025820;

  public static int wheel_call_premium_unavailable_message = 2132025821;

  public static int wheel_call_recommend_fare = 2132025822;

  public static int wheel_call_recommend_fare_apply = 2132025823;

  public static int wheel_call_recommend_fare_format = 2132025824;

  public static int wheel_call_select_fare_type = 2132025825;

  public static int wheel_call_select_phone = 2132025826;

  public static int wheel_call_select_phone_my_number = 2132025827;

  public static int wheel_call_select_phone_other_number = 2132025828;

  public static int wheel_call_service_info_biz_message = 2132025829;

  public static int wheel_call_service_type_unavailable = 2132025830;

  public static int wheel_call_standard = 2132025831;

  public static int wheel_call_standard_ai_message = 2132025832;

  public static int wheel_call_standard_custom_message = 2132025833;

  public static int wheel_call_standard_driver = 2132025834;

  public static int wheel_call_standard_info_message = 2132025835;

  public static int wheel_call_standard_info_user_guide_message = 2132025836;

  public static int wheel_call_standard_meter_message = 2132025837;

  public static int wheel_call_standard_new = 2132025838;

  public static int wheel_call_standard_title = 2132025839;

  public static int wheel_call_tpoint_limit_exceed = 2132025840;

  public static int wheel_call_tpoint_limit_exceed_message = 2132025841;

  public static int wheel_call_tpoint_not_enough_balance = 2132025842;

  public static int wheel_call_tpoint_not_enough_balance_message = 2132025843;

  public static int wheel_call_warn_direct_input = 2132025844;

  public static int wheel_call_way_point_format = 2132025845;

  public static int wheel_calling = 2132025846;

  public static int wheel_cancel = 2132025847;

  public static int wheel_canceled_by_admin_msg_1 = 2132025848;

  public static int wheel_canceled_by_admin_msg_2 = 2132025849;

  public static int wheel_canceled_by_admin_retry_call = 2132025850;

  /**
   * The sequence skips here. wheel_canceled_by_admin_title is 2132025851 and the next field is
   * 2132025854, so no field in this listing holds 2132025852 or 2132025853. A new field inserted
   * between these names must not take a value that another field already uses.
   */
  public static int wheel_canceled_by_admin_title = 2132025851;

  /**
   * The values resume at 2132025854 and continue to rise by one from here.
   */
  public static int wheel_canceled_by_driver_msg = 2132025854;

  public static int wheel_canceled_by_driver_report_success = 2132025855;

  public static int wheel_canceled_by_driver_reported_already = 2132025856;

  public static int wheel_canceled_by_driver_retry_call = 2132025857;

  public static int wheel_canceled_by_driver_title = 2132025858;

  /**
   * The _old variant sits beside wheel_canceled_by_driver_title with its own identifier. Callers
   * choose between the two by name, and removing either one breaks every reference to that name.
   */
  public static int wheel_canceled_by_driver_title_old = 2132025859;

  public static int wheel_canceled_retry_premium = 2132025860;

  public static int wheel_canceled_retry_premium_question = 2132025861;

  public static int wheel_car_location = 2132025862;

  public static int wheel_card_add = 2132025863;

  public static int wheel_card_not_available = 2132025864;

  public static int wheel_card_select = 2132025865;

  public static int wheel_chat_frequent = 2132025866;

  public static int wheel_chat_input_message = 2132025867;

  public static int wheel_chat_input_message_new = 2132025868;

  public static int wheel_chat_no_message = 2132025869;

  public static int wheel_chat_send = 2132025870;

  public static int wheel_chat_title = 2132025871;

  public static int wheel_chat_unavailable_to_partner_driver = 2132025872;

  public static int wheel_check_origin_destination_dialog_message = 2132025873;

  public static int wheel_check_origin_destination_dialog_title = 2132025874;

  public static int wheel_close = 2132025875;

  public static int wheel_complete = 2132025876;

  public static int wheel_completed_force_riding = 2132025877;

  public static int wheel_confirm = 2132025878;

  public static int wheel_connect = 2132025879;

  public static int wheel_connect_customer_center = 2132025880;

  public static int wheel_connect_customer_center_dialog_message = 2132025881;

  public static int wheel_connect_customer_center_dialog_title = 2132025882;

  public static int wheel_coupon_add = 2132025883;

  public static int wheel_coupon_discount_fare_format = 2132025884;

  public static int wheel_coupon_fare_format = 2132025885;

  public static int wheel_coupon_invalid = 2132025886;

  public static int wheel_coupon_no_use = 2132025887;

  public static int wheel_coupon_premium_only = 2132025888;

  public static int wheel_coupon_register = 2132025889;

  public static int wheel_coupon_select = 2132025890;

  public static int wheel_coupon_standard_only = 2132025891;

  public static int wheel_coupon_type_number = 2132025892;

  public static int wheel_current_location = 2132025893;

  public static int wheel_customer_center = 2132025894;

  public static int wheel_deep_link_reservation_message = 2132025895;

  public static int wheel_deep_link_reservation_title = 2132025896;

  public static int wheel_destination = 2132025897;

  public static int wheel_destination_location = 2132025898;

  /**
   * These three names and the _ab variant are spelled "dipatching", which differs from the
   * wheel_dispatching_* fields further down. References must use each name exactly as it is
   * spelled here.
   */
  public static int wheel_dipatching_final_fare = 2132025899;

  public static int wheel_dipatching_new_retry_fare = 2132025900;

  public static int wheel_dipatching_retry_fare = 2132025901;

  public static int wheel_dipatching_retry_fare_ab = 2132025902;

  /**
   * Background tips 1 through 5 hold the consecutive values 2132025903 to 2132025907, and the
   * _fail entry follows at 2132025908. The values are only consecutive because the names sort
   * together; nothing in this class enforces it.
   */
  public static int wheel_dispatch_background_tip_1 = 2132025903;

  public static int wheel_dispatch_background_tip_2 = 2132025904;

  public static int wheel_dispatch_background_tip_3 = 2132025905;

  public static int wheel_dispatch_background_tip_4 = 2132025906;

  public static int wheel_dispatch_background_tip_5 = 2132025907;

  public static int wheel_dispatch_background_tip_fail = 2132025908;

  public static int wheel_dispatch_call_cancel = 2132025909;

  public static int wheel_dispatch_call_cancel_msg = 2132025910;

  public static int wheel_dispatch_call_cancel_msg_new = 2132025911;

  public static int wheel_dispatch_call_cancel_msg_with_coupon = 2132025912;

  public static int wheel_dispatch_calling = 2132025913;

  public static int wheel_dispatch_check_driver_1 = 2132025914;

  public static int wheel_dispatch_check_driver_2 = 2132025915;

  /**
   * The cycle strings are grouped by cycle number, then by step. A _max or _exception entry sorts
   * next to its step. Cycle 1 has steps 1 to 3, cycle 2 has steps 1 to 4, and cycle 3 has steps 1
   * and 2. wheel_dispatch_cycle_default sorts after all of them.
   */
  public static int wheel_dispatch_cycle1_1 = 2132025916;

  public static int wheel_dispatch_cycle1_1_max = 2132025917;

  public static int wheel_dispatch_cycle1_2 = 2132025918;

  public static int wheel_dispatch_cycle1_3 = 2132025919;

  public static int wheel_dispatch_cycle1_exception = 2132025920;

  public static int wheel_dispatch_cycle2_1 = 2132025921;

  public static int wheel_dispatch_cycle2_2 = 2132025922;

  public static int wheel_dispatch_cycle2_2_max = 2132025923;

  public static int wheel_dispatch_cycle2_3 = 2132025924;

  public static int wheel_dispatch_cycle2_4 = 2132025925;

  public static int wheel_dispatch_cycle2_exception = 2132025926;

  public static int wheel_dispatch_cycle3_1 = 2132025927;

  public static int wheel_dispatch_cycle3_2 = 2132025928;

  public static int wheel_dispatch_cycle_default = 2132025929;

  public static int wheel_dispatch_fail_change_standard = 2132025930;

  public static int wheel_dispatch_fail_msg = 2132025931;

  public static int wheel_dispatch_fail_msg_new = 2132025932;

  public static int wheel_dispatch_fail_msg_premium = 2132025933;

  public static int wheel_dispatch_fail_premium_msg = 2132025934;

  public static int wheel_dispatch_fail_title = 2132025935;

  public static int wheel_dispatch_fail_title_new = 2132025936;

  public static int wheel_dispatch_fail_title_premium = 2132025937;

  public static int wheel_dispatch_find_driver = 2132025938;

  public static int wheel_dispatch_find_driver_sorry = 2132025939;

  public static int wheel_dispatch_guide = 2132025940;

  public static int wheel_dispatch_guide_put_phone = 2132025941;

  public static int wheel_dispatch_matching_driver = 2132025942;

  public static int wheel_dispatch_retry_with_other_fare = 2132025943;

  public static int wheel_dispatch_tip_1 = 2132025944;

  public static int wheel_dispatch_tip_2 = 2132025945;

  public static int wheel_dispatch_tip_3 = 2132025946;

  public static int wheel_dispatch_tip_above_recommend = 2132025947;

  public static int wheel_dispatch_tip_below_recommend = 2132025948;

  public static int wheel_dispatch_tooltip = 2132025949;

  public static int wheel_dispatch_top_banner = 2132025950;

  public static int wheel_dispatch_waiting_matching_title = 2132025951;

  /**
   * The "high" group uses tip in its names, while the "low" and "matching_call" groups use title.
   * These are separate fields with different names, so a caller cannot build one name from another
   * by swapping the level word.
   */
  public static int wheel_dispatch_waiting_tip_high_1 = 2132025952;

  public static int wheel_dispatch_waiting_tip_high_2 = 2132025953;

  public static int wheel_dispatch_waiting_tip_high_3 = 2132025954;

  public static int wheel_dispatch_waiting_title_low_1 = 2132025955;

  public static int wheel_dispatch_waiting_title_low_2 = 2132025956;

  public static int wheel_dispatch_waiting_title_low_3 = 2132025957;

  public static int wheel_dispatch_waiting_title_low_4 = 2132025958;

  public static int wheel_dispatch_waiting_title_matching_call_1 = 2132025959;

  public static int wheel_dispatch_waiting_title_matching_call_2 = 2132025960;

  public static int wheel_dispatch_waiting_title_matching_call_3 = 2132025961;

  public static int wheel_dispatch_waiting_title_matching_call_4 = 2132025962;

  /**
   * The premium titles begin at 5. No premium title 1 through 4 exists in this listing, so a loop
   * over indices from 1 would find nothing for those numbers.
   */
  public static int wheel_dispatch_waiting_title_premium_5 = 2132025963;

  public static int wheel_dispatch_waiting_title_premium_6 = 2132025964;

  public static int wheel_dispatch_waiting_title_retry = 2132025965;

  public static int wheel_dispatching_add_fare_text = 2132025966;

  public static int wheel_dispatching_ai_fare = 2132025967;

  public static int wheel_dispatching_delayed_2_notification = 2132025968;

  public static int wheel_dispatching_delayed_notification = 2132025969;

  public static int wheel_dispatching_discount_banner = 2132025970;

  public static int wheel_dispatching_dispatch_time_format = 2132025971;

  public static int wheel_dispatching_loading_estimated_route = 2132025972;

  public static int wheel_dispatching_retry_max_fare = 2132025973;

  public static int wheel_dispatching_retry_premium = 2132025974;

  public static int wheel_dispatching_retry_with_other_fare = 2132025975;

  public static int wheel_dispatching_tooltip_discount = 2132025976;

  public static int wheel_dispatching_tooltip_discount_new_coupon = 2132025977;

  public static int wheel_driving = 2132025978;

  public static int wheel_driving_after_way_point = 2132025979;

  public static int wheel_driving_current_location_error = 2132025980;

  public static int wheel_driving_marker_remain_time = 2132025981;

  public static int wheel_driving_premium = 2132025982;

  public static int wheel_driving_premium_waiting = 2132025983;

  public static int wheel_driving_subtitle = 2132025984;

  public static int wheel_driving_subtitle_has_way_point = 2132025985;

  public static int wheel_driving_subtitle_remain_time = 2132025986;

  public static int wheel_error_block_service = 2132025987;

  public static int wheel_error_card_unavailable = 2132025988;

  public static int wheel_error_common = 2132025989;

  public static int wheel_error_coupon_unavailable = 2132025990;

  public static int wheel_error_disconnect_pay = 2132025991;

  public static int wheel_error_has_dispatching_call = 2132025992;

  public static int wheel_error_network = 2132025993;

  public static int wheel_error_pay_pwd_error = 2132025994;

  public static int wheel_error_re_register = 2132025995;

  public static int wheel_error_service_unavailable = 2132025996;

  public static int wheel_estimated = 2132025997;

  public static int wheel_event_busan_event_off_by_changing_location = 2132025998;

  public static int wheel_event_busan_fare_type_sub_message = 2132025999;

  public static int wheel_event_busan_no_need_event = 2132026000;

  public static int wheel_event_busan_select_card = 2132026001;

  public static int wheel_event_busan_select_fare_ai = 2132026002;

  public static int wheel_event_busan_select_fare_fixed = 2132026003;

  public static int wheel_event_busan_select_fare_meter = 2132026004;

  public static int wheel_event_busan_select_payment_card = 2132026005;

  public static int wheel_event_busan_select_payment_cash = 2132026006;

  public static int wheel_event_busan_sub_message_no_card = 2132026007;

  public static int wheel_event_busan_title = 2132026008;

  /**
   * The sequence skips again. wheel_event_busan_title_no_card is 2132026009 and
   * wheel_fare_discount is 2132026011, so no field here holds 2132026010.
   */
  public static int wheel_event_busan_title_no_card = 2132026009;

  public static int wheel_fare_discount = 2132026011;

  public static int wheel_fare_discount_tag = 2132026012;

  public static int wheel_fare_format = 2132026013;

  public static int wheel_fare_format_new = 2132026014;

  /**
   * This is one of three fare format strings, along with wheel_fare_format and
   * wheel_fare_format_new. Each has its own identifier, and picking the wrong name still compiles
   * and resolves without error.
   */
  public static int wheel_fare_format_thousand = 2132026015;

  public static int wheel_fare_type_alert_fare = 2132026016;

  public static int wheel_fare_type_coupon_applied = 2132026017;

  public static int wheel_fare_type_direct_input = 2132026018;

  public static int wheel_fare_type_focused = 2132026019;

  public static int wheel_fare_type_meter = 2132026020;

  public static int wheel_fare_type_meter_fade_out_info = 2132026021;

  public static int wheel_fare_type_too_high = 2132026022;

  public static int wheel_fare_type_too_low = 2132026023;

  public static int wheel_fixed_fare_discounted_fare = 2132026024;

  public static int wheel_forced_driving_msg = 2132026025;

  public static int wheel_forced_driving_msg_cash = 2132026026;

  public static int wheel_forced_driving_title = 2132026027;

  public static int wheel_forced_receipt_card_message = 2132026028;

  public static int wheel_forced_receipt_cash_message = 2132026029;

  public static int wheel_forced_receipt_title = 2132026030;

  public static int wheel_format_day = 2132026031;

  public static int wheel_format_time = 2132026032;

  public static int wheel_frequent_msg_1 = 2132026033;

  public static int wheel_frequent_msg_2 = 2132026034;

  public static int wheel_frequent_msg_3 = 2132026035;

  public static int wheel_frequent_msg_4 = 2132026036;

  public static int wheel_frequent_msg_5 = 2132026037;

  public static int wheel_frequent_msg_title = 2132026038;

  public static int wheel_go_home = 2132026039;

  public static int wheel_hide_user_number = 2132026040;

  public static int wheel_hide_user_number_msg = 2132026041;

  public static int wheel_history_base_fare = 2132026042;

  public static int wheel_history_call_option = 2132026043;

  public static int wheel_history_cash_direct = 2132026044;

  public static int wheel_history_coupon_fare = 2132026045;

  public static int wheel_history_detail_dest = 2132026046;

  public static int wheel_history_detail_discount_amount = 2132026047;

  public static int wheel_history_detail_driver_name = 2132026048;

  public static int wheel_history_detail_driving_distance = 2132026049;

  public static int wheel_history_detail_driving_info = 2132026050;

  public static int wheel_history_detail_driving_time = 2132026051;

  public static int wheel_history_detail_etc_fee = 2132026052;

  public static int wheel_history_detail_fare_info = 2132026053;

  public static int wheel_history_detail_origin = 2132026054;

  public static int wheel_history_detail_payment_type = 2132026055;

  public static int wheel_history_detail_stopover = 2132026056;

  public static int wheel_history_detail_supply_price = 2132026057;

  public static int wheel_history_detail_surtax_price = 2132026058;

  public static int wheel_history_detail_time_dispatch = 2132026059;

  public static int wheel_history_detail_time_driver_arrived = 2132026060;

  public static int wheel_history_detail_traded_fare = 2132026061;

  public static int wheel_history_detail_usage_fare = 2132026062;

  public static int wheel_history_fare_cancel = 2132026063;

  public static int wheel_history_fare_noshow = 2132026064;

  public static int wheel_history_fare_waiting = 2132026065;

  public static int wheel_history_final_fare = 2132026066;

  public static int wheel_history_point_fare = 2132026067;

  public static int wheel_history_prepay_complain_submit = 2132026068;

  public static int wheel_history_prepay_complain_title = 2132026069;

  public static int wheel_history_prepay_message_1 = 2132026070;

  public static int wheel_history_prepay_message_2 = 2132026071;

  public static int wheel_history_prepay_message_3 = 2132026072;

  public static int wheel_history_rating_completed = 2132026073;

  public static int wheel_history_time_dispatch = 2132026074;

  public static int wheel_history_time_driver_arrived = 2132026075;

  public static int wheel_history_time_reservation = 2132026076;

  public static int wheel_history_total_waiting_time = 2132026077;

  public static int wheel_home_check_location = 2132026078;

  public static int wheel_input_destination = 2132026079;

  public static int wheel_invalid_reserve_time_dialog_title = 2132026080;

  /**
   * The sequence skips once more. wheel_menu_reserve_cancel is 2132026081 and
   * wheel_multi_dispatching is 2132026083, so no field here holds 2132026082.
   */
  public static int wheel_menu_reserve_cancel = 2132026081;

  public static int wheel_multi_dispatching = 2132026083;

  /**
   * The retry tips after a new dispatch are numbered 1 through 4. The plain new dispatch tips at
   * wheel_new_dispatch_tip_1 run from 1 to 5, and tip 1 alone has _premium and _standard variants.
   */
  public static int wheel_new_dispatch_after_show_retry_tip_1 = 2132026084;

  public static int wheel_new_dispatch_after_show_retry_tip_2 = 2132026085;

  public static int wheel_new_dispatch_after_show_retry_tip_3 = 2132026086;

  public static int wheel_new_dispatch_after_show_retry_tip_4 = 2132026087;

  public static int wheel_new_dispatch_tip = 2132026088;

  public static int wheel_new_dispatch_tip_1 = 2132026089;

  public static int wheel_new_dispatch_tip_1_premium = 2132026090;

  public static int wheel_new_dispatch_tip_1_standard = 2132026091;

  public static int wheel_new_dispatch_tip_2 = 2132026092;

  public static int wheel_new_dispatch_tip_3 = 2132026093;

  public static int wheel_new_dispatch_tip_4 = 2132026094;

  public static int wheel_new_dispatch_tip_5 = 2132026095;

  public static int wheel_no = 2132026096;

  public static int wheel_no_show_message_1 = 2132026097;

  public static int wheel_no_show_message_2 = 2132026098;

  public static int wheel_no_show_title = 2132026099;

  public static int wheel_noshow_report_dialog = 2132026100;

  public static int wheel_not_available_area = 2132026101;

  public static int wheel_not_available_area_new = 2132026102;

  public static int wheel_noti_auto_retry_before_reserve = 2132026103;

  public static int wheel_noti_call_cancel = 2132026104;

  public static int wheel_noti_changed_reserve_schedule = 2132026105;

  public static int wheel_noti_dispatch_fail = 2132026106;

  public static int wheel_noti_dispatch_success = 2132026107;

  public static int wheel_noti_driver_arrived = 2132026108;

  public static int wheel_noti_driver_arrived_time = 2132026109;

  public static int wheel_noti_driver_cancel = 2132026110;

  public static int wheel_noti_finish_call = 2132026111;

  public static int wheel_noti_forced_driving = 2132026112;

  public static int wheel_noti_message_prefix = 2132026113;

  public static int wheel_noti_rating_driver = 2132026114;

  public static int wheel_noti_reservation_auto_retry = 2132026115;

  public static int wheel_noti_reserve_created = 2132026116;

  public static int wheel_noti_reserve_delayed = 2132026117;

  public static int wheel_noti_reserve_driver_dispatched = 2132026118;

  public static int wheel_noti_reserve_upcall = 2132026119;

  public static int wheel_noti_reserved = 2132026120;

  public static int wheel_noti_riding = 2132026121;

  public static int wheel_noti_terminated_by_admin = 2132026122;

  /**
   * The notification_channel names follow the same int pattern as every other field in this class.
   * They are string identifiers like the rest, not channel objects.
   */
  public static int wheel_notification_channel_brand_sound = 2132026123;

  public static int wheel_notification_channel_brand_sound_warning = 2132026124;

  public static int wheel_notification_channel_driving_info = 2132026125;

  public static int wheel_ondemand_from_reserve_dialog_message = 2132026126;

  public static int wheel_ondemand_from_reserve_dialog_title = 2132026127;

  public static int wheel_option_need = 2132026128;

  public static int wheel_origin = 2132026129;

  public static int wheel_origin_location = 2132026130;

  /**
   * This field holds 2132026131, the highest value in this listing. Because the values rise with
   * the names, a new name that sorts after this one would come next in the sequence.
   */
  public static int wheel_payment_method = 2132026131;
}
