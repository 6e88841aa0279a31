/*
 * Holds the integer ids of views, navigation actions, navigation graphs and destinations, one
 * public static int field each, for code that finds a view or navigates by id. Nothing here
 * computes anything; each field gets its value from its initializer when the class is initialized.
 * Fields are listed in the ASCII order of their names, and the values rise in that same order,
 * from 2131361871 at the top to 2131365452 at the bottom, a span of 3581. Because no field is
 * final, none is a compile-time constant, so other classes read the field at run time rather than
 * having the number copied into them.
 */
package app.resources6;

/** Resource ids of views, navigation actions and destinations. */
public final class ViewIds {
    /**
     * Action ids follow the pattern action_<source>_to_<target>, and both parts match destination
     * fields further down: here carListFragment (2131362338) and inBookingErrorFragment
     * (2131363223). The action id is a separate number from either destination id, so code that
     * navigates must pass this field, not the target's field.
     */
    public static int action_carListFragment_to_inBookingErrorFragment = 2131361871;
    /**
     * Shares carListFragment as source with the field above, and its value is exactly one higher
     * (2131361871 + 1 = 2131361872). That follows from the name order, not from any link between
     * the two actions. The target matches the paymentFragment field (2131363899).
     */
    public static int action_carListFragment_to_paymentFragment = 2131361872;
    /**
     * One of two actions with deliveryScreenFragment (2131362560) as source. Its target,
     * locationSearchFragment, is itself the source of a further action, so a path can run delivery
     * screen, location search, map search.
     */
    public static int action_deliveryScreenFragment_to_locationSearchFragment = 2131361877;
    /**
     * mapSearchFragment is reached by two actions, this one and
     * action_locationSearchFragment_to_mapSearchFragment (2131361884). Each route has its own
     * action id, so changing one route leaves the other untouched.
     */
    public static int action_deliveryScreenFragment_to_mapSearchFragment = 2131361878;
    /**
     * Together with the next field this forms a chain of date of birth, name, phone. The matching
     * destinations are driverDateOfBirthFragment, driverNameFragment and driverPhoneFragment
     * (2131362734 to 2131362736).
     */
    public static int action_driverDateOfBirthFragment_to_driverNameFragment = 2131361880;
    public static int action_driverNameFragment_to_driverPhoneFragment = 2131361881;
    /**
     * Leads into carListFragment, which is the source of the two actions at the top.
     * groupListFragment (2131362998) is named as a source only; no action here targets it.
     */
    public static int action_groupListFragment_to_carListFragment = 2131361882;
    public static int action_locationSearchFragment_to_mapSearchFragment = 2131361884;
    /**
     * preConfirmFragment (2131364066) appears only as a source and parkingInfoFragment
     * (2131363869) only as a target among the actions shown.
     */
    public static int action_preConfirmFragment_to_parkingInfoFragment = 2131361910;
    /**
     * Pairs registerAddressFragment (2131364180) with searchAddressFragment (2131364458); both
     * have destination fields below.
     */
    public static int action_registerAddressFragment_to_searchAddressFragment = 2131361914;
    /**
     * The last action id. Its value, 2131361918, is still below the first plain view id,
     * address_container (2131361938), because "action_" sorts before "address_".
     */
    public static int action_skippablePickUpDateFragment_to_skippableDropOffDateFragment = 2131361918;
    /**
     * From here on, view, container, destination and graph ids are mixed in one alphabetical run.
     * The kind of an id shows only in its name; the value gives no sign of it. Since the fields
     * are not constant expressions, none of them can be used as a case label in a switch
     * statement; comparisons need if/else.
     */
    public static int address_container = 2131361938;
    public static int app_bar_layout = 2131361988;
    /**
     * The barrier family (2131362026 to 2131362033) shares a prefix but each name has its own
     * value. barrier alone is a different id from any barrier_ variant.
     */
    public static int barrier = 2131362026;
    public static int barrier_button_photo = 2131362027;
    public static int barrier_hour = 2131362029;
    public static int barrier_time = 2131362032;
    public static int barrier_title = 2131362033;
    /**
     * Names are kept exactly as declared; the digits belong to the name and are not a value.
     */
    public static int btn_under25 = 2131362219;
    public static int btn_upper26 = 2131362220;
    /**
     * button (2131362229), buttonBack (2131362240) and button_back (2131362249) are three distinct
     * ids. Picking the camel-case or the underscore spelling refers to a different view, so match
     * the name used in the layout.
     */
    public static int button = 2131362229;
    public static int buttonBack = 2131362240;
    public static int buttonCapture = 2131362241;
    public static int buttonClose = 2131362242;
    public static int buttonFlash = 2131362243;
    public static int buttonInsurance = 2131362244;
    public static int buttonRetake = 2131362246;
    public static int button_apply = 2131362247;
    public static int button_back = 2131362249;
    public static int button_call = 2131362253;
    public static int button_call_to_company = 2131362254;
    public static int button_cancel = 2131362255;
    public static int button_cancel_policy = 2131362256;
    public static int button_clear = 2131362257;
    public static int button_complete = 2131362259;
    public static int button_confirm = 2131362260;
    public static int button_container = 2131362261;
    public static int button_divider = 2131362266;
    public static int button_extend = 2131362268;
    public static int button_find = 2131362270;
    public static int button_info = 2131362271;
    public static int button_location = 2131362274;
    public static int button_next = 2131362276;
    public static int button_ok = 2131362278;
    public static int button_refresh = 2131362285;
    public static int button_return = 2131362290;
    public static int button_search_electric_charging_station = 2131362292;
    public static int button_take_photo = 2131362299;
    public static int button_up = 2131362300;
    public static int button_view_photo = 2131362301;
    public static int camping_car = 2131362317;
    public static int cancel_policy_info = 2131362334;
    /**
     * carListFragment is both a target (from groupListFragment) and a source (to
     * inBookingErrorFragment and paymentFragment). Its value sits between camping_car and
     * car_first because 'L' sorts before '_'.
     */
    public static int carListFragment = 2131362338;
    public static int car_first = 2131362339;
    public static int car_profile_click_area = 2131362345;
    public static int card_second = 2131362354;
    public static int checkbox = 2131362385;
    public static int click_area_extend_time = 2131362404;
    public static int click_area_pickup_zone_text = 2131362405;
    public static int click_area_text_return = 2131362406;
    /**
     * A single id; nothing in this class ties it to any other field.
     */
    public static int compose_view = 2131362437;
    public static int container = 2131362457;
    public static int container_end_time = 2131362461;
    public static int container_rental_condition = 2131362464;
    public static int container_start_time = 2131362466;
    /**
     * deliveryScreenFragment is the source of two actions and the target of none shown here.
     */
    public static int deliveryScreenFragment = 2131362560;
    public static int divider = 2131362689;
    public static int divider_1 = 2131362692;
    public static int divider_between_pickup_to_dropoff_time = 2131362695;
    public static int divider_bottom = 2131362696;
    public static int divider_cancel = 2131362697;
    public static int divider_car_info = 2131362698;
    public static int divider_dashboard = 2131362700;
    public static int divider_time = 2131362704;
    public static int divider_time_controller_address = 2131362705;
    /**
     * dot1 to dot3 (2131362710 to 2131362712) are separate ids from image_dot1 to image_dot3
     * (2131363168 to 2131363170); the two sets do not alias each other.
     */
    public static int dot1 = 2131362710;
    public static int dot2 = 2131362711;
    public static int dot3 = 2131362712;
    /**
     * The three driver destinations have consecutive values because their names sort next to each
     * other. Inserting a new name between them would not change these numbers unless the ids are
     * generated again.
     */
    public static int driverDateOfBirthFragment = 2131362734;
    public static int driverNameFragment = 2131362735;
    public static int driverPhoneFragment = 2131362736;
    public static int edit_custom_reason = 2131362764;
    public static int edit_date_of_birth = 2131362765;
    public static int edit_name = 2131362766;
    public static int edit_phone = 2131362767;
    public static int error_message = 2131362797;
    /**
     * Four container ids with the fragment_container prefix, consecutive from 2131362964 to
     * 2131362967. Use the exact suffix, since each names a different container.
     */
    public static int fragment_container = 2131362964;
    public static int fragment_container_bottom = 2131362965;
    public static int fragment_container_dashboard = 2131362966;
    public static int fragment_container_view = 2131362967;
    /**
     * Destination id only; no action in this class has it as target.
     */
    public static int groupListFragment = 2131362998;
    public static int group_cancel = 2131362999;
    public static int group_cancel_fee = 2131363000;
    public static int group_cancel_fee_free = 2131363001;
    public static int group_coupon = 2131363002;
    public static int group_extend_or_return = 2131363007;
    public static int group_in_delivery = 2131363009;
    public static int group_photo_list = 2131363011;
    public static int group_preparation = 2131363012;
    public static int guideline_center_horizontal = 2131363070;
    public static int icon_address_arrow = 2131363134;
    public static int icon_arrow = 2131363135;
    public static int icon_contract_arrow = 2131363136;
    public static int image = 2131363152;
    public static int imageLatestThumbnail = 2131363153;
    public static int image_arrow = 2131363155;
    public static int image_car = 2131363158;
    public static int image_car_arrow = 2131363159;
    public static int image_car_preparation_indicator = 2131363160;
    public static int image_changed_car = 2131363161;
    public static int image_delivery_start_indicator_off = 2131363165;
    public static int image_delivery_start_indicator_on = 2131363166;
    public static int image_dot1 = 2131363168;
    public static int image_dot2 = 2131363169;
    public static int image_dot3 = 2131363170;
    /**
     * image_dummy and image_dummy1 to image_dummy4 are five separate values, 2131363171 to
     * 2131363175.
     */
    public static int image_dummy = 2131363171;
    public static int image_dummy1 = 2131363172;
    public static int image_dummy2 = 2131363173;
    public static int image_dummy3 = 2131363174;
    public static int image_dummy4 = 2131363175;
    public static int image_electric_charging_station_icon = 2131363176;
    public static int image_emergency = 2131363177;
    public static int image_example = 2131363178;
    public static int image_icon = 2131363180;
    public static int image_icon1 = 2131363181;
    public static int image_icon2 = 2131363182;
    public static int image_key = 2131363183;
    public static int image_map = 2131363185;
    public static int image_navi_icon = 2131363188;
    public static int image_parking_icon = 2131363192;
    public static int image_photo = 2131363193;
    public static int image_pin = 2131363196;
    public static int image_plus = 2131363197;
    public static int image_remaining_time_indicator = 2131363198;
    public static int image_report = 2131363200;
    public static int image_use_indicator = 2131363204;
    public static int image_view_check = 2131363205;
    public static int img_driver = 2131363215;
    /**
     * Reached only through action_carListFragment_to_inBookingErrorFragment among the actions
     * listed.
     */
    public static int inBookingErrorFragment = 2131363223;
    public static int info_icon = 2131363242;
    public static int info_text = 2131363246;
    public static int layout_bottom = 2131363390;
    public static int layout_bottom_menu = 2131363391;
    public static int layout_call = 2131363393;
    public static int layout_cancel_and_refund = 2131363394;
    public static int layout_cancel_fee_info = 2131363395;
    public static int layout_cancel_reason_list = 2131363396;
    public static int layout_car_category_filter = 2131363397;
    public static int layout_car_info = 2131363398;
    public static int layout_changed_car = 2131363399;
    public static int layout_chatbot = 2131363400;
    public static int layout_contract = 2131363401;
    public static int layout_custom_reason = 2131363403;
    public static int layout_default_check_body = 2131363404;
    public static int layout_electric_charging_station = 2131363405;
    public static int layout_etc_scroll = 2131363406;
    public static int layout_extend_guide = 2131363408;
    public static int layout_guide = 2131363410;
    public static int layout_guide_container = 2131363411;
    public static int layout_hour1 = 2131363417;
    public static int layout_hour2 = 2131363418;
    public static int layout_image = 2131363419;
    public static int layout_inquiry_feedback = 2131363421;
    public static int layout_insurance = 2131363422;
    public static int layout_intro = 2131363423;
    public static int layout_location = 2131363425;
    public static int layout_manual = 2131363433;
    public static int layout_name = 2131363443;
    public static int layout_navi = 2131363444;
    public static int layout_oil_price = 2131363447;
    public static int layout_other_services = 2131363448;
    public static int layout_parking = 2131363449;
    public static int layout_payment_detail = 2131363453;
    public static int layout_payment_detail_failed = 2131363454;
    public static int layout_photo = 2131363455;
    public static int layout_recommend_another_car = 2131363457;
    public static int layout_root = 2131363460;
    public static int layout_sedan_scroll = 2131363461;
    public static int layout_suv_scroll = 2131363463;
    public static int layout_title_1 = 2131363467;
    public static int layout_title_2 = 2131363468;
    public static int layout_title_oil = 2131363469;
    public static int line_car_preparation = 2131363493;
    public static int line_delivery_start_indicator = 2131363494;
    /**
     * locationSearchFragment is a target (from deliveryScreenFragment) and a source (to
     * mapSearchFragment).
     */
    public static int locationSearchFragment = 2131363529;
    public static int location_input_box = 2131363533;
    public static int map = 2131363565;
    /**
     * Target of two different actions; code arriving here may come from either route.
     */
    public static int mapSearchFragment = 2131363566;
    public static int message = 2131363636;
    /**
     * No action field in this class names modifyDriverInfoFragment as source or target.
     */
    public static int modifyDriverInfoFragment = 2131363654;
    /**
     * The nav_ prefixed ids run from 2131363701 to 2131363710. nav_host_fragment shares the prefix
     * and sits among them only by name order.
     */
    public static int nav_add_driver = 2131363701;
    public static int nav_delivery = 2131363703;
    public static int nav_host_fragment = 2131363704;
    public static int nav_inbooking = 2131363706;
    public static int nav_modify_driver = 2131363707;
    public static int nav_sharing_register_address = 2131363708;
    public static int nav_sharing_return_car = 2131363709;
    public static int nav_skippable_date_time_picker = 2131363710;
    public static int next = 2131363736;
    /**
     * Target-only destination, paired with action_preConfirmFragment_to_parkingInfoFragment.
     */
    public static int parkingInfoFragment = 2131363869;
    /**
     * Target of action_carListFragment_to_paymentFragment; no action here leaves it.
     */
    public static int paymentFragment = 2131363899;
    /**
     * photoView (2131364030) and photo_view (2131364031) differ only in spelling but are different
     * ids; 'V' sorts before '_', which is why photoView comes first.
     */
    public static int photoView = 2131364030;
    public static int photo_view = 2131364031;
    public static int pick_up_container = 2131364033;
    public static int pin_address = 2131364038;
    public static int pin_car = 2131364041;
    public static int place_search_button_bar = 2131364047;
    public static int place_search_button_bar_group = 2131364048;
    public static int popup_info_layout = 2131364060;
    /**
     * Source of one action; nothing shown targets it.
     */
    public static int preConfirmFragment = 2131364066;
    public static int progressbar_bottom = 2131364120;
    public static int progressbar_payment = 2131364121;
    public static int recycler_view = 2131364173;
    public static int recyclerview_terms = 2131364174;
    /**
     * Source of the action to searchAddressFragment; no action here targets it.
     */
    public static int registerAddressFragment = 2131364180;
    public static int rentcar_dialog_fuel_auto_payment_guide_1 = 2131364188;
    public static int rentcar_dialog_fuel_auto_payment_guide_2 = 2131364189;
    public static int scroll = 2131364446;
    public static int scroll_container = 2131364450;
    public static int scroll_view_sub_reason = 2131364454;
    /**
     * Target of action_registerAddressFragment_to_searchAddressFragment only.
     */
    public static int searchAddressFragment = 2131364458;
    public static int sedan_large = 2131364487;
    public static int sedan_medium = 2131364488;
    public static int sedan_small = 2131364489;
    public static int skip = 2131364536;
    /**
     * Drop-off comes before pick-up here only because the names sort that way; the single action
     * between them runs from pick-up to drop-off.
     */
    public static int skippableDropOffDateFragment = 2131364538;
    public static int skippablePickUpDateFragment = 2131364539;
    public static int space = 2131364555;
    public static int space_above_post_booking_buttons = 2131364559;
    public static int space_top_insets = 2131364577;
    public static int sub_message = 2131364635;
    public static int suv_large = 2131364656;
    public static int suv_medium = 2131364657;
    public static int suv_small = 2131364658;
    public static int terms = 2131364791;
    /**
     * text (2131364796), text1 (2131364797) and textPage (2131364801) precede every text_ field
     * because '1' and 'P' sort before '_'.
     */
    public static int text = 2131364796;
    public static int text1 = 2131364797;
    public static int textPage = 2131364801;
    public static int text_address_title = 2131364811;
    public static int text_advanced_guide = 2131364812;
    public static int text_amount = 2131364813;
    public static int text_before_use_car_image = 2131364814;
    public static int text_call = 2131364817;
    public static int text_cancel = 2131364818;
    public static int text_cancel_fee = 2131364819;
    public static int text_cancel_fee_free_end_date = 2131364820;
    public static int text_cancel_fee_title = 2131364821;
    public static int text_cancel_sub_message = 2131364822;
    public static int text_car_license_number = 2131364823;
    public static int text_car_name = 2131364824;
    public static int text_car_preparation = 2131364825;
    public static int text_car_preparation_subtext = 2131364826;
    public static int text_change_time = 2131364830;
    public static int text_changed_car_name = 2131364831;
    public static int text_changed_car_option = 2131364832;
    public static int text_check_contract_from_company = 2131364833;
    public static int text_company = 2131364834;
    public static int text_company_name = 2131364835;
    public static int text_condition = 2131364836;
    public static int text_condition_description = 2131364837;
    public static int text_content_message = 2131364838;
    public static int text_content_title = 2131364839;
    public static int text_contract = 2131364841;
    public static int text_copy_address = 2131364842;
    public static int text_count = 2131364843;
    public static int text_coupon = 2131364844;
    public static int text_coupon_title = 2131364845;
    public static int text_coverage_fare = 2131364846;
    public static int text_date_of_birth = 2131364849;
    public static int text_date_of_birth_validate_message = 2131364850;
    public static int text_delivery_camera = 2131364851;
    public static int text_delivery_only = 2131364852;
    public static int text_delivery_start = 2131364853;
    public static int text_delivery_step1 = 2131364854;
    public static int text_delivery_step2 = 2131364855;
    public static int text_description = 2131364856;
    public static int text_description1 = 2131364857;
    public static int text_description2 = 2131364858;
    public static int text_description2_detail = 2131364859;
    public static int text_description3 = 2131364860;
    public static int text_description_change_time_problem_etc = 2131364861;
    public static int text_detail = 2131364862;
    public static int text_disable_car_desc = 2131364864;
    public static int text_do_not_want = 2131364865;
    public static int text_electric_charging_station = 2131364866;
    public static int text_error = 2131364867;
    public static int text_error_message = 2131364868;
    public static int text_example = 2131364871;
    public static int text_extend_time = 2131364872;
    public static int text_feedback = 2131364874;
    public static int text_find_available_car = 2131364875;
    public static int text_guide = 2131364876;
    public static int text_guide1 = 2131364877;
    public static int text_guide2 = 2131364878;
    public static int text_guide3 = 2131364879;
    public static int text_guide_bottom = 2131364880;
    public static int text_guide_message = 2131364882;
    public static int text_guide_step = 2131364884;
    public static int text_guide_title = 2131364885;
    public static int text_in_delivery = 2131364887;
    public static int text_indemnification_fee = 2131364890;
    public static int text_info = 2131364891;
    public static int text_inquiry = 2131364895;
    public static int text_insurance = 2131364896;
    public static int text_key_guide = 2131364897;
    public static int text_key_guide_sub = 2131364898;
    public static int text_location_address = 2131364900;
    public static int text_location_from_search1 = 2131364901;
    public static int text_location_from_search2 = 2131364902;
    public static int text_location_name = 2131364903;
    public static int text_message = 2131364913;
    public static int text_more = 2131364915;
    public static int text_name = 2131364916;
    public static int text_navi = 2131364917;
    public static int text_navigate_path = 2131364918;
    public static int text_oil = 2131364920;
    public static int text_oil_price = 2131364921;
    public static int text_operating_hours = 2131364922;
    public static int text_origin_fare = 2131364923;
    public static int text_origin_fare_title = 2131364924;
    public static int text_parking = 2131364925;
    public static int text_partner_call = 2131364927;
    public static int text_payment_amount = 2131364928;
    public static int text_payment_amount_title = 2131364929;
    public static int text_payment_date = 2131364930;
    public static int text_payment_date_title = 2131364931;
    public static int text_payment_info = 2131364932;
    public static int text_payment_method = 2131364933;
    public static int text_payment_method_title = 2131364934;
    public static int text_phone = 2131364937;
    public static int text_phone_guide = 2131364938;
    public static int text_phone_invalid_message = 2131364939;
    public static int text_phone_number = 2131364940;
    public static int text_pickup_dropoff_guide = 2131364943;
    public static int text_place_detail = 2131364944;
    public static int text_premium = 2131364946;
    public static int text_previous_car = 2131364947;
    public static int text_price1 = 2131364948;
    public static int text_price2 = 2131364949;
    public static int text_quick_name = 2131364952;
    public static int text_refund_guide = 2131364953;
    public static int text_remaining_time = 2131364954;
    public static int text_remaining_time_subtext = 2131364955;
    public static int text_rental_address = 2131364956;
    public static int text_rental_company_call = 2131364957;
    public static int text_rental_date = 2131364958;
    public static int text_rental_time = 2131364959;
    public static int text_rental_title = 2131364960;
    public static int text_report = 2131364961;
    public static int text_return = 2131364964;
    public static int text_return_date = 2131364965;
    public static int text_return_guide1 = 2131364966;
    public static int text_return_guide1_address = 2131364967;
    public static int text_return_guide2 = 2131364968;
    public static int text_return_guide3 = 2131364969;
    public static int text_return_time = 2131364970;
    public static int text_return_title = 2131364971;
    public static int text_segment = 2131364972;
    public static int text_source = 2131364975;
    public static int text_special_offer = 2131364976;
    public static int text_start_title = 2131364977;
    public static int text_sub = 2131364978;
    public static int text_subtitle = 2131364979;
    public static int text_term = 2131364980;
    public static int text_time1 = 2131364987;
    public static int text_time2 = 2131364988;
    public static int text_time_rent = 2131364989;
    /**
     * Two near-identical names with their own values: text_time_setting_guide is 2131364990 and
     * text_timesetting_guide is 2131364994. Check which spelling the layout uses before changing
     * either.
     */
    public static int text_time_setting_guide = 2131364990;
    public static int text_timesetting_guide = 2131364994;
    public static int text_timezone_guide = 2131364995;
    public static int text_title = 2131364996;
    public static int text_title_1 = 2131364997;
    public static int text_title_2 = 2131364998;
    public static int text_title_rent = 2131364999;
    public static int text_title_return = 2131365000;
    public static int text_trouble = 2131365002;
    public static int text_use = 2131365003;
    public static int text_validate_message = 2131365004;
    public static int text_view = 2131365005;
    public static int text_view_cancel_policy_info = 2131365007;
    public static int text_view_custom_reason = 2131365008;
    public static int text_view_info_message = 2131365009;
    public static int text_view_sub = 2131365011;
    public static int text_when_start_or_end = 2131365014;
    public static int time_picker = 2131365083;
    public static int title = 2131365093;
    public static int title_car_category = 2131365101;
    public static int title_car_category_etc = 2131365102;
    public static int title_end = 2131365106;
    public static int title_sedan = 2131365110;
    public static int title_start = 2131365111;
    public static int title_suv = 2131365114;
    public static int toolbar = 2131365124;
    public static int tooltip = 2131365134;
    /**
     * The value_ ids run from 2131365364 to 2131365391; they are ordinary view ids like the text_
     * ones.
     */
    public static int value_address = 2131365364;
    public static int value_car_description = 2131365366;
    public static int value_car_image = 2131365367;
    public static int value_car_license = 2131365368;
    public static int value_car_name = 2131365369;
    public static int value_car_year = 2131365370;
    public static int value_distance = 2131365372;
    public static int value_driving_description = 2131365373;
    public static int value_end_date_time = 2131365375;
    public static int value_pickup_zone_name = 2131365379;
    public static int value_poi = 2131365380;
    public static int value_price = 2131365381;
    public static int value_rental_date = 2131365382;
    public static int value_rental_time = 2131365383;
    public static int value_return_date = 2131365384;
    public static int value_return_time = 2131365385;
    public static int value_right_button_text = 2131365386;
    public static int value_start_date_time = 2131365387;
    public static int value_time = 2131365390;
    public static int value_title = 2131365391;
    public static int van = 2131365393;
    /**
     * viewFinder, viewPager, viewShutter and viewTopInsets are consecutive (2131365426 to
     * 2131365429). The camel-case names sort before every view_ name.
     */
    public static int viewFinder = 2131365426;
    public static int viewPager = 2131365427;
    public static int viewShutter = 2131365428;
    /**
     * viewTopInsets (2131365429), view_top_insets (2131365452) and space_top_insets (2131364577)
     * are three separate ids with similar names.
     */
    public static int viewTopInsets = 2131365429;
    public static int view_bottom_sheet = 2131365432;
    public static int view_dim = 2131365436;
    public static int view_divider = 2131365437;
    public static int view_map_center = 2131365442;
    public static int view_time_divider = 2131365451;
    /**
     * The highest value in the class, 2131365452, because this name sorts last.
     */
    public static int view_top_insets = 2131365452;
}
