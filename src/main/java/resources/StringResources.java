/*
 * Mirrors string resource ids from the app's generated R class as static int fields, so other code
 * can name them through this class instead of importing R. Each field holds an id, not text; the
 * text comes from resolving the id through Android resources, for example with getString. The
 * fields are not final, so a reassignment anywhere changes the id for every later reader. Every
 * name used must exist in R.string, or the class fails to compile.
 */
package resources;

import com.kakao.taxi.R;

public final class StringResources {

    /**
     * This is the id of the string resource named google_maps_key, not its value; the text must
     * still be looked up through Android resources.
     */
    public static int google_maps_key = R.string.google_maps_key;
    /**
     * Long names are wrapped onto a second line; the field still just copies the single R.string
     * id on the next line.
     */
    public static int home_country_changed_to_with_roaming_message =
            R.string.home_country_changed_to_with_roaming_message;
    public static int home_country_changed_to_with_roaming_title =
            R.string.home_country_changed_to_with_roaming_title;
    public static int home_country_changed_to_without_roaming_message =
            R.string.home_country_changed_to_without_roaming_message;
    public static int home_country_changed_to_without_roaming_title =
            R.string.home_country_changed_to_without_roaming_title;
    /**
     * Entries from here to splyt_wait are in alphabetical order by name, which makes a missing or
     * duplicate name easy to spot.
     */
    public static int intro_content_1 = R.string.intro_content_1;
    public static int splyt_adjust_pickup_pin = R.string.splyt_adjust_pickup_pin;
    public static int splyt_adjust_pickup_within_boundary = R.string.splyt_adjust_pickup_within_boundary;
    public static int splyt_airport_pickup = R.string.splyt_airport_pickup;
    public static int splyt_auto_pay = R.string.splyt_auto_pay;
    public static int splyt_auto_pay_applied = R.string.splyt_auto_pay_applied;
    public static int splyt_auto_pay_description = R.string.splyt_auto_pay_description;
    public static int splyt_auto_pay_help_content = R.string.splyt_auto_pay_help_content;
    public static int splyt_auto_pay_title = R.string.splyt_auto_pay_title;
    /**
     * Each splyt_ field keeps the exact name of its R.string entry, so renaming a resource means
     * renaming the field here as well.
     */
    public static int splyt_booking_time_expired = R.string.splyt_booking_time_expired;
    public static int splyt_call_grab_product = R.string.splyt_call_grab_product;
    public static int splyt_call_taxi = R.string.splyt_call_taxi;
    public static int splyt_cancel_booking = R.string.splyt_cancel_booking;
    public static int splyt_cancel_booking_confirm = R.string.splyt_cancel_booking_confirm;
    public static int splyt_cancel_booking_content = R.string.splyt_cancel_booking_content;
    public static int splyt_cancel_booking_matched_at = R.string.splyt_cancel_booking_matched_at;
    public static int splyt_cancel_dialog_message = R.string.splyt_cancel_dialog_message;
    public static int splyt_cancel_dialog_sub_title = R.string.splyt_cancel_dialog_sub_title;
    public static int splyt_cancel_dialog_title = R.string.splyt_cancel_dialog_title;
    public static int splyt_cancel_dispatch_progress = R.string.splyt_cancel_dispatch_progress;
    public static int splyt_cancel_done = R.string.splyt_cancel_done;
    public static int splyt_cancel_partner_alert = R.string.splyt_cancel_partner_alert;
    public static int splyt_cancel_policy = R.string.splyt_cancel_policy;
    public static int splyt_cancel_reason_default = R.string.splyt_cancel_reason_default;
    public static int splyt_cancel_reason_input = R.string.splyt_cancel_reason_input;
    public static int splyt_cancel_reason_select = R.string.splyt_cancel_reason_select;
    public static int splyt_cancel_reason_selector_title = R.string.splyt_cancel_reason_selector_title;
    public static int splyt_cancel_request_failed = R.string.splyt_cancel_request_failed;
    public static int splyt_cancel_rider_noshow_content = R.string.splyt_cancel_rider_noshow_content;
    public static int splyt_cancel_rider_noshow_title = R.string.splyt_cancel_rider_noshow_title;
    public static int splyt_canceled_by_driver_content = R.string.splyt_canceled_by_driver_content;
    public static int splyt_canceled_by_driver_title = R.string.splyt_canceled_by_driver_title;
    public static int splyt_card_name_bin = R.string.splyt_card_name_bin;
    public static int splyt_card_unavailable = R.string.splyt_card_unavailable;
    public static int splyt_catalog_prepay_dialog_checkbox_title = R.string.splyt_catalog_prepay_dialog_checkbox_title;
    public static int splyt_catalog_prepay_dialog_title = R.string.splyt_catalog_prepay_dialog_title;
    public static int splyt_chat_check_privacy = R.string.splyt_chat_check_privacy;
    public static int splyt_chat_empty = R.string.splyt_chat_empty;
    public static int splyt_chat_enter_new_message = R.string.splyt_chat_enter_new_message;
    public static int splyt_chat_hint = R.string.splyt_chat_hint;
    public static int splyt_chat_only_template_available_hint = R.string.splyt_chat_only_template_available_hint;
    public static int splyt_chat_only_template_available_toast = R.string.splyt_chat_only_template_available_toast;
    public static int splyt_chat_send = R.string.splyt_chat_send;
    public static int splyt_chat_send_again = R.string.splyt_chat_send_again;
    public static int splyt_chat_simple_btn = R.string.splyt_chat_simple_btn;
    public static int splyt_chat_translated = R.string.splyt_chat_translated;
    public static int splyt_claim = R.string.splyt_claim;
    /**
     * splyt_common_error and base_error_common further down are two separate R entries; changing
     * the text of one leaves the other as it was.
     */
    public static int splyt_common_error = R.string.splyt_common_error;
    public static int splyt_complete = R.string.splyt_complete;
    public static int splyt_complete_autopay_cancel = R.string.splyt_complete_autopay_cancel;
    public static int splyt_complete_autopay_cancel_inquiry = R.string.splyt_complete_autopay_cancel_inquiry;
    public static int splyt_complete_autopay_content = R.string.splyt_complete_autopay_content;
    public static int splyt_complete_driving_info_title = R.string.splyt_complete_driving_info_title;
    public static int splyt_complete_payment_info_date = R.string.splyt_complete_payment_info_date;
    public static int splyt_complete_payment_info_method = R.string.splyt_complete_payment_info_method;
    public static int splyt_complete_payment_info_pre_payment_price = R.string.splyt_complete_payment_info_pre_payment_price;
    public static int splyt_complete_payment_info_title = R.string.splyt_complete_payment_info_title;
    public static int splyt_complete_pre_payment_title = R.string.splyt_complete_pre_payment_title;
    public static int splyt_completed_fare_guide_button_text = R.string.splyt_completed_fare_guide_button_text;
    public static int splyt_completed_fare_guide_text1 = R.string.splyt_completed_fare_guide_text1;
    public static int splyt_completed_fare_guide_text2 = R.string.splyt_completed_fare_guide_text2;
    public static int splyt_contract = R.string.splyt_contract;
    public static int splyt_coupon_description = R.string.splyt_coupon_description;
    public static int splyt_coupon_discount_tooltip = R.string.splyt_coupon_discount_tooltip;
    public static int splyt_dialog_autopay_dont_show = R.string.splyt_dialog_autopay_dont_show;
    public static int splyt_dialog_tooltip_dont_show = R.string.splyt_dialog_tooltip_dont_show;
    public static int splyt_discount_banner_text_1 = R.string.splyt_discount_banner_text_1;
    public static int splyt_discount_banner_text_2 = R.string.splyt_discount_banner_text_2;
    public static int splyt_discount_coupon = R.string.splyt_discount_coupon;
    public static int splyt_dispatch_failed = R.string.splyt_dispatch_failed;
    public static int splyt_dispatch_failed_sub_title = R.string.splyt_dispatch_failed_sub_title;
    public static int splyt_dispatch_failed_title = R.string.splyt_dispatch_failed_title;
    public static int splyt_dispatching_cancel_notice = R.string.splyt_dispatching_cancel_notice;
    public static int splyt_dispatching_title = R.string.splyt_dispatching_title;
    public static int splyt_divider_dot = R.string.splyt_divider_dot;
    public static int splyt_done_adjustment = R.string.splyt_done_adjustment;
    public static int splyt_driver_arrived = R.string.splyt_driver_arrived;
    public static int splyt_driver_info_popup_car_model = R.string.splyt_driver_info_popup_car_model;
    public static int splyt_driver_info_popup_car_number = R.string.splyt_driver_info_popup_car_number;
    public static int splyt_driver_info_popup_driver_name = R.string.splyt_driver_info_popup_driver_name;
    public static int splyt_driver_info_popup_profile = R.string.splyt_driver_info_popup_profile;
    public static int splyt_driver_name = R.string.splyt_driver_name;
    public static int splyt_driving_address_info_title = R.string.splyt_driving_address_info_title;
    public static int splyt_driving_arrived_status_title = R.string.splyt_driving_arrived_status_title;
    public static int splyt_driving_arriving_status_title = R.string.splyt_driving_arriving_status_title;
    public static int splyt_driving_cancel_call = R.string.splyt_driving_cancel_call;
    public static int splyt_driving_check_list_title = R.string.splyt_driving_check_list_title;
    public static int splyt_driving_confirm_chat = R.string.splyt_driving_confirm_chat;
    public static int splyt_driving_confirm_chat_not_supported = R.string.splyt_driving_confirm_chat_not_supported;
    public static int splyt_driving_confirm_number = R.string.splyt_driving_confirm_number;
    public static int splyt_driving_confirm_number_show = R.string.splyt_driving_confirm_number_show;
    public static int splyt_driving_driver_info_title = R.string.splyt_driving_driver_info_title;
    public static int splyt_driving_enroute_status_title = R.string.splyt_driving_enroute_status_title;
    public static int splyt_driving_onboard_status_title = R.string.splyt_driving_onboard_status_title;
    public static int splyt_driving_payment_info_coupon_apply = R.string.splyt_driving_payment_info_coupon_apply;
    public static int splyt_driving_payment_info_coupon_only_apply = R.string.splyt_driving_payment_info_coupon_only_apply;
    public static int splyt_driving_payment_info_pending_apply_price = R.string.splyt_driving_payment_info_pending_apply_price;
    public static int splyt_driving_payment_info_point_apply = R.string.splyt_driving_payment_info_point_apply;
    public static int splyt_driving_payment_info_point_only_apply = R.string.splyt_driving_payment_info_point_only_apply;
    public static int splyt_driving_payment_method = R.string.splyt_driving_payment_method;
    public static int splyt_driving_price_info_description_1 = R.string.splyt_driving_price_info_description_1;
    public static int splyt_driving_price_info_description_2 = R.string.splyt_driving_price_info_description_2;
    public static int splyt_driving_price_info_detail = R.string.splyt_driving_price_info_detail;
    public static int splyt_driving_title_estimate_time = R.string.splyt_driving_title_estimate_time;
    public static int splyt_drop_off_place_pin_set_toast = R.string.splyt_drop_off_place_pin_set_toast;
    public static int splyt_dropoff_time_unknown = R.string.splyt_dropoff_time_unknown;
    public static int splyt_error_empty_product_list = R.string.splyt_error_empty_product_list;
    public static int splyt_estimate = R.string.splyt_estimate;
    public static int splyt_estimate_price = R.string.splyt_estimate_price;
    public static int splyt_estimate_price_highlight = R.string.splyt_estimate_price_highlight;
    public static int splyt_estimated_fare = R.string.splyt_estimated_fare;
    public static int splyt_estimated_time = R.string.splyt_estimated_time;
    public static int splyt_expected_price_dialog_subtitle = R.string.splyt_expected_price_dialog_subtitle;
    public static int splyt_expected_price_dialog_title = R.string.splyt_expected_price_dialog_title;
    public static int splyt_fare = R.string.splyt_fare;
    public static int splyt_found_new_driver = R.string.splyt_found_new_driver;
    public static int splyt_from = R.string.splyt_from;
    public static int splyt_going_to_end_point = R.string.splyt_going_to_end_point;
    public static int splyt_going_to_starting_point = R.string.splyt_going_to_starting_point;
    public static int splyt_goto_home = R.string.splyt_goto_home;
    public static int splyt_history_cancel_booking = R.string.splyt_history_cancel_booking;
    public static int splyt_history_dispatch_time = R.string.splyt_history_dispatch_time;
    public static int splyt_history_driving_info = R.string.splyt_history_driving_info;
    public static int splyt_history_driving_time = R.string.splyt_history_driving_time;
    public static int splyt_history_driving_time_info = R.string.splyt_history_driving_time_info;
    public static int splyt_history_fare_checking = R.string.splyt_history_fare_checking;
    public static int splyt_history_fare_information = R.string.splyt_history_fare_information;
    public static int splyt_history_product_driver_name = R.string.splyt_history_product_driver_name;
    public static int splyt_history_product_name = R.string.splyt_history_product_name;
    public static int splyt_history_product_number = R.string.splyt_history_product_number;
    public static int splyt_history_product_sort = R.string.splyt_history_product_sort;
    public static int splyt_history_vehicle_info = R.string.splyt_history_vehicle_info;
    public static int splyt_home_recommendation_banner_title = R.string.splyt_home_recommendation_banner_title;
    public static int splyt_home_unavailable_location_toast = R.string.splyt_home_unavailable_location_toast;
    public static int splyt_information = R.string.splyt_information;
    public static int splyt_match_number_popup_guide_text = R.string.splyt_match_number_popup_guide_text;
    public static int splyt_new_message = R.string.splyt_new_message;
    public static int splyt_next_use = R.string.splyt_next_use;
    public static int splyt_not_supporting_chat = R.string.splyt_not_supporting_chat;
    public static int splyt_notification_channel_driving_etc = R.string.splyt_notification_channel_driving_etc;
    public static int splyt_notification_channel_driving_new = R.string.splyt_notification_channel_driving_new;
    public static int splyt_notification_channel_driving_normal = R.string.splyt_notification_channel_driving_normal;
    public static int splyt_on_board_ticket_number_title = R.string.splyt_on_board_ticket_number_title;
    public static int splyt_onboard_estimated_time = R.string.splyt_onboard_estimated_time;
    public static int splyt_onboard_fare_info_popup_title = R.string.splyt_onboard_fare_info_popup_title;
    public static int splyt_origin_change_complete = R.string.splyt_origin_change_complete;
    public static int splyt_origin_confirm_message = R.string.splyt_origin_confirm_message;
    public static int splyt_origin_confirm_title = R.string.splyt_origin_confirm_title;
    public static int splyt_origin_modify_request = R.string.splyt_origin_modify_request;
    public static int splyt_origin_modifying_pin = R.string.splyt_origin_modifying_pin;
    public static int splyt_panning_set_drop_off_place_btn = R.string.splyt_panning_set_drop_off_place_btn;
    public static int splyt_panning_set_pick_up_place_btn = R.string.splyt_panning_set_pick_up_place_btn;
    public static int splyt_payment_fail_content = R.string.splyt_payment_fail_content;
    public static int splyt_payment_fail_title = R.string.splyt_payment_fail_title;
    public static int splyt_payment_point = R.string.splyt_payment_point;
    public static int splyt_photo_permission = R.string.splyt_photo_permission;
    public static int splyt_pick_up_place_pin_set_toast = R.string.splyt_pick_up_place_pin_set_toast;
    public static int splyt_pl_search_bar_tooltip_msg = R.string.splyt_pl_search_bar_tooltip_msg;
    public static int splyt_pl_select_drop_off_place_toast = R.string.splyt_pl_select_drop_off_place_toast;
    public static int splyt_pl_select_pick_up_place_toast = R.string.splyt_pl_select_pick_up_place_toast;
    public static int splyt_pl_set_drop_off_place_btn = R.string.splyt_pl_set_drop_off_place_btn;
    public static int splyt_pl_set_pick_up_place_btn = R.string.splyt_pl_set_pick_up_place_btn;
    public static int splyt_prepay_coupon_description = R.string.splyt_prepay_coupon_description;
    public static int splyt_prepay_description = R.string.splyt_prepay_description;
    public static int splyt_product_name = R.string.splyt_product_name;
    public static int splyt_product_tag_cheapest = R.string.splyt_product_tag_cheapest;
    public static int splyt_product_tag_latest = R.string.splyt_product_tag_latest;
    public static int splyt_rate_coupon_discount_tooltip = R.string.splyt_rate_coupon_discount_tooltip;
    public static int splyt_recent_service_msg_1 = R.string.splyt_recent_service_msg_1;
    public static int splyt_recent_service_msg_2 = R.string.splyt_recent_service_msg_2;
    public static int splyt_register_payment_method = R.string.splyt_register_payment_method;
    public static int splyt_report_complete = R.string.splyt_report_complete;
    public static int splyt_retry_booking = R.string.splyt_retry_booking;
    public static int splyt_roaming_fee = R.string.splyt_roaming_fee;
    public static int splyt_search_current_place = R.string.splyt_search_current_place;
    public static int splyt_search_finding_place = R.string.splyt_search_finding_place;
    public static int splyt_search_history_edit = R.string.splyt_search_history_edit;
    public static int splyt_search_history_no_history_msg = R.string.splyt_search_history_no_history_msg;
    public static int splyt_search_history_place_result = R.string.splyt_search_history_place_result;
    public static int splyt_search_history_recent_history = R.string.splyt_search_history_recent_history;
    public static int splyt_search_history_search_map_btn = R.string.splyt_search_history_search_map_btn;
    public static int splyt_search_invalid_history = R.string.splyt_search_invalid_history;
    public static int splyt_search_recommendation_location_title = R.string.splyt_search_recommendation_location_title;
    public static int splyt_search_usage_guide_btn = R.string.splyt_search_usage_guide_btn;
    public static int splyt_search_where_to_go = R.string.splyt_search_where_to_go;
    public static int splyt_service_not_available = R.string.splyt_service_not_available;
    public static int splyt_show_driving_info = R.string.splyt_show_driving_info;
    public static int splyt_soon_arrive = R.string.splyt_soon_arrive;
    public static int splyt_soon_arrive_alert_message = R.string.splyt_soon_arrive_alert_message;
    public static int splyt_status_message_completed = R.string.splyt_status_message_completed;
    public static int splyt_tip_popup_show_button_tooltip = R.string.splyt_tip_popup_show_button_tooltip;
    public static int splyt_to = R.string.splyt_to;
    public static int splyt_tooltip_popup_confirm = R.string.splyt_tooltip_popup_confirm;
    public static int splyt_tooltip_popup_show_button = R.string.splyt_tooltip_popup_show_button;
    public static int splyt_transport = R.string.splyt_transport;
    public static int splyt_wait = R.string.splyt_wait;

