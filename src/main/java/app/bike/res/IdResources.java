/*
 * Holds view, fragment, navigation-action and graph identifiers as int values in public static,
 * non-final fields, rising strictly in declaration order from 2131361862 to 2131365446. Each field
 * is read directly by name, and no field's value is derived from another's. An action field named
 * after two fragments therefore holds its own int and encodes neither fragment's value. Several
 * names also occur in NavigationResources with different values, so the class a reference goes
 * through decides which int it gets.
 */
package app.bike.res;

/**
 * Because they are non-final, these fields are not compile-time constants: readers see any later
 * reassignment, and the fields cannot label switch cases.
 */
public final class IdResources {
    /**
     * Thirteen action_ fields open the class, rising from 2131361862 to 2131361913 in uneven
     * steps; for example, the step from this field to the next is 8.
     */
    public static int action_authQRFragment_to_authEnterCodeFragment = 2131361862;

    public static int action_bike_recognize_code_qr_fragment_to_bike_recognize_code_enter_code_fragment = 2131361870;

    public static int action_completeWithRefundableFragment_to_tripRefundFailFragment = 2131361873;

    public static int action_myPassDetailFragment_to_passRefundReasonFragment = 2131361893;

    public static int action_myPassDetailFragment_to_passSubscriptionFragment = 2131361894;

    /**
     * This value, 2131361905, is 11 above the field before it and one below
     * action_passHomeFragment_to_myPassDetailFragment.
     */
    public static int action_galleNoFragment_to_galleNoDetailFragment = 2131361905;

    public static int action_passHomeFragment_to_myPassDetailFragment = 2131361906;

    public static int action_passHomeFragment_to_galleNoFragment = 2131361907;

    public static int action_passHomeFragment_to_purchasePassDetailFragment = 2131361908;

    public static int action_passSubscriptionFragment_to_passSubscriptionRefundFailFragment = 2131361909;

    public static int action_purchasePassDetailFragment_to_completeWithRefundableFragment = 2131361911;

    public static int action_purchasePassDetailFragment_to_passRefundFailFragment = 2131361912;

    public static int action_purchasePassDetailFragment_to_passSubscriptionFragment = 2131361913;

    public static int alert_out_of_region = 2131361964;

    /**
     * authEnterCodeFragment and authQRFragment hold 2131361998 and 2131362000, two apart; the
     * action field naming both holds 2131361862, which is unrelated to either.
     */
    public static int authEnterCodeFragment = 2131361998;

    public static int authQRFragment = 2131362000;

    /**
     * Like bike_parking_image_view, each *_nav_graph field here has a namesake in
     * NavigationResources; for this one the values are 2131362046 here and 2131820544 there.
     */
    public static int bike_auth_nav_graph = 2131362046;

    public static int bike_cancel_fragment = 2131362047;

    public static int bike_cancel_nav_graph = 2131362048;

    public static int bike_complete_fragment = 2131362049;

    public static int bike_complete_nav_graph = 2131362050;

    /**
     * NavigationResources also declares bike_parking_image_view, with 2131820547 against
     * 2131362051 here. evvaRenViewFragment below is yet another value, 2131363868.
     */
    public static int bike_parking_image_view = 2131362051;

    public static int bike_parking_photo_fragment = 2131362052;

    public static int bike_parking_photo_nav_graph = 2131362053;

    public static int bike_pass_nav_graph = 2131362054;

    public static int bike_recognize_code_enter_code_fragment = 2131362055;

    public static int bike_recognize_code_nav_graph = 2131362056;

    public static int bike_recognize_code_qr_fragment = 2131362057;

    public static int bike_reservation_nav_graph = 2131362058;

    public static int bike_select_location_fragment = 2131362059;

    public static int bike_select_location_nav_graph = 2131362060;

    /**
     * Closes the run of sixteen values one apart that begins at bike_auth_nav_graph, 2131362046
     * through 2131362061, with fragments and graphs interleaved.
     */
    public static int bike_test_play_ground_text = 2131362061;

    public static int border_button = 2131362124;

    public static int brand_image = 2131362148;

    /**
     * Twenty-four button_ fields follow, from 2131362249 to 2131362300, with steps from one to
     * nine; for example, the step between button_back and button_close is 9.
     */
    public static int button_back = 2131362249;

    public static int button_close = 2131362258;

    public static int button_current_location = 2131362263;

    public static int button_dialog_parking_zone = 2131362265;

    public static int button_emergency = 2131362267;

    public static int button_filter = 2131362269;

    public static int button_more = 2131362275;

    public static int button_notice = 2131362277;

    public static int button_pass = 2131362279;

