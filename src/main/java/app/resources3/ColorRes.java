/*
 * Maps seventeen color resource names to int ids. Because the fields are not final, javac does not
 * inline them. Each read fetches the current value, and none of them can serve as a switch case
 * label.
 */
package app.resources3;

public final class ColorRes {
    public static int bg_call_cancel_btn = 2131099746;
    public static int map_line = 2131100526;
    public static int newtaxi_call_option_return_taxi = 2131100768;
    public static int newtaxi_kind_text = 2131100769;
    /**
     * From here to the last field the ids rise by exactly one per field, 2131100896 through
     * 2131100908.
     */
    public static int taxi_btn_biz_tint = 2131100896;
    public static int taxi_btn_chat_frequent_text = 2131100897;
    public static int taxi_call_btn_text_color = 2131100898;
    public static int taxi_route_non_select_bg = 2131100899;
    public static int taxi_route_non_select_polyline = 2131100900;
    public static int taxi_route_select_time_text_color = 2131100901;
    public static int taxi_route_traffic_delay = 2131100902;
    public static int taxi_route_traffic_jam_or_block = 2131100903;
    public static int taxi_route_traffic_normal = 2131100904;
    public static int taxi_route_traffic_slow = 2131100905;
    public static int taxi_transparent_black = 2131100906;
    public static int taxi_transparent_blue = 2131100907;
    public static int taxi_way_point_add_btn_color = 2131100908;
}
