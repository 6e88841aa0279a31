package app.resources8;

// Resource ID constants for strings used on the home screen and in integrated search.
public final class StringIds {

    /**
     * Lowest value in the class, 2132019599. Each following field is one higher than the one above
     * it unless a comment says otherwise.
     */
    public static int home_my_info_user_phone_number = 2132019599;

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
     * The sequence skips here: home_notification_read_message is 2132019642 and this is
     * 2132019644. No field in this class holds 2132019643, so stepping +1 from a known ID can land
     * on a value with no name here.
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

    /**
     * The field name is spelled as it appears here. Code that refers to this ID must use exactly
     * this spelling, and renaming the field breaks every reference to it by name.
     */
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

    /**
     * The plural and singular texts have separate IDs, 2132019838 and 2132019839. Nothing in this
     * class picks between them by count; whoever reads them decides which one applies.
     */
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

    /**
     * Coupon wording is split into three IDs, one each for many, one and zero (2132019867,
     * 2132019868, 2132019869). Choosing the right one for a given count is left to the reader of
     * these fields.
     */
    public static int home_settings_coupon_many = 2132019867;

    public static int home_settings_coupon_one = 2132019868;

    public static int home_settings_coupon_zero = 2132019869;

    public static int home_settings_event_noti_agree = 2132019870;

    public static int home_settings_event_noti_disagree = 2132019871;

    /**
     * The exist and none pair works the same way as the coupon IDs above. Two separate IDs, and
     * the caller chooses by whether a balance is present.
     */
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
     * A second skip: home_update_optional_title is 2132019958 and this is 2132019960. 2132019959
     * has no field here.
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
     * The integrated_search group starts here after a skip of three values.
     * home_withdrawal_warning is 2132019973, so 2132019974 through 2132019976 have no field in
     * this class. Within the group the +1 steps resume and run without further gaps up to the last
     * field.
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

    /**
     * The values pass 2132020000 here with no change in pattern. The step from
     * integrated_search_home_work (2132019999) is still exactly one.
     */
    public static int integrated_search_hour_minute = 2132020000;

    public static int integrated_search_intercity_bus = 2132020001;

    public static int integrated_search_kakao_navi_app_name = 2132020002;

    public static int integrated_search_kickboard = 2132020003;

    public static int integrated_search_navi = 2132020004;

    public static int integrated_search_no_route_message = 2132020005;

    public static int integrated_search_not_available_service_abroad = 2132020006;

    public static int integrated_search_now = 2132020007;

    public static int integrated_search_parking = 2132020008;

    /**
     * Highest value in the class, 2132020009. It stays below Java's int maximum of 2147483647 with
     * 15463638 to spare, so every value here fits a signed 32-bit int as written.
     */
    public static int integrated_search_place_suggest_again = 2132020009;
}
