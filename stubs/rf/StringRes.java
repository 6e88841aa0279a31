// Stand-in for the navigation SDK's resource ids (not served by any registry): each name is the app resource of that name.
package rf;

/** The SDK's string resources, by name. */
public final class StringRes {
    private StringRes() {
    }

    public static final int KNReverseGeocoder_cant_find_address = com.kakao.taxi.R.string.KNReverseGeocoder_cant_find_address;
    public static final int RouteInfoActivity_routeinfo_cost = com.kakao.taxi.R.string.RouteInfoActivity_routeinfo_cost;
    public static final int RouteInfoActivity_routeinfo_dist = com.kakao.taxi.R.string.RouteInfoActivity_routeinfo_dist;
    public static final int kn_navi_info_view_continue = com.kakao.taxi.R.string.kn_navi_info_view_continue;
    public static final int kn_navi_info_view_error_landscape = com.kakao.taxi.R.string.kn_navi_info_view_error_landscape;
    public static final int kn_navi_info_view_error_portrait = com.kakao.taxi.R.string.kn_navi_info_view_error_portrait;
    public static final int kn_navi_info_view_gps_fail_landscape = com.kakao.taxi.R.string.kn_navi_info_view_gps_fail_landscape;
    public static final int kn_navi_info_view_gps_fail_portrait = com.kakao.taxi.R.string.kn_navi_info_view_gps_fail_portrait;
    public static final int kn_navi_info_view_new_route_landscape = com.kakao.taxi.R.string.kn_navi_info_view_new_route_landscape;
    public static final int kn_navi_info_view_new_route_portrait = com.kakao.taxi.R.string.kn_navi_info_view_new_route_portrait;
    public static final int kn_navi_info_view_research = com.kakao.taxi.R.string.kn_navi_info_view_research;
    public static final int kn_navi_info_view_rest = com.kakao.taxi.R.string.kn_navi_info_view_rest;
    public static final int kn_navi_info_view_saved = com.kakao.taxi.R.string.kn_navi_info_view_saved;
    public static final int kn_navi_info_view_traffic_status = com.kakao.taxi.R.string.kn_navi_info_view_traffic_status;
    public static final int kn_navi_info_view_voice_downloading = com.kakao.taxi.R.string.kn_navi_info_view_voice_downloading;
    public static final int kn_navi_info_view_voice_selected = com.kakao.taxi.R.string.kn_navi_info_view_voice_selected;
    public static final int kn_navi_info_view_yugochange = com.kakao.taxi.R.string.kn_navi_info_view_yugochange;
    public static final int mapview_label_intl_airport = com.kakao.taxi.R.string.mapview_label_intl_airport;
}
