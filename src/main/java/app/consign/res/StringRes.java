/*
 * String identifiers as public static non-final ints; unlike the drawable and layout runs, these
 * values skip numbers, so neighbouring names need not have neighbouring values.
 */
package app.consign.res;

public final class StringRes {

    public static int consign_canceled_by_driver_cancel_reason = 2132018752;
    public static int consign_canceled_by_driver_has_reason = 2132018753;
    public static int consign_canceled_by_driver_title_has_reason = 2132018758;
    public static int consign_middle_dot = 2132018829;
    public static int consign_notification_channel_brand_sound = 2132018837;
    public static int consign_notification_channel_brand_sound_warning = 2132018838;
    public static int consign_retry_call_toast = 2132018900;

}
