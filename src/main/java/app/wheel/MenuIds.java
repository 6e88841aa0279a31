/*
 * Gives menu names int values through public static, non-final fields of a final class; the values
 * run consecutively from 2131689487 to 2131689494 in alphabetical name order.
 */
package app.wheel;

public final class MenuIds {
	public static int wheel_menu_chat = 2131689487;
	public static int wheel_menu_dispatching = 2131689488;
	public static int wheel_menu_dispatching_fail = 2131689489;
	public static int wheel_menu_force_riding = 2131689490;
	public static int wheel_menu_prepay_complain = 2131689491;
	public static int wheel_menu_rating = 2131689492;
	public static int wheel_menu_reserve_cancel = 2131689493;
	public static int wheel_menu_riding = 2131689494;
}
