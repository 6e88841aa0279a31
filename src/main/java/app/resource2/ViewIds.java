/*
 * Holds integer identifiers for views inside layouts, such as buttons, containers, icons, image
 * views and text views, as mutable public static fields. The values share the upper half 0x7f0a
 * and rise in name order.
 */
package app.resource2;

final public class ViewIds {

    /**
     * ViewIds.bg and ColorIds.bg share a name but hold different values, 0x7f0a00fa and
     * 0x7f060058. An unqualified bg is ambiguous when both are statically imported, so the class
     * name decides which one is meant.
     */
    public static int bg = 0x7f0a00fa;
    /**
     * The button ids come in two pairs, first with second and yes with no, plus btn_layout. Each
     * is a separate value, and they are not adjacent.
     */
    public static int btn_first = 0x7f0a017d;
    public static int btn_layout = 0x7f0a0184;
    public static int btn_no = 0x7f0a018b;
    public static int btn_second = 0x7f0a019f;
    public static int btn_yes = 0x7f0a01af;
    /**
     * card and rv_card are distinct ids, 0x7f0a022a and 0x7f0a0a48, so looking up one never
     * returns the view registered under the other.
     */
    public static int card = 0x7f0a022a;
    public static int check_box = 0x7f0a024b;
    public static int cl_dialog_bg = 0x7f0a025c;
    public static int container = 0x7f0a0299;
    /**
     * The plain container id and the compass, gps and zoom-level containers are four separate
     * values close together, 0x7f0a0299 to 0x7f0a02a3.
     */
    public static int container_compass = 0x7f0a029c;
    public static int container_gps = 0x7f0a029f;
    public static int container_zoomlevel = 0x7f0a02a3;
    public static int cv_root = 0x7f0a02e3;
    public static int divider = 0x7f0a0381;
    public static int icon = 0x7f0a053d;
    public static int icon_layout = 0x7f0a0543;
    public static int image = 0x7f0a0550;
    public static int iv_bubble_bottom = 0x7f0a05f0;
    public static int iv_bubble_shadow = 0x7f0a05f1;
    /**
     * The iv_ image view ids run from 0x7f0a05f0 to 0x7f0a0617. iv_compass and iv_gps are distinct
     * from the container_compass and container_gps ids above.
     */
    public static int iv_compass = 0x7f0a05f6;
    public static int iv_gps = 0x7f0a05fd;
    public static int iv_icon = 0x7f0a0600;
    public static int iv_marker = 0x7f0a0608;
    public static int iv_minus = 0x7f0a060a;
    public static int iv_plus = 0x7f0a0617;
    public static int layout_bubble = 0x7f0a0640;
    public static int ll_base_dialog_bg = 0x7f0a06b6;
    public static int ll_name = 0x7f0a06bc;
    public static int logo = 0x7f0a06d4;
    public static int pv_url_player = 0x7f0a0922;
    public static int radio_group = 0x7f0a092d;
    public static int radio_item = 0x7f0a092e;
    public static int rv_card = 0x7f0a0a48;
    public static int symbol_layout = 0x7f0a0b35;
    public static int tag_text = 0x7f0a0b49;
    /**
     * The tv_ text view ids end the list and include the highest value in the class, 0x7f0a0dba
     * for tv_toast_message.
     */
    public static int tv_body = 0x7f0a0d3f;
    public static int tv_close = 0x7f0a0d45;
    public static int tv_desc = 0x7f0a0d49;
    public static int tv_favorite_count = 0x7f0a0d5e;
    public static int tv_index = 0x7f0a0d6f;
    public static int tv_name = 0x7f0a0d8a;
    public static int tv_never = 0x7f0a0d8d;
    public static int tv_order = 0x7f0a0d96;
    public static int tv_title = 0x7f0a0db7;
    public static int tv_toast_message = 0x7f0a0dba;

}
