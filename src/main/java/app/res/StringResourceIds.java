/*
 * Holds integer ids for Android string resources as public static int fields on one final class,
 * so other code can name text for parking lots, auto pass, auto pay, coupons, season tickets, car
 * wash tickets and notification channels by field instead of by number. The class has no methods;
 * an int of this kind is what Android's Resources.getString(int) accepts. The fields are not
 * final, so they are not compile-time constants: they cannot be switch case labels, and a write by
 * any code changes the value every later reader sees. Values rise in the same order as the field
 * names sort, with gaps, so one id should not be computed from another by offset without checking
 * its neighbours.
 */
package app.res;

// Android string resource ids.
public final class StringResourceIds {
	/**
	 * Three fields in this class end in before_ready: this one at 2132017514,
	 * parking_toast_on_site_pick_before_ready at 2132023170 and sdk_before_ready at 2132024094.
	 * They are separate ids, so swapping one for another resolves a different resource even though
	 * the names look alike.
	 */
	public static int before_ready = 2132017514;

	/**
	 * cancelled (2132018431) and completed (2132018689) differ by 258, so these short status names
	 * are not adjacent ids; parking_season_ticket_history_ticket_state_cancel and its _complete
	 * partner are separate fields with their own values.
	 */
	public static int cancelled = 2132018431;

	public static int completed = 2132018689;

	/**
	 * Sits between completed and emoji_difficulty_easy in both name order and value, 2132018689 <
	 * 2132018932 < 2132018965, which is how the whole class is laid out.
	 */
	public static int coupon_blacklist = 2132018932;

	/**
	 * The three emoji_difficulty ids are adjacent but ordered easy, hard, medium because that is
	 * their name order: easy = 2132018965, hard = easy + 1, medium = easy + 2. Code that maps a
	 * level 0, 1, 2 to easy + level would return hard for the middle level, so pick the field by
	 * name.
	 */
	public static int emoji_difficulty_easy = 2132018965;

	public static int emoji_difficulty_hard = 2132018966;

	public static int emoji_difficulty_medium = 2132018967;

	/**
	 * The emoji_sort ids run 2132018968, 2132018969 and 2132018970 for low_difficulty, low_price
	 * and recommend; parking_home_sort_price and parking_home_sort_recommend at 2132022572 and
	 * 2132022573 are a different set with similar names.
	 */
	public static int emoji_sort_low_difficulty = 2132018968;

	public static int emoji_sort_low_price = 2132018969;

	public static int emoji_sort_recommend = 2132018970;

	/**
	 * lpr_enter (2132020922) and onsite_enter (2132022264) share the _enter suffix but are 1342
	 * apart; parking_toast_enter at 2132023166 is a third, separate id.
	 */
	public static int lpr_enter = 2132020922;

	/**
	 * The three notification_channel_name ids are consecutive, 2132022226 to 2132022228. A
	 * NotificationChannel takes its name as a CharSequence, so one of these ids has to be resolved
	 * to text first; the int itself is not a name.
	 */
	public static int notification_channel_name_default = 2132022226;

	public static int notification_channel_name_service = 2132022227;

	public static int notification_channel_name_t_warning_and_failure_sound = 2132022228;

	public static int onsite_enter = 2132022264;

	/**
	 * Names beginning pakring sort before parking because k comes before r, so these three ids,
	 * 2132022273 to 2132022275, sit ahead of the whole parking_ block; look them up by their exact
	 * spelling.
	 */
	public static int pakring_home_not_available_filter_message = 2132022273;

	public static int pakring_home_not_available_message = 2132022274;

	public static int pakring_home_not_ready_message = 2132022275;

	/**
	 * pakringlot_ ids follow pakring_home_ ids (2132022276 after 2132022275) because the
	 * underscore sorts before the letter l; the same rule places every parking_ name before
	 * parkinglot_detail_season_ticket_contact at 2132023216.
	 */
	public static int pakringlot_detail_description_autopay = 2132022276;

	public static int pakringlot_detail_description_ticket = 2132022277;

	public static int pakringlot_detail_season_ticket_price = 2132022278;

	/**
	 * parking_about_auto_pass_desc is 2132022279 and its _title partner is 2132022280; desc comes
	 * first in both name order and value, so desc/title pairs here are not ordered title-first.
	 */
	public static int parking_about_auto_pass_desc = 2132022279;

	public static int parking_about_auto_pass_title = 2132022280;

	/**
	 * parking_ai_departure_time is 2132022282, two above parking_about_auto_pass_title at
	 * 2132022280, so even neighbouring fields are not always one apart; adding 1 to one field's
	 * value does not reliably give the next field.
	 */
	public static int parking_ai_departure_time = 2132022282;

	public static int parking_ai_description = 2132022283;

	public static int parking_ai_estimated_time = 2132022284;

	public static int parking_ai_operating_time = 2132022285;

	public static int parking_ai_parkinglot_full_time = 2132022286;

	/**
	 * The three popup desc ids use two-digit suffixes 01 to 03 and run 2132022287 to 2132022289,
	 * so desc_0n equals desc_01 + n - 1; for n = 3 that is 2132022287 + 2 = 2132022289. Other
	 * numbered groups in this class use one-digit suffixes, some with and some without an
	 * underscore.
	 */
	public static int parking_ai_recommended_popup_desc_01 = 2132022287;

	public static int parking_ai_recommended_popup_desc_02 = 2132022288;

	public static int parking_ai_recommended_popup_desc_03 = 2132022289;

	/**
	 * parking_amount_p, _point and _space_p are 2132022290, 2132022291 and 2132022292; the order
	 * follows the names, so _space_p comes after _point.
	 */
	public static int parking_amount_p = 2132022290;

	public static int parking_amount_point = 2132022291;

	public static int parking_amount_space_p = 2132022292;

	/**
	 * Desc ids for points 1 to 3 run 2132022293 to 2132022295, and the two info ids that follow
	 * carry the suffixes point_2 and point_3 (2132022296, 2132022297); a loop that builds all
	 * three points cannot take an info id for point 1 from these fields.
	 */
	public static int parking_auto_pass_advantage_desc_point_1 = 2132022293;

	public static int parking_auto_pass_advantage_desc_point_2 = 2132022294;

	public static int parking_auto_pass_advantage_desc_point_3 = 2132022295;

	public static int parking_auto_pass_advantage_info_point_2 = 2132022296;

	public static int parking_auto_pass_advantage_info_point_3 = 2132022297;

	/**
	 * The bare advantage_title (2132022298) sorts just before title_point_1 (2132022299), so
	 * title_point_n = 2132022298 + n for n from 1 to 3, ending at 2132022301.
	 */
	public static int parking_auto_pass_advantage_title = 2132022298;

	public static int parking_auto_pass_advantage_title_point_1 = 2132022299;

	public static int parking_auto_pass_advantage_title_point_2 = 2132022300;

	public static int parking_auto_pass_advantage_title_point_3 = 2132022301;

	public static int parking_auto_pass_apply = 2132022302;

	public static int parking_auto_pass_banner_apply = 2132022303;

	/**
	 * The auto pass cancel group runs from 2132022304 to 2132022310 in name order: cancel, agree,
	 * button, car_number, warning_desc_1, warning_desc_2, warning_title. The warning title
	 * therefore has a higher id than its two descriptions.
	 */
	public static int parking_auto_pass_cancel = 2132022304;

	public static int parking_auto_pass_cancel_agree = 2132022305;

	public static int parking_auto_pass_cancel_button = 2132022306;

	public static int parking_auto_pass_cancel_car_number = 2132022307;

	public static int parking_auto_pass_cancel_warning_desc_1 = 2132022308;

	public static int parking_auto_pass_cancel_warning_desc_2 = 2132022309;

	public static int parking_auto_pass_cancel_warning_title = 2132022310;

	public static int parking_auto_pass_guide_title = 2132022311;

	public static int parking_auto_pass_guide_using_title = 2132022312;

	/**
	 * These steps are numbered from 0, not 1: how_to_regist_0 is 2132022313 and how_to_regist_3 is
	 * 2132022316, so step n is 2132022313 + n for n from 0 to 3, and the group's title at
	 * 2132022317 follows the last step.
	 */
	public static int parking_auto_pass_how_to_regist_0 = 2132022313;

	public static int parking_auto_pass_how_to_regist_1 = 2132022314;

	public static int parking_auto_pass_how_to_regist_2 = 2132022315;

	public static int parking_auto_pass_how_to_regist_3 = 2132022316;

	public static int parking_auto_pass_how_to_regist_title = 2132022317;

	public static int parking_auto_pass_info = 2132022318;

	public static int parking_auto_pass_open = 2132022319;

	public static int parking_auto_pass_pick_apply = 2132022320;

	public static int parking_auto_pass_pick_check = 2132022321;

	/**
	 * The unsuffixed pick_desc at 2132022322 sits right before pick_desc_1, so pick_desc + n gives
	 * pick_desc_n for n from 1 to 9 (2132022322 + 9 = 2132022331). With n = 10 the sum lands on
	 * pick_desc_title at 2132022332, not on a tenth description.
	 */
	public static int parking_auto_pass_pick_desc = 2132022322;

	public static int parking_auto_pass_pick_desc_1 = 2132022323;

	public static int parking_auto_pass_pick_desc_2 = 2132022324;

	public static int parking_auto_pass_pick_desc_3 = 2132022325;

	public static int parking_auto_pass_pick_desc_4 = 2132022326;

	public static int parking_auto_pass_pick_desc_5 = 2132022327;

