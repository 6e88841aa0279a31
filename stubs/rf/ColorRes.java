// Stand-in for the navigation SDK's resource ids (not served by any registry): each name is the app resource of that name.
package rf;

/** The SDK's color resources, by name. */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int bg_dest_section_view_select = com.kakao.taxi.R.color.bg_dest_section_view_select;
    public static final int color_grey_f6f6f6 = com.kakao.taxi.R.color.color_grey_f6f6f6;
    public static final int traffic_green = com.kakao.taxi.R.color.traffic_green;
    public static final int traffic_none = com.kakao.taxi.R.color.traffic_none;
    public static final int traffic_orange = com.kakao.taxi.R.color.traffic_orange;
    public static final int traffic_red = com.kakao.taxi.R.color.traffic_red;
    public static final int traffic_yellow = com.kakao.taxi.R.color.traffic_yellow;
    public static final int bg_base_blue = com.kakao.taxi.R.color.bg_base_blue;
}
