/*
 * Holds named int fields in a final class with no methods; each is public, static and not final,
 * so it is one shared, reassignable slot read at run time, and the values rise in name order.
 */
package app.resources7;

public final class IdRes {
    public static int btn_cancel = 2131362159;
    /**
     * btn_confirm (2131362162) and button_confirm (2131362260) are different values, as are
     * btn_positive and btn_negative, so only the exact name picks the intended number.
     */
    public static int btn_confirm = 2131362162;
    public static int btn_input_delete = 2131362176;
    public static int btn_negative = 2131362186;
    public static int btn_positive = 2131362192;
    public static int button_confirm = 2131362260;
    public static int camera_surface = 2131362316;
    public static int container_first = 2131362462;
    public static int container_root = 2131362465;
    public static int desc_textview = 2131362567;
    public static int divider_horizontal = 2131362701;
    public static int divider_vertical = 2131362706;
    public static int filter_view = 2131362921;
    public static int guide_end = 2131363050;
    public static int guide_start = 2131363064;
    public static int icon = 2131363133;
    public static int image_check = 2131363162;
    public static int img_bottom_sheet = 2131363209;
    public static int input_text = 2131363257;
    public static int iv_progress = 2131363354;
    public static int iv_spinner = 2131363357;
    public static int layout_bottom = 2131363390;
    public static int line_bottom = 2131363492;
    public static int recycler_view = 2131364173;
    public static int text_name = 2131364916;
    public static int time = 2131365079;
    public static int title_textview = 2131365118;
    public static int tv_first_layout = 2131365216;
    public static int tv_gray_message = 2131365218;
    public static int tv_message = 2131365254;
    public static int tv_title = 2131365303;
    public static int vertical_space_bg = 2131365399;
    public static int vertical_space_line_bottom = 2131365400;
    public static int vertical_space_line_top = 2131365401;
}
