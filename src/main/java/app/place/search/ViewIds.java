package app.place.search;

import com.kakao.taxi.R;

/** View ids of the place search widgets. */
public final class ViewIds {
    public static final int button_divider = R.id.button_divider;
    public static final int current_location = R.id.current_location;
    public static final int custom = R.id.custom;
    public static final int home = R.id.home;
    public static final int map = R.id.map;
    public static final int vw_start_space = R.id.vw_start_space;
    public static final int work = R.id.work;
}
