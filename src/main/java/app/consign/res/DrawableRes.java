/*
 * Names drawable identifiers as public static ints that callers read by field name. None is final,
 * so none is a compile-time constant. Each use reads the field at run time, and a reassignment
 * anywhere is seen by every reader. None of them can serve as a switch case label or an annotation
 * value.
 */
package app.consign.res;

public final class DrawableRes {

    /**
     * The 27 consign_-prefixed entries, from here to consign_white5_round_box_8dp, hold
     * consecutive values that rise by one in name order, so the run has no gaps for a new entry to
     * slot into.
     */
    public static int consign_alert_round_box_4dp = 2131231696;
    public static int consign_bg2_round_box_16dp = 2131231697;
    public static int consign_bg_circle_shape_20dp = 2131231698;
    public static int consign_bg_round_box_16dp = 2131231699;
    public static int consign_bg_round_box_4dp = 2131231700;
    public static int consign_bg_round_box_primary1_border_4dp = 2131231701;
    public static int consign_bg_round_box_primary5_border_4dp = 2131231702;
    public static int consign_btn_circle_home = 2131231703;
    public static int consign_call_panel = 2131231704;
    public static int consign_ic_60_phone = 2131231705;
    public static int consign_ic_loading = 2131231706;
    public static int consign_im_pin_textblue = 2131231707;
    public static int consign_im_pin_textred = 2131231708;
    public static int consign_im_pin_textwhite = 2131231709;
    public static int consign_image_count = 2131231710;
    public static int consign_img_bottom_sheet_handle = 2131231711;
    public static int consign_message_input = 2131231712;
    public static int consign_neutral2_round_box_16dp = 2131231713;
    public static int consign_pin_driver_placeholder = 2131231714;
    public static int consign_primary1_round_box_4dp = 2131231715;
    public static int consign_primary2_circle_shape_40dp = 2131231716;
    public static int consign_primary2_circle_shape_neutral4_border = 2131231717;
    public static int consign_primary2_round_box_20dp = 2131231718;
    public static int consign_primary2_round_box_88dp = 2131231719;
    public static int consign_primary2_round_box_neutral6_border_4dp = 2131231720;
    public static int consign_search_bar_button_bar_divider = 2131231721;
    public static int consign_white5_round_box_8dp = 2131231722;
    /**
     * The six remaining entries, which lack the consign_ prefix, still rise in name order but are
     * spaced apart rather than consecutive.
     */
    public static int ic_16_close_white = 2131232052;
    public static int ic_24_car = 2131232189;
    public static int ic_24_departureonly = 2131232249;
    public static int ic_via_dot = 2131232778;
    public static int img_32_quick = 2131232975;
    public static int img_consignment = 2131233036;
}
