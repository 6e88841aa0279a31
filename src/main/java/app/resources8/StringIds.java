package app.resources8;

// String resource identifiers.
public final class StringIds {
    /**
     * Every field here is static but not final, so readers fetch the value at run time instead of
     * having it copied in when they compile. For the same reason no field can be a case label in a
     * switch; compare with if/else or map the values instead.
     */
    public static int aml_cdd_adddress_search_hint = 2132017215;

    public static int aml_cdd_address_detail_hint = 2132017216;

    public static int aml_cdd_address_home_prefix = 2132017217;

    public static int aml_cdd_address_title = 2132017218;

    public static int aml_cdd_email_error = 2132017219;

    public static int aml_cdd_email_title = 2132017220;

    public static int aml_cdd_error_zipcode_empty = 2132017221;

    public static int aml_cdd_info_desc = 2132017222;

    public static int aml_cdd_info_title = 2132017223;

    public static int aml_cdd_job_title = 2132017224;

    public static int aml_cdd_owner_confirm_message = 2132017225;

    public static int aml_cdd_owner_confirm_title = 2132017226;

    public static int aml_cdd_owner_no_desc = 2132017227;

    public static int aml_cdd_owner_title = 2132017228;

    public static int aml_cdd_title = 2132017229;

    public static int aml_edd_driver_license_num = 2132017230;

    public static int aml_edd_driver_license_type = 2132017231;

    public static int aml_edd_driver_license_type_title = 2132017232;

    public static int aml_edd_fund_source_title = 2132017233;

    public static int aml_edd_name_hint = 2132017234;

    public static int aml_edd_name_label = 2132017235;

    public static int aml_edd_ocr_retake = 2132017236;

    public static int aml_edd_ocr_take = 2132017237;

    public static int aml_edd_ocr_title = 2132017238;

    public static int aml_edd_option_choose = 2132017239;

    public static int aml_edd_reg_date_label = 2132017240;

    public static int aml_edd_ssn_label = 2132017241;

    public static int aml_edd_title = 2132017242;

    public static int aml_edd_transaction_purpose = 2132017243;

    public static int aml_error_title_id_check = 2132017244;

    public static int aml_error_title_invalid_info = 2132017245;

    public static int aml_error_title_sorry = 2132017246;

    public static int aml_exit_warn_message = 2132017247;

    public static int aml_exit_warn_title = 2132017248;

    public static int aml_job_choose_title = 2132017249;

    public static int aml_manual_input_hint = 2132017250;

    public static int aml_placeholder_choose = 2132017251;

    public static int aml_result_button_finish = 2132017252;

    public static int aml_result_button_inquiry = 2132017253;

    public static int aml_result_button_re_register = 2132017254;

    public static int aml_result_title_bypass = 2132017255;

    public static int aml_result_title_reject = 2132017256;

    public static int aml_result_title_suspend = 2132017257;

    /**
     * The base_ entries start at 2132017263, six above the last aml_ value of 2132017257. The five
     * numbers in between have no field in this class, so base_ IDs can't be found by counting on
     * from aml_ ones.
     */
    public static int base_add_payment_method = 2132017263;

    public static int base_additional_agreeements_required = 2132017264;

    public static int base_address = 2132017265;

    public static int base_another_phone_confirm = 2132017267;

    public static int base_another_phone_confirm_far_region = 2132017268;

    public static int base_another_phone_description = 2132017269;

    public static int base_another_phone_hint = 2132017270;

    public static int base_another_phone_term = 2132017271;

    public static int base_app_rating_dialog_btn_feedback = 2132017272;

    public static int base_app_rating_dialog_btn_not_now = 2132017273;

    public static int base_app_rating_dialog_head = 2132017274;

    public static int base_app_rating_dialog_subhead = 2132017275;

    public static int base_auto_payment_reg = 2132017276;

    public static int base_biz_corp_auto_pay = 2132017277;

    public static int base_boarding = 2132017278;

    public static int base_call = 2132017279;

    public static int base_call_message = 2132017280;

    public static int base_cancel = 2132017281;

    public static int base_cancel_time = 2132017282;

    public static int base_cannot_be_set = 2132017283;

    public static int base_car_add = 2132017284;

    public static int base_car_need = 2132017285;

    public static int base_car_seater = 2132017286;

    public static int base_car_select_title = 2132017287;

