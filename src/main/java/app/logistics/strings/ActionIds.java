/*
 * Gives code in this package the app's view ids as plain int constants, each equal to the R.id
 * field of the same name, so the package can use them without importing R. A layout change that
 * removes or renames one of these ids makes this class fail to compile instead of failing at run
 * time.
 */
package app.logistics.strings;

/** The logistics view and navigation-action ids the view bindings name (values from the app's R). */
public final class ActionIds {
    /**
     * An R.id value is shared by every layout that gives a view this name, so findViewById on a
     * root holding two views with the same id returns the first one it finds.
     */
    public static final int address_text = com.kakao.taxi.R.id.address_text;
    public static final int animation = com.kakao.taxi.R.id.animation;
    public static final int button_bar = com.kakao.taxi.R.id.button_bar;
    public static final int button_bar_divider = com.kakao.taxi.R.id.button_bar_divider;
    public static final int center_space = com.kakao.taxi.R.id.center_space;
    public static final int compose_view = com.kakao.taxi.R.id.compose_view;
    public static final int data = com.kakao.taxi.R.id.data;
    public static final int delete = com.kakao.taxi.R.id.delete;
    public static final int dispatch_map_center_marker = com.kakao.taxi.R.id.dispatch_map_center_marker;
    public static final int image = com.kakao.taxi.R.id.image;
    public static final int location = com.kakao.taxi.R.id.location;
    public static final int map = com.kakao.taxi.R.id.map;
    public static final int map_container = com.kakao.taxi.R.id.map_container;
    public static final int marker_icon = com.kakao.taxi.R.id.marker_icon;
    public static final int marker_message = com.kakao.taxi.R.id.marker_message;
    public static final int message = com.kakao.taxi.R.id.message;
    public static final int search_history_list = com.kakao.taxi.R.id.search_history_list;
    public static final int select_all_check_box = com.kakao.taxi.R.id.select_all_check_box;
    public static final int select_all_layout = com.kakao.taxi.R.id.select_all_layout;
    public static final int title = com.kakao.taxi.R.id.title;
    public static final int toolbar = com.kakao.taxi.R.id.toolbar;
}