	public static int parking_auto_pass_pick_desc_6 = 2132022328;

	public static int parking_auto_pass_pick_desc_7 = 2132022329;

	public static int parking_auto_pass_pick_desc_8 = 2132022330;

	public static int parking_auto_pass_pick_desc_9 = 2132022331;

	public static int parking_auto_pass_pick_desc_title = 2132022332;

	public static int parking_auto_pass_pick_error = 2132022333;

	public static int parking_auto_pass_pick_info_title = 2132022334;

	public static int parking_auto_pass_pick_title = 2132022335;

	public static int parking_auto_pass_popup_desc = 2132022336;

	public static int parking_auto_pass_popup_title = 2132022337;

	public static int parking_auto_pass_registered_message = 2132022338;

	public static int parking_auto_pass_title = 2132022339;

	public static int parking_auto_pass_using = 2132022340;

	public static int parking_auto_pay_apply = 2132022341;

	public static int parking_auto_pay_confirm_button = 2132022342;

	public static int parking_auto_pay_confirm_kakao_navi_button = 2132022343;

	/**
	 * auto_pay ids are separate from autopay ids: parking_auto_pay_title is 2132022370 while
	 * parking_autopay_cancel_title is 2132022382, and parking_auto_pick_info ids at 2132022371 and
	 * 2132022372 sit between them, because auto_pay, auto_pick and autopay compare in that order.
	 */
	public static int parking_auto_pay_desc = 2132022344;

	public static int parking_auto_pay_extra_apply = 2132022345;

	/**
	 * Feature ids come in three runs: desc1 to desc3 at 2132022346 to 2132022348, info2 and info3
	 * at 2132022349 and 2132022350, then title1 to title3 at 2132022351 to 2132022353. For feature
	 * n the title is desc + 5; for n = 1, 2132022346 + 5 = 2132022351.
	 */
	public static int parking_auto_pay_feature_desc1 = 2132022346;

	public static int parking_auto_pay_feature_desc2 = 2132022347;

	public static int parking_auto_pay_feature_desc3 = 2132022348;

	public static int parking_auto_pay_feature_info2 = 2132022349;

	public static int parking_auto_pay_feature_info3 = 2132022350;

	public static int parking_auto_pay_feature_title1 = 2132022351;

	public static int parking_auto_pay_feature_title2 = 2132022352;

	public static int parking_auto_pay_feature_title3 = 2132022353;

	/**
	 * notice1 to notice3 are 2132022354 to 2132022356 and notice_title is 2132022357; digits sort
	 * before the underscore, so the title comes after the numbered items.
	 */
	public static int parking_auto_pay_notice1 = 2132022354;

	public static int parking_auto_pay_notice2 = 2132022355;

	public static int parking_auto_pay_notice3 = 2132022356;

	public static int parking_auto_pay_notice_title = 2132022357;

	public static int parking_auto_pay_registered_car_title = 2132022358;

	public static int parking_auto_pay_registered_desc = 2132022359;

	/**
	 * history_count (2132022360) and history_count_text (2132022361) are a pair, as are
	 * history_price (2132022363) and history_price_text (2132022364); in both the _text id is the
	 * base id + 1, with most_used at 2132022362 between the pairs.
	 */
	public static int parking_auto_pay_registered_history_count = 2132022360;

	public static int parking_auto_pay_registered_history_count_text = 2132022361;

	public static int parking_auto_pay_registered_history_most_used = 2132022362;

	public static int parking_auto_pay_registered_history_price = 2132022363;

	public static int parking_auto_pay_registered_history_price_text = 2132022364;

	public static int parking_auto_pay_registered_history_title = 2132022365;

	public static int parking_auto_pay_registered_link = 2132022366;

	public static int parking_auto_pay_registered_title = 2132022367;

	/**
	 * tab1 is 2132022368 and tab2 is 2132022369; a zero-based tab index i maps to 2132022368 + i
	 * only for i of 0 or 1, because parking_auto_pay_title follows at 2132022370.
	 */
	public static int parking_auto_pay_tab1 = 2132022368;

	public static int parking_auto_pay_tab2 = 2132022369;

	public static int parking_auto_pay_title = 2132022370;

	public static int parking_auto_pick_info_car_verified = 2132022371;

	public static int parking_auto_pick_info_plus_register = 2132022372;

	public static int parking_autopay_cancel_desc = 2132022373;

	public static int parking_autopay_cancel_hint = 2132022374;

	/**
	 * Reasons 1 to 3 are 2132022375 to 2132022377, then reason_default 2132022378 and reason_title
	 * 2132022379. The onsite_cancel and picked_cancel reason groups use reason_1 style names and
	 * put a bare reason id first, so offsets differ between the three groups.
	 */
	public static int parking_autopay_cancel_reason1 = 2132022375;

	public static int parking_autopay_cancel_reason2 = 2132022376;

	public static int parking_autopay_cancel_reason3 = 2132022377;

	public static int parking_autopay_cancel_reason_default = 2132022378;

	public static int parking_autopay_cancel_reason_title = 2132022379;

	public static int parking_autopay_cancel_sub_title = 2132022380;

	public static int parking_autopay_cancel_submit = 2132022381;

	public static int parking_autopay_cancel_title = 2132022382;

	public static int parking_autopay_cancelled_desc = 2132022383;

	public static int parking_autopay_cancelled_fail_desc = 2132022384;

	public static int parking_autopay_cancelled_fail_title = 2132022385;

	public static int parking_autopay_cancelled_home = 2132022386;

	/**
	 * desc1 to desc5 run 2132022387 to 2132022391, so descN = 2132022386 + N; 2132022386 itself is
	 * parking_autopay_cancelled_home, not a description.
	 */
	public static int parking_autopay_cancelled_not_here_desc1 = 2132022387;

	public static int parking_autopay_cancelled_not_here_desc2 = 2132022388;

	public static int parking_autopay_cancelled_not_here_desc3 = 2132022389;

	public static int parking_autopay_cancelled_not_here_desc4 = 2132022390;

	public static int parking_autopay_cancelled_not_here_desc5 = 2132022391;

	/**
	 * The single spot description id, 2132022392, sits between the not_here run and
	 * parking_autopay_cancelled_title at 2132022393.
	 */
	public static int parking_autopay_cancelled_spot_desc1 = 2132022392;

	public static int parking_autopay_cancelled_title = 2132022393;

	/**
	 * The barcode_scan ids span 2132022395 to 2132022404, ten values in name order from close to
	 * toast; the parking_meter_barcode ids at 2132022668 to 2132022670 form a separate group
	 * despite the shared word.
	 */
	public static int parking_barcode_scan_close = 2132022395;

	public static int parking_barcode_scan_desc = 2132022396;

	public static int parking_barcode_scan_failed_desc = 2132022397;

	public static int parking_barcode_scan_failed_title = 2132022398;

	public static int parking_barcode_scan_input = 2132022399;

	public static int parking_barcode_scan_input_desc = 2132022400;

	public static int parking_barcode_scan_input_verify = 2132022401;

	public static int parking_barcode_scan_retry = 2132022402;

	public static int parking_barcode_scan_title = 2132022403;

	public static int parking_barcode_scan_toast = 2132022404;

	public static int parking_bullet_symbol = 2132022405;

	/**
	 * parking_call_ ids (2132022409, 2132022410) are a different group from the
	 * parking_pass_call_onsite_pick_ ids at 2132022752 to 2132022754, though both mention an
	 * onsite pick.
	 */
	public static int parking_call_invalid_referral_datetime = 2132022409;

	public static int parking_call_onsite_pick_failed_closed = 2132022410;

	public static int parking_cancel_use = 2132022412;

	/**
	 * The cancelled_by_admin ids run 2132022413 to 2132022418: cancelled_closed, close, desc_1,
	 * desc_2, home, title. parking_cancel_use at 2132022412 comes first because cancel_ sorts
	 * before cancell.
	 */
	public static int parking_cancelled_by_admin_cancelled_closed = 2132022413;

	public static int parking_cancelled_by_admin_close = 2132022414;

	public static int parking_cancelled_by_admin_desc_1 = 2132022415;

	public static int parking_cancelled_by_admin_desc_2 = 2132022416;

	public static int parking_cancelled_by_admin_home = 2132022417;

	public static int parking_cancelled_by_admin_title = 2132022418;

	public static int parking_cancelled_desc_cancel = 2132022419;

	/**
	 * parking_change is 2132022437, 18 above parking_cancelled_desc_cancel at 2132022419; gaps of
	 * this size between name neighbours are why ids are read from fields rather than derived by
	 * counting.
	 */
	public static int parking_change = 2132022437;

	public static int parking_commutation_history_detail_kakao_navi_button = 2132022438;

	/**
	 * Each toast id here with a _with_amount partner is directly followed by it:
	 * coupon_apply_toast 2132022451 and 2132022452, coupon_point_apply_toast 2132022455 and
	 * 2132022456, point_apply_toast 2132022881 and 2132022882.
	 */
	public static int parking_coupon_apply_toast = 2132022451;

	public static int parking_coupon_apply_toast_with_amount = 2132022452;

	public static int parking_coupon_cancel = 2132022453;

	public static int parking_coupon_label = 2132022454;

	public static int parking_coupon_point_apply_toast = 2132022455;

	public static int parking_coupon_point_apply_toast_with_amount = 2132022456;

	public static int parking_coupon_unavailable = 2132022457;

