package app.belvero.res;

/**
 * Re-exports layout resource IDs from com.kakao.taxi.R.layout, copied once when LayoutIds is
 * initialized. As in DrawableIds, the fields are not final, so they cannot be used as switch case
 * labels. Each name must match a layout file in app.mlkit.R, or this class does not compile.
 */
public final class LayoutIds {

  public static int activity_integrated_search = com.kakao.taxi.R.layout.activity_integrated_search;

  public static int calendar_day_item = com.kakao.taxi.R.layout.calendar_day_item;

  public static int dialog_fragment_integrated_search_time = com.kakao.taxi.R.layout.dialog_fragment_integrated_search_time;

  public static int fragment_integrated_search_confirm = com.kakao.taxi.R.layout.fragment_integrated_search_confirm;

  public static int fragment_integrated_search_location = com.kakao.taxi.R.layout.fragment_integrated_search_location;

  public static int fragment_search_address = com.kakao.taxi.R.layout.fragment_search_address;

  public static int integrated_search_widget_location_input_box = com.kakao.taxi.R.layout.integrated_search_widget_location_input_box;

  public static int item_integrated_search_favorite_others = com.kakao.taxi.R.layout.item_integrated_search_favorite_others;

  public static int item_integrated_search_favorite_others_child = com.kakao.taxi.R.layout.item_integrated_search_favorite_others_child;

  public static int item_integrated_search_favorite_preset = com.kakao.taxi.R.layout.item_integrated_search_favorite_preset;

  public static int item_integrated_search_recommend_destination_favorite = com.kakao.taxi.R.layout.item_integrated_search_recommend_destination_favorite;

  public static int item_integrated_search_recommend_destination_history = com.kakao.taxi.R.layout.item_integrated_search_recommend_destination_history;

  public static int item_mini_calendar_day = com.kakao.taxi.R.layout.item_mini_calendar_day;

  public static int view_custom_calendar = com.kakao.taxi.R.layout.view_custom_calendar;

  public static int view_mini_calendar = com.kakao.taxi.R.layout.view_mini_calendar;

}
