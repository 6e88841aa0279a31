/*
 * Holds integer drawable resource ids as public static fields, for use wherever a drawable id is
 * expected. The fields are not final, so they are not compile-time constants: each use reads the
 * field at run time, and no value is copied into calling classes when they are compiled.
 */
package app.resource.ids;

public final class DrawableIds {
    public static int ic_24_mdrt_seat_direction = 2131232327;

    public static int ic_24_reload_circle_black = 2131232380;

    public static int ic_24_reload_circle_gray = 2131232381;

    public static int ic_card_default_gray = 2131232627;

    public static int ic_56_mdrt_seat_driver = 2131232580;

    public static int img_140_mdrt_main = 2131232894;

    public static int img_220_mdrt_qr_guide = 2131232924;

    public static int img_48_reservation = 2131232993;

    public static int img_80_photo_placeholder = 2131233016;

    public static int img_mdrt_card_1 = 2131233055;

    public static int img_mdrt_pay_number = 2131233056;

    public static int pin_busstation = 2131233667;

    public static int pin_busstation_focus_navy = 2131233668;

    public static int pin_mdrt_bus0 = 2131233675;

    public static int ic_16_check_badge_red = 2131232039;

    public static int ic_24_intercitybus_station = 2131232299;

    public static int ic_16_arrow_right_neutral1 = 2131232027;

    public static int ic_16_camera_line = 2131232036;
}
