/*
 * Holds sixty-three layout-named int values in public static, non-final fields, forming one
 * unbroken run from 2131558505 to 2131558567 in declaration order. The names group into
 * bike_activity_, bike_fragment_ and bike_layout_ entries, and each group continues the count
 * where the previous one stopped. Because neighbours differ by exactly one, no integer lies free
 * between any two of them.
 */
package app.bike.res;

public final class LayoutResources {
    /**
     * The twelve bike_activity_ fields take 2131558505 through 2131558516.
     */
    public static int bike_activity_cancel = 2131558505;

    public static int bike_activity_complete = 2131558506;

    public static int bike_activity_home = 2131558507;

    public static int bike_activity_only_fragment = 2131558508;

    /**
     * This layout and bike_fragment_parking_image_view below, at 2131558509 and 2131558520, share
     * a stem with bike_parking_image_view in IdResources (2131362051) and in NavigationResources
     * (2131820547); no two of these four values match.
     */
    public static int bike_activity_parking_image_view = 2131558509;

    public static int bike_activity_parking_photo = 2131558510;

    public static int bike_activity_pass = 2131558511;

    public static int bike_activity_recognize_code = 2131558512;

    public static int bike_activity_reservation = 2131558513;

    public static int bike_activity_riding = 2131558514;

    public static int bike_activity_search_destination = 2131558515;

    public static int bike_activity_select_location = 2131558516;

    /**
     * The nine bike_fragment_ fields follow directly, 2131558517 through 2131558525.
     */
    public static int bike_fragment_broken_report = 2131558517;

    public static int bike_fragment_home = 2131558518;

    public static int bike_fragment_only_map = 2131558519;

    public static int bike_fragment_parking_image_view = 2131558520;

    public static int bike_fragment_parking_photo = 2131558521;

    public static int bike_fragment_qr = 2131558522;

    public static int bike_fragment_riding = 2131558523;

    public static int bike_fragment_select_location = 2131558524;

    public static int bike_fragment_webview = 2131558525;

    /**
     * The forty-two bike_layout_ fields finish the run, 2131558526 through 2131558567.
     */
    public static int bike_layout_accident_received_number = 2131558526;

    public static int bike_layout_auth_loading = 2131558527;

    public static int bike_layout_auth_register_license = 2131558528;

    public static int bike_layout_brandselect_item_brand = 2131558529;

    public static int bike_layout_common_information_fare = 2131558530;

    public static int bike_layout_common_point_information_pin = 2131558531;

    public static int bike_layout_common_scrollable_text_item = 2131558532;

    public static int bike_layout_complete_parking_zone_notice_button = 2131558533;

    /**
     * bike_layout_complete_altelio_button holds 2131558534, one above the parking zone notice
     * button and one below the record layout.
     */
    public static int bike_layout_complete_altelio_button = 2131558534;

    public static int bike_layout_complete_record = 2131558535;

    public static int bike_layout_home_banned_user = 2131558536;

    public static int bike_layout_home_destination_search_guide = 2131558537;

    public static int bike_layout_home_device_information = 2131558538;

    public static int bike_layout_home_filter = 2131558539;

    public static int bike_layout_home_register_license = 2131558540;

    public static int bike_layout_home_reservation_term = 2131558541;

    public static int bike_layout_home_toast = 2131558542;

    public static int bike_layout_parking_photo_report_dialog = 2131558543;

    public static int bike_layout_parking_zone_information = 2131558544;

    public static int bike_layout_rating_button = 2131558545;

    public static int bike_layout_report_address = 2131558546;

    public static int bike_layout_report_broken_part = 2131558547;

    public static int bike_layout_report_device_information = 2131558548;

    public static int bike_layout_report_device_part = 2131558549;

    public static int bike_layout_report_item_device_part = 2131558550;

    public static int bike_layout_report_map_information = 2131558551;

    public static int bike_layout_report_photo = 2131558552;

    /**
     * The two bike riding button layouts, 2131558553 and 2131558554, come before the three
     * kickboard button layouts at 2131558561 to 2131558563, with six other riding layouts between
     * them.
     */
    public static int bike_layout_riding_bike_buttons_inuse = 2131558553;

    public static int bike_layout_riding_bike_buttons_pause = 2131558554;

    public static int bike_layout_riding_bike_penaly_confirm_amount = 2131558555;

    public static int bike_layout_riding_complete_fail = 2131558556;

    public static int bike_layout_riding_information_trip = 2131558557;

    public static int bike_layout_riding_inpause_dialog = 2131558558;

    public static int bike_layout_riding_item_emergency = 2131558559;

    public static int bike_layout_riding_item_information_fare = 2131558560;

    public static int bike_layout_riding_kickboard_buttons_inuse = 2131558561;

    public static int bike_layout_riding_kickboard_buttons_not_support_pause = 2131558562;

    public static int bike_layout_riding_kickboard_buttons_pause = 2131558563;

    public static int bike_layout_riding_smartlock_lock_guide = 2131558564;

    public static int bike_layout_riding_smartlock_wheel_check = 2131558565;

    public static int bike_layout_search_destination_guide = 2131558566;

    /**
     * Holds the last and highest value in the class, 2131558567; NavigationResources begins well
     * above it, at 2131820544.
     */
    public static int bike_layout_single_factor_for_dialog = 2131558567;
}
