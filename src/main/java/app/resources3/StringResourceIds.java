/*
 * Maps 722 names to fixed int values, held in public static fields of one final class that other
 * code reads by name; for example, StringResourceIds.taxi_yes yields 2132025622. Blank lines split
 * the fields into four blocks: navigate_up on its own, then 595 taxi_ fields, 8 base_ fields and
 * 118 black_ fields. Inside each block, every value is larger than the one above it. The four
 * blocks cover ranges that don't overlap, so no value is held by two fields. There are no methods
 * and no instance state, and the static fields are set when the class is first initialized, so no
 * set-up call is needed before a read.
 */
package app.resources3;

/**
 * The class is final, so no subclass can add or hide fields. It declares no constructor, so Java
 * supplies a public no-argument one, but an instance would carry no state, and every field is
 * reached through the class name. The first read of any field initializes the class, which runs
 * the initializers below from top to bottom. No initializer reads another field, so that order
 * never changes a value.
 */
public final class StringResourceIds {
    /**
     * Like every field here, this one is static but not final, so it is not a constant variable.
     * As a result, javac emits a field read in each caller instead of inlining 2132022218, the
     * name can't be used as a switch case label, and an assignment made from any class is seen by
     * every later reader in the same class loader. Its value lies outside all three prefixed
     * blocks: 3814 above black_yes (2132018404) and 2409 below taxi_add_multi_call (2132024627).
     */
    public static int navigate_up = 2132022218;
    
