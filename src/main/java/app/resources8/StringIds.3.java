package app.resources8;

/**
 * Holds only static int fields, one per string name, each mapped to a numeric id. The fields are
 * not final, so any code can reassign them at run time, and every later reader sees the new value.
 * Because they are not compile-time constants, Java does not inline them into other classes and
 * does not allow them as switch case labels.
 */
public final class StringIds {

    /**
     * Fields are listed in name order, and the values rise strictly in the same order. This first
     * entry has the smallest value in the table. A new entry needs a value not already used here;
     * otherwise two names would resolve to the same id.
     */
    public static int consign_receipt_after_driving_image = 2132018873;
    public static int consign_receipt_before_driving_image = 2132018874;
    public static int consign_receipt_car_image = 2132018875;
    public static int consign_receipt_customer_center = 2132018876;
    public static int consign_receipt_discount = 2132018877;
    public static int consign_receipt_fare_info = 2132018878;
    public static int consign_receipt_final_fare = 2132018879;
    public static int consign_receipt_payment_date = 2132018880;
    public static int consign_receipt_payment_method = 2132018881;
    public static int consign_receipt_phone = 2132018882;
    public static int consign_receipt_point = 2132018883;
    public static int consign_receipt_title = 2132018884;
    public static int consign_recommended_destination = 2132018885;
    public static int consign_recommended_destination_activate = 2132018886;
    public static int consign_recommended_destination_edit = 2132018887;
    public static int consign_recommended_destination_guide = 2132018888;
    public static int consign_recommended_destination_inactivate = 2132018889;
    public static int consign_recommended_origin = 2132018890;
    public static int consign_recommended_origin_activate = 2132018891;
    public static int consign_recommended_origin_edit = 2132018892;
    public static int consign_recommended_origin_guide = 2132018893;
    public static int consign_recommended_origin_inactivate = 2132018894;
    public static int consign_report = 2132018895;
    public static int consign_report_success = 2132018896;
    public static int consign_retry_call = 2132018897;
    public static int consign_retry_call_current_fare = 2132018898;
    public static int consign_retry_call_success_message = 2132018899;
    /**
     * Values are not always consecutive. The previous entry is 2132018899 and this one is
     * 2132018901, so 2132018900 has no name in this class.
     */
    public static int consign_retry_current_max_fare = 2132018901;
    public static int consign_retry_fail = 2132018902;
    public static int consign_retry_maximum_fare = 2132018903;
    public static int consign_retry_minimum_fare = 2132018904;
    public static int consign_retry_upcall = 2132018905;
    public static int consign_safe_start_app = 2132018906;
    public static int consign_search_manager_dest = 2132018907;
    public static int consign_search_manager_origin = 2132018908;
    public static int consign_search_manager_waypoint = 2132018909;
    public static int consign_search_recent_history = 2132018910;
    /**
     * Names are ordered character by character, with the underscore sorting before lowercase
     * letters. That is why "consign_set_dest_search_title_hint" and "consign_set_dest_title" come
     * before "consign_set_destination_detail_hint" ('_' is 0x5F, 'i' is 0x69).
     */
    public static int consign_set_dest_search_title_hint = 2132018911;
    public static int consign_set_dest_title = 2132018912;
    public static int consign_set_destination_detail_hint = 2132018913;
    public static int consign_set_origin_detail_hint = 2132018914;
    public static int consign_set_origin_phone_guide = 2132018915;
    public static int consign_set_origin_search_title_hint = 2132018916;
    public static int consign_set_origin_title = 2132018917;
    public static int consign_t_point = 2132018918;
    public static int consign_terminated_by_admin_msg = 2132018919;
    public static int consign_terminated_by_admin_title = 2132018920;
    public static int consign_toast_call_cancel = 2132018921;
    public static int consign_unavailable_area = 2132018922;
    public static int consign_upcall_info = 2132018923;
    public static int consign_vehicle_hint = 2132018924;
    public static int consign_vehicle_transmission_auto = 2132018925;
    public static int consign_vehicle_transmission_manual = 2132018926;
    public static int consign_waiting_moving = 2132018927;
    /**
     * "consing" sorts after every "consign" name because 'n' comes after 'g' at the fifth letter.
     * That places this entry at the end of its block with the next value, 2132018928. Code refers
     * to the field by this exact spelling, so a rename must change every reference.
     */
    public static int consing_dialog_car_number = 2132018928;
    /**
     * Jumps from 2132018928 to 2132018933. The four values 2132018929 to 2132018932 have no name
     * here.
     */
    public static int credit_card_confirm_dialog_description = 2132018933;
    public static int credit_card_confirm_dialog_title = 2132018934;
    public static int credit_card_date = 2132018935;
    public static int credit_card_description1 = 2132018936;
    public static int credit_card_description2 = 2132018937;
    public static int credit_card_fail_dialog_title = 2132018938;
    public static int credit_card_next = 2132018939;
    public static int credit_card_number = 2132018940;
    public static int credit_card_retake = 2132018941;
    public static int date_time_picker_today = 2132018942;
    public static int date_time_picker_tomorrow = 2132018943;
    /**
     * Follows 2132018943, leaving 27 unnamed values (2132018944 to 2132018970) before 2132018971.
     */
    public static int enter_pin_skip_password_title = 2132018971;
    /**
     * Follows 2132018971, leaving 67 unnamed values (2132018972 to 2132019038).
     */
    public static int family_account_member_locked_info = 2132019039;
    public static int family_billing_copy_link = 2132019040;
    public static int family_billing_copy_link_success = 2132019041;
    public static int family_billing_enter_pin_subtitle = 2132019042;
    public static int family_billing_kakao_share_btn = 2132019043;
    /**
     * A name that is another name plus a suffix sorts right after it. Here "..._btn2" follows
     * "..._btn" and its value is one higher (2132019044 after 2132019043).
     */
    public static int family_billing_kakao_share_btn2 = 2132019044;
    public static int family_billing_kakao_share_description = 2132019045;
    public static int family_billing_kakaotalk = 2132019046;
    public static int family_billing_link_copy_description = 2132019047;
    public static int family_billing_link_copy_description_2 = 2132019048;
    public static int family_pin_reset_needed_dialog_subtitle = 2132019049;
    public static int family_pin_reset_needed_dialog_title = 2132019050;
    /**
     * Skips 2132019051 after the previous entry, 2132019050.
     */
    public static int favorite_place_add = 2132019052;
    public static int favorite_place_address_choose_contacts = 2132019053;
    public static int favorite_place_address_detail = 2132019054;
    public static int favorite_place_choose_place_type_dialog_title = 2132019055;
    public static int favorite_place_delete = 2132019056;
    public static int favorite_place_delete_confirm_close = 2132019057;
    public static int favorite_place_delete_confirm_delete = 2132019058;
    public static int favorite_place_delete_confirm_message = 2132019059;
    public static int favorite_place_delete_confirm_title = 2132019060;
    public static int favorite_place_delete_place_confirm_dialog_message = 2132019061;
    public static int favorite_place_delete_place_confirm_dialog_title = 2132019062;
    public static int favorite_place_deleted_place_message = 2132019063;
    public static int favorite_place_edit = 2132019064;
    public static int favorite_place_edit_agree_warn = 2132019065;
    public static int favorite_place_edit_search_title_home = 2132019066;
    public static int favorite_place_edit_search_title_office = 2132019067;
    public static int favorite_place_edit_search_title_other = 2132019068;
    public static int favorite_place_edit_title = 2132019069;
    public static int favorite_place_error_adddress_detail_size = 2132019070;
    public static int favorite_place_error_name_invalid = 2132019071;
    public static int favorite_place_error_name_size = 2132019072;
    public static int favorite_place_error_phone_invalid_format = 2132019073;
    public static int favorite_place_hint_nickname = 2132019074;
    public static int favorite_place_hint_phone = 2132019075;
    public static int favorite_place_map = 2132019076;
    public static int favorite_place_memo_delete = 2132019077;
    public static int favorite_place_memo_title = 2132019078;
    public static int favorite_place_overwrite_place_confirm_dialog_message = 2132019079;
    public static int favorite_place_overwrite_place_confirm_dialog_title = 2132019080;
    public static int favorite_place_register = 2132019081;
    public static int favorite_place_registered_home_message = 2132019082;
    public static int favorite_place_registered_place_message = 2132019083;
    public static int favorite_place_registered_work_message = 2132019084;
    public static int favorite_place_save = 2132019085;
    public static int favorite_place_search_result_text = 2132019086;
    public static int favorite_place_title = 2132019087;
    public static int favorite_place_warn_max_count = 2132019088;
    /**
     * Skips 2132019089 and 2132019090 after the previous entry, 2132019088.
     */
    public static int flight_history_canceled_payments = 2132019091;
    public static int flight_history_canceled_reservations = 2132019092;
    public static int flight_history_detail_fare_details = 2132019093;
    public static int flight_history_detail_payment_date_time = 2132019094;
    public static int flight_history_detail_payment_method = 2132019095;
    public static int flight_history_detail_route = 2132019096;
    public static int flight_history_detail_total_price = 2132019097;
    public static int flight_history_detail_tpoint_info = 2132019098;
    public static int flight_history_header_msg_1 = 2132019099;
    public static int flight_history_header_msg_2 = 2132019100;
    public static int flight_history_header_msg_3 = 2132019101;
    public static int flight_history_request_cancel_reservations = 2132019102;
    public static int flight_noti_channel_checkin_noti = 2132019103;
    public static int flight_noti_channel_flight_info = 2132019104;
    public static int flight_product_name = 2132019105;
    /**
     * Skips 2132019106 after the previous entry, 2132019105.
     */
    public static int global_rentcar_notification_channel_title = 2132019107;
    public static int global_rentcar_product_name = 2132019108;
    /**
     * The largest gap in this table comes here. It runs from 2132019108 to 2132019321, so the 212
     * values 2132019109 to 2132019320 have no name here. Lookups that start from a numeric id can
     * only map back to a name for values actually listed.
     */
    public static int history_detail_fail_save_image = 2132019321;
    public static int history_detail_success_save_image = 2132019322;
    public static int home_active_call_list_default_status_message = 2132019323;
    public static int home_active_call_list_empty = 2132019324;
    public static int home_active_call_list_title = 2132019325;
    public static int home_active_call_list_unsupported_service = 2132019326;
    public static int home_agree_option_description = 2132019327;
    public static int home_agreement_accept_all = 2132019328;
    public static int home_agreement_agree = 2132019329;
    public static int home_agreement_detail = 2132019330;
    public static int home_agreement_need_additional = 2132019331;
    public static int home_agreement_optional = 2132019332;
    public static int home_agreement_required = 2132019333;
    public static int home_agreement_select = 2132019334;
    public static int home_agreement_title = 2132019335;
    public static int home_app_ad_install_confirm = 2132019336;
    public static int home_app_shortcuts_taxi_home = 2132019337;
    public static int home_app_shortcuts_taxi_work = 2132019338;
    public static int home_attach_file = 2132019339;
    public static int home_attach_photo = 2132019340;
    public static int home_bike_service_open = 2132019341;
    public static int home_biz_account_type = 2132019342;
    public static int home_biz_admin_officer = 2132019343;
    public static int home_biz_admin_verification = 2132019344;
    public static int home_biz_admin_verification_desc = 2132019345;
    public static int home_biz_attach_biz_registation = 2132019346;
    public static int home_biz_attach_biz_registation_desc = 2132019347;
    public static int home_biz_attach_complete_message = 2132019348;
    public static int home_biz_attach_complete_title = 2132019349;
    public static int home_biz_card_manage = 2132019350;
    public static int home_biz_card_manage_desc = 2132019351;
    public static int home_biz_card_register = 2132019352;
    public static int home_biz_card_register_complete = 2132019353;
    public static int home_biz_card_register_desc = 2132019354;
    public static int home_biz_challenge_enter_passcode = 2132019355;
    public static int home_biz_challenge_passcode_title = 2132019356;
    public static int home_biz_code = 2132019357;
    public static int home_biz_code_hint = 2132019358;
    public static int home_biz_connect = 2132019359;
    public static int home_biz_connect_message1 = 2132019360;
    public static int home_biz_connect_message2 = 2132019361;
    public static int home_biz_connect_message3 = 2132019362;
    public static int home_biz_connect_message4 = 2132019363;
    public static int home_biz_connect_profile = 2132019364;
    public static int home_biz_connected = 2132019365;
    public static int home_biz_corp_code = 2132019366;
    public static int home_biz_corp_code_hint = 2132019367;
    public static int home_biz_corp_name = 2132019368;
    public static int home_biz_disconnect_confirm = 2132019369;
    public static int home_biz_disconnect_profile = 2132019370;
    public static int home_biz_disconnected = 2132019371;
    public static int home_biz_email = 2132019372;
    public static int home_biz_email_hint = 2132019373;
    public static int home_biz_individual_corp_card = 2132019374;
    public static int home_biz_operation_manager = 2132019375;
    public static int home_biz_pay_type = 2132019376;
    public static int home_biz_personal = 2132019377;
    public static int home_biz_profile = 2132019378;
    public static int home_biz_profile_change_email = 2132019379;
    public static int home_biz_profile_email = 2132019380;
    public static int home_biz_profile_info_change_email_input_hint = 2132019381;
    public static int home_biz_profile_info_change_email_success = 2132019382;
    public static int home_biz_profile_info_change_email_title = 2132019383;
    public static int home_biz_profile_info_resend = 2132019384;
    public static int home_biz_public_corp_card = 2132019385;
    public static int home_biz_register_complete = 2132019386;
    public static int home_biz_register_emplyees_message = 2132019387;
    public static int home_biz_staff = 2132019388;
    public static int home_biz_status = 2132019389;
    public static int home_biz_status_normal = 2132019390;
    public static int home_biz_status_suspended = 2132019391;
    public static int home_biz_verfication_complete = 2132019392;
    public static int home_biz_welcome_msg = 2132019393;
    public static int home_call_taxi_during_roaming_call_taxi = 2132019394;
    public static int home_call_taxi_during_roaming_desc = 2132019395;
    public static int home_call_taxi_during_roaming_go_to_travel = 2132019396;
    public static int home_call_taxi_during_roaming_title = 2132019397;
    public static int home_car_delete = 2132019398;
    public static int home_car_delete_msg = 2132019399;
    public static int home_car_enter_model_manually = 2132019400;
    public static int home_car_info = 2132019401;
    public static int home_car_info_input = 2132019402;
    public static int home_car_info_manage_message = 2132019403;
    public static int home_car_invalid_license_number = 2132019404;
    public static int home_car_my_info_input = 2132019405;
    public static int home_car_register_car_number_hint = 2132019406;
    public static int home_car_registration_done = 2132019407;
    public static int home_car_select_transmission_type = 2132019408;
    public static int home_card_info = 2132019409;
    /**
     * Numbered names sort right after their base name and before longer words sharing the prefix.
     * The order here is "home_card_info", then "_1", "_2", "_3", then "home_card_invalid", because
     * '_' (0x5F) comes before 'v' (0x76).
     */
    public static int home_card_info_1 = 2132019410;
    public static int home_card_info_2 = 2132019411;
    public static int home_card_info_3 = 2132019412;
    public static int home_card_invalid = 2132019413;
    public static int home_card_pin_code = 2132019414;
    public static int home_card_register_pay = 2132019415;
    public static int home_card_title = 2132019416;
    public static int home_card_top_msg = 2132019417;
    public static int home_category_show_all = 2132019418;
    public static int home_category_show_less = 2132019419;
    public static int home_category_taxi_reservation = 2132019420;
    public static int home_change_phone_change = 2132019421;
    public static int home_change_phone_change_phone_number = 2132019422;
    public static int home_common_error_retry_later = 2132019423;
    public static int home_common_plase_note = 2132019424;
    public static int home_corp_confirm = 2132019425;
    public static int home_corp_info = 2132019426;
    public static int home_corp_name = 2132019427;
    public static int home_country_changed_non_roaming_message = 2132019428;
    public static int home_country_changed_non_roaming_title = 2132019429;
    public static int home_country_changed_roaming_confirm = 2132019430;
    public static int home_country_changed_roaming_message = 2132019431;
    public static int home_country_changed_roaming_title = 2132019432;
    /**
     * Skips 2132019433 to 2132019436 after the previous entry, 2132019432.
     */
    public static int home_coupon = 2132019437;
    /**
     * Skips 2132019438 to 2132019440 after "home_coupon" (2132019437).
     */
    public static int home_customer_center = 2132019441;
    public static int home_customer_center_guide = 2132019442;
    public static int home_debt_add_card = 2132019443;
    public static int home_debt_call_destination = 2132019444;
    public static int home_debt_call_origin = 2132019445;
    public static int home_debt_call_parking_lot = 2132019446;
    public static int home_debt_call_time = 2132019447;
    public static int home_debt_collect_fail_detail = 2132019448;
    public static int home_debt_collection_title = 2132019449;
    public static int home_debt_failed_history = 2132019450;
    public static int home_debt_insufficient = 2132019451;
    public static int home_debt_invalid = 2132019452;
    public static int home_debt_invalid_card = 2132019453;
    public static int home_debt_later = 2132019454;
    public static int home_debt_limit_exceed = 2132019455;
    public static int home_debt_pay_error = 2132019456;
    public static int home_debt_product = 2132019457;
    public static int home_debt_reason = 2132019458;
    public static int home_debt_select_method = 2132019459;
    public static int home_deregister_attention = 2132019460;
    public static int home_deregister_cancel = 2132019461;
    public static int home_deregister_cant_leave_because_payment = 2132019462;
    public static int home_deregister_cant_leave_because_unknown = 2132019463;
    public static int home_deregister_leave = 2132019464;
    public static int home_deregister_leave_button = 2132019465;
    public static int home_deregister_leave_confirm = 2132019466;
    public static int home_deregister_not_save_information = 2132019467;
    public static int home_deregister_ok = 2132019468;
    public static int home_deregister_registered_date_label = 2132019469;
    public static int home_deregister_tell_me_reason = 2132019470;
    public static int home_event_agreement = 2132019471;
    public static int home_event_black_agreement = 2132019472;
    public static int home_event_block_friend_message = 2132019473;
    public static int home_event_consent = 2132019474;
    public static int home_event_consent_items = 2132019475;
    public static int home_event_consent_optional = 2132019476;
    public static int home_event_consent_purpose = 2132019477;
    public static int home_event_consent_setting = 2132019478;
    public static int home_event_consent_until = 2132019479;
    public static int home_event_current_version = 2132019480;
    public static int home_event_driver_agreement = 2132019481;
    public static int home_event_go_to_update = 2132019482;
    public static int home_event_latest_version = 2132019483;
    public static int home_event_location_agreement = 2132019484;
    public static int home_event_my_info_agreemnt = 2132019485;
    public static int home_event_new_event_or_noti_off = 2132019486;
    public static int home_event_not_latest_version = 2132019487;
    public static int home_event_noti_receive = 2132019488;
    /**
     * The "_2" form follows its base name directly, so the two values are adjacent (2132019488,
     * 2132019489).
     */
    public static int home_event_noti_receive_2 = 2132019489;
    public static int home_event_noti_setting = 2132019490;
    public static int home_event_noti_setting_noti_desc = 2132019491;
    public static int home_event_noti_setting_section = 2132019492;
    public static int home_event_noti_setting_see_content = 2132019493;
    /**
     * Ordering uses the full name, not a base name plus a version. "home_event_noti_setting_v2"
     * comes after "..._section" and "..._see_content" because 'v' sorts after 's'. That makes its
     * value 2132019494, four above "home_event_noti_setting" (2132019490).
     */
    public static int home_event_noti_setting_v2 = 2132019494;
    public static int home_event_open_source_license = 2132019495;
    public static int home_event_parking_agreement = 2132019496;
    public static int home_event_personal_consent = 2132019497;
    public static int home_event_personal_items = 2132019498;
    public static int home_event_personal_optional = 2132019499;
    public static int home_event_personal_purpose = 2132019500;
    public static int home_event_personal_until = 2132019501;
    public static int home_event_service_agreement = 2132019502;
    public static int home_event_title = 2132019503;
    public static int home_event_use_the_latest_version = 2132019504;
    public static int home_family_billing_enter_passcode_error = 2132019505;
    public static int home_family_billing_enter_passcode_passcode_missing_button = 2132019506;
    public static int home_family_billing_enter_passcode_title = 2132019507;
    public static int home_family_billing_info_dialog_subtitle = 2132019508;
    public static int home_family_billing_info_dialog_title = 2132019509;
    public static int home_family_billing_passcode_info_dialog_subtitle = 2132019510;
    public static int home_family_billing_passcode_info_dialog_title = 2132019511;
    public static int home_family_billing_passcode_lock_send_notification = 2132019512;
    public static int home_family_billing_passcode_lock_subtitle = 2132019513;
    public static int home_family_billing_passcode_lock_title = 2132019514;
    public static int home_family_passcode_change_error = 2132019515;
    public static int home_family_passcode_change_new_passcode_title = 2132019516;
    public static int home_family_passcode_change_origin_passcode_title = 2132019517;
    public static int home_family_passcode_change_reset_button_title = 2132019518;
    public static int home_family_passcode_change_reset_passcode_fail_subtitle = 2132019519;
    public static int home_family_passcode_change_reset_passcode_fail_title = 2132019520;
    public static int home_family_passcode_change_reset_passcode_subtitle = 2132019521;
    public static int home_family_passcode_change_reset_passcode_title = 2132019522;
    public static int home_family_passcode_confirm_error_message = 2132019523;
    public static int home_family_passcode_setting_confirm_subtitle = 2132019524;
    public static int home_family_passcode_setting_subtitle = 2132019525;
    public static int home_family_passcode_setting_title = 2132019526;
    public static int home_favorite_place_home = 2132019527;
    /**
     * The underscore rule again: "home_favorite_place_work" comes before
     * "home_favorite_places_description" because '_' sorts before 's'.
     */
    public static int home_favorite_place_work = 2132019528;
    public static int home_favorite_places_description = 2132019529;
    public static int home_favorite_places_title = 2132019530;
    public static int home_global_card_add = 2132019531;
    public static int home_global_card_delete = 2132019532;
    public static int home_global_card_delete_message = 2132019533;
    public static int home_global_card_delete_title = 2132019534;
    public static int home_global_card_info_1 = 2132019535;
    public static int home_global_card_info_2 = 2132019536;
    public static int home_global_card_info_3 = 2132019537;
    public static int home_global_card_info_4 = 2132019538;
    public static int home_global_card_info_5 = 2132019539;
    public static int home_go_update = 2132019540;
    /**
     * Skips 2132019541 after "home_go_update" (2132019540).
     */
    public static int home_help_reg_car_disc = 2132019542;
    public static int home_help_reg_car_sub = 2132019543;
    public static int home_help_reg_car_title = 2132019544;
    public static int home_help_reg_card_disc = 2132019545;
    public static int home_help_reg_card_sub = 2132019546;
    public static int home_help_reg_card_title = 2132019547;
    public static int home_history = 2132019548;
    public static int home_home_notification_enable_guide = 2132019549;
    public static int home_info_favorite_settings = 2132019550;
    public static int home_info_profile_image_privacy_info = 2132019551;
    public static int home_inventory_phone_ad_call = 2132019552;
    public static int home_inventory_phone_ad_save = 2132019553;
    public static int home_inventory_phone_ad_title = 2132019554;
    public static int home_kamos = 2132019555;
    public static int home_language_settings = 2132019556;
    public static int home_language_settings_restart_app = 2132019557;
    public static int home_language_settings_system_default = 2132019558;
    public static int home_launcher_hi = 2132019559;
    public static int home_launcher_kakao_t = 2132019560;
    public static int home_launcher_sms = 2132019561;
    public static int home_launcher_start = 2132019562;
    public static int home_login_error_kakaotalk_account = 2132019563;
    public static int home_login_induce_k_ride = 2132019564;
    public static int home_login_open_help = 2132019565;
    public static int home_login_register_k_ride_confirm = 2132019566;
    public static int home_login_register_k_ride_sub_title = 2132019567;
    public static int home_login_register_k_ride_title = 2132019568;
    public static int home_main_all_events_title = 2132019569;
    public static int home_main_in_use_show_all = 2132019570;
    public static int home_main_in_use_title = 2132019571;
    public static int home_main_notice_title = 2132019572;
    public static int home_main_scroll_down = 2132019573;
    public static int home_main_search_button = 2132019574;
    public static int home_main_search_title = 2132019575;
    public static int home_main_t_point_charge = 2132019576;
    public static int home_main_t_point_event = 2132019577;
    public static int home_main_t_point_title = 2132019578;
    public static int home_maintenance_inquiry = 2132019579;
    public static int home_maintenance_inquiry_desc = 2132019580;
    public static int home_maintenance_message = 2132019581;
    public static int home_maintenance_title = 2132019582;
    public static int home_message_availability_driver = 2132019583;
    public static int home_message_information_what_use_vehicle = 2132019584;
    public static int home_message_not_use_yellow_vehicle = 2132019585;
    public static int home_my_account = 2132019586;
    public static int home_my_info = 2132019587;
    public static int home_my_info_change = 2132019588;
    public static int home_my_info_copy_id = 2132019589;
    public static int home_my_info_deregister = 2132019590;
    public static int home_my_info_id_copied = 2132019591;
    public static int home_my_info_membership = 2132019592;
    public static int home_my_info_membership_detail = 2132019593;
    public static int home_my_info_membership_subscribe = 2132019594;
    public static int home_my_info_need_reverification = 2132019595;
    public static int home_my_info_user_email_none = 2132019596;
    public static int home_my_info_user_mail = 2132019597;
    /**
     * This is the largest value in the table. Every value must stay within Java's int range, whose
     * maximum is 2147483647. From 2132019598 that leaves 15464049 values of headroom, so new ids
     * continuing this sequence will not overflow.
     */
    public static int home_my_info_user_number = 2132019598;
}
