/*
 * Holds drawable resource IDs as public static int fields, each read from the matching entry of
 * the generated R class when DrawableIds is first initialized; nothing in the class changes a
 * field after that. Because the fields are not final, they are not compile-time constants. Callers
 * read each value at run time instead of inlining it, and the fields cannot be used as switch case
 * labels. A field whose name has no matching R entry stops compilation. The class has no methods
 * and no logic, so any choice between these drawables is made by the code that reads them.
 */
package app.belvero.res;

public final class DrawableIds {

  /**
   * Each value is an ID assigned by the resource build and can differ from one build to the next.
   * Compare it only with IDs taken from the same running app, and never store it as a lasting key.
   */
  public static int bg_calendar_selected_day =
          com.kakao.taxi.R.drawable.bg_calendar_selected_day;

  public static int bg_calendar_today =
          com.kakao.taxi.R.drawable.bg_calendar_today;

  /**
   * The bg_integrated_search fields below share a name prefix only. The prefix gives no grouping
   * at run time, so each field must be referenced by its own name.
   */
  public static int bg_integrated_search =
          com.kakao.taxi.R.drawable.bg_integrated_search;

  public static int bg_integrated_search_bottom_navigation_view =
          com.kakao.taxi.R.drawable.bg_integrated_search_bottom_navigation_view;

  public static int bg_integrated_search_confirm_marker =
          com.kakao.taxi.R.drawable.bg_integrated_search_confirm_marker;

  public static int bg_integrated_search_home =
          com.kakao.taxi.R.drawable.bg_integrated_search_home;

  public static int bg_integrated_search_latest_history =
          com.kakao.taxi.R.drawable.bg_integrated_search_latest_history;

  /**
   * Field names match their R names exactly. Renaming this drawable means renaming the field here
   * as well, or the class no longer compiles.
   */
  public static int bg_standard_time_dialog_now_button =
          com.kakao.taxi.R.drawable.bg_standard_time_dialog_now_button;

  public static int bg_toast_alert =
          com.kakao.taxi.R.drawable.bg_toast_alert;

  public static int bg_traffic_events_guide =
          com.kakao.taxi.R.drawable.bg_traffic_events_guide;

  /**
   * Icon names are copied exactly as they appear in R, including the numeric part, so the number
   * is part of the name and not a parameter that can be varied.
   */
  public static int ic_24_more_horizontal =
          com.kakao.taxi.R.drawable.ic_24_more_horizontal;

  public static int ic_24_walk =
          com.kakao.taxi.R.drawable.ic_24_walk;

  public static int ic_24_taxi =
          com.kakao.taxi.R.drawable.ic_24_taxi;

  public static int ic_24_journey_public =
          com.kakao.taxi.R.drawable.ic_24_journey_public;

  public static int ic_24_journey_flight =
          com.kakao.taxi.R.drawable.ic_24_journey_flight;

  public static int ic_24_journey_intercitybus =
          com.kakao.taxi.R.drawable.ic_24_journey_intercitybus;

  public static int ic_24_swap_horizontal =
          com.kakao.taxi.R.drawable.ic_24_swap_horizontal;

  /**
   * The beta and fire title images are two distinct resources with unrelated IDs. Nothing in this
   * class decides which one is used.
   */
  public static int img_nowhere_title_beta =
          com.kakao.taxi.R.drawable.img_nowhere_title_beta;

  public static int img_nowhere_title_fire =
          com.kakao.taxi.R.drawable.img_nowhere_title_fire;

  public static int integrated_search_card_tooltip =
          com.kakao.taxi.R.drawable.integrated_search_card_tooltip;

  public static int ic_slidingbar =
          com.kakao.taxi.R.drawable.ic_slidingbar;

  public static int ic_img_48_result_none =
          com.kakao.taxi.R.drawable.ic_img_48_result_none;

  public static int integrated_search_home_button_bar_divider =
          com.kakao.taxi.R.drawable.integrated_search_home_button_bar_divider;

  public static int ic_24_kakaomap =
          com.kakao.taxi.R.drawable.ic_24_kakaomap;

