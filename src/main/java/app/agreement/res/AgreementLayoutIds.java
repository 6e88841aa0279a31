/*
 * Integer identifiers for layout resources, covering full screens, list rows and a divider row;
 * without final, these fields cannot serve as switch case labels.
 */
package app.agreement.res;

public final class AgreementLayoutIds {
    public static int activity_dummy = 0x7F0D0022;
    public static int activity_home_agreements = 0x7F0D0027;
    public static int activity_identity_verification = 0x7F0D002A;
    public static int activity_paypal_connect = 0x7F0D0034;
    public static int activity_t_point = 0x7F0D003C;
    public static int item_home_agreement = 0x7F0D0175;
    public static int item_home_agreement_description = 0x7F0D0176;
    public static int item_home_agreement_divider = 0x7F0D0177;
}
