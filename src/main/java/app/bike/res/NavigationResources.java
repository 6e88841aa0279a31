/*
 * Holds nine navigation-graph int values, one apart from 2131820544 to 2131820552. Every name here
 * also appears in IdResources with a different value, for example bike_auth_nav_graph at
 * 2131362046 there.
 */
package app.bike.res;

public final class NavigationResources {
    public static int bike_auth_nav_graph = 2131820544;

    public static int bike_cancel_nav_graph = 2131820545;

    public static int bike_complete_nav_graph = 2131820546;

    public static int bike_parking_image_view = 2131820547;

    public static int bike_parking_photo_nav_graph = 2131820548;

    public static int bike_pass_nav_graph = 2131820549;

    public static int bike_recognize_code_nav_graph = 2131820550;

    public static int bike_reservation_nav_graph = 2131820551;

    public static int bike_select_location_nav_graph = 2131820552;
}