    public static int base_card_add = 2132017288;

    public static int base_card_direct = 2132017289;

    public static int base_card_easy_add = 2132017290;

    public static int base_card_need = 2132017291;

    public static int base_card_reg = 2132017292;

    public static int base_card_select_title = 2132017293;

    public static int base_card_unavailable = 2132017294;

    /**
     * There is a gap here: base_card_unavailable is 2132017294 and this is 2132017300. Numbers
     * 2132017295 to 2132017299 have no field here.
     */
    public static int base_check_additional_agreements = 2132017300;

    public static int base_close = 2132017301;

    public static int base_confirm = 2132017302;

    public static int base_contact_chooser_item_contact = 2132017303;

    public static int base_contact_chooser_item_direct_input = 2132017304;

    public static int base_contact_chooser_item_my_phone = 2132017305;

    public static int base_contact_chooser_title_direct_input = 2132017306;

    public static int base_coupon = 2132017307;

    public static int base_coupon_add = 2132017308;

    public static int base_coupon_enter_number = 2132017309;

    public static int base_coupon_invalid_number = 2132017310;

    public static int base_coupon_limit_value = 2132017311;

    public static int base_coupon_new_register = 2132017312;

    public static int base_coupon_no_use = 2132017313;

    public static int base_coupon_no_use_message = 2132017314;

    public static int base_coupon_register = 2132017315;

    public static int base_coupon_select = 2132017316;

    public static int base_current_location_check = 2132017317;

    public static int base_current_location_prefix = 2132017318;

    public static int base_debt_pay_now = 2132017319;

    public static int base_direct_pay = 2132017320;

    public static int base_discount = 2132017321;

    public static int base_email = 2132017322;

    public static int base_error_common = 2132017323;

    public static int base_error_common_main = 2132017324;

    public static int base_error_common_sub = 2132017325;

    public static int base_error_invalid_payment_method = 2132017326;

    public static int base_estimated_fail = 2132017327;

    public static int base_estimated_fare = 2132017328;

    public static int base_estimated_retry = 2132017329;

    public static int base_estimated_unavailable_area = 2132017330;

    public static int base_favorite_home_location = 2132017331;

    public static int base_fee_discount = 2132017332;

    public static int base_fee_peak = 2132017333;

    /**
     * The base_format_ entries are consecutive, from 2132017334 to 2132017340. That holds only
     * while no new name sorts between them.
     */
    public static int base_format_day = 2132017334;

    public static int base_format_duration = 2132017335;

    public static int base_format_hour = 2132017336;

    public static int base_format_minute = 2132017337;

    public static int base_format_time = 2132017338;

    public static int base_format_week = 2132017339;

    public static int base_format_won_price = 2132017340;

    /**
     * Weekday names are spread out by alphabetical position, not placed in calendar order. Friday
     * is 2132017341, Monday 2132017402, Saturday 2132017465, Sunday 2132017503, Thursday
     * 2132017505, Tuesday 2132017508 and Wednesday 2132017512. A weekday lookup must list each
     * field by name rather than add an offset to one of them.
     */
    public static int base_friday = 2132017341;

    public static int base_general_set = 2132017342;

    public static int base_guidehome_tootlip_content = 2132017343;

    public static int base_guidehome_tootlip_title = 2132017344;

    public static int base_history_delete = 2132017345;

    public static int base_history_delete_warn = 2132017346;

    public static int base_history_detail_confirm_permission = 2132017347;

    public static int base_history_detail_final_amount = 2132017348;

    public static int base_history_detail_msg_1 = 2132017349;

    public static int base_history_detail_pay_date = 2132017350;

    public static int base_history_detail_pay_method = 2132017351;

    public static int base_history_detail_save = 2132017352;

    public static int base_history_detail_share = 2132017353;

    public static int base_history_detail_success_msg = 2132017354;

    public static int base_history_detail_title = 2132017355;

    public static int base_history_empty = 2132017356;

    public static int base_history_header_msg1 = 2132017357;

    public static int base_history_header_msg2 = 2132017358;

    public static int base_history_header_msg3 = 2132017359;

    public static int base_history_payment = 2132017360;

    public static int base_history_payment_cancel_failed = 2132017361;

    public static int base_history_payment_cancellation_fee = 2132017362;

    public static int base_history_payment_cancelled = 2132017363;