    public static int button_pass_info = 2131362280;

    public static int button_pause = 2131362281;

    public static int button_photo = 2131362282;

    /**
     * The bad and good rating buttons are adjacent, 2131362283 and 2131362284.
     */
    public static int button_rating_bad = 2131362283;

    public static int button_rating_good = 2131362284;

    public static int button_register_license = 2131362286;

    public static int button_report = 2131362287;

    public static int button_restart = 2131362288;

    public static int button_search_destination = 2131362291;

    public static int button_set = 2131362293;

    public static int button_skip = 2131362294;

    public static int button_stop = 2131362295;

    public static int button_stop_information = 2131362296;

    public static int button_support_customer = 2131362298;

    public static int button_up = 2131362300;

    public static int card_brand_image = 2131362349;

    public static int checkable_text_view = 2131362383;

    public static int checkbox_no_show_again = 2131362386;

    public static int close = 2131362410;

    /**
     * completeWithRefundableFragment holds 2131362431, while the two action fields that name it as
     * source or target hold 2131361873 and 2131361911, so all three ints differ.
     */
    public static int completeWithRefundableFragment = 2131362431;

    public static int compose_payment = 2131362434;

    public static int compose_rental_button = 2131362436;

    public static int container = 2131362457;

    public static int content = 2131362468;

    public static int custom_toast = 2131362524;

    public static int description = 2131362568;

    public static int device_information = 2131362601;

    public static int direct_input = 2131362621;

    public static int direct_input_container = 2131362622;

    /**
     * divider1 and divider2 are adjacent, 2131362690 and 2131362691.
     */
    public static int divider1 = 2131362690;

    public static int divider2 = 2131362691;

    public static int edittext_select_part_detail = 2131362770;

    public static int flash = 2131362939;

    /**
     * The six focus_ fields run one apart, 2131362945 to 2131362950, so focus_container at
     * 2131362948 falls between focus_center and focus_top_left both in value and in declaration.
     */
    public static int focus_bottom_left = 2131362945;

    public static int focus_bottom_right = 2131362946;

    public static int focus_center = 2131362947;

    public static int focus_container = 2131362948;

    public static int focus_top_left = 2131362949;

    public static int focus_top_right = 2131362950;

    public static int fragment_container_view = 2131362967;

    public static int group_more = 2131363010;

    public static int guide = 2131363026;

    public static int guide_search_destination = 2131363063;

    public static int icon = 2131363133;

    public static int icon_noparking = 2131363140;

    public static int image = 2131363152;

    public static int image_arrow = 2131363155;

    public static int image_brand = 2131363157;

    public static int image_guide_search_destination_close = 2131363179;

    public static int image_more = 2131363187;

    public static int image_photo_holder = 2131363194;

    public static int image_remove = 2131363199;

    /**
     * indicator holds 2131363227, four below indicator_1; indicator_1 to indicator_3 then run one
     * apart up to 2131363233.
     */
    public static int indicator = 2131363227;

    public static int indicator_1 = 2131363231;

    public static int indicator_2 = 2131363232;

    public static int indicator_3 = 2131363233;

    public static int layout_bottom = 2131363390;

    public static int layout_parking_zone_reward = 2131363450;

    public static int layout_parking_zone_type = 2131363451;

    public static int list_fares = 2131363504;

    public static int list_photo = 2131363506;

    public static int list_select_part = 2131363507;

    public static int lottie_animation = 2131363543;

    public static int main_description = 2131363557;

    public static int map = 2131363565;

    public static int map_container = 2131363571;

    public static int map_information = 2131363574;

    public static int message = 2131363636;

    public static int message_box = 2131363641;

    public static int myPassDetailFragment = 2131363690;

    public static int nav_host_fragment = 2131363704;

    public static int number = 2131363766;

    /**
     * This value lies 102 above number and 2 below parking_zone_information, so no field in this
     * class holds 2131363869.
     */
    public static int evvaRenViewFragment = 2131363868;

    /**
     * From here to passSubscriptionRefundFailFragment, fourteen fields run one apart, 2131363870
     * through 2131363883.
     */
    public static int parking_zone_information = 2131363870;

    public static int parking_zone_title = 2131363871;

    public static int parking_zone_type = 2131363872;

    public static int parking_zone_type_reward = 2131363873;

    public static int parking_zone_type_time = 2131363874;

    public static int parking_zone_warning = 2131363875;

    public static int part = 2131363876;

    public static int galleNoDetailFragment = 2131363877;

    public static int galleNoFragment = 2131363878;

