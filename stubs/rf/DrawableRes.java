// Stand-in for the navigation SDK's resource ids (not served by any registry): each name is the app resource of that name.
package rf;

/** The SDK's drawable resources, by name. */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int button_yugo_accident = com.kakao.taxi.R.drawable.button_yugo_accident;
    public static final int button_yugo_accident_night = com.kakao.taxi.R.drawable.button_yugo_accident_night;
    public static final int button_yugo_construction = com.kakao.taxi.R.drawable.button_yugo_construction;
    public static final int button_yugo_construction_night = com.kakao.taxi.R.drawable.button_yugo_construction_night;
    public static final int button_yugo_festival = com.kakao.taxi.R.drawable.button_yugo_festival;
    public static final int button_yugo_festival_night = com.kakao.taxi.R.drawable.button_yugo_festival_night;
    public static final int gugan_safety_background = com.kakao.taxi.R.drawable.gugan_safety_background;
    public static final int gugan_safety_background_night = com.kakao.taxi.R.drawable.gugan_safety_background_night;
    public static final int kn_navi_hw_info_view_landscape_default_shadow = com.kakao.taxi.R.drawable.kn_navi_hw_info_view_landscape_default_shadow;
    public static final int kn_navi_view_component_around_menu_button_background = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_button_background;
    public static final int kn_navi_view_component_around_menu_button_background_n = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_button_background_n;
    public static final int kn_navi_view_component_around_menu_button_default_elec_icon = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_button_default_elec_icon;
    public static final int kn_navi_view_component_around_menu_button_default_icon = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_button_default_icon;
    public static final int kn_navi_view_component_around_menu_view_bg = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_view_bg;
    public static final int kn_navi_view_component_around_menu_view_bg_dark = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_view_bg_dark;
    public static final int kn_navi_view_component_around_menu_view_icon_close = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_view_icon_close;
    public static final int kn_navi_view_component_around_menu_view_icon_close_n = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_view_icon_close_n;
    public static final int kn_navi_view_component_around_menu_view_icon_convenience = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_view_icon_convenience;
    public static final int kn_navi_view_component_around_menu_view_icon_convenience_on = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_view_icon_convenience_on;
    public static final int kn_navi_view_component_around_menu_view_icon_elec = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_view_icon_elec;
    public static final int kn_navi_view_component_around_menu_view_icon_food = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_view_icon_food;
    public static final int kn_navi_view_component_around_menu_view_icon_food_on = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_view_icon_food_on;
    public static final int kn_navi_view_component_around_menu_view_icon_oil = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_view_icon_oil;
    public static final int kn_navi_view_component_around_menu_view_icon_oil_elec_on = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_view_icon_oil_elec_on;
    public static final int kn_navi_view_component_around_menu_view_icon_oil_on = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_view_icon_oil_on;
    public static final int kn_navi_view_component_around_menu_view_icon_parking = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_view_icon_parking;
    public static final int kn_navi_view_component_around_menu_view_icon_parking_on = com.kakao.taxi.R.drawable.kn_navi_view_component_around_menu_view_icon_parking_on;
    public static final int kn_navi_view_component_compass_view_icon_day = com.kakao.taxi.R.drawable.kn_navi_view_component_compass_view_icon_day;
    public static final int kn_navi_view_component_compass_view_icon_night = com.kakao.taxi.R.drawable.kn_navi_view_component_compass_view_icon_night;
    public static final int kn_navi_view_component_hw_info_portrait_mapmode_bg_l = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_info_portrait_mapmode_bg_l;
    public static final int kn_navi_view_component_hw_info_portrait_mapmode_bg_m = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_info_portrait_mapmode_bg_m;
    public static final int kn_navi_view_component_hw_info_sub_view_bg_d_h_large = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_info_sub_view_bg_d_h_large;
    public static final int kn_navi_view_component_hw_info_sub_view_bg_d_h_large_dark = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_info_sub_view_bg_d_h_large_dark;
    public static final int kn_navi_view_component_hw_info_sub_view_bg_d_h_middle = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_info_sub_view_bg_d_h_middle;
    public static final int kn_navi_view_component_hw_info_sub_view_bg_d_h_middle_dark = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_info_sub_view_bg_d_h_middle_dark;
    public static final int kn_navi_view_component_hw_info_sub_view_bg_d_h_small = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_info_sub_view_bg_d_h_small;
    public static final int kn_navi_view_component_hw_info_sub_view_bg_d_h_small_dark = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_info_sub_view_bg_d_h_small_dark;
    public static final int kn_navi_view_component_hw_info_sub_view_traffic_st_0_bg = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_info_sub_view_traffic_st_0_bg;
    public static final int kn_navi_view_component_hw_info_sub_view_traffic_st_1_bg = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_info_sub_view_traffic_st_1_bg;
    public static final int kn_navi_view_component_hw_info_sub_view_traffic_st_2_bg = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_info_sub_view_traffic_st_2_bg;
    public static final int kn_navi_view_component_hw_info_sub_view_traffic_st_3_bg = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_info_sub_view_traffic_st_3_bg;
    public static final int kn_navi_view_component_hw_info_sub_view_traffic_st_4_bg = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_info_sub_view_traffic_st_4_bg;
    public static final int kn_navi_view_component_hw_large_bg = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_large_bg;
    public static final int kn_navi_view_component_hw_large_bg_dark = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_large_bg_dark;
    public static final int kn_navi_view_component_hw_middle_bg = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_middle_bg;
    public static final int kn_navi_view_component_hw_middle_bg_dark = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_middle_bg_dark;
    public static final int kn_navi_view_component_hw_small_bg = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_small_bg;
    public static final int kn_navi_view_component_hw_small_bg_dark = com.kakao.taxi.R.drawable.kn_navi_view_component_hw_small_bg_dark;
    public static final int kn_navi_view_component_info_view_iv_toggle_car_on_off = com.kakao.taxi.R.drawable.kn_navi_view_component_info_view_iv_toggle_car_on_off;
    public static final int kn_navi_view_component_info_view_iv_toggle_car_on_off_s = com.kakao.taxi.R.drawable.kn_navi_view_component_info_view_iv_toggle_car_on_off_s;
    public static final int kn_navi_view_component_lane_code_view_bg_day = com.kakao.taxi.R.drawable.kn_navi_view_component_lane_code_view_bg_day;
    public static final int kn_navi_view_component_lane_code_view_bg_night = com.kakao.taxi.R.drawable.kn_navi_view_component_lane_code_view_bg_night;
    public static final int kn_navi_view_component_menu_view_icon_bg = com.kakao.taxi.R.drawable.kn_navi_view_component_menu_view_icon_bg;
    public static final int kn_navi_view_component_menu_view_icon_bg_arrow = com.kakao.taxi.R.drawable.kn_navi_view_component_menu_view_icon_bg_arrow;
    public static final int kn_navi_view_component_menu_view_icon_bg_arrow_dark = com.kakao.taxi.R.drawable.kn_navi_view_component_menu_view_icon_bg_arrow_dark;
    public static final int kn_navi_view_component_menu_view_icon_bg_dark = com.kakao.taxi.R.drawable.kn_navi_view_component_menu_view_icon_bg_dark;
    public static final int kn_navi_view_component_menu_view_icon_different_route_disable = com.kakao.taxi.R.drawable.kn_navi_view_component_menu_view_icon_different_route_disable;
    public static final int kn_navi_view_component_navi_icon_button_day_layout = com.kakao.taxi.R.drawable.kn_navi_view_component_navi_icon_button_day_layout;
    public static final int kn_navi_view_component_navi_icon_button_night_layout = com.kakao.taxi.R.drawable.kn_navi_view_component_navi_icon_button_night_layout;
    public static final int kn_navi_view_component_rg_view_bg_day_1_l = com.kakao.taxi.R.drawable.kn_navi_view_component_rg_view_bg_day_1_l;
    public static final int kn_navi_view_component_rg_view_bg_day_1_p = com.kakao.taxi.R.drawable.kn_navi_view_component_rg_view_bg_day_1_p;
    public static final int kn_navi_view_component_rg_view_bg_day_2_l = com.kakao.taxi.R.drawable.kn_navi_view_component_rg_view_bg_day_2_l;
    public static final int kn_navi_view_component_rg_view_bg_day_2_p = com.kakao.taxi.R.drawable.kn_navi_view_component_rg_view_bg_day_2_p;
    public static final int kn_navi_view_component_rg_view_bg_night_1_l = com.kakao.taxi.R.drawable.kn_navi_view_component_rg_view_bg_night_1_l;
    public static final int kn_navi_view_component_rg_view_bg_night_1_p = com.kakao.taxi.R.drawable.kn_navi_view_component_rg_view_bg_night_1_p;
    public static final int kn_navi_view_component_rg_view_bg_night_2_l = com.kakao.taxi.R.drawable.kn_navi_view_component_rg_view_bg_night_2_l;
    public static final int kn_navi_view_component_rg_view_bg_night_2_p = com.kakao.taxi.R.drawable.kn_navi_view_component_rg_view_bg_night_2_p;
    public static final int kn_navi_view_component_safety_remainbox_navy = com.kakao.taxi.R.drawable.kn_navi_view_component_safety_remainbox_navy;
    public static final int kn_navi_view_component_safety_remainbox_red = com.kakao.taxi.R.drawable.kn_navi_view_component_safety_remainbox_red;
    public static final int kn_navi_view_component_traffic_off = com.kakao.taxi.R.drawable.kn_navi_view_component_traffic_off;
    public static final int kn_navi_view_component_traffic_on = com.kakao.taxi.R.drawable.kn_navi_view_component_traffic_on;
    public static final int page_select_off = com.kakao.taxi.R.drawable.page_select_off;
    public static final int page_select_on = com.kakao.taxi.R.drawable.page_select_on;
    public static final int yugo_accident_s = com.kakao.taxi.R.drawable.yugo_accident_s;
    public static final int yugo_construction_s = com.kakao.taxi.R.drawable.yugo_construction_s;
    public static final int yugo_festival_s = com.kakao.taxi.R.drawable.yugo_festival_s;
    public static final int kn_around_info_bg_port = com.kakao.taxi.R.drawable.kn_around_info_bg_port;
    public static final int kn_around_info_bg_land = com.kakao.taxi.R.drawable.kn_around_info_bg_land;
}
