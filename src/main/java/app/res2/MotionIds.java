/*
 * Holds fixed integer identifiers under names, as mutable static ints.
 */
package app.res2;

public final class MotionIds {
    public static int animation_right_arrow = 0x7f13001a;

    public static int display_ad_play = 0x7f130020;

    public static int nowhere_motion = 0x7f13002a;

    public static int splash = 0x7f130036;
}
