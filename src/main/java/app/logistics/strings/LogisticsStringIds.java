/*
 * Maps 605 descriptive names to distinct int values through public static fields and has no
 * methods, so callers get a value by naming the field directly. The fields are sorted by name in
 * ASCII order, and their values rise by exactly one from 2132020218 to 2132020822, so a field's
 * position and its value move together. No value is computed: each field is set from a literal
 * when the class is initialized, and that happens before the first field read returns. Because
 * none of the fields is final, they are ordinary mutable statics rather than compile-time
 * constants.
 */
package app.logistics.strings;

/**
 * The final modifier blocks subclassing. The class declares no constructor, so the compiler
 * supplies a public no-argument one and the class can still be instantiated. Every field is
 * static, though, so an instance carries no data of its own. The first read of any field through
 * the class name triggers class initialization, which assigns all 605 literals in declaration
 * order before that read completes.
 */
public final class LogisticsStringIds {
    /**
     * This is the lowest value. Counting fields from one, the nth field holds 2132020217 plus n;
     * for example, the 52nd field, logistics_address_target_common_destination, holds 2132020269.
     * None of these fields is final, so none can serve as a switch case label, which must be a
     * constant expression. Code that branches on them needs if chains or a map. A caller that
     * copies a value into a local keeps its copy even if the field is later reassigned.
     */
    public static int logistics_address_conv_error_dialog_destination_title = 2132020218;
    public static int logistics_address_conv_error_dialog_return_title = 2132020219;
    /**
     * A name sorts ahead of any longer name it is a prefix of. That is why
     * logistics_address_departure, at 2132020220, comes before its _input_ siblings at 2132020221
     * to 2132020224. logistics_address_departure_title, at 2132020225, comes after them, because
     * the character i sorts before t after the shared underscore.
     */
    public static int logistics_address_departure = 2132020220;
    /**
     * The three _input_guide_ entries, basic_address, detail_address and pure_name, run
     * alphabetically from 2132020221 to 2132020223. Any new entry sharing this prefix would need
     * to fit this ordering and a free value. No gaps remain in the run, so no unused number is
     * available between neighbours.
     */
    public static int logistics_address_departure_input_guide_basic_address = 2132020221;
    public static int logistics_address_departure_input_guide_detail_address = 2132020222;
    public static int logistics_address_departure_input_guide_pure_name = 2132020223;
    public static int logistics_address_departure_input_next = 2132020224;
    public static int logistics_address_departure_title = 2132020225;
    /**
     * The destination names span eight consecutive values, from 2132020226 for alert_subtitle to
     * 2132020233 for destination_title. They share their guide suffixes with the departure names
     * above, but each carries its own value. For example, departure_input_guide_basic_address is
     * 2132020221 and destination_input_guide_basic_address is 2132020230.
     */
    public static int logistics_address_destination_alert_subtitle = 2132020226;
    public static int logistics_address_destination_alert_title = 2132020227;
    public static int logistics_address_destination_info_title = 2132020228;
    public static int logistics_address_destination_input_current_location = 2132020229;
    public static int logistics_address_destination_input_guide_basic_address = 2132020230;
    public static int logistics_address_destination_input_guide_detail_address = 2132020231;
    public static int logistics_address_destination_input_next = 2132020232;
    public static int logistics_address_destination_title = 2132020233;
    /**
     * The error entries delivery_location, quick_location and reset hold 2132020234 to 2132020236.
     * They sit between destination and input because "e" sorts after "d" and before "i".
     */
    public static int logistics_address_error_delivery_location = 2132020234;
    public static int logistics_address_error_quick_location = 2132020235;
    public static int logistics_address_error_reset = 2132020236;
    /**
     * The input names run from 2132020237 to 2132020242. The four _invalid_ entries for
     * characters, detail_address, phone_number and user_name take 2132020239 through 2132020242 in
     * that alphabetical order.
     */
    public static int logistics_address_input_guide_name_phone = 2132020237;
    public static int logistics_address_input_guide_phone = 2132020238;
    public static int logistics_address_input_invalid_characters = 2132020239;
    public static int logistics_address_input_invalid_detail_address = 2132020240;
    public static int logistics_address_input_invalid_phone_number = 2132020241;
    public static int logistics_address_input_invalid_user_name = 2132020242;
    public static int logistics_address_modify = 2132020243;
    /**
     * This is the longest run under the address prefix: 23 request entries from 2132020244 to
     * 2132020266. The doubled word in names such as logistics_address_request_request_name_title
     * is part of the name and takes part in sorting like any other characters.
     */
    public static int logistics_address_request_both_title = 2132020244;
    public static int logistics_address_request_content_description = 2132020245;
    public static int logistics_address_request_departure_guide_1 = 2132020246;
    public static int logistics_address_request_departure_title = 2132020247;
    public static int logistics_address_request_destination_guide_1 = 2132020248;
    public static int logistics_address_request_destination_title = 2132020249;
    public static int logistics_address_request_fail_title = 2132020250;
    /**
     * Within the request group, next (2132020251) sorts before pending_text (2132020252) and
     * phone_load (2132020253). That follows plain character comparison: "n" sorts before "p", and
     * within the p names "e" sorts before "h".
     */
    public static int logistics_address_request_next = 2132020251;
    public static int logistics_address_request_pending_text = 2132020252;
    public static int logistics_address_request_phone_load = 2132020253;
    public static int logistics_address_request_request_guide_2 = 2132020254;
    public static int logistics_address_request_request_name_description = 2132020255;
    public static int logistics_address_request_request_name_hint = 2132020256;
    public static int logistics_address_request_request_name_title = 2132020257;
    public static int logistics_address_request_request_phone_hint = 2132020258;
    public static int logistics_address_request_request_phone_title = 2132020259;
    public static int logistics_address_request_reset_direct_input = 2132020260;
    public static int logistics_address_request_reset_modify = 2132020261;
    public static int logistics_address_request_reset_title = 2132020262;
    public static int logistics_address_request_select_both = 2132020263;
    public static int logistics_address_request_select_departure = 2132020264;
    public static int logistics_address_request_select_destination = 2132020265;
    public static int logistics_address_request_update_toast_message = 2132020266;
    /**
     * The last three address names, return_title, search_return_address_search_hint and
     * target_common_destination, close the address block at 2132020267 to 2132020269. That makes
     * 52 address fields in all, running from 2132020218 through 2132020269.
     */
    public static int logistics_address_return_title = 2132020267;
    public static int logistics_address_search_return_address_search_hint = 2132020268;
    public static int logistics_address_target_common_destination = 2132020269;
    /**
     * The common group holds only two entries, cancel at 2132020270 and confirm at 2132020271.
     * Their sort order follows from "a" coming before "o" at the second letter.
     */
    public static int logistics_common_cancel = 2132020270;
    public static int logistics_common_confirm = 2132020271;
    /**
     * The conv_order_detail names are the seven values 2132020272 through 2132020278. Because
     * "conv_order_d" sorts before "conv_order_f", this group precedes the conv_order_form entries.
     */
    public static int logistics_conv_order_detail_add_order = 2132020272;
    public static int logistics_conv_order_detail_conv_post_reservation = 2132020273;
    public static int logistics_conv_order_detail_conv_post_title = 2132020274;
    public static int logistics_conv_order_detail_conv_search = 2132020275;
    public static int logistics_conv_order_detail_return_title = 2132020276;
    public static int logistics_conv_order_detail_toast_reservation_number_copied = 2132020277;
    public static int logistics_conv_order_detail_tooltip_return = 2132020278;
    /**
     * The conv_order_form group holds 23 values, from 2132020279 to 2132020301. Its eight _title_
     * entries, from category to weight, take 2132020291 through 2132020298.
     */
    public static int logistics_conv_order_form_agreement_title = 2132020279;
    public static int logistics_conv_order_form_billing_loading_text = 2132020280;
    public static int logistics_conv_order_form_caution_view = 2132020281;
    public static int logistics_conv_order_form_company_discount_event = 2132020282;
    public static int logistics_conv_order_form_departure_conv_search_description = 2132020283;
    public static int logistics_conv_order_form_departure_conv_search_title = 2132020284;
    public static int logistics_conv_order_form_destination_conv_search_title = 2132020285;
    public static int logistics_conv_order_form_dialog_change_company_description = 2132020286;
    public static int logistics_conv_order_form_dialog_change_company_title = 2132020287;
    /**
     * The two item_description entries differ only after "conv_to_". Here "conv" sorts before
     * "customer" because "o" comes before "u", which puts 2132020288 ahead of 2132020289.
     */
    public static int logistics_conv_order_form_item_description_conv_to_conv = 2132020288;
    public static int logistics_conv_order_form_item_description_conv_to_customer = 2132020289;
    public static int logistics_conv_order_form_item_value_placeholder = 2132020290;
    public static int logistics_conv_order_form_title_category = 2132020291;
    public static int logistics_conv_order_form_title_departure = 2132020292;
    public static int logistics_conv_order_form_title_destiantion = 2132020293;
    public static int logistics_conv_order_form_title_price = 2132020294;
    public static int logistics_conv_order_form_title_receiver = 2132020295;
    public static int logistics_conv_order_form_title_return = 2132020296;
    public static int logistics_conv_order_form_title_value = 2132020297;
    public static int logistics_conv_order_form_title_weight = 2132020298;
    /**
     * The form's toast and two tooltips close the conv_order_form group at 2132020299 to
     * 2132020301. "to" names follow "ti" names, since "o" sorts after "i" as the second letter.
     */
    public static int logistics_conv_order_form_toast_price_changed = 2132020299;
    public static int logistics_conv_order_form_tooltip_price = 2132020300;
    public static int logistics_conv_order_form_tooltip_return = 2132020301;
    /**
     * This single entry, at 2132020302, falls between conv_order_form and conv_search because
     * "conv_order_p" sorts after "conv_order_f" and "conv_o" sorts before "conv_s".
     */
    public static int logistics_conv_order_payment_include_weight_price = 2132020302;
    /**
     * The conv_search group holds 14 values, from 2132020303 to 2132020316. Five bottom_sheet
     * entries take 2132020303 to 2132020307, and six keyword entries take 2132020310 to
     * 2132020315.
     */
    public static int logistics_conv_search_bottom_sheet_button_confirm_title = 2132020303;
    public static int logistics_conv_search_bottom_sheet_button_title = 2132020304;
    public static int logistics_conv_search_bottom_sheet_description = 2132020305;
    public static int logistics_conv_search_bottom_sheet_title = 2132020306;
    public static int logistics_conv_search_bottom_sheet_to_conv_description = 2132020307;
    public static int logistics_conv_search_button_title = 2132020308;
    public static int logistics_conv_search_error_dialog_title = 2132020309;
    public static int logistics_conv_search_keyword_empty_message = 2132020310;
    public static int logistics_conv_search_keyword_placeholder = 2132020311;
    public static int logistics_conv_search_keyword_receive_message = 2132020312;
    public static int logistics_conv_search_keyword_send_message = 2132020313;
    public static int logistics_conv_search_keyword_toolbar = 2132020314;
    public static int logistics_conv_search_not_found_toast = 2132020315;
    public static int logistics_conv_search_re_search_title = 2132020316;
    /**
     * This lone entry, 2132020317, sits between the conv_* and fleet_* blocks, because "d" sorts
     * after "c" and before "f".
     */
    public static int logistics_delivery_order_canceled_reuse = 2132020317;
    /**
     * The five fleet titles, damas, motorcycle, passenger_car, rabo and ton, hold 2132020318 to
     * 2132020322. Their matching order_form description fields further down hold 2132020574 to
     * 2132020578, so each title and its description differ by exactly 256.
     */
    public static int logistics_fleet_damas_title = 2132020318;
    public static int logistics_fleet_motorcycle_title = 2132020319;
    public static int logistics_fleet_passenger_car_title = 2132020320;
    public static int logistics_fleet_rabo_title = 2132020321;
    public static int logistics_fleet_ton_title = 2132020322;
    /**
     * The history pair, departure and destination, holds 2132020323 and 2132020324. The single
     * home entry follows at 2132020325.
     */
    public static int logistics_history_departure = 2132020323;
    public static int logistics_history_destination = 2132020324;
    public static int logistics_home_product_name = 2132020325;
    /**
     * This name is ordered by character code, and digits sort below letters. So the entry ending
     * in 1ton takes 2132020326, ahead of damas at 2132020327 in this seven-entry item_title run,
     * which ends at 2132020332.
     */
    public static int logistics_item_title_1ton = 2132020326;
    public static int logistics_item_title_damas = 2132020327;
    public static int logistics_item_title_delivery = 2132020328;
    public static int logistics_item_title_format = 2132020329;
    public static int logistics_item_title_labo = 2132020330;
    /**
     * The entry ending in quick, at 2132020331, comes right before quick_express at 2132020332,
     * following the prefix rule. Any name that extends quick would land between or after these
     * two.
     */
    public static int logistics_item_title_quick = 2132020331;
    public static int logistics_item_title_quick_express = 2132020332;
    /**
     * The three item_type titles, economy, express and normal, hold 2132020333 to 2132020335 and
     * end the item_* names.
     */
    public static int logistics_item_type_economy_title = 2132020333;
    public static int logistics_item_type_express_title = 2132020334;
    public static int logistics_item_type_normal_title = 2132020335;
    /**
     * The three notification_channel names, etc, fail and success, hold 2132020336 to 2132020338
     * in alphabetical order.
     */
    public static int logistics_notification_channel_etc_ride_channel_name = 2132020336;
    public static int logistics_notification_channel_fail_ride_channel_name = 2132020337;
    public static int logistics_notification_channel_success_ride_channel_name = 2132020338;
    /**
     * The single order_address entry, 2132020339, precedes all order_detail names because
     * "order_a" sorts before "order_d".
     */
    public static int logistics_order_address_input_map_view = 2132020339;
    /**
     * The order_detail block starts here and runs through 2132020530, which makes 191 fields. That
     * is the largest top-level group in the class.
     */
    public static int logistics_order_detail_addcall_title = 2132020340;
    /**
     * The cancel names take 22 values, from 2132020341 to 2132020362. cancel_reason (2132020353)
     * comes before cancel_reason_by_user, _form and _message by the prefix rule.
     */
    public static int logistics_order_detail_cancel_close = 2132020341;
    public static int logistics_order_detail_cancel_detail = 2132020342;
    public static int logistics_order_detail_cancel_dialog_cancel_order = 2132020343;
    public static int logistics_order_detail_cancel_economy_conversion_reason = 2132020344;
    public static int logistics_order_detail_cancel_economy_conversion_reason_detail = 2132020345;
    public static int logistics_order_detail_cancel_fee_price = 2132020346;
    public static int logistics_order_detail_cancel_item_info_title_payment_type = 2132020347;
    public static int logistics_order_detail_cancel_item_info_title_price = 2132020348;
    public static int logistics_order_detail_cancel_item_info_title_product = 2132020349;
    public static int logistics_order_detail_cancel_matching_failed_title = 2132020350;
    public static int logistics_order_detail_cancel_quick_reason_message_biz_title = 2132020351;
    public static int logistics_order_detail_cancel_quick_reason_message_title = 2132020352;
    public static int logistics_order_detail_cancel_reason = 2132020353;
    public static int logistics_order_detail_cancel_reason_by_user = 2132020354;
    public static int logistics_order_detail_cancel_reason_form = 2132020355;
    public static int logistics_order_detail_cancel_reason_message = 2132020356;
    public static int logistics_order_detail_cancel_refund_info_message = 2132020357;
    public static int logistics_order_detail_cancel_reserved_title = 2132020358;
    public static int logistics_order_detail_cancel_title = 2132020359;
    public static int logistics_order_detail_cancel_upcall_approve_title = 2132020360;
    public static int logistics_order_detail_cancel_upcall_default_price = 2132020361;
    public static int logistics_order_detail_cancel_use_again = 2132020362;
    /**
     * The delivery subgroup spans 13 values, 2132020363 through 2132020375. Each _day variant
     * directly follows its base name; for example, expect_delivery is 2132020370 and
     * expect_delivery_day is 2132020371.
     */
    public static int logistics_order_detail_delivery_accident_message_common = 2132020363;
    public static int logistics_order_detail_delivery_cancel_and_refund_message = 2132020364;
    public static int logistics_order_detail_delivery_cancel_and_refund_title = 2132020365;
    public static int logistics_order_detail_delivery_current_info_after_pickup = 2132020366;
    public static int logistics_order_detail_delivery_current_info_before_pickup = 2132020367;
    public static int logistics_order_detail_delivery_current_info_complete = 2132020368;
    public static int logistics_order_detail_delivery_delivery_info_message = 2132020369;
    public static int logistics_order_detail_delivery_expect_delivery = 2132020370;
    public static int logistics_order_detail_delivery_expect_delivery_day = 2132020371;
    public static int logistics_order_detail_delivery_expect_pickup = 2132020372;
    public static int logistics_order_detail_delivery_expect_pickup_day = 2132020373;
    public static int logistics_order_detail_delivery_suggest_use_quick = 2132020374;
    public static int logistics_order_detail_delivery_tracking_delivery = 2132020375;
    /**
     * The economy entries take 2132020376 to 2132020378, and the error entries that follow take
     * 2132020379 to 2132020381. Both sit ahead of map_status by alphabetical order.
     */
    public static int logistics_order_detail_economy_cancel_coupon_confirm = 2132020376;
    public static int logistics_order_detail_economy_cancel_coupon_toast = 2132020377;
    public static int logistics_order_detail_economy_conversion_error_dialog_error_description = 2132020378;
    public static int logistics_order_detail_error_home = 2132020379;
    public static int logistics_order_detail_error_message = 2132020380;
    public static int logistics_order_detail_error_title = 2132020381;
    /**
     * The map_status subgroup holds 24 values, 2132020382 to 2132020405. The title_upcall pair is
     * 2132020394 and 2132020395. Nine title_v2 entries run from 2132020396 to 2132020404, and the
     * single title_v3 entry comes last at 2132020405, because the digit 2 sorts below 3.
     */
    public static int logistics_order_detail_map_status_eta_drop = 2132020382;
    public static int logistics_order_detail_map_status_eta_message_delivery = 2132020383;
    public static int logistics_order_detail_map_status_eta_message_minutes = 2132020384;
    public static int logistics_order_detail_map_status_eta_message_pickup = 2132020385;
    public static int logistics_order_detail_map_status_eta_pickup = 2132020386;
    public static int logistics_order_detail_map_status_message_delegate = 2132020387;
    public static int logistics_order_detail_map_status_message_drop_delay = 2132020388;
    public static int logistics_order_detail_map_status_message_drop_end = 2132020389;
    public static int logistics_order_detail_map_status_message_drop_start = 2132020390;
    public static int logistics_order_detail_map_status_message_together = 2132020391;
    public static int logistics_order_detail_map_status_message_waiting = 2132020392;
    public static int logistics_order_detail_map_status_message_waiting_economy = 2132020393;
    public static int logistics_order_detail_map_status_title_upcall_active_matching = 2132020394;
    public static int logistics_order_detail_map_status_title_upcall_passive_matching = 2132020395;
    public static int logistics_order_detail_map_status_title_v2_drop_end = 2132020396;
    public static int logistics_order_detail_map_status_title_v2_drop_start = 2132020397;
    public static int logistics_order_detail_map_status_title_v2_matching = 2132020398;
    public static int logistics_order_detail_map_status_title_v2_matching_retry = 2132020399;
    public static int logistics_order_detail_map_status_title_v2_new_pick_up_delay = 2132020400;
    public static int logistics_order_detail_map_status_title_v2_pick_up_end = 2132020401;
    public static int logistics_order_detail_map_status_title_v2_pick_up_start = 2132020402;
    public static int logistics_order_detail_map_status_title_v2_reserve = 2132020403;
    public static int logistics_order_detail_map_status_title_v2_waiting = 2132020404;
    public static int logistics_order_detail_map_status_title_v3_matching_delay = 2132020405;
    /**
     * The quick subgroup is the longest contiguous run: 91 values, from 2132020406 to 2132020496.
     * Inside it, 11 expect_time entries hold 2132020434 to 2132020444.
     */
    public static int logistics_order_detail_quick_accident_message = 2132020406;
    public static int logistics_order_detail_quick_accident_title = 2132020407;
    public static int logistics_order_detail_quick_add_order = 2132020408;
    public static int logistics_order_detail_quick_address_info = 2132020409;
    public static int logistics_order_detail_quick_assigned_car = 2132020410;
    public static int logistics_order_detail_quick_call_to_driver = 2132020411;
    public static int logistics_order_detail_quick_call_to_service_center = 2132020412;
    public static int logistics_order_detail_quick_cancel_and_refund_message = 2132020413;
    public static int logistics_order_detail_quick_cancel_and_refund_title = 2132020414;
    public static int logistics_order_detail_quick_cancel_initial_reason = 2132020415;
    public static int logistics_order_detail_quick_cancel_order = 2132020416;
    public static int logistics_order_detail_quick_cancel_reason_text_hint = 2132020417;
    public static int logistics_order_detail_quick_cancel_reserve = 2132020418;
    public static int logistics_order_detail_quick_cancel_subtitle_1 = 2132020419;
    public static int logistics_order_detail_quick_cancel_subtitle_2 = 2132020420;
    public static int logistics_order_detail_quick_clickable_accident_message = 2132020421;
    public static int logistics_order_detail_quick_close = 2132020422;
    public static int logistics_order_detail_quick_contactless_message = 2132020423;
    public static int logistics_order_detail_quick_contactless_title = 2132020424;
    public static int logistics_order_detail_quick_current_info_complete_delivery = 2132020425;
    public static int logistics_order_detail_quick_current_info_complete_pickup = 2132020426;
    public static int logistics_order_detail_quick_current_info_complete_safe_delivery = 2132020427;
    public static int logistics_order_detail_quick_current_info_custom_order = 2132020428;
    public static int logistics_order_detail_quick_current_info_delay_pickup = 2132020429;
    public static int logistics_order_detail_quick_current_info_order = 2132020430;
    public static int logistics_order_detail_quick_current_info_start_delivery = 2132020431;
    public static int logistics_order_detail_quick_delivery = 2132020432;
    public static int logistics_order_detail_quick_delivery_expect_time = 2132020433;
    public static int logistics_order_detail_quick_expect_time_complete_delivery = 2132020434;
    public static int logistics_order_detail_quick_expect_time_complete_pickup = 2132020435;
    public static int logistics_order_detail_quick_expect_time_delay_pickup = 2132020436;
    public static int logistics_order_detail_quick_expect_time_expect_delivery = 2132020437;
    public static int logistics_order_detail_quick_expect_time_expect_pickup = 2132020438;
    public static int logistics_order_detail_quick_expect_time_order = 2132020439;
    public static int logistics_order_detail_quick_expect_time_remain_delivery = 2132020440;
    public static int logistics_order_detail_quick_expect_time_remain_pickup = 2132020441;
    public static int logistics_order_detail_quick_expect_time_reserve = 2132020442;
    public static int logistics_order_detail_quick_expect_time_start_delivery = 2132020443;
    public static int logistics_order_detail_quick_expect_time_start_pickup = 2132020444;
    /**
     * The extra_fee names take 15 values, 2132020445 through 2132020459. Each _message and _title
     * pair is adjacent, with the message first, because "m" sorts before "t".
     */
    public static int logistics_order_detail_quick_extra_fee_car_share_message = 2132020445;
    public static int logistics_order_detail_quick_extra_fee_car_share_title = 2132020446;
    public static int logistics_order_detail_quick_extra_fee_driver_message = 2132020447;
    public static int logistics_order_detail_quick_extra_fee_driver_title = 2132020448;
    public static int logistics_order_detail_quick_extra_fee_loading_option_message = 2132020449;
    public static int logistics_order_detail_quick_extra_fee_loading_option_title = 2132020450;
    public static int logistics_order_detail_quick_extra_fee_message_1 = 2132020451;
    public static int logistics_order_detail_quick_extra_fee_overload_message_large = 2132020452;
    public static int logistics_order_detail_quick_extra_fee_overload_message_small = 2132020453;
    public static int logistics_order_detail_quick_extra_fee_overload_title = 2132020454;
    public static int logistics_order_detail_quick_extra_fee_reserve_message = 2132020455;
    public static int logistics_order_detail_quick_extra_fee_reserve_title = 2132020456;
    public static int logistics_order_detail_quick_extra_fee_title = 2132020457;
    public static int logistics_order_detail_quick_extra_fee_waiting_fee_message = 2132020458;
    public static int logistics_order_detail_quick_extra_fee_waiting_fee_title = 2132020459;
    public static int logistics_order_detail_quick_loading_option = 2132020460;
    /**
     * Twelve map entries span 2132020461 to 2132020472. The five map_map_ entries run from
     * 2132020466 to 2132020470, with difference_alert first and the four map_disabled_ variants
     * after it.
     */
    public static int logistics_order_detail_quick_map_address_order_id = 2132020461;
    public static int logistics_order_detail_quick_map_address_show_detail = 2132020462;
    public static int logistics_order_detail_quick_map_end_marker = 2132020463;
    public static int logistics_order_detail_quick_map_expand_detail = 2132020464;
    public static int logistics_order_detail_quick_map_flexer_message = 2132020465;
    public static int logistics_order_detail_quick_map_map_difference_alert = 2132020466;
    public static int logistics_order_detail_quick_map_map_disabled_confirming_location = 2132020467;
    public static int logistics_order_detail_quick_map_map_disabled_difference_alert = 2132020468;
    public static int logistics_order_detail_quick_map_map_disabled_partner_order = 2132020469;
    public static int logistics_order_detail_quick_map_map_disabled_waiting = 2132020470;
    public static int logistics_order_detail_quick_map_start_marker = 2132020471;
    public static int logistics_order_detail_quick_map_toast_location_will_update = 2132020472;
    public static int logistics_order_detail_quick_name_round_trip = 2132020473;
    public static int logistics_order_detail_quick_order_info_caution = 2132020474;
    public static int logistics_order_detail_quick_order_info_id = 2132020475;
    public static int logistics_order_detail_quick_order_info_item = 2132020476;
    public static int logistics_order_detail_quick_order_info_option = 2132020477;
    public static int logistics_order_detail_quick_order_info_pickup_method = 2132020478;
    public static int logistics_order_detail_quick_order_info_title = 2132020479;
    public static int logistics_order_detail_quick_payment_info_title = 2132020480;
    public static int logistics_order_detail_quick_payment_info_total_price = 2132020481;
    public static int logistics_order_detail_quick_picker_caution = 2132020482;
    public static int logistics_order_detail_quick_pickup = 2132020483;
    public static int logistics_order_detail_quick_product_detail = 2132020484;
    /**
     * The six progress entries hold 2132020485 to 2132020490. The scheduled_pickup entry at
     * 2132020489 comes before scheduled_pickup_in at 2132020490 by the prefix rule.
     */
    public static int logistics_order_detail_quick_progress_drop_in = 2132020485;
    public static int logistics_order_detail_quick_progress_pickup_in = 2132020486;
    public static int logistics_order_detail_quick_progress_registered_at = 2132020487;
    public static int logistics_order_detail_quick_progress_scheduled_drop_in = 2132020488;
    public static int logistics_order_detail_quick_progress_scheduled_pickup = 2132020489;
    public static int logistics_order_detail_quick_progress_scheduled_pickup_in = 2132020490;
    public static int logistics_order_detail_quick_receipt = 2132020491;
    public static int logistics_order_detail_quick_reserved = 2132020492;
    public static int logistics_order_detail_quick_reserved_at = 2132020493;
    public static int logistics_order_detail_quick_reserved_cancel_subtitle = 2132020494;
    public static int logistics_order_detail_quick_signature_title = 2132020495;
    public static int logistics_order_detail_quick_view_more = 2132020496;
    /**
     * The reserve_cancel group uses 2132020497 to 2132020503. The numbered reason_dialog_item_n
     * entries hold 2132020498 plus n, so item_1 is 2132020499 and item_5 is 2132020503.
     */
    public static int logistics_order_detail_reserve_cancel_dialog_cancel = 2132020497;
    public static int logistics_order_detail_reserve_cancel_dialog_done = 2132020498;
    public static int logistics_order_detail_reserve_cancel_reason_dialog_item_1 = 2132020499;
    public static int logistics_order_detail_reserve_cancel_reason_dialog_item_2 = 2132020500;
    public static int logistics_order_detail_reserve_cancel_reason_dialog_item_3 = 2132020501;
    public static int logistics_order_detail_reserve_cancel_reason_dialog_item_4 = 2132020502;
    public static int logistics_order_detail_reserve_cancel_reason_dialog_item_5 = 2132020503;
    /**
     * The three share_coupon entries take 2132020504 to 2132020506. They sort ahead of share_pager
     * because "c" comes before "p".
     */
    public static int logistics_order_detail_share_coupon_content_button_disabled = 2132020504;
    public static int logistics_order_detail_share_coupon_content_button_enabled = 2132020505;
    public static int logistics_order_detail_share_coupon_content_toast_success = 2132020506;
    /**
     * The share_pager messages fill 2132020507 to 2132020513 and the titles fill 2132020514 to
     * 2132020520, in the same suffix order. Each title is therefore exactly 7 above its message;
     * for example, message_quick is 2132020509 and title_quick is 2132020516.
     */
    public static int logistics_order_detail_share_pager_content_message_common_1 = 2132020507;
    public static int logistics_order_detail_share_pager_content_message_common_2 = 2132020508;
    public static int logistics_order_detail_share_pager_content_message_quick = 2132020509;
    public static int logistics_order_detail_share_pager_content_message_quick_delivery = 2132020510;
    public static int logistics_order_detail_share_pager_content_message_quick_economy = 2132020511;
    public static int logistics_order_detail_share_pager_content_message_quick_express = 2132020512;
    public static int logistics_order_detail_share_pager_content_message_quick_large = 2132020513;
    public static int logistics_order_detail_share_pager_content_title_common_1 = 2132020514;
    public static int logistics_order_detail_share_pager_content_title_common_2 = 2132020515;
    public static int logistics_order_detail_share_pager_content_title_quick = 2132020516;
    public static int logistics_order_detail_share_pager_content_title_quick_delivery = 2132020517;
    public static int logistics_order_detail_share_pager_content_title_quick_economy = 2132020518;
    public static int logistics_order_detail_share_pager_content_title_quick_express = 2132020519;
    public static int logistics_order_detail_share_pager_content_title_quick_large = 2132020520;
    public static int logistics_order_detail_toast_biz_disabled_from_biz_order = 2132020521;
    /**
     * Nine upcall entries, from 2132020522 to 2132020530, close the order_detail block. The single
     * toast entry just before them holds 2132020521.
     */
    public static int logistics_order_detail_upcall_cost_message = 2132020522;
    public static int logistics_order_detail_upcall_custom_message = 2132020523;
    public static int logistics_order_detail_upcall_custom_popup_confirm = 2132020524;
    public static int logistics_order_detail_upcall_custom_popup_exceed_message = 2132020525;
    public static int logistics_order_detail_upcall_custom_popup_recommend_price = 2132020526;
    public static int logistics_order_detail_upcall_description = 2132020527;
    public static int logistics_order_detail_upcall_error_toast_already_matched = 2132020528;
    public static int logistics_order_detail_upcall_success_toast = 2132020529;
    public static int logistics_order_detail_upcall_title = 2132020530;
    /**
     * The order_form block starts here and spans 204 values, from 2132020531 to 2132020734. The
     * seven address entries open it at 2132020531 to 2132020537.
     */
    public static int logistics_order_form_address_card_address_request = 2132020531;
    public static int logistics_order_form_address_item_price_changed_toast = 2132020532;
    public static int logistics_order_form_address_request_guide = 2132020533;
    public static int logistics_order_form_address_requested_filled = 2132020534;
    public static int logistics_order_form_address_requested_not_editable_text = 2132020535;
    public static int logistics_order_form_address_requested_not_editable_toast = 2132020536;
    public static int logistics_order_form_address_title = 2132020537;
    /**
     * The 11 biz_error_message entries hold 2132020538 to 2132020548. Their numeric suffixes are
     * not contiguous, so a value cannot be derived from its suffix: _60003 is 2132020539, _60004
     * is 2132020540, and _60009 is 2132020541.
     */
    public static int logistics_order_form_biz_error_message_60000 = 2132020538;
    public static int logistics_order_form_biz_error_message_60003 = 2132020539;
    public static int logistics_order_form_biz_error_message_60004 = 2132020540;
    public static int logistics_order_form_biz_error_message_60009 = 2132020541;
    public static int logistics_order_form_biz_error_message_60010 = 2132020542;
    public static int logistics_order_form_biz_error_message_60011 = 2132020543;
    public static int logistics_order_form_biz_error_message_60012 = 2132020544;
    public static int logistics_order_form_biz_error_message_60016 = 2132020545;
    public static int logistics_order_form_biz_error_message_60017 = 2132020546;
    public static int logistics_order_form_biz_error_message_60018 = 2132020547;
    public static int logistics_order_form_biz_error_message_60019 = 2132020548;
    public static int logistics_order_form_card_size = 2132020549;
    public static int logistics_order_form_card_size_info = 2132020550;
    public static int logistics_order_form_caution_custom = 2132020551;
    public static int logistics_order_form_caution_custom_place_holder = 2132020552;
    public static int logistics_order_form_caution_title = 2132020553;
    public static int logistics_order_form_change_scene_apply = 2132020554;
    public static int logistics_order_form_change_scene_cancel = 2132020555;
    public static int logistics_order_form_change_scene_description = 2132020556;
    public static int logistics_order_form_change_scene_title = 2132020557;
    public static int logistics_order_form_conversion_changed_toast = 2132020558;
    /**
     * The five create_ entries take 2132020559 to 2132020563. filled_departure_destination
     * (2132020560) falls between filled_departure and filled_destination by the prefix rule.
     */
    public static int logistics_order_form_create_address_request_filled_departure = 2132020559;
    public static int logistics_order_form_create_address_request_filled_departure_destination = 2132020560;
    public static int logistics_order_form_create_address_request_filled_destination = 2132020561;
    public static int logistics_order_form_create_address_request_next = 2132020562;
    public static int logistics_order_form_create_reservation = 2132020563;
    public static int logistics_order_form_delivary_item_dialog_conv_to_conv_sub_title = 2132020564;
    public static int logistics_order_form_delivary_item_dialog_conv_to_door_sub_title = 2132020565;
    public static int logistics_order_form_delivary_item_dialog_parcel_sub_title = 2132020566;
    public static int logistics_order_form_delivery_card_size_info = 2132020567;
    public static int logistics_order_form_delivery_option_card_tip = 2132020568;
    public static int logistics_order_form_delivery_option_title = 2132020569;
    /**
     * The four driver_comment entries hold 2132020570 to 2132020573. Their suffixes hint, input,
     * recent and title give the alphabetical order.
     */
    public static int logistics_order_form_driver_comment_hint = 2132020570;
    public static int logistics_order_form_driver_comment_input = 2132020571;
    public static int logistics_order_form_driver_comment_recent = 2132020572;
    public static int logistics_order_form_driver_comment_title = 2132020573;
    public static int logistics_order_form_fleet_damas_description = 2132020574;
    public static int logistics_order_form_fleet_motorcycle_description = 2132020575;
    public static int logistics_order_form_fleet_passenger_car_description = 2132020576;
    public static int logistics_order_form_fleet_rabo_description = 2132020577;
    public static int logistics_order_form_fleet_ton_description = 2132020578;
    public static int logistics_order_form_fleet_warning_info = 2132020579;
    /**
     * The item_ names inside order_form run for 89 values, from 2132020580 to 2132020668. They
     * include detail_dialog, dialog, select_dialog and title subgroups, in that order.
     */
    public static int logistics_order_form_item_conversion_large_description = 2132020580;
    public static int logistics_order_form_item_conversion_large_title = 2132020581;
    public static int logistics_order_form_item_conversion_positive = 2132020582;
    public static int logistics_order_form_item_conversion_safe_discount_message = 2132020583;
    public static int logistics_order_form_item_conversion_safe_message = 2132020584;
    public static int logistics_order_form_item_conversion_safe_title = 2132020585;
    public static int logistics_order_form_item_delivery_error_title = 2132020586;
    public static int logistics_order_form_item_description_parce_delivery = 2132020587;
    public static int logistics_order_form_item_detail_dialog_1ton_info = 2132020588;
    public static int logistics_order_form_item_detail_dialog_1ton_info_message = 2132020589;
    public static int logistics_order_form_item_detail_dialog_1ton_size_info = 2132020590;
    public static int logistics_order_form_item_detail_dialog_damas_info = 2132020591;
    public static int logistics_order_form_item_detail_dialog_damas_info_message = 2132020592;
    public static int logistics_order_form_item_detail_dialog_damas_size_info = 2132020593;
    public static int logistics_order_form_item_detail_dialog_delivery_info_message = 2132020594;
    public static int logistics_order_form_item_detail_dialog_delivery_message = 2132020595;
    public static int logistics_order_form_item_detail_dialog_delivery_partnership_body = 2132020596;
    /**
     * The suffix _10 sorts before _2 because the comparison is by character, not by number. So
     * goods_flow_message_10 holds 2132020597 and goods_flow_message_2 through _9 follow at
     * 2132020598 to 2132020605.
     */
    public static int logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_10 = 2132020597;
    public static int logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_2 = 2132020598;
    public static int logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_3 = 2132020599;
    public static int logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_4 = 2132020600;
    public static int logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_5 = 2132020601;
    public static int logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_6 = 2132020602;
    public static int logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_7 = 2132020603;
    public static int logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_8 = 2132020604;
    public static int logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_message_9 = 2132020605;
    public static int logistics_order_form_item_detail_dialog_delivery_partnership_goods_flow_terms_and_conditions = 2132020606;
    public static int logistics_order_form_item_detail_dialog_delivery_partnership_message_1_1 = 2132020607;
    public static int logistics_order_form_item_detail_dialog_delivery_partnership_title = 2132020608;
    public static int logistics_order_form_item_detail_dialog_distance_extra_fare_info_message = 2132020609;
    public static int logistics_order_form_item_detail_dialog_labo_info = 2132020610;
    public static int logistics_order_form_item_detail_dialog_labo_info_message = 2132020611;
    public static int logistics_order_form_item_detail_dialog_labo_size_info = 2132020612;
    /**
     * The large_info entries span 2132020613 to 2132020626. The vehicle keys 1ton, damas and rabo
     * each carry four fields, cautions, description, keywords and load_infos, and two shared
     * _title entries are placed among them by name.
     */
    public static int logistics_order_form_item_detail_dialog_large_info_1ton_cautions = 2132020613;
    public static int logistics_order_form_item_detail_dialog_large_info_1ton_description = 2132020614;
    public static int logistics_order_form_item_detail_dialog_large_info_1ton_keywords = 2132020615;
    public static int logistics_order_form_item_detail_dialog_large_info_1ton_load_infos = 2132020616;
    public static int logistics_order_form_item_detail_dialog_large_info_cautions_title = 2132020617;
    public static int logistics_order_form_item_detail_dialog_large_info_damas_cautions = 2132020618;
    public static int logistics_order_form_item_detail_dialog_large_info_damas_description = 2132020619;
    public static int logistics_order_form_item_detail_dialog_large_info_damas_keywords = 2132020620;
    public static int logistics_order_form_item_detail_dialog_large_info_damas_load_infos = 2132020621;
    public static int logistics_order_form_item_detail_dialog_large_info_load_info_title = 2132020622;
    public static int logistics_order_form_item_detail_dialog_large_info_rabo_cautions = 2132020623;
    public static int logistics_order_form_item_detail_dialog_large_info_rabo_description = 2132020624;
    public static int logistics_order_form_item_detail_dialog_large_info_rabo_keywords = 2132020625;
    public static int logistics_order_form_item_detail_dialog_large_info_rabo_load_infos = 2132020626;
    public static int logistics_order_form_item_detail_dialog_quick_economy_info_message = 2132020627;
    public static int logistics_order_form_item_detail_dialog_quick_economy_message = 2132020628;
    public static int logistics_order_form_item_detail_dialog_quick_economy_safe_message = 2132020629;
    public static int logistics_order_form_item_detail_dialog_quick_economy_title = 2132020630;
    public static int logistics_order_form_item_detail_dialog_quick_express_message = 2132020631;
    public static int logistics_order_form_item_detail_dialog_quick_express_safe_message = 2132020632;
    public static int logistics_order_form_item_detail_dialog_quick_message = 2132020633;
    public static int logistics_order_form_item_detail_dialog_quick_safe_message = 2132020634;
    public static int logistics_order_form_item_detail_dialog_use_guide_title = 2132020635;
    /**
     * The item_dialog entries hold 2132020636 to 2132020654. select_dialog follows later, at
     * 2132020658 to 2132020665, because item_group and item_general names sort in between.
     */
    public static int logistics_order_form_item_dialog_1ton_message = 2132020636;
    public static int logistics_order_form_item_dialog_biz_discount = 2132020637;
    public static int logistics_order_form_item_dialog_conv_to_conv_message = 2132020638;
    public static int logistics_order_form_item_dialog_conv_to_conv_title = 2132020639;
    public static int logistics_order_form_item_dialog_conv_to_customer_message = 2132020640;
    public static int logistics_order_form_item_dialog_conv_to_customer_title = 2132020641;
    public static int logistics_order_form_item_dialog_damas_message = 2132020642;
    public static int logistics_order_form_item_dialog_delivery_message = 2132020643;
    public static int logistics_order_form_item_dialog_group_safe_message = 2132020644;
    public static int logistics_order_form_item_dialog_labo_message = 2132020645;
    public static int logistics_order_form_item_dialog_quick_economy_message = 2132020646;
    public static int logistics_order_form_item_dialog_quick_express_message = 2132020647;
    public static int logistics_order_form_item_dialog_quick_message = 2132020648;
    public static int logistics_order_form_item_dialog_safe_delivery_option_title = 2132020649;
    public static int logistics_order_form_item_dialog_safe_economy_message = 2132020650;
    public static int logistics_order_form_item_dialog_safe_express_message = 2132020651;
    public static int logistics_order_form_item_dialog_safe_quick_message = 2132020652;
    public static int logistics_order_form_item_dialog_suggest_badge = 2132020653;
    public static int logistics_order_form_item_dialog_unavailable_area = 2132020654;
    public static int logistics_order_form_item_general_error_title = 2132020655;
    public static int logistics_order_form_item_group_large_message = 2132020656;
    public static int logistics_order_form_item_group_large_title = 2132020657;
    public static int logistics_order_form_item_select_dialog_ai_price = 2132020658;
    public static int logistics_order_form_item_select_dialog_discount_price_biz = 2132020659;
    public static int logistics_order_form_item_select_dialog_loading_fee_description = 2132020660;
    public static int logistics_order_form_item_select_dialog_other_fleet_description = 2132020661;
    public static int logistics_order_form_item_select_dialog_pay = 2132020662;
    public static int logistics_order_form_item_select_dialog_pay_reserve = 2132020663;
    public static int logistics_order_form_item_select_dialog_total_price = 2132020664;
    public static int logistics_order_form_item_select_dialog_unusual_area = 2132020665;
    public static int logistics_order_form_item_title_safe = 2132020666;
    public static int logistics_order_form_item_title_safe_economy = 2132020667;
    public static int logistics_order_form_item_title_safe_express = 2132020668;
    public static int logistics_order_form_large_product_disable_message = 2132020669;
    public static int logistics_order_form_large_quick_info = 2132020670;
    /**
     * The five loading_option entries take 2132020671 to 2132020675. The separate
     * order_loading_option_title, outside order_form, holds 2132020735, which is 60 higher,
     * because it sorts after the whole order_form block.
     */
    public static int logistics_order_form_loading_option_change_toast = 2132020671;
    public static int logistics_order_form_loading_option_charge_notice = 2132020672;
    public static int logistics_order_form_loading_option_destination = 2132020673;
    public static int logistics_order_form_loading_option_guide_title = 2132020674;
    public static int logistics_order_form_loading_option_title = 2132020675;
    public static int logistics_order_form_next = 2132020676;
    public static int logistics_order_form_option_text = 2132020677;
    /**
     * The 13 payment entries span 2132020678 to 2132020690. Their amount and button names sort
     * purely by spelling, for example additional_discount_amount first and weight_amount last.
     */
    public static int logistics_order_form_payment_additional_discount_amount = 2132020678;
    public static int logistics_order_form_payment_amount_button = 2132020679;
    public static int logistics_order_form_payment_base_amount = 2132020680;
    public static int logistics_order_form_payment_biz_discount_amount = 2132020681;
    public static int logistics_order_form_payment_coupon_discount_amount = 2132020682;
    public static int logistics_order_form_payment_create_order = 2132020683;
    public static int logistics_order_form_payment_discount_applying = 2132020684;
    public static int logistics_order_form_payment_extra_amount = 2132020685;
    public static int logistics_order_form_payment_im_amount = 2132020686;
    public static int logistics_order_form_payment_info = 2132020687;
    public static int logistics_order_form_payment_point_amount = 2132020688;
    public static int logistics_order_form_payment_total_amount = 2132020689;
    public static int logistics_order_form_payment_weight_amount = 2132020690;
    public static int logistics_order_form_picker_caution_custom = 2132020691;
    public static int logistics_order_form_picker_caution_title = 2132020692;
    public static int logistics_order_form_pickup_dialog_box_example = 2132020693;
    public static int logistics_order_form_pickup_dialog_box_title = 2132020694;
    public static int logistics_order_form_pickup_dialog_custom_example = 2132020695;
    public static int logistics_order_form_pickup_dialog_custom_title = 2132020696;
    public static int logistics_order_form_pickup_dialog_title = 2132020697;
    /**
     * Among product names, type_l_simple_name (2132020704) and type_l_title (2132020705) precede
     * type_large_type_description (2132020706), because an underscore has a lower character code
     * than the letter a.
     */
    public static int logistics_order_form_product_detail_hint = 2132020698;
    public static int logistics_order_form_product_name_error_message = 2132020699;
    public static int logistics_order_form_product_name_hint = 2132020700;
    public static int logistics_order_form_product_name_title = 2132020701;
    public static int logistics_order_form_product_type_caution = 2132020702;
    public static int logistics_order_form_product_type_cautions = 2132020703;
    public static int logistics_order_form_product_type_l_simple_name = 2132020704;
    public static int logistics_order_form_product_type_l_title = 2132020705;
    public static int logistics_order_form_product_type_large_type_description = 2132020706;
    public static int logistics_order_form_product_type_m_simple_name = 2132020707;
    public static int logistics_order_form_product_type_m_title = 2132020708;
    public static int logistics_order_form_product_type_s_simple_name = 2132020709;
    public static int logistics_order_form_product_type_s_title = 2132020710;
    public static int logistics_order_form_product_type_size_info = 2132020711;
    public static int logistics_order_form_product_type_size_warning = 2132020712;
    public static int logistics_order_form_product_type_title = 2132020713;
    public static int logistics_order_form_product_type_toast_selected = 2132020714;
    /**
     * The xs entries sit after toast_selected (2132020714), because "x" sorts after "t". This
     * leaves the xs size at 2132020715 and 2132020716, away from the l, m and s entries.
     */
    public static int logistics_order_form_product_type_xs_simple_name = 2132020715;
    public static int logistics_order_form_product_type_xs_title = 2132020716;
    public static int logistics_order_form_request_fail_dialog_reason = 2132020717;
    public static int logistics_order_form_request_fail_dialog_title = 2132020718;
    public static int logistics_order_form_request_type_on_demand = 2132020719;
    public static int logistics_order_form_request_type_reservation = 2132020720;
    /**
     * The six reservation dialog entries hold 2132020721 to 2132020726. The
     * reservation_price_changed_toast entry at 2132020727 follows them because "p" sorts after
     * "d".
     */
    public static int logistics_order_form_reservation_dialog_cancel = 2132020721;
    public static int logistics_order_form_reservation_dialog_content = 2132020722;
    public static int logistics_order_form_reservation_dialog_content_error = 2132020723;
    public static int logistics_order_form_reservation_dialog_done = 2132020724;
    public static int logistics_order_form_reservation_dialog_note = 2132020725;
    public static int logistics_order_form_reservation_dialog_title = 2132020726;
    public static int logistics_order_form_reservation_price_changed_toast = 2132020727;
    public static int logistics_order_form_select_item_coupon_optinal_coupon = 2132020728;
    public static int logistics_order_form_select_item_large_info_title = 2132020729;
    /**
     * The three tab entries hold 2132020730 to 2132020732, and the two toast entries at 2132020733
     * and 2132020734 end the order_form block.
     */
    public static int logistics_order_form_tab_delivery_tooltip = 2132020730;
    public static int logistics_order_form_tab_title_delivery = 2132020731;
    public static int logistics_order_form_tab_title_quick = 2132020732;
    public static int logistics_order_form_toast_reservation_reset = 2132020733;
    public static int logistics_order_form_toast_reservation_set = 2132020734;
    public static int logistics_order_loading_option_title = 2132020735;
    /**
     * The order_payment_dialog names take 27 values, 2132020736 to 2132020762. The 19 coupon_type
     * entries inside them run from 2132020739 to 2132020757.
     */
    public static int logistics_order_payment_dialog_add_payment_method = 2132020736;
    public static int logistics_order_payment_dialog_corporate_title = 2132020737;
    public static int logistics_order_payment_dialog_coupon = 2132020738;
    public static int logistics_order_payment_dialog_coupon_type_damas = 2132020739;
    public static int logistics_order_payment_dialog_coupon_type_damas_reserve = 2132020740;
    public static int logistics_order_payment_dialog_coupon_type_delivery = 2132020741;
    /**
     * This name sorts by its exact spelling: "ecn" comes before "eco", so it takes 2132020742,
     * ahead of the economy entries at 2132020743 to 2132020745.
     */
    public static int logistics_order_payment_dialog_coupon_type_ecnoomy_reserve_safe = 2132020742;
    public static int logistics_order_payment_dialog_coupon_type_economy = 2132020743;
    public static int logistics_order_payment_dialog_coupon_type_economy_reserve = 2132020744;
    public static int logistics_order_payment_dialog_coupon_type_economy_safe = 2132020745;
    public static int logistics_order_payment_dialog_coupon_type_express = 2132020746;
    public static int logistics_order_payment_dialog_coupon_type_express_reserve = 2132020747;
    public static int logistics_order_payment_dialog_coupon_type_express_safe = 2132020748;
    public static int logistics_order_payment_dialog_coupon_type_express_safe_reserve = 2132020749;
    public static int logistics_order_payment_dialog_coupon_type_quick = 2132020750;
    public static int logistics_order_payment_dialog_coupon_type_quick_safe = 2132020751;
    public static int logistics_order_payment_dialog_coupon_type_rabo = 2132020752;
    public static int logistics_order_payment_dialog_coupon_type_rabo_reserve = 2132020753;
    public static int logistics_order_payment_dialog_coupon_type_reserve = 2132020754;
    public static int logistics_order_payment_dialog_coupon_type_reserve_safe = 2132020755;
    public static int logistics_order_payment_dialog_coupon_type_ton = 2132020756;
    public static int logistics_order_payment_dialog_coupon_type_ton_reserve = 2132020757;
    public static int logistics_order_payment_dialog_loading_payment_method = 2132020758;
    public static int logistics_order_payment_dialog_payment_direct = 2132020759;
    public static int logistics_order_payment_dialog_payment_method_manual = 2132020760;
    public static int logistics_order_payment_dialog_phone = 2132020761;
    public static int logistics_order_payment_dialog_point = 2132020762;
    /**
     * This single payment_method entry, 2132020763, follows the payment_dialog run because
     * "payment_p" sorts after "payment_d".
     */
    public static int logistics_order_payment_payment_method_user_direct = 2132020763;
    /**
     * The product_type block holds 19 values, 2132020764 to 2132020782. delivery_m_example comes
     * first because "d" sorts before "l", "m", "s" and "x".
     */
    public static int logistics_product_type_delivery_m_example = 2132020764;
    public static int logistics_product_type_detail_l_message = 2132020765;
    public static int logistics_product_type_detail_l_title = 2132020766;
    public static int logistics_product_type_detail_m_message = 2132020767;
    public static int logistics_product_type_detail_m_title = 2132020768;
    public static int logistics_product_type_detail_message = 2132020769;
    public static int logistics_product_type_detail_s_message = 2132020770;
    public static int logistics_product_type_detail_s_title = 2132020771;
    public static int logistics_product_type_detail_title = 2132020772;
    public static int logistics_product_type_detail_xs_message = 2132020773;
    public static int logistics_product_type_detail_xs_title = 2132020774;
    public static int logistics_product_type_l_example = 2132020775;
    public static int logistics_product_type_l_title = 2132020776;
    public static int logistics_product_type_m_example = 2132020777;
    public static int logistics_product_type_m_title = 2132020778;
    public static int logistics_product_type_s_example = 2132020779;
    public static int logistics_product_type_s_title = 2132020780;
    public static int logistics_product_type_xs_example = 2132020781;
    public static int logistics_product_type_xs_title = 2132020782;
    /**
     * The 11 route_map entries span 2132020783 to 2132020793, from address_tooltip to
     * welcome_message.
     */
    public static int logistics_route_map_address_tooltip = 2132020783;
    public static int logistics_route_map_departure = 2132020784;
    public static int logistics_route_map_destination = 2132020785;
    public static int logistics_route_map_find_current_location = 2132020786;
    public static int logistics_route_map_input_departure = 2132020787;
    public static int logistics_route_map_input_destination = 2132020788;
    public static int logistics_route_map_recent_history = 2132020789;
    public static int logistics_route_map_request_address = 2132020790;
    public static int logistics_route_map_select_departure = 2132020791;
    public static int logistics_route_map_select_destination = 2132020792;
    public static int logistics_route_map_welcome_message = 2132020793;
    /**
     * The temp_order_detail names take 22 values, 2132020794 to 2132020815. The request_status
     * entries hold 2132020808 to 2132020811, with the _2_done variant before _2_pending.
     */
    public static int logistics_temp_order_detail_address_pending = 2132020794;
    public static int logistics_temp_order_detail_cancel = 2132020795;
    public static int logistics_temp_order_detail_cancel_dialog_back = 2132020796;
    public static int logistics_temp_order_detail_cancel_dialog_cancel = 2132020797;
    public static int logistics_temp_order_detail_cancel_dialog_message = 2132020798;
    public static int logistics_temp_order_detail_cancel_dialog_title = 2132020799;
    public static int logistics_temp_order_detail_cancel_reason_dialog_title = 2132020800;
    public static int logistics_temp_order_detail_cancel_toast = 2132020801;
    public static int logistics_temp_order_detail_departure_requsted = 2132020802;
    public static int logistics_temp_order_detail_destination = 2132020803;
    public static int logistics_temp_order_detail_destination_requested = 2132020804;
    public static int logistics_temp_order_detail_done_description = 2132020805;
    public static int logistics_temp_order_detail_done_title = 2132020806;
    public static int logistics_temp_order_detail_next = 2132020807;
    public static int logistics_temp_order_detail_request_status_1 = 2132020808;
    public static int logistics_temp_order_detail_request_status_2_done = 2132020809;
    public static int logistics_temp_order_detail_request_status_2_pending = 2132020810;
    public static int logistics_temp_order_detail_request_status_3 = 2132020811;
    public static int logistics_temp_order_detail_time_today = 2132020812;
    public static int logistics_temp_order_detail_time_tomorrow = 2132020813;
    public static int logistics_temp_order_detail_waiting_description = 2132020814;
    public static int logistics_temp_order_detail_waiting_title = 2132020815;
    /**
     * The five version_update entries hold 2132020816 to 2132020820. force_main and force_sub sit
     * between confirm and main by alphabetical order.
     */
    public static int logistics_version_update_confirm = 2132020816;
    public static int logistics_version_update_force_main = 2132020817;
    public static int logistics_version_update_force_sub = 2132020818;
    public static int logistics_version_update_main = 2132020819;
    public static int logistics_version_update_sub = 2132020820;
    /**
     * This pair closes the class at 2132020821 and 2132020822. The top value is still 15462825
     * below Integer.MAX_VALUE (2147483647), so every literal fits in an int without overflow.
     */
    public static int logistics_waiting_restiction_call_number_popup_message = 2132020821;
    public static int logistics_waiting_restiction_call_number_popup_title = 2132020822;
}
