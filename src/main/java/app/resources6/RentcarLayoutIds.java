/*
 * Holds one public static int per name. Values rise by one in declaration order from 2131559017 to
 * 2131559108, then resume at 2131559117 for the four sharing_ entries. The fields are not final,
 * so each use reads the current value at run time instead of a folded compile-time constant. For
 * the same reason they cannot serve as switch case labels, and any code that can see the class can
 * overwrite one.
 */
package app.resources6;

/**
 * Every value shown is distinct, so no two names share an id; a new entry needs a value no other
 * field uses.
 */
public final class RentcarLayoutIds {
  /**
   * Eleven rentcar_activity_ entries, 2131559017 to 2131559027, one value apart.
   */
  public static int rentcar_activity_add_driver = 2131559017;

  public static int rentcar_activity_confirm_location = 2131559018;

  public static int rentcar_activity_delivery_main = 2131559019;

  public static int rentcar_activity_feedback = 2131559020;

  public static int rentcar_activity_inbooking = 2131559021;

  public static int rentcar_activity_modify_driver = 2131559022;

  public static int rentcar_activity_only_fragment = 2131559023;

  public static int rentcar_activity_post_booking = 2131559024;

  public static int rentcar_activity_prebooking = 2131559025;

  public static int rentcar_activity_register_address = 2131559026;

  public static int rentcar_activity_search_location = 2131559027;

  /**
   * Twenty-one rentcar_dialog_ entries follow, 2131559028 to 2131559048; the eleven postbooking
   * dialogs sit together in the middle of this run.
   */
  public static int rentcar_dialog_additional_driver_guide = 2131559028;

  public static int rentcar_dialog_age_select = 2131559029;

  public static int rentcar_dialog_auto_fuel_payment_guide = 2131559030;

  public static int rentcar_dialog_auto_payment_guide = 2131559031;

  public static int rentcar_dialog_change_time = 2131559032;

  public static int rentcar_dialog_insurance = 2131559033;

  public static int rentcar_dialog_oil_toll = 2131559034;

  public static int rentcar_dialog_other_inquiry = 2131559035;

  public static int rentcar_dialog_payment_agreement = 2131559036;

  public static int rentcar_dialog_postbooking_cancel_booking = 2131559037;

  public static int rentcar_dialog_postbooking_cancel_reason = 2131559038;

  public static int rentcar_dialog_postbooking_cancel_reason_custom = 2131559039;

  public static int rentcar_dialog_postbooking_changed_car = 2131559040;

  public static int rentcar_dialog_postbooking_do_not_want_this_car = 2131559041;

  public static int rentcar_dialog_postbooking_early_return_check = 2131559042;

  public static int rentcar_dialog_postbooking_extend_the_time = 2131559043;

  public static int rentcar_dialog_postbooking_manual = 2131559044;

  public static int rentcar_dialog_postbooking_phone_call = 2131559045;

  public static int rentcar_dialog_postbooking_return_cancel_confirm = 2131559046;

  public static int rentcar_dialog_postbooking_return_guide_confirm = 2131559047;

  public static int rentcar_dialog_trouble = 2131559048;

  /**
   * Sits between the dialog and fragment groups by value, 2131559049, although its name carries
   * neither prefix.
   */
  public static int rentcar_filter_toggle_button = 2131559049;

  /**
   * Twenty-seven rentcar_fragment_ entries, 2131559050 to 2131559076; the three
   * skippable_date_time_picker names lie next to each other.
   */
  public static int rentcar_fragment_camera = 2131559050;

  public static int rentcar_fragment_date_time_picker = 2131559051;

  public static int rentcar_fragment_delivery_map = 2131559052;

  public static int rentcar_fragment_delivery_screen = 2131559053;

  public static int rentcar_fragment_detail_photo_pager = 2131559054;

  public static int rentcar_fragment_driver_date_of_birth = 2131559055;

  public static int rentcar_fragment_driver_name = 2131559056;

  public static int rentcar_fragment_driver_phone = 2131559057;

  public static int rentcar_fragment_end_date_time = 2131559058;

  public static int rentcar_fragment_inbooking_error = 2131559059;

  public static int rentcar_fragment_modify_driver_info = 2131559060;

  public static int rentcar_fragment_postbooking_before_use_photo = 2131559061;

