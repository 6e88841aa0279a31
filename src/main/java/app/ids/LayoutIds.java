/*
 * Holds integer identifiers for the common QR activity and fragment layouts.
 */
package app.ids;

public final class LayoutIds {
    public static int activity_common_qr = 2131558431;
    public static int fragment_common_qr = 2131558675;
}
