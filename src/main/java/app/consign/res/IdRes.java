/*
 * Names 101 view identifiers as public static ints, listed in name order. Since none is final,
 * none is a compile-time constant. Each read fetches the field's current value, a reassignment
 * anywhere is seen by every reader, and no field here can be a switch case label.
 */
package app.consign.res;

/**
 * Declares no constructor, so Java supplies a public no-argument one; the class can be
 * instantiated even though every member is static.
 */
public final class IdRes {

    /**
     * add_call and menu_add_call hold different values, as do close and btn_close, and title and
     * tv_title; a lookup must use the exact field for the view it wants.
     */
    public static int add_call = 2131361931;
    public static int alert = 2131361961;
    public static int arrow_right = 2131361995;
    public static int avatar = 2131362007;
    public static int body = 2131362109;
    public static int bottom_sheet_background = 2131362133;
    public static int btn_close = 2131362161;
    public static int button_bar = 2131362250;
    public static int button_bar_divider = 2131362251;
    public static int call = 2131362306;
    public static int cancel_dispatching = 2131362329;
    public static int car_number = 2131362342;
    public static int car_number_container = 2131362343;
    public static int car_number_error = 2131362344;
    public static int card_wrapper = 2131362355;
    public static int cb_toggle = 2131362359;
    public static int check = 2131362378;
    public static int close = 2131362410;
    public static int comment = 2131362424;
    public static int complain_info_textview_1 = 2131362427;
    public static int contact = 2131362452;
    /**
     * container is distinct from car_number_container, phone_container, option_container and
     * fragment_container; each name has its own value.
     */
    public static int container = 2131362457;
    public static int coupon_point = 2131362497;
    public static int coupon_text = 2131362499;
    public static int data = 2131362538;
    public static int detail = 2131362596;
    public static int diff_fare = 2131362606;
    public static int dim = 2131362607;
    /**
     * The five direct_fare_ entries are independent ints; the shared prefix groups them only by
     * name, and their values are not all adjacent.
     */
    public static int direct_fare_editing = 2131362612;
    public static int direct_fare_expand = 2131362613;
    public static int direct_fare_minus = 2131362614;
    public static int direct_fare_plus = 2131362615;
    public static int direct_fare_warn = 2131362619;
    public static int divider1 = 2131362690;
    public static int dragger = 2131362732;
    public static int driving_compose_view = 2131362750;
    public static int driving_summary = 2131362752;
    public static int fragment_container = 2131362964;
    public static int full = 2131362972;
    public static int header = 2131363073;
    public static int input = 2131363252;
    public static int input_box = 2131363253;
    public static int input_field = 2131363254;
    public static int iv_image = 2131363330;
    public static int loading_payment_icon = 2131363522;
    public static int loading_payment_info = 2131363523;
    public static int loading_payment_text = 2131363524;
    public static int map = 2131363565;
    /**
     * me_content, me_pending, other_avatar, other_content and system_content are separate fields,
     * not one value selected by a prefix.
     */
    public static int me_content = 2131363611;
    public static int me_pending = 2131363612;
    public static int medium = 2131363616;
    public static int medium_to_full = 2131363617;
    public static int medium_top = 2131363618;
    public static int memo = 2131363619;
    public static int menu_add_call = 2131363620;
    public static int menu_cancel_call = 2131363621;
    public static int menu_home = 2131363624;
    public static int messages = 2131363645;
    public static int messages_top_divider = 2131363646;
    public static int middle_dot = 2131363649;
    public static int navigation_bar = 2131363712;
    public static int navigation_bar_background = 2131363713;
    public static int need_card = 2131363721;
    public static int no_show_again = 2131363743;
    public static int option_container = 2131363798;
    public static int options = 2131363804;
    public static int other_avatar = 2131363840;
    public static int other_content = 2131363841;
    public static int page_number = 2131363849;
    public static int phone = 2131364022;
    public static int phone_container = 2131364024;
    public static int phone_number = 2131364026;
    public static int photo_view = 2131364031;
    public static int pin_neck = 2131364043;
    public static int point_text = 2131364056;
    public static int recommend = 2131364155;
    public static int recommend_fare = 2131364156;
    public static int remove_number = 2131364187;
    public static int reserve_info_button = 2131364321;
    public static int root = 2131364403;
    public static int search_home_toolbar = 2131364473;
    public static int search_view = 2131364482;
    public static int send = 2131364498;
    public static int share_driving_info = 2131364516;
    public static int short_card_logo = 2131364521;
    public static int short_card_text = 2131364522;
    /**
     * small, medium and full each carry their own value, as do the compound names small_to_medium,
     * small_to_full, medium_to_full and medium_top; a compound name is not computed from its
     * parts.
     */
    public static int small = 2131364545;
    public static int small_to_full = 2131364546;
    public static int small_to_medium = 2131364547;
    public static int status_bar = 2131364603;
    public static int submit_button = 2131364641;
    public static int subtitle = 2131364642;
    public static int system_content = 2131364662;
    public static int title = 2131365093;
    public static int toolbar = 2131365124;
    /**
     * tv_content and vg_content differ from each other and from the other content fields listed
     * above.
     */
    public static int tv_content = 2131365190;
    public static int tv_recommend_guide = 2131365284;
    public static int tv_title = 2131365303;
    public static int vg_content = 2131365403;
    public static int view_pager = 2131365445;
    public static int wait = 2131365526;
}
