/*
 * Gives each named bike string an int id, as public static int fields of one final class that has
 * no methods. Most fields hold a literal number, and each literal is larger than the one above it,
 * so no two literal fields share a value. The last twelve fields copy the value of the same-named
 * field in R.string instead of holding a number. No field is final, so every read goes to the
 * field at run time, and the first read of any field runs the class's static initializers in file
 * order.
 */
package app.bike.res;

/**
 * Callers use the class only by name, for example BikeStringIds.bike_confirm, which reads the
 * current value of that field. None of these fields is a compile-time constant because none is
 * final. A field can't be a switch case label or an annotation argument. Code compiled against a
 * field doesn't copy its number, so a changed number takes effect without recompiling the callers.
 * Any code can also assign a field a new int.
 */
public final class BikeStringIds {
    /**
     * 2132017515 is the smallest value in the file and opens a run ordered by name. bike is
     * 2132017515, bike_accident_occurence is 2132017516 and bike_accident_receipt_number is
     * 2132017517, each one apart.
     */
    public static int bike = 2132017515;
    public static int bike_accident_occurence = 2132017516;
    public static int bike_accident_receipt_number = 2132017517;
    /**
     * The run is not contiguous. After 2132017517 the next value is 2132017519, so no field here
     * holds 2132017518. You can't find an id by adding one to the id of the name above it; read
     * each one from its own field.
     */
    public static int bike_attach_photo_up_to = 2132017519;
    public static int bike_auth_already_opened_desc = 2132017520;
    /**
     * Here the run steps from 2132017520 to 2132017524, and no field of this class holds the three
     * numbers between them.
     */
    public static int bike_auth_device_already_used = 2132017524;
    public static int bike_auth_dialog_already_used = 2132017525;
    public static int bike_auth_entercode = 2132017526;
    /**
     * bike_auth_entercode at 2132017526 is followed by 2132017531, a step of five. The confirm
     * button for the same screen, bike_auth_entercode_btn, is not in this run; it sits with the
     * larger numbers near the end of the class.
     */
    public static int bike_auth_fail_reserved_device_dialog_message = 2132017531;
    public static int bike_auth_fail_reserved_device_dialog_title = 2132017532;
    /**
     * 2132017532 to 2132017534 skips one value, and 2132017544 to 2132017546 a few fields below
     * does the same. The run keeps its name order across each gap.
     */
    public static int bike_auth_invalid_coupon_err_msg = 2132017534;
    public static int bike_auth_invalid_coupon_err_title = 2132017535;
    public static int bike_auth_invalid_method_msg = 2132017536;
    public static int bike_auth_invalid_qr = 2132017537;
    public static int bike_auth_invalid_qr_title = 2132017538;
    public static int bike_auth_loading_animation = 2132017539;
    /**
     * From bike_auth_loading_animation at 2132017539 the next field is bike_auth_qr_description at
     * 2132017543, so three numbers are skipped.
     */
    public static int bike_auth_qr_description = 2132017543;
    public static int bike_auth_require_update_err_msg = 2132017544;
    public static int bike_auth_unavaiable_ble_err_msg = 2132017546;
    public static int bike_auth_unavaiable_ble_err_title = 2132017547;
    /**
     * From bike_auth_update_btn at 2132017548 the ids rise by exactly one per field through
     * bike_broken_report_qr_scan_title at 2132017557: ten fields on ten consecutive numbers.
     */
    public static int bike_auth_update_btn = 2132017548;
    public static int bike_badge_discount = 2132017549;
    public static int bike_basic_battery_information = 2132017550;
    /**
     * bike_basic_battery_information at 2132017550 comes before bike_basic_bike at 2132017551
     * because names compare letter by letter. At the first difference, a in battery sorts before i
     * in bike. bike_battery follows at 2132017552 since s in basic sorts before t.
     */
    public static int bike_basic_bike = 2132017551;
    public static int bike_battery = 2132017552;
    public static int bike_bike_home = 2132017553;
    public static int bike_bluetooth_off_message = 2132017554;
    public static int bike_bluetooth_permission_fail_message = 2132017555;
    public static int bike_bluetooth_permission_fail_title = 2132017556;
    public static int bike_broken_report_qr_scan_title = 2132017557;
    /**
     * bike_camera_permission_setting_message at 2132017559 comes after a skipped 2132017558. From
     * here to bike_customer_support at 2132017595 there are 37 fields on 37 consecutive numbers,
     * with no gap in between.
     */
    public static int bike_camera_permission_setting_message = 2132017559;
    public static int bike_camera_permission_setting_title = 2132017560;
    public static int bike_cancel_detail_description = 2132017561;
    public static int bike_cancel_detail_title = 2132017562;
    public static int bike_cancel_feedback = 2132017563;
    public static int bike_cancel_message = 2132017564;
    public static int bike_cancel_message2 = 2132017565;
    public static int bike_cancel_message_bike = 2132017566;
    public static int bike_cancel_pause = 2132017567;
    public static int bike_cancel_uncomfortable_part = 2132017568;
    public static int bike_canceled_free = 2132017569;
    public static int bike_canceled_insurance_info = 2132017570;
    public static int bike_canceled_message = 2132017571;
    public static int bike_cannot_ride = 2132017572;
    public static int bike_cannot_use_camera_message = 2132017573;
    public static int bike_cannot_use_camera_title = 2132017574;
    public static int bike_channeling_legal_notice = 2132017575;
    public static int bike_check_destination_guide_message = 2132017576;
    public static int bike_check_lock = 2132017577;
    public static int bike_check_lock_description = 2132017578;
    public static int bike_check_your_destination = 2132017579;
    public static int bike_check_your_destination_confirm = 2132017580;
    public static int bike_check_your_destination_description = 2132017581;
    public static int bike_complete_fail_description_1 = 2132017582;
    public static int bike_complete_fail_description_2 = 2132017583;
    public static int bike_complete_message = 2132017584;
    public static int bike_complete_pass_discount = 2132017585;
    public static int bike_complete_payment_success_label = 2132017586;
    public static int bike_complete_recommend_transfer_message = 2132017587;
    public static int bike_complete_title = 2132017588;
    public static int bike_confirm = 2132017589;
    public static int bike_coupon_discount = 2132017590;
    public static int bike_current_location = 2132017591;
    public static int bike_current_operating_charge = 2132017592;
    public static int bike_customer_service = 2132017593;
    public static int bike_customer_service_button = 2132017594;
    public static int bike_customer_support = 2132017595;
    /**
     * Between bike_customer_support at 2132017595 and this field at 2132017600, the numbers
     * 2132017596 to 2132017599 have no field. After that the run is unbroken for 43 fields, up to
     * bike_go_to_home at 2132017642.
     */
    public static int bike_destination_guide_message = 2132017600;
    public static int bike_detail_hint = 2132017601;
    public static int bike_device_info_available_minutes = 2132017602;
    public static int bike_device_information_additional_fare_message = 2132017603;
    public static int bike_device_information_available_time = 2132017604;
    public static int bike_device_information_available_time_not_limited = 2132017605;
    public static int bike_device_information_base_fare_message = 2132017606;
    public static int bike_device_information_base_fare_with_base_min_message = 2132017607;
    public static int bike_device_information_ring_beep = 2132017608;
    public static int bike_device_not_found_alert_title = 2132017609;
    public static int bike_device_rent = 2132017610;
    public static int bike_distance = 2132017611;
    public static int bike_do_not_show_again = 2132017612;
    public static int bike_does_not_exist_page = 2132017613;
    public static int bike_electric_bike = 2132017614;
    public static int bike_electric_kickboard = 2132017615;
    public static int bike_emergency = 2132017616;
    public static int bike_emergency_stop = 2132017617;
    public static int bike_end_ride = 2132017618;
    public static int bike_enter_code = 2132017619;
    public static int bike_enter_code_default_message = 2132017620;
    /**
     * Callers must use each field name exactly as written. A caller gets only the number, here
     * 2132017621, so two fields with the same number would be interchangeable.
     */
    public static int bike_enter_code_verity = 2132017621;
    public static int bike_error_connection_title = 2132017622;
    public static int bike_error_not_support_t_bike = 2132017623;
    public static int bike_error_over_distance = 2132017624;
    public static int bike_error_payment_title = 2132017625;
    public static int bike_error_unavailable_title = 2132017626;
    public static int bike_event_zone_name = 2132017627;
    public static int bike_event_zone_time = 2132017628;
    public static int bike_fare = 2132017629;
    public static int bike_fare_addition = 2132017630;
    public static int bike_fare_base = 2132017631;
    public static int bike_feature_not_support = 2132017632;
    public static int bike_fee_added = 2132017633;
    /**
     * bike_filter at 2132017634 sorts before bike_filter_device_all at 2132017635 because a name
     * that is a prefix of another comes first. bike_filter_subtitle_bb and bike_filter_subtitle_eb
     * follow in letter order.
     */
    public static int bike_filter = 2132017634;
    public static int bike_filter_device_all = 2132017635;
    public static int bike_filter_subtitle_bb = 2132017636;
    public static int bike_filter_subtitle_eb = 2132017637;
    public static int bike_floating_banner_parkingzone_emphasize = 2132017638;
    public static int bike_floating_banner_point_reward_title = 2132017639;
    public static int bike_floating_banner_recommend_parkingzone_title = 2132017640;
    public static int bike_format_second = 2132017641;
    public static int bike_go_to_home = 2132017642;
    /**
     * Between bike_go_to_home at 2132017642 and this field at 2132017661 lie 18 numbers with no
     * field, since 2132017661 - 2132017642 - 1 = 18. It is the widest gap inside the name-ordered
     * runs.
     */
    public static int bike_home_filter_select_device_type = 2132017661;
    public static int bike_home_not_here = 2132017662;
    public static int bike_home_notice_title = 2132017663;
    public static int bike_home_payment_setup_dialog_error_toast = 2132017664;
    public static int bike_home_qr_scan = 2132017665;
    public static int bike_home_register_license_description = 2132017666;
    public static int bike_home_register_license_title = 2132017667;
    public static int bike_home_ring_bell = 2132017668;
    public static int bike_home_sheet_card_more_text = 2132017669;
    public static int bike_home_sheet_customer_support = 2132017670;
    public static int bike_home_sheet_filtered_recommend_device_toast = 2132017671;
    public static int bike_home_sheet_license_message = 2132017672;
    public static int bike_home_sheet_license_title = 2132017673;
    public static int bike_home_sheet_recommend_device_available_minutes = 2132017674;
    public static int bike_home_sheet_scroll_floating_guide_text = 2132017675;
    /**
     * From bike_home_filter_select_device_type at 2132017661 to bike_lock_malfunction at
     * 2132017694 the numbers are consecutive again: 34 fields for 34 values.
     */
    public static int bike_home_sheet_search_destination_message = 2132017676;
    public static int bike_home_sheet_search_destination_title = 2132017677;
    public static int bike_home_sheet_user_guide_faq = 2132017678;
    public static int bike_home_sheet_user_guide_insurance = 2132017679;
    public static int bike_home_sheet_user_guide_parking = 2132017680;
    public static int bike_home_sheet_user_guide_usage = 2132017681;
    public static int bike_home_transfer_available_title = 2132017682;
    public static int bike_how_to_end_the_ride = 2132017683;
    public static int bike_inquiries = 2132017684;
    public static int bike_kakao_t_point = 2132017685;
    public static int bike_keep = 2132017686;
    public static int bike_kickboard_accident_received_description = 2132017687;
    public static int bike_kickboard_accident_received_title = 2132017688;
    public static int bike_last_track_message = 2132017689;
    public static int bike_last_track_report = 2132017690;
    public static int bike_last_track_title = 2132017691;
    public static int bike_later = 2132017692;
    public static int bike_location_from_map_button = 2132017693;
    public static int bike_lock_malfunction = 2132017694;
    /**
     * bike_main_bell takes 2132017696, so 2132017695 is skipped. The bike_main_ names below leave
     * several more holes, each noted where it falls.
     */
    public static int bike_main_bell = 2132017696;
    public static int bike_main_bell_ringing = 2132017697;
    public static int bike_main_block_time_beep_message = 2132017698;
    public static int bike_main_block_time_beep_title = 2132017699;
    public static int bike_main_coupon_service_type = 2132017700;
    /**
     * bike_main_coupon_service_type at 2132017700 and this field at 2132017708 are neighbours by
     * name but eight apart, so seven numbers between them have no field. A _message name sorts
     * before its _title twin, as 2132017708 and 2132017709 show here.
     */
    public static int bike_main_fakegps_beep_message = 2132017708;
    public static int bike_main_fakegps_beep_title = 2132017709;
    /**
     * 2132017709 to 2132017711 skips one, and 2132017712 to bike_main_light_flashing at 2132017717
     * skips four.
     */
    public static int bike_main_including_extra = 2132017711;
    public static int bike_main_including_premium_and_extra = 2132017712;
    public static int bike_main_light_flashing = 2132017717;
    public static int bike_main_loading_payment_method = 2132017718;
    public static int bike_main_long_distance_bell_message = 2132017719;
    public static int bike_main_long_distance_bell_message_2 = 2132017720;
    public static int bike_main_long_distance_bell_title = 2132017721;
    public static int bike_main_not_found_button = 2132017722;
    public static int bike_main_not_found_report_fail = 2132017723;
    public static int bike_main_not_found_report_success = 2132017724;
    /**
     * After bike_main_not_found_report_success at 2132017724 the run jumps to 2132017727. It jumps
     * again from 2132017728 to 2132017731 at bike_main_over_bell_message.
     */
    public static int bike_main_out_of_service_popup_content = 2132017727;
    public static int bike_main_out_of_service_popup_title = 2132017728;
    public static int bike_main_over_bell_message = 2132017731;
    public static int bike_main_over_bell_title = 2132017732;
    public static int bike_main_report_bike_title = 2132017733;
    public static int bike_main_report_broken = 2132017734;
    public static int bike_main_report_neglect = 2132017735;
    public static int bike_main_report_not_found_message = 2132017736;
    public static int bike_main_report_not_found_title = 2132017737;
    public static int bike_main_ringing_message = 2132017738;
    public static int bike_main_select_payment_method = 2132017739;
    /**
     * 2132017739 to 2132017741 skips one. From here the numbers are consecutive to the last
     * bike_parking_ name at 2132017813: 73 fields for 73 values.
     */
    public static int bike_main_unavailable_beep_message = 2132017741;
    public static int bike_main_unavailable_beep_title = 2132017742;
    public static int bike_maximum_discount_amount = 2132017743;
    public static int bike_move_pin_to_destination = 2132017744;
    public static int bike_neglect_report_qr_scan_description = 2132017745;
    public static int bike_neglect_report_qr_scan_title = 2132017746;
    public static int bike_new_device_riding_content = 2132017747;
    public static int bike_new_device_riding_titile = 2132017748;
    public static int bike_no_device_information = 2132017749;
    /**
     * bike_no_parking at 2132017750 is a prefix of every bike_no_parking_area_ name, so it sorts
     * first and gets the lowest id of that group. The area names then take 2132017751 to
     * 2132017764 in letter order.
     */
    public static int bike_no_parking = 2132017750;
    public static int bike_no_parking_area_confirm = 2132017751;
    public static int bike_no_parking_area_crosswalk = 2132017752;
    public static int bike_no_parking_area_description = 2132017753;
    public static int bike_no_parking_area_dialog_message = 2132017754;
    public static int bike_no_parking_area_dialog_sub_message = 2132017755;
    public static int bike_no_parking_area_dialog_title = 2132017756;
    public static int bike_no_parking_area_elevator = 2132017757;
    public static int bike_no_parking_area_handicap = 2132017758;
    public static int bike_no_parking_area_playground = 2132017759;
    public static int bike_no_parking_area_roadway = 2132017760;
    public static int bike_no_parking_area_subtitle = 2132017761;
    public static int bike_no_parking_area_subway_station = 2132017762;
    public static int bike_no_parking_area_taxi_stop = 2132017763;
    public static int bike_no_parking_area_title = 2132017764;
    public static int bike_no_phone_call_function_toast = 2132017765;
    public static int bike_no_service_area = 2132017766;
    public static int bike_no_service_area_with_cannot_ride = 2132017767;
    public static int bike_not_needed = 2132017768;
    public static int bike_notification_channel_bluetooth = 2132017769;
    public static int bike_notification_channel_service_region = 2132017770;
    public static int bike_notification_go_setting = 2132017771;
    public static int bike_notification_off_description = 2132017772;
    public static int bike_notification_off_title = 2132017773;
    public static int bike_on_pause = 2132017774;
    public static int bike_on_pause_description = 2132017775;
    public static int bike_parking_image_bad = 2132017776;
    public static int bike_parking_image_feedback_accept = 2132017777;
    public static int bike_parking_image_good = 2132017778;
    public static int bike_parking_image_message = 2132017779;
    public static int bike_parking_image_report = 2132017780;
    public static int bike_parking_image_report_detail1 = 2132017781;
    public static int bike_parking_image_report_detail2 = 2132017782;
    public static int bike_parking_image_report_message1 = 2132017783;
    public static int bike_parking_image_report_message2 = 2132017784;
    public static int bike_parking_image_report_title = 2132017785;
    public static int bike_parking_image_title = 2132017786;
    public static int bike_parking_photo_cancle_message = 2132017787;
    public static int bike_parking_photo_guide_kickboard_sub_title = 2132017788;
    public static int bike_parking_photo_guide_sub_title = 2132017789;
    public static int bike_parking_photo_guide_title = 2132017790;
    public static int bike_parking_photo_kickboard_message = 2132017791;
    public static int bike_parking_photo_kickboard_title = 2132017792;
    public static int bike_parking_photo_not_registered = 2132017793;
    public static int bike_parking_photo_take = 2132017794;
    public static int bike_parking_zone_benefit_complete = 2132017795;
    public static int bike_parking_zone_benefit_ride = 2132017796;
    public static int bike_parking_zone_complete_title = 2132017797;
    /**
     * The bike_parking_zone_desc_ names order by their digits as text. desc_0_1 at 2132017798
     * through desc_4 at 2132017805 are eight fields on eight consecutive numbers.
     */
    public static int bike_parking_zone_desc_0_1 = 2132017798;
    public static int bike_parking_zone_desc_0_2 = 2132017799;
    public static int bike_parking_zone_desc_1_1 = 2132017800;
    public static int bike_parking_zone_desc_1_2 = 2132017801;
    public static int bike_parking_zone_desc_2_1 = 2132017802;
    public static int bike_parking_zone_desc_2_2 = 2132017803;
    public static int bike_parking_zone_desc_3 = 2132017804;
    public static int bike_parking_zone_desc_4 = 2132017805;
    public static int bike_parking_zone_name = 2132017806;
    public static int bike_parking_zone_park_title = 2132017807;
    public static int bike_parking_zone_photo_dialog_sub_title = 2132017808;
    public static int bike_parking_zone_photo_sub_title = 2132017809;
    public static int bike_parking_zone_reward = 2132017810;
    public static int bike_parking_zone_show_nearby = 2132017811;
    public static int bike_parking_zone_show_t_point = 2132017812;
    /**
     * This is the last of the bike_parking_ names. The five numbers after it go to the
     * bike_altelio_ fields below, and bike_pass picks up at 2132017819.
     */
    public static int bike_parking_zone_t_point_guide = 2132017813;
    /**
     * bike_altelio_ names come after every bike_parking_ name because the underscore comes
     * before p. So the photo ids 2132017814 to 2132017818 sit above the parking zone block.
     */
    public static int bike_altelio_add_photo = 2132017814;
    public static int bike_altelio_add_success = 2132017815;
    public static int bike_altelio_again = 2132017816;
    public static int bike_altelio_take_description = 2132017817;
    public static int bike_altelio_take_photo = 2132017818;
    /**
     * bike_pass opens the longest unbroken block in the file. It holds 175 fields from 2132017819
     * to bike_pass_view at 2132017993, since 2132017993 - 2132017819 + 1 = 175, so every number in
     * that range has a field.
     */
    public static int bike_pass = 2132017819;
    public static int bike_pass_active = 2132017820;
    public static int bike_pass_agree_policy_message = 2132017821;
    public static int bike_pass_aleady_exist_valid_tiket_message = 2132017822;
    public static int bike_pass_already_expired_pass_title = 2132017823;
    public static int bike_pass_already_have_same_pass_message = 2132017824;
    public static int bike_pass_amount = 2132017825;
    public static int bike_pass_applied_amount = 2132017826;
    public static int bike_pass_banner_message = 2132017827;
    public static int bike_pass_benefit = 2132017828;
    public static int bike_pass_cancel_subscription = 2132017829;
    public static int bike_pass_cancel_subscription_button = 2132017830;
    public static int bike_pass_cancel_subscription_dialog_message = 2132017831;
    public static int bike_pass_cancel_subscription_dialog_title = 2132017832;
    public static int bike_pass_cancel_subscription_success_message = 2132017833;
    public static int bike_pass_change = 2132017834;
    public static int bike_pass_change_cancel_button = 2132017835;
    public static int bike_pass_change_cancel_dialog_button = 2132017836;
    public static int bike_pass_change_cancel_dialog_message = 2132017837;
    public static int bike_pass_change_cancel_dialog_title = 2132017838;
    public static int bike_pass_change_cancel_success_message = 2132017839;
    public static int bike_pass_change_dialog_button = 2132017840;
    public static int bike_pass_change_dialog_message = 2132017841;
    public static int bike_pass_change_dialog_title = 2132017842;
    public static int bike_pass_change_payment_guide_title = 2132017843;
    public static int bike_pass_change_refund_fail = 2132017844;
    public static int bike_pass_change_refund_fail_message1 = 2132017845;
    public static int bike_pass_change_refund_fail_message2 = 2132017846;
    public static int bike_pass_charged_amount = 2132017847;
    public static int bike_pass_check_payment = 2132017848;
    public static int bike_pass_conflict_between_pass_and_coupon_message = 2132017849;
    public static int bike_pass_contact_us = 2132017850;
    public static int bike_pass_customer_service = 2132017851;
    public static int bike_pass_customer_service_user_guide = 2132017852;
    public static int bike_pass_customer_service_user_guide_message1 = 2132017853;
    public static int bike_pass_customer_service_user_guide_message2 = 2132017854;
    public static int bike_pass_daily_pass_recommand_message = 2132017855;
    /**
     * bike_pass_daily_pass_recommand_title follows its message at 2132017855 and takes 2132017856,
     * because message sorts before title.
     */
    public static int bike_pass_daily_pass_recommand_title = 2132017856;
    public static int bike_pass_detail_refund = 2132017857;
    public static int bike_pass_disuse_subscription = 2132017858;
    public static int bike_pass_ebike_only = 2132017859;
    public static int bike_pass_empty_list_button = 2132017860;
    public static int bike_pass_empty_list_message = 2132017861;
    public static int bike_pass_existing = 2132017862;
    public static int bike_pass_expiration_date = 2132017863;
    public static int bike_pass_expired_text = 2132017864;
    public static int bike_pass_first_using_message = 2132017865;
    public static int bike_pass_history_contact_us_message = 2132017866;
    /**
     * The bike_pass_immediate_ fields run from 2132017867 to 2132017879.
     * bike_pass_in_promotion_subscription_disuse_title follows at 2132017880 because m in
     * immediate sorts before n in in_.
     */
    public static int bike_pass_immediate_change_dialog_message = 2132017867;
    public static int bike_pass_immediate_change_dialog_title = 2132017868;
    public static int bike_pass_immediate_refund_button = 2132017869;
    public static int bike_pass_immediate_refund_description = 2132017870;
    public static int bike_pass_immediate_refund_fail_description1 = 2132017871;
    public static int bike_pass_immediate_refund_fail_description2 = 2132017872;
    public static int bike_pass_immediate_refund_fail_title = 2132017873;
    public static int bike_pass_immediate_refund_success_description = 2132017874;
    public static int bike_pass_immediate_refund_success_title = 2132017875;
    public static int bike_pass_immediate_refund_title = 2132017876;
    public static int bike_pass_immediate_renew_button = 2132017877;
    public static int bike_pass_immediate_renew_success_description = 2132017878;
    public static int bike_pass_immediate_renew_success_title = 2132017879;
    public static int bike_pass_in_promotion_subscription_disuse_title = 2132017880;
    public static int bike_pass_inactive_trip_toast_message = 2132017881;
    public static int bike_pass_invalid_payment_method = 2132017882;
    public static int bike_pass_my_ticket = 2132017883;
    public static int bike_pass_next_pass = 2132017884;
    public static int bike_pass_next_pass_description = 2132017885;
    public static int bike_pass_next_pass_name_information = 2132017886;
    public static int bike_pass_next_payment_date = 2132017887;
    public static int bike_pass_no = 2132017888;
    public static int bike_pass_no_purchase_history_message = 2132017889;
    public static int bike_pass_notice = 2132017890;
    public static int bike_pass_paid_amound = 2132017891;
    public static int bike_pass_pass_benefit = 2132017892;
    public static int bike_pass_pass_policy_detail = 2132017893;
    public static int bike_pass_payment = 2132017894;
    public static int bike_pass_payment_change = 2132017895;
    public static int bike_pass_payment_change_success_message = 2132017896;
    public static int bike_pass_payment_date = 2132017897;
    public static int bike_pass_payment_fail_another_method = 2132017898;
    public static int bike_pass_payment_fail_card_limit_exceeded = 2132017899;
    public static int bike_pass_payment_fail_expired_card = 2132017900;
    public static int bike_pass_payment_fail_insufficient_balance = 2132017901;
    public static int bike_pass_payment_fail_payment_fail = 2132017902;
    public static int bike_pass_payment_fail_suspended_card = 2132017903;
    public static int bike_pass_payment_failed_message = 2132017904;
    public static int bike_pass_payment_info = 2132017905;
    public static int bike_pass_payment_method = 2132017906;
    public static int bike_pass_payment_method_change_required_message = 2132017907;
    public static int bike_pass_period = 2132017908;
    /**
     * Fields are placed by name, not grouped by screen. bike_pass_phone_refund_fail_dialog_ fields
     * sit at 2132017909 to 2132017911, while bike_pass_trip_refund_phone_fail_dialog_ fields sit
     * much later, at 2132017978 to 2132017980.
     */
    public static int bike_pass_phone_refund_fail_dialog_button = 2132017909;
    public static int bike_pass_phone_refund_fail_dialog_message = 2132017910;
    public static int bike_pass_phone_refund_fail_dialog_title = 2132017911;
    public static int bike_pass_policy_more_info = 2132017912;
    public static int bike_pass_price = 2132017913;
    public static int bike_pass_promotion_applied = 2132017914;
    public static int bike_pass_promotion_discount = 2132017915;
    public static int bike_pass_purchase = 2132017916;
    public static int bike_pass_purchase_button = 2132017917;
    public static int bike_pass_purchase_button_title_already_exist = 2132017918;
    public static int bike_pass_purchase_button_title_change = 2132017919;
    public static int bike_pass_purchase_button_title_normal = 2132017920;
    public static int bike_pass_purchase_button_title_reservation = 2132017921;
    public static int bike_pass_purchase_header_message = 2132017922;
    public static int bike_pass_purchase_header_sub_message = 2132017923;
    public static int bike_pass_purchase_subscription_agree_message = 2132017924;
    public static int bike_pass_purchase_success_dialog_detail = 2132017925;
    public static int bike_pass_purchase_success_dialog_message = 2132017926;
    public static int bike_pass_purchase_success_dialog_title = 2132017927;
    public static int bike_pass_purchase_success_dialog_use = 2132017928;
    public static int bike_pass_refund_amount = 2132017929;
    public static int bike_pass_refund_custom_reason_hint = 2132017930;
    public static int bike_pass_refund_custom_reason_title = 2132017931;
    public static int bike_pass_refund_debt_dialog_message = 2132017932;
    public static int bike_pass_refund_debt_dialog_title = 2132017933;
    public static int bike_pass_refund_defense_dialog_message = 2132017934;
    public static int bike_pass_refund_dialog_cancel = 2132017935;
    public static int bike_pass_refund_dialog_message = 2132017936;
    public static int bike_pass_refund_dialog_ok = 2132017937;
    public static int bike_pass_refund_dialog_title = 2132017938;
    public static int bike_pass_refund_failed_message = 2132017939;
    public static int bike_pass_refund_policy = 2132017940;
    public static int bike_pass_refund_reason_complete_message = 2132017941;
    public static int bike_pass_refund_reason_title = 2132017942;
    public static int bike_pass_refund_request_submit_message = 2132017943;
    public static int bike_pass_refund_request_submit_title = 2132017944;
    public static int bike_pass_refund_requested_message = 2132017945;
    public static int bike_pass_required_change_payment_method = 2132017946;
    public static int bike_pass_resent_payment_date = 2132017947;
    public static int bike_pass_reservataion_switch_success_dialog_title = 2132017948;
    public static int bike_pass_reservation_switch = 2132017949;
    public static int bike_pass_reservation_switch_dialog_message = 2132017950;
    public static int bike_pass_reservation_switch_dialog_title = 2132017951;
    public static int bike_pass_reservation_switch_success_dialog_check = 2132017952;
    public static int bike_pass_reservation_switch_success_message = 2132017953;
    /**
     * The pinned bike_pass_restart_subscription_ fields at 2132017954 to 2132017958 are separate
     * from the two restart_subscription_complete fields near the end. Those take their values from
     * R.string, and callers tell them apart only by name.
     */
    public static int bike_pass_restart_subscription = 2132017954;
    public static int bike_pass_restart_subscription_dialog_button = 2132017955;
    public static int bike_pass_restart_subscription_dialog_message = 2132017956;
    public static int bike_pass_restart_subscription_dialog_title = 2132017957;
    public static int bike_pass_restart_subscription_success_message = 2132017958;
    public static int bike_pass_retry_renew_button = 2132017959;
    public static int bike_pass_show_purchase_history = 2132017960;
    public static int bike_pass_subscription_customer_center = 2132017961;
    public static int bike_pass_subscription_management = 2132017962;
    public static int bike_pass_subscription_payment_date = 2132017963;
    public static int bike_pass_subscription_payment_date_detail = 2132017964;
    public static int bike_pass_subscription_refund_policy = 2132017965;
    public static int bike_pass_subscription_refund_policy_message = 2132017966;
    public static int bike_pass_thumbnail_card_expiration = 2132017967;
    public static int bike_pass_today_benefit_consumed = 2132017968;
    public static int bike_pass_today_remain_benefit_count = 2132017969;
    public static int bike_pass_today_remain_count = 2132017970;
    public static int bike_pass_trip_refund_amount_title = 2132017971;
    public static int bike_pass_trip_refund_description1 = 2132017972;
    public static int bike_pass_trip_refund_description2 = 2132017973;
    public static int bike_pass_trip_refund_description3 = 2132017974;
    public static int bike_pass_trip_refund_fail_dialog_message = 2132017975;
    public static int bike_pass_trip_refund_fail_dialog_retry = 2132017976;
    public static int bike_pass_trip_refund_fail_dialog_title = 2132017977;
    public static int bike_pass_trip_refund_phone_fail_dialog_message1 = 2132017978;
    public static int bike_pass_trip_refund_phone_fail_dialog_message2 = 2132017979;
    public static int bike_pass_trip_refund_phone_fail_dialog_title = 2132017980;
    public static int bike_pass_trip_refund_refund_button = 2132017981;
    public static int bike_pass_trip_refund_save_button = 2132017982;
    public static int bike_pass_trip_refund_success_dialog_history = 2132017983;
    public static int bike_pass_trip_refund_success_dialog_message = 2132017984;
    public static int bike_pass_trip_refund_success_dialog_title = 2132017985;
    public static int bike_pass_trip_refund_title = 2132017986;
    public static int bike_pass_user_policy = 2132017987;
    public static int bike_pass_using_dialog_message = 2132017988;
    public static int bike_pass_using_dialog_no = 2132017989;
    public static int bike_pass_using_dialog_ok = 2132017990;
    public static int bike_pass_using_dialog_title = 2132017991;
    public static int bike_pass_using_pass = 2132017992;
    /**
     * bike_pass_view at 2132017993 closes the bike_pass_ block. bike_pass_do_refund and
     * bike_passes_manage_subscription are not in this block; they sit near the end of the class
     * from 2132026482.
     */
    public static int bike_pass_view = 2132017993;
    public static int bike_payment_failed = 2132017994;
    /**
     * bike_payment_failed at 2132017994 is followed by this field at 2132017999, so 2132017995 to
     * 2132017998 have no field. After that the numbers are unbroken to the end of the run: 200
     * fields from 2132017999 to 2132018198.
     */
    public static int bike_photo_skip_message = 2132017999;
    public static int bike_please_check_again = 2132018000;
    public static int bike_point = 2132018001;
    public static int bike_product_kind_information = 2132018002;
    public static int bike_product_kind_name = 2132018003;
    public static int bike_product_kind_title = 2132018004;
    public static int bike_purchase_pass_trip_refund_banner = 2132018005;
    public static int bike_question = 2132018006;
    public static int bike_rating_completed_message = 2132018007;
    public static int bike_re_register_license_number_message = 2132018008;
    public static int bike_re_register_license_number_title = 2132018009;
    /**
     * bike_receipt_add_photos at 2132018010 sorts just before bike_receipt_add_photos_success at
     * 2132018011 because it is that name's prefix.
     */
    public static int bike_receipt_add_photos = 2132018010;
    public static int bike_receipt_add_photos_success = 2132018011;
    public static int bike_receipt_additional_cost = 2132018012;
    public static int bike_receipt_base_cost = 2132018013;
    public static int bike_receipt_base_cost_with_insurance = 2132018014;
    public static int bike_receipt_claim = 2132018015;
    public static int bike_receipt_complain_btn_text = 2132018016;
    public static int bike_receipt_complain_call_description = 2132018017;
    public static int bike_receipt_complain_call_title = 2132018018;
    public static int bike_receipt_complain_chatbot_description = 2132018019;
    public static int bike_receipt_complain_chatbot_title = 2132018020;
    public static int bike_receipt_complain_title = 2132018021;
    public static int bike_receipt_detail = 2132018022;
    public static int bike_receipt_distance = 2132018023;
    public static int bike_receipt_end = 2132018024;
    public static int bike_receipt_home = 2132018025;
    public static int bike_receipt_inquiries_title = 2132018026;
    public static int bike_receipt_penalty = 2132018027;
    public static int bike_receipt_range_discount = 2132018028;
    public static int bike_receipt_rate_message = 2132018029;
    public static int bike_receipt_rate_message_2 = 2132018030;
    public static int bike_receipt_report_photo_button_text = 2132018031;
    public static int bike_receipt_send = 2132018032;
    public static int bike_receipt_share = 2132018033;
    public static int bike_receipt_share_btn = 2132018034;
    public static int bike_receipt_share_msg = 2132018035;
    public static int bike_receipt_start = 2132018036;
    public static int bike_receipt_time = 2132018037;
    public static int bike_receipt_time_template = 2132018038;
    public static int bike_receipt_title = 2132018039;
    public static int bike_receipt_transfer_discount = 2132018040;
    public static int bike_reception = 2132018041;
    public static int bike_register = 2132018042;
    public static int bike_register_license_number = 2132018043;
    public static int bike_register_license_number_main_description = 2132018044;
    public static int bike_register_license_number_sub_description = 2132018045;
    public static int bike_report = 2132018046;
    public static int bike_report_accept = 2132018047;
    public static int bike_report_after_toast = 2132018048;
    public static int bike_report_bikeid_title = 2132018049;
    public static int bike_report_broken = 2132018050;
    public static int bike_report_broken_categories_title = 2132018051;
    public static int bike_report_broken_description = 2132018052;
    public static int bike_report_broken_detail_hint = 2132018053;
    public static int bike_report_broken_neglect_accepted = 2132018054;
    public static int bike_report_broken_photo_button = 2132018055;
    public static int bike_report_broken_photo_title = 2132018056;
    public static int bike_report_broken_photo_title_edit = 2132018057;
    public static int bike_report_broken_subtitle = 2132018058;
    public static int bike_report_button = 2132018059;
    public static int bike_report_check_location_message = 2132018060;
    public static int bike_report_description = 2132018061;
    public static int bike_report_neglect = 2132018062;
    public static int bike_report_neglect_bike_location_title = 2132018063;
    public static int bike_report_neglect_description = 2132018064;
    public static int bike_report_neglect_report_content_hint = 2132018065;
    public static int bike_report_neglect_report_content_title = 2132018066;
    public static int bike_report_neglect_report_with_current_location = 2132018067;
    public static int bike_report_neglect_subtitle = 2132018068;
    public static int bike_report_photo_permission = 2132018069;
    public static int bike_report_qr_button = 2132018070;
    public static int bike_report_qr_description = 2132018071;
    public static int bike_report_vehicle = 2132018072;
    public static int bike_require_update = 2132018073;
    /**
     * bike_reservation at 2132018074 opens 41 bike_reservation_ fields that end with
     * bike_reservation_walk_estimate_minute at 2132018114. 2132018114 - 2132018074 + 1 = 41.
     */
    public static int bike_reservation = 2132018074;
    public static int bike_reservation_auth_fail_dialog_message = 2132018075;
    public static int bike_reservation_auth_fail_dialog_title = 2132018076;
    public static int bike_reservation_cancel = 2132018077;
    public static int bike_reservation_cancel_dialog_cancel = 2132018078;
    public static int bike_reservation_cancel_dialog_message = 2132018079;
    public static int bike_reservation_cancel_dialog_title = 2132018080;
    public static int bike_reservation_check_device_dialog_again = 2132018081;
    public static int bike_reservation_check_device_dialog_confirm = 2132018082;
    public static int bike_reservation_check_device_dialog_title = 2132018083;
    public static int bike_reservation_check_device_message = 2132018084;
    public static int bike_reservation_complain = 2132018085;
    public static int bike_reservation_complain_bad_device_status = 2132018086;
    public static int bike_reservation_complain_cancel_dialog_title = 2132018087;
    public static int bike_reservation_complain_device_not_found = 2132018088;
    public static int bike_reservation_complain_title = 2132018089;
    public static int bike_reservation_complain_unstable_location = 2132018090;
    public static int bike_reservation_device = 2132018091;
    public static int bike_reservation_device_not_found_dialog_message = 2132018092;
    public static int bike_reservation_device_not_found_dialog_not_found = 2132018093;
    public static int bike_reservation_device_not_found_dialog_title = 2132018094;
    public static int bike_reservation_fail_dialog_already_reserved_message = 2132018095;
    public static int bike_reservation_find_device_toast_message = 2132018096;
    public static int bike_reservation_limit_exceeded_dialog_message = 2132018097;
    public static int bike_reservation_limit_exceeded_dialog_title = 2132018098;
    public static int bike_reservation_no_show_dialog_message = 2132018099;
    public static int bike_reservation_no_show_dialog_title = 2132018100;
    public static int bike_reservation_noshow_history_exist = 2132018101;
    public static int bike_reservation_not_support_function = 2132018102;
    public static int bike_reservation_penalty_exist = 2132018103;
    public static int bike_reservation_remain_time = 2132018104;
    /**
     * The three start dialog descriptions take 2132018105 to 2132018107 in the order of their
     * trailing digit. The dialog title follows at 2132018108 since description sorts before title.
     */
    public static int bike_reservation_start_dialog_description1 = 2132018105;
    public static int bike_reservation_start_dialog_description2 = 2132018106;
    public static int bike_reservation_start_dialog_description3 = 2132018107;
    public static int bike_reservation_start_dialog_title = 2132018108;
    public static int bike_reservation_start_fail_dialog_message = 2132018109;
    public static int bike_reservation_start_fail_dialog_title = 2132018110;
    public static int bike_reservation_start_trip = 2132018111;
    public static int bike_reservation_start_trip_error_dialog_title = 2132018112;
    public static int bike_reservation_start_trip_tooltip_message = 2132018113;
    public static int bike_reservation_walk_estimate_minute = 2132018114;
    public static int bike_return_additional_charge = 2132018115;
    public static int bike_return_area = 2132018116;
    public static int bike_return_fare_apply_description = 2132018117;
    public static int bike_return_fare_apply_title = 2132018118;
    public static int bike_ride_minutes_more = 2132018119;
    public static int bike_ride_paused_message = 2132018120;
    public static int bike_ride_resumed_message = 2132018121;
    /**
     * The bike_riding_ fields run from 2132018122 to bike_riding_warning_disconnect at 2132018165:
     * 44 fields on 44 consecutive numbers.
     */
    public static int bike_riding_accident_occurence_description = 2132018122;
    public static int bike_riding_accident_occurence_title = 2132018123;
    public static int bike_riding_basic_bike_accident_occurence_description = 2132018124;
    public static int bike_riding_bike_penalty_dexcription = 2132018125;
    public static int bike_riding_bike_penalty_title = 2132018126;
    public static int bike_riding_claim_broken = 2132018127;
    public static int bike_riding_claim_content_guide = 2132018128;
    public static int bike_riding_claim_force_complete = 2132018129;
    public static int bike_riding_claim_message = 2132018130;
    public static int bike_riding_claim_title = 2132018131;
    public static int bike_riding_claim_title_guide = 2132018132;
    public static int bike_riding_complete_area = 2132018133;
    public static int bike_riding_complete_dialog_content = 2132018134;
    public static int bike_riding_complete_dialog_title = 2132018135;
    public static int bike_riding_guide = 2132018136;
    public static int bike_riding_hublock_complete_fail_message = 2132018137;
    public static int bike_riding_insurance_info = 2132018138;
    public static int bike_riding_lock_guide_description = 2132018139;
    public static int bike_riding_malfunctioned_transfer_description = 2132018140;
    public static int bike_riding_malfunctioned_vehicle_description = 2132018141;
    public static int bike_riding_malfunctioned_vehicle_title = 2132018142;
    public static int bike_riding_no_parking_description = 2132018143;
    public static int bike_riding_no_service_area_message = 2132018144;
    public static int bike_riding_out_of_service_charge = 2132018145;
    public static int bike_riding_pass_benefit_time = 2132018146;
    public static int bike_riding_pause = 2132018147;
    public static int bike_riding_pause_dialog_content = 2132018148;
    public static int bike_riding_pause_dialog_msg = 2132018149;
    public static int bike_riding_pause_dialog_title = 2132018150;
    public static int bike_riding_pause_dialog_waiting_msg = 2132018151;
    public static int bike_riding_pause_exit = 2132018152;
    public static int bike_riding_pause_restart = 2132018153;
    public static int bike_riding_pause_tooltip = 2132018154;
    public static int bike_riding_penalty_confirm_exit = 2132018155;
    public static int bike_riding_penalty_confirm_title = 2132018156;
    public static int bike_riding_penalty_guide_button = 2132018157;
    public static int bike_riding_pin_moving = 2132018158;
    public static int bike_riding_pin_penalty = 2132018159;
    public static int bike_riding_start_guide2 = 2132018160;
    public static int bike_riding_toast_already_used = 2132018161;
    public static int bike_riding_transfer_active_message = 2132018162;
    public static int bike_riding_using_time = 2132018163;
    public static int bike_riding_warning_bluetooth_off = 2132018164;
    public static int bike_riding_warning_disconnect = 2132018165;
    public static int bike_savings_amount = 2132018166;
    public static int bike_search_destination = 2132018167;
    public static int bike_select_device = 2132018168;
    public static int bike_select_vehicle = 2132018169;
    public static int bike_send_reason = 2132018170;
    public static int bike_skip = 2132018171;
    /**
     * guide1 to guide3 take 2132018172 to 2132018174 and come before guide_or at 2132018175,
     * because digits sort before the underscore.
     */
    public static int bike_smart_lock_auto_canceled_guide1 = 2132018172;
    public static int bike_smart_lock_auto_canceled_guide2 = 2132018173;
    public static int bike_smart_lock_auto_canceled_guide3 = 2132018174;
    public static int bike_smart_lock_auto_canceled_guide_or = 2132018175;
    public static int bike_smart_lock_auto_canceled_guide_report = 2132018176;
    public static int bike_smart_lock_auto_canceled_guide_title = 2132018177;
    /**
     * bike_smartlock_information_description at 2132018178 comes after every bike_smart_lock_ name
     * because the underscore after smart sorts before l.
     */
    public static int bike_smartlock_information_description = 2132018178;
    public static int bike_subscripttion_expiration_date = 2132018179;
    public static int bike_t_bike_title = 2132018180;
    public static int bike_time = 2132018181;
    public static int bike_towing_area_dialog_message = 2132018182;
    public static int bike_towing_area_dialog_title = 2132018183;
    public static int bike_trip_service_permission_denied_message = 2132018184;
    public static int bike_unavailable_beep_message = 2132018185;
    public static int bike_unavailable_device_message = 2132018186;
    public static int bike_unlock_smartlock = 2132018187;
    public static int bike_unlocking = 2132018188;
    public static int bike_update = 2132018189;
    public static int bike_usage_charge = 2132018190;
    public static int bike_usage_charge_information = 2132018191;
    public static int bike_use_again = 2132018192;
    public static int bike_use_guide = 2132018193;
    public static int bike_use_record_deletion = 2132018194;
    public static int bike_use_restrict = 2132018195;
    public static int bike_use_restrict_period = 2132018196;
    public static int bike_vehicle_location = 2132018197;
    /**
     * This field holds the largest number of the name-ordered runs. From 2132017515 to 2132018198
     * there are 684 numbers and 626 literal fields, so 58 numbers in that span have no field. The
     * next literal, 2132026482, is 8284 higher.
     */
    public static int bike_vehicle_malfunction = 2132018198;
    /**
     * The pass detail screen names these four, which had no id in the run above (no gap at their
     * place in the name order): they take values past every string id the app pins.
     */
    public static int bike_pass_do_refund = 2132026482;
    /**
     * The four fields of this group take 2132026482 to 2132026485 in name order, so
     * bike_pass_premium_perks sits one above bike_pass_do_refund.
     */
    public static int bike_pass_premium_perks = 2132026483;
    /**
     * Every literal fits in an int. The largest, 2132026488, is 15457159 below 2147483647, the
     * most an int holds.
     */
    public static int bike_pass_refund_expired_abbreviation = 2132026484;
    /**
     * bike_passes_manage_subscription at 2132026485 ends this group. The three single fields below
     * continue one by one to 2132026488.
     */
    public static int bike_passes_manage_subscription = 2132026485;
    /** The code screen's confirm button: past the four above. */
    public static int bike_auth_entercode_btn = 2132026486;
    /** The purchase detail's benefit badge: past the code button. */
    public static int bike_pass_benefit_1st = 2132026487;
    /** The pass dialogs' confirm button. */
    public static int bike_common_cta_confirm = 2132026488;
    /*
     * The pass subscription screen's dialog texts. They have no pinned number: each takes the id the
     * resource build gives its string.
     */
    public static int bike_pass_change_confirm = com.kakao.taxi.R.string.bike_pass_change_confirm;
    /**
     * Like bike_pass_change_confirm above it, this field copies the same-named field of R.string,
     * so its value comes from that field and not from any number in this class. It can land
     * anywhere relative to the literals, and the strictly rising order of the literals does not
     * cover it.
     */
    public static int bike_pass_change_confirm_button = com.kakao.taxi.R.string.bike_pass_change_confirm_button;
    public static int bike_pass_change_cancel_confirm_button = com.kakao.taxi.R.string.bike_pass_change_cancel_confirm_button;
    public static int bike_pass_change_cancel_dialog_text = com.kakao.taxi.R.string.bike_pass_change_cancel_dialog_text;
    /**
     * The field names in this group match R.string's names one for one. If R.string has no field
     * of that name, this assignment fails to compile.
     */
    public static int bike_pass_payment_refund_content = com.kakao.taxi.R.string.bike_pass_payment_refund_content;
    public static int bike_pass_restart_subscription_complete_title = com.kakao.taxi.R.string.bike_pass_restart_subscription_complete_title;
    /**
     * This pair and the pinned bike_pass_restart_subscription_ fields at 2132017954 to 2132017958
     * are distinct ids. A caller chooses between them only by field name.
     */
    public static int bike_pass_restart_subscription_complete_text = com.kakao.taxi.R.string.bike_pass_restart_subscription_complete_text;
    public static int bike_pass_payment_register_confirm_button = com.kakao.taxi.R.string.bike_pass_payment_register_confirm_button;
    public static int bike_pass_cancel_dialog_promotion_text = com.kakao.taxi.R.string.bike_pass_cancel_dialog_promotion_text;
    /**
     * These assignments run in file order during static initialization, after every literal field
     * above has its value. Each one reads only R.string, so no assignment here depends on another.
     */
    public static int bike_pass_cancel_dialog_text = com.kakao.taxi.R.string.bike_pass_cancel_dialog_text;
    /*
     * The riding notification-off dialog's buttons. No pinned number: each takes the id the
     * resource build gives its string.
     */
    public static int bike_close_button = com.kakao.taxi.R.string.bike_close_button;
    /**
     * bike_in_app_setting_title, the last field, follows the same rule as bike_close_button above.
     * Its value comes from the same-named field of R.string, so no literal in this class can
     * predict it.
     */
    public static int bike_in_app_setting_title = com.kakao.taxi.R.string.bike_in_app_setting_title;
}
