/*
 * Holds integer identifiers for a QR screen's views: camera background, close and flash controls,
 * direct input, a focus frame made of four corners, a center and a container, descriptions,
 * overlay, preview and the fragment container. Each is a public static int with no logic.
 */
package app.ids;

public final class ViewIds {
    public static int camera_alternate_background = 2131362314;
    public static int close = 2131362410;
    public static int container = 2131362457;
    public static int dimmed = 2131362609;
    public static int direct_input = 2131362621;
    public static int direct_input_container = 2131362622;
    public static int flash = 2131362939;
    public static int focus_bottom_left = 2131362945;
    public static int focus_bottom_right = 2131362946;
    public static int focus_center = 2131362947;
    public static int focus_container = 2131362948;
    public static int focus_top_left = 2131362949;
    public static int focus_top_right = 2131362950;
    public static int main_description = 2131363557;
    public static int overlay = 2131363845;
    public static int preview = 2131364095;
    public static int qr_fragment_container = 2131364131;
    public static int sub_description = 2131364630;
}
