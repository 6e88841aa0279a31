/*
 * Seven public static ints with consecutive values, 2131820558 through 2131820564, in declaration
 * order; they are not final, so any code may reassign them.
 */
package app.resources6;

public final class NavigationIds {
  public static int nav_add_driver = 2131820558;

  public static int nav_delivery = 2131820559;

  public static int nav_inbooking = 2131820560;

  public static int nav_modify_driver = 2131820561;

  public static int nav_sharing_register_address = 2131820562;

  public static int nav_sharing_return_car = 2131820563;

  public static int nav_skippable_date_time_picker = 2131820564;
}
