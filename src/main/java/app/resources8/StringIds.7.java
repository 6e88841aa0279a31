package app.resources8;

// Static string resource IDs: OCR, parking, payment, platform, report, shuttle and taxi entries.
public final class StringIds {
    /**
     * These fields are public static but not final, so they are not compile-time constants.
     * Callers read the current value at run time instead of having it inlined, and switch case
     * labels cannot use them.
     */
    public static int ocr_preview_guide1_error = 2132022238;
    public static int ocr_preview_guide1_error_general = 2132022239;
    public static int ocr_preview_guide1_error_use_license_card = 2132022240;
    public static int ocr_preview_guide2 = 2132022241;
    public static int ocr_preview_guide2_error_use_license_card = 2132022242;
    public static int ocr_register_id_verify1 = 2132022243;
    public static int ocr_register_id_verify2 = 2132022244;
    public static int ocr_register_id_verify_error_1 = 2132022245;
    public static int ocr_register_id_verify_error_2 = 2132022246;
    public static int ocr_register_id_verify_error_3 = 2132022247;
    public static int ocr_register_id_verify_error_4 = 2132022248;
    public static int ocr_register_id_verify_error_5 = 2132022249;
    public static int ocr_result_birth = 2132022250;
    public static int ocr_result_birth_error = 2132022251;
    public static int ocr_result_guide = 2132022252;
    public static int ocr_result_license_number = 2132022253;
    public static int ocr_result_license_number_error = 2132022254;
    public static int ocr_result_license_number_hint = 2132022255;
    public static int ocr_result_name = 2132022256;
    public static int ocr_retake_picture = 2132022257;
    public static int ocr_retry_auto = 2132022258;
    public static int ocr_retry_manual = 2132022259;
    public static int ocr_select_license_type = 2132022260;
    public static int ocr_select_license_type_title = 2132022261;
    /**
     * Gaps between blocks are normal here. The ocr_ block ends at 2132022261 and this entry is
     * 2132022281, so 19 values are skipped. Values in a gap are not declared in this class.
     */
    public static int parking_add_pick = 2132022281;
    /**
     * Within the parking_ group, consecutive entries can also jump. This one is 2132022394 while
     * the one above is 2132022281, so an ID cannot be inferred from its neighbour.
     */
    public static int parking_banned = 2132022394;
    public static int parking_call_error_available = 2132022406;
    public static int parking_call_error_car = 2132022407;
    public static int parking_call_error_parking_lot = 2132022408;
    public static int parking_call_search_parking_lot = 2132022411;
    public static int parking_cannot_reserve_recently_used_parking_lot_as_invalid_price = 2132022420;
    public static int parking_cannot_reserve_recently_used_parking_lot_as_invalid_price_dialog_ok = 2132022421;
    public static int parking_cannot_reserve_recently_used_parking_lot_as_not_payment_dialog_cancel = 2132022422;
    public static int parking_cannot_reserve_recently_used_parking_lot_as_not_payment_dialog_continue = 2132022423;
    public static int parking_cannot_reserve_recently_used_parking_lot_as_not_payment_dialog_msg = 2132022424;
    public static int parking_cannot_reserve_recently_used_parking_lot_as_not_payment_dialog_title = 2132022425;
    public static int parking_cannot_reserve_recently_used_parking_lot_as_not_registered_car_dialog_cancel = 2132022426;
    public static int parking_cannot_reserve_recently_used_parking_lot_as_not_registered_car_dialog_msg = 2132022427;
    public static int parking_cannot_reserve_recently_used_parking_lot_as_not_registered_car_dialog_ok = 2132022428;
    public static int parking_cannot_reserve_recently_used_parking_lot_as_not_registered_car_dialog_title = 2132022429;
    public static int parking_cannot_reserve_recently_used_parking_lot_dialog_cancel = 2132022430;
    /**
     * The 10006 to 10009 suffixes are part of each name and do not relate to the ID. These four
     * map to 2132022431 through 2132022434 in suffix order.
     */
    public static int parking_cannot_reserve_recently_used_parking_lot_dialog_msg_10006 = 2132022431;
    public static int parking_cannot_reserve_recently_used_parking_lot_dialog_msg_10007 = 2132022432;
    public static int parking_cannot_reserve_recently_used_parking_lot_dialog_msg_10008 = 2132022433;
    public static int parking_cannot_reserve_recently_used_parking_lot_dialog_msg_10009 = 2132022434;
    public static int parking_cannot_reserve_recently_used_parking_lot_dialog_refind = 2132022435;
    public static int parking_cannot_reserve_recently_used_parking_lot_dialog_title = 2132022436;
    public static int parking_confirm = 2132022439;
    public static int parking_find_my_car_description1 = 2132022481;
    public static int parking_find_my_car_description2 = 2132022482;
    public static int parking_find_my_car_title = 2132022483;
    public static int parking_history_detail_discount = 2132022497;
    public static int parking_history_detail_fare_before_discount = 2132022498;
    public static int parking_history_detail_fare_info = 2132022499;
    public static int parking_history_detail_parking_duration = 2132022500;
    public static int parking_history_detail_parking_lot_addr = 2132022501;
    public static int parking_history_detail_parking_lot_info = 2132022502;
    public static int parking_history_detail_parking_lot_name = 2132022503;
    public static int parking_history_detail_parking_ticket = 2132022504;
    public static int parking_history_detail_used_info = 2132022505;
    public static int parking_history_parking_lot = 2132022509;
    public static int parking_history_reserved_number = 2132022510;
    public static int parking_history_used_at = 2132022511;
    public static int parking_history_vehicle_used = 2132022512;
    public static int parking_on_site_pick_banner_full_title = 2132022691;
    public static int parking_on_site_pick_dialog_subtitle = 2132022699;
    public static int parking_on_site_pick_title = 2132022710;
    public static int parking_recently_used_parkinglot = 2132022918;
    public static int parking_recently_used_reservation = 2132022919;
    public static int parking_recently_used_reservation_cancel = 2132022920;
    public static int parking_recently_used_reservation_car_number = 2132022921;
    public static int parking_recently_used_reservation_change = 2132022922;
    public static int parking_recently_used_reservation_parking = 2132022923;
    public static int parking_recently_used_reservation_reserve = 2132022924;
    public static int parking_recently_used_reservation_selected_fee = 2132022925;
    public static int parking_search_pin_changed = 2132022988;
    public static int parking_search_pin_changed_no = 2132022989;
    public static int parking_search_pin_changed_yes = 2132022990;
    /**
     * payment_ entries start here at 2132023224. payment_setup_dialog_ then runs contiguously from
     * 2132023226 to 2132023252, with 2132023225 skipped.
     */
    public static int payment_method_manage_pin_reset_guide = 2132023224;
    public static int payment_setup_dialog_apply = 2132023226;
    public static int payment_setup_dialog_coupon_apply = 2132023227;
    public static int payment_setup_dialog_coupon_no_applicable = 2132023228;
    public static int payment_setup_dialog_coupon_not_use = 2132023229;
    public static int payment_setup_dialog_coupon_title = 2132023230;
    public static int payment_setup_dialog_direct_payment_message = 2132023231;
    public static int payment_setup_dialog_family_payment = 2132023232;
    public static int payment_setup_dialog_floating_view_point_guide = 2132023233;
    public static int payment_setup_dialog_group_biz_title = 2132023234;
    public static int payment_setup_dialog_pay_directly = 2132023235;
    public static int payment_setup_dialog_point_add_account = 2132023236;
    public static int payment_setup_dialog_point_add_account_tip = 2132023237;
    public static int payment_setup_dialog_point_auto_charge = 2132023238;
    public static int payment_setup_dialog_point_badge_content = 2132023239;
    public static int payment_setup_dialog_point_recharge_guide = 2132023240;
    public static int payment_setup_dialog_point_section_your_points = 2132023241;
    public static int payment_setup_dialog_point_use = 2132023242;
    public static int payment_setup_dialog_point_use_all = 2132023243;
    public static int payment_setup_dialog_point_your_points_label = 2132023244;
    public static int payment_setup_dialog_register_card = 2132023245;
    public static int payment_setup_dialog_register_global_card = 2132023246;
    public static int payment_setup_dialog_register_paypal = 2132023247;
    public static int payment_setup_dialog_register_phone = 2132023248;
    public static int payment_setup_dialog_scrollable_guide = 2132023249;
    public static int payment_setup_dialog_unable_point_coupon = 2132023250;
    public static int payment_setup_dialog_unusable = 2132023251;
    public static int payment_setup_dialog_use = 2132023252;
    /**
     * personal_, picked_ and pin_ entries sit between payment_ and platform_ because of name
     * order. Their IDs continue the same rising sequence from 2132023254.
     */
    public static int personal_account_locked_dialog_title = 2132023254;
    public static int picked_multi_call_reservation_completed = 2132023256;
    public static int pin_management_easy_pay_dialog_positive_toast = 2132023257;
    public static int pin_management_enter_pin_success_toast = 2132023258;
    public static int pin_setting_guide_agree_to_all = 2132023259;
    public static int pin_setting_guide_guide_description_1 = 2132023260;
    public static int pin_setting_guide_guide_description_2 = 2132023261;
    public static int pin_setting_guide_set = 2132023262;
    public static int pin_setting_not_match = 2132023263;
    public static int pin_setting_success_msg = 2132023264;
    /**
     * pin_setting_wrong_3_times is 2132023265. The next value, 2132023266, begins the platform_
     * entries with no gap.
     */
    public static int pin_setting_wrong_3_times = 2132023265;
    public static int platform_driver_tip_desc_1 = 2132023266;
    public static int platform_driver_tip_desc_2 = 2132023267;
    public static int platform_driver_tip_done = 2132023268;
    public static int platform_driver_tip_pay = 2132023269;
    public static int platform_driver_tip_title = 2132023270;
    public static int platform_search_history_favorite_tip = 2132023271;
    /**
     * platformv2_ sorts after platform_ because '_' (0x5F) comes before 'v'. The IDs follow suit:
     * 2132023271 for the last platform_ entry, then 2132023272 here.
     */
    public static int platformv2_device_identity_ci_inconsistent_msg = 2132023272;
    public static int platformv2_device_identity_complete = 2132023273;
    public static int platformv2_device_identity_fail_default_message = 2132023274;
    public static int platformv2_device_identity_fail_title = 2132023275;
    public static int platformv2_device_identity_phone_verify_btn = 2132023276;
    public static int platformv2_device_identity_send_sms = 2132023277;
    public static int platformv2_device_identity_send_sms_guide_msg_1 = 2132023278;
    public static int platformv2_device_identity_send_sms_guide_msg_2 = 2132023279;
    public static int platformv2_device_identity_send_sms_guide_title = 2132023280;
    public static int platformv2_device_identity_send_sms_info = 2132023281;
    /**
     * plugin_add_service (2132023282) and the qr_camera_ entries (2132023285 onward) are separated
     * by two skipped values.
     */
    public static int plugin_add_service = 2132023282;
    public static int qr_camera_direct_input = 2132023285;
    public static int qr_camera_permission_settings_close = 2132023286;
    public static int qr_camera_permission_settings_message = 2132023287;
    public static int qr_camera_permission_settings_open = 2132023288;
    public static int qr_camera_permission_settings_title = 2132023289;
    /**
     * A large jump separates this entry from the previous one, from 2132023289 to 2132024075. The
     * report_location_ block then runs contiguously to 2132024092.
     */
    public static int report_location_address_detail_input_hint = 2132024075;
    public static int report_location_address_input_hint = 2132024076;
    public static int report_location_email_invalid = 2132024077;
    public static int report_location_enter_place_name_hint = 2132024078;
    public static int report_location_input_email_desc = 2132024079;
    public static int report_location_input_email_hint = 2132024080;
    public static int report_location_need_to_agree_personal_info = 2132024081;
    public static int report_location_other_info = 2132024082;
    public static int report_location_other_info_hint = 2132024083;
    public static int report_location_place_name = 2132024084;
    public static int report_location_place_phone_number = 2132024085;
    public static int report_location_place_phone_number_hint = 2132024086;
    public static int report_location_request_complete = 2132024087;
    public static int report_location_search_address_desc = 2132024088;
    public static int report_location_search_address_hint = 2132024089;
    public static int report_location_search_address_not_found = 2132024090;
    public static int report_location_show = 2132024091;
    public static int report_location_title = 2132024092;
    /**
     * search_result_, sell_car_ and setting_menu_ are single entries between report_ and shuttle_.
     * Their IDs are 2132024096, 2132024101, 2132024102 and 2132024103.
     */
    public static int search_result_route_history_title = 2132024096;
    public static int sell_car_product_name = 2132024101;
    public static int setting_menu_manage_family_account = 2132024102;
    public static int setting_menu_manage_id_card = 2132024103;
    /**
     * The shuttle_ entries are contiguous from 2132024400 to 2132024418, which is 19 entries for
     * 19 values.
     */
    public static int shuttle_boarding_date = 2132024400;
    public static int shuttle_boarding_info = 2132024401;
    public static int shuttle_boarding_seat = 2132024402;
    public static int shuttle_boarding_time = 2132024403;
    public static int shuttle_cancel_date = 2132024404;
    public static int shuttle_cancel_fare = 2132024405;
    public static int shuttle_destination = 2132024406;
    public static int shuttle_fare = 2132024407;
    public static int shuttle_fare_info = 2132024408;
    public static int shuttle_info = 2132024409;
    public static int shuttle_name = 2132024410;
    public static int shuttle_origin = 2132024411;
    public static int shuttle_passengers = 2132024412;
    public static int shuttle_payment_date = 2132024413;
    public static int shuttle_payment_method = 2132024414;
    public static int shuttle_penalty_fare = 2132024415;
    public static int shuttle_product_name = 2132024416;
    public static int shuttle_stopover = 2132024417;
    public static int shuttle_total_fare = 2132024418;
    public static int speech_not_available = 2132024423;
    /**
     * t_app_name sorts before taix_ and taxi_ because '_' (0x5F) comes before any lowercase
     * letter. Its ID 2132024622 is the lowest of the t-prefixed entries.
     */
    public static int t_app_name = 2132024622;
    public static int t_current_resource_language = 2132024623;
    /**
     * taix_ sorts before taxi_ because 'i' comes before 'x'. Its ID 2132024625 is accordingly one
     * less than taxi_add_call.
     */
    public static int taix_complain_max_text_length = 2132024625;
    public static int taxi_add_call = 2132024626;
    /**
     * The taxi_after_dispatch_ block runs from 2132024629 to 2132024691. Renaming any entry here
     * changes where it belongs in name order.
     */
    public static int taxi_after_dispatch_112_description = 2132024629;
    public static int taxi_after_dispatch_able_after_register_card = 2132024630;
    public static int taxi_after_dispatch_app_meter_call_description = 2132024631;
    public static int taxi_after_dispatch_arrive_time = 2132024632;
    public static int taxi_after_dispatch_auto_pay_description = 2132024633;
    public static int taxi_after_dispatch_back_to_back_left_description = 2132024634;
    public static int taxi_after_dispatch_biz_call = 2132024635;
    public static int taxi_after_dispatch_biz_call_cancel = 2132024636;
    public static int taxi_after_dispatch_biz_reason_change = 2132024637;
    public static int taxi_after_dispatch_biz_usecode_change = 2132024638;
    public static int taxi_after_dispatch_call_cancel_header = 2132024639;
    public static int taxi_after_dispatch_call_to_driver = 2132024640;
    public static int taxi_after_dispatch_cancel_call_desc = 2132024641;
    public static int taxi_after_dispatch_caution_description = 2132024642;
    public static int taxi_after_dispatch_change_text = 2132024643;
    public static int taxi_after_dispatch_driver_info_type1 = 2132024644;
    public static int taxi_after_dispatch_driver_info_type2 = 2132024645;
    public static int taxi_after_dispatch_driver_info_type3 = 2132024646;
    public static int taxi_after_dispatch_driver_info_type4 = 2132024647;
    public static int taxi_after_dispatch_driver_info_type5 = 2132024648;
    public static int taxi_after_dispatch_elasticity_fare = 2132024649;
    public static int taxi_after_dispatch_fare_elasticity_description = 2132024650;
    public static int taxi_after_dispatch_fare_info_text = 2132024651;
    public static int taxi_after_dispatch_fare_title = 2132024652;
    public static int taxi_after_dispatch_free_description = 2132024653;
    public static int taxi_after_dispatch_frenchisee_call_description = 2132024654;
    public static int taxi_after_dispatch_multi_call = 2132024655;
    public static int taxi_after_dispatch_no_riding_taxi = 2132024656;
    public static int taxi_after_dispatch_no_service_robot_taxi = 2132024657;
    public static int taxi_after_dispatch_no_use_coupon = 2132024658;
    public static int taxi_after_dispatch_over_pay = 2132024659;
    public static int taxi_after_dispatch_over_riding_minute = 2132024660;
    public static int taxi_after_dispatch_over_riding_time = 2132024661;
    public static int taxi_after_dispatch_pay_description = 2132024662;
    public static int taxi_after_dispatch_payment_info = 2132024663;
    public static int taxi_after_dispatch_platform_fare_apply = 2132024664;
    public static int taxi_after_dispatch_platform_fare_free = 2132024665;
    public static int taxi_after_dispatch_push_text1 = 2132024666;
    public static int taxi_after_dispatch_push_text2 = 2132024667;
    public static int taxi_after_dispatch_push_text3 = 2132024668;
    public static int taxi_after_dispatch_push_text4 = 2132024669;
    public static int taxi_after_dispatch_register_card = 2132024670;
    public static int taxi_after_dispatch_remain_minute = 2132024671;
    public static int taxi_after_dispatch_remain_reservation_time = 2132024672;
    public static int taxi_after_dispatch_remain_riding_time = 2132024673;
    public static int taxi_after_dispatch_riding_info = 2132024674;
    public static int taxi_after_dispatch_riding_option_text = 2132024675;
    public static int taxi_after_dispatch_riding_person_description = 2132024676;
    public static int taxi_after_dispatch_robot_call_title = 2132024677;
    public static int taxi_after_dispatch_robot_taxi = 2132024678;
    public static int taxi_after_dispatch_robot_taxi_call_description = 2132024679;
    public static int taxi_after_dispatch_safe_description1 = 2132024680;
    public static int taxi_after_dispatch_safe_description2 = 2132024681;
    public static int taxi_after_dispatch_safe_plus_description = 2132024682;
    public static int taxi_after_dispatch_safe_plus_detail_title = 2132024683;
    public static int taxi_after_dispatch_safe_plus_text = 2132024684;
    public static int taxi_after_dispatch_send_message_for_driver = 2132024685;
    public static int taxi_after_dispatch_send_safe_message = 2132024686;
    public static int taxi_after_dispatch_share_my_location = 2132024687;
    public static int taxi_after_dispatch_simple_minute = 2132024688;
    public static int taxi_after_dispatch_slient_call_description = 2132024689;
    public static int taxi_after_dispatch_waiting_option_text = 2132024690;
    public static int taxi_after_dispatch_waiting_text = 2132024691;
    /**
     * taxi_after_dispatdch_ sorts after every taxi_after_dispatch_ entry because 'd' follows 'c'
     * at the differing position. Its ID 2132024692 is therefore next after 2132024691.
     */
    public static int taxi_after_dispatdch_pet_multi_call = 2132024692;
    /**
     * taxi_after_dpspatch_ sorts after taxi_after_dispatdch_ because 'p' follows 'i'. This gives
     * the next value, 2132024693.
     */
    public static int taxi_after_dpspatch_fare_fee_title = 2132024693;
    /**
     * taxi_appointed_reservation_ entries are contiguous from 2132024695 to 2132024760. The single
     * skipped value 2132024694 falls between this block and the one above.
     */
    public static int taxi_appointed_reservation_appoint_cancel = 2132024695;
    public static int taxi_appointed_reservation_appoint_notice1 = 2132024696;
    public static int taxi_appointed_reservation_appoint_notice2 = 2132024697;
    public static int taxi_appointed_reservation_appointed_completed = 2132024698;
    public static int taxi_appointed_reservation_area_preference = 2132024699;
    public static int taxi_appointed_reservation_black_booking = 2132024700;
    public static int taxi_appointed_reservation_black_description = 2132024701;
    public static int taxi_appointed_reservation_boarding_infomation = 2132024702;
    public static int taxi_appointed_reservation_booking_title = 2132024703;
    public static int taxi_appointed_reservation_button_new_title = 2132024704;
    public static int taxi_appointed_reservation_can_choose_driver = 2132024705;
    public static int taxi_appointed_reservation_cannot_depart = 2132024706;
    public static int taxi_appointed_reservation_choose_linked_driver = 2132024707;
    public static int taxi_appointed_reservation_choose_pro_drivers = 2132024708;
    public static int taxi_appointed_reservation_choose_your_driver1 = 2132024709;
    public static int taxi_appointed_reservation_choose_your_driver2 = 2132024710;
    public static int taxi_appointed_reservation_confirmation_notify_quickly = 2132024711;
    public static int taxi_appointed_reservation_departure_arrival = 2132024712;
    public static int taxi_appointed_reservation_departure_time = 2132024713;
    public static int taxi_appointed_reservation_dest_place_holer = 2132024714;
    public static int taxi_appointed_reservation_driver_profile = 2132024715;
    public static int taxi_appointed_reservation_driver_search_result = 2132024716;
    public static int taxi_appointed_reservation_driver_search_title = 2132024717;
    public static int taxi_appointed_reservation_drivers_checked_by_me = 2132024718;
    public static int taxi_appointed_reservation_fare_and_cancellation = 2132024719;
    public static int taxi_appointed_reservation_input_search_plate_number = 2132024720;
    public static int taxi_appointed_reservation_list_of_qr_drivers = 2132024721;
    public static int taxi_appointed_reservation_max_persons = 2132024722;
    public static int taxi_appointed_reservation_max_persons_allowed = 2132024723;
    public static int taxi_appointed_reservation_more_recommended_drivers = 2132024724;
    public static int taxi_appointed_reservation_my_past_drivers = 2132024725;
    public static int taxi_appointed_reservation_number_of_passenger = 2132024726;
    public static int taxi_appointed_reservation_origin_place_holder = 2132024727;
    public static int taxi_appointed_reservation_passenger = 2132024728;
    public static int taxi_appointed_reservation_payment_infomation = 2132024729;
    public static int taxi_appointed_reservation_pet_booking_title = 2132024730;
    public static int taxi_appointed_reservation_pet_request_place_holder = 2132024731;
    public static int taxi_appointed_reservation_pet_reserve_description = 2132024732;
    public static int taxi_appointed_reservation_recommended_drivers = 2132024733;
    public static int taxi_appointed_reservation_request_place_holder = 2132024734;
    public static int taxi_appointed_reservation_request_taxi = 2132024735;
    public static int taxi_appointed_reservation_request_taxi_book_business = 2132024736;
    public static int taxi_appointed_reservation_request_taxi_book_price = 2132024737;
    public static int taxi_appointed_reservation_request_taxi_book_this_driver = 2132024738;
    public static int taxi_appointed_reservation_request_taxi_choose_suit_driver = 2132024739;
    public static int taxi_appointed_reservation_request_taxi_my_driver = 2132024740;
    public static int taxi_appointed_reservation_request_taxi_search_result_not_found = 2132024741;
    public static int taxi_appointed_reservation_reserve_call_option = 2132024742;
    public static int taxi_appointed_reservation_reserve_date_time = 2132024743;
    public static int taxi_appointed_reservation_reserve_description1 = 2132024744;
    public static int taxi_appointed_reservation_reserve_description2 = 2132024745;
    public static int taxi_appointed_reservation_reserve_description3 = 2132024746;
    public static int taxi_appointed_reservation_reserve_driving_fare = 2132024747;
    public static int taxi_appointed_reservation_reserve_option = 2132024748;
    public static int taxi_appointed_reservation_reserve_request = 2132024749;
    public static int taxi_appointed_reservation_search_plate_number = 2132024750;
    public static int taxi_appointed_reservation_suit_your_needs = 2132024751;
    public static int taxi_appointed_reservation_taxi_choose_another_driver = 2132024752;
    public static int taxi_appointed_reservation_toll = 2132024753;
    public static int taxi_appointed_reservation_unavailable_driver = 2132024754;
    public static int taxi_appointed_reservation_unselected_my_driver1 = 2132024755;
    public static int taxi_appointed_reservation_unselected_my_driver2 = 2132024756;
    public static int taxi_appointed_reservation_vehicle_model = 2132024757;
    public static int taxi_appointed_reservation_vehicle_number = 2132024758;
    public static int taxi_appointed_reservation_venti_booking = 2132024759;
    public static int taxi_appointed_reservation_venti_description = 2132024760;
    /**
     * There is a jump from 2132024760 to 2132024784 here. The later taxi_ entries also skip
     * values, for example 2132024792 and 2132024794 to 2132024795.
     */
    public static int taxi_ask_to_coperator_manager = 2132024784;
    public static int taxi_back_to_list = 2132024785;
    public static int taxi_biz_call_normal = 2132024786;
    public static int taxi_biz_desc = 2132024787;
    public static int taxi_biz_reservation_title = 2132024788;
    public static int taxi_biz_reservation_unable_group_description1 = 2132024789;
    public static int taxi_biz_reservation_unable_group_description2 = 2132024790;
    public static int taxi_biz_reservation_unable_group_title = 2132024791;
    public static int taxi_biz_tooltip_message = 2132024793;
    public static int taxi_blue_franchisor_request_call_tip = 2132024796;
    /**
     * taxi_call_failed is 2132024885, well past taxi_blue_franchisor_request_call_tip at
     * 2132024796. Entries in between are not declared in this class.
     */
    public static int taxi_call_failed = 2132024885;
    public static int taxi_call_payment_popup_price = 2132024886;
    /**
     * taxi_callselect_ sorts after taxi_call_ entries because 's' follows 'p' in
     * taxi_call_payment. The IDs rise to match, from 2132024889.
     */
    public static int taxi_callselect_activity_add_card = 2132024889;
    public static int taxi_callselect_activity_available_fare = 2132024890;
    public static int taxi_callselect_activity_available_smart = 2132024891;
}
