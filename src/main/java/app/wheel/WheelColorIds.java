/*
 * Holds eleven color resource ids sorted by name. The first four values are spread apart, while
 * the seven from wheel_bg1 on run consecutively from 2131100928 to 2131100934.
 */
package app.wheel;

public final class WheelColorIds {

    public static int dim = 2131100018;
    public static int divider_line_1 = 2131100024;
    public static int primary2_a27 = 2131100797;
    public static int primary2_a40 = 2131100798;

    public static int wheel_bg1 = 2131100928;

    public static int wheel_btn_blue_text = 2131100929;
    public static int wheel_btn_neutral1_enabled_text = 2131100930;
    public static int wheel_btn_neutral2_text = 2131100931;
    public static int wheel_btn_yellow_text = 2131100932;
    public static int wheel_text_hint_fare = 2131100933;
    public static int white = 2131100934;
}