	/**
	 * The matching popup message is parknig_create_auto_pick_popup_message at 2132023217, which
	 * sorts after every parking_ and parkinglot_ name: 2132023217 - 2132022458 = 759 ids apart.
	 * Find the pair by exact field name, not by neighbouring position.
	 */
	public static int parking_create_auto_pick_popup_title = 2132022458;

	public static int parking_default_point = 2132022459;

	public static int parking_detail_nonpartnership_contact = 2132022460;

	public static int parking_detail_nonpartnership_message = 2132022461;

	/**
	 * Qual popup ids are 2132022462 to 2132022465 (close, ok, submit, title); the visit popup has
	 * ok and title at 2132022466 and 2132022467, so the two popups do not share one set of id
	 * offsets.
	 */
	public static int parking_discount_qual_popup_close = 2132022462;

	public static int parking_discount_qual_popup_ok = 2132022463;

	public static int parking_discount_qual_popup_submit = 2132022464;

	public static int parking_discount_qual_popup_title = 2132022465;

	public static int parking_discount_visit_popup_ok = 2132022466;

	public static int parking_discount_visit_popup_title = 2132022467;

	public static int parking_display_reservation_ticket = 2132022468;

	public static int parking_display_ticket = 2132022469;

	public static int parking_dot = 2132022470;

	public static int parking_error_invalid_coupon = 2132022471;

	/**
	 * exit_desc_auto_pay, exit_desc_lpr and exit_desc_price are 2132022472 to 2132022474; the lpr
	 * one is unrelated in value to lpr_enter at 2132020922.
	 */
	public static int parking_exit_desc_auto_pay = 2132022472;

	public static int parking_exit_desc_lpr = 2132022473;

	public static int parking_exit_desc_price = 2132022474;

	public static int parking_filter_apply_button = 2132022475;

	public static int parking_filter_date_message = 2132022476;

	public static int parking_filter_time_message = 2132022477;

	public static int parking_filter_title = 2132022478;

	public static int parking_filter_type_message = 2132022479;

	public static int parking_find_my_car_description = 2132022480;

	/**
	 * Graph states congestion, enough and full each have a _point id one above the state id:
	 * 2132022484 and 2132022485, 2132022488 and 2132022489, 2132022490 and 2132022491. current and
	 * description fall between congestion_point and enough, so the states are not evenly spaced.
	 */
	public static int parking_graph_congestion = 2132022484;

	public static int parking_graph_congestion_point = 2132022485;

	public static int parking_graph_current = 2132022486;

	public static int parking_graph_description = 2132022487;

	public static int parking_graph_enough = 2132022488;

	public static int parking_graph_enough_point = 2132022489;

	public static int parking_graph_full = 2132022490;

	public static int parking_graph_full_point = 2132022491;

	/**
	 * full_time 2132022492, not_full_today 2132022493 and not_full_tomorrow 2132022494 follow
	 * full_point directly; graph_tag and graph_title close the group at 2132022495 and 2132022496.
	 */
	public static int parking_graph_full_time = 2132022492;

	public static int parking_graph_not_full_today = 2132022493;

	public static int parking_graph_not_full_tomorrow = 2132022494;

	public static int parking_graph_tag = 2132022495;

	public static int parking_graph_title = 2132022496;

	public static int parking_history_detail_wash_ticket_name = 2132022506;

	public static int parking_history_detail_wash_ticket_price = 2132022507;

	public static int parking_history_header_msg = 2132022508;

	/**
	 * parking_home_available_coupon_message (2132022513) and
	 * parking_inprogress_available_coupon_message (2132022578) are separate ids whose names differ
	 * only in the screen prefix.
	 */
	public static int parking_home_available_coupon_message = 2132022513;

	/**
	 * pin, ticket and time variants are consecutive, 2132022514 to 2132022516, ordered by name.
	 */
	public static int parking_home_coupon_price_pin = 2132022514;

	public static int parking_home_coupon_price_ticket = 2132022515;

	public static int parking_home_coupon_price_time = 2132022516;

	public static int parking_home_current_location_tooltip = 2132022517;

	public static int parking_home_destination = 2132022518;

	public static int parking_home_filter = 2132022519;

	public static int parking_home_filter_date = 2132022520;

	/**
	 * description1 and description2 are 2132022521 and 2132022522; request_completed_message,
	 * request_info and title follow at 2132022523 to 2132022525, so the empty-state title has the
	 * highest id of the group.
	 */
	public static int parking_home_filter_empty_description1 = 2132022521;

	public static int parking_home_filter_empty_description2 = 2132022522;

	public static int parking_home_filter_empty_request_completed_message = 2132022523;

	public static int parking_home_filter_empty_request_info = 2132022524;

	public static int parking_home_filter_empty_title = 2132022525;

	public static int parking_home_filter_free_parkinglot = 2132022526;

	public static int parking_home_filter_parkinglot_option = 2132022527;

	public static int parking_home_filter_parkinglot_option_not_required = 2132022528;

	public static int parking_home_filter_selected = 2132022529;

	public static int parking_home_filter_time = 2132022530;

	/**
	 * filter_time is 2132022530 and its today and tomorrow variants are +1 and +2;
	 * parking_recommend_today and its _tomorrow partner at 2132022952 and 2132022953 are a
	 * separate pair.
	 */
	public static int parking_home_filter_time_today = 2132022531;

	public static int parking_home_filter_time_tomorrow = 2132022532;

	public static int parking_home_filter_tooltip = 2132022533;

	/**
	 * Eight filter_type ids run without gaps from 2132022534 (auto) to 2132022541 (season_ticket)
	 * in name order: auto, default, non_mechanical, parking_pass, parking_ticket, public,
	 * reservation, season_ticket. An index into a list ordered any other way cannot simply be
	 * added to 2132022534.
	 */
	public static int parking_home_filter_type_auto = 2132022534;

	public static int parking_home_filter_type_default = 2132022535;

	public static int parking_home_filter_type_non_mechanical = 2132022536;

	public static int parking_home_filter_type_parking_pass = 2132022537;

	public static int parking_home_filter_type_parking_ticket = 2132022538;

	public static int parking_home_filter_type_public = 2132022539;

	public static int parking_home_filter_type_reservation = 2132022540;

	public static int parking_home_filter_type_season_ticket = 2132022541;

	public static int parking_home_free_parking_pass_button_title = 2132022542;

	/**
	 * empty, min, price and rate are 2132022543 to 2132022546;
	 * parking_home_free_parking_pass_button_title at 2132022542 precedes them because pass sorts
	 * before pin.
	 */
	public static int parking_home_free_parking_pin_empty = 2132022543;

	public static int parking_home_free_parking_pin_min = 2132022544;

	public static int parking_home_free_parking_pin_price = 2132022545;

	public static int parking_home_free_parking_pin_rate = 2132022546;

	public static int parking_home_free_parkinglot_map_marker = 2132022547;

	public static int parking_home_loading_fail = 2132022548;

	public static int parking_home_on_site_plus = 2132022549;

	public static int parking_home_on_site_request = 2132022550;

	public static int parking_home_on_site_title = 2132022551;

	/**
	 * parking_home_on_site_ ids (2132022549 to 2132022551) and parking_home_onsite_ ids
	 * (2132022552 to 2132022554) are two groups; on_site sorts first because the underscore
	 * precedes s.
	 */
	public static int parking_home_onsite_auto_apply_button = 2132022552;

	public static int parking_home_onsite_plus_apply_button = 2132022553;

	public static int parking_home_onsite_plus_button = 2132022554;

	public static int parking_home_payment = 2132022555;

	public static int parking_home_recently_title = 2132022556;

	public static int parking_home_recommend_season_item_desc = 2132022557;

	public static int parking_home_recommend_season_item_period_of_use = 2132022558;

	public static int parking_home_recommend_season_item_title = 2132022559;

	public static int parking_home_recommend_title = 2132022560;

	public static int parking_home_register_payment = 2132022561;

	public static int parking_home_register_vehicle = 2132022562;

	public static int parking_home_rescan_button = 2132022563;

	public static int parking_home_search_place_holder = 2132022564;

	public static int parking_home_season_ticket_filter_tooltip = 2132022565;

	public static int parking_home_season_ticket_marker_desc = 2132022566;

	/**
	 * sort_level 2132022567 is followed by easy 2132022568, hard 2132022569, medium 2132022570,
	 * then sort_level_message 2132022571; as with the emoji_difficulty ids, hard sits between easy
	 * and medium.
	 */
	public static int parking_home_sort_level = 2132022567;

	public static int parking_home_sort_level_easy = 2132022568;

	public static int parking_home_sort_level_hard = 2132022569;

	public static int parking_home_sort_level_medium = 2132022570;

	public static int parking_home_sort_level_message = 2132022571;

	public static int parking_home_sort_price = 2132022572;

	public static int parking_home_sort_recommend = 2132022573;

	public static int parking_home_update_payment_method_tooltip_text = 2132022574;

	public static int parking_home_visit_discount_empty = 2132022575;

	public static int parking_home_visit_discount_filter_tooltip = 2132022576;

	public static int parking_home_visit_discount_request = 2132022577;

	public static int parking_inprogress_available_coupon_message = 2132022578;

	/**
	 * parking_input (2132022579), parking_picked_input (2132022858) and parking_select_price_input
	 * (2132023107) are three unrelated ids despite the shared _input suffix.
	 */
	public static int parking_input = 2132022579;

	public static int parking_kakao_talk_navi_btn = 2132022580;

	public static int parking_kakao_talk_reservation_btn = 2132022581;

