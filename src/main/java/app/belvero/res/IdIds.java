/*
 * Holds view IDs as plain int fields, each read once from the generated R class, with no methods
 * or logic of its own.
 */
package app.belvero.res;

/**
 * Re-exports view IDs from com.kakao.taxi.R.id, copied once when IdIds is initialized. The same rules
 * as DrawableIds apply: the fields are not constant expressions, and each name must match an ID in
 * com.kakao.taxi.R. One ID can label views in several layouts. A lookup by ID then returns whichever
 * matching view is found first in the searched hierarchy, so the search must start from the right
 * parent view.
 */
public final class IdIds {

  /**
   * An ID is only meaningful as a key into a view hierarchy. The int itself carries no information
   * about which layout declares the view.
   */
  public static int address = com.kakao.taxi.R.id.address;

  public static int alert_toast = com.kakao.taxi.R.id.alert_toast;

  public static int back_button = com.kakao.taxi.R.id.back_button;

  /**
   * before_month_button and next_month_button are separate IDs, so code that uses both buttons
   * must look up each one.
   */
  public static int before_month_button = com.kakao.taxi.R.id.before_month_button;

  public static int bottom_container = com.kakao.taxi.R.id.bottom_container;

  public static int bottom_inform_layout = com.kakao.taxi.R.id.bottom_inform_layout;

  public static int btn_container = com.kakao.taxi.R.id.btn_container;

  public static int btn_delete = com.kakao.taxi.R.id.btn_delete;

  public static int btn_map = com.kakao.taxi.R.id.btn_map;

  public static int btn_mic = com.kakao.taxi.R.id.btn_mic;

  public static int calendar_container = com.kakao.taxi.R.id.calendar_container;

  public static int calendar_recycler_view = com.kakao.taxi.R.id.calendar_recycler_view;

  public static int cancel_button = com.kakao.taxi.R.id.cancel_button;

  public static int center_vertical = com.kakao.taxi.R.id.center_vertical;

  public static int confirm_button = com.kakao.taxi.R.id.confirm_button;

  /**
   * Short names such as container, day, divider and name appear once here and resolve to one int
   * each, however many layouts use that name.
   */
  public static int container = com.kakao.taxi.R.id.container;

  public static int current_location_button = com.kakao.taxi.R.id.current_location_button;

  public static int day = com.kakao.taxi.R.id.day;

  public static int day_list = com.kakao.taxi.R.id.day_list;

  public static int day_of_week_container = com.kakao.taxi.R.id.day_of_week_container;

  public static int delete_mic_btn_container = com.kakao.taxi.R.id.delete_mic_btn_container;

  public static int destination = com.kakao.taxi.R.id.destination;

  public static int divider = com.kakao.taxi.R.id.divider;

  public static int et_input = com.kakao.taxi.R.id.et_input;

  /**
   * The expand_calendar button, image and text are three distinct IDs. Finding the button does not
   * give the image or the text; each needs its own lookup, done from the same parent view.
   */
  public static int expand_calendar_button = com.kakao.taxi.R.id.expand_calendar_button;

  public static int expand_calendar_image = com.kakao.taxi.R.id.expand_calendar_image;

  public static int expand_calendar_text = com.kakao.taxi.R.id.expand_calendar_text;

  public static int favorite_image = com.kakao.taxi.R.id.favorite_image;

  public static int favorite_place_list = com.kakao.taxi.R.id.favorite_place_list;

  /**
   * full_calendar and mini_calendar are separate IDs, so code that refers to both must use each ID
   * in turn.
   */
  public static int full_calendar = com.kakao.taxi.R.id.full_calendar;

  public static int icon_wrapper = com.kakao.taxi.R.id.icon_wrapper;

  public static int inset_guideline = com.kakao.taxi.R.id.inset_guideline;

  public static int iv_icon = com.kakao.taxi.R.id.iv_icon;

  public static int list_container = com.kakao.taxi.R.id.list_container;

  public static int map_container = com.kakao.taxi.R.id.map_container;

  public static int mini_calendar = com.kakao.taxi.R.id.mini_calendar;

  public static int name = com.kakao.taxi.R.id.name;

  public static int next_month_button = com.kakao.taxi.R.id.next_month_button;

  public static int now_button = com.kakao.taxi.R.id.now_button;

  public static int origin = com.kakao.taxi.R.id.origin;

  public static int origin_set_guide = com.kakao.taxi.R.id.origin_set_guide;

  public static int pin_neck = com.kakao.taxi.R.id.pin_neck;

  public static int reservation_time = com.kakao.taxi.R.id.reservation_time;

  /**
   * A field name must equal its R name exactly. Renaming reservation_time_inform_container in a
   * layout means renaming this field too, or compilation fails.
   */
  public static int reservation_time_inform_container = com.kakao.taxi.R.id.reservation_time_inform_container;

  public static int result_container = com.kakao.taxi.R.id.result_container;

  public static int result_divider = com.kakao.taxi.R.id.result_divider;

  public static int right_arrow = com.kakao.taxi.R.id.right_arrow;

  public static int scroll = com.kakao.taxi.R.id.scroll;

  public static int search_bar_button = com.kakao.taxi.R.id.search_bar_button;

  public static int search_bar_text = com.kakao.taxi.R.id.search_bar_text;

  public static int search_layout = com.kakao.taxi.R.id.search_layout;

  public static int time_picker = com.kakao.taxi.R.id.time_picker;

  public static int toolbar = com.kakao.taxi.R.id.toolbar;

  public static int traffic_events_guide = com.kakao.taxi.R.id.traffic_events_guide;

  public static int tv_input = com.kakao.taxi.R.id.tv_input;

  public static int tv_source = com.kakao.taxi.R.id.tv_source;

  public static int tv_way_point_number = com.kakao.taxi.R.id.tv_way_point_number;

  /**
   * Last field. A new ID added to a layout can be reached through this class only after a field
   * for it is added here.
   */
  public static int year_and_month_text = com.kakao.taxi.R.id.year_and_month_text;

}
