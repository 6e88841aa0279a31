/*
 * Four public, non-final static ints, with values from 2131951632 to 2131951646 and gaps between
 * them.
 */
package app.resources6;

public final class DrawableIds {
  public static int animation_24_circle = 2131951632;

  public static int animation_24_circle_red = 2131951633;

  public static int bell_24_24 = 2131951644;

  public static int car_list_loading = 2131951646;
}