	public static int parking_list_header_current = 2132022582;

	public static int parking_list_header_popular = 2132022583;

	public static int parking_list_header_popular_message = 2132022584;

	public static int parking_list_item_apply_button = 2132022585;

	public static int parking_list_item_car_wash = 2132022586;

	public static int parking_list_item_formatted_coupon = 2132022587;

	public static int parking_list_item_formatted_time = 2132022588;

	public static int parking_list_item_full = 2132022589;

	public static int parking_list_item_graph = 2132022590;

	public static int parking_list_item_kakao_navi_button = 2132022591;

	public static int parking_list_item_name = 2132022592;

	public static int parking_list_item_navi_button = 2132022593;

	public static int parking_list_item_not_available = 2132022594;

	public static int parking_list_item_onsite_auto = 2132022595;

	public static int parking_list_item_onsite_plus = 2132022596;

	/**
	 * price is 2132022597 and price_base 2132022598; parking_list_item_onsite_auto and its
	 * _onsite_plus partner precede them at 2132022595 and 2132022596.
	 */
	public static int parking_list_item_price = 2132022597;

	public static int parking_list_item_price_base = 2132022598;

	public static int parking_loading = 2132022599;

	public static int parking_lot_bottom_message1 = 2132022600;

	public static int parking_lot_bottom_message2 = 2132022601;

	public static int parking_lot_bottom_message3 = 2132022602;

	/**
	 * Duration triples named hour, hour_min and min appear under several prefixes. Here basic is
	 * 2132022603 to 2132022605 and extra is 2132022609 to 2132022611; the distance of 6 comes from
	 * copied_address, detailed_rates_description and expand sorting between the two triples.
	 */
	public static int parking_lot_detail_basic_duration_hour = 2132022603;

	public static int parking_lot_detail_basic_duration_hour_min = 2132022604;

	public static int parking_lot_detail_basic_duration_min = 2132022605;

	public static int parking_lot_detail_copied_address = 2132022606;

	public static int parking_lot_detail_detailed_rates_description = 2132022607;

	public static int parking_lot_detail_expand = 2132022608;

	public static int parking_lot_detail_extra_duration_hour = 2132022609;

	public static int parking_lot_detail_extra_duration_hour_min = 2132022610;

	public static int parking_lot_detail_extra_duration_min = 2132022611;

	public static int parking_lot_detail_fold = 2132022612;

	/**
	 * free (2132022613), free_label (2132022614), free_label_tag (2132022615) and free_more
	 * (2132022616) are consecutive; a name that extends a shorter one sorts right after it here.
	 */
	public static int parking_lot_detail_free = 2132022613;

	public static int parking_lot_detail_free_label = 2132022614;

	public static int parking_lot_detail_free_label_tag = 2132022615;

	public static int parking_lot_detail_free_more = 2132022616;

	public static int parking_lot_detail_info_images_label = 2132022617;

	public static int parking_lot_detail_kakaot_rate_title = 2132022618;

	public static int parking_lot_detail_kakaot_ticket_title = 2132022619;

	public static int parking_lot_detail_lot_size_info_label = 2132022620;

	public static int parking_lot_detail_lot_size_label = 2132022621;

	public static int parking_lot_detail_lot_size_traffic_full = 2132022622;

	public static int parking_lot_detail_monthly_pass = 2132022623;

	public static int parking_lot_detail_navi = 2132022624;

	public static int parking_lot_detail_operational_time = 2132022625;

	public static int parking_lot_detail_price_info = 2132022626;

	public static int parking_lot_detail_price_month_label = 2132022627;

	public static int parking_lot_detail_price_title = 2132022628;

	public static int parking_lot_detail_qual_title = 2132022629;

	public static int parking_lot_detail_share = 2132022630;

	public static int parking_lot_detail_share_error_install = 2132022631;

	public static int parking_lot_detail_share_error_install_btn = 2132022632;

	public static int parking_lot_detail_show_pictures = 2132022633;

	public static int parking_lot_detail_suggest_info_correction = 2132022634;

	public static int parking_lot_detail_time_exit_warning = 2132022635;

	/**
	 * time_normal, time_sat and time_sun are 2132022636 to 2132022638, followed by time_tag_title
	 * and time_title, so choosing a day's id means branching on the day and naming the field.
	 */
	public static int parking_lot_detail_time_normal = 2132022636;

	public static int parking_lot_detail_time_sat = 2132022637;

	public static int parking_lot_detail_time_sun = 2132022638;

	public static int parking_lot_detail_time_tag_title = 2132022639;

	public static int parking_lot_detail_time_title = 2132022640;

	public static int parking_lot_detail_title = 2132022641;

	/**
	 * traffic_crowded 2132022642, traffic_free 2132022643 and traffic_label 2132022644 belong to
	 * lot detail; the four parking_lot_traffic_state ids at 2132022663 to 2132022666 (ample,
	 * available, congestion, full) are a separate set.
	 */
	public static int parking_lot_detail_traffic_crowded = 2132022642;

	public static int parking_lot_detail_traffic_free = 2132022643;

	public static int parking_lot_detail_traffic_label = 2132022644;

	public static int parking_lot_detail_visit_title = 2132022645;

	public static int parking_lot_detail_won = 2132022646;

	public static int parking_lot_expected_traffic_state_message = 2132022647;

	public static int parking_lot_free_info_description1 = 2132022648;

	public static int parking_lot_free_info_description2 = 2132022649;

	public static int parking_lot_free_info_description3 = 2132022650;

	public static int parking_lot_free_info_notice = 2132022651;

	public static int parking_lot_notice = 2132022652;

	/**
	 * operation_time through operation_time_start_to_end are consecutive, 2132022653 to
	 * 2132022656; parking_select_operation_hours at 2132023078 is unrelated in value.
	 */
	public static int parking_lot_operation_time = 2132022653;

	public static int parking_lot_operation_time_message = 2132022654;

	public static int parking_lot_operation_time_next_day = 2132022655;

	public static int parking_lot_operation_time_start_to_end = 2132022656;

	public static int parking_lot_purchase_season_ticket_button = 2132022657;

	public static int parking_lot_reporting_information = 2132022658;

	public static int parking_lot_season_ticket_item_period_of_use = 2132022659;

	public static int parking_lot_season_ticket_purchase_description = 2132022660;

	public static int parking_lot_season_ticket_tag_only_kakao_navi = 2132022661;

	public static int parking_lot_ticket_limit_desc = 2132022662;

	public static int parking_lot_traffic_state_ample = 2132022663;

	public static int parking_lot_traffic_state_available = 2132022664;

	public static int parking_lot_traffic_state_congestion = 2132022665;

	public static int parking_lot_traffic_state_full = 2132022666;

	public static int parking_lot_visit_discount_info = 2132022667;

	/**
	 * Meter ids run 2132022668 to 2132022674: barcode_register_toast, barcode_scan,
	 * barcode_scan_desc, excess_amount, expected_amount, reference_time, refresh.
	 */
	public static int parking_meter_barcode_register_toast = 2132022668;

	public static int parking_meter_barcode_scan = 2132022669;

	public static int parking_meter_barcode_scan_desc = 2132022670;

	public static int parking_meter_excess_amount = 2132022671;

	public static int parking_meter_expected_amount = 2132022672;

	public static int parking_meter_reference_time = 2132022673;

	public static int parking_meter_refresh = 2132022674;

	public static int parking_move_guide_report = 2132022675;

	public static int parking_multi_pick = 2132022676;

	public static int parking_navi_app_name = 2132022677;

	public static int parking_navi_home_button_title = 2132022678;

	public static int parking_naviation_title = 2132022679;

	public static int parking_new_season_ticket = 2132022680;

	public static int parking_next_guide_banner_title = 2132022681;

	public static int parking_no_in_out_auto_pick_popup_message = 2132022682;

	public static int parking_no_in_out_auto_pick_popup_title = 2132022683;

	public static int parking_no_parking_available = 2132022684;

	public static int parking_no_reservation = 2132022685;

	public static int parking_not_supported_coupon_parkinglot = 2132022686;

	public static int parking_on_site_pick_apply_dialog_cancel = 2132022687;

	public static int parking_on_site_pick_apply_dialog_title = 2132022688;

	public static int parking_on_site_pick_apply_title = 2132022689;

	public static int parking_on_site_pick_applying_title = 2132022690;

	/**
	 * bottom_desc_n is 2132022691 + n for n from 1 to 3; no field here holds 2132022691, since
	 * parking_on_site_pick_applying_title is 2132022690.
	 */
	public static int parking_on_site_pick_bottom_desc_1 = 2132022692;

	public static int parking_on_site_pick_bottom_desc_2 = 2132022693;

	public static int parking_on_site_pick_bottom_desc_3 = 2132022694;

	public static int parking_on_site_pick_close = 2132022695;

	public static int parking_on_site_pick_dialog_apply = 2132022696;

	public static int parking_on_site_pick_dialog_close = 2132022697;

	/**
	 * dialog_description is 2132022698 and dialog_title is 2132022700, two apart although the
	 * names are adjacent here; the same happens between register (2132022709) and top_desc
	 * (2132022711).
	 */
	public static int parking_on_site_pick_dialog_description = 2132022698;

	public static int parking_on_site_pick_dialog_title = 2132022700;

	public static int parking_on_site_pick_duration_time = 2132022701;

	public static int parking_on_site_pick_entered_at = 2132022702;

	public static int parking_on_site_pick_failed_home = 2132022703;

