/*
 * Maps layout names to int values through public static fields of a final class, so callers read
 * LayoutIds.name directly with no lookup method. The fields are not final, so they are not
 * compile-time constants: each read fetches the field's current value, and they cannot serve as
 * switch case labels.
 */
package app.wheel;

/**
 * With no declared constructor the class gets a public default one, so it can be instantiated even
 * though it holds only static state; being final, it cannot be subclassed.
 */
public final class LayoutIds {
	/**
	 * Values run one apart in declaration order, from 2131559245 here to 2131559311 on the last
	 * field, and the names are listed in alphabetical order alongside them.
	 */
	public static int wheel_activity_base_map = 2131559245;
	public static int wheel_activity_post_dispatch = 2131559246;
	public static int wheel_activity_search_history_manager = 2131559247;
	public static int wheel_call_service_type_tooltip = 2131559248;
	public static int wheel_call_view_fare_type = 2131559249;
	public static int wheel_call_view_no_recommend_destination = 2131559250;
	public static int wheel_call_view_origin_destination = 2131559251;
	public static int wheel_chat_item_driver = 2131559252;
	public static int wheel_chat_item_me = 2131559253;
	public static int wheel_create_call = 2131559254;
	/**
	 * Each field is set only by its initializer here; any assignment elsewhere would change it for
	 * every reader, because the field is static and not final.
	 */
	public static int wheel_dialog_112 = 2131559255;
	public static int wheel_dialog_biz_reason = 2131559256;
	public static int wheel_dialog_biz_reason_with_group = 2131559257;
	public static int wheel_dialog_check_origin_destination = 2131559258;
	public static int wheel_dialog_date_time_picker = 2131559259;
	public static int wheel_dialog_dispatching_matching = 2131559260;
	public static int wheel_dialog_dispatching_recommend_fare_type = 2131559261;
	public static int wheel_dialog_info_economy = 2131559262;
	public static int wheel_dialog_info_premium = 2131559263;
	public static int wheel_dialog_info_standard = 2131559264;
	public static int wheel_dialog_payment_detail = 2131559265;
	public static int wheel_dialog_premium_fare_guide = 2131559266;
	public static int wheel_dialog_premium_waiting_info = 2131559267;
	public static int wheel_dialog_register_vehicle = 2131559268;
	public static int wheel_dialog_reserve_cancel = 2131559269;
	public static int wheel_dialog_reserve_info = 2131559270;
	public static int wheel_dialog_reserve_to_ondemand = 2131559271;
	public static int wheel_dialog_waiting_premium_driver_info = 2131559272;
	public static int wheel_discount_tooltip = 2131559273;
	public static int wheel_dispatching_ad_view = 2131559274;
	public static int wheel_fragment_call_view = 2131559275;
	public static int wheel_fragment_deep_link_recommend_origin = 2131559276;
	public static int wheel_fragment_driving = 2131559277;
	public static int wheel_fragment_post_dispatch = 2131559278;
	public static int wheel_fragment_recommend_origin = 2131559279;
	public static int wheel_fragment_retry_call_new = 2131559280;
	public static int wheel_hide_user_number_dialog = 2131559281;
	public static int wheel_home_quick_destination_item = 2131559282;
	/**
	 * Nothing here maps a value back to its name, so finding the name for 2131559283 means
	 * comparing it against each field, which yields wheel_item_fare_type.
	 */
	public static int wheel_item_fare_type = 2131559283;
	public static int wheel_item_list_simple = 2131559284;
	public static int wheel_item_message_me = 2131559285;
	public static int wheel_item_message_other = 2131559286;
	public static int wheel_item_message_preset = 2131559287;
	public static int wheel_item_message_system = 2131559288;
	public static int wheel_item_rating = 2131559289;
	public static int wheel_item_rating_bar_star = 2131559290;
	public static int wheel_item_reserve_cancel_guide = 2131559291;
	public static int wheel_item_search_history_manager_header = 2131559292;
	public static int wheel_item_waiting_premium_certified = 2131559293;
	public static int wheel_item_waiting_premium_education = 2131559294;
	/**
	 * Values are distinct within this class, so equality tests on them tell the entries apart, but
	 * nothing enforces that if a value is edited.
	 */
	public static int wheel_marker_driver = 2131559295;
	public static int wheel_popup_add_stop_over_tooltip = 2131559296;
	public static int wheel_popup_message_preset = 2131559297;
	public static int wheel_popup_message_preset_tooltip = 2131559298;
	public static int wheel_prepay_complain_activity = 2131559299;
	public static int wheel_receipt_driving_layout = 2131559300;
	public static int wheel_receipt_fare_layout = 2131559301;
	public static int wheel_recommend_marker = 2131559302;
	public static int wheel_riding_safe_message = 2131559303;
	public static int wheel_search_history_manager_recommend_header = 2131559304;
	public static int wheel_search_history_manager_recommend_header_message = 2131559305;
	public static int wheel_search_way_stop_item = 2131559306;
	public static int wheel_search_way_stop_more = 2131559307;
	public static int wheel_stub_add_call = 2131559308;
	public static int wheel_stub_call_summary = 2131559309;
	public static int wheel_view_search_home = 2131559310;
	/**
	 * Last entry: 2131559311 is 66 above the first value 2131559245, which matches 67 fields
	 * spaced one apart.
	 */
	public static int wheel_view_search_way_stop = 2131559311;
}
