package app.place.search;

import com.kakao.taxi.R;

/** Layouts of the place search widgets. */
public final class LayoutIds {
    public static final int place_search_button_bar = R.layout.place_search_button_bar;
    public static final int place_search_widget_location_input_box = R.layout.place_search_widget_location_input_box;
}
