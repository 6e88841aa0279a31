/*
 * Holds named int identifiers for string resources as public static fields, with no methods and no
 * state beyond the fields. The fields are not final, so Java does not treat them as constant
 * expressions: each reader fetches the current value at run time, and none of them can serve as a
 * switch case label. Down the file the values rise as the names advance, mostly one apart, with
 * jumps where a run ends. A caller must therefore name the exact field it needs rather than reach
 * one ID by adding an offset to another.
 */
package app.resources8;

// String resource identifiers.
public final class StringIds {
    /**
     * First and lowest value in the class, 2132017215. The aml_ fields that follow climb by
     * exactly one per field through 2132017257 at aml_result_title_suspend, so 43 fields hold 43
     * consecutive values. Inside this run no int is left between neighbours, so a value chosen by
     * hand for a new field placed here would collide with an existing one.
     */
    public static int aml_cdd_adddress_search_hint = 2132017215;

    /**
     * These fields are public and not final, so any class can assign to them. A write changes the
     * value that every later reader sees for the rest of the process, because nothing here copies
     * or guards the numbers.
     */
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
     * 2132017263 is six above aml_result_title_suspend at 2132017257, so the ints 2132017258 to
     * 2132017262 are not declared in this class. Code that walked IDs by adding one from the aml_
     * block would land on those undeclared values before reaching the base_ fields.
     */
    public static int base_add_payment_method = 2132017263;

    public static int base_additional_agreeements_required = 2132017264;

    public static int base_address = 2132017265;

    /**
     * Steps by two from base_address (2132017265 to 2132017267), so 2132017266 is held by no field
     * here. From this field the base_ run climbs by one again as far as base_card_unavailable at
     * 2132017294, 28 fields in all.
     */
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

    /**
     * base_cancel (2132017281) and wheel_cancel (2132025847) have similar names but different
     * values. A screen must reference the field of the set it belongs to, because swapping one for
     * the other gives a different resource ID.
     */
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
     * Jumps by six from base_card_unavailable (2132017294 to 2132017300). From here to
     * base_kakaotalk_latest_version_required at 2132017368 the values are contiguous: 69 fields
     * over 69 consecutive ints.
     */
    public static int base_check_additional_agreements = 2132017300;

    /**
     * base_close is 2132017301 and wheel_close is 2132025875. They are two separate IDs that share
     * a name tail, and neither is an alias of the other.
     */
    public static int base_close = 2132017301;

    /**
     * base_confirm (2132017302), parking_confirm (2132022439) and wheel_confirm (2132025878) are
     * three separate IDs with the same tail. Replacing one reference with another changes which
     * resource the caller gets.
     */
    public static int base_confirm = 2132017302;

    public static int base_contact_chooser_item_contact = 2132017303;

    public static int base_contact_chooser_item_direct_input = 2132017304;

    public static int base_contact_chooser_item_my_phone = 2132017305;

    public static int base_contact_chooser_title_direct_input = 2132017306;

    /**
     * base_coupon (2132017307) and home_coupon (2132019437) are distinct values 2130 apart, even
     * though their names differ only in the prefix.
     */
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

    /**
     * base_email is 2132017322, while home_biz_email is 2132019372 and home_biz_profile_email is
     * 2132019380. These are three different IDs.
     */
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
     * base_format_day is 2132017334, while wheel_format_day further down is 2132026031. The two
     * names share a suffix but hold separate IDs, and the same holds for base_format_time
     * (2132017338) against wheel_format_time (2132026032).
     */
    public static int base_format_day = 2132017334;

    public static int base_format_duration = 2132017335;

    public static int base_format_hour = 2132017336;

    public static int base_format_minute = 2132017337;

    public static int base_format_time = 2132017338;

    public static int base_format_week = 2132017339;

    public static int base_format_won_price = 2132017340;

    /**
     * The weekday names do not follow calendar order. Sorting by name puts friday (2132017341)
     * first, then monday 2132017402, saturday 2132017465, sunday 2132017503, thursday 2132017505,
     * tuesday 2132017508 and wednesday 2132017512. Code that needs Monday-to-Sunday order has to
     * list the fields explicitly and cannot rely on rising values.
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
     * base_later sits 25 above the field before it (2132017368 to 2132017393), the widest step
     * inside the base_ fields. The 24 ints in between are not declared in this class.
     */
    public static int base_later = 2132017393;

    /**
     * Two above base_later (2132017393 to 2132017395), so 2132017394 is not declared here. The run
     * then goes one by one to base_product_driver at 2132017450.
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

    public static int base_product_bike = 2132017448;

    public static int base_product_black = 2132017449;

    public static int base_product_driver = 2132017450;

    /**
     * base_product_navi is 2132017452, two above base_product_driver. The product fields therefore
     * cannot be indexed as a dense array by subtracting base_product_bike (2132017448): navi minus
     * bike gives 4, not 3, and taxi (2132017455) minus bike gives 7, though taxi is the sixth
     * product field.
     */
    public static int base_product_navi = 2132017452;

    public static int base_product_parking = 2132017453;

    /**
     * Second break in the product fields: base_product_parking is 2132017453 and base_product_taxi
     * is 2132017455. After this the base_ values are contiguous through base_yes at 2132017513, 59
     * fields.
     */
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

    /**
     * base_yes (2132017513) and base_no (2132017409) lie far apart because each takes its own
     * alphabetical place. The same pair appears again as wheel_no (2132026096) and wheel_yes
     * (2132026481), with different values again.
     */
    public static int base_yes = 2132017513;

    /**
     * The bike_ fields start five above base_yes (2132017513 to 2132017518). Unlike the aml_ and
     * base_ blocks, their values are broken by many jumps, from 3 up to 255, so two fields that
     * sit next to each other here are often not next to each other in value.
     */
    public static int bike_add_trip = 2132017518;

    /**
     * Three above bike_add_trip (2132017518 to 2132017521). 2132017519 and 2132017520 are not
     * declared here, so bike_auth_cannot_use_camera_content is not bike_add_trip plus one.
     */
    public static int bike_auth_cannot_use_camera_content = 2132017521;

    public static int bike_auth_desc_1 = 2132017522;

    public static int bike_auth_desc_2 = 2132017523;

    /**
     * Step of four from bike_auth_desc_2 (2132017523 to 2132017527). This field and the two auth
     * failure fields after it run 2132017527, 2132017528, 2132017529, and
     * bike_auth_fail_need_charge takes 2132017530.
     */
    public static int bike_auth_fail_common = 2132017527;

    public static int bike_auth_fail_device_repair = 2132017528;

    public static int bike_auth_fail_invalid_code = 2132017529;

    public static int bike_auth_fail_need_charge = 2132017530;

    /**
     * bike_auth_finding (2132017533) is three above bike_auth_fail_need_charge (2132017530).
     */
    public static int bike_auth_finding = 2132017533;

    /**
     * Seven above bike_auth_finding (2132017533 to 2132017540). The three bike_auth_number_ fields
     * are consecutive, 2132017540 to 2132017542.
     */
    public static int bike_auth_number_guide = 2132017540;

    public static int bike_auth_number_submit = 2132017541;

    public static int bike_auth_number_title = 2132017542;

    /**
     * bike_auth_title is 2132017545, three above bike_auth_number_title at 2132017542.
     */
    public static int bike_auth_title = 2132017545;

    /**
     * Thirteen above bike_auth_title (2132017545 to 2132017558).
     */
    public static int bike_camera_permission_denied = 2132017558;

    /**
     * A step of 38 (2132017558 to 2132017596). The four deposit fields from here are consecutive
     * and end at 2132017599.
     */
    public static int bike_deposit_explain = 2132017596;

    public static int bike_deposit_necessary = 2132017597;

    public static int bike_depositrequest_card_lack_of_balance = 2132017598;

    public static int bike_depositrequest_card_limit_access = 2132017599;

    /**
     * Jumps by 44 (2132017599 to 2132017643). The history fields from bike_history_detail_discount
     * through bike_history_to fill 18 consecutive values ending at 2132017660.
     */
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

    /**
     * Thirty-five above bike_history_to (2132017660 to 2132017695).
     */
    public static int bike_main_auth = 2132017695;

    /**
     * Six above bike_main_auth (2132017695 to 2132017701). This field and the six after it run one
     * apart to 2132017707 at bike_main_dialog_service_area_title.
     */
    public static int bike_main_device_battery = 2132017701;

    public static int bike_main_device_battery_time = 2132017702;

    public static int bike_main_device_fare = 2132017703;

    public static int bike_main_device_need_charge = 2132017704;

    public static int bike_main_device_not_available = 2132017705;

    public static int bike_main_device_repair = 2132017706;

    public static int bike_main_dialog_service_area_title = 2132017707;

    /**
     * bike_main_guide is 2132017710, three above 2132017707.
     */
    public static int bike_main_guide = 2132017710;

    /**
     * bike_main_invalid_user_info (2132017713) is three above bike_main_guide (2132017710). The
     * four invalid_user fields are then consecutive up to 2132017716.
     */
    public static int bike_main_invalid_user_info = 2132017713;

    public static int bike_main_invalid_user_reason_title = 2132017714;

    public static int bike_main_invalid_user_term_title = 2132017715;

    public static int bike_main_invalid_user_title = 2132017716;

    /**
     * Nine above bike_main_invalid_user_title (2132017716 to 2132017725).
     */
    public static int bike_main_not_service_area = 2132017725;

    public static int bike_main_out_of_service_not_survey_content = 2132017726;

    /**
     * Step of three from bike_main_out_of_service_not_survey_content at 2132017726 to this field
     * at 2132017729.
     */
    public static int bike_main_out_of_service_survey_btn = 2132017729;

    public static int bike_main_out_of_service_survey_content = 2132017730;

    /**
     * Ten above bike_main_out_of_service_survey_content (2132017730 to 2132017740).
     */
    public static int bike_main_show_service_area = 2132017740;

    /**
     * bike_paypal_disconnected, at 2132017995, is 255 above bike_main_show_service_area
     * (2132017740), the widest step inside the bike_ fields. The last four bike_ fields then run
     * one apart to 2132017998.
     */
    public static int bike_paypal_disconnected = 2132017995;

    public static int bike_paypal_invalid_card = 2132017996;

    public static int bike_phone_exceeded = 2132017997;

    public static int bike_phone_not_registered = 2132017998;

    /**
     * The billing_pin_ values begin 201 above bike_phone_not_registered (2132017998 to
     * 2132018199). The twelve billing fields, the biz_ fields and black_add_call after them form
     * one unbroken run up to 2132018261, 63 fields.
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

    /**
     * biz_home_help_reg_car_disc (2132018225) and home_help_reg_car_disc (2132019542) share a name
     * tail but are separate IDs, as are the _sub and card variants. Swapping the prefixed and
     * unprefixed forms changes which resource a caller asks for.
     */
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
     * black_add_call, at 2132018261, follows biz_verification_code_time_out with a step of one and
     * closes the run that began at billing_pin_agreement. The next black_ field is 15 higher. The
     * other add_call fields are separate IDs: consign_add_call 2132018704, taxi_add_call
     * 2132024626 and wheel_add_call 2132025674.
     */
    public static int black_add_call = 2132018261;

    /**
     * Fifteen above black_add_call (2132018261 to 2132018276).
     */
    public static int black_callview_call_black = 2132018276;

    /**
     * Three above black_callview_call_black (2132018276 to 2132018279). The peak format field that
     * follows takes the next value, 2132018280.
     */
    public static int black_callview_estimate_distance_format = 2132018279;

    public static int black_callview_peak_format = 2132018280;

    /**
     * Four above black_callview_peak_format (2132018280 to 2132018284).
     */
    public static int black_callview_pick_format_sub = 2132018284;

    public static int black_callview_price_discount = 2132018285;

    /**
     * Two above black_callview_price_discount (2132018285 to 2132018287).
     */
    public static int black_callview_there_is_no_taxi = 2132018287;

    /**
     * Thirty-one above black_callview_there_is_no_taxi (2132018287 to 2132018318). The commission
     * and history_detail fields from here occupy 16 consecutive values through
     * black_history_detail_taxi_title at 2132018333.
     */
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

    /**
     * Eleven above black_history_detail_taxi_title (2132018333 to 2132018344).
     */
    public static int black_option = 2132018344;

    /**
     * Thirty-five above black_option (2132018344 to 2132018379). Three request_personal_info_agree
     * fields exist with distinct values: base_ at 2132017462, this black_ one, and taxi_ at
     * 2132025318.
     */
    public static int black_request_personal_info_agree = 2132018379;

    /**
     * Nineteen above black_request_personal_info_agree (2132018379 to 2132018398).
     */
    public static int black_select_number_description = 2132018398;

    /**
     * brand_name is 13 above black_select_number_description (2132018398 to 2132018411).
     */
    public static int brand_name = 2132018411;

    /**
     * Two above brand_name (2132018411 to 2132018413). The bustago_ fields then run one apart
     * through 2132018422.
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

    /**
     * bustago_product_name (2132018422) is one of many product_name fields, each with its own
     * value. Among the others are car_fix 2132018433, car_inspection 2132018435, car_wash
     * 2132018440, commute_bus 2132018686, consign 2132018871, flight 2132019105, korail
     * 2132020116, leisure 2132020124, sell_car 2132024101 and shuttle 2132024416.
     */
    public static int bustago_product_name = 2132018422;

    /**
     * The car_fix_ fields start ten above bustago_product_name (2132018422 to 2132018432). From
     * here the values stay contiguous through car_inspection, car_wash and carpool up to
     * carpool_write_review_hint at 2132018630, 199 fields.
     */
    public static int car_fix_noti_channel_name = 2132018432;

    public static int car_fix_product_name = 2132018433;

    // Integer resource identifier constants for the car inspection, carpool, charter bus,
    // commute bus and consignment features.
    public static int car_inspection_cancel_info = 2132018434;

    public static int car_inspection_product_name = 2132018435;

    public static int car_inspection_use_info = 2132018436;

    public static int car_wash_channel_name_fail = 2132018437;

    public static int car_wash_channel_name_normal = 2132018438;

    public static int car_wash_channel_name_success = 2132018439;

    public static int car_wash_product_name = 2132018440;

    /**
     * The carpool_ fields alone span 190 consecutive values, 2132018441 to 2132018630, with no
     * jump. Within this block the difference between two fields' values equals their distance in
     * the list; for example, carpool_call (2132018443) is two fields after carpool_agree_title
     * (2132018441).
     */
    public static int carpool_agree_title = 2132018441;

    public static int carpool_back = 2132018442;

    public static int carpool_call = 2132018443;

    public static int carpool_call_calculating = 2132018444;

    public static int carpool_call_cancel = 2132018445;

    public static int carpool_call_reservation = 2132018446;

    public static int carpool_cancel_confirm_message = 2132018447;

    public static int carpool_cancel_confirm_title = 2132018448;

    public static int carpool_cancel_fee_info = 2132018449;

    public static int carpool_cancel_fee_info_title = 2132018450;

    public static int carpool_cancel_reason_dialog_title = 2132018451;

    public static int carpool_cancel_reason_hate_car = 2132018452;

    public static int carpool_cancel_reason_hate_crew = 2132018453;

    public static int carpool_cancel_reason_other_transport = 2132018454;

    public static int carpool_cancel_reason_select = 2132018455;

    public static int carpool_cancel_reason_too_far = 2132018456;

    public static int carpool_cancel_reason_urgent_came_up = 2132018457;

    public static int carpool_canceled_by_driver_title = 2132018458;

    public static int carpool_canceled_call_title = 2132018459;

    public static int carpool_canceled_cancel_content = 2132018460;

    public static int carpool_canceled_fee_content = 2132018461;

    public static int carpool_canceled_forced_by_driver_title = 2132018462;

    public static int carpool_canceled_no_show_driver_title = 2132018463;

    public static int carpool_canceled_no_show_rider_title = 2132018464;

    public static int carpool_canceled_payment_content = 2132018465;

    public static int carpool_canceled_payment_reason = 2132018466;

    public static int carpool_canceled_payment_title = 2132018467;

    public static int carpool_canceled_restrict_content = 2132018468;

    public static int carpool_canceled_retry_cp_call = 2132018469;

    public static int carpool_canceled_termination_content = 2132018470;

    public static int carpool_canceling_call_cancel = 2132018471;

    public static int carpool_canceling_fee_title = 2132018472;

    public static int carpool_canceling_fee_with_warning = 2132018473;

    public static int carpool_canceling_matching_time_content = 2132018474;

    public static int carpool_canceling_reservation_fee_with_warning = 2132018475;

    public static int carpool_canceling_reservation_time = 2132018476;

    public static int carpool_canceling_title = 2132018477;

    public static int carpool_cannot_use_coupon_description = 2132018478;

    public static int carpool_chat_convenience_hello = 2132018479;

    public static int carpool_chat_convenience_minute = 2132018480;

    public static int carpool_chat_convenience_sorry = 2132018481;

    public static int carpool_chat_convenience_title = 2132018482;

    public static int carpool_chat_convenience_wait = 2132018483;

    public static int carpool_chat_convenience_where = 2132018484;

    public static int carpool_chat_convenience_yes = 2132018485;

    public static int carpool_chat_title = 2132018486;

    public static int carpool_check_by_map = 2132018487;

    public static int carpool_check_fare_again = 2132018488;

    public static int carpool_contact_admin = 2132018489;

    public static int carpool_coupon_code_invalid = 2132018490;

    public static int carpool_crew_message_prefix = 2132018491;

    public static int carpool_depart_now = 2132018492;

    public static int carpool_destination = 2132018493;

    public static int carpool_discount = 2132018494;

    public static int carpool_dispatch_failed_message = 2132018495;

    public static int carpool_dispatch_tip_1 = 2132018496;

    public static int carpool_dispatch_tip_2 = 2132018497;

    public static int carpool_dispatch_tip_3 = 2132018498;

    public static int carpool_dispatching_description = 2132018499;

    public static int carpool_dispatching_reservation_time = 2132018500;

    public static int carpool_do_not_meet_driver = 2132018501;

    public static int carpool_driver_name = 2132018502;

    public static int carpool_driver_standby_1 = 2132018503;

    public static int carpool_driver_standby_3 = 2132018504;

    public static int carpool_driving_complete_toast = 2132018505;

    public static int carpool_driving_distance = 2132018506;

    public static int carpool_driving_fare = 2132018507;

    public static int carpool_driving_time = 2132018508;

    public static int carpool_emergency_question = 2132018509;

    public static int carpool_emergency_report = 2132018510;

    public static int carpool_emergency_report_content = 2132018511;

    public static int carpool_emergency_report_finish = 2132018512;

    public static int carpool_emergency_report_title = 2132018513;

    public static int carpool_emergency_report_to_112 = 2132018514;

    public static int carpool_emergency_report_warning = 2132018515;

    public static int carpool_emergency_situation = 2132018516;

    public static int carpool_emergency_sms = 2132018517;

    public static int carpool_emergency_sms_content = 2132018518;

    public static int carpool_emergency_sms_situation = 2132018519;

    public static int carpool_emergency_sms_subject = 2132018520;

    public static int carpool_emergency_sms_title = 2132018521;

    public static int carpool_estimated_load_fail = 2132018522;

    public static int carpool_estimated_time = 2132018523;

    public static int carpool_fare_type_direct_input = 2132018524;

    public static int carpool_fare_type_focused = 2132018525;

    public static int carpool_fare_type_notice = 2132018526;

    public static int carpool_fare_type_recommend = 2132018527;

