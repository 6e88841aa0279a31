/*
 * Maps each named text entry to a fixed int id, held as public static fields of one final class so
 * that other code reads them as StringIds.name. The values run without gaps from 2132019112 to
 * 2132019319, one per field, each one greater than the field before it. Apart from google_maps_key
 * at the start, they follow the alphabetical order of the names. There are no methods or shared
 * logic, so the field values are the only state. None of the fields is final, so they are not
 * compile-time constants: other classes read the current value at run time, and the fields cannot
 * be used as switch case labels.
 */
package app.resources4;

/**
 * Has no instance members and no declared constructor, so all use goes through the static fields,
 * and any code may reassign them because none is final.
 */
public final class StringIds {
  /**
   * google_maps_key is the only field without the galnemex_ prefix and holds the lowest value; the
   * galnemex_ run starts one above it at 2132019113, so code must not assume this field's id ranks
   * with the others by name.
   */
  public static int google_maps_key = 2132019112;

  public static int galnemex_booking_arriving_soon_message = 2132019113;

  public static int galnemex_booking_cancel = 2132019114;

  public static int galnemex_booking_cancel_cancel = 2132019115;

  /**
   * The three driver no-show messages are separate fields with the consecutive ids 2132019116 to
   * 2132019118, and this class offers no lookup, so a caller choosing one by number must map that
   * number to a field itself, for example 2 to galnemex_booking_cancel_driver_no_show_message_2.
   */
  public static int galnemex_booking_cancel_driver_no_show_message_1 = 2132019116;

  public static int galnemex_booking_cancel_driver_no_show_message_2 = 2132019117;

  public static int galnemex_booking_cancel_driver_no_show_message_3 = 2132019118;

  public static int galnemex_booking_cancel_driver_no_show_title = 2132019119;

  public static int galnemex_booking_cancel_message = 2132019120;

  public static int galnemex_booking_cancel_no_show_message = 2132019121;

  public static int galnemex_booking_cancel_no_show_title = 2132019122;

  public static int galnemex_booking_cancel_no_show_user_title = 2132019123;

  /**
   * galnemex_booking_cancel_reaon_title sorts just before the two reason_dialog fields because,
   * after the shared "rea", 'o' comes before 's'; it gets 2132019124 and they get 2132019125 and
   * 2132019126.
   */
  public static int galnemex_booking_cancel_reaon_title = 2132019124;

  public static int galnemex_booking_cancel_reason_dialog_hint = 2132019125;

  public static int galnemex_booking_cancel_reason_dialog_title = 2132019126;

  public static int galnemex_booking_cancel_title = 2132019127;

  public static int galnemex_booking_check_car_message = 2132019128;

  public static int galnemex_booking_confirmation = 2132019129;

  public static int galnemex_booking_confirmation_subtitle = 2132019130;

  public static int galnemex_booking_confirmation_title = 2132019131;

  public static int galnemex_booking_customer_support = 2132019132;

  public static int galnemex_booking_customer_support_message = 2132019133;

  public static int galnemex_booking_customer_support_title = 2132019134;

  public static int galnemex_booking_done = 2132019135;

  public static int galnemex_booking_enroute_toast = 2132019136;

  /**
   * The booking fail entries fill 2132019137 to 2132019141, and their title comes last because
   * "title" sorts after "reason", "rebooking" and "timeover".
   */
  public static int galnemex_booking_fail_reason = 2132019137;

  public static int galnemex_booking_fail_rebooking = 2132019138;

  public static int galnemex_booking_fail_timeover_dialog_subtitle = 2132019139;

  public static int galnemex_booking_fail_timeover_dialog_title = 2132019140;

  public static int galnemex_booking_fail_title = 2132019141;

  public static int galnemex_booking_faq = 2132019142;

  public static int galnemex_booking_flight_number_hint = 2132019143;

  public static int galnemex_booking_flight_number_input_dialog_enter = 2132019144;

  public static int galnemex_booking_flight_number_input_dialog_success_toast = 2132019145;

  public static int galnemex_booking_flight_number_input_dialog_title = 2132019146;

  public static int galnemex_booking_flight_number_message = 2132019147;

  public static int galnemex_booking_flight_number_title = 2132019148;

  public static int galnemex_booking_info_date = 2132019149;

  public static int galnemex_booking_info_dropoff = 2132019150;

  public static int galnemex_booking_info_headcount = 2132019151;

  public static int galnemex_booking_info_option = 2132019152;

  public static int galnemex_booking_info_pickup = 2132019153;

  public static int galnemex_booking_info_title = 2132019154;

  public static int galnemex_booking_new_driver = 2132019155;

  public static int galnemex_booking_nonlocal_airport_guide = 2132019156;

