/*
 * Holds color identifiers as public static int fields that are not final, so readers fetch each
 * value at run time rather than inlining it; values rise with ASCII name order, from 2131100025 to
 * 2131100913.
 */
package app.res2;

public final class ColorResources {
  public static int divider_w99 = 2131100025;

  public static int grey_background = 2131100063;

  public static int home_add_service_item = 2131100066;

  public static int home_control_highlight = 2131100067;

  public static int home_latest_version = 2131100068;

  public static int home_payment_method_tab_title = 2131100069;

  public static int home_search_toolbar_item = 2131100070;

  public static int home_tab_item_text_color_selector = 2131100071;

  public static int primary1_pressed = 2131100794;

  public static int primary3_pressed = 2131100800;

  public static int splash_navigation_bar = 2131100878;

  public static int text_sign_out = 2131100913;
}
