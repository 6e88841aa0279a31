/*
 * Layout resource ids under fixed field names. Each field equals the R.layout id of the same name,
 * so a layout renamed in resources must be renamed here too, or the build fails.
 */
package app.offerwall;

import com.kakao.taxi.R;

/** Layouts of the offerwall SDK's screens. */
public final class LayoutIds {
    /**
     * The fields mix prefixes (vellezo_, renew_, offerwall_, adsion_ and the bare toolbar_base).
     * Each field name matches its layout's file name, whatever the prefix.
     */
    public static final int vellezo_activity_offerwall_detail = R.layout.vellezo_activity_offerwall_detail;
    public static final int vellezo_activity_placement = R.layout.vellezo_activity_placement;
    public static final int toolbar_base = R.layout.toolbar_base;
    public static final int adsion_spinner_dropdown_item = R.layout.adsion_spinner_dropdown_item;
    public static final int offerwall_list_item = R.layout.offerwall_list_item;
    public static final int offerwall_listview_footer = R.layout.offerwall_listview_footer;
    public static final int vellezo_fragment_ofw_list = R.layout.vellezo_fragment_ofw_list;
    public static final int vellezo_fragment_ofw_list_pager = R.layout.vellezo_fragment_ofw_list_pager;
    public static final int vellezo_ofw_bullet_list = R.layout.vellezo_ofw_bullet_list;
    public static final int vellezo_ofw_fragment_detail = R.layout.vellezo_ofw_fragment_detail;
    public static final int vellezo_ofw_listview_header = R.layout.vellezo_ofw_listview_header;
    public static final int vellezo_ofw_view_tab_item = R.layout.vellezo_ofw_view_tab_item;
    public static final int vellezo_ofw_view_tag_item = R.layout.vellezo_ofw_view_tag_item;
    public static final int vellezo_spinner = R.layout.vellezo_spinner;
    public static final int vellezo_ofw_view_list_header = R.layout.vellezo_ofw_view_list_header;
    public static final int renew_ofw_list_footer = R.layout.renew_ofw_list_footer;
    public static final int renew_ofw_list_item = R.layout.renew_ofw_list_item;
    public static final int renew_ofw_list_item_opt = R.layout.renew_ofw_list_item_opt;

    /**
     * The private constructor keeps this class to its static fields; it is never instantiated from
     * outside.
     */
    private LayoutIds() {
    }
}
