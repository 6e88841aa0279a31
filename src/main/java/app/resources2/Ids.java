/*
 * Public static, non-final fields form a name-to-int table; because these are not constant
 * variables, readers cannot use them as switch case labels and will see any runtime reassignment.
 */
package app.resources2;

public final class Ids
{
    /**
     * Entries are alphabetical by name, with values ascending in step and no value repeated.
     */
    public static int back_button = 2131362012;
    public static int btn_close = 2131362161;
    public static int btn_current_location = 2131362165;
    public static int btn_write_feed = 2131362222;
    public static int compose_community_bottom_sheet = 2131362433;
    public static int compose_poi_detail_bottom_sheet = 2131362435;
    /**
     * dot1 to dot5 take five consecutive values, 2131362710 to 2131362714.
     */
    public static int dot1 = 2131362710;
    public static int dot2 = 2131362711;
    public static int dot3 = 2131362712;
    public static int dot4 = 2131362713;
    public static int dot5 = 2131362714;
    /**
     * The focused_ entries run without gaps from 2131362951 to 2131362958.
     */
    public static int focused_poi = 2131362951;
    public static int focused_poi_image = 2131362952;
    public static int focused_poi_name = 2131362953;
    public static int focused_region = 2131362954;
    public static int focused_region_image = 2131362955;
    public static int focused_region_moving_count = 2131362956;
    public static int focused_region_name = 2131362957;
    public static int focused_title_bar = 2131362958;
    public static int group_grey_bar = 2131363008;
    public static int header = 2131363073;
    /**
     * The image_ entries are not contiguous: image_photo_view is 2131363195, while
     * image_search_location starts at 2131363201.
     */
    public static int image_photo_view = 2131363195;
    public static int image_search_location = 2131363201;
    public static int image_search_region = 2131363202;
    public static int image_write_feed = 2131363206;
    public static int layout_current_location = 2131363402;
    public static int layout_focused_region_info = 2131363409;
    public static int layout_main_content = 2131363427;
    public static int list_sort = 2131363508;
    public static int map_fragment_container = 2131363572;
    public static int map_view = 2131363579;
    /**
     * The seven menu_now_here entries occupy consecutive values, 2131363626 to 2131363632.
     */
    public static int menu_now_here_detail_group = 2131363626;
    public static int menu_now_here_detail_save = 2131363627;
    public static int menu_now_here_detail_share = 2131363628;
    public static int menu_now_here_group_delete = 2131363629;
    public static int menu_now_here_group_modify = 2131363630;
    public static int menu_now_here_manage_alarm = 2131363631;
    public static int menu_now_here_manage_setting = 2131363632;
    public static int moving_count = 2131363665;
    /**
     * now_here_first_write_dialog_compose_view through now_here_tutorial_video are consecutive,
     * 2131363761 to 2131363763.
     */
    public static int now_here_first_write_dialog_compose_view = 2131363761;
    public static int now_here_image_view_indicator = 2131363762;
    public static int now_here_tutorial_video = 2131363763;
    public static int pager_now_here_image_view = 2131363860;
    public static int profile_image = 2131364114;
    public static int region_name = 2131364178;
    public static int text_guide_link_to_policy = 2131364881;
    /**
     * text_restricted_duration and text_restricted_info are adjacent values, one apart.
     */
    public static int text_restricted_duration = 2131364962;
    public static int text_restricted_info = 2131364963;
    public static int text_sort_title = 2131364974;
    public static int toolbar = 2131365124;
    public static int vw_button_bar = 2131365477;
    /**
     * vw_grey_bar_bottom, _mid and _top hold consecutive values, 2131365486 to 2131365488.
     */
    public static int vw_grey_bar_bottom = 2131365486;
    public static int vw_grey_bar_mid = 2131365487;
    public static int vw_grey_bar_top = 2131365488;
    public static int vw_input_box = 2131365492;
    /**
     * Holds the highest value in the table, so an entry appended after it keeps the ascending
     * order only with a larger value.
     */
    public static int vw_result = 2131365510;
}