    /**
     * A second block starts here and is not sorted; it mixes base_, btn_, common_, splyt_ and
     * home_ names. Before adding an id, check both blocks, because two fields with the same name
     * stop the class compiling.
     */
    public static int base_search_origin = R.string.base_search_origin;
    public static int base_search_select_all = R.string.base_search_select_all;
    public static int base_search_unselect_all = R.string.base_search_unselect_all;
    public static int base_delete = R.string.base_delete;
    public static int btn_drive_confirm_ok = R.string.btn_drive_confirm_ok;
    /**
     * common_confirm, base_confirm and btn_drive_confirm_ok each copy their own R entry; the code
     * does not link them.
     */
    public static int common_confirm = R.string.common_confirm;
    /**
     * splyt_cancel appears here and not in the sorted block, so a search limited to the sorted
     * block would miss it.
     */
    public static int splyt_cancel = R.string.splyt_cancel;
    public static int splyt_cancel_policy_title = R.string.splyt_cancel_policy_title;
    public static int splyt_chat_privacy = R.string.splyt_chat_privacy;
    public static int splyt_chat_start = R.string.splyt_chat_start;
    public static int splyt_confirm_cancel = R.string.splyt_confirm_cancel;
    public static int splyt_confirm_driver_popup_cta = R.string.splyt_confirm_driver_popup_cta;
    public static int splyt_driving_price_info = R.string.splyt_driving_price_info;
    public static int splyt_home_search_hint = R.string.splyt_home_search_hint;
    public static int splyt_ride_cancel_button = R.string.splyt_ride_cancel_button;
    /**
     * base_cancel, base_yes and base_no are separate resources from splyt_cancel and the other
     * splyt_ entries.
     */
    public static int base_cancel = R.string.base_cancel;
    public static int base_confirm = R.string.base_confirm;
    public static int base_error_common = R.string.base_error_common;
    public static int base_no = R.string.base_no;
    public static int base_search_far_origin = R.string.base_search_far_origin;
    public static int base_yes = R.string.base_yes;
    /**
     * Wrapped like the entries at the top; the value is still the single R.string id on the next
     * line.
     */
    public static int home_payment_method_unregister_paypal_confirm =
            R.string.home_payment_method_unregister_paypal_confirm;
    public static int home_phone_payment_delete_msg = R.string.home_phone_payment_delete_msg;

    /**
     * The parking_ ids at the end are grouped by prefix, with a blank line between groups.
     */
    public static int parking_meter_barcode_register_toast = R.string.parking_meter_barcode_register_toast;

    public static int parking_recommend_cancel = R.string.parking_recommend_cancel;
    public static int parking_recommend_continue = R.string.parking_recommend_continue;
    public static int parking_recommend_warning_mechanical_desc =
            R.string.parking_recommend_warning_mechanical_desc;
    public static int parking_recommend_warning_mechanical_title =
            R.string.parking_recommend_warning_mechanical_title;

    /**
     * Like every field here, these only copy R.string ids and resolve no text themselves.
     */
    public static int parking_season_ticket_bills_pay = R.string.parking_season_ticket_bills_pay;
    public static int parking_season_ticket_bills_popup_title = R.string.parking_season_ticket_bills_popup_title;

}
