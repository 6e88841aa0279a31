/*
 * Holds attribute resource ids, and each value also appears in an array in StyleableArrays.
 */
package ui.resources;

public final class StyleAttrs {
    public static int isCustomIconVisible = 2130969283;
    public static int isHomeIconVisible = 2130969284;
    public static int isWorkIconVisible = 2130969290;
    public static int locationInputBoxStyle = 2130969451;
    public static int placeSearchButtonBarStyle = 2130969699;
}
