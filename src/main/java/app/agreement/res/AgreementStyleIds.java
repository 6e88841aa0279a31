/*
 * Holds one integer identifier for a dialog style resource.
 */
package app.agreement.res;

public final class AgreementStyleIds {
    public static int PaymentMethodInfoDialog = 0x7F15019D;
}
