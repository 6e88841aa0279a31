/*
 * Maps ten style names to fixed int values; the theme entries are written in hexadecimal and the
 * widget entries in decimal, which is only notation, and nothing here reads or checks them.
 */
package app.dialog;

public final class StyleIds {
    /* 하단 시트 테마 */
    public static int Renbeza_BottomSheetDialog_Navigation_White = 0x7f150150;
    // 하단 시트 테마 베이스
    public static int Renbeza_BottomSheetDialog_Navigation_White_Base = 0x7f150151;

    /* 다이얼로그 테마 */
    public static int Theme_Dialog = 0x7f150301;
    /**
     * The six dialog widget values run one apart, 2132083823 through 2132083828, so an off-by-one
     * edit lands on a neighboring style.
     */
    public static int Widget_Dialog_Alert = 2132083823;
    public static int Widget_Dialog_Button = 2132083824;
    public static int Widget_Dialog_Button_Positive = 2132083825;
    public static int Widget_Dialog_TextView_Descriptive = 2132083826;
    public static int Widget_Dialog_TextView_MainTitle = 2132083827;
    public static int Widget_Dialog_TextView_Message = 2132083828;

    public static int Widget_CheckableTextItemView = 2132083777;
}
