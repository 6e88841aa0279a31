package app.resources8;

/**
 * An ID registry that maps between resource names and resource IDs.
 */
public final class StringIds {

    /**
     * Fields are declared in ASCII name order, where '_' sorts before lowercase letters. For
     * example, wheel_postdispatch_re_dispatch_with_new_driver comes before
     * wheel_postdispatch_redispatching, and wheel_search_no_waypoint_history comes before
     * wheel_search_nohistory_guide. The static block assigns values in the same order, each one
     * greater than the last by 1. Keeping the two lists aligned makes a skipped or doubled
     * assignment easy to spot.
     */
    public static int wheel_postdispatch_1_min;
    public static int wheel_postdispatch_add_call;
    public static int wheel_postdispatch_cancel_back;
    public static int wheel_postdispatch_cancel_confirm;
    public static int wheel_postdispatch_cancel_reason_hint;
    public static int wheel_postdispatch_cancel_reason_label;
    public static int wheel_postdispatch_cancel_subtitle1;
    public static int wheel_postdispatch_cancel_title;
    public static int wheel_postdispatch_chat_example;
    public static int wheel_postdispatch_chat_guide_driver;
    public static int wheel_postdispatch_chat_preset;
    public static int wheel_postdispatch_chat_tooltip;
    public static int wheel_postdispatch_dashboard_arrival;
    public static int wheel_postdispatch_dashboard_driver_info;
    public static int wheel_postdispatch_dashboard_partner_driver_info;
    public static int wheel_postdispatch_dashboard_re_dispatching;
    public static int wheel_postdispatch_dashboard_subtitle;
    public static int wheel_postdispatch_dashboard_title;
    public static int wheel_postdispatch_dashboard_waiting_subtitle;
    public static int wheel_postdispatch_dashboard_waiting_time;
    public static int wheel_postdispatch_dashboard_waiting_with_time;
    public static int wheel_postdispatch_dispatch_done_with_driver;
    public static int wheel_postdispatch_dispatch_done_with_driver_car;
    public static int wheel_postdispatch_dispatch_done_with_premium_driver;
    public static int wheel_postdispatch_dispatched_partner_driver;
    public static int wheel_postdispatch_driver_arrived;
    public static int wheel_postdispatch_driver_dispatched;
    public static int wheel_postdispatch_driver_normal;
    public static int wheel_postdispatch_driver_partner;
    public static int wheel_postdispatch_driver_premium;
    public static int wheel_postdispatch_driver_premium_shared;
    public static int wheel_postdispatch_driver_supporters;
    public static int wheel_postdispatch_marker_arrival;
    public static int wheel_postdispatch_marker_done;
    public static int wheel_postdispatch_new_message;
    public static int wheel_postdispatch_re_dispatch_chat_guide_driver;
    public static int wheel_postdispatch_re_dispatch_description;
    public static int wheel_postdispatch_re_dispatch_done;
    public static int wheel_postdispatch_re_dispatch_new_driver;
    public static int wheel_postdispatch_re_dispatch_notification;
    public static int wheel_postdispatch_re_dispatch_premium_description;
    public static int wheel_postdispatch_re_dispatch_with_new_driver;
    public static int wheel_postdispatch_redispatching;
    public static int wheel_postdispatch_remain_time;
    public static int wheel_postdispatch_way_point_no_toast;
    public static int wheel_postdispatch_way_point_popup_no;
    public static int wheel_postdispatch_way_point_popup_yes;
    /**
     * The wheel_premium_ entries take 2132026180 through 2132026209, which is 30 values.
     */
    public static int wheel_premium_biz_date_time_picker_subtitle;
    public static int wheel_premium_biz_date_time_picker_title;
    public static int wheel_premium_cancel_call_message;
    public static int wheel_premium_chat_guide_driver;
    public static int wheel_premium_chat_guide_driver_redispatch;
    public static int wheel_premium_chat_guide_example;
    public static int wheel_premium_driver_arrived_waiting;
    public static int wheel_premium_driver_certified;
    public static int wheel_premium_driver_education;
    public static int wheel_premium_driver_popup_message;
    public static int wheel_premium_driver_remain_time;
    /**
     * The four numbered education entries, like the numbered fare_guide message and title entries
     * below, hold consecutive values. The suffix 1 matches the lowest value in each run, for
     * example education_1 = 2132026191 and education_4 = 2132026194.
     */
    public static int wheel_premium_education_1;
    public static int wheel_premium_education_2;
    public static int wheel_premium_education_3;
    public static int wheel_premium_education_4;
    public static int wheel_premium_fare_guide_message_1;
    public static int wheel_premium_fare_guide_message_2;
    public static int wheel_premium_fare_guide_message_3;
    public static int wheel_premium_fare_guide_message_4;
    public static int wheel_premium_fare_guide_title_1;
    public static int wheel_premium_fare_guide_title_2;
    public static int wheel_premium_fare_guide_title_3;
    public static int wheel_premium_fare_guide_title_4;
    public static int wheel_premium_shared_driver_info_message;
    public static int wheel_premium_shared_driver_info_title;
    public static int wheel_premium_waiting_cs_center;
    public static int wheel_premium_waiting_fare_info;
    public static int wheel_premium_waiting_info;
    public static int wheel_premium_waiting_re_dispatch_title;
    public static int wheel_premium_waiting_title;
    /**
     * This single entry sorts between the wheel_premium_ and wheel_rating_ groups, so it takes
     * 2132026210, the value between them.
     */
    public static int wheel_proceeding;
    /**
     * The wheel_rating_ entries take 2132026211 through 2132026227, which is 17 values.
     */
    public static int wheel_rating_block;
    public static int wheel_rating_block_driver;
    public static int wheel_rating_comment_bad;
    public static int wheel_rating_comment_good;
    public static int wheel_rating_driver_title;
    public static int wheel_rating_driver_total_fare;
    public static int wheel_rating_guide;
    public static int wheel_rating_hint;
    public static int wheel_rating_insert_content;
    public static int wheel_rating_payment_title;
    public static int wheel_rating_question;
    public static int wheel_rating_score_title_bad;
    public static int wheel_rating_score_title_good;
    public static int wheel_rating_see_again;
    public static int wheel_rating_see_again_guide;
    public static int wheel_rating_send;
    public static int wheel_rating_title;
    /**
     * The wheel_receipt_ entries take 2132026228 through 2132026241, which is 14 values.
     */
    public static int wheel_receipt_card;
    public static int wheel_receipt_cash;
    public static int wheel_receipt_coupon;
    public static int wheel_receipt_distance;
    public static int wheel_receipt_include_way_point;
    public static int wheel_receipt_information;
    public static int wheel_receipt_mistake_help;
    public static int wheel_receipt_mistake_warn;
    public static int wheel_receipt_phone;
    public static int wheel_receipt_rating_driver;
    public static int wheel_receipt_riding_fare;
    public static int wheel_receipt_show_driving;
    public static int wheel_receipt_time;
    public static int wheel_receipt_title;
    public static int wheel_recommend_origin_description;
    public static int wheel_recommend_origin_text;
    public static int wheel_register_car_direct;
    public static int wheel_register_car_direct_hint;
    public static int wheel_register_car_identity;
    public static int wheel_register_car_identity_hint;
    public static int wheel_register_car_title;
    /**
     * The wheel_report entries, including the bare wheel_report, take 2132026249 through
     * 2132026263, which is 15 values.
     */
    public static int wheel_report;
    public static int wheel_report_112;
    public static int wheel_report_accident;
    public static int wheel_report_call_cancel;
    public static int wheel_report_call_cancel_msg;
    public static int wheel_report_call_cancel_question;
    public static int wheel_report_call_cancel_title;
    public static int wheel_report_call_cancel_title_with_coupon;
    public static int wheel_report_call_customer_center;
    public static int wheel_report_call_driver;
    public static int wheel_report_call_driver_question;
    public static int wheel_report_driver_no_show;
    public static int wheel_report_emergency;
    public static int wheel_report_emergency_msg;
    public static int wheel_report_not_meet_driver;
    /**
     * The wheel_reserve entries are the largest run, 2132026264 through 2132026353, which is 90
     * values. A new reserve name placed by sort order lands inside this run and shifts every later
     * value by one.
     */
    public static int wheel_reserve;
    public static int wheel_reserve_after_show_retry_tip_1;
    public static int wheel_reserve_apply_cancel_title;
    public static int wheel_reserve_available_duration_over_message;
    public static int wheel_reserve_available_time_remain_message;
    public static int wheel_reserve_biz_call_driver;
    public static int wheel_reserve_biz_call_driver_new;
    public static int wheel_reserve_biz_premium_driver;
    public static int wheel_reserve_biz_standard_driver;
    public static int wheel_reserve_cancel;
    /**
     * The cancel_caution entries 1 to 6 hold 2132026274 through 2132026279 in suffix order. The
     * penalty_default and notice_info runs below follow the same pattern.
     */
    public static int wheel_reserve_cancel_caution_1;
    public static int wheel_reserve_cancel_caution_2;
    public static int wheel_reserve_cancel_caution_3;
    public static int wheel_reserve_cancel_caution_4;
    public static int wheel_reserve_cancel_caution_5;
    public static int wheel_reserve_cancel_caution_6;
    public static int wheel_reserve_cancel_confirm;
    public static int wheel_reserve_cancel_default_message;
    public static int wheel_reserve_cancel_fee_info_title;
    public static int wheel_reserve_cancel_fee_no_show_info;
    public static int wheel_reserve_cancel_home_dialog_message;
    public static int wheel_reserve_cancel_home_dialog_title;
    public static int wheel_reserve_cancel_post_dispatch_dialog_message;
    public static int wheel_reserve_cancel_post_dispatch_dialog_title;
    public static int wheel_reserve_cancel_reason_hint;
    public static int wheel_reserve_cancel_select_reason_title;
    public static int wheel_reserve_cancel_toast;
    public static int wheel_reserve_change;
    public static int wheel_reserve_change_dialog_confirm_btn_text;
    public static int wheel_reserve_change_dialog_message;
    public static int wheel_reserve_change_dialog_title;
    public static int wheel_reserve_contact;
    public static int wheel_reserve_date;
    public static int wheel_reserve_dispatch;
    public static int wheel_reserve_dispatch_complete;
    public static int wheel_reserve_dispatch_complete_subtitle;
    public static int wheel_reserve_dispatch_subtitle;
    public static int wheel_reserve_dispatched_cancel_title;
    public static int wheel_reserve_dispatched_reserve_date;
    public static int wheel_reserve_driver;
    public static int wheel_reserve_driver_arrived;
    public static int wheel_reserve_driver_moving_cancel_title;
    public static int wheel_reserve_driver_new;
    public static int wheel_reserve_info_confirm;
    public static int wheel_reserve_info_dialog_notice_info_1;
    public static int wheel_reserve_info_dialog_notice_info_2;
    public static int wheel_reserve_info_dialog_notice_info_3;
    public static int wheel_reserve_info_dialog_notice_info_4;
    public static int wheel_reserve_info_dialog_reserve;
    public static int wheel_reserve_info_dialog_subtitle;
    public static int wheel_reserve_info_dialog_title;
    public static int wheel_reserve_info_retry_message;
    public static int wheel_reserve_info_title;
    public static int wheel_reserve_moving_driver;
    public static int wheel_reserve_moving_driver_subtitle;
    public static int wheel_reserve_need_vehicle;
    public static int wheel_reserve_need_vehicle_biz;
    public static int wheel_reserve_no_cancel_fee;
    /**
     * wheel_reserve_not_available_service sorts before the wheel_reserve_noti_ entries because '_'
     * is below 'i', and those sort before wheel_reserve_notice_ because '_' is below 'c'.
     */
    public static int wheel_reserve_not_available_service;
    public static int wheel_reserve_noti_confirm;
    public static int wheel_reserve_noti_later;
    public static int wheel_reserve_noti_on_message;
    public static int wheel_reserve_noti_on_title;
    public static int wheel_reserve_noti_toast_message;
    public static int wheel_reserve_notice_info_1;
    public static int wheel_reserve_notice_info_2;
    public static int wheel_reserve_notice_info_3;
    public static int wheel_reserve_notice_title;
    public static int wheel_reserve_penalty_default_1;
    public static int wheel_reserve_penalty_default_2;
    public static int wheel_reserve_penalty_default_3;
    public static int wheel_reserve_penalty_default_4;
    public static int wheel_reserve_penalty_default_5;
    public static int wheel_reserve_postdispatch_chat_guide_driver_content;
    public static int wheel_reserve_postdispatch_chat_guide_driver_title;
    public static int wheel_reserve_premium_driver;
    public static int wheel_reserve_product_info;
    public static int wheel_reserve_ready_text;
    public static int wheel_reserve_retry_call;
    public static int wheel_reserve_retry_dispatch;
    public static int wheel_reserve_retry_subtitle;
    public static int wheel_reserve_set_toast;
    public static int wheel_reserve_standard_driver;
    public static int wheel_reserve_state_text;
    public static int wheel_reserve_tip_complete_dispatch;
    public static int wheel_reserve_tip_dispatch;
    public static int wheel_reserve_tip_retry_dispatch;
    public static int wheel_reserve_upcall_subtitle;
    public static int wheel_reserve_upcall_success_toast;
    public static int wheel_reserve_upcall_title;
    /**
     * The wheel_retry_ entries take 2132026354 through 2132026370, which is 17 values.
     */
    public static int wheel_retry_call;
    public static int wheel_retry_call_current_fare;
    public static int wheel_retry_call_current_fare_success;
    public static int wheel_retry_call_new;
    public static int wheel_retry_call_success_message;
    public static int wheel_retry_call_success_message_with_discount;
    public static int wheel_retry_current_fare;
    public static int wheel_retry_direct_fare;
    public static int wheel_retry_estimated_fare_format;
    public static int wheel_retry_fail;
    public static int wheel_retry_fixed_fare_format;
    public static int wheel_retry_maxminum_fare;
    public static int wheel_retry_minimum_fare;
    public static int wheel_retry_modify;
    public static int wheel_retry_need_1_min;
    public static int wheel_retry_recommend_fare;
    public static int wheel_retry_service_type;
    /**
     * Names with a leading digit, such as wheel_riding_112_message, sort ahead of the lettered
     * riding names, so the 112 trio opens the riding run at 2132026371.
     */
    public static int wheel_riding_112_message;
    public static int wheel_riding_112_send_message;
    public static int wheel_riding_112_title;
    public static int wheel_riding_cannot_use_coupon;
    public static int wheel_riding_card;
    public static int wheel_riding_change;
    public static int wheel_riding_coupon;
    public static int wheel_riding_coupon_change_error;
    public static int wheel_riding_customer_center;
    public static int wheel_riding_estimated_time;
    public static int wheel_riding_fare;
    public static int wheel_riding_fare_guide;
    public static int wheel_riding_fixed_fare;
    public static int wheel_riding_include_way_point;
    public static int wheel_riding_inform_message;
    public static int wheel_riding_inform_message_premium;
    public static int wheel_riding_inform_message_supporters;
    public static int wheel_riding_inform_way_point;
    public static int wheel_riding_inform_way_point_msg;
    public static int wheel_riding_meter_fare;
    public static int wheel_riding_no_use_coupon;
    public static int wheel_riding_premium_fare;
    public static int wheel_riding_premium_fare_driver_wait;
    public static int wheel_riding_premium_fare_guide;
    public static int wheel_riding_real_time_info;
    public static int wheel_riding_register_coupon;
    public static int wheel_riding_share;
    public static int wheel_riding_stopover_meter_on;
    public static int wheel_riding_time_format;
    public static int wheel_riding_way_point_meter;
    /**
     * The wheel_safe_ entries take 2132026401 through 2132026408, which is 8 values.
     */
    public static int wheel_safe_call;
    public static int wheel_safe_call_dialog_title;
    public static int wheel_safe_message;
    public static int wheel_safe_message_1;
    public static int wheel_safe_message_2;
    public static int wheel_safe_message_3;
    public static int wheel_safe_message_show_web;
    public static int wheel_safe_start_app;
    /**
     * The wheel_search_ entries take 2132026409 through 2132026428. wheel_searching_current
     * follows at 2132026429 because "search_" sorts before "searchi".
     */
    public static int wheel_search_input_hint;
    public static int wheel_search_manager_activate;
    public static int wheel_search_manager_deactivate;
    public static int wheel_search_manager_dest;
    public static int wheel_search_manager_origin;
    public static int wheel_search_manager_waypoint;
    public static int wheel_search_no_dest_history;
    public static int wheel_search_no_history;
    public static int wheel_search_no_origin_history;
    public static int wheel_search_no_waypoint_history;
    public static int wheel_search_nohistory_guide;
    public static int wheel_search_recent_history;
    public static int wheel_search_recommend_dest;
    public static int wheel_search_recommend_guide;
    public static int wheel_search_waypoint_add;
    public static int wheel_search_waypoint_caution_guide;
    public static int wheel_search_waypoint_caution_remove;
    public static int wheel_search_waypoint_caution_title;
    public static int wheel_search_waypoint_register;
    public static int wheel_search_waypoint_set;
    public static int wheel_searching_current;
    public static int wheel_service_name;
    public static int wheel_service_title;
    public static int wheel_set_nth_waypoint;
    public static int wheel_short_fare_ai_format;
    public static int wheel_short_fare_direct_format;
    public static int wheel_short_fare_meter_format;
    public static int wheel_surge_excess_demand;
    /**
     * wheel_t_point sorts before wheel_terminated_by_admin_ entries because '_' is below 'e'.
     */
    public static int wheel_t_point;
    public static int wheel_terminated_by_admin_msg_1;
    public static int wheel_terminated_by_admin_msg_2;
    public static int wheel_terminated_by_admin_title;
    public static int wheel_toast_call_cancel;
    public static int wheel_toast_call_finish;
    public static int wheel_toast_driver_arrived;
    public static int wheel_toast_retry_call;
    public static int wheel_toast_riding;
    public static int wheel_unavailable_coupon_at_reserve_date;
    /**
     * The wheel_waiting_ entries take 2132026447 through 2132026479, which is 33 values.
     * wheel_waiting_waiting_ names sort before wheel_waiting_way_point_ names because 'i' is below
     * 'y'.
     */
    public static int wheel_waiting_add_way_point;
    public static int wheel_waiting_call_cancel;
    public static int wheel_waiting_caution;
    public static int wheel_waiting_dispatched;
    public static int wheel_waiting_dispatched_new;
    public static int wheel_waiting_driver;
    public static int wheel_waiting_good_driver_msg;
    public static int wheel_waiting_moving;
    public static int wheel_waiting_moving_time;
    public static int wheel_waiting_screenshot_warn_message;
    public static int wheel_waiting_supporters_driver;
    public static int wheel_waiting_waiting_driver;
    /**
     * Each _new entry is a separate name with its own value, one above its base name here, for
     * example 2132026459 and 2132026460. Picking one never resolves to the other.
     */
    public static int wheel_waiting_waiting_driver_0;
    public static int wheel_waiting_waiting_driver_0_new;
    public static int wheel_waiting_waiting_driver_1;
    public static int wheel_waiting_waiting_driver_1_new;
    public static int wheel_waiting_waiting_driver_2;
    public static int wheel_waiting_waiting_driver_2_new;
    public static int wheel_waiting_waiting_driver_3;
    public static int wheel_waiting_waiting_driver_3_new;
    /**
     * The plain _new variant of wheel_waiting_waiting_driver sorts after the numbered _0 to _3
     * entries because digits are below 'n'. That is why it sits apart from
     * wheel_waiting_waiting_driver.
     */
    public static int wheel_waiting_waiting_driver_new;
    public static int wheel_waiting_way_point_added_by_driver;
    public static int wheel_waiting_way_point_added_success;
    public static int wheel_waiting_way_point_added_success_new;
    public static int wheel_waiting_way_point_arrived_msg;
    public static int wheel_waiting_way_point_arrived_msg_default;
    public static int wheel_waiting_way_point_arrived_msg_new;
    public static int wheel_waiting_way_point_arrived_title;
    public static int wheel_waiting_way_point_arrived_title_new;
    public static int wheel_waiting_way_point_moving_msg;
    public static int wheel_waiting_way_point_moving_msg_1_new;
    public static int wheel_waiting_way_point_moving_msg_2_new;
    public static int wheel_waiting_way_point_moving_title;
    /**
     * This entry sorts after every wheel_waiting_ name because "way" is above "wai", so it falls
     * outside the waiting run.
     */
    public static int wheel_way_point_location;
    /**
     * This is the last field. Its value, 2132026481, is the highest in the class.
     */
    public static int wheel_yes;

