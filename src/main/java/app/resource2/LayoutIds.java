/*
 * Holds integer identifiers for layouts such as dialogs, bottom sheet pickers, a toast and map
 * markers, as mutable public static fields. The values share the upper half 0x7f0d and rise with
 * the name order.
 */
package app.resource2;

public final class LayoutIds {

    public static int base_bottom_sheet_dialog = 0x7f0d0060;
    public static int bottom_sheet_dialog = 0x7f0d00aa;
    public static int bottom_sheet_picker = 0x7f0d00ab;
    public static int bottom_sheet_picker_item = 0x7f0d00ac;
    public static int custom_toast = 0x7f0d00d8;
    public static int front_popup_dialog = 0x7f0d0131;
    public static int front_popup_item = 0x7f0d0133;
    public static int layout_gps_compass_view = 0x7f0d01b1;
    public static int map_vertical_bubble_marker = 0x7f0d01e3;
    public static int map_vertical_pin_marker = 0x7f0d01e4;
    /**
     * The marker_ layouts hold eight consecutive ids, 0x7f0d01e6 to 0x7f0d01ed. marker_pin_number
     * and its _selected form are separate layouts, one id apart.
     */
    public static int marker_pin_default = 0x7f0d01e6;
    public static int marker_pin_number = 0x7f0d01e7;
    public static int marker_pin_number_selected = 0x7f0d01e8;
    public static int marker_place = 0x7f0d01e9;
    public static int marker_poi_restaurant = 0x7f0d01ea;
    public static int marker_with_logo_oval = 0x7f0d01eb;
    public static int marker_with_logo_pin = 0x7f0d01ec;
    public static int marker_with_text = 0x7f0d01ed;
    public static int url_player_view = 0x7f0d0335;

}
