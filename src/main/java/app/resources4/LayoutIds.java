/*
 * Int aliases of R.layout ids, one per layout and under the same name, so code can name a layout
 * through this class instead of R. The class only holds ids; nothing is inflated here. Each field
 * copies the R entry of its own name, so a mismatched pair would still compile and inflate a
 * different layout, as long as that layout exists.
 */
package app.resources4;

import com.kakao.taxi.R;

/** Layouts of the G_TRIP operation screen and its report and share dialogs. */
public final class LayoutIds {
    /**
     * The report dialogs (emergency, no-show, normal) and the location-share dialog.
     */
    public static final int dialog_report_emergency = R.layout.dialog_report_emergency;
    public static final int dialog_report_no_show = R.layout.dialog_report_no_show;
    public static final int dialog_report_normal = R.layout.dialog_report_normal;
    public static final int dialog_share_location = R.layout.dialog_share_location;
    /**
     * The operation screen and its toast. The rows and parts of its bottom sheet and top
     * navigation follow.
     */
    public static final int fragment_operation = R.layout.fragment_operation;
    public static final int widget_custom_toast = R.layout.widget_custom_toast;
    /**
     * A row of the normal report dialog's checkable list.
     */
    public static final int item_dialog_report_normal_checkable_view = R.layout.item_dialog_report_normal_checkable_view;
    public static final int item_operation_booking_info = R.layout.item_operation_booking_info;
    public static final int item_operation_booking_info_data = R.layout.item_operation_booking_info_data;
    public static final int item_operation_customer_support = R.layout.item_operation_customer_support;
    public static final int item_operation_divider = R.layout.item_operation_divider;
    public static final int item_operation_driver_info = R.layout.item_operation_driver_info;
    public static final int item_operation_drop_off_info = R.layout.item_operation_drop_off_info;
    public static final int item_operation_payment_info = R.layout.item_operation_payment_info;
    public static final int item_operation_pick_up_info = R.layout.item_operation_pick_up_info;
    public static final int item_operation_reservation_number = R.layout.item_operation_reservation_number;
    public static final int layout_operation_bottom_sheet = R.layout.layout_operation_bottom_sheet;
    public static final int layout_operation_top_navigation = R.layout.layout_operation_top_navigation;
    public static final int widget_countable_field = R.layout.widget_countable_field;
    /**
     * The map screen and its parts follow: fare rows and payment, location, panning, passenger
     * info, reservation date and top navigation.
     */
    public static final int fragment_map = R.layout.fragment_map;
    public static final int item_map_location_shortcut = R.layout.item_map_location_shortcut;
    public static final int layout_map_fare = R.layout.layout_map_fare;
    public static final int layout_map_fare_item = R.layout.layout_map_fare_item;
    public static final int layout_map_fare_payment = R.layout.layout_map_fare_payment;
    public static final int layout_map_location = R.layout.layout_map_location;
    public static final int layout_map_panning = R.layout.layout_map_panning;
    public static final int layout_map_passenger_info = R.layout.layout_map_passenger_info;
    public static final int layout_map_reservation_date = R.layout.layout_map_reservation_date;
    public static final int layout_map_top_navigation = R.layout.layout_map_top_navigation;
}
