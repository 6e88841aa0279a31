/*
 * Public static fields map names to fixed int values; none are final, so other classes read the
 * current value at runtime instead of an inlined constant, and any code can reassign them.
 */
package app.resources2;

public final class Drawables
{
    /**
     * Entries are sorted by name, and their values rise in the same order; keeping both orders
     * makes a misplaced or duplicated value easy to spot when editing.
     */
    public static int bg_community_list_location_pin = 2131231411;
    public static int bg_community_list_search = 2131231412;
    public static int bg_dialog_region_setting_guide = 2131231422;
    public static int bg_dialog_restricted_user = 2131231423;
    public static int bg_manage_now_here_banner = 2131231468;
    public static int bg_now_here_common = 2131231478;
    public static int bg_now_here_community_bottom_sheet = 2131231479;
    public static int bg_now_here_community_detail = 2131231480;
    public static int bg_now_here_community_photos = 2131231481;
    public static int bg_now_here_community_post_item = 2131231482;
    public static int bg_now_here_focused_region = 2131231483;
    public static int bg_now_here_map_current_location = 2131231484;
    public static int bg_now_here_number_on_profile = 2131231485;
    public static int bg_now_here_poi_bottom_sheet = 2131231486;
    public static int bg_now_here_title_search = 2131231487;
    public static int bg_now_here_trending_poi = 2131231488;
    public static int bg_now_here_write_feed = 2131231489;
    public static int bg_now_here_write_feed_button = 2131231490;
    public static int bg_poi_thread_link_button = 2131231492;
    public static int bg_remove_added_image = 2131231499;
    public static int ic_16_map_gray_small = 2131232088;
    public static int ic_16_safebot = 2131232122;
    public static int ic_16_video_skip = 2131232138;
    /**
     * Each off entry is followed by its on entry with a value one higher, as with 2131232172 and
     * 2131232173 here and the good and save pairs below.
     */
    public static int ic_24_bad_off = 2131232172;
    public static int ic_24_bad_on = 2131232173;
    public static int ic_24_comment_black = 2131232232;
    public static int ic_24_comment_white = 2131232233;
    public static int ic_24_edit_circle_white = 2131232256;
    public static int ic_24_good_off = 2131232286;
    public static int ic_24_good_on = 2131232287;
    public static int ic_24_more = 2131232335;
    public static int ic_24_more_black = 2131232336;
    public static int ic_24_ring = 2131232387;
    public static int ic_24_ring_white = 2131232390;
    public static int ic_24_save_off = 2131232398;
    public static int ic_24_save_on = 2131232399;
    public static int ic_24_setting = 2131232407;
    public static int ic_24_setting_white = 2131232408;
    public static int ic_24_share = 2131232409;
    public static int ic_24_speech_bubble = 2131232413;
    public static int ic_24_view_eyes = 2131232449;
    public static int ic_32_write_bold = 2131232491;
    /**
     * ic_slidingbar breaks the numeric-prefix naming of its neighbours yet still fits the
     * ascending value order.
     */
    public static int ic_slidingbar = 2131232750;
    public static int icon_now_here_community_bad = 2131232816;
    public static int icon_now_here_community_good = 2131232817;
    public static int img_160_3d_29 = 2131232895;
    public static int img_48_nocomment = 2131232991;
    public static int img_map_setting_01 = 2131233053;
    public static int img_map_setting_02 = 2131233054;
    public static int img_opentalk_town = 2131233065;
    /**
     * The entries from pin_normal_selected_now_here to pin_opentalk_importantpoi_05 hold eight
     * consecutive values, 2131233678 through 2131233685, so inserting an entry among them means
     * checking its value against both neighbours.
     */
    public static int pin_normal_selected_now_here = 2131233678;
    public static int pin_normal_unselected_now_here = 2131233679;
    public static int pin_opentalk_destination = 2131233680;
    public static int pin_opentalk_importantpoi_01 = 2131233681;
    public static int pin_opentalk_importantpoi_02 = 2131233682;
    public static int pin_opentalk_importantpoi_03 = 2131233683;
    public static int pin_opentalk_importantpoi_04 = 2131233684;
    public static int pin_opentalk_importantpoi_05 = 2131233685;
    /**
     * Holds the highest value in the table, so an entry appended after it keeps the ascending
     * order only with a larger value.
     */
    public static int poi_thread_gradient = 2131233693;
}
