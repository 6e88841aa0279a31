/*
 * Holds eight animation resource ids as consecutive ints from 2130772061 to 2130772068, in name
 * order. Because the fields are not final, every read fetches the current value.
 */
package app.wheel;

public final class WheelAnimIds {

    public static int wheel_anim_alpha_and_trans_in = 2130772061;
    public static int wheel_anim_alpha_in = 2130772062;
    public static int wheel_anim_alpha_out = 2130772063;
    public static int wheel_anim_alpha_second = 2130772064;
    public static int wheel_anim_rotate = 2130772065;
    public static int wheel_anim_shake = 2130772066;
    public static int wheel_anim_slide_down = 2130772067;
    public static int wheel_anim_slide_up = 2130772068;
}
