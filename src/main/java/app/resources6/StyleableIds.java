/*
 * Pairs two int arrays with index fields into them; for example,
 * ClearEditText[ClearEditText_clearDrawableResId] is ClearEditText[1], which is 2130968861.
 */
package app.resources6;

public final class StyleableIds {
  public static int[] ClearEditText = new int[] { 2130968860, 2130968861 };

  public static int[] FilteringToggleButton = new int[] { 2130968993, 2130969990 };

  public static int ClearEditText_clearDrawablePadding = 0;

  public static int ClearEditText_clearDrawableResId = 1;

  public static int FilteringToggleButton_count = 0;

  public static int FilteringToggleButton_text = 1;
}
