// Stand-in for the navigation SDK's resource ids (not served by any registry): each name is the app resource of that name.
package rf;

/** The SDK's layout resources, by name. */
public final class LayoutRes {
    private LayoutRes() {
    }

    public static final int kn_gugan_safety_view = com.kakao.taxi.R.layout.kn_gugan_safety_view;
    public static final int kn_img_num_view = com.kakao.taxi.R.layout.kn_img_num_view;
    public static final int kn_navi_another_route_setting = com.kakao.taxi.R.layout.kn_navi_another_route_setting;
    public static final int kn_navi_another_route_setting_listitem = com.kakao.taxi.R.layout.kn_navi_another_route_setting_listitem;
    public static final int kn_navi_around_info_list_item_view = com.kakao.taxi.R.layout.kn_navi_around_info_list_item_view;
    public static final int kn_navi_around_info_list_view = com.kakao.taxi.R.layout.kn_navi_around_info_list_view;
    public static final int kn_navi_around_menu_view = com.kakao.taxi.R.layout.kn_navi_around_menu_view;
    public static final int kn_navi_bottom_view = com.kakao.taxi.R.layout.kn_navi_bottom_view;
    public static final int kn_navi_compass_view = com.kakao.taxi.R.layout.kn_navi_compass_view;
    public static final int kn_navi_destinfo_view = com.kakao.taxi.R.layout.kn_navi_destinfo_view;
    public static final int kn_navi_direction_view = com.kakao.taxi.R.layout.kn_navi_direction_view;
    public static final int kn_navi_driving_result_view = com.kakao.taxi.R.layout.kn_navi_driving_result_view;
    public static final int kn_navi_hipass_item_view = com.kakao.taxi.R.layout.kn_navi_hipass_item_view;
    public static final int kn_navi_hipass_view = com.kakao.taxi.R.layout.kn_navi_hipass_view;
    public static final int kn_navi_hud_view = com.kakao.taxi.R.layout.kn_navi_hud_view;
    public static final int kn_navi_hw_info_view = com.kakao.taxi.R.layout.kn_navi_hw_info_view;
    public static final int kn_navi_hw_mode_bg_view = com.kakao.taxi.R.layout.kn_navi_hw_mode_bg_view;
    public static final int kn_navi_info_view = com.kakao.taxi.R.layout.kn_navi_info_view;
    public static final int kn_navi_jc_img_view = com.kakao.taxi.R.layout.kn_navi_jc_img_view;
    public static final int kn_navi_lane_code_view = com.kakao.taxi.R.layout.kn_navi_lane_code_view;
    public static final int kn_navi_lane_view = com.kakao.taxi.R.layout.kn_navi_lane_view;
    public static final int kn_navi_menu_view = com.kakao.taxi.R.layout.kn_navi_menu_view;
    public static final int kn_navi_multi_route_view = com.kakao.taxi.R.layout.kn_navi_multi_route_view;
    public static final int kn_navi_recommend_item = com.kakao.taxi.R.layout.kn_navi_recommend_item;
    public static final int kn_navi_rg_view = com.kakao.taxi.R.layout.kn_navi_rg_view;
    public static final int kn_navi_safety_sub_view = com.kakao.taxi.R.layout.kn_navi_safety_sub_view;
    public static final int kn_navi_safety_trafficview = com.kakao.taxi.R.layout.kn_navi_safety_trafficview;
    public static final int kn_navi_speed_over_alert_view = com.kakao.taxi.R.layout.kn_navi_speed_over_alert_view;
    public static final int kn_navi_speed_view = com.kakao.taxi.R.layout.kn_navi_speed_view;
    public static final int kn_navi_touch_view = com.kakao.taxi.R.layout.kn_navi_touch_view;
    public static final int kn_navi_yugo_info_view = com.kakao.taxi.R.layout.kn_navi_yugo_info_view;
    public static final int kn_navi_yugobutton_view = com.kakao.taxi.R.layout.kn_navi_yugobutton_view;
    public static final int kn_route_layout_view = com.kakao.taxi.R.layout.kn_route_layout_view;
    public static final int kn_navi_safety_view = com.kakao.taxi.R.layout.kn_navi_safety_view;
    public static final int kn_navi_recommend_view = com.kakao.taxi.R.layout.kn_navi_recommend_view;
    public static final int kn_navi_around_info_view = com.kakao.taxi.R.layout.kn_navi_around_info_view;
    public static final int kn_navi_view = com.kakao.taxi.R.layout.kn_navi_view;
    public static final int routeinfo_activity = com.kakao.taxi.R.layout.routeinfo_activity;
    public static final int kn_mainmapview_list_item = com.kakao.taxi.R.layout.kn_mainmapview_list_item;
}
