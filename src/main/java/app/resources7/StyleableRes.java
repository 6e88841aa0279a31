/*
 * Pairs two int arrays with index fields that point into them, so a position name selects one
 * element of its array.
 */
package app.resources7;

public final class StyleableRes {
    /**
     * Index fields give positions, not values: ExpandableLayoutView_secondLayoutRes is 1, so
     * ExpandableLayoutView[1] yields 2130969785.
     */
    public static int ExpandableLayoutView_firstLayoutText = 0;
    public static int ExpandableLayoutView_secondLayoutRes = 1;
    public static int RectangleStrokeConstraintLayout_layoutBgColor = 0;
    public static int RectangleStrokeConstraintLayout_layoutStrokeColor = 1;
    public static int RectangleStrokeConstraintLayout_layoutStrokeWidth = 2;
    /**
     * Both arrays are public, static and non-final, so any code can replace them or change their
     * elements.
     */
    public static int[] ExpandableLayoutView = {2130969163, 2130969785};
    public static int[] RectangleStrokeConstraintLayout = {2130969340, 2130969344, 2130969345};
}