    /**
     * The taxi_ block runs from 2132024627 here to 2132025622 at taxi_yes, a span of 995. It holds
     * 595 fields, so 996 − 595 = 401 values inside that span belong to no field. Names are listed
     * in character-code order, where digits sort before '_' and '_' sorts before any lowercase
     * letter, and the values climb in that same order. A new entry placed by name therefore needs
     * a value between its two neighbours to keep the block strictly rising.
     */
    public static int taxi_add_multi_call = 2132024627;
    public static int taxi_additional_fare_by_region = 2132024628;
    /**
     * The step from taxi_additional_fare_by_region is 2132024694 − 2132024628 = 66, so 65 values
     * in between are skipped.
     */
    public static int taxi_another_phone_confirm_far_region = 2132024694;
    /**
     * The 66 values just before this field, 2132024695 through 2132024760, form the widest skip in
     * the taxi_ block. From here a run of 23 fields has no gaps, ending at
     * taxi_arrive_driving_distance (2132024783). Twenty-two of these fields share one long prefix
     * and end in _attr, _event or _value. Nothing in the class ties an _attr field to its _event
     * neighbour beyond the two being one apart, e.g. 2132024762 and 2132024763 for the call pair,
     * so code needing both must name both.
     */
    public static int taxi_apps_flyer_blue_value = 2132024761;
    public static int taxi_apps_flyer_call_attr = 2132024762;
    public static int taxi_apps_flyer_call_event = 2132024763;
    public static int taxi_apps_flyer_canceled_attr = 2132024764;
    public static int taxi_apps_flyer_canceled_event = 2132024765;
    public static int taxi_apps_flyer_complete_attr = 2132024766;
    public static int taxi_apps_flyer_complete_event = 2132024767;
    public static int taxi_apps_flyer_destination_event = 2132024768;
    public static int taxi_apps_flyer_destination_taxi_attr = 2132024769;
    public static int taxi_apps_flyer_destination_taxi_value = 2132024770;
    public static int taxi_apps_flyer_failed_attr = 2132024771;
    public static int taxi_apps_flyer_failed_event = 2132024772;
    public static int taxi_apps_flyer_normal_value = 2132024773;
    public static int taxi_apps_flyer_purchased_attr = 2132024774;
    public static int taxi_apps_flyer_purchased_blue_event = 2132024775;
    public static int taxi_apps_flyer_purchased_normal_event = 2132024776;
    public static int taxi_apps_flyer_purchased_revenue_attr = 2132024777;
    public static int taxi_apps_flyer_purchased_smart_event = 2132024778;
    public static int taxi_apps_flyer_purchased_value = 2132024779;
    public static int taxi_apps_flyer_purchased_venti_event = 2132024780;
    public static int taxi_apps_flyer_smart_value = 2132024781;
    public static int taxi_apps_flyer_venti_value = 2132024782;
    public static int taxi_arrive_driving_distance = 2132024783;
    /**
     * This skips 8 values after 2132024783. The next field skips one more value (2132024793), and
     * taxi_blue_wait_option_button_description skips 2132024796.
     */
    public static int taxi_biz_title = 2132024792;
    public static int taxi_black_no_taxi_message = 2132024794;
    public static int taxi_black_reservation_message = 2132024795;
    /**
     * This opens the nine taxi_blue_wait_option_ fields, 2132024797 through 2132024805, with no
     * gaps. A name sorts ahead of any longer name that starts with it, so _dialog_list_item
     * (2132024800) precedes _dialog_list_item_no_waiting (2132024801).
     */
    public static int taxi_blue_wait_option_button_description = 2132024797;
    public static int taxi_blue_wait_option_button_guide = 2132024798;
    public static int taxi_blue_wait_option_dialog_description = 2132024799;
    public static int taxi_blue_wait_option_dialog_list_item = 2132024800;
    public static int taxi_blue_wait_option_dialog_list_item_no_waiting = 2132024801;
    public static int taxi_blue_wait_option_dialog_select = 2132024802;
    public static int taxi_blue_wait_option_dialog_title = 2132024803;
    public static int taxi_blue_wait_option_initialized_setting_description = 2132024804;
    public static int taxi_blue_wait_option_initialized_setting_title = 2132024805;
    /**
     * From here through taxi_call_fail_try_paidoption, 79 fields take 79 consecutive values:
     * 2132024884 − 2132024806 = 78, plus this first one. A field placed by name inside this
     * stretch has no free value between its neighbours. Keeping the values strictly rising would
     * then mean renumbering every field after it.
     */
    public static int taxi_call_cancel = 2132024806;
    public static int taxi_call_cancel_blank = 2132024807;
    public static int taxi_call_cancel_btn = 2132024808;
    public static int taxi_call_cancel_description = 2132024809;
    public static int taxi_call_cancel_reason_by_driver = 2132024810;
    public static int taxi_call_cancel_reason_by_driver_report = 2132024811;
    public static int taxi_call_cancel_reason_dialog_title = 2132024812;
    public static int taxi_call_cancel_reason_driver_not_moving = 2132024813;
    public static int taxi_call_cancel_reason_etc = 2132024814;
    public static int taxi_call_cancel_reason_hint = 2132024815;
    public static int taxi_call_cancel_reason_other_taxi = 2132024816;
    public static int taxi_call_cancel_reason_other_transport = 2132024817;
    public static int taxi_call_cancel_reason_too_far = 2132024818;
    public static int taxi_call_cancel_reconfirm_message = 2132024819;
    public static int taxi_call_cancel_reconfirm_title = 2132024820;
    public static int taxi_call_cancel_report_dialog_title = 2132024821;
    public static int taxi_call_cancel_select_reason = 2132024822;
    public static int taxi_call_cancel_title = 2132024823;
    public static int taxi_call_cancel_unable_select_reason_message = 2132024824;
    public static int taxi_call_cancel_unable_select_reason_title = 2132024825;
    public static int taxi_call_cancel_warning = 2132024826;
    /**
     * The 58 taxi_call_fail_ fields begin here at 2132024827 and end at 2132024884. The class
     * offers no array, map or method over them, so code choosing among these values has to name
     * each field it uses.
     */
    public static int taxi_call_fail_all_service = 2132024827;
    public static int taxi_call_fail_biz = 2132024828;
    public static int taxi_call_fail_biz_description = 2132024829;
    public static int taxi_call_fail_call = 2132024830;
    public static int taxi_call_fail_call_free = 2132024831;
    public static int taxi_call_fail_call_normal_button = 2132024832;
    public static int taxi_call_fail_call_normal_taxi_button = 2132024833;
    public static int taxi_call_fail_call_plus_button = 2132024834;
    public static int taxi_call_fail_call_search_bike_button = 2132024835;
    public static int taxi_call_fail_description = 2132024836;
    public static int taxi_call_fail_description_default = 2132024837;
    public static int taxi_call_fail_description_paid = 2132024838;
    public static int taxi_call_fail_fee = 2132024839;
    public static int taxi_call_fail_include_paid_fee = 2132024840;
    public static int taxi_call_fail_normal_biz_description = 2132024841;
    public static int taxi_call_fail_normal_taxi = 2132024842;
    public static int taxi_call_fail_option_title = 2132024843;
    public static int taxi_call_fail_plus_biz_description = 2132024844;
    public static int taxi_call_fail_prepare = 2132024845;
    public static int taxi_call_fail_prepay_info = 2132024846;
    public static int taxi_call_fail_retry = 2132024847;
    public static int taxi_call_fail_retry_biz_plus = 2132024848;
    public static int taxi_call_fail_retry_biz_solo = 2132024849;
    public static int taxi_call_fail_retry_black = 2132024850;
    public static int taxi_call_fail_retry_call_black_button = 2132024851;
    public static int taxi_call_fail_retry_call_blue_button = 2132024852;
    public static int taxi_call_fail_retry_call_deluxe_button = 2132024853;
    public static int taxi_call_fail_retry_call_item = 2132024854;
    public static int taxi_call_fail_retry_call_normal_button = 2132024855;
    public static int taxi_call_fail_retry_call_plus_button = 2132024856;
    public static int taxi_call_fail_retry_call_smart_button = 2132024857;
    /**
     * _smart_button (2132024857) sorts ahead of _smart_description_client (2132024858) and
     * _smart_title_client (2132024859) because 'b' < 'd' < 't', and the values follow that order.
     */
    public static int taxi_call_fail_retry_call_smart_description_client = 2132024858;
    public static int taxi_call_fail_retry_call_smart_title_client = 2132024859;
    public static int taxi_call_fail_retry_call_venti_button = 2132024860;
    public static int taxi_call_fail_retry_combination = 2132024861;
    public static int taxi_call_fail_retry_deluxe = 2132024862;
    public static int taxi_call_fail_retry_dialog_destination = 2132024863;
    public static int taxi_call_fail_retry_dialog_group = 2132024864;
    public static int taxi_call_fail_retry_dialog_location_check = 2132024865;
    public static int taxi_call_fail_retry_dialog_normal_message = 2132024866;
    public static int taxi_call_fail_retry_dialog_origin = 2132024867;
    public static int taxi_call_fail_retry_dialog_paid_message = 2132024868;
    public static int taxi_call_fail_retry_dialog_payment = 2132024869;
    public static int taxi_call_fail_retry_paidoption_instant = 2132024870;
    public static int taxi_call_fail_retry_paidoption_prior = 2132024871;
    public static int taxi_call_fail_retry_paidoption_venti = 2132024872;
    public static int taxi_call_fail_retry_robot = 2132024873;
    public static int taxi_call_fail_retry_simple = 2132024874;
    public static int taxi_call_fail_retry_solo = 2132024875;
    public static int taxi_call_fail_title_all = 2132024876;
    public static int taxi_call_fail_title_biz_normal = 2132024877;
    public static int taxi_call_fail_title_biz_plus = 2132024878;
    public static int taxi_call_fail_title_combination = 2132024879;
    public static int taxi_call_fail_title_combination_again = 2132024880;
    public static int taxi_call_fail_title_normal = 2132024881;
    public static int taxi_call_fail_title_plus = 2132024882;
    public static int taxi_call_fail_try_black = 2132024883;
    public static int taxi_call_fail_try_paidoption = 2132024884;
    /**
     * This skips 2132024885 and 2132024886. The two price fields are adjacent, at 2132024887 and
     * 2132024888.
     */
    public static int taxi_call_price_peak = 2132024887;
    public static int taxi_call_price_rate = 2132024888;
    /**
     * The step from 2132024888 is 18, which skips 17 values. The five taxi_callselect_ fields then
     * skip 2132024907–2132024909 and 2132024911 among themselves, so they do not form one run.
     */
    public static int taxi_callselect_activity_prepay_description = 2132024906;
    public static int taxi_callselect_activity_price_sub_fee_discount = 2132024910;
    public static int taxi_callselect_activity_price_sub_free_detail = 2132024912;
    public static int taxi_callselect_activity_price_sub_include = 2132024913;
    public static int taxi_callselect_activity_price_sub_no_add_fee = 2132024914;
    /**
     * The taxi_callview_ fields sit at 2132024937, 2132024952 and 2132024955, steps of 23, 15 and
     * 3 from the field before each. The last of them starts the run that continues into the cancel
     * fields.
     */
    public static int taxi_callview_blocked_dialog_message = 2132024937;
    public static int taxi_callview_repeated_call_cancel_dialog_message = 2132024952;
    /**
     * From here through taxi_chat_title, 26 fields hold 2132024955 to 2132024980 with no gaps
     * (2132024980 − 2132024955 = 25).
     */
    public static int taxi_callview_service_maintenance_dialog_message = 2132024955;
    public static int taxi_cancel_commission_back_to_back_description = 2132024956;
    public static int taxi_cancel_commission_description = 2132024957;
    public static int taxi_cancel_description = 2132024958;
    public static int taxi_cancel_dispatched_time = 2132024959;
    public static int taxi_cancel_driver_agress_cancel_title = 2132024960;
    public static int taxi_cancel_driver_disagree_cancel_title = 2132024961;
    public static int taxi_cancel_popup_title = 2132024962;
    public static int taxi_cancel_prepay_warning = 2132024963;
    public static int taxi_cancel_too_far_confirm_message = 2132024964;
    public static int taxi_cancel_too_far_message = 2132024965;
    public static int taxi_cancel_too_far_title = 2132024966;
    public static int taxi_card_acceptable = 2132024967;
    public static int taxi_charge_fail_account_check = 2132024968;
    public static int taxi_charge_fail_point_check = 2132024969;
    public static int taxi_charge_fail_title = 2132024970;
    public static int taxi_chat_btn_freqeunt = 2132024971;
    public static int taxi_chat_btn_send = 2132024972;
    public static int taxi_chat_dialog_message_in_five_minutes = 2132024973;
    public static int taxi_chat_dialog_message_in_one_minutes = 2132024974;
    public static int taxi_chat_dialog_message_ready = 2132024975;
    public static int taxi_chat_dialog_message_waiting = 2132024976;
    public static int taxi_chat_dialog_title = 2132024977;
    public static int taxi_chat_hint = 2132024978;
    public static int taxi_chat_no_message = 2132024979;
    public static int taxi_chat_title = 2132024980;
    /**
     * This skips 2132024981. This field and taxi_close then hold 2132024982 and 2132024983.
     */
    public static int taxi_choose_poi_gate_title = 2132024982;
    public static int taxi_close = 2132024983;
    /**
     * This skips six values, 2132024984 through 2132024989, before three consecutive fields that
     * end with taxi_confirm at 2132024992.
     */
    public static int taxi_complete_payment_date = 2132024990;
    public static int taxi_complete_payment_method = 2132024991;
    public static int taxi_confirm = 2132024992;
    /**
     * This skips six more values (2132024993–2132024998). taxi_destination_location follows at
     * 2132025000, only one above, so the change in the trailing digits there is a carry, not a
     * skip.
     */
    public static int taxi_destination = 2132024999;
    public static int taxi_destination_location = 2132025000;
    /**
     * This skips 2132025001–2132025005. Then 79 fields run without a gap to
     * taxi_dispatching_title_item_name at 2132025084 (2132025084 − 2132025006 = 78).
     */
    public static int taxi_dialog_suspension_message = 2132025006;
    public static int taxi_dialog_suspension_title = 2132025007;
    public static int taxi_dispatch_robot_noti_message = 2132025008;
    public static int taxi_dispatched_applied_commission = 2132025009;
    public static int taxi_dispatched_applied_free_commission = 2132025010;
    public static int taxi_dispatched_blue_partners_description = 2132025011;
    public static int taxi_dispatched_blue_partners_title = 2132025012;
    public static int taxi_dispatched_other_franchisee_description = 2132025013;
    public static int taxi_dispatched_other_franchisee_title = 2132025014;
    public static int taxi_dispatched_silent_driver_desciption = 2132025015;
    public static int taxi_dispatched_silent_driver_title = 2132025016;
    public static int taxi_dispatched_waiting_pin_arrival_message = 2132025017;
    public static int taxi_dispatched_waiting_pin_arrival_title = 2132025018;
    public static int taxi_dispatched_waiting_pin_reservation_arrival_message = 2132025019;
    public static int taxi_dispatched_waiting_pin_warning_message = 2132025020;
    public static int taxi_dispatched_waiting_pin_warning_title = 2132025021;
    /**
     * The 21 taxi_dispatching_alternative_ fields (2132025022–2132025042) follow the
     * taxi_dispatched_ fields because 'e' sorts before 'i'. They precede
     * taxi_dispatching_apply_fee because 'l' sorts before 'p'.
     */
    public static int taxi_dispatching_alternative_call_black = 2132025022;
    public static int taxi_dispatching_alternative_call_blue = 2132025023;
    public static int taxi_dispatching_alternative_call_deluxe = 2132025024;
    public static int taxi_dispatching_alternative_call_smart = 2132025025;
    public static int taxi_dispatching_alternative_call_smart_message = 2132025026;
    public static int taxi_dispatching_alternative_call_smart_title = 2132025027;
    public static int taxi_dispatching_alternative_call_venti = 2132025028;
    public static int taxi_dispatching_alternative_discount = 2132025029;
    public static int taxi_dispatching_alternative_expect_price = 2132025030;
    /**
     * The numbered suffixes _1, _2 and _3 hold consecutive values 2132025031 to 2132025033. The
     * digit exists only in the name; nothing in the class derives one field from another.
     */
    public static int taxi_dispatching_alternative_popup_black_description_1 = 2132025031;
    public static int taxi_dispatching_alternative_popup_black_description_2 = 2132025032;
    public static int taxi_dispatching_alternative_popup_black_description_3 = 2132025033;
    public static int taxi_dispatching_alternative_popup_black_discount_title = 2132025034;
    public static int taxi_dispatching_alternative_popup_blue_description = 2132025035;
    public static int taxi_dispatching_alternative_popup_blue_title = 2132025036;
    public static int taxi_dispatching_alternative_popup_deluxe_description = 2132025037;
    public static int taxi_dispatching_alternative_popup_deluxe_title = 2132025038;
    public static int taxi_dispatching_alternative_popup_venti_description_1 = 2132025039;
    public static int taxi_dispatching_alternative_popup_venti_description_2 = 2132025040;
    public static int taxi_dispatching_alternative_popup_venti_discount_title = 2132025041;
    public static int taxi_dispatching_alternative_popup_venti_title = 2132025042;
    public static int taxi_dispatching_apply_fee = 2132025043;
    public static int taxi_dispatching_apply_fee_free = 2132025044;
    public static int taxi_dispatching_biz_group = 2132025045;
    public static int taxi_dispatching_biz_title = 2132025046;
    public static int taxi_dispatching_call_biz = 2132025047;
    public static int taxi_dispatching_call_biz_default = 2132025048;
    public static int taxi_dispatching_call_biz_normal = 2132025049;
    public static int taxi_dispatching_call_biz_plus = 2132025050;
    public static int taxi_dispatching_call_progress = 2132025051;
    public static int taxi_dispatching_call_smart = 2132025052;
    public static int taxi_dispatching_cancel_dialog_message = 2132025053;
    public static int taxi_dispatching_cancel_dialog_title = 2132025054;
    public static int taxi_dispatching_combination_cancel_fee_info = 2132025055;
    public static int taxi_dispatching_combination_fare_info = 2132025056;
    public static int taxi_dispatching_default_suggest_description_1 = 2132025057;
    public static int taxi_dispatching_description = 2132025058;
    public static int taxi_dispatching_description_paid = 2132025059;
    public static int taxi_dispatching_discount = 2132025060;
    public static int taxi_dispatching_paid_apply = 2132025061;
    public static int taxi_dispatching_paid_call_dispatchtime = 2132025062;
    public static int taxi_dispatching_paid_call_tip = 2132025063;
    public static int taxi_dispatching_paid_change = 2132025064;
    public static int taxi_dispatching_paid_suggest_button = 2132025065;
    public static int taxi_dispatching_paid_suggest_description_1 = 2132025066;
    public static int taxi_dispatching_paid_suggest_description_2 = 2132025067;
    public static int taxi_dispatching_paid_suggest_title = 2132025068;
    public static int taxi_dispatching_peak = 2132025069;
    public static int taxi_dispatching_popup_black_description_1 = 2132025070;
    public static int taxi_dispatching_popup_black_description_2 = 2132025071;
    public static int taxi_dispatching_popup_blue_description = 2132025072;
    public static int taxi_dispatching_popup_deluxe_description = 2132025073;
    public static int taxi_dispatching_popup_suggest_item = 2132025074;
    public static int taxi_dispatching_popup_venti_description_1 = 2132025075;
    /**
     * _description_1_without_rate (2132025076) lands between _description_1 (2132025075) and
     * _description_2 (2132025077). The shorter _1 name sorts first, and '1' sorts before '2'.
     */
    public static int taxi_dispatching_popup_venti_description_1_without_rate = 2132025076;
    public static int taxi_dispatching_popup_venti_description_2 = 2132025077;
    public static int taxi_dispatching_prepay_off = 2132025078;
    public static int taxi_dispatching_prepay_on = 2132025079;
    public static int taxi_dispatching_price_discount_percent_applied = 2132025080;
    public static int taxi_dispatching_price_peak_applied = 2132025081;
    public static int taxi_dispatching_request = 2132025082;
    public static int taxi_dispatching_title = 2132025083;
    public static int taxi_dispatching_title_item_name = 2132025084;
    /**
     * This skips 2132025085. The two taxi_error_ fields hold 2132025086 and 2132025087, and
     * 2132025088–2132025089 are skipped before taxi_expected_no_road_message.
     */
    public static int taxi_error_ongoing_service = 2132025086;
    public static int taxi_error_service_restricted_use = 2132025087;
    public static int taxi_expected_no_road_message = 2132025090;
    public static int taxi_expected_pick_up = 2132025091;
    public static int taxi_expected_popup_message = 2132025092;
    public static int taxi_expected_popup_title = 2132025093;
    public static int taxi_expected_yugo_message = 2132025094;
    public static int taxi_frequently_location = 2132025095;
    public static int taxi_frequently_location_description = 2132025096;
    public static int taxi_frequently_location_title = 2132025097;
    /**
     * This skips 62 values: 2132025160 − 2132025097 = 63.
     */
    public static int taxi_history_service_fare = 2132025160;
    /**
     * From here through taxi_pet_ride_info the values are sparse. Starting from
     * taxi_history_service_fare, the steps are 6, 15, 8, 5, 1, 2, 1, 1, 7, 1, 1, 25 and 9, so 13
     * fields spread across a span of 76 values.
     */
    public static int taxi_home = 2132025166;
    public static int taxi_hour = 2132025181;
    public static int taxi_keep_title = 2132025189;
    public static int taxi_leave_title = 2132025194;
    public static int taxi_minute = 2132025195;
    public static int taxi_multicall_add = 2132025197;
    public static int taxi_multicall_list = 2132025198;
    public static int taxi_no = 2132025199;
    public static int taxi_option = 2132025206;
    public static int taxi_origin = 2132025207;
    public static int taxi_other_black = 2132025208;
    public static int taxi_pet_multicall_title = 2132025233;
    public static int taxi_pet_ride_info = 2132025242;
    /**
     * Sixty-five consecutive values run from here, 2132025251, through
     * taxi_reported_sub_description at 2132025315.
     */
    public static int taxi_pin_content_about_to_arrive = 2132025251;
    public static int taxi_pin_content_moving = 2132025252;
    public static int taxi_pin_content_starting = 2132025253;
    public static int taxi_pin_title_about_to_arrive = 2132025254;
    public static int taxi_pin_title_moving = 2132025255;
    public static int taxi_point_confirm_message = 2132025256;
    public static int taxi_point_confirm_title = 2132025257;
    public static int taxi_point_description = 2132025258;
    public static int taxi_prepay_fail_default = 2132025259;
    public static int taxi_prepay_fail_description = 2132025260;
    public static int taxi_prepay_fail_sub_title = 2132025261;
    public static int taxi_prepay_fail_submit = 2132025262;
    /**
     * The taxi_push_ fields take 14 consecutive values, 2132025263 through 2132025276. The four
     * prepay variants sit between taxi_push_driver_message and taxi_push_reported because 'd' <
     * 'p' < 'r'.
     */
    public static int taxi_push_approach = 2132025263;
    public static int taxi_push_arrived = 2132025264;
    public static int taxi_push_biz_riding_completed = 2132025265;
    public static int taxi_push_call_fail = 2132025266;
    public static int taxi_push_destination_approach = 2132025267;
    public static int taxi_push_dispatched = 2132025268;
    public static int taxi_push_driver_message = 2132025269;
    public static int taxi_push_prepay_failed = 2132025270;
    public static int taxi_push_prepay_riding = 2132025271;
    public static int taxi_push_prepay_riding_completed = 2132025272;
    public static int taxi_push_prepay_success = 2132025273;
    public static int taxi_push_reported = 2132025274;
    public static int taxi_push_riding = 2132025275;
    public static int taxi_push_riding_completed = 2132025276;
    /**
     * Digits in these names are compared as characters, not as numbers. _23_title and
     * _24_description sort between the _1_ and _4_ names because '2' falls between '1' and '4',
     * and their values 2132025279 and 2132025280 follow that order.
     */
    public static int taxi_rating_1_description = 2132025277;
    public static int taxi_rating_1_title = 2132025278;
    public static int taxi_rating_23_title = 2132025279;
    public static int taxi_rating_24_description = 2132025280;
    public static int taxi_rating_4_title = 2132025281;
    public static int taxi_rating_5_description = 2132025282;
    public static int taxi_rating_5_title = 2132025283;
    public static int taxi_rating_already_done_description = 2132025284;
    public static int taxi_rating_already_done_title = 2132025285;
    public static int taxi_rating_btn_send = 2132025286;
    public static int taxi_rating_description_anonymous = 2132025287;
    public static int taxi_rating_do = 2132025288;
    public static int taxi_rating_done = 2132025289;
    public static int taxi_rating_done_toast_message = 2132025290;
    public static int taxi_rating_driver_block = 2132025291;
    public static int taxi_rating_driver_like = 2132025292;
    public static int taxi_rating_driver_like_description = 2132025293;
    public static int taxi_rating_evaluate = 2132025294;
    public static int taxi_rating_evaluate_later = 2132025295;
    public static int taxi_rating_expired_description = 2132025296;
    public static int taxi_rating_expired_title = 2132025297;
    public static int taxi_rating_next_time = 2132025298;
    public static int taxi_rating_next_time_message = 2132025299;
    public static int taxi_rating_pay_tip_popup_desciption = 2132025300;
    public static int taxi_rating_pay_tip_popup_title = 2132025301;
    public static int taxi_rating_question = 2132025302;
    public static int taxi_rating_review_hint = 2132025303;
    public static int taxi_rating_tip_pay_title = 2132025304;
    public static int taxi_rejected_description = 2132025305;
    public static int taxi_report_biz_driver_dialog_message = 2132025306;
    public static int taxi_report_driver_dialog_biz_message = 2132025307;
    public static int taxi_report_driver_dialog_complete_message = 2132025308;
    public static int taxi_report_driver_dialog_message = 2132025309;
    public static int taxi_report_driver_dialog_prepay_message = 2132025310;
    public static int taxi_reported_commission_description = 2132025311;
    public static int taxi_reported_description = 2132025312;
    public static int taxi_reported_noshow_description = 2132025313;
    public static int taxi_reported_report_done = 2132025314;
    public static int taxi_reported_sub_description = 2132025315;
    /**
     * This skips three values, 2132025316 through 2132025318.
     */
    public static int taxi_request_taxi_coupon_only_call_fee_van = 2132025319;
    /**
     * The taxi_reservation_ fields span 2132025320 to 2132025407 and skip values in 13 places. For
     * example, _cancel_button_title at 2132025328 is followed by _cancel_reason1 at 2132025331, so
     * no field holds 2132025329 or 2132025330.
     */
    public static int taxi_reservation_accept_description = 2132025320;
    public static int taxi_reservation_accept_description2 = 2132025321;
    public static int taxi_reservation_accept_title = 2132025322;
    public static int taxi_reservation_add_fare_description = 2132025323;
    public static int taxi_reservation_call_driver_title = 2132025326;
    public static int taxi_reservation_cancel = 2132025327;
    public static int taxi_reservation_cancel_button_title = 2132025328;
    /**
     * reason1, reason2 and reason3 take 2132025331 through 2132025333, and _reason_title follows
     * at 2132025334 because the digits '1' to '3' sort before '_'. The six recalculate_fare
     * reasons further down follow the same pattern.
     */
    public static int taxi_reservation_cancel_reason1 = 2132025331;
    public static int taxi_reservation_cancel_reason2 = 2132025332;
    public static int taxi_reservation_cancel_reason3 = 2132025333;
    public static int taxi_reservation_cancel_reason_title = 2132025334;
    public static int taxi_reservation_cancel_reserving_description1 = 2132025335;
    public static int taxi_reservation_cancel_title1 = 2132025336;
    public static int taxi_reservation_cancel_title2 = 2132025337;
    public static int taxi_reservation_cannot_report = 2132025338;
    public static int taxi_reservation_car_type = 2132025339;
    public static int taxi_reservation_confirm_description1 = 2132025341;
    public static int taxi_reservation_confirm_description2 = 2132025342;
    public static int taxi_reservation_confirm_title = 2132025343;
    public static int taxi_reservation_count_person = 2132025345;
    public static int taxi_reservation_discount = 2132025347;
    public static int taxi_reservation_driver = 2132025348;
    public static int taxi_reservation_driver_confirm = 2132025349;
    public static int taxi_reservation_driver_report_title = 2132025350;
    public static int taxi_reservation_driving_remain_time = 2132025351;
    public static int taxi_reservation_estimated_payment_acount = 2132025352;
    public static int taxi_reservation_evaluation_reason1 = 2132025353;
    public static int taxi_reservation_evaluation_reason2 = 2132025354;
    public static int taxi_reservation_evaluation_reason3 = 2132025355;
    public static int taxi_reservation_fail_description = 2132025356;
    public static int taxi_reservation_fail_reason = 2132025357;
    public static int taxi_reservation_fail_title = 2132025358;
    public static int taxi_reservation_fare_title = 2132025362;
    public static int taxi_reservation_no_push_description = 2132025364;
    public static int taxi_reservation_no_push_title = 2132025365;
    public static int taxi_reservation_one_way_description = 2132025369;
    public static int taxi_reservation_one_way_guide_title = 2132025370;
    public static int taxi_reservation_over_time = 2132025371;
    public static int taxi_reservation_peak = 2132025372;
    public static int taxi_reservation_prepare_title = 2132025373;
    public static int taxi_reservation_prepay_fail_description = 2132025374;
    public static int taxi_reservation_prepay_fail_title = 2132025375;
    public static int taxi_reservation_ready = 2132025378;
    public static int taxi_reservation_recalculate_fare = 2132025379;
    public static int taxi_reservation_recalculate_fare_reason1 = 2132025380;
    public static int taxi_reservation_recalculate_fare_reason2 = 2132025381;
    public static int taxi_reservation_recalculate_fare_reason3 = 2132025382;
    public static int taxi_reservation_recalculate_fare_reason4 = 2132025383;
    public static int taxi_reservation_recalculate_fare_reason5 = 2132025384;
    public static int taxi_reservation_recalculate_fare_reason6 = 2132025385;
    public static int taxi_reservation_recalculate_fare_reason_title = 2132025386;
    public static int taxi_reservation_register = 2132025387;
    public static int taxi_reservation_rent_description = 2132025389;
    public static int taxi_reservation_rent_guide_title = 2132025390;
    public static int taxi_reservation_report_description1 = 2132025392;
    public static int taxi_reservation_report_description2 = 2132025393;
    public static int taxi_reservation_report_title = 2132025394;
    public static int taxi_reservation_retry = 2132025395;
    /**
     * This skips nine values, 2132025396 through 2132025404, after taxi_reservation_retry. Then
     * 2132025406 is skipped before _waypoint_title.
     */
    public static int taxi_reservation_waypoint_count = 2132025405;
    public static int taxi_reservation_waypoint_title = 2132025407;
    /**
     * These two fields come after every taxi_reservation_ field because, after the shared "rese",
     * the next letters 'r', 't' and 'v' sort in that order. Their values are 2132025408 and
     * 2132025409.
     */
    public static int taxi_reset_location_message = 2132025408;
    public static int taxi_resevattion_unable_time_description = 2132025409;
    /**
     * This skips three values (2132025410–2132025412) and starts a run of 97 fields with no gaps,
     * ending at taxi_robot_taxi_cancel_description, 2132025509.
     */
    public static int taxi_riding_appmeter_area_surcharge = 2132025413;
    public static int taxi_riding_appmeter_charging = 2132025414;
    public static int taxi_riding_appmeter_inservice = 2132025415;
    public static int taxi_riding_appmeter_night_area_surcharge = 2132025416;
    public static int taxi_riding_appmeter_night_surcharge = 2132025417;
    public static int taxi_riding_biz_group = 2132025418;
    public static int taxi_riding_biz_title_message = 2132025419;
    public static int taxi_riding_biz_use_code_hint = 2132025420;
    public static int taxi_riding_biz_use_code_saved = 2132025421;
    public static int taxi_riding_btn_biz_use_code = 2132025422;
    public static int taxi_riding_btn_report = 2132025423;
    public static int taxi_riding_cancel_call = 2132025424;
    public static int taxi_riding_caution_check_text = 2132025425;
    public static int taxi_riding_completed_biz_payment_name = 2132025426;
    public static int taxi_riding_completed_charge_information = 2132025427;
    public static int taxi_riding_completed_company = 2132025428;
    public static int taxi_riding_completed_company_boss = 2132025429;
    public static int taxi_riding_completed_company_license = 2132025430;
    public static int taxi_riding_completed_complain = 2132025431;
    public static int taxi_riding_completed_complete = 2132025432;
    public static int taxi_riding_completed_description = 2132025433;
    public static int taxi_riding_completed_discount = 2132025434;
    public static int taxi_riding_completed_driving_time = 2132025435;
    public static int taxi_riding_completed_etc_fare = 2132025436;
    public static int taxi_riding_completed_fare = 2132025437;
    public static int taxi_riding_completed_mistake = 2132025438;
    public static int taxi_riding_completed_paid_type = 2132025439;
    public static int taxi_riding_completed_payment_method = 2132025440;
    public static int taxi_riding_completed_prepay_info = 2132025441;
    public static int taxi_riding_completed_rating_message = 2132025442;
    public static int taxi_riding_completed_running_distance = 2132025443;
    public static int taxi_riding_completed_show_riding_info = 2132025444;
    public static int taxi_riding_completed_title_message = 2132025445;
    public static int taxi_riding_continue = 2132025446;
    /**
     * _hour_min_time (2132025447) precedes _hour_time (2132025448) because 'm' < 't'.
     * _estimated_arrive_time (2132025449) comes after both because 'h' < 't'.
     */
    public static int taxi_riding_estimated_arrive_hour_min_time = 2132025447;
    public static int taxi_riding_estimated_arrive_hour_time = 2132025448;
    public static int taxi_riding_estimated_arrive_time = 2132025449;
    public static int taxi_riding_estimated_time = 2132025450;
    public static int taxi_riding_eta = 2132025451;
    public static int taxi_riding_info = 2132025452;
    public static int taxi_riding_make_a_call = 2132025453;
    public static int taxi_riding_msg_auto_pay = 2132025454;
    public static int taxi_riding_msg_robot_pay = 2132025455;
    public static int taxi_riding_my_location = 2132025456;
    public static int taxi_riding_not_available_coupon = 2132025457;
    public static int taxi_riding_not_riding = 2132025458;
    public static int taxi_riding_pay_connect_button_text = 2132025459;
    public static int taxi_riding_pay_connect_desc = 2132025460;
    public static int taxi_riding_pay_connect_success_message = 2132025461;
    public static int taxi_riding_pay_connect_title = 2132025462;
    public static int taxi_riding_prepay_title = 2132025463;
    public static int taxi_riding_real_time_location_sharing = 2132025464;
    /**
     * This name sorts ahead of the _report_biz_ names because digits sort before letters.
     */
    public static int taxi_riding_report_112 = 2132025465;
    public static int taxi_riding_report_112_description = 2132025466;
    public static int taxi_riding_report_112_title = 2132025467;
    public static int taxi_riding_report_biz_driver_dialog_message = 2132025468;
    public static int taxi_riding_report_driver_dialog_description = 2132025469;
    public static int taxi_riding_report_driver_dialog_message = 2132025470;
    public static int taxi_riding_report_driver_dialog_message_incorrect_info = 2132025471;
    public static int taxi_riding_report_driver_dialog_message_no_take = 2132025472;
    public static int taxi_riding_report_driver_dialog_title = 2132025473;
    public static int taxi_riding_report_incorrect_infos_car_kind = 2132025474;
    public static int taxi_riding_report_incorrect_infos_car_number = 2132025475;
    public static int taxi_riding_report_incorrect_infos_dialog_title = 2132025476;
    public static int taxi_riding_report_incorrect_infos_not_card_reader = 2132025477;
    public static int taxi_riding_report_incorrect_infos_send = 2132025478;
    public static int taxi_riding_report_incorrect_infos_send_completed = 2132025479;
    public static int taxi_riding_report_message1 = 2132025480;
    public static int taxi_riding_report_message2 = 2132025481;
    public static int taxi_riding_report_prepay_description = 2132025482;
    public static int taxi_riding_report_prepay_info_description = 2132025483;
    public static int taxi_riding_report_prepay_info_title = 2132025484;
    public static int taxi_riding_report_prepay_title = 2132025485;
    public static int taxi_riding_report_send = 2132025486;
    public static int taxi_riding_report_title = 2132025487;
    public static int taxi_riding_safe_message = 2132025488;
    public static int taxi_riding_safe_message_app_btn = 2132025489;
    public static int taxi_riding_safe_message_cannot_sahre_current_location = 2132025490;
    public static int taxi_riding_safe_message_description = 2132025491;
    public static int taxi_riding_safe_message_estimated_time = 2132025492;
    public static int taxi_riding_safe_message_labe_departure_time = 2132025493;
    public static int taxi_riding_safe_message_labe_hour = 2132025494;
    public static int taxi_riding_safe_message_labe_minutes = 2132025495;
    public static int taxi_riding_safe_message_label_vehicle = 2132025496;
    public static int taxi_riding_safe_message_share_current_location = 2132025497;
    public static int taxi_riding_safety_message = 2132025498;
    public static int taxi_riding_safety_message_dialog_title = 2132025499;
    public static int taxi_riding_start_info = 2132025500;
    public static int taxi_riding_stop = 2132025501;
    public static int taxi_riding_title_message = 2132025502;
    public static int taxi_riding_tootip_safety_message = 2132025503;
    public static int taxi_riding_tpoint_use = 2132025504;
    /**
     * This field (2132025505) precedes taxi_riding_venti_appmeter_discount (2132025506) because
     * '_' sorts before 'i'.
     */
    public static int taxi_riding_vent_appmeter_running = 2132025505;
    public static int taxi_riding_venti_appmeter_discount = 2132025506;
    public static int taxi_riding_venti_appmeter_surge = 2132025507;
    public static int taxi_robot_noti_message = 2132025508;
    public static int taxi_robot_taxi_cancel_description = 2132025509;
    /**
     * This skips 2132025510. A run of 71 values follows to taxi_select_booster_popup_title at
     * 2132025581.
     */
    public static int taxi_route_select_btn_text = 2132025511;
    public static int taxi_route_select_free = 2132025512;
    public static int taxi_route_select_recommend = 2132025513;
    public static int taxi_route_select_short = 2132025514;
    public static int taxi_safe_duplicate_contact = 2132025515;
    public static int taxi_safe_plus_user_guide = 2132025516;
    /**
     * The 61 taxi_safe_return_ fields hold 2132025517 through 2132025577 with no gaps, so
     * 2132025577 − 2132025517 = 60.
     */
    public static int taxi_safe_return_agree_all = 2132025517;
    public static int taxi_safe_return_banner_description1 = 2132025518;
    public static int taxi_safe_return_banner_description2 = 2132025519;
    public static int taxi_safe_return_banner_on = 2132025520;
    public static int taxi_safe_return_banner_title = 2132025521;
    public static int taxi_safe_return_cannot_add_contact_message = 2132025522;
    public static int taxi_safe_return_cannot_add_contact_title = 2132025523;
    public static int taxi_safe_return_cannot_send = 2132025524;
    public static int taxi_safe_return_caution_title = 2132025525;
    public static int taxi_safe_return_description = 2132025526;
    public static int taxi_safe_return_end_time_desc = 2132025527;
    public static int taxi_safe_return_end_time_title = 2132025528;
    public static int taxi_safe_return_favorite_home_delete = 2132025529;
    public static int taxi_safe_return_favorite_home_edit = 2132025530;
    public static int taxi_safe_return_favorite_home_register = 2132025531;
    public static int taxi_safe_return_keep_setting_title = 2132025532;
    public static int taxi_safe_return_leave_setting_message = 2132025533;
    public static int taxi_safe_return_noti_off = 2132025534;
    public static int taxi_safe_return_place_detail_title = 2132025535;
    public static int taxi_safe_return_push_message = 2132025536;
    public static int taxi_safe_return_register_home_hint = 2132025537;
    public static int taxi_safe_return_reset = 2132025538;
    public static int taxi_safe_return_reset_message = 2132025539;
    public static int taxi_safe_return_reset_title = 2132025540;
    public static int taxi_safe_return_select_complete = 2132025541;
    public static int taxi_safe_return_select_contact = 2132025542;
    public static int taxi_safe_return_setting_alarm = 2132025543;
    /**
     * caution_description1 through caution_description6 hold 2132025544 to 2132025549.
     * caution_robot_taxi_description follows at 2132025550 because digits sort before letters.
     */
    public static int taxi_safe_return_setting_caution_description1 = 2132025544;
    public static int taxi_safe_return_setting_caution_description2 = 2132025545;
    public static int taxi_safe_return_setting_caution_description3 = 2132025546;
    public static int taxi_safe_return_setting_caution_description4 = 2132025547;
    public static int taxi_safe_return_setting_caution_description5 = 2132025548;
    public static int taxi_safe_return_setting_caution_description6 = 2132025549;
    public static int taxi_safe_return_setting_caution_robot_taxi_description = 2132025550;
    public static int taxi_safe_return_setting_description = 2132025551;
    public static int taxi_safe_return_setting_off_toast = 2132025552;
    public static int taxi_safe_return_setting_on_toast = 2132025553;
    public static int taxi_safe_return_setting_ride_time_hint = 2132025554;
    public static int taxi_safe_return_setting_title1 = 2132025555;
    public static int taxi_safe_return_start_time_desc = 2132025556;
    public static int taxi_safe_return_start_time_title = 2132025557;
    public static int taxi_safe_return_term_title1 = 2132025558;
    public static int taxi_safe_return_term_title2 = 2132025559;
    public static int taxi_safe_return_time_all_day = 2132025560;
    public static int taxi_safe_return_time_am = 2132025561;
    public static int taxi_safe_return_time_pm = 2132025562;
    public static int taxi_safe_return_title = 2132025563;
    public static int taxi_safe_return_turn_off_message = 2132025564;
    public static int taxi_safe_return_turn_off_title = 2132025565;
    public static int taxi_safe_return_use_information_caution = 2132025566;
    public static int taxi_safe_return_use_information_caution_description1 = 2132025567;
    public static int taxi_safe_return_use_information_caution_description2 = 2132025568;
    public static int taxi_safe_return_use_information_caution_description3 = 2132025569;
    public static int taxi_safe_return_use_information_caution_description4 = 2132025570;
    public static int taxi_safe_return_use_information_description1 = 2132025571;
    public static int taxi_safe_return_use_information_description2 = 2132025572;
    public static int taxi_safe_return_use_information_description3 = 2132025573;
    public static int taxi_safe_return_use_information_title1 = 2132025574;
    public static int taxi_safe_return_use_information_title2 = 2132025575;
    public static int taxi_safe_return_use_information_title3 = 2132025576;
    public static int taxi_safe_return_who_send = 2132025577;
    public static int taxi_select_booster_no_available_description = 2132025578;
    public static int taxi_select_booster_no_available_title = 2132025579;
    public static int taxi_select_booster_popup_description = 2132025580;
    public static int taxi_select_booster_popup_title = 2132025581;
    /**
     * This skips 2132025582. Later skips are 2132025585 before taxi_total_amount_payment and
     * 2132025590–2132025591 before taxi_waitin_booster_fee.
     */
    public static int taxi_tag_old_blue = 2132025583;
    public static int taxi_title = 2132025584;
    public static int taxi_total_amount_payment = 2132025586;
    public static int taxi_turn_off = 2132025587;
    public static int taxi_unavailable_drive_message = 2132025588;
    public static int taxi_unavailable_drive_title = 2132025589;
    /**
     * This field precedes every taxi_waiting_ field because '_' sorts before 'g'. From here, 31
     * fields run without gaps to taxi_yes at 2132025622.
     */
    public static int taxi_waitin_booster_fee = 2132025592;
    public static int taxi_waiting_apply_discount = 2132025593;
    public static int taxi_waiting_apply_peak = 2132025594;
    public static int taxi_waiting_appmeter_agree = 2132025595;
    public static int taxi_waiting_appmeter_info_title = 2132025596;
    public static int taxi_waiting_appmeter_message = 2132025597;
    public static int taxi_waiting_back_to_back_noti_message = 2132025598;
    public static int taxi_waiting_back_to_back_pin_departure = 2132025599;
    public static int taxi_waiting_back_to_back_pin_message = 2132025600;
    public static int taxi_waiting_back_to_back_pin_message_sub = 2132025601;
    public static int taxi_waiting_back_to_back_pin_title_arrive = 2132025602;
    public static int taxi_waiting_blue_fare = 2132025603;
    public static int taxi_waiting_cancel_driver_agree_message = 2132025604;
    public static int taxi_waiting_deluxe_fare = 2132025605;
    public static int taxi_waiting_fare_free = 2132025606;
    public static int taxi_waiting_going = 2132025607;
    public static int taxi_waiting_noshow_message_1 = 2132025608;
    public static int taxi_waiting_noshow_message_2 = 2132025609;
    public static int taxi_waiting_peak_description = 2132025610;
    public static int taxi_waiting_restiction_call_number_popup_message = 2132025611;
    public static int taxi_waiting_restiction_call_number_popup_title = 2132025612;
    public static int taxi_waiting_screenshot = 2132025613;
    public static int taxi_waiting_screenshot_privacy_title = 2132025614;
    public static int taxi_waiting_venti_discount_description = 2132025615;
    public static int taxi_waiting_venti_suprise_cancel = 2132025616;
    public static int taxi_waiting_venti_suprise_cancel_popup = 2132025617;
    public static int taxi_waiting_venti_surge_description = 2132025618;
    public static int taxi_waiting_venti_surge_info_description = 2132025619;
    public static int taxi_waiting_venti_surge_info_title = 2132025620;
    public static int taxi_waiting_what_is_peak = 2132025621;
    /**
     * This is the largest value in the file. Since 2147483647 − 2132025622 = 15458025, every value
     * here is a positive int at least that far below Integer.MAX_VALUE.
     */
    public static int taxi_yes = 2132025622;
    