    public static int carpool_fare_type_too_high = 2132018528;

    public static int carpool_fare_type_too_low = 2132018529;

    public static int carpool_go_home = 2132018530;

    public static int carpool_history_car_info = 2132018531;

    public static int carpool_history_detail_amount = 2132018532;

    public static int carpool_history_detail_cancel_fee_info = 2132018533;

    public static int carpool_history_detail_discount = 2132018534;

    public static int carpool_history_detail_dispatched_time = 2132018535;

    public static int carpool_history_detail_driving_info = 2132018536;

    public static int carpool_history_detail_noshow_fee_info = 2132018537;

    public static int carpool_history_detail_payment_info = 2132018538;

    public static int carpool_history_detail_reservation_time = 2132018539;

    public static int carpool_history_detail_total_amount = 2132018540;

    public static int carpool_history_detail_vat = 2132018541;

    public static int carpool_history_detail_vos = 2132018542;

    public static int carpool_history_driving_stop = 2132018543;

    public static int carpool_history_no_show_fee = 2132018544;

    public static int carpool_holiday_info = 2132018545;

    public static int carpool_home_description = 2132018546;

    public static int carpool_hour = 2132018547;

    public static int carpool_how_was_driving_with_count = 2132018548;

    public static int carpool_kakaot_carpool = 2132018549;

    public static int carpool_location_share_notification = 2132018550;

    public static int carpool_matching_complete = 2132018551;

    public static int carpool_medium_vehicle = 2132018552;

    public static int carpool_minute = 2132018553;

    public static int carpool_mismatch_car_color = 2132018554;

    public static int carpool_mismatch_car_model = 2132018555;

    public static int carpool_mismatch_car_number = 2132018556;

    public static int carpool_mismatch_complete = 2132018557;

    public static int carpool_mismatch_driver = 2132018558;

    public static int carpool_mismatch_driver_car = 2132018559;

    public static int carpool_mismatch_send = 2132018560;

    public static int carpool_not_valid_time = 2132018561;

    public static int carpool_not_valid_time_dialog_message = 2132018562;

    public static int carpool_noti_finish = 2132018563;

    public static int carpool_number_of_person = 2132018564;

    public static int carpool_on_payment_message = 2132018565;

    public static int carpool_option = 2132018566;

    public static int carpool_option_back_seat = 2132018567;

    public static int carpool_option_seat = 2132018568;

    /**
     * carpool_origin (2132018569) is one of several origin fields, each with its own value:
     * consign_origin 2132018840, shuttle_origin 2132024411 and wheel_origin 2132026129.
     */
    public static int carpool_origin = 2132018569;

    public static int carpool_passenger_count = 2132018570;

    public static int carpool_penalty_info_after_dispatched = 2132018571;

    public static int carpool_prepayment_notice = 2132018572;

    public static int carpool_rating_score_minimum_info = 2132018573;

    public static int carpool_report_call_driver = 2132018574;

    public static int carpool_report_complete = 2132018575;

    public static int carpool_report_confirm = 2132018576;

    public static int carpool_report_no_meet_driver = 2132018577;

    public static int carpool_report_no_show_driver = 2132018578;

    public static int carpool_report_not_allowed_time = 2132018579;

    public static int carpool_report_or_help = 2132018580;

    public static int carpool_report_send = 2132018581;

    public static int carpool_reservation = 2132018582;

    public static int carpool_reservation_cancel = 2132018583;

    public static int carpool_reservation_dispatch_failed_message = 2132018584;

    public static int carpool_reservation_invalid_time = 2132018585;

    public static int carpool_reservation_time = 2132018586;

    public static int carpool_reservation_tooltip = 2132018587;

    public static int carpool_restrict_period = 2132018588;

    public static int carpool_restricted_to_repeat_cancellation = 2132018589;

    public static int carpool_restricted_with_reason = 2132018590;

    public static int carpool_retry_fail = 2132018591;

    public static int carpool_return_to_home = 2132018592;

    public static int carpool_riding_estimated_time = 2132018593;

    public static int carpool_riding_message = 2132018594;

    public static int carpool_riding_safe_message = 2132018595;

    public static int carpool_riding_safe_message_app_btn = 2132018596;

    public static int carpool_riding_safe_message_estimated_time = 2132018597;

    public static int carpool_riding_safe_message_warning = 2132018598;

    public static int carpool_riding_toast = 2132018599;

    public static int carpool_rudeness_driver = 2132018600;

    public static int carpool_rudeness_driving = 2132018601;

    public static int carpool_rudeness_joke = 2132018602;

    public static int carpool_rudeness_route = 2132018603;

    public static int carpool_rudeness_share = 2132018604;

    public static int carpool_rudeness_violent = 2132018605;

    public static int carpool_send_driver_rating = 2132018606;

    public static int carpool_show_driving_info = 2132018607;

    public static int carpool_stop_by_admin_content = 2132018608;

    public static int carpool_stop_by_admin_title = 2132018609;

    public static int carpool_stop_driving_content = 2132018610;

    public static int carpool_stop_driving_title = 2132018611;

    public static int carpool_submit = 2132018612;

    public static int carpool_waiting_arrive_soon = 2132018613;

    public static int carpool_waiting_cancel_reconfrim = 2132018614;

    public static int carpool_waiting_depart = 2132018615;

    public static int carpool_waiting_driver_name = 2132018616;

    public static int carpool_waiting_matched_marker_content = 2132018617;

    public static int carpool_waiting_move_to_depart = 2132018618;

    public static int carpool_waiting_moving_marker_content = 2132018619;

    public static int carpool_waiting_moving_marker_empty = 2132018620;

    public static int carpool_waiting_moving_marker_title = 2132018621;

    public static int carpool_waiting_payment_notice = 2132018622;

    public static int carpool_waiting_reservation_time = 2132018623;

    public static int carpool_waiting_standby_1_marker_content = 2132018624;

    public static int carpool_waiting_standby_3_marker_content = 2132018625;

    public static int carpool_waiting_standby_3_marker_title = 2132018626;

    public static int carpool_waiting_standby_marker_content = 2132018627;

    public static int carpool_waiting_standby_marker_title = 2132018628;

    public static int carpool_write_review = 2132018629;

    public static int carpool_write_review_hint = 2132018630;

    /**
     * jaldato_product_name (2132018634) breaks the ASCII name order by sitting between carpool_
     * and commute_bus_ fields. Its value still lies between theirs, four above
     * carpool_write_review_hint, so at this point the declaration order follows the values rather
     * than the names.
     */
    public static int jaldato_product_name = 2132018634;

    /**
     * Forty-six above jaldato_product_name (2132018634 to 2132018680). The eight commute_bus_
     * fields are consecutive through 2132018687.
     */
    public static int commute_bus_boarding_info = 2132018680;

    public static int commute_bus_booking_info = 2132018681;

    public static int commute_bus_detail_payment_date = 2132018682;

    public static int commute_bus_detail_payment_method = 2132018683;

    public static int commute_bus_detail_total_price = 2132018684;

    public static int commute_bus_fee_info = 2132018685;

    public static int commute_bus_product_name = 2132018686;

    public static int commute_bus_qr_main_desc = 2132018687;

    /**
     * The consign_ fields begin 17 above commute_bus_qr_main_desc (2132018687 to 2132018704) and
     * run contiguously for 125 fields, up to consign_manual_transmission at 2132018828.
     */
    public static int consign_add_call = 2132018704;

    public static int consign_additional_fare = 2132018705;

    public static int consign_ai_recommend_fare = 2132018706;

    /**
     * consign_auto_transmission (2132018707) and consign_manual_transmission (2132018828) lie 121
     * apart because of name order. The consign_vehicle_transmission_auto and _manual pair, at
     * 2132018925 and 2132018926, holds two further IDs.
     */
    public static int consign_auto_transmission = 2132018707;

    public static int consign_biz_auto_payment = 2132018708;

    public static int consign_biz_call_request = 2132018709;

    public static int consign_biz_group = 2132018710;

    /**
     * consign_call_biz_error_cannot_use (2132018711) starts a list of biz error names close to the
     * wheel_call_biz_error_ list, but every member has a value of its own. For example,
     * _invalid_pass_code is 2132018720 here and 2132025712 under wheel_. The consign_ list also
     * has invalid_invoice_account and need_corporate_account, which the wheel_ list lacks.
     */
    public static int consign_call_biz_error_cannot_use = 2132018711;

    public static int consign_call_biz_error_exceed_code = 2132018712;

    public static int consign_call_biz_error_exceed_payment = 2132018713;

    public static int consign_call_biz_error_invalid_group = 2132018714;

    public static int consign_call_biz_error_invalid_group_end_location = 2132018715;

    public static int consign_call_biz_error_invalid_group_start_location = 2132018716;

    public static int consign_call_biz_error_invalid_group_time_issue = 2132018717;

    public static int consign_call_biz_error_invalid_group_unpaid = 2132018718;

    public static int consign_call_biz_error_invalid_invoice_account = 2132018719;

    public static int consign_call_biz_error_invalid_pass_code = 2132018720;

    public static int consign_call_biz_error_need_corporate_account = 2132018721;

    public static int consign_call_biz_invalid_company = 2132018722;

    public static int consign_call_cancel_confirm = 2132018723;

    public static int consign_call_cancel_message_1 = 2132018724;

    public static int consign_call_cancel_select_reason = 2132018725;

    public static int consign_call_cancel_select_reason_title = 2132018726;

    public static int consign_call_cancel_type_message = 2132018727;

    public static int consign_call_driver_cash = 2132018728;

    public static int consign_call_loading_payment = 2132018729;

    public static int consign_call_request = 2132018730;

    public static int consign_call_request_dest_detail_hint = 2132018731;

    public static int consign_call_request_fare = 2132018732;

    public static int consign_call_request_info_dialog_mesage_1_1 = 2132018733;

    public static int consign_call_request_info_dialog_mesage_1_2 = 2132018734;

    public static int consign_call_request_info_dialog_mesage_1_3 = 2132018735;

    public static int consign_call_request_info_dialog_mesage_2_1 = 2132018736;

    public static int consign_call_request_info_dialog_mesage_2_2 = 2132018737;

    public static int consign_call_request_info_dialog_mesage_2_3 = 2132018738;

    public static int consign_call_request_info_dialog_mesage_3_1 = 2132018739;

    public static int consign_call_request_info_dialog_title_1 = 2132018740;

    public static int consign_call_request_info_dialog_title_2 = 2132018741;

    public static int consign_call_request_input_fixed_fare_dialog_title = 2132018742;

    public static int consign_call_request_notice_hint = 2132018743;

    public static int consign_call_request_notice_message_1 = 2132018744;

    public static int consign_call_request_notice_message_2 = 2132018745;

    public static int consign_call_request_notice_title = 2132018746;

    public static int consign_call_request_origin_detail_hint = 2132018747;

    public static int consign_call_request_vehicle_guide = 2132018748;

    public static int consign_cancel_call = 2132018749;

    public static int consign_canceled_by_admin_msg = 2132018750;

    public static int consign_canceled_by_admin_title = 2132018751;

    public static int consign_canceled_by_driver_cancel_reason = 2132018752;

    public static int consign_canceled_by_driver_has_reason = 2132018753;

    public static int consign_canceled_by_driver_msg = 2132018754;

    public static int consign_canceled_by_driver_reported_already = 2132018755;

    public static int consign_canceled_by_driver_retry_call = 2132018756;

    public static int consign_canceled_by_driver_title = 2132018757;

    public static int consign_canceled_by_driver_title_has_reason = 2132018758;

    public static int consign_card_select = 2132018759;

    public static int consign_chat_input_message = 2132018760;

    public static int consign_contact = 2132018761;

    public static int consign_contact_hint = 2132018762;

    public static int consign_coupon_invalid = 2132018763;

    /**
     * consign_customer_center (2132018764), home_customer_center (2132019441) and
     * wheel_customer_center (2132025894) are three separate IDs with one shared tail.
     */
    public static int consign_customer_center = 2132018764;

    public static int consign_dest = 2132018765;

    public static int consign_dialog_destination_info = 2132018766;

    public static int consign_dialog_origin_info = 2132018767;

    public static int consign_dispatching_alarm_noti = 2132018768;

    public static int consign_dispatching_call_cancel = 2132018769;

    public static int consign_dispatching_call_cancel_msg = 2132018770;

    public static int consign_dispatching_call_cancel_title = 2132018771;

    public static int consign_dispatching_default_subtitle = 2132018772;

    public static int consign_dispatching_default_title = 2132018773;

    public static int consign_dispatching_fail_default_subtitle = 2132018774;

    public static int consign_dispatching_fail_default_title = 2132018775;

    public static int consign_dispatching_fail_push = 2132018776;

    public static int consign_dispatching_fare = 2132018777;

    public static int consign_dispatching_fare_discount_info = 2132018778;

    public static int consign_dispatching_first_upcall_subtitle = 2132018779;

    public static int consign_dispatching_first_upcall_title = 2132018780;

    public static int consign_dispatching_info_car_number_hint = 2132018781;

    public static int consign_dispatching_info_comment_hint = 2132018782;

    public static int consign_dispatching_info_destination_memo = 2132018783;

    public static int consign_dispatching_info_origin_memo = 2132018784;

    public static int consign_dispatching_info_title = 2132018785;

    public static int consign_dispatching_noti_confirm = 2132018786;

    public static int consign_dispatching_noti_on_message = 2132018787;

    public static int consign_dispatching_noti_on_title = 2132018788;

    public static int consign_dispatching_noti_toast_message = 2132018789;

    public static int consign_dispatching_subtitle_upcall = 2132018790;

    public static int consign_dispatching_title_after_retry = 2132018791;

    public static int consign_dispatching_title_auto_retry = 2132018792;

    public static int consign_dispatching_title_upcall = 2132018793;

    public static int consign_dispatching_upcall_dialog_diff_fare = 2132018794;

    public static int consign_dispatching_upcall_dialog_message = 2132018795;

    public static int consign_dispatching_upcall_dialog_recommend_fare = 2132018796;

    public static int consign_dispatching_upcall_dialog_title = 2132018797;

    public static int consign_dispatching_upcall_dialog_wait = 2132018798;

    public static int consign_dispatching_upcall_message = 2132018799;

    public static int consign_do_edit = 2132018800;

    public static int consign_driving = 2132018801;

    public static int consign_driving_add_expense_push = 2132018802;

    public static int consign_driving_complete_push = 2132018803;

    public static int consign_driving_delete_expense_push = 2132018804;

    public static int consign_driving_driving_start_push = 2132018805;

    public static int consign_driving_new_message_additional_fare = 2132018806;

    public static int consign_driving_parking = 2132018807;

    public static int consign_driving_parking_meet_driver_push = 2132018808;

    public static int consign_driving_parking_take_picture_push = 2132018809;

    public static int consign_driving_remain_time = 2132018810;

    public static int consign_driving_share_driving_safe_msg_message_1 = 2132018811;

    public static int consign_driving_share_driving_safe_msg_message_2 = 2132018812;

    public static int consign_driving_tpoint_label = 2132018813;

    public static int consign_edit = 2132018814;

    public static int consign_error_block_service = 2132018815;

    public static int consign_error_card_unavailable = 2132018816;

    public static int consign_error_common = 2132018817;

    public static int consign_error_coupon_unavailable = 2132018818;

    public static int consign_error_disconnect_pay = 2132018819;

    public static int consign_error_pay_pwd_error = 2132018820;

    public static int consign_error_re_register = 2132018821;

    public static int consign_error_service_unavailable = 2132018822;

    public static int consign_failure_get_estimated = 2132018823;

    public static int consign_force_riding_msg = 2132018824;

    public static int consign_force_riding_title = 2132018825;

    public static int consign_input_vehicle_detail_error = 2132018826;

    public static int consign_input_vehicle_detail_title = 2132018827;

    public static int consign_manual_transmission = 2132018828;

    /**
     * consign_no_address_detail is two above consign_manual_transmission (2132018828 to
     * 2132018830).
     */
    public static int consign_no_address_detail = 2132018830;

    public static int consign_no_recommended_destination_guide = 2132018831;

    public static int consign_no_recommended_origin_guide = 2132018832;

    public static int consign_noti_call_cancel = 2132018833;

    public static int consign_noti_forced_driving = 2132018834;

    public static int consign_noti_message_prefix = 2132018835;

    public static int consign_noti_terminated_by_admin = 2132018836;

    /**
     * Three above consign_noti_terminated_by_admin (2132018836 to 2132018839). From here the run
     * goes one apart to consign_retry_call_success_message at 2132018899, 61 fields.
     */
    public static int consign_notification_channel_driving_info = 2132018839;

    /**
     * consign_origin (2132018840) and consign_dest (2132018765) are far apart because they sort by
     * name, not by their pairing.
     */
    public static int consign_origin = 2132018840;

    public static int consign_postdispatch_cancel_back = 2132018841;

    public static int consign_postdispatch_cancel_title = 2132018842;

    public static int consign_postdispatch_chat_guide_call_driver = 2132018843;

    public static int consign_postdispatch_chat_guide_driver = 2132018844;

    public static int consign_postdispatch_chat_guide_driver_arrived = 2132018845;

    public static int consign_postdispatch_chat_guide_partner_driver = 2132018846;

    public static int consign_postdispatch_dashboard_title = 2132018847;

    public static int consign_postdispatch_dispatched_push = 2132018848;

    public static int consign_postdispatch_driver_arrived_1_push = 2132018849;

    public static int consign_postdispatch_driver_arrived_2_push = 2132018850;

    public static int consign_postdispatch_driver_arrived_origin = 2132018851;

    public static int consign_postdispatch_driver_normal = 2132018852;

    public static int consign_postdispatch_driver_partner = 2132018853;

    public static int consign_postdispatch_driver_user_waiting_time = 2132018854;

    public static int consign_postdispatch_new_message = 2132018855;

    public static int consign_postdispatch_not_allowed_chat_partner_driver = 2132018856;

    public static int consign_postdispatch_pin_driver_arrived = 2132018857;

    public static int consign_postdispatch_pin_driver_dispatched_has_not_eta = 2132018858;

    public static int consign_postdispatch_redispatched_push = 2132018859;

    public static int consign_postdispatch_share_driving_info = 2132018860;

    public static int consign_postdispatch_share_driving_safe_msg_dest = 2132018861;

    public static int consign_postdispatch_share_driving_safe_msg_message = 2132018862;

    public static int consign_postdispatch_share_driving_safe_msg_notice = 2132018863;

    public static int consign_postdispatch_share_driving_safe_msg_origin = 2132018864;

    public static int consign_postdispatch_stop_push = 2132018865;

    public static int consign_prepay_complain_submit = 2132018866;

    public static int consign_prepay_complain_title = 2132018867;

    public static int consign_prepay_message_1 = 2132018868;

    public static int consign_prepay_message_2 = 2132018869;

    public static int consign_prepay_message_3 = 2132018870;

    public static int consign_product_name = 2132018871;

    public static int consign_receipt_additional_fare_reason = 2132018872;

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
     * Two above consign_retry_call_success_message (2132018899 to 2132018901). The remaining
     * consign_ fields then run one apart to 2132018928.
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
     * Sorts after every consign_ name because at the sixth letter 'n' follows 'g'. Its value,
     * 2132018928, accordingly comes right after consign_waiting_moving.
     */
    public static int consing_dialog_car_number = 2132018928;

