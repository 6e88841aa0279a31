/*
 * Maps thirteen rentcar_ names to ints from 2131100845 to 2131100857, one apart in alphabetical
 * name order and all below every value in DrawableResourceIds, so values from the two tables never
 * coincide.
 */
package app.resources6;

/**
 * As in DrawableResourceIds, the fields are static but not final, so they are read at run time and
 * can be reassigned.
 */
public final class RentcarResourceIds {
    public static int rentcar_change_datetime_text_color = 2131100845;
    public static int rentcar_item_carlist_filter_text = 2131100846;
    public static int rentcar_payment_discount_label = 2131100847;
    public static int rentcar_payment_origin_fare_text = 2131100848;
    public static int rentcar_payment_pay_text = 2131100849;
    public static int rentcar_postbooking_photo_complete_button_bg = 2131100850;
    public static int rentcar_postbooking_photo_complete_button_stroke = 2131100851;
    public static int rentcar_postbooking_select_extend_time_price_text_color = 2131100852;
    public static int rentcar_postbooking_select_extend_time_text_color = 2131100853;
    public static int rentcar_promotion_label = 2131100854;
    public static int rentcar_selectage_bg = 2131100855;
    public static int rentcar_selectage_text = 2131100856;
    public static int rentcar_skippable_date_time_picker_time_text_color = 2131100857;
}
