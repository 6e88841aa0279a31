/*
 * Holds static int resource identifiers for two colors, arrowblue and point.
 */
package app.res.ids;

public final class ColorIds {
  public static int arrowblue = 2131951643;

  public static int point = 2131951663;
}
