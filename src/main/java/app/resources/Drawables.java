/*
 * Holds named int handles as public static fields; other code looks a value up by field name. The
 * values rise in the order listed and do not repeat. Because the fields are not final, Java does
 * not inline them into callers, so every read gets the current value.
 */
package app.resources;

public final class Drawables {
  public static int bg_debt_collection_content_container = 2131231416;

  public static int bg_device_identity_info_img_bg = 2131231417;

  public static int bg_favorite_place_left = 2131231425;

  public static int bg_favorite_place_right = 2131231426;

  public static int bg_line2_border_white_fill = 2131231466;

  public static int bg_tip_amount = 2131231510;

  public static int bg_traffic_events_guide = 2131231513;

  public static int home_search_item_background = 2131231979;

  public static int icon_e_1 = 2131232813;

  public static int icon_gs = 2131232814;

  public static int icon_oilbank = 2131232818;

  public static int icon_save = 2131232819;

  public static int icon_sk = 2131232820;

  public static int icon_soil = 2131232821;

  public static int img_180_facialcheck = 2131232904;

  public static int img_320_screen_example = 2131232956;

  public static int num_divider = 2131233640;

  public static int platform_v2_bg_stroke_border = 2131233692;

  public static int round_pin_code = 2131233836;

  /**
   * round_pin_code, round_pin_code_empty and round_pin_code_fill are consecutive (2131233836 to
   * 2131233838). The icon_ group is not: icon_gs is 2131232814 and icon_oilbank is 2131232818, so
   * an offset from icon_e_1 cannot reach every icon.
   */
  public static int round_pin_code_empty = 2131233837;

  public static int round_pin_code_fill = 2131233838;

  public static int shape_favorite_place_left = 2131233869;

  public static int shape_favorite_place_right = 2131233870;
}
