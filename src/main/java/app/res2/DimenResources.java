/*
 * Holds five dimension identifiers, 2131165423 to 2131165434, as non-final static ints rising in
 * ASCII name order.
 */
package app.res2;

public final class DimenResources {
  public static int fixed_title = 2131165423;

  public static int home_navigation_view_keyline = 2131165431;

  public static int home_setting_profile_group_text_size = 2131165432;

  public static int home_v3_category_margin = 2131165433;

  public static int home_v3_tab_margin = 2131165434;
}
