/*
 * Holds three mutable int fields, valued above every LayoutIds and ViewIds entry.
 */
package app.res2;

public final class MenuIds {
    public static int home_home_navigation = 2131689474;

    public static int home_home_notification = 2131689475;

    public static int home_info_loyalty_grade_menu = 2131689476;
}
