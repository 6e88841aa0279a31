package app.belvero.res;

/**
 * Re-exports view IDs from app.mlkit.R.id, copied once when IdIds is initialized. The same rules
 * as DrawableIds apply: the fields are not constant expressions, and each name must match an ID in
 * app.mlkit.R. One ID can label views in several layouts. A lookup by ID then returns whichever
 * matching view is found first in the searched hierarchy, so the search must start from the right
 * parent view.
 */
public final class IdIds {

  /**
   * Each ID is unique only as a resource name. Its numeric value may change between builds, so
   * compare it only against values read at run time.
   */
  public static int address = app.mlkit.R.id.address;

  public static int alert_toast = app.mlkit.R.id.alert_toast;

  public static int back_button = app.mlkit.R.id.back_button;

  public static int before_month_button = app.mlkit.R.id.before_month_button;

  public static int bottom_container = app.mlkit.R.id.bottom_container;

  public static int bottom_inform_layout = app.mlkit.R.id.bottom_inform_layout;

  public static int btn_container = app.mlkit.R.id.btn_container;

  public static int btn_delete = app.mlkit.R.id.btn_delete;

  public static int btn_map = app.mlkit.R.id.btn_map;

  public static int btn_mic = app.mlkit.R.id.btn_mic;

  public static int calendar_container = app.mlkit.R.id.calendar_container;

  public static int calendar_recycler_view = app.mlkit.R.id.calendar_recycler_view;

  public static int cancel_button = app.mlkit.R.id.cancel_button;

  public static int center_vertical = app.mlkit.R.id.center_vertical;

  public static int confirm_button = app.mlkit.R.id.confirm_button;

  public static int container = app.mlkit.R.id.container;

  public static int current_location_button = app.mlkit.R.id.current_location_button;

  public static int day = app.mlkit.R.id.day;

  public static int day_list = app.mlkit.R.id.day_list;

  public static int day_of_week_container = app.mlkit.R.id.day_of_week_container;

  public static int delete_mic_btn_container = app.mlkit.R.id.delete_mic_btn_container;

  public static int destination = app.mlkit.R.id.destination;

  public static int divider = app.mlkit.R.id.divider;

  public static int et_input = app.mlkit.R.id.et_input;

  public static int expand_calendar_button = app.mlkit.R.id.expand_calendar_button;

  public static int expand_calendar_image = app.mlkit.R.id.expand_calendar_image;

  public static int expand_calendar_text = app.mlkit.R.id.expand_calendar_text;

  public static int favorite_image = app.mlkit.R.id.favorite_image;

  public static int favorite_place_list = app.mlkit.R.id.favorite_place_list;

  public static int full_calendar = app.mlkit.R.id.full_calendar;

  public static int icon_wrapper = app.mlkit.R.id.icon_wrapper;

  public static int inset_guideline = app.mlkit.R.id.inset_guideline;

  public static int iv_icon = app.mlkit.R.id.iv_icon;

  public static int list_container = app.mlkit.R.id.list_container;

  public static int map_container = app.mlkit.R.id.map_container;

  public static int mini_calendar = app.mlkit.R.id.mini_calendar;

  public static int name = app.mlkit.R.id.name;

  public static int next_month_button = app.mlkit.R.id.next_month_button;

  public static int now_button = app.mlkit.R.id.now_button;

  public static int origin = app.mlkit.R.id.origin;

  public static int origin_set_guide = app.mlkit.R.id.origin_set_guide;

  public static int pin_neck = app.mlkit.R.id.pin_neck;

  public static int reservation_time = app.mlkit.R.id.reservation_time;

  public static int reservation_time_inform_container = app.mlkit.R.id.reservation_time_inform_container;

  public static int result_container = app.mlkit.R.id.result_container;

  public static int result_divider = app.mlkit.R.id.result_divider;

  public static int right_arrow = app.mlkit.R.id.right_arrow;

  public static int scroll = app.mlkit.R.id.scroll;

  public static int search_bar_button = app.mlkit.R.id.search_bar_button;

  public static int search_bar_text = app.mlkit.R.id.search_bar_text;

  public static int search_layout = app.mlkit.R.id.search_layout;

  public static int time_picker = app.mlkit.R.id.time_picker;

  public static int toolbar = app.mlkit.R.id.toolbar;

  public static int traffic_events_guide = app.mlkit.R.id.traffic_events_guide;

  public static int tv_input = app.mlkit.R.id.tv_input;

  public static int tv_source = app.mlkit.R.id.tv_source;

  public static int tv_way_point_number = app.mlkit.R.id.tv_way_point_number;

  public static int year_and_month_text = app.mlkit.R.id.year_and_month_text;

}