  /**
   * First of 54 loading frames, numbered 00000 through 00053, with one field per frame. The suffix
   * is the zero-based frame index padded with zeros to five digits: index 7 is
   * integrated_search_loading_00007 and index 53 is integrated_search_loading_00053. The fields
   * cannot be indexed, so code that walks the frames must name each one or use reflection on this
   * class.
   */
  public static int integrated_search_loading_00000 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00000;

  /**
   * Frame index 1. Any gap in the numbering shows up as a missing field, so a caller that names
   * every frame fails to compile instead of silently skipping one.
   */
  public static int integrated_search_loading_00001 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00001;

  public static int integrated_search_loading_00002 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00002;

  public static int integrated_search_loading_00003 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00003;

  public static int integrated_search_loading_00004 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00004;

  public static int integrated_search_loading_00005 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00005;

  public static int integrated_search_loading_00006 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00006;

  public static int integrated_search_loading_00007 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00007;

  public static int integrated_search_loading_00008 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00008;

  public static int integrated_search_loading_00009 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00009;

  public static int integrated_search_loading_00010 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00010;

  public static int integrated_search_loading_00011 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00011;

  public static int integrated_search_loading_00012 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00012;

  public static int integrated_search_loading_00013 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00013;

  public static int integrated_search_loading_00014 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00014;

  public static int integrated_search_loading_00015 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00015;

  public static int integrated_search_loading_00016 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00016;

  public static int integrated_search_loading_00017 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00017;

  public static int integrated_search_loading_00018 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00018;

  public static int integrated_search_loading_00019 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00019;

  public static int integrated_search_loading_00020 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00020;

  public static int integrated_search_loading_00021 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00021;

  public static int integrated_search_loading_00022 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00022;

  public static int integrated_search_loading_00023 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00023;

  public static int integrated_search_loading_00024 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00024;

  public static int integrated_search_loading_00025 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00025;

  public static int integrated_search_loading_00026 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00026;

  public static int integrated_search_loading_00027 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00027;

  public static int integrated_search_loading_00028 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00028;

  public static int integrated_search_loading_00029 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00029;

  public static int integrated_search_loading_00030 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00030;

  public static int integrated_search_loading_00031 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00031;

  public static int integrated_search_loading_00032 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00032;

  public static int integrated_search_loading_00033 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00033;

  public static int integrated_search_loading_00034 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00034;

  public static int integrated_search_loading_00035 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00035;

  public static int integrated_search_loading_00036 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00036;

  public static int integrated_search_loading_00037 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00037;

  public static int integrated_search_loading_00038 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00038;

  public static int integrated_search_loading_00039 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00039;

  public static int integrated_search_loading_00040 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00040;

  public static int integrated_search_loading_00041 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00041;

  public static int integrated_search_loading_00042 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00042;

  public static int integrated_search_loading_00043 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00043;

  public static int integrated_search_loading_00044 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00044;

  public static int integrated_search_loading_00045 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00045;

  public static int integrated_search_loading_00046 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00046;

  public static int integrated_search_loading_00047 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00047;

  public static int integrated_search_loading_00048 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00048;

  public static int integrated_search_loading_00049 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00049;

  public static int integrated_search_loading_00050 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00050;

  public static int integrated_search_loading_00051 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00051;

  public static int integrated_search_loading_00052 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00052;

  /**
   * Last frame, index 53. Adding a frame needs a drawable named integrated_search_loading_00054
   * and a field for it here. No list of frames exists in this class, so any code that enumerates
   * them must be updated separately.
   */
  public static int integrated_search_loading_00053 =
          com.kakao.taxi.R.drawable.integrated_search_loading_00053;

  /**
   * The anim resource is a separate entry from the 54 numbered frames above. Nothing here ties its
   * ID to theirs, and resource IDs have no guaranteed order, so no frame ID should be worked out
   * from another by arithmetic.
   */
  public static int integrated_search_loading_anim =
          com.kakao.taxi.R.drawable.integrated_search_loading_anim;

}