	public static int parking_on_site_pick_failed_message_1 = 2132022704;

	public static int parking_on_site_pick_failed_message_2 = 2132022705;

	public static int parking_on_site_pick_failed_title = 2132022706;

	public static int parking_on_site_pick_parking_lot = 2132022707;

	public static int parking_on_site_pick_price = 2132022708;

	public static int parking_on_site_pick_register = 2132022709;

	public static int parking_on_site_pick_top_desc = 2132022711;

	public static int parking_on_site_pick_vehicle = 2132022712;

	public static int parking_on_site_pick_visit_empty = 2132022713;

	public static int parking_on_site_pick_visit_title = 2132022714;

	public static int parking_on_site_plus_guide_car_deregister = 2132022715;

	public static int parking_on_site_plus_guide_car_register_1 = 2132022716;

	public static int parking_on_site_plus_guide_car_register_2 = 2132022717;

	public static int parking_on_site_plus_guide_car_register_desc = 2132022718;

	public static int parking_on_site_plus_guide_car_register_title = 2132022719;

	public static int parking_on_site_plus_guide_car_register_toast = 2132022720;

	public static int parking_only_onsite = 2132022721;

	public static int parking_onsite_cancel = 2132022722;

	public static int parking_onsite_cancel_close = 2132022723;

	public static int parking_onsite_cancel_desc = 2132022724;

	public static int parking_onsite_cancel_reason = 2132022725;

	/**
	 * The bare cancel_reason id is 2132022725 and reason_n is 2132022725 + n for n from 1 to 3;
	 * hint and title follow at 2132022729 and 2132022730. picked_cancel_reason has the same shape
	 * at 2132022833, so reason_n there is 2132022833 + n.
	 */
	public static int parking_onsite_cancel_reason_1 = 2132022726;

	public static int parking_onsite_cancel_reason_2 = 2132022727;

	public static int parking_onsite_cancel_reason_3 = 2132022728;

	public static int parking_onsite_cancel_reason_hint = 2132022729;

	public static int parking_onsite_cancel_reason_title = 2132022730;

	public static int parking_onsite_cancel_submit = 2132022731;

	public static int parking_onsite_cancel_subtitle = 2132022732;

	public static int parking_onsite_cancel_title = 2132022733;

	/**
	 * Guide bodies 1 to 5 are 2132022734 to 2132022738 and guide titles 1 to 5 are 2132022739 to
	 * 2132022743, so title_n = guide_n + 5; for step 3, 2132022736 + 5 = 2132022741.
	 */
	public static int parking_onsite_guide_1 = 2132022734;

	public static int parking_onsite_guide_2 = 2132022735;

	public static int parking_onsite_guide_3 = 2132022736;

	public static int parking_onsite_guide_4 = 2132022737;

	public static int parking_onsite_guide_5 = 2132022738;

	public static int parking_onsite_guide_title_1 = 2132022739;

	public static int parking_onsite_guide_title_2 = 2132022740;

	public static int parking_onsite_guide_title_3 = 2132022741;

	public static int parking_onsite_guide_title_4 = 2132022742;

	public static int parking_onsite_guide_title_5 = 2132022743;

	public static int parking_onsite_price_navi_guide = 2132022744;

	public static int parking_onsite_price_only_onsite_desc = 2132022745;

	public static int parking_onsite_price_onsite_desc = 2132022746;

	public static int parking_onsite_price_parkinglot_info = 2132022747;

	public static int parking_pass_already_registered = 2132022748;

	public static int parking_pass_application_result_title = 2132022749;

	public static int parking_pass_cacelled_spot_description = 2132022750;

	public static int parking_pass_cacnel_button = 2132022751;

	public static int parking_pass_call_onsite_pick_apply_title = 2132022752;

	public static int parking_pass_call_onsite_pick_automatic_checkout_parking = 2132022753;

	public static int parking_pass_call_onsite_pick_title = 2132022754;

	public static int parking_pass_cancel_title = 2132022755;

	public static int parking_pass_cancel_waming_description1 = 2132022756;

	public static int parking_pass_cancel_waming_description2 = 2132022757;

	public static int parking_pass_cancelled_not_here_description3 = 2132022758;

	public static int parking_pass_cancelled_not_here_description4 = 2132022759;

	public static int parking_pass_comfirm_description = 2132022760;

	public static int parking_pass_comfirm_description_unregisted_car_1 = 2132022761;

	public static int parking_pass_comfirm_description_unregisted_car_2 = 2132022762;

	public static int parking_pass_counting_guide_banner_title = 2132022763;

	public static int parking_pass_dialog_description = 2132022764;

	public static int parking_pass_dialog_register_button = 2132022765;

	/**
	 * The unuse table has description1 to description3 (2132022766 to 2132022768) followed by its
	 * title at 2132022769, while the use table's five descriptions at 2132022770 to 2132022774 are
	 * not followed by a title of their own; one builder for both tables needs the row count per
	 * table.
	 */
	public static int parking_pass_info_note_table_unuse_description1 = 2132022766;

	public static int parking_pass_info_note_table_unuse_description2 = 2132022767;

	public static int parking_pass_info_note_table_unuse_description3 = 2132022768;

	public static int parking_pass_info_note_table_unuse_title = 2132022769;

	public static int parking_pass_info_note_table_use_description1 = 2132022770;

	public static int parking_pass_info_note_table_use_description2 = 2132022771;

	public static int parking_pass_info_note_table_use_description3 = 2132022772;

	public static int parking_pass_info_note_table_use_description4 = 2132022773;

	public static int parking_pass_info_note_table_use_description5 = 2132022774;

	public static int parking_pass_info_register_button_title = 2132022775;

	/**
	 * in_unuse_description 2132022776 and in_unuse_title 2132022777 come before inuse_description
	 * 2132022778 and inuse_title 2132022779, because in_ sorts before inu; the two spellings are
	 * separate fields.
	 */
	public static int parking_pass_info_title_view_in_unuse_description = 2132022776;

	public static int parking_pass_info_title_view_in_unuse_title = 2132022777;

	public static int parking_pass_info_title_view_inuse_description = 2132022778;

	public static int parking_pass_info_title_view_inuse_title = 2132022779;

	public static int parking_pass_pay_info_extra_register_button_title = 2132022780;

	public static int parking_pass_register_description = 2132022781;

	public static int parking_pass_register_failed_message1 = 2132022782;

	public static int parking_pass_register_failed_message2 = 2132022783;

	public static int parking_pass_register_failed_title = 2132022784;

	public static int parking_pass_register_title = 2132022785;

	public static int parking_pass_registered = 2132022786;

	public static int parking_pass_registered_with_description = 2132022787;

	public static int parking_pass_registration_agree = 2132022788;

	public static int parking_pass_registration_complete_desc = 2132022789;

	public static int parking_pass_registration_complete_title = 2132022790;

	/**
	 * registration_desc1 to desc7 are 2132022791 to 2132022797, so descN = 2132022790 + N;
	 * 2132022790 is parking_pass_registration_complete_title, and desc_title follows at
	 * 2132022798.
	 */
	public static int parking_pass_registration_desc1 = 2132022791;

	public static int parking_pass_registration_desc2 = 2132022792;

	public static int parking_pass_registration_desc3 = 2132022793;

	public static int parking_pass_registration_desc4 = 2132022794;

	public static int parking_pass_registration_desc5 = 2132022795;

	public static int parking_pass_registration_desc6 = 2132022796;

	public static int parking_pass_registration_desc7 = 2132022797;

	public static int parking_pass_registration_desc_title = 2132022798;

	public static int parking_pass_registration_info_title = 2132022799;

	public static int parking_pass_registration_submit = 2132022800;

	public static int parking_pass_registration_title = 2132022801;

	public static int parking_pass_sopt_or_not_here_cancel_description = 2132022802;

	public static int parking_pass_update_complete_description = 2132022803;

	public static int parking_pass_update_complete_title = 2132022804;

	/**
	 * update_desc1 to desc5 are 2132022805 to 2132022809 with desc_title at 2132022810;
	 * update_message1 to message3 are 2132022812 to 2132022814, with update_info at 2132022811
	 * between the two runs.
	 */
	public static int parking_pass_update_desc1 = 2132022805;

	public static int parking_pass_update_desc2 = 2132022806;

	public static int parking_pass_update_desc3 = 2132022807;

	public static int parking_pass_update_desc4 = 2132022808;

	public static int parking_pass_update_desc5 = 2132022809;

	public static int parking_pass_update_desc_title = 2132022810;

	public static int parking_pass_update_info = 2132022811;

	public static int parking_pass_update_message1 = 2132022812;

	public static int parking_pass_update_message2 = 2132022813;

	public static int parking_pass_update_message3 = 2132022814;

	public static int parking_pass_update_subtitle = 2132022815;

	public static int parking_pass_update_title = 2132022816;

	public static int parking_pay_label = 2132022817;

	public static int parking_payment_add = 2132022818;

	public static int parking_payment_applied_coupon_tooltip = 2132022819;

	public static int parking_payment_available_coupon_tooltip = 2132022820;

	public static int parking_picked_already_desc = 2132022821;

	public static int parking_picked_automatically_canceled = 2132022822;

	public static int parking_picked_available_business_hours = 2132022823;

	public static int parking_picked_available_business_hours_desc = 2132022824;

	/**
	 * Picked basic duration ids are 2132022825 to 2132022827 and picked extra duration ids are
	 * 2132022853 to 2132022855, 28 apart; recommend, reservation, select_price and
	 * select_price_reserve carry their own triples with other spacing.
	 */
	public static int parking_picked_basic_duration_hour = 2132022825;