    /**
     * The credit_card_ fields start five above 2132018928 (at 2132018933). Their nine fields and
     * the two date_time_picker_ fields are consecutive through 2132018943.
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

    /**
     * date_time_picker_today and date_time_picker_tomorrow (2132018942 and 2132018943) are
     * distinct from base_today and base_tomorrow (2132017506 and 2132017507) and from
     * mdrt_date_today and mdrt_date_tomorrow (2132021113 and 2132021114).
     */
    public static int date_time_picker_today = 2132018942;

    public static int date_time_picker_tomorrow = 2132018943;

    /**
     * Twenty-eight above date_time_picker_tomorrow (2132018943 to 2132018971).
     */
    public static int enter_pin_skip_password_title = 2132018971;

    /**
     * Sixty-eight above enter_pin_skip_password_title (2132018971 to 2132019039). The family_
     * fields run one apart up to 2132019050.
     */
    public static int family_account_member_locked_info = 2132019039;

    public static int family_billing_copy_link = 2132019040;

    public static int family_billing_copy_link_success = 2132019041;

    public static int family_billing_enter_pin_subtitle = 2132019042;

    public static int family_billing_kakao_share_btn = 2132019043;

    public static int family_billing_kakao_share_btn2 = 2132019044;

    public static int family_billing_kakao_share_description = 2132019045;

    public static int family_billing_kakaotalk = 2132019046;

    public static int family_billing_link_copy_description = 2132019047;

    public static int family_billing_link_copy_description_2 = 2132019048;

    public static int family_pin_reset_needed_dialog_subtitle = 2132019049;

    public static int family_pin_reset_needed_dialog_title = 2132019050;

    /**
     * The favorite_place_ values start two above the last family_ field (2132019050 to 2132019052)
     * and stay contiguous for 37 fields, up to 2132019088.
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
     * Three above favorite_place_warn_max_count (2132019088 to 2132019091). The flight_ fields
     * then run one apart up to 2132019105.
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
     * Two above flight_product_name (2132019105 to 2132019107).
     */
    public static int global_rentcar_notification_channel_title = 2132019107;

    public static int global_rentcar_product_name = 2132019108;

    /**
     * Two hundred and thirteen above global_rentcar_product_name (2132019108 to 2132019321).
     */
    public static int history_detail_fail_save_image = 2132019321;

    public static int history_detail_success_save_image = 2132019322;

    /**
     * The home_ fields start at 2132019323, directly after the two history_detail_ fields with a
     * step of one. The first 110 home_ fields, up to home_country_changed_roaming_title at
     * 2132019432, are contiguous.
     */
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
     * home_coupon (2132019437) sits five above home_country_changed_roaming_title (2132019432).
     */
    public static int home_coupon = 2132019437;

    /**
     * Four above home_coupon (2132019437 to 2132019441). From here the home_ values are contiguous
     * up to home_go_update at 2132019540, 100 fields.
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

    public static int home_event_noti_receive_2 = 2132019489;

    public static int home_event_noti_setting = 2132019490;

    public static int home_event_noti_setting_noti_desc = 2132019491;

    public static int home_event_noti_setting_section = 2132019492;

    public static int home_event_noti_setting_see_content = 2132019493;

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

    /**
     * home_favorite_place_home (2132019527), taxi_home_favorite_home (2132025172) and
     * base_favorite_home_location (2132017331) are three distinct IDs with related names.
     */
    public static int home_favorite_place_home = 2132019527;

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
     * Two above home_go_update (2132019540 to 2132019542). The run that follows is unbroken to
     * home_my_info_user_number at 2132019598 and on through the next field at 2132019599.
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

    public static int home_my_info_user_number = 2132019598;

    // Resource ID constants for strings used on the home screen and in integrated search.
    public static int home_my_info_user_phone_number = 2132019599;

    /**
     * home_my_info_verification_completed is 2132019600, one above the field before it. The run
     * carries on to home_notification_read_message at 2132019642.
     */
    public static int home_my_info_verification_completed = 2132019600;

    public static int home_myinfo_profile_name_suggest = 2132019601;

    public static int home_navigation_kakao_navi = 2132019602;

    public static int home_next = 2132019603;

    public static int home_not_handled_deeplink_warning = 2132019604;

    public static int home_noti_activecalls = 2132019605;

    public static int home_noti_calling = 2132019606;

    public static int home_noti_dispatched = 2132019607;

    public static int home_noti_inuse = 2132019608;

    public static int home_noti_no_driver = 2132019609;

    public static int home_noti_parking = 2132019610;

    public static int home_noti_reserved = 2132019611;

    public static int home_noti_riding = 2132019612;

    public static int home_notice = 2132019613;

    public static int home_notice_label = 2132019614;

    public static int home_notification_call_section_title = 2132019615;

    public static int home_notification_channel_common = 2132019616;

    public static int home_notification_channel_info = 2132019617;

    public static int home_notification_channel_info_negative = 2132019618;

    public static int home_notification_channel_loyalty = 2132019619;

    public static int home_notification_channel_now_here = 2132019620;

    public static int home_notification_channel_promotion = 2132019621;

    public static int home_notification_crossselling_title = 2132019622;

    public static int home_notification_empty_call = 2132019623;

    public static int home_notification_empty_main = 2132019624;

    public static int home_notification_empty_notification = 2132019625;

    public static int home_notification_empty_sub = 2132019626;

    public static int home_notification_event_receive_cancel = 2132019627;

    public static int home_notification_event_receive_confirm = 2132019628;

    public static int home_notification_event_receive_message = 2132019629;

    public static int home_notification_event_receive_title = 2132019630;

    public static int home_notification_event_receive_toast = 2132019631;

    public static int home_notification_filter_ad = 2132019632;

    public static int home_notification_filter_all = 2132019633;

    public static int home_notification_filter_call = 2132019634;

    public static int home_notification_filter_notice = 2132019635;

    public static int home_notification_filter_now_here = 2132019636;

    public static int home_notification_item_guide_message = 2132019637;

    public static int home_notification_item_time = 2132019638;

    public static int home_notification_notification_title = 2132019639;

    public static int home_notification_read_all = 2132019640;

    public static int home_notification_read_all_message = 2132019641;

    public static int home_notification_read_message = 2132019642;

    /**
     * home_others (2132019644) is two above home_notification_read_message (2132019642). From here
     * 315 fields run one apart, up to home_update_optional_title at 2132019958.
     */
    public static int home_others = 2132019644;

    public static int home_payment_card_empty = 2132019645;

    public static int home_payment_management_available_service = 2132019646;

    public static int home_payment_management_available_service_2 = 2132019647;

    public static int home_payment_management_benefits = 2132019648;

    public static int home_payment_management_card_delete = 2132019649;

    public static int home_payment_management_card_delete_content = 2132019650;

    public static int home_payment_management_card_delete_title = 2132019651;

    public static int home_payment_management_card_nickname_hint = 2132019652;

    public static int home_payment_management_card_nickname_save = 2132019653;

    public static int home_payment_management_card_nickname_setting = 2132019654;

    public static int home_payment_management_card_tooltip = 2132019655;

    public static int home_payment_management_caution_1 = 2132019656;

    public static int home_payment_management_caution_2 = 2132019657;

    public static int home_payment_management_caution_title = 2132019658;

    public static int home_payment_management_connect_tpoint = 2132019659;

    public static int home_payment_management_empty_title_1 = 2132019660;

    public static int home_payment_management_empty_title_2 = 2132019661;

    public static int home_payment_management_global_card_delete_title = 2132019662;

    public static int home_payment_management_kakaopay = 2132019663;

    public static int home_payment_management_kakaopay_manage = 2132019664;

    public static int home_payment_management_kakaopay_setting = 2132019665;

    public static int home_payment_management_method_add = 2132019666;

    public static int home_payment_management_method_guide = 2132019667;

    public static int home_payment_management_paypal_delete_title = 2132019668;

    public static int home_payment_management_phone_delete_title = 2132019669;

    public static int home_payment_management_tcard_tooltip = 2132019670;

    public static int home_payment_management_tpoint_badge = 2132019671;

    public static int home_payment_management_tpoint_banner = 2132019672;

    public static int home_payment_method = 2132019673;

    public static int home_payment_method_add_paypal = 2132019674;

    public static int home_payment_method_add_phone = 2132019675;

    public static int home_payment_method_del_fail_title = 2132019676;

    public static int home_payment_method_kakaopay_deactivated = 2132019677;

    public static int home_payment_method_paypal = 2132019678;

    public static int home_payment_method_paypal_description = 2132019679;

    public static int home_payment_method_paypal_info1 = 2132019680;

    public static int home_payment_method_paypal_info2 = 2132019681;

    public static int home_payment_method_paypal_info3 = 2132019682;

    public static int home_payment_method_paypal_info4 = 2132019683;

    public static int home_payment_method_phone = 2132019684;

    public static int home_payment_method_reactivate_kakaopay = 2132019685;

    public static int home_payment_method_register_paypal = 2132019686;

    public static int home_payment_method_tpoint_disconnect = 2132019687;

    public static int home_payment_method_tpoint_info_1 = 2132019688;

    public static int home_payment_method_tpoint_info_2 = 2132019689;

    public static int home_payment_method_tpoint_info_3 = 2132019690;

    public static int home_payment_method_tpoint_register = 2132019691;

    public static int home_payment_method_unregister_paypal = 2132019692;

    public static int home_payment_method_unregister_paypal_confirm = 2132019693;

    public static int home_payment_provider_card_add = 2132019694;

    public static int home_payment_provider_card_del = 2132019695;

    public static int home_payment_provider_card_info_template = 2132019696;

    public static int home_payment_provider_card_register = 2132019697;

    public static int home_payment_provider_card_title = 2132019698;

    public static int home_payment_provider_global_card_register = 2132019699;

    public static int home_payment_provider_global_card_title = 2132019700;

    public static int home_payment_provider_paymoney_account = 2132019701;

    public static int home_payment_provider_paymoney_disconn = 2132019702;

    public static int home_payment_provider_paymoney_register = 2132019703;

    public static int home_payment_provider_paymoney_title = 2132019704;

    public static int home_payment_provider_paypal_disconn = 2132019705;

    public static int home_payment_provider_paypal_reigster = 2132019706;

    public static int home_payment_provider_paypal_title = 2132019707;

    public static int home_payment_provider_phone_delete = 2132019708;

    public static int home_payment_provider_phone_register = 2132019709;

    public static int home_payment_provider_phone_title = 2132019710;

    public static int home_payment_provider_tpoint_title = 2132019711;

    public static int home_paymoney_info_1 = 2132019712;

    public static int home_paymoney_info_2 = 2132019713;

    public static int home_paymoney_info_3 = 2132019714;

    public static int home_paymoney_info_4 = 2132019715;

    public static int home_paypal_info_1 = 2132019716;

    public static int home_paypal_info_2 = 2132019717;

    public static int home_paypal_info_3 = 2132019718;

    public static int home_paypal_info_4 = 2132019719;

    public static int home_permission_cannot_display = 2132019720;

    public static int home_permission_location = 2132019721;

    public static int home_permission_location_msg = 2132019722;

    public static int home_permission_need_grand_1 = 2132019723;

    public static int home_permission_need_grand_2 = 2132019724;

    public static int home_permission_request_bluetooth = 2132019725;

    public static int home_permission_request_bluetooth_usage = 2132019726;

    public static int home_permission_request_camera = 2132019727;

    public static int home_permission_request_camera_usage = 2132019728;

    public static int home_permission_request_contacts = 2132019729;

    public static int home_permission_request_contacts_usage = 2132019730;

    public static int home_permission_request_location = 2132019731;

    public static int home_permission_request_location_usage = 2132019732;

    public static int home_permission_request_mandatory = 2132019733;

    public static int home_permission_request_media_image = 2132019734;

    public static int home_permission_request_microphone = 2132019735;

    public static int home_permission_request_microphone_usage = 2132019736;

    public static int home_permission_request_notification = 2132019737;

    public static int home_permission_request_notification_usage = 2132019738;

    public static int home_permission_request_optional = 2132019739;

    public static int home_permission_request_optional_description = 2132019740;

    public static int home_permission_request_phone = 2132019741;

    public static int home_permission_request_phone_number = 2132019742;

    public static int home_permission_request_phone_number_usage = 2132019743;

    public static int home_permission_request_phone_usage = 2132019744;

    public static int home_permission_request_read_storage_usage = 2132019745;

    public static int home_permission_request_revoke = 2132019746;

    public static int home_permission_request_revoke_description = 2132019747;

    public static int home_permission_request_storage = 2132019748;

    public static int home_permission_request_storage_usage = 2132019749;

    public static int home_permission_request_title = 2132019750;

    public static int home_permission_required = 2132019751;

    public static int home_permission_setting = 2132019752;

    public static int home_permission_storage = 2132019753;

    public static int home_permission_storage_msg = 2132019754;

    public static int home_permission_sub_title = 2132019755;

    public static int home_permission_title = 2132019756;

    public static int home_phone_info_1 = 2132019757;

    public static int home_phone_info_2 = 2132019758;

    public static int home_phone_info_3 = 2132019759;

    public static int home_phone_info_4 = 2132019760;

    public static int home_phone_payment_delete = 2132019761;

    public static int home_phone_payment_delete_msg = 2132019762;

    public static int home_phone_payment_error_msg = 2132019763;

    public static int home_phone_payment_info_1 = 2132019764;

    public static int home_phone_payment_info_2 = 2132019765;

    public static int home_phone_payment_info_3 = 2132019766;

    public static int home_phone_payment_info_4 = 2132019767;

    public static int home_phone_payment_register = 2132019768;

    public static int home_phone_payment_title = 2132019769;

    public static int home_phone_payment_top_msg = 2132019770;

    public static int home_pincode_lock_incorrect = 2132019771;

    public static int home_pincode_lock_input = 2132019772;

    public static int home_pincode_lock_input_msg = 2132019773;

    public static int home_pincode_lock_input_new = 2132019774;

    public static int home_pincode_lock_re_input = 2132019775;

    public static int home_pincode_setting_info_1 = 2132019776;

    public static int home_pincode_setting_info_2 = 2132019777;

    public static int home_pincode_setting_lock_change = 2132019778;

    public static int home_pincode_setting_lock_clear = 2132019779;

    public static int home_pincode_setting_lockset = 2132019780;

    public static int home_pincode_setting_title = 2132019781;

    public static int home_point = 2132019782;

    public static int home_point_balance = 2132019783;

    public static int home_point_balance_amount = 2132019784;

    public static int home_point_cancel_payment = 2132019785;

    public static int home_point_cancel_payment_complete = 2132019786;

    public static int home_point_cancel_payment_complete_message = 2132019787;

    public static int home_point_cancel_payment_confirm = 2132019788;

    public static int home_point_deposit = 2132019789;

    public static int home_point_guide = 2132019790;

    public static int home_point_records = 2132019791;

    public static int home_point_refund = 2132019792;

    public static int home_point_refund_account_holder = 2132019793;

    public static int home_point_refund_account_holder_hint = 2132019794;

    public static int home_point_refund_account_number = 2132019795;

    public static int home_point_refund_account_number_hint = 2132019796;

    public static int home_point_refund_amount = 2132019797;

    public static int home_point_refund_bank = 2132019798;

    public static int home_point_refund_bank_hint = 2132019799;

    public static int home_point_refund_check_account = 2132019800;

    public static int home_point_refund_daily_limit = 2132019801;

    public static int home_point_refund_fee = 2132019802;

    public static int home_point_refund_guide_1 = 2132019803;

    public static int home_point_refund_guide_2 = 2132019804;

    public static int home_point_refund_guide_3 = 2132019805;

    public static int home_point_refund_guide_4 = 2132019806;

    public static int home_point_refund_invalid_account = 2132019807;

    public static int home_point_refund_minimum_required = 2132019808;

    public static int home_point_refund_request = 2132019809;

    public static int home_point_refund_request_complete = 2132019810;

    public static int home_point_refund_select_bank = 2132019811;

    public static int home_point_refund_term = 2132019812;

    public static int home_point_request_refund = 2132019813;

    public static int home_register_car_liability_content = 2132019814;

    public static int home_register_car_liability_title = 2132019815;

    public static int home_register_complete_additional_info = 2132019816;

    public static int home_register_complete_enter_additional = 2132019817;

    public static int home_register_complete_title = 2132019818;

    public static int home_register_payment_provider_paymoney = 2132019819;

    public static int home_register_payment_provider_paypal = 2132019820;

    public static int home_register_payment_provider_phone = 2132019821;

    public static int home_registration_complete = 2132019822;

    public static int home_search_address_more = 2132019823;

    public static int home_search_address_result = 2132019824;

    public static int home_search_bar_current_location = 2132019825;

    public static int home_search_bar_map = 2132019826;

    public static int home_search_bar_nearby = 2132019827;

    public static int home_search_cannot_find_current_location = 2132019828;

    public static int home_search_destination = 2132019829;

    public static int home_search_destination_search = 2132019830;

    public static int home_search_favorite_search = 2132019831;

    public static int home_search_no_address = 2132019832;

    public static int home_search_no_address_but_can_set_as_destination = 2132019833;

    public static int home_search_no_address_check = 2132019834;

    public static int home_search_no_service_area = 2132019835;

    public static int home_search_origin = 2132019836;

    public static int home_search_origin_search = 2132019837;

    public static int home_search_other_gates_plural = 2132019838;

    public static int home_search_other_gates_singular = 2132019839;

    public static int home_search_place_more = 2132019840;

    public static int home_search_place_result = 2132019841;

    public static int home_search_result_more = 2132019842;

    public static int home_search_set_current_destination = 2132019843;

    public static int home_search_set_destination_keyword = 2132019844;

    public static int home_search_stop_point_search = 2132019845;

    public static int home_search_suggest_new_place = 2132019846;

    public static int home_search_try_again = 2132019847;

    public static int home_search_way_point_search = 2132019848;

    public static int home_security_app_close = 2132019849;

    public static int home_security_detail = 2132019850;

    public static int home_security_malware_detected = 2132019851;

    public static int home_security_threat_detected = 2132019852;

    public static int home_service_error_desc = 2132019853;

    public static int home_service_error_title = 2132019854;

    public static int home_service_faq = 2132019855;

    public static int home_service_history_splyt = 2132019856;

    public static int home_service_history_title = 2132019857;

    public static int home_service_inquiry = 2132019858;

    public static int home_service_unavailable_short = 2132019859;

    public static int home_services_history = 2132019860;

    public static int home_services_history_tooltip = 2132019861;

    public static int home_services_in_use = 2132019862;

    public static int home_services_in_use_empty = 2132019863;

    public static int home_services_in_use_title = 2132019864;

    public static int home_services_in_use_try = 2132019865;

    public static int home_services_reservation = 2132019866;

    public static int home_settings_coupon_many = 2132019867;

    public static int home_settings_coupon_one = 2132019868;

    public static int home_settings_coupon_zero = 2132019869;

    public static int home_settings_event_noti_agree = 2132019870;

    public static int home_settings_event_noti_disagree = 2132019871;

    public static int home_settings_point_exist = 2132019872;

    public static int home_settings_point_none = 2132019873;

    public static int home_sign_car_check_driver = 2132019874;

    public static int home_sign_car_direct_input = 2132019875;

    public static int home_sign_car_direct_input_car = 2132019876;

    public static int home_sign_car_enter_complete = 2132019877;

    public static int home_sign_car_info = 2132019878;

    public static int home_sign_car_model = 2132019879;

    public static int home_sign_car_more_two = 2132019880;