    public static int base_history_payment_failed = 2132017364;

    public static int base_history_payment_ongoing = 2132017365;

    public static int base_history_unpaid_warning = 2132017366;

    public static int base_input_another_phone = 2132017367;

    public static int base_kakaotalk_latest_version_required = 2132017368;

    /**
     * The value jumps from 2132017368 on the previous field to 2132017393 here, leaving 24 numbers
     * with no field in this class.
     */
    public static int base_later = 2132017393;

    /**
     * This is 2132017395, two above base_later at 2132017393. 2132017394 has no field here.
     */
    public static int base_loading = 2132017395;

    public static int base_loading_payment_method = 2132017396;

    public static int base_main_car = 2132017397;

    public static int base_main_change = 2132017398;

    public static int base_main_enter = 2132017399;

    public static int base_main_select = 2132017400;

    public static int base_mandatory_bracket = 2132017401;

    public static int base_monday = 2132017402;

    public static int base_more = 2132017403;

    public static int base_more_no_blank = 2132017404;

    public static int base_network_check_detail = 2132017405;

    public static int base_network_check_title = 2132017406;

    public static int base_network_exception_common = 2132017407;

    public static int base_network_retry = 2132017408;

    public static int base_no = 2132017409;

    public static int base_no_search_result_report_location = 2132017410;

    public static int base_no_show_again = 2132017411;

    public static int base_not_available_area = 2132017412;

    public static int base_open_setting = 2132017413;

    public static int base_own_boarding = 2132017414;

    public static int base_passcode_enter_again = 2132017415;

    public static int base_passcode_enter_password_error_more_than_five = 2132017416;

    public static int base_passcode_reset_required = 2132017417;

    public static int base_passcode_resetup_passcode = 2132017418;

    public static int base_passcode_setup_passcode = 2132017419;

    public static int base_passcode_skip = 2132017420;

    public static int base_passcode_skip_description = 2132017421;

    public static int base_passcode_skip_description_2 = 2132017422;

    public static int base_passcode_skip_dialog_ask_enter_everytime = 2132017423;

    public static int base_passcode_to_user_verification_for_reset = 2132017424;

    public static int base_pay_error_cancel = 2132017425;

    public static int base_pay_error_confirm = 2132017426;

    public static int base_pay_error_customer_center = 2132017427;

    public static int base_pay_error_disconnected = 2132017428;

    public static int base_pay_error_pay_pin_failure_banned = 2132017429;

    public static int base_pay_error_pin_failure_banned = 2132017430;

    public static int base_pay_error_regist_again = 2132017431;

    public static int base_pay_error_select_other = 2132017432;

    public static int base_pay_error_timeout = 2132017433;

    public static int base_payment = 2132017434;

    public static int base_payment_method_need = 2132017435;

    public static int base_payment_select = 2132017436;

    public static int base_payment_select_title = 2132017437;

    public static int base_paymoney_disconnect = 2132017438;

    public static int base_paymoney_error_invalid_account = 2132017439;

    public static int base_paymoney_error_not_enough_balance = 2132017440;

    public static int base_paymoney_error_payment_failed = 2132017441;

    public static int base_paymoney_error_reconnect_required = 2132017442;

    public static int base_paymoney_error_temporarily = 2132017443;

    public static int base_peak = 2132017444;

    public static int base_peak_format = 2132017445;

    public static int base_pin_5_times_locked = 2132017446;

    public static int base_press_back_again_to_exit = 2132017447;

    /**
     * The base_product_ IDs are not contiguous. Bike, black and driver are 2132017448 to
     * 2132017450, navi is 2132017452, parking is 2132017453 and taxi is 2132017455. Stepping by
     * one from 2132017448 would hit 2132017451 and 2132017454, which have no field here.
     */
    public static int base_product_bike = 2132017448;

    public static int base_product_black = 2132017449;

    public static int base_product_driver = 2132017450;

    public static int base_product_navi = 2132017452;

    public static int base_product_parking = 2132017453;

    public static int base_product_taxi = 2132017455;

    public static int base_provide_personal_info_agree = 2132017456;

    public static int base_rate_format = 2132017457;

    public static int base_register = 2132017458;

    public static int base_report = 2132017459;

    public static int base_report_location_description = 2132017460;

    public static int base_report_location_question = 2132017461;

    public static int base_request_personal_info_agree = 2132017462;

