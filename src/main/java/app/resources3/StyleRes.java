/*
 * Maps fifteen style resource names to int ids as public static non-final fields. The values rise
 * in declaration order and are all distinct. Since they are not constants, they cannot appear in
 * switch cases.
 */
package app.resources3;

public final class StyleRes {
    public static int AppBottomSheetDialogTheme = 2132082709;
    public static int AppModalStyle = 2132082710;
    public static int PetTaxiTheme_Web = 2132083102;
    /**
     * The five TaxiRidingCautionTheme and TaxiTheme ids are consecutive, 2132083237 through
     * 2132083241.
     */
    public static int TaxiRidingCautionTheme = 2132083237;
    public static int TaxiTheme_Button_Navigation = 2132083238;
    public static int TaxiTheme_NavigationIcon = 2132083239;
    public static int TaxiTheme_NewHome = 2132083240;
    public static int TaxiTheme_TranslucentStatusBar = 2132083241;
    public static int ThemeOverlay_App_LinearProgressIndicator = 2132083540;
    public static int Toolbar_AppTitle = 2132083670;
    /**
     * The four Widget_TaxiTheme ids run from 2132084126 to 2132084129 without gaps.
     */
    public static int Widget_TaxiTheme_App_LinearProgressIndicator = 2132084126;
    public static int Widget_TaxiTheme_NewHome_Button = 2132084127;
    public static int Widget_TaxiTheme_RatingBar = 2132084128;
    public static int Widget_TaxiTheme_RatingSmallBar = 2132084129;
    /**
     * The highest id in this class, 2132084158, stands apart from the Widget_TaxiTheme run above
     * it.
     */
    public static int bg_taxi_number = 2132084158;
}
