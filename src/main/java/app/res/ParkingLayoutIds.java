/*
 * Holds one integer identifier per named parking layout as a public static field; the values are
 * distinct and ascend in declaration order.
 */
package app.res;

public final class ParkingLayoutIds {
    public static int parking_fragment_activity = 2131558961;
    public static int parking_home_location_fragment = 2131558962;
    public static int parking_in_progress_discount_layout = 2131558963;
    public static int parking_marker = 2131558968;
    public static int parking_marker_coupon = 2131558969;
    public static int parking_marker_season = 2131558970;
    public static int parking_search_parking_lot_fragment = 2131558971;
}
