/*
 * Public static, non-final int fields name fixed values; other classes read them at runtime rather
 * than inlining them, and any code may reassign them.
 */
package app.resources2;

public final class Layouts
{
    /**
     * The three activity_now_here entries take consecutive values, 2131558447 to 2131558449, as do
     * the three view_now_here entries at the end.
     */
    public static int activity_now_here_image_view = 2131558447;
    public static int activity_now_here_location_search = 2131558448;
    public static int activity_now_here_main = 2131558449;
    public static int dialog_first_write_feed_profile = 2131558637;
    public static int dialog_main_search_filter = 2131558644;
    public static int dialog_now_here_restricted_user = 2131558645;
    public static int dialog_search_sort_filter = 2131558649;
    public static int dialog_write_feed_guide = 2131558652;
    public static int fragment_now_here_map = 2131558689;
    public static int item_now_here_image_view = 2131558806;
    public static int view_now_here_destination_label = 2131559241;
    public static int view_now_here_region_label = 2131559242;
    public static int view_now_here_tutorial_video = 2131559243;
}
