/*
 * Gathers the layout resource ids of the plugin's activities, dialogs, fragment and list items as
 * package-private constants, so code in this package can refer to them by these names. The private
 * constructor keeps the class from being instantiated, leaving only the static fields for use.
 */
package com.kakao.japantaxi;

import com.kakao.taxi.R;

/**
 * The plugin's data-binding layouts, by the names its binder mapper reads them under.
 */
final class Layouts {
  /**
   * Each constant takes the value of the R.layout field of the same name. The activity layouts
   * come first, in name order.
   */
  static final int japantaxi_activity_adjust_pickup = R.layout.japantaxi_activity_adjust_pickup;
  static final int japantaxi_activity_call = R.layout.japantaxi_activity_call;
  static final int japantaxi_activity_cancel_confirm = R.layout.japantaxi_activity_cancel_confirm;
  static final int japantaxi_activity_canceled = R.layout.japantaxi_activity_canceled;
  static final int japantaxi_activity_dispatching = R.layout.japantaxi_activity_dispatching;
  static final int japantaxi_activity_driving = R.layout.japantaxi_activity_driving;
  static final int japantaxi_activity_fail = R.layout.japantaxi_activity_fail;
  static final int japantaxi_activity_history_detail = R.layout.japantaxi_activity_history_detail;
  static final int japantaxi_activity_journey = R.layout.japantaxi_activity_journey;
  static final int japantaxi_activity_picker = R.layout.japantaxi_activity_picker;
  static final int japantaxi_activity_place = R.layout.japantaxi_activity_place;
  static final int japantaxi_activity_place_history = R.layout.japantaxi_activity_place_history;
  static final int japantaxi_activity_translation = R.layout.japantaxi_activity_translation;
  /**
   * The dialog layouts.
   */
  static final int japantaxi_dialog_boarding_pass = R.layout.japantaxi_dialog_boarding_pass;
  static final int japantaxi_dialog_paging = R.layout.japantaxi_dialog_paging;
  static final int japantaxi_dialog_roaming_charge = R.layout.japantaxi_dialog_roaming_charge;
  /**
   * The fragment and list-item layouts.
   */
  static final int japantaxi_fragment_history = R.layout.japantaxi_fragment_history;
  static final int japantaxi_item_history = R.layout.japantaxi_item_history;
  static final int japantaxi_item_paging = R.layout.japantaxi_item_paging;
  static final int japantaxi_item_translation_header = R.layout.japantaxi_item_translation_header;
  static final int japantaxi_item_translation_quick = R.layout.japantaxi_item_translation_quick;

  private Layouts() {}
}