    public static int home_sign_car_not_found = 2132019881;

    public static int home_sign_car_number = 2132019882;

    public static int home_sign_car_old_plate = 2132019883;

    public static int home_sign_car_region = 2132019884;

    public static int home_sign_car_register_complete = 2132019885;

    public static int home_sign_car_seater = 2132019886;

    public static int home_sign_car_seater_number = 2132019887;

    public static int home_sign_car_see = 2132019888;

    public static int home_sign_car_select_make = 2132019889;

    public static int home_sign_car_select_make_model = 2132019890;

    public static int home_sign_car_select_model = 2132019891;

    public static int home_sign_car_select_region = 2132019892;

    public static int home_sign_car_select_seater = 2132019893;

    public static int home_sign_car_select_transmission = 2132019894;

    public static int home_sign_car_title = 2132019895;

    public static int home_sign_car_transmission = 2132019896;

    public static int home_sign_car_transmission_auto = 2132019897;

    public static int home_sign_car_transmission_manual = 2132019898;

    public static int home_sign_payment_method_info_1 = 2132019899;

    public static int home_sign_payment_method_info_2 = 2132019900;

    public static int home_sign_payment_method_info_3 = 2132019901;

    public static int home_sign_payment_method_kakao_pay = 2132019902;

    public static int home_sign_payment_method_register_success = 2132019903;

    public static int home_sign_payment_method_sub_title = 2132019904;

    public static int home_sign_payment_method_title = 2132019905;

    public static int home_sms_close = 2132019906;

    public static int home_sms_common_error = 2132019907;

    public static int home_sms_enter_number = 2132019908;

    public static int home_sms_enter_number_msg = 2132019909;

    public static int home_sms_enter_verification = 2132019910;

    public static int home_sms_need_correct_number = 2132019911;

    public static int home_sms_need_manual_input = 2132019912;

    public static int home_sms_select_nation = 2132019913;

    public static int home_sms_send = 2132019914;

    public static int home_sms_time_out = 2132019915;

    public static int home_sms_title = 2132019916;

    public static int home_suspend_awake_title = 2132019917;

    public static int home_suspended_customer_center = 2132019918;

    public static int home_suspended_deregister = 2132019919;

    public static int home_suspended_title = 2132019920;

    public static int home_suspended_title_main = 2132019921;

    public static int home_suspended_title_sub = 2132019922;

    public static int home_tab_biz = 2132019923;

    public static int home_tab_common_offerwall_title = 2132019924;

    public static int home_tab_home = 2132019925;

    public static int home_tab_my_car_add_or_modify = 2132019926;

    public static int home_tab_my_car_need_info = 2132019927;

    public static int home_tab_my_car_need_number = 2132019928;

    public static int home_tab_my_car_no_information = 2132019929;

    public static int home_tab_my_car_recall_completed = 2132019930;

    public static int home_tab_my_car_recall_more = 2132019931;

    public static int home_tab_my_car_recall_source_key = 2132019932;

    public static int home_tab_my_car_recall_source_value = 2132019933;

    public static int home_tab_my_car_recall_title = 2132019934;

    public static int home_tab_my_car_register_desc = 2132019935;

    public static int home_tab_my_car_register_title = 2132019936;

    public static int home_tab_myinfo = 2132019937;

    public static int home_tab_notification = 2132019938;

    public static int home_tab_notification_badge_in_use = 2132019939;

    public static int home_tab_notification_badge_reservation = 2132019940;

    public static int home_tab_notification_tooltip = 2132019941;

    public static int home_tab_usage_notification = 2132019942;

    public static int home_tab_useservice = 2132019943;

    public static int home_term = 2132019944;

    public static int home_total_categories_title = 2132019945;

    public static int home_tpoint = 2132019946;

    public static int home_tpoint_amount = 2132019947;

    public static int home_tpoint_charge = 2132019948;

    public static int home_tpoint_default_a = 2132019949;

    public static int home_tpoint_default_b = 2132019950;

    public static int home_tpoint_default_c = 2132019951;

    public static int home_tpoint_gift_title = 2132019952;

    public static int home_tpoint_mall_card = 2132019953;

    public static int home_update_later = 2132019954;

    public static int home_update_mandatory_message = 2132019955;

    public static int home_update_mandatory_title = 2132019956;

    public static int home_update_now = 2132019957;

    public static int home_update_optional_title = 2132019958;

    /**
     * Two above home_update_optional_title (2132019958 to 2132019960). The last home_ fields then
     * run one apart to home_withdrawal_warning at 2132019973.
     */
    public static int home_verification_card_complete = 2132019960;

    public static int home_verification_card_register_title = 2132019961;

    public static int home_verification_phone_country_search = 2132019962;

    public static int home_verification_time_reset = 2132019963;

    public static int home_version_info = 2132019964;

    public static int home_voice_search_no_permission = 2132019965;

    public static int home_voice_search_no_recording = 2132019966;

    public static int home_voice_search_please_speak = 2132019967;

    public static int home_voice_search_processing = 2132019968;

    public static int home_voice_search_recognition_failed = 2132019969;

    public static int home_welcome_message = 2132019970;

    public static int home_withdrawal_point_left = 2132019971;

    public static int home_withdrawal_refund_point_first = 2132019972;

    public static int home_withdrawal_warning = 2132019973;

    /**
     * The integrated_search_ fields start four above home_withdrawal_warning (2132019973 to
     * 2132019977). They run contiguously for 116 fields, up to integrated_search_won_price at
     * 2132020092.
     */
    public static int integrated_search_approx_won_price = 2132019977;

    public static int integrated_search_bike = 2132019978;

    public static int integrated_search_bus = 2132019979;

    public static int integrated_search_confirm_marker_desc = 2132019980;

    public static int integrated_search_confirm_marker_origin = 2132019981;

    public static int integrated_search_confirm_set_origin = 2132019982;

    public static int integrated_search_depart = 2132019983;

    public static int integrated_search_driver = 2132019984;

    public static int integrated_search_flight = 2132019985;

    public static int integrated_search_home_compact_car_and_time = 2132019986;

    public static int integrated_search_home_current_location = 2132019987;

    public static int integrated_search_home_home = 2132019988;

    public static int integrated_search_home_latest_history_title = 2132019989;

    public static int integrated_search_home_leave_now = 2132019990;

    public static int integrated_search_home_long_distance_contents_title = 2132019991;

    public static int integrated_search_home_no_results = 2132019992;

    public static int integrated_search_home_origin_colon = 2132019993;

    public static int integrated_search_home_search_hint = 2132019994;

    public static int integrated_search_home_searching = 2132019995;

    public static int integrated_search_home_searching_origin = 2132019996;

    public static int integrated_search_home_searching_travel_destination = 2132019997;

    public static int integrated_search_home_travel_destination = 2132019998;

    public static int integrated_search_home_work = 2132019999;

    public static int integrated_search_hour_minute = 2132020000;

    public static int integrated_search_intercity_bus = 2132020001;

    public static int integrated_search_kakao_navi_app_name = 2132020002;

    public static int integrated_search_kickboard = 2132020003;

    public static int integrated_search_navi = 2132020004;

    public static int integrated_search_no_route_message = 2132020005;

    public static int integrated_search_not_available_service_abroad = 2132020006;

    public static int integrated_search_now = 2132020007;

    public static int integrated_search_parking = 2132020008;

    public static int integrated_search_place_suggest_again = 2132020009;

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

    public static int integrated_search_tutorial_guide1 = 2132020083;

    public static int integrated_search_tutorial_guide2 = 2132020084;

    public static int integrated_search_tutorial_guide3 = 2132020085;

    public static int integrated_search_tutorial_guide4 = 2132020086;

    public static int integrated_search_tutorial_guide5 = 2132020087;

    public static int integrated_search_tutorial_sub_title = 2132020088;

    public static int integrated_search_tutorial_title = 2132020089;

    public static int integrated_search_tutorial_try = 2132020090;

    public static int integrated_search_walk = 2132020091;

    /**
     * integrated_search_won_price (2132020092), integrated_search_approx_won_price (2132019977)
     * and base_format_won_price (2132017340) are three separate IDs.
     */
    public static int integrated_search_won_price = 2132020092;

    /**
     * Three above integrated_search_won_price (2132020092 to 2132020095). The japantaxi_ and
     * korail_ fields then run one apart up to 2132020116.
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

    public static int korail_history_header_msg_1 = 2132020113;

    public static int korail_history_header_msg_2 = 2132020114;

    public static int korail_history_header_msg_3 = 2132020115;

    public static int korail_product_name = 2132020116;

    /**
     * Six above korail_product_name (2132020116 to 2132020122). The leisure_ and lib_ fields after
     * it are contiguous through lib_platform_face_match_warn at 2132020217, 96 fields.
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
     * The loyalty_ fields start 606 above lib_platform_face_match_warn (2132020217 to 2132020823),
     * the third largest step between neighbours in the class. They then run contiguously for 99
     * fields, up to 2132020921.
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
     * Seventy-four above loyalty_theme_update_now (2132020921 to 2132020995). The four map_ fields
     * are consecutive up to 2132020998.
     */
    public static int map_pin_finish = 2132020995;

    public static int map_pin_return_address = 2132020996;

    public static int map_pin_start = 2132020997;

    public static int map_traffic_event_guide = 2132020998;

    /**
     * The mdrt_ fields begin 23 above map_traffic_event_guide (2132020998 to 2132021021). All of
     * them, mdrt_cancellation_etc_hint at 2132021066 included, fill consecutive values up to
     * mdrt_waiting_queue_title at 2132021332, 312 fields.
     */
    public static int mdrt_all_bus_stop_map_btn = 2132021021;

    public static int mdrt_all_bus_stop_return = 2132021022;

    public static int mdrt_all_bus_stop_title = 2132021023;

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

    public static int mdrt_cancellation_cancel_in_three_hour = 2132021060;

    public static int mdrt_cancellation_cancel_reservation_btn = 2132021061;

    public static int mdrt_cancellation_cancelled_msg = 2132021062;

    public static int mdrt_cancellation_date_cancel_btn = 2132021063;

    public static int mdrt_cancellation_datetime_changed = 2132021064;

    public static int mdrt_cancellation_etc = 2132021065;

    // Resource IDs of string resources for the MDRT, navigation and OCR screens.
    public static int mdrt_cancellation_etc_hint = 2132021066;

    public static int mdrt_cancellation_monthly_penalty = 2132021067;

    public static int mdrt_cancellation_normal_title = 2132021068;

    public static int mdrt_cancellation_noshow = 2132021069;

    public static int mdrt_cancellation_other_transport = 2132021070;

    public static int mdrt_cancellation_passenger_title = 2132021071;

    public static int mdrt_cancellation_penalty_desc_1 = 2132021072;

    public static int mdrt_cancellation_penalty_desc_2 = 2132021073;

    public static int mdrt_cancellation_penalty_desc_3 = 2132021074;

    public static int mdrt_cancellation_penalty_desc_4 = 2132021075;

    public static int mdrt_cancellation_penalty_title = 2132021076;

    public static int mdrt_cancellation_regular_title = 2132021077;

    public static int mdrt_cancellation_route_confused = 2132021078;

    public static int mdrt_cancellation_seat_title = 2132021079;

    public static int mdrt_cancellation_select_all = 2132021080;

    public static int mdrt_cancellation_select_date_title = 2132021081;

    public static int mdrt_cancellation_select_reason_btn = 2132021082;

    public static int mdrt_cancellation_select_reason_title = 2132021083;

    public static int mdrt_cancellation_total_date = 2132021084;

    public static int mdrt_cancellation_unselect_all = 2132021085;

    public static int mdrt_card_boarding_complete = 2132021086;

    public static int mdrt_card_list_dialog_boarding_title = 2132021087;

    public static int mdrt_card_list_dialog_desc = 2132021088;

    public static int mdrt_card_list_dialog_title = 2132021089;

    public static int mdrt_card_my_card = 2132021090;

    public static int mdrt_card_number_duplicated = 2132021091;

    public static int mdrt_card_registration_dialog_desc = 2132021092;

    public static int mdrt_card_registration_dialog_title = 2132021093;

    public static int mdrt_card_registration_success = 2132021094;

    public static int mdrt_card_tagging = 2132021095;

    public static int mdrt_channel_arrival = 2132021096;

    public static int mdrt_channel_departure = 2132021097;

    public static int mdrt_channel_en_route = 2132021098;

    public static int mdrt_channel_other = 2132021099;

    public static int mdrt_complete_monthly_penalty = 2132021100;

    public static int mdrt_complete_penalty_desc_1 = 2132021101;

    public static int mdrt_complete_penalty_desc_2 = 2132021102;

    public static int mdrt_complete_penalty_desc_3 = 2132021103;

    public static int mdrt_complete_penalty_desc_4 = 2132021104;

    public static int mdrt_complete_penalty_late_cancel = 2132021105;

    public static int mdrt_complete_penalty_noshow = 2132021106;

    public static int mdrt_complete_penalty_title = 2132021107;

    public static int mdrt_complete_service_center = 2132021108;

    public static int mdrt_complete_service_center_desc = 2132021109;

    public static int mdrt_complete_service_center_inquiry = 2132021110;

    public static int mdrt_complete_title = 2132021111;

    public static int mdrt_complete_to_mdrt_home = 2132021112;

    public static int mdrt_date_today = 2132021113;

    public static int mdrt_date_tomorrow = 2132021114;

    public static int mdrt_dialog_auto_selection_button = 2132021115;

    public static int mdrt_enter_board_info_fare_description = 2132021116;

    public static int mdrt_enter_board_info_fare_regular_description = 2132021117;

    public static int mdrt_enter_boarding_info_adult = 2132021118;

    public static int mdrt_enter_boarding_info_all_bus_stop_btn = 2132021119;

    public static int mdrt_enter_boarding_info_change_route_confirm_dialog_description = 2132021120;

    public static int mdrt_enter_boarding_info_change_route_confirm_dialog_title = 2132021121;

    public static int mdrt_enter_boarding_info_date_select_btn = 2132021122;

    public static int mdrt_enter_boarding_info_find_btn = 2132021123;

    public static int mdrt_enter_boarding_info_kid = 2132021124;

    public static int mdrt_enter_boarding_info_passenger_description_1 = 2132021125;

    public static int mdrt_enter_boarding_info_passenger_description_2 = 2132021126;

    public static int mdrt_enter_boarding_info_passenger_description_3 = 2132021127;

    public static int mdrt_enter_boarding_info_regular_note_1 = 2132021128;

    public static int mdrt_enter_boarding_info_regular_note_2 = 2132021129;

    public static int mdrt_enter_boarding_info_regular_note_3 = 2132021130;

    public static int mdrt_enter_boarding_info_regular_note_4 = 2132021131;

    public static int mdrt_enter_boarding_info_regular_title_1 = 2132021132;

    public static int mdrt_enter_boarding_info_regular_title_2 = 2132021133;

    public static int mdrt_enter_boarding_info_select_date_first_dialog_description = 2132021134;

    public static int mdrt_enter_boarding_info_select_date_first_dialog_title = 2132021135;

    public static int mdrt_enter_boarding_info_total_date = 2132021136;

    public static int mdrt_enter_boarding_info_weekday_title_1 = 2132021137;

    public static int mdrt_enter_boarding_info_weekday_title_2 = 2132021138;

    public static int mdrt_enter_boarding_info_weekday_title_3 = 2132021139;

    public static int mdrt_enter_boarding_info_young = 2132021140;

    public static int mdrt_enter_code_completed_toast = 2132021141;

    public static int mdrt_enter_code_confirm_btn = 2132021142;

    public static int mdrt_enter_code_enter_valid_code_msg_1 = 2132021143;

    public static int mdrt_enter_code_enter_valid_code_msg_2 = 2132021144;

    public static int mdrt_enter_code_title = 2132021145;

    public static int mdrt_home_customer_btn = 2132021146;

    public static int mdrt_home_info_title = 2132021147;

    public static int mdrt_home_notice_btn = 2132021148;

    public static int mdrt_home_on_board_route_count = 2132021149;

    public static int mdrt_home_regular_reservation_info_dialog_bus = 2132021150;

    public static int mdrt_home_regular_reservation_info_dialog_bus_value = 2132021151;

    public static int mdrt_home_regular_reservation_info_dialog_date = 2132021152;

    public static int mdrt_home_regular_reservation_info_dialog_date_value = 2132021153;

    public static int mdrt_home_regular_reservation_info_dialog_subtitle = 2132021154;

    public static int mdrt_home_regular_reservation_info_dialog_title = 2132021155;

    public static int mdrt_home_reservation_item_day_count = 2132021156;

    public static int mdrt_home_reservation_item_month = 2132021157;

    public static int mdrt_home_reservation_on_board = 2132021158;

    public static int mdrt_home_reservation_title = 2132021159;

    public static int mdrt_home_reservation_total_count = 2132021160;

    public static int mdrt_home_route_busstop_count = 2132021161;

    public static int mdrt_home_route_normal_reservation_btn = 2132021162;

    public static int mdrt_home_route_not_found = 2132021163;

    public static int mdrt_home_route_regular_reservation_btn = 2132021164;

    public static int mdrt_home_route_weekday = 2132021165;

    public static int mdrt_home_route_weekend = 2132021166;

    public static int mdrt_home_title = 2132021167;

    public static int mdrt_home_topbar_title = 2132021168;

    public static int mdrt_home_transport_card_num = 2132021169;

    public static int mdrt_home_transport_card_register = 2132021170;

    public static int mdrt_home_usage_btn = 2132021171;

    public static int mdrt_payment_agree_all = 2132021172;

    public static int mdrt_payment_auto_seat_desc_1 = 2132021173;

    public static int mdrt_payment_auto_seat_desc_2 = 2132021174;

    public static int mdrt_payment_boarding_info = 2132021175;

    public static int mdrt_payment_cancel_reservation_dialog_subtitle = 2132021176;

    public static int mdrt_payment_cancel_reservation_dialog_title = 2132021177;

    public static int mdrt_payment_card_post = 2132021178;

    public static int mdrt_payment_card_pre = 2132021179;

    public static int mdrt_payment_card_simple = 2132021180;

    public static int mdrt_payment_estimated_desc = 2132021181;

    public static int mdrt_payment_estimated_fee = 2132021182;

    public static int mdrt_payment_estimated_fee_regular = 2132021183;

    public static int mdrt_payment_guide = 2132021184;

    public static int mdrt_payment_info_desc_1 = 2132021185;

    public static int mdrt_payment_info_desc_2 = 2132021186;

    public static int mdrt_payment_info_title = 2132021187;

    public static int mdrt_payment_mediation_message = 2132021188;

    public static int mdrt_payment_penalty_warning_1 = 2132021189;

    public static int mdrt_payment_penalty_warning_2 = 2132021190;

    public static int mdrt_payment_require_card = 2132021191;

    public static int mdrt_payment_reserve_btn = 2132021192;

    public static int mdrt_payment_seat_number = 2132021193;

    public static int mdrt_payment_select_auto_seat = 2132021194;

    public static int mdrt_payment_select_manual_seat = 2132021195;

    public static int mdrt_payment_title = 2132021196;

    public static int mdrt_qr_code_main_desc = 2132021197;

    public static int mdrt_registration_card_company_selection = 2132021198;

    public static int mdrt_registration_card_company_selection_desc = 2132021199;

    public static int mdrt_registration_card_confirm_desc = 2132021200;

    public static int mdrt_registration_card_input = 2132021201;

    public static int mdrt_registration_card_selection = 2132021202;

