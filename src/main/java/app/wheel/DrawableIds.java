/*
 * Holds named int values as public static fields of a final class that callers read by name. It
 * has no methods, lookups or checks.
 */
package app.wheel;

public final class DrawableIds {
	public static int animation_24_circle = 2131951632;
	public static int ic_48_rating_00 = 2131951650;
	public static int ic_48_rating_01 = 2131951651;
	public static int ic_48_rating_02 = 2131951652;
	public static int img_re_assigning = 2131951653;
	public static int wheel_dispatch_loader = 2131951675;
	public static int wheel_img_loading = 2131951676;
	public static int wheel_img_payprogress = 2131951677;
}
