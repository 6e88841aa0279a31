/*
 * Holds eight animation-named int values, one apart from 2131951634 to 2131951641; these values
 * lie above every value in the other seven classes here.
 */
package app.bike.res;

public final class RawResources {
    public static int animation_bike_bell = 2131951634;

    public static int animation_bike_common_smartlock_no_bg = 2131951635;

    public static int animation_bike_destination_search_guide_no_bg = 2131951636;

    public static int animation_bike_parking_zone_coin = 2131951637;

    public static int animation_bike_parkingzone_guide = 2131951638;

    public static int animation_bike_reservation_start_guide = 2131951639;

    public static int animation_bike_riding_check_smartlock = 2131951640;

    public static int animation_bike_riding_lock_guide = 2131951641;
}
