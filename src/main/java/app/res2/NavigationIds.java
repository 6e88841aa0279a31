/*
 * Holds two integer identifiers as public static, non-final fields.
 */
package app.res2;

public final class NavigationIds {
    public static int home_home_navigation = 0x7f110009;

    public static int home_info_loyalty_navigation = 0x7f11000a;
}
