/*
 * Pairs attribute-id arrays with index constants that name positions in them. For example,
 * Theme[Theme_locationInputBoxStyle], index 7, equals StyleAttrs.locationInputBoxStyle, and
 * PlaceSearchButtonBar holds the three icon-visibility ids at indices 0 to 2. An index constant is
 * valid only while its array keeps the same order and length.
 */
package ui.resources;

public final class StyleableArrays {
    public static int PlaceSearchButtonBar_isCustomIconVisible = 0;
    public static int PlaceSearchButtonBar_isHomeIconVisible = 1;
    public static int PlaceSearchButtonBar_isWorkIconVisible = 2;
    /**
     * Holds a single element, read through LocationInputBox_android_hint, index 0.
     */
    public static int[] LocationInputBox = {16843088};
    public static int[] PlaceSearchButtonBar = {2130969283, 2130969284, 2130969290};
    public static int[] Theme = {2130968576, 2130968722, 2130968842, 2130968876, 2130968930, 2130968994, 2130969019, 2130969451, 2130969699, 2130970079, 2130970149};
    public static int LocationInputBox_android_hint = 0;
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
    public static int Theme_CircleDotsLineViewStyle = 0;
}