  public static int rentcar_fragment_postbooking_dashboard_delivery_state = 2131559062;

  public static int rentcar_fragment_postbooking_dashboard_inuse_state = 2131559063;

  public static int rentcar_fragment_postbooking_dashboard_pickup_guide = 2131559064;

  public static int rentcar_fragment_postbooking_dashboard_pickup_guide_item = 2131559065;

  public static int rentcar_fragment_postbooking_main = 2131559066;

  public static int rentcar_fragment_postbooking_main_bottom_menu = 2131559067;

  public static int rentcar_fragment_postbooking_map = 2131559068;

  public static int rentcar_fragment_postbooking_return_photo = 2131559069;

  public static int rentcar_fragment_postbooking_view_photo = 2131559070;

  public static int rentcar_fragment_search_location = 2131559071;

  public static int rentcar_fragment_skippable_date_time_picker = 2131559072;

  public static int rentcar_fragment_skippable_date_time_picker_dropoff = 2131559073;

  public static int rentcar_fragment_skippable_date_time_picker_pickup = 2131559074;

  public static int rentcar_fragment_start_and_end_time = 2131559075;

  public static int rentcar_fragment_start_date_time = 2131559076;

  /**
   * Twenty-two rentcar_item_ entries, 2131559077 to 2131559098.
   */
  public static int rentcar_item_cancel_reason = 2131559077;

  public static int rentcar_item_car_sharing_car = 2131559078;

  public static int rentcar_item_car_sharing_car_list_title = 2131559079;

  public static int rentcar_item_car_sharing_near_by_pickup_zone_title = 2131559080;

  public static int rentcar_item_detail_car_option = 2131559081;

  public static int rentcar_item_detail_photo = 2131559082;

  public static int rentcar_item_disable_car_counting = 2131559083;

  public static int rentcar_item_divider_insurance_dialog = 2131559084;

  public static int rentcar_item_fares = 2131559085;

  public static int rentcar_item_find_delivery_car = 2131559086;

  public static int rentcar_item_header_insurance_dialog = 2131559087;

  public static int rentcar_item_inbooking_license_check = 2131559088;

  public static int rentcar_item_inbooking_selectsuggestion_car_option = 2131559089;

  public static int rentcar_item_inbooking_term = 2131559090;

  public static int rentcar_item_insurance_dialog = 2131559091;

  public static int rentcar_item_no_available_car = 2131559092;

  public static int rentcar_item_postbooking_before_use_photo = 2131559093;

  public static int rentcar_item_postbooking_before_use_photo_add = 2131559094;

  public static int rentcar_item_postbooking_view_photo = 2131559095;

  public static int rentcar_item_prebooking_category = 2131559096;

  public static int rentcar_item_prebooking_category_divider = 2131559097;

  public static int rentcar_item_prebooking_quick = 2131559098;

  /**
   * Seven rentcar_layout_ entries, 2131559099 to 2131559105.
   */
  public static int rentcar_layout_cancel_reason_check = 2131559099;

  public static int rentcar_layout_car_and_driving_info_in_dash_board = 2131559100;

  public static int rentcar_layout_car_category_filter = 2131559101;

  public static int rentcar_layout_map_search_bottom = 2131559102;

  public static int rentcar_layout_popup_info = 2131559103;

  public static int rentcar_layout_postbooking_other_services = 2131559104;

  public static int rentcar_layout_time_controller_box_in_booking_dash_board = 2131559105;

  /**
   * These two, at 2131559106 and 2131559107, fall outside the prefix groups above but continue the
   * same run of values.
   */
  public static int rentcar_return_penalty_guide_dialog = 2131559106;

  public static int rentcar_select_car_filtering_dialog = 2131559107;

  /**
   * The last value of the unbroken run, 2131559108.
   */
  public static int retncar_payment_agreement_list = 2131559108;

  /**
   * The sharing_ entries start at 2131559117, nine past the previous value; no field here holds
   * 2131559109 through 2131559116.
   */
  public static int sharing_activity_destination_search = 2131559117;

  public static int sharing_activity_only_fragment = 2131559118;

  public static int sharing_activity_return_car = 2131559119;

  public static int sharing_activity_sharing_main_fragment = 2131559120;
}