    /**
     * The base_ block holds 8 fields between 2132017266 and 2132017454, all below the black_
     * block's bottom value of 2132018262. It appears after the taxi_ block in the file, so the
     * order of blocks does not follow value order; only the order within each block does.
     */
    public static int base_allow = 2132017266;
    /**
     * This skips 28 values after base_allow (2132017267–2132017294). The five base_chat_ fields
     * then hold 2132017295 through 2132017299 with no gaps.
     */
    public static int base_chat_frequent = 2132017295;
    public static int base_chat_input_message = 2132017296;
    public static int base_chat_no_message = 2132017297;
    public static int base_chat_send = 2132017298;
    public static int base_chat_title = 2132017299;
    /**
     * This skips 94 values (2132017300–2132017393), the widest skip in the file. base_product_pet
     * then skips another 59.
     */
    public static int base_later_short = 2132017394;
    public static int base_product_pet = 2132017454;
    
    /**
     * The black_ block has 118 fields, from 2132018262 to black_yes at 2132018404. That is a span
     * of 142, so 143 − 118 = 25 values in it belong to no field. Many names match taxi_ names
     * after the prefix, such as black_home and taxi_home, but each holds its own value (2132018334
     * against 2132025166), so code must pick the prefix itself.
     */
    public static int black_add_multi_call = 2132018262;
    public static int black_arrive_below_1km = 2132018263;
    public static int black_arrive_driver_rating_format = 2132018264;
    public static int black_arrive_driving_complete = 2132018265;
    public static int black_arrive_driving_distance = 2132018266;
    public static int black_arrive_driving_time = 2132018267;
    public static int black_arrive_location_share_notification = 2132018268;
    public static int black_arrive_show_driving_info = 2132018269;
    public static int black_calcurating = 2132018270;
    public static int black_call_cancel = 2132018271;
    public static int black_callcancel_cancel = 2132018272;
    public static int black_callfail_apologize = 2132018273;
    public static int black_callfail_recall = 2132018274;
    public static int black_callview_blocked_dialog_message = 2132018275;
    /**
     * This skips 2132018276. The black_callview_ group also skips 2132018279–2132018280 and
     * 2132018284–2132018285.
     */
    public static int black_callview_discount_description = 2132018277;
    public static int black_callview_discount_title = 2132018278;
    public static int black_callview_peak_help_description = 2132018281;
    public static int black_callview_peak_help_description2 = 2132018282;
    public static int black_callview_peak_help_title = 2132018283;
    public static int black_callview_repeated_call_cancel_dialog_message = 2132018286;
    /**
     * This skips 2132018287. From here, 30 fields run without gaps to black_fare at 2132018317.
     */
    public static int black_cancel = 2132018288;
    public static int black_cancel_description = 2132018289;
    public static int black_cancel_dispatched_time = 2132018290;
    public static int black_cant_use_coupon = 2132018291;
    public static int black_change = 2132018292;
    public static int black_chat_dialog_message_in_five_minutes = 2132018293;
    public static int black_chat_dialog_message_in_one_minutes = 2132018294;
    public static int black_chat_dialog_message_ready = 2132018295;
    public static int black_chat_dialog_message_waiting = 2132018296;
    public static int black_chat_dialog_title = 2132018297;
    public static int black_close = 2132018298;
    public static int black_confirm = 2132018299;
    public static int black_coupon_code_invalid = 2132018300;
    public static int black_destination = 2132018301;
    public static int black_discount = 2132018302;
    public static int black_dispatching_call_black_driver = 2132018303;
    public static int black_dispatching_call_cancel_description = 2132018304;
    public static int black_dispatching_call_cancel_title = 2132018305;
    public static int black_dispatching_commission_warning = 2132018306;
    public static int black_dispatching_discount_format = 2132018307;
    public static int black_dispatching_peak_format = 2132018308;
    public static int black_error_common = 2132018309;
    public static int black_etc_coupon_condition = 2132018310;
    public static int black_etc_coupon_coupon_register = 2132018311;
    public static int black_etc_coupon_maximum = 2132018312;
    public static int black_etc_coupon_new_register = 2132018313;
    public static int black_etc_coupon_no_use = 2132018314;
    public static int black_etc_coupon_not_available = 2132018315;
    public static int black_etc_coupon_select = 2132018316;
    public static int black_fare = 2132018317;
    /**
     * This skips 16 values (2132018318–2132018333), the widest skip inside the black_ block. Ten
     * fields follow without gaps up to black_offline_payment at 2132018343.
     */
    public static int black_home = 2132018334;
    public static int black_hour = 2132018335;
    public static int black_hours = 2132018336;
    public static int black_kakaopay_password_error = 2132018337;
    public static int black_minute = 2132018338;
    public static int black_no = 2132018339;
    public static int black_no_use_coupon = 2132018340;
    public static int black_not_available_card = 2132018341;
    public static int black_not_available_coupon = 2132018342;
    public static int black_offline_payment = 2132018343;
    /**
     * This skips 2132018344. A 34-field run follows to black_reported_title at 2132018378.
     */
    public static int black_origin = 2132018345;
    public static int black_payment = 2132018346;
    /**
     * The nine black_pin_ fields put every _content_ name ahead of every _title_ name because 'c'
     * < 't'. As a result, the pair for one state sits apart rather than adjacent; for example,
     * _content_arrived is at 2132018348 and _title_arrived at 2132018353.
     */
    public static int black_pin_content_about_to_arrive = 2132018347;
    public static int black_pin_content_arrived = 2132018348;
    public static int black_pin_content_caution = 2132018349;
    public static int black_pin_content_moving = 2132018350;
    public static int black_pin_content_starting = 2132018351;
    public static int black_pin_title_about_to_arrive = 2132018352;
    public static int black_pin_title_arrived = 2132018353;
    public static int black_pin_title_caution = 2132018354;
    public static int black_pin_title_moving = 2132018355;
    public static int black_prepay_fail_default = 2132018356;
    public static int black_prepay_fail_description = 2132018357;
    public static int black_prepay_fail_sub_title = 2132018358;
    public static int black_prepay_fail_submit = 2132018359;
    /**
     * The black_push_ fields hold 12 consecutive values, 2132018360 through 2132018371. Their
     * names don't pair one-to-one with the 14 taxi_push_ names; for example, black_push_dispatch
     * sits where the taxi_ block has taxi_push_dispatched.
     */
    public static int black_push_approach = 2132018360;
    public static int black_push_arrived = 2132018361;
    public static int black_push_dispatch = 2132018362;
    public static int black_push_dispatch_fail = 2132018363;
    public static int black_push_dispatch_reported = 2132018364;
    public static int black_push_drive = 2132018365;
    public static int black_push_drive_complete = 2132018366;
    public static int black_push_message = 2132018367;
    public static int black_push_prepay_failed = 2132018368;
    public static int black_push_prepay_riding = 2132018369;
    public static int black_push_prepay_riding_completed = 2132018370;
    public static int black_push_prepay_success = 2132018371;
    public static int black_rating_driver_rating_format = 2132018372;
    public static int black_rating_input_hint = 2132018373;
    public static int black_rating_submit = 2132018374;
    public static int black_register_coupon = 2132018375;
    public static int black_report = 2132018376;
    public static int black_reported_descrption = 2132018377;
    public static int black_reported_title = 2132018378;
    /**
     * This skips 2132018379. Then 18 consecutive values run to black_screen_capture_warning at
     * 2132018397.
     */
    public static int black_retry_confirm = 2132018380;
    public static int black_retry_invalid_coupon = 2132018381;
    public static int black_retry_surge_warning = 2132018382;
    public static int black_riding_estimate_time = 2132018383;
    public static int black_riding_info_format = 2132018384;
    public static int black_riding_report_incorrect_info_car_color = 2132018385;
    public static int black_riding_report_incorrect_info_car_kind = 2132018386;
    public static int black_riding_report_incorrect_info_car_number = 2132018387;
    public static int black_riding_report_incorrect_info_no_card_reader = 2132018388;
    public static int black_riding_report_incorrect_info_submit = 2132018389;
    public static int black_riding_report_incorrect_info_success = 2132018390;
    public static int black_riding_report_incorrect_info_title = 2132018391;
    public static int black_riding_safe_message = 2132018392;
    public static int black_riding_safe_message_button_text = 2132018393;
    public static int black_riding_safe_message_estimated_time = 2132018394;
    public static int black_riding_title_default = 2132018395;
    public static int black_riding_title_peak = 2132018396;
    public static int black_screen_capture_warning = 2132018397;
    /**
     * This skips 2132018398. The last six fields run without gaps to black_yes at 2132018404, the
     * top of the black_ block.
     */
    public static int black_select_number_far_region_description = 2132018399;
    public static int black_service_name = 2132018400;
    public static int black_suge_discount = 2132018401;
    public static int black_waiting_no_driver_location = 2132018402;
    public static int black_won = 2132018403;
    public static int black_yes = 2132018404;
}