	public static int parking_picked_basic_duration_hour_min = 2132022826;

	public static int parking_picked_basic_duration_min = 2132022827;

	public static int parking_picked_cancel = 2132022828;

	public static int parking_picked_cancel_button = 2132022829;

	public static int parking_picked_cancel_close = 2132022830;

	public static int parking_picked_cancel_desc_1 = 2132022831;

	public static int parking_picked_cancel_desc_2 = 2132022832;

	public static int parking_picked_cancel_reason = 2132022833;

	public static int parking_picked_cancel_reason_1 = 2132022834;

	public static int parking_picked_cancel_reason_2 = 2132022835;

	public static int parking_picked_cancel_reason_3 = 2132022836;

	public static int parking_picked_cancel_reason_hint = 2132022837;

	public static int parking_picked_cancel_reason_title = 2132022838;

	public static int parking_picked_cancel_success = 2132022839;

	public static int parking_picked_cancel_title = 2132022840;

	public static int parking_picked_car_info = 2132022841;

	public static int parking_picked_car_label = 2132022842;

	public static int parking_picked_change = 2132022843;

	public static int parking_picked_coupon_cancel = 2132022844;

	public static int parking_picked_coupon_label = 2132022845;

	public static int parking_picked_date_label = 2132022846;

	public static int parking_picked_desc_extra_price = 2132022847;

	public static int parking_picked_desc_lpr = 2132022848;

	public static int parking_picked_desc_manager = 2132022849;

	public static int parking_picked_desc_ticket = 2132022850;

	public static int parking_picked_display_ticket_price = 2132022851;

	public static int parking_picked_display_title = 2132022852;

	public static int parking_picked_extra_duration_hour = 2132022853;

	public static int parking_picked_extra_duration_hour_min = 2132022854;

	public static int parking_picked_extra_duration_min = 2132022855;

	public static int parking_picked_free = 2132022856;

	public static int parking_picked_hours_of_use = 2132022857;

	public static int parking_picked_input = 2132022858;

	public static int parking_picked_kakao_navi = 2132022859;

	public static int parking_picked_navi = 2132022860;

	public static int parking_picked_pay_label = 2132022861;

	public static int parking_picked_qual_desc = 2132022862;

	public static int parking_picked_qual_title = 2132022863;

	/**
	 * picked_report cancel, description, send and title are 2132022864 to 2132022867;
	 * parking_report and its cancel, desc, send and title fields at 2132022961 to 2132022965 are a
	 * second, independent set.
	 */
	public static int parking_picked_report_cancel = 2132022864;

	public static int parking_picked_report_description = 2132022865;

	public static int parking_picked_report_send = 2132022866;

	public static int parking_picked_report_title = 2132022867;

	public static int parking_picked_reservation_number = 2132022868;

	public static int parking_picked_reservation_number_label = 2132022869;

	public static int parking_picked_selected_price_label = 2132022870;

	public static int parking_picked_title = 2132022871;

	public static int parking_picked_title_not_connection = 2132022872;

	public static int parking_picked_title_time_price = 2132022873;

	public static int parking_picked_visit_title = 2132022874;

	public static int parking_picked_warning_coupon_change = 2132022875;

	public static int parking_picked_won = 2132022876;

	public static int parking_point = 2132022877;

	/**
	 * parking_point is 2132022877 and point_1 to point_3 follow at +1 to +3; parking_default_point
	 * at 2132022459 and parking_amount_point at 2132022291 are unrelated ids.
	 */
	public static int parking_point_1 = 2132022878;

	public static int parking_point_2 = 2132022879;

	public static int parking_point_3 = 2132022880;

	public static int parking_point_apply_toast = 2132022881;

	public static int parking_point_apply_toast_with_amount = 2132022882;

	public static int parking_price = 2132022883;

	public static int parking_qual_desc = 2132022884;

	public static int parking_qual_title = 2132022885;

	public static int parking_receipt_card = 2132022886;

	public static int parking_receipt_coupon_label = 2132022887;

	public static int parking_receipt_coupon_price = 2132022888;

	public static int parking_receipt_date_time_label = 2132022889;

	public static int parking_receipt_detail = 2132022890;

	/**
	 * receipt_duration_label sorts between hour_min and min, so the receipt triple is not
	 * contiguous: hour 2132022891, hour_min 2132022892, label 2132022893, min 2132022894. The min
	 * id is hour + 3, unlike the lot detail triples where min is hour + 2.
	 */
	public static int parking_receipt_duration_hour = 2132022891;

	public static int parking_receipt_duration_hour_min = 2132022892;

	public static int parking_receipt_duration_label = 2132022893;

	public static int parking_receipt_duration_min = 2132022894;

	public static int parking_receipt_enter_label = 2132022895;

	public static int parking_receipt_exit_label = 2132022896;

	public static int parking_receipt_free_time = 2132022897;

	public static int parking_receipt_free_time_comment = 2132022898;

	public static int parking_receipt_home = 2132022899;

	public static int parking_receipt_paid_price = 2132022900;

	public static int parking_receipt_parking_lot_label = 2132022901;

	public static int parking_receipt_parking_price = 2132022902;

	public static int parking_receipt_parking_price_label = 2132022903;

	public static int parking_receipt_qual_visit_title = 2132022904;

	/**
	 * rating 2132022905 is followed by close, desc_1, desc_2, send and title up to 2132022910.
	 */
	public static int parking_receipt_rating = 2132022905;

	public static int parking_receipt_rating_close = 2132022906;

	public static int parking_receipt_rating_desc_1 = 2132022907;

	public static int parking_receipt_rating_desc_2 = 2132022908;

	public static int parking_receipt_rating_send = 2132022909;

	public static int parking_receipt_rating_title = 2132022910;

	public static int parking_receipt_ticket_label = 2132022911;

	public static int parking_receipt_time_label = 2132022912;

	/**
	 * receipt_title 2132022913 and receipt_title2 2132022914 are separate ids one apart.
	 */
	public static int parking_receipt_title = 2132022913;

	public static int parking_receipt_title2 = 2132022914;

	public static int parking_receipt_top_label = 2132022915;

	public static int parking_receipt_total_price = 2132022916;

	public static int parking_receipt_visit_title = 2132022917;

	public static int parking_recommend_arrive = 2132022926;

	public static int parking_recommend_basic_duration_hour = 2132022927;

	public static int parking_recommend_basic_duration_hour_min = 2132022928;

	public static int parking_recommend_basic_duration_min = 2132022929;

	public static int parking_recommend_bubble_no_partnership_message = 2132022930;

	public static int parking_recommend_bubble_no_partnership_title = 2132022931;

	public static int parking_recommend_cancel = 2132022932;

	public static int parking_recommend_change_day = 2132022933;

	public static int parking_recommend_change_destination = 2132022934;

	public static int parking_recommend_continue = 2132022935;

	public static int parking_recommend_discount_coupon = 2132022936;

	public static int parking_recommend_display_won_ticket = 2132022937;

	public static int parking_recommend_extra_duration_hour = 2132022938;

	public static int parking_recommend_extra_duration_hour_min = 2132022939;

	public static int parking_recommend_extra_duration_min = 2132022940;

	public static int parking_recommend_free = 2132022941;

	public static int parking_recommend_fully_booked = 2132022942;

	public static int parking_recommend_min_selected = 2132022943;

	public static int parking_recommend_min_unselected = 2132022944;

	public static int parking_recommend_min_walk = 2132022945;

	public static int parking_recommend_parking_lot_count = 2132022946;

	public static int parking_recommend_partnership = 2132022947;

	public static int parking_recommend_private_parking_lot = 2132022948;

	public static int parking_recommend_public_parking_lot = 2132022949;

	public static int parking_recommend_select_parking_lot = 2132022950;

	public static int parking_recommend_show_detail_nonpartnership = 2132022951;

	public static int parking_recommend_today = 2132022952;

	public static int parking_recommend_tomorrow = 2132022953;

	public static int parking_recommend_tomorrw_bubble = 2132022954;

	public static int parking_recommend_usable_state_full = 2132022955;

	public static int parking_recommend_warning_mechanical_desc = 2132022956;

	public static int parking_recommend_warning_mechanical_title = 2132022957;

	public static int parking_recommend_won = 2132022958;

	public static int parking_register_vehicle = 2132022959;

	public static int parking_registration_completed = 2132022960;

	public static int parking_report = 2132022961;

	public static int parking_report_cancel = 2132022962;

	public static int parking_report_desc = 2132022963;

	public static int parking_report_send = 2132022964;

	public static int parking_report_title = 2132022965;

	public static int parking_require_vehicle_verify_banner_message = 2132022966;

	public static int parking_require_vehicle_verify_banner_message_navi = 2132022967;

	public static int parking_reservation_basic_duration_hour = 2132022968;

	public static int parking_reservation_basic_duration_hour_min = 2132022969;

	public static int parking_reservation_basic_duration_min = 2132022970;

	public static int parking_reservation_car_label = 2132022971;

	/**
	 * reservation_dialog coupon, price, product, time and title run 2132022972 to 2132022976,
	 * between the basic duration triple ending at 2132022970 and the extra duration triple
	 * starting at 2132022977.
	 */
	public static int parking_reservation_dialog_coupon = 2132022972;

	public static int parking_reservation_dialog_price = 2132022973;

	public static int parking_reservation_dialog_product = 2132022974;

	public static int parking_reservation_dialog_time = 2132022975;