  public static int galnemex_booking_notification_dialog_confirm = 2132019157;

  public static int galnemex_booking_notification_dialog_later = 2132019158;

  public static int galnemex_booking_notification_dialog_subtitle = 2132019159;

  public static int galnemex_booking_notification_dialog_title = 2132019160;

  public static int galnemex_booking_operation_preparation = 2132019161;

  /**
   * The payment fail group spans 2132019162 to 2132019166 and the payment info group spans
   * 2132019167 to 2132019177, with no other names between them.
   */
  public static int galnemex_booking_payment_fail_change_method = 2132019162;

  public static int galnemex_booking_payment_fail_expected_price = 2132019163;

  public static int galnemex_booking_payment_fail_message = 2132019164;

  public static int galnemex_booking_payment_fail_reason = 2132019165;

  public static int galnemex_booking_payment_fail_title = 2132019166;

  public static int galnemex_booking_payment_info_caution = 2132019167;

  /**
   * The three caution messages take 2132019168, 2132019169 and 2132019170, directly after the
   * plain caution entry at 2132019167, because the longer name with a shared prefix sorts after
   * the shorter one.
   */
  public static int galnemex_booking_payment_info_caution_message_1 = 2132019168;

  public static int galnemex_booking_payment_info_caution_message_2 = 2132019169;

  public static int galnemex_booking_payment_info_caution_message_3 = 2132019170;

  public static int galnemex_booking_payment_info_extra_service = 2132019171;

  public static int galnemex_booking_payment_info_method = 2132019172;

  public static int galnemex_booking_payment_info_point = 2132019173;

  public static int galnemex_booking_payment_info_price = 2132019174;

  public static int galnemex_booking_payment_info_service_fee = 2132019175;

  public static int galnemex_booking_payment_info_tax = 2132019176;

  public static int galnemex_booking_payment_info_title = 2132019177;

  /**
   * galnemex_booking_ready at 2132019178 lies between payment_info_title and remind_toast by name,
   * so it is well away from galnemex_booking_operation_preparation at 2132019161, even though both
   * belong to the booking group.
   */
  public static int galnemex_booking_ready = 2132019178;

  public static int galnemex_booking_remind_toast = 2132019179;

  public static int galnemex_booking_reservation = 2132019180;

  public static int galnemex_booking_reservation_number_message = 2132019181;

  public static int galnemex_booking_reservation_number_title = 2132019182;

  /**
   * galnemex_booking_subtitle at 2132019183 and galnemex_booking_title at 2132019189 are separated by
   * the five terms entries, since "terms" sorts between them. Paired fields need not have
   * neighbouring ids.
   */
  public static int galnemex_booking_subtitle = 2132019183;

  public static int galnemex_booking_terms_agree = 2132019184;

  public static int galnemex_booking_terms_description = 2132019185;

  public static int galnemex_booking_terms_privacy_terms = 2132019186;

  public static int galnemex_booking_terms_third_party_terms = 2132019187;

  public static int galnemex_booking_terms_title = 2132019188;

  public static int galnemex_booking_title = 2132019189;

  /**
   * Entries from here on drop the booking_ segment and still continue the same one-step sequence,
   * so galnemex_cancel_fare_guide_title follows galnemex_booking_title at 2132019190.
   */
  public static int galnemex_cancel_fare_guide_title = 2132019190;

  public static int galnemex_chat_push_message_image = 2132019191;

  public static int galnemex_chat_push_message_text = 2132019192;

  /**
   * The four simple chat messages sit at 2132019193 to 2132019196 in suffix order, so as the table
   * stands the id for message n equals galnemex_chat_simple_message_1 plus n minus 1; for n = 3
   * that is 2132019193 + 2 = 2132019195.
   */
  public static int galnemex_chat_simple_message_1 = 2132019193;

  public static int galnemex_chat_simple_message_2 = 2132019194;

  public static int galnemex_chat_simple_message_3 = 2132019195;

  public static int galnemex_chat_simple_message_4 = 2132019196;

  public static int galnemex_chat_title = 2132019197;

  /**
   * The galnemex_common_* entries occupy 2132019198 to 2132019209, falling between the chat and
   * completed names purely by alphabetical position.
   */
  public static int galnemex_common_adult = 2132019198;

  public static int galnemex_common_back = 2132019199;

  public static int galnemex_common_book = 2132019200;

  public static int galnemex_common_cancel = 2132019201;

  public static int galnemex_common_carseat = 2132019202;

  public static int galnemex_common_child = 2132019203;

  public static int galnemex_common_close = 2132019204;

  public static int galnemex_common_confirm = 2132019205;

  public static int galnemex_common_next = 2132019206;

