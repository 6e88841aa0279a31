package app.belvero.res;

/**
 * Re-exports layout resource IDs from app.mlkit.R.layout, copied once when LayoutIds is
 * initialized. As in DrawableIds, the fields are not final, so they cannot be used as switch case
 * labels. Each name must match a layout file in app.mlkit.R, or this class does not compile.
 */
public final class LayoutIds {

  public static int activity_integrated_search = app.mlkit.R.layout.activity_integrated_search;

  public static int calendar_day_item = app.mlkit.R.layout.calendar_day_item;

  public static int dialog_fragment_integrated_search_time = app.mlkit.R.layout.dialog_fragment_integrated_search_time;

  public static int fragment_integrated_search_confirm = app.mlkit.R.layout.fragment_integrated_search_confirm;

  public static int fragment_integrated_search_location = app.mlkit.R.layout.fragment_integrated_search_location;

  public static int fragment_search_address = app.mlkit.R.layout.fragment_search_address;

  public static int integrated_search_widget_location_input_box = app.mlkit.R.layout.integrated_search_widget_location_input_box;

  public static int item_integrated_search_favorite_others = app.mlkit.R.layout.item_integrated_search_favorite_others;

  public static int item_integrated_search_favorite_others_child = app.mlkit.R.layout.item_integrated_search_favorite_others_child;

  public static int item_integrated_search_favorite_preset = app.mlkit.R.layout.item_integrated_search_favorite_preset;

  public static int item_integrated_search_recommend_destination_favorite = app.mlkit.R.layout.item_integrated_search_recommend_destination_favorite;

  public static int item_integrated_search_recommend_destination_history = app.mlkit.R.layout.item_integrated_search_recommend_destination_history;

  public static int item_mini_calendar_day = app.mlkit.R.layout.item_mini_calendar_day;

  public static int view_custom_calendar = app.mlkit.R.layout.view_custom_calendar;

  public static int view_mini_calendar = app.mlkit.R.layout.view_mini_calendar;

}
