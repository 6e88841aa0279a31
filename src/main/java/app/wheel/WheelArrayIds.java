/*
 * Lists seventeen array resource ids as consecutive ints, 2130903049 through 2130903065, in the
 * same order as the field names sort.
 */
package app.wheel;

public final class WheelArrayIds {

    /**
     * These fields are public, static and not final, so they are not compile-time constants. Each
     * use reads the field, and one assignment changes the id for every caller.
     */
    public static int wheel_dispatch_cycle1_titles = 2130903049;
    public static int wheel_dispatch_cycle2_titles = 2130903050;
    public static int wheel_dispatch_cycle3_titles = 2130903051;
    public static int wheel_dispatch_cycle_default = 2130903052;
    public static int wheel_dispatch_waiting_low_titles = 2130903053;
    public static int wheel_dispatch_waiting_matching_call_titles = 2130903054;
    public static int wheel_dispatch_waiting_premium_tips = 2130903055;
    public static int wheel_dispatch_waiting_retry_call_titles = 2130903056;
    public static int wheel_frequent_msg = 2130903057;
    public static int wheel_new_dispatch_after_show_retry_tips = 2130903058;
    public static int wheel_new_dispatch_tips = 2130903059;
    /**
     * The after and before entries get 2130903060 and 2130903061, because after_10_min sorts ahead
     * of before_10_min.
     */
    public static int wheel_report_not_meet_driver_after_10_min = 2130903060;
    public static int wheel_report_not_meet_driver_before_10_min = 2130903061;
    public static int wheel_report_not_meet_driver_reserve = 2130903062;
    public static int wheel_reserve_after_show_retry_tips = 2130903063;
    public static int wheel_reserve_change_cancel_items = 2130903064;
    public static int wheel_riding_report = 2130903065;
}
