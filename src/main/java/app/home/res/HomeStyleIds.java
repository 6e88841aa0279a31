/*
 * Holds one integer identifier for the event dialog style resource.
 */
package app.home.res;

public final class HomeStyleIds {
    public static int Widget_Home_EventDialog = 0x7F150475;
}
