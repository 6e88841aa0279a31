/*
 * Holds the layout resource ids used by the place search widgets as public constants, each equal
 * to the R.layout entry of the same name.
 */
package app.place.search;

import com.kakao.taxi.R;

/** Layouts of the place search widgets. */
public final class LayoutIds {
    /**
     * These numbers come from the resource build and can change from one build to the next. Pass
     * them to an inflater or compare them with R values, and don't store them.
     */
    public static final int fragment_search_result_container = R.layout.fragment_search_result_container;
    public static final int place_search_button_bar = R.layout.place_search_button_bar;
    public static final int place_search_favorite_item = R.layout.place_search_favorite_item;
    public static final int place_search_favorite_tip = R.layout.place_search_favorite_tip;
    public static final int place_search_quick_destination_favorite_item = R.layout.place_search_quick_destination_favorite_item;
    public static final int place_search_header_item = R.layout.place_search_header_item;
    public static final int place_search_history_header = R.layout.place_search_history_header;
    public static final int place_search_load_next_item = R.layout.place_search_load_next_item;
    public static final int place_search_route_history = R.layout.place_search_route_history;
    public static final int place_search_search_result_item = R.layout.place_search_search_result_item;
    public static final int place_search_suggestion_place_item = R.layout.place_search_suggestion_place_item;
    public static final int place_search_suggestion_text_item = R.layout.place_search_suggestion_text_item;
    public static final int place_search_widget_location_input_box = R.layout.place_search_widget_location_input_box;
    public static final int place_search_widget_search_container = R.layout.place_search_widget_search_container;
}
