/*
 * Holds string names as public static, non-final int fields that callers read directly; the values
 * rise with the alphabetical names but leave gaps, for example 2132017182 followed by 2132025680.
 */
package app.wheel;

public final class StringIds {
	public static int accessibility_go_back = 2132017181;
	public static int accessibility_origin_reload = 2132017182;
	public static int wheel_best = 2132025680;
	public static int wheel_canceled_by_driver_cancel_reason = 2132025852;
	public static int wheel_canceled_by_driver_has_reason = 2132025853;
	public static int wheel_fare_direct_input_preset = 2132026010;
	public static int wheel_middle_dot = 2132026082;
	public static int wheel_point_minus_format = 2132026132;
}
