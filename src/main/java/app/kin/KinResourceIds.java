/*
 * Declares named public static int values and no behavior; nothing in this class reads them, and
 * other code refers to them by name. The names are in ASCII order, so a new entry goes where its
 * name sorts.
 */
package app.kin;

public final class KinResourceIds {
    /**
     * The fields are static but not final, so they are not compile-time constants. Readers load
     * the current value from this class at run time instead of inlining it, and none of these
     * fields can serve as a switch case label or an annotation argument.
     */
    public static int base_kin_action_call = 2132017369;
    public static int base_kin_action_history = 2132017370;
    public static int base_kin_app_rating_action_event = 2132017371;
    public static int base_kin_app_rating_action_key_action = 2132017372;
    public static int base_kin_app_rating_action_value_cancel = 2132017373;
    public static int base_kin_app_rating_action_value_rating = 2132017374;
    public static int base_kin_app_rating_event = 2132017375;
    public static int base_kin_app_rating_key_service = 2132017376;
    public static int base_kin_key_action = 2132017377;
    public static int base_kin_key_service = 2132017378;
    public static int base_kin_key_use_code = 2132017379;
    public static int base_kin_value_black = 2132017380;
    public static int base_kin_value_complain = 2132017381;
    public static int base_kin_value_delete = 2132017382;
    public static int base_kin_value_driver = 2132017383;
    public static int base_kin_value_input = 2132017384;
    public static int base_kin_value_navi = 2132017385;
    public static int base_kin_value_parking = 2132017386;
    public static int base_kin_value_payment = 2132017387;
    public static int base_kin_value_rating = 2132017388;
    public static int base_kin_value_receipt = 2132017389;
    public static int base_kin_value_taxi = 2132017390;
    public static int base_kin_value_telephone = 2132017391;
    public static int base_kin_value_use_code = 2132017392;
    public static int base_product_kakaot = 2132017451;
    public static int bullet = 2132018412;
}
