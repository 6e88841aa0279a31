/*
 * Holds integer identifiers for text such as labels, button captions, error messages and time
 * picker formats, as mutable public static fields. The values share the upper half 0x7f14 and rise
 * with the name order.
 */
package app.resource2;

public final class StringIds {

    public static int app_name = 0x7f14006b;
    public static int content_desc_back = 0x7f1406f1;
    public static int error_retry = 0x7f140721;
    public static int label_close = 0x7f140b95;
    public static int label_gps_compass_description = 0x7f140b96;
    public static int label_no_show_again = 0x7f140b97;
    public static int label_zoom_level_description_minus = 0x7f140b98;
    public static int label_zoom_level_description_plus = 0x7f140b99;
    /**
     * Each error text has a description and a title one id apart, with the description first, both
     * here (0x7f1413cc, 0x7f1413cd) and for unknown_error_.
     */
    public static int network_error_desc = 0x7f1413cc;
    public static int network_error_title = 0x7f1413cd;
    /**
     * The four time picker strings are consecutive, 0x7f14211a to 0x7f14211d.
     */
    public static int time_picker_format_hour = 0x7f14211a;
    public static int time_picker_format_minute = 0x7f14211b;
    public static int time_picker_today = 0x7f14211c;
    public static int time_picker_tomorrow = 0x7f14211d;
    public static int txt_apply = 0x7f14212c;
    public static int txt_close = 0x7f14212d;
    public static int txt_de_select = 0x7f14212e;
    public static int txt_no = 0x7f14212f;
    /**
     * txt_yes and txt_yes_2 are distinct ids, so code that shows a yes caption must choose one of
     * them explicitly.
     */
    public static int txt_yes = 0x7f142130;
    public static int txt_yes_2 = 0x7f142131;
    public static int unknown_error_desc = 0x7f142137;
    public static int unknown_error_title = 0x7f142138;

}