    public static int mdrt_registration_post_desc = 2132021203;

    public static int mdrt_registration_post_title = 2132021204;

    public static int mdrt_registration_pre_desc = 2132021205;

    public static int mdrt_registration_pre_title = 2132021206;

    public static int mdrt_registration_simple_desc = 2132021207;

    public static int mdrt_registration_simple_title = 2132021208;

    public static int mdrt_reservation_info_bus_driving = 2132021209;

    public static int mdrt_reservation_info_cancel_reservation = 2132021210;

    public static int mdrt_reservation_info_enroute_title = 2132021211;

    public static int mdrt_reservation_info_fold = 2132021212;

    public static int mdrt_reservation_info_guide_card_desc_1 = 2132021213;

    public static int mdrt_reservation_info_guide_card_desc_2 = 2132021214;

    public static int mdrt_reservation_info_guide_desc_1 = 2132021215;

    public static int mdrt_reservation_info_guide_desc_2 = 2132021216;

    public static int mdrt_reservation_info_guide_desc_3 = 2132021217;

    public static int mdrt_reservation_info_guide_desc_4 = 2132021218;

    public static int mdrt_reservation_info_guide_detail = 2132021219;

    public static int mdrt_reservation_info_guide_title = 2132021220;

    public static int mdrt_reservation_info_map_btn = 2132021221;

    public static int mdrt_reservation_info_penalty = 2132021222;

    public static int mdrt_reservation_info_regular_subtitle = 2132021223;

    public static int mdrt_reservation_info_request_title = 2132021224;

    public static int mdrt_reservation_info_single_subtitle = 2132021225;

    public static int mdrt_reservation_info_status_cancelled = 2132021226;

    public static int mdrt_reservation_info_status_completed = 2132021227;

    public static int mdrt_reservation_info_status_driving = 2132021228;

    public static int mdrt_reservation_info_status_noshow = 2132021229;

    public static int mdrt_reservation_info_status_request = 2132021230;

    public static int mdrt_reservation_info_status_reserved = 2132021231;

    public static int mdrt_reservation_info_unfold = 2132021232;

    public static int mdrt_reservation_real_time_delay = 2132021233;

    public static int mdrt_reservation_real_time_get_on_time = 2132021234;

    public static int mdrt_reservation_real_time_title = 2132021235;

    public static int mdrt_select_boarding_time_auto_seat_dialog_confirm_btn = 2132021236;

    public static int mdrt_select_boarding_time_auto_seat_dialog_title = 2132021237;

    public static int mdrt_select_boarding_time_boarding = 2132021238;

    public static int mdrt_select_boarding_time_duplicate = 2132021239;

    public static int mdrt_select_boarding_time_duplicate_toast = 2132021240;

    public static int mdrt_select_boarding_time_empty_desc = 2132021241;

    public static int mdrt_select_boarding_time_estimated_time_to_destination = 2132021242;

    public static int mdrt_select_boarding_time_regular_empty_desc = 2132021243;

    public static int mdrt_select_boarding_time_regular_reservation = 2132021244;

    public static int mdrt_select_boarding_time_seats_info = 2132021245;

    public static int mdrt_select_boarding_time_sold_out = 2132021246;

    public static int mdrt_select_boarding_time_soldout_toast = 2132021247;

    public static int mdrt_select_boarding_time_title = 2132021248;

    public static int mdrt_select_boarding_time_total_date = 2132021249;

    public static int mdrt_select_bus_stop_get_off_confirm = 2132021250;

    public static int mdrt_select_bus_stop_get_off_desc = 2132021251;

    public static int mdrt_select_bus_stop_get_off_title = 2132021252;

    public static int mdrt_select_bus_stop_get_on_desc = 2132021253;

    public static int mdrt_select_bus_stop_get_on_title = 2132021254;

    public static int mdrt_select_bus_stop_map_btn = 2132021255;

    public static int mdrt_select_bus_stop_next = 2132021256;

    public static int mdrt_select_bus_stop_variable_bus_stop = 2132021257;

    public static int mdrt_select_date_confirm_btn = 2132021258;

    public static int mdrt_select_date_regular_desc = 2132021259;

    public static int mdrt_select_date_single_desc = 2132021260;

    public static int mdrt_select_date_title = 2132021261;

    public static int mdrt_select_seat_auto_btn = 2132021262;

    public static int mdrt_select_seat_auto_seat_dialog_confirm_btn = 2132021263;

    public static int mdrt_select_seat_auto_seat_dialog_direct_btn = 2132021264;

    public static int mdrt_select_seat_auto_seat_dialog_subtitle = 2132021265;

    public static int mdrt_select_seat_auto_title = 2132021266;

    public static int mdrt_select_seat_confirm_btn = 2132021267;

    public static int mdrt_select_seat_exit = 2132021268;

    public static int mdrt_select_seat_next_btn = 2132021269;

    public static int mdrt_select_seat_regular_auto_title = 2132021270;

    public static int mdrt_select_seat_remain_seats = 2132021271;

    public static int mdrt_select_seat_select = 2132021272;

    public static int mdrt_select_seat_title = 2132021273;

    public static int mdrt_select_seat_total_seats = 2132021274;

    public static int mdrt_select_seat_week_title = 2132021275;

    public static int mdrt_suspension_desc = 2132021276;

    public static int mdrt_suspension_late_cancel = 2132021277;

    public static int mdrt_suspension_monthly_penalty = 2132021278;

    public static int mdrt_suspension_noshow = 2132021279;

    public static int mdrt_suspension_penalty_desc_1 = 2132021280;

    public static int mdrt_suspension_penalty_desc_2 = 2132021281;

    public static int mdrt_suspension_penalty_desc_3 = 2132021282;

    public static int mdrt_suspension_penalty_desc_4 = 2132021283;

    public static int mdrt_suspension_title = 2132021284;

    public static int mdrt_transport_card_management_cannot_delete_transport_card_alert_dialog_desc = 2132021285;

    public static int mdrt_transport_card_management_cannot_delete_transport_card_alert_dialog_title = 2132021286;

    public static int mdrt_transport_card_management_card_delete = 2132021287;

    public static int mdrt_transport_card_management_card_num_all_dialog_title = 2132021288;

    public static int mdrt_transport_card_management_card_num_all_view = 2132021289;

    public static int mdrt_transport_card_management_card_num_checking_dialog_desc = 2132021290;

    public static int mdrt_transport_card_management_card_num_checking_dialog_title = 2132021291;

    public static int mdrt_transport_card_management_card_registered_dialog_desc = 2132021292;

    public static int mdrt_transport_card_management_card_registered_dialog_title = 2132021293;

    public static int mdrt_transport_card_management_delete_transport_card_dialog_complete = 2132021294;

    public static int mdrt_transport_card_management_delete_transport_card_dialog_negative = 2132021295;

    public static int mdrt_transport_card_management_delete_transport_card_dialog_positive = 2132021296;

    public static int mdrt_transport_card_management_delete_transport_card_dialog_title = 2132021297;

    public static int mdrt_transport_card_management_edit_card_btn = 2132021298;

    public static int mdrt_transport_card_management_empty_subtitle = 2132021299;

    public static int mdrt_transport_card_management_empty_title = 2132021300;

    public static int mdrt_transport_card_management_info_1_desc_1 = 2132021301;

    public static int mdrt_transport_card_management_info_1_desc_2 = 2132021302;

    public static int mdrt_transport_card_management_info_1_desc_3 = 2132021303;

    public static int mdrt_transport_card_management_info_1_title = 2132021304;

    public static int mdrt_transport_card_management_info_2_desc = 2132021305;

    public static int mdrt_transport_card_management_info_2_title = 2132021306;

    public static int mdrt_transport_card_management_info_3_desc = 2132021307;

    public static int mdrt_transport_card_management_info_3_title = 2132021308;

    public static int mdrt_transport_card_management_info_4_desc_1 = 2132021309;

    public static int mdrt_transport_card_management_info_4_desc_2 = 2132021310;

    public static int mdrt_transport_card_management_info_4_desc_3 = 2132021311;

    public static int mdrt_transport_card_management_info_4_title = 2132021312;

    public static int mdrt_transport_card_management_info_head_title = 2132021313;

    public static int mdrt_transport_card_management_need_transportation_card_dialog_later = 2132021314;

    public static int mdrt_transport_card_management_need_transportation_card_dialog_register = 2132021315;

    public static int mdrt_transport_card_management_need_transportation_card_dialog_subtitle = 2132021316;

    public static int mdrt_transport_card_management_need_transportation_card_dialog_title = 2132021317;

    public static int mdrt_transport_card_management_register_card_btn = 2132021318;

    public static int mdrt_transport_card_management_register_transport_card_dialog_easypay_card_desc = 2132021319;

    public static int mdrt_transport_card_management_register_transport_card_dialog_easypay_card_title = 2132021320;

    public static int mdrt_transport_card_management_register_transport_card_dialog_postpay_card_desc = 2132021321;

    public static int mdrt_transport_card_management_register_transport_card_dialog_postpay_card_title = 2132021322;

    public static int mdrt_transport_card_management_register_transport_card_dialog_prepay_card_desc = 2132021323;

    public static int mdrt_transport_card_management_register_transport_card_dialog_prepay_card_title = 2132021324;

    public static int mdrt_transport_card_management_register_transport_card_dialog_title = 2132021325;

    public static int mdrt_transport_card_management_reserved_bus_alert_dialog_desc = 2132021326;

    public static int mdrt_transport_card_management_reserved_bus_alert_dialog_title = 2132021327;

    public static int mdrt_transport_card_management_subtitle = 2132021328;

    public static int mdrt_transport_card_management_topbar_title = 2132021329;

    public static int mdrt_waiting_queue_desc = 2132021330;

    public static int mdrt_waiting_queue_in_queue_order = 2132021331;

    public static int mdrt_waiting_queue_title = 2132021332;

    /**
     * navi_biz is 65 above mdrt_waiting_queue_title (2132021332 to 2132021397). The twelve
     * navi_biz_ fields are consecutive up to 2132021408.
     */
    public static int navi_biz = 2132021397;

    public static int navi_biz_cannot_select = 2132021398;

    public static int navi_biz_dest_addr = 2132021399;

    public static int navi_biz_dest_start = 2132021400;

    public static int navi_biz_exceed_limit = 2132021401;

    public static int navi_biz_guide_start = 2132021402;

    public static int navi_biz_limit_fare = 2132021403;

    public static int navi_biz_resumable_trans_exit = 2132021404;

    public static int navi_biz_resume = 2132021405;

    public static int navi_biz_select_group = 2132021406;

    public static int navi_biz_unuse = 2132021407;

    public static int navi_biz_use_code_hint = 2132021408;

    /**
     * Two above navi_biz_use_code_hint (2132021408 to 2132021410). From navi_car_class to
     * navi_park_suggest the values run one apart, 39 fields ending at 2132021448.
     */
    public static int navi_car_class = 2132021410;

    /**
     * The numbered car class fields do not step evenly. Classes 1 to 6 each have _desc and _title
     * fields between them and the next class, so navi_car_class_2 (2132021414) is three above
     * navi_car_class_1 (2132021411). Class 7 (2132021429) has no such fields and is followed
     * directly by navi_car_class_select (2132021430).
     */
    public static int navi_car_class_1 = 2132021411;

    public static int navi_car_class_1_desc = 2132021412;

    public static int navi_car_class_1_title = 2132021413;

    public static int navi_car_class_2 = 2132021414;

    public static int navi_car_class_2_desc = 2132021415;

    public static int navi_car_class_2_title = 2132021416;

    public static int navi_car_class_3 = 2132021417;

    public static int navi_car_class_3_desc = 2132021418;

    public static int navi_car_class_3_title = 2132021419;

    public static int navi_car_class_4 = 2132021420;

    public static int navi_car_class_4_desc = 2132021421;

    public static int navi_car_class_4_title = 2132021422;

    public static int navi_car_class_5 = 2132021423;

    public static int navi_car_class_5_desc = 2132021424;

    public static int navi_car_class_5_title = 2132021425;

    public static int navi_car_class_6 = 2132021426;

    public static int navi_car_class_6_desc = 2132021427;

    public static int navi_car_class_6_title = 2132021428;

    public static int navi_car_class_7 = 2132021429;

    public static int navi_car_class_select = 2132021430;

    public static int navi_category_suggest = 2132021431;

    public static int navi_change = 2132021432;

    public static int navi_error_route_server_404 = 2132021433;

    public static int navi_error_route_server_50001 = 2132021434;

    public static int navi_error_route_server_50002 = 2132021435;

    public static int navi_error_route_server_50003 = 2132021436;

    public static int navi_guide_bike = 2132021437;

    public static int navi_guide_easy = 2132021438;

    public static int navi_guide_expressway = 2132021439;

    public static int navi_guide_fast = 2132021440;

    public static int navi_guide_free = 2132021441;

    public static int navi_guide_general = 2132021442;

    public static int navi_guide_short = 2132021443;

    public static int navi_guide_start = 2132021444;

    public static int navi_noti_channel_ongoing = 2132021445;

    public static int navi_option_hipass = 2132021446;

    public static int navi_option_title = 2132021447;

    public static int navi_park_suggest = 2132021448;

    /**
     * Twenty-five above navi_park_suggest (2132021448 to 2132021473).
     */
    public static int navi_retry_btn = 2132021473;

    public static int navi_retry_title = 2132021474;

    public static int navi_route = 2132021475;

    public static int navi_route_choose = 2132021476;

    public static int navi_route_fee = 2132021477;

    public static int navi_route_time_prefix = 2132021478;

    /**
     * navi_waypoint, at 2132022217, is 739 above navi_route_time_prefix (2132021478), the second
     * largest step in the class. It is separate from wheel_way_point_location (2132026480) and
     * base_way_point (2132017511).
     */
    public static int navi_waypoint = 2132022217;

    /**
     * Fourteen above navi_waypoint (2132022217 to 2132022231). The ocr_ fields,
     * ocr_preview_guide1_error at 2132022238 included, are contiguous through
     * ocr_select_license_type_title at 2132022261.
     */
    public static int ocr_camera_permission_setting_message = 2132022231;

    public static int ocr_camera_permission_setting_title = 2132022232;

    public static int ocr_confirm_license_card = 2132022233;

    public static int ocr_enter_manually = 2132022234;

    public static int ocr_license_info = 2132022235;

    public static int ocr_license_type = 2132022236;

    public static int ocr_preview_guide1 = 2132022237;

    // Static string resource IDs: OCR, parking, payment, platform, report, shuttle and taxi entries.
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
     * parking_add_pick is 20 above the last ocr_ field (2132022261 to 2132022281). The parking_
     * fields are sparse: steps such as 113, 42, 179, 208 and 63 separate short runs, so their
     * values cannot be reached from one another by offset.
     */
    public static int parking_add_pick = 2132022281;

    /**
     * One hundred and thirteen above parking_add_pick (2132022281 to 2132022394).
     */
    public static int parking_banned = 2132022394;

    /**
     * Twelve above parking_banned (2132022394 to 2132022406). The three call_error fields follow
     * one apart.
     */
    public static int parking_call_error_available = 2132022406;

    public static int parking_call_error_car = 2132022407;

    public static int parking_call_error_parking_lot = 2132022408;

    /**
     * Three above parking_call_error_parking_lot (2132022408 to 2132022411).
     */
    public static int parking_call_search_parking_lot = 2132022411;

    /**
     * Nine above parking_call_search_parking_lot (2132022411 to 2132022420). The
     * cannot_reserve_recently_used_parking_lot fields then fill 17 consecutive values, up to
     * 2132022436.
     */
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

    public static int parking_cannot_reserve_recently_used_parking_lot_dialog_msg_10006 = 2132022431;

    public static int parking_cannot_reserve_recently_used_parking_lot_dialog_msg_10007 = 2132022432;

    public static int parking_cannot_reserve_recently_used_parking_lot_dialog_msg_10008 = 2132022433;

    public static int parking_cannot_reserve_recently_used_parking_lot_dialog_msg_10009 = 2132022434;

    public static int parking_cannot_reserve_recently_used_parking_lot_dialog_refind = 2132022435;

    public static int parking_cannot_reserve_recently_used_parking_lot_dialog_title = 2132022436;

    /**
     * Three above the last cannot_reserve field (2132022436 to 2132022439).
     */
    public static int parking_confirm = 2132022439;

    /**
     * Forty-two above parking_confirm (2132022439 to 2132022481).
     */
    public static int parking_find_my_car_description1 = 2132022481;

    public static int parking_find_my_car_description2 = 2132022482;

    public static int parking_find_my_car_title = 2132022483;

    /**
     * Fourteen above parking_find_my_car_title (2132022483 to 2132022497). Nine history_detail
     * fields follow one apart, up to 2132022505.
     */
    public static int parking_history_detail_discount = 2132022497;

    public static int parking_history_detail_fare_before_discount = 2132022498;

    public static int parking_history_detail_fare_info = 2132022499;

    public static int parking_history_detail_parking_duration = 2132022500;

    public static int parking_history_detail_parking_lot_addr = 2132022501;

    public static int parking_history_detail_parking_lot_info = 2132022502;

    public static int parking_history_detail_parking_lot_name = 2132022503;

    public static int parking_history_detail_parking_ticket = 2132022504;

    public static int parking_history_detail_used_info = 2132022505;

    /**
     * Four above parking_history_detail_used_info (2132022505 to 2132022509).
     */
    public static int parking_history_parking_lot = 2132022509;

    public static int parking_history_reserved_number = 2132022510;

    public static int parking_history_used_at = 2132022511;

    public static int parking_history_vehicle_used = 2132022512;

    /**
     * One hundred and seventy-nine above parking_history_vehicle_used (2132022512 to 2132022691).
     */
    public static int parking_on_site_pick_banner_full_title = 2132022691;

    /**
     * Eight above parking_on_site_pick_banner_full_title (2132022691 to 2132022699).
     */
    public static int parking_on_site_pick_dialog_subtitle = 2132022699;

    /**
     * Eleven above parking_on_site_pick_dialog_subtitle (2132022699 to 2132022710).
     */
    public static int parking_on_site_pick_title = 2132022710;

    /**
     * Two hundred and eight above parking_on_site_pick_title (2132022710 to 2132022918). Eight
     * recently_used fields follow one apart, up to 2132022925.
     */
    public static int parking_recently_used_parkinglot = 2132022918;

    public static int parking_recently_used_reservation = 2132022919;

    public static int parking_recently_used_reservation_cancel = 2132022920;

    public static int parking_recently_used_reservation_car_number = 2132022921;

    public static int parking_recently_used_reservation_change = 2132022922;

    public static int parking_recently_used_reservation_parking = 2132022923;

    public static int parking_recently_used_reservation_reserve = 2132022924;

    public static int parking_recently_used_reservation_selected_fee = 2132022925;

    /**
     * Sixty-three above 2132022925. The three search_pin_changed fields are consecutive.
     * base_search_pin_changed, at 2132017482, is a separate ID with a similar name.
     */
    public static int parking_search_pin_changed = 2132022988;

    public static int parking_search_pin_changed_no = 2132022989;

    public static int parking_search_pin_changed_yes = 2132022990;

    /**
     * Two hundred and thirty-four above parking_search_pin_changed_yes (2132022990 to 2132023224).
     */
    public static int payment_method_manage_pin_reset_guide = 2132023224;

