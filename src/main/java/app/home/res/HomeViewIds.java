/*
 * Integer identifiers for views in dialogs and list items, including the left and right dialog
 * buttons, a close control and selection markers.
 */
package app.home.res;

public final class HomeViewIds {
    public static int barrier = 0x7F0A00EA;
    public static int btn_dialog_left = 0x7F0A017A;
    public static int btn_dialog_right = 0x7F0A017B;
    public static int button_bar = 0x7F0A01CA;
    public static int button_bar_group = 0x7F0A01CC;
    public static int close = 0x7F0A026A;
    public static int divider = 0x7F0A0381;
    public static int image = 0x7F0A0550;
    public static int invalid = 0x7F0A05C6;
    public static int selected = 0x7F0A0A90;
    public static int subtitle = 0x7F0A0B22;
    /**
     * Holds the same value as AgreementViewIds.title, so either field finds the same view.
     */
    public static int title = 0x7F0A0CE5;
}
