/*
 * Lists integer style resource ids for text appearances, theme overlays and widget styles, grouped
 * by name prefix. Within a group the ids climb, and each group starts well above the one before
 * it. The fields are not final, so they are not compile-time constants: readers get the current
 * value at runtime, and the fields cannot be used as switch case labels.
 */
package ui.resources;

public final class StyleResources {
    /**
     * Text appearance ids run from 2132083307 to 2132083334, and the B and SB variants follow
     * their base name directly, for example Body1 2132083308, Body1_B 2132083309, Body1_SB
     * 2132083310.
     */
    public static int TextAppearance_Renbeza_Base = 2132083307;
    public static int TextAppearance_Renbeza_Body1 = 2132083308;
    public static int TextAppearance_Renbeza_Body1_B = 2132083309;
    public static int TextAppearance_Renbeza_Body1_SB = 2132083310;
    public static int TextAppearance_Renbeza_Body2 = 2132083311;
    public static int TextAppearance_Renbeza_Body2_B = 2132083312;
    public static int TextAppearance_Renbeza_Body2_SB = 2132083313;
    public static int TextAppearance_Renbeza_BottomNavigation_Item = 2132083314;
    public static int TextAppearance_Renbeza_BottomNavigation_Item_Selected = 2132083315;
    public static int TextAppearance_Renbeza_Caption = 2132083316;
    /**
     * Caption2 and Caption2_B are declared before Caption_B, yet Caption_B holds the lower id
     * (2132083317, between Caption 2132083316 and Caption2 2132083318), so declaration order does
     * not follow id order.
     */
    public static int TextAppearance_Renbeza_Caption2 = 2132083318;
    public static int TextAppearance_Renbeza_Caption2_B = 2132083319;
    public static int TextAppearance_Renbeza_Caption_B = 2132083317;
    public static int TextAppearance_Renbeza_Display = 2132083320;
    public static int TextAppearance_Renbeza_Display_B = 2132083321;
    public static int TextAppearance_Renbeza_Display_B_DP = 2132083322;
    public static int TextAppearance_Renbeza_Headline = 2132083323;
    public static int TextAppearance_Renbeza_Headline_B = 2132083324;
    public static int TextAppearance_Renbeza_TextInputEditText = 2132083325;
    public static int TextAppearance_Renbeza_Title1 = 2132083329;
    public static int TextAppearance_Renbeza_Title1_B = 2132083330;
    public static int TextAppearance_Renbeza_Title1_B_DP = 2132083331;
    public static int TextAppearance_Renbeza_Title2 = 2132083332;
    public static int TextAppearance_Renbeza_Title2_B = 2132083333;
    public static int TextAppearance_Renbeza_Title2_SB = 2132083334;
    /**
     * Theme overlay ids are consecutive, 2132083551 through 2132083563, one for each of the
     * thirteen fields.
     */
    public static int ThemeOverlay_Renbeza_AutoCompleteTextView_OutlinedBox = 2132083551;
    public static int ThemeOverlay_Renbeza_Bg = 2132083552;
    public static int ThemeOverlay_Renbeza_FullscreenDialog = 2132083553;
    public static int ThemeOverlay_Renbeza_Neutral1 = 2132083554;
    public static int ThemeOverlay_Renbeza_Neutral3 = 2132083555;
    public static int ThemeOverlay_Renbeza_Neutral4 = 2132083556;
    public static int ThemeOverlay_Renbeza_Neutral6 = 2132083557;
    public static int ThemeOverlay_Renbeza_Primary1 = 2132083558;
    public static int ThemeOverlay_Renbeza_Primary1Control = 2132083559;
    public static int ThemeOverlay_Renbeza_Primary3 = 2132083560;
    public static int ThemeOverlay_Renbeza_Primary5 = 2132083561;
    public static int ThemeOverlay_Renbeza_Primary5_Secondary = 2132083562;
    public static int ThemeOverlay_Renbeza_TextInputEditText = 2132083563;
    /**
     * Widget ids start at 2132083781 and climb with gaps up to Toolbar at 2132083809.
     */
    public static int Widget_Renbeza_AutoCompleteTextView_OutlinedBox = 2132083781;
    public static int Widget_Renbeza_Button = 2132083782;
    public static int Widget_Renbeza_Button_BottomButton = 2132083783;
    public static int Widget_Renbeza_Button_OutlinedButton = 2132083789;
    public static int Widget_Renbeza_Button_OutlinedButton_TallButton = 2132083790;
    public static int Widget_Renbeza_Button_TallButton = 2132083792;
    public static int Widget_Renbeza_Button_TextButton = 2132083793;
    public static int Widget_Renbeza_Button_TextButton_TallButton = 2132083795;
    public static int Widget_Renbeza_Checkbox = 2132083797;
    public static int Widget_Renbeza_LottieAnimationView = 2132083799;
    public static int Widget_Renbeza_Switch = 2132083802;
    public static int Widget_Renbeza_TextInputEditText = 2132083803;
    public static int Widget_Renbeza_TextInputLayout = 2132083804;
    public static int Widget_Renbeza_TextInputLayout_ExposedDropdownMenu = 2132083805;
    public static int Widget_Renbeza_TextInputLayout_ExposedDropdownMenu_GreyBg = 2132083806;
    public static int Widget_Renbeza_TextInputLayout_GreyBg = 2132083807;
    public static int Widget_Renbeza_TextView_WayPoint = 2132083808;
    public static int Widget_Renbeza_Toolbar = 2132083809;
    /**
     * PlaceSearch widget styles keep their own prefix. Their ids sit well above the
     * Widget_Renbeza run.
     */
    public static int Widget_PlaceSearch_LocationInputBox = 2132084123;
    /**
     * Sits one above LocationInputBox: 2132084124 against 2132084123.
     */
    public static int Widget_PlaceSearch_PlaceSearchButtonBar = 2132084124;
}