    /**
     * Two above payment_method_manage_pin_reset_guide (2132023224 to 2132023226). The
     * payment_setup_dialog_ fields then run one apart up to 2132023252.
     */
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
     * Two above payment_setup_dialog_use (2132023252 to 2132023254).
     * biz_account_locked_dialog_title, at 2132018212, is a different ID with a similar name.
     */
    public static int personal_account_locked_dialog_title = 2132023254;

    /**
     * Two above personal_account_locked_dialog_title (2132023254 to 2132023256). From this field
     * the run is contiguous up to plugin_add_service at 2132023282, 27 fields.
     */
    public static int picked_multi_call_reservation_completed = 2132023256;

    public static int pin_management_easy_pay_dialog_positive_toast = 2132023257;

    public static int pin_management_enter_pin_success_toast = 2132023258;

    public static int pin_setting_guide_agree_to_all = 2132023259;

    public static int pin_setting_guide_guide_description_1 = 2132023260;

    public static int pin_setting_guide_guide_description_2 = 2132023261;

    public static int pin_setting_guide_set = 2132023262;

    public static int pin_setting_not_match = 2132023263;

    public static int pin_setting_success_msg = 2132023264;

    public static int pin_setting_wrong_3_times = 2132023265;

    public static int platform_driver_tip_desc_1 = 2132023266;

    public static int platform_driver_tip_desc_2 = 2132023267;

    public static int platform_driver_tip_done = 2132023268;

    public static int platform_driver_tip_pay = 2132023269;

    public static int platform_driver_tip_title = 2132023270;

    public static int platform_search_history_favorite_tip = 2132023271;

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

    public static int plugin_add_service = 2132023282;

    /**
     * Three above plugin_add_service (2132023282 to 2132023285). The five qr_camera_ fields are
     * consecutive.
     */
    public static int qr_camera_direct_input = 2132023285;

    public static int qr_camera_permission_settings_close = 2132023286;

    public static int qr_camera_permission_settings_message = 2132023287;

    public static int qr_camera_permission_settings_open = 2132023288;

    public static int qr_camera_permission_settings_title = 2132023289;

    /**
     * The report_location_ fields begin 786 above qr_camera_permission_settings_title (2132023289
     * to 2132024075), the largest step between neighbouring fields in the class.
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
     * Four above report_location_title (2132024092 to 2132024096).
     */
    public static int search_result_route_history_title = 2132024096;

    /**
     * Five above search_result_route_history_title (2132024096 to 2132024101). The two
     * setting_menu_ fields follow one apart.
     */
    public static int sell_car_product_name = 2132024101;

    public static int setting_menu_manage_family_account = 2132024102;

    public static int setting_menu_manage_id_card = 2132024103;

    /**
     * Two hundred and ninety-seven above setting_menu_manage_id_card (2132024103 to 2132024400).
     * The shuttle_ fields are consecutive up to shuttle_total_fare at 2132024418.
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

    /**
     * Five above shuttle_total_fare (2132024418 to 2132024423).
     */
    public static int speech_not_available = 2132024423;

    /**
     * One hundred and ninety-nine above speech_not_available (2132024423 to 2132024622).
     */
    public static int t_app_name = 2132024622;

    public static int t_current_resource_language = 2132024623;

    /**
     * Two above t_current_resource_language (2132024623 to 2132024625). The name sorts before
     * every taxi_ name because 'i' precedes 'x', which is why it sits here; taxi_add_call follows
     * one higher.
     */
    public static int taix_complain_max_text_length = 2132024625;

    public static int taxi_add_call = 2132024626;

    /**
     * Three above taxi_add_call (2132024626 to 2132024629). The taxi_after_dispatch fields, up to
     * taxi_after_dpspatch_fare_fee_title, run one apart to 2132024693, 65 fields.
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

    public static int taxi_after_dispatdch_pet_multi_call = 2132024692;

    public static int taxi_after_dpspatch_fare_fee_title = 2132024693;

    /**
     * Two above 2132024693. The taxi_appointed_reservation_ fields then fill 66 consecutive
     * values, up to 2132024760.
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
     * Twenty-four above taxi_appointed_reservation_venti_description (2132024760 to 2132024784).
     */
    public static int taxi_ask_to_coperator_manager = 2132024784;

    public static int taxi_back_to_list = 2132024785;

    public static int taxi_biz_call_normal = 2132024786;

    public static int taxi_biz_desc = 2132024787;

    public static int taxi_biz_reservation_title = 2132024788;

    public static int taxi_biz_reservation_unable_group_description1 = 2132024789;

    public static int taxi_biz_reservation_unable_group_description2 = 2132024790;

    public static int taxi_biz_reservation_unable_group_title = 2132024791;

    /**
     * Two above taxi_biz_reservation_unable_group_title (2132024791 to 2132024793).
     */
    public static int taxi_biz_tooltip_message = 2132024793;

    /**
     * Three above taxi_biz_tooltip_message (2132024793 to 2132024796).
     */
    public static int taxi_blue_franchisor_request_call_tip = 2132024796;

    /**
     * Eighty-nine above taxi_blue_franchisor_request_call_tip (2132024796 to 2132024885).
     */
    public static int taxi_call_failed = 2132024885;

    public static int taxi_call_payment_popup_price = 2132024886;

    /**
     * Three above taxi_call_payment_popup_price (2132024886 to 2132024889). The
     * callselect_activity fields then run one apart up to 2132024905.
     */
    public static int taxi_callselect_activity_add_card = 2132024889;

    public static int taxi_callselect_activity_available_fare = 2132024890;

    public static int taxi_callselect_activity_available_smart = 2132024891;

    public static int taxi_callselect_activity_available_super = 2132024892;

    public static int taxi_callselect_activity_coupon = 2132024893;

    public static int taxi_callselect_activity_destination_condition_error = 2132024894;

    public static int taxi_callselect_activity_discount = 2132024895;

    public static int taxi_callselect_activity_do_not_use = 2132024896;

    public static int taxi_callselect_activity_do_not_use_short = 2132024897;

    public static int taxi_callselect_activity_est = 2132024898;

    public static int taxi_callselect_activity_expected_fare_error = 2132024899;

    public static int taxi_callselect_activity_expected_fare_retry = 2132024900;

    public static int taxi_callselect_activity_expensive_warning = 2132024901;

    public static int taxi_callselect_activity_map_suggest = 2132024902;

    public static int taxi_callselect_activity_normal_tip = 2132024903;

    public static int taxi_callselect_activity_offline_payment = 2132024904;

    public static int taxi_callselect_activity_plz_card_select = 2132024905;

    /**
     * Two above taxi_callselect_activity_plz_card_select (2132024905 to 2132024907).
     */
    public static int taxi_callselect_activity_prepay_title = 2132024907;

    public static int taxi_callselect_activity_price = 2132024908;

    public static int taxi_callselect_activity_price_sub = 2132024909;

    /**
     * Two above taxi_callselect_activity_price_sub (2132024909 to 2132024911). The next field,
     * taxi_callselect_activity_tip1, is four higher again at 2132024915, so tip1 and tip2 are not
     * next to price_sub_free in value.
     */
    public static int taxi_callselect_activity_price_sub_free = 2132024911;

    public static int taxi_callselect_activity_tip1 = 2132024915;

    public static int taxi_callselect_activity_tip2 = 2132024916;

    public static int taxi_callselect_excluding_base_fare = 2132024917;

    /**
     * The taxi_callview_ fields begin one above taxi_callselect_excluding_base_fare (2132024917).
     * The biz fields run one apart up to taxi_callview_biz_option_off_message at 2132024936.
     */
    public static int taxi_callview_biz_budget_disabled = 2132024918;

    public static int taxi_callview_biz_budget_exeed = 2132024919;

    public static int taxi_callview_biz_budget_limit = 2132024920;

    public static int taxi_callview_biz_confirm_dialog_group = 2132024921;

    public static int taxi_callview_biz_confirm_dialog_group_message = 2132024922;

    public static int taxi_callview_biz_confirm_dialog_location_and_group_message = 2132024923;

    public static int taxi_callview_biz_confirm_dialog_origin = 2132024924;

    public static int taxi_callview_biz_error_dialog_debt_message = 2132024925;

    public static int taxi_callview_biz_error_dialog_invalid_account_message = 2132024926;

    public static int taxi_callview_biz_error_dialog_invalid_account_title = 2132024927;

    public static int taxi_callview_biz_error_dialog_invalid_corporation = 2132024928;

    public static int taxi_callview_biz_error_dialog_invalid_group_message = 2132024929;

    public static int taxi_callview_biz_error_dialog_invalid_origin_message = 2132024930;

    public static int taxi_callview_biz_error_dialog_invalid_time_message = 2132024931;

    public static int taxi_callview_biz_error_dialog_too_many_wrong_password_message = 2132024932;

    public static int taxi_callview_biz_error_dialog_wrong_password_message = 2132024933;

    public static int taxi_callview_biz_group_dialog_title = 2132024934;

    public static int taxi_callview_biz_option = 2132024935;

    public static int taxi_callview_biz_option_off_message = 2132024936;

    /**
     * Two above taxi_callview_biz_option_off_message (2132024936 to 2132024938).
     */
    public static int taxi_callview_btn_biz_call = 2132024938;

    public static int taxi_callview_btn_call = 2132024939;

    public static int taxi_callview_card_acceptable = 2132024940;

    public static int taxi_callview_estimated_time = 2132024941;

    public static int taxi_callview_kind = 2132024942;

    public static int taxi_callview_option = 2132024943;

    public static int taxi_callview_paid_call_button = 2132024944;

    public static int taxi_callview_paid_card_plz = 2132024945;

    public static int taxi_callview_paid_default_type = 2132024946;

    public static int taxi_callview_paid_help = 2132024947;

    public static int taxi_callview_paid_pay_on_dispatch = 2132024948;

    public static int taxi_callview_paid_register = 2132024949;

    public static int taxi_callview_paid_select_option = 2132024950;

    public static int taxi_callview_paid_strike_won = 2132024951;

    /**
     * Two above taxi_callview_paid_strike_won (2132024951 to 2132024953).
     */
    public static int taxi_callview_return_only = 2132024953;

    public static int taxi_callview_select_taxi = 2132024954;

    /**
     * Twenty-seven above taxi_callview_select_taxi (2132024954 to 2132024981).
     */
    public static int taxi_chat_unable_message = 2132024981;

    /**
     * Three above taxi_chat_unable_message (2132024981 to 2132024984).
     */
    public static int taxi_combination_all_select_text = 2132024984;

    public static int taxi_combination_all_select_title = 2132024985;

    public static int taxi_combination_ani_title = 2132024986;

    public static int taxi_combination_blue_text = 2132024987;

    public static int taxi_combination_call_text = 2132024988;

    public static int taxi_combination_no_car_text = 2132024989;

    /**
     * Four above taxi_combination_no_car_text (2132024989 to 2132024993).
     */
    public static int taxi_continue_progress = 2132024993;

    public static int taxi_coupon_black_fare = 2132024994;

    public static int taxi_coupon_deluxe_fare = 2132024995;

    public static int taxi_coupon_deluxe_platform = 2132024996;

    public static int taxi_delete_button_text = 2132024997;

    public static int taxi_delete_complete = 2132024998;

    /**
     * Three above taxi_delete_complete (2132024998 to 2132025001).
     */
    public static int taxi_dialog_autopay_confirm = 2132025001;

    public static int taxi_dialog_autopay_confirm_message = 2132025002;

    public static int taxi_dialog_autopay_confirm_title = 2132025003;

    public static int taxi_dialog_autopay_dont_show = 2132025004;

    public static int taxi_dialog_set_call_option = 2132025005;

    /**
     * Eighty above taxi_dialog_set_call_option (2132025005 to 2132025085). taxi_error_common,
     * base_error_common (2132017323), consign_error_common (2132018817) and wheel_error_common
     * (2132025989) are four separate IDs with the same tail.
     */
    public static int taxi_error_common = 2132025085;

    /**
     * Three above taxi_error_common (2132025085 to 2132025088).
     */
    public static int taxi_estimated_popup_message = 2132025088;

    public static int taxi_estimated_popup_title = 2132025089;

    /**
     * Nine above taxi_estimated_popup_title (2132025089 to 2132025098). The taxi_history_ fields
     * then run one apart up to taxi_history_robot_tag at 2132025159, 62 fields.
     */
    public static int taxi_history_biz = 2132025098;

    public static int taxi_history_biz_auto_pay = 2132025099;

    public static int taxi_history_biz_group = 2132025100;

    public static int taxi_history_biz_platform_fare_description = 2132025101;

    public static int taxi_history_black_cancel_commission = 2132025102;

    public static int taxi_history_btn_use_code = 2132025103;

    public static int taxi_history_car_number = 2132025104;

    public static int taxi_history_deluxe_cancel_commission = 2132025105;

    public static int taxi_history_deluxe_fare = 2132025106;

    public static int taxi_history_detail_additional_service_fare = 2132025107;

    public static int taxi_history_detail_car_number = 2132025108;

    public static int taxi_history_detail_company = 2132025109;

    public static int taxi_history_detail_etc_fare = 2132025110;

    public static int taxi_history_detail_fare = 2132025111;

    public static int taxi_history_detail_fare_info = 2132025112;

    public static int taxi_history_detail_fare_sub = 2132025113;

    public static int taxi_history_detail_payment_date = 2132025114;

    public static int taxi_history_detail_payment_name = 2132025115;

    public static int taxi_history_detail_platform_fare = 2132025116;

    public static int taxi_history_detail_riding_fare = 2132025117;

    public static int taxi_history_detail_riding_info = 2132025118;

    public static int taxi_history_detail_taxi_fare = 2132025119;

    public static int taxi_history_detail_total_price = 2132025120;

    public static int taxi_history_dispatch_info = 2132025121;

    public static int taxi_history_dispatch_time = 2132025122;

    public static int taxi_history_driver_name = 2132025123;

    public static int taxi_history_instant_cancel_commission = 2132025124;

    public static int taxi_history_instant_fare = 2132025125;

    public static int taxi_history_instant_tag = 2132025126;

    public static int taxi_history_model_name = 2132025127;

    public static int taxi_history_paid_cancel = 2132025128;

    public static int taxi_history_paid_complain = 2132025129;

    public static int taxi_history_paid_complain_complete = 2132025130;

    public static int taxi_history_paid_complain_in_review = 2132025131;

    public static int taxi_history_paid_complain_max_text = 2132025132;

    public static int taxi_history_paid_complain_reason = 2132025133;

    public static int taxi_history_paid_complain_review_done = 2132025134;

    public static int taxi_history_paid_complain_submit = 2132025135;

    public static int taxi_history_paid_complain_submit_done = 2132025136;

    public static int taxi_history_paid_warning_1 = 2132025137;

    public static int taxi_history_paid_warning_2 = 2132025138;

    public static int taxi_history_paid_warning_3 = 2132025139;

    public static int taxi_history_paid_warning_4 = 2132025140;

    public static int taxi_history_paid_won = 2132025141;

    public static int taxi_history_payment_unknown = 2132025142;

    public static int taxi_history_pet_tag = 2132025143;

    public static int taxi_history_plus_tag = 2132025144;

    public static int taxi_history_prepay_complain_info1 = 2132025145;

    public static int taxi_history_prepay_complain_info2 = 2132025146;

    public static int taxi_history_prepay_complain_info3 = 2132025147;

    public static int taxi_history_prepay_complain_item1 = 2132025148;

    public static int taxi_history_prepay_complain_item2 = 2132025149;

    public static int taxi_history_prepay_complain_item3 = 2132025150;

    public static int taxi_history_prepay_complain_submit = 2132025151;

    public static int taxi_history_prepay_complain_title = 2132025152;

    public static int taxi_history_prior_cancel_commission = 2132025153;

    public static int taxi_history_prior_fare = 2132025154;

    public static int taxi_history_prior_tag = 2132025155;

    public static int taxi_history_reservation_black_cancel_commission = 2132025156;

    public static int taxi_history_reservation_cancel_commission = 2132025157;

    public static int taxi_history_ride_option_type = 2132025158;

    public static int taxi_history_robot_tag = 2132025159;

    /**
     * Two above taxi_history_robot_tag (2132025159 to 2132025161).
     */
    public static int taxi_history_taxi_info = 2132025161;

    public static int taxi_history_time = 2132025162;

    public static int taxi_history_trial_ride = 2132025163;

    public static int taxi_history_van_cancel_commission = 2132025164;

    public static int taxi_history_venti_tag = 2132025165;

    /**
     * Two above taxi_history_venti_tag (2132025165 to 2132025167).
     */
    public static int taxi_home_check_origin_confirm_button = 2132025167;

    public static int taxi_home_check_origin_message = 2132025168;

    public static int taxi_home_check_origin_title = 2132025169;

    public static int taxi_home_clear_biz_profile = 2132025170;

    public static int taxi_home_destination_hint = 2132025171;

    public static int taxi_home_favorite_home = 2132025172;

    public static int taxi_home_favorite_work = 2132025173;

    public static int taxi_home_move_to_set_origin = 2132025174;

    public static int taxi_home_origin_moved_to_pickup = 2132025175;

    public static int taxi_home_origin_taxi_moved_to_icon = 2132025176;

    public static int taxi_home_pickup_expected_here = 2132025177;

    public static int taxi_home_pickup_unavailable = 2132025178;

    public static int taxi_home_pickup_unavailable_around_traffic_events = 2132025179;

    public static int taxi_home_use_biz_profile = 2132025180;

    /**
     * Two above taxi_home_use_biz_profile (2132025180 to 2132025182).
     */
    public static int taxi_include_expensive_item_description = 2132025182;

    public static int taxi_include_expensive_item_title = 2132025183;

    public static int taxi_item_guide_blue = 2132025184;

    public static int taxi_item_guide_normal = 2132025185;

    public static int taxi_item_guide_smart = 2132025186;

    public static int taxi_item_guide_venti = 2132025187;

    public static int taxi_item_info_desc_title = 2132025188;

    /**
     * Two above taxi_item_info_desc_title (2132025188 to 2132025190).
     */
    public static int taxi_kind_deluxe = 2132025190;

    public static int taxi_kind_large = 2132025191;

    public static int taxi_kind_luxury = 2132025192;

    public static int taxi_kind_medium = 2132025193;

    /**
     * Three above taxi_kind_medium (2132025193 to 2132025196).
     */
    public static int taxi_move_to_system_settings = 2132025196;

    /**
     * Four above taxi_move_to_system_settings (2132025196 to 2132025200).
     */
    public static int taxi_no_additional_fare_by_region = 2132025200;

    public static int taxi_no_cars_around = 2132025201;

    public static int taxi_no_route_error = 2132025202;

    public static int taxi_notice_default = 2132025203;

    public static int taxi_notice_fail = 2132025204;

    public static int taxi_notice_success = 2132025205;

    /**
     * Four above taxi_notice_success (2132025205 to 2132025209).
     */
    public static int taxi_pay_connect_card_message = 2132025209;

    public static int taxi_pay_connect_error_message = 2132025210;

    public static int taxi_pay_connect_not_show_message = 2132025211;

    public static int taxi_pay_connect_popup_message = 2132025212;

    public static int taxi_pay_connect_popup_title = 2132025213;

    public static int taxi_pay_connect_success_message = 2132025214;

    public static int taxi_pay_error_not_available = 2132025215;

    public static int taxi_pet_add_title = 2132025216;

    public static int taxi_pet_delete_dialog_message = 2132025217;

    public static int taxi_pet_delete_dialog_text = 2132025218;

    public static int taxi_pet_delete_dialog_title = 2132025219;

