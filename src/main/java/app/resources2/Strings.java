/*
 * Named int values are non-final, so they cannot serve as switch labels.
 */
package app.resources2;

public final class Strings
{
    public static int home_now_here = 2132019643;
    public static int now_here = 2132022229;
    public static int now_here_location_search_hint = 2132022230;
}
