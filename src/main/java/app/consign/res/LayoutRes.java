/*
 * Names layout identifiers as public static ints in alphabetical order. They are not final, so
 * they are not compile-time constants and are read at run time wherever they are used, and any
 * code may reassign them for every reader.
 */
package app.consign.res;

public final class LayoutRes {

    /**
     * All 23 values run consecutively from here to consign_riding_option, one higher per entry in
     * name order, so the run has no gaps.
     */
    public static int consign_activity_image_pager = 2131558589;
    public static int consign_activity_post_dispatch = 2131558590;
    public static int consign_activity_search = 2131558591;
    public static int consign_activity_search_history_manager = 2131558592;
    public static int consign_dialog_call_request_info = 2131558593;
    public static int consign_dialog_car_info = 2131558594;
    public static int consign_dialog_comment = 2131558595;
    public static int consign_dialog_dispatching_upcall = 2131558596;
    public static int consign_dialog_input_fixed_fare = 2131558597;
    public static int consign_dialog_location_info = 2131558598;
    public static int consign_fragment_driving = 2131558599;
    public static int consign_fragment_post_dispatch = 2131558600;
    public static int consign_header_search_history_manager_history = 2131558601;
    public static int consign_header_search_history_manager_recommend = 2131558602;
    public static int consign_hide_user_number_dialog = 2131558603;
    public static int consign_item_detail_image = 2131558604;
    public static int consign_item_message_me = 2131558605;
    public static int consign_item_message_other = 2131558606;
    public static int consign_item_message_system = 2131558607;
    public static int consign_item_search_history_manager_recommend = 2131558608;
    public static int consign_marker_driver = 2131558609;
    public static int consign_prepay_complain_activity = 2131558610;
    public static int consign_riding_option = 2131558611;
}