	public static int parking_reservation_dialog_title = 2132022976;

	public static int parking_reservation_extra_duration_hour = 2132022977;

	public static int parking_reservation_extra_duration_hour_min = 2132022978;

	public static int parking_reservation_extra_duration_min = 2132022979;

	public static int parking_reservation_free = 2132022980;

	public static int parking_reservation_number_label = 2132022981;

	public static int parking_reservation_ticket_desc = 2132022982;

	public static int parking_reservation_ticket_label = 2132022983;

	/**
	 * postfix is 2132022984 and prefix 2132022985: name order places postfix first, so text
	 * assembled as prefix, value, postfix reads the higher id before the lower one.
	 */
	public static int parking_reservation_time_desc_postfix = 2132022984;

	public static int parking_reservation_time_desc_prefix = 2132022985;

	public static int parking_reservation_title = 2132022986;

	public static int parking_reservation_won = 2132022987;

	public static int parking_season_ticket_banner_bill = 2132022991;

	/**
	 * banner_bill 2132022991 and banner_bills 2132022992 differ by one letter and one id; a mix-up
	 * between them resolves the other resource without any error.
	 */
	public static int parking_season_ticket_banner_bills = 2132022992;

	public static int parking_season_ticket_banner_desc1 = 2132022993;

	public static int parking_season_ticket_bills_car_number = 2132022994;

	public static int parking_season_ticket_bills_complete = 2132022995;

	public static int parking_season_ticket_bills_complete_desc = 2132022996;

	public static int parking_season_ticket_bills_complete_parking_lot_name = 2132022997;

	public static int parking_season_ticket_bills_complete_price = 2132022998;

	public static int parking_season_ticket_bills_complete_title = 2132022999;

	public static int parking_season_ticket_bills_date = 2132023000;

	/**
	 * bills_desc1 to desc4 are 2132023001 to 2132023004.
	 */
	public static int parking_season_ticket_bills_desc1 = 2132023001;

	public static int parking_season_ticket_bills_desc2 = 2132023002;

	public static int parking_season_ticket_bills_desc3 = 2132023003;

	public static int parking_season_ticket_bills_desc4 = 2132023004;

	public static int parking_season_ticket_bills_main = 2132023005;

	public static int parking_season_ticket_bills_pay = 2132023006;

	public static int parking_season_ticket_bills_phone_number = 2132023007;

	public static int parking_season_ticket_bills_popup_title = 2132023008;

	public static int parking_season_ticket_bills_price = 2132023009;

	public static int parking_season_ticket_bills_price_won = 2132023010;

	public static int parking_season_ticket_bills_title = 2132023011;

	public static int parking_season_ticket_bills_user_name = 2132023012;

	public static int parking_season_ticket_bills_weekday = 2132023013;

	public static int parking_season_ticket_due_date = 2132023014;

	public static int parking_season_ticket_empty = 2132023015;

	/**
	 * extend_message 2132023016 and extend_message_day_0 2132023017 are separate ids; the day_0
	 * field names its own resource rather than a variant chosen through the first.
	 */
	public static int parking_season_ticket_extend_message = 2132023016;

	public static int parking_season_ticket_extend_message_day_0 = 2132023017;

	public static int parking_season_ticket_history = 2132023018;

	public static int parking_season_ticket_history_ask_reusing = 2132023019;

	public static int parking_season_ticket_history_bottom_title = 2132023020;

	public static int parking_season_ticket_history_bottom_tooltip = 2132023021;

	public static int parking_season_ticket_history_call = 2132023022;

	public static int parking_season_ticket_history_car = 2132023023;

	public static int parking_season_ticket_history_desc1 = 2132023024;

	public static int parking_season_ticket_history_desc2 = 2132023025;

	public static int parking_season_ticket_history_detail = 2132023026;

	public static int parking_season_ticket_history_empty = 2132023027;

	public static int parking_season_ticket_history_end_date = 2132023028;

	public static int parking_season_ticket_history_serial = 2132023029;

	public static int parking_season_ticket_history_start_date = 2132023030;

	public static int parking_season_ticket_history_ticket_end_time = 2132023031;

	public static int parking_season_ticket_history_ticket_name = 2132023032;

	public static int parking_season_ticket_history_ticket_name_short = 2132023033;

	public static int parking_season_ticket_history_ticket_name_weekday = 2132023034;

	public static int parking_season_ticket_history_ticket_payment_cancel = 2132023035;

	public static int parking_season_ticket_history_ticket_payment_cancel_info = 2132023036;

	public static int parking_season_ticket_history_ticket_payment_cancel_info_time = 2132023037;

	public static int parking_season_ticket_history_ticket_payment_card = 2132023038;

	public static int parking_season_ticket_history_ticket_payment_info = 2132023039;

	public static int parking_season_ticket_history_ticket_payment_time = 2132023040;

	public static int parking_season_ticket_history_ticket_price = 2132023041;

	public static int parking_season_ticket_history_ticket_start_time = 2132023042;

	/**
	 * ticket_state 2132023043, ticket_state_cancel 2132023044 and ticket_state_complete
	 * 2132023045; separately, parking_season_ticket_state_in_use and its _waiting partner are
	 * 2132023054 and 2132023055.
	 */
	public static int parking_season_ticket_history_ticket_state = 2132023043;

	public static int parking_season_ticket_history_ticket_state_cancel = 2132023044;

	public static int parking_season_ticket_history_ticket_state_complete = 2132023045;

	public static int parking_season_ticket_history_ticket_user_name = 2132023046;

	public static int parking_season_ticket_history_ticket_user_phone = 2132023047;

	public static int parking_season_ticket_history_title = 2132023048;

	public static int parking_season_ticket_history_using_date = 2132023049;

	public static int parking_season_ticket_history_using_info = 2132023050;

	public static int parking_season_ticket_not_available = 2132023051;

	public static int parking_season_ticket_not_exist = 2132023052;

	public static int parking_season_ticket_period = 2132023053;

	public static int parking_season_ticket_state_in_use = 2132023054;

	public static int parking_season_ticket_state_waiting = 2132023055;

	public static int parking_season_ticket_tap_inner_title = 2132023056;

	public static int parking_season_ticket_title = 2132023057;

	public static int parking_season_ticket_until_date = 2132023058;

	public static int parking_season_ticket_using_date = 2132023059;

	public static int parking_season_ticket_vehicle = 2132023060;

	public static int parking_select_automaticall_canceled = 2132023061;

	public static int parking_select_automatically_canceled_desc = 2132023062;

	public static int parking_select_available_business_hours = 2132023063;

	/**
	 * during_operation1 and 2 are 2132023064 and 2132023065, followed by during_tomorrow_operation
	 * at 2132023066.
	 */
	public static int parking_select_available_during_operation1 = 2132023064;

	public static int parking_select_available_during_operation2 = 2132023065;

	public static int parking_select_available_during_tomorrow_operation = 2132023066;

	public static int parking_select_available_reservation = 2132023067;

	public static int parking_select_can_not_use_coupon_msg = 2132023068;

	public static int parking_select_can_not_use_coupon_ok = 2132023069;

	public static int parking_select_can_not_use_coupon_parkinglot = 2132023070;

	public static int parking_select_display_price_ticket = 2132023071;

	public static int parking_select_display_price_ticket_desc = 2132023072;

	public static int parking_select_fully_booked = 2132023073;

	public static int parking_select_hours_of_use = 2132023074;

	public static int parking_select_no_parking_tickets = 2132023075;

	public static int parking_select_no_parking_tiecket_available = 2132023076;

	public static int parking_select_no_reservation = 2132023077;

	public static int parking_select_operation_hours = 2132023078;

	public static int parking_select_optional_price = 2132023079;

	public static int parking_select_price = 2132023080;

	public static int parking_select_price_already_parking_desc = 2132023081;

	public static int parking_select_price_autopay_confirm_description = 2132023082;

	public static int parking_select_price_autopay_confirm_title = 2132023083;

	public static int parking_select_price_autopay_description = 2132023084;

	public static int parking_select_price_autopay_guide_description = 2132023085;

	public static int parking_select_price_autopay_guide_title = 2132023086;

	/**
	 * select_price basic duration ids are 2132023087 to 2132023089 and extra ones 2132023102 to
	 * 2132023104; the reserve variants are 2132023121 to 2132023123 and 2132023128 to 2132023130,
	 * so four triples share this prefix.
	 */
	public static int parking_select_price_basic_duration_hour = 2132023087;

	public static int parking_select_price_basic_duration_hour_min = 2132023088;

	public static int parking_select_price_basic_duration_min = 2132023089;

	public static int parking_select_price_cannot_reserve = 2132023090;

	public static int parking_select_price_cannot_reserve_button = 2132023091;

	public static int parking_select_price_cannot_reserve_desc = 2132023092;

	public static int parking_select_price_car_confirm_change = 2132023093;

	public static int parking_select_price_car_confirm_content = 2132023094;

	public static int parking_select_price_car_confirm_yes = 2132023095;

	public static int parking_select_price_car_input = 2132023096;

	public static int parking_select_price_car_select = 2132023097;

	public static int parking_select_price_change = 2132023098;

	public static int parking_select_price_coupon = 2132023099;

	public static int parking_select_price_coupon_cancel = 2132023100;

	public static int parking_select_price_discount_desc = 2132023101;

	public static int parking_select_price_extra_duration_hour = 2132023102;

	public static int parking_select_price_extra_duration_hour_min = 2132023103;