    public static int taxi_pet_destination_hint = 2132025220;

    public static int taxi_pet_detail_info_title = 2132025221;

    public static int taxi_pet_detail_regisger_title = 2132025222;

    public static int taxi_pet_detail_select_title = 2132025223;

    public static int taxi_pet_kind_cat = 2132025224;

    public static int taxi_pet_kind_dog = 2132025225;

    public static int taxi_pet_main_description_1 = 2132025226;

    public static int taxi_pet_main_description_2 = 2132025227;

    public static int taxi_pet_main_register_pet_text = 2132025228;

    public static int taxi_pet_main_select_pet_text = 2132025229;

    public static int taxi_pet_main_sub_title = 2132025230;

    public static int taxi_pet_main_title = 2132025231;

    public static int taxi_pet_max_count = 2132025232;

    /**
     * Two above taxi_pet_max_count (2132025232 to 2132025234).
     */
    public static int taxi_pet_name_count = 2132025234;

    public static int taxi_pet_register_button_positive_text = 2132025235;

    public static int taxi_pet_register_desc_for_cat = 2132025236;

    public static int taxi_pet_register_dialog_duplication_name = 2132025237;

    public static int taxi_pet_register_dialog_name_hint = 2132025238;

    public static int taxi_pet_register_dialog_sub_title = 2132025239;

    public static int taxi_pet_register_dialog_title = 2132025240;

    public static int taxi_pet_register_dialog_type_title = 2132025241;

    /**
     * Two above taxi_pet_register_dialog_type_title (2132025241 to 2132025243).
     */
    public static int taxi_pet_select_count = 2132025243;

    public static int taxi_pet_select_dialog_sub_title = 2132025244;

    public static int taxi_pet_select_dialog_title = 2132025245;

    public static int taxi_pet_selected_count = 2132025246;

    public static int taxi_pet_selected_warning_text = 2132025247;

    public static int taxi_pet_weight_10_under = 2132025248;

    public static int taxi_pet_weight_25_over = 2132025249;

    public static int taxi_pet_weight_25_under = 2132025250;

    /**
     * Sixty-six above taxi_pet_weight_25_under (2132025250 to 2132025316).
     */
    public static int taxi_request_coupon_only_call_fee_instant_fare = 2132025316;

    public static int taxi_request_only_short = 2132025317;

    public static int taxi_request_personal_info_agree = 2132025318;

    /**
     * Six above taxi_request_personal_info_agree (2132025318 to 2132025324). The taxi_reservation_
     * fields from here are scattered, with steps of 4, 10, 13, 8, 11 and others between short
     * runs, so their values cannot be derived from one another.
     */
    public static int taxi_reservation_add_rates_description = 2132025324;

    public static int taxi_reservation_add_rates_title = 2132025325;

    public static int taxi_reservation_cancel_description1 = 2132025329;

    public static int taxi_reservation_cancel_description2 = 2132025330;

    /**
     * Ten above taxi_reservation_cancel_description2 (2132025330 to 2132025340).
     */
    public static int taxi_reservation_change_time = 2132025340;

    public static int taxi_reservation_continue = 2132025344;

    public static int taxi_reservation_delete_time = 2132025346;

    /**
     * Thirteen above taxi_reservation_delete_time (2132025346 to 2132025359).
     */
    public static int taxi_reservation_fare = 2132025359;

    public static int taxi_reservation_fare_fix = 2132025360;

    public static int taxi_reservation_fare_format = 2132025361;

    public static int taxi_reservation_invalid_time = 2132025363;

    public static int taxi_reservation_no_service_description = 2132025366;

    public static int taxi_reservation_no_service_title = 2132025367;

    public static int taxi_reservation_one_way = 2132025368;

    /**
     * Eight above taxi_reservation_one_way (2132025368 to 2132025376).
     */
    public static int taxi_reservation_price_format = 2132025376;

    public static int taxi_reservation_price_free = 2132025377;

    /**
     * Eleven above taxi_reservation_price_free (2132025377 to 2132025388).
     */
    public static int taxi_reservation_rent = 2132025388;

    public static int taxi_reservation_rent_time = 2132025391;

    public static int taxi_reservation_select_confirm = 2132025396;

    public static int taxi_reservation_select_time_text = 2132025397;

    public static int taxi_reservation_start_time = 2132025398;

    public static int taxi_reservation_text = 2132025399;

    public static int taxi_reservation_time = 2132025400;

    public static int taxi_reservation_timeup = 2132025401;

    public static int taxi_reservation_title = 2132025402;

    public static int taxi_reservation_valid_hour_text = 2132025403;

    public static int taxi_reservation_valid_week_text = 2132025404;

    public static int taxi_reservation_waypoint_reg = 2132025406;

    public static int taxi_return_only_option_popup = 2132025410;

    public static int taxi_return_only_option_popup_message = 2132025411;

    public static int taxi_return_only_option_popup_title = 2132025412;

    /**
     * Ninety-eight above taxi_return_only_option_popup_title (2132025412 to 2132025510).
     */
    public static int taxi_robot_taxi_title = 2132025510;

    /**
     * Seventy-two above taxi_robot_taxi_title (2132025510 to 2132025582).
     */
    public static int taxi_select_origin = 2132025582;

    public static int taxi_title_name = 2132025585;

    /**
     * Five above taxi_title_name (2132025585 to 2132025590). base_use_my_phone (2132017509) and
     * wheel_call_select_phone_my_number (2132025827) are separate IDs with similar names.
     */
    public static int taxi_use_my_phone_number = 2132025590;

    public static int taxi_use_other_phone_number = 2132025591;

    /**
     * Fifty above taxi_use_other_phone_number (2132025591 to 2132025641). Other auto and manual
     * pairs hold values of their own: consign_auto_transmission and consign_manual_transmission
     * (2132018707 and 2132018828), consign_vehicle_transmission_auto and _manual (2132018925 and
     * 2132018926), and home_sign_car_transmission_auto and _manual (2132019897 and 2132019898).
     */
    public static int transmission_type_automatic = 2132025641;

    public static int transmission_type_manual = 2132025642;

    public static int turn_on_google_speech_service = 2132025643;

    /**
     * Fourteen above turn_on_google_speech_service (2132025643 to 2132025657).
     */
    public static int useraware_webview_camera = 2132025657;

    public static int useraware_webview_camera_permission_required_message = 2132025658;

    public static int useraware_webview_camera_permission_required_toast = 2132025659;

    public static int useraware_webview_camera_permission_settings = 2132025660;

    public static int useraware_webview_choose_attachment = 2132025661;

    public static int useraware_webview_file = 2132025662;

    public static int useraware_webview_goto_setting = 2132025663;

    /**
     * Five above useraware_webview_goto_setting (2132025663 to 2132025668).
     */
    public static int verify_pin_enter_legacy_pin = 2132025668;

    public static int verify_pin_pin_info = 2132025669;

    /**
     * The wheel_ fields begin five above verify_pin_pin_info (2132025669 to 2132025674) and
     * continue to the last field at 2132026481. Between them there are only steps of two or three.
     */
    public static int wheel_add_call = 2132025674;

    public static int wheel_add_service = 2132025675;

    public static int wheel_agree = 2132025676;

    public static int wheel_angel_vat = 2132025677;

    public static int wheel_angel_vat_excluded = 2132025678;

    public static int wheel_below_1km = 2132025679;

    /**
     * Two above wheel_below_1km (2132025679 to 2132025681). From here the wheel_ values are
     * contiguous through wheel_canceled_by_admin_title at 2132025851, 171 fields,
     * wheel_call_fare_payment_title at 2132025771 included.
     */
    public static int wheel_biz_auto_payment = 2132025681;

    public static int wheel_biz_cancel = 2132025682;

    public static int wheel_biz_group = 2132025683;

    public static int wheel_biz_reason = 2132025684;

    public static int wheel_biz_reason_saved = 2132025685;

    public static int wheel_biz_retry_call = 2132025686;

    public static int wheel_biz_title = 2132025687;

    public static int wheel_call_ai_fare = 2132025688;

    public static int wheel_call_ai_fare_guide = 2132025689;

    public static int wheel_call_ai_fare_surge_guide = 2132025690;

    public static int wheel_call_alert_driver = 2132025691;

    public static int wheel_call_biz = 2132025692;

    public static int wheel_call_biz_call_driver = 2132025693;

    public static int wheel_call_biz_call_driver_new = 2132025694;

    public static int wheel_call_biz_cannot_select = 2132025695;

    public static int wheel_call_biz_check_current_group = 2132025696;

    public static int wheel_call_biz_check_group = 2132025697;

    public static int wheel_call_biz_current_location = 2132025698;

    public static int wheel_call_biz_economy_driver = 2132025699;

    public static int wheel_call_biz_enter_code = 2132025700;

    public static int wheel_call_biz_enter_code_wrong = 2132025701;

    public static int wheel_call_biz_enter_code_wrong_warn = 2132025702;

    public static int wheel_call_biz_enter_reason = 2132025703;

    public static int wheel_call_biz_error_cannot_use = 2132025704;

    public static int wheel_call_biz_error_exceed_code = 2132025705;

    public static int wheel_call_biz_error_exceed_payment = 2132025706;

    public static int wheel_call_biz_error_invalid_group = 2132025707;

    public static int wheel_call_biz_error_invalid_group_end_location = 2132025708;

    public static int wheel_call_biz_error_invalid_group_start_location = 2132025709;

    public static int wheel_call_biz_error_invalid_group_time_issue = 2132025710;

    public static int wheel_call_biz_error_invalid_group_unpaid = 2132025711;

    public static int wheel_call_biz_error_invalid_pass_code = 2132025712;

    public static int wheel_call_biz_exceed_limit = 2132025713;

    public static int wheel_call_biz_group = 2132025714;

    public static int wheel_call_biz_group_name = 2132025715;

    public static int wheel_call_biz_guide = 2132025716;

    public static int wheel_call_biz_invalid_company = 2132025717;

    public static int wheel_call_biz_limit_fare = 2132025718;

    public static int wheel_call_biz_premium_driver = 2132025719;

    public static int wheel_call_biz_select = 2132025720;

    public static int wheel_call_biz_select_group = 2132025721;

    public static int wheel_call_biz_select_toast = 2132025722;

    public static int wheel_call_biz_standard_driver = 2132025723;

    public static int wheel_call_biz_unuse = 2132025724;

    public static int wheel_call_calculating = 2132025725;

    public static int wheel_call_calculating_new = 2132025726;

    public static int wheel_call_cancel_do_cancel = 2132025727;

    public static int wheel_call_cancel_etc = 2132025728;

    public static int wheel_call_cancel_msg_bottom = 2132025729;

    public static int wheel_call_cancel_msg_top = 2132025730;

    public static int wheel_call_cancel_reason1 = 2132025731;

    public static int wheel_call_cancel_reason2 = 2132025732;

    public static int wheel_call_cancel_reason3 = 2132025733;

    public static int wheel_call_cancel_reason4 = 2132025734;

    public static int wheel_call_cancel_select_reason = 2132025735;

    public static int wheel_call_cancel_select_reason_title = 2132025736;

    public static int wheel_call_cancel_title = 2132025737;

    public static int wheel_call_cancel_type_message = 2132025738;

    public static int wheel_call_cannot_calculating_area = 2132025739;

    public static int wheel_call_cannot_use_coupon = 2132025740;

    public static int wheel_call_cannot_use_coupon_new = 2132025741;

    public static int wheel_call_changed_current_location = 2132025742;

    public static int wheel_call_changed_fare_max = 2132025743;

    public static int wheel_call_changed_fare_min = 2132025744;

    public static int wheel_call_check_fare = 2132025745;

    public static int wheel_call_check_fare_new = 2132025746;

    public static int wheel_call_contact_format = 2132025747;

    public static int wheel_call_continue = 2132025748;

    public static int wheel_call_coupon_banner_message = 2132025749;

    public static int wheel_call_coupon_banner_message_new = 2132025750;

    public static int wheel_call_coupon_no_use = 2132025751;

    public static int wheel_call_coupon_register = 2132025752;

    public static int wheel_call_coupon_t_point_changed = 2132025753;

    public static int wheel_call_destination_question_has_place = 2132025754;

    public static int wheel_call_destination_question_no_place = 2132025755;

    public static int wheel_call_discounted_fare = 2132025756;

    public static int wheel_call_driver = 2132025757;

    /**
     * wheel_call_driver_cash (2132025758), wheel_call_driver_cash_new (2132025759) and
     * wheel_call_driver_cash_new_new (2132025760) are three separate IDs, and none is an alias of
     * another. Changing which one a caller references changes the resource it gets.
     */
    public static int wheel_call_driver_cash = 2132025758;

    public static int wheel_call_driver_cash_new = 2132025759;

    public static int wheel_call_driver_cash_new_new = 2132025760;

    public static int wheel_call_driver_new = 2132025761;

    public static int wheel_call_economy = 2132025762;

    public static int wheel_call_economy_driver = 2132025763;

    public static int wheel_call_economy_info_message_1 = 2132025764;

    public static int wheel_call_economy_info_message_2 = 2132025765;

    public static int wheel_call_economy_message = 2132025766;

    public static int wheel_call_economy_new = 2132025767;

    public static int wheel_call_economy_title = 2132025768;

    public static int wheel_call_estimated_time = 2132025769;

    public static int wheel_call_fail_charge_tpoint = 2132025770;

    // Integer resource identifiers for wheel-call, dispatch, driving, history, and notification strings.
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

    public static int wheel_canceled_by_admin_title = 2132025851;

    /**
     * Three above wheel_canceled_by_admin_title (2132025851 to 2132025854). From here the run is
     * unbroken up to wheel_event_busan_title_no_card at 2132026009, 155 fields.
     */
    public static int wheel_canceled_by_driver_msg = 2132025854;

    public static int wheel_canceled_by_driver_report_success = 2132025855;

    public static int wheel_canceled_by_driver_reported_already = 2132025856;

    public static int wheel_canceled_by_driver_retry_call = 2132025857;

    public static int wheel_canceled_by_driver_title = 2132025858;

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

    public static int wheel_dipatching_final_fare = 2132025899;

    public static int wheel_dipatching_new_retry_fare = 2132025900;

    public static int wheel_dipatching_retry_fare = 2132025901;

    public static int wheel_dipatching_retry_fare_ab = 2132025902;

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

    public static int wheel_event_busan_title_no_card = 2132026009;

    /**
     * Two above wheel_event_busan_title_no_card (2132026009 to 2132026011). The run then goes one
     * apart to wheel_menu_reserve_cancel at 2132026081.
     */
    public static int wheel_fare_discount = 2132026011;

    public static int wheel_fare_discount_tag = 2132026012;

    public static int wheel_fare_format = 2132026013;

    public static int wheel_fare_format_new = 2132026014;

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

    public static int wheel_menu_reserve_cancel = 2132026081;

    /**
     * Two above wheel_menu_reserve_cancel (2132026081 to 2132026083).
     */
    public static int wheel_multi_dispatching = 2132026083;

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

    public static int wheel_notification_channel_brand_sound = 2132026123;

    public static int wheel_notification_channel_brand_sound_warning = 2132026124;

    public static int wheel_notification_channel_driving_info = 2132026125;

    public static int wheel_ondemand_from_reserve_dialog_message = 2132026126;

    public static int wheel_ondemand_from_reserve_dialog_title = 2132026127;

    public static int wheel_option_need = 2132026128;

    public static int wheel_origin = 2132026129;

    public static int wheel_origin_location = 2132026130;

    /**
     * wheel_payment_method (2132026131) and home_payment_method (2132019673) are distinct IDs.
     * wheel_postdispatch_1_min, which comes next, is two higher at 2132026133.
     */
    public static int wheel_payment_method = 2132026131;

    /**
     * Fields are declared in ASCII name order, where '_' sorts before lowercase letters. For
     * example, wheel_postdispatch_re_dispatch_with_new_driver comes before
     * wheel_postdispatch_redispatching, and wheel_search_no_waypoint_history comes before
     * wheel_search_nohistory_guide. Values rise by 1 in the same order.
     */
    public static int wheel_postdispatch_1_min = 2132026133;

    /**
     * One above wheel_postdispatch_1_min, whose value 2132026133 is two above
     * wheel_payment_method. From there the final run is unbroken, 349 fields over 2132026133 to
     * 2132026481, the longest contiguous stretch in the class.
     */
    public static int wheel_postdispatch_add_call = 2132026134;

    public static int wheel_postdispatch_cancel_back = 2132026135;

    public static int wheel_postdispatch_cancel_confirm = 2132026136;

    public static int wheel_postdispatch_cancel_reason_hint = 2132026137;

    public static int wheel_postdispatch_cancel_reason_label = 2132026138;

    public static int wheel_postdispatch_cancel_subtitle1 = 2132026139;

    public static int wheel_postdispatch_cancel_title = 2132026140;

    public static int wheel_postdispatch_chat_example = 2132026141;

    public static int wheel_postdispatch_chat_guide_driver = 2132026142;

    public static int wheel_postdispatch_chat_preset = 2132026143;

    public static int wheel_postdispatch_chat_tooltip = 2132026144;

    public static int wheel_postdispatch_dashboard_arrival = 2132026145;

    public static int wheel_postdispatch_dashboard_driver_info = 2132026146;

    public static int wheel_postdispatch_dashboard_partner_driver_info = 2132026147;

    public static int wheel_postdispatch_dashboard_re_dispatching = 2132026148;

    public static int wheel_postdispatch_dashboard_subtitle = 2132026149;

    public static int wheel_postdispatch_dashboard_title = 2132026150;

    public static int wheel_postdispatch_dashboard_waiting_subtitle = 2132026151;

    public static int wheel_postdispatch_dashboard_waiting_time = 2132026152;

    public static int wheel_postdispatch_dashboard_waiting_with_time = 2132026153;

    public static int wheel_postdispatch_dispatch_done_with_driver = 2132026154;

    public static int wheel_postdispatch_dispatch_done_with_driver_car = 2132026155;

    public static int wheel_postdispatch_dispatch_done_with_premium_driver = 2132026156;

    public static int wheel_postdispatch_dispatched_partner_driver = 2132026157;

    public static int wheel_postdispatch_driver_arrived = 2132026158;

    public static int wheel_postdispatch_driver_dispatched = 2132026159;

    public static int wheel_postdispatch_driver_normal = 2132026160;

    public static int wheel_postdispatch_driver_partner = 2132026161;

    public static int wheel_postdispatch_driver_premium = 2132026162;

    public static int wheel_postdispatch_driver_premium_shared = 2132026163;

    public static int wheel_postdispatch_driver_supporters = 2132026164;

    public static int wheel_postdispatch_marker_arrival = 2132026165;

    public static int wheel_postdispatch_marker_done = 2132026166;

    public static int wheel_postdispatch_new_message = 2132026167;

    public static int wheel_postdispatch_re_dispatch_chat_guide_driver = 2132026168;

    public static int wheel_postdispatch_re_dispatch_description = 2132026169;

    public static int wheel_postdispatch_re_dispatch_done = 2132026170;

    public static int wheel_postdispatch_re_dispatch_new_driver = 2132026171;

    public static int wheel_postdispatch_re_dispatch_notification = 2132026172;

    public static int wheel_postdispatch_re_dispatch_premium_description = 2132026173;

    public static int wheel_postdispatch_re_dispatch_with_new_driver = 2132026174;

    public static int wheel_postdispatch_redispatching = 2132026175;

