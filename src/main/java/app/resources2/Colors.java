/*
 * Static int values are keyed by name; they are non-final, so they are not compile-time constants.
 */
package app.resources2;

public final class Colors
{
    public static int nowhere_neutral1 = 2131100773;
    public static int nowhere_neutral2 = 2131100774;
    public static int selector_now_here_manage_tab_title = 2131100874;
}
