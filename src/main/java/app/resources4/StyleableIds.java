/*
 * Pairs int arrays of attribute ids with int index fields that give each attribute's position in
 * its array, with one array for each of three groups. Each group's index fields run from 0 in the
 * same order as its array entries, so CountableField[CountableField_title] is CountableField[4],
 * which is 2130970084. The arrays and index fields are all non-final, so any code can reassign or
 * alter them.
 */
package app.resources4;

public final class StyleableIds {
  public static int[] CircleDotsLineView = new int[] {
      2130969059,
      2130969060,
      2130969061,
      2130969062,
      2130969063,
      2130970158
  };

  public static int CircleDotsLineView_dotBorderColor = 0;

  public static int CircleDotsLineView_dotBorderSize = 1;

  public static int CircleDotsLineView_dotInnerColor = 2;

  public static int CircleDotsLineView_dotSize = 3;

  public static int CircleDotsLineView_dotSpacing = 4;

  public static int CircleDotsLineView_vertical = 5;

  public static int[] CountableField = new int[] {
      2130969024,
      2130969572,
      2130969587,
      2130969927,
      2130970084
  };

  public static int CountableField_defaultCount = 0;

  public static int CountableField_maxCount = 1;

  public static int CountableField_minCount = 2;

  public static int CountableField_subtitle = 3;

  public static int CountableField_title = 4;

  /**
   * Index order follows ASCII name order, so Theme_CircleDotsLineViewStyle, with its capital C,
   * takes 0 ahead of the lowercase names, and Theme_usageTimePickerStyle at 10 selects 2130970149.
   */
  public static int[] Theme = new int[] {
      2130968576,
      2130968722,
      2130968842,
      2130968876,
      2130968930,
      2130968994,
      2130969019,
      2130969451,
      2130969699,
      2130970079,
      2130970149
  };

  public static int Theme_CircleDotsLineViewStyle = 0;

  public static int Theme_bottomButtonSize = 1;

  public static int Theme_circlePageIndicatorStyle = 2;

  public static int Theme_closeIndicator = 3;

  public static int Theme_colorRipple = 4;

  public static int Theme_countableFieldStyle = 5;

  public static int Theme_dateTimePickerStyle = 6;

  public static int Theme_locationInputBoxStyle = 7;

  public static int Theme_placeSearchButtonBarStyle = 8;

  public static int Theme_timePickerStyle = 9;

  public static int Theme_usageTimePickerStyle = 10;
}
