/*
 * Maps names to int handles through public static fields. The values rise in the order listed,
 * from 2131558428 to 2131558823, all above every initial value in Ids and Drawables. The fields
 * are not final, so reads happen at run time and see any reassignment.
 */
package app.resources;

public final class Layouts {
  public static int activity_aml_auth = 2131558428;

  public static int activity_category_search = 2131558430;

  public static int activity_device_identity = 2131558432;

  public static int activity_driver_tip = 2131558433;

  public static int activity_face_match = 2131558435;

  public static int activity_favorite_place = 2131558436;

  /**
   * activity_favorite_place, activity_favorite_place_edit and activity_favorite_place_list are
   * consecutive (2131558436 to 2131558438). activity_location_search_v2 jumps to 2131558445.
   */
  public static int activity_favorite_place_edit = 2131558437;

  public static int activity_favorite_place_list = 2131558438;

  public static int activity_location_search_v2 = 2131558445;

  public static int activity_report_location_address_search = 2131558456;

  public static int activity_report_location_edit = 2131558457;

  public static int activity_search_history_manage = 2131558458;

  public static int fragment_aml_cdd = 2131558671;

  public static int fragment_aml_edd = 2131558672;

  public static int fragment_face_match_camera = 2131558678;

  public static int home_biz_challenge = 2131558711;

  public static int home_debt_collection = 2131558716;

  public static int home_map_search_v2 = 2131558726;

  public static int home_number_input_layout = 2131558729;

  public static int home_pin_round = 2131558734;

  public static int home_search_category_item = 2131558738;

  public static int home_search_category_more_item = 2131558739;

  public static int home_search_category_page = 2131558740;

  public static int home_single_agreement_item = 2131558742;

  public static int include_aml_status = 2131558760;

  /**
   * The four item_favorite_place_ fields are contiguous (2131558769 to 2131558772).
   * item_report_location_address and item_search_category_tab sit next to each other at 2131558818
   * and 2131558819.
   */
  public static int item_favorite_place_list = 2131558769;

  public static int item_favorite_place_manage_header = 2131558770;

  public static int item_favorite_place_memo_header = 2131558771;

  public static int item_favorite_place_memo_item = 2131558772;

  public static int item_report_location_address = 2131558818;

  public static int item_search_category_tab = 2131558819;

  public static int item_tip_amount = 2131558823;
}
