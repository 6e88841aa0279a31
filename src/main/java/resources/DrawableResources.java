/*
 * Mirrors drawable resource ids from the app's generated R class as static int fields, so other
 * code can name them through this class. Each field starts out equal to the matching R.drawable
 * value. Every name used here must exist in R.drawable, or the class does not compile.
 */
package resources;

import com.kakao.taxi.R;

public final class DrawableResources {

    /**
     * These fields are not final, so code elsewhere may reassign one, and every later reader then
     * gets the new id instead of the R value.
     */
    public static int bt_close_popup = R.drawable.bt_close_popup;
    public static int ic_24_expansion = R.drawable.ic_24_expansion;
    public static int ic_32_warning_red = R.drawable.ic_32_warning_red;
    public static int ic_16_close_white = R.drawable.ic_16_close_white;
    public static int ic_56_item_global_car = R.drawable.ic_56_item_global_car;
    public static int ic_camera = R.drawable.ic_camera;
    public static int ic_fare_caution_dot = R.drawable.ic_fare_caution_dot;
    public static int ic_location_black = R.drawable.ic_location_black;
    public static int ic_message_disable = R.drawable.ic_message_disable;
    public static int ic_send = R.drawable.ic_send;
    public static int image_ban_mark = R.drawable.image_ban_mark;
    public static int img_120_no_profile = R.drawable.img_120_no_profile;
    public static int img_52_3d_24 = R.drawable.img_52_3d_24;
    public static int info = R.drawable.info;
    public static int list_down = R.drawable.list_down;
    public static int list_up = R.drawable.list_up;
    public static int pin_global_taxi = R.drawable.pin_global_taxi;
    public static int splyt_bubble_blue = R.drawable.splyt_bubble_blue;
    public static int splyt_bubble_white = R.drawable.splyt_bubble_white;
    public static int splyt_dispatching_default_img = R.drawable.splyt_dispatching_default_img;
    public static int splyt_ic_message = R.drawable.splyt_ic_message;
    public static int splyt_new = R.drawable.splyt_new;
    public static int time = R.drawable.time;

}
