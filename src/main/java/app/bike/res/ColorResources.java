/*
 * Holds eleven color-named int values in public static fields, running one apart in declaration
 * order from 2131099751 to 2131099761.
 */
package app.bike.res;

/**
 * The fields are not final, so each read takes the value current at that moment and any code can
 * reassign it; for the same reason none can serve as a switch case label.
 */
public final class ColorResources {
    public static int bike_color_button_outlined_ripple = 2131099751;

    public static int bike_color_parking_image_rating_button_icon = 2131099752;

    public static int bike_color_report_camera_button_icon = 2131099753;

    public static int bike_color_report_camera_button_text = 2131099754;

    public static int bike_dept_bg_color = 2131099755;

    public static int bike_dept_text_color = 2131099756;

    public static int bike_parking_zone_area = 2131099757;

    public static int bike_parking_zone_area_stroke = 2131099758;

    public static int bike_region_black = 2131099759;

    public static int bike_region_red = 2131099760;

    public static int bike_region_yellow = 2131099761;
}
