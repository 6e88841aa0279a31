/*
 * Identifiers for two layout resources: an event dialog and a list item.
 */
package app.home.res;

public final class HomeLayoutIds {
    public static int base_event_dialog = 0x7F0D0062;
    public static int home_payment_method_select_item = 0x7F0D014A;
}
