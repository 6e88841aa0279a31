/*
 * Holds integer resource identifiers for eight drawables as static int fields, named for coupon
 * backgrounds, icons and line on/off states.
 */
package app.res.ids;

public final class DrawableIds {
  public static int bg_coupon_item = 2131231413;

  public static int bg_coupon_item_off = 2131231414;

  public static int bg_coupon_item_on = 2131231415;

  public static int ic_32_tpoint = 2131232488;

  public static int ic_img_56_add = 2131232684;

  public static int img_18_ticket_logo_black = 2131232923;

  public static int line_off = 2131233138;

  public static int line_on = 2131233139;
}
