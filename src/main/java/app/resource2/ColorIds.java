/*
 * Holds integer identifiers for colors, one public static field per named color, for other code to
 * pass wherever a color id is expected. The class has no methods, and its fields are its only
 * state. Every value shares the upper 16 bits 0x7f06, and no two fields hold the same value. No
 * value here equals one in the sibling classes of this package, because each of those uses a
 * different upper half.
 */
package app.resource2;

/**
 * The fields are static but not final, so they are not compile-time constants. The compiler reads
 * them at run time instead of copying them into callers, they cannot be switch case labels, and
 * assigning to one changes what every later reader gets.
 */
public final class ColorIds {

    /**
     * The fields are in ASCII name order, and their values rise in the same order, from 0x7f060024
     * here to 0x7f060514 for yellow.
     */
    public static int alert_red = 0x7f060024;
    public static int bg = 0x7f060058;
    public static int bg2 = 0x7f06005a;
    public static int bg3 = 0x7f06005b;
    public static int bg_grey2 = 0x7f060064;
    public static int bg_white = 0x7f060066;
    public static int black = 0x7f060072;
    public static int black1 = 0x7f060073;
    public static int black2 = 0x7f060074;
    /**
     * The numbers in the black_ and white_ suffixes are only part of the names and play no part in
     * the values.
     */
    public static int black_20 = 0x7f060075;
    public static int black_40 = 0x7f060077;
    public static int black_50 = 0x7f060078;
    public static int black_64 = 0x7f060079;
    public static int black_88 = 0x7f06007a;
    public static int blue_gray_100 = 0x7f06007b;
    public static int blue_gray_150 = 0x7f06007c;
    public static int blue_gray_200 = 0x7f06007d;
    public static int blue_gray_300 = 0x7f06007e;
    public static int blue_gray_400 = 0x7f06007f;
    public static int blue_gray_500 = 0x7f060080;
    public static int blue_gray_600 = 0x7f060081;
    public static int blue_gray_700 = 0x7f060082;
    public static int blue_gray_800 = 0x7f060083;
    public static int blue_gray_900 = 0x7f060084;
    public static int blue_gray_950 = 0x7f060085;
    public static int btn_dim_bg = 0x7f060090;
    public static int bubble = 0x7f060092;
    public static int cool = 0x7f060143;
    public static int gray_n5 = 0x7f06019c;
    public static int gray_n6 = 0x7f06019d;
    /**
     * For blue, orange, red and yellow, the _stroke_color id is one above the fill id, for example
     * 0x7f0601a9 and 0x7f0601aa. For none, the stroke id comes last in its group, and the selected
     * partner is named home_traffic_none_selected_stoke_color, so references must use that exact
     * name.
     */
    public static int home_traffic_blue = 0x7f0601a9;
    public static int home_traffic_blue_stroke_color = 0x7f0601aa;
    public static int home_traffic_none = 0x7f0601ab;
    public static int home_traffic_none_selected = 0x7f0601ac;
    public static int home_traffic_none_selected_stoke_color = 0x7f0601ad;
    public static int home_traffic_none_stroke_color = 0x7f0601ae;
    public static int home_traffic_orange = 0x7f0601af;
    public static int home_traffic_orange_stroke_color = 0x7f0601b0;
    public static int home_traffic_red = 0x7f0601b1;
    public static int home_traffic_red_stroke_color = 0x7f0601b2;
    public static int home_traffic_yellow = 0x7f0601b3;
    public static int home_traffic_yellow_stroke_color = 0x7f0601b4;
    public static int icon_gray = 0x7f0601b5;
    public static int message = 0x7f060413;
    /**
     * The two selector-named entries are plain ints in the same 0x7f06 range, and nothing in this
     * class sets them apart from single colors.
     */
    public static int navi_search_marker_text_favorite_color_selector = 0x7f06044e;
    public static int navi_selector_marker_txt_color = 0x7f06044f;
    /**
     * neutral1 to neutral6 take consecutive values, 0x7f060451 to 0x7f060456.
     */
    public static int neutral1 = 0x7f060451;
    public static int neutral2 = 0x7f060452;
    public static int neutral3 = 0x7f060453;
    public static int neutral4 = 0x7f060454;
    public static int neutral5 = 0x7f060455;
    public static int neutral6 = 0x7f060456;
    public static int page_dim_bg = 0x7f06046c;
    /**
     * primary1 to primary6 are not evenly spaced (0x7f060479, 0x7f06047c, 0x7f06047f, then
     * 0x7f060482 to 0x7f060484), so primaryN cannot be found by adding an offset to primary1.
     */
    public static int primary1 = 0x7f060479;
    public static int primary2 = 0x7f06047c;
    public static int primary3 = 0x7f06047f;
    public static int primary4 = 0x7f060482;
    public static int primary5 = 0x7f060483;
    public static int primary6 = 0x7f060484;
    public static int primary_1_2 = 0x7f060487;
    public static int primary_1_3 = 0x7f060488;
    public static int primary_1_pressed = 0x7f060489;
    public static int primary_5_1 = 0x7f06048d;
    public static int primary_5_2 = 0x7f06048e;
    public static int primary_7 = 0x7f060490;
    public static int primary_8 = 0x7f060493;
    public static int primary_variant = 0x7f0604a4;
    public static int red = 0x7f0604ab;
    public static int ripple_material = 0x7f0604bd;
    public static int shape_dam_color = 0x7f0604cb;
    public static int shape_dam_stroke_color = 0x7f0604cc;
    public static int shimmer_default = 0x7f0604cd;
    public static int t_blue = 0x7f0604d5;
    public static int t_mugunghwa = 0x7f0604da;
    public static int t_service = 0x7f0604dc;
    public static int t_yellow = 0x7f0604de;
    public static int toast = 0x7f0604f3;
    public static int toast_route_result = 0x7f0604f4;
    public static int transparent = 0x7f0604f7;
    /**
     * white to white6 and then white_15 to white_80 hold one unbroken run of values, 0x7f060506 to
     * 0x7f060510.
     */
    public static int white = 0x7f060506;
    public static int white1 = 0x7f060507;
    public static int white2 = 0x7f060508;
    public static int white3 = 0x7f060509;
    public static int white4 = 0x7f06050a;
    public static int white5 = 0x7f06050b;
    public static int white6 = 0x7f06050c;
    public static int white_15 = 0x7f06050d;
    public static int white_50 = 0x7f06050e;
    public static int white_60 = 0x7f06050f;
    public static int white_80 = 0x7f060510;
    public static int yellow = 0x7f060514;

}
