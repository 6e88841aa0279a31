/*
 * Maps seven array resource names to int ids. The fields are public static but not final, so any
 * class can reassign them and later reads see the change.
 */
package app.resources3;

public final class ArrayRes {
    public static int taxi_back_to_back_call_cancel_reasons = 2130903042;
    public static int taxi_call_cancel_reasons = 2130903043;
    public static int taxi_call_cancel_reasons_before_three_min = 2130903044;
    public static int taxi_chat_dialog_messages = 2130903045;
    public static int taxi_reserved_cancel_reasons = 2130903046;
    public static int taxi_riding_report_incorrent_infos = 2130903047;
    public static int taxi_riding_report_reasons = 2130903048;
}
