package app.resources8;

/**
 * Holds one int id per named string, and nothing else. The fields are public static but not final.
 * Any code can reassign them, and every read sees the current value. Because they are not constant
 * expressions, javac does not inline them into other classes, and they cannot be used as switch
 * case labels. Use if/else chains or a map to branch on them instead.
 */
public final class StringIds {
    /**
     * Values start at 2132024892 here and rise strictly with each later line. Names are listed
     * alphabetically, so the alphabetical order and the numeric order match throughout. No value
     * appears twice. A duplicate would make two names resolve to the same entry.
     */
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
     * 2132024906 is skipped between this field and the one above, so ids are not contiguous. Never
     * derive one id from another by adding or subtracting. For example,
     * taxi_callselect_activity_plz_card_select + 1 is not this field's value.
     */
    public static int taxi_callselect_activity_prepay_title = 2132024907;
    public static int taxi_callselect_activity_price = 2132024908;
    public static int taxi_callselect_activity_price_sub = 2132024909;
    /**
     * 2132024910 is absent. The next field jumps again, from 2132024911 to 2132024915, skipping
     * three values.
     */
    public static int taxi_callselect_activity_price_sub_free = 2132024911;
    public static int taxi_callselect_activity_tip1 = 2132024915;
    public static int taxi_callselect_activity_tip2 = 2132024916;
    public static int taxi_callselect_excluding_base_fare = 2132024917;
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
     * 2132024937 is absent, so the biz option fields above and the button fields here are not
     * adjacent numbers.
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
     * 2132024952 is absent. The previous field ends at 2132024951.
     */
    public static int taxi_callview_return_only = 2132024953;
    public static int taxi_callview_select_taxi = 2132024954;
    /**
     * The largest early break is here: 2132024955 through 2132024980, 26 values, are not declared
     * in this class. Ranges cannot be assumed complete when iterating between two ids.
     */
    public static int taxi_chat_unable_message = 2132024981;
    public static int taxi_combination_all_select_text = 2132024984;
    public static int taxi_combination_all_select_title = 2132024985;
    public static int taxi_combination_ani_title = 2132024986;
    public static int taxi_combination_blue_text = 2132024987;
    public static int taxi_combination_call_text = 2132024988;
    public static int taxi_combination_no_car_text = 2132024989;
    public static int taxi_continue_progress = 2132024993;
    public static int taxi_coupon_black_fare = 2132024994;
    public static int taxi_coupon_deluxe_fare = 2132024995;
    public static int taxi_coupon_deluxe_platform = 2132024996;
    public static int taxi_delete_button_text = 2132024997;
    public static int taxi_delete_complete = 2132024998;
    public static int taxi_dialog_autopay_confirm = 2132025001;
    public static int taxi_dialog_autopay_confirm_message = 2132025002;
    public static int taxi_dialog_autopay_confirm_title = 2132025003;
    public static int taxi_dialog_autopay_dont_show = 2132025004;
    public static int taxi_dialog_set_call_option = 2132025005;
    /**
     * 2132025006 through 2132025084, 79 values, are not declared in this class. Code that maps ids
     * back to names by range must treat an id inside this span as unknown.
     */
    public static int taxi_error_common = 2132025085;
    public static int taxi_estimated_popup_message = 2132025088;
    public static int taxi_estimated_popup_title = 2132025089;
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
    public static int taxi_history_taxi_info = 2132025161;
    public static int taxi_history_time = 2132025162;
    public static int taxi_history_trial_ride = 2132025163;
    public static int taxi_history_van_cancel_commission = 2132025164;
    public static int taxi_history_venti_tag = 2132025165;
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
    public static int taxi_include_expensive_item_description = 2132025182;
    public static int taxi_include_expensive_item_title = 2132025183;
    public static int taxi_item_guide_blue = 2132025184;
    public static int taxi_item_guide_normal = 2132025185;
    public static int taxi_item_guide_smart = 2132025186;
    public static int taxi_item_guide_venti = 2132025187;
    public static int taxi_item_info_desc_title = 2132025188;
    public static int taxi_kind_deluxe = 2132025190;
    public static int taxi_kind_large = 2132025191;
    public static int taxi_kind_luxury = 2132025192;
    public static int taxi_kind_medium = 2132025193;
    public static int taxi_move_to_system_settings = 2132025196;
    public static int taxi_no_additional_fare_by_region = 2132025200;
    public static int taxi_no_cars_around = 2132025201;
    public static int taxi_no_route_error = 2132025202;
    public static int taxi_notice_default = 2132025203;
    public static int taxi_notice_fail = 2132025204;
    public static int taxi_notice_success = 2132025205;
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
    /**
     * 2132025233 is absent between the max count and name count fields, and 2132025242 is absent
     * before the select count field.
     */
    public static int taxi_pet_max_count = 2132025232;
    public static int taxi_pet_name_count = 2132025234;
    public static int taxi_pet_register_button_positive_text = 2132025235;
    public static int taxi_pet_register_desc_for_cat = 2132025236;
    public static int taxi_pet_register_dialog_duplication_name = 2132025237;
    public static int taxi_pet_register_dialog_name_hint = 2132025238;
    public static int taxi_pet_register_dialog_sub_title = 2132025239;
    public static int taxi_pet_register_dialog_title = 2132025240;
    public static int taxi_pet_register_dialog_type_title = 2132025241;
    public static int taxi_pet_select_count = 2132025243;
    public static int taxi_pet_select_dialog_sub_title = 2132025244;
    public static int taxi_pet_select_dialog_title = 2132025245;
    public static int taxi_pet_selected_count = 2132025246;
    public static int taxi_pet_selected_warning_text = 2132025247;
    public static int taxi_pet_weight_10_under = 2132025248;
    public static int taxi_pet_weight_25_over = 2132025249;
    public static int taxi_pet_weight_25_under = 2132025250;
    /**
     * 2132025251 through 2132025315, 65 values, are not declared here, so the pet weight fields
     * and the request fields are far apart numerically.
     */
    public static int taxi_request_coupon_only_call_fee_instant_fare = 2132025316;
    public static int taxi_request_only_short = 2132025317;
    public static int taxi_request_personal_info_agree = 2132025318;
    public static int taxi_reservation_add_rates_description = 2132025324;
    public static int taxi_reservation_add_rates_title = 2132025325;
    /**
     * The reservation block is sparse. Between here and the end of the block, many single values
     * and runs are skipped, for example 2132025331 through 2132025339 before the change time
     * field.
     */
    public static int taxi_reservation_cancel_description1 = 2132025329;
    public static int taxi_reservation_cancel_description2 = 2132025330;
    public static int taxi_reservation_change_time = 2132025340;
    public static int taxi_reservation_continue = 2132025344;
    public static int taxi_reservation_delete_time = 2132025346;
    public static int taxi_reservation_fare = 2132025359;
    public static int taxi_reservation_fare_fix = 2132025360;
    public static int taxi_reservation_fare_format = 2132025361;
    public static int taxi_reservation_invalid_time = 2132025363;
    public static int taxi_reservation_no_service_description = 2132025366;
    public static int taxi_reservation_no_service_title = 2132025367;
    public static int taxi_reservation_one_way = 2132025368;
    public static int taxi_reservation_price_format = 2132025376;
    public static int taxi_reservation_price_free = 2132025377;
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
     * 2132025413 through 2132025509, 97 values, are not declared here. This field is followed by
     * another break of 71 values before taxi_select_origin at 2132025582.
     */
    public static int taxi_robot_taxi_title = 2132025510;
    public static int taxi_select_origin = 2132025582;
    public static int taxi_title_name = 2132025585;
    public static int taxi_use_my_phone_number = 2132025590;
    public static int taxi_use_other_phone_number = 2132025591;
    public static int transmission_type_automatic = 2132025641;
    public static int transmission_type_manual = 2132025642;
    public static int turn_on_google_speech_service = 2132025643;
    public static int useraware_webview_camera = 2132025657;
    public static int useraware_webview_camera_permission_required_message = 2132025658;
    public static int useraware_webview_camera_permission_required_toast = 2132025659;
    public static int useraware_webview_camera_permission_settings = 2132025660;
    public static int useraware_webview_choose_attachment = 2132025661;
    public static int useraware_webview_file = 2132025662;
    public static int useraware_webview_goto_setting = 2132025663;
    public static int verify_pin_enter_legacy_pin = 2132025668;
    public static int verify_pin_pin_info = 2132025669;
    public static int wheel_add_call = 2132025674;
    public static int wheel_add_service = 2132025675;
    public static int wheel_agree = 2132025676;
    public static int wheel_angel_vat = 2132025677;
    public static int wheel_angel_vat_excluded = 2132025678;
    public static int wheel_below_1km = 2132025679;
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
    /**
     * This is a separate field with its own id, 2132025694, and is not an alias of the field
     * above, 2132025693. Changing the text behind one does not affect the other.
     */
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
    public static int wheel_call_driver_cash = 2132025758;
    public static int wheel_call_driver_cash_new = 2132025759;
    /**
     * Each suffix variant has a distinct id: 2132025758, 2132025759 and 2132025760. Code choosing
     * among them must reference the exact field.
     */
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
    /**
     * This is the highest value here. Across 363 fields the values span 2132024892 to 2132025770,
     * which is 879 possible ids. All fit in int, and the top leaves 2147483647 - 2132025770 =
     * 15457877 of headroom before Integer.MAX_VALUE.
     */
    public static int wheel_call_fail_charge_tpoint = 2132025770;
}
