package app.resources8;

// Resource IDs of string resources for the MDRT, navigation and OCR screens.
public final class StringIds {
    /**
     * Each value is an Android resource ID packed as 0xPPTTEEEE. For example, 2132021066 is
     * 0x7F140F4A: package byte 0x7F, type byte 0x14, entry 0x0F4A (3914). The last field,
     * 2132022237 = 0x7F1413DD, has the same package and type bytes, so every field here differs
     * only in its low 16 bits. The fields are not final, so they are not compile-time constants:
     * they cannot be used as switch case labels, and each read takes the current value at run
     * time.
     */
    public static int mdrt_cancellation_etc_hint = 2132021066;
    public static int mdrt_cancellation_monthly_penalty = 2132021067;
    public static int mdrt_cancellation_normal_title = 2132021068;
    public static int mdrt_cancellation_noshow = 2132021069;
    public static int mdrt_cancellation_other_transport = 2132021070;
    public static int mdrt_cancellation_passenger_title = 2132021071;
    /**
     * The four cancellation penalty descriptions have consecutive IDs, 2132021072 to 2132021075.
     * Nothing in this class ties them together beyond the written values, so read each field by
     * name instead of adding an offset to desc_1.
     */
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
    /**
     * Name order decides ID order even where the names are close. The mdrt_enter_board_info fields
     * (2132021116, 2132021117) come before the mdrt_enter_boarding_info fields because '_' sorts
     * before 'i'.
     */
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
    /**
     * The payment-complete screen has its own four penalty descriptions, 2132021101 to 2132021104.
     * They are separate IDs from the cancellation set, so each set resolves to its own string.
     */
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
    /**
     * sold_out (2132021246) sorts and numbers before soldout_toast (2132021247) because '_' has a
     * lower character code than 'o'. These are two distinct fields, not spellings of one.
     */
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
    /**
     * The suspension screen's four penalty descriptions form a third separate set, 2132021280 to
     * 2132021283. They are parallel in name only to the cancellation and complete sets.
     */
    public static int mdrt_suspension_penalty_desc_1 = 2132021280;
    public static int mdrt_suspension_penalty_desc_2 = 2132021281;
    public static int mdrt_suspension_penalty_desc_3 = 2132021282;
    public static int mdrt_suspension_penalty_desc_4 = 2132021283;
    public static int mdrt_suspension_title = 2132021284;
    /**
     * The transport card management names run long. Each one is still a single distinct ID, so a
     * lookup must use the full name exactly as written.
     */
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
     * The jump from 2132021332 to 2132021397 leaves 64 values, 2132021333 to 2132021396, that no
     * field of this class holds.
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
     * No field holds 2132021409, so navi_car_class is not one above navi_biz_use_code_hint. From
     * here through navi_car_class_select, 21 fields take 2132021410 to 2132021430 without a gap.
     */
    public static int navi_car_class = 2132021410;
    /**
     * Classes 1 through 6 each come in three fields (bare, _desc, _title), so each class takes
     * three consecutive IDs. For example, class 1 is 2132021411 to 2132021413 and class 2 is
     * 2132021414 to 2132021416.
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
    /**
     * navi_car_class_7 has no _desc or _title field. Code that loops over classes 1 to 7 and
     * builds _desc or _title names finds no ID for class 7.
     */
    public static int navi_car_class_7 = 2132021429;
    public static int navi_car_class_select = 2132021430;
    public static int navi_category_suggest = 2132021431;
    public static int navi_change = 2132021432;
    /**
     * The numbers at the end of these names are part of the names only. The IDs themselves are
     * 2132021433 to 2132021436.
     */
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
     * The jump from 2132021448 to 2132021473 leaves 24 values, 2132021449 to 2132021472, that no
     * field of this class holds.
     */
    public static int navi_retry_btn = 2132021473;
    public static int navi_retry_title = 2132021474;
    public static int navi_route = 2132021475;
    public static int navi_route_choose = 2132021476;
    public static int navi_route_fee = 2132021477;
    public static int navi_route_time_prefix = 2132021478;
    /**
     * The jump from 2132021478 to 2132022217 leaves 738 values, 2132021479 to 2132022216, that no
     * field of this class holds. navi_waypoint is the only navi field above 2132021478.
     */
    public static int navi_waypoint = 2132022217;
    /**
     * The jump from 2132022217 to 2132022231 leaves 13 values, 2132022218 to 2132022230, that no
     * field of this class holds. The ocr fields then run consecutively up to 2132022237.
     */
    public static int ocr_camera_permission_setting_message = 2132022231;
    public static int ocr_camera_permission_setting_title = 2132022232;
    public static int ocr_confirm_license_card = 2132022233;
    public static int ocr_enter_manually = 2132022234;
    public static int ocr_license_info = 2132022235;
    public static int ocr_license_type = 2132022236;
    /**
     * The name has no underscore before the digit, unlike the _desc_1 style used elsewhere. A name
     * built from parts must match preview_guide1 exactly as written.
     */
    public static int ocr_preview_guide1 = 2132022237;
}