    public static int base_retry = 2132017463;

    public static int base_retry_location = 2132017464;

    public static int base_saturday = 2132017465;

    public static int base_search_address = 2132017466;

    public static int base_search_category_cafe = 2132017467;

    public static int base_search_category_gas = 2132017468;

    public static int base_search_category_landmark = 2132017469;

    public static int base_search_category_lpg = 2132017470;

    public static int base_search_category_mart = 2132017471;

    public static int base_search_category_restaurant = 2132017472;

    public static int base_search_category_title = 2132017473;

    public static int base_search_cur_position = 2132017474;

    public static int base_search_delete = 2132017475;

    public static int base_search_dest = 2132017476;

    public static int base_search_edit_history = 2132017477;

    public static int base_search_far_origin = 2132017478;

    public static int base_search_no_history = 2132017479;

    public static int base_search_no_result = 2132017480;

    public static int base_search_origin = 2132017481;

    public static int base_search_pin_changed = 2132017482;

    public static int base_search_select_all = 2132017483;

    public static int base_search_set_current_origin = 2132017484;

    public static int base_search_set_destination = 2132017485;

    public static int base_search_set_map_origin = 2132017486;

    public static int base_search_set_origin = 2132017487;

    public static int base_search_set_return_address = 2132017488;

    public static int base_search_set_stop_point = 2132017489;

    public static int base_search_stop_point = 2132017490;

    public static int base_search_unselect_all = 2132017491;

    public static int base_search_way_point_formet = 2132017492;

    public static int base_search_way_point_inform = 2132017493;

    public static int base_searching_origin = 2132017494;

    public static int base_searching_origin_failed = 2132017495;

    public static int base_select_phone = 2132017496;

    public static int base_selected_another_phone = 2132017497;

    public static int base_service_unavailable_long = 2132017498;

    public static int base_setting = 2132017499;

    public static int base_share_with_friends = 2132017500;

    public static int base_show = 2132017501;

    public static int base_show_underscore = 2132017502;

    public static int base_sunday = 2132017503;

    public static int base_talk_not_installed = 2132017504;

    public static int base_thursday = 2132017505;

    public static int base_today = 2132017506;

    public static int base_tomorrow = 2132017507;

    public static int base_tuesday = 2132017508;

    public static int base_use_my_phone = 2132017509;

    public static int base_user_banned = 2132017510;

    public static int base_way_point = 2132017511;

    public static int base_wednesday = 2132017512;

    public static int base_yes = 2132017513;

    /**
     * bike_ IDs are widely spaced, for example 2132017518 here and 2132017521 on the next field.
     * Any code that iterates these must use the named fields, not a numeric range.
     */
    public static int bike_add_trip = 2132017518;

    public static int bike_auth_cannot_use_camera_content = 2132017521;

    public static int bike_auth_desc_1 = 2132017522;

    public static int bike_auth_desc_2 = 2132017523;

    public static int bike_auth_fail_common = 2132017527;

    public static int bike_auth_fail_device_repair = 2132017528;

    public static int bike_auth_fail_invalid_code = 2132017529;

    public static int bike_auth_fail_need_charge = 2132017530;

    public static int bike_auth_finding = 2132017533;

    public static int bike_auth_number_guide = 2132017540;

    public static int bike_auth_number_submit = 2132017541;

    public static int bike_auth_number_title = 2132017542;

    public static int bike_auth_title = 2132017545;

    public static int bike_camera_permission_denied = 2132017558;

    public static int bike_deposit_explain = 2132017596;

    public static int bike_deposit_necessary = 2132017597;

    public static int bike_depositrequest_card_lack_of_balance = 2132017598;

    public static int bike_depositrequest_card_limit_access = 2132017599;

    public static int bike_history_detail_discount = 2132017643;

    public static int bike_history_detail_distance = 2132017644;

    public static int bike_history_detail_duration = 2132017645;

    public static int bike_history_detail_fare_base = 2132017646;

    public static int bike_history_detail_fare_increment = 2132017647;

    public static int bike_history_detail_fare_info = 2132017648;

    public static int bike_history_detail_from = 2132017649;

    public static int bike_history_detail_msg = 2132017650;

    public static int bike_history_detail_penalty = 2132017651;

    public static int bike_history_detail_penalty_amount = 2132017652;

