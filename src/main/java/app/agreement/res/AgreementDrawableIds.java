/*
 * Integer identifiers for drawable resources; the fields are static but not final, so they are not
 * compile-time constants.
 */
package app.agreement.res;

public final class AgreementDrawableIds {
    public static int bg_neutral5_rounded_rectangle = 0x7F0802F2;
    public static int ic_48_kakaobank = 0x7F080703;
    public static int img_120_pin_dialog = 0x7F080870;
    public static int img_160_3d_30 = 0x7F080880;
    public static int img_32_group_lock = 0x7F0808C4;
}