	public static int parking_select_price_extra_duration_min = 2132023104;

	public static int parking_select_price_find_another_parkinglot = 2132023105;

	public static int parking_select_price_free = 2132023106;

	public static int parking_select_price_input = 2132023107;

	public static int parking_select_price_parking_lot_detail = 2132023108;

	public static int parking_select_price_pay = 2132023109;

	public static int parking_select_price_privacy_desc = 2132023110;

	public static int parking_select_price_qual_desc = 2132023111;

	/**
	 * qual_fail content, ok and title are 2132023112 to 2132023114; as in most groups here, the
	 * title id is the highest of its group.
	 */
	public static int parking_select_price_qual_fail_content = 2132023112;

	public static int parking_select_price_qual_fail_ok = 2132023113;

	public static int parking_select_price_qual_fail_title = 2132023114;

	public static int parking_select_price_qual_tag = 2132023115;

	public static int parking_select_price_qual_ticket_desc = 2132023116;

	public static int parking_select_price_qual_title = 2132023117;

	public static int parking_select_price_qual_visit_tag = 2132023118;

	public static int parking_select_price_qual_visit_ticket_desc = 2132023119;

	public static int parking_select_price_reserve = 2132023120;

	public static int parking_select_price_reserve_basic_duration_hour = 2132023121;

	public static int parking_select_price_reserve_basic_duration_hour_min = 2132023122;

	public static int parking_select_price_reserve_basic_duration_min = 2132023123;

	public static int parking_select_price_reserve_cancel = 2132023124;

	public static int parking_select_price_reserve_confirm = 2132023125;

	public static int parking_select_price_reserve_display_selected_ticket_desc = 2132023126;

	public static int parking_select_price_reserve_do_reservation = 2132023127;

	public static int parking_select_price_reserve_extra_duration_hour = 2132023128;

	public static int parking_select_price_reserve_extra_duration_hour_min = 2132023129;

	public static int parking_select_price_reserve_extra_duration_min = 2132023130;

	public static int parking_select_price_reserve_free = 2132023131;

	public static int parking_select_price_reserve_no_ticket_btn = 2132023132;

	/**
	 * price_guide1 to price_guide4 are 2132023133 to 2132023136, so guideN = 2132023132 + N;
	 * 2132023132 is parking_select_price_reserve_no_ticket_btn.
	 */
	public static int parking_select_price_reserve_price_guide1 = 2132023133;

	public static int parking_select_price_reserve_price_guide2 = 2132023134;

	public static int parking_select_price_reserve_price_guide3 = 2132023135;

	public static int parking_select_price_reserve_price_guide4 = 2132023136;

	public static int parking_select_price_reserve_ticket_btn = 2132023137;

	public static int parking_select_price_reserve_time_price_btn = 2132023138;

	public static int parking_select_price_reserve_vehicle_info = 2132023139;

	public static int parking_select_price_reserve_won = 2132023140;

	public static int parking_select_price_standard_date = 2132023141;

	public static int parking_select_price_ticket_desc = 2132023142;

	public static int parking_select_price_time_price = 2132023143;

	public static int parking_select_price_visit_tag = 2132023144;

	public static int parking_select_price_visit_ticket_desc = 2132023145;

	public static int parking_select_price_visit_title = 2132023146;

	public static int parking_select_price_warning_cannot_use = 2132023147;

	public static int parking_select_price_warning_home = 2132023148;

	public static int parking_select_price_warning_mechanical = 2132023149;

	public static int parking_select_price_won = 2132023150;

	public static int parking_select_price_won_ticket = 2132023151;

	public static int parking_seleft_can_not_use_coupon_title = 2132023152;

	public static int parking_service_types_apply = 2132023153;

	public static int parking_t_app_name = 2132023154;

	public static int parking_ticket_free_parking_use_desc = 2132023155;

	public static int parking_ticket_sold_out = 2132023156;

	public static int parking_ticket_sub_title = 2132023157;

	public static int parking_time = 2132023158;

	public static int parking_time_duration_hour = 2132023159;

	public static int parking_time_rate = 2132023160;

	public static int parking_title = 2132023161;

	public static int parking_toast_auto_cancel = 2132023162;

	public static int parking_toast_automatically_cancelled = 2132023163;

	public static int parking_toast_cancel = 2132023164;

	public static int parking_toast_coupon_parking_lot = 2132023165;

	public static int parking_toast_enter = 2132023166;

	public static int parking_toast_exit = 2132023167;

	public static int parking_toast_guess_no_out = 2132023168;

	public static int parking_toast_on_site_pick_applying = 2132023169;

	public static int parking_toast_on_site_pick_before_ready = 2132023170;

	public static int parking_toast_on_site_pick_cancelled = 2132023171;

	public static int parking_toast_on_site_pick_completion = 2132023172;

	public static int parking_toast_on_site_pick_exit = 2132023173;

	public static int parking_toast_on_site_pick_max_1minute = 2132023174;

	public static int parking_toast_onsite_pick_start = 2132023175;

	public static int parking_toast_picked_1 = 2132023176;

	/**
	 * parking_toast_register_discount is 2132023177 and the top-level register_discount is
	 * 2132023292; the two are different resources.
	 */
	public static int parking_toast_register_discount = 2132023177;

	public static int parking_toast_used = 2132023178;

	public static int parking_toast_warning_cancel_lpr = 2132023179;

	public static int parking_toast_warning_cancel_ticket = 2132023180;

	public static int parking_toast_warning_price = 2132023181;

	public static int parking_vehicle_title = 2132023182;

	public static int parking_visit_discount = 2132023183;

	public static int parking_visit_qual_title = 2132023184;

	public static int parking_visit_title = 2132023185;

	public static int parking_walking_time_description = 2132023186;

	public static int parking_wash_detail_count_description = 2132023187;

	public static int parking_wash_detail_pay_button = 2132023188;

	public static int parking_wash_detail_washing_step = 2132023189;

	public static int parking_wash_privacy_popup_check_button = 2132023190;

	public static int parking_wash_privacy_popup_description = 2132023191;

	public static int parking_wash_privacy_popup_title = 2132023192;

	public static int parking_wash_privacy_popup_url_button = 2132023193;

	public static int parking_wash_tag_title = 2132023194;

	/**
	 * Completed descriptions 1 to 4 are 2132023195 to 2132023198, followed by completed_message at
	 * 2132023199.
	 */
	public static int parking_wash_ticket_completed_description_1 = 2132023195;

	public static int parking_wash_ticket_completed_description_2 = 2132023196;

	public static int parking_wash_ticket_completed_description_3 = 2132023197;

	public static int parking_wash_ticket_completed_description_4 = 2132023198;

	public static int parking_wash_ticket_completed_message = 2132023199;

	public static int parking_wash_ticket_item_detail_button = 2132023200;

	public static int parking_wash_ticket_item_times = 2132023201;

	public static int parking_wash_ticket_reserve_button = 2132023202;

	public static int parking_wash_ticket_reserve_confirm = 2132023203;

	/**
	 * Reserve descriptions 1 to 5 are 2132023204 to 2132023208; the info fields after them run
	 * days, item, number, times, vehicle from 2132023209 to 2132023213.
	 */
	public static int parking_wash_ticket_reserve_description_1 = 2132023204;

	public static int parking_wash_ticket_reserve_description_2 = 2132023205;

	public static int parking_wash_ticket_reserve_description_3 = 2132023206;

	public static int parking_wash_ticket_reserve_description_4 = 2132023207;

	public static int parking_wash_ticket_reserve_description_5 = 2132023208;

	public static int parking_wash_ticket_reserve_info_days = 2132023209;

	public static int parking_wash_ticket_reserve_info_item = 2132023210;

	public static int parking_wash_ticket_reserve_info_number = 2132023211;

	public static int parking_wash_ticket_reserve_info_times = 2132023212;

	public static int parking_wash_ticket_reserve_info_vehicle = 2132023213;

	/**
	 * This info field is spelled reseve and sits at 2132023214, after reserve_info_vehicle;
	 * parking_wash_ticket_ticket_reserve_info_times at 2132023215 is distinct from
	 * reserve_info_times at 2132023212.
	 */
	public static int parking_wash_ticket_reseve_info_duration = 2132023214;

	public static int parking_wash_ticket_ticket_reserve_info_times = 2132023215;

	public static int parkinglot_detail_season_ticket_contact = 2132023216;

	public static int parknig_create_auto_pick_popup_message = 2132023217;

	/**
	 * The wash ticket info count id is 2132023218, far from the other reserve info ids (2132023209
	 * to 2132023215) because its name begins parknig.
	 */
	public static int parknig_wash_ticket_reserve_info_count = 2132023218;

	public static int permanent_failedtransient_failed = 2132023253;

	public static int pick_time_over = 2132023255;

	public static int register_discount = 2132023292;

	public static int sdk_before_ready = 2132024094;

	/**
	 * ticket_only_completed 2132025624 and ticket_only_warning_cancel 2132025625 are adjacent;
	 * warning_cancel at 2132025673 is a separate id from the latter.
	 */
	public static int ticket_only_completed = 2132025624;

	public static int ticket_only_warning_cancel = 2132025625;

	public static int unavailable_ticket_entered = 2132025650;

	/**
	 * warning 2132025672 and warning_cancel 2132025673 hold the highest values in this class and
	 * are unrelated to parking_toast_warning_price and the other toast warning ids near
	 * 2132023181.
	 */
	public static int warning = 2132025672;

	public static int warning_cancel = 2132025673;

}
