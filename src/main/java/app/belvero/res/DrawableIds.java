package app.belvero.res;

/**
 * Re-exports drawable resource IDs from app.mlkit.R under this package. Each field copies the int
 * once, when DrawableIds is initialized. Reassigning a field later changes only this copy, never
 * app.mlkit.R or other readers that already copied it.
 */
public final class DrawableIds {

  /**
   * These fields are static but not final, so none of them is a constant expression. They cannot
   * be used as switch case labels or as annotation arguments. Every name must match a drawable in
   * app.mlkit.R exactly; renaming or removing that resource stops this class from compiling.
   * Resource IDs can differ between builds, so do not persist these values or hardcode their
   * numbers.
   */
  public static int bg_calendar_selected_day =
          app.mlkit.R.drawable.bg_calendar_selected_day;

  public static int bg_calendar_today =
          app.mlkit.R.drawable.bg_calendar_today;

  public static int bg_integrated_search =
          app.mlkit.R.drawable.bg_integrated_search;

  public static int bg_integrated_search_bottom_navigation_view =
          app.mlkit.R.drawable.bg_integrated_search_bottom_navigation_view;

  public static int bg_integrated_search_confirm_marker =
          app.mlkit.R.drawable.bg_integrated_search_confirm_marker;

  public static int bg_integrated_search_home =
          app.mlkit.R.drawable.bg_integrated_search_home;

  public static int bg_integrated_search_latest_history =
          app.mlkit.R.drawable.bg_integrated_search_latest_history;

  public static int bg_standard_time_dialog_now_button =
          app.mlkit.R.drawable.bg_standard_time_dialog_now_button;

  public static int bg_toast_alert =
          app.mlkit.R.drawable.bg_toast_alert;

  public static int bg_traffic_events_guide =
          app.mlkit.R.drawable.bg_traffic_events_guide;

  public static int ic_24_more_horizontal =
          app.mlkit.R.drawable.ic_24_more_horizontal;

  public static int ic_24_walk =
          app.mlkit.R.drawable.ic_24_walk;

  public static int ic_24_taxi =
          app.mlkit.R.drawable.ic_24_taxi;

  public static int ic_24_journey_public =
          app.mlkit.R.drawable.ic_24_journey_public;

  public static int ic_24_journey_flight =
          app.mlkit.R.drawable.ic_24_journey_flight;

  public static int ic_24_journey_intercitybus =
          app.mlkit.R.drawable.ic_24_journey_intercitybus;

  public static int ic_24_swap_horizontal =
          app.mlkit.R.drawable.ic_24_swap_horizontal;

  public static int img_nowhere_title_beta =
          app.mlkit.R.drawable.img_nowhere_title_beta;

  public static int img_nowhere_title_fire =
          app.mlkit.R.drawable.img_nowhere_title_fire;

  public static int integrated_search_card_tooltip =
          app.mlkit.R.drawable.integrated_search_card_tooltip;

  public static int ic_slidingbar =
          app.mlkit.R.drawable.ic_slidingbar;

  public static int ic_img_48_result_none =
          app.mlkit.R.drawable.ic_img_48_result_none;

  public static int integrated_search_home_button_bar_divider =
          app.mlkit.R.drawable.integrated_search_home_button_bar_divider;

  public static int ic_24_kakaomap =
          app.mlkit.R.drawable.ic_24_kakaomap;

  /**
   * The suffixes 00000 through 00053 give 54 entries. Five-digit zero padding keeps them in
   * numeric order when sorted by name, so 00010 sorts after 00009. The run stays contiguous only
   * if the next entry is named 00054. Code that builds these names from an index must pad to five
   * digits and stop at 53.
   */
  public static int integrated_search_loading_00000 =
          app.mlkit.R.drawable.integrated_search_loading_00000;

  public static int integrated_search_loading_00001 =
          app.mlkit.R.drawable.integrated_search_loading_00001;

  public static int integrated_search_loading_00002 =
          app.mlkit.R.drawable.integrated_search_loading_00002;

  public static int integrated_search_loading_00003 =
          app.mlkit.R.drawable.integrated_search_loading_00003;

  public static int integrated_search_loading_00004 =
          app.mlkit.R.drawable.integrated_search_loading_00004;

  public static int integrated_search_loading_00005 =
          app.mlkit.R.drawable.integrated_search_loading_00005;

  public static int integrated_search_loading_00006 =
          app.mlkit.R.drawable.integrated_search_loading_00006;

  public static int integrated_search_loading_00007 =
          app.mlkit.R.drawable.integrated_search_loading_00007;

  public static int integrated_search_loading_00008 =
          app.mlkit.R.drawable.integrated_search_loading_00008;

  public static int integrated_search_loading_00009 =
          app.mlkit.R.drawable.integrated_search_loading_00009;

  public static int integrated_search_loading_00010 =
          app.mlkit.R.drawable.integrated_search_loading_00010;

  public static int integrated_search_loading_00011 =
          app.mlkit.R.drawable.integrated_search_loading_00011;

