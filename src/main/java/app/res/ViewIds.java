/*
 * Maps each named view element to an integer identifier through public static fields without the
 * final modifier, so any code can reassign them at runtime; every value here is distinct, and the
 * values ascend in declaration order.
 */
package app.res;

public final class ViewIds {
    public static int animate_alpha = 2131361981;
    public static int animate_visibility = 2131361982;
    public static int back = 2131362011;
    public static int barcodeDescription = 2131362023;
    public static int barcodeScan = 2131362024;
    public static int barcodeScanTitle = 2131362025;
    public static int coupon = 2131362496;
    public static int currentLocation = 2131362506;
    public static int divider = 2131362689;
    public static int icon = 2131363133;
    /**
     * The three is_visible entries take consecutive values, so they stay distinct from each other
     * and from location_on_screen_tracking below.
     */
    public static int is_visible_on_screen_rect = 2131363274;
    public static int is_visible_on_screen_tracking = 2131363275;
    public static int is_visible_toolbar_tracking = 2131363276;
    public static int layout = 2131363389;
    public static int locationBottomLayout = 2131363527;
    public static int locationInputBox = 2131363528;
    public static int location_on_screen_tracking = 2131363535;
    public static int mapView = 2131363567;
    public static int placeSearchButtonBar = 2131364046;
    /**
     * The four qual entries occupy consecutive values, as do the five visit entries at the end.
     */
    public static int qualDiscountLayout = 2131364132;
    public static int qualInfo = 2131364133;
    public static int qualSwitch = 2131364134;
    public static int qualTitle = 2131364135;
    public static int regular = 2131364185;
    public static int searchResultContainer = 2131364459;
    public static int spaceTopInsets = 2131364558;
    public static int tab_layout_tracking = 2131364668;
    public static int title = 2131365093;
    public static int toolbar = 2131365124;
    /**
     * vg_pin falls between toolbar and the visit entries in value, which keeps the ascending
     * order.
     */
    public static int vg_pin = 2131365407;
    public static int visitDiscountDivider = 2131365464;
    public static int visitDiscountLayout = 2131365465;
    public static int visitDiscountList = 2131365466;
    public static int visitDiscountTitle = 2131365467;
    public static int visitInfo = 2131365468;
}
