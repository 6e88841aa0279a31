/*
 * Holds seven menu resource ids as mutable public static ints, rising by one per field from
 * 2131689480 to 2131689486.
 */
package app.resources3;

public final class MenuRes {
    public static int taxi_menu_call_fail = 2131689480;
    public static int taxi_menu_chat = 2131689481;
    public static int taxi_menu_complain = 2131689482;
    public static int taxi_menu_riding = 2131689483;
    public static int taxi_menu_waiting = 2131689484;
    public static int taxi_menu_waiting_reservation = 2131689485;
    public static int taxi_reservation_confirm_menu = 2131689486;
}