  public static int galnemex_common_register_payment_method = 2132019207;

  public static int galnemex_common_seat_medium = 2132019208;

  public static int galnemex_common_seat_small = 2132019209;

  public static int galnemex_completed_description = 2132019210;

  public static int galnemex_completed_payment_detail = 2132019211;

  public static int galnemex_completed_rate_driver = 2132019212;

  public static int galnemex_completed_title = 2132019213;

  public static int galnemex_completed_to_home = 2132019214;

  /**
   * galnemex_contact_input_subtitle comes before galnemex_contact_subtitle because "input" sorts
   * before "subtitle", which gives it 2132019215 and the plain subtitle 2132019216.
   */
  public static int galnemex_contact_input_subtitle = 2132019215;

  public static int galnemex_contact_subtitle = 2132019216;

  public static int galnemex_contact_title = 2132019217;

  public static int galnemex_coupon_description = 2132019218;

  /**
   * max_amount precedes min_amount here because "ma" sorts before "mi", giving 2132019219 and
   * 2132019220 in that order.
   */
  public static int galnemex_coupon_max_amount = 2132019219;

  public static int galnemex_coupon_min_amount = 2132019220;

  public static int galnemex_detail_info = 2132019221;

  public static int galnemex_etc_guide_title = 2132019222;

  public static int galnemex_fare_airport_and_extra_service = 2132019223;

  public static int galnemex_fare_airport_fee = 2132019224;

  public static int galnemex_fare_cancel_fee_title = 2132019225;

  public static int galnemex_fare_dropoff_pin = 2132019226;

  public static int galnemex_fare_extra_service = 2132019227;

  public static int galnemex_fare_fix = 2132019228;

  public static int galnemex_fare_myself = 2132019229;

  public static int galnemex_fare_passenger_info = 2132019230;

  public static int galnemex_fare_pickup_pin = 2132019231;

  /**
   * The two estimated-time entries for the fare pins are separate fields at 2132019232 and
   * 2132019233, and they follow galnemex_fare_pickup_pin at 2132019231.
   */
  public static int galnemex_fare_pin_estimated_time_1 = 2132019232;

  public static int galnemex_fare_pin_estimated_time_2 = 2132019233;

  public static int galnemex_fare_point = 2132019234;

  public static int galnemex_fare_point_amount = 2132019235;

  public static int galnemex_fare_promotion_toast = 2132019236;

  public static int galnemex_fare_timeover_tooltip = 2132019237;

  public static int galnemex_home_airport_fee_toast = 2132019238;

  public static int galnemex_home_dropoff = 2132019239;

  public static int galnemex_home_guam_airport = 2132019240;

  public static int galnemex_home_guide = 2132019241;

  public static int galnemex_home_is_dropoff = 2132019242;

  public static int galnemex_home_is_pickup = 2132019243;

  public static int galnemex_home_pickup = 2132019244;

  public static int galnemex_home_recommendation_banner = 2132019245;

  public static int galnemex_home_where_to_go = 2132019246;

  public static int galnemex_location_edit_history = 2132019247;

  public static int galnemex_location_guide_message = 2132019248;

  public static int galnemex_luggage_guide_title = 2132019249;

  /**
   * The operation entries form the largest run, from 2132019250 to 2132019282, covering toasts,
   * pins, chat, sharing, translation and coupon or point texts.
   */
  public static int galnemex_operation_arrived_toast = 2132019250;

  public static int galnemex_operation_chat_push_message = 2132019251;

  public static int galnemex_operation_chat_title = 2132019252;

  public static int galnemex_operation_chat_toast = 2132019253;

  public static int galnemex_operation_check_license_plate = 2132019254;

  public static int galnemex_operation_dont_show_again = 2132019255;

  public static int galnemex_operation_dropoff_time = 2132019256;

  public static int galnemex_operation_moving = 2132019257;

  public static int galnemex_operation_payment_method = 2132019258;

  /**
   * galnemex_operation_dropoff_time at 2132019256 sorts ahead of both pickup_time fields at
   * 2132019259 and 2132019260, so ids here do not follow trip order.
   */
  public static int galnemex_operation_pickup_time_1 = 2132019259;

  public static int galnemex_operation_pickup_time_2 = 2132019260;

  public static int galnemex_operation_pin_arriving_soon = 2132019261;

  public static int galnemex_operation_pin_moving = 2132019262;

  public static int galnemex_operation_pin_starting = 2132019263;

  public static int galnemex_operation_rate_description = 2132019264;

  public static int galnemex_operation_rate_title = 2132019265;

  public static int galnemex_operation_reservation_number_message = 2132019266;

  public static int galnemex_operation_share_message_dialog_subtitle = 2132019267;