  public static int integrated_search_loading_00012 =
          app.mlkit.R.drawable.integrated_search_loading_00012;

  public static int integrated_search_loading_00013 =
          app.mlkit.R.drawable.integrated_search_loading_00013;

  public static int integrated_search_loading_00014 =
          app.mlkit.R.drawable.integrated_search_loading_00014;

  public static int integrated_search_loading_00015 =
          app.mlkit.R.drawable.integrated_search_loading_00015;

  public static int integrated_search_loading_00016 =
          app.mlkit.R.drawable.integrated_search_loading_00016;

  public static int integrated_search_loading_00017 =
          app.mlkit.R.drawable.integrated_search_loading_00017;

  public static int integrated_search_loading_00018 =
          app.mlkit.R.drawable.integrated_search_loading_00018;

  public static int integrated_search_loading_00019 =
          app.mlkit.R.drawable.integrated_search_loading_00019;

  public static int integrated_search_loading_00020 =
          app.mlkit.R.drawable.integrated_search_loading_00020;

  public static int integrated_search_loading_00021 =
          app.mlkit.R.drawable.integrated_search_loading_00021;

  public static int integrated_search_loading_00022 =
          app.mlkit.R.drawable.integrated_search_loading_00022;

  public static int integrated_search_loading_00023 =
          app.mlkit.R.drawable.integrated_search_loading_00023;

  public static int integrated_search_loading_00024 =
          app.mlkit.R.drawable.integrated_search_loading_00024;

  public static int integrated_search_loading_00025 =
          app.mlkit.R.drawable.integrated_search_loading_00025;

  public static int integrated_search_loading_00026 =
          app.mlkit.R.drawable.integrated_search_loading_00026;

  public static int integrated_search_loading_00027 =
          app.mlkit.R.drawable.integrated_search_loading_00027;

  public static int integrated_search_loading_00028 =
          app.mlkit.R.drawable.integrated_search_loading_00028;

  public static int integrated_search_loading_00029 =
          app.mlkit.R.drawable.integrated_search_loading_00029;

  public static int integrated_search_loading_00030 =
          app.mlkit.R.drawable.integrated_search_loading_00030;

  public static int integrated_search_loading_00031 =
          app.mlkit.R.drawable.integrated_search_loading_00031;

  public static int integrated_search_loading_00032 =
          app.mlkit.R.drawable.integrated_search_loading_00032;

  public static int integrated_search_loading_00033 =
          app.mlkit.R.drawable.integrated_search_loading_00033;

  public static int integrated_search_loading_00034 =
          app.mlkit.R.drawable.integrated_search_loading_00034;

  public static int integrated_search_loading_00035 =
          app.mlkit.R.drawable.integrated_search_loading_00035;

  public static int integrated_search_loading_00036 =
          app.mlkit.R.drawable.integrated_search_loading_00036;

  public static int integrated_search_loading_00037 =
          app.mlkit.R.drawable.integrated_search_loading_00037;

  public static int integrated_search_loading_00038 =
          app.mlkit.R.drawable.integrated_search_loading_00038;

  public static int integrated_search_loading_00039 =
          app.mlkit.R.drawable.integrated_search_loading_00039;

  public static int integrated_search_loading_00040 =
          app.mlkit.R.drawable.integrated_search_loading_00040;

  public static int integrated_search_loading_00041 =
          app.mlkit.R.drawable.integrated_search_loading_00041;

  public static int integrated_search_loading_00042 =
          app.mlkit.R.drawable.integrated_search_loading_00042;

  public static int integrated_search_loading_00043 =
          app.mlkit.R.drawable.integrated_search_loading_00043;

  public static int integrated_search_loading_00044 =
          app.mlkit.R.drawable.integrated_search_loading_00044;

  public static int integrated_search_loading_00045 =
          app.mlkit.R.drawable.integrated_search_loading_00045;

  public static int integrated_search_loading_00046 =
          app.mlkit.R.drawable.integrated_search_loading_00046;

  public static int integrated_search_loading_00047 =
          app.mlkit.R.drawable.integrated_search_loading_00047;

  public static int integrated_search_loading_00048 =
          app.mlkit.R.drawable.integrated_search_loading_00048;

  public static int integrated_search_loading_00049 =
          app.mlkit.R.drawable.integrated_search_loading_00049;

  public static int integrated_search_loading_00050 =
          app.mlkit.R.drawable.integrated_search_loading_00050;

  public static int integrated_search_loading_00051 =
          app.mlkit.R.drawable.integrated_search_loading_00051;

  public static int integrated_search_loading_00052 =
          app.mlkit.R.drawable.integrated_search_loading_00052;

  public static int integrated_search_loading_00053 =
          app.mlkit.R.drawable.integrated_search_loading_00053;

  /**
   * This entry has no numeric suffix, so anything that selects the numbered entries by their
   * five-digit pattern does not include it.
   */
  public static int integrated_search_loading_anim =
          app.mlkit.R.drawable.integrated_search_loading_anim;

}
