/*
 * Pairs an eight-entry int array with named index constants into it; for example
 * CheckableTextItemView_icon = 5 picks the sixth entry, so reordering the array breaks every index
 * pointing at a moved position.
 */
package app.dialog;

public final class CheckableTextItemViewStyleable {
    public static int[] CheckableTextItemView = {
            16842901, 16842904, 16843014, 16843087, 16843091, 2130969249, 2130969925, 2130969926
    };
    public static int CheckableTextItemView_android_checked = 2;
    public static int CheckableTextItemView_android_maxLines = 4;
    public static int CheckableTextItemView_android_text = 3;
    public static int CheckableTextItemView_android_textColor = 1;
    public static int CheckableTextItemView_android_textSize = 0;
    public static int CheckableTextItemView_icon = 5;
    public static int CheckableTextItemView_subtext = 6;
    public static int CheckableTextItemView_subtextColor = 7;
}
