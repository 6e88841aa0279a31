/*
 * Holds integer identifiers for dimensions, named for map marker sizes and text sizes, as mutable
 * public static fields. Every value shares the upper half 0x7f07, and the values rise in the same
 * order as the names.
 */
package app.resource2;

public final class DimenIds {

    /**
     * Where a marker kind has both sizes (ad, each pin state and the small waypoint), the height
     * id comes first and the width id is the next value, for example 0x7f070281 and 0x7f070282.
     * The route height and width ids are three apart.
     */
    public static int map_marker_ad_height = 0x7f070281;
    public static int map_marker_ad_width = 0x7f070282;
    public static int map_marker_cctv_size = 0x7f070283;
    public static int map_marker_cctv_size_selected = 0x7f070284;
    public static int map_marker_pin_medium_height = 0x7f070285;
    public static int map_marker_pin_medium_width = 0x7f070286;
    public static int map_marker_pin_selected_height = 0x7f070287;
    public static int map_marker_pin_selected_width = 0x7f070288;
    public static int map_marker_pin_unselected_height = 0x7f070289;
    public static int map_marker_pin_unselected_width = 0x7f07028a;
    public static int map_marker_place_size = 0x7f07028b;
    public static int map_marker_route_height = 0x7f07028c;
    public static int map_marker_route_waypoint_small_height = 0x7f07028d;
    public static int map_marker_route_waypoint_small_width = 0x7f07028e;
    public static int map_marker_route_width = 0x7f07028f;
    public static int map_marker_yugo_size_default = 0x7f070290;
    public static int map_marker_yugo_size_selected = 0x7f070291;
    /**
     * The seven navi_ui_ text size ids are consecutive, 0x7f07037f to 0x7f070385.
     */
    public static int navi_ui_body1 = 0x7f07037f;
    public static int navi_ui_body2 = 0x7f070380;
    public static int navi_ui_caption1 = 0x7f070381;
    public static int navi_ui_caption2 = 0x7f070382;
    public static int navi_ui_headline = 0x7f070383;
    public static int navi_ui_title1 = 0x7f070384;
    public static int navi_ui_title2 = 0x7f070385;

}