  public static int galnemex_operation_share_message_dialog_title = 2132019268;

  /**
   * The two form buttons take 2132019269 and 2132019270, ahead of the six form messages from
   * 2132019271 to 2132019276, because "button" sorts before "message".
   */
  public static int galnemex_operation_share_message_form_button_1 = 2132019269;

  public static int galnemex_operation_share_message_form_button_2 = 2132019270;

  public static int galnemex_operation_share_message_form_message_1 = 2132019271;

  public static int galnemex_operation_share_message_form_message_2 = 2132019272;

  public static int galnemex_operation_share_message_form_message_3 = 2132019273;

  public static int galnemex_operation_share_message_form_message_4 = 2132019274;

  public static int galnemex_operation_share_message_form_message_5 = 2132019275;

  public static int galnemex_operation_share_message_form_message_6 = 2132019276;

  public static int galnemex_operation_share_message_toolbar_title = 2132019277;

  public static int galnemex_operation_translate_description = 2132019278;

  public static int galnemex_operation_translate_tag = 2132019279;

  /**
   * Of the three use_ entries, galnemex_operation_use_coupon at 2132019280 sorts before
   * use_coupon_and_point at 2132019281 because it is a prefix of that name, and use_point at
   * 2132019282 comes last.
   */
  public static int galnemex_operation_use_coupon = 2132019280;

  public static int galnemex_operation_use_coupon_and_point = 2132019281;

  public static int galnemex_operation_use_point = 2132019282;

  /**
   * The passenger info entries span 2132019283 to 2132019295; the adult and child subtitles come
   * first and unavailable_seat comes last.
   */
  public static int galnemex_passenger_info_adult_sub = 2132019283;

  public static int galnemex_passenger_info_child_sub = 2132019284;

  public static int galnemex_passenger_info_done = 2132019285;

  public static int galnemex_passenger_info_message_1 = 2132019286;

  public static int galnemex_passenger_info_message_2 = 2132019287;

  public static int galnemex_passenger_info_nothing = 2132019288;

  public static int galnemex_passenger_info_num_of_passenger = 2132019289;

  public static int galnemex_passenger_info_required = 2132019290;

  public static int galnemex_passenger_info_reset_seat_message = 2132019291;

  public static int galnemex_passenger_info_subtitle = 2132019292;

  public static int galnemex_passenger_info_surcharge_toast = 2132019293;

  public static int galnemex_passenger_info_title = 2132019294;

  public static int galnemex_passenger_info_unavailable_seat = 2132019295;

  /**
   * The report entries span 2132019296 to 2132019306, and the two success toasts are separate
   * fields at 2132019304 and 2132019305.
   */
  public static int galnemex_report_call_dialog_title = 2132019296;

  public static int galnemex_report_dial_number = 2132019297;

  public static int galnemex_report_no_show_keep_operation = 2132019298;

  public static int galnemex_report_no_show_message = 2132019299;

  public static int galnemex_report_no_show_stop_operation = 2132019300;

  public static int galnemex_report_received_number = 2132019301;

  public static int galnemex_report_request = 2132019302;

  public static int galnemex_report_send_report = 2132019303;

  public static int galnemex_report_success_toast_1 = 2132019304;

  public static int galnemex_report_success_toast_2 = 2132019305;

  public static int galnemex_report_title = 2132019306;

  public static int galnemex_reservation_date_title = 2132019307;

  /**
   * In this dialog pair the subtitle sorts before the title, so the subtitle holds 2132019308 and
   * the title 2132019309.
   */
  public static int galnemex_reservation_unavailable_car_seat_dialog_subtitle = 2132019308;

  public static int galnemex_reservation_unavailable_car_seat_dialog_title = 2132019309;

  public static int galnemex_same_location_message = 2132019310;

  public static int galnemex_same_location_title = 2132019311;

  public static int galnemex_search_empty_message_2 = 2132019312;

  public static int galnemex_search_location_history_title = 2132019313;

  public static int galnemex_search_recommendation_location_title = 2132019314;

  public static int galnemex_search_result_title = 2132019315;

  /**
   * galnemex_title sorts after the galnemex_search_* names and before galnemex_unavailable_*, which is why
   * it lands at 2132019316 rather than beside the other title fields. Ids here follow name order
   * only, not screen or feature grouping.
   */
  public static int galnemex_title = 2132019316;

  public static int galnemex_unavailable_area_message = 2132019317;

  public static int galnemex_unavailable_area_title = 2132019318;

  /**
   * galnemex_web_guide_title is the last field, so 2132019319 is the top of the contiguous run
   * that starts at google_maps_key.
   */
  public static int galnemex_web_guide_title = 2132019319;
}
