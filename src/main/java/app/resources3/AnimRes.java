/*
 * Holds two animation resource ids as mutable public static ints.
 */
package app.resources3;

public final class AnimRes {
    public static int taxi_route_select_bottom_to_top = 2130772058;
    public static int taxi_route_select_top_to_bottom = 2130772059;
}
