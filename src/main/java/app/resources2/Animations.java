/*
 * Named static int values are not final, so readers see any runtime reassignment.
 */
package app.resources2;

public final class Animations
{
    public static int like_motion = 2131951655;
    public static int nowhere_motion = 2131951658;
    public static int nowhere_poi = 2131951659;
}
