/*
 * Holds a flat table of named integer identifiers, one public static int per entry, with no
 * methods and no logic of its own. Other code reads an entry by its name, such as
 * NaviVerticalStringIds.navi_vertical_retry, and passes the number on; nothing in this class turns
 * that number into anything else. Most values climb by exactly one in the same order as the
 * alphabetized names, and a few entries carry much larger values out of that sequence. The fields
 * are static and not final, so every reader in the process shares one copy, and an assignment to
 * any field is seen by all later reads.
 */
package app.resources7;

/**
 * Declared final, so it cannot be subclassed. It has no explicit constructor, so Java supplies a
 * public no-argument one, but an instance would hold nothing because every field is static;
 * callers reach the entries through the class name. Because no field is final, none is a
 * compile-time constant. Javac therefore does not inline the values into callers, which read the
 * field at run time, and none of these fields can appear as a case label in a switch statement.
 */
public final class NaviVerticalStringIds {
    /**
     * Stands alone ahead of the first run: the next value is 2132021449, 40 higher, so the values
     * in this table are not dense. An entry's number cannot be worked out as the previous entry's
     * number plus one unless both lie inside the same unbroken run.
     */
    public static int navi_booking_notice_box_title = 2132021409;
    /**
     * A message and title pair whose values, 2132021449 and 2132021450, sit side by side because
     * "message" sorts before "title". This run climbs by one per line up to 2132021472 on the
     * sold-out entry.
     */
    public static int navi_parking_booking_other_register_message = 2132021449;
    public static int navi_parking_booking_other_register_title = 2132021450;
    public static int navi_parking_button_text_use = 2132021451;
    public static int navi_parking_purchase_season_in_kakaonavi = 2132021452;
    public static int navi_parking_ticket_after_entering_now_popup_desc = 2132021453;
    /**
     * Numbered variants such as _message_1 and _message_2 are separate scalar fields, not an
     * array, so a caller has to name each one. Adding a third variant means adding a new field,
     * and no loop over the suffix can reach it.
     */
    public static int navi_parking_ticket_after_entering_now_popup_message_1 = 2132021454;
    public static int navi_parking_ticket_after_entering_now_popup_message_2 = 2132021455;
    public static int navi_parking_ticket_after_entering_now_popup_title = 2132021456;
    /**
     * _desc_1, _desc_2, _title and _register follow one another in plain alphabetical order, which
     * is why the title comes between the descriptions and the register entry rather than at the
     * head of its group.
     */
    public static int navi_parking_ticket_after_entering_pass_popup_desc_1 = 2132021457;
    public static int navi_parking_ticket_after_entering_pass_popup_desc_2 = 2132021458;
    public static int navi_parking_ticket_after_entering_pass_popup_title = 2132021459;
    public static int navi_parking_ticket_after_entering_pass_register = 2132021460;
    public static int navi_parking_ticket_after_entering_popup_reservation = 2132021461;
    /**
     * Three sibling _text_ entries (most_selling, recommend, special_price) have consecutive
     * values in the alphabetical order of their last word. Neither the numbers nor their order say
     * anything about how the texts are ranked or shown.
     */
    public static int navi_parking_ticket_after_entering_text_most_selling = 2132021462;
    public static int navi_parking_ticket_after_entering_text_recommend = 2132021463;
    public static int navi_parking_ticket_after_entering_text_special_price = 2132021464;
    /**
     * The use-popup group lists its three numbered descriptions and then its title. The values
     * follow name order, so the title's value is higher than each description's even where a
     * screen shows the title first.
     */
    public static int navi_parking_ticket_after_entering_text_use_popup_desc_1 = 2132021465;
    public static int navi_parking_ticket_after_entering_text_use_popup_desc_2 = 2132021466;
    public static int navi_parking_ticket_after_entering_text_use_popup_desc_3 = 2132021467;
    public static int navi_parking_ticket_after_entering_text_use_popup_title = 2132021468;
    public static int navi_parking_ticket_after_entering_title = 2132021469;
    /**
     * _fare_text_1 and _fare_text_2 are separate fields; whether and how they are joined is
     * decided by whatever reads them, not here.
     */
    public static int navi_parking_ticket_estimated_fare_text_1 = 2132021470;
    public static int navi_parking_ticket_estimated_fare_text_2 = 2132021471;
    public static int navi_parking_ticket_sold_out_text = 2132021472;
    /**
     * A second run starts here at 2132021479, six above the previous entry's 2132021472. It climbs
     * by one per line for every entry up to 2132021726 on the electro fare entry, apart from the
     * single out-of-sequence entry just after it.
     */
    public static int navi_vertical_api_network_error = 2132021479;
    public static int navi_vertical_api_unknown_error = 2132021480;
    /**
     * Short action words such as cancel, change, choose and close are entries of their own. They
     * are distinct from the dialog_cancel and dialog_confirm entries further down, which carry
     * their own values (2132021872 and 2132021873) rather than reusing 2132021481.
     */
    public static int navi_vertical_cancel = 2132021481;
    public static int navi_vertical_change = 2132021482;
    public static int navi_vertical_check_unpaid = 2132021483;
    public static int navi_vertical_choose = 2132021484;
    public static int navi_vertical_close = 2132021485;
    /**
     * The composite_booking block runs from here to the valet visit-time entry. The values still
     * follow strict alphabetical order of the full names, so sub-groups such as electro,
     * main_action, parking, price and sub_action keep their positions relative to one another.
     */
    public static int navi_vertical_composite_booking_api_error = 2132021486;
    /**
     * The four camera-permission entries (plain, _later, _setting, _title) take 2132021487 to
     * 2132021490. The plain name comes first because a name that is a prefix of another sorts
     * ahead of it.
     */
    public static int navi_vertical_composite_booking_camera_permission_denied = 2132021487;
    public static int navi_vertical_composite_booking_camera_permission_denied_later = 2132021488;
    public static int navi_vertical_composite_booking_camera_permission_denied_setting = 2132021489;
    public static int navi_vertical_composite_booking_camera_permission_denied_title = 2132021490;
    /**
     * The cancel-parking-pick sub-group orders its entries fail, reason, success by name, so the
     * three reason entries and their title (2132021493 to 2132021496) fall between the failure
     * pair and the success pair.
     */
    public static int navi_vertical_composite_booking_cancel_parking_pick_fail_popup_desc = 2132021491;
    public static int navi_vertical_composite_booking_cancel_parking_pick_fail_popup_title = 2132021492;
    public static int navi_vertical_composite_booking_cancel_parking_pick_reason_popup_reason1 = 2132021493;
    public static int navi_vertical_composite_booking_cancel_parking_pick_reason_popup_reason2 = 2132021494;
    public static int navi_vertical_composite_booking_cancel_parking_pick_reason_popup_reason3 = 2132021495;
    public static int navi_vertical_composite_booking_cancel_parking_pick_reason_popup_title = 2132021496;
    public static int navi_vertical_composite_booking_cancel_parking_pick_success_popup_desc = 2132021497;
    public static int navi_vertical_composite_booking_cancel_parking_pick_success_popup_title = 2132021498;
    /**
     * Two change-payment error cases, already_canceled and already_completed, each have an entry
     * of their own next to one shared _title entry. Handling a new error case here means a new
     * field, not a new value for an existing one.
     */
    public static int navi_vertical_composite_booking_change_payment_error_already_canceled = 2132021499;
    public static int navi_vertical_composite_booking_change_payment_error_already_completed = 2132021500;
    public static int navi_vertical_composite_booking_change_payment_error_title = 2132021501;
    /**
     * The check-exit-info dialog has a confirm entry, four numbered descriptions, a title, and
     * separate request_fail and request_success entries. Values run 2132021502 to 2132021509 in
     * that order.
     */
    public static int navi_vertical_composite_booking_check_exit_info_dialog_confirm = 2132021502;
    public static int navi_vertical_composite_booking_check_exit_info_dialog_desc1 = 2132021503;
    public static int navi_vertical_composite_booking_check_exit_info_dialog_desc2 = 2132021504;
    public static int navi_vertical_composite_booking_check_exit_info_dialog_desc3 = 2132021505;
    public static int navi_vertical_composite_booking_check_exit_info_dialog_desc4 = 2132021506;
    public static int navi_vertical_composite_booking_check_exit_info_dialog_title = 2132021507;
    public static int navi_vertical_composite_booking_check_exit_info_request_fail = 2132021508;
    public static int navi_vertical_composite_booking_check_exit_info_request_success = 2132021509;
    /**
     * The common_action entries mix one bare action, ask, with cancel and its four numbered causes
     * and a fail-popup pair. _cancel_cause_1 through _4 sit at 2132021512 to 2132021515, directly
     * after the plain _cancel at 2132021511.
     */
    public static int navi_vertical_composite_booking_common_action_ask = 2132021510;
    public static int navi_vertical_composite_booking_common_action_cancel = 2132021511;
    public static int navi_vertical_composite_booking_common_action_cancel_cause_1 = 2132021512;
    public static int navi_vertical_composite_booking_common_action_cancel_cause_2 = 2132021513;
    public static int navi_vertical_composite_booking_common_action_cancel_cause_3 = 2132021514;
    public static int navi_vertical_composite_booking_common_action_cancel_cause_4 = 2132021515;
    public static int navi_vertical_composite_booking_common_action_cancel_popup_fail_desc = 2132021516;
    public static int navi_vertical_composite_booking_common_action_cancel_popup_fail_title = 2132021517;
    public static int navi_vertical_composite_booking_common_move_home = 2132021518;
    public static int navi_vertical_composite_booking_common_place = 2132021519;
    public static int navi_vertical_composite_booking_common_product = 2132021520;
    /**
     * _remain_day_none sorts ahead of _remain_days because the underscore (code 95) is lower than
     * the letter s (code 115) where the two names first differ. That gives _none 2132021521 and
     * _days 2132021522.
     */
    public static int navi_vertical_composite_booking_common_remain_day_none = 2132021521;
    public static int navi_vertical_composite_booking_common_remain_days = 2132021522;
    /**
     * The electro booking-stop entries distinguish a failure toast from a progress message. Both
     * are separate from the stop_charging popup and success entries further down, which have
     * values of their own.
     */
    public static int navi_vertical_composite_booking_electro_booking_stop_fail_toast = 2132021523;
    public static int navi_vertical_composite_booking_electro_booking_stop_progress = 2132021524;
    /**
     * Each charge attribute (amount, duration, speed) comes as a label entry followed by a
     * _content entry one value higher, for example amount at 2132021525 and amount_content at
     * 2132021526.
     */
    public static int navi_vertical_composite_booking_electro_charge_amount = 2132021525;
    public static int navi_vertical_composite_booking_electro_charge_amount_content = 2132021526;
    public static int navi_vertical_composite_booking_electro_charge_duration = 2132021527;
    public static int navi_vertical_composite_booking_electro_charge_duration_content = 2132021528;
    public static int navi_vertical_composite_booking_electro_charge_speed = 2132021529;
    public static int navi_vertical_composite_booking_electro_charge_speed_content = 2132021530;
    public static int navi_vertical_composite_booking_electro_charger = 2132021531;
    public static int navi_vertical_composite_booking_electro_coupler = 2132021532;
    public static int navi_vertical_composite_booking_electro_station = 2132021533;
    /**
     * Eight electro status entries sit at 2132021534 to 2132021541, ordered by name, not by any
     * lifecycle. This group spells "canceled" with one l; the parking status group spells it with
     * two, so a search on one spelling alone misses the other group.
     */
    public static int navi_vertical_composite_booking_electro_status_canceled = 2132021534;
    public static int navi_vertical_composite_booking_electro_status_charging = 2132021535;
    public static int navi_vertical_composite_booking_electro_status_ended = 2132021536;
    public static int navi_vertical_composite_booking_electro_status_expired = 2132021537;
    public static int navi_vertical_composite_booking_electro_status_failed = 2132021538;
    public static int navi_vertical_composite_booking_electro_status_requested_auth = 2132021539;
    public static int navi_vertical_composite_booking_electro_status_waiting_charge = 2132021540;
    public static int navi_vertical_composite_booking_electro_status_waiting_pay = 2132021541;
    /**
     * The estimate and final price labels precede the season-ticket variant of the final price and
     * its _content entry. The variant is a separate field, not a suffix added at run time.
     */
    public static int navi_vertical_composite_booking_estimate_price = 2132021542;
    public static int navi_vertical_composite_booking_final_price = 2132021543;
    public static int navi_vertical_composite_booking_final_price_parking_season_ticket = 2132021544;
    public static int navi_vertical_composite_booking_final_price_parking_season_ticket_content = 2132021545;
    /**
     * Eleven main_action entries run from call_agent to write_review_complete. write_review and
     * write_review_complete are distinct fields at 2132021555 and 2132021556.
     */
    public static int navi_vertical_composite_booking_main_action_call_agent = 2132021546;
    public static int navi_vertical_composite_booking_main_action_check_arrive_time = 2132021547;
    public static int navi_vertical_composite_booking_main_action_check_exit_info = 2132021548;
    public static int navi_vertical_composite_booking_main_action_go_to_parking_home = 2132021549;
    public static int navi_vertical_composite_booking_main_action_re_qr_scan = 2132021550;
    public static int navi_vertical_composite_booking_main_action_re_verify_electro_pass = 2132021551;
    public static int navi_vertical_composite_booking_main_action_reserve_agent = 2132021552;
    public static int navi_vertical_composite_booking_main_action_start_navi = 2132021553;
    public static int navi_vertical_composite_booking_main_action_stop_charging = 2132021554;
    public static int navi_vertical_composite_booking_main_action_write_review = 2132021555;
    public static int navi_vertical_composite_booking_main_action_write_review_complete = 2132021556;
    /**
     * The parking cancel date, duration, in-out location, visit time and status entries are spread
     * through this sub-group by alphabetical order, which is why visit_time appears after the
     * statuses at 2132021591.
     */
    public static int navi_vertical_composite_booking_parking_cancel_date = 2132021557;
    public static int navi_vertical_composite_booking_parking_duration = 2132021558;
    public static int navi_vertical_composite_booking_parking_in_out_location = 2132021559;
    /**
     * Four positive-button entries of the parking-lot dialog, one per action. Each has its own
     * value from 2132021560 to 2132021563.
     */
    public static int navi_vertical_composite_booking_parking_lot_dialog_positive_payment_on_site = 2132021560;
    public static int navi_vertical_composite_booking_parking_lot_dialog_positive_register_id = 2132021561;
    public static int navi_vertical_composite_booking_parking_lot_dialog_positive_request_deduction = 2132021562;
    public static int navi_vertical_composite_booking_parking_lot_dialog_positive_scan_qr_code = 2132021563;
    /**
     * In the parking-pass dialog, _desc2_sub comes right after _desc2 and before _desc3. The names
     * first differ at the digit, and 2 is lower than 3, so _desc2_sub takes 2132021566 and _desc3
     * takes 2132021567.
     */
    public static int navi_vertical_composite_booking_parking_pass_dialog_desc1 = 2132021564;
    public static int navi_vertical_composite_booking_parking_pass_dialog_desc2 = 2132021565;
    public static int navi_vertical_composite_booking_parking_pass_dialog_desc2_sub = 2132021566;
    public static int navi_vertical_composite_booking_parking_pass_dialog_desc3 = 2132021567;
    public static int navi_vertical_composite_booking_parking_pass_dialog_desc4 = 2132021568;
    /**
     * _do_not_show_one_month, _negative, _positive and _title belong to the same dialog as the
     * descriptions above and follow them in name order.
     */
    public static int navi_vertical_composite_booking_parking_pass_dialog_do_not_show_one_month = 2132021569;
    public static int navi_vertical_composite_booking_parking_pass_dialog_negative = 2132021570;
    public static int navi_vertical_composite_booking_parking_pass_dialog_positive = 2132021571;
    public static int navi_vertical_composite_booking_parking_pass_dialog_title = 2132021572;
    public static int navi_vertical_composite_booking_parking_product = 2132021573;
    /**
     * The scan-barcode entries come in fail, input_barcode and success pairs, each a _desc
     * followed by a _title. The plain scan entries that follow (desc, direct input, request code,
     * title) are separate from these pairs.
     */
    public static int navi_vertical_composite_booking_parking_scan_barcode_fail_desc = 2132021574;
    public static int navi_vertical_composite_booking_parking_scan_barcode_fail_title = 2132021575;
    public static int navi_vertical_composite_booking_parking_scan_barcode_input_barcode_desc = 2132021576;
    public static int navi_vertical_composite_booking_parking_scan_barcode_input_barcode_title = 2132021577;
    public static int navi_vertical_composite_booking_parking_scan_barcode_success_desc = 2132021578;
    public static int navi_vertical_composite_booking_parking_scan_barcode_success_title = 2132021579;
    public static int navi_vertical_composite_booking_parking_scan_desc = 2132021580;
    public static int navi_vertical_composite_booking_parking_scan_direct_input_button_image = 2132021581;
    public static int navi_vertical_composite_booking_parking_scan_direct_input_title = 2132021582;
    public static int navi_vertical_composite_booking_parking_scan_request_code = 2132021583;
    public static int navi_vertical_composite_booking_parking_scan_title = 2132021584;
    /**
     * Six parking status entries ordered by name. Note the two-l spelling "cancelled" here and
     * again in the valet auto-cancelled and reserve-cancelled entries, against one l in other
     * status names.
     */
    public static int navi_vertical_composite_booking_parking_status_cancelled = 2132021585;
    public static int navi_vertical_composite_booking_parking_status_completed = 2132021586;
    public static int navi_vertical_composite_booking_parking_status_entered = 2132021587;
    public static int navi_vertical_composite_booking_parking_status_exited = 2132021588;
    public static int navi_vertical_composite_booking_parking_status_picked = 2132021589;
    public static int navi_vertical_composite_booking_parking_status_service_in_use = 2132021590;
    public static int navi_vertical_composite_booking_parking_visit_time = 2132021591;
    /**
     * The price_content entries include three per-service defaults (electro, parking, valet) at
     * 2132021598 to 2132021600, so each service picks its own fallback entry instead of sharing
     * one.
     */
    public static int navi_vertical_composite_booking_price_content_additional = 2132021592;
    public static int navi_vertical_composite_booking_price_content_estimate_price = 2132021593;
    public static int navi_vertical_composite_booking_price_content_final_price = 2132021594;
    public static int navi_vertical_composite_booking_price_content_info_title = 2132021595;
    public static int navi_vertical_composite_booking_price_content_payment = 2132021596;
    public static int navi_vertical_composite_booking_price_content_title = 2132021597;
    public static int navi_vertical_composite_booking_price_content_vertical_electro_default = 2132021598;
    public static int navi_vertical_composite_booking_price_content_vertical_parking_default = 2132021599;
    public static int navi_vertical_composite_booking_price_content_vertical_valet_default = 2132021600;
    /**
     * _available_prefix, _available_suffix_1 and _available_suffix_2 are separate pieces with
     * their own values. The order in which they are combined, if they are, is up to the code that
     * reads them.
     */
    public static int navi_vertical_composite_booking_price_detail_available_prefix = 2132021601;
    public static int navi_vertical_composite_booking_price_detail_available_suffix_1 = 2132021602;
    public static int navi_vertical_composite_booking_price_detail_available_suffix_2 = 2132021603;
    public static int navi_vertical_composite_booking_price_detail_default = 2132021604;
    public static int navi_vertical_composite_booking_price_detail_fail = 2132021605;
    /**
     * Three register-block-exit results (cancel success, register success, update failure) are
     * distinct entries. The failure case shares no value with either success.
     */
    public static int navi_vertical_composite_booking_register_block_exit_cancel_success = 2132021606;
    public static int navi_vertical_composite_booking_register_block_exit_register_success = 2132021607;
    public static int navi_vertical_composite_booking_register_block_exit_update_fail = 2132021608;
    /**
     * The select-payment popup has a fail description, a fail title and a success title, but no
     * success description field.
     */
    public static int navi_vertical_composite_booking_select_payment_fail_popup_desc = 2132021609;
    public static int navi_vertical_composite_booking_select_payment_fail_popup_title = 2132021610;
    public static int navi_vertical_composite_booking_select_payment_success_popup_title = 2132021611;
    public static int navi_vertical_composite_booking_service_info = 2132021612;
    public static int navi_vertical_composite_booking_service_info_parking_season_ticket = 2132021613;
    public static int navi_vertical_composite_booking_stop_charging_popup_desc = 2132021614;
    public static int navi_vertical_composite_booking_stop_charging_popup_title = 2132021615;
    public static int navi_vertical_composite_booking_stop_charging_success = 2132021616;
    /**
     * The sub_action entries run from here to the scan-receipt request at 2132021643. Related
     * outcomes such as review_title, review_completed and review_when_failed_completed are each
     * their own field.
     */
    public static int navi_vertical_composite_booking_sub_action_cancel_parking_app_payment = 2132021617;
    public static int navi_vertical_composite_booking_sub_action_discount_after_completed = 2132021618;
    /**
     * The discount sub-group splits into a button entry for the automatic case, description
     * entries for registered, automatic and two numbered manual cases, and a switch entry. The two
     * manual descriptions are adjacent at 2132021622 and 2132021623.
     */
    public static int navi_vertical_composite_booking_sub_action_discount_button_is_auto = 2132021619;
    public static int navi_vertical_composite_booking_sub_action_discount_desc_id_registered = 2132021620;
    public static int navi_vertical_composite_booking_sub_action_discount_desc_is_auto = 2132021621;
    public static int navi_vertical_composite_booking_sub_action_discount_desc_manual1 = 2132021622;
    public static int navi_vertical_composite_booking_sub_action_discount_desc_manual2 = 2132021623;
    public static int navi_vertical_composite_booking_sub_action_discount_switch_id_registered = 2132021624;
    /**
     * _drop_off_title and _drop_off_title_when_parking are separate fields; the longer name, with
     * the shorter as its prefix, comes one value later.
     */
    public static int navi_vertical_composite_booking_sub_action_drop_off_title = 2132021625;
    public static int navi_vertical_composite_booking_sub_action_drop_off_title_when_parking = 2132021626;
    public static int navi_vertical_composite_booking_sub_action_electro_report_completed = 2132021627;
    public static int navi_vertical_composite_booking_sub_action_electro_report_message = 2132021628;
    public static int navi_vertical_composite_booking_sub_action_electro_report_title = 2132021629;
    public static int navi_vertical_composite_booking_sub_action_recharge_apply = 2132021630;
    public static int navi_vertical_composite_booking_sub_action_recharge_content = 2132021631;
    public static int navi_vertical_composite_booking_sub_action_recharge_title = 2132021632;
    public static int navi_vertical_composite_booking_sub_action_request = 2132021633;
    public static int navi_vertical_composite_booking_sub_action_request_parking_sale = 2132021634;
    public static int navi_vertical_composite_booking_sub_action_request_parking_sale_popup_title = 2132021635;
    public static int navi_vertical_composite_booking_sub_action_review_completed = 2132021636;
    public static int navi_vertical_composite_booking_sub_action_review_title = 2132021637;
    public static int navi_vertical_composite_booking_sub_action_review_title_charging = 2132021638;
    public static int navi_vertical_composite_booking_sub_action_review_when_failed = 2132021639;
    public static int navi_vertical_composite_booking_sub_action_review_when_failed_completed = 2132021640;
    public static int navi_vertical_composite_booking_sub_action_scan_receipt = 2132021641;
    public static int navi_vertical_composite_booking_sub_action_scan_receipt_popup_title = 2132021642;
    public static int navi_vertical_composite_booking_sub_action_scan_receipt_request = 2132021643;
    /**
     * The valet detail labels and status entries run to 2132021659. Nine status entries from
     * auto_cancelled to reserved take 2132021649 to 2132021657 in name order, and valet_zone and
     * visit_time come after them.
     */
    public static int navi_vertical_composite_booking_valet_cancel_date = 2132021644;
    public static int navi_vertical_composite_booking_valet_contact_number = 2132021645;
    public static int navi_vertical_composite_booking_valet_duration = 2132021646;
    public static int navi_vertical_composite_booking_valet_pick_up_place = 2132021647;
    public static int navi_vertical_composite_booking_valet_return_date = 2132021648;
    public static int navi_vertical_composite_booking_valet_status_auto_cancelled = 2132021649;
    public static int navi_vertical_composite_booking_valet_status_canceled = 2132021650;
    public static int navi_vertical_composite_booking_valet_status_completed = 2132021651;
    public static int navi_vertical_composite_booking_valet_status_exit_request = 2132021652;
    public static int navi_vertical_composite_booking_valet_status_exited = 2132021653;
    public static int navi_vertical_composite_booking_valet_status_exiting = 2132021654;
    public static int navi_vertical_composite_booking_valet_status_parking = 2132021655;
    public static int navi_vertical_composite_booking_valet_status_reserve_cancelled = 2132021656;
    public static int navi_vertical_composite_booking_valet_status_reserved = 2132021657;
    public static int navi_vertical_composite_booking_valet_valet_zone = 2132021658;
    public static int navi_vertical_composite_booking_valet_visit_time = 2132021659;
    /**
     * The composite entries outside the booking block begin here and keep the same one-step climb.
     * The date-until entry directly follows the last valet booking entry in both name and value.
     */
    public static int navi_vertical_composite_date_until = 2132021660;
    /**
     * _electric_name and _electro_name are two distinct fields with adjacent values, 2132021661
     * and 2132021662; they are not aliases for one value.
     */
    public static int navi_vertical_composite_electric_name = 2132021661;
    public static int navi_vertical_composite_electro_name = 2132021662;
    public static int navi_vertical_composite_electro_qrscan_again_desc = 2132021663;
    public static int navi_vertical_composite_electro_qrscan_again_title = 2132021664;
    public static int navi_vertical_composite_electro_report_unavailable_message = 2132021665;
    public static int navi_vertical_composite_electro_report_unavailable_title = 2132021666;
    /**
     * Four notification-channel entries (default, error, group, service) for the composite area.
     * The parking area has its own four at 2132021983 to 2132021986, with t_brand in place of
     * service, so the two sets share no value.
     */
    public static int navi_vertical_composite_noti_channel_default = 2132021667;
    public static int navi_vertical_composite_noti_channel_error = 2132021668;
    public static int navi_vertical_composite_noti_channel_group = 2132021669;
    public static int navi_vertical_composite_noti_channel_service = 2132021670;
    public static int navi_vertical_composite_parking_name = 2132021671;
    /**
     * The product-request entries run from address_not_found to which_time_park, 2132021672 to
     * 2132021698, interleaving options such as morning, night, weekday and weekend purely by name.
     */
    public static int navi_vertical_composite_parking_product_request_address_not_found = 2132021672;
    public static int navi_vertical_composite_parking_product_request_afternoon = 2132021673;
    public static int navi_vertical_composite_parking_product_request_area_text = 2132021674;
    public static int navi_vertical_composite_parking_product_request_comment_guide = 2132021675;
    public static int navi_vertical_composite_parking_product_request_example = 2132021676;
    public static int navi_vertical_composite_parking_product_request_leave_comment = 2132021677;
    public static int navi_vertical_composite_parking_product_request_location = 2132021678;
    public static int navi_vertical_composite_parking_product_request_monthly_pass_available = 2132021679;
    public static int navi_vertical_composite_parking_product_request_morning = 2132021680;
    public static int navi_vertical_composite_parking_product_request_multiple_select = 2132021681;
    public static int navi_vertical_composite_parking_product_request_multiple_select_time = 2132021682;
    public static int navi_vertical_composite_parking_product_request_night = 2132021683;
    public static int navi_vertical_composite_parking_product_request_parking_often = 2132021684;
    public static int navi_vertical_composite_parking_product_request_parking_one_day = 2132021685;
    public static int navi_vertical_composite_parking_product_request_parking_one_two_days = 2132021686;
    public static int navi_vertical_composite_parking_product_request_parking_three_times = 2132021687;
    public static int navi_vertical_composite_parking_product_request_register = 2132021688;
    public static int navi_vertical_composite_parking_product_request_register_complete = 2132021689;
    public static int navi_vertical_composite_parking_product_request_registration_complete = 2132021690;
    public static int navi_vertical_composite_parking_product_request_required = 2132021691;
    public static int navi_vertical_composite_parking_product_request_selected = 2132021692;
    public static int navi_vertical_composite_parking_product_request_thank_you = 2132021693;
    public static int navi_vertical_composite_parking_product_request_title = 2132021694;
    public static int navi_vertical_composite_parking_product_request_weekday = 2132021695;
    public static int navi_vertical_composite_parking_product_request_weekend = 2132021696;
    public static int navi_vertical_composite_parking_product_request_which_day_park = 2132021697;
    public static int navi_vertical_composite_parking_product_request_which_time_park = 2132021698;
    public static int navi_vertical_composite_pay = 2132021699;
    public static int navi_vertical_composite_poi_api_error_msg = 2132021700;
    /**
     * The beehive save and delete entries each come as a fail toast, a message and a toast, and
     * the delete trio precedes the save trio by name. The electro bookmark entries below follow
     * the same pattern with separate values.
     */
    public static int navi_vertical_composite_poi_beehive_delete_fail_toast = 2132021701;
    public static int navi_vertical_composite_poi_beehive_delete_msg = 2132021702;
    public static int navi_vertical_composite_poi_beehive_delete_toast = 2132021703;
    public static int navi_vertical_composite_poi_beehive_save_fail_toast = 2132021704;
    public static int navi_vertical_composite_poi_beehive_save_msg = 2132021705;
    public static int navi_vertical_composite_poi_beehive_save_toast = 2132021706;
    /**
     * _coupon_banner_notice and _coupon_banner_notice_suffix are separate pieces. The per-service
     * coupon descriptions that follow take one entry each for electro, parking and valet.
     */
    public static int navi_vertical_composite_poi_detail_coupon_banner_notice = 2132021707;
    public static int navi_vertical_composite_poi_detail_coupon_banner_notice_suffix = 2132021708;
    public static int navi_vertical_composite_poi_detail_coupon_desc_electro = 2132021709;
    public static int navi_vertical_composite_poi_detail_coupon_desc_parking = 2132021710;
    public static int navi_vertical_composite_poi_detail_coupon_desc_valet = 2132021711;
    public static int navi_vertical_composite_poi_detail_parking_info_desc1 = 2132021712;
    public static int navi_vertical_composite_poi_detail_parking_info_desc2 = 2132021713;
    /**
     * Four detail-tab entries named electro, parking, t and valet, at 2132021714 to 2132021717,
     * ordered by name.
     */
    public static int navi_vertical_composite_poi_detail_tab_electro = 2132021714;
    public static int navi_vertical_composite_poi_detail_tab_parking = 2132021715;
    public static int navi_vertical_composite_poi_detail_tab_t = 2132021716;
    public static int navi_vertical_composite_poi_detail_tab_valet = 2132021717;
    public static int navi_vertical_composite_poi_electro_bookmark_delete_fail_toast = 2132021718;
    public static int navi_vertical_composite_poi_electro_bookmark_delete_toast = 2132021719;
    public static int navi_vertical_composite_poi_electro_bookmark_save_fail_toast = 2132021720;
    public static int navi_vertical_composite_poi_electro_bookmark_save_toast = 2132021721;
    public static int navi_vertical_composite_poi_electro_charger_more = 2132021722;
    public static int navi_vertical_composite_poi_electro_charger_more_rapid = 2132021723;
    public static int navi_vertical_composite_poi_electro_condition_rapid = 2132021724;
    public static int navi_vertical_composite_poi_electro_condition_slow = 2132021725;
    public static int navi_vertical_composite_poi_electro_fare = 2132021726;
    /**
     * An out-of-sequence entry: its value is 2132026528 while the entries around it are 2132021726
     * and 2132021727, so the run continues past it unbroken. It belongs with the entries on
     * need_rate_tag (2132026530) and synergy_poi_detail_body (2132026529), whose values do not
     * follow their order in this file.
     */
    public static int navi_vertical_composite_poi_electro_frst_registered = 2132026528;
    /**
     * The run resumes at 2132021727, exactly one above the fare entry before the out-of-sequence
     * line, and climbs by one per line to 2132021979 on move_to_route.
     */
    public static int navi_vertical_composite_poi_electro_limited_station = 2132021727;
    public static int navi_vertical_composite_poi_electro_live_station_contents = 2132021728;
    public static int navi_vertical_composite_poi_electro_live_station_title = 2132021729;
    public static int navi_vertical_composite_poi_electro_normal_price_title = 2132021730;
    public static int navi_vertical_composite_poi_electro_price_notice = 2132021731;
    public static int navi_vertical_composite_poi_electro_qr = 2132021732;
    public static int navi_vertical_composite_poi_electro_rapid = 2132021733;
    public static int navi_vertical_composite_poi_electro_registered_bookmark = 2132021734;
    public static int navi_vertical_composite_poi_electro_report_unavailable = 2132021735;
    public static int navi_vertical_composite_poi_electro_review = 2132021736;
    public static int navi_vertical_composite_poi_electro_review_more = 2132021737;
    public static int navi_vertical_composite_poi_electro_review_none = 2132021738;
    public static int navi_vertical_composite_poi_electro_review_tooltip = 2132021739;
    public static int navi_vertical_composite_poi_electro_review_write = 2132021740;
    public static int navi_vertical_composite_poi_electro_standard = 2132021741;
    /**
     * Eight station state entries (breakdown through unusable) sit at 2132021742 to 2132021749.
     * Their order is alphabetical and says nothing about how serious each state is.
     */
    public static int navi_vertical_composite_poi_electro_station_breakdown = 2132021742;
    public static int navi_vertical_composite_poi_electro_station_charging = 2132021743;
    public static int navi_vertical_composite_poi_electro_station_checking = 2132021744;
    public static int navi_vertical_composite_poi_electro_station_failed = 2132021745;
    public static int navi_vertical_composite_poi_electro_station_info = 2132021746;
    public static int navi_vertical_composite_poi_electro_station_ready = 2132021747;
    public static int navi_vertical_composite_poi_electro_station_unknown = 2132021748;
    public static int navi_vertical_composite_poi_electro_station_unusable = 2132021749;
    public static int navi_vertical_composite_poi_electro_t_point_enabled = 2132021750;
    public static int navi_vertical_composite_poi_electro_t_price = 2132021751;
    public static int navi_vertical_composite_poi_electro_t_price_title = 2132021752;
    public static int navi_vertical_composite_poi_electro_title = 2132021753;
    public static int navi_vertical_composite_poi_electro_trouble = 2132021754;
    public static int navi_vertical_composite_poi_electro_unlimited_station = 2132021755;
    /**
     * The free-parking info dialog has three numbered descriptions and a title. The go-to-navi
     * dialog after it has its own button, message and title entries.
     */
    public static int navi_vertical_composite_poi_free_parking_info_dialog_desc1 = 2132021756;
    public static int navi_vertical_composite_poi_free_parking_info_dialog_desc2 = 2132021757;
    public static int navi_vertical_composite_poi_free_parking_info_dialog_desc3 = 2132021758;
    public static int navi_vertical_composite_poi_free_parking_info_dialog_title = 2132021759;
    public static int navi_vertical_composite_poi_go_to_navi_dialog_go_to_kakao_navi = 2132021760;
    public static int navi_vertical_composite_poi_go_to_navi_dialog_message = 2132021761;
    public static int navi_vertical_composite_poi_go_to_navi_dialog_title = 2132021762;
    public static int navi_vertical_composite_poi_operating_time_title = 2132021763;
    /**
     * The parking discount entries include two numbered conditions and add_car and to_drive
     * actions, all with separate values from 2132021764 to 2132021769.
     */
    public static int navi_vertical_composite_poi_parking_discount_add_car = 2132021764;
    public static int navi_vertical_composite_poi_parking_discount_badge = 2132021765;
    public static int navi_vertical_composite_poi_parking_discount_condition1 = 2132021766;
    public static int navi_vertical_composite_poi_parking_discount_condition2 = 2132021767;
    public static int navi_vertical_composite_poi_parking_discount_title = 2132021768;
    public static int navi_vertical_composite_poi_parking_discount_to_drive = 2132021769;
    public static int navi_vertical_composite_poi_parking_info = 2132021770;
    /**
     * Parking pass message and title each exist in three forms: plain, _without_id and
     * _without_pass. Each form is its own field, so choosing between them is a choice of field,
     * not of format arguments.
     */
    public static int navi_vertical_composite_poi_parking_parking_pass_msg = 2132021771;
    public static int navi_vertical_composite_poi_parking_parking_pass_msg_without_id = 2132021772;
    public static int navi_vertical_composite_poi_parking_parking_pass_msg_without_pass = 2132021773;
    public static int navi_vertical_composite_poi_parking_parking_pass_sub_title = 2132021774;
    public static int navi_vertical_composite_poi_parking_parking_pass_title = 2132021775;
    public static int navi_vertical_composite_poi_parking_parking_pass_title_without_id = 2132021776;
    public static int navi_vertical_composite_poi_parking_parking_pass_title_without_pass = 2132021777;
    public static int navi_vertical_composite_poi_parking_pass_confirm = 2132021778;
    public static int navi_vertical_composite_poi_parking_pass_dialog_title = 2132021779;
    public static int navi_vertical_composite_poi_parking_pass_no_more = 2132021780;
    /**
     * In the prediction entries, _desc_am (2132021783) and _desc_pm (2132021791) sit seven apart
     * because names such as before, end, enough, full_arrive, full_before and on_time sort between
     * them. Values do not pair related entries.
     */
    public static int navi_vertical_composite_poi_parking_predict_current_state = 2132021781;
    public static int navi_vertical_composite_poi_parking_predict_desc_after = 2132021782;
    public static int navi_vertical_composite_poi_parking_predict_desc_am = 2132021783;
    public static int navi_vertical_composite_poi_parking_predict_desc_before = 2132021784;
    public static int navi_vertical_composite_poi_parking_predict_desc_end = 2132021785;
    public static int navi_vertical_composite_poi_parking_predict_desc_enough = 2132021786;
    public static int navi_vertical_composite_poi_parking_predict_desc_full_arrive = 2132021787;
    public static int navi_vertical_composite_poi_parking_predict_desc_full_before = 2132021788;
    public static int navi_vertical_composite_poi_parking_predict_desc_on_time = 2132021789;
    public static int navi_vertical_composite_poi_parking_predict_desc_on_time_end = 2132021790;
    public static int navi_vertical_composite_poi_parking_predict_desc_pm = 2132021791;
    public static int navi_vertical_composite_poi_parking_predict_estimated_time = 2132021792;
    public static int navi_vertical_composite_poi_parking_predict_graph_busy = 2132021793;
    public static int navi_vertical_composite_poi_parking_predict_graph_enough = 2132021794;
    public static int navi_vertical_composite_poi_parking_predict_graph_full = 2132021795;
    public static int navi_vertical_composite_poi_parking_predict_info_desc1 = 2132021796;
    public static int navi_vertical_composite_poi_parking_predict_occupancy_lots = 2132021797;
    public static int navi_vertical_composite_poi_parking_predict_title_current = 2132021798;
    public static int navi_vertical_composite_poi_parking_predict_title_enough = 2132021799;
    public static int navi_vertical_composite_poi_parking_predict_title_time = 2132021800;
    /**
     * Basic and extra price-unit entries sit side by side, and the season-ticket non-partnership
     * trio follows them.
     */
    public static int navi_vertical_composite_poi_parking_price_info_basic_price_unit = 2132021801;
    public static int navi_vertical_composite_poi_parking_price_info_extra_price_unit = 2132021802;
    /**
     * _non_partner_ship2 comes before _non_partner_ship_title because the digit 2 (code 50) sorts
     * below the underscore (code 95), giving 2132021804 and 2132021805.
     */
    public static int navi_vertical_composite_poi_parking_season_ticket_non_partner_ship = 2132021803;
    public static int navi_vertical_composite_poi_parking_season_ticket_non_partner_ship2 = 2132021804;
    public static int navi_vertical_composite_poi_parking_season_ticket_non_partner_ship_title = 2132021805;
    public static int navi_vertical_composite_poi_parking_title = 2132021806;
    public static int navi_vertical_composite_poi_price_info_title = 2132021807;
    public static int navi_vertical_composite_poi_product_detail_info = 2132021808;
    public static int navi_vertical_composite_poi_product_empty_msg = 2132021809;
    public static int navi_vertical_composite_poi_product_more = 2132021810;
    public static int navi_vertical_composite_poi_product_parking_product_request = 2132021811;
    /**
     * Among the three share-alert install entries, the one ending in 2 precedes the _download one
     * for the same digit-before-underscore reason. The share button entry follows at 2132021815.
     */
    public static int navi_vertical_composite_poi_share_alert_install_kakaotalk = 2132021812;
    public static int navi_vertical_composite_poi_share_alert_install_kakaotalk2 = 2132021813;
    public static int navi_vertical_composite_poi_share_alert_install_kakaotalk_download = 2132021814;
    public static int navi_vertical_composite_poi_share_button = 2132021815;
    /**
     * The summary entries hold a default pass message plus register place, start navigation and
     * unregister place actions, ordered by name.
     */
    public static int navi_vertical_composite_poi_summary_parking_pass_default_msg = 2132021816;
    public static int navi_vertical_composite_poi_summary_register_place = 2132021817;
    public static int navi_vertical_composite_poi_summary_start_navi = 2132021818;
    public static int navi_vertical_composite_poi_summary_unregister_place = 2132021819;
    /**
     * The point dialog splits into point_info (two descriptions and a title) and price_info (one
     * description and a title), with an overall _title entry at 2132021825 after both.
     */
    public static int navi_vertical_composite_poi_t_point_dialog_point_info_desc1 = 2132021820;
    public static int navi_vertical_composite_poi_t_point_dialog_point_info_desc2 = 2132021821;
    public static int navi_vertical_composite_poi_t_point_dialog_point_info_title = 2132021822;
    public static int navi_vertical_composite_poi_t_point_dialog_price_info_desc1 = 2132021823;
    public static int navi_vertical_composite_poi_t_point_dialog_price_info_title = 2132021824;
    public static int navi_vertical_composite_poi_t_point_dialog_title = 2132021825;
    public static int navi_vertical_composite_poi_tooltip_free_cancellable = 2132021826;
    public static int navi_vertical_composite_poi_tooltip_sold_out = 2132021827;
    /**
     * The valet POI entries cover basic price, extra parking price and its description, location,
     * parking price and its description, price info and title, each one field.
     */
    public static int navi_vertical_composite_poi_valet_basic_price_title = 2132021828;
    public static int navi_vertical_composite_poi_valet_extra_parking_price = 2132021829;
    public static int navi_vertical_composite_poi_valet_extra_parking_price_desc = 2132021830;
    public static int navi_vertical_composite_poi_valet_location_title = 2132021831;
    public static int navi_vertical_composite_poi_valet_parking_price_parking_price_desc = 2132021832;
    public static int navi_vertical_composite_poi_valet_parking_price_title = 2132021833;
    public static int navi_vertical_composite_poi_valet_price_info_title = 2132021834;
    public static int navi_vertical_composite_poi_valet_title = 2132021835;
    public static int navi_vertical_composite_price = 2132021836;
    public static int navi_vertical_composite_product_detail_fare = 2132021837;
    public static int navi_vertical_composite_product_detail_location = 2132021838;
    public static int navi_vertical_composite_product_detail_period = 2132021839;
    public static int navi_vertical_composite_product_review = 2132021840;
    public static int navi_vertical_composite_product_usage_info = 2132021841;
    /**
     * The purchase entries run from agreement_all to warning. Most inputs such as arrived_at, car,
     * location and visited_at come as a _content_empty entry followed by a _title entry one value
     * higher.
     */
    public static int navi_vertical_composite_purchase_agreement_all = 2132021842;
    public static int navi_vertical_composite_purchase_agreement_show = 2132021843;
    public static int navi_vertical_composite_purchase_arrived_at_content_empty = 2132021844;
    public static int navi_vertical_composite_purchase_arrived_at_title = 2132021845;
    public static int navi_vertical_composite_purchase_car_content_empty = 2132021846;
    public static int navi_vertical_composite_purchase_car_title = 2132021847;
    public static int navi_vertical_composite_purchase_expected_payment_amount = 2132021848;
    public static int navi_vertical_composite_purchase_location_content_empty = 2132021849;
    public static int navi_vertical_composite_purchase_location_title = 2132021850;
    public static int navi_vertical_composite_purchase_parking_reservation_completed_toast = 2132021851;
    public static int navi_vertical_composite_purchase_payment_coupon_tooltip = 2132021852;
    public static int navi_vertical_composite_purchase_payment_none = 2132021853;
    public static int navi_vertical_composite_purchase_payment_title = 2132021854;
    /**
     * _picker_visited_at_error and _returned_at_error are separate error entries. The first sorts
     * before "returned" because of its "picker" part, not because of how the two errors relate.
     */
    public static int navi_vertical_composite_purchase_picker_visited_at_error = 2132021855;
    public static int navi_vertical_composite_purchase_returned_at_error = 2132021856;
    public static int navi_vertical_composite_purchase_title = 2132021857;
    public static int navi_vertical_composite_purchase_visited_at_content_empty = 2132021858;
    public static int navi_vertical_composite_purchase_visited_at_title = 2132021859;
    public static int navi_vertical_composite_purchase_warning = 2132021860;
    public static int navi_vertical_composite_reserve = 2132021861;
    public static int navi_vertical_composite_reserve_kakao_navi = 2132021862;
    public static int navi_vertical_composite_review_paging_fail_msg = 2132021863;
    public static int navi_vertical_composite_review_title = 2132021864;
    public static int navi_vertical_composite_valet_name = 2132021865;
    /**
     * Generic entries for confirm, coupon, support, delete and the dialog buttons begin here.
     * dialog_confirm (2132021873) is distinct from confirm (2132021866).
     */
    public static int navi_vertical_confirm = 2132021866;
    public static int navi_vertical_coupon = 2132021867;
    public static int navi_vertical_coupon_none = 2132021868;
    public static int navi_vertical_coupon_rate = 2132021869;
    public static int navi_vertical_cs = 2132021870;
    public static int navi_vertical_delete = 2132021871;
    public static int navi_vertical_dialog_cancel = 2132021872;
    public static int navi_vertical_dialog_confirm = 2132021873;
    /**
     * The time-difference entries cover hours, minutes and seconds only, one field per unit.
     */
    public static int navi_vertical_diff_hours = 2132021874;
    public static int navi_vertical_diff_minutes = 2132021875;
    public static int navi_vertical_diff_seconds = 2132021876;
    public static int navi_vertical_dot = 2132021877;
    /**
     * Each connector kind has its own entry, and sae_j1772 and sae_j1772_b are separate fields at
     * 2132021886 and 2132021887. Their order is alphabetical, not by any grouping of connector
     * types.
     */
    public static int navi_vertical_electro_base_coupon_box = 2132021878;
    public static int navi_vertical_electro_base_point_charging = 2132021879;
    public static int navi_vertical_electro_coupler_220v = 2132021880;
    public static int navi_vertical_electro_coupler_ac_5 = 2132021881;
    public static int navi_vertical_electro_coupler_ccs_type1 = 2132021882;
    public static int navi_vertical_electro_coupler_chademo = 2132021883;
    public static int navi_vertical_electro_coupler_destination = 2132021884;
    public static int navi_vertical_electro_coupler_iec62196 = 2132021885;
    public static int navi_vertical_electro_coupler_sae_j1772 = 2132021886;
    public static int navi_vertical_electro_coupler_sae_j1772_b = 2132021887;
    public static int navi_vertical_electro_coupler_super_charger = 2132021888;
    /**
     * Day-of-week entries are scattered alphabetically: friday is 2132021889 and monday
     * 2132021910, so monday has the higher value. No arithmetic on these values gives the next or
     * previous day.
     */
    public static int navi_vertical_friday = 2132021889;
    public static int navi_vertical_hour = 2132021890;
    public static int navi_vertical_impossible = 2132021891;
    public static int navi_vertical_label_selected = 2132021892;
    public static int navi_vertical_label_show = 2132021893;
    public static int navi_vertical_label_unselected = 2132021894;
    /**
     * Each elapsed-time unit (day, hour, minutes, month, seconds, week, years) has a plain entry
     * followed by a _use entry one value higher. The seven pairs fill 2132021895 to 2132021908,
     * and mixed singular and plural unit names are kept exactly as written.
     */
    public static int navi_vertical_last_updated_day = 2132021895;
    public static int navi_vertical_last_updated_day_use = 2132021896;
    public static int navi_vertical_last_updated_hour = 2132021897;
    public static int navi_vertical_last_updated_hour_use = 2132021898;
    public static int navi_vertical_last_updated_minutes = 2132021899;
    public static int navi_vertical_last_updated_minutes_use = 2132021900;
    public static int navi_vertical_last_updated_month = 2132021901;
    public static int navi_vertical_last_updated_month_use = 2132021902;
    public static int navi_vertical_last_updated_seconds = 2132021903;
    public static int navi_vertical_last_updated_seconds_use = 2132021904;
    public static int navi_vertical_last_updated_week = 2132021905;
    public static int navi_vertical_last_updated_week_use = 2132021906;
    public static int navi_vertical_last_updated_years = 2132021907;
    public static int navi_vertical_last_updated_years_use = 2132021908;
    public static int navi_vertical_minute = 2132021909;
    public static int navi_vertical_monday = 2132021910;
    public static int navi_vertical_more = 2132021911;
    public static int navi_vertical_network_error = 2132021912;
    public static int navi_vertical_notice_title = 2132021913;
    public static int navi_vertical_occupancy = 2132021914;
    public static int navi_vertical_parking_empty_result_dialog_ok = 2132021915;
    /**
     * The parking filter entries run from 2132021916 to 2132021936: cost, apply, hour, eight
     * option entries plus a title, date selection, three sort orders and three ticket types. Each
     * option is a separate field.
     */
    public static int navi_vertical_parking_filter = 2132021916;
    public static int navi_vertical_parking_filter_cost_default = 2132021917;
    public static int navi_vertical_parking_filter_cost_title = 2132021918;
    public static int navi_vertical_parking_filter_dialog_apply = 2132021919;
    public static int navi_vertical_parking_filter_hour_title = 2132021920;
    public static int navi_vertical_parking_filter_option_available = 2132021921;
    public static int navi_vertical_parking_filter_option_charging = 2132021922;
    public static int navi_vertical_parking_filter_option_coupon = 2132021923;
    public static int navi_vertical_parking_filter_option_default = 2132021924;
    public static int navi_vertical_parking_filter_option_free_parking = 2132021925;
    public static int navi_vertical_parking_filter_option_non_mechanical = 2132021926;
    public static int navi_vertical_parking_filter_option_on_site = 2132021927;
    public static int navi_vertical_parking_filter_option_public = 2132021928;
    public static int navi_vertical_parking_filter_option_title = 2132021929;
    public static int navi_vertical_parking_filter_select_date = 2132021930;
    public static int navi_vertical_parking_filter_sort_distance = 2132021931;
    public static int navi_vertical_parking_filter_sort_low_price = 2132021932;
    public static int navi_vertical_parking_filter_sort_recommend = 2132021933;
    public static int navi_vertical_parking_filter_type_all = 2132021934;
    public static int navi_vertical_parking_filter_type_season_ticket = 2132021935;
    public static int navi_vertical_parking_filter_type_ticket = 2132021936;
    /**
     * Several home entries come in base and numbered forms, such as need_parking_lot and
     * need_parking_lot2, or three monthly-price titles. Each numbered form is its own field one
     * value above the last.
     */
    public static int navi_vertical_parking_home_need_parking_lot = 2132021937;
    public static int navi_vertical_parking_home_need_parking_lot2 = 2132021938;
    public static int navi_vertical_parking_home_need_season_ticket = 2132021939;
    public static int navi_vertical_parking_home_need_season_ticket2 = 2132021940;
    public static int navi_vertical_parking_home_non_partner_ship_monthly_price_title = 2132021941;
    public static int navi_vertical_parking_home_non_partner_ship_monthly_price_title2 = 2132021942;
    public static int navi_vertical_parking_home_non_partner_ship_monthly_price_title3 = 2132021943;
    /**
     * The pass dialog entries pair button and state variants for not registered, registered and
     * registered with payment warning, plus state entries for none, registered_not_used and
     * selected_car.
     */
    public static int navi_vertical_parking_home_pass_dialog_add_car = 2132021944;
    public static int navi_vertical_parking_home_pass_dialog_button_not_registered = 2132021945;
    public static int navi_vertical_parking_home_pass_dialog_button_registered = 2132021946;
    public static int navi_vertical_parking_home_pass_dialog_button_registered_payment_warning = 2132021947;
    public static int navi_vertical_parking_home_pass_dialog_state_none = 2132021948;
    public static int navi_vertical_parking_home_pass_dialog_state_registered = 2132021949;
    public static int navi_vertical_parking_home_pass_dialog_state_registered_not_used = 2132021950;
    public static int navi_vertical_parking_home_pass_dialog_state_registered_payment_warning = 2132021951;
    public static int navi_vertical_parking_home_pass_dialog_state_selected_car = 2132021952;
    public static int navi_vertical_parking_home_pass_register_failed_msg = 2132021953;
    /**
     * The parking item entries run from available_time to visit_discounts_title, 2132021954 to
     * 2132021978. Badge and bubble entries are spread among them by name.
     */
    public static int navi_vertical_parking_item_available_time = 2132021954;
    public static int navi_vertical_parking_item_badge_parking_pass = 2132021955;
    public static int navi_vertical_parking_item_badge_season = 2132021956;
    public static int navi_vertical_parking_item_badge_ticket = 2132021957;
    public static int navi_vertical_parking_item_badge_time_on_walk = 2132021958;
    public static int navi_vertical_parking_item_bubble_badge_season_ticket = 2132021959;
    public static int navi_vertical_parking_item_bubble_badge_suffix = 2132021960;
    public static int navi_vertical_parking_item_bubble_desc_free_parking = 2132021961;
    public static int navi_vertical_parking_item_bubble_desc_time_ticket = 2132021962;
    public static int navi_vertical_parking_item_bubble_desc_usable_auto = 2132021963;
    public static int navi_vertical_parking_item_bubble_desc_usable_season_ticket = 2132021964;
    public static int navi_vertical_parking_item_bubble_other = 2132021965;
    public static int navi_vertical_parking_item_free_parking_mid = 2132021966;
    public static int navi_vertical_parking_item_purchase = 2132021967;
    public static int navi_vertical_parking_item_season_regular = 2132021968;
    public static int navi_vertical_parking_item_suggest_text = 2132021969;
    public static int navi_vertical_parking_item_ticket_desc = 2132021970;
    public static int navi_vertical_parking_item_time_on_walk = 2132021971;
    public static int navi_vertical_parking_item_time_ticket_coupon = 2132021972;
    public static int navi_vertical_parking_item_time_ticket_desc = 2132021973;
    public static int navi_vertical_parking_item_time_ticket_info = 2132021974;
    public static int navi_vertical_parking_item_time_ticket_mid = 2132021975;
    public static int navi_vertical_parking_item_visit_discounts_desc = 2132021976;
    public static int navi_vertical_parking_item_visit_discounts_more = 2132021977;
    public static int navi_vertical_parking_item_visit_discounts_title = 2132021978;
    public static int navi_vertical_parking_move_to_route = 2132021979;
    /**
     * Out of sequence like the entries at 2132026528 and 2132026529: its value is 2132026530,
     * while the entries on either side are 2132021979 and 2132021980.
     */
    public static int navi_vertical_parking_need_rate_tag = 2132026530;
    /**
     * The run resumes at 2132021980, one above move_to_route, and climbs by one per line to
     * 2132022205 on the sunday entry.
     */
    public static int navi_vertical_parking_network_error = 2132021980;
    public static int navi_vertical_parking_next_day = 2132021981;
    public static int navi_vertical_parking_no_sale_time = 2132021982;
    public static int navi_vertical_parking_noti_channel_default = 2132021983;
    public static int navi_vertical_parking_noti_channel_error = 2132021984;
    public static int navi_vertical_parking_noti_channel_group = 2132021985;
    public static int navi_vertical_parking_noti_channel_t_brand = 2132021986;
    public static int navi_vertical_parking_onsite_message = 2132021987;
    public static int navi_vertical_parking_onsite_title = 2132021988;
    public static int navi_vertical_parking_parking = 2132021989;
    public static int navi_vertical_parking_parking_pass = 2132021990;
    /**
     * The pass-delete entries (check, message, positive, success title, title) precede the option
     * entry that starts the delete, because "delete" sorts before "option".
     */
    public static int navi_vertical_parking_pass_delete_check = 2132021991;
    public static int navi_vertical_parking_pass_delete_message = 2132021992;
    public static int navi_vertical_parking_pass_delete_positive = 2132021993;
    public static int navi_vertical_parking_pass_delete_success_title = 2132021994;
    public static int navi_vertical_parking_pass_delete_title = 2132021995;
    public static int navi_vertical_parking_pass_option_delete_pass = 2132021996;
    /**
     * The agreement entries jump from _agree_4 to _agree_6 with no _agree_5, yet the values stay
     * consecutive: _agree_4 is 2132022000 and _agree_6 is 2132022001. The number in a name is not
     * the offset of its value.
     */
    public static int navi_vertical_parking_pass_register_agree_1 = 2132021997;
    public static int navi_vertical_parking_pass_register_agree_2 = 2132021998;
    public static int navi_vertical_parking_pass_register_agree_3 = 2132021999;
    public static int navi_vertical_parking_pass_register_agree_4 = 2132022000;
    public static int navi_vertical_parking_pass_register_agree_6 = 2132022001;
    public static int navi_vertical_parking_pass_register_agree_7 = 2132022002;
    public static int navi_vertical_parking_pass_register_agree_8 = 2132022003;
    public static int navi_vertical_parking_pass_register_agree_checkbox = 2132022004;
    public static int navi_vertical_parking_pass_register_agree_title = 2132022005;
    public static int navi_vertical_parking_pass_register_agree_when_manage = 2132022006;
    public static int navi_vertical_parking_pass_register_agree_when_manage_2 = 2132022007;
    public static int navi_vertical_parking_pass_register_apply = 2132022008;
    /**
     * The bridge-not-verified dialog uses four numbered descriptions and a title, at 2132022009 to
     * 2132022013.
     */
    public static int navi_vertical_parking_pass_register_bridge_not_verified_desc1 = 2132022009;
    public static int navi_vertical_parking_pass_register_bridge_not_verified_desc2 = 2132022010;
    public static int navi_vertical_parking_pass_register_bridge_not_verified_desc3 = 2132022011;
    public static int navi_vertical_parking_pass_register_bridge_not_verified_desc4 = 2132022012;
    public static int navi_vertical_parking_pass_register_bridge_not_verified_title = 2132022013;
    /**
     * The register-failure entries cover already_registered and invalid_payment, each paired with
     * one shared positive-button entry and one shared title entry.
     */
    public static int navi_vertical_parking_pass_register_fail_already_registered = 2132022014;
    public static int navi_vertical_parking_pass_register_fail_invalid_payment = 2132022015;
    public static int navi_vertical_parking_pass_register_fail_positive = 2132022016;
    public static int navi_vertical_parking_pass_register_fail_title = 2132022017;
    public static int navi_vertical_parking_pass_register_info_title = 2132022018;
    public static int navi_vertical_parking_pass_register_payment_change_success_message = 2132022019;
    public static int navi_vertical_parking_pass_register_payment_change_success_title = 2132022020;
    /**
     * The sub-title entries combine plain, _info, _when_manage and _when_payment_warning forms.
     * _sub_title_info_when_payment_warning precedes _sub_title_when_manage because "info" sorts
     * before "when".
     */
    public static int navi_vertical_parking_pass_register_sub_title = 2132022021;
    public static int navi_vertical_parking_pass_register_sub_title_info = 2132022022;
    public static int navi_vertical_parking_pass_register_sub_title_info_when_payment_warning = 2132022023;
    public static int navi_vertical_parking_pass_register_sub_title_when_manage = 2132022024;
    public static int navi_vertical_parking_pass_register_sub_title_when_payment_warning = 2132022025;
    /**
     * Four success-message forms (plain, from_home, identity_not_verified) plus a title and a
     * route-result entry, followed by a wait entry, each with its own value.
     */
    public static int navi_vertical_parking_pass_register_success_message = 2132022026;
    public static int navi_vertical_parking_pass_register_success_message_from_home = 2132022027;
    public static int navi_vertical_parking_pass_register_success_message_identity_not_verified = 2132022028;
    public static int navi_vertical_parking_pass_register_success_title = 2132022029;
    public static int navi_vertical_parking_pass_register_success_to_route_result = 2132022030;
    public static int navi_vertical_parking_pass_register_wait_one_minute = 2132022031;
    public static int navi_vertical_parking_pass_tooltip = 2132022032;
    public static int navi_vertical_parking_public = 2132022033;
    public static int navi_vertical_parking_recommend_result_empty = 2132022034;
    public static int navi_vertical_parking_recommend_result_empty_with_filter = 2132022035;
    /**
     * register_id, register_id2 and three numbered register_id_message entries are five separate
     * fields at 2132022036 to 2132022040.
     */
    public static int navi_vertical_parking_register_id = 2132022036;
    public static int navi_vertical_parking_register_id2 = 2132022037;
    public static int navi_vertical_parking_register_id_message1 = 2132022038;
    public static int navi_vertical_parking_register_id_message2 = 2132022039;
    public static int navi_vertical_parking_register_id_message3 = 2132022040;
    public static int navi_vertical_parking_sale_time = 2132022041;
    public static int navi_vertical_parking_search_again = 2132022042;
    public static int navi_vertical_parking_search_bar_hint = 2132022043;
    public static int navi_vertical_parking_search_filter_tooltip = 2132022044;
    public static int navi_vertical_parking_search_keyword_result_empty = 2132022045;
    public static int navi_vertical_parking_search_result_empty_suggest_panning = 2132022046;
    public static int navi_vertical_parking_season = 2132022047;
    public static int navi_vertical_parking_season_regular = 2132022048;
    /**
     * The season-ticket bill entries run from car_info_desc to usage_period_desc. The five
     * numbered notice descriptions are adjacent at 2132022055 to 2132022059.
     */
    public static int navi_vertical_parking_season_ticket_bill_car_info_desc = 2132022049;
    public static int navi_vertical_parking_season_ticket_bill_customer_info_desc = 2132022050;
    public static int navi_vertical_parking_season_ticket_bill_customer_name_desc = 2132022051;
    public static int navi_vertical_parking_season_ticket_bill_customer_phone_number_desc = 2132022052;
    public static int navi_vertical_parking_season_ticket_bill_date_until = 2132022053;
    public static int navi_vertical_parking_season_ticket_bill_floating_title = 2132022054;
    public static int navi_vertical_parking_season_ticket_bill_notice_desc_1 = 2132022055;
    public static int navi_vertical_parking_season_ticket_bill_notice_desc_2 = 2132022056;
    public static int navi_vertical_parking_season_ticket_bill_notice_desc_3 = 2132022057;
    public static int navi_vertical_parking_season_ticket_bill_notice_desc_4 = 2132022058;
    public static int navi_vertical_parking_season_ticket_bill_notice_desc_5 = 2132022059;
    public static int navi_vertical_parking_season_ticket_bill_parking_lot_inquiry_desc = 2132022060;
    public static int navi_vertical_parking_season_ticket_bill_parking_lot_name_desc = 2132022061;
    public static int navi_vertical_parking_season_ticket_bill_payment_desc = 2132022062;
    public static int navi_vertical_parking_season_ticket_bill_payment_expiration_date_desc = 2132022063;
    public static int navi_vertical_parking_season_ticket_bill_payment_failure_msg = 2132022064;
    public static int navi_vertical_parking_season_ticket_bill_payment_price_desc = 2132022065;
    public static int navi_vertical_parking_season_ticket_bill_payment_success_msg = 2132022066;
    public static int navi_vertical_parking_season_ticket_bill_title = 2132022067;
    public static int navi_vertical_parking_season_ticket_bill_usage_period_desc = 2132022068;
    public static int navi_vertical_parking_season_ticket_calculate_price_desc = 2132022069;
    public static int navi_vertical_parking_season_ticket_car_info_desc = 2132022070;
    public static int navi_vertical_parking_season_ticket_change_car_info_desc = 2132022071;
    public static int navi_vertical_parking_season_ticket_change_payment_method_desc = 2132022072;
    /**
     * The list, manage and management entries are separate fields: manage_title, manage_to_list
     * and manage_to_waiting_list differ from the single management entry at 2132022081.
     */
    public static int navi_vertical_parking_season_ticket_detail_title = 2132022073;
    public static int navi_vertical_parking_season_ticket_list_empty_desc = 2132022074;
    public static int navi_vertical_parking_season_ticket_list_empty_title = 2132022075;
    public static int navi_vertical_parking_season_ticket_list_move_home_text = 2132022076;
    public static int navi_vertical_parking_season_ticket_list_title = 2132022077;
    public static int navi_vertical_parking_season_ticket_manage_title = 2132022078;
    public static int navi_vertical_parking_season_ticket_manage_to_list = 2132022079;
    public static int navi_vertical_parking_season_ticket_manage_to_waiting_list = 2132022080;
    public static int navi_vertical_parking_season_ticket_management = 2132022081;
    public static int navi_vertical_parking_season_ticket_next_payment_date_desc = 2132022082;
    public static int navi_vertical_parking_season_ticket_next_payment_info_title = 2132022083;
    public static int navi_vertical_parking_season_ticket_next_payment_price_desc = 2132022084;
    /**
     * The notice entries split payment cancellation into a regular and a single description, each
     * separate from the shared cancel-payment title at 2132022085.
     */
    public static int navi_vertical_parking_season_ticket_notice_cancel_payment_title = 2132022085;
    public static int navi_vertical_parking_season_ticket_notice_cancel_subscription_desc = 2132022086;
    public static int navi_vertical_parking_season_ticket_notice_cancel_subscription_title = 2132022087;
    public static int navi_vertical_parking_season_ticket_notice_refund_desc = 2132022088;
    public static int navi_vertical_parking_season_ticket_notice_refund_title = 2132022089;
    public static int navi_vertical_parking_season_ticket_notice_regular_cancel_payment_desc = 2132022090;
    public static int navi_vertical_parking_season_ticket_notice_single_cancel_payment_desc = 2132022091;
    public static int navi_vertical_parking_season_ticket_parking_lot_name_desc = 2132022092;
    public static int navi_vertical_parking_season_ticket_payment_date_desc = 2132022093;
    public static int navi_vertical_parking_season_ticket_payment_end_day = 2132022094;
    public static int navi_vertical_parking_season_ticket_payment_info_title = 2132022095;
    public static int navi_vertical_parking_season_ticket_payment_method_desc = 2132022096;
    public static int navi_vertical_parking_season_ticket_payment_price_desc = 2132022097;
    public static int navi_vertical_parking_season_ticket_payment_single = 2132022098;
    public static int navi_vertical_parking_season_ticket_product_price_desc = 2132022099;
    /**
     * The season-ticket purchase entries mirror the general purchase entries but carry their own
     * values, for example agreement_all at 2132022100 here against 2132021842 in the composite
     * purchase group.
     */
    public static int navi_vertical_parking_season_ticket_purchase_agreement_all = 2132022100;
    public static int navi_vertical_parking_season_ticket_purchase_agreement_show = 2132022101;
    public static int navi_vertical_parking_season_ticket_purchase_apply = 2132022102;
    public static int navi_vertical_parking_season_ticket_purchase_car_content_empty = 2132022103;
    public static int navi_vertical_parking_season_ticket_purchase_car_title = 2132022104;
    public static int navi_vertical_parking_season_ticket_purchase_expected_payment_amount = 2132022105;
    public static int navi_vertical_parking_season_ticket_purchase_next_ticket = 2132022106;
    public static int navi_vertical_parking_season_ticket_purchase_payment_coupon_tooltip = 2132022107;
    public static int navi_vertical_parking_season_ticket_purchase_payment_none = 2132022108;
    public static int navi_vertical_parking_season_ticket_purchase_payment_title = 2132022109;
    public static int navi_vertical_parking_season_ticket_purchase_regular_paid_at_text = 2132022110;
    public static int navi_vertical_parking_season_ticket_purchase_regular_paid_at_title = 2132022111;
    public static int navi_vertical_parking_season_ticket_purchase_title = 2132022112;
    public static int navi_vertical_parking_season_ticket_purchase_usage_start_at_title = 2132022113;
    public static int navi_vertical_parking_season_ticket_purchase_warning = 2132022114;
    /**
     * _desc_10 is 2132022116, between _desc_1 (2132022115) and _desc_2 (2132022117), because names
     * sort as text, not as numbers. Computing "first value plus n minus 1" would wrongly map
     * _desc_2 to the value of _desc_10.
     */
    public static int navi_vertical_parking_season_ticket_regular_notice_desc_1 = 2132022115;
    public static int navi_vertical_parking_season_ticket_regular_notice_desc_10 = 2132022116;
    public static int navi_vertical_parking_season_ticket_regular_notice_desc_2 = 2132022117;
    public static int navi_vertical_parking_season_ticket_regular_notice_desc_3 = 2132022118;
    public static int navi_vertical_parking_season_ticket_regular_notice_desc_4 = 2132022119;
    public static int navi_vertical_parking_season_ticket_regular_notice_desc_5 = 2132022120;
    public static int navi_vertical_parking_season_ticket_regular_notice_desc_6 = 2132022121;
    public static int navi_vertical_parking_season_ticket_regular_notice_desc_7 = 2132022122;
    public static int navi_vertical_parking_season_ticket_regular_notice_desc_8 = 2132022123;
    public static int navi_vertical_parking_season_ticket_regular_notice_desc_9 = 2132022124;
    /**
     * The single-purchase notices run _desc_1 to _desc_8 with no two-digit suffix, so here the
     * textual and numeric orders agree, at 2132022125 to 2132022132.
     */
    public static int navi_vertical_parking_season_ticket_single_notice_desc_1 = 2132022125;
    public static int navi_vertical_parking_season_ticket_single_notice_desc_2 = 2132022126;
    public static int navi_vertical_parking_season_ticket_single_notice_desc_3 = 2132022127;
    public static int navi_vertical_parking_season_ticket_single_notice_desc_4 = 2132022128;
    public static int navi_vertical_parking_season_ticket_single_notice_desc_5 = 2132022129;
    public static int navi_vertical_parking_season_ticket_single_notice_desc_6 = 2132022130;
    public static int navi_vertical_parking_season_ticket_single_notice_desc_7 = 2132022131;
    public static int navi_vertical_parking_season_ticket_single_notice_desc_8 = 2132022132;
    /**
     * Five season-ticket state entries ordered by name (cancel of payment, end of use, in use, on
     * standby, refund), with values 2132022133 to 2132022137.
     */
    public static int navi_vertical_parking_season_ticket_state_cancel_of_payment = 2132022133;
    public static int navi_vertical_parking_season_ticket_state_end_of_use = 2132022134;
    public static int navi_vertical_parking_season_ticket_state_in_use = 2132022135;
    public static int navi_vertical_parking_season_ticket_state_on_standby = 2132022136;
    public static int navi_vertical_parking_season_ticket_state_refund = 2132022137;
    public static int navi_vertical_parking_season_ticket_suggest_red_zone = 2132022138;
    public static int navi_vertical_parking_season_ticket_t_point_desc = 2132022139;
    /**
     * The toast entries keep failure and success as separate fields for each of cancel payment and
     * cancel subscription, plus entries for a car-info change limit and for no subscription in
     * use.
     */
    public static int navi_vertical_parking_season_ticket_toast_cancel_payment_failure = 2132022140;
    public static int navi_vertical_parking_season_ticket_toast_cancel_payment_success = 2132022141;
    public static int navi_vertical_parking_season_ticket_toast_cancel_subscription_failure = 2132022142;
    public static int navi_vertical_parking_season_ticket_toast_cancel_subscription_success = 2132022143;
    public static int navi_vertical_parking_season_ticket_toast_change_car_info_max = 2132022144;
    public static int navi_vertical_parking_season_ticket_toast_no_subscription_in_use = 2132022145;
    public static int navi_vertical_parking_season_ticket_usage_info_title = 2132022146;
    public static int navi_vertical_parking_season_ticket_usage_inquiry_title = 2132022147;
    public static int navi_vertical_parking_season_ticket_usage_period_desc = 2132022148;
    public static int navi_vertical_parking_season_ticket_usage_started_dialog_apply = 2132022149;
    public static int navi_vertical_parking_season_ticket_usage_started_dialog_title = 2132022150;
    public static int navi_vertical_parking_season_ticket_usage_state_desc = 2132022151;
    /**
     * The waiting-list entries run from waiting_available to waiting_success_title, 2132022152 to
     * 2132022168, with numbered content entries in two separate sets: the plain waiting content
     * and the empty-list content.
     */
    public static int navi_vertical_parking_season_ticket_waiting_available = 2132022152;
    public static int navi_vertical_parking_season_ticket_waiting_cancel = 2132022153;
    public static int navi_vertical_parking_season_ticket_waiting_cancel_complete_toast = 2132022154;
    public static int navi_vertical_parking_season_ticket_waiting_cancel_title = 2132022155;
    public static int navi_vertical_parking_season_ticket_waiting_content1 = 2132022156;
    public static int navi_vertical_parking_season_ticket_waiting_content2 = 2132022157;
    public static int navi_vertical_parking_season_ticket_waiting_content3 = 2132022158;
    public static int navi_vertical_parking_season_ticket_waiting_item_cancel = 2132022159;
    public static int navi_vertical_parking_season_ticket_waiting_item_created_at = 2132022160;
    public static int navi_vertical_parking_season_ticket_waiting_item_name = 2132022161;
    public static int navi_vertical_parking_season_ticket_waiting_list_empty_content1 = 2132022162;
    public static int navi_vertical_parking_season_ticket_waiting_list_empty_content2 = 2132022163;
    public static int navi_vertical_parking_season_ticket_waiting_list_title = 2132022164;
    public static int navi_vertical_parking_season_ticket_waiting_near_season_ticket_price = 2132022165;
    public static int navi_vertical_parking_season_ticket_waiting_near_season_ticket_walk = 2132022166;
    public static int navi_vertical_parking_season_ticket_waiting_registered = 2132022167;
    public static int navi_vertical_parking_season_ticket_waiting_success_title = 2132022168;
    public static int navi_vertical_parking_select_payment_success_popup_title = 2132022169;
    public static int navi_vertical_parking_soldout = 2132022170;
    public static int navi_vertical_parking_store_discount = 2132022171;
    public static int navi_vertical_parking_target_parking_lot_none = 2132022172;
    public static int navi_vertical_parking_ticket = 2132022173;
    public static int navi_vertical_parking_ticket_suggest_red_zone = 2132022174;
    /**
     * The payment, poi-day and single-word entries that follow keep the one-step climb.
     * poi_saturday and poi_sunday are distinct from the plain saturday and sunday entries, at
     * 2132022180 and 2132022181 against 2132022187 and 2132022205.
     */
    public static int navi_vertical_payment_content_empty = 2132022175;
    public static int navi_vertical_payment_error = 2132022176;
    public static int navi_vertical_payment_phone = 2132022177;
    public static int navi_vertical_payment_t_point = 2132022178;
    public static int navi_vertical_poi_holiday = 2132022179;
    public static int navi_vertical_poi_saturday = 2132022180;
    public static int navi_vertical_poi_sunday = 2132022181;
    public static int navi_vertical_poi_weekday = 2132022182;
    public static int navi_vertical_point = 2132022183;
    public static int navi_vertical_possible = 2132022184;
    public static int navi_vertical_regist = 2132022185;
    public static int navi_vertical_retry = 2132022186;
    public static int navi_vertical_saturday = 2132022187;
    public static int navi_vertical_save = 2132022188;
    /**
     * The search entries run from search_arrive to search_title_empty_keyword. The delete-dialog
     * message and title sit together, and the edit entries come as plain and _search_history
     * forms.
     */
    public static int navi_vertical_search_arrive = 2132022189;
    public static int navi_vertical_search_button_text_search = 2132022190;
    public static int navi_vertical_search_delete_dialog_msg = 2132022191;
    public static int navi_vertical_search_delete_dialog_title = 2132022192;
    public static int navi_vertical_search_delete_limit_search_history = 2132022193;
    public static int navi_vertical_search_edit = 2132022194;
    public static int navi_vertical_search_edit_search_history = 2132022195;
    public static int navi_vertical_search_empty_history_desc = 2132022196;
    public static int navi_vertical_search_empty_result_dialog_desc = 2132022197;
    public static int navi_vertical_search_empty_result_dialog_title = 2132022198;
    public static int navi_vertical_search_msg_empty_keyword = 2132022199;
    public static int navi_vertical_search_recent_search_result = 2132022200;
    public static int navi_vertical_search_searchbar_hint = 2132022201;
    public static int navi_vertical_search_select_all = 2132022202;
    public static int navi_vertical_search_title_empty_keyword = 2132022203;
    public static int navi_vertical_share_error = 2132022204;
    public static int navi_vertical_sunday = 2132022205;
    /**
     * Out of sequence: its value, 2132026529, is lower than need_rate_tag's 2132026530 even though
     * it appears later in the file. Among the three large values, textual order and numeric order
     * differ.
     */
    public static int navi_vertical_synergy_poi_detail_body = 2132026529;
    /**
     * The run resumes at 2132022206, one above the sunday entry, and continues to 2132022216 on
     * the yes entry.
     */
    public static int navi_vertical_t_point = 2132022206;
    public static int navi_vertical_thursday = 2132022207;
    public static int navi_vertical_today = 2132022208;
    public static int navi_vertical_tomorrow = 2132022209;
    public static int navi_vertical_tuesday = 2132022210;
    public static int navi_vertical_unknown = 2132022211;
    public static int navi_vertical_unknown_error = 2132022212;
    public static int navi_vertical_usage_rate_coupon = 2132022213;
    public static int navi_vertical_wednesday = 2132022214;
    public static int navi_vertical_won_price = 2132022215;
    public static int navi_vertical_yes = 2132022216;
    /**
     * The last two entries lack the navi_ prefix that every earlier name has. They carry the
     * values 2132025670 and 2132025671, consecutive with each other but well above the main run's
     * last value of 2132022216.
     */
    public static int vertical_payment_change_card_desc = 2132025670;
    public static int vertical_payment_invalid_card_desc = 2132025671;
}
