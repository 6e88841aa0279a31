/*
 * Holds integer layout resource ids for two fragment layouts.
 */
package app.resource.ids;

public final class LayoutIds {
    public static int fragment_bus_stop_photo_container = 2131558674;

    public static int fragment_qrcode = 2131558700;
}
