/*
 * Holds seventy-two drawable-named int values in public static, non-final fields, rising strictly
 * in declaration order from 2131231521 to 2131233993. The fields group by name prefix: bike_
 * shapes and backgrounds first as one unbroken run, then ic_ icons, img_ images, pin_ map markers
 * and a single text_ badge, with gaps between and inside the later groups. Each value is unique
 * within the class, and none falls in the span used by any other class here, so an int from this
 * class cannot equal one from IdResources or LayoutResources.
 */
package app.bike.res;

public final class DrawableResources {
    /**
     * Starts a run of 37 bike_ fields whose values climb by exactly one, ending at 2131231557 with
     * bike_tooltip.
     */
    public static int bike_arrow_down = 2131231521;

    public static int bike_common_description_bg = 2131231522;

    public static int bike_common_shape_brand_button = 2131231523;

    public static int bike_common_shape_button_neutral3_circle = 2131231524;

    public static int bike_common_shape_button_white_circle = 2131231525;

    public static int bike_common_shape_dialog_content_bg = 2131231526;

    public static int bike_common_shape_gray_rectangle_bg = 2131231527;

    public static int bike_common_shape_information_background = 2131231528;

    public static int bike_common_shape_long_ellipse = 2131231529;

    public static int bike_common_shape_long_ellipse_bg = 2131231530;

    public static int bike_common_shape_long_ellipse_with_border = 2131231531;

    public static int bike_common_shape_message_round_bg = 2131231532;

    public static int bike_common_shape_part_selected_bg = 2131231533;

    public static int bike_common_shape_part_unselected_bg = 2131231534;

    public static int bike_common_shape_toast_bg_message = 2131231535;

    public static int bike_common_shape_toast_bg_neutral2 = 2131231536;

    public static int bike_complete_shape_gray_rectangle_bg = 2131231537;

    public static int bike_complete_shape_report_button_bg = 2131231538;

    public static int bike_complete_shape_white_rectangle_bg = 2131231539;

    public static int bike_enter_code_shape_code_disable = 2131231540;

    public static int bike_enter_code_shape_code_enable = 2131231541;

    public static int bike_home_shape_button_device_information = 2131231542;

    public static int bike_home_shape_pass_banner_bg = 2131231543;

    public static int bike_home_shape_qr_icon = 2131231544;

    public static int bike_home_shape_ring_button = 2131231545;

    public static int bike_ic_rating = 2131231546;

    public static int bike_parking_photo_report_dialog_message_bg = 2131231547;

    public static int bike_parking_zone_common_title_bg = 2131231548;

    public static int bike_parking_zone_event_time_bg = 2131231549;

    public static int bike_parking_zone_event_title_bg = 2131231550;

    public static int bike_qr_color_page_dim_bg = 2131231551;

    public static int bike_rating_button_bg = 2131231552;

    public static int bike_report_shape_address_bg = 2131231553;

    public static int bike_report_shape_edittext_bg = 2131231554;

    public static int bike_riding_shape_out_of_service_region = 2131231555;

    public static int bike_shape_history_unpaid = 2131231556;

    public static int bike_tooltip = 2131231557;

    /**
     * The sequence jumps by 429 here, from bike_tooltip's 2131231557 to 2131231986; the ic_ fields
     * keep rising but with uneven steps, such as 62 up to ic_16_close.
     */
    public static int ic_08_bullet_black = 2131231986;

    public static int ic_16_close = 2131232048;

    public static int ic_16_electrocharge_yellow = 2131232063;

    /**
     * The two bike parking icons take adjacent values, 2131232175 and 2131232176.
     */
    public static int ic_24_bike_parking = 2131232175;

    public static int ic_24_bike_parking_zone = 2131232176;

    public static int ic_48_parking_circle = 2131232523;

    /**
     * The use_1 to use_4 icons run one apart, 2131232541 to 2131232544, in the same order as their
     * suffixes.
     */
    public static int ic_52_bike_information_use_1 = 2131232541;

    public static int ic_52_bike_information_use_2 = 2131232542;

    public static int ic_52_bike_information_use_3 = 2131232543;

    public static int ic_52_bike_information_use_4 = 2131232544;

    public static int ic_56_bailie_block = 2131232551;

    public static int ic_56_crosswalk = 2131232554;

    public static int ic_56_playground = 2131232581;

    public static int ic_56_road = 2131232582;

    public static int ic_56_station = 2131232586;

    public static int ic_56_subway_station = 2131232587;

    public static int ic_56_under_bridge = 2131232589;

    public static int ic_bike_noparking = 2131232614;

    public static int ic_category_bike = 2131232629;

    public static int ic_category_kickboard = 2131232630;

    public static int img_120_thumbs_up = 2131232893;

    public static int img_160_hublock = 2131232897;

    public static int img_180_bike_lock_error_guide = 2131232900;

    public static int img_80_bike_parking_zone_tpoint = 2131233011;

    public static int img_80_location_function = 2131233013;

    public static int img_80_muzi_real017 = 2131233014;

    /**
     * The eight pin_ fields run one apart from 2131233659 to 2131233666, starting 645 above
     * img_80_muzi_real017.
     */
    public static int pin_bike_parking_event_zone_point = 2131233659;

    public static int pin_bike_parking_event_zone_point_active = 2131233660;

    public static int pin_bike_parking_event_zone_point_clustering = 2131233661;

    public static int pin_bike_parking_zone = 2131233662;

    public static int pin_bike_parking_zone_active = 2131233663;

    public static int pin_bike_parking_zone_clustering = 2131233664;

    public static int pin_bike_parking_zone_point = 2131233665;

    public static int pin_bike_parking_zone_point_active = 2131233666;

    /**
     * Holds the largest value in the class, 2131233993, which is 327 above the last pin_ entry.
     */
    public static int text_fare_discount_badge = 2131233993;
}