    public static int bike_history_detail_riding_info = 2132017653;

    public static int bike_history_detail_to = 2132017654;

    public static int bike_history_distance = 2132017655;

    public static int bike_history_duration = 2132017656;

    public static int bike_history_fare = 2132017657;

    public static int bike_history_from = 2132017658;

    public static int bike_history_penalty = 2132017659;

    public static int bike_history_to = 2132017660;

    public static int bike_main_auth = 2132017695;

    public static int bike_main_device_battery = 2132017701;

    public static int bike_main_device_battery_time = 2132017702;

    public static int bike_main_device_fare = 2132017703;

    public static int bike_main_device_need_charge = 2132017704;

    public static int bike_main_device_not_available = 2132017705;

    public static int bike_main_device_repair = 2132017706;

    public static int bike_main_dialog_service_area_title = 2132017707;

    public static int bike_main_guide = 2132017710;

    public static int bike_main_invalid_user_info = 2132017713;

    public static int bike_main_invalid_user_reason_title = 2132017714;

    public static int bike_main_invalid_user_term_title = 2132017715;

    public static int bike_main_invalid_user_title = 2132017716;

    public static int bike_main_not_service_area = 2132017725;

    public static int bike_main_out_of_service_not_survey_content = 2132017726;

    public static int bike_main_out_of_service_survey_btn = 2132017729;

    public static int bike_main_out_of_service_survey_content = 2132017730;

    public static int bike_main_show_service_area = 2132017740;

    /**
     * The value leaps from 2132017740 on the previous field to 2132017995 here, a difference of
     * 255.
     */
    public static int bike_paypal_disconnected = 2132017995;

    public static int bike_paypal_invalid_card = 2132017996;

    public static int bike_phone_exceeded = 2132017997;

    public static int bike_phone_not_registered = 2132017998;

    /**
     * billing_pin_ starts at 2132018199, 201 above the last bike_ value of 2132017998.
     */
    public static int billing_pin_agreement = 2132018199;

    public static int billing_pin_deleted_legacy_pin = 2132018200;

    public static int billing_pin_enter_btn = 2132018201;

    public static int billing_pin_enter_pin = 2132018202;

    public static int billing_pin_enter_pin_error_count_msg = 2132018203;

    public static int billing_pin_integrated_guide_description = 2132018204;

    public static int billing_pin_integrated_guide_title = 2132018205;

    public static int billing_pin_reset_title = 2132018206;

    public static int billing_pin_set_password = 2132018207;

    public static int billing_pin_setting_guide_description = 2132018208;

    public static int billing_pin_setting_guide_title = 2132018209;

    public static int billing_pin_setting_next_btn = 2132018210;

    /**
     * The biz_ entries continue straight on from billing_pin_, from 2132018211 to 2132018260, with
     * one value per field and no gaps.
     */
    public static int biz_account_locked_dialog_message = 2132018211;

    public static int biz_account_locked_dialog_title = 2132018212;

    public static int biz_account_not_connected_dialog_title = 2132018213;

    public static int biz_can_change_group = 2132018214;

    public static int biz_company_subtitle_default = 2132018215;

    public static int biz_driver_restricted_policy_dialog_message = 2132018216;

    public static int biz_go_to_biz_home_confirm_dialog_message = 2132018217;

    public static int biz_go_to_biz_home_confirm_dialog_positive_button = 2132018218;

    public static int biz_go_to_biz_home_confirm_dialog_title = 2132018219;

    public static int biz_group_budget_exceed = 2132018220;

    public static int biz_group_budget_format = 2132018221;

    public static int biz_group_select = 2132018222;

    public static int biz_home_error_message = 2132018223;

    public static int biz_home_error_retry = 2132018224;

    public static int biz_home_help_reg_car_disc = 2132018225;

    public static int biz_home_help_reg_car_sub = 2132018226;

    public static int biz_home_help_reg_card_disc = 2132018227;

    public static int biz_home_help_reg_card_sub = 2132018228;

    public static int biz_home_profile_title_default = 2132018229;

    public static int biz_home_sign_up_account = 2132018230;

    public static int biz_logistics_restricted_policy_dialog_message = 2132018231;

    public static int biz_navi_arrive = 2132018232;

    public static int biz_navi_biz = 2132018233;

    public static int biz_navi_distance = 2132018234;

    public static int biz_navi_duration = 2132018235;