    static {
        // The static initializer runs once, when the class is first initialized, for example on
        // the first read of any field. It refers to no other class, so no initialization cycle can
        // expose a field still holding its default 0.
        wheel_postdispatch_1_min = 2132026133;
        wheel_postdispatch_add_call = 2132026134;
        wheel_postdispatch_cancel_back = 2132026135;
        wheel_postdispatch_cancel_confirm = 2132026136;
        wheel_postdispatch_cancel_reason_hint = 2132026137;
        wheel_postdispatch_cancel_reason_label = 2132026138;
        wheel_postdispatch_cancel_subtitle1 = 2132026139;
        wheel_postdispatch_cancel_title = 2132026140;
        wheel_postdispatch_chat_example = 2132026141;
        wheel_postdispatch_chat_guide_driver = 2132026142;
        wheel_postdispatch_chat_preset = 2132026143;
        wheel_postdispatch_chat_tooltip = 2132026144;
        wheel_postdispatch_dashboard_arrival = 2132026145;
        wheel_postdispatch_dashboard_driver_info = 2132026146;
        wheel_postdispatch_dashboard_partner_driver_info = 2132026147;
        wheel_postdispatch_dashboard_re_dispatching = 2132026148;
        wheel_postdispatch_dashboard_subtitle = 2132026149;
        wheel_postdispatch_dashboard_title = 2132026150;
        wheel_postdispatch_dashboard_waiting_subtitle = 2132026151;
        wheel_postdispatch_dashboard_waiting_time = 2132026152;
        wheel_postdispatch_dashboard_waiting_with_time = 2132026153;
        wheel_postdispatch_dispatch_done_with_driver = 2132026154;
        wheel_postdispatch_dispatch_done_with_driver_car = 2132026155;
        wheel_postdispatch_dispatch_done_with_premium_driver = 2132026156;
        wheel_postdispatch_dispatched_partner_driver = 2132026157;
        wheel_postdispatch_driver_arrived = 2132026158;
        wheel_postdispatch_driver_dispatched = 2132026159;
        wheel_postdispatch_driver_normal = 2132026160;
        wheel_postdispatch_driver_partner = 2132026161;
        wheel_postdispatch_driver_premium = 2132026162;
        wheel_postdispatch_driver_premium_shared = 2132026163;
        wheel_postdispatch_driver_supporters = 2132026164;
        wheel_postdispatch_marker_arrival = 2132026165;
        wheel_postdispatch_marker_done = 2132026166;
        wheel_postdispatch_new_message = 2132026167;
        wheel_postdispatch_re_dispatch_chat_guide_driver = 2132026168;
        wheel_postdispatch_re_dispatch_description = 2132026169;
        wheel_postdispatch_re_dispatch_done = 2132026170;
        wheel_postdispatch_re_dispatch_new_driver = 2132026171;
        wheel_postdispatch_re_dispatch_notification = 2132026172;
        wheel_postdispatch_re_dispatch_premium_description = 2132026173;
        wheel_postdispatch_re_dispatch_with_new_driver = 2132026174;
        wheel_postdispatch_redispatching = 2132026175;
        wheel_postdispatch_remain_time = 2132026176;
        wheel_postdispatch_way_point_no_toast = 2132026177;
        wheel_postdispatch_way_point_popup_no = 2132026178;
        wheel_postdispatch_way_point_popup_yes = 2132026179;
        // The premium group starts here, one above the last postdispatch value, 2132026179.
        wheel_premium_biz_date_time_picker_subtitle = 2132026180;
        wheel_premium_biz_date_time_picker_title = 2132026181;
        wheel_premium_cancel_call_message = 2132026182;
        wheel_premium_chat_guide_driver = 2132026183;
        wheel_premium_chat_guide_driver_redispatch = 2132026184;
        wheel_premium_chat_guide_example = 2132026185;
        wheel_premium_driver_arrived_waiting = 2132026186;
        wheel_premium_driver_certified = 2132026187;
        wheel_premium_driver_education = 2132026188;
        wheel_premium_driver_popup_message = 2132026189;
        wheel_premium_driver_remain_time = 2132026190;
        wheel_premium_education_1 = 2132026191;
        wheel_premium_education_2 = 2132026192;
        wheel_premium_education_3 = 2132026193;
        wheel_premium_education_4 = 2132026194;
        wheel_premium_fare_guide_message_1 = 2132026195;
        wheel_premium_fare_guide_message_2 = 2132026196;
        wheel_premium_fare_guide_message_3 = 2132026197;
        wheel_premium_fare_guide_message_4 = 2132026198;
        wheel_premium_fare_guide_title_1 = 2132026199;
        wheel_premium_fare_guide_title_2 = 2132026200;
        wheel_premium_fare_guide_title_3 = 2132026201;
        wheel_premium_fare_guide_title_4 = 2132026202;
        wheel_premium_shared_driver_info_message = 2132026203;
        wheel_premium_shared_driver_info_title = 2132026204;
        wheel_premium_waiting_cs_center = 2132026205;
        wheel_premium_waiting_fare_info = 2132026206;
        wheel_premium_waiting_info = 2132026207;
        wheel_premium_waiting_re_dispatch_title = 2132026208;
        wheel_premium_waiting_title = 2132026209;
        wheel_proceeding = 2132026210;
        wheel_rating_block = 2132026211;
        wheel_rating_block_driver = 2132026212;
        wheel_rating_comment_bad = 2132026213;
        wheel_rating_comment_good = 2132026214;
        wheel_rating_driver_title = 2132026215;
        wheel_rating_driver_total_fare = 2132026216;
        wheel_rating_guide = 2132026217;
        wheel_rating_hint = 2132026218;
        wheel_rating_insert_content = 2132026219;
        wheel_rating_payment_title = 2132026220;
        wheel_rating_question = 2132026221;
        wheel_rating_score_title_bad = 2132026222;
        wheel_rating_score_title_good = 2132026223;
        wheel_rating_see_again = 2132026224;
        wheel_rating_see_again_guide = 2132026225;
        wheel_rating_send = 2132026226;
        wheel_rating_title = 2132026227;
        wheel_receipt_card = 2132026228;
        wheel_receipt_cash = 2132026229;
        wheel_receipt_coupon = 2132026230;
        wheel_receipt_distance = 2132026231;
        wheel_receipt_include_way_point = 2132026232;
        wheel_receipt_information = 2132026233;
        wheel_receipt_mistake_help = 2132026234;
        wheel_receipt_mistake_warn = 2132026235;
        wheel_receipt_phone = 2132026236;
        wheel_receipt_rating_driver = 2132026237;
        wheel_receipt_riding_fare = 2132026238;
        wheel_receipt_show_driving = 2132026239;
        wheel_receipt_time = 2132026240;
        wheel_receipt_title = 2132026241;
        wheel_recommend_origin_description = 2132026242;
        wheel_recommend_origin_text = 2132026243;
        wheel_register_car_direct = 2132026244;
        wheel_register_car_direct_hint = 2132026245;
        wheel_register_car_identity = 2132026246;
        wheel_register_car_identity_hint = 2132026247;
        wheel_register_car_title = 2132026248;
        wheel_report = 2132026249;
        wheel_report_112 = 2132026250;
        wheel_report_accident = 2132026251;
        wheel_report_call_cancel = 2132026252;
        wheel_report_call_cancel_msg = 2132026253;
        wheel_report_call_cancel_question = 2132026254;
        wheel_report_call_cancel_title = 2132026255;
        wheel_report_call_cancel_title_with_coupon = 2132026256;
        wheel_report_call_customer_center = 2132026257;
        wheel_report_call_driver = 2132026258;
        wheel_report_call_driver_question = 2132026259;
        wheel_report_driver_no_show = 2132026260;
        wheel_report_emergency = 2132026261;
        wheel_report_emergency_msg = 2132026262;
        wheel_report_not_meet_driver = 2132026263;
        // The reserve run starts here at 2132026264, one above wheel_report_not_meet_driver.
        wheel_reserve = 2132026264;
        wheel_reserve_after_show_retry_tip_1 = 2132026265;
        wheel_reserve_apply_cancel_title = 2132026266;
        wheel_reserve_available_duration_over_message = 2132026267;
        wheel_reserve_available_time_remain_message = 2132026268;
        wheel_reserve_biz_call_driver = 2132026269;
        wheel_reserve_biz_call_driver_new = 2132026270;
        wheel_reserve_biz_premium_driver = 2132026271;
        wheel_reserve_biz_standard_driver = 2132026272;
        wheel_reserve_cancel = 2132026273;
        wheel_reserve_cancel_caution_1 = 2132026274;
        wheel_reserve_cancel_caution_2 = 2132026275;
        wheel_reserve_cancel_caution_3 = 2132026276;
        wheel_reserve_cancel_caution_4 = 2132026277;
        wheel_reserve_cancel_caution_5 = 2132026278;
        wheel_reserve_cancel_caution_6 = 2132026279;
        wheel_reserve_cancel_confirm = 2132026280;
        wheel_reserve_cancel_default_message = 2132026281;
        wheel_reserve_cancel_fee_info_title = 2132026282;
        wheel_reserve_cancel_fee_no_show_info = 2132026283;
        wheel_reserve_cancel_home_dialog_message = 2132026284;
        wheel_reserve_cancel_home_dialog_title = 2132026285;
        wheel_reserve_cancel_post_dispatch_dialog_message = 2132026286;
        wheel_reserve_cancel_post_dispatch_dialog_title = 2132026287;
        wheel_reserve_cancel_reason_hint = 2132026288;
        wheel_reserve_cancel_select_reason_title = 2132026289;
        wheel_reserve_cancel_toast = 2132026290;
        wheel_reserve_change = 2132026291;
        wheel_reserve_change_dialog_confirm_btn_text = 2132026292;
        wheel_reserve_change_dialog_message = 2132026293;
        wheel_reserve_change_dialog_title = 2132026294;
        wheel_reserve_contact = 2132026295;
        wheel_reserve_date = 2132026296;
        wheel_reserve_dispatch = 2132026297;
        wheel_reserve_dispatch_complete = 2132026298;
        wheel_reserve_dispatch_complete_subtitle = 2132026299;
        wheel_reserve_dispatch_subtitle = 2132026300;
        wheel_reserve_dispatched_cancel_title = 2132026301;
        wheel_reserve_dispatched_reserve_date = 2132026302;
        wheel_reserve_driver = 2132026303;
        wheel_reserve_driver_arrived = 2132026304;
        wheel_reserve_driver_moving_cancel_title = 2132026305;
        wheel_reserve_driver_new = 2132026306;
        wheel_reserve_info_confirm = 2132026307;
        wheel_reserve_info_dialog_notice_info_1 = 2132026308;
        wheel_reserve_info_dialog_notice_info_2 = 2132026309;
        wheel_reserve_info_dialog_notice_info_3 = 2132026310;
        wheel_reserve_info_dialog_notice_info_4 = 2132026311;
        wheel_reserve_info_dialog_reserve = 2132026312;
        wheel_reserve_info_dialog_subtitle = 2132026313;
        wheel_reserve_info_dialog_title = 2132026314;
        wheel_reserve_info_retry_message = 2132026315;
        wheel_reserve_info_title = 2132026316;
        wheel_reserve_moving_driver = 2132026317;
        wheel_reserve_moving_driver_subtitle = 2132026318;
        wheel_reserve_need_vehicle = 2132026319;
        wheel_reserve_need_vehicle_biz = 2132026320;
        wheel_reserve_no_cancel_fee = 2132026321;
        wheel_reserve_not_available_service = 2132026322;
        wheel_reserve_noti_confirm = 2132026323;
        wheel_reserve_noti_later = 2132026324;
        wheel_reserve_noti_on_message = 2132026325;
        wheel_reserve_noti_on_title = 2132026326;
        wheel_reserve_noti_toast_message = 2132026327;
        wheel_reserve_notice_info_1 = 2132026328;
        wheel_reserve_notice_info_2 = 2132026329;
        wheel_reserve_notice_info_3 = 2132026330;
        wheel_reserve_notice_title = 2132026331;
        wheel_reserve_penalty_default_1 = 2132026332;
        wheel_reserve_penalty_default_2 = 2132026333;
        wheel_reserve_penalty_default_3 = 2132026334;
        wheel_reserve_penalty_default_4 = 2132026335;
        wheel_reserve_penalty_default_5 = 2132026336;
        wheel_reserve_postdispatch_chat_guide_driver_content = 2132026337;
        wheel_reserve_postdispatch_chat_guide_driver_title = 2132026338;
        wheel_reserve_premium_driver = 2132026339;
        wheel_reserve_product_info = 2132026340;
        wheel_reserve_ready_text = 2132026341;
        wheel_reserve_retry_call = 2132026342;
        wheel_reserve_retry_dispatch = 2132026343;
        wheel_reserve_retry_subtitle = 2132026344;
        wheel_reserve_set_toast = 2132026345;
        wheel_reserve_standard_driver = 2132026346;
        wheel_reserve_state_text = 2132026347;
        wheel_reserve_tip_complete_dispatch = 2132026348;
        wheel_reserve_tip_dispatch = 2132026349;
        wheel_reserve_tip_retry_dispatch = 2132026350;
        wheel_reserve_upcall_subtitle = 2132026351;
        wheel_reserve_upcall_success_toast = 2132026352;
        wheel_reserve_upcall_title = 2132026353;
        // The retry run starts at 2132026354, immediately after the last reserve value,
        // 2132026353.
        wheel_retry_call = 2132026354;
        wheel_retry_call_current_fare = 2132026355;
        wheel_retry_call_current_fare_success = 2132026356;
        wheel_retry_call_new = 2132026357;
        wheel_retry_call_success_message = 2132026358;
        wheel_retry_call_success_message_with_discount = 2132026359;
        wheel_retry_current_fare = 2132026360;
        wheel_retry_direct_fare = 2132026361;
        wheel_retry_estimated_fare_format = 2132026362;
        wheel_retry_fail = 2132026363;
        wheel_retry_fixed_fare_format = 2132026364;
        wheel_retry_maxminum_fare = 2132026365;
        wheel_retry_minimum_fare = 2132026366;
        wheel_retry_modify = 2132026367;
        wheel_retry_need_1_min = 2132026368;
        wheel_retry_recommend_fare = 2132026369;
        wheel_retry_service_type = 2132026370;
        wheel_riding_112_message = 2132026371;
        wheel_riding_112_send_message = 2132026372;
        wheel_riding_112_title = 2132026373;
        wheel_riding_cannot_use_coupon = 2132026374;
        wheel_riding_card = 2132026375;
        wheel_riding_change = 2132026376;
        wheel_riding_coupon = 2132026377;
        wheel_riding_coupon_change_error = 2132026378;
        wheel_riding_customer_center = 2132026379;
        wheel_riding_estimated_time = 2132026380;
        wheel_riding_fare = 2132026381;
        wheel_riding_fare_guide = 2132026382;
        wheel_riding_fixed_fare = 2132026383;
        wheel_riding_include_way_point = 2132026384;
        wheel_riding_inform_message = 2132026385;
        wheel_riding_inform_message_premium = 2132026386;
        wheel_riding_inform_message_supporters = 2132026387;
        wheel_riding_inform_way_point = 2132026388;
        wheel_riding_inform_way_point_msg = 2132026389;
        wheel_riding_meter_fare = 2132026390;
        wheel_riding_no_use_coupon = 2132026391;
        wheel_riding_premium_fare = 2132026392;
        wheel_riding_premium_fare_driver_wait = 2132026393;
        wheel_riding_premium_fare_guide = 2132026394;
        wheel_riding_real_time_info = 2132026395;
        wheel_riding_register_coupon = 2132026396;
        wheel_riding_share = 2132026397;
        wheel_riding_stopover_meter_on = 2132026398;
        wheel_riding_time_format = 2132026399;
        wheel_riding_way_point_meter = 2132026400;
        wheel_safe_call = 2132026401;
        wheel_safe_call_dialog_title = 2132026402;
        wheel_safe_message = 2132026403;
        wheel_safe_message_1 = 2132026404;
        wheel_safe_message_2 = 2132026405;
        wheel_safe_message_3 = 2132026406;
        wheel_safe_message_show_web = 2132026407;
        wheel_safe_start_app = 2132026408;
        wheel_search_input_hint = 2132026409;
        wheel_search_manager_activate = 2132026410;
        wheel_search_manager_deactivate = 2132026411;
        wheel_search_manager_dest = 2132026412;
        wheel_search_manager_origin = 2132026413;
        wheel_search_manager_waypoint = 2132026414;
        wheel_search_no_dest_history = 2132026415;
        wheel_search_no_history = 2132026416;
        wheel_search_no_origin_history = 2132026417;
        wheel_search_no_waypoint_history = 2132026418;
        wheel_search_nohistory_guide = 2132026419;
        wheel_search_recent_history = 2132026420;
        wheel_search_recommend_dest = 2132026421;
        wheel_search_recommend_guide = 2132026422;
        wheel_search_waypoint_add = 2132026423;
        wheel_search_waypoint_caution_guide = 2132026424;
        wheel_search_waypoint_caution_remove = 2132026425;
        wheel_search_waypoint_caution_title = 2132026426;
        wheel_search_waypoint_register = 2132026427;
        wheel_search_waypoint_set = 2132026428;
        wheel_searching_current = 2132026429;
        wheel_service_name = 2132026430;
        wheel_service_title = 2132026431;
        wheel_set_nth_waypoint = 2132026432;
        wheel_short_fare_ai_format = 2132026433;
        wheel_short_fare_direct_format = 2132026434;
        wheel_short_fare_meter_format = 2132026435;
        wheel_surge_excess_demand = 2132026436;
        wheel_t_point = 2132026437;
        wheel_terminated_by_admin_msg_1 = 2132026438;
        wheel_terminated_by_admin_msg_2 = 2132026439;
        wheel_terminated_by_admin_title = 2132026440;
        wheel_toast_call_cancel = 2132026441;
        wheel_toast_call_finish = 2132026442;
        wheel_toast_driver_arrived = 2132026443;
        wheel_toast_retry_call = 2132026444;
        wheel_toast_riding = 2132026445;
        wheel_unavailable_coupon_at_reserve_date = 2132026446;
        // The waiting run starts at 2132026447, one above
        // wheel_unavailable_coupon_at_reserve_date.
        wheel_waiting_add_way_point = 2132026447;
        wheel_waiting_call_cancel = 2132026448;
        wheel_waiting_caution = 2132026449;
        wheel_waiting_dispatched = 2132026450;
        wheel_waiting_dispatched_new = 2132026451;
        wheel_waiting_driver = 2132026452;
        wheel_waiting_good_driver_msg = 2132026453;
        wheel_waiting_moving = 2132026454;
        wheel_waiting_moving_time = 2132026455;
        wheel_waiting_screenshot_warn_message = 2132026456;
        wheel_waiting_supporters_driver = 2132026457;
        wheel_waiting_waiting_driver = 2132026458;
        wheel_waiting_waiting_driver_0 = 2132026459;
        wheel_waiting_waiting_driver_0_new = 2132026460;
        wheel_waiting_waiting_driver_1 = 2132026461;
        wheel_waiting_waiting_driver_1_new = 2132026462;
        wheel_waiting_waiting_driver_2 = 2132026463;
        wheel_waiting_waiting_driver_2_new = 2132026464;
        wheel_waiting_waiting_driver_3 = 2132026465;
        wheel_waiting_waiting_driver_3_new = 2132026466;
        wheel_waiting_waiting_driver_new = 2132026467;
        wheel_waiting_way_point_added_by_driver = 2132026468;
        wheel_waiting_way_point_added_success = 2132026469;
        wheel_waiting_way_point_added_success_new = 2132026470;
        wheel_waiting_way_point_arrived_msg = 2132026471;
        wheel_waiting_way_point_arrived_msg_default = 2132026472;
        wheel_waiting_way_point_arrived_msg_new = 2132026473;
        wheel_waiting_way_point_arrived_title = 2132026474;
        wheel_waiting_way_point_arrived_title_new = 2132026475;
        wheel_waiting_way_point_moving_msg = 2132026476;
        wheel_waiting_way_point_moving_msg_1_new = 2132026477;
        wheel_waiting_way_point_moving_msg_2_new = 2132026478;
        wheel_waiting_way_point_moving_title = 2132026479;
        wheel_way_point_location = 2132026480;
        // This final assignment must stay in step with the last field declared above. A field
        // appended after wheel_yes needs its own assignment, and the next free value is
        // 2132026482.
        wheel_yes = 2132026481;
    }
}