    /**
     * passHomeFragment is the source named in the three action_passHomeFragment_ fields, but those
     * hold 2131361906 to 2131361908, not this 2131363879.
     */
    public static int passHomeFragment = 2131363879;

    public static int passRefundFailFragment = 2131363880;

    public static int passRefundReasonFragment = 2131363881;

    public static int passSubscriptionFragment = 2131363882;

    public static int passSubscriptionRefundFailFragment = 2131363883;

    public static int penalty_cost = 2131363953;

    public static int penalty_reason = 2131363954;

    public static int pin = 2131364037;

    public static int purchasePassDetailFragment = 2131364129;

    public static int rating_button = 2131364146;

    public static int region_banner = 2131364176;

    public static int region_banner_image = 2131364177;

    public static int reservationFragment = 2131364197;

    public static int reward_point = 2131364369;

    public static int riding_controller = 2131364374;

    public static int riding_device_information = 2131364375;

    public static int scroll = 2131364446;

    public static int space_top_insets = 2131364577;

    public static int sub_description = 2131364630;

    public static int text = 2131364796;

    public static int text_address = 2131364810;

    public static int text_amount = 2131364813;

    public static int text_brand_fare_description = 2131364815;

    public static int text_brand_name = 2131364816;

    public static int text_cause_content = 2131364827;

    public static int text_cause_title = 2131364828;

    public static int text_change = 2131364829;

    public static int text_device = 2131364863;

    public static int text_factor = 2131364873;

    public static int text_guide = 2131364876;

    public static int text_guide_search_destination_message = 2131364883;

    public static int text_legal_notice = 2131364899;

    public static int text_message = 2131364913;

    public static int text_more = 2131364915;

    public static int text_parking_zone_warning_2 = 2131364926;

    public static int text_period_content = 2131364935;

    public static int text_period_title = 2131364936;

    public static int text_photo_count = 2131364941;

    public static int text_photo_title = 2131364942;

    public static int text_poi = 2131364945;

    public static int text_report = 2131364961;

    public static int text_select_title = 2131364973;

    /**
     * text_term_1 to text_term_3 take 2131364981 to 2131364983, in the same order as their
     * suffixes.
     */
    public static int text_term_1 = 2131364981;

    public static int text_term_2 = 2131364982;

    public static int text_term_3 = 2131364983;

    public static int text_title = 2131364996;

    public static int text_view_bottom_message = 2131365006;

    public static int text_view_message = 2131365010;

    /**
     * The two sub-message fields are consecutive, 2131365012 and 2131365013, and sit two and three
     * above text_view_message.
     */
    public static int text_view_sub_message_1 = 2131365012;

    public static int text_view_sub_message_2 = 2131365013;

    public static int title = 2131365093;

    /**
     * Twelve title_ fields pair by suffix with twelve value_ fields below, but the gap between
     * partners is not fixed. It is 265 for base_fee, from 2131365100 to 2131365365, and 268 for
     * coupon_discount, from 2131365103 to 2131365371, so a partner must be found by name, not by
     * offset.
     */
    public static int title_additional_fee = 2131365097;

    public static int title_additional_return_fee = 2131365098;

    public static int title_base_fee = 2131365100;

    public static int title_coupon_discount = 2131365103;

    public static int title_distance = 2131365104;

    public static int title_duration = 2131365105;

    public static int title_end_location = 2131365107;

    public static int title_fail_payment = 2131365108;

    public static int title_pass_discount = 2131365109;

    public static int title_start_location = 2131365112;

    public static int title_success_payment = 2131365113;

    public static int title_tpoint_discount = 2131365119;

    public static int toast_view = 2131365122;

    public static int toolbar = 2131365124;

    /**
     * tripRefundFailFragment holds 2131365167, while the action field naming it as target holds
     * 2131361873.
     */
    public static int tripRefundFailFragment = 2131365167;

    public static int value_additional_fee = 2131365362;

    public static int value_additional_return_fee = 2131365363;

    public static int value_base_fee = 2131365365;

    public static int value_coupon_discount = 2131365371;

    public static int value_distance = 2131365372;

    public static int value_duration = 2131365374;

    public static int value_end_location = 2131365376;

    public static int value_fail_payment = 2131365377;

    public static int value_pass_discount = 2131365378;

    public static int value_start_location = 2131365388;

    public static int value_success_payment = 2131365389;

    public static int value_tpoint_discount = 2131365392;

    public static int view_center = 2131365433;

    public static int view_finder = 2131365439;

    /**
     * Holds the highest identifier here, 2131365446; every LayoutResources value lies above it,
     * starting at 2131558505.
     */
    public static int view_photo_dim = 2131365446;
}
