/*
 * Integer identifiers for views such as the toolbar, list, checkbox, progress image, web view and
 * the submit and later buttons, kept as mutable static fields.
 */
package app.agreement.res;

public final class AgreementViewIds {
    /**
     * agree_all and v_agree_all carry different values, so each one names a separate view.
     */
    public static int agree_all = 0x7F0A00A5;
    public static int app_bar_layout = 0x7F0A00C4;
    public static int checkbox = 0x7F0A0251;
    public static int detail = 0x7F0A0324;
    public static int iv_dot = 0x7F0A05F9;
    public static int iv_progress = 0x7F0A061A;
    public static int later = 0x7F0A063A;
    public static int list = 0x7F0A06AD;
    public static int submit = 0x7F0A0B1E;
    /**
     * Holds the same value as HomeViewIds.title, so both fields find the same view.
     */
    public static int title = 0x7F0A0CE5;
    public static int toolbar = 0x7F0A0D04;
    public static int toolbar_title = 0x7F0A0D0D;
    public static int tv_message = 0x7F0A0D86;
    public static int v_agree_all = 0x7F0A0DE7;
    public static int vg_container = 0x7F0A0E1A;
    public static int web_view = 0x7F0A0EA8;
    public static int web_view_fragment = 0x7F0A0EA9;
}
