/*
 * Holds integer identifiers as public static fields read by name.
 */
package app.res2;

/**
 * None of the fields is final, so none is a compile-time constant: reads are not inlined into
 * callers, and any assignment changes what every later reader sees.
 */
public final class StringIds {
    public static int abtest_sdk_phase = 0x7f14001b;

    public static int abtest_sdk_project = 0x7f14001c;

    public static int applink_host = 0x7f14006d;

    public static int b2b_guide_url = 0x7f14006e;

    public static int company_info_url = 0x7f140600;

    public static int dx_intro_message = 0x7f140706;

    public static int dx_notification_msg = 0x7f140707;

    public static int dx_notification_title = 0x7f140709;

    public static int faq_url = 0x7f14076b;

    public static int home_custom_default_bottom_title = 0x7f1408ee;

    public static int home_custom_default_bottom_title_without_id = 0x7f1408ef;

    public static int home_custom_default_subtitle = 0x7f1408f0;

    public static int home_has_custom_information = 0x7f140955;

    public static int home_v3_coach_text = 0x7f140af7;

    public static int new_tiara_phase = 0x7f1413ce;

    public static int setting_menu_manage_id_card = 0x7f141b27;
}
