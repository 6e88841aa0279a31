/*
 * Holds six animation-named int values in public static fields, one apart from 2130771987 at
 * bike_home_anim_toast_hide to 2130771992 at bike_slide_right_to_center.
 */
package app.bike.res;

public final class AnimResources {
    public static int bike_home_anim_toast_hide = 2130771987;

    public static int bike_home_anim_toast_show = 2130771988;

    public static int bike_slide_center_to_left = 2130771989;

    public static int bike_slide_center_to_right = 2130771990;

    public static int bike_slide_left_to_center = 2130771991;

    public static int bike_slide_right_to_center = 2130771992;
}
