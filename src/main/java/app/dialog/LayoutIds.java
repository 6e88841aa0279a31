/*
 * Holds nine public static int fields with fixed hexadecimal values, one per named layout, so
 * callers can use a name instead of the raw number; nothing here reads or changes them.
 */
package app.dialog;

public final class LayoutIds {
    public static int checkable_text_item_view           = 0x7f0d00ba;
    public static int dialog_alert                  = 0x7f0d00ea;
    public static int dialog_alert_message_only        = 0x7f0d00eb;
    public static int dialog_standard                    = 0x7f0d00fb;
    public static int include_agreement_check            = 0x7f0d0167;

    public static int include_dialog_buttons             = 0x7f0d016a;
    public static int include_do_not_show_again          = 0x7f0d016b;
    public static int item_checkable_text_item_view      = 0x7f0d016d;
    public static int item_list_simple                   = 0x7f0d0184;
}