    public static int biz_navi_fare_info = 2132018236;

    public static int biz_navi_fuel = 2132018237;

    public static int biz_navi_history_description_1 = 2132018238;

    public static int biz_navi_history_description_2 = 2132018239;

    public static int biz_navi_history_description_3 = 2132018240;

    public static int biz_navi_operation_info = 2132018241;

    public static int biz_navi_prouduct_name = 2132018242;

    public static int biz_navi_restricted_policy_dialog_message = 2132018243;

    public static int biz_navi_start = 2132018244;

    public static int biz_navi_toll = 2132018245;

    public static int biz_navi_transportation_cost = 2132018246;

    public static int biz_not_service_area_dialog_message = 2132018247;

    public static int biz_not_service_area_dialog_title = 2132018248;

    public static int biz_notice_title = 2132018249;

    public static int biz_profile_info_connect_account = 2132018250;

    public static int biz_profile_info_connect_description = 2132018251;

    public static int biz_profile_info_disconnect_account = 2132018252;

    public static int biz_profile_info_disconnect_all = 2132018253;

    public static int biz_profile_info_disconnect_all_confirm = 2132018254;

    public static int biz_profile_info_disconnect_simple_user = 2132018255;

    public static int biz_register_in_biz_tab_guide = 2132018256;

    public static int biz_restricted_policy_dialog_title = 2132018257;

    public static int biz_tap_open_description = 2132018258;

    public static int biz_taxi_restricted_policy_dialog_message = 2132018259;

    public static int biz_verification_code_time_out = 2132018260;

    /**
     * The black_ entries are sparse, starting at 2132018261 and ending at 2132018398. Only the
     * black_history_detail_ run, from 2132018321 to 2132018333, is contiguous.
     */
    public static int black_add_call = 2132018261;

    public static int black_callview_call_black = 2132018276;

    public static int black_callview_estimate_distance_format = 2132018279;

    public static int black_callview_peak_format = 2132018280;

    public static int black_callview_pick_format_sub = 2132018284;

    public static int black_callview_price_discount = 2132018285;

    public static int black_callview_there_is_no_taxi = 2132018287;

    public static int black_history_commission = 2132018318;

    public static int black_history_commission_header = 2132018319;

    public static int black_history_commission_noitem = 2132018320;

    public static int black_history_detail_driver_name = 2132018321;

    public static int black_history_detail_driving_distance = 2132018322;

    public static int black_history_detail_driving_time = 2132018323;

    public static int black_history_detail_driving_title = 2132018324;

    public static int black_history_detail_pay_info = 2132018325;

    public static int black_history_detail_pay_info_discount = 2132018326;

    public static int black_history_detail_pay_info_etc = 2132018327;

    public static int black_history_detail_pay_info_fare = 2132018328;

    public static int black_history_detail_taxi_company = 2132018329;

    public static int black_history_detail_taxi_company_boss = 2132018330;

    public static int black_history_detail_taxi_company_license = 2132018331;

    public static int black_history_detail_taxi_number = 2132018332;

    public static int black_history_detail_taxi_title = 2132018333;

    public static int black_option = 2132018344;

    public static int black_request_personal_info_agree = 2132018379;

    public static int black_select_number_description = 2132018398;

    /**
     * This single entry sits alone at 2132018411, between the black_ and bustago_ groups.
     */
    public static int brand_name = 2132018411;

    /**
     * The bustago_ entries are consecutive, from 2132018413 to 2132018422.
     */
    public static int bustago_history_canceled_payments = 2132018413;

    public static int bustago_history_canceled_reservations = 2132018414;

    public static int bustago_history_detail_amount_due = 2132018415;

    public static int bustago_history_detail_enroute = 2132018416;

    public static int bustago_history_detail_fare_details = 2132018417;

    public static int bustago_history_detail_payment_date_time = 2132018418;

    public static int bustago_history_detail_payment_method = 2132018419;

    public static int bustago_history_header_msg_1 = 2132018420;

    public static int bustago_history_header_msg_2 = 2132018421;

    public static int bustago_product_name = 2132018422;

    /**
     * The class ends at 2132018433. New fields that sort after car_fix_ would take higher values
     * only if the ascending order above is kept.
     */
    public static int car_fix_noti_channel_name = 2132018432;

    public static int car_fix_product_name = 2132018433;
}
