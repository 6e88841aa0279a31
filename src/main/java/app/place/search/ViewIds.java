/*
 * Holds the view ids that the place search widgets look up, each equal to the R.id entry of the
 * same name.
 */
package app.place.search;

import com.kakao.taxi.R;

/** View ids of the place search widgets. */
public final class ViewIds {
    public static final int btn_edit = R.id.btn_edit;
    public static final int button_divider = R.id.button_divider;
    public static final int container = R.id.container;
    public static final int current_location = R.id.current_location;
    public static final int custom = R.id.custom;
    public static final int gl_bottom = R.id.gl_bottom;
    public static final int gl_top = R.id.gl_top;
    public static final int home = R.id.home;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_tip = R.id.iv_tip;
    public static final int map = R.id.map;
    public static final int memo = R.id.memo;
    public static final int route_history_list_view = R.id.route_history_list_view;
    public static final int set = R.id.set;
    /**
     * Ids such as title and subtitle have one R.id value per name, so every layout that uses the
     * name shares that int. A lookup is unique only within the view tree it searches.
     */
    public static final int subtitle = R.id.subtitle;
    public static final int title = R.id.title;
    public static final int tv_header = R.id.tv_header;
    public static final int tv_tip = R.id.tv_tip;
    public static final int vw_bg = R.id.vw_bg;
    public static final int vw_start_space = R.id.vw_start_space;
    public static final int work = R.id.work;
}