    public static int wheel_postdispatch_remain_time = 2132026176;

    public static int wheel_postdispatch_way_point_no_toast = 2132026177;

    public static int wheel_postdispatch_way_point_popup_no = 2132026178;

    public static int wheel_postdispatch_way_point_popup_yes = 2132026179;

    public static int wheel_premium_biz_date_time_picker_subtitle = 2132026180;

    public static int wheel_premium_biz_date_time_picker_title = 2132026181;

    public static int wheel_premium_cancel_call_message = 2132026182;

    public static int wheel_premium_chat_guide_driver = 2132026183;

    public static int wheel_premium_chat_guide_driver_redispatch = 2132026184;

    public static int wheel_premium_chat_guide_example = 2132026185;

    public static int wheel_premium_driver_arrived_waiting = 2132026186;

    public static int wheel_premium_driver_certified = 2132026187;

    public static int wheel_premium_driver_education = 2132026188;

    public static int wheel_premium_driver_popup_message = 2132026189;

    public static int wheel_premium_driver_remain_time = 2132026190;

    public static int wheel_premium_education_1 = 2132026191;

    public static int wheel_premium_education_2 = 2132026192;

    public static int wheel_premium_education_3 = 2132026193;

    public static int wheel_premium_education_4 = 2132026194;

    public static int wheel_premium_fare_guide_message_1 = 2132026195;

    public static int wheel_premium_fare_guide_message_2 = 2132026196;

    public static int wheel_premium_fare_guide_message_3 = 2132026197;

    public static int wheel_premium_fare_guide_message_4 = 2132026198;

    public static int wheel_premium_fare_guide_title_1 = 2132026199;

    public static int wheel_premium_fare_guide_title_2 = 2132026200;

    public static int wheel_premium_fare_guide_title_3 = 2132026201;

    public static int wheel_premium_fare_guide_title_4 = 2132026202;

    public static int wheel_premium_shared_driver_info_message = 2132026203;

    public static int wheel_premium_shared_driver_info_title = 2132026204;

    public static int wheel_premium_waiting_cs_center = 2132026205;

    public static int wheel_premium_waiting_fare_info = 2132026206;

    public static int wheel_premium_waiting_info = 2132026207;

    public static int wheel_premium_waiting_re_dispatch_title = 2132026208;

    public static int wheel_premium_waiting_title = 2132026209;

    public static int wheel_proceeding = 2132026210;

    public static int wheel_rating_block = 2132026211;

    public static int wheel_rating_block_driver = 2132026212;

    public static int wheel_rating_comment_bad = 2132026213;

    public static int wheel_rating_comment_good = 2132026214;

    public static int wheel_rating_driver_title = 2132026215;

    public static int wheel_rating_driver_total_fare = 2132026216;

    public static int wheel_rating_guide = 2132026217;

    public static int wheel_rating_hint = 2132026218;

    public static int wheel_rating_insert_content = 2132026219;

    public static int wheel_rating_payment_title = 2132026220;

    public static int wheel_rating_question = 2132026221;

    public static int wheel_rating_score_title_bad = 2132026222;

    public static int wheel_rating_score_title_good = 2132026223;

    public static int wheel_rating_see_again = 2132026224;

    public static int wheel_rating_see_again_guide = 2132026225;

    public static int wheel_rating_send = 2132026226;

    public static int wheel_rating_title = 2132026227;

    public static int wheel_receipt_card = 2132026228;

    public static int wheel_receipt_cash = 2132026229;

    public static int wheel_receipt_coupon = 2132026230;

    public static int wheel_receipt_distance = 2132026231;

    public static int wheel_receipt_include_way_point = 2132026232;

    public static int wheel_receipt_information = 2132026233;

    public static int wheel_receipt_mistake_help = 2132026234;

    public static int wheel_receipt_mistake_warn = 2132026235;

    public static int wheel_receipt_phone = 2132026236;

    public static int wheel_receipt_rating_driver = 2132026237;

    public static int wheel_receipt_riding_fare = 2132026238;

    public static int wheel_receipt_show_driving = 2132026239;

    public static int wheel_receipt_time = 2132026240;

    public static int wheel_receipt_title = 2132026241;

    public static int wheel_recommend_origin_description = 2132026242;

    public static int wheel_recommend_origin_text = 2132026243;

    public static int wheel_register_car_direct = 2132026244;

    public static int wheel_register_car_direct_hint = 2132026245;

    public static int wheel_register_car_identity = 2132026246;

    public static int wheel_register_car_identity_hint = 2132026247;

    public static int wheel_register_car_title = 2132026248;

    public static int wheel_report = 2132026249;

    public static int wheel_report_112 = 2132026250;

    public static int wheel_report_accident = 2132026251;

    public static int wheel_report_call_cancel = 2132026252;

    public static int wheel_report_call_cancel_msg = 2132026253;

    public static int wheel_report_call_cancel_question = 2132026254;

    public static int wheel_report_call_cancel_title = 2132026255;

    public static int wheel_report_call_cancel_title_with_coupon = 2132026256;

    public static int wheel_report_call_customer_center = 2132026257;

    public static int wheel_report_call_driver = 2132026258;

    public static int wheel_report_call_driver_question = 2132026259;

    public static int wheel_report_driver_no_show = 2132026260;

    public static int wheel_report_emergency = 2132026261;

    public static int wheel_report_emergency_msg = 2132026262;

    public static int wheel_report_not_meet_driver = 2132026263;

    public static int wheel_reserve = 2132026264;

    public static int wheel_reserve_after_show_retry_tip_1 = 2132026265;

    public static int wheel_reserve_apply_cancel_title = 2132026266;

    public static int wheel_reserve_available_duration_over_message = 2132026267;

    public static int wheel_reserve_available_time_remain_message = 2132026268;

    public static int wheel_reserve_biz_call_driver = 2132026269;

    public static int wheel_reserve_biz_call_driver_new = 2132026270;

    public static int wheel_reserve_biz_premium_driver = 2132026271;

    public static int wheel_reserve_biz_standard_driver = 2132026272;

    public static int wheel_reserve_cancel = 2132026273;

    public static int wheel_reserve_cancel_caution_1 = 2132026274;

    public static int wheel_reserve_cancel_caution_2 = 2132026275;

    public static int wheel_reserve_cancel_caution_3 = 2132026276;

    public static int wheel_reserve_cancel_caution_4 = 2132026277;

    public static int wheel_reserve_cancel_caution_5 = 2132026278;

    public static int wheel_reserve_cancel_caution_6 = 2132026279;

    public static int wheel_reserve_cancel_confirm = 2132026280;

    public static int wheel_reserve_cancel_default_message = 2132026281;

    public static int wheel_reserve_cancel_fee_info_title = 2132026282;

    public static int wheel_reserve_cancel_fee_no_show_info = 2132026283;

    public static int wheel_reserve_cancel_home_dialog_message = 2132026284;

    public static int wheel_reserve_cancel_home_dialog_title = 2132026285;

    public static int wheel_reserve_cancel_post_dispatch_dialog_message = 2132026286;

    public static int wheel_reserve_cancel_post_dispatch_dialog_title = 2132026287;

    public static int wheel_reserve_cancel_reason_hint = 2132026288;

    public static int wheel_reserve_cancel_select_reason_title = 2132026289;

    public static int wheel_reserve_cancel_toast = 2132026290;

    public static int wheel_reserve_change = 2132026291;

    public static int wheel_reserve_change_dialog_confirm_btn_text = 2132026292;

    public static int wheel_reserve_change_dialog_message = 2132026293;

    public static int wheel_reserve_change_dialog_title = 2132026294;

    public static int wheel_reserve_contact = 2132026295;

    public static int wheel_reserve_date = 2132026296;

    public static int wheel_reserve_dispatch = 2132026297;

    public static int wheel_reserve_dispatch_complete = 2132026298;

    public static int wheel_reserve_dispatch_complete_subtitle = 2132026299;

    public static int wheel_reserve_dispatch_subtitle = 2132026300;

    public static int wheel_reserve_dispatched_cancel_title = 2132026301;

    public static int wheel_reserve_dispatched_reserve_date = 2132026302;

    public static int wheel_reserve_driver = 2132026303;

    public static int wheel_reserve_driver_arrived = 2132026304;

    public static int wheel_reserve_driver_moving_cancel_title = 2132026305;

    public static int wheel_reserve_driver_new = 2132026306;

    public static int wheel_reserve_info_confirm = 2132026307;

    public static int wheel_reserve_info_dialog_notice_info_1 = 2132026308;

    public static int wheel_reserve_info_dialog_notice_info_2 = 2132026309;

    public static int wheel_reserve_info_dialog_notice_info_3 = 2132026310;

    public static int wheel_reserve_info_dialog_notice_info_4 = 2132026311;

    public static int wheel_reserve_info_dialog_reserve = 2132026312;

    public static int wheel_reserve_info_dialog_subtitle = 2132026313;

    public static int wheel_reserve_info_dialog_title = 2132026314;

    public static int wheel_reserve_info_retry_message = 2132026315;

    public static int wheel_reserve_info_title = 2132026316;

    public static int wheel_reserve_moving_driver = 2132026317;

    public static int wheel_reserve_moving_driver_subtitle = 2132026318;

    public static int wheel_reserve_need_vehicle = 2132026319;

    public static int wheel_reserve_need_vehicle_biz = 2132026320;

    public static int wheel_reserve_no_cancel_fee = 2132026321;

    public static int wheel_reserve_not_available_service = 2132026322;

    public static int wheel_reserve_noti_confirm = 2132026323;

    public static int wheel_reserve_noti_later = 2132026324;

    public static int wheel_reserve_noti_on_message = 2132026325;

    public static int wheel_reserve_noti_on_title = 2132026326;

    public static int wheel_reserve_noti_toast_message = 2132026327;

    public static int wheel_reserve_notice_info_1 = 2132026328;

    public static int wheel_reserve_notice_info_2 = 2132026329;

    public static int wheel_reserve_notice_info_3 = 2132026330;

    public static int wheel_reserve_notice_title = 2132026331;

    public static int wheel_reserve_penalty_default_1 = 2132026332;

    public static int wheel_reserve_penalty_default_2 = 2132026333;

    public static int wheel_reserve_penalty_default_3 = 2132026334;

    public static int wheel_reserve_penalty_default_4 = 2132026335;

    public static int wheel_reserve_penalty_default_5 = 2132026336;

    public static int wheel_reserve_postdispatch_chat_guide_driver_content = 2132026337;

    public static int wheel_reserve_postdispatch_chat_guide_driver_title = 2132026338;

    public static int wheel_reserve_premium_driver = 2132026339;

    public static int wheel_reserve_product_info = 2132026340;

    public static int wheel_reserve_ready_text = 2132026341;

    public static int wheel_reserve_retry_call = 2132026342;

    public static int wheel_reserve_retry_dispatch = 2132026343;

    public static int wheel_reserve_retry_subtitle = 2132026344;

    public static int wheel_reserve_set_toast = 2132026345;

    public static int wheel_reserve_standard_driver = 2132026346;

    public static int wheel_reserve_state_text = 2132026347;

    public static int wheel_reserve_tip_complete_dispatch = 2132026348;

    public static int wheel_reserve_tip_dispatch = 2132026349;

    public static int wheel_reserve_tip_retry_dispatch = 2132026350;

    public static int wheel_reserve_upcall_subtitle = 2132026351;

    public static int wheel_reserve_upcall_success_toast = 2132026352;

    public static int wheel_reserve_upcall_title = 2132026353;

    public static int wheel_retry_call = 2132026354;

    public static int wheel_retry_call_current_fare = 2132026355;

    public static int wheel_retry_call_current_fare_success = 2132026356;

    public static int wheel_retry_call_new = 2132026357;

    public static int wheel_retry_call_success_message = 2132026358;

    public static int wheel_retry_call_success_message_with_discount = 2132026359;

    public static int wheel_retry_current_fare = 2132026360;

    public static int wheel_retry_direct_fare = 2132026361;

    public static int wheel_retry_estimated_fare_format = 2132026362;

    public static int wheel_retry_fail = 2132026363;

    public static int wheel_retry_fixed_fare_format = 2132026364;

    public static int wheel_retry_maxminum_fare = 2132026365;

    public static int wheel_retry_minimum_fare = 2132026366;

    public static int wheel_retry_modify = 2132026367;

    public static int wheel_retry_need_1_min = 2132026368;

    public static int wheel_retry_recommend_fare = 2132026369;

    public static int wheel_retry_service_type = 2132026370;

    public static int wheel_riding_112_message = 2132026371;

    public static int wheel_riding_112_send_message = 2132026372;

    public static int wheel_riding_112_title = 2132026373;

    public static int wheel_riding_cannot_use_coupon = 2132026374;

    public static int wheel_riding_card = 2132026375;

    public static int wheel_riding_change = 2132026376;

    public static int wheel_riding_coupon = 2132026377;

    public static int wheel_riding_coupon_change_error = 2132026378;

    public static int wheel_riding_customer_center = 2132026379;

    public static int wheel_riding_estimated_time = 2132026380;

    public static int wheel_riding_fare = 2132026381;

    public static int wheel_riding_fare_guide = 2132026382;

    public static int wheel_riding_fixed_fare = 2132026383;

    public static int wheel_riding_include_way_point = 2132026384;

    public static int wheel_riding_inform_message = 2132026385;

    public static int wheel_riding_inform_message_premium = 2132026386;

    public static int wheel_riding_inform_message_supporters = 2132026387;

    public static int wheel_riding_inform_way_point = 2132026388;

    public static int wheel_riding_inform_way_point_msg = 2132026389;

    public static int wheel_riding_meter_fare = 2132026390;

    public static int wheel_riding_no_use_coupon = 2132026391;

    public static int wheel_riding_premium_fare = 2132026392;

    public static int wheel_riding_premium_fare_driver_wait = 2132026393;

    public static int wheel_riding_premium_fare_guide = 2132026394;

    public static int wheel_riding_real_time_info = 2132026395;

    public static int wheel_riding_register_coupon = 2132026396;

    public static int wheel_riding_share = 2132026397;

    public static int wheel_riding_stopover_meter_on = 2132026398;

    public static int wheel_riding_time_format = 2132026399;

    public static int wheel_riding_way_point_meter = 2132026400;

    public static int wheel_safe_call = 2132026401;

    public static int wheel_safe_call_dialog_title = 2132026402;

    public static int wheel_safe_message = 2132026403;

    public static int wheel_safe_message_1 = 2132026404;

    public static int wheel_safe_message_2 = 2132026405;

    public static int wheel_safe_message_3 = 2132026406;

    public static int wheel_safe_message_show_web = 2132026407;

    public static int wheel_safe_start_app = 2132026408;

    public static int wheel_search_input_hint = 2132026409;

    public static int wheel_search_manager_activate = 2132026410;

    public static int wheel_search_manager_deactivate = 2132026411;

    public static int wheel_search_manager_dest = 2132026412;

    public static int wheel_search_manager_origin = 2132026413;

    public static int wheel_search_manager_waypoint = 2132026414;

    public static int wheel_search_no_dest_history = 2132026415;

    public static int wheel_search_no_history = 2132026416;

    public static int wheel_search_no_origin_history = 2132026417;

    public static int wheel_search_no_waypoint_history = 2132026418;

    public static int wheel_search_nohistory_guide = 2132026419;

    public static int wheel_search_recent_history = 2132026420;

    public static int wheel_search_recommend_dest = 2132026421;

    public static int wheel_search_recommend_guide = 2132026422;

    public static int wheel_search_waypoint_add = 2132026423;

    public static int wheel_search_waypoint_caution_guide = 2132026424;

    public static int wheel_search_waypoint_caution_remove = 2132026425;

    public static int wheel_search_waypoint_caution_title = 2132026426;

    public static int wheel_search_waypoint_register = 2132026427;

    public static int wheel_search_waypoint_set = 2132026428;

    public static int wheel_searching_current = 2132026429;

    public static int wheel_service_name = 2132026430;

    public static int wheel_service_title = 2132026431;

    public static int wheel_set_nth_waypoint = 2132026432;

    public static int wheel_short_fare_ai_format = 2132026433;

    public static int wheel_short_fare_direct_format = 2132026434;

    public static int wheel_short_fare_meter_format = 2132026435;

    public static int wheel_surge_excess_demand = 2132026436;

    public static int wheel_t_point = 2132026437;

    public static int wheel_terminated_by_admin_msg_1 = 2132026438;

    public static int wheel_terminated_by_admin_msg_2 = 2132026439;

    public static int wheel_terminated_by_admin_title = 2132026440;

    public static int wheel_toast_call_cancel = 2132026441;

    public static int wheel_toast_call_finish = 2132026442;

    public static int wheel_toast_driver_arrived = 2132026443;

    public static int wheel_toast_retry_call = 2132026444;

    public static int wheel_toast_riding = 2132026445;

    public static int wheel_unavailable_coupon_at_reserve_date = 2132026446;

    public static int wheel_waiting_add_way_point = 2132026447;

    public static int wheel_waiting_call_cancel = 2132026448;

    public static int wheel_waiting_caution = 2132026449;

    public static int wheel_waiting_dispatched = 2132026450;

    public static int wheel_waiting_dispatched_new = 2132026451;

    public static int wheel_waiting_driver = 2132026452;

    public static int wheel_waiting_good_driver_msg = 2132026453;

    public static int wheel_waiting_moving = 2132026454;

    public static int wheel_waiting_moving_time = 2132026455;

    public static int wheel_waiting_screenshot_warn_message = 2132026456;

    public static int wheel_waiting_supporters_driver = 2132026457;

    public static int wheel_waiting_waiting_driver = 2132026458;

    public static int wheel_waiting_waiting_driver_0 = 2132026459;

    public static int wheel_waiting_waiting_driver_0_new = 2132026460;

    public static int wheel_waiting_waiting_driver_1 = 2132026461;

    public static int wheel_waiting_waiting_driver_1_new = 2132026462;

    public static int wheel_waiting_waiting_driver_2 = 2132026463;

    public static int wheel_waiting_waiting_driver_2_new = 2132026464;

    public static int wheel_waiting_waiting_driver_3 = 2132026465;

    public static int wheel_waiting_waiting_driver_3_new = 2132026466;

    public static int wheel_waiting_waiting_driver_new = 2132026467;

    public static int wheel_waiting_way_point_added_by_driver = 2132026468;

    public static int wheel_waiting_way_point_added_success = 2132026469;

    public static int wheel_waiting_way_point_added_success_new = 2132026470;

    public static int wheel_waiting_way_point_arrived_msg = 2132026471;

    public static int wheel_waiting_way_point_arrived_msg_default = 2132026472;

    public static int wheel_waiting_way_point_arrived_msg_new = 2132026473;

    public static int wheel_waiting_way_point_arrived_title = 2132026474;

    public static int wheel_waiting_way_point_arrived_title_new = 2132026475;

    public static int wheel_waiting_way_point_moving_msg = 2132026476;

    public static int wheel_waiting_way_point_moving_msg_1_new = 2132026477;

    public static int wheel_waiting_way_point_moving_msg_2_new = 2132026478;

    public static int wheel_waiting_way_point_moving_title = 2132026479;

    public static int wheel_way_point_location = 2132026480;

    /**
     * Last and highest value, 2132026481, which is 9266 above the first field's 2132017215. It
     * sits 15457166 below Integer.MAX_VALUE (2147483647), so every value here fits in an int as a
     * positive number.
     */
    public static int wheel_yes = 2132026481;
}
