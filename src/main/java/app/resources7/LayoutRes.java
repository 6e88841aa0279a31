/*
 * Holds named int fields, public, static and reassignable, in a final class with no methods,
 * listed with values rising in name order.
 */
package app.resources7;

public final class LayoutRes {
    public static int expandable_layout_view = 2131558670;
    public static int item_time_picker = 2131558822;
    public static int layout_vertical_bottom_sheet_checkbox_list = 2131558850;
    /**
     * layout_vertical_bottom_sheet_list (2131558851) and vertical_bottom_sheet_list_dialog
     * (2131559227) are separate values despite their shared words.
     */
    public static int layout_vertical_bottom_sheet_list = 2131558851;
    public static int loading_dialog = 2131558852;
    public static int vertical_bottom_sheet_checkbox_list_dialog = 2131559225;
    public static int vertical_bottom_sheet_dialog = 2131559226;
    public static int vertical_bottom_sheet_list_dialog = 2131559227;
    public static int vertical_dialog_base_white_desc_only_r8 = 2131559228;
    public static int vertical_dialog_base_white_edittext_r8 = 2131559229;
    public static int vertical_dialog_base_white_r8 = 2131559230;
    public static int vertical_error_dialog = 2131559231;
    public static int view_camera_qr = 2131559234;
    public static int view_more_space = 2131559240;
}
