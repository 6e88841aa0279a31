/*
 * Holds integer identifiers for styles and themes, covering app themes, buttons, app bars, bottom
 * sheets, text appearances and pickers, as mutable public static fields. The values share the
 * upper half 0x7f15 and rise in the listed order.
 */
package app.resource2;

public final class StyleIds {

    public static int Base_Theme_KakaoNavi_Splash = 0x7f150067;
    public static int BottomSheetPickerItem = 0x7f150134;
    /**
     * The nine Button_ styles are consecutive, 0x7f150135 to 0x7f15013d, directly after
     * BottomSheetPickerItem at 0x7f150134.
     */
    public static int Button_Business = 0x7f150135;
    public static int Button_CheckBox = 0x7f150136;
    public static int Button_Normal = 0x7f150137;
    public static int Button_Normal_Small = 0x7f150138;
    public static int Button_Outline = 0x7f150139;
    public static int Button_Outline_Primary = 0x7f15013a;
    public static int Button_Outline_Primary_Small = 0x7f15013b;
    public static int Button_Outline_Transparent = 0x7f15013c;
    public static int Button_Warning = 0x7f15013d;
    public static int CollapsedAppBar = 0x7f150142;
    public static int ExpandedAppBar = 0x7f150176;
    public static int KakaoNavi_ActionBar = 0x7f15017b;
    public static int KakaoNavi_T_AppBar = 0x7f15017c;
    public static int RoundBottomSheet = 0x7f1501d2;
    public static int RoundBottomSheetDialog = 0x7f1501d3;
    public static int Scrollbar = 0x7f1501e6;
    /**
     * The seven Text_ styles use the same suffixes, in the same order, as the seven navi_ui_
     * dimension ids. Nothing in the code links the two sets, so editing one does not affect the
     * other.
     */
    public static int Text_Body1 = 0x7f15022a;
    public static int Text_Body2 = 0x7f15022b;
    public static int Text_Caption1 = 0x7f15022c;
    public static int Text_Caption2 = 0x7f15022d;
    public static int Text_Headline = 0x7f15022e;
    public static int Text_Title1 = 0x7f15022f;
    public static int Text_Title2 = 0x7f150230;
    public static int Theme_KakaoNavi_Splash = 0x7f150302;
    /**
     * The four Theme_T_ themes are consecutive, 0x7f15034f to 0x7f150352, well above the splash
     * theme at 0x7f150302.
     */
    public static int Theme_T_KakaoNavi = 0x7f15034f;
    public static int Theme_T_KakaoNavi_NoAnimation = 0x7f150350;
    public static int Theme_T_KakaoNavi_Popup_Dialog = 0x7f150351;
    public static int Theme_T_KakaoNavi_Transparent = 0x7f150352;
    public static int ToolbarTitle = 0x7f1503d7;
    public static int WhiteDialogEditText = 0x7f1503ec;
    public static int Widget_Picker_DateTimePicker = 0x7f150598;
    public static int Widget_Picker_TimePicker = 0x7f150599;
    /**
     * This field comes last because lowercase names sort after uppercase ones, and its value,
     * 0x7f1505c0, is the highest in the class.
     */
    public static int timePickerDialog = 0x7f1505c0;

}
