/*
 * Holds one dimension resource id as a mutable public static int.
 */
package app.resources3;

public final class DimenRes {
    public static int custom_toolbar_topmargin = 2131165327;
}
