/*
 * Maps layout resource names to int ids, one mutable public static field per layout, read at run
 * time rather than inlined. Checked field by field, the values rise strictly in declaration order,
 * so every field holds a distinct id. The first two fields stand apart. All the rest form one run
 * with no gaps.
 */
package app.resources3;

public final class LayoutRes {
    /**
     * These first two ids, 2131558653 and 2131559111, are far apart and sit outside the run that
     * follows.
     */
    public static int driver_tip_layout = 2131558653;
    public static int safe_return_time_select = 2131559111;
    /**
     * From this field to the last, the ids rise by exactly one per field, 2131559123 through
     * 2131559219, which is ninety-seven fields. For example, taxi_expected_pickup_marker is 23
     * fields after this one and holds 2131559123 plus 23, which is 2131559146.
     */
    public static int taxi_activity_home = 2131559123;
    public static int taxi_after_dispatch_taxi_marker = 2131559124;
    public static int taxi_agreement_dialog_robot_taxi = 2131559125;
    public static int taxi_agreement_dialog_view_holder = 2131559126;
    public static int taxi_appointed_reservation_request_input_dialog = 2131559127;
    public static int taxi_biz_group_confirm_dialog = 2131559128;
    public static int taxi_biz_use_code_dialog = 2131559129;
    public static int taxi_biz_use_code_edit = 2131559130;
    public static int taxi_blue_franchisors = 2131559131;
    public static int taxi_call_fail_activity_rideoptions = 2131559132;
    public static int taxi_call_item = 2131559133;
    public static int taxi_call_select_pin = 2131559134;
    public static int taxi_cancel_activity = 2131559135;
    public static int taxi_cancel_call_driver_agree_activity = 2131559136;
    public static int taxi_cancel_call_driver_disagree_activity = 2131559137;
    public static int taxi_cancel_massage_item = 2131559138;
    public static int taxi_chat_activity = 2131559139;
    /**
     * The three chat item layouts, for the driver, me and a notice, take consecutive ids
     * 2131559140 to 2131559142.
     */
    public static int taxi_chat_item_driver = 2131559140;
    public static int taxi_chat_item_me = 2131559141;
    public static int taxi_chat_item_notice = 2131559142;
    public static int taxi_complain_activity = 2131559143;
    public static int taxi_dialog_app_meter_info = 2131559144;
    public static int taxi_dispatching_ripple = 2131559145;
    public static int taxi_expected_pickup_marker = 2131559146;
    /**
     * The eleven taxi_fragment layouts are consecutive, 2131559147 through 2131559157, and are
     * followed by taxi_fragment_search at 2131559158.
     */
    public static int taxi_fragment_combination_detail = 2131559147;
    public static int taxi_fragment_combination_item_view_holder = 2131559148;
    public static int taxi_fragment_dispatch_charged_info_layout = 2131559149;
    public static int taxi_fragment_dispatching = 2131559150;
    public static int taxi_fragment_dispatching_smart_alternative_layout = 2131559151;
    public static int taxi_fragment_edit = 2131559152;
    public static int taxi_fragment_option_detail = 2131559153;
    public static int taxi_fragment_option_select = 2131559154;
    public static int taxi_fragment_pet_home = 2131559155;
    public static int taxi_fragment_pet_option_detail = 2131559156;
    public static int taxi_fragment_reservation_edit = 2131559157;
    public static int taxi_fragment_search = 2131559158;
    public static int taxi_guest_phone_dialog = 2131559159;
    public static int taxi_history_way_point_item = 2131559160;
    public static int taxi_home_quick_destination_history_item = 2131559161;
    public static int taxi_item_blue_franchisor = 2131559162;
    public static int taxi_item_emergency_112 = 2131559163;
    public static int taxi_item_incorrect_report = 2131559164;
    public static int taxi_large_gate_item = 2131559165;
    public static int taxi_large_poi_popup = 2131559166;
    public static int taxi_layout_home_toast = 2131559167;
    public static int taxi_location_distance_layout = 2131559168;
    public static int taxi_map_marker_simple_text = 2131559169;
    public static int taxi_origin_confirm_panel = 2131559170;
    public static int taxi_paid_call_cancel_activity = 2131559171;
    /**
     * The seven pet layouts from the delete view holder to the detail view take ids 2131559172
     * through 2131559178.
     */
    public static int taxi_pet_delete_view_holder = 2131559172;
    public static int taxi_pet_intro_activity = 2131559173;
    public static int taxi_pet_register_dialog = 2131559174;
    public static int taxi_pet_select_add_view_holder = 2131559175;
    public static int taxi_pet_select_dialog = 2131559176;
    public static int taxi_pet_select_view_holder = 2131559177;
    public static int taxi_pet_view_detail = 2131559178;
    public static int taxi_pre_pay_failed_activity = 2131559179;
    public static int taxi_prepay_complain_activity = 2131559180;
    public static int taxi_reassuring_message_dialog = 2131559181;
    public static int taxi_rejected_activity = 2131559182;
    /**
     * The reservation layouts from the caution description to the way point item run 2131559183 to
     * 2131559194. The two cancel activities follow at 2131559195 and 2131559196.
     */
    public static int taxi_reservation_caution_description_layout = 2131559183;
    public static int taxi_reservation_caution_layout = 2131559184;
    public static int taxi_reservation_caution_space_layout = 2131559185;
    public static int taxi_reservation_confirm_activity = 2131559186;
    public static int taxi_reservation_dialog = 2131559187;
    public static int taxi_reservation_info_layout = 2131559188;
    public static int taxi_reservation_one_way_layout = 2131559189;
    public static int taxi_reservation_payment_info_layout = 2131559190;
    public static int taxi_reservation_report_activity = 2131559191;
    public static int taxi_reservation_status_layout = 2131559192;
    public static int taxi_reservation_time_layout = 2131559193;
    public static int taxi_reservation_way_point_item = 2131559194;
    public static int taxi_reserved_cancel_activity = 2131559195;
    public static int taxi_reserving_cancel_activity = 2131559196;
    public static int taxi_retry_call_dialog = 2131559197;
    /**
     * The riding layouts, from the caution child bottom layout to the location layout, hold
     * 2131559198 through 2131559204.
     */
    public static int taxi_riding_caution_child_bottom_layout = 2131559198;
    public static int taxi_riding_caution_child_header_layout = 2131559199;
    public static int taxi_riding_caution_child_layout = 2131559200;
    public static int taxi_riding_caution_dialog = 2131559201;
    public static int taxi_riding_completed_activity = 2131559202;
    public static int taxi_riding_completed_activity_payment = 2131559203;
    public static int taxi_riding_location_layout = 2131559204;
    public static int taxi_riding_route_activity = 2131559205;
    /**
     * The four route-select layouts, activity, fragment, shimmer view and view holder, are
     * consecutive, 2131559206 to 2131559209.
     */
    public static int taxi_route_select_activity = 2131559206;
    public static int taxi_route_select_fragment = 2131559207;
    public static int taxi_route_select_shimmer_view = 2131559208;
    public static int taxi_route_select_viewholder = 2131559209;
    public static int taxi_route_taxi_marker = 2131559210;
    public static int taxi_search_adjust_panel = 2131559211;
    /**
     * The three search way point layouts, base, item and more, hold 2131559212 through 2131559214.
     */
    public static int taxi_search_way_point = 2131559212;
    public static int taxi_search_way_point_item = 2131559213;
    public static int taxi_search_way_point_more = 2131559214;
    public static int taxi_view_item_detail_select = 2131559215;
    public static int taxi_view_item_info = 2131559216;
    public static int taxi_view_option_select_toolbar_round = 2131559217;
    public static int taxi_view_unavailable_item_info = 2131559218;
    public static int taxi_waiting_restriction_call_number_dialog = 2131559219;
}
